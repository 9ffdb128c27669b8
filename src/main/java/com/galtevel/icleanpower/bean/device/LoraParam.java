/*
 * Plain holder for a request that applies settings to devices: a value, a type, a block of channel
 * parameters in ParamSet and a list of device ids. Nothing here checks or converts any value.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

public class LoraParam {

    private String setVal;
    private String type;
    private ParamSet paramSet;
    /**
     * Holds one or more device ids as boxed Long values; the list is stored as given.
     */
    private List<Long> devId;

    public String getSetVal() {
        return setVal;
    }

    public void setSetVal(String setVal) {
        this.setVal = setVal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Long> getDevId() {
        return devId;
    }

    public void setDevId(List<Long> devId) {
        this.devId = devId;
    }

    public ParamSet getParamSet() {
        return paramSet;
    }

    public void setParamSet(ParamSet paramSet) {
        this.paramSet = paramSet;
    }

    /**
     * Inner class, so each instance needs an enclosing LoraParam, for example loraParam.new
     * ParamSet(). Its seven string fields have the same names as the matching fields of
     * NodeDevEntity.
     */
    public class ParamSet {

        private String address;
        private String bandNumber;
        private String bandWidth;
        private String baudRate;
        private String codingRate;
        private String expandFactor;
        private String pattern;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBandNumber() {
            return bandNumber;
        }

        public void setBandNumber(String bandNumber) {
            this.bandNumber = bandNumber;
        }

        public String getBandWidth() {
            return bandWidth;
        }

        public void setBandWidth(String bandWidth) {
            this.bandWidth = bandWidth;
        }

        public String getBaudRate() {
            return baudRate;
        }

        public void setBaudRate(String baudRate) {
            this.baudRate = baudRate;
        }

        public String getCodingRate() {
            return codingRate;
        }

        public void setCodingRate(String codingRate) {
            this.codingRate = codingRate;
        }

        public String getExpandFactor() {
            return expandFactor;
        }

        public void setExpandFactor(String expandFactor) {
            this.expandFactor = expandFactor;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }
    }
}
