/*
 * Runs an embedded Moquette MQTT broker on a local TCP port and tests the push path from end to
 * end. MainActivity starts PushService, which registers with the BackendStub, connects with the
 * credentials in the reply and subscribes to the topic in the reply. Messages published on that
 * topic become notifications. An interceptor turns each broker event into a string in events, and
 * the tests count those strings to check connects, subscribes, publishes and losses. Teardown
 * destroys the service and waits until the broker has no clients before stopping the broker and
 * the backend.
 */
package com.galtevel.icleanpower.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.MainActivity;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity starts PushService, which registers, subscribes on the MQTT broker and notifies. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * This must match the topic in the register reply below and the topic that publish() sends to.
     */
    private static final String TOPIC = "push/user7";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private Server broker;
    private ServiceController<PushService> service;
    private MainActivity main;
    /**
     * Broker callbacks write to this list while the test thread reads it; a CopyOnWriteArrayList
     * allows both without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
        // the client id the service takes; a device always has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The register reply supplies the MQTT user name, password and topic. Broker events carry
        // that user name, which is why every count is keyed on "user7".
        stub.answer("/app/register", "{\"userName\":\"user7\",\"password\":\"secret7\",\"topic\":\"" + TOPIC + "\"}");
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "61613");
        // With the websocket port disabled and persistence off, the broker has one plain TCP
        // listener and keeps no sessions between tests.
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("data_path", tmp.getRoot().getPath());
        broker = new Server();
        broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "PushTest";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onConnect(InterceptConnectMessage msg) {
                events.add("connect " + msg.getUsername());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage msg) {
                events.add("disconnect " + msg.getUsername());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage msg) {
                events.add("lost " + msg.getUsername());
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                events.add("subscribe " + msg.getUsername() + " " + msg.getTopicFilter());
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                // The payload is decoded as UTF-8 so that a publish can be matched by its text,
                // for example "publish user7 close".
                events.add("publish " + msg.getUsername() + " " + msg.getPayload().toString(StandardCharsets.UTF_8));
            }
        }));
    }

    @After
    public void tearDown() throws Exception {
        // The finally block stops the broker and backend even when the wait for disconnection
        // fails.
        try {
            if (service != null) {
                service.destroy();
                // The wait ensures the service's MQTT connection is gone before the broker is
                // stopped.
                TestApp.idleUntil(() -> broker.listConnectedClients().isEmpty());
            }
        } finally {
            broker.stopServer();
            stub.stop();
        }
    }

    private int count(String event) {
        // Only exact matches count, so each event string must be built exactly as the interceptor
        // builds it.
        return Collections.frequency(events, event);
    }

    /** Launches the main screen and runs the push service it starts until it has subscribed. */
    private void startPush() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity only records that a service start was requested. The test builds the
        // service from that intent and starts it with flags 0 and start id 1.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        // Exactly one subscribe and one connect are expected; a second of either would mean a
        // duplicate connection.
        TestApp.idleUntil(() -> count("subscribe user7 " + TOPIC) == 1);
        assertEquals(1, count("connect user7"));
    }

    private static void publish(String json) throws Exception {
        // The publisher uses a client id of its own, so its connection does not take over the
        // service's session. It connects with no user name, which allow_anonymous permits.
        MqttClient client = new MqttClient("tcp://127.0.0.1:61613", "PushTestPublisher", new MemoryPersistence());
        client.connect();
        // QoS 1, not retained: the message goes only to subscribers connected now.
        client.publish(TOPIC, json.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    @Test
    public void aPushedNoticeIsNotifiedAndMarksTheMyTab() throws Exception {
        startPush();
        RadioButton myTab = (RadioButton) main.findViewById(R.id.radio_my_info);
        // Before any message arrives, the My tab shows its plain icon.
        assertEquals(R.drawable.icon_myinfo_selector, shadowOf(myTab.getCompoundDrawables()[1]).getCreatedFromResId());

        publish("{\"message\":\"Defect D-12 was assigned to you\",\"hide\":{\"msgType\":1,\"keyId\":12,\"id\":\"m1\"}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is delivered on a broker thread, so the test waits until the notification
        // manager holds exactly one notification.
        TestApp.idleUntil(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Defect D-12 was assigned to you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(LocalData.getInstance().getMessageRead());
        assertEquals(R.drawable.icon_myinfo_message_selector, shadowOf(myTab.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void unlockReconnectsAndStoppingLogsOut() throws Exception {
        startPush();
        // ACTION_USER_PRESENT is the unlock broadcast; idling the looper right after it lets the
        // service's receiver run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // the old connection closes on its own thread (the broker reports every closed connection as
        // lost, a clean disconnect too); the new register reply waits on the main looper
        for (int i = 0; i < 1500 && count("lost user7") == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, count("lost user7"));
        // The old connection published one "close" message on its way out.
        assertEquals(1, count("publish user7 close"));
        // After the reconnect, the service has registered a second time and subscribed a second
        // time.
        TestApp.idleUntil(() -> count("subscribe user7 " + TOPIC) == 2);
        int registers = 0;
        // Every request ever sent to /app/register is counted, so the total of 2 covers the first
        // start and the reconnect.
        for (BackendStub.Request request : stub.requests()) {
            registers += "/app/register".equals(request.path()) ? 1 : 0;
        }
        assertEquals(2, registers);

        service.destroy();
        // Clearing the field keeps tearDown from destroying the service a second time.
        service = null;
        // Destroying the service logs out through /app/pushLogOut and closes the connection, which
        // brings the loss count to 2 and the "close" count to 2.
        TestApp.idleUntil(() -> stub.lastRequest("/app/pushLogOut") != null && count("lost user7") == 2);
        assertEquals(2, count("publish user7 close"));
    }
}
