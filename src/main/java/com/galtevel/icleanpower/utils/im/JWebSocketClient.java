/*
 * Wraps the Java-WebSocket client on the RFC 6455 draft and passes each open, text message, close
 * and error event to a single OnClientConnectListener. Events that arrive while no listener is set
 * are dropped, so the listener has to be in place before connecting.
 */
package com.galtevel.icleanpower.utils.im;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    /**
     * Holds one listener at a time; setting another replaces the old one.
     */
    private OnClientConnectListener onClientConnectListener;


    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }


    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (onClientConnectListener != null) {
            onClientConnectListener.onOpen(handshakedata);
        }
    }

    @Override
    public void onMessage(String message) {
        if (onClientConnectListener != null) {
            onClientConnectListener.onMessageReceiver(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote is true when the server side started the close.
        if (onClientConnectListener != null) {
            onClientConnectListener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (onClientConnectListener != null) {
            onClientConnectListener.onError(ex);
        }
    }


    public void setOnClientConnectListener(OnClientConnectListener onClientConnectListener) {
        this.onClientConnectListener = onClientConnectListener;
    }
}
