/*
 * Shows a form of inverter characteristic parameters made of switch spinners, mode spinners and
 * numeric fields, each in a row whose visibility comes from the device's parameter description.
 * setCharacterParamBean supplies that description and hides unsupported rows, and
 * setHouseHoldInDevValbean fills the widgets from current device values, mapping a device code v
 * to spinner position v + 1 because position 0 is always the please-select entry. Selection
 * listeners turn positions back into code strings kept in fields, and reveal dependent sub-rows
 * only when the parent spinner is at its second option. check validates visible numeric fields
 * against the description's limits and writes "0" into most hidden ones, after which
 * getSelectResult packs everything into a fixed-order string list. The views exist only after
 * onCreateView, so the setters and check depend on it having run.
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
 * Keeps form state in three groups of fields: row containers whose visibility records what the
 * user may edit, the spinner and edit-text widgets, and code strings written by the spinner
 * listeners and read back by getSelectResult.
 */
public class ParameterCharacteristicsFragment extends Fragment {
    private static final String TAG = "ParameterCharacteristic";
    private View mainView;
    /**
     * Labels for the arc detection level spinner, built in onCreateView with please-select at
     * index 0, so the array is one entry longer than the number of real levels; initData2 uses its
     * length as the upper bound for incoming level codes.
     */
    private String[] AFCI_LEVEL;
    /**
     * Labels for the dry contact function spinner: please-select plus two fixed entries, so device
     * codes 0 and 1 land on positions 1 and 2.
     */
    private String[] DRY_NODE_FUNCTION;
    /**
     * Labels for the crystalline panel compensation mode spinner, index 0 being please-select;
     * initData1 reads its length as the range bound for the incoming compensation code.
     */
    private String[] PANEL_CONPASATION_MODE;
    private RelativeLayout lvrt1;
    private RelativeLayout lvrt2;
    private RelativeLayout lvrt3;
    private RelativeLayout dyssyz1;
    private RelativeLayout dyssyz2;
    private RelativeLayout plbhl1;
    private RelativeLayout plbhl2;
    private RelativeLayout rlMttpDfsm;
    private RelativeLayout rlRcdZq;
    private RelativeLayout rlYjWg;
    private RelativeLayout rlDcMode;
    private RelativeLayout rlPvConectMode;
    private RelativeLayout rlPowerYhMode;
    private RelativeLayout rlComSwitch;
    private RelativeLayout rlAutoRecovery;
    private RelativeLayout rlTongxinZd;
    private RelativeLayout rlSoftStartTime;
    private RelativeLayout rlAfciSp;
    private RelativeLayout rlOvgrGlgj;
    private RelativeLayout rlGjdgl;
    private RelativeLayout rlJdycgj;
    private RelativeLayout rlYejianXx;
    private RelativeLayout rlPlcTx;
    private RelativeLayout rlYcsj;
    private RelativeLayout rlPvZnJk;
    private RelativeLayout rlLvrt;
    private RelativeLayout rlHvrt;
    private RelativeLayout rlGdbh;
    private RelativeLayout rlPasIsland;
    private RelativeLayout rlVolRiseSup;
    private RelativeLayout rlChangeProtection;
    private RelativeLayout rlDwSoftStartTime;
    private MySpinner spinner1;
    private MySpinner spinner2;
    private MySpinner spinner3;
    private MySpinner spinner4;
    private MySpinner spinner5;
    private MySpinner spinner6;
    private MySpinner spinner7;
    private MySpinner spinner8;
    private MySpinner eSpinner1;
    private MySpinner eSpinner2;
    private MySpinner eSpinner3;
    private MySpinner eSpinner4;
    private MySpinner eSpinner5;
    private MySpinner eSpinner5_1;
    private MySpinner eSpinner6;
    private MySpinner eSpinner7;
    private MySpinner eSpinner8;
    private MySpinner eSpinner9;
    private MySpinner eSpinner10;
    private MySpinner eSpinner11;
    private MySpinner eSpinner12;
    private MySpinner eSpinner13;
    private MySpinner spinner44;
    private MySpinner eSpinnerJd;
    private MySpinner afciSpinner;
    private MySpinner afciSpinner_1;
    /**
     * Code chosen in eSpinner1: "" for please-select, otherwise "0" or "1". Like the other code
     * fields it starts null and stays null until its listener first runs, and getSelectResult
     * sends it as it stands.
     */
    private String mppt;
    private String rcd;
    private String yjwg;
    private String dnyhmode;
    private String dcblx;
    private String jgdcbcmode;
    private String pvljmode;
    /**
     * string1 to string8 and string44 hold the codes of spinner1 to spinner8 and spinner44,
     * computed as position minus one, so position 2 gives "1". The locals with the same names
     * inside setCheckMode are unrelated edit-text contents.
     */
    private String string1;
    private String string2;
    private String string3;
    private String afci;
    private String afciLevel;
    private String ovgr;
    private String gjdgn;
    private String yjxm;
    private String plc;
    private String ycsj;
    private String zcznjk;
    private String string4;
    private String hvrt;
    private String string5;
    private String string6;
    private String string7;
    private String string8;
    private String jdycgj;
    /**
     * Starts as "" rather than null, unlike the other code fields, so getSelectResult sends an
     * empty code when lvrt2 is visible but spinner44's listener has not run yet.
     */
    private String string44 = "";
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;
    private EditText editText7;
    private EditText editText8;
    private EditText eEditText1;
    private EditText eEditText2;
    private EditText eEditText3;
    private EditText eEditText4;
    /**
     * Shared labels for every two-state switch spinner: please-select, disable, enable. Built in
     * onCreate and used as the range bound for most incoming switch codes in the initData steps.
     */
    protected String[] AUTO_POWER_STATUS;
    //mmptmp Scanning 项
    private RelativeLayout mpptRl;
    //晶硅电池板补偿模式
    private RelativeLayout rl_jgdcbbc_mode;
    //AFCI等级
    private RelativeLayout rl_afci;
    /**
     * Sub-rows for the string detection asymmetry coefficient and start power percentage;
     * showDataItem hides them with their parent, and only eSpinner12 at position 2 can reveal
     * them.
     */
    private RelativeLayout rl_zcjcckbdcxs;
    private RelativeLayout rl_zcjccqbfb;
    /**
     * Parameter description from the device: for each item it carries an isShow flag, limits and
     * inclusivity flags. The listeners and setCheckMode read it, so it must be set before a parent
     * spinner reaches position 2 and before check runs.
     */
    private DevParamsBean.DataBean.ParamsBean.CharacterParamBean characterParamBean;
    /**
     * Kept for reference; setGridStandardCode copies its nominal frequency and voltage into fn and
     * vn, which are what the validation actually uses.
     */
    private GridStandardCode gridStandardCode;
    /**
     * Nominal frequency and voltage used by setCheckMode when modeFlag matches no fixed case; they
     * are 50 and 230 until setGridStandardCode replaces them.
     */
    private double fn = 50;
    private double vn = 230;
    /**
     * Mode selector read by check to choose nominal voltage and frequency; the initial "-1"
     * matches no case, so by default the validation falls back to vn and fn.
     */
    private String modeFlag = "-1";
    private HouseHoldInDevValbean houseHoldInDevValbean;

    /**
     * Returns the mode last stored, "-1" if setModeFlag was never called.
     */
    public String getModeFlag() {
        return modeFlag;
    }

    /**
     * Fills the widgets from the device's current values, walking the response down to its
     * character parameters and doing nothing if any layer is null. The four initData steps run in
     * a fixed order; they write to edit texts without a null test, so this must be called after
     * onCreateView has bound those fields.
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        this.houseHoldInDevValbean = houseHoldInDevValbean;

        if (houseHoldInDevValbean != null) {
            HouseHoldInDevValbean.DataBean data = houseHoldInDevValbean.getData();
            if (data != null) {
                HouseHoldInDevValbean.DataBean.CharacterParamBean characterParamBean = data.getCharacterParam();

                if (characterParamBean != null) {
                    // A non-numeric code makes Integer.valueOf throw inside a step; the catch then
                    // skips that step's remaining items and every later step, so widgets after the
                    // bad value keep whatever they showed before.
                    try {
                        initData1(characterParamBean);
                        initData2(characterParamBean);
                        initData3(characterParamBean);
                        initData4(characterParamBean);

                    } catch (NumberFormatException e) {
                        // Only logs the parse failure; the form stays partly filled and the user
                        // is not told.
                        Log.e(TAG, "setHouseHoldInDevValbean: " + e.toString());
                    }
                }
            }
        }

    }

    /**
     * Applies the first group of values: switch and mode codes become spinner positions and the
     * MPPT scan interval goes into its text field. Each item is skipped when empty or equal to the
     * literal text "null", which is treated the same as an absent value.
     */
    private void initData1(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParamBean) {
        String mMPPTMPScanning = characterParamBean.getMPPTMPScanning();
        String mMPPTScanInterval = characterParamBean.getMPPTScanInterval();
        String mPVModuleType = characterParamBean.getPVModuleType();
        String mRCDEnhance = characterParamBean.getRCDEnhance();
        String mCommuResumOn = characterParamBean.getCommuResumOn();
        String mCrySiliPVCompMode = characterParamBean.getCrySiliPVCompMode();
        String mStringConnection = characterParamBean.getStringConnection();
        String mPowerQuaOptMode = characterParamBean.getPowerQuaOptMode();
        String mReacPowerOutNight = characterParamBean.getReacPowerOutNight();
        String mCommuInterOff = characterParamBean.getCommuInterOff();


        // The null test skips a spinner whose view has not been bound. A device code v selects
        // position v + 1 because position 0 is please-select; for example a scanning code of 1
        // selects position 2, the enable entry.
        if (eSpinner1 != null) {
            if (!TextUtils.isEmpty(mMPPTMPScanning) && !"null".equals(mMPPTMPScanning)) {
                int value = Integer.valueOf(mMPPTMPScanning);
                // The code must be at least 0 and below the label array's length; a negative code
                // such as -1 is ignored and the spinner keeps its current position.
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    // Once the selection change is dispatched, eSpinner1's listener sets mppt and
                    // may reveal the scan interval row, so setting the position here also drives
                    // that row's visibility.
                    eSpinner1.setSelection(value + 1);
                }
            }
        }

        // The interval is copied as text with no range test; limits are enforced later by
        // setCheckMode, and only while its row is visible.
        if (!TextUtils.isEmpty(mMPPTScanInterval) && !"null".equals(mMPPTScanInterval)) {
            eEditText1.setText(mMPPTScanInterval);
        }

        // Residual current enhancement, night reactive power and power quality mode all use the
        // three-entry switch labels, so codes 0 to 2 pass the bound.
        if (eSpinner2 != null) {
            if (!TextUtils.isEmpty(mRCDEnhance) && !"null".equals(mRCDEnhance)) {
                int value = Integer.valueOf(mRCDEnhance);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner2.setSelection(value + 1);
                }
            }
        }

        if (eSpinner3 != null) {
            if (!TextUtils.isEmpty(mReacPowerOutNight) && !"null".equals(mReacPowerOutNight)) {

                int value = Integer.valueOf(mReacPowerOutNight);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner3.setSelection(value + 1);
                }
            }
        }

        if (eSpinner4 != null) {
            if (!TextUtils.isEmpty(mPowerQuaOptMode) && !"null".equals(mPowerQuaOptMode)) {
                int value = Integer.valueOf(mPowerQuaOptMode);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner4.setSelection(value + 1);
                }
            }
        }

        // Panel type uses the five-entry PANEL_TYPE list, so codes 0 to 4 pass the bound.
        // PANEL_TYPE is assigned in the same onCreateView call that binds eSpinner5, so a non-null
        // spinner means the array exists.
        if (eSpinner5 != null) {
            if (!TextUtils.isEmpty(mPVModuleType) && !"null".equals(mPVModuleType)) {
                int value = Integer.valueOf(mPVModuleType);
                if (value >= 0 && value < PANEL_TYPE.length) {
                    eSpinner5.setSelection(value + 1);
                }
            }
        }

        // The compensation code only moves the spinner; whether its row is visible is decided by
        // eSpinner5's listener, which shows it only for panel type position 1.
        if (eSpinner5_1 != null) {
            if (!TextUtils.isEmpty(mCrySiliPVCompMode) && !"null".equals(mCrySiliPVCompMode)) {
                int value = Integer.valueOf(mCrySiliPVCompMode);
                if (value >= 0 && value < PANEL_CONPASATION_MODE.length) {
                    eSpinner5_1.setSelection(value + 1);
                }
            }
        }

        // The string connection code indexes GROUP_STRING_CONNECTION, so code 2 selects position
        // 3, the third real entry.
        if (eSpinner6 != null) {
            if (!TextUtils.isEmpty(mStringConnection) && !"null".equals(mStringConnection)) {
                int value = Integer.valueOf(mStringConnection);
                if (value >= 0 && value < GROUP_STRING_CONNECTION.length) {
                    eSpinner6.setSelection(value + 1);
                }
            }

        }

        // spinner1 and spinner2 are plain switches whose listeners turn the position back into
        // position minus one, the reverse of the v + 1 applied here.
        if (spinner1 != null) {
            if (!TextUtils.isEmpty(mCommuInterOff) && !"null".equals(mCommuInterOff)) {
                int value = Integer.valueOf(mCommuInterOff);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner1.setSelection(value + 1);
                }
            }
        }

        if (spinner2 != null) {
            if (!TextUtils.isEmpty(mCommuResumOn) && !"null".equals(mCommuResumOn)) {
                int value = Integer.valueOf(mCommuResumOn);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner2.setSelection(value + 1);
                }
            }
        }
    }


    /**
     * Applies the next group: communication interruption and soft start times as text, then the
     * AFCI switch, arc detection level, OVGR link-off, dry contact function, night hibernation,
     * ground abnormal shutdown, PLC and delayed activation spinners.
     */
    private void initData2(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParamBean) {
        String mAFCI = characterParamBean.getAFCI();
        String mOVGRLinkOff = characterParamBean.getOVGRLinkOff();
        String mPLCCommu = characterParamBean.getPLCCommu();
        String mArcDetecAdapMode = characterParamBean.getArcDetecAdapMode();
        String mCommuInterTime = characterParamBean.getCommuInterTime();
        String mSoftStartTime = characterParamBean.getSoftStartTime();
        String mDryContactFunc = characterParamBean.getDryContactFunc();
        String mHibernateNight = characterParamBean.getHibernateNight();
        String mDelayedAct = characterParamBean.getDelayedAct();
        String mGroundAbnormalSd = characterParamBean.getGroundAbnormalSd();

        // Both times are written verbatim; an empty or "null" value leaves the field as it was.
        if (!TextUtils.isEmpty(mCommuInterTime) && !"null".equals(mCommuInterTime)) {
            eEditText2.setText(mCommuInterTime);
        }

        if (!TextUtils.isEmpty(mSoftStartTime) && !"null".equals(mSoftStartTime)) {
            editText1.setText(mSoftStartTime);
        }

        // Setting AFCI to code 1 (position 2) lets afciSpinner's listener reveal the level row
        // when the description allows it.
        if (afciSpinner != null) {
            if (!TextUtils.isEmpty(mAFCI) && !"null".equals(mAFCI)) {
                int value = Integer.valueOf(mAFCI);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    afciSpinner.setSelection(value + 1);
                }
            }
        }

        // The level is selected even while its row is hidden; getSelectResult sends it only while
        // rl_afci is visible and "-1" otherwise.
        if (afciSpinner_1 != null) {
            if (!TextUtils.isEmpty(mArcDetecAdapMode) && !"null".equals(mArcDetecAdapMode)) {
                int value = Integer.valueOf(mArcDetecAdapMode);
                if (value >= 0 && value < AFCI_LEVEL.length) {
                    afciSpinner_1.setSelection(value + 1);
                }
            }
        }

        if (eSpinner7 != null) {
            if (!TextUtils.isEmpty(mOVGRLinkOff) && !"null".equals(mOVGRLinkOff)) {
                int value = Integer.valueOf(mOVGRLinkOff);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner7.setSelection(value + 1);
                }
            }
        }

        // Bounded by DRY_NODE_FUNCTION's length, so device codes 0 to 2 pass the range test.
        if (eSpinner8 != null) {
            if (!TextUtils.isEmpty(mDryContactFunc) && !"null".equals(mDryContactFunc)) {
                int value = Integer.valueOf(mDryContactFunc);
                if (value >= 0 && value < DRY_NODE_FUNCTION.length) {
                    eSpinner8.setSelection(value + 1);
                }
            }
        }

        if (eSpinner9 != null) {
            if (!TextUtils.isEmpty(mHibernateNight) && !"null".equals(mHibernateNight)) {
                int value = Integer.valueOf(mHibernateNight);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner9.setSelection(value + 1);
                }
            }
        }

        // The ground abnormal shutdown spinner is filled from its own getter; showDataItem is the
        // only place that tolerates this item being absent from the description.
        if (eSpinnerJd != null) {
            if (!TextUtils.isEmpty(mGroundAbnormalSd) && !"null".equals(mGroundAbnormalSd)) {
                int value = Integer.valueOf(mGroundAbnormalSd);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinnerJd.setSelection(value + 1);
                }
            }
        }

        if (eSpinner10 != null) {
            if (!TextUtils.isEmpty(mPLCCommu) && !"null".equals(mPLCCommu)) {
                int value = Integer.valueOf(mPLCCommu);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner10.setSelection(value + 1);
                }
            }
        }

        if (eSpinner11 != null) {
            if (!TextUtils.isEmpty(mDelayedAct) && !"null".equals(mDelayedAct)) {
                int value = Integer.valueOf(mDelayedAct);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner11.setSelection(value + 1);
                }
            }
        }

    }

    /**
     * Applies the string monitoring and ride-through group: the string monitor switch with its two
     * numeric sub-fields, the LVRT switch with its threshold, undervoltage shielding and power
     * factor, the high-voltage ride-through switch and the active island switch.
     */
    private void initData3(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParamBean) {
        String mLVRT = characterParamBean.getLVRT();
        String mLVRTReacPowCompPowFac = characterParamBean.getLVRTReacPowCompPowFac();
        String mLVRTThreshold = characterParamBean.getLVRTThreshold();
        String mLVRTUndervolProShiled = characterParamBean.getLVRTUndervolProShiled();
        String mActiveIsland = characterParamBean.getActiveIsland();
        String mStringDetecRefAsyCoeffi = characterParamBean.getStringDetecRefAsyCoeffi();
        String mStringDetecStartPowPer = characterParamBean.getStringDetecStartPowPer();
        String mStringIntelMonitor = characterParamBean.getStringIntelMonitor();
        String mHighVolRideThro = characterParamBean.getHighVolRideThro();

        // Code 1 here moves eSpinner12 to position 2, which lets its listener reveal the two
        // string detection rows.
        if (eSpinner12 != null) {
            if (!TextUtils.isEmpty(mStringIntelMonitor) && !"null".equals(mStringIntelMonitor)) {
                int value = Integer.valueOf(mStringIntelMonitor);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner12.setSelection(value + 1);
                }
            }
        }

        // The asymmetry coefficient and start power percentage are shown as received even when
        // their rows are hidden; setCheckMode overwrites hidden ones with "0".
        if (!TextUtils.isEmpty(mStringDetecRefAsyCoeffi) && !"null".equals(mStringDetecRefAsyCoeffi)) {
            eEditText3.setText(mStringDetecRefAsyCoeffi);
        }

        if (!TextUtils.isEmpty(mStringDetecStartPowPer) && !"null".equals(mStringDetecStartPowPer)) {
            eEditText4.setText(mStringDetecStartPowPer);
        }

        // LVRT code 1 selects position 2, which is the only position at which spinner4's listener
        // can reveal the three LVRT sub-rows.
        if (spinner4 != null) {
            if (!TextUtils.isEmpty(mLVRT) && !"null".equals(mLVRT)) {
                int value = Integer.valueOf(mLVRT);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner4.setSelection(value + 1);
                }
            }
        }

        // The threshold is written as text; its limits are derived from nominal voltage or
        // frequency only at validation time.
        if (!TextUtils.isEmpty(mLVRTThreshold) && !"null".equals(mLVRTThreshold)) {
            editText2.setText(mLVRTThreshold);
        }

        // spinner44 backs the lvrt2 sub-row; its code reaches getSelectResult only while lvrt2 is
        // visible.
        if (spinner44 != null) {
            if (!TextUtils.isEmpty(mLVRTUndervolProShiled) && !"null".equals(mLVRTUndervolProShiled)) {
                int value = Integer.valueOf(mLVRTUndervolProShiled);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner44.setSelection(value + 1);
                }
            }
        }

        // The power factor goes to editText3, which getSelectResult replaces with "-1" whenever
        // lvrt3 is hidden.
        if (!TextUtils.isEmpty(mLVRTReacPowCompPowFac) && !"null".equals(mLVRTReacPowCompPowFac)) {
            editText3.setText(mLVRTReacPowCompPowFac);
        }

        if (eSpinner13 != null) {
            if (!TextUtils.isEmpty(mHighVolRideThro) && !"null".equals(mHighVolRideThro)) {
                int value = Integer.valueOf(mHighVolRideThro);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    eSpinner13.setSelection(value + 1);
                }
            }
        }

        if (spinner5 != null) {
            if (!TextUtils.isEmpty(mActiveIsland) && !"null".equals(mActiveIsland)) {
                int value = Integer.valueOf(mActiveIsland);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner5.setSelection(value + 1);
                }
            }
        }


    }

    /**
     * Applies the last group: passive island, voltage rise suppression with its reactive and
     * active adjustment points, change rate protection with its point and time, and the soft start
     * time after grid recovery.
     */
    private void initData4(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParamBean) {

        String mFreChangeRatePro = characterParamBean.getFreChangeRatePro();
        String mFreChangeRateProPoint = characterParamBean.getFreChangeRateProPoint();
        String mFreChangeRateProTime = characterParamBean.getFreChangeRateProTime();
        String mPasIsland = characterParamBean.getPasIsland();
        String mSoftStaTimeAftGridFail = characterParamBean.getSoftStaTimeAftGridFail();
        String mVolRiseSup = characterParamBean.getVolRiseSup();
        String mVolRiseSupActAdjPoint = characterParamBean.getVolRiseSupActAdjPoint();
        String mVolRiseSupReacAdjPoint = characterParamBean.getVolRiseSupReacAdjPoint();

        if (spinner6 != null) {
            if (!TextUtils.isEmpty(mPasIsland) && !"null".equals(mPasIsland)) {
                int value = Integer.valueOf(mPasIsland);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner6.setSelection(value + 1);
                }
            }
        }

        // Code 1 for voltage rise suppression lets spinner7's listener reveal the two adjustment
        // point rows.
        if (spinner7 != null) {
            if (!TextUtils.isEmpty(mVolRiseSup) && !"null".equals(mVolRiseSup)) {
                int value = Integer.valueOf(mVolRiseSup);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner7.setSelection(value + 1);
                }
            }
        }

        // editText4 receives the reactive adjustment point and editText5 the active one;
        // setCheckMode later rejects the form if the reactive value exceeds the active value while
        // both rows are visible.
        if (!TextUtils.isEmpty(mVolRiseSupReacAdjPoint) && !"null".equals(mVolRiseSupReacAdjPoint)) {
            editText4.setText(mVolRiseSupReacAdjPoint);
        }

        if (!TextUtils.isEmpty(mVolRiseSupActAdjPoint) && !"null".equals(mVolRiseSupActAdjPoint)) {
            editText5.setText(mVolRiseSupActAdjPoint);
        }

        // Code 1 selects position 2, after which spinner8's listener may reveal the change rate
        // point and time rows.
        if (spinner8 != null) {
            if (!TextUtils.isEmpty(mFreChangeRatePro) && !"null".equals(mFreChangeRatePro)) {
                int value = Integer.valueOf(mFreChangeRatePro);
                if (value >= 0 && value < AUTO_POWER_STATUS.length) {
                    spinner8.setSelection(value + 1);

                }
            }
        }

        // The change rate point and time go to editText6 and editText7 as received; both become
        // "0" in setCheckMode if their rows are hidden.
        if (!TextUtils.isEmpty(mFreChangeRateProPoint) && !"null".equals(mFreChangeRateProPoint)) {
            editText6.setText(mFreChangeRateProPoint);

        }

        if (!TextUtils.isEmpty(mFreChangeRateProTime) && !"null".equals(mFreChangeRateProTime)) {
            editText7.setText(mFreChangeRateProTime);
        }

        // The soft start time after grid recovery goes to editText8, which is validated only while
        // rlDwSoftStartTime is visible.
        if (!TextUtils.isEmpty(mSoftStaTimeAftGridFail) && !"null".equals(mSoftStaTimeAftGridFail)) {
            editText8.setText(mSoftStaTimeAftGridFail);
        }
    }

    /**
     * Stores the grid standard and copies its nominal frequency and voltage into fn and vn; a null
     * argument keeps the previous values, 50 and 230 at first.
     */
    public void setGridStandardCode(GridStandardCode gridStandardCode) {
        this.gridStandardCode = gridStandardCode;
        if (gridStandardCode != null) {
            fn = gridStandardCode.getFn();
            vn = gridStandardCode.getVn();
        }
    }

    /**
     * Fragment接收参数bean数据
     *
     * @param bean 参数bean类
     */
    public void setCharacterParamBean(DevParamsBean.DataBean.ParamsBean.CharacterParamBean bean) {
        // The description is stored before the rows are shown because the spinner listeners and
        // setCheckMode read this field later, not the argument.
        this.characterParamBean = bean;
        if (characterParamBean != null) {
            // A null bean leaves every row with the visibility it had after inflation.
            showDataItem(characterParamBean);
        }
    }

    /**
     * 显示需要显示的数据项
     *
     * @param bean 参数bean类
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.CharacterParamBean bean) {
        //1
        if (bean.getMPPTMPScanning().isShow()) {
            // Each item's isShow flag picks VISIBLE or GONE for its row. When a parent row is
            // hidden its sub-rows are hidden too, but a visible parent never shows its sub-rows
            // here; that is left to the parent spinner's listener.
            rlMttpDfsm.setVisibility(View.VISIBLE);
        } else {
            rlMttpDfsm.setVisibility(View.GONE);
            // The scan interval row belongs to the scanning switch, so hiding the switch hides the
            // interval, and setCheckMode then writes "0" into the interval field.
            mpptRl.setVisibility(View.GONE);
        }
        //2
        if (bean.getRCDEnhance().isShow()) {
            rlRcdZq.setVisibility(View.VISIBLE);
        } else {
            rlRcdZq.setVisibility(View.GONE);
        }
        //3
        if (bean.getReacPowerOutNight().isShow()) {
            rlYjWg.setVisibility(View.VISIBLE);
        } else {
            rlYjWg.setVisibility(View.GONE);
        }
        //4
        if (bean.getPowerQuaOptMode().isShow()) {
            rlPowerYhMode.setVisibility(View.VISIBLE);
        } else {
            rlPowerYhMode.setVisibility(View.GONE);
        }
        //5
        if (bean.getPVModuleType().isShow()) {
            rlDcMode.setVisibility(View.VISIBLE);
        } else {
            rlDcMode.setVisibility(View.GONE);
            // Panel compensation mode is a sub-row of panel type and is hidden with it, which
            // makes getSelectResult send "-1" for the compensation code.
            rl_jgdcbbc_mode.setVisibility(View.GONE);
        }
        //6
        if (bean.getStringConnection().isShow()) {
            rlPvConectMode.setVisibility(View.VISIBLE);
        } else {
            rlPvConectMode.setVisibility(View.GONE);
        }
        //7
        if (bean.getCommuInterOff().isShow()) {
            rlComSwitch.setVisibility(View.VISIBLE);
        } else {
            rlComSwitch.setVisibility(View.GONE);
        }
        //8
        if (bean.getCommuResumOn().isShow()) {
            rlAutoRecovery.setVisibility(View.VISIBLE);
        } else {
            rlAutoRecovery.setVisibility(View.GONE);
        }
        //9
        if (bean.getCommuInterTime().isShow()) {
            rlTongxinZd.setVisibility(View.VISIBLE);
        } else {
            rlTongxinZd.setVisibility(View.GONE);
        }
        //10
        if (bean.getSoftStartTime().isShow()) {
            rlSoftStartTime.setVisibility(View.VISIBLE);
        } else {
            rlSoftStartTime.setVisibility(View.GONE);
        }
        //11
        if (bean.getAFCI().isShow()) {
            rlAfciSp.setVisibility(View.VISIBLE);
        } else {
            rlAfciSp.setVisibility(View.GONE);
            // The arc detection level row follows the AFCI switch, so a hidden switch also sends
            // "-1" for the level.
            rl_afci.setVisibility(View.GONE);
        }
        //12
        if (bean.getOVGRLinkOff().isShow()) {
            rlOvgrGlgj.setVisibility(View.VISIBLE);
        } else {
            rlOvgrGlgj.setVisibility(View.GONE);
        }
        //13
        if (bean.getDryContactFunc().isShow()) {
            rlGjdgl.setVisibility(View.VISIBLE);
        } else {
            rlGjdgl.setVisibility(View.GONE);
        }
        //13-1
        if (bean.getGroundAbnormalSd() != null && bean.getGroundAbnormalSd().isShow()) {
            // Only this item is null-tested, so a description without a ground abnormal shutdown
            // entry hides the row; the other items must be present.
            rlJdycgj.setVisibility(View.VISIBLE);
        } else {
            rlJdycgj.setVisibility(View.GONE);
        }
        //14
        if (bean.getHibernateNight().isShow()) {
            rlYejianXx.setVisibility(View.VISIBLE);
        } else {
            rlYejianXx.setVisibility(View.GONE);
        }
        //15
        if (bean.getPLCCommu().isShow()) {
            rlPlcTx.setVisibility(View.VISIBLE);
        } else {
            rlPlcTx.setVisibility(View.GONE);
        }
        //16
        if (bean.getDelayedAct().isShow()) {
            rlYcsj.setVisibility(View.VISIBLE);
        } else {
            rlYcsj.setVisibility(View.GONE);
        }
        //17
        if (bean.getStringIntelMonitor().isShow()) {
            rlPvZnJk.setVisibility(View.VISIBLE);
        } else {
            rlPvZnJk.setVisibility(View.GONE);
            // Both string detection sub-rows go with the monitoring switch; setCheckMode then
            // writes "0" into their two fields.
            rl_zcjccqbfb.setVisibility(View.GONE);
            rl_zcjcckbdcxs.setVisibility(View.GONE);
        }
        //18
        if (bean.getLVRT().isShow()) {
            rlLvrt.setVisibility(View.VISIBLE);
        } else {
            rlLvrt.setVisibility(View.GONE);
            // All three LVRT sub-rows are hidden with their switch, so setCheckMode writes "0" to
            // the threshold and getSelectResult sends "-1" for shielding and power factor.
            lvrt1.setVisibility(View.GONE);
            lvrt2.setVisibility(View.GONE);
            lvrt3.setVisibility(View.GONE);
        }
        //19
        if (bean.getHighVolRideThro().isShow()) {
            rlHvrt.setVisibility(View.VISIBLE);
        } else {
            rlHvrt.setVisibility(View.GONE);
        }
        //20
        if (bean.getActiveIsland().isShow()) {
            rlGdbh.setVisibility(View.VISIBLE);
        } else {
            rlGdbh.setVisibility(View.GONE);
        }
        //21
        if (bean.getPasIsland().isShow()) {
            rlPasIsland.setVisibility(View.VISIBLE);
        } else {
            rlPasIsland.setVisibility(View.GONE);
        }
        //22
        if (bean.getVolRiseSup().isShow()) {
            rlVolRiseSup.setVisibility(View.VISIBLE);
        } else {
            rlVolRiseSup.setVisibility(View.GONE);
            // Hiding both adjustment rows also skips the reactive-versus-active ordering check in
            // setCheckMode and makes both fields "0".
            dyssyz1.setVisibility(View.GONE);
            dyssyz2.setVisibility(View.GONE);
        }
        //23
        if (bean.getFreChangeRatePro().isShow()) {
            rlChangeProtection.setVisibility(View.VISIBLE);
        } else {
            rlChangeProtection.setVisibility(View.GONE);
            // The change rate point and time rows follow their switch; their fields become "0" in
            // setCheckMode.
            plbhl1.setVisibility(View.GONE);
            plbhl2.setVisibility(View.GONE);
        }
        //24
        if (bean.getSoftStaTimeAftGridFail().isShow()) {
            rlDwSoftStartTime.setVisibility(View.VISIBLE);
        } else {
            rlDwSoftStartTime.setVisibility(View.GONE);
        }



    }


    /**
     * Label arrays for panel type and string connection, assigned in onCreateView; initData1 reads
     * their lengths as range bounds.
     */
    private String[] PANEL_TYPE;
    private String[] GROUP_STRING_CONNECTION;

    /**
     * 设置模式标记
     *
     * @param modeFlag 模式
     */
    public void setModeFlag(String modeFlag) {
        // Only stored; check switches on this string, and a switch on a null String throws, so
        // null must not be passed.
        this.modeFlag = modeFlag;
    }

    /**
     * 设置MRZ型设备的默认参数值
     */
    public void setMRZ() {
        // Writes fixed positions that stand for device codes position minus one: 1 + 1 = 2 selects
        // code 1 on eSpinner10 and eSpinner11, while 0 + 1 selects code 0 elsewhere. Each widget
        // is null-tested, so calling this before onCreateView changes nothing.
        if (eSpinner5_1 != null) eSpinner5_1.setSelection(0 + 1);
        if (eSpinner6 != null) eSpinner6.setSelection(0 + 1);
        if (eSpinner9 != null) eSpinner9.setSelection(0 + 1);
        if (eSpinner10 != null) eSpinner10.setSelection(1 + 1);
        if (eSpinner11 != null) eSpinner11.setSelection(1 + 1);
        if (eSpinner12 != null) eSpinner12.setSelection(0 + 1);
        // Both string detection fields get the text 20; it is range-checked only if the rows are
        // visible, otherwise setCheckMode replaces it with "0".
        if (eEditText3 != null) eEditText3.setText("20");
        if (eEditText4 != null) eEditText4.setText("20");
        // spinner4 at position 1 selects LVRT code 0, and its listener then hides the three LVRT
        // sub-rows.
        if (spinner4 != null) spinner4.setSelection(0 + 1);
    }

    /**
     * 实例化Fragment类
     *
     * @return 新的Fragment实例
     */
    public static ParameterCharacteristicsFragment newInstance() {
        // An empty Bundle is attached, so getArguments returns a Bundle with no entries rather
        // than null.
        ParameterCharacteristicsFragment fragment = new ParameterCharacteristicsFragment();
        //封装传递参数
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * AUTO_POWER_STATUS is built here, before onCreateView, because the shared adapter created
     * there reads it; getString works since the fragment is attached by onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Position 0 is please-select, 1 disable and 2 enable, which the switch listeners map to
        // "", "0" and "1".
        AUTO_POWER_STATUS = new String[]{
                getString(R.string.please_select),
                getString(R.string.disenable),
                getString(R.string.enable)
        };
    }

    /**
     * Inflates the form, binds every row and widget, attaches adapters and selection listeners,
     * and installs input filters on the numeric fields; the root is returned and also kept in
     * mainView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_parameter_characteristics, container, false);
        lvrt1 = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt_1);
        lvrt2 = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt_2);
        lvrt3 = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt_3);
        dyssyz1 = (RelativeLayout) mainView.findViewById(R.id.rl_dyssyz_1);
        dyssyz2 = (RelativeLayout) mainView.findViewById(R.id.rl_dyssyz_2);
        plbhl1 = (RelativeLayout) mainView.findViewById(R.id.rl_plbhl_1);
        plbhl2 = (RelativeLayout) mainView.findViewById(R.id.rl_plbhl_2);
        rlMttpDfsm = (RelativeLayout) mainView.findViewById(R.id.rl_mttp_dfsm);
        rlRcdZq = (RelativeLayout) mainView.findViewById(R.id.rl_rcd_zq);
        rlYjWg = (RelativeLayout) mainView.findViewById(R.id.rl_yj_wg);
        rlDcMode = (RelativeLayout) mainView.findViewById(R.id.rl_dc_mode);
        rlPvConectMode = (RelativeLayout) mainView.findViewById(R.id.rl_pv_conect_mode);
        rlPowerYhMode = (RelativeLayout) mainView.findViewById(R.id.rl_power_yh_mode);
        rlComSwitch = (RelativeLayout) mainView.findViewById(R.id.rl_communication_switch);
        rlAutoRecovery = (RelativeLayout) mainView.findViewById(R.id.rl_automatic_recovery);
        rlTongxinZd = (RelativeLayout) mainView.findViewById(R.id.rl_tongxin_zd_min);
        rlSoftStartTime = (RelativeLayout) mainView.findViewById(R.id.rl_boot_soft_start_time);
        rlAfciSp = (RelativeLayout) mainView.findViewById(R.id.rl_afci_sp);
        rlOvgrGlgj = (RelativeLayout) mainView.findViewById(R.id.rl_ovgr_glgj);
        rlGjdgl = (RelativeLayout) mainView.findViewById(R.id.rl_gjdgl);
        rlJdycgj = (RelativeLayout) mainView.findViewById(R.id.rl_jdycgj);
        rlYejianXx = (RelativeLayout) mainView.findViewById(R.id.rl_yejian_xx);
        rlPlcTx = (RelativeLayout) mainView.findViewById(R.id.rl_plc_tx);
        rlYcsj = (RelativeLayout) mainView.findViewById(R.id.rl_ycsj);
        rlPvZnJk = (RelativeLayout) mainView.findViewById(R.id.rl_pv_zn_jk);
        rlLvrt = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt);
        rlHvrt = (RelativeLayout) mainView.findViewById(R.id.rl_hvrt);
        rlGdbh = (RelativeLayout) mainView.findViewById(R.id.rl_gdbh);
        rlPasIsland = (RelativeLayout) mainView.findViewById(R.id.rl_passive_island);
        rlVolRiseSup = (RelativeLayout) mainView.findViewById(R.id.rl_voltage_rise_suppression);
        rlChangeProtection = (RelativeLayout) mainView.findViewById(R.id.rl_change_rate_protection);
        rlDwSoftStartTime = (RelativeLayout) mainView.findViewById(R.id.rl_dw_soft_start_time);
        // The layout ids do not follow the field numbering, for example eSpinner1 is bound to
        // spinner_search_option_1_6, so each field must be matched to its id individually.
        spinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1);
        spinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_2);
        spinner3 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3);
        spinner4 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_4);
        spinner5 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_5);
        spinner6 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_6);
        spinner7 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_7);
        spinner8 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_8);
        spinner44 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_lvrt);
        eSpinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_6);
        eSpinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_5);
        eSpinner3 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_4);
        eSpinner4 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_3);
        eSpinner5 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_2);
        eSpinner6 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_1);
        eSpinner7 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_1);
        eSpinner8 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_2);
        eSpinnerJd = (MySpinner) mainView.findViewById(R.id.spinner_search_option_jdycgj);
        eSpinner9 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_3);
        eSpinner10 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_4);
        eSpinner11 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_5);
        eSpinner12 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_6);
        eSpinner13 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_4_1);
        eSpinner5_1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_2_1);
        afciSpinner = (MySpinner) mainView.findViewById(R.id.spinner_search_option_afci);
        afciSpinner_1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_afci_1);

        // One adapter over AUTO_POWER_STATUS is shared by all the switch spinners, so all of them
        // always show the same three labels.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, AUTO_POWER_STATUS);
        spinner1.setAdapter(adapter1);
        spinner2.setAdapter(adapter1);
        spinner3.setAdapter(adapter1);
        spinner4.setAdapter(adapter1);
        spinner5.setAdapter(adapter1);
        spinner6.setAdapter(adapter1);
        spinner7.setAdapter(adapter1);
        spinner8.setAdapter(adapter1);
        spinner44.setAdapter(adapter1);
        eSpinner1.setAdapter(adapter1);
        eSpinner2.setAdapter(adapter1);
        eSpinner3.setAdapter(adapter1);
        eSpinner4.setAdapter(adapter1);

        afciSpinner.setAdapter(adapter1);
        // PANEL_TYPE and the later label arrays are built here, after the fragment is attached, so
        // initData1 and initData2 can use them only once this method has run.
        PANEL_TYPE = new String[]{
                getString(R.string.please_select),
                getString(R.string.crystalline_silicon),
                getString(R.string.bomo_str),
                getString(R.string.jiguang_1_str),
                getString(R.string.juguang_2)
        };
        // Each label array gets its own adapter, so its length equals that spinner's item count.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, PANEL_TYPE);

        GROUP_STRING_CONNECTION = new String[]{
                getString(R.string.please_select),
                getString(R.string.automatic_detection),
                getString(R.string.fully_independent),
                getString(R.string.all_parallel)
        };
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, GROUP_STRING_CONNECTION);

        AFCI_LEVEL = new String[]{
                getString(R.string.please_select),
                getString(R.string.hight),
                getString(R.string.middle),
                getString(R.string.low),
        };
        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, AFCI_LEVEL);

        // The two real dry contact entries are fixed text rather than string resources.
        DRY_NODE_FUNCTION = new String[]{
                getString(R.string.please_select),
                "NC",
                "OVGR"
        };
        ArrayAdapter<String> adapter5 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, DRY_NODE_FUNCTION);

        PANEL_CONPASATION_MODE = new String[]{
                getString(R.string.please_select),
                getString(R.string.not_output),
                getString(R.string.p_output),
                getString(R.string.n_output)
        };
        ArrayAdapter<String> adapter6 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, PANEL_CONPASATION_MODE);

        // Spinners with their own label lists get their adapters here, once all arrays exist; the
        // remaining e-spinners reuse the shared switch adapter.
        afciSpinner_1.setAdapter(adapter4);
        eSpinner5.setAdapter(adapter2);
        eSpinner5_1.setAdapter(adapter6);
        eSpinner6.setAdapter(adapter3);
        eSpinner7.setAdapter(adapter1);
        eSpinner8.setAdapter(adapter5);
        eSpinnerJd.setAdapter(adapter1);
        eSpinner9.setAdapter(adapter1);
        eSpinner10.setAdapter(adapter1);
        eSpinner11.setAdapter(adapter1);
        eSpinner12.setAdapter(adapter1);
        eSpinner13.setAdapter(adapter1);

        // Sub-rows are bound before the listeners below, which show and hide them.
        mpptRl = (RelativeLayout) mainView.findViewById(R.id.rl_mttp);
        rl_jgdcbbc_mode = (RelativeLayout) mainView.findViewById(R.id.rl_jgdcbbc_mode);
        rl_afci = (RelativeLayout) mainView.findViewById(R.id.rl_afci);
        rl_zcjcckbdcxs = (RelativeLayout) mainView.findViewById(R.id.rl_zcjcckbdcxs);
        rl_zcjccqbfb = (RelativeLayout) mainView.findViewById(R.id.rl_zcjccqbfb);

        // eSpinner1 stores the scanning code and toggles the scan interval row: positions 0 and 1
        // hide it, position 2 shows it only when the description allows, so the description must
        // be set before position 2 is chosen.
        eSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mppt = "";
                    mpptRl.setVisibility(View.GONE);
                } else if (position == 1) {
                    mppt = "0";
                    mpptRl.setVisibility(View.GONE);
                } else if (position == 2) {
                    mppt = "1";
                    if (characterParamBean.getMPPTScanInterval().isShow()) {
                        mpptRl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mppt = "";
            }
        });

        // Plain switch mapping: positions 0, 1 and 2 become "", "0" and "1", and any other
        // position leaves rcd unchanged. The switch listeners that follow use the same pattern for
        // their own fields.
        eSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) rcd = "";
                else if (position == 1) rcd = "0";
                else if (position == 2) rcd = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                rcd = "";
            }
        });

        eSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) yjwg = "";
                else if (position == 1) yjwg = "0";
                else if (position == 2) yjwg = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                yjwg = "";
            }
        });

        eSpinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) dnyhmode = "";
                else if (position == 1) dnyhmode = "0";
                else if (position == 2) dnyhmode = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dnyhmode = "";
            }
        });

        // Panel type code is position minus one, from "0" at position 1 up to "3" at position 4;
        // only position 1 may reveal the compensation mode row, and every other position hides it.
        eSpinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dcblx = "";
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                } else if (position == 1) {
                    dcblx = "0";
                    // Revealed only when the description allows the compensation item; otherwise
                    // the row keeps its current visibility.
                    if (characterParamBean.getCrySiliPVCompMode().isShow()) {
                        rl_jgdcbbc_mode.setVisibility(View.VISIBLE);
                    }

                } else if (position == 2) {
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                    dcblx = "1";
                } else if (position == 3) {
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                    dcblx = "2";
                } else if (position == 4) {
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                    dcblx = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dcblx = "";
            }
        });

        // Compensation mode positions 1 to 3 map to "0" to "2"; getSelectResult sends this code
        // only while its row is visible.
        eSpinner5_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) jgdcbcmode = "";
                else if (position == 1) jgdcbcmode = "0";
                else if (position == 2) jgdcbcmode = "1";
                else if (position == 3) jgdcbcmode = "2";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                jgdcbcmode = "";
            }
        });

        // String connection positions 1 to 3 map to "0" to "2".
        eSpinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) pvljmode = "";
                else if (position == 1) pvljmode = "0";
                else if (position == 2) pvljmode = "1";
                else if (position == 3) pvljmode = "2";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pvljmode = "";
            }
        });

        // AFCI switch: enable at position 2 may reveal the arc detection level row when the
        // description allows it; please-select and disable hide it, which makes getSelectResult
        // send "-1" for the level.
        afciSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    afci = "";
                    rl_afci.setVisibility(View.GONE);
                } else if (position == 1) {
                    afci = "0";
                    rl_afci.setVisibility(View.GONE);
                } else if (position == 2) {
                    afci = "1";
                    if (characterParamBean.getArcDetecAdapMode().isShow()) {
                        rl_afci.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                afci = "";
            }
        });

        // Level positions 1 to 3 map to "0" to "2".
        afciSpinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) afciLevel = "";
                else if (position == 1) afciLevel = "0";
                else if (position == 2) afciLevel = "1";
                else if (position == 3) afciLevel = "2";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                afciLevel = "";
            }
        });

        eSpinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) ovgr = "";
                else if (position == 1) ovgr = "0";
                else if (position == 2) ovgr = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ovgr = "";
            }
        });

        // Dry contact position 1 gives "0" and position 2 gives "1".
        eSpinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) gjdgn = "";
                else if (position == 1) gjdgn = "0";
                else if (position == 2) gjdgn = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                gjdgn = "";
            }
        });

        eSpinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) yjxm = "";
                else if (position == 1) yjxm = "0";
                else if (position == 2) yjxm = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                yjxm = "";
            }
        });
        //接地异常关机
        eSpinnerJd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) jdycgj = "";
                else if (position == 1) jdycgj = "0";
                else if (position == 2) jdycgj = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                jdycgj = "";
            }
        });

        eSpinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) plc = "";
                else if (position == 1) plc = "0";
                else if (position == 2) plc = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                plc = "";
            }
        });

        eSpinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) ycsj = "";
                else if (position == 1) ycsj = "0";
                else if (position == 2) ycsj = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ycsj = "";
            }
        });

        // String monitoring: only enable at position 2 may show the two detection sub-rows, each
        // gated by its own isShow flag; positions 0 and 1 hide both, so their fields become "0"
        // during validation.
        eSpinner12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    zcznjk = "";
                    rl_zcjcckbdcxs.setVisibility(View.GONE);
                    rl_zcjccqbfb.setVisibility(View.GONE);
                } else if (position == 1) {
                    zcznjk = "0";
                    rl_zcjcckbdcxs.setVisibility(View.GONE);
                    rl_zcjccqbfb.setVisibility(View.GONE);
                } else if (position == 2) {
                    zcznjk = "1";
                    if (characterParamBean.getStringDetecRefAsyCoeffi().isShow()) {
                        rl_zcjcckbdcxs.setVisibility(View.VISIBLE);
                    }

                    if (characterParamBean.getStringDetecStartPowPer().isShow()) {
                        rl_zcjccqbfb.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                zcznjk = "";
            }
        });

        eSpinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) hvrt = "";
                else if (position == 1) hvrt = "0";
                else if (position == 2) hvrt = "1";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                hvrt = "";
            }
        });

        // Generic mapping shared by spinner1 to spinner8 and spinner44: position 0 gives "", any
        // other position p gives p - 1 as text, so position 2 gives "1".
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) string1 = "";
                else string1 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string1 = "";
            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) string2 = "";
                else string2 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string2 = "";
            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) string3 = "";
                else string3 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string3 = "";
            }
        });

        // LVRT: position 2 (enable) may reveal the threshold, shielding and power factor rows,
        // each gated by its own isShow; any other position hides all three. The code string is
        // computed after the rows change.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) {
                    if (characterParamBean.getLVRTThreshold().isShow()) {
                        lvrt1.setVisibility(View.VISIBLE);
                    }
                    if (characterParamBean.getLVRTUndervolProShiled().isShow()) {
                        lvrt2.setVisibility(View.VISIBLE);
                    }

                    if (characterParamBean.getLVRTReacPowCompPowFac().isShow()) {
                        lvrt3.setVisibility(View.VISIBLE);
                    }
                } else {
                    lvrt1.setVisibility(View.GONE);
                    lvrt2.setVisibility(View.GONE);
                    lvrt3.setVisibility(View.GONE);
                }
                if (position == 0) string4 = "";
                else string4 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string4 = "";
            }
        });

        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) string5 = "";
                else string5 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string5 = "";
            }
        });

        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) string6 = "";
                else string6 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string6 = "";
            }
        });

        // Voltage rise suppression: enable may reveal the reactive and active adjustment rows, and
        // both must be visible for setCheckMode's ordering check to run.
        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) {
                    if (characterParamBean.getVolRiseSupReacAdjPoint().isShow()) {
                        dyssyz1.setVisibility(View.VISIBLE);
                    }

                    if (characterParamBean.getVolRiseSupActAdjPoint().isShow()) {
                        dyssyz2.setVisibility(View.VISIBLE);
                    }

                } else {
                    dyssyz1.setVisibility(View.GONE);
                    dyssyz2.setVisibility(View.GONE);
                }
                if (position == 0) string7 = "";
                else string7 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string7 = "";
            }
        });

        // Change rate protection: enable may reveal the point and time rows; other positions hide
        // them, and setCheckMode then writes "0" into both fields.
        spinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) {
                    if (characterParamBean.getFreChangeRateProPoint().isShow()) {
                        plbhl1.setVisibility(View.VISIBLE);
                    }

                    if (characterParamBean.getFreChangeRateProTime().isShow()) {
                        plbhl2.setVisibility(View.VISIBLE);
                    }

                } else {
                    plbhl1.setVisibility(View.GONE);
                    plbhl2.setVisibility(View.GONE);
                }
                if (position == 0) string8 = "";
                else string8 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string8 = "";
            }
        });

        // Shielding switch inside the lvrt2 row; no rows depend on it.
        spinner44.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) string44 = "";
                else string44 = (position - 1 + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string44 = "";
            }
        });

        editText1 = (EditText) mainView.findViewById(R.id.ed_1);
        // Time fields use Utils.numberZeroFilter; each setFilters call replaces any filters the
        // layout itself declared on that field.
        editText1.setFilters(new InputFilter[]{Utils.numberZeroFilter()});

        editText2 = (EditText) mainView.findViewById(R.id.ed_lvrt_1);
        // The filter from Utils.numberFilter with argument 3 goes on the threshold, power factor,
        // adjustment point and change rate fields, and later on the two string detection fields.
        editText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        editText3 = (EditText) mainView.findViewById(R.id.ed_lvrt_3);
        editText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        editText4 = (EditText) mainView.findViewById(R.id.ed_dyssyz_1);
        editText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        editText5 = (EditText) mainView.findViewById(R.id.ed_dyssyz_2);
        editText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        editText6 = (EditText) mainView.findViewById(R.id.ed_plbhl_1);
        editText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        editText7 = (EditText) mainView.findViewById(R.id.ed_plbhl_2);
        editText7.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        editText8 = (EditText) mainView.findViewById(R.id.ed_2);
        editText8.setFilters(new InputFilter[]{Utils.numberZeroFilter()});

        //MTTPMP Scanning 时间间隔
        eEditText1 = (EditText) mainView.findViewById(R.id.ed_mttp);
        // The scan interval and communication interruption time share the time-field filter used
        // for the soft start times.
        eEditText1.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        //通信中断时间
        eEditText2 = (EditText) mainView.findViewById(R.id.ed_1_1);
        eEditText2.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        //组串检测参考不对称系数
        eEditText3 = (EditText) mainView.findViewById(R.id.ed_name4_6_1);
        eEditText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        //组串检测启动功率百分比
        eEditText4 = (EditText) mainView.findViewById(R.id.ed_name4_6_2);
        eEditText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        return mainView;
    }


    /**
     * Picks the nominal voltage and frequency for the current mode and validates through
     * setCheckMode; returns false at the first rejected field or on any unparsable input.
     */
    public boolean check() {

        boolean isCheckRight = true;


        // Matching is exact on the string, so "05" or " 1" would fall through to the default case.
        switch (modeFlag) {
            case "0":
                // Modes "0", "2", "3", "5", "7", "8" and "9" use 230 and 50, "1" uses 220 and 50,
                // and "4" and "6" use 240 and 50; the frequency is 50 in every fixed case.
                isCheckRight = setCheckMode(230, 50);
                break;
            case "1":
                isCheckRight = setCheckMode(220, 50);
                break;
            case "2":
                isCheckRight = setCheckMode(230, 50);
                break;
            case "5":
                isCheckRight = setCheckMode(230, 50);
                break;
            case "3":
                isCheckRight = setCheckMode(230, 50);
                break;
            case "4":
                isCheckRight = setCheckMode(240, 50);
                break;
            case "6":
                isCheckRight = setCheckMode(240, 50);
                break;
            case "7":
                isCheckRight = setCheckMode(230, 50);
                break;
            case "8":
                isCheckRight = setCheckMode(230, 50);
                break;
            case "9":
                isCheckRight = setCheckMode(230, 50);
                break;
            default:
                // Any other mode, including the initial "-1", uses vn and fn from
                // setGridStandardCode, or 230 and 50 if it was never given a standard.
                isCheckRight = setCheckMode(vn, fn);
                break;
        }

        // The result matters only when a visible LVRT threshold is checked, because that is the
        // only field whose limits use vn and fn.
        return isCheckRight;
    }

    /**
     * 数据校验
     *
     * @param vn 电网标称电压
     * @param fn 电网标称频率
     * @return 校验是否通过
     */
    private boolean setCheckMode(double vn, double fn) {
        // Reads all twelve numeric fields first, then checks each visible row in a fixed order and
        // returns false at the first failure, leaving later fields unchecked. Hidden rows are
        // never validated, and most of them get "0" written into their field so getSelectResult
        // sends zero. Empty visible fields pass.
        boolean isCheckRight = true;
        // These locals shadow the code fields of the same names: string holds editText1 and
        // string1 to string7 hold editText2 to editText8.
        String string = editText1.getText().toString().trim();
        String string1 = editText2.getText().toString().trim();
        String string2 = editText3.getText().toString().trim();
        String string3 = editText4.getText().toString().trim();
        String string4 = editText5.getText().toString().trim();
        String string5 = editText6.getText().toString().trim();
        String string6 = editText7.getText().toString().trim();
        String string7 = editText8.getText().toString().trim();
        //MPPT Scannnin
        String string8 = eEditText1.getText().toString().trim();
        //通信中断时间
        String string9 = eEditText2.getText().toString().trim();
        //组串检测参考不对称系数
        String string10 = eEditText3.getText().toString().trim();
        //组串检测启动功率百分比
        String string11 = eEditText4.getText().toString().trim();
        // Double.valueOf and Float.valueOf throw NumberFormatException on unparsable user text or
        // limits; the catch below turns that into a toast and a false result.
        try {

            //MPPT Scanning
            if (mpptRl.getVisibility() == View.VISIBLE) {
                // The interval is checked only when its row is visible and non-empty; the
                // description's max and min, the two inclusive-bound flags, the field to mark and
                // the integer flag all go to Utils.showCheckQuest.
                if (!TextUtils.isEmpty(string8)) {
                    Double mai = Double.valueOf(string8);
                    Double uai = Double.valueOf(characterParamBean.getMPPTScanInterval().getMax());
                    Double ui = Double.valueOf(characterParamBean.getMPPTScanInterval().getMin());
                    boolean isJd = characterParamBean.getMPPTScanInterval().isContainsMax();
                    boolean isHd = characterParamBean.getMPPTScanInterval().isContainsMin();
                    boolean isInt = characterParamBean.getMPPTScanInterval().isShowInt();

                    // A false result from Utils.showCheckQuest ends validation immediately, so at
                    // most one field is reported per call.
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, eEditText1, isInt)) {
                        return false;
                    }
                }
            } else {
                // A hidden interval row forces its field to "0", so zero is sent whatever was
                // typed.
                eEditText1.setText("0");
            }

            //通信中断时间
            if (rlTongxinZd.getVisibility() == View.VISIBLE) {
                // No else branch here: a hidden interruption time field keeps its text, and
                // getSelectResult sends it unchanged.
                if (!TextUtils.isEmpty(string9)) {
                    Double mai = Double.valueOf(string9);
                    Double uai = Double.valueOf(characterParamBean.getCommuInterTime().getMax());
                    Double ui = Double.valueOf(characterParamBean.getCommuInterTime().getMin());
                    boolean isJd = characterParamBean.getCommuInterTime().isContainsMax();
                    boolean isHd = characterParamBean.getCommuInterTime().isContainsMin();
                    boolean isInt = characterParamBean.getCommuInterTime().isShowInt();

                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, eEditText2, isInt)) {
                        return false;
                    }
                }
            }

            //软启动时间
            if (rlSoftStartTime.getVisibility() == View.VISIBLE) {
                // Boot soft start time follows the same rule: checked when visible and non-empty,
                // otherwise sent as typed.
                if (!TextUtils.isEmpty(string)) {
                    Double mai = Double.valueOf(string);
                    Double uai = Double.valueOf(characterParamBean.getSoftStartTime().getMax());
                    Double ui = Double.valueOf(characterParamBean.getSoftStartTime().getMin());
                    boolean isJd = characterParamBean.getSoftStartTime().isContainsMax();
                    boolean isHd = characterParamBean.getSoftStartTime().isContainsMin();
                    boolean isInt = characterParamBean.getSoftStartTime().isShowInt();

                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText1, isInt)) {
                        return false;
                    }
                }
            }

            //组串检测参考不对称系数
            if (rl_zcjcckbdcxs.getVisibility() == View.VISIBLE) {
                // Asymmetry coefficient: range-checked when visible, set to "0" when hidden, for
                // example when string monitoring is not enabled.
                if (!TextUtils.isEmpty(string10)) {
                    Double mai = Double.valueOf(string10);
                    Double uai = Double.valueOf(characterParamBean.getStringDetecRefAsyCoeffi().getMax());
                    Double ui = Double.valueOf(characterParamBean.getStringDetecRefAsyCoeffi().getMin());
                    boolean isJd = characterParamBean.getStringDetecRefAsyCoeffi().isContainsMax();
                    boolean isHd = characterParamBean.getStringDetecRefAsyCoeffi().isContainsMin();
                    boolean isInt = characterParamBean.getStringDetecRefAsyCoeffi().isShowInt();

                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, eEditText3, isInt)) {
                        return false;
                    }
                }
            } else {
                eEditText3.setText("0");
            }

            //组串检测启动功率百分比
            if (rl_zcjccqbfb.getVisibility() == View.VISIBLE) {
                // Start power percentage follows the same visible-check, hidden-zero rule as the
                // asymmetry coefficient.
                if (!TextUtils.isEmpty(string11)) {
                    Double mai = Double.valueOf(string11);
                    Double uai = Double.valueOf(characterParamBean.getStringDetecStartPowPer().getMax());
                    Double ui = Double.valueOf(characterParamBean.getStringDetecStartPowPer().getMin());
                    boolean isJd = characterParamBean.getStringDetecStartPowPer().isContainsMax();
                    boolean isHd = characterParamBean.getStringDetecStartPowPer().isContainsMin();
                    boolean isInt = characterParamBean.getStringDetecStartPowPer().isShowInt();

                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, eEditText4, isInt)) {
                        return false;
                    }
                }
            } else {
                eEditText4.setText("0");
            }
            // The fault ride-through threshold is the only field whose limits depend on the grid:
            // maxCalc and minCalc are split on "@@*@@" into a coefficient at index 0 and a base
            // name at index 1.
            if (lvrt1.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string1)) {
                    Double mai = Double.valueOf(string1);
                    List<String> maxList = new ArrayList<>();
                    List<String> mminList = new ArrayList<>();
                    maxList.addAll(Utils.getNewStringToList(characterParamBean.getLVRTThreshold().getMaxCalc(), "@@*@@"));
                    mminList.addAll(Utils.getNewStringToList(characterParamBean.getLVRTThreshold().getMinCalc(), "@@*@@"));
                    // The upper bound starts at 0.0 and keeps it if the base is neither "vn" nor
                    // "fn".
                    Double uai = 0.0;
                    Double min;
                    boolean isJd = characterParamBean.getLVRTThreshold().isContainsMax();
                    boolean isHd = characterParamBean.getLVRTThreshold().isContainsMin();
                    boolean isInt = characterParamBean.getLVRTThreshold().isShowInt();
                    // 上下限以“系数@@*@@vn/fn”给出，乘以标称电压或频率
                    if ("vn".equals(maxList.get(1))) {
                        // Worked example: a maxCalc split into ["0.9", "vn"] with vn 230 gives an
                        // upper bound of 0.9 × 230 = 207; with base "fn" and fn 50 the same
                        // coefficient gives 45.
                        uai = Double.valueOf(maxList.get(0)) * vn;
                    } else if ("fn".equals(maxList.get(1))) {
                        uai = Double.valueOf(maxList.get(0)) * fn;
                    }

                    // The lower bound follows the same rule, so ["0.2", "vn"] with vn 230 gives
                    // 46, and an unknown base leaves it at 0.0.
                    min = 0.0;
                    if ("vn".equals(mminList.get(1))) {
                        min = Double.valueOf(mminList.get(0)) * vn;
                    } else if ("fn".equals(mminList.get(1))) {
                        min = Double.valueOf(mminList.get(0)) * fn;
                    }


                    // The computed bounds replace the static getMax and getMin values here, so the
                    // mode chosen in check affects only this field.
                    if (!Utils.showCheckQuest(mai, uai, min, isJd, isHd, editText2, isInt)) {
                        return false;
                    }
                }
            } else {
                // A hidden threshold row forces "0", and the vn and fn passed in are then not used
                // at all.
                editText2.setText("0");
            }

            // Power factor has no else branch because getSelectResult already sends "-1" when
            // lvrt3 is hidden.
            if (lvrt3.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string2)) {
                    Double mai = Double.valueOf(string2);
                    Double uai = Double.valueOf(characterParamBean.getLVRTReacPowCompPowFac().getMax());
                    Double ui = Double.valueOf(characterParamBean.getLVRTReacPowCompPowFac().getMin());
                    boolean isJd = characterParamBean.getLVRTReacPowCompPowFac().isContainsMax();
                    boolean isHd = characterParamBean.getLVRTReacPowCompPowFac().isContainsMin();
                    boolean isInt = characterParamBean.getLVRTReacPowCompPowFac().isShowInt();
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText3, isInt)) {
                        return false;
                    }
                }
            }

            // Reactive adjustment point in editText4; hidden means "0".
            if (dyssyz1.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string3)) {
                    Double mai = Double.valueOf(string3);
                    Double uai = Double.valueOf(characterParamBean.getVolRiseSupReacAdjPoint().getMax());
                    Double ui = Double.valueOf(characterParamBean.getVolRiseSupReacAdjPoint().getMin());
                    boolean isJd = characterParamBean.getVolRiseSupReacAdjPoint().isContainsMax();
                    boolean isHd = characterParamBean.getVolRiseSupReacAdjPoint().isContainsMin();
                    boolean isInt = characterParamBean.getVolRiseSupReacAdjPoint().isShowInt();
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText4, isInt)) {
                        return false;
                    }
                }
            } else {
                editText4.setText("0");
            }

            // Active adjustment point in editText5, with the same visible-check, hidden-zero rule.
            if (dyssyz2.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string4)) {
                    Double mai = Double.valueOf(string4);
                    Double uai = Double.valueOf(characterParamBean.getVolRiseSupActAdjPoint().getMax());
                    Double ui = Double.valueOf(characterParamBean.getVolRiseSupActAdjPoint().getMin());
                    boolean isJd = characterParamBean.getVolRiseSupActAdjPoint().isContainsMax();
                    boolean isHd = characterParamBean.getVolRiseSupActAdjPoint().isContainsMin();
                    boolean isInt = characterParamBean.getVolRiseSupActAdjPoint().isShowInt();
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText5, isInt)) {
                        return false;
                    }
                }
            } else {
                editText5.setText("0");
            }

            // Change rate protection point in editText6 and, below, its judgement time in
            // editText7; both are zeroed when hidden.
            if (plbhl1.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string5)) {
                    Double mai = Double.valueOf(string5);
                    Double uai = Double.valueOf(characterParamBean.getFreChangeRateProPoint().getMax());
                    Double ui = Double.valueOf(characterParamBean.getFreChangeRateProPoint().getMin());
                    boolean isJd = characterParamBean.getFreChangeRateProPoint().isContainsMax();
                    boolean isHd = characterParamBean.getFreChangeRateProPoint().isContainsMin();
                    boolean isInt = characterParamBean.getFreChangeRateProPoint().isShowInt();
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText6, isInt)) {
                        return false;
                    }
                }
            } else {
                editText6.setText("0");
            }

            if (plbhl2.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string6)) {
                    Double mai = Double.valueOf(string6);
                    Double uai = Double.valueOf(characterParamBean.getFreChangeRateProTime().getMax());
                    Double ui = Double.valueOf(characterParamBean.getFreChangeRateProTime().getMin());
                    boolean isJd = characterParamBean.getFreChangeRateProTime().isContainsMax();
                    boolean isHd = characterParamBean.getFreChangeRateProTime().isContainsMin();
                    boolean isInt = characterParamBean.getFreChangeRateProTime().isShowInt();
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText7, isInt)) {
                        return false;
                    }
                }
            } else {
                editText7.setText("0");
            }

            // Soft start after grid recovery: checked when visible and non-empty; when hidden the
            // field is sent as typed.
            if (rlDwSoftStartTime.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string7)) {
                    Double mai = Double.valueOf(string7);
                    Double uai = Double.valueOf(characterParamBean.getSoftStaTimeAftGridFail().getMax());
                    Double ui = Double.valueOf(characterParamBean.getSoftStaTimeAftGridFail().getMin());
                    boolean isJd = characterParamBean.getSoftStaTimeAftGridFail().isContainsMax();
                    boolean isHd = characterParamBean.getSoftStaTimeAftGridFail().isContainsMin();
                    boolean isInt = characterParamBean.getSoftStaTimeAftGridFail().isShowInt();
                    if (!Utils.showCheckQuest(mai, uai, ui, isJd, isHd, editText8, isInt)) {
                        return false;
                    }
                }
            }


            // Ordering rule between the two adjustment points, reached only after both passed
            // their own ranges and only when both rows are visible and non-empty: the reactive
            // point must not exceed the active one, so 1.10 against 1.05 fails and marks
            // editText4, while equal values pass.
            if (dyssyz1.getVisibility() == View.VISIBLE && dyssyz2.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(string3) && !TextUtils.isEmpty(string4)) {
                    if (Float.valueOf(string3) > Float.valueOf(string4)) {
                        editText4.setError(getString(R.string.dyssyz_not_dy_dyssyz_str));
                        return false;
                    }
                }
            }

        } catch (NumberFormatException e) {
            // Any unparsable value ends here; the toast message is generic and no particular field
            // is marked.
            L.e("ParameterCharacteristicsFragment", "NumberFormatException");
            ToastUtil.showMessage(getString(R.string.can_shu_faw_error_notice_str));
            isCheckRight = false;
        }
        // Reached only when no range check returned early, so the result is false only after a
        // parse error.
        return isCheckRight;
    }


    /**
     * Packs the form into a positional list of 37 strings that the caller reads by index; adding,
     * removing or reordering entries shifts every later index. The edit texts are read as they
     * are, so check should run first if hidden fields are to read "0".
     */
    public ArrayList<String> getSelectResult() {
        ArrayList<String> list = new ArrayList<>();
        String str = editText1.getText().toString().trim();
        String str1 = editText2.getText().toString().trim();
        String str2 = editText3.getText().toString().trim();
        String str3 = editText4.getText().toString().trim();
        String str4 = editText5.getText().toString().trim();
        String str5 = editText6.getText().toString().trim();
        String str6 = editText7.getText().toString().trim();
        String str7 = editText8.getText().toString().trim();
        //MPPT Scannnin
        String str8 = eEditText1.getText().toString().trim();
        //通信中断时间
        String str9 = eEditText2.getText().toString().trim();
        //组串检测参考不对称系数
        String str10 = eEditText3.getText().toString().trim();
        //组串检测启动功率百分比
        String str11 = eEditText4.getText().toString().trim();


        // Spinner codes come straight from the listener fields and may be "" for please-select or
        // null if the listener never ran.
        list.add(mppt);//MMPT
        list.add(str8);//MMPT SCANNING INTERVAL
        list.add(rcd);//RCD
        list.add(yjwg);//夜间无功
        list.add(dnyhmode);//电能优化模式
        list.add(dcblx);//电池板类型
        // A dependent spinner's code is replaced by "-1" when its row is hidden, so a selection
        // left in a hidden row is never sent.
        if (rl_jgdcbbc_mode.getVisibility() == View.VISIBLE) {
            list.add(jgdcbcmode);//晶硅电池板补偿模式
        } else {
            list.add("-1");//晶硅电池板补偿模式
        }
        list.add(pvljmode);//PV连接方式
        // Communication switch and automatic recovery codes come from spinner1 and spinner2 as
        // position minus one.
        list.add(string1);//Communication Switch
        list.add(string2);//Automatic Recovery
        // The interruption time and boot soft start time have no visibility test here and are sent
        // as typed.
        list.add(str9);//Communication Interruption Time
        list.add(str);//Boot Soft Start Time

        list.add(afci);//AFCI开关
        // The arc detection level follows the same "-1" rule, keyed on rl_afci's visibility.
        if (rl_afci.getVisibility() == View.VISIBLE) {
            list.add(afciLevel);//AFCI等级
        } else {
            list.add("-1");//AFCI等级
        }

        list.add(ovgr);//OVGR Link Off
        list.add(gjdgn);//Dry Contact Function
        list.add(yjxm);//Hibernate Night
        list.add(plc);//PLC Communication
        list.add(ycsj);//Delayed Activation
        // The string monitoring code is followed by its two sub-fields, which setCheckMode sets to
        // "0" when their rows are hidden.
        list.add(zcznjk);//Support PV String Intelligent Monitoring
        list.add(str10);//组串检测参考不对称系数
        list.add(str11);//组串检测启动功率百分比
        // string4 is the LVRT code and str1 its threshold text; the threshold has no "-1" fallback
        // and depends on setCheckMode having written "0" when its row is hidden.
        list.add(string4);//LVRT
        list.add(str1);//Fault Ride Through Threshold

        // Shielding and power factor switch to "-1" when their sub-rows are hidden.
        if (lvrt2.getVisibility() == View.VISIBLE) {
            list.add(string44);//Fault ride through undervoltage protection shielding
        } else {
            list.add("-1");//Fault ride through undervoltage protection shielding
        }

        if (lvrt3.getVisibility() == View.VISIBLE) {
            list.add(str2);//Reactive Power Compensation Power Factor
        } else {
            list.add("-1");//Reactive Power Compensation Power Factor
        }

        // The high-voltage ride-through code comes from eSpinner13; the island and suppression
        // codes that follow come from spinner5, spinner6 and spinner7.
        list.add(hvrt);//Support High Voltage Ride Through
        list.add(string5);//Active Island Protection
        list.add(string6);//Passive Island Protection
        list.add(string7);//Support Voltage Rise Suppression
        // The two adjustment points follow their suppression switch in the same order setCheckMode
        // compares them: reactive first, then active.
        list.add(str3);//Reactive Adjustment Point
        list.add(str4);//Active Adjustment Point
        list.add(string8);//Support Change Rate Protection
        list.add(str5);//Change Rate Protection Point
        list.add(str6);//Change Rate judgement time value
        list.add(str7);//Delays the Implementation of the Soft Start Time After Restoring Normal Grid
        // The ground abnormal shutdown code comes last, after the soft start time, although its
        // spinner sits among the earlier switches on the form.
        list.add(jdycgj);//接地异常关机


        // A new list is built on every call, so the caller may keep or change it without affecting
        // the form.
        return list;
    }


}
