/*
 * Shows the real-time information for one booster-station device: a wiring diagram chosen by
 * interval type and voltage level, a list of analogue values and a list of signals. newInstance
 * stores the device ids, onCreate attaches a BoosterStationDevPresenter and restores the ids from
 * the arguments, and onCreateView inflates the layout once and asks the presenter for data by
 * devId every time it runs. Entities reach the screen through getData, which rebuilds the diagram
 * and both lists from one BoosterDevRealTimeData. A back-to-top button slides in or out in
 * response to the touch events passed to dispatchTouchEvent, and clicking it scrolls the page back
 * to the top.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.BoosterDevRealTimeBean;
import com.galtevel.icleanpower.bean.device.BoosterDevRealTimeData;
import com.galtevel.icleanpower.presenter.devicemanagement.BoosterStationDevPresenter;

/**
 * @Target 区域升压站设备实时信息
 */
public class BoosterStationRealTimeInformationFragment extends Fragment implements View.OnClickListener, IBoosterStationDevView {
    /**
     * Position of the previous touch event. It is reset on ACTION_DOWN and updated on every
     * ACTION_MOVE, so the movement measured in dispatchTouchEvent is per event, not the total
     * since the finger went down.
     */
    private float lastX = 0;
    private float lastY = 0;

    //是否隐藏回到顶部按钮
    private boolean mIsTitleHide = false;

    /**
     * 回到顶部按钮的位移动画
     */
    private ObjectAnimator animator;

    private BoosterStationDevPresenter presenter;

    /**
     * Holds the wiring diagram. It is emptied on every refresh, and for some interval types and
     * voltages it is left empty.
     */
    private LinearLayout electricCircuit;
    private View rootView;
    private TextView deviceTypeDescribe;
    /**
     * Fed with the ycData list of each refreshed BoosterDevRealTimeData, while the signal list
     * below gets the yxData list.
     */
    private RealTimeAnalogueScaleListView realTimeAnalogueScaleListView;
    private RealTimeSignalListView realTimeSignalListView;
    private TextView devTypeName;

    private ScrollView scrollView;
    private ImageView backToTop;



    /**
     * Id sent to the presenter on every requestData call.
     */
    private String devId;

    private String devTypeId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BoosterStationDevPresenter();
        presenter.onViewAttached(this);
        // The fields are only filled from the arguments when still null. After newInstance they
        // are already set, so the arguments matter only when the fragment was created without
        // newInstance setting them, as when the system re-creates it.
        if (getArguments() != null) {
            if (devId == null) {
                devId = getArguments().getString("devId");
            }
            if (devTypeId == null) {
                devTypeId = getArguments().getString("devTypeId");
            }
        }

    }

    /**
     * The ids are stored in fields and also in the arguments bundle, so they can be restored if
     * the system re-creates the fragment.
     */
    public static BoosterStationRealTimeInformationFragment newInstance(String devId, String devTypeId) {
        BoosterStationRealTimeInformationFragment fragment = new BoosterStationRealTimeInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("devTypeId", devTypeId);
        fragment.setArguments(bundle);
        fragment.setDevId(devId);
        fragment.setDevTypeId(devTypeId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when onCreateView runs again, such as when
        // returning from the back stack. The views are then not looked up or wired again, but
        // requestData still runs, so the data is refreshed each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.booster_station_real_time_information_fragment_layout, container, false);
            electricCircuit = rootView.findViewById(R.id.electric_circuit_ll);
            deviceTypeDescribe = rootView.findViewById(R.id.device_type);
            realTimeAnalogueScaleListView = rootView.findViewById(R.id.real_time_analogue_scale_list_view);
            realTimeSignalListView = rootView.findViewById(R.id.real_time_signal_list_view);
            devTypeName = rootView.findViewById(R.id.device_type_name);
            backToTop = rootView.findViewById(R.id.back_to_top_img);
            scrollView = rootView.findViewById(R.id.real_time_information_scroll);
            backToTop.setVisibility(View.GONE);//开始把图片藏到屏幕下边
            // The view has not been measured at this point, so the slide offset used here comes
            // only from the extra dimension.
            hideBackToTopImg();
            backToTop.setOnClickListener(this);
        }
        requestData();
        return rootView;
    }

    /**
     * Splits volLevel at the dash into two voltage strings. For example, "220kV-35kV" gives
     * volLevel1 "220kV" and volLevel2 "35kV". A value without a dash goes wholly into volLevel1
     * with volLevel2 left empty, and a null or empty value leaves both empty.
     */
    private void initElectricCircuit(BoosterDevRealTimeData boosterDevRealTimeData) {
        int intervalType = boosterDevRealTimeData.getIntervalType();

        String volLevel = boosterDevRealTimeData.getVolLevel();
        String volLevel1 = "";
        String volLevel2 = "" ;
        if(TextUtils.isEmpty(volLevel)){
            volLevel1 = "";
            volLevel2 = "";
        }else {
            if(volLevel.contains("-")){
               String[] volLevelArr = volLevel.split("-");
               volLevel1 = volLevelArr[0];
               volLevel2 = volLevelArr[1];
            }else {
               volLevel1 = volLevel;
            }

        }

        // Removes the previous diagram so a refresh never stacks a second one on top.
        electricCircuit.removeAllViews();

        // The int interval type is turned into a String to select a case. Types outside 53 to 61
        // add no diagram and leave the type name label as it was. The voltage comparisons below
        // are exact and case-sensitive, so a value such as "220KV" gets only the label.
        switch (intervalType+"") {
            case "53":
                //主变高压侧间隔
                if(volLevel1.equals("220kV") || volLevel1.equals("110kV")){
                    MainTransformerHighPressureSide220or110KVView view = new MainTransformerHighPressureSide220or110KVView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.main_high_interval));
                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.main_high_interval));
                }


                break;

            // Only the label is set for this type. No diagram is ever drawn.
            case "54":
                //主变间隔
                devTypeName.setText(getContext().getResources().getString(R.string.main_interval));

                break;

            // Unlike the other cases, this one tests the part after the dash and passes it as the
            // first voltage argument. When it does not match, a different label resource is used
            // than when the diagram is drawn.
            case "55":
                //主变低压侧间隔
                if(volLevel2.equals("220kV") || volLevel2.equals("110kV")){
                    MainTransformerLowPressureSide220or110KVView view = new MainTransformerLowPressureSide220or110KVView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel2,volLevel1);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.main_low_interval));

                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.main_low_side));
                }


                break;

            case "56":
                //母线间隔
                if(volLevel1.equals("220kV") || volLevel1.equals("110kV")){

                    BusbarInterval220Or110KVView view = new BusbarInterval220Or110KVView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.busbar_interval));

                }else if(volLevel1.equals("35kV") || volLevel1.equals("10kV")){
                    ThirtyFiveOrTenKVBusbarIntervalView view = new ThirtyFiveOrTenKVBusbarIntervalView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.busbar_interval));

                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.busbar_interval));
                }
                break;

            case "57":
                //线路间隔
                if(volLevel1.equals("220kV") || volLevel1.equals("110kV")){
                    LineInterval220or110KVView view = new LineInterval220or110KVView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.line_interval));

                }else if(volLevel1.equals("35kV") || volLevel1.equals("10kV")){
                    ThirtyFiveOrTenKVLineIntervalView view = new ThirtyFiveOrTenKVLineIntervalView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.line_interval));

                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.line_interval));
                }
                break;

            case "58":
                //站变间隔
                if(volLevel1.equals("35kV") || volLevel1.equals("10kV")){
                    ThirtyFiveOrTenKVStationVariableIntervalView view = new ThirtyFiveOrTenKVStationVariableIntervalView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.station_changer_interval));

                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.station_changer_interval));
                }
                break;

            case "59":
                //svc 和 svg
                if(volLevel1.equals("35kV") || volLevel1.equals("10kV")){
                    SVGOrSVCView view = new SVGOrSVCView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.svc_svg_interval));

                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.svc_svg_interval));
                }
                break;

            case "60":
                //联络段间隔
                if(volLevel1.equals("220kV") || volLevel1.equals("110kV")){
                    BusbarSegmentalInterval220Or110KVView view = new BusbarSegmentalInterval220Or110KVView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.connection_segment_interval));

                }else if(volLevel1.equals("35kV") || volLevel1.equals("10kV")){
                    ThirtyFiveOrTenKVBusbarSegmentalIntervalView view = new ThirtyFiveOrTenKVBusbarSegmentalIntervalView(getContext());
                    view.setData(boosterDevRealTimeData.getWiringData(), volLevel1,volLevel2);
                    electricCircuit.addView(view);
                    devTypeName.setText(getContext().getResources().getString(R.string.connection_segment_interval));

                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.connection_segment_interval));
                }

                break;
            // Only the label is set for this type, with no diagram.
            case"61":
                //全站供电
                devTypeName.setText(getContext().getResources().getString(R.string.station_power_equipment));
                break;

        }

    }

    //初始化实时模拟量列表
    private void initRealTimeAnalogueScaleList(BoosterDevRealTimeData boosterDevRealTimeData) {
        // Passes the analogue values straight to the list view.
        realTimeAnalogueScaleListView.setData(boosterDevRealTimeData.getYcData());
    }

    //初始化实时信号列表
    private void initRealTimeSignalListView(BoosterDevRealTimeData boosterDevRealTimeData) {
        realTimeSignalListView.setData(boosterDevRealTimeData.getYxData());
    }

    @Override
    public void requestData() {
        //请求数据 deviceId
        presenter.requestDevRealTimeData(devId);
    }

    /**
     * Ignores a null entity, any entity that is not a BoosterDevRealTimeBean, and a bean without
     * inner data. In those cases the screen keeps what it showed before. Otherwise it fills the
     * diagram, then the analogue list, then the signal list, all from the same data object.
     */
    @Override
    public void getData(final BaseEntity entity) {
        if(entity == null){
            return;
        }

        if(entity instanceof BoosterDevRealTimeBean){
            BoosterDevRealTimeData boosterDevRealTimeData = ((BoosterDevRealTimeBean)entity).getBoosterDevRealTimeData();
            if(boosterDevRealTimeData != null ){
                initElectricCircuit(boosterDevRealTimeData);
                initRealTimeAnalogueScaleList(boosterDevRealTimeData);
                initRealTimeSignalListView(boosterDevRealTimeData);
            }


        }



    }

    public void setDevId(String devId) {
        this.devId = devId;
    }



    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }


    /**
     * The button is the only view that registers this listener, so any click jumps the scroll view
     * straight to the top without animation. The button stays visible until a later move hides it.
     */
    @Override
    public void onClick(View v) {
        scrollView.scrollTo(0,0);
    }


    /**
     * Always returns false. It only watches the events and never consumes them. A move counts when
     * it shifts under 5 px sideways and over 5 px vertically. For example, last (100, 200) and
     * current (102, 210) give dx 2 and dy 10, and because y grows downward on screen, isSlidUp is
     * true. If the flag says the button is hidden, the button is then shown.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int ea = ev.getAction();
        final float curX = ev.getX();
        final float curY = ev.getY();

        switch (ea) {
            case MotionEvent.ACTION_DOWN: {
                lastX = curX;
                lastY = curY;
                break;

            }
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE: {

                final float dx = Math.abs(curX - lastX);
                final float dy = Math.abs(curY - lastY);


                // True when the finger moved down the screen. That is the direction that shows the
                // button.
                boolean isSlidUp = curY > lastY ? true : false;

                lastX = curX;
                lastY = curY;

                //横向移动小于5且竖向移动大于5,视为上下滑动
                if( dx < 5 && dy > 5 && mIsTitleHide && isSlidUp){
                    displayBackToTopImg();
                    mIsTitleHide= false;
                }else if( dx < 5 && dy > 5 && !mIsTitleHide && !isSlidUp){
                    hideBackToTopImg();
                    mIsTitleHide= true;

                }



                break;
            }

        }
        return false;
    }

    /**
     * @Target 显示回到顶部按钮
     */

    private void displayBackToTopImg() {
        // The button is made VISIBLE and slides back to translationY 0.
        backToTop.setVisibility(View.VISIBLE);
        // Animates back to zero offset from wherever the button was pushed by the hide animation.
        animator = ObjectAnimator.ofFloat(backToTop, "translationY", 0);
        animator.setDuration(300);
        animator.start();
        backToTop.setVisibility(View.VISIBLE);
    }

    /**
     * @Target 隐藏回到顶部按钮
     */

    private void hideBackToTopImg() {
        // Slides the button down by its measured height plus the size_15dp dimension, so it ends
        // up below its resting place. The listener is added right after start, yet it still gets
        // onAnimationEnd, which sets the button to GONE so it can no longer take clicks.
        animator = ObjectAnimator.ofFloat(backToTop, "translationY", backToTop.getMeasuredHeight() + getContext().getResources().getDimension(R.dimen.size_15dp));
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                backToTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
