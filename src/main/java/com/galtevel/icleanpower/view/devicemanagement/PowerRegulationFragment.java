/*
 * Drives an Android form for an inverter's power-regulation parameters: thirteen numeric text
 * fields, two enable/disable dropdowns and fourteen row containers whose visibility decides which
 * parameters apply. The host injects data through the setters: device limits (setDevParamsBean),
 * per-parameter show flags and ranges (setPowerRegulateParamBean), current device values
 * (setHouseHoldInDevValbean), and grid nominal voltage and frequency (setGridStandardCode or
 * setModeFlag). Those setters touch views that exist only after onCreateView has run. check()
 * validates the visible, non-empty fields against those limits. getSelectResult and
 * getSelectResultEditTextIsDisplay then return two parallel thirteen-entry lists of values and of
 * visibility flags.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.DevParamsBean;
import com.galtevel.icleanpower.bean.device.GridStandardCode;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValbean;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the power-regulation form; it stores injected beans and the grid nominals in
 * fields, which validation reads later, so state set by one setter affects later checks.
 */
@SuppressWarnings("unused")
public class PowerRegulationFragment extends Fragment {
    private static final String TAG = "PowerRegulationFragment";
    private View mainView;
    /**
     * Text fields found in onCreateView. Between them, setHouseHoldInDevValbean, check and
     * getSelectResult use editText2 to editText6 and eEditText1 to eEditText6.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6, eEditText1, eEditText2, eEditText3,
            eEditText4,eEditText5,eEditText6,eEditText7;
    /**
     * Dropdowns sharing one three-entry adapter; position 0 is the placeholder, and positions 1
     * and 2 map to the values "0" and "1".
     */
    private MySpinner spinner1, spinner2;
    /**
     * Row containers whose visibility showDataItem sets from the bean's show flags; setCheckMode
     * validates a field only when its row is VISIBLE.
     */
    private RelativeLayout rlYcgldd, rlSecDdzlwcsj, rlKvaSzglMax, rlKwMaxPower, rlXglGl, rlYgglbhtd,
            rlPowerIsFixedOnDerating, rlActivePowerDerating, rlWgglbhte, rlPfWgglbc, rlQSWgglbc,
            rlDownTriggerFrequency, rlDownOnFrequency, rlRestorationGradient;
    /**
     * When false, setHouseHoldInDevValbean leaves the trigger and quit frequency fields
     * (editText4, editText5) untouched even if the device reports values for them.
     */
    private boolean gradCodeNoChange;
    private HouseHoldInDevValbean houseHoldInDevValbean;
    private DevParamsBean devParamsBean;
    /**
     * Device maximum power taken from getPmax; it stays 0 until setDevParamsBean supplies it,
     * which makes the max-power and fixed-derate ranges in setCheckMode reject every positive
     * value.
     */
    private double maxViewPower;
    /**
     * Source of the show flags and of the min, max, inclusivity and integer rules that
     * setCheckMode uses; check() dereferences it for any visible row with text, so it must be set
     * first.
     */
    private DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean powerRegulateParamBean;
    private GridStandardCode gridStandardCode;
    /**
     * Nominal frequency and voltage used as bases for the frequency limits; the defaults 50 and
     * 230 apply until setGridStandardCode passes a non-null code.
     */
    private double fn = 50;
    private double vn = 230;
    /**
     * Dropdown labels built in onCreateView; length 3, with the placeholder at index 0.
     */
    private String[] AUTO_POWER_STATUS;
    /**
     * Values of the two dropdowns as sent on: "" for the placeholder or nothing selected, "0" for
     * the second entry, "1" for the third; they stay null until a selection callback runs.
     */
    private String ycgldd, xglgj;
    /**
     * Starts as "-1", the same value setModeFlag treats as no mode, which disables the frequency
     * fields.
     */
    private String modeFlag = "-1";

    /**
     * Must be called before setHouseHoldInDevValbean to let that method fill the trigger and quit
     * frequency fields.
     */
    public void setGradCodeNoChange(boolean gradCodeNoChange) {
        this.gradCodeNoChange = gradCodeNoChange;
    }

    /**
     * Copies the device's current power-regulation values into the form. It walks bean → data →
     * power-regulate param and stops silently if any level is null. Each string value is written
     * only when it is non-empty and not the literal text "null", so a missing value leaves
     * whatever the field already shows. Text fields are not null-checked, so this needs the view
     * to have been created.
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean bean) {
        houseHoldInDevValbean = bean;
        if (bean != null) {
            HouseHoldInDevValbean.DataBean data = bean.getData();
            if (data != null) {
                HouseHoldInDevValbean.DataBean.PowerRegulateParamBean paramBean = data.getPowerRegulateParam();
                if (paramBean != null) {
                    String remotePowerScheduling = paramBean.getRemotePowerScheduling();
                    String shelduledInsHoldTime = paramBean.getShelduledInsHoldTime();
                    paramBean.getMaxApparentPower();
                    String maxActPower = paramBean.getMaxActPower();
                    String shutAtZeroPowLim = paramBean.getShutAtZeroPowLim();
                    String actPowerGradient = paramBean.getActPowerGradient();
                    String actPowerFixedDerateW = paramBean.getActPowerFixedDerateW();
                    String actPowerPercentDerate = paramBean.getActPowerPercentDerate();
                    String reactPowerGradient = paramBean.getReactPowerGradient();
                    String powerFactor = paramBean.getPowerFactor();
                    String reactPowerCompensationQS = paramBean.getReactPowerCompensationQS();
                    String trgFreOfOverFreDerat = paramBean.getTrgFreOfOverFreDerat();
                    String quitFreOfOverFreDerat = paramBean.getQuitFreOfOverFreDerat();
                    String recGradOfOverFreDerat = paramBean.getRecGradOfOverFreDerat();

                    // Integer.valueOf on a non-numeric dropdown value throws here. For example,
                    // remotePowerScheduling "x" aborts at the first dropdown, so none of the later
                    // fields get filled; the error is only logged.
                    try {
                        // 选中对应状态
                        if (spinner1 != null && !TextUtils.isEmpty(remotePowerScheduling) && !"null".equals(remotePowerScheduling)) {
                            int spinner1Index = Integer.valueOf(remotePowerScheduling);
                            if (spinner1Index >= 0 && spinner1Index < AUTO_POWER_STATUS.length) {
                                // Shifted by one because position 0 is the placeholder: a device
                                // value "1" selects position 2, and the listener maps position 2
                                // back to "1", so the value round-trips.
                                spinner1.setSelection(spinner1Index + 1);
                            }
                        }
                        // The literal "null" is skipped as well as empty text, so a serialized
                        // missing value is not shown as a word in the field.
                        if (!TextUtils.isEmpty(shelduledInsHoldTime) && !"null".equals(shelduledInsHoldTime)) {
                            eEditText1.setText(shelduledInsHoldTime);
                        }
                        if (!TextUtils.isEmpty(maxActPower) && !"null".equals(maxActPower)) {
                            eEditText2.setText(maxActPower);
                        }
                        if (spinner2 != null && !TextUtils.isEmpty(shutAtZeroPowLim) && !"null".equals(shutAtZeroPowLim)) {
                            int spinner2Index = Integer.valueOf(shutAtZeroPowLim);
                            if (spinner2Index >= 0 && spinner2Index < AUTO_POWER_STATUS.length) {
                                // Same placeholder offset as the first dropdown: "0" selects
                                // position 1, whose listener value is again "0".
                                spinner2.setSelection(spinner2Index + 1);
                            }
                        }
                        if (!TextUtils.isEmpty(actPowerGradient) && !"null".equals(actPowerGradient)) {
                            eEditText3.setText(actPowerGradient);
                        }
                        if (!TextUtils.isEmpty(actPowerFixedDerateW) && !"null".equals(actPowerFixedDerateW)) {
                            editText2.setText(actPowerFixedDerateW);
                        }
                        if (!TextUtils.isEmpty(actPowerPercentDerate) && !"null".equals(actPowerPercentDerate)) {
                            editText3.setText(actPowerPercentDerate);
                        }
                        if (!TextUtils.isEmpty(reactPowerGradient) && !"null".equals(reactPowerGradient)) {
                            eEditText4.setText(reactPowerGradient);
                        }
                        if (!TextUtils.isEmpty(powerFactor) && !"null".equals(powerFactor)) {
                            eEditText5.setText(powerFactor);
                        }
                        if (!TextUtils.isEmpty(reactPowerCompensationQS) && !"null".equals(reactPowerCompensationQS)) {
                            eEditText6.setText(reactPowerCompensationQS);
                        }
                        // The frequency fields are filled only when gradCodeNoChange is true;
                        // otherwise they keep their current text.
                        if (!TextUtils.isEmpty(trgFreOfOverFreDerat) && !"null".equals(trgFreOfOverFreDerat) && gradCodeNoChange) {
                            editText4.setText(trgFreOfOverFreDerat);
                        }
                        if (!TextUtils.isEmpty(quitFreOfOverFreDerat) && !"null".equals(quitFreOfOverFreDerat) && gradCodeNoChange) {
                            editText5.setText(quitFreOfOverFreDerat);
                        }
                        if (!TextUtils.isEmpty(recGradOfOverFreDerat) && !"null".equals(recGradOfOverFreDerat)) {
                            // Restoration gradient is filled regardless of gradCodeNoChange,
                            // unlike the two frequency fields above it.
                            editText6.setText(recGradOfOverFreDerat);
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "setHouseHoldInDevValbean: "+e.toString());
                    }
                }
            }
        }
    }

    /**
     * Stores the device parameters and takes the device maximum power from the inverter type info.
     * If any level is null, maxViewPower keeps its previous value.
     */
    public void setDevParamsBean(DevParamsBean bean) {
        this.devParamsBean = bean;
        if (bean != null) {
            DevParamsBean.DataBean data = bean.getData();
            if (data != null) {
                DevParamsBean.DataBean.InvTypeInfoBean invTypeInfo = data.getInvTypeInfo();
                if (invTypeInfo != null) {
                    maxViewPower = invTypeInfo.getPmax();
                }
            }
        }
    }

    /**
     * Stores the per-parameter rules that check() reads and, when non-null, applies their show
     * flags to the rows; a null bean leaves row visibility as it was.
     */
    public void setPowerRegulateParamBean(DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean bean) {
        powerRegulateParamBean = bean;
        if (bean != null) {
            showDataItem(bean);
        }
    }

    /**
     * Shows or hides thirteen rows, one per sub-bean, from each isShow flag. Every sub-bean is
     * dereferenced without a null check, so the bean must carry all thirteen. rlKvaSzglMax is not
     * among them and keeps its layout visibility.
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean bean) {
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.RemotePowerSchedulingBean remotePowerScheduling =
                bean.getRemotePowerScheduling();
        if (remotePowerScheduling.isShow()) {
            rlYcgldd.setVisibility(View.VISIBLE);
        } else {
            rlYcgldd.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ShelduledInsHoldTimeBean shelduledInsHoldTime =
                bean.getShelduledInsHoldTime();
        if (shelduledInsHoldTime.isShow()) {
            rlSecDdzlwcsj.setVisibility(View.VISIBLE);
        } else {
            rlSecDdzlwcsj.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.MaxActPowerBean maxActPower =
                bean.getMaxActPower();
        if (maxActPower.isShow()) {
            rlKwMaxPower.setVisibility(View.VISIBLE);
        } else {
            rlKwMaxPower.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ShutAtZeroPowLimBean zeroPowLim =
                bean.getShutAtZeroPowLim();
        if (zeroPowLim.isShow()) {
            rlXglGl.setVisibility(View.VISIBLE);
        } else {
            rlXglGl.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ActPowerGradientBean actPowerGradient =
                bean.getActPowerGradient();
        if (actPowerGradient.isShow()) {
            rlYgglbhtd.setVisibility(View.VISIBLE);
        } else {
            rlYgglbhtd.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ActPowerFixedDerateWBean actPowerFixedDerateW =
                bean.getActPowerFixedDerateW();
        if (actPowerFixedDerateW.isShow()) {
            rlPowerIsFixedOnDerating.setVisibility(View.VISIBLE);
        } else {
            rlPowerIsFixedOnDerating.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ActPowerPercentDerateBean actPowerPercentDerate =
                bean.getActPowerPercentDerate();
        if (actPowerPercentDerate.isShow()) {
            rlActivePowerDerating.setVisibility(View.VISIBLE);
        } else {
            rlActivePowerDerating.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ReactPowerGradientBean reactPowerGradient =
                bean.getReactPowerGradient();
        if (reactPowerGradient.isShow()) {
            rlWgglbhte.setVisibility(View.VISIBLE);
        } else {
            rlWgglbhte.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.PowerFactorBean powerFactor =
                bean.getPowerFactor();
        if (powerFactor.isShow()) {
            rlPfWgglbc.setVisibility(View.VISIBLE);
        } else {
            rlPfWgglbc.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.ReactPowerCompensationQSBean reactPowerCompensationQS =
                bean.getReactPowerCompensationQS();
        if (reactPowerCompensationQS.isShow()) {
            rlQSWgglbc.setVisibility(View.VISIBLE);
        } else {
            rlQSWgglbc.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.TrgFreOfOverFreDeratBean trgFreOfOverFreDerat =
                bean.getTrgFreOfOverFreDerat();
        if (trgFreOfOverFreDerat.isShow()) {
            rlDownTriggerFrequency.setVisibility(View.VISIBLE);
        } else {
            rlDownTriggerFrequency.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.QuitFreOfOverFreDeratBean quitFreOfOverFreDerat =
                bean.getQuitFreOfOverFreDerat();
        if (quitFreOfOverFreDerat.isShow()) {
            rlDownOnFrequency.setVisibility(View.VISIBLE);
        } else {
            rlDownOnFrequency.setVisibility(View.GONE);
        }
        DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.RecGradOfOverFreDeratBean recGradOfOverFreDerat =
                bean.getRecGradOfOverFreDerat();
        if (recGradOfOverFreDerat.isShow()) {
            rlRestorationGradient.setVisibility(View.VISIBLE);
        } else {
            rlRestorationGradient.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null code replaces fn and vn, which later become the bases of the frequency limits in
     * setCheckMode, and enables the two frequency fields with the hint cleared. A null code
     * disables them and shows the prompt to pick a grid code, but keeps the last fn and vn.
     * setModeFlag writes the same enabled state, so whichever runs last decides it.
     */
    public void setGridStandardCode(GridStandardCode gridStandardCode) {
        this.gridStandardCode = gridStandardCode;
        if (gridStandardCode != null) {
            this.fn = gridStandardCode.getFn();
            this.vn = gridStandardCode.getVn();
            editText4.setEnabled(true);
            editText5.setEnabled(true);
            editText4.setHint("");
            editText5.setHint("");
        } else {
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText4.setHint(R.string.please_select_gridcode);
            editText5.setHint(R.string.please_select_gridcode);
        }
    }

    /**
     * Returns the last value passed to setModeFlag, or "-1" if none was passed.
     */
    public String getModeFlag() {
        return modeFlag;
    }

    /**
     * An empty or "-1" mode disables the trigger and quit frequency fields and shows the grid-code
     * prompt; any other value enables them. Unlike setGridStandardCode, it never changes fn or vn.
     */
    public void setModeFlag(String modeFlag) {
        this.modeFlag = modeFlag;
        if (TextUtils.isEmpty(modeFlag)) {
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText4.setHint(R.string.please_select_gridcode);
            editText5.setHint(R.string.please_select_gridcode);
        } else if ("-1".equals(modeFlag)) {
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText4.setHint(R.string.please_select_gridcode);
            editText5.setHint(R.string.please_select_gridcode);
        } else {
            editText4.setEnabled(true);
            editText5.setEnabled(true);
            editText4.setHint("");
            editText5.setHint("");
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle; every input arrives later through the
     * setters.
     */
    public static PowerRegulationFragment newInstance() {
        PowerRegulationFragment fragment = new PowerRegulationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds every field, dropdown and row. The setters dereference
        // these views, so they must not be called before this runs.
        mainView = inflater.inflate(R.layout.fragment_power_regulation, container, false);
        editText1 = mainView.findViewById(R.id.ed_1);
        // Each of the thirteen text fields gets the same single input filter from
        // Utils.numberFilter with argument 3; setFilters replaces any filters declared in the
        // layout.
        editText1.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText2 = mainView.findViewById(R.id.ed_2);
        editText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText3 = mainView.findViewById(R.id.ed_3);
        editText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText4 = mainView.findViewById(R.id.ed_4);
        editText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText5 = mainView.findViewById(R.id.ed_5);
        editText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText6 = mainView.findViewById(R.id.ed_6);
        editText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText1 = mainView.findViewById(R.id.ed_1_1);
        eEditText1.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText2 = mainView.findViewById(R.id.ed_1_2);
        eEditText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText3 = mainView.findViewById(R.id.ed_1_3);
        eEditText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText4 = mainView.findViewById(R.id.ed_1_4);
        eEditText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText5 = mainView.findViewById(R.id.ed_1_5);
        eEditText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText6 = mainView.findViewById(R.id.ed_1_6);
        eEditText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText7 = mainView.findViewById(R.id.ed_1_2_1);
        eEditText7.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        spinner1 = mainView.findViewById(R.id.spinner_search_option_ycgldd);
        spinner2 = mainView.findViewById(R.id.spinner_search_option_xglgj);

        rlYcgldd = mainView.findViewById(R.id.rl_ycgldd_str);
        rlSecDdzlwcsj = mainView.findViewById(R.id.rl_sec_ddzlwcsj_str);
        rlKvaSzglMax = mainView.findViewById(R.id.rl_kva_szgl_max_str);
        rlKwMaxPower = mainView.findViewById(R.id.rl_kw_max_power);
        rlXglGl = mainView.findViewById(R.id.rl_xgl_0_gl_str);
        rlYgglbhtd = mainView.findViewById(R.id.rl_s_ygglbhtd_str);
        rlPowerIsFixedOnDerating = mainView.findViewById(R.id.rl_power_is_fixed_on_derating_2);
        rlActivePowerDerating = mainView.findViewById(R.id.rl_active_power_derating);
        rlWgglbhte = mainView.findViewById(R.id.rl_s_wgglbhte_str);
        rlPfWgglbc = mainView.findViewById(R.id.rl_pf_wgglbc_str);
        rlQSWgglbc = mainView.findViewById(R.id.rl_q_s_wgglbc_str);
        rlDownTriggerFrequency = mainView.findViewById(R.id.rl_down_trigger_frequency);
        rlDownOnFrequency = mainView.findViewById(R.id.rl_down_on_frequency);
        rlRestorationGradient = mainView.findViewById(R.id.rl_restoration_gradient);

        // Built here rather than in a field initializer because getString needs the fragment to be
        // attached.
        AUTO_POWER_STATUS = new String[]{getString(R.string.please_select), getString(R.string.disenable),
                getString(R.string.enable)};
        // 绑定Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, AUTO_POWER_STATUS);
        // Both dropdowns share one adapter over the same three labels, so their positions mean the
        // same thing.
        spinner1.setAdapter(adapter);
        spinner2.setAdapter(adapter);
        // 绑定监听器
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 将选中的位置转换为传输的状态值
                if (position == 0) {
                    // Position 0 is the placeholder and yields "", so an unselected dropdown is
                    // sent as empty text rather than as a value.
                    ycgldd = "";
                } else if (position == 1) {
                    ycgldd = "0";
                } else if (position == 2) {
                    ycgldd = "1";
                }
            }

            // 未选中时候的处理
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //未选择的时候取值存储为空
                ycgldd = "";
            }
        });

        // Same position-to-value mapping as the first dropdown, stored in xglgj.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 将选中的位置转换为传输的状态值
                if (position == 0) {
                    xglgj = "";
                } else if (position == 1) {
                    xglgj = "0";
                } else if (position == 2) {
                    xglgj = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //未选择的时候取值存储为空
                xglgj = "";
            }
        });

        return mainView;
    }

    // 校验
    public boolean check() {
        // Validates with the current vn and fn, which are the defaults 230 and 50 unless
        // setGridStandardCode has replaced them.
        return setCheckMode(vn, fn);
    }

    // 校验各可见参数的取值范围
    private boolean setCheckMode(double vn, double fn) {
        // Checks the visible, non-empty fields one by one and returns false at the first failure,
        // after marking that field with an error. Fields in hidden rows and empty fields are never
        // checked, so empty input passes. Most ranges come from powerRegulateParamBean through
        // Utils.showCheckQuest, with flags for inclusive ends and integer-only input. Max power
        // and fixed derate use maxViewPower, power factor uses fixed bands, and the two frequency
        // fields use offsets from the grid nominals.
        try {
            String s_active_power_fixed_derate = editText2.getText().toString().trim();
            String str_active_power_derating = editText3.getText().toString().trim();
            String str_down_trigger_frequency = editText4.getText().toString().trim();
            String str_down_on_frequency = editText5.getText().toString().trim();
            String str_restoration_gradient = editText6.getText().toString().trim();
            String sec_ddzlwcsj_str = eEditText1.getText().toString().trim();
            String str_kw_max_power = eEditText2.getText().toString().trim();
            String s_ygglbhtd_str = eEditText3.getText().toString().trim();
            String s_wgglbhte_str = eEditText4.getText().toString().trim();
            String str_pf_wgglbc = eEditText5.getText().toString().trim();
            String str_q_s_wgglbc = eEditText6.getText().toString().trim();
            // Bean limits arrive as strings and are parsed here; a malformed limit throws
            // NumberFormatException and lands in the catch below, just as a malformed field value
            // does.
            if (rlSecDdzlwcsj.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(sec_ddzlwcsj_str)) {
                Double string = Double.valueOf(sec_ddzlwcsj_str);
                Double max = Double.valueOf(powerRegulateParamBean.getShelduledInsHoldTime().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getShelduledInsHoldTime().getMin());
                boolean containsMax = powerRegulateParamBean.getShelduledInsHoldTime().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getShelduledInsHoldTime().isContainsMin();
                boolean showInt = powerRegulateParamBean.getShelduledInsHoldTime().isShowInt();
                if (!Utils.showCheckQuest(string, max, min, containsMax, containsMin, eEditText1, showInt)) {
                    return false;
                }
            }
            // Valid range is 0.1 to maxViewPower, both ends inclusive. For example, with Pmax 5,
            // 0.05 and 5.1 are rejected and 5 passes.
            if (rlKwMaxPower.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_kw_max_power)) {
                float o_str_kw_max_power = Float.valueOf(str_kw_max_power);
                if ((o_str_kw_max_power < 0.1 || o_str_kw_max_power > maxViewPower)) {
                    eEditText2.setError(String.format(getResources().getString(R.string.parameter_range_1), "0.1", maxViewPower + ""));
                    return false;
                }
            }
            if (rlYgglbhtd.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(s_ygglbhtd_str)) {
                Double string = Double.valueOf(s_ygglbhtd_str);
                Double max = Double.valueOf(powerRegulateParamBean.getActPowerGradient().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getActPowerGradient().getMin());
                boolean containsMax = powerRegulateParamBean.getActPowerGradient().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getActPowerGradient().isContainsMin();
                boolean showInt = powerRegulateParamBean.getActPowerGradient().isShowInt();
                if (!Utils.showCheckQuest(string, max, min, containsMax, containsMin, eEditText3, showInt)) {
                    return false;
                }
            }
            // Valid range is 0 to maxViewPower × 1000. With Pmax 5 the upper bound is 5000, and
            // the error message shows "5000.0" because a double is concatenated.
            if (rlPowerIsFixedOnDerating.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(s_active_power_fixed_derate)) {
                float active_power_fixed_derate = Float.valueOf(s_active_power_fixed_derate);
                if (active_power_fixed_derate < 0f || active_power_fixed_derate > maxViewPower * 1000) {
                    editText2.setError(String.format(getResources().getString(R.string.parameter_range_1), "0", maxViewPower * 1000 + ""));
                    return false;
                }
            }
            // Unlike the other bean-ranged fields, the value is parsed inline in the call, but a
            // bad number still reaches the same catch.
            if (rlActivePowerDerating.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_active_power_derating)) {
                Double max = Double.valueOf(powerRegulateParamBean.getActPowerPercentDerate().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getActPowerPercentDerate().getMin());
                boolean containsMax = powerRegulateParamBean.getActPowerPercentDerate().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getActPowerPercentDerate().isContainsMin();
                boolean showInt = powerRegulateParamBean.getActPowerPercentDerate().isShowInt();
                if (!Utils.showCheckQuest(Double.valueOf(str_active_power_derating), max, min, containsMax, containsMin, editText3, showInt)) {
                    return false;
                }
            }
            if (rlWgglbhte.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(s_wgglbhte_str)) {
                Double string = Double.valueOf(s_wgglbhte_str);
                Double max = Double.valueOf(powerRegulateParamBean.getReactPowerGradient().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getReactPowerGradient().getMin());
                boolean containsMax = powerRegulateParamBean.getReactPowerGradient().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getReactPowerGradient().isContainsMin();
                boolean showInt = powerRegulateParamBean.getReactPowerGradient().isShowInt();
                if (!Utils.showCheckQuest(string, max, min, containsMax, containsMin, eEditText4, showInt)) {
                    return false;
                }
            }
            // Accepts only (-1, -0.8] or [0.8, 1]. The first test rejects -1 and anything above 1,
            // and the second rejects the open middle band. For example, 0.9, -0.8 and 1 pass,
            // while 0.5, -1 and 1.2 fail with the same message.
            if (rlPfWgglbc.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_pf_wgglbc)) {
                float o_str_pf_wgglbc = Float.valueOf(str_pf_wgglbc);
                if (o_str_pf_wgglbc <= -1 || o_str_pf_wgglbc > 1) {
                    eEditText5.setError(getResources().getString(R.string.parameter_range_3));
                    return false;
                }
                if ((o_str_pf_wgglbc > -0.8 && o_str_pf_wgglbc < 0.8)) {
                    eEditText5.setError(getResources().getString(R.string.parameter_range_3));
                    return false;
                }
            }
            if (rlQSWgglbc.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_q_s_wgglbc)) {
                Double string = Double.valueOf(str_q_s_wgglbc);
                Double max = Double.valueOf(powerRegulateParamBean.getReactPowerCompensationQS().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getReactPowerCompensationQS().getMin());
                boolean containsMax = powerRegulateParamBean.getReactPowerCompensationQS().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getReactPowerCompensationQS().isContainsMin();
                boolean showInt = powerRegulateParamBean.getReactPowerCompensationQS().isShowInt();
                if (!Utils.showCheckQuest(string, max, min, containsMax, containsMin, eEditText6, showInt)) {
                    return false;
                }
            }
            // Bounds are not fixed numbers but come from the maxCalc and minCalc strings, each
            // split on "@@+@@" into an offset and a base name.
            if (rlDownTriggerFrequency.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_down_trigger_frequency)) {
                Double string = Double.valueOf(str_down_trigger_frequency);
                List<String> newStringToListMax = new ArrayList<>();
                List<String> newStringToListMin = new ArrayList<>();
                newStringToListMax.addAll(Utils.getNewStringToList(powerRegulateParamBean.getTrgFreOfOverFreDerat().getMaxCalc(), "@@+@@"));
                newStringToListMin.addAll(Utils.getNewStringToList(powerRegulateParamBean.getTrgFreOfOverFreDerat().getMinCalc(), "@@+@@"));
                boolean containsMax = powerRegulateParamBean.getTrgFreOfOverFreDerat().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getTrgFreOfOverFreDerat().isContainsMin();
                boolean showInt = powerRegulateParamBean.getTrgFreOfOverFreDerat().isShowInt();
                // 上下限为偏移量加上额定电压或额定频率
                double standardMax = 0.0;
                // The first element is the offset and the second names the base, "vn" or "fn".
                // With ["1.5", "fn"] and fn 50, the bound is 51.5. Any other base name leaves the
                // bound at 0.0. A list shorter than two elements throws IndexOutOfBoundsException,
                // which the catch below does not handle.
                if ("vn".equals(newStringToListMax.get(1))) {
                    standardMax = Double.valueOf(newStringToListMax.get(0)) + vn;
                } else if ("fn".equals(newStringToListMax.get(1))) {
                    standardMax = Double.valueOf(newStringToListMax.get(0)) + fn;
                }
                double standardMin = 0.0;
                if ("vn".equals(newStringToListMin.get(1))) {
                    standardMin = Double.valueOf(newStringToListMin.get(0)) + vn;
                } else if ("fn".equals(newStringToListMin.get(1))) {
                    standardMin = Double.valueOf(newStringToListMin.get(0)) + fn;
                }
                if (!Utils.showCheckQuest(string, standardMax, standardMin, containsMax, containsMin, editText4, showInt)) {
                    return false;
                }
            }
            // Same offset-plus-nominal bound calculation as the trigger frequency, applied to the
            // quit frequency field.
            if (rlDownOnFrequency.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_down_on_frequency)) {
                Double string = Double.valueOf(str_down_on_frequency);
                List<String> newStringToListMax = new ArrayList<>();
                List<String> newStringToListMin = new ArrayList<>();
                newStringToListMax.addAll(Utils.getNewStringToList(powerRegulateParamBean.getQuitFreOfOverFreDerat().getMaxCalc(), "@@+@@"));
                newStringToListMin.addAll(Utils.getNewStringToList(powerRegulateParamBean.getQuitFreOfOverFreDerat().getMinCalc(), "@@+@@"));
                boolean containsMax = powerRegulateParamBean.getQuitFreOfOverFreDerat().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getQuitFreOfOverFreDerat().isContainsMin();
                boolean showInt = powerRegulateParamBean.getQuitFreOfOverFreDerat().isShowInt();
                double standardMax = 0.0;
                if ("vn".equals(newStringToListMax.get(1))) {
                    standardMax = Double.valueOf(newStringToListMax.get(0)) + vn;
                } else if ("fn".equals(newStringToListMax.get(1))) {
                    standardMax = Double.valueOf(newStringToListMax.get(0)) + fn;
                }
                double standardMin = 0.0;
                if ("vn".equals(newStringToListMin.get(1))) {
                    standardMin = Double.valueOf(newStringToListMin.get(0)) + vn;
                } else if ("fn".equals(newStringToListMin.get(1))) {
                    standardMin = Double.valueOf(newStringToListMin.get(0)) + fn;
                }
                if (!Utils.showCheckQuest(string, standardMax, standardMin, containsMax, containsMin, editText5, showInt)) {
                    return false;
                }
            }
            // Restoration gradient uses plain bean limits, like the gradient fields above.
            if (rlRestorationGradient.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(str_restoration_gradient)) {
                Double string = Double.valueOf(str_restoration_gradient);
                Double max = Double.valueOf(powerRegulateParamBean.getRecGradOfOverFreDerat().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getRecGradOfOverFreDerat().getMin());
                boolean containsMax = powerRegulateParamBean.getRecGradOfOverFreDerat().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getRecGradOfOverFreDerat().isContainsMin();
                boolean showInt = powerRegulateParamBean.getRecGradOfOverFreDerat().isShowInt();
                if (!Utils.showCheckQuest(string, max, min, containsMax, containsMin, editText6, showInt)) {
                    return false;
                }
            }
            // Reached only when every visible, non-empty field passed its range.
            return true;
        } catch (NumberFormatException e) {
            // Any unparsable field value or bean limit ends validation here with a general toast
            // instead of a field error.
            L.e(TAG, "NumberFormatException");
            ToastUtil.showMessage(getString(R.string.can_shu_faw_error_notice_str));
            return false;
        }
    }

    // 取值
    public ArrayList<String> getSelectResult() {
        // Returns the thirteen form values in a fixed order that matches
        // getSelectResultEditTextIsDisplay index for index, so the caller pairs them by position.
        // Index 0 is the first dropdown and index 3 the second. These can be null if no selection
        // callback has run yet. Text from hidden rows is included too.
        ArrayList<String> selected = new ArrayList<>();
        editText1.getText().toString().trim();
        String s_active_power_fixed_derate = editText2.getText().toString().trim();
        String str_active_power_derating = editText3.getText().toString().trim();
        String str_down_trigger_frequency = editText4.getText().toString().trim();
        String str_down_on_frequency = editText5.getText().toString().trim();
        String str_restoration_gradient = editText6.getText().toString().trim();

        String sec_ddzlwcsj_str = eEditText1.getText().toString().trim();
        String str_kw_max_power = eEditText2.getText().toString().trim();
        String s_ygglbhtd_str = eEditText3.getText().toString().trim();
        String s_wgglbhte_str = eEditText4.getText().toString().trim();
        String str_pf_wgglbc = eEditText5.getText().toString().trim();
        String str_q_s_wgglbc = eEditText6.getText().toString().trim();

        // The order differs from the field numbering. For example, index 5 is editText2 (fixed
        // derate) and index 10 is editText4 (trigger frequency). Reordering here requires the same
        // change in the visibility list.
        selected.add(ycgldd);
        selected.add(sec_ddzlwcsj_str);
        selected.add(str_kw_max_power);
        selected.add(xglgj);
        selected.add(s_ygglbhtd_str);
        selected.add(s_active_power_fixed_derate);
        selected.add(str_active_power_derating);
        selected.add(s_wgglbhte_str);
        selected.add(str_pf_wgglbc);
        selected.add(str_q_s_wgglbc);
        selected.add(str_down_trigger_frequency);
        selected.add(str_down_on_frequency);
        selected.add(str_restoration_gradient);

        return selected;
    }

    // 取值List<Boolean>显示
    public ArrayList<Boolean> getSelectResultEditTextIsDisplay() {
        // Builds the visibility flags parallel to getSelectResult. For text fields it reads the
        // visibility of each EditText's direct parent view, not the row fields themselves.
        ArrayList<Boolean> selectedIsDisplay = new ArrayList<>();
        Boolean s_active_power_fixed_derate = ((View) editText2.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_active_power_derating = ((View) editText3.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_down_trigger_frequency = ((View) editText4.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_down_on_frequency = ((View) editText5.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_restoration_gradient = ((View) editText6.getParent()).getVisibility() == View.VISIBLE ? true : false;

        Boolean sec_ddzlwcsj_str = ((View) eEditText1.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_kw_max_power = ((View) eEditText2.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean s_ygglbhtd_str = ((View) eEditText3.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean s_wgglbhte_str = ((View) eEditText4.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_pf_wgglbc = ((View) eEditText5.getParent()).getVisibility() == View.VISIBLE ? true : false;
        Boolean str_q_s_wgglbc = ((View) eEditText6.getParent()).getVisibility() == View.VISIBLE ? true : false;

        // The dropdown entries use their row fields directly, at indices 0 and 3, matching the
        // value list.
        selectedIsDisplay.add(rlYcgldd.getVisibility() == View.VISIBLE ? true : false);
        selectedIsDisplay.add(sec_ddzlwcsj_str);
        selectedIsDisplay.add(str_kw_max_power);
        selectedIsDisplay.add(rlXglGl.getVisibility() == View.VISIBLE ? true : false);
        selectedIsDisplay.add(s_ygglbhtd_str);
        selectedIsDisplay.add(s_active_power_fixed_derate);
        selectedIsDisplay.add(str_active_power_derating);
        selectedIsDisplay.add(s_wgglbhte_str);
        selectedIsDisplay.add(str_pf_wgglbc);
        selectedIsDisplay.add(str_q_s_wgglbc);
        selectedIsDisplay.add(str_down_trigger_frequency);
        selectedIsDisplay.add(str_down_on_frequency);
        selectedIsDisplay.add(str_restoration_gradient);

        return selectedIsDisplay;
    }
}
