/*
 * Shared setup for the station management tests: each test gets a fresh local backend, a logged-in
 * user and timezone 8, and /station/page answers one station. Helpers reach the list through
 * MyInfoActivity and the station screen through the list. They count and build rows of the
 * pull-to-refresh list without its header and footer views, and wait for request bodies.
 * Subclasses add their own answers to server before opening screens.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.stationmanagement.StationManagementListActivity;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.BackendStub;

import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;

/**
 * Backend stand-in with one station ("Sunny", NE01) in /station/page, a logged-in user, and the
 * way to it through the app: "My" tab → station management → the station's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public abstract class StationTestBase {

    /**
     * The one station every page returns; its stationCode NE01 and stationName Sunny are what the
     * tests look for on screen and in intents.
     */
    static final String STATION = "{\"id\":5,\"stationCode\":\"NE01\",\"stationName\":\"Sunny\",\"stationAddr\":\"Road 9\","
            + "\"capacity\":120.5,\"devoteDate\":1546300800000,\"stationLinkman\":\"Li\",\"linkmanPho\":\"13800000000\","
            + "\"latitude\":30.5,\"longitude\":104.1,\"timeZone\":8,\"domainId\":3,\"secDomainId\":2,\"useDefaultPrice\":1}";

    /**
     * Assigned before each test and stopped after it, so no answers carry over between tests.
     */
    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        TestApp.loggedIn("");
        // The same value as the timeZone field in STATION.
        LocalData.getInstance().setTimezone("8");
        // Every request gets the same page with total 1, whatever page or name it asks for.
        server.answer("/station/page", "{\"total\":1,\"list\":[" + STATION + "]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** "My" tab → station management, with the first page listed. */
    protected StationManagementListActivity openStationList() throws Exception {
        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_station_management).performClick();
        // Takes the activity that the click on the station management entry started.
        final StationManagementListActivity list = startedActivity(StationManagementListActivity.class);
        // Returns only once the first page has been rendered as one row.
        TestApp.idleUntil(() -> rowCount(list) == 1);
        return list;
    }

    /** The station list, then a tap on the station's row. */
    protected ChangeStationInfoActivity openStation() throws Exception {
        row(openStationList(), 0).performClick();
        ChangeStationInfoActivity activity = startedActivity(ChangeStationInfoActivity.class);
        TestApp.idleUntil(() -> true);
        return activity;
    }

    static int rowCount(Activity activity) {
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.station_listview)).getRefreshableView();
        // The adapter count includes header and footer views, so they are subtracted: 1 header + 1
        // station + 1 footer gives 1. With no adapter yet, the count is 0.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(Activity activity, int position) {
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.station_listview)).getRefreshableView();
        // The position is offset by the header count, so position 0 is the first station row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
    }

    /** Waits for a request to path and gives the body the server received. */
    protected String body(String path) throws Exception {
        // Callers need not wait themselves; the body returned is that of the latest request to the
        // path.
        TestApp.idleUntil(() -> server.lastRequest(path) != null);
        return server.lastRequest(path).body();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
