/*
 * Shows and edits a station's cleaning configuration: a clean date, a cost and three parameters.
 * onCreate reads the station key, name and clean time from the intent, attaches a
 * CleaningSuggestPresenter and asks it for the current config. The presenter answers through
 * getData with a CleanConfig, which fills the fields and stores each parameter's server id in that
 * field's tag. The screen starts read-only: the title-bar right button turns on edit mode and
 * cancel turns it off. Saving packs the date, cost and three tagged values into JSON, and getData
 * then gets a ConfigResult that either closes the screen or shows a failure.
 */
package com.galtevel.icleanpower.view.maintaince.cleaningsuggest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanConfig;
import com.galtevel.icleanpower.bean.cleaningsuggest.ConfigResult;
import com.galtevel.icleanpower.bean.cleaningsuggest.Info;
import com.galtevel.icleanpower.bean.cleaningsuggest.SettingInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.SettingSubmitInfo;
import com.galtevel.icleanpower.presenter.maintaince.cleaningsuggest.CleaningSuggestPresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.listener.OnDismissListener;
import com.galtevel.icleanpower.view.maintaince.main.ICleaningSuggestView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ParameterConfigurationActivity extends BaseActivity implements View.OnClickListener,ICleaningSuggestView,View.OnFocusChangeListener {
    private EditText parameter1,parameter2,parameter3,cleanCost;//参数
    private LinearLayout linBottomLayout;
    private Button btnCancle,btnSave;
    /**
     * Sent as "keyId" when loading and as the station code when saving.
     */
    private String keyId;//拿到传过来的keyId
    private CleaningSuggestPresenter presenter;//P层
    private TextView tvSubmit;//提交按钮
    /**
     * The EditText that most recently gained focus, kept so its soft keyboard can be hidden before
     * the date picker opens.
     */
    private EditText chooseText;
    private LoadingDialog loadingDialog ;//进度栏
    private TextView stationName;//电站名字
    private TextView cleanTime;//清洗日期
    private TextView chooseTime;//选择日期
    /**
     * Chosen clean date as millis at local midnight, filled by getData or the picker; 0 means no
     * date and makes submitMessage refuse to save.
     */
    private long handledTime;//储存选择日期
    /**
     * Both defaults are overwritten by the intent extras in onCreate whenever an intent is
     * present.
     */
    private String strName = "-";//存电站姓名
    private String strCleanTime = "-";//存清洗日期
    private TimePickerView dayTimePickerView;//日历控件
    /**
     * The builder and dayTimePickerView are created on the first picker request and reused
     * afterwards, so the range and styling are fixed on first use.
     */
    private TimePickerView.Builder builder;//日历控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null){
            keyId = getIntent().getStringExtra("keyId");
            strName = getIntent().getStringExtra("stationName");
            strCleanTime = getIntent().getStringExtra("cleanTime");
        }
        presenter = new CleaningSuggestPresenter();
        presenter.onViewAttached(this);

        // These views are used here, so initView must already have bound them before this point.
        stationName.setText(strName);
        cleanTime.setText(strCleanTime);
        // The dialog stays up until the presenter calls getData, which dismisses it first thing.
        showLoading();
        requestData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onViewDetached();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tv_title.setText(getResources().getString(R.string.parameter_configuration));
        tv_right.setText(getResources().getString(R.string.modification));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        linBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_btn);

        btnCancle = (Button) findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        parameter1 = (EditText) findViewById(R.id.parameter1);
        parameter1.setOnFocusChangeListener(this);
        parameter2 = (EditText) findViewById(R.id.parameter2);
        parameter2.setOnFocusChangeListener(this);
        parameter3 = (EditText) findViewById(R.id.parameter3);
        parameter3.setOnFocusChangeListener(this);
        cleanCost = (EditText) findViewById(R.id.clean_cost);
        cleanCost.setOnFocusChangeListener(this);
        stationName = (TextView) findViewById(R.id.station_name);
        cleanTime = (TextView) findViewById(R.id.clean_time);

        chooseTime = (TextView) findViewById(R.id.choose_time);//选择日期
        tvSubmit = (TextView) findViewById(R.id.tv_submit);//提交按钮
        tvSubmit.setOnClickListener(this);
        chooseTime.setOnClickListener(this);

        // Runs after setOnClickListener on chooseTime, which makes the view clickable; calling it
        // last leaves the date field unclickable until edit mode is turned on.
        cancleEdite();//设置初始状态为不能编辑状态

    }
    /**
     * 时间选择构造器的弹出
     */
    private void showTimePickerView() {
        // Closes the keyboard of the last focused field, if any, before the picker opens.
        disappearsOfSoftwareDisk();
        if (builder == null){
            // Allowed range runs from now to six years from now, so dates in the past cannot be
            // picked.
            Calendar startDate = Calendar.getInstance();//系统当前时间
            startDate.setTime(new Date());
            Calendar endDate = Calendar.getInstance();//可以选择的结束时间
            endDate.setTime(new Date());
            endDate.add(Calendar.YEAR, 6);

            builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    handledTime = getHandledTime(date.getTime());
                    chooseTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                }
            })
                    .setTitleText(getResources().getString(R.string.statistical_time))//标题文字
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setCancelColor(Color.parseColor("#FF9933"))//取消按钮颜色
                    .setSubmitColor(Color.parseColor("#FF9933"))//确定按钮颜色
                    .setRangDate(startDate,endDate)//设置时间范围：从今天到六年后
                    .setTextColorCenter(Color.parseColor("#FF9933"))//设置选中项文字颜色
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setSubmitText(getResources().getString(R.string.confirm))//确定按钮文字
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("","","","","","");
        }
        Calendar calendar = Calendar.getInstance();
        // Opens the picker on the stored date, or on today if that date is earlier; for example
        // handledTime 0 (nothing set) opens on today.
        calendar.setTimeInMillis(handledTime < (new Date().getTime()) ? new Date().getTime() : handledTime);

        if (dayTimePickerView == null){
            // Only year, month and day wheels are shown; hour, minute and second are off.
            dayTimePickerView = builder.setType(new boolean[]{ true, true, true, false, false, false })
                    .setTextXOffset(-30,0,30,0,0,0)
                    .build();
        }
        dayTimePickerView.setDate(calendar);
        //弹出dialog销毁回调
        dayTimePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
        dayTimePickerView.show();
    }

    @Override
    public void onClick(View v) {
        // btn_save and tv_submit both call submitMessage, so either one saves.
        switch (v.getId()){
            case R.id.choose_time://弹出日历控件
               showTimePickerView();
                break;
            case R.id.btn_cancel://点击取消按钮
                cancleEdite();
                break;
            case R.id.btn_save://点击确认按钮
                submitMessage();
                break;
            case R.id.tv_right:
                canEdite();
                break;
            case R.id.tv_submit:
                submitMessage();
                break;
            default:
                break;
        }
    }
    /**
     * 点击修改编辑编辑状态
     */
    private void canEdite(){
        // Hides the modify button and shows the bottom bar, then makes the four fields focusable
        // and the date field clickable.
        tv_right.setVisibility(View.GONE);//将修改按键取消
        linBottomLayout.setVisibility(View.VISIBLE);//将提交按钮显示出来
        parameter1.setFocusable(true);
        parameter1.setFocusableInTouchMode(true);//让参数1可以编辑
        parameter2.setFocusable(true);
        parameter2.setFocusableInTouchMode(true);//让参数2可以编辑
        parameter3.setFocusable(true);
        parameter3.setFocusableInTouchMode(true);//让参数3可以编辑
        cleanCost.setFocusable(true);
        cleanCost.setFocusableInTouchMode(true);//让花费可以编辑
        chooseTime.setClickable(true);//让选择时间有弹出日期控件
        // Giving focus triggers onFocusChange, which clears a "-" placeholder in parameter1.
        parameter1.requestFocus();
    }
    /**
     * 点击取消编辑状态
     */
    private void cancleEdite(){
        // Reverses canEdite; typed values are left in the fields.
        tv_right.setVisibility(View.VISIBLE);//将修改按键显示出来
        linBottomLayout.setVisibility(View.GONE);//将提交按钮取消掉
        chooseTime.setClickable(false);//让选择时间不能弹出日期空间
        parameter1.setFocusable(false);
        parameter1.setFocusableInTouchMode(false);//让参数1不能编辑
        parameter2.setFocusable(false);
        parameter2.setFocusableInTouchMode(false);//让参数2不能编辑
        parameter3.setFocusable(false);
        parameter3.setFocusableInTouchMode(false);//让参数3不能编辑
        cleanCost.setFocusable(false);
        cleanCost.setFocusableInTouchMode(false);//让花费不能编辑
    }

    /**
     * 点击提交按钮
     */
    private void submitMessage() {
        // Saves only with a date and all four fields non-empty; a field still showing the "-"
        // placeholder counts as filled.
        if (handledTime != 0 && !TextUtils.isEmpty(cleanCost.getText().toString()) && !TextUtils.isEmpty(parameter1.getText().toString())
                && !TextUtils.isEmpty(parameter2.getText().toString()) && !TextUtils.isEmpty(parameter3.getText().toString())){
            showLoading();
            SettingSubmitInfo settingSubmitInfo = new SettingSubmitInfo();
            // The date goes out as the decimal text of the midnight millis value.
            settingSubmitInfo.setClearTime(handledTime+"");//设置清洗时间
            settingSubmitInfo.setCost(cleanCost.getText().toString());//设置清洗花费
            settingSubmitInfo.setStationCode(keyId);//上传电站id
            Info info1 = new Info();
            // The tag holds the server id that getData stored for this parameter.
            info1.setId((Integer)parameter1.getTag());//设置参数1 id
            info1.setValue(parameter1.getText().toString());//设置参数1内容
            Info info2 = new Info();
            info2.setId((Integer)parameter2.getTag());//设置参数2 id
            info2.setValue(parameter2.getText().toString());//设置参数2内容
            Info info3 = new Info();
            info3.setId((Integer)parameter3.getTag());//设置参数3 id
            info3.setValue(parameter3.getText().toString());//设置参数3内容
            List<Info> setting = new ArrayList<>();
            setting.add(info1);
            setting.add(info2);
            setting.add(info3);
            settingSubmitInfo.setSetting(setting);
            Gson gson = new Gson();
            // The reply comes back through getData as a ConfigResult, which also dismisses the
            // loading dialog.
            presenter.saveParameterConfig(gson.toJson(settingSubmitInfo));
        }else {
            ToastUtil.showMessage(getResources().getString(R.string.please_config_all));
        }

    }
    /**
     * 转化时间戳
     */
    private long getTime(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");
        long startTime = 0;
        try {
            startTime = sdr.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * 对时间进行处理
     * @param time 原始时间
     * @return 时间long
     */
    private long getHandledTime(long time){
        // Clears the time of day in the device's default time zone; a moment at 14:35:20.500
        // becomes 00:00:00.000 of the same calendar day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyId",keyId);
        // The presenter replies through getData with a CleanConfig.
        presenter.getParameterConfig(params);
    }

    @Override
    public void getData(BaseEntity obj) {
        // Hidden before any check, so a null reply still clears the dialog.
        dismissLoading();//隐藏进度条
        if(obj == null)
            return;
       if (obj instanceof CleanConfig){
           //传过来数据是一个参数配置用实体类处理
            CleanConfig cleanConfig = (CleanConfig)obj;
            handledTime = cleanConfig.getCleanTime();
            // A clean time of 0 is shown as "-" instead of a formatted date.
            chooseTime.setText(cleanConfig.getCleanTime() == 0 ? "-" :TimeUtils.millis2String(cleanConfig.getCleanTime(),TimeUtils.DATE_FORMAT_DATE));
            // The server sends the literal text "null" when there is no cost; with no earlier
            // cleaning at all the cost is null. Both show "-".
            cleanCost.setText(cleanConfig.getCleanCost() == null || cleanConfig.getCleanCost().equals("null") ? "-" : cleanConfig.getCleanCost());
            List<SettingInfo> listSettingInfo = cleanConfig.getSettingInfos();
           // Matches each setting by its key: scode[0] fills parameter1, scode[2] fills parameter2
           // and scode[1] fills parameter3; settings with other keys are ignored, and a field with
           // no match keeps its text and tag.
           for (SettingInfo info:listSettingInfo) {
               if (info.getInterBeforeKey().equals("Msg.partials.main.io.clear.param.scode[0]")){
                   parameter1.setText(info.getValue());
                   // Moves the cursor to the end of the text; only parameter1 gets this, since it
                   // is the field canEdite focuses.
                   parameter1.setSelection(info.getValue().length());
                   parameter1.setTag(info.getId());
               }else if (info.getInterBeforeKey().equals("Msg.partials.main.io.clear.param.scode[2]")){
                   parameter2.setText(info.getValue());
                   parameter2.setTag(info.getId());
               }else if (info.getInterBeforeKey().equals("Msg.partials.main.io.clear.param.scode[1]")){
                   parameter3.setText(info.getValue());
                   parameter3.setTag(info.getId());
               }
           }
       }else if (obj instanceof ConfigResult){
           //传过来数据是一个提交成功或者失败用实体类处理
           ConfigResult configResult = (ConfigResult)obj;
           if (configResult.isSuccess()){
               ToastUtil.showMessage(getResources().getString(R.string.save_success));
               // On success the screen closes, so the caller gets control back.
               finish();
               return;
           }else {
               // On failure the screen stays in edit mode with the entered values, so the user can
               // try again.
               ToastUtil.showMessage(getResources().getString(R.string.save_failed));
               return;
           }
       }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parameter_configuration;
    }

    public void showLoading() {
        // Created lazily and reused, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
    public void dismissLoading() {
        // Also creates the dialog lazily, so dismissing before any show does not hit a null field.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onFocusChange(View view, boolean b) {//参数输入框取得焦点时若为默认值则清空，失去焦点时若为空则恢复默认值
        // The listener is set only on the four parameter and cost EditTexts, so the cast holds.
        EditText tv=(EditText) view;
        if(b){
            // Recorded for disappearsOfSoftwareDisk.
            chooseText = (EditText)view;
            // 此处为得到焦点时的处理内容
            if (tv.getText().toString().equals("-")){//如若默认值为横线则赋值为空
                tv.setText("");
            }
        } else {
            // 此处为失去焦点时的处理内容
            if (TextUtils.isEmpty(tv.getText().toString())){//若输入框为空，则赋值为横线
                // Puts back the "-" placeholder when a field is left empty, which pairs with the
                // clearing on focus above.
                tv.setText("-");
            }
        }
    }
    /**
     * 隐藏软键盘
     */
    public void disappearsOfSoftwareDisk(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing until a field has gained focus at least once.
        if (chooseText != null)
            imm.hideSoftInputFromWindow(chooseText.getWindowToken(), 0);
    }
}
