/*
 * Holds one inverter report record as plain strings, filled and read through direct field access
 * or the get/set pairs below. No method computes, parses or checks anything: each getter hands
 * back the reference its setter last stored, or null if none was stored. Forty numbered avgPV
 * fields make up most of the state, alongside identifiers, sharding keys, time values and several
 * power and ratio values. Every field starts null, so readers must handle null for any value a
 * caller did not set.
 */
package com.galtevel.icleanpower.bean.report;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists. The class does
 * not override equals, hashCode or toString, so two records with identical values are still
 * unequal and print as type name plus hash.
 */
public class InverterModel {
    /**
     * The six fields from here to totalPower are private, so other classes reach them only through
     * the accessors placed at the end of the class.
     */
    private String acPeakPower;
    private String dcPeakPower;
    private String startupTime;
    private String inverterEfficiency;
    private String theoryPower;
    private String totalPower;

    /**
     * From here most fields have no access modifier, so any class in this package can read or
     * overwrite them without calling the setters; logic added to a setter would not see those
     * writes.
     */
    String sId;
    String aocRatio;
    /**
     * The forty avgPV fields form i and u pairs numbered 1 to 20, declared in text-sort order (10
     * through 19, then 1, 20, 2 through 9); their accessors below follow numeric order instead.
     */
    String avgPV10i;
    String avgPV10u;
    String avgPV11i;
    String avgPV11u;
    String avgPV12i;
    String avgPV12u;
    String avgPV13i;
    String avgPV13u;
    String avgPV14i;
    String avgPV14u;
    String avgPV15i;
    String avgPV15u;
    String avgPV16i;
    String avgPV16u;
    String avgPV17i;
    String avgPV17u;
    String avgPV18i;
    String avgPV18u;
    String avgPV19i;
    String avgPV19u;
    String avgPV1i;
    String avgPV1u;
    String avgPV20i;
    String avgPV20u;
    String avgPV2i;
    String avgPV2u;
    String avgPV3i;
    String avgPV3u;
    String avgPV4i;
    String avgPV4u;
    String avgPV5i;
    String avgPV5u;
    String avgPV6i;
    String avgPV6u;
    String avgPV7i;
    String avgPV7u;
    String avgPV8i;
    String avgPV8u;
    String avgPV9i;
    String avgPV9u;
    /**
     * Stored as given; no code here converts it, so fmtCollectTimeStr and statTime can disagree
     * with it unless the caller sets all of them consistently.
     */
    String collectTime;//时间戳
    String dId;
    String dName;
    String dbShardingId;

    /**
     * Like every numeric-looking field in this class, this ratio is kept as text; any arithmetic
     * on it needs a parse that fails on null or non-numeric strings, and units or formatting are
     * whatever the caller stored.
     */
    String dispersionRatio;
    String domainId;
    String fmtCollectTimeStr;
    String installedCapacity;
    String inverterType;
    String perpowerRatio;
    String productPower;
    /**
     * Private, unlike the fields around it, so only getsName and setsName expose it outside the
     * class.
     */
    private String sName; //电站名称
    String statTime; //时间戳
    String tableShardingId;
    String totalAop;
    String yieldDeviation;
    /**
     * powerCuts and userCode are private again and are reached only through their accessors.
     */
    private String powerCuts;
    private String userCode;
    /**
     * Accessors are not laid out in field order: this pair comes first, then identifiers, times
     * and ratio values, then the avgPV groups, then the first six private fields.
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Stores the argument as given, with no null, trim or format check; every setter in this class
     * behaves the same way, so an empty string and null stay distinct.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Accessor names keep the field's lowercase second letter, so callers must spell them getsId
     * and setsId (likewise getdId, getdName, getsName), not getSId.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * Returns the stored sharding key text unchanged; nothing in this class fills dbShardingId or
     * tableShardingId, so both stay null until set.
     */
    public String getDbShardingId() {
        return dbShardingId;
    }

    public void setDbShardingId(String dbShardingId) {
        this.dbShardingId = dbShardingId;
    }

    public String getTableShardingId() {
        return tableShardingId;
    }

    public void setTableShardingId(String tableShardingId) {
        this.tableShardingId = tableShardingId;
    }

    /**
     * Returns only what setFmtCollectTimeStr stored; it is not formatted from collectTime on
     * demand.
     */
    public String getFmtCollectTimeStr() {
        return fmtCollectTimeStr;
    }

    public void setFmtCollectTimeStr(String fmtCollectTimeStr) {
        this.fmtCollectTimeStr = fmtCollectTimeStr;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getInstalledCapacity() {
        return installedCapacity;
    }

    public void setInstalledCapacity(String installedCapacity) {
        this.installedCapacity = installedCapacity;
    }

    /**
     * Returns the text as stored; unlike theoryPower and totalPower this field is package-private,
     * so it may also have been written directly rather than through the setter.
     */
    public String getProductPower() {
        return productPower;
    }

    public void setProductPower(String productPower) {
        this.productPower = productPower;
    }

    public String getDispersionRatio() {
        return dispersionRatio;
    }

    public void setDispersionRatio(String dispersionRatio) {
        this.dispersionRatio = dispersionRatio;
    }

    public String getPerpowerRatio() {
        return perpowerRatio;
    }

    public void setPerpowerRatio(String perpowerRatio) {
        this.perpowerRatio = perpowerRatio;
    }

    public String getInverterType() {
        return inverterType;
    }

    public void setInverterType(String inverterType) {
        this.inverterType = inverterType;
    }

    /**
     * Returns statTime as stored; it has no tie to collectTime in this class.
     */
    public String getStatTime() {
        return statTime;
    }

    public void setStatTime(String statTime) {
        this.statTime = statTime;
    }

    public String getYieldDeviation() {
        return yieldDeviation;
    }

    public void setYieldDeviation(String yieldDeviation) {
        this.yieldDeviation = yieldDeviation;
    }

    public String getTotalAop() {
        return totalAop;
    }

    public void setTotalAop(String totalAop) {
        this.totalAop = totalAop;
    }

    public String getAocRatio() {
        return aocRatio;
    }

    public void setAocRatio(String aocRatio) {
        this.aocRatio = aocRatio;
    }

    /**
     * The i group of avgPV accessors starts here and runs from 1 to 20 in numeric order; each
     * getter and setter touches only its own field.
     */
    public String getAvgPV1i() {
        return avgPV1i;
    }

    public void setAvgPV1i(String avgPV1i) {
        this.avgPV1i = avgPV1i;
    }

    public String getAvgPV2i() {
        return avgPV2i;
    }

    public void setAvgPV2i(String avgPV2i) {
        this.avgPV2i = avgPV2i;
    }

    public String getAvgPV3i() {
        return avgPV3i;
    }

    public void setAvgPV3i(String avgPV3i) {
        this.avgPV3i = avgPV3i;
    }

    public String getAvgPV4i() {
        return avgPV4i;
    }

    public void setAvgPV4i(String avgPV4i) {
        this.avgPV4i = avgPV4i;
    }

    public String getAvgPV5i() {
        return avgPV5i;
    }

    public void setAvgPV5i(String avgPV5i) {
        this.avgPV5i = avgPV5i;
    }

    public String getAvgPV6i() {
        return avgPV6i;
    }

    public void setAvgPV6i(String avgPV6i) {
        this.avgPV6i = avgPV6i;
    }

    public String getAvgPV7i() {
        return avgPV7i;
    }

    public void setAvgPV7i(String avgPV7i) {
        this.avgPV7i = avgPV7i;
    }

    public String getAvgPV8i() {
        return avgPV8i;
    }

    public void setAvgPV8i(String avgPV8i) {
        this.avgPV8i = avgPV8i;
    }

    public String getAvgPV9i() {
        return avgPV9i;
    }

    public void setAvgPV9i(String avgPV9i) {
        this.avgPV9i = avgPV9i;
    }

    public String getAvgPV10i() {
        return avgPV10i;
    }

    public void setAvgPV10i(String avgPV10i) {
        this.avgPV10i = avgPV10i;
    }

    public String getAvgPV11i() {
        return avgPV11i;
    }

    public void setAvgPV11i(String avgPV11i) {
        this.avgPV11i = avgPV11i;
    }

    public String getAvgPV12i() {
        return avgPV12i;
    }

    public void setAvgPV12i(String avgPV12i) {
        this.avgPV12i = avgPV12i;
    }

    public String getAvgPV13i() {
        return avgPV13i;
    }

    public void setAvgPV13i(String avgPV13i) {
        this.avgPV13i = avgPV13i;
    }

    public String getAvgPV14i() {
        return avgPV14i;
    }

    public void setAvgPV14i(String avgPV14i) {
        this.avgPV14i = avgPV14i;
    }

    public String getAvgPV15i() {
        return avgPV15i;
    }

    public void setAvgPV15i(String avgPV15i) {
        this.avgPV15i = avgPV15i;
    }

    public String getAvgPV16i() {
        return avgPV16i;
    }

    public void setAvgPV16i(String avgPV16i) {
        this.avgPV16i = avgPV16i;
    }

    public String getAvgPV17i() {
        return avgPV17i;
    }

    public void setAvgPV17i(String avgPV17i) {
        this.avgPV17i = avgPV17i;
    }

    public String getAvgPV18i() {
        return avgPV18i;
    }

    public void setAvgPV18i(String avgPV18i) {
        this.avgPV18i = avgPV18i;
    }

    public String getAvgPV19i() {
        return avgPV19i;
    }

    public void setAvgPV19i(String avgPV19i) {
        this.avgPV19i = avgPV19i;
    }

    public String getAvgPV20i() {
        return avgPV20i;
    }

    public void setAvgPV20i(String avgPV20i) {
        this.avgPV20i = avgPV20i;
    }

    /**
     * The u group repeats the same numbering, so the pair for number n is getAvgPVni with
     * getAvgPVnu, which sit far apart in the class.
     */
    public String getAvgPV1u() {
        return avgPV1u;
    }

    public void setAvgPV1u(String avgPV1u) {
        this.avgPV1u = avgPV1u;
    }

    public String getAvgPV2u() {
        return avgPV2u;
    }

    public void setAvgPV2u(String avgPV2u) {
        this.avgPV2u = avgPV2u;
    }

    public String getAvgPV3u() {
        return avgPV3u;
    }

    public void setAvgPV3u(String avgPV3u) {
        this.avgPV3u = avgPV3u;
    }

    public String getAvgPV4u() {
        return avgPV4u;
    }

    public void setAvgPV4u(String avgPV4u) {
        this.avgPV4u = avgPV4u;
    }

    public String getAvgPV5u() {
        return avgPV5u;
    }

    public void setAvgPV5u(String avgPV5u) {
        this.avgPV5u = avgPV5u;
    }

    public String getAvgPV6u() {
        return avgPV6u;
    }

    public void setAvgPV6u(String avgPV6u) {
        this.avgPV6u = avgPV6u;
    }

    public String getAvgPV7u() {
        return avgPV7u;
    }

    public void setAvgPV7u(String avgPV7u) {
        this.avgPV7u = avgPV7u;
    }

    public String getAvgPV8u() {
        return avgPV8u;
    }

    public void setAvgPV8u(String avgPV8u) {
        this.avgPV8u = avgPV8u;
    }

    public String getAvgPV9u() {
        return avgPV9u;
    }

    public void setAvgPV9u(String avgPV9u) {
        this.avgPV9u = avgPV9u;
    }

    public String getAvgPV10u() {
        return avgPV10u;
    }

    public void setAvgPV10u(String avgPV10u) {
        this.avgPV10u = avgPV10u;
    }

    public String getAvgPV11u() {
        return avgPV11u;
    }

    public void setAvgPV11u(String avgPV11u) {
        this.avgPV11u = avgPV11u;
    }

    public String getAvgPV12u() {
        return avgPV12u;
    }

    public void setAvgPV12u(String avgPV12u) {
        this.avgPV12u = avgPV12u;
    }

    public String getAvgPV13u() {
        return avgPV13u;
    }

    public void setAvgPV13u(String avgPV13u) {
        this.avgPV13u = avgPV13u;
    }

    public String getAvgPV14u() {
        return avgPV14u;
    }

    public void setAvgPV14u(String avgPV14u) {
        this.avgPV14u = avgPV14u;
    }

    public String getAvgPV15u() {
        return avgPV15u;
    }

    public void setAvgPV15u(String avgPV15u) {
        this.avgPV15u = avgPV15u;
    }

    public String getAvgPV16u() {
        return avgPV16u;
    }

    public void setAvgPV16u(String avgPV16u) {
        this.avgPV16u = avgPV16u;
    }

    public String getAvgPV17u() {
        return avgPV17u;
    }

    public void setAvgPV17u(String avgPV17u) {
        this.avgPV17u = avgPV17u;
    }

    public String getAvgPV18u() {
        return avgPV18u;
    }

    public void setAvgPV18u(String avgPV18u) {
        this.avgPV18u = avgPV18u;
    }

    public String getAvgPV19u() {
        return avgPV19u;
    }

    public void setAvgPV19u(String avgPV19u) {
        this.avgPV19u = avgPV19u;
    }

    public String getAvgPV20u() {
        return avgPV20u;
    }

    public void setAvgPV20u(String avgPV20u) {
        this.avgPV20u = avgPV20u;
    }

    /**
     * The accessors for the six private fields declared first sit here at the end, starting with
     * theoryPower rather than following declaration order.
     */
    public String getTheoryPower() {
        return theoryPower;
    }

    public void setTheoryPower(String theoryPower) {
        this.theoryPower = theoryPower;
    }

    public String getAcPeakPower() {
        return acPeakPower;
    }

    public void setAcPeakPower(String acPeakPower) {
        this.acPeakPower = acPeakPower;
    }

    public String getDcPeakPower() {
        return dcPeakPower;
    }

    public void setDcPeakPower(String dcPeakPower) {
        this.dcPeakPower = dcPeakPower;
    }

    public String getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    public String getInverterEfficiency() {
        return inverterEfficiency;
    }

    public void setInverterEfficiency(String inverterEfficiency) {
        this.inverterEfficiency = inverterEfficiency;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Like every getter here, returns null until setPowerCuts has been called.
     */
    public String getPowerCuts() {
        return powerCuts;
    }

    public void setPowerCuts(String powerCuts) {
        this.powerCuts = powerCuts;
    }
}
