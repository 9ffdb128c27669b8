/*
 * Edits a running log's name, reporter and operator, and keeps the submit button disabled until
 * all three fields hold text. onCreate attaches the presenter and reads the log id, which is -1
 * when none was passed. onActivityCreated wires the listeners and then loads data. With id -1 the
 * bean comes from LocalData and submit writes it back. Otherwise the bean is fetched through the
 * presenter, and submit sends a JSON update whose String reply arrives in getData, which then
 * caches the bean and closes the activity. Submit uses the shared runningLogBaseInfo field and
 * does nothing while it is null.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RLBaseInformationFragment extends Fragment implements IRLBaseInfomationView {

    /**
     * Created and attached in onCreate; detached and set to null in onDestroy.
     */
    private RLBaseInfomationPresenter baseInfomationPresenter;
    /**
     * The value -1 means no id was passed. It selects local mode (LocalData) rather than server
     * mode.
     */
    private long runningLogId;
    /**
     * The bean being edited. It is filled by requestData in local mode or by getData in server
     * mode, and the submit handler returns early while it is null.
     */
    private RunningLogBaseInfo.DataBean runningLogBaseInfo;
    private RunningLogBaseInfo.DataBean updateBaseInfo;
    /**
     * In local mode this holds the in-progress bean under the key "RunningLogBaseInfo".
     */
    private LocalData instance = LocalData.getInstance();
    private EditText etLogName;
    private EditText etReportor;
    private EditText etRunPeople;
    private Button btnSubmit;
    private View bottomView1;
    private View bottomView2;
    private View bottomView3;

    public static RLBaseInformationFragment newInstance(long runningLogId, RunningLogBaseInfo.DataBean runningLogBaseInfo) {
        RLBaseInformationFragment fragment = new RLBaseInformationFragment();
        Bundle args = new Bundle();
        // The Bundle is filled after setArguments. onCreate still sees the values because the
        // fragment keeps this same Bundle object.
        fragment.setArguments(args);
        args.putLong("runningLogId", runningLogId);
        args.putSerializable("RunningLogBaseInfo", runningLogBaseInfo);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        // Falls back to -1 when the argument is absent, which turns on local mode.
        runningLogId = getArguments().getLong("runningLogId", -1);
        updateBaseInfo = (RunningLogBaseInfo.DataBean) getArguments().getSerializable("RunningLogBaseInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_rl_base_information, container, false);

        etLogName = mContentView.findViewById(R.id.et_log_name);
        // setFilters replaces the field's whole filter array, so the emoji filter is the only
        // filter on each of the three fields.
        etLogName.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        etReportor = mContentView.findViewById(R.id.et_reportor);
        etReportor.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        etRunPeople = mContentView.findViewById(R.id.et_running_people);
        etRunPeople.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        btnSubmit = mContentView.findViewById(R.id.btn_submit);
        bottomView1 = mContentView.findViewById(R.id.view1);
        bottomView2 = mContentView.findViewById(R.id.view2);
        bottomView3 = mContentView.findViewById(R.id.view3);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners must be attached before initData. The setText calls in requestData and getData
        // then fire the TextWatchers and update the button for the loaded text.
        initListener();
        initData();

    }

    private void initData() {
        // Runs before any data is loaded, so the button starts disabled while the fields are
        // empty.
        isBtnClick();
        requestData();
    }

    /**
     * The button is enabled only when all three fields are non-empty. For example, name "A",
     * reporter "B" and an empty operator leave the button disabled.
     */
    private void isBtnClick() {
        if (hasText(etLogName) && hasText(etReportor) && hasText(etRunPeople)) {
            btnSubmit.setClickable(true);
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setClickable(false);
            btnSubmit.setEnabled(false);
        }
    }

    private void initListener() {
        etLogName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline view under a field is selected only while that field has focus.
                bottomView1.setSelected(hasFocus);
            }
        });
        etReportor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bottomView2.setSelected(hasFocus);
            }
        });
        etRunPeople.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the other two underlines, this one is hidden entirely when its field
                // loses focus, not just deselected.
                if (!hasFocus) {
                    bottomView3.setVisibility(View.GONE);
                } else {
                    bottomView3.setVisibility(View.VISIBLE);
                }
                bottomView3.setSelected(hasFocus);
            }
        });

        etLogName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit in any of the three fields rechecks all three and sets the button
                // state.
                isBtnClick();
            }
        });
        etReportor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isBtnClick();
            }
        });
        etRunPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isBtnClick();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting before the bean has loaded is ignored.
                if (runningLogBaseInfo == null) {
                    return;
                }
                runningLogBaseInfo.setRunningLogName(etLogName.getText().toString());
                runningLogBaseInfo.setReporter(etReportor.getText().toString());
                runningLogBaseInfo.setOperator(etRunPeople.getText().toString());

                // Local mode stores the edited bean and closes the activity without a network
                // call.
                if (-1 == runningLogId) {
                    instance.setDataBean("RunningLogBaseInfo", runningLogBaseInfo);
                    getActivity().finish();
                    Log.e("TAG", "保存完毕");
                } else if (runningLogBaseInfo != null) {
                    // Server mode only sends the request. The activity is closed later in getData,
                    // once the presenter's String reply arrives.
                    upDateInformation(runningLogBaseInfo);
                }
            }
        });
    }

    private void upDateInformation(RunningLogBaseInfo.DataBean bean) {
        // Builds {"runningLog": {...}} with eleven string values. Non-string getters are turned
        // into text with "" + value, so an id of 42 is sent as "42".
        Map<String, Object> mapDetail = new HashMap<>();
        Map<String, String> map = new HashMap<>();//创建map
        map.put("actualAttendance", "" + bean.getActualAttendance()); //在map中加入键值对
        map.put("attendanceRates", "" + bean.getAttendanceRates());
        map.put("createrID", "" + bean.getCreaterID());
        map.put("createrName", bean.getCreaterName());
        map.put("happenDate", "" + bean.getHappenDate());
        map.put("id", "" + bean.getId());
        map.put("operator", bean.getOperator());
        map.put("reporter", bean.getReporter());
        map.put("runningLogName", bean.getRunningLogName());
        map.put("shouldAttendance", "" + bean.getShouldAttendance());
        map.put("weather", bean.getWeather());
        mapDetail.put("runningLog", map);
        String json = new Gson().toJson(mapDetail);
        baseInfomationPresenter.updateRunLogInformation(json);
    }

    /**
     * The String overload checks presenter messages in getData; the EditText overload checks field
     * contents.
     */
    private boolean hasText(String s) {
        return !TextUtils.isEmpty(s);
    }

    private boolean hasText(EditText editText) {
        return !TextUtils.isEmpty(editText.getText().toString());
    }

    @Override
    public void requestData() {
        // The "runId" map is only passed to the presenter in server mode.
        HashMap<String, Long> map = new HashMap<>();
        map.put("runId", runningLogId);
        if (-1 == runningLogId) {
            // Requires that a bean has already been stored under this key, because its getters are
            // called right away.
            runningLogBaseInfo = (RunningLogBaseInfo.DataBean) instance.getDataBean("RunningLogBaseInfo");
            etLogName.setText(runningLogBaseInfo.getRunningLogName());
            etReportor.setText(runningLogBaseInfo.getReporter());
            etRunPeople.setText(runningLogBaseInfo.getOperator());
        } else {
            baseInfomationPresenter.doRequestRunLogDetail(map);
        }
    }


    @Override
    public void getDataFailed(String msg) {
        // A null or empty failure message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getData(Object obj) {
        if (obj == null) {
            return;
        }
        //obj为RunningLogBaseInfo
        if (obj instanceof RunningLogBaseInfo) {
            RunningLogBaseInfo infoBean = (RunningLogBaseInfo) obj;
            // Replaces the edited bean with the server's copy. The setText calls below fire the
            // watchers, so the button reflects the loaded values.
            runningLogBaseInfo = infoBean.getData();
            etLogName.setText(runningLogBaseInfo.getRunningLogName());
            etReportor.setText(runningLogBaseInfo.getReporter());
            etRunPeople.setText(runningLogBaseInfo.getOperator());
        } else if (obj instanceof String) {
            String message = (String) obj;
            // Any non-empty message counts as the end of the update: it is shown, the bean is
            // cached in LocalData and the activity closes. An empty message does nothing.
            if (hasText(message)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                instance.setDataBean("RunningLogBaseInfo", runningLogBaseInfo);
                getActivity().finish();
            }
        }
    }

    public Button getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes a repeat call harmless, and clearing the field drops the reference
        // to the detached presenter.
        if (null != baseInfomationPresenter) {
            baseInfomationPresenter.onViewDetached();
            baseInfomationPresenter = null;
        }
    }
}
