package com.galtevel.icleanpower.maintaince.alarm;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.main.EntranceActivity;
import com.galtevel.icleanpower.view.maintaince.main.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older maintenance entrance (M47): its plant status list and the quick filter history.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceFilterTest extends MaintainTabTestBase {

    @Test
    public void entranceShowsItsStationsAndTheQuickFilterHistory() throws Exception {
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        idle();
        assertNotNull(waitForExactText(activity, "成都天府0号站"));

        activity.findViewById(R.id.quick_filter).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView history = (ListView) popup.getContentView().findViewById(R.id.history_list);
        assertEquals(5, history.getAdapter().getCount());
        assertEquals("tes00", ((HistoryItem) history.getAdapter().getItem(0)).name);
    }
}
