/*
 * Builds an alarm filter for the real-time alarm monitor. It restores a passed-in FillterMsg into
 * a station text, device-name and alarm-name fields, three spinners and two date views, then
 * either broadcasts the filter or stores it and broadcasts it. Stations are chosen in
 * MyStationPickerActivity; the tree is shared through that class's static root field and read back
 * in onActivityResult, which rebuilds stationCodes and the shown names. Start and end times live
 * in the date views' tags and are copied into startTime and endTime by getStartTimeAndEndTime
 * before each check or build. Device types are turned from spinner labels into numeric codes
 * through devTypeMap and back, while alarm level and status are stored as spinner positions.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.bean.station.StationListBeanForPerson;
import com.galtevel.icleanpower.database.FillterMsgDao;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialogForAllTime;
import com.galtevel.icleanpower.utils.customview.EditeDialog;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.customview.wheel.WheelView;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RealTimeAlarmFillterActivity extends BaseActivity implements View.OnClickListener , IDevManagementView {
    public static final String TAG = "RealTimeAlarmFillterActivity";
    /**
     * Local store of saved filters; saveOrUpdateFilter deletes the old record by id and then
     * inserts a new one through it.
     */
    FillterMsgDao fillterMsgDao;
    private Button retset;
    private Button save;
    private Button sure;
    private TextView staionChoose;
    private EditText devName;
    private EditText alarmName;
    private MySpinner spinnerAlarmLevel;
    private MySpinner spinnerDevType;
    private DevManagementPresenter devManagementPresenter;
    private MySpinner spinnerAlarmStaus;
    private List<DevTypeListInfo.DevType> devTypes;
    /**
     * Maps a numeric device-type code to its display label. initView replaces this empty map with
     * DevTypeConstant's map, and both the restore in onCreate and the filter build match spinner
     * labels against its values.
     */
    public Map<Integer, String> devTypeMap = new HashMap<>();
    private TextView date1;
    private TextView date2;
    private LoadingDialog loadingDialog;
    private DatePikerDialogForAllTime dialogForAllTime1;
    private DatePikerDialogForAllTime dialogForAllTime2;
    /**
     * Times copied from the date views' tags. 0 means no time was chosen, which both the
     * end-before-start check and the restore treat as unset.
     */
    private long startTime;
    private long endTime;
    private long time;
    /**
     * Filter passed in under the "fillter" extra, or null when creating a new one. Its id and name
     * decide which record a save replaces and whether saving asks for a name.
     */
    private FillterMsg fillterMsg;
    private StationListBeanForPerson stationListBeanForPerson;
    /**
     * Collects the checked station names, each followed by a comma, while a picker result is
     * processed.
     */
    private StringBuffer stringExtra;
    private String language;
    String type;
    /**
     * Station tree handed to and from MyStationPickerActivity through its static root field, so
     * the tree from the last pick is passed back in on the next open.
     */
    MyStationBean root;
    /**
     * Comma-terminated list of chosen station ids; for example, ids 5 and 9 give "5,9,". It is
     * empty when no station is chosen.
     */
    private String stationCodes = "";
    private List<StationBean> stationList = new ArrayList<>();
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    /**
     * Base year for yearContent: its 70 entries run from 2000 to 2069.
     */
    private int minYear = 2000;
    /**
     * Sent to the picker as the "isFirst" extra, and cleared once a picker result with request
     * code 100 is handled.
     */
    private boolean isFirst = true;
    /**
     * Device-type spinner labels, where index 0 means all types. They are filled in initView and
     * searched in onCreate to turn a saved label back into a position.
     */
    private String[] strings = new String[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillterMsgDao = new FillterMsgDao(this);
        Intent intent = getIntent();
        // A null intent leaves type empty and gives no filter to restore.
        if (intent != null) {
            type = intent.getStringExtra("TYPE");
            fillterMsg = (FillterMsg) intent.getSerializableExtra("fillter");
        } else {
            type = "";
            fillterMsg = null;
        }
        // The presenter is attached before the device-type request is made, so the reply can reach
        // getData.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        HashMap<String, String> requestMap = new HashMap<>();
        devManagementPresenter.doRequestDevType(requestMap);
        Locale currentLocale = this.getResources().getConfiguration().locale;
        language = Locale.getDefault().getCountry();
        // Each non-empty field of the passed filter is written back into its widget, so the
        // widgets must already be bound when super.onCreate returns.
        if (fillterMsg != null) {
            if (!TextUtils.isEmpty(fillterMsg.getStationName())) {
                staionChoose.setText(fillterMsg.getStationName());
            }
            if (!TextUtils.isEmpty(fillterMsg.getStationCodes())) {
                stationCodes = fillterMsg.getStationCodes();
            }
            if (!TextUtils.isEmpty(fillterMsg.getDevName())) {
                devName.setText(fillterMsg.getDevName());
            }
            if (!TextUtils.isEmpty(fillterMsg.getDevType())) {
                // A saved device type is a numeric code. Its label is found in devTypeMap, then
                // that label's index in strings; a code whose label equals strings[3] selects
                // position 3. A code with no matching label leaves the spinner where it was.
                for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                    if (fillterMsg.getDevType().equals(entry.getKey() + ""))
                        for (int i = 0; i < strings.length; i++) {
                            if (entry.getValue().equals(strings[i])) {
                                spinnerDevType.setSelection(i);
                            }
                        }
                }
            }
            // Level and status are saved as spinner item ids, which for an ArrayAdapter equal
            // positions, so "2" reselects position 2. A non-numeric value would throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(fillterMsg.getAlarmLevel())) {
                spinnerAlarmLevel.setSelection(Integer.valueOf(fillterMsg.getAlarmLevel()));
            }
            if (!TextUtils.isEmpty(fillterMsg.getAlarmStatus())) {
                spinnerAlarmStaus.setSelection(Integer.valueOf(fillterMsg.getAlarmStatus()));
            }
            if (!TextUtils.isEmpty(fillterMsg.getAlarmName())) {
                alarmName.setText(fillterMsg.getAlarmName());
            }
            // "0" is how an unset time is saved, so it is skipped. The field is loaded as well, so
            // a later check sees the time even while the date view's tag is empty.
            if (!TextUtils.isEmpty(fillterMsg.getStartTime()) && !"0".equals(fillterMsg.getStartTime())) {
                date1.setText(Utils.getFormatTimeYYMMDDHHmmss2(Long.valueOf(fillterMsg.getStartTime())));
                startTime = Long.valueOf(fillterMsg.getStartTime());
            }
            if (!TextUtils.isEmpty(fillterMsg.getEndTime()) && !"0".equals(fillterMsg.getEndTime())) {
                date2.setText(Utils.getFormatTimeYYMMDDHHmmss2(Long.valueOf(fillterMsg.getEndTime())));
                endTime = Long.valueOf(fillterMsg.getEndTime());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_station_filter;
    }


    /**
     * years
     */
    protected String[] yearContent = null;
    /**
     * months
     */
    protected String[] monthContent = null;
    /**
     * days
     */
    protected String[] dayContent = null;
    /**
     * hour
     */
    protected String[] hourContent = null;
    /**
     * minutes
     */
    protected String[] minuteContent = null;


    protected String[] secondContent = null;

    /**
     * Builds wheel labels. Years run from minYear to minYear+69, months 01 to 12, days 01 to 31,
     * hours 00 to 23, and minutes and seconds 00 to 59. Single digits get a leading zero, so 7
     * becomes "07".
     */
    public void initContent() {

        yearContent = new String[70];
        for (int i = 0; i < yearContent.length; i++) {
            yearContent[i] = String.valueOf(minYear + i);
        }

        monthContent = new String[12];
        for (int i = 0; i < monthContent.length; i++) {
            monthContent[i] = String.valueOf((i + 1));
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
        // Always 31 days; no month length is applied here.
        dayContent = new String[31];
        for (int i = 0; i < dayContent.length; i++) {
            dayContent[i] = String.valueOf((i + 1));
            if (dayContent[i].length() < 2) {
                dayContent[i] = "0" + dayContent[i];
            }
        }

        hourContent = new String[24];
        for (int i = 0; i < hourContent.length; i++) {
            hourContent[i] = String.valueOf(i);
            if (hourContent[i].length() < 2) {
                hourContent[i] = "0" + hourContent[i];
            }
        }

        minuteContent = new String[60];
        for (int i = 0; i < minuteContent.length; i++) {
            minuteContent[i] = String.valueOf(i);
            if (minuteContent[i].length() < 2) {
                minuteContent[i] = "0" + minuteContent[i];
            }
        }
        secondContent = new String[60];
        for (int i = 0; i < secondContent.length; i++) {
            secondContent[i] = String.valueOf(i);
            if (secondContent[i].length() < 2) {
                secondContent[i] = "0" + secondContent[i];
            }
        }
    }


    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.create_new_one));
        tv_left.setOnClickListener(this);
        retset = (Button) findViewById(R.id.reset);
        save = (Button) findViewById(R.id.save);
        sure = (Button) findViewById(R.id.sure);
        staionChoose = (TextView) findViewById(R.id.key_words);
        staionChoose.setOnClickListener(this);
        devName = (EditText) findViewById(R.id.device_name_keys);
        alarmName = (EditText) findViewById(R.id.alarm_name_keys);
        spinnerAlarmLevel = (MySpinner) findViewById(R.id.spinner_search_option_alarmlevel);
        spinnerDevType = (MySpinner) findViewById(R.id.spinner_search_option_devtype);
        // Index 0 must stay the "all" label, because the filter build turns position 0 into an
        // empty device type.
        strings[0] = getString(R.string.all_of);
        strings[1] = getString(R.string.String_inverter);
        strings[2] = getString(R.string.centralized_inverter);
        strings[3] = getString(R.string.dcjs_str);
        strings[4] = getString(R.string.packaged_substation);
        strings[5] = getString(R.string.meter_stations);
        strings[6] = getString(R.string.household_inverter);
        ArrayAdapter deviceAdapter = new ArrayAdapter(this, R.layout.report_spinner_item, strings);

        spinnerDevType.setAdapter(deviceAdapter);
        spinnerAlarmStaus = (MySpinner) findViewById(R.id.spinner_search_option_alarmstatus);
        // Alarm level choices, where position 0 means all; the chosen position is stored as the
        // level.
        ArrayAdapter mArrayAdapter = new ArrayAdapter(this, R.layout.report_spinner_item, new String[]{getString(R.string.all_of), getString(R.string.serious), getString(R.string.important), getString(R.string.subordinate), getString(R.string.suggestive)});
        // Alarm status choices, which are also stored by position.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.report_spinner_item, new String[]{getString(R.string.all_of), getString(R.string.activation), getString(R.string.pvmodule_alarm_sured), getString(R.string.in_hand), getString(R.string.handled), getString(R.string.cleared), getString(R.string.restored)});
        spinnerAlarmLevel.setAdapter(mArrayAdapter);
        spinnerAlarmStaus.setAdapter(arrayAdapter);
        // Replaces the empty field map; onCreate's restore and both filter builds read this map.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        date1 = (TextView) findViewById(R.id.tv_date1);
        date2 = (TextView) findViewById(R.id.tv_date2);
        loadingDialog = new LoadingDialog(this);
        stringExtra = new StringBuffer();
        stationListBeanForPerson = new StationListBeanForPerson();

        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        staionChoose.setOnClickListener(this);
        retset.setOnClickListener(this);
        save.setOnClickListener(this);
        sure.setOnClickListener(this);
        // The selection listeners do nothing; each selection is read directly when the filter is
        // built.
        spinnerAlarmLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerAlarmStaus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date1:
                // Each date dialog is created on the first tap, bound to its own text view, and
                // reused afterwards.
                if (dialogForAllTime1 == null) {
                    dialogForAllTime1 = new DatePikerDialogForAllTime(this, date1);
                }
                dialogForAllTime1.showDialog();
                break;
            case R.id.tv_date2:
                if (dialogForAllTime2 == null) {
                    dialogForAllTime2 = new DatePikerDialogForAllTime(this, date2);
                }
                dialogForAllTime2.showDialog();
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.sure:
                // Times are reloaded from the tags first. The order check is skipped when no end
                // time is set; start 200 with end 100 shows a message and keeps the screen open.
                getStartTimeAndEndTime();
                if (endTime != 0 && startTime > endTime) {
                    ToastUtil.showMessage(getString(R.string.please_choice_time_true));
                    return;
                }
                doIntentMonitorActivity();
                break;
            case R.id.key_words:
                // The tree goes through a static field, not the intent. Request code 100 is
                // matched in onActivityResult.
                Intent intent = new Intent(this, MyStationPickerActivity.class);
                MyStationPickerActivity.root = root;
                intent.putExtra("isFirst", isFirst);
                startActivityForResult(intent, 100);
                break;
            case R.id.save:
                // The button is kept for its window token, which is used to hide the keyboard on
                // save.
                Button button = (Button) v;
                getResult();
                String filterName = "";
                if (fillterMsg != null) {
                    filterName = fillterMsg.getFillterName();
                }
                // A filter with no name yet asks for one first. An existing name is reused, and
                // the record is replaced without a prompt.
                if (TextUtils.isEmpty(filterName)) {
                    EditeDialog editeDialog = new EditeDialog(RealTimeAlarmFillterActivity.this).builder().setTitle(getString(R.string.name_for_condition)).setNegativeButton(getString(R.string.cancel), true,null)
                        .setPositiveButton(getString(R.string.determine), new EditeDialog.OnNameCallback() {
                            @Override
                            public void nameCallbake(String name) {
                                saveOrUpdateFilter(button, name);
                            }
                        });
                    editeDialog.setName(filterName);
                    editeDialog.show();
                }else{
                    saveOrUpdateFilter(button,filterName);
                }

                break;
            case R.id.tv_left:
                // Going back reopens the custom filter list for the same type and closes this
                // screen.
                Intent fillterIntent = new Intent(this, CustomFillterActivity.class);
                fillterIntent.putExtra("TYPE", type);
                startActivity(fillterIntent);
                finish();
                break;

        }
    }

    /**
     * Saves the form as a named filter. It hides the keyboard, rejects a start after a set end
     * time, replaces any edited record, then broadcasts the filter to the monitor and closes.
     */
    public void saveOrUpdateFilter(View button, String name) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(button.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        getStartTimeAndEndTime();
        if (endTime != 0 && startTime > endTime) {
            ToastUtil.showMessage("开始时间不能大于结束时间");
            return;
        }
        // Updating is delete-then-insert: the old record is removed by id and a fresh one is
        // written below.
        if (fillterMsg != null) {
            fillterMsgDao.deleteMsgById(fillterMsg.getId());
        }
        Intent intent = new Intent();
        // This local shadows the field, so the field still refers to the filter that was passed
        // in.
        FillterMsg fillterMsg = new FillterMsg();
        fillterMsg.setUserId(LocalData.getInstance().getUserId() + "");
        fillterMsg.setFillterName(name);
        fillterMsg.setStationName(staionChoose.getText().toString().trim());
        fillterMsg.setStationCodes(stationCodes);
        fillterMsg.setAlarmName(alarmName.getText().toString().trim());
        // Item ids equal positions for these adapters, so the third entry is saved as "2".
        fillterMsg.setAlarmStatus(spinnerAlarmStaus.getSelectedItemId() + "");
        fillterMsg.setAlarmLevel(spinnerAlarmLevel.getSelectedItemId() + "");
        fillterMsg.setDevName(devName.getText().toString().trim());
        // Position 0 is the all-types label and saves an empty type. Otherwise the selected label
        // is looked up among devTypeMap's values and its key is saved, so a label mapped from key
        // K saves "K". A label found in no entry leaves the type unset.
        if (spinnerDevType.getSelectedItemId() == 0) {
            fillterMsg.setDevType("");
        } else {
            if (spinnerDevType != null) {
                if (spinnerDevType.getSelectedItem() != null) {
                    for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                        if (spinnerDevType.getSelectedItem().toString().equals(entry.getValue())) {
                            fillterMsg.setDevType(entry.getKey() + "");
                        }
                    }
                }
            }
        }
        // Unset times are stored as "0", the value onCreate skips when restoring.
        fillterMsg.setStartTime(startTime + "");
        fillterMsg.setEndTime(endTime + "");
        fillterMsg.setType(type);
        fillterMsgDao.insert(fillterMsg);
        intent.putExtra("fillter", fillterMsg);
        intent.setAction(MonitorActivity.ACTION_FILLTER_MSG);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Same build as saveOrUpdateFilter, but with no name and no stored record. The filter only
     * goes out in the ACTION_FILLTER_MSG broadcast, then the screen closes.
     */
    private void doIntentMonitorActivity() {
        Intent intent = new Intent();
        FillterMsg fillterMsg = new FillterMsg();
        fillterMsg.setUserId(LocalData.getInstance().getUserId() + "");
        fillterMsg.setStationName(staionChoose.getText().toString().trim());
        fillterMsg.setStationCodes(stationCodes);
        fillterMsg.setAlarmName(alarmName.getText().toString().trim());
        fillterMsg.setAlarmStatus(spinnerAlarmStaus.getSelectedItemId() + "");
        fillterMsg.setAlarmLevel(spinnerAlarmLevel.getSelectedItemId() + "");
        fillterMsg.setDevName(devName.getText().toString().trim());
        if (spinnerDevType != null) {
            if (spinnerDevType.getSelectedItemId() == 0) {
                fillterMsg.setDevType("");
            } else {

                if (spinnerDevType.getSelectedItem() != null) {
                    for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                        if (spinnerDevType.getSelectedItem().toString().equals(entry.getValue())) {
                            fillterMsg.setDevType(entry.getKey() + "");
                        }
                    }
                }

            }
        }
        // Times are reloaded from the tags here, just before they are copied in.
        getStartTimeAndEndTime();
        fillterMsg.setStartTime(startTime + "");
        fillterMsg.setEndTime(endTime + "");
        fillterMsg.setType(type);
        intent.putExtra("fillter", fillterMsg);
        intent.setAction(MonitorActivity.ACTION_FILLTER_MSG);
        sendBroadcast(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the station picker's code 100 is handled, and a result without data still clears
        // isFirst.
        if (requestCode == 100) {
            if (data != null) {
                // Old names are cleared, so the new selection replaces the text instead of adding
                // to it.
                if (stringExtra.length() != 0) {
                    stringExtra.replace(0, stringExtra.length(), "");
                }
                ArrayList<MyStationBean> list = new ArrayList<>();
                root = MyStationPickerActivity.root;
                // With no tree, this returns before isFirst is cleared, and the earlier codes and
                // names stay as they were.
                if (root == null) {
                    return;
                }
                list = MyStationPickerActivity.collectCheckedStations(root, list);
                if (list != null) {
                    stationCodes = "";
                    // Only checked nodes whose model is "STATION" count; other node models are
                    // skipped. Stations with ids 5 and 9 and names A and B give stationCodes
                    // "5,9," and the text "A,B" once the last comma is dropped.
                    for (MyStationBean bean : list) {
                        if ("STATION".equals(bean.getModel()) && bean.isChecked()) {
                            stationCodes += bean.getId() + ",";
                            stringExtra.append(bean.getName() + ",");
                        }
                    }
                    // An empty selection leaves both the codes and the text empty.
                    String name = "";
                    if (stringExtra.length() != 0) {
                        name = stringExtra.toString().substring(0, stringExtra.length() - 1);
                    }
                    staionChoose.setText(name);
                }
            }
            isFirst = false;
        }
    }

    /**
     * Clears every field back to the "all" state. The tags are nulled too, because
     * getStartTimeAndEndTime would otherwise copy the old times back.
     */
    public void reset() {
        staionChoose.setText("");
        devName.setText("");
        spinnerDevType.setSelection(0);
        spinnerAlarmLevel.setSelection(0);
        spinnerAlarmStaus.setSelection(0);
        alarmName.setText("");
        startTime = 0;
        endTime = 0;
        stationCodes = "";
        date1.setText(getString(R.string.select_start_time));
        date2.setText(getString(R.string.select_end_time));
        date1.setTag(null);
        date2.setTag(null);
    }

    private String getResult() {
        return null;
    }


    @Override
    public void getData(BaseEntity t) {
        if (t instanceof DevTypeListInfo) {
            DevTypeListInfo devTypeListInfo = (DevTypeListInfo) t;
            if (devTypeListInfo.getDevTypes() != null)
                devTypes = devTypeListInfo.getDevTypes();
        }
    }


    /**
     * The history and refresh callbacks of the view interface have no work on this screen.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> t) {
    }


    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> ls) {
    }

    @Override
    public void requestData() {
    }

    // the date views keep the chosen time in their tag
    private void getStartTimeAndEndTime() {
        // Each field is overwritten only when a tag is present, so a missing tag keeps the field's
        // earlier value; reset zeroes both fields for that reason. The tag must hold a Long, or
        // the cast fails.
        if (date1.getTag() != null) {
            startTime = (Long) date1.getTag();
        }

        if (date2.getTag() != null) {
            endTime = (Long) date2.getTag();
        }
    }

}
