/*
 * Holds a fixed JSON text that maps unit keys such as "KWh", "co2Unit" or "RMBUnit" to the unit
 * strings shown next to values, and hands it out as a parsed JSONObject. getInstance creates one
 * shared UnitType on its first call and returns that same object afterwards. getObject parses the
 * text only when it is first needed and caches the result in the instance, so every caller that
 * goes through getInstance reads the same JSONObject.
 */
package com.galtevel.icleanpower.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位类型
 */

public class UnitType {
    /**
     * Shared instance; it stays null until getInstance runs for the first time.
     */
    private static UnitType unitType;

    /**
     * 拿到实例
     *
     * @return
     */
    public static UnitType getInstance() {
        // Only the first call builds the object; every later call skips this branch and returns
        // the same instance.
        if (unitType == null) {
            unitType = new UnitType();
        }
        return unitType;
    }

    /**
     * json字符串
     */
    private String jsonStrings ="{\n" +
            "    \"topPowerUnit\": \"kW·h\",\n" +
            "    \"powerUnit\": \"万kW·h\",\n" +
            "    \"KWh\": \"kWh\",\n" +
            "    \"WKWh\": \"万kWh\",\n" +
            "    \"KW\": \"kW\",\n" +
            "    \"MW\": \"MW\",\n" +
            "    \"GW\":\"GW\",\n" +
            "    \"GWh\":\"GWh\",\n" +
            "    \"co2Unit\": \"t\",\n" +
            "    \"coalUnit\": \"t\",\n" +
            "    \"treeUnit\": \"m³\",\n" +
            "    \"co2WUnit\": \"万t\",\n" +
            "    \"coalWUnit\": \"万t\",\n" +
            "    \"treeWUnit\": \"万m³\",\n" +
            "    \"tree_unit\": \"棵\",\n" +
            "    \"wtree_unit\": \"万棵\",\n" +
            "    \"curRadiantUnit\": \"kW·h/m²\",\n" +
            "    \"radiantUnit\": \"W/m²\",\n" +
            "    \"powerCapacityUnit\": \"kW\",\n" +
            "    \"temperatureUnit\": \"℃\",\n" +
            "    \"lngLatUnit\": \"°\",\n" +
            "    \"speedUnit\": \"m/s\",\n" +
            "    \"installCapacityUnit\": \"MW\",\n" +
            "    \"powerRate\": \"%\",\n" +
            "    \"percentUnit\": \"%\",\n" +
            "    \"times\": \"次\",\n" +
            "    \"productPowerUnit\": \"kWh\",\n" +
            "    \"unit_ton\": \"吨\",\n" +
            "    \"currentUnit\": \"A\",\n" +
            "    \"voltageUnit\": \"V\",\n" +
            "    \"WUnit\": \"W\",\n" +
            "    \"kWUnit\": \"kW\",\n" +
            "    \"WhUnit\": \"Wh\",\n" +
            "    \"kWhUnit\": \"kWh\",\n" +
            "    \"VarUnit\": \"Var\",\n" +
            "    \"kVarUnit\": \"kVar\",\n" +
            "    \"kVarhUnit\": \"kVarh\",\n" +
            "    \"kVAUnit\": \"kVA\",\n" +
            "    \"HzUnit\": \"Hz\",\n" +
            "    \"MΩUnit\": \"MΩ\",\n" +
            "    \"Irradiance\": \"W/m²\",\n" +
            "    \"TInsolation\": \"MJ/m²\",\n" +
            "    \"degree\": \"度\",\n" +
            "    \"NA\": \"无\",\n" +
            "    \"colon\": \"：\",\n" +
            "    \"stationUnit\": \"座\",\n" +
            "    \"inverterUnit\": \"台\",\n" +
            "    \"stringUnit\": \"个\",\n" +
            "    \"RMBUnit\": \"元\",\n" +
            "    \"WRMBUnit\": \"万元\",\n" +
            "    \"KRMBUnit\": \"千元\",\n" +
            "    \"KWUnit\": \"KW\",\n" +
            "    \"WKWUnit\": \"万KW\",\n" +
            "    \"houseUnit\": \"户\",\n" +
            "    \"alarmUnit\": \"条\",\n" +
            "    \"h\": \"h\"\n" +
            "  }";
    /**
     * json 对象
     */
    private JSONObject jsonObject;
    /**
     * 拿到json对象
     *
     * @return
     */
    public JSONObject getObject() {
        try {
            // The parse runs only while the cache is empty, so later calls return the already
            // built object instead of parsing the string again.
            if (jsonObject == null) {
                jsonObject = new JSONObject(jsonStrings);
            }
        } catch (JSONException e) {
            // If parsing fails, the stack trace is printed and jsonObject stays null, so this call
            // returns null and the next call tries to parse again.
            e.printStackTrace();
        }
        return jsonObject;
    }

    private String jsonString = "{\"name\":\"demoUser\",\"age\":24}";
}
