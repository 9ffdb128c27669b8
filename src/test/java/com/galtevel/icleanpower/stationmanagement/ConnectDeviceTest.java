/*
 * Tests the devices tab (rb_2) of the station page against canned replies. The bound list loads
 * from /station/getBindDev, and a row's delete button unbinds that device through
 * /station/unBindDev. A new row is filled from a scanned ESN looked up through
 * /station/getDevByEsn. Saving sends each device and sub-device as id@@name in esnList to
 * /station/updateBindDevs. Rows are read through the row helper, so each check sees the adapter's
 * current data.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static com.galtevel.icleanpower.TestApp.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The devices of a station: unbind one, add a logger by its scanned ESN and save. */
public class ConnectDeviceTest extends StationTestBase {

    @Test
    public void unbindsAndBindsScannedLogger() throws Exception {
        // No collectors and one standalone inverter give exactly one row.
        server.answer("/station/getBindDev", "{\"collectorList\":[],\"aloneDevs\":[{\"id\":7,\"esnCode\":\"INV7\","
                + "\"busiName\":\"Inverter-7\",\"modelVersionCode\":\"M1\",\"devTypeId\":1}]}");
        server.answer("/station/unBindDev", "null");
        server.answer("/station/getDevByEsn", "{\"dev\":{\"id\":12,\"busiName\":\"Logger-1\",\"esnCode\":\"ESN1\",\"devTypeId\":2,"
                + "\"modelVersionCode\":\"V1\"},\"subDevList\":[{\"id\":13,\"busiName\":\"INV-1\",\"esnCode\":\"ESN2\",\"devTypeId\":1}]}");
        server.answer("/station/updateBindDevs", "{\"differCount\":\"0\"}");
        ChangeStationInfoActivity activity = openStation();
        activity.findViewById(R.id.rb_2).performClick();
        // The bind query sends only the station code of the opened station.
        assertEquals("{\"stationCode\":\"NE01\"}", body("/station/getBindDev"));
        ListView list = activity.findViewById(R.id.lv_content);
        // The list fills after the reply is handled, so the test waits for the row to appear.
        TestApp.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Inverter-7", ((EditText) row(list, 0).findViewById(R.id.et_dev_name)).getText().toString());

        // Edit mode is entered before any row is deleted or added.
        activity.findViewById(R.id.tv_right).performClick();
        row(list, 0).findViewById(R.id.delete_device).performClick();
        pressDialogButton(string(R.string.sure));
        // The numeric id 7 from the list is sent as the string "7".
        assertEquals("{\"devId\":\"7\"}", body("/station/unBindDev"));
        // Once unbound, the row is gone, so the row added next is at index 0.
        TestApp.idleUntil(() -> list.getAdapter().getCount() == 0);

        activity.findViewById(R.id.btn_add).performClick();
        row(list, 0).findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scan result comes back under the SCAN_RESULT extra and is written into that row's
        // ESN field.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ESN1"));
        assertEquals("ESN1", ((EditText) row(list, 0).findViewById(R.id.et_dev_esn)).getText().toString());
        // The query sends the row's ESN, and the dev name in the reply then replaces the row's
        // name.
        row(list, 0).findViewById(R.id.btn_query).performClick();
        assertEquals("{\"esn\":\"ESN1\"}", body("/station/getDevByEsn"));
        TestApp.idleUntil(() -> "Logger-1".equals(((EditText) row(list, 0).findViewById(R.id.et_dev_name)).getText().toString()));

        activity.findViewById(R.id.btn_save).performClick();
        pressDialogButton(string(R.string.sure));
        JSONObject saved = new JSONObject(body("/station/updateBindDevs"));
        assertEquals("NE01", saved.getString("stationCode"));
        assertEquals("3", saved.getString("domainId"));
        // The logger (12) and its sub-device (13) are both saved, in that order, each as
        // id@@busiName. The domainId 3 comes from the opened station.
        assertEquals(new JSONArray("[\"12@@Logger-1\",\"13@@INV-1\"]").toString(), saved.getJSONArray("esnList").toString());
        // tv_right showing again marks the end of the save handling.
        TestApp.idleUntil(() -> activity.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
    }

    @Test
    public void looksUpLowerNewRowFirst() throws Exception {
        server.answer("/station/getBindDev", "{\"collectorList\":[],\"aloneDevs\":[{\"id\":7,\"esnCode\":\"INV7\","
                + "\"busiName\":\"Inverter-7\",\"modelVersionCode\":\"M1\",\"devTypeId\":1}]}");
        server.answer("/station/getDevByEsn", "{\"dev\":{\"id\":12,\"busiName\":\"Logger-1\",\"esnCode\":\"ESN1\",\"devTypeId\":2}}");
        ChangeStationInfoActivity activity = openStation();
        activity.findViewById(R.id.rb_2).performClick();
        ListView list = activity.findViewById(R.id.lv_content);
        // the loaded list replaces the rows, so the new rows are added after it arrives
        TestApp.idleUntil(() -> list.getAdapter().getCount() == 1);
        activity.findViewById(R.id.tv_right).performClick();
        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_add).performClick();
        row(list, 1).findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ESN1"));
        row(list, 1).findViewById(R.id.btn_query).performClick();
        // Reading the body confirms that the lookup request was sent before the test waits for the
        // name.
        body("/station/getDevByEsn");
        TestApp.idleUntil(() -> "Logger-1".equals(((EditText) row(list, 1).findViewById(R.id.et_dev_name)).getText().toString()));
    }

    /**
     * Passing no recycled view makes the adapter build a new row view each call, reflecting its
     * data at that moment.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
