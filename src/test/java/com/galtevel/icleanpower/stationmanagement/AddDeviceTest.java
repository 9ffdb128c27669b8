/*
 * Drives the add-device flow under Robolectric. The add page opens the scan page for a result, and
 * the scan page's result intent is fed back to the add page. The add page's next button then leads
 * to the confirmation page and on to the home page. A second test builds the feedback page
 * straight from intent extras, and a third checks the SMS that the phone-number page sends.
 * Started intents are read either from the activity shadow's for-result queue or through
 * nextStarted, so the order of clicks and deliveries follows what a user would do.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.stationmagagement.DevInfo;
import com.galtevel.icleanpower.bean.stationmagagement.PowerStationListBean;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.stationmanagement.AddDeviceActivity;
import com.galtevel.icleanpower.view.stationmanagement.AddDeviceFeedbackActivity;
import com.galtevel.icleanpower.view.stationmanagement.CreateStationOkActivity;
import com.galtevel.icleanpower.view.stationmanagement.InputPhoneNumberActivity;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enter a logger on the scan page, add it, the confirmation pages and the registration SMS. */
public class AddDeviceTest extends StationTestBase {

    @Test
    public void addsEnteredLoggerAndConfirms() throws Exception {
        // The add page is opened with an empty intent and its list already holds two rows, which
        // is why the count is three after one logger is added.
        AddDeviceActivity add = open(AddDeviceActivity.class, new Intent());
        ListView list = add.findViewById(R.id.dev_listview);
        assertEquals(2, list.getAdapter().getCount());
        // tv_right starts the scan page for a result, so its intent is taken from the shadow's
        // for-result queue rather than from nextStarted. The same intent object is needed later to
        // route the result back.
        add.findViewById(R.id.tv_right).performClick();
        Intent scanIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanActivity scan = open(ScanActivity.class, scanIntent);
        ((EditText) scan.findViewById(R.id.et_pnloger_esn)).setText("ESN1");
        ((EditText) scan.findViewById(R.id.et_pnloger_name)).setText("Logger-1");
        ((EditText) scan.findViewById(R.id.et_pnloger_site)).setText("Roof");
        // Next on the scan page must set RESULT_OK and return the entered ESN as the devEsn extra.
        // The entered name is checked later, in the add page's new row.
        scan.findViewById(R.id.btn_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent entered = shadowOf(scan).getResultIntent();
        assertEquals("ESN1", entered.getStringExtra("devEsn"));

        // receiveResult is given the very intent that was started for result so that the add page
        // takes it as the answer to its request. The new logger lands at index 2, after the two
        // existing rows.
        shadowOf(add).receiveResult(scanIntent, Activity.RESULT_OK, entered);
        assertEquals(3, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_dev_name);
        assertEquals("Logger-1", name.getText().toString());

        // Next on the add page is a plain start, so it is read with nextStarted.
        add.findViewById(R.id.btn_next).performClick();
        Intent ok = nextStarted();
        assertEquals(CreateStationOkActivity.class.getName(), ok.getComponent().getClassName());
        CreateStationOkActivity done = open(CreateStationOkActivity.class, ok);
        done.findViewById(R.id.btn_return_homepage).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackNamesDevicesAndStation() throws Exception {
        // DevInfo is filled by its own parseJson from an object whose dev member carries the id
        // and busiName.
        DevInfo dev = new DevInfo();
        dev.parseJson(new JSONObject("{\"dev\":{\"id\":12,\"busiName\":\"Logger-1\"}}"));
        ArrayList<DevInfo> devs = new ArrayList<>();
        devs.add(dev);
        // Gson builds the station bean from only an id and a name; the name Sunny is what the
        // message shows.
        PowerStationListBean.PowerStationBean station =
                new Gson().fromJson("{\"id\":\"10\",\"name\":\"Sunny\"}", PowerStationListBean.PowerStationBean.class);
        // The device list and station go in under the keys checkedNewDevice and
        // checkedpPowerStationBean, spelled as they stand.
        Intent intent = new Intent().putExtra("checkedNewDevice", devs).putExtra("checkedpPowerStationBean", station);
        AddDeviceFeedbackActivity feedback = open(AddDeviceFeedbackActivity.class, intent);
        TextView msg = feedback.findViewById(R.id.tvMsg);
        // The message joins the device name and the station name: "Logger-1 added to power station
        // Sunny".
        assertEquals("Logger-1 added to power station Sunny", msg.getText().toString());
    }

    @Test
    public void sendsRegistrationCodeBySms() throws Exception {
        // The station code NE01 is passed as the stationCode extra and must appear in the SMS
        // text.
        InputPhoneNumberActivity input = open(InputPhoneNumberActivity.class, new Intent().putExtra("stationCode", "NE01"));
        ((EditText) input.findViewById(R.id.phone_keys)).setText("13800000000");
        input.findViewById(R.id.btn_send).performClick();
        // The Robolectric SmsManager shadow records the last text message, so its destination and
        // text can be checked without sending anything.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000000", sms.getDestinationAddress());
        assertTrue(sms.getText().contains("NE01"));
        // After sending, the page finishes itself.
        assertTrue(input.isFinishing());
    }
}
