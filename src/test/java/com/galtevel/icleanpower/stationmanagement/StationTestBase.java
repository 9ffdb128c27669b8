package com.galtevel.icleanpower.stationmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend stand-in with one station ("Sunny", NE01) in /station/page, a logged-in user, and the
 * way to it through the app: "My" tab → station management → the station's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public abstract class StationTestBase {

    static final String STATION = "{\"id\":5,\"stationCode\":\"NE01\",\"stationName\":\"Sunny\",\"stationAddr\":\"Road 9\","
            + "\"capacity\":120.5,\"devoteDate\":1546300800000,\"stationLinkman\":\"Li\",\"linkmanPho\":\"13800000000\","
            + "\"latitude\":30.5,\"longitude\":104.1,\"timeZone\":8,\"domainId\":3,\"secDomainId\":2,\"useDefaultPrice\":1}";

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.server();
        TestApp.loggedIn("");
        LocalData.getInstance().setTimezone("8");
        server.answer("/station/page", "{\"total\":1,\"list\":[" + STATION + "]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** "My" tab → station management, with the first page listed. */
    protected StationManagementListActivity openStationList() throws Exception {
        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_station_management).performClick();
        Intent started = nextStarted();
        assertEquals(StationManagementListActivity.class.getName(), started.getComponent().getClassName());
        final StationManagementListActivity list = open(StationManagementListActivity.class, started);
        TestApp.idleUntil(() -> rowCount(list) == 1);
        return list;
    }

    /** The station list, then a tap on the station's row. */
    protected ChangeStationInfoActivity openStation() throws Exception {
        row(openStationList(), 0).performClick();
        Intent started = nextStarted();
        assertEquals(ChangeStationInfoActivity.class.getName(), started.getComponent().getClassName());
        ChangeStationInfoActivity activity = open(ChangeStationInfoActivity.class, started);
        TestApp.idleUntil(() -> true);
        return activity;
    }

    static int rowCount(Activity activity) {
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.station_listview)).getRefreshableView();
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(Activity activity, int position) {
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.station_listview)).getRefreshableView();
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
    }

    /** Waits for a request to path and gives the body the server received. */
    protected String body(String path) throws Exception {
        TestApp.idleUntil(() -> server.lastRequest(path) != null);
        return server.lastRequest(path).body();
    }

    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button with this text in the dialog shown last. */
    protected static void pressDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
