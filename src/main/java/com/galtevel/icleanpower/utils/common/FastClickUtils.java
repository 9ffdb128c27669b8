package com.galtevel.icleanpower.utils.common;

/**
 * Guards against a second tap that follows the first too quickly.
 */
public class FastClickUtils {

    private static long lastClickTime;

    /**
     * @return true when the previous call was less than interval milliseconds ago; the time of
     * this call is kept for the next one
     */
    public static boolean isDoubleClick(int interval) {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastClickTime < interval;
        lastClickTime = now;
        return doubleClick;
    }
}
