/*
 * Drives the domain-tree picker with the tree served from /domain/queryUserDomainStaRes. It checks
 * the request body, expands the domain node, ticks the one station and confirms. The result
 * intent's station list must mark only the ticked station's id as checked.
 */
package com.galtevel.icleanpower.stationmanagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.bean.station.StationListBeanForPerson;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.stationmanagement.ResDomainSelectActivity;

import org.junit.Test;

import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Picking one station from the user's domain tree. */
public class ResDomainSelectTest extends StationTestBase {

    @Test
    public void picksStationFromTree() throws Exception {
        // Two nodes are served: a DOMAIN root with pid 0 and a STATION child of it. Only the root
        // is listed until it is expanded, so the adapter first counts 1.
        server.answer("/domain/queryUserDomainStaRes", "[{\"id\":\"1\",\"pid\":\"0\",\"name\":\"Area\",\"model\":\"DOMAIN\"},"
                + "{\"id\":\"10\",\"pid\":\"1\",\"name\":\"Sunny\",\"model\":\"STATION\"}]");
        // With onlyStation true, the domain row's checkbox is expected to be disabled, so only
        // stations can be ticked.
        Intent intent = new Intent().putExtra("stationList", new StationListBeanForPerson()).putExtra("onlyStation", true);
        ResDomainSelectActivity picker = open(ResDomainSelectActivity.class, intent);
        // This needs no wait of its own, because body() waits until the server has recorded the
        // request.
        assertEquals("{\"mdfUserId\":\"1\"}", body("/domain/queryUserDomainStaRes"));
        ListView list = picker.findViewById(R.id.defect_station_list);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        View domain = list.getAdapter().getView(0, null, list);
        assertFalse(domain.findViewById(R.id.id_treenode_checkbox).isEnabled());
        // Clicking the collapsed domain row expands it, which adds the station row at index 1.
        domain.performClick();
        assertEquals(2, list.getAdapter().getCount());
        CheckBox station = list.getAdapter().getView(1, null, list).findViewById(R.id.id_treenode_checkbox);
        assertEquals("Sunny", station.getText().toString());
        station.performClick();

        picker.findViewById(R.id.button2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        StationListBeanForPerson chosen = (StationListBeanForPerson) shadowOf(picker).getResultIntent()
                .getSerializableExtra("stationList");
        // Every returned bean is checked: id 10 must carry "true" and any other bean must have a
        // null check.
        for (StationBean bean : chosen.getStationBeans()) {
            assertEquals("10".equals(bean.getId()) ? "true" : null, bean.getCheck());
        }
    }
}
