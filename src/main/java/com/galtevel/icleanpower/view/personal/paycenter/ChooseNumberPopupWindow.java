/*
 * Shows a bottom popup covering three quarters of the screen where the user picks a renewal term
 * of one to five years. The constructor copies the label strings and builds everything in init,
 * which wires the five option views and four label views and then preselects the first option.
 * Each tap on an option goes through setChooseIndex, which updates the selected state,
 * chooseNumber and the tip line. The confirm tap hands chooseNumber to the listener given in
 * showPopupwindow and dismisses the popup.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 展示充值年数
 */
public class ChooseNumberPopupWindow implements View.OnClickListener {
    /**
     * Built once in init and reused for every show and dismiss.
     */
    private PopupWindow popupWindow;

    private TextView textSure;
    private TextView textNum1;
    private TextView textNum2;
    private TextView textNum3;
    private TextView textNum4;
    private TextView textNum5;
    private TextView disView2;
    private TextView disView3;
    private TextView disView4;
    private TextView disView5;
    private TextView tvTitle;

    /**
     * Option views in display order; a view's list index plus one is the year count it stands for.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Labels for options two to five, so entry 0 of disString lands next to the two-year option.
     */
    private List<TextView> disViewList = new ArrayList<>();
    private List<String> disString = new ArrayList<>();
    private InputMethodManager mInputMethodManager;

    private Context mContext;
    private String chooseNumber;
    private int type = DeviceMessageAdapter.FLOW_TYPE;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnChooseFinishListener onChooseFinishListener;
    private TextView textTips;

    /**
     * Format for the tip line, with %s replaced by the chosen year count; setType switches it
     * between the flow and hosting wording.
     */
    private String dfStr = "已选择“流量续费  %s年”";

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach this popup,
     * and a null list leaves it empty. init runs last because it reads type, disString and the
     * dismiss listener set here.
     */
    public ChooseNumberPopupWindow(Context mContext, List<String> disString, int type, PopupWindow.OnDismissListener dismissListener) {
        this.mContext = mContext;
        this.disString.clear();
        if (disString != null)
            this.disString.addAll(disString);
        this.type = type;
        this.onDismissListener = dismissListener;
        init();
    }


    /**
     *
     * @param rootView 根布局
     * @param onChooseFinishListener 监听事件
     */
    public void showPopupwindow(View rootView, OnChooseFinishListener onChooseFinishListener) {
        // A second call while the popup is visible is ignored, so the listener is not swapped
        // mid-show.
        if (popupWindow.isShowing()) return;
        // A null listener keeps whichever listener an earlier call supplied.
        if (onChooseFinishListener != null) this.onChooseFinishListener = onChooseFinishListener;
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void init() {
        this.mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View popuView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_choose_number,
                null);
        // Three quarters of the screen height, e.g. a 1920 px display gives 1440.
        int height = (int) (getScreenHeight() * 1.00f * 3 / 4);
        popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_card);
        // Attached only here, so the listener given to the constructor is the only dismiss
        // listener ever set.
        if (onDismissListener != null)
            popupWindow.setOnDismissListener(onDismissListener);
        textSure = popuView.findViewById(R.id.text_sure);
        tvTitle = popuView.findViewById(R.id.tv_title);
        tvTitle.setText(type == DeviceMessageAdapter.FLOW_TYPE ? "流量续费" : "托管续费");
        textTips = popuView.findViewById(R.id.text_tips);

        textSure.setOnClickListener(this);

        textNum1 = popuView.findViewById(R.id.text_num1);
        textNum1.setOnClickListener(this);

        textNum2 = popuView.findViewById(R.id.text_num2);
        textNum2.setOnClickListener(this);

        textNum3 = popuView.findViewById(R.id.text_num3);
        textNum3.setOnClickListener(this);

        textNum4 = popuView.findViewById(R.id.text_num4);
        textNum4.setOnClickListener(this);

        textNum5 = popuView.findViewById(R.id.text_num5);
        textNum5.setOnClickListener(this);
        textViewList.add(textNum1);
        textViewList.add(textNum2);
        textViewList.add(textNum3);
        textViewList.add(textNum4);
        textViewList.add(textNum5);
        disView2 = popuView.findViewById(R.id.tv_dis2);
        disView3 = popuView.findViewById(R.id.tv_dis3);
        disView4 = popuView.findViewById(R.id.tv_dis4);
        disView5 = popuView.findViewById(R.id.tv_dis5);
        disViewList.add(disView2);
        disViewList.add(disView3);
        disViewList.add(disView4);
        disViewList.add(disView5);
        // Labels, format string and default selection are applied in this order so the first tip
        // line already uses the right wording; index 0 starts the choice at one year.
        setDisString(disString);
        setType(type);
        setChooseIndex(0);
    }

    public List<String> getDisString() {
        return disString;
    }

    public void setDisString(List<String> disString) {
        // Copies labels one to one until the four label views are used up; extra strings are
        // ignored, e.g. five strings fill four views and the loop returns at i == 4.
        if (disString.size() > 0) {
            for (int i = 0; i < disString.size(); i++) {
                if (i==disViewList.size())
                    return;
              disViewList.get(i).setText(disString.get(i));
            }
        }
    }

    /**
     * Only changes the tip format; the new wording appears on the next setChooseIndex call.
     */
    public void setType(int type) {
        if (type == DeviceMessageAdapter.FLOW_TYPE) {
            dfStr = "已选择“流量续费  %s年”";
        } else {
            dfStr = "已选择“托管续费  %s年”";
        }
    }


    @SuppressWarnings("deprecation")
    private int getScreenHeight() {

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_num1:
                setChooseIndex(0);
                break;
            case R.id.text_num2:
                setChooseIndex(1);
                break;
            case R.id.text_num3:
                setChooseIndex(2);
                break;
            case R.id.text_num4:
                setChooseIndex(3);
                break;
            case R.id.text_num5:
                setChooseIndex(4);
                break;
            // Reports the chosen years as a string such as "3", then closes, which also fires the
            // dismiss listener.
            case R.id.text_sure:       //点击充值
                onChooseFinishListener.onChooseFinish(chooseNumber);
                dismiss();
                break;
        }
    }

    /**
     * Marks only the option at index as selected; e.g. index 2 selects the third view, stores "3"
     * and shows the tip with 3 years.
     */
    private void setChooseIndex(int index) {
        for (int i = 0; i < textViewList.size(); i++) {
            TextView textView = textViewList.get(i);
            textView.setSelected(i == index);
        }
        chooseNumber = String.valueOf(index + 1); //索引加一即为选择的年数

        textTips.setText(String.format(Locale.CHINA, dfStr, chooseNumber));
    }


    /**
     * Receives the chosen year count as a decimal string from "1" to "5".
     */
    public interface OnChooseFinishListener {
        void onChooseFinish(String str);

    }
}
