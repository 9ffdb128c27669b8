/*
 * Edits an inverter's grid parameters in a form of seven spinners and seven number fields.
 * Parameter metadata arrives through getData or setDevParamsBean. initData builds the grid code
 * lists, and showDataItem hides the rows the metadata marks as not shown. setHouseHoldInDevValbean
 * then fills the widgets with the device's current values. Spinner listeners turn each choice into
 * a code string, check validates visible fields against limits scaled by the chosen grid code's
 * nominal voltage and frequency, and getSelectResult gathers the values in a fixed order. The
 * selected code index and the loaded reconnection limits are shared fields that link these steps.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.os.Bundle;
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

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevParamsBean;
import com.galtevel.icleanpower.bean.device.DevParamsInfo;
import com.galtevel.icleanpower.bean.device.GridStandardCode;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValbean;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Only requestData and getData take part in loading. The three history callbacks that
 * IDevManagementView requires have empty bodies, so any history or signal data delivered to them
 * is dropped.
 */
public class GridParameterFragment extends Fragment implements IDevManagementView {

    private static final String TAG = "GridParameterFragment";

    /**
     * Starts at 50. getGridStandardCode replaces it with the selected code's fn, so check uses the
     * last selected code's value, or this default if no code was ever chosen.
     */
    private double fn = 50;//频率 用于计算故障重连上下限
    /**
     * Starts at 230. getGridStandardCode replaces it with the selected code's vn, the same way as
     * the frequency above.
     */
    private double vn = 230;//电压 用于计算故障重连上下限

    /**
     * Reconnection limits as last loaded from the device. setEdTextEnable puts them back when the
     * user returns to the loaded grid code.
     */
    private String gridRecVolUpper;
    private String gridRecVolLower;
    private String gridRecFreUpper;
    private String gridRecFreLower;
    /**
     * Spinner position of the grid code loaded from the device. Choosing this position again
     * restores the loaded limits instead of clearing them.
     */
    private int defaultPosition;
    /**
     * Index into gridStandardCodesShow, one less than the spinner position, or empty when the
     * placeholder is chosen. getSelectResult and getGridStandardCode both parse it.
     */
    private String dwCode;//电网代码 list选中Id
    /**
     * Each of these holds the chosen option as a string equal to position minus one, or empty for
     * the placeholder. They stay null until their listener first fires, and dydj alone becomes
     * "-1" when nothing is selected.
     */
    private String dydj;//电压等级
    private String dwpl;//电网频率
    private String dwgzzdkj;//电网故障自动恢复启动
    private String glsz;//隔离设置
    private String scfs;//输出方式
    private String pqms;//pq模式

    private MySpinner spinner1;//电网代码
    private MySpinner spinner2;//电压等级
    private MySpinner spinner3;//电网频率
    private MySpinner spinner4;//电网故障自动恢复启动
    private MySpinner spinner5;//隔离设置
    private MySpinner spinner6;//输出方式
    private MySpinner spinner7;//pq模式

    private EditText editText1;//故障恢复时间 故障重连时间
    private EditText editText2;//电压上限 故障重连电压上限 gridRecVolUpper
    private EditText editText3;//电压下限 故障重连电压下限 gridRecVolLower
    private EditText editText4;//频率上限 故障重连频率上限 gridRecFreUpper
    private EditText editText5;//频率下限 故障重连频率下限 gridRecFreLower
    private EditText editText6;//无功补偿触发电压
    private EditText editText7;//无功功补偿退出电压

    private View mainView;

    private RelativeLayout rlGridCode;
    private RelativeLayout rlIsolationSetting;
    private RelativeLayout rlOutputMethod;
    private RelativeLayout rlPq;
    private RelativeLayout rlAutomaticBoot;
    private RelativeLayout rlFaultRecoveryTime;
    private RelativeLayout rlLimitOf;
    private RelativeLayout rlLowerLimit;
    private RelativeLayout rlUpperLimit;
    private RelativeLayout rlLowerLimitOfReconnection;
    private RelativeLayout rlReactivePower;
    private RelativeLayout rlReactivePowerCompensation;

    private View viewGridCode;
    private View viewIsolationSetting;
    private View viewOutputMethod;
    private View viewPq;

    /**
     * Names of the shown grid codes with the placeholder at index 0, so entry j matches
     * gridStandardCodesShow entry j - 1.
     */
    private List<String> netCodeList;
    /**
     * Names of every grid code in server order. The device reports its grid code as an index into
     * this list.
     */
    private List<String> netCodeListAll;
    /**
     * Grid codes with isShow set, in server order; these are the spinner's items after the
     * placeholder.
     */
    private ArrayList<GridStandardCode> gridStandardCodesShow;
    /**
     * Every grid code copied from the metadata, shown or not.
     */
    private ArrayList<GridStandardCode> gridStandardCodes;

    //未更改标准代码;
    private boolean gradCodeNoChange;

    /**
     * Label arrays for the fixed spinners, built in onCreate. Index 0 is always the localized
     * placeholder, so option value i sits at position i + 1.
     */
    private String[] VOLTAGE_LEVEL_LIST;

    private String[] FREQUENCY_LEVEL_LIST;

    private String[] AUTO_POWER_STATUS;

    private String[] ISOLATION_SETTINGS;

    private String[] OUTPUT_METHOD;

    private String[] PQ_MODE;

    private HouseHoldInDevValbean houseHoldInDevValbean;

    /**
     * Created by initData. While it is null, setHouseHoldInDevValbean skips the grid code.
     */
    private ArrayAdapter<String> gridPowerSpinnerAdapter;

    /**
     * Parameter metadata: which rows to show, the value limits and the grid code list. Without it,
     * setCheckMode checks nothing and returns true.
     */
    private DevParamsBean devParamsBean;

    private DevManagementPresenter devManagementPresenter;

    /**
     * True only while the grid code spinner is on the position loaded from the device, as set by
     * setEdTextEnable. It is false after the placeholder or any other code is chosen.
     */
    public boolean isGradCodeNoChange() {
        return gradCodeNoChange;
    }

    /**
     * Fills the form from device values. The edit texts are used without null checks, so
     * onCreateView must have run first. The grid code is selected only once initData has built the
     * lists. A value that is empty or the literal string "null" leaves its widget unchanged.
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        this.houseHoldInDevValbean = houseHoldInDevValbean;
        if (houseHoldInDevValbean != null) {
            HouseHoldInDevValbean.DataBean data = houseHoldInDevValbean.getData();
            if (data != null) {
                HouseHoldInDevValbean.DataBean.PowerGridParamBean powerGridParam = data.getPowerGridParam();
                if (powerGridParam != null) {
                    String gridStandardCode = powerGridParam.getGridStandardCode();
                    String isolation = powerGridParam.getIsolation();
                    String outputMode = powerGridParam.getOutputMode();
                    String pqMode = powerGridParam.getPQMode();
                    String errAutoStart = powerGridParam.getErrAutoStart();
                    String errAutoGridTime = powerGridParam.getErrAutoGridTime();
                    // Also kept in fields, so setEdTextEnable can restore these limits later.
                    gridRecVolUpper = powerGridParam.getGridRecVolUpper();
                    gridRecVolLower = powerGridParam.getGridRecVolLower();
                    gridRecFreUpper = powerGridParam.getGridRecFreUpper();
                    gridRecFreLower = powerGridParam.getGridRecFreLower();
                    String reacPowerTriggerV = powerGridParam.getReacPowerTriggerV();
                    String reacPowerExitV = powerGridParam.getReacPowerExitV();
                    try {
                        // gridPowerSpinnerAdapter is set in initData together with netCodeListAll.
                        // Testing the adapter first therefore keeps the size call from running on
                        // a null list.
                        if (!TextUtils.isEmpty(gridStandardCode) && !"null".equals(gridStandardCode) && spinner1 != null && gridPowerSpinnerAdapter != null && (netCodeListAll.size() > 0)) {
                            // The device value indexes the full list, but the spinner holds only
                            // shown codes plus the placeholder, so the code is matched by name.
                            // Example: codes A, B, C with B hidden give spinner items placeholder,
                            // A, C. Device value 2 names C, which is found at j = 2, so dwCode
                            // becomes "1", the index of C in gridStandardCodesShow.
                            int index = Integer.valueOf(gridStandardCode);
                            if (netCodeListAll.size() - 1 >= index) {
                                // If names repeat, the last match wins. If the named code is
                                // hidden, no position matches and the selection stays as it was.
                                for (int j = 0; j < netCodeList.size(); j++) {
                                    if (netCodeList.get(j).equals(netCodeListAll.get(index))) {
                                        spinner1.setSelection(j);
                                        // Remembering this position lets setEdTextEnable tell a
                                        // return to the loaded code apart from a new choice.
                                        defaultPosition = j;
                                        dwCode = (j - 1) + "";
                                    }
                                }
                            } else {
                                // A device index past the end of the full list falls back to the
                                // placeholder, and dwCode is cleared.
                                spinner1.setSelection(0);
                                defaultPosition = 0;
                                dwCode = "";
                            }
                        }
                        // The device value i selects spinner position i + 1 to skip the
                        // placeholder. The bound check subtracts the placeholder from the array
                        // length, so the selected position stays inside the spinner.
                        if (!TextUtils.isEmpty(isolation) && !"null".equals(isolation) && spinner5 != null) {
                            // Example: isolation "2" passes 2 < 3 and selects position 3.
                            // Isolation "3" fails the check and leaves the spinner as it was.
                            int i = Integer.valueOf(isolation);
                            if (i >= 0 && i < ISOLATION_SETTINGS.length - 1)
                                spinner5.setSelection(i + 1);
                        }


                        if (!TextUtils.isEmpty(outputMode) && !"null".equals(outputMode) && spinner6 != null) {
                            int i = Integer.valueOf(outputMode);
                            if (i >= 0 && i < OUTPUT_METHOD.length - 1)
                                spinner6.setSelection(i + 1);
                        }


                        if (!TextUtils.isEmpty(pqMode) && !"null".equals(pqMode) && spinner7 != null) {
                            int i = Integer.valueOf(pqMode);
                            if (i >= 0 && i < PQ_MODE.length - 1)
                                spinner7.setSelection(i + 1);
                        }


                        if (!TextUtils.isEmpty(errAutoStart) && !"null".equals(errAutoStart) && spinner4 != null) {
                            int i = Integer.valueOf(errAutoStart);
                            if (i >= 0 && i < AUTO_POWER_STATUS.length - 1)
                                spinner4.setSelection(i + 1);
                        }


                        // The seven text fields take the raw strings. They are range-checked only
                        // later, in check.
                        if (!TextUtils.isEmpty(errAutoGridTime) && !"null".equals(errAutoGridTime)) {
                            editText1.setText(errAutoGridTime);
                        }

                        if (!TextUtils.isEmpty(gridRecVolUpper) && !"null".equals(gridRecVolUpper)) {
                            editText2.setText(gridRecVolUpper);
                        }


                        if (!TextUtils.isEmpty(gridRecVolLower) && !"null".equals(gridRecVolLower)) {
                            editText3.setText(gridRecVolLower);
                        }


                        if (!TextUtils.isEmpty(gridRecFreUpper) && !"null".equals(gridRecFreUpper)) {
                            editText4.setText(gridRecFreUpper);
                        }


                        if (!TextUtils.isEmpty(gridRecFreLower) && !"null".equals(gridRecFreLower)) {
                            editText5.setText(gridRecFreLower);
                        }


                        if (!TextUtils.isEmpty(reacPowerTriggerV) && !"null".equals(reacPowerTriggerV)) {
                            editText6.setText(reacPowerTriggerV);
                        }


                        if (!TextUtils.isEmpty(reacPowerExitV) && !"null".equals(reacPowerExitV)) {
                            editText7.setText(reacPowerExitV);
                        }
                    } catch (NumberFormatException e) {
                        // Integer.valueOf throws on a non-numeric value, and that ends the whole
                        // fill, so every widget after the bad value keeps its old contents.
                        Log.e(TAG, "setHouseHoldInDevValbean: " + e.toString());
                    }
                }
            }
        }
    }


    public GridParameterFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is empty. The fragment gets its data later through the setters and
     * getData.
     */
    public static GridParameterFragment newInstance() {
        GridParameterFragment fragment = new GridParameterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The label arrays need getString, so they are built once the fragment has a context. The
        // presenter gets this fragment as its view, which is how requestData results come back to
        // getData.
        super.onCreate(savedInstanceState);
        VOLTAGE_LEVEL_LIST = new String[]{getString(R.string.please_select), "220V", "230V", "240V"};
        FREQUENCY_LEVEL_LIST = new String[]{getString(R.string.please_select), "50Hz", "60Hz"};
        AUTO_POWER_STATUS = new String[]{getString(R.string.please_select), getString(R.string.disenable), getString(R.string.enable)};
        ISOLATION_SETTINGS = new String[]{getString(R.string.please_select), getString(R.string.isolayion_setting_1), getString(R.string.isolayion_setting_2), getString(R.string.isolayion_setting_3)};
        OUTPUT_METHOD = new String[]{getString(R.string.please_select), getString(R.string.wire_system_3_4), getString(R.string.wire_system_3_3), getString(R.string.single_xiang), getString(R.string.lie_xiang), getString(R.string.double_fire_line)};
        PQ_MODE = new String[]{getString(R.string.please_select), getString(R.string.pq_mode_1), getString(R.string.pq_mode_2)};
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the widgets, locks the limit fields until a grid code is picked, and wires one
        // listener per spinner. The grid code spinner gets no adapter here; initData supplies it
        // when metadata arrives.
        mainView = inflater.inflate(R.layout.fragment_grid_parameter, container, false);

        spinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_netcode);
        spinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_dydj);
        spinner3 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_dwpl);
        spinner4 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_dwgz);
        spinner5 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_glsz);
        spinner6 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_scfs);
        spinner7 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_pqms);

        editText1 = (EditText) mainView.findViewById(R.id.ed_gridnet_time);
        editText2 = (EditText) mainView.findViewById(R.id.ed_dysx);
        editText3 = (EditText) mainView.findViewById(R.id.ed_dyxx);
        editText4 = (EditText) mainView.findViewById(R.id.ed_plsx);
        editText5 = (EditText) mainView.findViewById(R.id.ed_plxx);
        editText6 = (EditText) mainView.findViewById(R.id.ed_wgbccfdy);
        editText7 = (EditText) mainView.findViewById(R.id.ed_wgbctcdy);

        // The input filters come from Utils. The time field uses a different filter from the six
        // voltage and frequency fields.
        editText1.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        editText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText7.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        rlGridCode = (RelativeLayout) mainView.findViewById(R.id.rl_grid_code);
        viewGridCode = mainView.findViewById(R.id.view_grid_code);
        rlIsolationSetting = (RelativeLayout) mainView.findViewById(R.id.rl_isolation_setting);
        viewIsolationSetting = mainView.findViewById(R.id.view_isolation_setting);
        rlOutputMethod = (RelativeLayout) mainView.findViewById(R.id.rl_output_method);
        viewOutputMethod = mainView.findViewById(R.id.view_output_method);
        rlPq = (RelativeLayout) mainView.findViewById(R.id.rl_pq);
        viewPq = mainView.findViewById(R.id.view_pq);
        rlAutomaticBoot = (RelativeLayout) mainView.findViewById(R.id.rl_automatic_boot);
        rlFaultRecoveryTime = (RelativeLayout) mainView.findViewById(R.id.rl_fault_recovery_time);
        rlLimitOf = (RelativeLayout) mainView.findViewById(R.id.rl_limit_of_reconnection_voltage);
        rlLowerLimit = (RelativeLayout) mainView.findViewById(R.id.rl_lower_limit_of_reconnection_voltage);
        rlUpperLimit = (RelativeLayout) mainView.findViewById(R.id.rl_upper_limit_of_reconnection);
        rlLowerLimitOfReconnection = (RelativeLayout) mainView.findViewById(R.id.rl_lower_limit_of_reconnection);
        rlReactivePower = (RelativeLayout) mainView.findViewById(R.id.rl_reactive_power_compensation_cf_v_str);
        rlReactivePowerCompensation = (RelativeLayout) mainView.findViewById(R.id.rl_reactive_power_compensation_tc_v_str);

        // The four reconnection limit fields start empty and disabled, with a hint that a grid
        // code must be chosen first.
        setEdTextEnable(false, -1);

        // Each fixed spinner shows its label array, with the placeholder at position 0.
        ArrayAdapter<String> gboSpinnerAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, VOLTAGE_LEVEL_LIST);
        spinner2.setAdapter(gboSpinnerAdapter1);

        ArrayAdapter<String> gboSpinnerAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, FREQUENCY_LEVEL_LIST);
        spinner3.setAdapter(gboSpinnerAdapter2);

        ArrayAdapter<String> gboSpinnerAdapter3 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, AUTO_POWER_STATUS);
        spinner4.setAdapter(gboSpinnerAdapter3);

        ArrayAdapter<String> gboSpinnerAdapter5 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, ISOLATION_SETTINGS);
        spinner5.setAdapter(gboSpinnerAdapter5);

        ArrayAdapter<String> gboSpinnerAdapter6 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, OUTPUT_METHOD);
        spinner6.setAdapter(gboSpinnerAdapter6);

        ArrayAdapter<String> gboSpinnerAdapter7 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, PQ_MODE);
        spinner7.setAdapter(gboSpinnerAdapter7);

        // Position 0 is the placeholder. Any other position enables the limit fields and stores
        // position - 1, so position 3 gives dwCode "2".
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//电网代码
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    setEdTextEnable(false, -1);
                    dwCode = "";
                } else {
                    setEdTextEnable(true, position);
                    dwCode = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //没有选中
                dwCode = "";
            }
        });


        // Position 2 gives "1" and the placeholder gives empty. Unlike the other spinners, nothing
        // selected gives "-1".
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//电压等级
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    dydj = "";
                } else if (position == 1) {
                    dydj = "0";
                } else if (position == 2) {
                    dydj = "1";
                } else if (position == 3) {
                    dydj = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //没有选中
                dydj = "-1";
            }
        });


        // Position 1 gives "0", position 2 gives "1", and the placeholder gives empty.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//电网频率
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    dwpl = "";
                } else if (position == 1) {
                    dwpl = "0";
                } else if (position == 2) {
                    dwpl = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //没有选中
                dwpl = "";
            }
        });

        // Positions 1 and 2 give "0" and "1", the reverse of the i + 1 mapping in
        // setHouseHoldInDevValbean.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//电网故障自动恢复
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    dwgzzdkj = "";
                } else if (position == 1) {
                    dwgzzdkj = "0";
                } else if (position == 2) {
                    dwgzzdkj = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //没有选中
                dwgzzdkj = "";
            }
        });

        // The three options after the placeholder give "0" to "2", matching the four-entry
        // ISOLATION_SETTINGS array.
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//隔离设置
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    glsz = "";
                } else if (position == 1) {
                    glsz = "0";
                } else if (position == 2) {
                    glsz = "1";
                } else if (position == 3) {
                    glsz = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //没有选中
                glsz = "";
            }
        });


        // The five options after the placeholder give "0" to "4", one per entry of OUTPUT_METHOD.
        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//输出方式
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    scfs = "";
                } else if (position == 1) {
                    scfs = "0";
                } else if (position == 2) {
                    scfs = "1";
                } else if (position == 3) {
                    scfs = "2";
                } else if (position == 4) {
                    scfs = "3";
                } else if (position == 5) {
                    scfs = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                scfs = "";
            }
        });


        // Positions 1 and 2 give "0" and "1", matching PQ_MODE's two options after the
        // placeholder.
        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//pq模式
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中
                if (position == 0) {
                    pqms = "";
                } else if (position == 1) {
                    pqms = "0";
                } else if (position == 2) {
                    pqms = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pqms = "";
            }
        });

        return mainView;
    }


    /**
     * Switches the four reconnection limit fields. Enabling at defaultPosition means the user is
     * back on the loaded grid code, so the stored device limits are put back. Enabling at any
     * other position clears the fields, so limits loaded for one code are not left in place for
     * another. Disabling clears them and shows a hint. gradCodeNoChange is true only in the first
     * case.
     */
    private void setEdTextEnable(boolean enable, int selectPosition) {
        if (enable) {
            if (selectPosition == defaultPosition) {
                gradCodeNoChange = true;
                if (!TextUtils.isEmpty(gridRecVolUpper) && !"null".equals(gridRecVolUpper))
                    editText2.setText(gridRecVolUpper);
                if (!TextUtils.isEmpty(gridRecVolLower) && !"null".equals(gridRecVolLower))
                    editText3.setText(gridRecVolLower);
                if (!TextUtils.isEmpty(gridRecFreUpper) && !"null".equals(gridRecFreUpper))
                    editText4.setText(gridRecFreUpper);
                if (!TextUtils.isEmpty(gridRecFreLower) && !"null".equals(gridRecFreLower))
                    editText5.setText(gridRecFreLower);
            } else {
                gradCodeNoChange = false;
                editText2.setHint("");
                editText3.setHint("");
                editText4.setHint("");
                editText5.setHint("");
                editText2.setText("");
                editText3.setText("");
                editText4.setText("");
                editText5.setText("");
            }
        } else {
            gradCodeNoChange = false;
            editText2.setText("");
            editText3.setText("");
            editText4.setText("");
            editText5.setText("");
            editText2.setHint(getString(R.string.please_select_the_symbol_code));
            editText3.setHint(getString(R.string.please_select_the_symbol_code));
            editText4.setHint(getString(R.string.please_select_the_symbol_code));
            editText5.setHint(getString(R.string.please_select_the_symbol_code));
        }
        editText2.setEnabled(enable);
        editText3.setEnabled(enable);
        editText4.setEnabled(enable);
        editText5.setEnabled(enable);
    }

    public boolean check() {
        // Must run first, because it copies the selected code's vn and fn into the fields that
        // setCheckMode scales limits by. With no code selected, the last values (initially 230 and
        // 50) are used.
        getGridStandardCode();
        return setCheckMode(vn, fn);
    }

    /**
     * Returns false at the first field outside its range; Utils.showCheckQuest is given the field
     * that failed. Without devParamsBean the method returns true; if a number fails to parse, it
     * shows a toast and returns false.
     * Empty or hidden fields are never checked.
     */
    private boolean setCheckMode(double v, double f) {
        // Each calc string is split on "@@*@@". Element 0 is read as a factor and element 1 as
        // "vn" or "fn", naming which nominal value it multiplies.
        List<String> volUpperMaxList = new ArrayList<>();
        List<String> volLowerMaxList = new ArrayList<>();
        List<String> freUpperMaxList = new ArrayList<>();
        List<String> freLowerMaxLidt = new ArrayList<>();

        List<String> volUpperMinList = new ArrayList<>();
        List<String> volLowerMinList = new ArrayList<>();
        List<String> freUpperMinList = new ArrayList<>();
        List<String> freLowerMinList = new ArrayList<>();
        if (devParamsBean != null) {
            // The time row and the two reactive voltage rows use fixed max and min values; only
            // the four reconnection limits are scaled.
            DevParamsBean.DataBean.ParamsBean.PowerGridParamBean powerGridParamBean = devParamsBean.getData().getParams().getPowerGridParam();
            volUpperMaxList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecVolUpper().getMaxCalc(), "@@*@@"));
            volUpperMinList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecVolUpper().getMinCalc(), "@@*@@"));
            volLowerMaxList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecVolLower().getMaxCalc(), "@@*@@"));
            volLowerMinList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecVolLower().getMinCalc(), "@@*@@"));
            freUpperMaxList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecFreUpper().getMaxCalc(), "@@*@@"));
            freUpperMinList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecFreUpper().getMinCalc(), "@@*@@"));
            freLowerMaxLidt.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecFreLower().getMaxCalc(), "@@*@@"));
            freLowerMinList.addAll(Utils.getNewStringToList(powerGridParamBean.getGridRecFreLower().getMinCalc(), "@@*@@"));


            String gridNetTime = editText1.getText().toString().trim();//故障重连时间
            String volUpper = editText2.getText().toString().trim();//故障重连电压上限
            String volLower = editText3.getText().toString().trim();//故障重连电压下限
            String freUpper = editText4.getText().toString().trim();//故障重连频率上限
            String freLower = editText5.getText().toString().trim();//故障重连频率下限
            String reaPowerTrigger = editText6.getText().toString().trim();//无功功补偿触发电压
            String reactivePowerExit = editText7.getText().toString().trim();//无功功补偿退出电压

            // Bounds and flags are reused across rows, so each row assigns all of them before its
            // check.
            Double max = 0D;
            Double min = 0D;

            boolean containsMax = false;
            boolean containsMin = false;
            boolean isInt = false;
            try {
                // The order of these blocks decides which error the user sees first when several
                // fields are wrong.
                if (rlFaultRecoveryTime.getVisibility() == View.VISIBLE) {//故障恢复时间
                    if (!TextUtils.isEmpty(gridNetTime)) {
                        // The fixed bounds are parsed from metadata strings. A non-numeric bound
                        // throws and ends in the toast below.
                        max = Double.valueOf(powerGridParamBean.getErrAutoGridTime().getMax());
                        min = Double.valueOf(powerGridParamBean.getErrAutoGridTime().getMin());
                        containsMax = powerGridParamBean.getErrAutoGridTime().isContainsMax();
                        containsMin = powerGridParamBean.getErrAutoGridTime().isContainsMin();
                        isInt = powerGridParamBean.getErrAutoGridTime().isShowInt();
                        if (!Utils.showCheckQuest(Double.valueOf(gridNetTime), max, min, containsMax, containsMin, editText1, isInt)) {
                            return false;
                        }
                    }
                }
                if (rlLimitOf.getVisibility() == View.VISIBLE) {//故障重连电压上限
                    if (!TextUtils.isEmpty(volUpper)) {
                        containsMax = powerGridParamBean.getGridRecVolUpper().isContainsMax();
                        containsMin = powerGridParamBean.getGridRecVolUpper().isContainsMin();
                        isInt = powerGridParamBean.getGridRecVolUpper().isShowInt();
                        max = 0D;
                        min = 0D;
                        // Example: a max calc of 1.1 with "vn", under a grid code whose vn is 230,
                        // gives max 253. A second element other than "vn" or "fn" leaves the bound
                        // at 0.
                        if ("vn".equals(volUpperMaxList.get(1))) {
                            max = Double.valueOf(volUpperMaxList.get(0)) * v;
                        } else if ("fn".equals(volUpperMaxList.get(1))) {
                            max = Double.valueOf(volUpperMaxList.get(0)) * f;
                        }

                        if ("vn".equals(volUpperMinList.get(1))) {
                            min = Double.valueOf(volUpperMinList.get(0)) * v;
                        } else if ("fn".equals(volUpperMinList.get(1))) {
                            min = Double.valueOf(volUpperMinList.get(0)) * f;
                        }

                        if (!Utils.showCheckQuest(Double.valueOf(volUpper), max, min, containsMax, containsMin, editText2, isInt)) {
                            return false;
                        }
                    }
                }


                if (rlLowerLimit.getVisibility() == View.VISIBLE) {//故障重连电压下限
                    if (!TextUtils.isEmpty(volLower)) {
                        containsMax = powerGridParamBean.getGridRecVolLower().isContainsMax();
                        containsMin = powerGridParamBean.getGridRecVolLower().isContainsMin();
                        isInt = powerGridParamBean.getGridRecVolLower().isShowInt();
                        max = 0D;
                        min = 0D;
                        if ("vn".equals(volLowerMaxList.get(1))) {
                            max = Double.valueOf(volLowerMaxList.get(0)) * v;
                        } else if ("fn".equals(volLowerMaxList.get(1))) {
                            max = Double.valueOf(volLowerMaxList.get(0)) * f;
                        }

                        if ("vn".equals(volLowerMinList.get(1))) {
                            min = Double.valueOf(volLowerMinList.get(0)) * v;
                        } else if ("fn".equals(volLowerMinList.get(1))) {
                            min = Double.valueOf(volLowerMinList.get(0)) * f;
                        }

                        if (!Utils.showCheckQuest(Double.valueOf(volLower), max, min, containsMax, containsMin, editText3, isInt)) {
                            return false;
                        }
                    }
                }
                // Frequency limits use the same factor scheme, so a factor of 1.02 with "fn" and
                // fn 50 gives a bound of 51.
                if (rlUpperLimit.getVisibility() == View.VISIBLE) {//故障重连频率上限
                    if (!TextUtils.isEmpty(freUpper)) {
                        containsMax = powerGridParamBean.getGridRecFreUpper().isContainsMax();
                        containsMin = powerGridParamBean.getGridRecFreUpper().isContainsMin();
                        isInt = powerGridParamBean.getGridRecFreUpper().isShowInt();
                        max = 0D;
                        min = 0D;
                        if ("vn".equals(freUpperMaxList.get(1))) {
                            max = Double.valueOf(freUpperMaxList.get(0)) * v;
                        } else if ("fn".equals(freUpperMaxList.get(1))) {
                            max = Double.valueOf(freUpperMaxList.get(0)) * f;
                        }

                        if ("vn".equals(freUpperMinList.get(1))) {
                            min = Double.valueOf(freUpperMinList.get(0)) * v;
                        } else if ("fn".equals(freUpperMinList.get(1))) {
                            min = Double.valueOf(freUpperMinList.get(0)) * f;
                        }

                        if (!Utils.showCheckQuest(Double.valueOf(freUpper), max, min, containsMax, containsMin, editText4, isInt)) {
                            return false;
                        }
                    }
                }
                // Frequency lower limit row. As in the rows above, empty input skips its check.
                if (rlLowerLimitOfReconnection.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(freLower)) {
                        containsMax = powerGridParamBean.getGridRecFreLower().isContainsMax();
                        containsMin = powerGridParamBean.getGridRecFreLower().isContainsMin();
                        isInt = powerGridParamBean.getGridRecFreLower().isShowInt();
                        max = 0D;
                        min = 0D;
                        if ("vn".equals(freLowerMaxLidt.get(1))) {
                            max = Double.valueOf(freLowerMaxLidt.get(0)) * v;
                        } else if ("fn".equals(freLowerMaxLidt.get(1))) {
                            max = Double.valueOf(freLowerMaxLidt.get(0)) * f;
                        }

                        if ("vn".equals(freLowerMinList.get(1))) {
                            min = Double.valueOf(freLowerMinList.get(0)) * v;
                        } else if ("fn".equals(freLowerMinList.get(1))) {
                            min = Double.valueOf(freLowerMinList.get(0)) * f;
                        }

                        if (!TextUtils.isEmpty(freLower) && !Utils.showCheckQuest(Double.valueOf(freLower), max, min, containsMax, containsMin, editText5, isInt)) {
                            return false;
                        }
                    }
                }
                // Reactive power trigger voltage. Its bounds come straight from the metadata,
                // without scaling.
                if (rlReactivePower.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(reaPowerTrigger)) {
                        max = Double.valueOf(powerGridParamBean.getReacPowerTriggerV().getMax());
                        min = Double.valueOf(powerGridParamBean.getReacPowerTriggerV().getMin());
                        containsMax = powerGridParamBean.getReacPowerTriggerV().isContainsMax();
                        containsMin = powerGridParamBean.getReacPowerTriggerV().isContainsMin();
                        // The integer flag here is read from the trigger voltage entry.
                        isInt = powerGridParamBean.getReacPowerTriggerV().isShowInt();
                        if (!TextUtils.isEmpty(reaPowerTrigger) && !Utils.showCheckQuest(Double.valueOf(reaPowerTrigger), max, min, containsMax, containsMin, editText6, isInt)) {
                            return false;
                        }
                    }
                }
                if (rlReactivePowerCompensation.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(reactivePowerExit)) {
                        max = Double.valueOf(powerGridParamBean.getReacPowerExitV().getMax());
                        min = Double.valueOf(powerGridParamBean.getReacPowerExitV().getMin());
                        containsMax = powerGridParamBean.getReacPowerExitV().isContainsMax();
                        containsMin = powerGridParamBean.getReacPowerExitV().isContainsMin();
                        isInt = powerGridParamBean.getReacPowerExitV().isShowInt();
                        if (!TextUtils.isEmpty(reactivePowerExit) && !Utils.showCheckQuest(Double.valueOf(reactivePowerExit), max, min, containsMax, containsMin, editText7, isInt)) {
                            return false;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // Any unparsable field or metadata number lands here and stops the remaining
                // checks.
                L.e(TAG, "NumberFormatException");
                ToastUtil.showMessage(getString(R.string.can_shu_faw_error_notice_str));
                return false;
            }

        }
        // Reached when every visible, non-empty field passed, or when no metadata has been loaded.
        return true;
    }


    /**
     * Returns twelve strings in a fixed order: grid code value, isolation, output method, PQ mode,
     * auto start, reconnection time, the four reconnection limits, then the reactive trigger and
     * exit voltages. Text fields are read even when their rows are hidden.
     */
    public ArrayList<String> getSelectResult() {
        ArrayList<String> list = new ArrayList<String>();

        String gridNetTime = editText1.getText().toString().trim();//故障重连时间
        String volUpper = editText2.getText().toString().trim();//故障重连电压上限
        String volLower = editText3.getText().toString().trim();//故障重连电压下限
        String freUpper = editText4.getText().toString().trim();//故障重连频率上限
        String freLower = editText5.getText().toString().trim();//故障重连频率下限
        String reaPowerTrigger = editText6.getText().toString().trim();//无功功补偿触发电压
        String reactivePowerExit = editText7.getText().toString().trim();//无功功补偿退出电压
        // ArrayAdapter item ids equal positions, so id 0 is the placeholder. For any other item,
        // dwCode indexes the shown codes, and the list gets that code's value rather than its
        // position.
        if (spinner1.getSelectedItemId() != 0) {
            list.add(gridStandardCodesShow.get(Integer.valueOf(dwCode)).getValue() + "");
        } else {
            list.add("");
        }
        list.add(glsz);
        list.add(scfs);
        list.add(pqms);
        list.add(dwgzzdkj);
        list.add(gridNetTime);
        list.add(volUpper);
        list.add(volLower);
        list.add(freUpper);
        list.add(freLower);
        list.add(reaPowerTrigger);
        list.add(reactivePowerExit);
        return list;
    }

    @Override
    public void requestData() {
        // Gson writes field names as keys, so the body nests sendParams holding invType, devType
        // and devIds. The device id is read from HouseholdDataSettingActivity.
        SendParams sendParams = new SendParams("1", "38", HouseholdDataSettingActivity.devId);
        Req req = new Req();
        req.setSendParams(sendParams);
        String toJson = new Gson().toJson(req);
        devManagementPresenter.doRequestGetDevParams(toJson);
    }


    /**
     * Stores metadata passed in from outside and rebuilds the grid code list and row visibility,
     * the same steps getData runs on a presenter result.
     */
    public void setDevParamsBean(DevParamsBean devParamsBean) {
        this.devParamsBean = devParamsBean;
        if (devParamsBean != null) {
            initData(devParamsBean);
            // Row visibility needs the params section; initData still runs when that section is
            // missing.
            if (devParamsBean.getData() != null && devParamsBean.getData().getParams() != null) {
                showDataItem(devParamsBean.getData().getParams().getPowerGridParam());
            }
        }
    }

    public DevParamsBean getDevParamsBean() {
        return this.devParamsBean;
    }

    @Override
    public void getData(BaseEntity info) {
        // A null result only shows a network error toast. Results of any type other than
        // DevParamsInfo are ignored.
        if (info == null) {
            ToastUtil.showMessage(getString(R.string.net_error));
            return;
        }
        if (info instanceof DevParamsInfo) {
            DevParamsInfo devInfo = (DevParamsInfo) info;
            // Replaces any earlier metadata, so later checks use the newest limits.
            this.devParamsBean = devInfo.getDevParamsBean();
            if (this.devParamsBean != null) {
                initData(this.devParamsBean);
                if (this.devParamsBean.getData() != null && this.devParamsBean.getData().getParams() != null) {
                    showDataItem(this.devParamsBean.getData().getParams().getPowerGridParam());
                }
            }
        }
    }

    @Override
    public void getgetHistoryData(List<SignalData> historyData) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> historyData) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {

    }

    /**
     * Request fields, serialized by Gson under these names.
     */
    class SendParams {
        String invType;
        //设备类型
        String devType;
        //设备id
        String devIds;

        public SendParams(String invType, String devType, String devIds) {
            super();
            this.invType = invType;
            this.devType = devType;
            this.devIds = devIds;
        }

    }

    /**
     * Top level of the request body; its one field becomes the sendParams key.
     */
    class Req {

        SendParams sendParams;

        public SendParams getSendParams() {
            return sendParams;
        }

        public void setSendParams(SendParams sendParams) {
            this.sendParams = sendParams;
        }

    }


    /**
     * Looks up the shown code at dwCode and, as a side effect, copies its fn and vn into the
     * fields check uses. It returns null, leaving fn and vn unchanged, when no code is selected or
     * the shown list is empty.
     */
    public GridStandardCode getGridStandardCode() {
        GridStandardCode result = null;
        if (gridStandardCodesShow != null && gridStandardCodesShow.size() != 0 && !TextUtils.isEmpty(dwCode)) {
            try {
                int code = Integer.valueOf(dwCode);
                result = gridStandardCodesShow.get(code);
                fn = result.getFn();
                vn = result.getVn();
            } catch (NumberFormatException e) {
                Log.e(TAG, "getGridStandardCode: " + e.toString());
            }
        }
        return result;
    }

    /**
     * Copies each server grid code into a GridStandardCode and rebuilds the name and code lists
     * from scratch, then gives the grid code spinner a fresh adapter. It does not reselect the
     * device's grid code, so setHouseHoldInDevValbean must run after this to show it.
     */
    private void initData(DevParamsBean devParamsBean) {
        gridStandardCodes = new ArrayList<>();
        // Cleared even when the metadata has no code list, so getGridStandardCode then returns
        // null.
        gridStandardCodesShow = new ArrayList<>();
        DevParamsBean.DataBean data = devParamsBean.getData();
        GridStandardCode gridStandardCode = null;
        if (data != null) {
            List<DevParamsBean.DataBean.GridStandardCodeBean> gridStandardCodeBeans = data.getGridStandardCode();
            if (gridStandardCodeBeans != null) {
                for (DevParamsBean.DataBean.GridStandardCodeBean parBean : gridStandardCodeBeans) {
                    gridStandardCode = new GridStandardCode();
                    gridStandardCode.setDescription(parBean.getDescription());
                    gridStandardCode.setFn(parBean.getFn());
                    gridStandardCode.setVn(parBean.getVn());
                    gridStandardCode.setHaveNLine(parBean.isHaveNLine());
                    gridStandardCode.setInvCodeRela(parBean.getInvCodeRela());
                    gridStandardCode.setIsShow(parBean.isIsShow());
                    gridStandardCode.setLocation(parBean.getLocation());
                    gridStandardCode.setName(parBean.getName());
                    gridStandardCode.setProRelaOF(parBean.getProRelaOF());
                    gridStandardCode.setProRelaOV(parBean.getProRelaOV());
                    gridStandardCode.setProRelaUF(parBean.getProRelaUF());
                    gridStandardCode.setProRelaUV(parBean.getProRelaUV());
                    gridStandardCode.setTenMinuOVProV1(parBean.isTenMinuOVProV1());
                    gridStandardCode.setValue(parBean.getValue());
                    gridStandardCodes.add(gridStandardCode);
                }
                netCodeList = new ArrayList<String>();
                netCodeListAll = new ArrayList<String>();
                // The placeholder makes netCodeList one longer than gridStandardCodesShow; every
                // position-to-index step in this class subtracts that one.
                netCodeList.add(MyApplication.getContext().getString(R.string.please_select));
                for (int i = 0; i < gridStandardCodes.size(); i++) {
                    netCodeListAll.add(gridStandardCodes.get(i).getName());
                    // Only codes flagged isShow reach the spinner, but netCodeListAll keeps them
                    // all, so device indexes still line up with it.
                    if (gridStandardCodes.get(i).isIsShow()) {
                        netCodeList.add(gridStandardCodes.get(i).getName());
                        gridStandardCodesShow.add(gridStandardCodes.get(i));
                    }
                }
                // getActivity supplies the adapter's context, so this must run while the fragment
                // is attached.
                gridPowerSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, netCodeList);
                spinner1.setAdapter(gridPowerSpinnerAdapter);
            }
        }


    }

    /**
     * Each row follows the isShow flag of its metadata entry, and setCheckMode skips rows that are
     * hidden. The first four rows also hide a separate view placed next to them.
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.PowerGridParamBean paramBean) {
        if (paramBean.getGridStandardCode().isShow()) {//电网代码
            rlGridCode.setVisibility(View.VISIBLE);
            viewGridCode.setVisibility(View.VISIBLE);
        } else {
            rlGridCode.setVisibility(View.GONE);
            viewGridCode.setVisibility(View.GONE);
        }

        if (paramBean.getIsolation().isShow()) {//隔离设置
            rlIsolationSetting.setVisibility(View.VISIBLE);
            viewIsolationSetting.setVisibility(View.VISIBLE);
        } else {
            rlIsolationSetting.setVisibility(View.GONE);
            viewIsolationSetting.setVisibility(View.GONE);
        }

        if (paramBean.getOutputMode().isShow()) {//输出方式
            rlOutputMethod.setVisibility(View.VISIBLE);
            viewOutputMethod.setVisibility(View.VISIBLE);
        } else {
            rlOutputMethod.setVisibility(View.GONE);
            viewOutputMethod.setVisibility(View.GONE);
        }

        if (paramBean.getPQMode().isShow()) {//pq模式
            rlPq.setVisibility(View.VISIBLE);
            viewPq.setVisibility(View.VISIBLE);
        } else {
            rlPq.setVisibility(View.GONE);
            viewPq.setVisibility(View.GONE);
        }

        // The rows from here on have no separate view to toggle.
        if (paramBean.getErrAutoStart().isShow()) {//电网故障自动恢复启动
            rlAutomaticBoot.setVisibility(View.VISIBLE);
        } else {
            rlAutomaticBoot.setVisibility(View.GONE);
        }
        if (paramBean.getErrAutoGridTime().isShow()) {//故障恢复时间
            rlFaultRecoveryTime.setVisibility(View.VISIBLE);
        } else {
            rlFaultRecoveryTime.setVisibility(View.GONE);
        }
        if (paramBean.getGridRecVolUpper().isShow()) {//故障重连电压上限
            rlLimitOf.setVisibility(View.VISIBLE);
        } else {
            rlLimitOf.setVisibility(View.GONE);
        }
        if (paramBean.getGridRecVolLower().isShow()) {//故障重连电压下限
            rlLowerLimit.setVisibility(View.VISIBLE);
        } else {
            rlLowerLimit.setVisibility(View.GONE);
        }
        if (paramBean.getGridRecFreUpper().isShow()) {//故障重连频率上限
            rlUpperLimit.setVisibility(View.VISIBLE);
        } else {
            rlUpperLimit.setVisibility(View.GONE);
        }
        if (paramBean.getGridRecFreLower().isShow()) {//故障重连频率下限
            rlLowerLimitOfReconnection.setVisibility(View.VISIBLE);
        } else {
            rlLowerLimitOfReconnection.setVisibility(View.GONE);
        }
        if (paramBean.getReacPowerTriggerV().isShow()) {//无功补偿触发电压
            rlReactivePower.setVisibility(View.VISIBLE);
        } else {
            rlReactivePower.setVisibility(View.GONE);
        }
        if (paramBean.getReacPowerExitV().isShow()) {//无功补偿退出电压
            rlReactivePowerCompensation.setVisibility(View.VISIBLE);
        } else {
            rlReactivePowerCompensation.setVisibility(View.GONE);
        }
    }
}
