/*
 * Full-screen, focusable popup listing four flaw levels and a cancel button, built entirely in the
 * constructor. All four level views share the one listener passed in, so that listener must use
 * the clicked view's id to know which level was chosen. The listener is also responsible for
 * dismissing the window afterwards, because only cancel dismisses it here. The
 * flaw_level_select_popup_window layout must contain tv_level1 to tv_level4 and bt_pop_cancel,
 * since each lookup is used right away to set a listener.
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

public class SelectFlawLevelPopupWindow extends PopupWindow{
    private View popupView;
    private TextView tvFlawLevel1;
    private TextView tvFlawLevel2;
    private TextView tvFlawLevel3;
    private TextView tvFlawLevel4;
    private Button cancel;
    public SelectFlawLevelPopupWindow(Activity context,
                                   View.OnClickListener clickListener) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.flaw_level_select_popup_window, null);
        tvFlawLevel1= (TextView) popupView.findViewById(R.id.tv_level1);
        tvFlawLevel2 = (TextView) popupView.findViewById(R.id.tv_level2);
        tvFlawLevel3= (TextView) popupView.findViewById(R.id.tv_level3);
        tvFlawLevel4 = (TextView) popupView.findViewById(R.id.tv_level4);

        // One listener serves all four levels; it receives the tapped TextView as its argument.
        tvFlawLevel1.setOnClickListener(clickListener);
        tvFlawLevel2.setOnClickListener(clickListener);
        tvFlawLevel3.setOnClickListener(clickListener);
        tvFlawLevel4.setOnClickListener(clickListener);
        cancel = (Button) popupView.findViewById(R.id.bt_pop_cancel);
        cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without reporting any level to the listener.
                SelectFlawLevelPopupWindow.this.dismiss();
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
        // Uses the same enter and exit animation style as the accessories popup.
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

    }
    // 显示popupWindow
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }
}
