/*
 * Builds the picture-source panel in code: a full-screen dimmed FrameLayout holds a bottom-aligned
 * column of three buttons made by createButton, and the popup is sized to fill its window so the
 * dimmed area can catch taps.
 */
package com.galtevel.icleanpower.utils.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;

/**
 * Panel that slides up from the bottom to choose where a picture comes from: camera
 * (R.id.bt_pop_camera), album (R.id.bt_pop_album) or cancel (R.id.bt_pop_cancel). Each button's
 * click goes to the listener given to the constructor, which tells them apart by id and dismisses
 * the panel. A tap on the dimmed area above closes it.
 */
public class PersonPagePopupWindow extends PopupWindow {

    public PersonPagePopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFF2F2F2);
        // Clickable so that taps on the panel itself, such as on the gaps between buttons, stop
        // here and do not reach the root's dismiss listener.
        panel.setClickable(true);
        panel.addView(createButton(context, R.id.bt_pop_camera, "拍照", onClickListener));
        panel.addView(createButton(context, R.id.bt_pop_album, "从相册选择", onClickListener));
        Button cancel = createButton(context, R.id.bt_pop_cancel, context.getString(R.string.cancel), onClickListener);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = Utils.dp2Px(context, 8);
        panel.addView(cancel);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        // Both sizes fill the window, so the dimmed root covers the popup's whole area and taps
        // above the panel reach its dismiss listener.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input and the back key can close it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * Makes one full-width button, 50 dp high, with the given id and text, and wires it to the
     * listener passed to the constructor.
     */
    private static Button createButton(Activity context, int id, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dp2Px(context, 50));
        // A 1 px gap under each button lets the panel's background show through as a divider line.
        params.bottomMargin = 1;
        button.setLayoutParams(params);
        return button;
    }
}
