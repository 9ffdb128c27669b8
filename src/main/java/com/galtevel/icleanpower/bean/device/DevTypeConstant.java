package com.galtevel.icleanpower.bean.device;

import android.content.Context;

import com.galtevel.icleanpower.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备类型 id 常量 (the server's devTypeId) and their display names.
 * The ids the screens branch on (MainActivity, GaltevelDcActivity, HouseholdInvDataActivityNew):
 * 1 string inverter, 2 data logger, 8 box transformer, 10 environment detector, 14 central
 * inverter, 15 DC combiner box, 16 generic device, 17 gateway meter, 37 DC/DC data logger,
 * 38 household inverter, 39 energy storage, 46 optimizer, 47 household meter, 80 network cabinet.
 * Boxed, since callers compare them with equals/toString as well as with ==.
 */
public class DevTypeConstant {
    public static final Integer INVERTER_DEV_TYPE = 1;
    public static final Integer SMART_LOGGER_TYPE = 2;
    public static final Integer ACJS_DEV_TYPE = 3;
    public static final Integer CENTER_INVERT_DEV_TYPE = 4;
    public static final Integer BOX_DEV_TYPE = 8;
    public static final Integer BOXTRANFORM_DEV_TYPE_ID = 9;
    public static final Integer EMI_DEV_TYPE_ID = 10;
    public static final Integer PID_DEV_TYPE = 11;
    public static final Integer ESCS_VIRTUAL_DEV_TYPE = 12;
    public static final Integer DTMAC_DEV_TYPE = 13;
    public static final Integer CENTER_INVERTER_DEV_TYPE = 14;
    public static final Integer DCJS_DEV_TYPE = 15;
    public static final Integer MULTIPURPOSE_DEV_TYPE = 16;
    public static final Integer GATEWAYMETER_DEV_TYPE_ID = 17;
    public static final Integer COLSTAMETER_DEV_TYPE_ID = 18;
    public static final Integer PRODUCTIONMETER_DEV_TYPE_ID = 19;
    public static final Integer NONPRODUCTIONMETER_DEV_TYPE_ID = 20;
    public static final Integer POWERQUALITY_DEV_TYPE_ID = 21;
    public static final Integer BOOSTTRANSFORMER_DEV_TYPE_ID = 22;
    public static final Integer PHOCABINET_DEV_TYPE_ID = 23;
    public static final Integer PHOSCREEN_DEV_TYPE_ID = 24;
    public static final Integer NORTH = 25;
    public static final Integer GALTEVEL_DC = 37;
    public static final Integer HOUSEHOLD_INVERTER_DEV_TYPE = 38;
    public static final Integer ENERGY_STORE_DEV_TYPE = 39;
    public static final Integer OPTIMIZER_DEV_TYPE = 46;
    public static final Integer HOUSEHOLD_METER_DEV_TYPE = 47;
    public static final Integer NETWORK_CABINET_DEV_TYPE = 80;

    /**
     * 设备类型 id → 名称, in id order (the device filter shows them in this order).
     */
    public static Map<Integer, String> getDevTypeMap(Context context) {
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(INVERTER_DEV_TYPE, context.getString(R.string.dev_type_string_inverter));
        map.put(SMART_LOGGER_TYPE, context.getString(R.string.dev_type_data_logger));
        map.put(BOX_DEV_TYPE, context.getString(R.string.dev_type_box_transformer));
        map.put(EMI_DEV_TYPE_ID, context.getString(R.string.dev_type_environment_detector));
        map.put(CENTER_INVERTER_DEV_TYPE, context.getString(R.string.dev_type_central_inverter));
        map.put(DCJS_DEV_TYPE, context.getString(R.string.dev_type_dc_combiner_box));
        map.put(MULTIPURPOSE_DEV_TYPE, context.getString(R.string.currency_dev_type));
        map.put(GATEWAYMETER_DEV_TYPE_ID, context.getString(R.string.dev_type_gateway_meter));
        map.put(GALTEVEL_DC, context.getString(R.string.dev_type_galtevel_dc));
        map.put(HOUSEHOLD_INVERTER_DEV_TYPE, context.getString(R.string.household_inverter));
        map.put(ENERGY_STORE_DEV_TYPE, context.getString(R.string.dev_type_energy_store));
        map.put(OPTIMIZER_DEV_TYPE, context.getString(R.string.dev_type_optimizer));
        map.put(HOUSEHOLD_METER_DEV_TYPE, context.getString(R.string.dev_type_household_meter));
        map.put(NETWORK_CABINET_DEV_TYPE, context.getString(R.string.dev_type_network_cabinet));
        return map;
    }
}
