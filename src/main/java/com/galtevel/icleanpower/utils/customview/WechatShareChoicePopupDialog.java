/*
 * Builds a dialog that slides up from the bottom and offers the share choices (WeChat friend,
 * WeChat Moments, cancel), using a shared layout. The constructor sets up the window first: bottom
 * gravity, full screen width, an animation and dismiss-on-outside-touch. It then wires all three
 * buttons to the one listener the caller supplies, which must tell them apart by view id.
 */
package com.galtevel.icleanpower.utils.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

/**
 * 从底部弹出的微信分享的弹窗工具类
 */
public class WechatShareChoicePopupDialog extends Dialog {

    private View view;
    private TextView btnFriend, btnMoments, btnCancel;             //微信好友、微信朋友圈、取消

    public WechatShareChoicePopupDialog(Activity context, View.OnClickListener onClickListener) {
        super(context, R.style.AlertDialogStyle);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is read only to get the screen width for the window's layout params.
        Display display = windowManager.getDefaultDisplay();
        view = context.getLayoutInflater().inflate(
                R.layout.wechat_share_popup_window, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The attributes are changed on a copy and written back with setAttributes, so the width
        // takes effect; the width is in pixels.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.choice_dialog_style_down_up_animation);     // 添加动画

        // Each view is cast to TextView, so these ids must be TextViews or subclasses; the
        // popup-window variant casts the same ids to Button, which also satisfies this.
        btnFriend = (TextView) view.findViewById(R.id.bt_wechat_friend);
        btnFriend.setOnClickListener(onClickListener);
        btnMoments = (TextView) view.findViewById(R.id.bt_wechat_moments);
        btnMoments.setOnClickListener(onClickListener);
        btnCancel = (TextView) view.findViewById(R.id.bt_pop_cancel);
        btnCancel.setOnClickListener(onClickListener);
    }

}
