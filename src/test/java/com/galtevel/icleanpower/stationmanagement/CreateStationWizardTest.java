/*
 * Walks the only-create-station wizard through its three steps: base info, one price period, then
 * other info. Each btn_next moves on one step, and the last one sends /station/add. fillSteps does
 * the walking and is shared by the success and refusal tests. The rotation test stops after the
 * first step, recreates the activity and counts the visible children of flyt_content. Dates are
 * given as millisecond values in view tags instead of through the pickers.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.stationmanagement.CreateStationWithOnlyCreateStationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "only create station" wizard: base info, prices, other info, then /station/add. */
public class CreateStationWizardTest extends StationTestBase {

    /**
     * Returns right after the last next click, without waiting for a reply. Callers read the
     * request with body and then wait for the outcome.
     */
    private CreateStationWithOnlyCreateStationActivity fillSteps() throws Exception {
        CreateStationWithOnlyCreateStationActivity wizard =
                open(CreateStationWithOnlyCreateStationActivity.class, new Intent());
        // The step views are waited for before any field is filled.
        TestApp.idleUntil(() -> wizard.findViewById(R.id.et_station_name) != null);
        ((EditText) wizard.findViewById(R.id.et_station_name)).setText("Hill");
        ((EditText) wizard.findViewById(R.id.et_plan_capacity)).setText("80");
        // the date picker writes the chosen day into the tag
        wizard.findViewById(R.id.tv_grid_time).setTag(1546300800000L);
        wizard.findViewById(R.id.btn_next).performClick();
        // The price step is known to be showing once llyt_date_container is shown.
        TestApp.idleUntil(() -> wizard.findViewById(R.id.llyt_date_container).isShown());

        View date = wizard.findViewById(R.id.llyt_time_container);
        // These begin and end values are the same as the dates in PriceSettingTest.WHOLE_YEAR.
        wizard.findViewById(R.id.tv_start_date).setTag(978307200000L);
        wizard.findViewById(R.id.tv_end_date).setTag(1009756800000L);
        ((Spinner) date.findViewById(R.id.sp_start_time)).setSelection(1);
        ((Spinner) date.findViewById(R.id.sp_end_time)).setSelection(25);
        ((EditText) date.findViewById(R.id.et_price)).setText("0.4");
        wizard.findViewById(R.id.btn_next).performClick();
        TestApp.idleUntil(() -> wizard.findViewById(R.id.et_station_address).isShown());
        ((EditText) wizard.findViewById(R.id.et_station_address)).setText("Hill Road");
        // The third next sends the station to /station/add.
        wizard.findViewById(R.id.btn_next).performClick();
        return wizard;
    }

    @Test
    public void createsStation() throws Exception {
        server.answer("/station/add", "null");
        CreateStationWithOnlyCreateStationActivity wizard = fillSteps();
        JSONObject sent = new JSONObject(body("/station/add"));
        JSONObject station = sent.getJSONObject("station");
        assertEquals("Hill", station.getString("stationName"));
        assertEquals("80", station.getString("capacity"));
        // gridTime is sent as the tag's millisecond value, as a string.
        assertEquals("1546300800000", station.getString("gridTime"));
        // combinedType 3 and timeZone 8 are not entered by the test but are still expected in the
        // request.
        assertEquals("3", station.getString("combinedType"));
        assertEquals("Hill Road", station.getString("stationAddress"));
        assertEquals("8", station.getString("timeZone"));
        // pricetotal holds the single period, with currency 1 and an item price of 0.4.
        JSONObject period = sent.getJSONArray("pricetotal").getJSONObject(0);
        assertEquals("1", period.getJSONObject("price").getString("currency"));
        assertEquals("0.4", period.getJSONArray("items").getJSONObject(0).getString("price"));
        // On success the wizard finishes and shows the create_station_success toast.
        TestApp.idleUntil(wizard::isFinishing);
        assertEquals(string(R.string.create_station_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationShowsOneStep() throws Exception {
        ActivityController<CreateStationWithOnlyCreateStationActivity> controller =
                Robolectric.buildActivity(CreateStationWithOnlyCreateStationActivity.class, new Intent()).setup();
        ((EditText) controller.get().findViewById(R.id.et_station_name)).setText("Hill");
        ((EditText) controller.get().findViewById(R.id.et_plan_capacity)).setText("80");
        controller.get().findViewById(R.id.tv_grid_time).setTag(1546300800000L);
        controller.get().findViewById(R.id.btn_next).performClick();
        TestApp.idleUntil(() -> controller.get().findViewById(R.id.llyt_date_container).isShown());
        // recreate rebuilds the activity as a configuration change would. Afterwards exactly one
        // step in flyt_content may be visible, not the restored step on top of the first.
        controller.recreate();
        TestApp.idleUntil(() -> true);
        ViewGroup content = controller.get().findViewById(R.id.flyt_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void refusedNameIsExplained() throws Exception {
        // The raw reply is a full envelope with success false and failCode 601.
        server.answerRaw("/station/add", "{\"success\":false,\"failCode\":601,\"message\":\"\",\"data\":null}");
        CreateStationWithOnlyCreateStationActivity wizard = fillSteps();
        body("/station/add");
        // This failure must give the create_station_fail toast and a dialog holding
        // station_name_repeat, and the wizard must stay open.
        TestApp.idleUntil(() -> string(R.string.create_station_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(findExactText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                string(R.string.station_name_repeat)) != null);
        assertTrue(!wizard.isFinishing());
    }
}
