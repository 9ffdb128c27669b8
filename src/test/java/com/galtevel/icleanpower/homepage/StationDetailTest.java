/*
 * Drives the station detail screen against a stub backend. setUp gives the stub replies for the
 * station info, weather and social contribution calls, and a test that wants another reply
 * replaces it before building the activity. Each test passes its station in a Bundle under the
 * extra "b" and idles until the fields it checks are filled. It then compares the shown text with
 * the numbers in the replies, and the request bodies the stub recorded with the station passed in.
 */
package com.galtevel.icleanpower.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.homepage.station.StationDetailActivity;
import com.galtevel.icleanpower.view.homepage.station.StationHeadPhotoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendStub;

/**
 * A station's detail shows its information, weather and social
 * contribution, and its picture leads to the picture screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Server and login state are set before any activity is built, because the activity sends
        // its requests while it starts.
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
        // The station has both coordinates, so the screen also asks for weather. A curMonth of
        // 25000 is what tv_cur_month later shows as "2.50…".
        stub.answer("/station/info", "{\"data\":{\"stationName\":\"Alpha\",\"plantAddr\":\"Road 1\",\"latitude\":30.5,"
                + "\"longitude\":104.25,\"installCap\":500,\"pic\":\"\",\"safeRunningDays\":\"365\"},"
                + "\"dataNum\":{\"curDay\":800,\"curMonth\":25000,\"curYear\":300000}}");
        // Three forecast days are given, so the first test can wait on tv_weather3 as a sign that
        // the whole forecast was drawn.
        stub.answer("/station/getWeather", "{\"weather\":[{\"now\":{\"temperature\":\"21\"},\"future\":["
                + "{\"date\":\"2024-05-01\",\"day\":\"Wed\",\"high\":\"25\",\"low\":\"15\",\"text\":\"Sunny\",\"wind\":\"N 3\"},"
                + "{\"date\":\"2024-05-02\",\"day\":\"Thu\",\"high\":\"24\",\"low\":\"14\",\"text\":\"Cloudy\",\"wind\":\"E 2\"},"
                + "{\"date\":\"2024-05-03\",\"day\":\"Fri\",\"high\":\"20\",\"low\":\"12\",\"text\":\"Rain\",\"wind\":\"S 4\"}]}]}");
        // A CO2 of 3.25 is expected back as "3.250t", with three decimals and a tonne suffix.
        stub.answer("/station/socialContribution", "{\"SocialContribution\":{\"coal\":1.5,\"CO2\":3.25,\"forest\":12}}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Reads a view's current text. A view not yet filled gives an empty string, which the idle
     * conditions treat as not loaded.
     */
    private static String text(StationDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStationItsWeatherAndContribution() throws Exception {
        Bundle b = new Bundle();
        b.putString("stationCode", "S1");
        b.putString("title", "Alpha");
        // setup() runs create, start and resume, so the requests go out here. The screen finds its
        // station only in a Bundle under the key "b".
        final StationDetailActivity activity = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("b", b)).setup().get();
        // The three fields come from three separate replies, so waiting on just one would let the
        // others still be empty.
        TestApp.idleUntil(() -> !text(activity, R.id.tv_weather3).isEmpty() && !text(activity, R.id.tv_co2).isEmpty()
                && !text(activity, R.id.tv_station_name).isEmpty());

        assertEquals("Alpha", text(activity, R.id.tv_title));
        assertEquals("Road 1", text(activity, R.id.tv_station_address));
        // An installCap of 500 is shown with two decimals and kW. StationListTest shows 1500 as
        // 1.50MW.
        assertEquals("500.00kW", text(activity, R.id.tv_install_capacity));
        // Only the first four characters are compared, so whatever unit follows "2.50" for 25000
        // is left unchecked.
        assertEquals("2.50", text(activity, R.id.tv_cur_month).substring(0, 4));
        assertEquals("Sunny", text(activity, R.id.tv_weather1));
        // Shows low~high from the first forecast entry: 15 and 25 give "15~25℃".
        assertEquals("15~25℃", text(activity, R.id.tv_wendu1));
        assertEquals("2024/05/03", text(activity, R.id.tv_rq3));
        assertEquals("3.250t", text(activity, R.id.tv_co2));
        assertEquals("S1", new JSONObject(stub.lastRequest("/station/info").body()).getString("stationCode"));
        // The weather request sends latitude then longitude, joined by a colon: 30.5 and 104.25
        // give "30.5:104.25".
        assertEquals("30.5:104.25", new JSONObject(stub.lastRequest("/station/getWeather").body()).getString("longitudeLatitude"));
        // With no isMain in the Bundle, the back control stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_left).getVisibility());

        // The picture opens the screen that changes it, for this station.
        activity.findViewById(R.id.iv_station_photo).performClick();
        // This pops the intent the click recorded. The photo screen gets the station code as a
        // plain extra, not inside a Bundle.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationHeadPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", next.getStringExtra("stationCode"));
    }

    @Test
    public void aOneDayForecastStillShowsTheStation() throws Exception {
        stub.answer("/station/getWeather", "{\"weather\":[{\"now\":{\"temperature\":\"21\"},\"future\":["
                + "{\"date\":\"2024-05-01\",\"day\":\"Wed\",\"high\":\"25\",\"low\":\"15\",\"text\":\"Sunny\",\"wind\":\"N 3\"}]}]}");
        Bundle b = new Bundle();
        b.putString("stationCode", "S1");
        b.putString("title", "Alpha");
        final StationDetailActivity activity = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("b", b)).setup().get();
        // The one-day forecast is awaited at the server and then given a short pause to be
        // handled. tv_weather3 is left out of the idle condition because only one day exists.
        TestApp.waitForRequests(stub, "/station/getWeather", 1);
        Thread.sleep(300);
        TestApp.idleUntil(() -> !text(activity, R.id.tv_co2).isEmpty() && !text(activity, R.id.tv_station_name).isEmpty());

        assertEquals("Road 1", text(activity, R.id.tv_station_address));
        // The contribution still shows, so a short forecast does not stop the rest of the screen
        // from filling.
        assertEquals("3.250t", text(activity, R.id.tv_co2));
    }

    @Test
    public void asHomeTabItHasNoBackAndAStationWithoutPlaceAsksNoWeather() throws Exception {
        // There is no latitude or longitude and dataNum is empty, so no weather request should
        // follow.
        stub.answer("/station/info", "{\"data\":{\"stationName\":\"Beta\"},\"dataNum\":{}}");
        Bundle b = new Bundle();
        b.putString("stationCode", "S2");
        // isMain marks the screen as a home tab, which hides the back control checked below.
        b.putBoolean("isMain", true);
        final StationDetailActivity activity = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("b", b)).setup().get();
        // Waits until the stub has recorded two info requests before reading the name.
        TestApp.waitForRequests(stub, "/station/info", 2);
        TestApp.idleUntil(() -> "Beta".equals(text(activity, R.id.tv_station_name)));

        assertEquals(View.GONE, activity.findViewById(R.id.tv_left).getVisibility());
        // lastRequest gives null for a path never requested, which shows that the weather call was
        // skipped.
        assertTrue(stub.lastRequest("/station/getWeather") == null);
    }
}
