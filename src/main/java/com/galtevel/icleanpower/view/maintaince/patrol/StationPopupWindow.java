/*
 * Shows a full-width popup, 350 dp tall, pinned to the bottom of the screen; its layout is
 * inflated once in the constructor. Callers register a finish listener, call show with any view in
 * the target window, and may check or close it. The finish button tells the listener and then
 * closes the popup.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;

public class StationPopupWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private Button finishButton;
    private OnFinishListener onFinishListener;

    public StationPopupWindow(Context context) {
        this.mContext = context;
        initPopupWindw();
    }

    private void initPopupWindw() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.station_popup_window_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2Px(mContext, 350.0F), true);
        mPopupWindow.setOutsideTouchable(false);
        // This turns focus off again after the constructor set it on, so the popup takes no key
        // input.
        mPopupWindow.setFocusable(false);

        finishButton = (Button) view.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishListener.onFinish();
                // The listener runs before the dismissal, so it still sees the popup as showing.
                dissmiss();
            }
        });
    }

    public void show(View view) {
        // The view only identifies the window; the popup sits on its bottom edge with no offset.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dissmiss() {
        // Checking isShowing lets repeated calls do nothing.
        if (mPopupWindow != null&&mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
