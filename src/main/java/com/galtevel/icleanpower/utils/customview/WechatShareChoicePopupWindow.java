/*
 * Shows the same three share choices as a PopupWindow instead of a dialog, inflating the same
 * layout. Each button's clicks go to the single listener given to the constructor. The popup fills
 * its parent in both dimensions and takes focus. The caller places it with showAtLocation, which
 * only forwards to PopupWindow.
 */
package com.galtevel.icleanpower.utils.customview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.R;

/**
 * 从底部弹出的微信分享的弹窗工具类
 */
public class WechatShareChoicePopupWindow extends PopupWindow {

    /**
     * This field is public, static and not final, so every instance shares it and any class can
     * reassign it.
     */
    public static int PERMISSIONS_REQUEST_CAMERA = 100;

    private Activity mActivity;
    private View popupView;
    private Button btnFriend, btnMoments, btnCancel;             //微信好友、微信朋友圈、取消

    public WechatShareChoicePopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        this.mActivity = context;

        //加载布局文件
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the root is null, the layout's root layout_ attributes are ignored; the popup's
        // size comes only from setWidth and setHeight below.
        popupView = inflater.inflate(R.layout.wechat_share_popup_window, null);
        setContentView(popupView);

        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置 PopupWindow 可获得焦点
        setFocusable(true);
        //设置 PopupWindow 的动画
        setAnimationStyle(R.style.mypopwindow_anim_style);

        // These casts need the three ids to be Buttons (or subclasses) in the layout, or a
        // ClassCastException is thrown.
        btnFriend = (Button) popupView.findViewById(R.id.bt_wechat_friend);
        btnFriend.setOnClickListener(onClickListener);
        btnMoments = (Button) popupView.findViewById(R.id.bt_wechat_moments);
        btnMoments.setOnClickListener(onClickListener);
        btnCancel = (Button) popupView.findViewById(R.id.bt_pop_cancel);
        btnCancel.setOnClickListener(onClickListener);
    }

    //显示 PopupWindow
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // This passes the call on unchanged, so gravity and the x/y offsets follow PopupWindow's
        // rules for the parent's window.
        super.showAtLocation(parent, gravity, x, y);
    }

}
