package com.galtevel.icleanpower.view.CustomViews.pickerview.listener;

/**
 * Told when a picker closes, whether it was confirmed, cancelled or tapped away.
 */
public interface OnDismissListener {
    /**
     * @param o the picker that closed
     */
    void onDismiss(Object o);
}
