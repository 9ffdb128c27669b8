/*
 * Robolectric tests cover the cleaning-advice list. In most tests, CleaningAdviceFragment is
 * hosted alone in a plain FragmentActivity rather than in the tab. The tests check what the
 * fragment asks cleanAdvice/get for and what its rows show. They also check how a filter choice, a
 * search broadcast, or a plant ticked in the station tree opened from the Maintain tab leads to a
 * new request. The last test opens a plant's weather forecast and reads the days drawn from
 * getWeather. Each test logs the user in with no rights and answers cleanAdvice/get with the one
 * plant in ADVICE.
 */
package com.galtevel.icleanpower.maintaince.cleaning;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.maintaince.alarm.MaintainTabTestBase;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.CleanChooseStationActivity;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.CleanSearchActivity;
import com.galtevel.icleanpower.view.maintaince.main.CleaningAdviceFragment;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;

/**
 * Maintain tab, cleaning advice (rb_vip): the list per plant and its filter menu, the search
 * broadcast and the plant tree and a plant's weather forecast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CleaningAdviceTest extends MaintainTabTestBase {

    /**
     * One plant, S1, with an ash value of 12.5 and hasAsh set to true. Its latlon value is what
     * the weather request must send.
     */
    static final String ADVICE = "{\"total\":1,\"list\":[{\"sId\":\"S1\",\"sName\":\"Plant A\",\"capacity\":\"500\","
            + "\"ash\":12.5,\"hasAsh\":true,\"weatherRisk\":\"\",\"dispersionRatio\":\"1\",\"powerStatus\":\"1\","
            + "\"clearBeginTime\":1700000000000,\"latlon\":\"113.9,22.5\"}]}";

    @Before
    public void setUp() {
        // In JUnit 4 the base class's @Before runs first, so the backend is already started when
        // the login happens.
        TestApp.loggedIn("");
    }

    private FragmentActivity host(CleaningAdviceFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * RecyclerView creates its rows only during layout. Each attempt therefore measures the list
     * and lays it out in a 1000 by 2000 area, until at least one row exists.
     */
    private static RecyclerView.ViewHolder firstRow(final RecyclerView list) throws Exception {
        TestApp.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });
        return list.getChildViewHolder(list.getChildAt(0));
    }

    @Test
    public void listShowsTheAdviceOfEachPlantAndTheFilterAsksAgain() throws Exception {
        server.answer("/cleanAdvice/get", ADVICE);
        CleaningAdviceFragment fragment = CleaningAdviceFragment.newInstance();
        host(fragment);
        RecyclerView.ViewHolder row = firstRow(fragment.getView().findViewById(R.id.cleaning_suggest));
        JSONObject body = new JSONObject(server.lastRequest("/cleanAdvice/get").body());
        // The first request asks for page "1" of 10 rows with condition "0".
        assertEquals("1", body.getString("page"));
        assertEquals("10", body.getString("pageSize"));
        assertEquals("0", body.getString("condition"));
        assertEquals("Plant A", ((TextView) row.itemView.findViewById(R.id.station_name)).getText().toString());
        // The ash value is shown as a percentage, "12.5%".
        assertEquals("12.5%", ((TextView) row.itemView.findViewById(R.id.station_ash)).getText().toString());
        assertEquals(fragment.getString(R.string.suggest_clean),
                ((TextView) row.itemView.findViewById(R.id.clean_advice)).getText().toString());
        assertEquals(fragment.getString(R.string.normal),
                ((TextView) row.itemView.findViewById(R.id.baseline_status)).getText().toString());

        // A new filter choice asks again, sending the chosen value as the condition.
        fragment.filterData("2");
        waitForRequests(server, "/cleanAdvice/get", 2);
        assertEquals("2", new JSONObject(server.lastRequest("/cleanAdvice/get").body()).getString("condition"));
    }

    @Test
    public void searchBroadcastAsksForThatPlant() throws Exception {
        server.answer("/cleanAdvice/get", ADVICE);
        CleaningAdviceFragment fragment = CleaningAdviceFragment.newInstance();
        FragmentActivity activity = host(fragment);
        // Waiting for the first request ensures that the next request counted comes from the
        // broadcast.
        waitForRequests(server, "/cleanAdvice/get", 1);
        // The broadcast's stationName extra is sent as the search name, and the search starts
        // again from page "1".
        activity.sendBroadcast(new Intent(CleaningAdviceFragment.SEARCH_FLAG).putExtra("stationName", "Plant A"));
        waitForRequests(server, "/cleanAdvice/get", 2);
        JSONObject body = new JSONObject(server.lastRequest("/cleanAdvice/get").body());
        assertEquals("Plant A", body.getString("stationName"));
        assertEquals("1", body.getString("page"));
    }

    @Test
    public void aPlantTickedInTheTreeIsSearched() throws Exception {
        server.answer("/cleanAdvice/get", ADVICE);
        server.answer("/domain/queryUserDomainStaRes", "[{\"id\":\"NE=1\",\"pid\":\"0\",\"name\":\"Plant A\",\"model\":\"STATION\",\"sort\":\"1\"}]");
        // LocalData's clean-advice flag is set before the tab opens, and the test then waits for
        // the tab's first advice request.
        LocalData.getInstance().setCleanAdvice(true);
        MonitorActivityNew tab = openMaintainTab("");
        waitForRequests(server, "/cleanAdvice/get", 1);
        tab.findViewById(R.id.clean_icon_search).performClick();
        // The search icon opens CleanSearchActivity, and its station_tree view opens the plant
        // tree.
        startedActivity(CleanSearchActivity.class).findViewById(R.id.station_tree).performClick();
        CleanChooseStationActivity tree = startedActivity(CleanChooseStationActivity.class);
        // The tree has one STATION node from queryUserDomainStaRes. Ticking its checkbox and
        // pressing button2 sends that plant's name as the next search.
        firstRow(tree.findViewById(R.id.rv)).itemView.findViewById(R.id.id_treenode_checkbox).performClick();
        tree.findViewById(R.id.button2).performClick();
        waitForRequests(server, "/cleanAdvice/get", 2);
        assertEquals("Plant A", new JSONObject(server.lastRequest("/cleanAdvice/get").body()).getString("stationName"));
    }

    @Test
    public void weatherShowsTheForecastOfThePlant() throws Exception {
        server.answer("/cleanAdvice/get", ADVICE);
        server.answer("/station/getWeather", "{\"results\":[{\"location\":{\"name\":\"Shenzhen\"},\"daily\":["
                + "{\"date\":\"2024-05-01\",\"text_day\":\"Sunny\",\"text_night\":\"Cloudy\",\"high\":\"30\",\"low\":\"22\","
                + "\"wind_direction\":\"E\",\"wind_scale\":\"2\"},"
                + "{\"date\":\"2024-05-02\",\"text_day\":\"Rain\",\"text_night\":\"Rain\",\"high\":\"27\",\"low\":\"21\","
                + "\"wind_direction\":\"S\",\"wind_scale\":\"3\"}]}]}");
        CleaningAdviceFragment fragment = CleaningAdviceFragment.newInstance();
        final FragmentActivity activity = host(fragment);
        // Clicking the first plant's weather_forecast view requests the forecast for that plant.
        firstRow(fragment.getView().findViewById(R.id.cleaning_suggest)).itemView.findViewById(R.id.weather_forecast).performClick();
        waitForRequests(server, "/station/getWeather", 1);
        JSONObject body = new JSONObject(server.lastRequest("/station/getWeather").body());
        // The request sends the plant's latlon string unchanged as longitudeLatitude, and isDaily
        // as "true".
        assertEquals("113.9,22.5", body.getString("longitudeLatitude"));
        assertEquals("true", body.getString("isDaily"));
        // The one-slot array lets the lambda store the list it finds.
        final RecyclerView[] days = new RecyclerView[1];
        // Each attempt looks up weather_content in the host activity and lays it out. It stops
        // once there are two rows, one for each daily entry in the answer.
        TestApp.idleUntil(() -> {
            days[0] = activity.findViewById(R.id.weather_content);
            if (days[0] == null) {
                return false;
            }
            days[0].measure(0, 0);
            days[0].layout(0, 0, 1000, 2000);
            return days[0].getChildCount() == 2;
        });
        // The second day's text_day and text_night are both "Rain", so this check reads the second
        // day's row.
        TextView weather = days[0].getChildAt(1).findViewById(R.id.normal_weather);
        assertEquals("Rain", weather.getText().toString());
    }
}
