/*
 * Keeps one process-wide WebSocket connection alive. initClient builds the single instance for a
 * URI, connect opens the socket and starts a heartbeat, and destory stops both. Every 10 seconds a
 * scheduler thread posts to mHandler, which on its Looper thread reconnects a closed client or
 * pings an open one. connect rebuilds the client or scheduler when an earlier close or destory has
 * left it unusable.
 */
package com.galtevel.icleanpower.utils.im;

import android.os.Handler;
import android.os.Message;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class JWebSocketUtils {
    private JWebSocketClient webSocketClient;
    private ScheduledExecutorService scheduler;
    /**
     * Heartbeat period in seconds; the first beat fires as soon as the task is scheduled.
     */
    private static final int HEART_BEAT_RATE = 10; // 10s

    private JWebSocketUtils(URI serverUri) {
        if (serverUri == null) {
            throw new UnsupportedOperationException("serverUri can not be null");
        }
        webSocketClient = new JWebSocketClient(serverUri);
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private volatile static JWebSocketUtils mInstance;

    /**
     * Double-checked locking on the volatile field. Only the first URI counts, and later calls
     * return the existing instance whatever URI they pass.
     */
    public static JWebSocketUtils initClient(final URI serverUri) {
        if (mInstance == null) {
            synchronized (JWebSocketUtils.class) {
                if (mInstance == null) {
                    mInstance = new JWebSocketUtils(serverUri);
                }
            }
        }
        return mInstance;
    }

    public static JWebSocketUtils getInstance() {
        // Passing null means this throws UnsupportedOperationException unless initClient has
        // already run.
        return initClient(null);
    }

    public JWebSocketClient getWebSocketClient() {
        return webSocketClient;
    }

    public void sendMessage(String msg) {
        if (webSocketClient != null) {
            webSocketClient.send(msg);
        }
    }


    public void connect(OnClientConnectListener listener) {
        if (webSocketClient != null) {
            try {
                if (webSocketClient.isClosed()) {
                    // A closed client is not reused: a new one is built for the same URI, and the
                    // next line attaches the listener to it.
                    webSocketClient = new JWebSocketClient(webSocketClient.getURI());
                }
                if (scheduler.isShutdown()) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                }
                webSocketClient.setOnClientConnectListener(listener);
                // Blocks the calling thread until the handshake finishes or fails; an interrupt
                // lands in the catch below and skips starting the heartbeat.
                webSocketClient.connectBlocking();

                scheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(0);
                    }
                }, 0, HEART_BEAT_RATE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built while the instance is constructed, so it binds to the Looper of the thread that first
     * calls initClient; that thread needs a Looper or the Handler constructor throws.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (webSocketClient != null) {
                if (webSocketClient.isClosed()) {
                    // reconnect reopens the same client object, which keeps its current listener.
                    webSocketClient.reconnect();
                } else {
                    webSocketClient.sendPing();
                }
            }
            return true;
        }
    });

    public void destory() {
        if (webSocketClient != null) {
            // The next connect rebuilds both once they report closed and shut down.
            webSocketClient.close();
            scheduler.shutdown();
        }
    }
}
