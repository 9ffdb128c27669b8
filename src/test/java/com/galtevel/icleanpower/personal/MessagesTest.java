/*
 * Tests the message list and the notice page. The list screen requests the user's type-3 messages,
 * shows them and sends a notification-cancel broadcast. Clicking a row opens the notice named by
 * the message's keyId and reports that row as read. A pull-up is triggered through the list's
 * registered listener to check that page 2 is appended to page 1. The notice screen is checked for
 * the topic it fetches by id.
 */
package com.galtevel.icleanpower.personal;

import android.content.Intent;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.view.personal.InforMationActivity;
import com.galtevel.icleanpower.view.personal.NoticeDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list, marking a message read, and a notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class MessagesTest extends PersonalTestBase {

    @Test
    public void listsMessagesAndOpensANoticeMarkingItRead() throws Exception {
        server.answer("/app/getPushHistoryMsgByUser", "{\"pagedResult\":{\"total\":1,\"list\":[{\"id\":\"m1\",\"keyId\":\"n5\","
                + "\"userId\":7,\"msgType\":\"3\",\"message\":\"Plant visit on Monday\",\"isRead\":0,\"sendTime\":{\"time\":1700000000000}}]}}");
        server.answer("/app/markMessage", "null");
        InforMationActivity activity = open(InforMationActivity.class, new Intent());
        waitForText(activity, "Plant visit on Monday");
        String sent = body("/app/getPushHistoryMsgByUser");
        // The history request sends user 7, message type 3 and isRead 2, all as strings.
        assertTrue(sent, sent.contains("\"userId\":\"7\"") && sent.contains("\"msgType\":\"3\"") && sent.contains("\"isRead\":\"2\""));

        // Every broadcast sent so far is scanned, and any one with the cancel action is enough to
        // pass.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        boolean cancel = false;
        for (Intent b : broadcasts) {
            cancel |= "com.tdtech,wapp.service.push.CANCEL_NOTIFICATION".equals(b.getAction());
        }
        assertTrue("MainActivity's badge is cleared", cancel);

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // The pull-to-refresh list adds header rows, so the first message sits at the header count
        // rather than at 0.
        int first = list.getHeaderViewsCount();
        // The listener is called directly with a null view, and the row is identified by its
        // position.
        list.getOnItemClickListener().onItemClick(list, null, first, 0);
        Intent notice = nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("n5", notice.getStringExtra("noticeId"));
        // markMessage gets the id m1 inside a list, isRead 1 and the type. The match is on the
        // whole body, so field order counts.
        assertEquals("{\"ids\":[\"m1\"],\"isRead\":1,\"msgType\":\"3\"}", body("/app/markMessage"));
    }

    @Test
    public void aPullUpAddsTheNextPageUnderTheFirst() throws Exception {
        // Twenty messages with a total of 21 leave exactly one more message to load.
        StringBuilder first = new StringBuilder("{\"pagedResult\":{\"total\":21,\"list\":[");
        for (int i = 1; i <= 20; i++) {
            first.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"msgType\":\"3\",\"message\":\"Note ")
                    .append(i).append("\",\"sendTime\":{\"time\":1700000000000}}");
        }
        server.answer("/app/getPushHistoryMsgByUser", first.append("]}}").toString());
        InforMationActivity activity = open(InforMationActivity.class, new Intent());
        waitForText(activity, "Note 1");
        // The reply is replaced before the pull, so the next request gets the single remaining
        // message.
        server.answer("/app/getPushHistoryMsgByUser", "{\"pagedResult\":{\"total\":21,\"list\":[{\"id\":\"m21\","
                + "\"msgType\":\"3\",\"message\":\"Note 21\",\"sendTime\":{\"time\":1700000000000}}]}}");
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview);
        // No gesture is simulated: the private mOnRefreshListener2 field is read by reflection and
        // its pull-up callback is invoked.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(pull, "mOnRefreshListener2").onPullUpToRefresh(pull);
        List<?> rows = ReflectionHelpers.getField(activity, "list");
        // The activity's private list reaching 21 rows, 20 plus 1, shows the page was added below
        // the first page rather than replacing it.
        TestApp.idleUntil("the second page", () -> rows.size() == 21);
        // The last request is the second-page request, with page "2".
        assertTrue(body("/app/getPushHistoryMsgByUser").contains("\"page\":\"2\""));
    }

    @Test
    public void noticeShowsTheTopicFromTheServer() throws Exception {
        server.answer("/systemNote/queryNote", "{\"topic\":\"Grid maintenance\",\"content\":\"<p>Off 8-10</p>\"}");
        NoticeDetailActivity activity = open(NoticeDetailActivity.class, new Intent().putExtra("noticeId", "n5"));
        waitForText(activity, "Grid maintenance");
        String sent = body("/systemNote/queryNote");
        // The notice id from the extra goes out as noteid, together with the user id.
        assertTrue(sent, sent.contains("\"noteid\":\"n5\"") && sent.contains("\"userId\":\"7\""));
    }
}
