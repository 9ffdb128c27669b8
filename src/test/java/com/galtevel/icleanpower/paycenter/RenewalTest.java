/*
 * Drives a flow-renewal purchase end to end against the backend stub. The pay center opens the
 * device list, one device is chosen, the fee screen prices it, and paying creates an order that
 * opens the order screen. Each screen's request body is read back with body() and checked for the
 * fields the next step relies on. All replies are registered before the first screen opens,
 * because each screen asks the server as soon as it starts.
 */
package com.galtevel.icleanpower.paycenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.view.personal.paycenter.DeviceMessageActivity;
import com.galtevel.icleanpower.view.personal.paycenter.PayCenterActivity;
import com.galtevel.icleanpower.view.personal.paycenter.RenewalFeeActivity;
import com.galtevel.icleanpower.view.personal.paycenter.ShowOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choose a device for a flow renewal, see the price and create the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RenewalTest extends PayTestBase {

    @Test
    public void choosesDeviceAndCreatesOrder() throws Exception {
        // The single device row carries the ESN, name and station code that later appear in the
        // amount and order requests.
        server.answer("/instruApp/getAppCustomer", "{\"list\":[{\"devSn\":\"ESN-1\",\"devName\":\"Logger 1\","
                + "\"stationName\":\"Plant A\",\"stationCode\":\"S1\",\"surplusFlowAge\":\"10\",\"flowUnivalent\":\"30\"}],\"total\":1}");
        // Only orderAmount, 54, reaches an assertion, as the price shown on the fee screen.
        server.answer("/instruApp/getOrderAmount", "{\"orderAmount\":54,\"productAmount\":60}");
        server.answer("/instruApp/getAgio", "[{\"numberAgio\":1.0},{\"numberAgio\":0.9}]");
        server.answer("/instruApp/createOrder", "{\"orderNo\":\"NO-1\",\"orderStatus\":1,\"useType\":\"VirFlow\",\"useNo\":\"1\"}");

        PayCenterActivity pay = open(PayCenterActivity.class, new Intent());
        pay.findViewById(R.id.tv_flow_pay).performClick();
        final DeviceMessageActivity devices = startedActivity(DeviceMessageActivity.class);
        String list = body("/instruApp/getAppCustomer");
        // The device list is requested sorted by surplusFlowAge and starting at page "1", sent as
        // a string.
        assertTrue(list, list.contains("\"orderBy\":\"surplusFlowAge\"") && list.contains("\"page\":\"1\""));
        waitForText(devices, "Logger 1");
        RecyclerView rows = (RecyclerView) devices.findViewById(R.id.rl_device_list);
        // Clicking the checkbox in the first RecyclerView row selects ESN-1, and the counter text
        // then reports one chosen device.
        rows.getChildAt(0).findViewById(R.id.cb_choose).performClick();
        assertEquals("已选1个设备", ((TextView) devices.findViewById(R.id.tv_message)).getText().toString());
        devices.findViewById(R.id.tv_sure).performClick();

        final RenewalFeeActivity fee = startedActivity(RenewalFeeActivity.class);
        String amount = body("/instruApp/getOrderAmount");
        // The amount request names the VirFlow product and the chosen ESN, with renewYear "1".
        assertTrue(amount, amount.contains("\"productType\":\"VirFlow\"") && amount.contains("\"esn\":\"ESN-1\"")
                && amount.contains("\"renewYear\":\"1\""));
        // The 54 from the reply is shown after the currency sign with three decimals, so the
        // screen text is "¥ 54.000" rather than "54".
        waitForText(fee, "¥ 54.000");
        assertTrue(body("/instruApp/getAgio").contains("\"productType\":\"VirFlow\""));

        // Paying sends createOrder with user 1 from the shared login, plus the device name and
        // station code taken from the chosen row.
        fee.findViewById(R.id.text_pay).performClick();
        String order = body("/instruApp/createOrder");
        assertTrue(order, order.contains("\"userId\":1") && order.contains("\"devName\":\"Logger 1\"")
                && order.contains("\"stationCode\":\"S1\""));
        // The createOrder reply decides the next screen, so the test idles until a screen has been
        // started before taking its intent.
        TestApp.idleUntilStarted();
        Intent show = nextStarted();
        assertEquals(ShowOrderActivity.class.getName(), show.getComponent().getClassName());
        // The order screen receives the reply as a serialized OrderInfoBean under "orderBean", so
        // finding NO-1 there shows the reply was passed on.
        assertEquals("NO-1", ((OrderInfoBean) show.getSerializableExtra("orderBean")).getOrderNo());
    }
}
