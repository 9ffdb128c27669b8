/*
 * Inflates the popup's rows once, in the constructor, and tags each row with its type code. Every
 * tap goes through the one onClick, which passes the row's text and tag to the listener set with
 * setOnSelectFinish. The caller shows the window under an anchor with show, and checks or closes
 * it with isShowing and dissmiss.
 */
package com.galtevel.icleanpower.view.personal;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.Constant;

/**
 * Drop-down under the title of the message list to choose the message type: all (-10), defect
 * (1), patrol (2), notice (3) or upgrade (4). The choice goes to OnSelectFinish.selectItem with
 * the row's text as the new title; the listener closes the window.
 */
public class MessageTypePopupWindow implements View.OnClickListener {

    public interface OnSelectFinish {
        void selectItem(String title, int type);
    }

    private PopupWindow popupWindow;
    private OnSelectFinish onSelectFinish;

    public MessageTypePopupWindow(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_message_type, null);
        bind(view, R.id.tv_type_all, Constant.InforMationType.ALL);
        bind(view, R.id.tv_type_defect, 1);
        bind(view, R.id.tv_type_patrol, 2);
        bind(view, R.id.tv_type_notice, 3);
        bind(view, R.id.tv_type_update, 4);
        // Focusable (the last argument is true), so a back press reaches the window and can close
        // it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for outside touches to dismiss the window; a fully transparent
        // ColorDrawable keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    private void bind(View root, int id, int type) {
        View item = root.findViewById(id);
        item.setTag(type);
        item.setOnClickListener(this);
    }

    public void setOnSelectFinish(OnSelectFinish onSelectFinish) {
        this.onSelectFinish = onSelectFinish;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (onSelectFinish != null) {
            // Without a listener a tap does nothing and the window stays open.
            onSelectFinish.selectItem(((TextView) v).getText().toString(), (Integer) v.getTag());
        }
    }
}
