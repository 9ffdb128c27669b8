/*
 * Walks the pay-centre order flow from the waiting-for-payment entry, through the order list, to
 * the device list of an order. All three endpoints are answered up front, because each screen
 * sends its request as it opens. The test checks the body each request carried, deletes the first
 * order, and then opens the devices of the order that remains.
 */
package com.galtevel.icleanpower.paycenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.view.personal.paycenter.OrderDevListActivity;
import com.galtevel.icleanpower.view.personal.paycenter.OrderMessageActivity;
import com.galtevel.icleanpower.view.personal.paycenter.PayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders waiting for payment, deleting one, and the devices of another. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class OrdersTest extends PayTestBase {

    @Test
    public void listsDeletesAndShowsDevices() throws Exception {
        // Both orders have orderStatus 1, the status the list asks for below.
        server.answer("/instruApp/pageOrder", "{\"total\":2,\"list\":["
                + "{\"orderNo\":\"NO-1\",\"orderStatus\":1,\"useType\":\"VirFlow\",\"orderAmount\":\"54\"},"
                + "{\"orderNo\":\"NO-2\",\"orderStatus\":1,\"useType\":\"VirDeposit\",\"orderAmount\":\"20\"}]}");
        server.answer("/instruApp/delOrder", "null");
        // productParams is JSON held inside a JSON string, with each field a one-element array.
        // The device screen shows "Logger 7" and the deposit age "3" from it.
        server.answer("/instruApp/pageOrderProduct", "{\"total\":1,\"list\":[{\"productType\":\"VirDeposit\",\"productParams\":"
                + "\"{\\\"esn\\\":[\\\"ESN-7\\\"],\\\"devName\\\":[\\\"Logger 7\\\"],\\\"stationName\\\":[\\\"Plant B\\\"],"
                + "\\\"contractNumber\\\":[\\\"C7\\\"],\\\"surplusDepositAge\\\":[\\\"3\\\"],"
                + "\\\"depositEffectiveTime\\\":[\\\"1700000000000\\\"],\\\"depositUnivalent\\\":[\\\"12\\\"]}\"}]}");

        PayCenterActivity pay = open(PayCenterActivity.class, new Intent());
        pay.findViewById(R.id.tv_wait_pay).performClick();
        final OrderMessageActivity orders = startedActivity(OrderMessageActivity.class);
        String query = body("/instruApp/pageOrder");
        // The orderStatus goes out as the string "1" but userId as the number 1. The contains
        // checks match these exact forms.
        assertTrue(query, query.contains("\"orderStatus\":\"1\"") && query.contains("\"userId\":1")
                && query.contains("\"sort\":\"desc\""));
        waitForText(orders, "NO-2");
        final RecyclerView rows = (RecyclerView) orders.findViewById(R.id.order_message);
        // With no item animator, the deleted row leaves without animation, so child 0 is the next
        // order right after removal.
        rows.setItemAnimator(null);
        // Child 0 is NO-1, the first order in the answer.
        rows.getChildAt(0).findViewById(R.id.tv_del_order).performClick();
        assertEquals("{\"orderNos\":[\"NO-1\"]}", body("/instruApp/delOrder"));
        TestApp.idleUntil(() -> findText(orders.getWindow().getDecorView(), "NO-1") == null);

        // After the delete, child 0 is NO-2, which is why the device request must carry NO-2.
        rows.getChildAt(0).findViewById(R.id.tv_device).performClick();
        OrderDevListActivity devices = startedActivity(OrderDevListActivity.class);
        assertTrue(body("/instruApp/pageOrderProduct").contains("\"orderNo\":\"NO-2\""));
        waitForText(devices, "Logger 7");
        // This text combines the surplusDepositAge "3" from productParams.
        waitForText(devices, "3天(续费前)");
    }
}
