/*
 * Checks the mobile O&M tab of the Maintain screen: the header counts, the three-page pager, the
 * map with plant and worker markers, the patrol object and task lists, and a plant's patrol
 * history. Each test registers JSON replies per path, opens the Maintain tab with RIGHTS and then
 * the mobile tab, and reaches a page's fragment through page. Checks cover both what the views
 * show and, via body(), what each request sent.
 */
package com.galtevel.icleanpower.maintaince.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.defect.WorkerDefaultMarkerCluster;
import com.galtevel.icleanpower.view.homepage.station.DefaultMarkerCluster;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;
import com.galtevel.icleanpower.view.maintaince.patrol.AMapFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolMgrFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolTaskDetailActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.PlantPatrolHistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Maintain → 移动运维: the sub-tab and its counts, the O&M map, patrol objects and
 * tasks and a plant's patrol history.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileTabTest extends MobileTestBase {

    /**
     * Returns the first child fragment of the mobile tab that is an instance of type. If none is
     * attached it fails with an AssertionError naming the page, instead of returning null.
     */
    private <T extends Fragment> T page(PatrolFragment patrol, Class<T> type) {
        for (Fragment fragment : patrol.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theSubTabShowsTheRunningProcessCountsAndItsThreePages() throws Exception {
        // OnSiteIns 2 feeds text1 and defectElimination 3 feeds text2.
        server.answer("/workflow/countRunningProcess", "{\"defectElimination\":3,\"OnSiteIns\":2}");
        MonitorActivityNew activity = openMaintainTab(RIGHTS);
        waitForRequests(server, "/workflow/countRunningProcess", 1);
        // The wait comes before the mobile tab is opened, so the counts are already requested when
        // the Maintain tab opens, sent with userId "1".
        assertEquals("1", body("/workflow/countRunningProcess").getString("userId"));
        PatrolFragment patrol = openMobileTab(activity);
        String items = activity.getString(R.string.items);
        // Expected text is built as label, full-width colon, count, then the items suffix. For
        // example: in_patrol_inspection + "：2" + items.
        assertEquals(activity.getString(R.string.in_patrol_inspection) + "：2" + items,
                ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        assertEquals(activity.getString(R.string.in_elimination) + "：3" + items,
                ((TextView) activity.findViewById(R.id.text2)).getText().toString());
        ViewPager pager = (ViewPager) patrol.getView().findViewById(R.id.vp_mobile);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the defect-removal page, the one that DefectTest's openDefectList switches
        // to.
        assertEquals(activity.getString(R.string.management_of_defect_removal), pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void theMapShowsPlantsAndWorkersAndWhatTheyHoldWhenTapped() throws Exception {
        // The plant and the worker sit at different coordinates, and the test waits for two
        // separate markers.
        server.answer("/station/list", "{\"total\":1,\"list\":[{\"stationCode\":\"NE=1\",\"stationName\":\"Plant A\","
                + "\"latitude\":30.5,\"longitude\":104.1}]}");
        server.answer("/oMMap/listUserDomainOmInfo", "{\"stationList\":[],\"stationHealthState\":{},"
                + "\"userList\":[{\"userid\":7,\"userName\":\"Wang\",\"latitude\":31.5,\"longitude\":106.1}]}");
        server.answer("/workflow/listTodoTask", "{\"total\":1,\"list\":[{\"procName\":\"Fix inverter\",\"procKey\":\"defect\"}]}");
        server.answer("/oMMap/listoMMapStation", "{\"stationName\":\"Plant A\",\"onSiteIns\":4,\"defectElimination\":1}");
        MonitorActivityNew activity = openMaintainTab(RIGHTS);
        final AMapFragment map = page(openMobileTab(activity), AMapFragment.class);
        final AMap aMap = ((MapView) map.getView().findViewById(R.id.patrol_map)).getMap();
        idleUntil("two markers", () -> aMap.getMapScreenMarkers().size() == 2);
        Marker station = null;
        Marker worker = null;
        for (Marker marker : aMap.getMapScreenMarkers()) {
            // A marker's kind is told by the class of the object attached to it, not by its
            // position.
            if (marker.getObject() instanceof DefaultMarkerCluster) {
                station = marker;
            } else if (marker.getObject() instanceof WorkerDefaultMarkerCluster) {
                worker = marker;
            }
        }
        assertNotNull(station);
        assertNotNull(worker);

        // Calls the fragment's click handler directly instead of tapping the map.
        map.onMarkerClick(worker);
        waitForRequests(server, "/workflow/listTodoTask", 1);
        // The to-do request sends the worker's userid 7 as the string "7".
        assertEquals("7", body("/workflow/listTodoTask").getString("userId"));
        waitForExactText(activity, "Fix inverter");
        assertEquals("Wang", ((TextView) map.getView().findViewById(R.id.tv_map_info_title)).getText().toString());

        map.onMarkerClick(station);
        waitForRequests(server, "/oMMap/listoMMapStation", 1);
        assertEquals("NE=1", body("/oMMap/listoMMapStation").getString("sId"));
        // 4 comes from onSiteIns in the plant reply, shown after the patrol label and the
        // full-width colon.
        waitForExactText(activity, activity.getString(R.string.in_patrol_inspection) + "：4");
    }

    @Test
    public void patrolObjectsAndTasksOpenTheHistoryAndTheInspection() throws Exception {
        server.answer("/inspect/listInspectObject", "{\"pageNo\":1,\"pageCount\":1,\"list\":[{\"sId\":\"NE=1\","
                + "\"sName\":\"Plant A\",\"objName\":\"Plant A\",\"inspectStatus\":1,\"inspectCount\":3,"
                + "\"lastInspectDay\":2,\"lastInspectPerson\":\"Li\",\"lastInspectTime\":1700000000000,\"lastInspectResult\":1}]}");
        server.answer("/inspect/listInspectTask", "{\"list\":[{\"inspectId\":\"T1\",\"inspectName\":\"May patrol\","
                + "\"sName\":\"Plant A\",\"procState\":\"excuteInspect\",\"currentAssignee\":\"1\",\"currentTaskId\":\"K1\"}]}");
        server.answer("/inspect/listInspectHistory", "{\"list\":[{\"inspectId\":\"T0\",\"inspectName\":\"April patrol\","
                + "\"procState\":\"finished\",\"currentAssignee\":\"2\"}]}");
        MonitorActivityNew activity = openMaintainTab(RIGHTS);
        PatrolMgrFragment mgr = page(openMobileTab(activity), PatrolMgrFragment.class);
        final ListView objs = (ListView) mgr.getView().findViewById(R.id.lv_patrol_obj);
        final ListView tasks = (ListView) mgr.getView().findViewById(R.id.lv_patrol_task);
        idleUntil("both lists", () -> objs.getAdapter() != null && tasks.getAdapter() != null);
        // The object row text is objName, two spaces, the patrol label followed by inspectCount 3,
        // two spaces, then lastInspectPerson.
        assertEquals("Plant A  " + activity.getString(R.string.patrol) + "3  Li", objs.getAdapter().getItem(0));
        // The task list asks for page "1".
        assertEquals("1", body("/inspect/listInspectTask").getString("page"));

        // No view is passed, only position 0.
        tasks.performItemClick(null, 0, 0);
        android.content.Intent inspection = nextStarted();
        assertEquals(PatrolTaskDetailActivity.class.getName(), inspection.getComponent().getClassName());
        assertEquals("T1", inspection.getStringExtra("inspectId"));
        // Both the task id and its current task id reach the inspection screen.
        assertEquals("K1", inspection.getStringExtra("currentTaskId"));

        objs.performItemClick(null, 0, 0);
        // startedActivity gives the history screen opened by the object click.
        final PlantPatrolHistActivity history = startedActivity(PlantPatrolHistActivity.class);
        waitForRequests(server, "/inspect/listInspectHistory", 1);
        assertEquals("NE=1", body("/inspect/listInspectHistory").getString("sId"));
        final ListView rows = (ListView) history.findViewById(R.id.lv_patrol_hist);
        idleUntil("history", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The reply's sName and objName are both "Plant A", so this check doesn't tell which one
        // feeds the title.
        assertEquals("Plant A", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        rows.performItemClick(null, 0, 0);
        // A history row opens that past inspection by its id.
        assertEquals("T0", nextStarted().getStringExtra("inspectId"));
    }
}
