/*
 * Tests the station's price tab (rb_4) against canned replies. openPrices loads WHOLE_YEAR from
 * /station/getGridPrice, checks the query's domainId, waits until et_price shows 0.5, then enters
 * edit mode. Saving through the sure button posts the periods to /station/updatePrice and a
 * defaultPrice-type update to /station/update. The tests cover an edited price, a confirmed but
 * unchanged start date, the use-default checkbox surviving a tab switch, and a day that does not
 * cover 24 hours being refused.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.galtevel.icleanpower.TestApp.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A station's own electricity prices, shown, edited and saved; a day not covering 24 hours is refused. */
public class PriceSettingTest extends StationTestBase {

    /** 2001-01-01 to 2001-12-31 (UTC), 0:00 to 24:00 at 0.5. */
    static final String WHOLE_YEAR = "[{\"price\":{\"beginDate\":978307200000,\"endDate\":1009756800000},"
            + "\"priceItem\":[{\"beginHour\":0,\"endHour\":24,\"price\":0.5}]}]";

    private ChangeStationInfoActivity openPrices() throws Exception {
        server.answer("/station/getGridPrice", WHOLE_YEAR);
        ChangeStationInfoActivity activity = openStation();
        activity.findViewById(R.id.rb_4).performClick();
        // The test waits for a query that names NE01 and then checks that domainId 3 was sent with
        // it as a string.
        TestApp.idleUntil(() -> server.lastRequest("/station/getGridPrice") != null
                && server.lastRequest("/station/getGridPrice").body().contains("NE01"));
        JSONObject query = new JSONObject(server.lastRequest("/station/getGridPrice").body());
        assertEquals("3", query.getString("domainId"));
        // et_price showing 0.5 means the loaded reply has been applied.
        TestApp.idleUntil(() -> "0.5".equals(price(activity).getText().toString()));
        activity.findViewById(R.id.tv_right).performClick();
        return activity;
    }

    private static EditText price(ChangeStationInfoActivity activity) {
        return activity.findViewById(R.id.et_price);
    }

    @Test
    public void savesEditedPrice() throws Exception {
        server.answer("/station/updatePrice", "null");
        server.answer("/station/update", "null");
        ChangeStationInfoActivity activity = openPrices();
        price(activity).setText("0.65");
        activity.findViewById(R.id.btn_save).performClick();
        pressDialogButton(string(R.string.sure));
        JSONObject saved = new JSONObject(body("/station/updatePrice"));
        assertEquals("NE01", saved.getString("stationCode"));
        JSONObject period = saved.getJSONArray("priceTotal").getJSONObject(0);
        assertEquals("0.65", period.getJSONArray("items").getJSONObject(0).getString("price"));
        // endHour 24 from the loaded period is sent back unchanged.
        assertEquals("24", period.getJSONArray("items").getJSONObject(0).getString("endHour"));
        assertEquals("3", period.getJSONObject("price").getString("domainId"));
        JSONObject useOwn = new JSONObject(body("/station/update"));
        // Saving prices also posts an update of type defaultPrice; with the station's own prices,
        // useDefaultPrice is 1.
        assertEquals("defaultPrice", useOwn.getString("type"));
        assertEquals("1", useOwn.getJSONObject("station").getString("useDefaultPrice"));
    }

    @Test
    public void confirmingAnUnchangedDateKeepsIt() throws Exception {
        server.answer("/station/updatePrice", "null");
        server.answer("/station/update", "null");
        ChangeStationInfoActivity activity = openPrices();
        activity.findViewById(R.id.tv_start_date).performClick();
        View dateDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The start-date dialog is confirmed through tv_setting without picking a different day.
        dateDialog.findViewById(R.id.tv_setting).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        pressDialogButton(string(R.string.sure));
        Calendar jan1 = Calendar.getInstance();
        // clear() zeroes every field, so jan1 is midnight on 2001-01-01 in the default time zone,
        // and the sent beginDate must equal it.
        jan1.clear();
        jan1.set(2001, Calendar.JANUARY, 1);
        JSONObject period = new JSONObject(body("/station/updatePrice")).getJSONArray("priceTotal").getJSONObject(0);
        assertEquals(jan1.getTimeInMillis(), period.getJSONObject("price").getLong("beginDate"));
    }

    @Test
    public void savedDefaultPriceStaysChosen() throws Exception {
        server.answer("/station/updatePrice", "null");
        server.answer("/station/update", "null");
        ChangeStationInfoActivity activity = openPrices();
        CheckBox useDefault = activity.findViewById(R.id.cb_moren_price);
        // Checking the box selects the default price, so the update sends useDefaultPrice 0.
        useDefault.performClick();
        activity.findViewById(R.id.btn_save).performClick();
        pressDialogButton(string(R.string.sure));
        assertEquals("0", new JSONObject(body("/station/update")).getJSONObject("station").getString("useDefaultPrice"));
        // The tab switch happens inside the wait, so it repeats until the reloaded price tab shows
        // the box checked.
        TestApp.idleUntil(() -> {
            activity.findViewById(R.id.rb_1).performClick();
            activity.findViewById(R.id.rb_4).performClick();
            return useDefault.isChecked();
        });
    }

    @Test
    public void dayNotCoveringTwentyFourHoursIsRefused() throws Exception {
        ChangeStationInfoActivity activity = openPrices();
        LinearLayout times = activity.findViewById(R.id.llyt_time_container);
        ((android.widget.Spinner) times.getChildAt(0).findViewById(R.id.sp_end_time)).setSelection(13);
        activity.findViewById(R.id.btn_save).performClick();
        TestApp.idleUntil(() -> true);
        // The refusal shows check_time_range and sends no price update.
        assertEquals(string(R.string.check_time_range), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/station/updatePrice"));
    }
}
