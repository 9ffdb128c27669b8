/*
 * Drives the customer-service chat, opened from the My screen, against canned replies. It covers
 * finding who the service is, the conversation history, the common questions, the timed fetch of
 * new messages, a sent message and a tapped question. A second test checks that with no service
 * assigned nothing goes out. Every reply is registered before the click that leads to its request,
 * and each check waits for the request body before asserting on it.
 */
package com.galtevel.icleanpower.personmanagement;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.paycenter.PayTestBase;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.personal.customer.CustomUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with customer service from the "My" tab: the conversation so far and the service's
 * common questions, a sent message, a tapped question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ChatTest extends PayTestBase {

    @Test
    public void showsConversationAndSends() throws Exception {
        // Message times start an hour back and each later message is one second on (t, t+1000,
        // t+2000, t+3000), so their order is fixed.
        long t = System.currentTimeMillis() - 3600000L;
        server.answer("/imChat/chatObject", "{\"userId\":\"9\",\"userName\":\"Service\"}");
        server.answer("/imChat/findMessage", "{\"list\":[{\"sendUserId\":\"9\",\"message\":\"Hello, how can we help?\","
                + "\"messageType\":1,\"messageTime\":" + t + "},{\"sendUserId\":\"1\",\"message\":\"My logger is offline\","
                + "\"messageType\":1,\"messageTime\":" + (t + 1000) + "}]}");
        server.answer("/imChat/getManageMessage", "[{\"sendUserId\":\"9\",\"message\":\"Common questions\",\"messageType\":1,"
                + "\"messageTime\":" + (t + 2000) + ",\"questionList\":[{\"question\":\"How do I renew?\",\"answer\":\"Open the pay centre.\"}]}]");
        // The send path has a reply from the start, so the message typed later gets an answer.
        server.answer("/imChat/leavingMessage", "null");

        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_custom_service).performClick();
        final CustomUserActivity chat = startedActivity(CustomUserActivity.class);
        // The service's userId 9 from chatObject must then appear as chatUserId in the history
        // request and as receiveUserId of the sent message. The requests carry "1" as the
        // signed-in user's id.
        assertTrue(body("/imChat/chatObject").contains("\"userId\":\"1\""));
        String history = body("/imChat/findMessage");
        assertTrue(history, history.contains("\"chatUserId\":\"9\"") && history.contains("\"page\":\"1\""));
        waitForText(chat, "Hello, how can we help?");
        waitForText(chat, "My logger is offline");
        waitForText(chat, "How do I renew?");

        // while the chat is open, new service messages are fetched every few seconds
        server.answer("/imChat/findUsers", "[{\"sendUserId\":\"9\",\"message\":\"Are you still there?\",\"messageType\":1,"
                + "\"messageTime\":" + (t + 3000) + "}]");
        // Six seconds of main-looper time are run so the open chat's timer fires and asks
        // /imChat/findUsers for new messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(body("/imChat/findUsers").contains("\"chatUserId\":\"9\""));
        waitForText(chat, "Are you still there?");

        ((EditText) chat.findViewById(R.id.et_message)).setText("It still is");
        // The sent text is expected both in the request body and in the conversation on screen.
        chat.findViewById(R.id.tv_send).performClick();
        String sent = body("/imChat/leavingMessage");
        assertTrue(sent, sent.contains("\"message\":\"It still is\"") && sent.contains("\"receiveUserId\":\"9\"")
                && sent.contains("\"sendUserId\":\"1\""));
        waitForText(chat, "It still is");

        // the question row (the text's parent) takes the tap
        ((View) findText(chat.getWindow().getDecorView(), "How do I renew?").getParent()).performClick();
        // The tapped question's answer is expected to appear in the chat.
        waitForText(chat, "Open the pay centre.");
    }

    @Test
    public void withoutServiceNothingIsSent() throws Exception {
        server.answer("/imChat/chatObject", "{}");
        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_custom_service).performClick();
        CustomUserActivity chat = startedActivity(CustomUserActivity.class);
        body("/imChat/chatObject");
        // An empty chatObject reply is expected to end in this toast. idleUntil keeps running the
        // app until the toast text matches.
        TestApp.idleUntil(() -> "No customer service is assigned to you".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) chat.findViewById(R.id.et_message)).setText("Hi");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idleUntil(() -> true);
        // With no service known, neither a send request nor a history request may reach the
        // server.
        assertTrue(server.lastRequest("/imChat/leavingMessage") == null);
        assertTrue(server.lastRequest("/imChat/findMessage") == null);
    }
}
