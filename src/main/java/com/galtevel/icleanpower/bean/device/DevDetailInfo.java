/*
 * Holds the details of one device as plain fields with getters and setters, plus two nested
 * holders: one for pv1 to pv20 values and one pairing a name with a list of signal strings.
 * Nothing here parses, validates or computes, and each getter returns exactly what was last
 * stored. Unset fields keep Java defaults, so strings, pvInfo and signalArr read as null and
 * numbers read as 0, which a caller can't tell apart from a stored 0.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

public class DevDetailInfo {

    /**
     * The intervalType accessors sit above the field declarations but behave like the other
     * accessors: a plain read and write with no checks.
     */
    public String getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    /**
     * Most fields below are Strings, including devLongitude and devLatitude, so nothing checks
     * their format or range on assignment, and coordinates need parsing before any arithmetic.
     */
    private String intervalType;
    private String devIP;
    private String stationCode;
    private String devChangeESN;
    private String stringVender;
    private String devName;
    private String devLongitude;
    /**
     * Null until set; callers reading pv values must guard against a missing pvInfo before calling
     * its getters.
     */
    private PvInfoBean pvInfo;
    /**
     * Primitive double, so an absent value reads as 0.0 rather than null.
     */
    private double stringComponentExchangeEffiency;
    private String devLatitude;
    private String devAddr;
    private String manufacturer;
    private double peakPowerTempco;
    private String softWareVersion;
    /**
     * A long whose unit this class does not fix; it is 0 when never set.
     */
    private long componentProductTime;
    private String devTypeId;
    private String devESN;
    private String devLocation;
    private String intervalAddress;
    private String voltageLevel;
    private String intervalName;
    private String stationName;
    /**
     * An int, unlike most neighbouring fields, so it defaults to 0 when never set.
     */
    private int stringType;
    /**
     * Null until set; each element pairs a name with its own signal list.
     */
    private List<SignalArrBean> signalArr;
    /**
     * Declared here but exposed only through a getter at the bottom of the class; no setter exists
     * for it.
     */
    private String remarks2;

    public int getStringType() {
        return stringType;
    }

    public void setStringType(int stringType) {
        this.stringType = stringType;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getDevChangeESN() {
        return devChangeESN;
    }

    public void setDevChangeESN(String devChangeESN) {
        this.devChangeESN = devChangeESN;
    }

    public String getStringVender() {
        return stringVender;
    }

    public void setStringVender(String stringVender) {
        this.stringVender = stringVender;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevLongitude() {
        return devLongitude;
    }

    public void setDevLongitude(String devLongitude) {
        this.devLongitude = devLongitude;
    }

    /**
     * Returns the nested holder itself, so setting pv values on the result updates this object.
     */
    public PvInfoBean getPvInfo() {
        return pvInfo;
    }

    public void setPvInfo(PvInfoBean pvInfo) {
        this.pvInfo = pvInfo;
    }

    /**
     * Returns the primitive double as stored; no scaling or rounding is applied here.
     */
    public double getStringComponentExchangeEffiency() {
        return stringComponentExchangeEffiency;
    }

    public void setStringComponentExchangeEffiency(double stringComponentExchangeEffiency) {
        this.stringComponentExchangeEffiency = stringComponentExchangeEffiency;
    }

    public String getDevLatitude() {
        return devLatitude;
    }

    public void setDevLatitude(String devLatitude) {
        this.devLatitude = devLatitude;
    }

    public String getDevAddr() {
        return devAddr;
    }

    public void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public double getPeakPowerTempco() {
        return peakPowerTempco;
    }

    public void setPeakPowerTempco(double peakPowerTempco) {
        this.peakPowerTempco = peakPowerTempco;
    }

    public String getSoftWareVersion() {
        return softWareVersion;
    }

    public void setSoftWareVersion(String softWareVersion) {
        this.softWareVersion = softWareVersion;
    }

    public long getComponentProductTime() {
        return componentProductTime;
    }

    public void setComponentProductTime(long componentProductTime) {
        this.componentProductTime = componentProductTime;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getDevESN() {
        return devESN;
    }

    public void setDevESN(String devESN) {
        this.devESN = devESN;
    }

    public String getDevLocation() {
        return devLocation;
    }

    public void setDevLocation(String devLocation) {
        this.devLocation = devLocation;
    }

    public String getIntervalAddress() {
        return intervalAddress;
    }

    public void setIntervalAddress(String intervalAddress) {
        this.intervalAddress = intervalAddress;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public String getIntervalName() {
        return intervalName;
    }

    public void setIntervalName(String intervalName) {
        this.intervalName = intervalName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object.
     */
    public List<SignalArrBean> getSignalArr() {
        return signalArr;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here too.
     */
    public void setSignalArr(List<SignalArrBean> signalArr) {
        this.signalArr = signalArr;
    }

    /**
     * Twenty numbered int slots, pv1 to pv20, held as separate fields rather than an array; code
     * that walks them has to call each getter in turn, and a slot that was never filled reads as
     * 0.
     */
    public static class PvInfoBean {

        /**
         * devId is a long here and devTypeId below is an int, while the outer class keeps its
         * devTypeId as a String, so copying between the two needs a conversion.
         */
        private long devId;
        private int devTypeId;
        private String stationCode;
        private String busiCode;
        /**
         * Each pvN field is a primitive int with no range check on set.
         */
        private int pv1;
        private int pv2;
        private int pv3;
        private int pv4;
        private int pv5;
        private int pv6;
        private int pv7;
        private int pv8;
        private int pv9;
        private int pv10;
        private int pv11;
        private int pv12;
        private int pv13;
        private int pv14;
        private int pv15;
        private int pv16;
        private int pv17;
        private int pv18;
        private int pv19;
        private int pv20;

        public long getDevId() {
            return devId;
        }

        public void setDevId(long devId) {
            this.devId = devId;
        }

        public int getDevTypeId() {
            return devTypeId;
        }

        public void setDevTypeId(int devTypeId) {
            this.devTypeId = devTypeId;
        }

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getBusiCode() {
            return busiCode;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        public int getPv1() {
            return pv1;
        }

        public void setPv1(int pv1) {
            this.pv1 = pv1;
        }

        public int getPv2() {
            return pv2;
        }

        public void setPv2(int pv2) {
            this.pv2 = pv2;
        }

        public int getPv3() {
            return pv3;
        }

        public void setPv3(int pv3) {
            this.pv3 = pv3;
        }

        public int getPv4() {
            return pv4;
        }

        public void setPv4(int pv4) {
            this.pv4 = pv4;
        }

        public int getPv5() {
            return pv5;
        }

        public void setPv5(int pv5) {
            this.pv5 = pv5;
        }

        public int getPv6() {
            return pv6;
        }

        public void setPv6(int pv6) {
            this.pv6 = pv6;
        }

        public int getPv7() {
            return pv7;
        }

        public void setPv7(int pv7) {
            this.pv7 = pv7;
        }

        public int getPv8() {
            return pv8;
        }

        public void setPv8(int pv8) {
            this.pv8 = pv8;
        }

        public int getPv9() {
            return pv9;
        }

        public void setPv9(int pv9) {
            this.pv9 = pv9;
        }

        public int getPv10() {
            return pv10;
        }

        public void setPv10(int pv10) {
            this.pv10 = pv10;
        }

        public int getPv11() {
            return pv11;
        }

        public void setPv11(int pv11) {
            this.pv11 = pv11;
        }

        public int getPv12() {
            return pv12;
        }

        public void setPv12(int pv12) {
            this.pv12 = pv12;
        }

        public int getPv13() {
            return pv13;
        }

        public void setPv13(int pv13) {
            this.pv13 = pv13;
        }

        public int getPv14() {
            return pv14;
        }

        public void setPv14(int pv14) {
            this.pv14 = pv14;
        }

        public int getPv15() {
            return pv15;
        }

        public void setPv15(int pv15) {
            this.pv15 = pv15;
        }

        public int getPv16() {
            return pv16;
        }

        public void setPv16(int pv16) {
            this.pv16 = pv16;
        }

        public int getPv17() {
            return pv17;
        }

        public void setPv17(int pv17) {
            this.pv17 = pv17;
        }

        public int getPv18() {
            return pv18;
        }

        public void setPv18(int pv18) {
            this.pv18 = pv18;
        }

        public int getPv19() {
            return pv19;
        }

        public void setPv19(int pv19) {
            this.pv19 = pv19;
        }

        /**
         * pv20 is the last slot, and there is no count or indexed accessor, so going past 20 means
         * adding a field with its getter and setter.
         */
        public int getPv20() {
            return pv20;
        }

        public void setPv20(int pv20) {
            this.pv20 = pv20;
        }
    }

    /**
     * Pairs one name with a list of signal strings; both start null.
     */
    public static class SignalArrBean {

        private String currencyDevName;
        private List<String> signals;

        public String getCurrencyDevName() {
            return currencyDevName;
        }

        public void setCurrencyDevName(String currencyDevName) {
            this.currencyDevName = currencyDevName;
        }

        /**
         * Returns the stored list reference directly, so changes made through it alter this
         * holder.
         */
        public List<String> getSignals() {
            return signals;
        }

        /**
         * Stores the given list without copying, so the holder and the caller share it.
         */
        public void setSignals(List<String> signals) {
            this.signals = signals;
        }
    }

    /**
     * Plain read of remarks2; since no setter is declared, it stays null unless something other
     * than a setter call fills it.
     */
    public String getRemarks2() {
        return remarks2;
    }
}
