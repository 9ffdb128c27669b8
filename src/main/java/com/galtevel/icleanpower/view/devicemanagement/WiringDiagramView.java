/*
 * Builds, from the slot kinds a subclass passes to its constructor, a vertical layout of one
 * voltage line followed by one row per slot, each row holding an image and a dispatch-number text.
 * setData matches incoming beans to slots by their index and picks each image from the slot's kind
 * and the bean's value.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.WiringDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 升压站间隔接线图的共同部分：电压等级，以及按序号（1 起）排列的开关/断路器，每个显示调度号与分合状态
 * （value "0" 合上，"1" 断开，其它为异常），与 MainTransformerHighPressureSide220or110KVView 相同的规则。
 * Each bay view gives the kinds of its slots.
 */
abstract class WiringDiagramView extends LinearLayout {
    /**
     * Any kind other than the two switch values is drawn with the circuit breaker images.
     */
    static final int VERTICAL_SWITCH = 0;
    static final int HORIZONTAL_SWITCH = 1;
    static final int CIRCUIT_BREAKER = 2;

    private TextView voltageText;
    private ImageView[] slotImages;
    private TextView[] slotTexts;
    /**
     * The subclass's kind array; its length fixes the number of rows, which cannot change after
     * construction.
     */
    private int[] slots;

    WiringDiagramView(Context context, int[] slots) {
        super(context);
        init(slots);
    }

    WiringDiagramView(Context context, AttributeSet attrs, int[] slots) {
        super(context, attrs);
        init(slots);
    }

    /**
     * Both constructors run this after super, so the rows exist before any setData call.
     */
    private void init(int[] slots) {
        this.slots = slots;
        setOrientation(VERTICAL);
        voltageText = new TextView(getContext());
        addView(voltageText);
        slotImages = new ImageView[slots.length];
        slotTexts = new TextView[slots.length];
        for (int i = 0; i < slots.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            slotImages[i] = new ImageView(getContext());
            slotTexts[i] = new TextView(getContext());
            row.addView(slotImages[i]);
            row.addView(slotTexts[i]);
            addView(row);
        }
    }

    /**
     * @param voltage     本间隔电压等级，如 "220kV"
     * @param voltageType 另一侧电压等级（可为空）
     */
    public void setData(List<WiringDataBean> list, String voltage, String voltageType) {
        // Example: voltage "220kV" with voltageType "35kV" shows "220kV/35kV", while a null or
        // empty voltageType shows "220kV" alone.
        voltageText.setText(voltageType == null || voltageType.isEmpty() ? voltage : voltage + "/" + voltageType);
        Map<Integer, WiringDataBean> map = new HashMap<>();
        if (list != null) {
            for (WiringDataBean bean : list) {
                // Beans with the same index overwrite one another, so the last one wins. Indexes
                // below 1 or above the slot count are never looked up.
                map.put(bean.getIndex(), bean);
            }
        }
        for (int i = 0; i < slots.length; i++) {
            // Slot i shows the bean with index i + 1. A slot with no bean gets empty text and the
            // error image, because a null value is neither "0" nor "1".
            WiringDataBean bean = map.get(i + 1);
            String value = bean == null ? null : bean.getValue();
            slotTexts[i].setText(bean == null ? "" : bean.getDispatchNumber());
            slotImages[i].setImageResource(imageFor(slots[i], value));
            // The raw value is kept as the image's tag, and is null for unmatched slots.
            slotImages[i].setTag(value);
        }
    }

    private static int imageFor(int kind, String value) {
        boolean on = "0".equals(value);
        boolean off = "1".equals(value);
        switch (kind) {
            case VERTICAL_SWITCH:
                return on ? R.drawable.vertical_switch_on : off ? R.drawable.vertical_switch_off : R.drawable.vertical_switch_error;
            case HORIZONTAL_SWITCH:
                return on ? R.drawable.horizontal_switch_on : off ? R.drawable.horizontal_switch_off : R.drawable.horizontal_switch_error;
            default:
                return on ? R.drawable.circuit_breaker_close : off ? R.drawable.circuit_breaker_open : R.drawable.circuit_breaker_error;
        }
    }
}
