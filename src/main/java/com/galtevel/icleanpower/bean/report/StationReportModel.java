/*
 * Holds the KPI values of one report row so the report table can read them through getters, and a
 * few setters let other code replace a value after parsing. Gson writes the fields directly by
 * name, so each field name must match its JSON key. A key the reply lacks leaves its field at the
 * Java default. Nothing is computed or rounded here; that happens in the code that reads the
 * getters.
 */
package com.galtevel.icleanpower.bean.report;

/**
 * The KPI part ("kpiModel") of a report row, read by Gson. Values come as text, "" or absent
 * when the server has none; the table shows them rounded.
 */
public class StationReportModel {
    /**
     * collectTime and statTime are primitive longs, so a missing key reads as 0 rather than null,
     * and a reader cannot tell a missing time from a real epoch value of 0.
     */
    private long collectTime;
    private long statTime;
    private String sId;
    private String sName;
    private String stationAddr;
    private String stationCobingType;
    private String fmtCollectTimeStr;
    /**
     * Each String KPI field can be null as well as empty, because Gson leaves absent keys unset. A
     * caller that parses one as a number with Double.parseDouble throws on both:
     * NullPointerException for null and NumberFormatException for "". It must test for both first.
     */
    private String installedCapacity;
    private String radiationIntensity;
    private String horizontalRadiation;
    private String sunshineHours;
    private String temperature;
    private String theoryPower;
    private String productPower;
    private String planPower;
    private String totalPower;
    private String onGridPower;
    private String perpowerRatio;
    private String groupPerpowerRatio;
    private String buyPower;
    private String powerCuts;
    private String powerHouseUse;
    private String powerUseAndProducHouse;
    private String selfUsePowerRatio;
    private String powerUseAndProducFactory;
    private String syFactoryUserd;
    private String synStatUsePowerRatio;
    private String acPeakPower;
    private String performanceRatio;
    private String loadFacto;
    private String reductionTotalCO2;
    private String reductionTotalCoal;
    private String reductionTotalTree;
    private String powerProfit;
    private String fulfilmentRatio;
    private String usePower;

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setStatTime(long statTime) {
        this.statTime = statTime;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsName() {
        return sName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getStationCobingType() {
        return stationCobingType;
    }

    public String getFmtCollectTimeStr() {
        return fmtCollectTimeStr;
    }

    public String getInstalledCapacity() {
        return installedCapacity;
    }

    /**
     * Replaces the value Gson read, with no check that the text is numeric. The getter then
     * returns whatever was set last.
     */
    public void setInstalledCapacity(String installedCapacity) {
        this.installedCapacity = installedCapacity;
    }

    public String getRadiationIntensity() {
        return radiationIntensity;
    }

    public String getHorizontalRadiation() {
        return horizontalRadiation;
    }

    public String getSunshineHours() {
        return sunshineHours;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTheoryPower() {
        return theoryPower;
    }

    public String getProductPower() {
        return productPower;
    }

    public void setProductPower(String productPower) {
        this.productPower = productPower;
    }

    public String getPlanPower() {
        return planPower;
    }

    public String getTotalPower() {
        return totalPower;
    }

    /**
     * Stores the total as given. It is not derived from productPower, onGridPower or any other
     * field here.
     */
    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getOnGridPower() {
        return onGridPower;
    }

    public String getPerpowerRatio() {
        return perpowerRatio;
    }

    public void setPerpowerRatio(String perpowerRatio) {
        this.perpowerRatio = perpowerRatio;
    }

    public String getGroupPerpowerRatio() {
        return groupPerpowerRatio;
    }

    public String getBuyPower() {
        return buyPower;
    }

    public String getPowerCuts() {
        return powerCuts;
    }

    public String getPowerHouseUse() {
        return powerHouseUse;
    }

    public String getPowerUseAndProducHouse() {
        return powerUseAndProducHouse;
    }

    public String getSelfUsePowerRatio() {
        return selfUsePowerRatio;
    }

    public String getPowerUseAndProducFactory() {
        return powerUseAndProducFactory;
    }

    public String getSyFactoryUserd() {
        return syFactoryUserd;
    }

    public String getSynStatUsePowerRatio() {
        return synStatUsePowerRatio;
    }

    public String getAcPeakPower() {
        return acPeakPower;
    }

    public String getPerformanceRatio() {
        return performanceRatio;
    }

    public String getLoadFacto() {
        return loadFacto;
    }

    public String getReductionTotalCO2() {
        return reductionTotalCO2;
    }

    /**
     * The three reduction setters each replace one parsed value on its own. Setting one leaves the
     * other two as they were.
     */
    public void setReductionTotalCO2(String reductionTotalCO2) {
        this.reductionTotalCO2 = reductionTotalCO2;
    }

    public String getReductionTotalCoal() {
        return reductionTotalCoal;
    }

    public void setReductionTotalCoal(String reductionTotalCoal) {
        this.reductionTotalCoal = reductionTotalCoal;
    }

    public String getReductionTotalTree() {
        return reductionTotalTree;
    }

    public void setReductionTotalTree(String reductionTotalTree) {
        this.reductionTotalTree = reductionTotalTree;
    }

    public String getPowerProfit() {
        return powerProfit;
    }

    public void setPowerProfit(String powerProfit) {
        this.powerProfit = powerProfit;
    }

    /**
     * Returned exactly as the server sent it, like the other ratio fields. No percentage scaling
     * happens in this class.
     */
    public String getFulfilmentRatio() {
        return fulfilmentRatio;
    }

    public void setUsePower(String usePower) {
        this.usePower = usePower;
    }
}
