/*
 * Builds an alarm filter from a station selection, device and alarm name text, four spinners and a
 * start/end time range, then hands it to the monitor screen as a FillterMsg carried in a broadcast
 * with MonitorActivity.ACTION_FILLTER_MSG. The "sure" button applies the filter once without
 * storing it, while "save" first writes it through FillterMsgDao, replacing any filter passed in
 * through the "fillter" extra. Device types arrive asynchronously from DevManagementPresenter in
 * getData, which fills the device-type spinner and only then restores an edited filter's fields
 * through initViews. Chosen times live as epoch milliseconds in the date TextViews' tags, and
 * getStartTimeAndEndTime copies them into startTime and endTime before each validation or send.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.galtevel.icleanpower.database.FillterMsgDao;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialogForAllTime;
import com.galtevel.icleanpower.utils.customview.EditeDialog;
import com.galtevel.icleanpower.utils.customview.wheel.WheelView;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener for every button and text field, and as the presenter's view so
 * that the device-type list is delivered to getData.
 */
public class DevAlarmFillterActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    public static final String TAG = "DevAlarmFillterActivity";

    /**
     * 设备管理presenter
     */
    private DevManagementPresenter devManagementPresenter;
    /**
     * 设备类型列表
     */
    private List<DevTypeListInfo.DevType> devTypes;
    /**
     * Maps device-type id to display name. getData uses it to drop server types that have no name,
     * and saving uses it in reverse to turn the chosen spinner text back into an id.
     */
    public Map<Integer, String> devTypeMap = new HashMap<>();
    private String language;  // 当前系统区域
    FillterMsgDao fillterMsgDao;
    private TextView staionChoose;
    private LinearLayout llCotent;
    private EditText devName;
    private EditText alarmName;
    private MySpinner spinnerAlarmLevel;
    private MySpinner spinnerDevType;
    private MySpinner spinnerAlarmStaus;
    private MySpinner spinnerAlarmType;
    private TextView date1;
    private TextView date2;
    private Button retset;
    private Button save;
    private String stationId;
    private Button sure;

    /**
     * A value of 0 in startTime or endTime means no time chosen. time holds the last value parsed
     * by getSelectResult and is returned again when the input is empty.
     */
    private long endTime, startTime, time;
    /**
     * Both buffers are rebuilt from scratch on every return from the station picker and hold
     * comma-joined station names (stringExtra) and station ids (stationCodes).
     */
    private StringBuffer stringExtra;
    private StringBuffer stationCodes;

    private TimePickerView timePickerView;

    private FillterMsg initFillterMsg;
    /**
     * The screen mode received as the "TYPE" extra; it is sent back to CustomFillterActivity on
     * exit and stored in every FillterMsg built here.
     */
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_alarm_fillter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is created before anything else because both the save path and its
        // delete-then-insert step depend on it.
        fillterMsgDao = new FillterMsgDao(this);
        //获取条件搜索，传过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("TYPE");
            // When non-null, this is the stored filter being edited; its id is deleted on save and
            // its fields are restored in initViews once device types have loaded.
            initFillterMsg = (FillterMsg) intent.getSerializableExtra("fillter");
        }else {type = "";
            initFillterMsg = null;
        }
        devManagementPresenter = new DevManagementPresenter();
        // The view must be attached before the request so the presenter can deliver its reply to
        // getData.
        devManagementPresenter.onViewAttached(this);
        (devManagementPresenter).doRequestDevType(new HashMap<String, Object>());
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = config.locale;
        // 使用本地语言识别，获取区域信息，英文为US，中文为CN
        language = Locale.getDefault().getCountry();

        initContent();
    }

    protected static String[] yearContent;  //年列表
    protected static String[] monthContent;
    protected static String[] dayContent;
    protected static String[] hourContent;
    protected static String[] minuteContent;
    protected static String[] secondContent;
    private WheelView yearWheel;// 年
    private WheelView monthWheel; // 月
    private WheelView hourWheel; // 时
    private WheelView minuteWheel; // 分
    private WheelView dayWheel; // 日
    private WheelView secondWheel;  //秒
    private int minYear = 2000;  //默认最小的Year
    //设置选择器开始时间的
    private DatePikerDialogForAllTime dialogForAllTime1;
    private DatePikerDialogForAllTime dialogForAllTime2;
    MyStationBean root;

    public void initContent() {
        // Fills zero-padded picker labels: 70 years from minYear ("2000" to "2069"), months "01"
        // to "12", days "01" to "31" with no per-month length, hours "00" to "23", and minutes and
        // seconds "00" to "59". These arrays are static, so every instance shares them and each
        // onCreate rebuilds them.
        yearContent = new String[70];
        for (int i = 0; i < yearContent.length; i++) {
            yearContent[i] = String.valueOf(minYear + i);
        }
        monthContent = new String[12];
        for (int i = 0; i < monthContent.length; i++) {
            monthContent[i] = String.valueOf(i + 1);
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
        dayContent = new String[31];
        for (int i = 0; i < dayContent.length; i++) {
            dayContent[i] = String.valueOf(i + 1);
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
        llCotent = (LinearLayout) findViewById(R.id.llCotent);
        tv_title.setText(getString(R.string.create_new_one));
        tv_left.setOnClickListener(this);
        retset = (Button) findViewById(R.id.reset);
        save = (Button) findViewById(R.id.save);
        sure = (Button) findViewById(R.id.sure);
        stringExtra = new StringBuffer();
        stationCodes = new StringBuffer();
        staionChoose = (TextView) findViewById(R.id.key_words);
        staionChoose.setOnClickListener(this);
        devName = (EditText) findViewById(R.id.device_name_keys);
        alarmName = (EditText) findViewById(R.id.alarm_name_keys);
        spinnerAlarmLevel = (MySpinner) findViewById(R.id.spinner_search_option_alarmlevel);
        spinnerDevType = (MySpinner) findViewById(R.id.spinner_search_option_devtype);
        spinnerAlarmStaus = (MySpinner) findViewById(R.id.spinner_search_option_alarmstatus);
        spinnerAlarmType = (MySpinner) findViewById(R.id.spinner_search_option_alarmstype);

        // Spinner positions are the stored codes: saving records getSelectedItemId, which for an
        // ArrayAdapter equals the position, and initViews restores it with setSelection.
        // Reordering or inserting entries in these arrays therefore changes what previously saved
        // filters mean.
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this, R.layout.report_spinner_item,
                new String[]{getString(R.string.all_of), getString(R.string.serious), getString(R.string.important),
                        getString(R.string.subordinate), getString(R.string.suggestive)});
        ArrayAdapter<String> Adapter1 = new ArrayAdapter<String>(this, R.layout.report_spinner_item,
                new String[]{getString(R.string.all_of), getString(R.string.activation), getString(R.string.pvmodule_alarm_sured), getString(R.string.in_hand), getString(R.string.handled),
                        getString(R.string.cleared), getString(R.string.restored)});
        ArrayAdapter<String> Adapter2 = new ArrayAdapter<String>(this, R.layout.report_spinner_item,
                new String[]{getString(R.string.all_of), getString(R.string.displacement_signal), getString(R.string.abnormal_alarm), getString(R.string.protection_event),
                        getString(R.string.communication_state), getString(R.string.informing_information), "越限告警"});
        spinnerAlarmLevel.setAdapter(Adapter);
        spinnerAlarmStaus.setAdapter(Adapter1);
        // Alarm status starts on position 1, the entry after "all", rather than on "all"; reset
        // later moves it to 0.
        spinnerAlarmStaus.setSelection(1);
        spinnerAlarmType.setAdapter(Adapter2);
        // This must be set before the presenter's reply reaches getData, which looks up names in
        // it.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        date1 = (TextView) findViewById(R.id.tv_date1);
        date2 = (TextView) findViewById(R.id.tv_date2);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        staionChoose.setOnClickListener(this);
        retset.setOnClickListener(this);
        save.setOnClickListener(this);
        sure.setOnClickListener(this);
        spinnerAlarmLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 告警状态
        spinnerAlarmStaus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 告警类型
        spinnerAlarmType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 设备类型
        spinnerDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Moving focus onto the container takes it away from the EditTexts before any action runs.
        llCotent.setFocusable(true);
        llCotent.setFocusableInTouchMode(true);
        llCotent.requestFocus();
        switch (view.getId()) {
            case R.id.tv_left:
                // The back action returns to CustomFillterActivity, passes the same TYPE, and
                // closes this screen.
                Intent intent = new Intent(this, CustomFillterActivity.class);
                intent.putExtra("TYPE",type);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_date1:
                showTimePickerView(date1);
                break;
            case R.id.tv_date2:
                showTimePickerView(date2);
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.save:
                final Button button = (Button) view;
                getResult();
                //检索条件名称
                String fillterName = "";
                // An edited filter keeps its existing name and is saved straight away. Only a new
                // filter, or one whose name is empty, asks for a name through EditeDialog, whose
                // positive button then calls saveOrUpdateFilter.
                if (initFillterMsg != null) {
                    fillterName = initFillterMsg.getFillterName();
                }
                if (TextUtils.isEmpty(fillterName)) {
                    EditeDialog dialog = new EditeDialog(this).builder().setTitle(getString(R.string.name_for_condition))
                            .setNegativeButton(getString(R.string.cancel), true, null)
                            .setPositiveButton(getString(R.string.determine), new EditeDialog.OnNameCallback() {
                                @Override
                                public void nameCallbake(String name) {
                                    saveOrUpdateFilter(button, name);
                                }
                            });
                    dialog.setName(fillterName);
                    dialog.show();
                } else {
                    saveOrUpdateFilter(button, fillterName);
                }
                break;
            case R.id.key_words:

                Intent intent1 = new Intent(this, MyStationPickerActivity.class);
                // The station tree is exchanged through the static MyStationPickerActivity.root
                // field instead of the intent. Request code 100 is the value onActivityResult
                // checks for.
                MyStationPickerActivity.root = this.root;
                intent1.putExtra("isFirst", this.isFirst);
                this.startActivityForResult(intent1, 100);
                break;
            case R.id.sure:
                getStartTimeAndEndTime();

                // An end time of 0 skips the order check. For example, start 1000 with end 500
                // shows the toast and sends nothing, while start 1000 with end 0 goes on to
                // doIntentMonitorActivity.
                if (endTime != 0 && startTime > endTime) {
                    ToastUtil.showMessage(getString(R.string.please_choice_time_true));
                } else {
                    doIntentMonitorActivity();
                }
                break;
        }
    }

    /**
     * 保存或者更新过滤条件
     *
     * @param button
     * @param fillterName
     */
    public void saveOrUpdateFilter(View button, String fillterName) {
        // The keyboard is hidden using the clicked button's window token, because the name dialog
        // or a text field may still have it open.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(button.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        getStartTimeAndEndTime();

        if (endTime != 0 && startTime > endTime) {
            ToastUtil.showMessage(getString(R.string.please_choice_time_true));
        } else {

            if (initFillterMsg != null) {
                // Updating is done as a delete followed by an insert: the old row is removed by
                // its id, and the new FillterMsg is inserted without carrying that id over.
                fillterMsgDao.deleteMsgById(initFillterMsg.getId());
            }

            Intent intent = new Intent();
            FillterMsg fillterMsg = new FillterMsg();
            fillterMsg.setUserId("" + LocalData.getInstance().getUserId());
            fillterMsg.setFillterName(fillterName);
            fillterMsg.setStationName(staionChoose.getText().toString().trim());
            fillterMsg.setStationCodes(stationId);

            fillterMsg.setAlarmName(alarmName.getText().toString().trim());

            fillterMsg.setAlarmStatus("" + spinnerAlarmStaus.getSelectedItemId());
            fillterMsg.setAlarmLevel("" + spinnerAlarmLevel.getSelectedItemId());
            fillterMsg.setAlarmType("" + spinnerAlarmType.getSelectedItemId());
            fillterMsg.setDevName(devName.getText().toString().trim());
            // 根据已选的文字内容和设备类型map获得设备类别id
            if (spinnerDevType.getSelectedItemId() == 0) {
                fillterMsg.setDevType("");
            } else {
                if (spinnerDevType != null && spinnerDevType.getSelectedItem() != null) {
                    for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                        if (spinnerDevType.getSelectedItem().toString().equals(entry.getValue())) {
                            fillterMsg.setDevType("" + entry.getKey());
                        }
                    }
                }
            }

            // Unchosen times are left unset rather than written as "0". initViews relies on this
            // when it checks the start and end times for null.
            if (startTime != 0) {
                fillterMsg.setStartTime("" + startTime);
            }
            if (endTime != 0) {
                fillterMsg.setEndTime("" + endTime);
            }
            fillterMsg.setType(type);

            fillterMsgDao.insert(fillterMsg);
            intent.putExtra("fillter", fillterMsg);
            intent.setAction(MonitorActivity.ACTION_FILLTER_MSG);
            // The filter is delivered by broadcast instead of an activity result, so the receiver
            // must be registered for ACTION_FILLTER_MSG.
            sendBroadcast(intent);
            finish();
        }
    }

    /**
     * Builds the same fields as saveOrUpdateFilter but stores nothing and sets no name. The caller
     * has already validated the times.
     */
    private void doIntentMonitorActivity() {
        Intent intent = new Intent();
        FillterMsg fillterMsg = new FillterMsg();
        fillterMsg.setUserId("" + LocalData.getInstance().getUserId());
        fillterMsg.setStationName(staionChoose.getText().toString().trim());
        fillterMsg.setStationCodes(stationId);

        fillterMsg.setAlarmName(alarmName.getText().toString().trim());

        fillterMsg.setAlarmStatus("" + spinnerAlarmStaus.getSelectedItemId());
        fillterMsg.setAlarmLevel("" + spinnerAlarmLevel.getSelectedItemId());
        fillterMsg.setAlarmType("" + spinnerAlarmType.getSelectedItemId());
        fillterMsg.setDevName(devName.getText().toString().trim());
        // 根据已选的文字内容和设备类型map获得设备类别id
        if (spinnerDevType.getSelectedItemId() == 0) {
            fillterMsg.setDevType("");
        } else {
            if (spinnerDevType != null && spinnerDevType.getSelectedItem() != null) {
                for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                    if (spinnerDevType.getSelectedItem().toString().equals(entry.getValue())) {
                        fillterMsg.setDevType("" + entry.getKey());
                    }
                }
            }
        }

        getStartTimeAndEndTime();

        // Unlike the save path, times are always written, so an unchosen time is sent as "0".
        fillterMsg.setStartTime("" + startTime);
        fillterMsg.setEndTime("" + endTime);
        fillterMsg.setType(type);
        intent.putExtra("fillter", fillterMsg);
        intent.setAction(MonitorActivity.ACTION_FILLTER_MSG);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Starts true and becomes false after the first successful station pick or after restoring an
     * edited filter. It is passed to the picker as "isFirst".
     */
    private boolean isFirst = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Clearing both buffers first stops repeated picks from adding to earlier selections.
            if (this.stringExtra.length() != 0) {
                this.stringExtra.replace(0, this.stringExtra.length(), "");
            }
            if (this.stationCodes.length() != 0) {
                this.stationCodes.replace(0, this.stationCodes.length(), "");
            }
            if (data != null) {
                ArrayList<MyStationBean> checkedStations = new ArrayList<>();
                // The picker writes its updated tree back into the shared static field. If it
                // comes back null, the method returns, leaving the buffers empty while stationId
                // and the label keep their previous values.
                this.root = MyStationPickerActivity.root;
                if (this.root == null) {
                    return;
                }
                ArrayList<MyStationBean> stations = MyStationPickerActivity.collectCheckedStations(root, checkedStations);
                if (stations != null) {
                    for (MyStationBean station : stations) {
                        // Only checked nodes whose model is "STATION" are counted; other checked
                        // nodes in the tree are skipped.
                        if ("STATION".equals(station.getModel()) && station.isChecked()) {
                            this.stationCodes.append(station.getId() + ",");
                            this.stringExtra.append(station.getName() + ",");
                        }
                    }
                    if (this.stationCodes != null && this.stationCodes.length() > 1) {
                        // The trailing comma is removed, so appended ids "12,34," become "12,34".
                        // If nothing was appended, stationId and the label go back to no selection.
                        this.stationId = this.stationCodes.toString().substring(0, this.stationCodes.length() - 1);
                    } else {
                        this.stationId = null;
                    }
                    if (this.stringExtra != null && this.stringExtra.length() > 1) {
                        this.staionChoose.setText(this.stringExtra.toString().substring(0, this.stringExtra.length() - 1));
                        this.staionChoose.setTextColor(Color.parseColor("#8C8C8C"));
                    } else {
                        this.staionChoose.setText(getResources().getString(R.string.please_station_choice));
                        this.staionChoose.setTextColor(Color.parseColor("#D3D3D3"));
                    }
                    isFirst = false;
                }
            }
        }
    }

    /**
     * Returns every field to its placeholder state. All spinners, including alarm status, go to
     * position 0 ("all"), and the placeholder texts get the lighter color while chosen values use
     * the darker one.
     */
    public void reset() {
        staionChoose.setText(getResources().getString(R.string.please_station_choice));
        staionChoose.setTextColor(Color.parseColor("#D3D3D3"));
        stationId = null;
        devName.setText("");
        spinnerDevType.setSelection(0);
        spinnerAlarmLevel.setSelection(0);
        spinnerAlarmStaus.setSelection(0);
        spinnerAlarmType.setSelection(0);
        alarmName.setText("");
        // Both the tags and the time fields must be cleared. getStartTimeAndEndTime only
        // overwrites a field when a tag exists, so clearing the tags alone would leave the old
        // times in place.
        date1.setTag(null);
        date2.setTag(null);
        // 清除已选时间，避免重置后仍使用旧的时间
        startTime = 0;
        endTime = 0;
        date1.setText(getString(R.string.select_start_time));
        date2.setText(getString(R.string.select_end_time));
        date1.setTextColor(Color.parseColor("#D3D3D3"));
        date2.setTextColor(Color.parseColor("#D3D3D3"));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof DevTypeListInfo) {
            DevTypeListInfo devTypeListInfo = (DevTypeListInfo) baseEntity;
            // The spinner list starts with "all", then adds only types that have a name in
            // devTypeMap. devTypes is rewritten in place to the kept types, so devTypes index i
            // always matches spinner position i + 1.
            if (devTypeListInfo.getDevTypes() != null) {
                devTypes = devTypeListInfo.getDevTypes();
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.all_of));
                List<DevTypeListInfo.DevType> types = new ArrayList<>();
                for (int i = 0; i < devTypes.size(); i++) {
                    String name = devTypeMap.get(devTypes.get(i).getId());
                    if (!TextUtils.isEmpty(name)) {
                        list.add(name);
                        types.add(devTypes.get(i));
                    }
                }
                devTypes.clear();
                devTypes.addAll(types);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.report_spinner_item,
                        list.toArray(new String[list.size()]));
                spinnerDevType.setAdapter(arrayAdapter);
                // Restoring is delayed until here because the device-type selection needs the
                // adapter that was just set.
                if (initFillterMsg != null) {
                    initViews();
                }
            }
        }
    }

    /**
     * Tags can hold a Long (set through getSelectResult) or a String (set in initViews). Calling
     * toString first lets Long.valueOf parse either one. Without a tag, the earlier field value is
     * kept.
     */
    private void getStartTimeAndEndTime() {
        if (date1.getTag() != null) {

            startTime = Long.valueOf(date1.getTag().toString()).longValue();
        }
        if (date2.getTag() != null) {
            endTime = Long.valueOf(date2.getTag().toString()).longValue();
        }
    }

    //时间控件
    private void showTimePickerView(final TextView tv) {

        // A new picker is built on every tap. The confirm callback shows the date in "yyyy/MM/dd
        // HH:mm:ss" form and stores its milliseconds in the tag of the TextView that was tapped.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String result = sdf.format(date);
                tv.setText(result);
                tv.setTextColor(Color.parseColor("#8C8C8C"));
                tv.setTag(getSelectResult(result));

            }
        })
                .setSubmitColor(getResources().getColor(R.color.jindu_line_status_1))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.jindu_line_status_1))//取消按钮文字颜色
                .setDividerColor(getResources().getColor(R.color.jindu_line_status_1))//分隔线颜色
                .setContentSize(14)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .isDialog(true)//是否显示为对话框样式
                .build();

        timePickerView.show();

    }

    /**
     * Converts the displayed text to milliseconds through Utils.getMillisFromYYMMDDHHmmss and also
     * stores the result in time. Empty input returns whatever time held before.
     */
    public long getSelectResult(String content) {
        if (!TextUtils.isEmpty(content)) {
            time = Utils.getMillisFromYYMMDDHHmmss(content);
        }
        return time;
    }

    private void initViews() {
        stationId = initFillterMsg.getStationCodes();
        staionChoose.setText(initFillterMsg.getStationName());
        staionChoose.setTextColor(Color.parseColor("#8C8C8C"));
        isFirst = false;
        alarmName.setText(initFillterMsg.getAlarmName());
        // The stored status, level and type strings are positions written by the save path, and
        // Integer.valueOf needs them to be numeric.
        spinnerAlarmStaus.setSelection(Integer.valueOf(initFillterMsg.getAlarmStatus()));
        spinnerAlarmLevel.setSelection(Integer.valueOf(initFillterMsg.getAlarmLevel()));
        spinnerAlarmType.setSelection(Integer.valueOf(initFillterMsg.getAlarmType()));
        devName.setText(initFillterMsg.getDevName());
        // A device-type id is matched against the filtered devTypes and selects position i + 1 to
        // skip "all". An empty stored type matches nothing and leaves the current selection
        // unchanged.
        for (int i = 0; i < devTypes.size(); i++) {
            if (String.valueOf(devTypes.get(i).getId()).equals(initFillterMsg.getDevType())) {
                spinnerDevType.setSelection(i + 1);
                break;
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        if (initFillterMsg.getStartTime() != null) {
            // The stored String is placed back in the tag as it is, so a later save sends the same
            // milliseconds even if the time is not picked again. The display text uses the same
            // pattern as the picker.
            date1.setTag(initFillterMsg.getStartTime());
            date1.setText(TimeUtils.millis2String(Long.valueOf(initFillterMsg.getStartTime()).longValue(), simpleDateFormat));
            date1.setTextColor(Color.parseColor("#8C8C8C"));
        }
        if (initFillterMsg.getEndTime() != null) {
            date2.setTag(initFillterMsg.getEndTime());
            date2.setText(TimeUtils.millis2String(Long.valueOf(initFillterMsg.getEndTime()).longValue(), simpleDateFormat));
            date2.setTextColor(Color.parseColor("#8C8C8C"));
        }

    }

    private String getResult() {
        return null;
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> signalisListData) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> signalList) {

    }
}
