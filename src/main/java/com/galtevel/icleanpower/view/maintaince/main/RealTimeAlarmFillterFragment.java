/*
 * Builds the real-time alarm filter panel by filling six rows of the base filter container:
 * station picker, device name, device type, alarm name, alarm level and alarm status. The start
 * and end time views come from the base class. Confirm reads every row into a FillterMsg and
 * broadcasts it through the hosting MonitorActivityNew, reset restores defaults, and initDatas
 * writes a saved FillterMsg back into the rows. Chosen station ids live in the station view's tag
 * and times live in the time views' tags as epoch milliseconds. The station tree passes to and
 * from MyStationPickerActivity through its static root field.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.base.BaseFilterFragment;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.customview.MultiLineRadioGroup;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 告警筛选栏
 */
public class RealTimeAlarmFillterFragment extends BaseFilterFragment {

    /**
     * Matched in onActivityResult to recognise the station picker's result.
     */
    private final int REQUEST_CODE_PICKER_STATION = 1;

    private TextView tvPowerStationChoose;               // 电站组
    private EditText etDeviceName;
    private MultiLineRadioGroup deviceTypeMlrg;           // 设备类型
    private EditText etWarningName;
    private MultiLineRadioGroup warningLevelMlrg;         // 预警级别
    private MultiLineRadioGroup alertStatusMlrg;          // 预警状态

    /**
     * Station tree from the last picker run, handed back to the picker so earlier ticks reappear.
     * It is null until the first pick, which makes the picker open with isFirst set.
     */
    private MyStationBean rootStationBean;
    /**
     * Device type id to display name, used to turn the checked label into an id on confirm, and an
     * id back into a label in initDatas.
     */
    private Map<Integer, String> devTypeMap;
    /**
     * Display order of the device type row; initDatas relies on it to find a row index, with index
     * 0 meaning all.
     */
    private ArrayList<String> devTypeNames;

    public RealTimeAlarmFillterFragment() {

    }

    private MonitorActivityNew mActivity;

    public static RealTimeAlarmFillterFragment newInstance() {
        Bundle args = new Bundle();

        RealTimeAlarmFillterFragment fragment = new RealTimeAlarmFillterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires a MonitorActivityNew host, and any other host throws
        // ClassCastException. mActivity then serves as Context and sends the broadcast.
        mActivity = (MonitorActivityNew) context;
    }

    @Override
    protected void initView() {
        // 设备类型 <id.typeName>
        devTypeMap = DevTypeConstant.getDevTypeMap(mActivity);

        // Each container child carries its holder as tag, built from setStyleCount. These casts
        // must match that array position by position (select, input, classify, input, classify,
        // classify), or they throw.
        SelectStyleHolder holderSelect0 = (SelectStyleHolder) llContainer.getChildAt(0).getTag();
        holderSelect0.tvSelectHint.setText(getString(R.string.station_choice_another_name));
        tvPowerStationChoose = holderSelect0.tvSelect;
        tvPowerStationChoose.setHint("点击选择电站");
        tvPowerStationChoose.setOnClickListener(this);

        InputStyleHolder holderInput1 = (InputStyleHolder) llContainer.getChildAt(1).getTag();
        holderInput1.tvInputHint.setText(getString(R.string.dev_name));
        etDeviceName = holderInput1.etInput;
        etDeviceName.setHint(getString(R.string.please_input_dev_name));

        // These labels must equal devTypeMap's values for the same types, because confirm recovers
        // the id by string equality.
        devTypeNames = CollectionUtils.newArrayList(getString(R.string.all_of), getString(R.string.String_inverter), getString(R.string.centralized_inverter), getString(R.string.dcjs_str), getString(R.string.packaged_substation), getString(R.string.meter_stations), getString(R.string.household_inverter));
        ClassifyStyleHolder holderClassify2 = (ClassifyStyleHolder) llContainer.getChildAt(2).getTag();
        holderClassify2.tvClassifyHint.setText(getString(R.string.version_type));
        deviceTypeMlrg = holderClassify2.mlrgClassify;
        deviceTypeMlrg.addAll(devTypeNames);
        // Single-choice mode leaves exactly one checked entry, which confirm reads at index 0.
        deviceTypeMlrg.setChoiceMode(true);
        deviceTypeMlrg.setItemChecked(0);

        InputStyleHolder holderInput3 = (InputStyleHolder) llContainer.getChildAt(3).getTag();
        holderInput3.tvInputHint.setText("预警名称");
        etWarningName = holderInput3.etInput;
        etWarningName.setHint("请输入预警名称");

        // The position in this list is what gets sent as the level: 0 all, 1 serious, 2 important,
        // 3 subordinate, 4 suggestive. Reordering it changes the meaning of saved filters.
        List<String> warningLevels = CollectionUtils.newArrayList(
                getString(R.string.all_of),
                getString(R.string.serious),       //      紧急
                getString(R.string.important),    //      重要
                getString(R.string.subordinate),  //      次要
                getString(R.string.suggestive));    //    提示
        ClassifyStyleHolder holderClassify4 = (ClassifyStyleHolder) llContainer.getChildAt(4).getTag();
        holderClassify4.tvClassifyHint.setText("预警级别");
        warningLevelMlrg = holderClassify4.mlrgClassify;
        warningLevelMlrg.addAll(warningLevels);
        warningLevelMlrg.setChoiceMode(true);
        warningLevelMlrg.setItemChecked(0);

        // As with levels, the index is sent as the status, running from 0 for all to 6 for
        // restored.
        List<String> alertStatus = CollectionUtils.newArrayList(
                getString(R.string.all_of),
                getString(R.string.activation),         //   激活
                getString(R.string.pvmodule_alarm_sured),       //   确认
                getString(R.string.in_hand),        //   处理中
                getString(R.string.handled),         //   已处理
                getString(R.string.cleared),           //   已清除
                getString(R.string.restored));         // 已恢复
        ClassifyStyleHolder holderClassify5 = (ClassifyStyleHolder) llContainer.getChildAt(5).getTag();
        holderClassify5.tvClassifyHint.setText("预警状态");
        alertStatusMlrg = holderClassify5.mlrgClassify;
        alertStatusMlrg.addAll(alertStatus);
        alertStatusMlrg.setChoiceMode(true);
        // The panel opens on index 1, activation, while reset selects index 0, all.
        alertStatusMlrg.setItemChecked(1);
    }

    @Override
    protected int[] setStyleCount() {
        // One style code per container row, in row order.
        return new int[]{STYLE_SELECT, STYLE_INPUT, STYLE_CLASSIFY, STYLE_INPUT, STYLE_CLASSIFY, STYLE_CLASSIFY};
    }

    @Override
    protected void onTimeSelectCallBack(TextView tv, Date date, View v) {
        // The tag keeps the picked time as epoch milliseconds, and confirm sends this tag rather
        // than the formatted text.
        tv.setTag(date.getTime());
        tv.setText(TimeUtils.date2String(date));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvConfirm:
                Intent broadcastIntent = new Intent();
                FillterMsg msg = new FillterMsg();
                msg.setUserId(LocalData.getInstance().getUserId() + "");
                // No tag means no station was picked, which is sent as an empty string; otherwise
                // the tag is the comma-joined id list built in onActivityResult.
                String stationCodes = tvPowerStationChoose.getTag() == null ? "" : tvPowerStationChoose.getTag().toString();
                msg.setStationCodes(stationCodes);
                String stationNames = tvPowerStationChoose.getText().toString().trim();
                msg.setStationName(stationNames);
                msg.setDevName(etDeviceName.getText().toString().trim());

                String str = deviceTypeMlrg.getCheckedValues().get(0);
                if (getString(R.string.all_of).equals(str)) {
                    msg.setDevType("");
                } else {
                    // Reverse lookup by display name: a checked label equal to the map value for
                    // key 14 sends devType "14". If no value matches, setDevType is not called
                    // here.
                    for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                        if (str.equals(entry.getValue())) {
                            msg.setDevType(String.valueOf(entry.getKey()));
                        }
                    }
                }
                msg.setAlarmName(etWarningName.getText().toString().trim());
                // Sends the checked index, not the label, so the third item, important, gives "2".
                msg.setAlarmLevel(String.valueOf(warningLevelMlrg.getCheckedItems()[0]));
                msg.setAlarmStatus(String.valueOf(alertStatusMlrg.getCheckedItems()[0]));
                // Both time views must already hold a tag, set by onTimeSelectCallBack, reset (0)
                // or initDatas.
                msg.setStartTime(tvStartTime.getTag().toString());
                msg.setEndTime(tvEndTime.getTag().toString());
                msg.setType("RealTimeAlarmFragment");
                broadcastIntent.putExtra("fillter", msg);
                broadcastIntent.setAction(MonitorActivityNew.ACTION_FILLTER_MSG);
                mActivity.sendBroadcast(broadcastIntent);
                break;
            case R.id.tvReset:
                // An empty tag makes the next confirm send "" for stations, and 0 times display as
                // empty in initDatas. rootStationBean is kept, so the picker still shows the
                // previous ticks.
                tvPowerStationChoose.setTag("");
                tvPowerStationChoose.setText("");
                etDeviceName.setText("");
                deviceTypeMlrg.clearChecked();
                deviceTypeMlrg.setItemChecked(0);
                etWarningName.setText("");
                warningLevelMlrg.clearChecked();
                warningLevelMlrg.setItemChecked(0);
                alertStatusMlrg.clearChecked();
                alertStatusMlrg.setItemChecked(0);
                tvStartTime.setTag(0L);
                tvStartTime.setText("");
                tvEndTime.setTag(0L);
                tvEndTime.setText("");
                break;
            case R.id.tvSelect:
                // The tree goes through the picker's static field rather than the intent. isFirst
                // is true only while no tree has come back yet.
                MyStationPickerActivity.root = rootStationBean;
                startActivityForResult(new Intent(mActivity,
                                MyStationPickerActivity.class).putExtra("isFirst", rootStationBean == null ? true : false),
                        REQUEST_CODE_PICKER_STATION);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICKER_STATION) {
                // The picker leaves its possibly edited tree in the same static field, and keeping
                // it here lets the next pick start from it.
                rootStationBean = MyStationPickerActivity.root;
                if (rootStationBean != null) {
                    StringBuffer stationIds = new StringBuffer();
                    StringBuffer stationNames = new StringBuffer();
                    ArrayList<MyStationBean> stationBeans = MyStationPickerActivity.collectCheckedStations(rootStationBean, new ArrayList<>());
                    if (ObjectUtils.isNotEmpty(stationBeans)) {
                        for (MyStationBean stationBean : stationBeans) {
                            // Only checked nodes whose model is STATION contribute; other node
                            // kinds in the collected list are skipped.
                            if ("STATION".equals(stationBean.getModel()) && stationBean.isChecked()) {
                                stationIds.append(stationBean.getId());
                                stationIds.append(",");
                                stationNames.append(stationBean.getName());
                                stationNames.append(",");
                            }
                        }
                        // Each id and name is followed by a comma, so the last character is
                        // dropped: ids 3 and 7 build "3,7," and end as "3,7". If nothing matched,
                        // both tag and text are cleared.
                        if (stationIds.length() == 0) {
                            tvPowerStationChoose.setTag("");
                            tvPowerStationChoose.setText("");
                        } else {
                            tvPowerStationChoose.setTag(stationIds.substring(0, stationIds.length() - 1));
                            tvPowerStationChoose.setText(stationNames.substring(0, stationNames.length() - 1));
                        }
                    } else {
                        tvPowerStationChoose.setTag("");
                        tvPowerStationChoose.setText("");
                    }
                }
            }
        }
    }

    /**
     * Reverses confirm by restoring every row from a saved FillterMsg, and a null message changes
     * nothing. Device type, level, status and times must be numeric strings, as confirm produces
     * them.
     */
    public void initDatas(FillterMsg msg) {
        if (msg != null) {
            tvPowerStationChoose.setTag(msg.getStationCodes());
            tvPowerStationChoose.setText(msg.getStationName());
            etDeviceName.setText(msg.getDevName());
            if ("".equals(msg.getDevType())) {
                deviceTypeMlrg.setItemChecked(0);
            } else {
                // Maps the id to its label through devTypeMap, then the label to its row through
                // devTypeNames. An id whose label is the second entry selects index 1.
                deviceTypeMlrg.setItemChecked(devTypeNames.indexOf(devTypeMap.get(Integer.valueOf(msg.getDevType()))));
            }
            etWarningName.setText(msg.getAlarmName());
            // Level and status were stored as row indices, so they select the same rows directly.
            warningLevelMlrg.setItemChecked(Integer.valueOf(msg.getAlarmLevel()));
            alertStatusMlrg.setItemChecked(Integer.valueOf(msg.getAlarmStatus()));
            long startMills = Long.valueOf(msg.getStartTime());
            tvStartTime.setTag(startMills);
            // 0 means no time was chosen and shows as empty text, matching reset; other values are
            // formatted from milliseconds.
            tvStartTime.setText(startMills == 0?"":TimeUtils.millis2String(startMills));
            long endMills = Long.valueOf(msg.getEndTime());
            tvEndTime.setTag(endMills);
            tvEndTime.setText(endMills==0?"":TimeUtils.millis2String(endMills));
        }
    }
}
