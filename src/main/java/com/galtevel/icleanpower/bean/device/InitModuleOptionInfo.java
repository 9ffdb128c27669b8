/*
 * Turns a server JSON reply into the choices for setting up PV modules: the module records a
 * device already has, and a nested tree of manufacturer, model, power and power code. parseJson
 * builds both lists. It first reads the currentModule array into CurrentModule objects, then walks
 * the options object three levels deep into PvFactory, PvModel and PvPower objects. Each call that
 * gets past the null check replaces both lists, so callers should read them through the getters
 * after parseJson returns true. The ServerRet given to setServerRet is only stored and handed back
 * by getServerRet; parseJson never reads it.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 获取初始化组件的下拉框选项对应的实体
 */
public class InitModuleOptionInfo extends BaseEntity {

    /**
     * Set only through setServerRet and returned unchanged by getServerRet; parsing does not touch
     * it.
     */
    private ServerRet mServerRet;
    /**
     * Top of the options tree, one PvFactory per manufacturer key; null until parseJson runs or
     * the setter is called.
     */
    private List<PvFactory> pvFactoryList;
    /**
     * One CurrentModule per element of the currentModule array, in array order; null until
     * parseJson runs or the setter is called.
     */
    private List<CurrentModule> currentModuleList;

    public List<PvFactory> getPvFactoryList() {
        return pvFactoryList;
    }

    public void setPvFactoryList(List<PvFactory> pvFactoryList) {
        this.pvFactoryList = pvFactoryList;
    }

    public List<CurrentModule> getCurrentModuleList() {
        return currentModuleList;
    }

    public void setCurrentModuleList(List<CurrentModule> currentModuleList) {
        this.currentModuleList = currentModuleList;
    }

    /**
     * Returns false only for a null argument, leaving both lists as they were; otherwise it fills
     * both lists and returns true, and any JSON error it meets is thrown to the caller.
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }

        JSONReader jsonReader = new JSONReader(json);
        // Read before the currentModule loop, but only used once that loop has finished.
        JSONObject optionsObject = jsonReader.getJSONObject("options");
        //当前值
        JSONArray currentModuleArray = jsonReader.getJSONArray("currentModule");
        // A fresh list is made on every call, so a missing or empty currentModule array leaves an
        // empty list rather than null or the old entries.
        currentModuleList = new ArrayList<>();
        if(currentModuleArray != null && currentModuleArray.length() > 0){
            for(int m = 0;m<currentModuleArray.length();m++){
                CurrentModule currentModule = new CurrentModule();
                // Each array element must be a JSON object; org.json's getJSONObject throws
                // JSONException for any other element type.
                JSONReader reader = new JSONReader(currentModuleArray.getJSONObject(m));
                //当前设备esnCode
                currentModule.setEsnCode(reader.getString("esnCode"));
                //逆变器index
                currentModule.setPvIndex(reader.getInt("pvIndex"));
                //组件制造商
                currentModule.setManufacturer(reader.getString("manufacturer"));
                //组件制造商缩写
                currentModule.setAbbreviation(reader.getString("abbreviation"));
                //组件版本
                currentModule.setModuleVersion(reader.getString("moduleVersion"));
                //组件类型
                currentModule.setModuleType(reader.getString("moduleType"));
                //标准功率：全称-组件标准峰值功率
                currentModule.setStandardPower(reader.getDouble("standardPower"));
                //组件比率，单位Wp/cm2：全称-组件功率与面积之比
                currentModule.setModuleRatio(reader.getDouble("moduleRatio"));
                //组件额定电压：全称-组件开路电压
                currentModule.setComponentsNominalVoltage(reader.getDouble("componentsNominalVoltage"));
                //组件额定电流：全程-组件短路电流
                currentModule.setNominalCurrentComponent(reader.getDouble("nominalCurrentComponent"));
                //最大功率点电压：全程-最大功率点电压，等于功率除以电流
                currentModule.setMaxPowerPointVoltage(reader.getDouble("maxPowerPointVoltage"));
                //最大功率点电流：全称-最大功率点电流
                currentModule.setMaxPowerPointCurrent(reader.getDouble("maxPowerPointCurrent"));
                //填充因子：全称-组件填充因子，等于功率除以开路电压和短路电流之积
                currentModule.setFillFactor(reader.getDouble("fillFactor"));
                //最大功率温度系数：全称-组件最大功率温度系数
                currentModule.setMaxPowerTempCoef(reader.getDouble("maxPowerTempCoef"));
                //电压温度系数：全程-电压温度系数
                currentModule.setVoltageTempCoef(reader.getDouble("voltageTempCoef"));
                //电流温度系数：全程-电流温度系数
                currentModule.setCurrentTempCoef(reader.getDouble("currentTempCoef"));
                //第一年光致衰减：全程-第一年光致衰减
                currentModule.setFirstDegradationDrate(reader.getDouble("firstDegradationDrate"));
                //第二年起光致衰减：全程-第二年起光致衰减
                currentModule.setSecondDegradationDrate(reader.getDouble("secondDegradationDrate"));
                //组件电池片个数
                currentModule.setCellsNumPerModule(reader.getDouble("cellsNumPerModule"));
                //最小工作温度
                currentModule.setMinWorkTemp(reader.getDouble("minWorkTemp"));
                //最大工作温度
                currentModule.setMaxWorkTemp(reader.getDouble("maxWorkTemp"));
                //单串组件数
                currentModule.setModulesNumPerString(reader.getInt("modulesNumPerString"));
                //组件生产日期
                currentModule.setModuleProductionDate(reader.getLong("moduleProductionDate"));
                //当前值数据创建时间
                currentModule.setCreateTime(reader.getLong("createTime"));
                //当前值数据更新时间
                currentModule.setUpdateTime(reader.getLong("updateTime"));
                //是否为默认组件，非业务字段
                currentModule.setIsDefault(reader.getString("isDefault"));
                // Added only after every field is set, so the list never holds a half-filled
                // record.
                currentModuleList.add(currentModule);
            }
        }

        //制造商 -> 组件型号 -> 功率 -> 功率编码
        Iterator iterator = optionsObject.keys();
        // Builds the tree in the order keys() yields them; for example {"A":{"M1":{"300":"c1"}}}
        // gives one PvFactory named A, holding one PvModel M1, holding one PvPower with power
        // "300" and code "c1".
        pvFactoryList = new ArrayList<>();
        while (iterator.hasNext()){
            PvFactory pvFactory = new PvFactory();
            // Added before its models are filled; the list keeps the same reference, so the later
            // setters still show through it.
            pvFactoryList.add(pvFactory);
            // Concatenating with an empty string leaves the key unchanged; it is both the factory
            // name and the lookup key on the next line.
            String manufacturer = "" + (String) iterator.next();
            pvFactory.setFactotyName(manufacturer);
            // Each manufacturer value must itself be an object of model names, or org.json throws
            // JSONException.
            JSONObject manufacturerObj = optionsObject.getJSONObject(manufacturer);

            Iterator pvModelIterator = manufacturerObj.keys();
            List<PvFactory.PvModel> modelList = new ArrayList<>();
            pvFactory.setPvModelList(modelList);
            while (pvModelIterator.hasNext()){
                // PvModel is an inner class, so it needs an enclosing PvFactory; a new throwaway
                // PvFactory supplies it, not the pvFactory being filled.
                PvFactory.PvModel pvModel = new PvFactory().new PvModel();
                modelList.add(pvModel);
                String modelName = ""+ (String) pvModelIterator.next();
                pvModel.setModelName(modelName);

                // The third level maps power values to codes, so each key here becomes one
                // PvPower.
                JSONObject modelMapObj = manufacturerObj.getJSONObject(modelName);
                Iterator powerIterator = modelMapObj.keys();
                List<PvFactory.PvPower> powerList = new ArrayList<>();
                pvModel.setPvPowerList(powerList);
                while (powerIterator.hasNext()){
                    PvFactory.PvPower pvPower = new PvFactory().new PvPower();
                    powerList.add(pvPower);
                    // The power stays the JSON key string, for example "300", and is never parsed
                    // as a number.
                    String power = "" + (String) powerIterator.next();
                    // The code must be readable as a string value, or getString throws
                    // JSONException.
                    String powerCode = modelMapObj.getString(power);
                    pvPower.setPower(power);
                    pvPower.setPowerCode(powerCode);
                }
            }
        }
        // Reached only after both lists have been rebuilt.
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mServerRet = serverRet;
    }

    public ServerRet getServerRet() {
        return this.mServerRet;
    }

    /**
     * Has no simulated data to fill, so it always returns false.
     */
    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    /**
     * @Description 获取组件生产日期参数等信息对应的实体
     */
    public class CurrentModule {
        /**
         * One record from the currentModule array; these fields keep their defaults (0 or null)
         * until parseJson sets them. Because CurrentModule is an inner class, parseJson creates
         * each one bound to the current InitModuleOptionInfo. The fields have package access, so
         * code in this package can read them without the getters.
         */
        String esnCode;//当前设备esnCode
        int pvIndex;//逆变器index
        String manufacturer;//组件制造商
        String abbreviation;//组件制造商缩写
        String moduleVersion;//组件版本
        String moduleType;//组件类型
        double standardPower;//标准功率：全称-组件标准峰值功率
        double moduleRatio;//组件比率，单位Wp/cm2：全称-组件功率与面积之比
        double componentsNominalVoltage;//组件额定电压：全称-组件开路电压
        double nominalCurrentComponent;//组件额定电流：全程-组件短路电流
        double maxPowerPointVoltage;//最大功率点电压：全程-最大功率点电压，等于功率除以电流
        double maxPowerPointCurrent;//最大功率点电流：全称-最大功率点电流
        double fillFactor;//填充因子：全称-组件填充因子，等于功率除以开路电压和短路电流之积
        double maxPowerTempCoef;//最大功率温度系数：全称-组件最大功率温度系数
        double voltageTempCoef;//电压温度系数：全程-电压温度系数
        double currentTempCoef;//电流温度系数：全程-电流温度系数
        double firstDegradationDrate;//第一年光致衰减：全程-第一年光致衰减
        double secondDegradationDrate;//第二年起光致衰减：全程-第二年起光致衰减
        double cellsNumPerModule;//组件电池片个数
        double minWorkTemp;//最小工作温度
        double maxWorkTemp;//最大工作温度
        /**
         * Read with getInt, while most of the numeric fields above use getDouble.
         */
        int modulesNumPerString;//单串组件数
        /**
         * These three are read with getLong.
         */
        long moduleProductionDate;//组件生产日期
        long createTime;//当前值数据创建时间
        long updateTime;//当前值数据更新时间
        /**
         * Kept as the string read by getString, not turned into a boolean.
         */
        String isDefault;//是否为默认组件，非业务字段

        public String getEsnCode() {
            return esnCode;
        }

        public void setEsnCode(String esnCode) {
            this.esnCode = esnCode;
        }

        public int getPvIndex() {
            return pvIndex;
        }

        public void setPvIndex(int pvIndex) {
            this.pvIndex = pvIndex;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getModuleVersion() {
            return moduleVersion;
        }

        public void setModuleVersion(String moduleVersion) {
            this.moduleVersion = moduleVersion;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public double getStandardPower() {
            return standardPower;
        }

        public void setStandardPower(double standardPower) {
            this.standardPower = standardPower;
        }

        public double getModuleRatio() {
            return moduleRatio;
        }

        public void setModuleRatio(double moduleRatio) {
            this.moduleRatio = moduleRatio;
        }

        public double getComponentsNominalVoltage() {
            return componentsNominalVoltage;
        }

        public void setComponentsNominalVoltage(double componentsNominalVoltage) {
            this.componentsNominalVoltage = componentsNominalVoltage;
        }

        public double getNominalCurrentComponent() {
            return nominalCurrentComponent;
        }

        public void setNominalCurrentComponent(double nominalCurrentComponent) {
            this.nominalCurrentComponent = nominalCurrentComponent;
        }

        public double getMaxPowerPointVoltage() {
            return maxPowerPointVoltage;
        }

        public void setMaxPowerPointVoltage(double maxPowerPointVoltage) {
            this.maxPowerPointVoltage = maxPowerPointVoltage;
        }

        public double getMaxPowerPointCurrent() {
            return maxPowerPointCurrent;
        }

        public void setMaxPowerPointCurrent(double maxPowerPointCurrent) {
            this.maxPowerPointCurrent = maxPowerPointCurrent;
        }

        public double getFillFactor() {
            return fillFactor;
        }

        public void setFillFactor(double fillFactor) {
            this.fillFactor = fillFactor;
        }

        public double getMaxPowerTempCoef() {
            return maxPowerTempCoef;
        }

        public void setMaxPowerTempCoef(double maxPowerTempCoef) {
            this.maxPowerTempCoef = maxPowerTempCoef;
        }

        public double getVoltageTempCoef() {
            return voltageTempCoef;
        }

        public void setVoltageTempCoef(double voltageTempCoef) {
            this.voltageTempCoef = voltageTempCoef;
        }

        public double getCurrentTempCoef() {
            return currentTempCoef;
        }

        public void setCurrentTempCoef(double currentTempCoef) {
            this.currentTempCoef = currentTempCoef;
        }

        public double getFirstDegradationDrate() {
            return firstDegradationDrate;
        }

        public void setFirstDegradationDrate(double firstDegradationDrate) {
            this.firstDegradationDrate = firstDegradationDrate;
        }

        public double getSecondDegradationDrate() {
            return secondDegradationDrate;
        }

        public void setSecondDegradationDrate(double secondDegradationDrate) {
            this.secondDegradationDrate = secondDegradationDrate;
        }

        public double getCellsNumPerModule() {
            return cellsNumPerModule;
        }

        public void setCellsNumPerModule(double cellsNumPerModule) {
            this.cellsNumPerModule = cellsNumPerModule;
        }

        public double getMinWorkTemp() {
            return minWorkTemp;
        }

        public void setMinWorkTemp(double minWorkTemp) {
            this.minWorkTemp = minWorkTemp;
        }

        public double getMaxWorkTemp() {
            return maxWorkTemp;
        }

        public void setMaxWorkTemp(double maxWorkTemp) {
            this.maxWorkTemp = maxWorkTemp;
        }

        public int getModulesNumPerString() {
            return modulesNumPerString;
        }

        public void setModulesNumPerString(int modulesNumPerString) {
            this.modulesNumPerString = modulesNumPerString;
        }

        public long getModuleProductionDate() {
            return moduleProductionDate;
        }

        public void setModuleProductionDate(long moduleProductionDate) {
            this.moduleProductionDate = moduleProductionDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }

}
