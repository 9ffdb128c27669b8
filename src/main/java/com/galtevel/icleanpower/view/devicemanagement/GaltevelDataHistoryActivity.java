package com.galtevel.icleanpower.view.devicemanagement;

/**
 * 汇集（数采）的历史数据：与其它设备相同，按 devId、devTypeId 查询。
 */
public class GaltevelDataHistoryActivity extends DeviceSingleDataHistoryActivity {
}
