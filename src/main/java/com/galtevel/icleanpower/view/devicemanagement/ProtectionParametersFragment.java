/*
 * Builds one editable row per protection parameter position, hides the rows the model's
 * definitions do not show, fills in the device's current values, checks the entered numbers
 * against their ranges and returns them by position. Data may arrive before or after the view
 * exists. setProtectParamBean and setHouseHoldInDevValbean store their bean and apply it at once
 * only when mainView is built, and onCreateView applies whatever was stored. gradCodeNoChange is
 * read whenever values are filled, and vn and fn are read only when check runs.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.BasePowerGridParamBean;
import com.galtevel.icleanpower.bean.device.DevParamsBean;
import com.galtevel.icleanpower.bean.device.GridStandardCode;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValbean;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 户用逆变器参数设置第二步：保护参数（绝缘阻抗、电压不平衡、相位保护、十分钟过压、各级过压/欠压/过频/欠频
 * 保护点与保护时间）。
 * getSelectResult gives the entered values by position (0 to 33) as HouseholdDataSettingActivity
 * reads them; positions 26 to 29 are not parameters of the device and stay empty.
 */
public class ProtectionParametersFragment extends Fragment {
    private static final String TAG = "ProtectionParametersFragment";
    private static final int PARAM_COUNT = 34;

    private View mainView;
    private LinearLayout paramContainer;
    /**
     * Indexed by position; entries 26 to 29 stay null because no row is built for them, and every
     * loop uses that null to skip those positions.
     */
    private final EditText[] editTexts = new EditText[PARAM_COUNT];
    private final View[] rows = new View[PARAM_COUNT];
    private DevParamsBean.DataBean.ParamsBean.ProtectParamBean protectParamBean;
    private HouseHoldInDevValbean houseHoldInDevValbean;
    /**
     * When false (the default), the grid standard code is taken as changed and fillValues leaves
     * protection points blank. The flag is read each time fillValues runs.
     */
    private boolean gradCodeNoChange;
    /**
     * 额定电压、额定频率：按电网标准码计算保护点范围（minCalc/maxCalc 为 "系数@@*@@vn|fn"）
     */
    private double vn = 230;
    private double fn = 50;

    public static ProtectionParametersFragment newInstance() {
        ProtectionParametersFragment fragment = new ProtectionParametersFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept in mainView; a later call returns that same view, with
        // whatever text was typed, instead of inflating new rows.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_protection_parameters, container, false);
            paramContainer = (LinearLayout) mainView.findViewById(R.id.ll_protection_params);
            String[] names = getResources().getStringArray(R.array.protection_param_names);
            for (int i = 0; i < PARAM_COUNT; i++) {
                // This compares against NOT_A_PARAM by identity, and only positions 26 to 29 reach
                // that default branch. So 30 rows are built whether or not definitions have
                // arrived, and protectParamBeanOrEmpty lets the switch run while protectParamBean
                // is still null.
                if (definitionOf(protectParamBeanOrEmpty(), i) == NOT_A_PARAM) {
                    continue;
                }
                View row = inflater.inflate(R.layout.item_household_param_edit, paramContainer, false);
                ((TextView) row.findViewById(R.id.tv_param_name)).setText(i < names.length ? names[i] : "");
                EditText editText = (EditText) row.findViewById(R.id.et_param_value);
                editText.setFilters(new InputFilter[]{Utils.numberFilter(3)});
                editTexts[i] = editText;
                rows[i] = row;
                paramContainer.addView(row);
            }
            // Beans set before the view existed were only stored, so they are applied here:
            // visibility first, then values.
            if (protectParamBean != null) {
                showDataItem(protectParamBean);
            }
            if (houseHoldInDevValbean != null) {
                fillValues(houseHoldInDevValbean);
            }
        }
        return mainView;
    }

    public void setGradCodeNoChange(boolean gradCodeNoChange) {
        this.gradCodeNoChange = gradCodeNoChange;
    }

    /**
     * A null code keeps the previous vn and fn, which start at 230 and 50. calcBound reads them
     * only during check, so nothing on screen needs refreshing.
     */
    public void setGridStandardCode(GridStandardCode gridStandardCode) {
        if (gridStandardCode != null) {
            vn = gridStandardCode.getVn();
            fn = gridStandardCode.getFn();
        }
    }

    public void setProtectParamBean(DevParamsBean.DataBean.ParamsBean.ProtectParamBean bean) {
        protectParamBean = bean;
        if (bean != null && mainView != null) {
            showDataItem(bean);
        }
    }

    public void setHouseHoldInDevValbean(HouseHoldInDevValbean bean) {
        houseHoldInDevValbean = bean;
        if (bean != null && mainView != null) {
            fillValues(bean);
        }
    }

    /**
     * 只显示该机型支持的保护参数
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.ProtectParamBean bean) {
        for (int i = 0; i < PARAM_COUNT; i++) {
            // rows[i] is null for positions 26 to 29.
            if (rows[i] == null) {
                continue;
            }
            BasePowerGridParamBean definition = definitionOf(bean, i);
            // A null definition, meaning the model lacks that parameter, hides the row just as
            // isShow false does. check then skips the hidden row.
            rows[i].setVisibility(definition != null && definition.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 填入设备当前值；电网标准码改变后，保护点（随标准码变化）不沿用旧值，保护时间仍填入
     */
    private void fillValues(HouseHoldInDevValbean bean) {
        if (bean.getData() == null || bean.getData().getProtectParam() == null) {
            return;
        }
        HouseHoldInDevValbean.DataBean.ProtectParamBean values = bean.getData().getProtectParam();
        for (int i = 0; i < PARAM_COUNT; i++) {
            if (editTexts[i] == null) {
                continue;
            }
            String value = valueOf(values, i);
            // Empty values and the literal text "null" are skipped, leaving whatever the field
            // already holds.
            if (TextUtils.isEmpty(value) || "null".equals(value)) {
                continue;
            }
            // For example, with gradCodeNoChange false, position 6 (even and within 4 to 33) is
            // skipped while its time at position 7 is filled. Positions 0 to 3 are filled
            // regardless of the flag.
            if (!gradCodeNoChange && isProtectionPoint(i)) {
                continue;
            }
            editTexts[i].setText(value);
        }
    }

    /**
     * 检查显示且已填写的参数是否在范围内
     */
    public boolean check() {
        // Without definitions there are no bounds to test against, so every entry passes.
        if (protectParamBean == null) {
            return true;
        }
        try {
            for (int i = 0; i < PARAM_COUNT; i++) {
                // Rows without a field and hidden rows are skipped. An empty field also passes, so
                // a blank parameter is never rejected here.
                if (editTexts[i] == null || rows[i].getVisibility() != View.VISIBLE) {
                    continue;
                }
                String text = editTexts[i].getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                BasePowerGridParamBean definition = definitionOf(protectParamBean, i);
                Double max;
                Double min;
                // Calculated bounds apply only when both maxCalc and minCalc are present;
                // otherwise the fixed max and min strings are parsed. A non-numeric bound or entry
                // lands in the NumberFormatException handler below.
                if (!TextUtils.isEmpty(definition.getMaxCalc()) && !TextUtils.isEmpty(definition.getMinCalc())) {
                    max = calcBound(definition.getMaxCalc());
                    min = calcBound(definition.getMinCalc());
                } else {
                    max = Double.valueOf(definition.getMax());
                    min = Double.valueOf(definition.getMin());
                }
                // The first field that showCheckQuest rejects ends the check with false, and later
                // fields are not examined.
                if (!Utils.showCheckQuest(Double.valueOf(text), max, min, definition.isContainsMax(),
                        definition.isContainsMin(), editTexts[i], definition.isShowInt())) {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            L.e(TAG, "NumberFormatException");
            ToastUtil.showMessage(getString(R.string.can_shu_faw_error_notice_str));
            return false;
        }
    }

    /**
     * "系数@@*@@vn" → 系数 × 额定电压；"系数@@*@@fn" → 系数 × 额定频率
     */
    private double calcBound(String calc) {
        // Example: "0.5@@*@@vn" with vn 230 gives 115.0, and "1.2@@*@@fn" with fn 50 gives about
        // 60. A second part other than "fn", or no second part, multiplies by vn.
        List<String> parts = Utils.getNewStringToList(calc, "@@*@@");
        double factor = Double.valueOf(parts.get(0));
        if (parts.size() > 1 && "fn".equals(parts.get(1))) {
            return factor * fn;
        }
        return factor * vn;
    }

    /**
     * This always returns 34 entries in position order. Positions without a field, and every
     * position before onCreateView has run, give an empty string.
     */
    public ArrayList<String> getSelectResult() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < PARAM_COUNT; i++) {
            selected.add(editTexts[i] == null ? "" : editTexts[i].getText().toString().trim());
        }
        return selected;
    }

    /**
     * 保护点：过压/欠压/过频/欠频 1~4 级保护点及十分钟过压保护点（偶数位为保护点，奇数位为保护时间）
     */
    private static boolean isProtectionPoint(int index) {
        // Example: 4 (the ten-minute overvoltage point) and 6 count as points, while 5 and 7 are
        // times and 0 to 3 never count. Positions 26 and 28 also pass, but they have no field.
        return index >= 4 && index <= 33 && index % 2 == 0;
    }

    /**
     * Marker for positions that are not parameters, compared by identity; if a real position
     * returned it, that position would lose its row.
     */
    private static final BasePowerGridParamBean NOT_A_PARAM = new BasePowerGridParamBean();
    /**
     * Used in place of a null protectParamBean so definitionOf can run in onCreateView. Its
     * getters' results matter only in being distinct from NOT_A_PARAM.
     */
    private static final DevParamsBean.DataBean.ParamsBean.ProtectParamBean EMPTY = new DevParamsBean.DataBean.ParamsBean.ProtectParamBean();

    private DevParamsBean.DataBean.ParamsBean.ProtectParamBean protectParamBeanOrEmpty() {
        return protectParamBean == null ? EMPTY : protectParamBean;
    }

    /**
     * 第 index 项参数的定义；26~29 不是参数
     */
    private static BasePowerGridParamBean definitionOf(DevParamsBean.DataBean.ParamsBean.ProtectParamBean bean, int index) {
        // From position 4 on, each protection point is followed by its time. valueOf uses the same
        // numbering, so the two switches have to change together.
        switch (index) {
            case 0: return bean.getInsulaResisPro();
            case 1: return bean.getUnbalanceVolPro();
            case 2: return bean.getPhaseProPoint();
            case 3: return bean.getPhaseAngleOffPro();
            case 4: return bean.getTenMinuOVProPoint();
            case 5: return bean.getTenMinuOVProTime();
            case 6: return bean.getOVPro1();
            case 7: return bean.getOVProTime1();
            case 8: return bean.getOVPro2();
            case 9: return bean.getOVProTime2();
            case 10: return bean.getOVPro3();
            case 11: return bean.getOVProTime3();
            case 12: return bean.getOVPro4();
            case 13: return bean.getOVProTime4();
            case 14: return bean.getUVPro1();
            case 15: return bean.getUVProTime1();
            case 16: return bean.getUVPro2();
            case 17: return bean.getUVProTime2();
            case 18: return bean.getUVPro3();
            case 19: return bean.getUVProTime3();
            case 20: return bean.getUVPro4();
            case 21: return bean.getUVProTime4();
            case 22: return bean.getOFPro1();
            case 23: return bean.getOFProTime1();
            case 24: return bean.getOFPro2();
            case 25: return bean.getOFProTime2();
            case 30: return bean.getUFPro1();
            case 31: return bean.getUFProTime1();
            case 32: return bean.getUFPro2();
            case 33: return bean.getUFProTime2();
            default: return NOT_A_PARAM;
        }
    }

    /**
     * 设备当前值
     */
    private static String valueOf(HouseHoldInDevValbean.DataBean.ProtectParamBean values, int index) {
        // Returns null outside the parameter positions, and fillValues treats null as an empty
        // value.
        switch (index) {
            case 0: return values.getInsulaResisPro();
            case 1: return values.getUnbalanceVolPro();
            case 2: return values.getPhaseProPoint();
            case 3: return values.getPhaseAngleOffPro();
            case 4: return values.getTenMinuOVProPoint();
            case 5: return values.getTenMinuOVProTime();
            case 6: return values.getOVPro1();
            case 7: return values.getOVProTime1();
            case 8: return values.getOVPro2();
            case 9: return values.getOVProTime2();
            case 10: return values.getOVPro3();
            case 11: return values.getOVProTime3();
            case 12: return values.getOVPro4();
            case 13: return values.getOVProTime4();
            case 14: return values.getUVPro1();
            case 15: return values.getUVProTime1();
            case 16: return values.getUVPro2();
            case 17: return values.getUVProTime2();
            case 18: return values.getUVPro3();
            case 19: return values.getUVProTime3();
            case 20: return values.getUVPro4();
            case 21: return values.getUVProTime4();
            case 22: return values.getOFPro1();
            case 23: return values.getOFProTime1();
            case 24: return values.getOFPro2();
            case 25: return values.getOFProTime2();
            case 30: return values.getUFPro1();
            case 31: return values.getUFProTime1();
            case 32: return values.getUFPro2();
            case 33: return values.getUFProTime2();
            default: return null;
        }
    }
}
