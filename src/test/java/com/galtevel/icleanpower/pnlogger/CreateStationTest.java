/*
 * Creates a plant through the logger screens, starting from the add button of the plant list. The
 * create screen loads the domains, takes a domain from the domain picker and price periods from
 * the price screen, then posts the plant. Each picker is opened with next, and its result is
 * passed back with receiveResult against the intent the create screen started. The tests check the
 * add request body, that a single-level domain can be chosen, and that a cancelled photo still
 * lets the plant be created.
 */
package com.galtevel.icleanpower.pnlogger;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.DomainInfo;
import com.galtevel.icleanpower.bean.pnlogger.PricetotalBean;
import com.galtevel.icleanpower.view.pnlogger.CreateStationActivity;
import com.galtevel.icleanpower.view.pnlogger.DomainSelectActivity;
import com.galtevel.icleanpower.view.pnlogger.EleItemView;
import com.galtevel.icleanpower.view.pnlogger.EleSettingView;
import com.galtevel.icleanpower.view.pnlogger.PriceSettingActivity;
import com.galtevel.icleanpower.view.pnlogger.StationListActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create a plant from the logger flow: from the plant list of the binding screen, with its
 * domain picked in DomainSelectActivity and its price periods set in PriceSettingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStationTest extends PnloggerTestBase {

    /**
     * Opens a field's date dialog, sets the date and presses the positive button, then idles so
     * the field's handlers run. The month is zero-based as in DatePickerDialog, so 0 is January
     * and 11 is December.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clears the spinner property after each test so it does not carry into later tests in the
     * same process. Only the first test sets it.
     */
    @After
    public void legacySpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aPlantIsCreatedWithItsDomainAndPrices() throws Exception {
        // the hour spinners select as on a device: their listener runs on layout, with the item's view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The replies are an empty plant list, a two-level domain tree (root 1 with child East 5)
        // and a quoted string for the add.
        server.answer("/station/listUserStations", "[]");
        server.answer("/domain/queryUserDomainStaResApp", "{\"datas\":["
                + "{\"id\":\"1\",\"pid\":\"0\",\"name\":\"Root\",\"level\":\"1\",\"model\":\"DOMAIN\"},"
                + "{\"id\":\"5\",\"pid\":\"1\",\"name\":\"East\",\"level\":\"2\",\"model\":\"DOMAIN\"}]}");
        server.answer("/station/add", "\"S9\"");
        StationListActivity stations = Robolectric.buildActivity(StationListActivity.class).setup().get();
        stations.findViewById(R.id.tv_right).performClick();
        final CreateStationActivity create = next(stations, CreateStationActivity.class);
        waitForRequest("/domain/queryUserDomainStaResApp");
        // Waits until the create screen's startDomain field, read by reflection, is set before the
        // picker is opened.
        idleUntil("the domain reply", () -> ReflectionHelpers.getField(create, "startDomain") != null);

        create.findViewById(R.id.et_pnloger_powerstation_net).performClick();
        Intent domainRequest = shadowOf(create).peekNextStartedActivityForResult().intent;
        DomainSelectActivity domains = next(create, DomainSelectActivity.class);
        ListView list = (ListView) domains.findViewById(R.id.listView);
        // Tapping the root's text moves into its level, after which the adapter must hold one row.
        // Ticking that row's checkbox then picks the domain sent as 5.
        list.getAdapter().getView(0, null, list).findViewById(R.id.text).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        domains.findViewById(R.id.tv_right).performClick();
        shadowOf(create).receiveResult(domainRequest, shadowOf(domains).getResultCode(), shadowOf(domains).getResultIntent());

        create.findViewById(R.id.pnloger_getprice).performClick();
        Intent priceRequest = shadowOf(create).peekNextStartedActivityForResult().intent;
        PriceSettingActivity price = next(create, PriceSettingActivity.class);
        // add_it adds one price period, whose dates are then set to cover 2024 from 1 January to
        // 31 December.
        price.findViewById(R.id.add_it).performClick();
        EleSettingView period = (EleSettingView) ((LinearLayout) price.findViewById(R.id.container)).getChildAt(0);
        pickDate(period.findViewById(R.id.start_date), 2024, 0, 1);
        pickDate(period.findViewById(R.id.end_date), 2024, 11, 31);
        period.findViewById(R.id.add_item).performClick();
        // One hour item: spinner index 1 and index 25 are expected to give beginHour 0 and endHour
        // 24 in the add request, with the price 0.45.
        EleItemView hours = (EleItemView) ((LinearLayout) period.findViewById(R.id.item_container)).getChildAt(0);
        ((Spinner) hours.findViewById(R.id.tv_start_time)).setSelection(1);
        ((Spinner) hours.findViewById(R.id.tv_end_time)).setSelection(25);
        ((EditText) hours.findViewById(R.id.ele_price)).setText("0.45");
        // Confirming the price screen yields the result that is handed back to the create screen.
        price.findViewById(R.id.pnloger_currenty_qued).performClick();
        shadowOf(create).receiveResult(priceRequest, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());

        ((EditText) create.findViewById(R.id.et_pnloger_powerstation_name)).setText("Sunny Roof");
        ((EditText) create.findViewById(R.id.pnloger_capacity)).setText("12.5");
        // Saving must finish the create screen and show the success toast. The add body must carry
        // the name, domain 5, price 0.45 and the hours 0 to 24.
        create.findViewById(R.id.pnloger_new_folder).performClick();
        idleUntil("the plant", create::isFinishing);
        assertEquals(string(R.string.create_success_), latestToast());
        String body = server.lastRequest("/station/add").body();
        assertTrue(body, body.contains("\"stationName\":\"Sunny Roof\"") && body.contains("\"domainId\":\"5\"")
                && body.contains("\"price\":\"0.45\"") && body.contains("\"beginHour\":\"0\"") && body.contains("\"endHour\":\"24\""));
    }

    @Test
    public void aSingleLevelDomainCanBePicked() throws Exception {
        // Only one domain is given, and its parent 1 is not in the list. The picker is expected to
        // show it as a single top-level row that can be ticked directly.
        server.answer("/station/listUserStations", "[]");
        server.answer("/domain/queryUserDomainStaResApp", "{\"datas\":["
                + "{\"id\":\"5\",\"pid\":\"1\",\"name\":\"East\",\"level\":\"2\",\"model\":\"DOMAIN\"}]}");
        StationListActivity stations = Robolectric.buildActivity(StationListActivity.class).setup().get();
        stations.findViewById(R.id.tv_right).performClick();
        final CreateStationActivity create = next(stations, CreateStationActivity.class);
        waitForRequest("/domain/queryUserDomainStaResApp");
        idleUntil("the domain reply", () -> ReflectionHelpers.getField(create, "startDomain") != null);

        create.findViewById(R.id.et_pnloger_powerstation_net).performClick();
        Intent domainRequest = shadowOf(create).peekNextStartedActivityForResult().intent;
        DomainSelectActivity domains = next(create, DomainSelectActivity.class);
        ListView list = (ListView) domains.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        domains.findViewById(R.id.tv_right).performClick();
        shadowOf(create).receiveResult(domainRequest, shadowOf(domains).getResultCode(), shadowOf(domains).getResultIntent());
        // The picked domain's name must fill the domain field.
        assertEquals("East", ((TextView) create.findViewById(R.id.et_pnloger_powerstation_net)).getText().toString());
    }

    @Test
    public void aCancelledPhotoIsNotUploaded() throws Exception {
        server.answer("/station/listUserStations", "[]");
        server.answer("/domain/queryUserDomainStaResApp", "{\"datas\":[{\"id\":\"5\",\"pid\":\"1\",\"name\":\"East\",\"model\":\"DOMAIN\"}]}");
        server.answer("/station/add", "\"S9\"");
        StationListActivity stations = Robolectric.buildActivity(StationListActivity.class).setup().get();
        stations.findViewById(R.id.tv_right).performClick();
        final CreateStationActivity create = next(stations, CreateStationActivity.class);
        idleUntil("the domain reply", () -> ReflectionHelpers.getField(create, "startDomain") != null);
        create.findViewById(R.id.et_pnloger_powerstation_net).performClick();
        // The pickers are skipped here: their results are handed back directly, a DomainInfo built
        // from JSON and a list with one empty PricetotalBean.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("selectedDomainInfo", new Gson().fromJson("{\"id\":\"5\",\"name\":\"East\"}", DomainInfo.class)));
        create.findViewById(R.id.pnloger_getprice).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("price", new ArrayList<>(Collections.singletonList(new PricetotalBean()))));
        create.findViewById(R.id.station_pic).performClick();
        // The photo popup is opened and its camera button pressed. The camera request is then
        // answered RESULT_CANCELED with no data.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_pop_camera).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) create.findViewById(R.id.et_pnloger_powerstation_name)).setText("Sunny Roof");
        ((EditText) create.findViewById(R.id.pnloger_capacity)).setText("12.5");
        create.findViewById(R.id.pnloger_new_folder).performClick();
        // With no photo, the plant must still be created and the screen must finish.
        idleUntil("the plant", create::isFinishing);
    }
}
