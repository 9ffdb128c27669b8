/*
 * Keeps one TCP connection to a logger and splits the work across threads. ConnectThread opens the
 * socket and starts a MessageThread that repeatedly hands the input stream to the subclass's
 * handleData. sendMessage passes one outgoing frame at a time to a SendMessageThread, which writes
 * through the current ConnectThread. Each onStartCommand with an intent closes the previous
 * connection and starts a new ConnectThread, and the connect result and later read failures are
 * announced by broadcasts restricted to a permission. The shared stopFlag ends both the reader
 * loop and the heartbeat, which sends a UCommand frame whenever nothing has been sent for 30
 * seconds.
 */
package com.galtevel.icleanpower.logger104.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.galtevel.icleanpower.logger104.command.UCommand;
import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.pnlogger.ActivityController;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;
import com.galtevel.icleanpower.view.pnlogger.PntBaseActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class BaseCommandService extends Service {
    private final static String TAG = "BaseCommandService";

    private static final long HEART_BEAT_RATE = 30 * 1000; // 每隔30秒进行一次对长连接的心跳检测
    private Handler heartBeatHandler = new Handler();
    /**
     * Set by parseCommon from the length byte of the latest header. It is read as a signed byte,
     * so lengths above 127 come out negative.
     */
    protected int frameLength;
    private ConnectThread connectThread;
    /**
     * Volatile because onStartCommand clears it and ConnectThread sets it, each on a different
     * thread. Each MessageThread compares itself with it to learn whether it still owns the
     * connection.
     */
    private volatile MessageThread messageThread;
    private SendMessageThread sendMessageThread;
    private UCommand uCommand;
    /**
     * Updated on every write, including heartbeats. The heartbeat measures idle time from this
     * value.
     */
    protected long preSendMsgTime;
    /**
     * Shared by the reader loop, the heartbeat and onDestroy. connectServer resets it to false for
     * each new connection.
     */
    protected boolean stopFlag = false;
    /**
     * Copied into every disconnect broadcast. onDestroy sets it to false, so a disconnect during
     * shutdown does not reopen the dialog.
     */
    protected boolean isShowConnect = true;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int port = intent.getIntExtra(GlobsConstant.LOGGER_104_PORT, 2434);
            String ip = intent.getStringExtra(GlobsConstant.LOGGER_104_IP);
            if (connectThread != null) {
                // Clearing messageThread before closing matters: when the old reader's blocked
                // read fails, it sees it is no longer current and exits without setting stopFlag
                // or broadcasting a disconnect.
                messageThread = null;
                connectThread.closeCon();
            }
            connectThread = new ConnectThread(port, ip);
            connectThread.start();
            return super.onStartCommand(intent, flags, startId);
        }
        // A null intent opens no connection and returns 0, the value of
        // START_STICKY_COMPATIBILITY.
        return 0;
    }

    /**
     * 重写子类首次发送的命令
     */
    public void firstSendCommand() {
    }

    /**
     * 重写子类首次发送且需要成功的命令
     */
    public void first1_1SendCommand() {
    }

    /**
     * Owns the socket and both streams. The latest instance's sendMessage and closeCon are called
     * from the send thread, the heartbeat and onDestroy.
     */
    class ConnectThread extends Thread {
        private int port;
        private String ip;

        private Socket socket;
        private DataInputStream reader;
        private DataOutputStream writer;

        public ConnectThread(int port, String ip) {
            this.port = port;
            this.ip = ip;
        }

        @Override
        public void run() {
            super.run();
            try {
                PntBaseActivity currentActivity = ActivityController.getCurrentActivity();
                // The loading indicator is shown only when an activity is current.
                if (currentActivity != null) {
                    currentActivity.showHandlerLoading();
                }
                boolean b = connectServer(port, ip);
                if (currentActivity != null) {
                    currentActivity.dismissHandlerLoading();
                    // The indicator is shown again straight away, so it stays visible until the
                    // receiver's ACTION_CONNECT handling dismisses it.
                    currentActivity.showHandlerLoading();
                }
                Intent intent = new Intent(GlobsConstant.ACTION_CONNECT);
                intent.putExtra(GlobsConstant.KEY_CONNECT, b);
                sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
                // The heartbeat is scheduled only when connecting succeeds; it stops itself once
                // stopFlag is true.
                if (b) {
                    heartBeatHandler.postDelayed(heartBeatThread, HEART_BEAT_RATE);
                    Log.i(TAG, "成功连接! " + socket.hashCode() + socket);
                } else {
                    // Thrown only to reach the log in the catch below, since the result broadcast
                    // has already been sent.
                    throw new Exception("与服务器连接失败!");
                }
            } catch (Exception e) {
                Log.e(TAG, "错误 " + socket, e);
            }
        }

        public boolean connectServer(int port, String ip) {
            try {
                // This new thread holds no socket yet; onStartCommand closes the earlier one.
                closeCon();
                socket = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
                // Waits up to 30 seconds. A timeout, a refusal or a null host lands in the catch
                // and returns false.
                socket.connect(socketAddress, 1000 * 30);
                reader = new DataInputStream(socket.getInputStream());
                writer = new DataOutputStream(socket.getOutputStream());
                // Must be reset before the reader starts, because a previous disconnect or
                // onDestroy may have left it true, which would end the new MessageThread at once.
                stopFlag = false;
                messageThread = new MessageThread(reader);
                messageThread.start();
                return true;
            } catch (Exception e) {
                Log.e(TAG, "socket error", e);
                Log.e(TAG, "与端口号为：" + port + "    IP地址为：" + ip + "   的服务器连接失败!");
                return false;
            }
        }
        private void sendMessage(byte[] bytes) {
            // Stamped before the write, so even a failed write resets the heartbeat's idle timer.
            preSendMsgTime = System.currentTimeMillis();
            Log.i(TAG, "sendMessage " + bytes2hex(bytes));
            try {
                writer.write(bytes);
                writer.flush();
            } catch (Exception e) {
                Log.e(TAG, "sendMessage bytes", e);
            }
        }

        /**
         * Each non-null resource is closed in turn, streams before the socket. The first exception
         * is logged and ends the sequence.
         */
        public void closeCon() {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
                if (socket != null) {
                    socket.close();
                    Log.i(TAG, "socket连接关闭");
                }
            } catch (Exception e) {
                Log.e(TAG, "socket连接关闭", e);
            }

        }
    }


    /**
     * 发送数据
     *
     */
    public void sendMessage(byte[] bytes) {
        // The sending thread is created lazily.
        if (sendMessageThread == null) {
            sendMessageThread = new SendMessageThread();
            sendMessageThread.setStopFlag(false);
            sendMessageThread.start();
        }
        // setMsg can block until the previous frame has been taken, so a caller such as the
        // heartbeat's handler waits here for the earlier write.
        sendMessageThread.setMsg(bytes);
    }

    class MessageThread extends Thread {

        private DataInputStream reader;

        public MessageThread(DataInputStream reader) {
            this.reader = reader;
        }

        @Override
        public void run() {
            // handleData is called again and again on the same stream until stopFlag is set. Any
            // exception it throws is treated as a lost connection.
            while (!stopFlag) {
                try {
                    handleData(reader);
                } catch (Exception e) {
                    if (messageThread != this) {
                        // a reader closed by onStartCommand; the new connection owns the flags
                        break;
                    }
                    // Setting the flag ends this loop and also makes the next heartbeat run stop
                    // rescheduling itself.
                    stopFlag = true;
                    Intent intent = new Intent(GlobsConstant.ACTION_DISCONNECTED);
                    intent.putExtra("isShowConnect", isShowConnect);
                    sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
                    Log.e(TAG, "MessageThread", e);
                }
            }

        }
    }

    /**
     * 心跳逻辑
     */
    private Runnable heartBeatThread = new Runnable() {

        @Override
        public void run() {
            if (stopFlag) {
                // Nothing is reposted, so heartbeats stay off until the next successful connect
                // posts this runnable again.
                heartBeatHandler.removeCallbacks(this);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: if the last send was 10 s ago, offSet is 10000 and the next check comes
                // in 20000 ms. At 30 s or more, a UCommand frame is sent and the next check is
                // 30000 ms later.
                long offSet = currentTimeMillis - preSendMsgTime;
                if (offSet >= HEART_BEAT_RATE) {
                    if (uCommand == null) {
                        uCommand = new UCommand();
                    }
                    sendMessage(uCommand.getUCommandBytes());
                    heartBeatHandler.postDelayed(this, HEART_BEAT_RATE);
                } else {
                    heartBeatHandler.postDelayed(this, HEART_BEAT_RATE - offSet);
                }
            }

        }

    };


    /**
     * 解析104帧公共头部，返回"头部+命令"的16进制字符串；S帧返回"S"
     *
     * @param reader
     * @describe 109, 16, 255, 255, 0, 0, 18, 1, 255, 10, 2, 0, 82, 3, 0, 91, 0, 0, 63, 97, 227, 0, 138, 0, 0, 78, 0, 0, 80, 0, 0, 0, 0, 0, 0, 0, 0]
     * 31 01 03 01 17 02 2c 02 17 86 13
     * </p>
     * 发送的数据格式
     * 120, 86, 0, 0, 120, 86, 0, 0, 120, 86, 0, 0
     */
    protected String parseCommon(DataInputStream reader) throws Exception {

        byte[] headBytes = new byte[2];
        byte[] commandBytes = new byte[1];


        byte startSymbol = reader.readByte();
        // Any bytes before the start symbol are discarded, which resynchronises the reader on the
        // next frame start.
        while (startSymbol != GlobsConstant.FRAME_START_SYMBOL) {
            startSymbol = reader.readByte();
        }
        frameLength = reader.readByte();
        // Both counters are read only to advance the stream and take no part in the result.
        short sendSN = reader.readShort();
        short receiveSN = reader.readShort();
        // With a length of 4, the four counter bytes just read make up the whole frame, so the
        // method stops before the command byte.
        if (frameLength == 0x04) {
            return "S";
        }
        // readFully retries short reads and throws EOFException at end of stream.
        reader.readFully(commandBytes);
        // One byte after the command is skipped, the two header bytes are kept, then 2 and 3 more
        // bytes are skipped. This leaves the stream at the frame body for the subclass.
        reader.readByte();
        reader.readFully(headBytes);
        reader.readFully(new byte[2]);
        reader.readFully(new byte[3]);


        String command = ModbusUtil.toHex(commandBytes);
        String header = ModbusUtil.toHex(headBytes);

        // The header hex comes before the command hex, the same order as the six-digit CommandType
        // codes.
        return header + command;

    }


    /**
     * Each call reads from the live stream. Any exception it throws ends the connection in
     * MessageThread.
     */
    protected abstract void handleData(DataInputStream reader) throws Exception;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 将连续byte[]转换为点分十进制IP
     *
     * @param param
     * @return
     */
    protected String byteToIP(byte[] param) {
        // Each of the first four bytes gets a zero high byte before registerToShort, so param must
        // hold at least four bytes.
        byte[] bytes = new byte[2];
        bytes[0] = 0;
        bytes[1] = param[0];
        short s1 = ModbusUtil.registerToShort(bytes);
        bytes[1] = param[1];
        short s2 = ModbusUtil.registerToShort(bytes);
        bytes[1] = param[2];
        short s3 = ModbusUtil.registerToShort(bytes);
        bytes[1] = param[3];
        short s4 = ModbusUtil.registerToShort(bytes);
        return s1 + "." + s2 + "." + s3 + "." + s4;
    }

    /**
     * 停止线程和长连接
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "自动建点Service停止");
        // The flags are set before closing. The reader's resulting failure is then broadcast with
        // isShowConnect false, so no dialog opens, and the heartbeat stops.
        stopFlag = true;
        isShowConnect = false;
        if (sendMessageThread != null) {
            sendMessageThread.setStopFlag(true);
        }
        try {
            if (connectThread != null) {
                connectThread.closeCon();
            }
        } catch (Exception e) {
            Log.e(TAG, "socket Close error", e);
        }
        super.onDestroy();
    }


    /**
     * 用于16进制字符串显示
     *
     * @param bytes
     * @return
     */
    public static String bytes2hex(byte[] bytes) {
        // The digits are left-padded to two per byte, so {0x01,0x02} gives "01 02".
        BigInteger bi = new BigInteger(1, bytes);
        // BigInteger drops leading zeros, which the loop restores. For example, {0x00,0x0A} gives
        // "a", is padded to "000a", and comes out as "00 0A". An empty array yields "".
        String result = bi.toString(16);
        while (result.length() < bytes.length * 2) {
            result = "0" + result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < result.length() - 1;) {
            stringBuilder.append(result.substring(i, i += 2));
            if (i < result.length() - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 用于16进制字符串显示
     *
     * @param b
     * @return
     */
    public static String byte2hex(byte b) {
        byte[] bytes = new byte[1];
        bytes[0] = b;
        BigInteger bi = new BigInteger(1, bytes);
        String result = bi.toString(16).toUpperCase();
        // A single digit is padded: 0x0A gives "0A", while 0xFF gives "FF".
        return (result.length() == 1) ? "0" + result : result;
    }


    class SendMessageThread extends Thread {
        /**
         * Separate from the service's stopFlag. Only creation and onDestroy change it.
         */
        private volatile boolean stopFlag;
        private volatile byte[] msg;

        @Override
        public void run() {
            // A busy loop: it spins with no wait while idle.
            while (!stopFlag) {
                // connectThread is read on every pass, so after a reconnect, queued frames go to
                // the new socket.
                if (connectThread != null) {
                    if (msg != null) {
                        connectThread.sendMessage(msg);
                        msg = null;
                    }
                }

            }
        }

        /**
         * Synchronized, so concurrent callers take turns. If the stop flag is set or no
         * ConnectThread exists, the wait ends and a pending frame is overwritten.
         */
        public synchronized void setMsg(byte[] msg) {
            // waits until the message before is sent, so that none is lost
            while (this.msg != null && !stopFlag && connectThread != null) {
                Thread.yield();
            }
            this.msg = msg;
        }

        public void setStopFlag(boolean stopFlag) {
            this.stopFlag = stopFlag;
        }
    }
}
