package com.galtevel.icleanpower.personal;

import android.content.Intent;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.view.personal.DeviceUpdateDetailActivity;
import com.galtevel.icleanpower.view.pnlogger.DeviceUpdateListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The upgrade entry of the "My" tab: the pending packages and one package's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UpgradeTest extends PersonalTestBase {

    @Test
    public void listsThePackagesAndOpensOne() throws Exception {
        // One page with one package, whose keyId 12 must come back as the long extra of the detail
        // intent.
        server.answer("/upgrade/listUpgradeDetailByUser", "{\"pageCount\":1,\"list\":[{\"keyId\":12,\"devName\":\"Inverter-3\"}]}");
        DeviceUpdateListActivity activity = open(DeviceUpdateListActivity.class, new Intent());
        waitForText(activity, "devName: Inverter-3");
        String sent = body("/upgrade/listUpgradeDetailByUser");
        // The screen is expected to ask for page 1 with 100 rows in its first request.
        assertTrue(sent, sent.contains("\"page\":1") && sent.contains("\"pageSize\":100"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_device_list)).getRefreshableView();
        // The click goes straight to the list's listener. Its position is the header count, which
        // is where the first data row sits behind any header views of the pull-to-refresh list.
        list.getOnItemClickListener().onItemClick(list, null, list.getHeaderViewsCount(), 0);
        Intent detail = nextStarted();
        assertEquals(DeviceUpdateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12L, detail.getLongExtra("keyId", -1));

        // The detail reply is registered before the screen opens, because the screen requests it
        // while starting.
        server.answer("/upgrade/getUpgradeDetail", "{\"devName\":\"Inverter-3\",\"version\":\"V2\"}");
        DeviceUpdateDetailActivity page = open(DeviceUpdateDetailActivity.class, detail);
        waitForText(page, "version: V2");
        assertEquals("{\"keyId\":12}", body("/upgrade/getUpgradeDetail"));
    }
}
