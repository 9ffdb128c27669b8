/*
 * Shows one row of alarm information as ten columns, each made of a TextView plus a companion
 * View, and lets callers choose which columns appear. It builds a list of ten Indicator entries,
 * one per column, keyed by the ID constants 1 to 10, with level, interval type and interval name
 * marked default checked. Callers take that list from getDataList, change each entry's checked
 * state, then call updateView, which walks the list and shows or collapses the matching pair of
 * views. The views and the list are both set up during construction, before any updateView call.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;

import java.util.LinkedList;

public class AlarmInformationItemView extends LinearLayout{
    private Context context;
    private TextView levelTx;
    private View levelView;
    private TextView intervalType;
    private View intervalTypeView;
    private TextView intervalName;
    private View intervalNameView;
    private TextView alarmTypeTx;
    private View alarmTypeView;
    private TextView alarmNameTx;
    private View alarmNameView;
    private TextView statesTx;
    private View statesView;
    private TextView localTime;
    private View localTimeView;
    private TextView produceTime;
    private View produceTimeView;

    private TextView recoveryTime;
    private View recoveryTimeView;

    private TextView repairAdvice;
    private View repairAdviceView;
    /**
     * Column settings in display order; getDataList hands out this same instance, so edits made
     * through it are exactly what updateView later reads.
     */
    private LinkedList<Indicator> dataList;
    /**
     * Each ID is both an Indicator index and a case label in updateItem; each must stay unique and
     * match one case, or that column falls to the default branch and is never shown or hidden.
     */
    private final int Level_ID=1;
    private final int Interval_Type_ID=2;
    private final int Interval_Name_ID=3;
    private final int Alarm_Type_ID=4;
    private final int Alarm_Name_ID=5;
    private final int STATES_ID=6;
    private final int Local_Time_ID=7;
    private final int Produce_Time_ID=8;
    private final int Recovery_Time_ID=9;
    private final int Repair_Advice_ID=10;

    /**
     * Code-only constructor; initView inflates, binds and also builds the column list.
     */
    public AlarmInformationItemView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    /**
     * Layout-inflation constructor; initView already builds the list, and the following
     * initDataList call replaces it with a new list holding the same ten entries.
     */
    public AlarmInformationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
        initDataList();
    }

    /**
     * Inflates the row layout into this view and binds one TextView and one companion View per
     * column; each id must exist in alarm_information_item_layout, otherwise findViewById returns
     * null and updateItem throws a NullPointerException when it touches that column.
     */
    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.alarm_information_item_layout,this);
        levelTx=findViewById(R.id.tv_level);
        levelView=findViewById(R.id.view_level);
        intervalType=findViewById(R.id.tv_interval_type);
        intervalTypeView=findViewById(R.id.view_interval_type);
        intervalName=findViewById(R.id.tv_interval_name);
        intervalNameView=findViewById(R.id.interval_name_view);
        alarmTypeTx=findViewById(R.id.tv_alarm_type);
        alarmTypeView=findViewById(R.id.view_alarm_type);
        alarmNameTx=findViewById(R.id.tv_alarm_name);
        alarmNameView=findViewById(R.id.alarm_name_view);
        statesTx=findViewById(R.id.tv_states);
        statesView=findViewById(R.id.states_view);
        localTime=findViewById(R.id.tv_local_time);
        localTimeView=findViewById(R.id.view_local_time);
        produceTime=findViewById(R.id.tv_produce_time);
        produceTimeView=findViewById(R.id.view_produce_time);
        recoveryTime=findViewById(R.id.tv_recovery_time);
        recoveryTimeView=findViewById(R.id.recovery_time_view);
        repairAdvice=findViewById(R.id.tv_repair_advice);
        repairAdviceView=findViewById(R.id.repair_advice_view);
        // Builds the list after the views are bound, so every entry already has a view pair to act
        // on.
        initDataList();
    }

    /**
     * Labels come from string resources, so they follow the app's locale; the first three entries
     * get true as their third constructor argument and are marked default checked, the remaining
     * seven get false.
     */
    private void initDataList(){
        dataList=new LinkedList<>();
        Indicator level=new Indicator(Level_ID,context.getResources().getString(R.string.level),true);
        level.setDefaultChecked(true);
        Indicator intervalType=new Indicator(Interval_Type_ID,context.getResources().getString(R.string.interval_type),true);
        intervalType.setDefaultChecked(true);
        Indicator intervalName=new Indicator(Interval_Name_ID,context.getResources().getString(R.string.interval_name),true);
        intervalName.setDefaultChecked(true);
        Indicator alarmType=new Indicator(Alarm_Type_ID,context.getResources().getString(R.string.alarm_type),false);
        Indicator alarmName=new Indicator(Alarm_Name_ID,context.getResources().getString(R.string.alarm_names),false);
        Indicator states=new Indicator(STATES_ID,context.getResources().getString(R.string.stutas),false);
        Indicator localTime=new Indicator(Local_Time_ID,context.getResources().getString(R.string.local_time),false);
        Indicator produceTime=new Indicator(Produce_Time_ID,context.getResources().getString(R.string.alarm_rasied_date),false);
        Indicator recoveryTime=new Indicator(Recovery_Time_ID,context.getResources().getString(R.string.recovery_time),false);
        Indicator repairAdvice=new Indicator(Repair_Advice_ID,context.getResources().getString(R.string.repair_suggest),false);
        // Entries are added in ID order 1 to 10, so updateView and anyone listing the entries see
        // the columns in that order.
        dataList.add(level);
        dataList.add(intervalType);
        dataList.add(intervalName);
        dataList.add(alarmType);
        dataList.add(alarmName);
        dataList.add(states);
        dataList.add(localTime);
        dataList.add(produceTime);
        dataList.add(recoveryTime);
        dataList.add(repairAdvice);

    }

    /**
     * Returns the live list, not a copy; change the entries here and then call updateView to apply
     * them.
     */
    public LinkedList<Indicator> getDataList() {
        return dataList;
    }

    /**
     * Applies the current checked state of every entry; changing an entry alone does not touch the
     * views, so this call is needed after each change.
     */
    public void updateView(){
        for (Indicator indicator:dataList){
            updateItem(indicator);
        }
    }

    /**
     * Maps an entry's index to its view pair: checked sets both to VISIBLE, unchecked sets both to
     * GONE, which also frees their space. For example, an entry with index 4 that is unchecked
     * hides tv_alarm_type and view_alarm_type together, and the other columns close the gap.
     */
    private void updateItem(Indicator indicator){
        switch (indicator.getIndex()){
            case Level_ID:
                if (indicator.isChecked()){
                    levelTx.setVisibility(VISIBLE);
                    levelView.setVisibility(VISIBLE);
                }else {
                    levelTx.setVisibility(GONE);
                    levelView.setVisibility(GONE);
                }
                break;
            case Interval_Type_ID:
                if (indicator.isChecked()){
                    intervalType.setVisibility(VISIBLE);
                    intervalTypeView.setVisibility(VISIBLE);
                }else {
                    intervalType.setVisibility(GONE);
                    intervalTypeView.setVisibility(GONE);
                }
                break;
            case Interval_Name_ID:
                if (indicator.isChecked()){
                    intervalName.setVisibility(VISIBLE);
                    intervalNameView.setVisibility(VISIBLE);
                }else {
                    intervalName.setVisibility(GONE);
                    intervalNameView.setVisibility(GONE);
                }
                break;
            case Alarm_Type_ID:
                if (indicator.isChecked()){
                    alarmTypeTx.setVisibility(VISIBLE);
                    alarmTypeView.setVisibility(VISIBLE);
                }else {
                    alarmTypeTx.setVisibility(GONE);
                    alarmTypeView.setVisibility(GONE);
                }
                break;
            case Alarm_Name_ID:
                if (indicator.isChecked()){
                    alarmNameTx.setVisibility(VISIBLE);
                    alarmNameView.setVisibility(VISIBLE);
                }else {
                    alarmNameTx.setVisibility(GONE);
                    alarmNameView.setVisibility(GONE);
                }
                break;
            case STATES_ID:
                if (indicator.isChecked()){
                    statesTx.setVisibility(VISIBLE);
                    statesView.setVisibility(VISIBLE);
                }else {
                    statesTx.setVisibility(GONE);
                    statesView.setVisibility(GONE);
                }
                break;
            case Local_Time_ID:
                if (indicator.isChecked()){
                    localTime.setVisibility(VISIBLE);
                    localTimeView.setVisibility(VISIBLE);
                }else {
                    localTime.setVisibility(GONE);
                    localTimeView.setVisibility(GONE);
                }
                break;
            case Produce_Time_ID:
                if (indicator.isChecked()){
                    produceTime.setVisibility(VISIBLE);
                    produceTimeView.setVisibility(VISIBLE);
                }else {
                    produceTime.setVisibility(GONE);
                    produceTimeView.setVisibility(GONE);
                }
                break;
            case Recovery_Time_ID:
                if (indicator.isChecked()){
                    recoveryTime.setVisibility(VISIBLE);
                    recoveryTimeView.setVisibility(VISIBLE);
                }else {
                    recoveryTime.setVisibility(GONE);
                    recoveryTimeView.setVisibility(GONE);
                }
                break;
            case Repair_Advice_ID:
                if (indicator.isChecked()){
                    repairAdvice.setVisibility(VISIBLE);
                    repairAdviceView.setVisibility(VISIBLE);
                }else {
                    repairAdvice.setVisibility(GONE);
                    repairAdviceView.setVisibility(GONE);
                }
                break;
            // Indexes outside 1 to 10 land here and change no view.
            default:
                break;
        }
    }

}
