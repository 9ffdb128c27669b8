/*
 * Opens the pay centre from MyInfoActivity and checks the three requests it sends and what it
 * renders from their answers. The ESNs from getSmartEsn are passed on in the headInfo request. The
 * remaining periods fill the header, and countPayOrder fills the order counts. The test ends by
 * checking the intents that two entries start: the flow renewal device list and the order list.
 */
package com.galtevel.icleanpower.paycenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.personal.paycenter.DeviceMessageActivity;
import com.galtevel.icleanpower.view.personal.paycenter.DeviceMessageAdapter;
import com.galtevel.icleanpower.view.personal.paycenter.OrderMessageActivity;
import com.galtevel.icleanpower.view.personal.paycenter.PayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay centre, opened from the "My" tab, shows the service periods and order counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PayCenterTest extends PayTestBase {

    @Test
    public void showsPeriodsAndOrderCounts() throws Exception {
        // These ESNs must reappear as esnArr in the headInfo request checked below.
        server.answer("/customer/getSmartEsn", "[\"ESN-1\",\"ESN-2\"]");
        // The empty surplusDepositAge is expected to show as "-" on tv_lave_host, while the filled
        // values are shown with a suffix.
        server.answer("/instruApp/headInfo", "{\"surplusFlowAge\":\"30\",\"surplusDepositAge\":\"\",\"surplusWarrantyAge\":\"200\"}");
        // Keys are order-status codes and values are counts. Key "1" with value "2" is checked on
        // the waiting-for-payment number, and "4" with "5" on the completed number. The receipt
        // number is expected to be invisible.
        server.answer("/instruApp/countPayOrder", "{\"1\":\"2\",\"2\":\"1\",\"3\":\"\",\"4\":\"5\",\"-5\":\"1\"}");

        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_pay_center).performClick();
        PayCenterActivity pay = startedActivity(PayCenterActivity.class);

        // This endpoint receives userid as the string "1", and so does countPayOrder.
        assertTrue(body("/customer/getSmartEsn").contains("\"userid\":\"1\""));
        String head = body("/instruApp/headInfo");
        assertTrue(head, head.contains("\"esnArr\":[\"ESN-1\",\"ESN-2\"]"));
        // Waiting for the flow period first ensures the header answer was rendered before the
        // other header views are read directly.
        waitForText(pay, "30天");
        assertEquals("-", ((TextView) pay.findViewById(R.id.tv_lave_host)).getText().toString());
        assertEquals("200天", ((TextView) pay.findViewById(R.id.tv_lave_warranty)).getText().toString());
        String count = body("/instruApp/countPayOrder");
        assertTrue(count, count.contains("\"userid\":\"1\""));
        // The counts arrive through their own request, so the test idles until the completed
        // number shows 5 before it checks the rest.
        TestApp.idleUntil(() -> "5".equals(((TextView) pay.findViewById(R.id.tv_completed_number)).getText().toString()));
        assertEquals("2", ((TextView) pay.findViewById(R.id.tv_wait_pay_number)).getText().toString());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.tv_wait_receipt_number).getVisibility());

        // entries to the renewal and the orders
        pay.findViewById(R.id.tv_lave_flow).performClick();
        Intent devices = shadowOf(pay).getNextStartedActivity();
        assertEquals(DeviceMessageActivity.class.getName(), devices.getComponent().getClassName());
        // The flow entry opens the device list in flow mode, with the flag set to choose the first
        // device.
        assertEquals(DeviceMessageAdapter.FLOW_TYPE, devices.getIntExtra(DeviceMessageActivity.PAGE_TYPE, -1));
        assertTrue(devices.getBooleanExtra(DeviceMessageActivity.CHOOSE_FIRST, false));
        pay.findViewById(R.id.tv_cancelled).performClick();
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderMessageActivity.class.getName(), orders.getComponent().getClassName());
        // The cancelled entry opens the order list at select index 5. The -1 default makes a
        // missing extra fail.
        assertEquals(5, orders.getIntExtra(OrderMessageActivity.SELECT_INDEX, -1));
    }
}
