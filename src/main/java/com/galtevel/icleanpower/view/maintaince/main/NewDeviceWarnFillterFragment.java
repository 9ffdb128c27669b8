/*
 * Filter form for a device alarm list, hosted by MonitorActivityNew. The base fragment builds one
 * row per entry of setStyleCount, and initView binds each row by its position: station picker,
 * device name, device type, alarm name, alarm level, alarm status and alarm type, plus the base
 * fragment's start and end time fields. Confirm packs the form into a FillterMsg and broadcasts
 * it; initDatas reverses that mapping to restore a saved filter. Station choice goes through
 * MyStationPickerActivity, sharing its static root tree both ways. Device types arrive later
 * through setDeviceType.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.customview.MultiLineRadioGroup;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * type  NewDeviceWarnFragment
 */

public class NewDeviceWarnFillterFragment extends BaseFilterFragment {

    /**
     * Request code that onActivityResult checks to recognise the station picker's result.
     */
    private final int REQUEST_CODE_PICKER_STATION = 1;
    /**
     * Host activity; onAttach casts the context to it, so attaching to any other activity fails
     * with a ClassCastException.
     */
    private MonitorActivityNew mActivity;
    /**
     * Station tree last returned by the picker and handed back to it on each open; null until the
     * first result arrives.
     */
    private MyStationBean rootStationBean;
    private TextView tvPowerStationChoose;
    private EditText etDeviceName;
    private EditText etWarningName;
    private MultiLineRadioGroup deviceTypeMlrg;
    private MultiLineRadioGroup warningLevelMlrg;
    private MultiLineRadioGroup alertStatusMlrg;
    private MultiLineRadioGroup alarmTypesMlrg;
    /**
     * Device type id to display name; setDeviceType reads names from it and confirm maps names
     * back to ids through it.
     */
    private Map<Integer,String> devTypeMap;
    /**
     * Device types that got a radio button, in button order shifted by one because index 0 is the
     * all entry; null until setDeviceType runs.
     */
    private List<DevTypeListInfo.DevType> devTypes;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static NewDeviceWarnFillterFragment newInstance() {
        Bundle bundle = new Bundle();
        NewDeviceWarnFillterFragment newDeviceWarnFillterFragment = new NewDeviceWarnFillterFragment();
        newDeviceWarnFillterFragment.setArguments(bundle);
        return newDeviceWarnFillterFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MonitorActivityNew) context;
    }

    @Override
    protected void initView() {

        // Loaded before anything else because setDeviceType and the confirm handler both look
        // names up in it.
        devTypeMap = DevTypeConstant.getDevTypeMap(mActivity);

        // Child positions follow setStyleCount, so each cast must match that row's style: style 2
        // rows hold a SelectStyleHolder, 1 an InputStyleHolder and 3 a ClassifyStyleHolder.
        // Reordering one list without the other breaks these casts.
        SelectStyleHolder tag = (SelectStyleHolder) llContainer.getChildAt(0).getTag();
        tag.tvSelectHint.setText(getString(R.string.station_choice_another_name));
        tvPowerStationChoose = tag.tvSelect;
        tvPowerStationChoose.setHint("点击选择电站");
        // The click reaches onClick, which opens the station picker for the tvSelect id.
        tvPowerStationChoose.setOnClickListener(this);

        InputStyleHolder tag1 = (InputStyleHolder) llContainer.getChildAt(1).getTag();
        tag1.tvInputHint.setText(getString(R.string.dev_name));
        etDeviceName = tag1.etInput;
        etDeviceName.setHint(getString(R.string.please_input_dev_name));

        ClassifyStyleHolder tag2 = (ClassifyStyleHolder) llContainer.getChildAt(2).getTag();
        tag2.tvClassifyHint.setText(getString(R.string.version_type));
        deviceTypeMlrg = tag2.mlrgClassify;
        // Only the all entry exists at this point; setDeviceType appends the real types after it.
        deviceTypeMlrg.append(getString(R.string.all_of));
        deviceTypeMlrg.setChoiceMode(true);
        deviceTypeMlrg.setItemChecked(0);

        InputStyleHolder tag3 = (InputStyleHolder) llContainer.getChildAt(3).getTag();
        tag3.tvInputHint.setText(getString(R.string.alarm_names));
        etWarningName = tag3.etInput;
        etWarningName.setHint(getString(R.string.please_input_alarm_name));

        ClassifyStyleHolder tag4 = (ClassifyStyleHolder) llContainer.getChildAt(4).getTag();
        tag4.tvClassifyHint.setText(getString(R.string.alarm_tree_level));
        warningLevelMlrg = tag4.mlrgClassify;
        // Level button indexes run 0 to 4 in this order and are sent as the alarm level value, so
        // the order matters.
        warningLevelMlrg.addAll(CollectionUtils.<String>newArrayList(getString(R.string.all_of), getString(R.string.serious), getString(R.string.important),
                getString(R.string.subordinate), getString(R.string.suggestive)));
        warningLevelMlrg.setChoiceMode(true);
        warningLevelMlrg.setItemChecked(0);

        ClassifyStyleHolder tag5 = (ClassifyStyleHolder) llContainer.getChildAt(5).getTag();
        tag5.tvClassifyHint.setText(getString(R.string.alarm_stutas));
        alertStatusMlrg = tag5.mlrgClassify;
        // Status indexes 0 to 6 are sent as the alarm status value; index 1 is the default here
        // and on reset, not index 0.
        alertStatusMlrg.addAll(CollectionUtils.<String>newArrayList(getString(R.string.all_of), getString(R.string.activation), getString(R.string.pvmodule_alarm_sured),
                getString(R.string.in_hand), getString(R.string.handled), getString(R.string.cleared), getString(R.string.restored)));
        alertStatusMlrg.setChoiceMode(true);
        alertStatusMlrg.setItemChecked(1);

        ClassifyStyleHolder tag6 = (ClassifyStyleHolder) llContainer.getChildAt(6).getTag();
        tag6.tvClassifyHint.setText(getString(R.string.alarm_types));
        alarmTypesMlrg = tag6.mlrgClassify;
        // Type indexes 0 to 6 are sent as the alarm type value.
        alarmTypesMlrg.addAll(CollectionUtils.<String>newArrayList(getString(R.string.all_of), getString(R.string.displacement_signal), getString(R.string.abnormal_alarm),
                getString(R.string.protection_event), getString(R.string.communication_state), getString(R.string.informing_information), "越限告警"));
        alarmTypesMlrg.setChoiceMode(true);
        alarmTypesMlrg.setItemChecked(0);
    }

    @Override
    protected int[] setStyleCount() {
        // One style code per container row, in the order initView reads the rows by child index.
        return new int[]{STYLE_SELECT, STYLE_INPUT, STYLE_CLASSIFY, STYLE_INPUT, STYLE_CLASSIFY, STYLE_CLASSIFY, STYLE_CLASSIFY};
    }

    @Override
    protected void onTimeSelectCallBack(TextView tv, Date date, View v) {
        // The tag keeps epoch milliseconds, which confirm sends as the time value; the text is
        // only for display.
        tv.setTag(date.getTime());
        tv.setText(TimeUtils.date2String(date));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvSelect:
                // The static root carries the current tree into the picker; isFirst is true only
                // while no tree has come back yet.
                MyStationPickerActivity.root = rootStationBean;
                startActivityForResult(new Intent(mActivity, MyStationPickerActivity.class)
                        .putExtra("isFirst", rootStationBean == null), REQUEST_CODE_PICKER_STATION);

                break;
            case R.id.tvConfirm:
                Intent intent = new Intent();
                FillterMsg fillterMsg = new FillterMsg();
                fillterMsg.setUserId(String.valueOf(LocalData.getInstance().getUserId()));
                // The tag holds the comma-joined station ids set by onActivityResult; it is empty
                // after reset or when no station is chosen.
                fillterMsg.setStationCodes(tvPowerStationChoose.getTag() == null ? "" : tvPowerStationChoose.getTag().toString());
                fillterMsg.setStationName(tvPowerStationChoose.getText().toString().trim());
                fillterMsg.setDevName(etDeviceName.getText().toString().trim());

                // Only the first checked name is used. The all entry maps to an empty type; any
                // other name is matched back to its id, e.g. a name stored under id 38 gives "38".
                // If several ids share the name the last one iterated wins, and if none matches
                // setDevType is not called.
                String devName = deviceTypeMlrg.getCheckedValues().get(0);
                if (getString(R.string.all_of).equals(devName)){
                    fillterMsg.setDevType("");
                }else {
                    for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                        if (devName.equals(entry.getValue())){
                            fillterMsg.setDevType(String.valueOf(entry.getKey()));
                        }
                    }
                }

                fillterMsg.setAlarmName(etWarningName.getText().toString().trim());
                // Level, status and type are sent as the index of the checked button, e.g. the
                // third level entry gives "2"; initDatas parses them back the same way.
                fillterMsg.setAlarmLevel(String.valueOf(warningLevelMlrg.getCheckedItems()[0]));
                fillterMsg.setAlarmStatus(String.valueOf(alertStatusMlrg.getCheckedItems()[0]));
                fillterMsg.setAlarmType(String.valueOf(alarmTypesMlrg.getCheckedItems()[0]));
                // Times are sent as the millisecond tags, which are 0 after a reset.
                fillterMsg.setStartTime(tvStartTime.getTag().toString());
                fillterMsg.setEndTime(tvEndTime.getTag().toString());
                // Marks the source fragment for whoever receives the ACTION_FILLTER_MSG broadcast.
                fillterMsg.setType("NewDeviceWarnFragment");
                intent.putExtra("fillter",fillterMsg);
                intent.setAction(MonitorActivityNew.ACTION_FILLTER_MSG);
                mActivity.sendBroadcast(intent);
                break;
            case R.id.tvReset:
                // Restores the same defaults initView set: empty texts and tags, and index 0 on
                // every group except status, which goes back to index 1.
                tvPowerStationChoose.setTag("");
                tvPowerStationChoose.setText("");
                etDeviceName.setText("");
                deviceTypeMlrg.clearChecked();
                deviceTypeMlrg.setItemChecked(0);
                etWarningName.setText("");
                warningLevelMlrg.clearChecked();
                warningLevelMlrg.setItemChecked(0);
                alertStatusMlrg.clearChecked();
                alertStatusMlrg.setItemChecked(1);
                alarmTypesMlrg.clearChecked();
                alarmTypesMlrg.setItemChecked(0);
                // Time tags go back to 0L, the value confirm sends and initDatas shows as blank
                // text.
                tvStartTime.setTag(0L);
                tvStartTime.setText("");
                tvEndTime.setTag(0L);
                tvEndTime.setText("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICKER_STATION) {
            // The picker returns its result through the same static root, not through the Intent.
            rootStationBean = MyStationPickerActivity.root;
            if (rootStationBean != null) {
                StringBuffer stationId = new StringBuffer();
                StringBuffer stationName = new StringBuffer();
                // Of the collected entries, only checked ones whose model is STATION count. Ids
                // and names are joined with a trailing comma that is cut off below, e.g. ids 12
                // and 34 give "12,34," and then "12,34".
                ArrayList<MyStationBean> stationBeanArrayList = MyStationPickerActivity.collectCheckedStations(rootStationBean, new ArrayList<>());
                // A collection with no checked station, including an empty one, clears the field.
                if (stationBeanArrayList != null) {
                    for (MyStationBean myStationBean : stationBeanArrayList) {
                        if (!"STATION".equals(myStationBean.getModel())) continue;
                        if (myStationBean.isChecked()) {
                            stationId.append(myStationBean.getId());
                            stationId.append(",");
                            stationName.append(myStationBean.getName());
                            stationName.append(",");
                        }
                    }

                    if (stationId.length() == 0) {
                        tvPowerStationChoose.setTag("");
                        tvPowerStationChoose.setText("");
                    } else {
                        tvPowerStationChoose.setTag(stationId.substring(0, stationId.length() - 1));
                        tvPowerStationChoose.setText(stationName.substring(0, stationName.length() - 1));
                    }
                }
            }
        }
    }

    /**
     * Runs once: later calls are ignored because devTypes is already set. Needs initView first,
     * since it reads devTypeMap and deviceTypeMlrg. Types with no name in devTypeMap are skipped,
     * so devTypes position i matches radio index i + 1.
     */
    public void setDeviceType(List<DevTypeListInfo.DevType> datas){
        if (devTypes==null) {
            devTypes = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                String name = devTypeMap.get(datas.get(i).getId());
                if (!TextUtils.isEmpty(name)) {
                    devTypes.add(datas.get(i));
                    deviceTypeMlrg.append(name);
                }
            }
        }
    }

    /**
     * Refills the form from a FillterMsg shaped the way tvConfirm builds it; a null message leaves
     * the form as it is.
     */
    public void initDatas(FillterMsg fillterMsg){
        if (fillterMsg==null){
            return;
        }

        tvPowerStationChoose.setTag(fillterMsg.getStationCodes());
        tvPowerStationChoose.setText(fillterMsg.getStationName());
        etDeviceName.setText(fillterMsg.getDevName());

        // An empty type stands for the all entry.
        if ("".equals(fillterMsg.getDevType())){
            deviceTypeMlrg.setItemChecked(0);
        }else {
            DevTypeListInfo.DevType devType = CollectionUtils.find(devTypes, new CollectionUtils.Predicate<DevTypeListInfo.DevType>() {
                        @Override
                        public boolean evaluate(DevTypeListInfo.DevType devType) {
                            // Compares against the id as a string, the form tvConfirm stored it
                            // in.
                            return fillterMsg.getDevType().equals(String.valueOf(devType.getId()));
                        }
                    });
            // index 0 is the "all" entry, so device types start at 1
            int itemChecked = devTypes.indexOf(devType);
            // When nothing matches, indexOf gives -1, so the all entry at index 0 is checked.
            deviceTypeMlrg.setItemChecked(itemChecked+1);
        }

        etWarningName.setText(fillterMsg.getAlarmName());
        // Each string is a button index written by tvConfirm, e.g. "1" checks the second status
        // entry.
        warningLevelMlrg.setItemChecked(Integer.valueOf(fillterMsg.getAlarmLevel()));
        alertStatusMlrg.setItemChecked(Integer.valueOf(fillterMsg.getAlarmStatus()));
        alarmTypesMlrg.setItemChecked(Integer.valueOf(fillterMsg.getAlarmType()));
        // 0 means no time was chosen and shows as blank text; the tag keeps the number either way.
        long startTime = Long.valueOf(fillterMsg.getStartTime()).longValue();
        tvStartTime.setTag(startTime);
        tvStartTime.setText(startTime == 0? "" : TimeUtils.millis2String(startTime));
        long endTime = Long.valueOf(fillterMsg.getEndTime()).longValue();
        tvEndTime.setTag(endTime);
        tvEndTime.setText(endTime==0? "":TimeUtils.millis2String(endTime));
    }
}
