/*
 * Edits the attendance part of a running log: weather, expected headcount, actual headcount, a
 * derived attendance rate and the date it happened. When runningLogId is -1, the data is read from
 * and written back to a bean cached in LocalData under "RunningLogBaseInfo", and submitting just
 * closes the activity. Otherwise the presenter fetches the log detail, getData fills the fields,
 * and submitting sends an update JSON through the same presenter. A String reply then caches the
 * bean and closes the activity. Text watchers recompute the rate and enable the submit button only
 * while all five fields hold text.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RLAttendanceStatusFragment extends Fragment implements IRLBaseInfomationView {

    private RelativeLayout rlDate;
    private TextView tvDate;
    /**
     * Millis of the last time picked in the picker, used to open it at that point; it starts at
     * the fragment's creation time and is not updated from loaded data.
     */
    private long selectedTime = System.currentTimeMillis();
    /**
     * Underline views whose selected state is driven by focus; bottomView1 marks the date row and
     * is cleared whenever any editor's focus changes, while bottomView5 is only bound.
     */
    private View bottomView1;
    private EditText etWeather;
    private View bottomView2;
    private EditText etAttendance;
    private View bottomView3;
    private EditText etRealAttendance;
    private View bottomView4;
    private EditText etRateAttendance;
    private View bottomView5;
    private TimePickerView dayTimePickerView;
    /**
     * Built lazily on the first picker show and reused afterwards, so its settings, including the
     * date range, are fixed at that first call.
     */
    private TimePickerView.Builder builder;
    private Button btnSubmit;
    private RLBaseInfomationPresenter baseInfomationPresenter;
    /**
     * Stays null until requestData's cache branch or getData assigns it; submit writes the form
     * values into this same object.
     */
    private RunningLogBaseInfo.DataBean runningLogBaseInfo;
    /**
     * -1 selects the LocalData cache path in requestData and in submit; any other value uses the
     * presenter.
     */
    private long runningLogId;
    private LocalData instance;

    public static RLAttendanceStatusFragment newInstance(long runningLogId) {
        RLAttendanceStatusFragment fragment = new RLAttendanceStatusFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putLong("runningLogId",runningLogId);
        return fragment;
    }

    public RLAttendanceStatusFragment() {
        instance = LocalData.getInstance();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        // Falls back to -1 when the arguments carry no id, which puts the fragment in cache mode.
        runningLogId = getArguments().getLong("runningLogId",-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rl_attendance_status, container, false);
        rlDate = (RelativeLayout) view.findViewById(R.id.rl_date);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        bottomView1 = view.findViewById(R.id.view1);
        etWeather = (EditText) view.findViewById(R.id.et_weather);
        etWeather.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        bottomView2 = view.findViewById(R.id.view2);
        etAttendance = (EditText) view.findViewById(R.id.et_attendance_people);
        bottomView3 = view.findViewById(R.id.view3);
        etRealAttendance = (EditText) view.findViewById(R.id.et_real_attendance_people);
        bottomView4 = view.findViewById(R.id.view4);
        etRateAttendance = (EditText) view.findViewById(R.id.et_attendance_rate);
        bottomView5 = view.findViewById(R.id.view5);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        // The rate is never typed: only caculateRate or loaded data write it.
        etRateAttendance.setEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners go in before the data loads, so text set by requestData or getData runs
        // through the watchers, recomputing the rate and the button state.
        initListener();
        initData();
    }

    private void initData() {

        // Runs once up front so the button starts disabled while the fields are still empty.
        isBtnClick();
        requestData();
    }


    private void isBtnClick() {
        // The rate field counts too, but it fills itself once both headcounts have text.
        if(hasText(etWeather) && hasText(etAttendance) && hasText(etRealAttendance)
                && hasText(etRateAttendance) && hasText(tvDate)){
            btnSubmit.setClickable(true);
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setClickable(false);
            btnSubmit.setEnabled(false);
        }
    }

    private void initListener() {
        rlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerView();
                // The picker opens as a dialog, so the date row's underline is marked by hand here
                // instead of by focus.
                bottomView1.setSelected(true);


            }
        });

        etWeather.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each editor lights its own underline while focused and clears the date row's
                // underline on both gaining and losing focus.
                bottomView2.setSelected(hasFocus);
                bottomView1.setSelected(false);
            }
        });
        etAttendance.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bottomView3.setSelected(hasFocus);
                bottomView1.setSelected(false);
            }
        });
        etRealAttendance.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bottomView4.setSelected(hasFocus);
                bottomView1.setSelected(false);
            }
        });
        etWeather.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Weather has no derived value, so only the button state needs refreshing.
                isBtnClick();
            }
        });
        etAttendance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The rate is recomputed before the button check so that the check sees the new
                // rate text.
                caculateRate();
                isBtnClick();

            }
        });
        etRealAttendance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                caculateRate();
                isBtnClick();
            }
        });
        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires both for a picker choice and for the date written when data loads.
                isBtnClick();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // runningLogBaseInfo is set only after the detail request returns. Before that, a
                // tap does nothing.
                if (runningLogBaseInfo == null) {
                    return;
                }
                // The form values are copied into the bean before validation, so the bean keeps
                // them even when the headcount check below stops the submit.
                runningLogBaseInfo.setWeather(etWeather.getText().toString());
                runningLogBaseInfo.setAttendanceRates(etRateAttendance.getText().toString());
                runningLogBaseInfo.setShouldAttendance(etAttendance.getText().toString());
                runningLogBaseInfo.setActualAttendance(etRealAttendance.getText().toString());
                // The displayed date text is parsed back into millis, so happenDate matches what
                // the user sees, down to the formatter's precision.
                runningLogBaseInfo.setHappenDate(Utils.getMillisFromYYMMDDHHmmss(tvDate.getText().toString()));
                    // More people present than expected, for example 5 expected and 7 present,
                    // shows the "check attendance" toast and nothing is saved or sent.
                    if(Integer.valueOf(etAttendance.getText().toString())<Integer.valueOf(etRealAttendance.getText().toString())){
                    Toast.makeText(getActivity(),"请检查出勤人数",Toast.LENGTH_SHORT).show();

                }else
                if(runningLogId == -1){
                    // Cache mode: the edited bean goes back into LocalData and the activity closes
                    // with no network call.
                    instance.setDataBean("RunningLogBaseInfo",runningLogBaseInfo);
                    getActivity().finish();
                }else {
                    // Network mode: the activity stays open until getData receives the String
                    // reply to this update.
                    upDateInformation(runningLogBaseInfo);
                }
            }
        });
    }

    /**
     * Computes actual / expected × 100, caps it at 100, and formats it with the pattern "0.00 ",
     * which includes a trailing space. For example, 3 of 4 gives 75.0, shown as "75.00 ", and 7 of
     * 5 gives 140, capped to "100.00 ". If either headcount is empty, the previous rate text is
     * left as it is.
     */
    private void caculateRate() {
        if(hasText(etAttendance) && hasText(etRealAttendance)){
            DecimalFormat df = new DecimalFormat("0.00 ");

            double rate = Double.valueOf(etRealAttendance.getText().toString()) / Double.valueOf(etAttendance.getText().toString()) * 100;
            rate = rate > 100.00 ? 100.00 : rate;
            etRateAttendance.setText(String.valueOf(df.format(rate)));
        }
    }

    private void showTimePickerView() {
        // The soft keyboard from a focused editor is hidden first so it doesn't cover the picker.
        InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvDate.getWindowToken(),0);
        if (builder == null) {
            Calendar startDate = Calendar.getInstance();
            // The earliest selectable moment is 2000-01-01 00:00:00; the latest is the current
            // time when the builder is first created.
            startDate.set(2000, 0, 1, 0, 0, 0);
            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Setting the text fires tvDate's watcher, which refreshes the submit button.
                    selectedTime = date.getTime();
                    tvDate.setText(Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));
                }

            })
                    .setTitleText(getResources().getString(R.string.choice_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startDate, Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        // Every show builds a fresh view with all six wheels, from year down to second, and then
        // sets it to selectedTime.
        dayTimePickerView = builder
                .setType(new boolean[]{true, true, true, true, true, true})
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .build();
        dayTimePickerView.setDate(calendar);
        dayTimePickerView.show();
    }

    @Override
    public void requestData() {

        // The "runId" parameter is only used by the network branch.
        HashMap<String, Long> params = new HashMap();
        params.put("runId",runningLogId);
        if(runningLogId == -1){
            // Cache mode fills the fields from the stored bean; the watchers then recompute the
            // rate from the two headcounts, replacing the stored rate text.
            runningLogBaseInfo = (RunningLogBaseInfo.DataBean) instance.getDataBean("RunningLogBaseInfo");
            etWeather.setText(runningLogBaseInfo.getWeather());
            etAttendance.setText(runningLogBaseInfo.getShouldAttendance());
            etRealAttendance.setText(runningLogBaseInfo.getActualAttendance());
            etRateAttendance.setText(runningLogBaseInfo.getAttendanceRates());
            tvDate.setText(
                         Utils.getFormatTimeYYMMDDHHMMSS1(runningLogBaseInfo.getHappenDate()));
        }else{
            // The detail result comes back through getData, and failures come back through
            // getDataFailed.
            baseInfomationPresenter.doRequestRunLogDetail(params);
        }


    }

    @Override
    public void getDataFailed(String msg) {
        // An empty or null message shows nothing; the application context is used for the toast.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(MyApplication.getContext(),msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getData(Object object) {
        if (object == null) {
            return;
        }

        // A RunningLogBaseInfo object is the detail response; its bean becomes the one that submit
        // edits.
        if(object instanceof RunningLogBaseInfo){
            runningLogBaseInfo = ((RunningLogBaseInfo) object).getData();
            etWeather.setText(runningLogBaseInfo.getWeather());
            etAttendance.setText(String.valueOf(runningLogBaseInfo.getShouldAttendance()));
            etRealAttendance.setText(String.valueOf(runningLogBaseInfo.getActualAttendance()));
            etRateAttendance.setText(String.valueOf(runningLogBaseInfo.getAttendanceRates()));
            tvDate.setText(
                    Utils.getFormatTimeYYMMDDHHMMSS1(runningLogBaseInfo.getHappenDate()));
        }else if(object instanceof String){
            String s = (String)object;
            if(!TextUtils.isEmpty(s)) {
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                instance.setDataBean("RunningLogBaseInfo",runningLogBaseInfo);
                getActivity().finish();
            }
        }
    }

    /**
     * Takes a TextView so it covers both the editors and the date label.
     */
    private boolean hasText(TextView editText){
        if(!TextUtils.isEmpty(editText.getText().toString()))
        return true;
        else return false;
    }

    /**
     * Exposes the submit button to callers outside this class.
     */
    public Button getBtnSubmit() {
        return btnSubmit;
    }

    /**
     * Wraps the bean's fields in a map under "runningLog" and serializes it with Gson. Numeric
     * getters are concatenated with "" so they go out as strings; for example, an id of 123 is
     * sent as "123". The creator, id and name fields come from the loaded bean unchanged, while
     * the attendance fields, weather and date carry the values copied in by submit.
     */
    private void upDateInformation(RunningLogBaseInfo.DataBean runningLogUpDateInfo){
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, Object> runningLog = new HashMap<>();
        runningLog.put("actualAttendance", runningLogUpDateInfo.getActualAttendance() + "");
        runningLog.put("attendanceRates", runningLogUpDateInfo.getAttendanceRates() + "");
        runningLog.put("createrID", runningLogUpDateInfo.getCreaterID() + "");
        runningLog.put("createrName", runningLogUpDateInfo.getCreaterName());
        runningLog.put("happenDate", runningLogUpDateInfo.getHappenDate() + "");
        runningLog.put("id", runningLogUpDateInfo.getId() + "");
        runningLog.put("operator",runningLogUpDateInfo.getOperator() );
        runningLog.put("reporter", runningLogUpDateInfo.getReporter());
        runningLog.put("runningLogName", runningLogUpDateInfo.getRunningLogName());
        runningLog.put("shouldAttendance", runningLogUpDateInfo.getShouldAttendance() + "");
        runningLog.put("weather",runningLogUpDateInfo.getWeather());
        requestMap.put("runningLog", runningLog);

        Gson gson = new Gson();
        String json = gson.toJson(requestMap);
        baseInfomationPresenter.updateRunLogInformation(json);
    }

}
