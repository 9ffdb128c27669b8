/*
 * Drives the cleaning-advice screens under Robolectric against a BackendStub server that answers
 * each request path with canned JSON and records the requests it receives. Each test registers its
 * answers before building an activity, because setup() runs the lifecycle and the screen starts
 * loading at once. Replies arrive asynchronously, so tests poll with idleUntil, waitForText or
 * waitForRequests, then check the recorded request bodies and the views. setUp gives every test
 * its own server and a logged-in user, and tearDown stops that server.
 */
package com.galtevel.icleanpower.maintaince.cleaning;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.CleanSearchActivity;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.EffectEvaluationActivity;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.ParameterConfigurationActivity;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.PowerCurveActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a cleaning-advice row opens: search, parameters and cost, effect and
 * records, power and dust-rate curves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CleaningScreensTest {

    /**
     * Created in setUp for each test. answer registers a reply for a path, and lastRequest reads
     * what a screen sent to that path.
     */
    private BackendStub server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.loggedIn("");
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is always stopped.
        server.stop();
    }

    /**
     * Polls until the view shows exactly this text. Asserting straight after setup() would race
     * the asynchronous reply; for example, waitForText(cost, "1200") returns once lastCost's
     * totalCost is in the field.
     */
    private static void waitForText(final TextView view, final String text) throws Exception {
        TestApp.idleUntil(() -> text.equals(view.getText().toString()));
    }

    @Test
    public void searchKeepsTheNameAndTellsTheList() throws Exception {
        // Resets the stored search text, so the last assertion passes only if the search itself
        // stored "Plant A".
        LocalData.getInstance().setSearchList("");
        CleanSearchActivity search = Robolectric.buildActivity(CleanSearchActivity.class).setup().get();
        EditText name = search.findViewById(R.id.station_name_search);
        name.setText("Plant A");
        // The keyboard's search action submits the name; no button is pressed.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Index 0 is the first broadcast the shadow application recorded, so the search must be
        // the only broadcast sent in this test.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("cleaningAdvicefragment.search.flag", sent.getAction());
        assertEquals("Plant A", sent.getStringExtra("stationName"));
        assertEquals("Plant A", LocalData.getInstance().getSearchList());
        assertTrue(search.isFinishing());
    }

    /**
     * setting.list is a JSON array encoded inside a string, which is why the escaping is doubled;
     * lastCost.list is a real array. The parameters have ids 31, 32 and 33 with values 5, 7 and 9,
     * and id 32's value 7 is expected in parameter3.
     */
    private static final String CONFIG = "{\"setting\":{\"list\":\"["
            + "{\\\"id\\\":31,\\\"interBeforeKey\\\":\\\"Msg.partials.main.io.clear.param.scode[0]\\\",\\\"value\\\":\\\"5\\\"},"
            + "{\\\"id\\\":32,\\\"interBeforeKey\\\":\\\"Msg.partials.main.io.clear.param.scode[1]\\\",\\\"value\\\":\\\"7\\\"},"
            + "{\\\"id\\\":33,\\\"interBeforeKey\\\":\\\"Msg.partials.main.io.clear.param.scode[2]\\\",\\\"value\\\":\\\"9\\\"}]\"},"
            + "\"lastCost\":{\"list\":[{\"totalCost\":\"1200\",\"nowTime\":1700000000000}]}}";

    @Test
    public void parametersAndCostAreLoadedAndSaved() throws Exception {
        // Both replies are registered before the build because setup() starts the load. The save
        // reply is a bare JSON null.
        server.answer("/cleanAdvice/getSettingAndLastCost", CONFIG);
        server.answer("/cleanAdvice/saveSettingAndCost", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParameterConfigurationActivity.class)
                .putExtra("keyId", "S1").putExtra("stationName", "Plant A").putExtra("cleanTime", "2023/11/14");
        final ParameterConfigurationActivity screen = Robolectric.buildActivity(ParameterConfigurationActivity.class, intent).setup().get();
        EditText cost = screen.findViewById(R.id.clean_cost);
        waitForText(cost, "1200");
        assertEquals("S1", new JSONObject(server.lastRequest("/cleanAdvice/getSettingAndLastCost").body()).getString("keyId"));
        assertEquals("7", ((TextView) screen.findViewById(R.id.parameter3)).getText().toString());

        screen.findViewById(R.id.tv_right).performClick();
        cost.setText("1500");
        ((EditText) screen.findViewById(R.id.parameter1)).setText("6");
        // waitForRequests blocks until one save request has reached the server.
        screen.findViewById(R.id.btn_save).performClick();
        waitForRequests(server, "/cleanAdvice/saveSettingAndCost", 1);
        JSONObject saved = new JSONObject(server.lastRequest("/cleanAdvice/saveSettingAndCost").body());
        assertEquals("1500", saved.getString("cost"));
        assertEquals("S1", saved.getString("stationCode"));
        // clearTime is not the cleanTime extra; it is lastCost's nowTime, sent back as a string.
        assertEquals("1700000000000", saved.getString("clearTime"));
        JSONArray setting = saved.getJSONArray("setting");
        // The saved order follows the fields, not the ids. Entry 0 is id 31 with the edited "6",
        // entry 1 is id 33 and entry 2 is id 32, which matches parameter3 having shown id 32's
        // value.
        assertEquals(31, setting.getJSONObject(0).getInt("id"));
        assertEquals("6", setting.getJSONObject(0).getString("value"));
        assertEquals(33, setting.getJSONObject(1).getInt("id"));
        assertEquals(32, setting.getJSONObject(2).getInt("id"));
        TestApp.idleUntil(() -> screen.isFinishing());
    }

    @Test
    public void refusedSaveKeepsTheScreenOpen() throws Exception {
        // Only the load is answered. The save path has no registered reply, and after that save
        // the screen must stay open.
        server.answer("/cleanAdvice/getSettingAndLastCost", CONFIG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParameterConfigurationActivity.class).putExtra("keyId", "S1");
        ParameterConfigurationActivity screen = Robolectric.buildActivity(ParameterConfigurationActivity.class, intent).setup().get();
        waitForText((TextView) screen.findViewById(R.id.clean_cost), "1200");
        screen.findViewById(R.id.tv_submit).performClick();
        waitForRequests(server, "/cleanAdvice/saveSettingAndCost", 1);
        // The sleep and the main-looper idle let the save's reply be handled first. Without them,
        // assertFalse could pass only because the callback had not run yet.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void parametersShowWithoutAnEarlierCleaning() throws Exception {
        // An empty lastCost.list means no earlier cleaning. The cost field then shows "-", while
        // the parameters still come from setting.
        server.answer("/cleanAdvice/getSettingAndLastCost",
                CONFIG.replace("[{\"totalCost\":\"1200\",\"nowTime\":1700000000000}]", "[]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParameterConfigurationActivity.class).putExtra("keyId", "S1");
        ParameterConfigurationActivity screen = Robolectric.buildActivity(ParameterConfigurationActivity.class, intent).setup().get();
        waitForText((TextView) screen.findViewById(R.id.clean_cost), "-");
        assertEquals("7", ((TextView) screen.findViewById(R.id.parameter3)).getText().toString());
    }

    @Test
    public void effectShowsThePlantCostsAndItsCleanings() throws Exception {
        // The summary has clearTimes 3. The single record R9 has beforeAsh 8.5 and clearWay
        // "Manual".
        server.answer("/cleanAdvice/getLastCost", "{\"total\":1,\"list\":[{\"sId\":\"S1\",\"sName\":\"Plant A\","
                + "\"capacity\":500,\"totalCost\":1200,\"clearTimes\":3}]}");
        server.answer("/cleanAdvice/getClearRecord", "{\"total\":1,\"list\":[{\"id\":\"R9\",\"sId\":\"S1\","
                + "\"clearBeginTime\":1700000000000,\"clearEndTime\":1700090000000,\"clearCost\":400,"
                + "\"clearWay\":\"Manual\",\"beforeAsh\":8.5,\"afterAsh\":1.5}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectEvaluationActivity.class)
                .putExtra("stationCode", "S1").putExtra("stationName", "Plant A");
        final EffectEvaluationActivity screen = Robolectric.buildActivity(EffectEvaluationActivity.class, intent).setup().get();
        waitForRequests(server, "/cleanAdvice/getClearRecord", 1);
        waitForRequests(server, "/cleanAdvice/getLastCost", 1);
        assertEquals("Plant A", new JSONObject(server.lastRequest("/cleanAdvice/getLastCost").body()).getString("stationName"));
        JSONObject records = new JSONObject(server.lastRequest("/cleanAdvice/getClearRecord").body());
        assertEquals("S1", records.getString("stationCode"));
        assertEquals("1", records.getString("page"));

        final RecyclerView list = screen.findViewById(R.id.effect_evaluation);
        // Nothing lays the RecyclerView out on its own here, so each poll measures and lays it out
        // to create its children. The summary row comes first, showing "3" followed by the times
        // string, and the record row comes second.
        TestApp.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            return list.getChildCount() == 2
                    && "3".concat(screen.getString(R.string.times)).equals(
                    ((TextView) list.getChildAt(0).findViewById(R.id.tvClearTimes)).getText().toString());
        });
        View record = list.getChildAt(1);
        // beforeAsh 8.5 is shown with a percent sign, and "Manual" is shown as the localized
        // manual_cleaning text rather than as the raw value.
        assertEquals("8.5%", ((TextView) record.findViewById(R.id.clean_before)).getText().toString());
        assertEquals(screen.getString(R.string.manual_cleaning), ((TextView) record.findViewById(R.id.clean_way)).getText().toString());
        // show_detail starts PowerCurveActivity with the record's id and its station code as
        // extras.
        record.findViewById(R.id.show_detail).performClick();
        Intent curves = shadowOf(screen).getNextStartedActivity();
        assertEquals(PowerCurveActivity.class.getName(), curves.getComponent().getClassName());
        assertEquals("R9", curves.getStringExtra("recordId"));
        assertEquals("S1", curves.getStringExtra("stationCode"));
    }

    @Test
    public void curvesShowPowerAndDustRateOfTheCleaning() throws Exception {
        // One day of power data: two x labels, each with a normalizing and a realpower series. It
        // is reused for all three days, with the after day's labels moved from 11-13 to 11-15.
        String day = "{\"x\":[\"2023-11-13 10:00\",\"2023-11-13 11:00\"],\"normalizing\":[1.0,2.0],\"realpower\":[0.9,1.8]}";
        server.answer("/cleanAdvice/getPowerChart", "{\"NewBestDatumSpot\":" + day + ",\"BeforeJudgmentDay\":" + day
                + ",\"AfterJudgmentDay\":" + day.replace("11-13", "11-15") + "}");
        server.answer("/cleanAdvice/getAshRateChart", "{\"x\":[\"2023-11-13\",\"2023-11-14\",\"2023-11-15\"],\"y\":[8.5,9.0,1.5]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerCurveActivity.class)
                .putExtra("stationCode", "S1").putExtra("recordId", "R9");
        final PowerCurveActivity screen = Robolectric.buildActivity(PowerCurveActivity.class, intent).setup().get();
        final LineChart power = screen.findViewById(R.id.power_chart);
        final LineChart ash = screen.findViewById(R.id.ash_rate_chart);
        TestApp.idleUntil(() -> power.getData() != null && ash.getData() != null);
        JSONObject body = new JSONObject(server.lastRequest("/cleanAdvice/getPowerChart").body());
        // The power request carries timeZone "8" and the recordId extra.
        assertEquals("8", body.getString("timeZone"));
        assertEquals("R9", body.getString("recordId"));
        assertEquals("S1", new JSONObject(server.lastRequest("/cleanAdvice/getAshRateChart").body()).getString("stationCode"));
        // Six data sets match three days with two series each. The dust-rate chart has one entry
        // for each of its three x labels.
        assertEquals(6, power.getData().getDataSetCount());
        assertEquals(3, ash.getData().getDataSetByIndex(0).getEntryCount());
        // The label is after_clean_ followed by the month-day taken from AfterJudgmentDay's
        // labels.
        assertEquals(screen.getString(R.string.after_clean_) + "11-15",
                ((TextView) screen.findViewById(R.id.after_clean)).getText().toString());
    }
}
