package com.galtevel.icleanpower.utils.customview;

import android.app.Activity;
import android.view.View;

/**
 * Bottom panel to take a picture with the camera (R.id.bt_pop_camera) or pick one from the album
 * (R.id.bt_pop_album); R.id.bt_pop_cancel closes it. The same panel as PersonPagePopupWindow, used
 * by the defect and station forms.
 */
public class SelectPicPopupWindow extends PersonPagePopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context, onClickListener);
    }
}
