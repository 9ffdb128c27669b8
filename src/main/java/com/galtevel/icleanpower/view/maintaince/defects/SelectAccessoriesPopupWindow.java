/*
 * Full-screen, focusable popup offering yes and no choices plus a cancel button. Both choices
 * forward their clicks to the listener passed in, which can tell them apart by the clicked view's
 * id. Only cancel dismisses the window here, so the caller's listener has to dismiss it after a
 * choice if that is wanted.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

public class SelectAccessoriesPopupWindow extends PopupWindow{
    private View popupView;
    private TextView tvYes;
    private TextView tvNo;
    private Button cancel;
    public SelectAccessoriesPopupWindow(Activity context,
                                   View.OnClickListener clickListener) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.accessoriesselect_popup_window, null);
        tvYes= (TextView) popupView.findViewById(R.id.tv_yes);
        tvNo = (TextView) popupView.findViewById(R.id.tv_no);

        // Shared listener; these clicks do not close the popup themselves.
        tvYes.setOnClickListener(clickListener);
        tvNo.setOnClickListener(clickListener);
        cancel = (Button) popupView.findViewById(R.id.bt_pop_cancel);
        cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAccessoriesPopupWindow.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(popupView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Width and height of MATCH_PARENT make the window fill the area it is shown over. Being
        // focusable lets it take key input, such as back, ahead of the activity beneath.
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

    }
    // 显示popupWindow
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Delegates unchanged to PopupWindow; the caller chooses the parent, gravity and offsets.
        super.showAtLocation(parent, gravity, x, y);

    }
}
