/*
 * Keeps the device subscribed to a push topic over MQTT and turns each arriving message into a
 * system notification. Startup or reConnect first registers through PushModel, whose reply
 * supplies the user name, password and topic. init then builds the Paho client, connect tries the
 * connection on the Timer thread, and the main-thread handler subscribes or retries depending on
 * the outcome. Payloads pass from the Paho callback thread to that handler as what 1, a successful
 * connect as what 2 and a failed one as what 3. A screen-unlock receiver, registered once
 * registration succeeds, triggers a fresh reConnect.
 */
package com.galtevel.icleanpower.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.push.PushLogOutInfo;
import com.galtevel.icleanpower.bean.push.PushRegisterInfo;
import com.galtevel.icleanpower.model.push.PushModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Notifier;
import com.galtevel.icleanpower.utils.im.JWebSocketUtils;
import com.galtevel.icleanpower.utils.im.OnClientConnectListener;
import com.galtevel.icleanpower.utils.log.L;

import java.net.URI;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {


    private MqttClient client;
    private MqttConnectOptions options;

    private ScheduledExecutorService scheduler;
    private ReconnectStartReceiver reconnectStartReceiver;

    private PushModel model;


    /**
     * Created in a field initializer of the service, so it is bound to the main looper. Paho
     * callbacks and Timer tasks hand their work to it instead of building notifications or
     * touching the client on their own threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                String message = (String) msg.obj;
                System.out.println("77777777" + message + "-----" + android_id);
                JSONReader jsonReader;
                try {
                    // The payload is a JSON object whose "message" string is the notification text
                    // and whose "hide" object carries msgType and keyId. Any JSONException, such
                    // as from an unparseable payload, ends handling before the read flag is set or
                    // any broadcast is sent.
                    jsonReader = new JSONReader(new JSONObject(message));
                    JSONReader hideJsonReader = new JSONReader(jsonReader.getJSONObject("hide"));
                    int msgType = hideJsonReader.getInt("msgType");
                    String content = jsonReader.getString("message");
                    long keyId = hideJsonReader.getLong("keyId");
                    hideJsonReader.getString("id");
                    Log.e(TAG, "handleMessage: keyId" + keyId);
                    Notifier notifier = new Notifier(PushService.this);
                    // UPDATE and DEVALARM notifications get the keyId, while the notice, patrol
                    // and defect kinds and the three pay-up kinds get the type. Any other msgType
                    // shows nothing but still sets the read flag and sends both broadcasts.
                    if (msgType == Constant.InforMationType.UPDATE) {
                        Log.e(TAG, "handleMessage: UPDATE");
                        notifier.notifyMsgForUpdate(content, keyId);
                    } else if (msgType == Constant.InforMationType.DEVALARM) {
                        notifier.notifyMsgForDevAlarm(content, keyId);
                    } else if (msgType == Constant.InforMationType.NOTICE || msgType == Constant.InforMationType.PATROL || msgType == Constant.InforMationType.DEFECT) {
                        notifier.notifyMsg(content, msgType);
                    }else if (msgType== Constant.InforMationType.PAY_UP||msgType== Constant.InforMationType.HOST_AND_PAY_UP||msgType== Constant.InforMationType.HOST_UP){
                        notifier.notifyPayUp(content,msgType);
                    }
                    LocalData.getInstance().setMessagRead(true);
                    Intent reverseIntent = new Intent("com.tdtech,wapp.service.push.SHOW_NOTIFICATION");
                    sendBroadcast(reverseIntent);
                    // The second broadcast goes out for every type except UPDATE, DEVALARM and
                    // NOTICE, so patrol, defect and pay-up messages also reach its listeners.
                    if (msgType != Constant.InforMationType.UPDATE && msgType != Constant.InforMationType.DEVALARM && msgType != Constant.InforMationType.NOTICE) {
                        Intent reverseIntent2 = new Intent("com.tdtech,wapp.service.push.SHOW__MISSION_NOTIFICATION");
                        sendBroadcast(reverseIntent2);
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "handleMessage: " + e.toString());
                }

            } else if (msg.what == 2) {
                try {
                    // Reached after connect succeeded on the Timer thread. It subscribes to the
                    // current topic at QoS 1, so each message is delivered at least once.
                    client.subscribe(myTopic, 1);
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: " + e.toString());
                }

            } else if (msg.what == 3) {
                // A failed connect is retried once on a new thread, which keeps the blocking Paho
                // connect off the main thread. A second failure is only logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            client.connect(options);
                        } catch (Exception e) {
                            Log.e(TAG, "run: " + e.toString());
                        }
                    }
                }).start();
            }
            return true;
        }
    });

    private Handler messageHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    private String android_id;

    /**
     * A single background thread that runs the scheduled connect attempts in order. Once it is
     * cancelled in onDestroy it accepts no new tasks, which is why the destroyed flag exists.
     */
    private Timer timer = new Timer();
    private volatile boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver keeps a reference to this service so that an unlock can call reConnect on
        // it directly. It is registered only later, after a successful push registration.
        reconnectStartReceiver = new ReconnectStartReceiver(this);
    }

    public static final String TAG = "PushService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //解锁广播是否已注册
    private boolean hasRegister = false;

    /**
     * Besides listening for unlocks, setting hasRegister makes every later connect call wait 60
     * seconds.
     */
    private void registerConnectivityReceiver() {
        Log.i(TAG, "registerreconnectStartReceiver...");
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(reconnectStartReceiver, localIntentFilter);
        hasRegister = true;
    }

    //反注册广播
    private void unRegisterConnectivityReceiver() {
        Log.i(TAG, "unregisterReconnectStartReceiver()...");
        // The flag makes repeated calls harmless, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (hasRegister) {
            hasRegister = false;
            unregisterReceiver(reconnectStartReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the timer is cancelled, so a connect triggered afterwards, for example by
        // connectionLost, returns early. Otherwise it would schedule onto a cancelled Timer, which
        // throws IllegalStateException.
        destroyed = true;
        timer.cancel();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            disConnect();
            unRegisterConnectivityReceiver();
            notificationManager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, "no notification, nullPointerException", e);
        }
        // Without a model, registration never started, so there is nothing to log out from. The
        // logout response is ignored.
        if (model == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        model.logOutPush(params, new CommonCallback(PushLogOutInfo.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {

            }

        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves registration untouched and passes an empty Intent to the base
        // implementation.
        if (null == intent) {
            return super.onStartCommand(new Intent(), flags, startId);
        }
        HashMap<String, String> params = new HashMap<>();
        // Each start command replaces the model and registers again. init, reached from the reply,
        // hands any previous client to disConnect first.
        model = new PushModel();
        model.registerPush(params, new CommonCallback(PushRegisterInfo.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "pushRegister failed", e);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response == null) {
                    return;
                }
                PushRegisterInfo info = (PushRegisterInfo) response;
                userName = info.getUserName();
                userKey = info.getPassword();
                String[] strings = LocalData.getInstance().getIp().split(":");
                if (strings[0]!=null) {
                    host = "tcp://" + strings[0] + ":61613";
                }
                L.d(TAG, "hostIp:"+host);
                // A reply without a topic keeps the previous one. myTopic is static, so it lasts
                // across service instances in the same process.
                if (info.getTopic() != null) {
                    myTopic = info.getTopic();
                }
                // The order matters. init must build client and options before connect schedules
                // their use, and the receiver is registered last so that this first connect runs
                // with no delay.
                init();
                connect();
                registerConnectivityReceiver();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }


    // 通过WebSocket接收消息
    private void webSocketConnect() {
        String uri = "";
        JWebSocketUtils jWebSocketUtils = JWebSocketUtils.initClient(URI.create(uri));
        jWebSocketUtils.connect(new OnClientConnectListener() {
            @Override
            public void onOpen(ServerHandshake handshakedata) {

            }

            @Override
            public void onMessageReceiver(String msg) {
                Message message = messageHandle.obtainMessage();
                message.obj = msg;
                messageHandle.sendMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {

            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }


    private static String myTopic = "test/topic";
    private String host = "tcp://203.0.113.10:61613";
    private String userName = "admin";
    private String userKey = "password";

    /**
     * Starts a single-thread scheduler that checks the connection at once and then every 10
     * seconds, calling connect whenever the client reports that it is not connected.
     */
    private void startReconnect() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (!client.isConnected()) {
                    connect();
                }
            }
        }, 0, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    private void init() {

        // An existing client is handed to disConnect, which closes it in the background while the
        // new one is built here.
        if (client != null) {
            disConnect();
        }
        try {
            android_id = GetAndroidId.id(this);
            // The device id read above serves as the MQTT client id, and MemoryPersistence keeps
            // in-flight QoS state in memory only.
            client = new MqttClient(host, android_id, new MemoryPersistence());
            options = new MqttConnectOptions();
            // With a clean session the broker keeps no subscription between connections, which is
            // why each successful connect subscribes again through handler message 2.
            options.setCleanSession(true);
            options.setUserName(userName);
            options.setPassword(userKey.toCharArray());
            options.setConnectionTimeout(10);
            MqttTopic topic = client.getTopic(myTopic);
            // The will makes the broker publish "close" at QoS 2 on the topic if the client drops
            // without disconnecting, which matches what disConnect publishes on a planned
            // shutdown. The 20-second keepalive and the 10-second connection timeout bound how
            // quickly a dead link is noticed.
            options.setWill(topic, "close".getBytes(), 2, false);
            options.setKeepAliveInterval(20);

            client.setCallback(new MqttCallback() {

                @Override
                public void connectionLost(Throwable cause) {
                    System.out.println("connectionLost----------" + cause);
                    // connect only schedules an attempt, and once the unlock receiver is
                    // registered it waits 60 seconds, so a lost link is not retried in a tight
                    // loop.
                    if (!client.isConnected()) {
                        connect();
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    System.out.println("deliveryComplete---------"
                            + token.isComplete());
                }

                @Override
                public void messageArrived(String topic, MqttMessage message)
                        throws Exception {
                    System.out.println("messageArrived---------- ");
                    // Paho calls this on its own thread, so the payload text is handed to the
                    // main-thread handler as what 1.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = message.toString();
                    handler.sendMessage(msg);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "init: " + e.toString());
        }
    }

    private void connect() {
        // Returns without scheduling once the service has been destroyed.
        if (destroyed) {
            return;
        }
        int delay = 0;
        // The delay is 0 for the connect made during registration, because the receiver is
        // registered after that call and reConnect unregisters it first. Later calls, such as from
        // connectionLost, wait 60000 ms.
        if (hasRegister) { //广播已注册时，等待一分钟后再去重连
            delay = 60000;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The blocking connect runs on the Timer thread, and any exception it throws
                    // becomes handler message 3 for a single retry.
                    client.connect(options);
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e(TAG, "run: " + e.toString());
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);

                }
            }
        }, delay);

    }

    private void disConnect() { //如果客户端未连接，那么就会有异常抛出
        // Publishing "close", disconnecting and closing can each block, so they run on their own
        // thread against the captured client. An MqttException at any step is logged and skips the
        // steps after it.
        final MqttClient oldClient = client;
        // The old client is let go at once, so init after a reconnect does not close it again.
        client = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (oldClient != null) {
                        oldClient.publish(myTopic, "close".getBytes(), 2, false);
                        oldClient.disconnect();
                        oldClient.close();
                    }
                } catch (MqttException e) {
                    L.e(TAG,"mqtt disconnect failed",e);
                }
            }

        }).start();
    }

    //断开后重新注册推送并重连
    public void reConnect() {
        // Tears down the current client and the unlock receiver before registering again, so the
        // connect in the reply runs without delay and the receiver ends up registered once.
        disConnect();
        unRegisterConnectivityReceiver();
        HashMap<String, String> params = new HashMap<>();
        // A model is created only if none exists, unlike onStartCommand, which always replaces it.
        if (model == null) {
            model = new PushModel();
        }
        model.registerPush(params, new CommonCallback(PushRegisterInfo.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "pushRegister failed", e);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response == null) {
                    return;
                }
                PushRegisterInfo info = (PushRegisterInfo) response;
                userName = info.getUserName();
                userKey = info.getPassword();
                String[] strings = LocalData.getInstance().getIp().split(":");
                if (strings[0]!=null) {
                    host = "tcp://" + strings[0] + ":61613";
                }
                L.d(TAG, "hostIp:"+host);
                if (info.getTopic() != null) {
                    myTopic = info.getTopic();
                }
                init();
                connect();
                registerConnectivityReceiver();
            }
        });
    }
}
