/*
 * Callbacks that JWebSocketClient forwards for connection open, each text message, close and
 * error.
 */
package com.galtevel.icleanpower.utils.im;

import org.java_websocket.handshake.ServerHandshake;

public interface OnClientConnectListener {
    public void onOpen(ServerHandshake handshakedata);

    public void onMessageReceiver(String message);

    public void onClose(int code, String reason, boolean remote);

    public void onError(Exception ex);

}
