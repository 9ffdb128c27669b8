package com.galtevel.icleanpower.utils.pnlogger;

import com.galtevel.icleanpower.view.pnlogger.PntBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the data logger screens that are alive, so that the connection service and its broadcast
 * receiver can reach the one in front. PntBaseActivity adds itself when it is created or comes to
 * the front and removes itself when it is destroyed.
 */
public class ActivityController {

    private static final List<PntBaseActivity> activities = new ArrayList<>();

    /**
     * Puts the activity in front (moving it there when already held).
     */
    public static synchronized void addActivity(PntBaseActivity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized void removeActivity(PntBaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * @return the data logger screen in front, or null when none is alive
     */
    public static synchronized PntBaseActivity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
