/*
 * Models a response envelope with status fields and a data section holding four groups of device
 * parameters, each parameter kept as a plain String. Data is reached only through nested getters:
 * getData() leads to getProtectParam, getPowerGridParam, getPowerRegulateParam or
 * getCharacterParam, and each of those holds single values. Every class here only stores values:
 * setters keep what they are given with no checks or conversion, and getters return it unchanged,
 * so any parsing of numbers, units or flags must be done by the caller. No state is shared between
 * instances and no call order is required, but any object or value not yet set reads as null.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * Status fields sit beside the payload with nothing tying them together, so an envelope with
 * success false may still carry a data object, and one with success true may carry none.
 */
public class HouseHoldInDevValbean {

    /**
     * A primitive boolean defaults to false, so an envelope whose success was never set reads as a
     * failure.
     */
    private boolean success;
    /**
     * Root of the parameter tree and null until setData is called, so chaining
     * getData().getProtectParam() on an unset envelope throws NullPointerException.
     */
    private DataBean data;
    /**
     * As a primitive int, an absent value reads as 0 and cannot be told apart from an explicit
     * code of 0.
     */
    private int failCode;
    /**
     * Typed Object, so it can hold a string, a number or a nested structure; check the runtime
     * type with instanceof before casting, or a ClassCastException follows.
     */
    private Object params;
    /**
     * Also Object rather than String; to get text, String.valueOf(getMessage()) works for any type
     * and turns null into the four-letter text null instead of throwing.
     */
    private Object message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every other holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created as new HouseHoldInDevValbean.DataBean() without an outer
     * instance; it only groups the four parameter sections and adds no logic.
     */
    public static class DataBean {

        /**
         * Each of the four sections is independent and may be null on its own, for example
         * protectParam set while characterParam stays unset, so check each before use.
         */
        private ProtectParamBean protectParam;
        private PowerGridParamBean powerGridParam;
        private PowerRegulateParamBean powerRegulateParam;
        private CharacterParamBean characterParam;

        public ProtectParamBean getProtectParam() {
            return protectParam;
        }

        public void setProtectParam(ProtectParamBean protectParam) {
            this.protectParam = protectParam;
        }

        /**
         * Returns null when this section was never set; callers chaining into getGridStandardCode
         * or similar must test for that first.
         */
        public PowerGridParamBean getPowerGridParam() {
            return powerGridParam;
        }

        public void setPowerGridParam(PowerGridParamBean powerGridParam) {
            this.powerGridParam = powerGridParam;
        }

        public PowerRegulateParamBean getPowerRegulateParam() {
            return powerRegulateParam;
        }

        public void setPowerRegulateParam(PowerRegulateParamBean powerRegulateParam) {
            this.powerRegulateParam = powerRegulateParam;
        }

        public CharacterParamBean getCharacterParam() {
            return characterParam;
        }

        public void setCharacterParam(CharacterParamBean characterParam) {
            this.characterParam = characterParam;
        }

        /**
         * Several fields form numbered families, OVPro1 to OVPro4, UVPro1 to UVPro4, UFPro1 and
         * UFPro2, OFPro1 and OFPro2, each beside ...Time fields with the same suffix; the class
         * does not link a value to its time, so keeping such a pair consistent is up to whoever
         * fills them.
         */
        public static class ProtectParamBean {

            /**
             * Every field here is a String, so numeric values arrive as text; Double.parseDouble
             * or Integer.parseInt must be applied by the reader, and both throw
             * NumberFormatException on null-free but non-numeric text, while parseDouble on null
             * throws NullPointerException.
             */
            private String OVProTime2;
            private String OVProTime1;
            private String UFPro2;
            private String UFPro1;
            private String UVPro3;
            private String OVPro4;
            private String OVProTime4;
            private String UVPro2;
            private String UVPro1;
            private String OVPro3;
            private String OVPro2;
            private String UVPro4;
            /**
             * Begins with a capital letter like the numbered fields, but its setter takes a
             * lower-case parameter, which matters for how that setter assigns.
             */
            private String TenMinuOVProTime;
            private String UFProTime1;
            private String UFProTime2;

            private String OVPro1;
            private String UVProTime3;
            private String UVProTime4;
            private String UVProTime1;
            private String UVProTime2;
            private String OVProTime3;
            private String TenMinuOVProPoint;
            private String OFPro2;
            private String OFPro1;
            private String OFProTime1 ;
            private String OFProTime2 ;
            /**
             * insulaResisPro, unbalanceVolPro, phaseAngleOffPro and phaseProPoint have no numbered
             * siblings; like all fields here they stay null until set.
             */
            private String insulaResisPro ;
            private String unbalanceVolPro;
            private String phaseAngleOffPro;
            private String phaseProPoint;

            /**
             * Accessors are not in declaration order; Java gives their order no meaning, so new
             * accessors can be added anywhere in the class.
             */
            public String getInsulaResisPro() {
                return insulaResisPro;
            }

            public void setInsulaResisPro(String insulaResisPro) {
                this.insulaResisPro = insulaResisPro;
            }

            /**
             * Same shape as every accessor in this section: the getter hands back the stored
             * String, possibly null, and the setter overwrites it, accepting null, empty or any
             * text without checks.
             */
            public String getOVProTime2() {
                return OVProTime2;
            }

            public void setOVProTime2(String OVProTime2) {
                this.OVProTime2 = OVProTime2;
            }

            public String getOVProTime1() {
                return OVProTime1;
            }

            public void setOVProTime1(String OVProTime1) {
                this.OVProTime1 = OVProTime1;
            }

            public String getOFProTime2() {
                return OFProTime2;
            }

            public void setOFProTime2(String OFProTime2) {
                this.OFProTime2 = OFProTime2;
            }

            public String getOFProTime1() {
                return OFProTime1;
            }

            public void setOFProTime1(String OFProTime1) {
                this.OFProTime1 = OFProTime1;
            }

            public String getUnbalanceVolPro() {
                return unbalanceVolPro;
            }

            public void setUnbalanceVolPro(String unbalanceVolPro) {
                this.unbalanceVolPro = unbalanceVolPro;
            }

            public String getPhaseAngleOffPro() {
                return phaseAngleOffPro;
            }

            public void setPhaseAngleOffPro(String phaseAngleOffPro) {
                this.phaseAngleOffPro = phaseAngleOffPro;
            }

            public String getUFPro2() {
                return UFPro2;
            }

            public void setUFPro2(String UFPro2) {
                this.UFPro2 = UFPro2;
            }

            public String getUFPro1() {
                return UFPro1;
            }

            public void setUFPro1(String UFPro1) {
                this.UFPro1 = UFPro1;
            }
            public String getOFPro2() {
                return OFPro2;
            }

            public void setOFPro2(String OFPro2) {
                this.OFPro2 = OFPro2;
            }

            public String getPhaseProPoint() {
                return phaseProPoint;
            }

            public void setPhaseProPoint(String phaseProPoint) {
                this.phaseProPoint = phaseProPoint;
            }

            /**
             * Under JavaBeans naming getTenMinuOVProTime maps to the property tenMinuOVProTime
             * while the field is TenMinuOVProTime, so a tool reading fields and one reading
             * accessors will use different key spellings; getOVProTime2 by contrast keeps
             * OVProTime2, since its first two letters are both upper case.
             */
            public String getTenMinuOVProTime() {
                return TenMinuOVProTime;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, which is
             * why the bare name on the left refers to the field; renaming the parameter to
             * TenMinuOVProTime would shadow the field and make this a self-assignment that leaves
             * the field null.
             */
            public void setTenMinuOVProTime(String tenMinuOVProTime) {
                TenMinuOVProTime = tenMinuOVProTime;
            }

            public String getOFPro1() {
                return OFPro1;
            }

            public void setOFPro1(String OFPro1) {
                this.OFPro1 = OFPro1;
            }

            public String getOVPro1() {
                return OVPro1;
            }

            public void setOVPro1(String OVPro1) {
                this.OVPro1 = OVPro1;
            }

            public String getUVProTime3() {
                return UVProTime3;
            }


            public void setUVProTime3(String UVProTime3) {
                this.UVProTime3 = UVProTime3;
            }

            public String getUVProTime4() {
                return UVProTime4;
            }

            public void setUVProTime4(String UVProTime4) {
                this.UVProTime4 = UVProTime4;
            }

            public String getUVProTime1() {
                return UVProTime1;
            }

            public void setUVProTime1(String UVProTime1) {
                this.UVProTime1 = UVProTime1;
            }

            public String getUVProTime2() {
                return UVProTime2;
            }

            public void setUVProTime2(String UVProTime2) {
                this.UVProTime2 = UVProTime2;
            }

            public String getOVProTime3() {
                return OVProTime3;
            }

            public void setOVProTime3(String OVProTime3) {
                this.OVProTime3 = OVProTime3;
            }

            public String getUVPro3() {
                return UVPro3;
            }

            public void setUVPro3(String UVPro3) {
                this.UVPro3 = UVPro3;
            }

            public String getOVPro4() {
                return OVPro4;
            }

            public void setOVPro4(String OVPro4) {
                this.OVPro4 = OVPro4;
            }

            public String getOVProTime4() {
                return OVProTime4;
            }

            public void setOVProTime4(String OVProTime4) {
                this.OVProTime4 = OVProTime4;
            }

            public String getUVPro2() {
                return UVPro2;
            }

            public void setUVPro2(String UVPro2) {
                this.UVPro2 = UVPro2;
            }

            public String getUVPro1() {
                return UVPro1;
            }

            public void setUVPro1(String UVPro1) {
                this.UVPro1 = UVPro1;
            }

            public String getOVPro3() {
                return OVPro3;
            }

            public void setOVPro3(String OVPro3) {
                this.OVPro3 = OVPro3;
            }

            public String getOVPro2() {
                return OVPro2;
            }

            public void setOVPro2(String OVPro2) {
                this.OVPro2 = OVPro2;
            }

            public String getUVPro4() {
                return UVPro4;
            }

            public void setUVPro4(String UVPro4) {
                this.UVPro4 = UVPro4;
            }

            public String getTenMinuOVProPoint() {
                return TenMinuOVProPoint;
            }

            /**
             * Relies on the same case difference as setTenMinuOVProTime: the lower-case parameter
             * leaves the unqualified name on the left bound to the field.
             */
            public void setTenMinuOVProPoint(String tenMinuOVProPoint) {
                TenMinuOVProPoint = tenMinuOVProPoint;
            }

            public String getUFProTime1() {
                return UFProTime1;
            }

            public void setUFProTime1(String UFProTime1) {
                this.UFProTime1 = UFProTime1;
            }

            public String getUFProTime2() {
                return UFProTime2;
            }

            public void setUFProTime2(String UFProTime2) {
                this.UFProTime2 = UFProTime2;
            }
        }

        /**
         * Like the other sections, every value is a String; the gridRecVolUpper/gridRecVolLower
         * and gridRecFreUpper/gridRecFreLower pairs are not checked against each other, so a lower
         * value above its upper is stored as given.
         */
        public static class PowerGridParamBean {

            /**
             * PQMode, errAutoStart, isolation and outputMode are free text, so whatever encoding
             * the sender uses for their options reaches the caller unchanged and must be
             * interpreted there.
             */
            private String PQMode;
            private String errAutoStart;
            /**
             * Comparing these bounds as strings gives wrong answers: "9".compareTo("10") is
             * positive, so 9 would sort after 10; convert to numbers before checking that lower is
             * at most upper.
             */
            private String gridRecFreLower;
            private String gridRecVolUpper;
            /**
             * No list of valid codes is kept here, so an unknown or misspelled code is stored and
             * returned exactly as received.
             */
            private String gridStandardCode;
            private String isolation;
            private String outputMode;
            private String gridRecVolLower;
            private String gridRecFreUpper;
            /**
             * reacPowerTriggerV and reacPowerExitV are separate strings; nothing requires both to
             * be set or keeps any order between them.
             */
            private String reacPowerTriggerV;
            private String errAutoGridTime;
            private String reacPowerExitV;

            /**
             * Accessors in this section neither trim, normalise nor default their values, so
             * surrounding spaces in the text survive into the caller.
             */
            public String getReacPowerExitV() {
                return reacPowerExitV;
            }

            public void setReacPowerExitV(String reacPowerExitV) {
                this.reacPowerExitV = reacPowerExitV;
            }

            public String getPQMode() {
                return PQMode;
            }

            public void setPQMode(String PQMode) {
                this.PQMode = PQMode;
            }

            public String getErrAutoStart() {
                return errAutoStart;
            }

            public void setErrAutoStart(String errAutoStart) {
                this.errAutoStart = errAutoStart;
            }

            public String getGridRecFreLower() {
                return gridRecFreLower;
            }

            public void setGridRecFreLower(String gridRecFreLower) {
                this.gridRecFreLower = gridRecFreLower;
            }

            public String getGridRecVolUpper() {
                return gridRecVolUpper;
            }

            public void setGridRecVolUpper(String gridRecVolUpper) {
                this.gridRecVolUpper = gridRecVolUpper;
            }

            public String getGridStandardCode() {
                return gridStandardCode;
            }

            public void setGridStandardCode(String gridStandardCode) {
                this.gridStandardCode = gridStandardCode;
            }

            public String getIsolation() {
                return isolation;
            }

            public void setIsolation(String isolation) {
                this.isolation = isolation;
            }

            public String getOutputMode() {
                return outputMode;
            }

            public void setOutputMode(String outputMode) {
                this.outputMode = outputMode;
            }

            public String getGridRecVolLower() {
                return gridRecVolLower;
            }

            public void setGridRecVolLower(String gridRecVolLower) {
                this.gridRecVolLower = gridRecVolLower;
            }

            public String getGridRecFreUpper() {
                return gridRecFreUpper;
            }

            public void setGridRecFreUpper(String gridRecFreUpper) {
                this.gridRecFreUpper = gridRecFreUpper;
            }

            public String getReacPowerTriggerV() {
                return reacPowerTriggerV;
            }

            public void setReacPowerTriggerV(String reacPowerTriggerV) {
                this.reacPowerTriggerV = reacPowerTriggerV;
            }

            public String getErrAutoGridTime() {
                return errAutoGridTime;
            }

            public void setErrAutoGridTime(String errAutoGridTime) {
                this.errAutoGridTime = errAutoGridTime;
            }
        }

        /**
         * All values are Strings here too; those that look numeric, such as maxActPower or
         * powerFactor, need parsing by the reader, and nothing checks that actPowerFixedDerateW
         * stays at or below maxActPower.
         */
        public static class PowerRegulateParamBean {

            private String actPowerFixedDerateW;
            private String actPowerGradient;
            private String actPowerPercentDerate;
            private String maxActPower;
            private String maxApparentPower;
            /**
             * A value sent as the text 0.95 parses with Double.parseDouble to 0.95, but a
             * comma-formatted 0,95 makes the same call throw NumberFormatException.
             */
            private String powerFactor;
            private String quitFreOfOverFreDerat;
            private String remotePowerScheduling;
            private String shelduledInsHoldTime;
            private String shutAtZeroPowLim;
            /**
             * trgFreOfOverFreDerat, quitFreOfOverFreDerat and recGradOfOverFreDerat are unrelated
             * as far as this class goes; no ordering between the two frequency fields is enforced.
             */
            private String trgFreOfOverFreDerat;
            private String recGradOfOverFreDerat;

            private String reactPowerCompensationQS;//无功功率补偿
            private String reactPowerGradient;//无功功率调节梯度
            /**
             * These two accessor pairs behave like every other one in the section: null until set,
             * stored without checks.
             */
            public String getReactPowerCompensationQS() {
                return reactPowerCompensationQS;
            }
            public void setReactPowerCompensationQS(String reactPowerCompensationQS) {
                this.reactPowerCompensationQS = reactPowerCompensationQS;
            }
            public String getReactPowerGradient() {
                return reactPowerGradient;
            }

            public void setReactPowerGradient(String reactPowerGradient) {
                this.reactPowerGradient = reactPowerGradient;
            }

            public String getTrgFreOfOverFreDerat() {
                return trgFreOfOverFreDerat;
            }

            public void setTrgFreOfOverFreDerat(String trgFreOfOverFreDerat) {
                this.trgFreOfOverFreDerat = trgFreOfOverFreDerat;
            }

            public String getActPowerFixedDerateW() {
                return actPowerFixedDerateW;
            }

            public void setActPowerFixedDerateW(String actPowerFixedDerateW) {
                this.actPowerFixedDerateW = actPowerFixedDerateW;
            }

            public String getActPowerGradient() {
                return actPowerGradient;
            }

            public void setActPowerGradient(String actPowerGradient) {
                this.actPowerGradient = actPowerGradient;
            }

            public String getPowerFactor() {
                return powerFactor;
            }

            public void setPowerFactor(String powerFactor) {
                this.powerFactor = powerFactor;
            }

            public String getMaxApparentPower() {
                return maxApparentPower;
            }

            public void setMaxApparentPower(String maxApparentPower) {
                this.maxApparentPower = maxApparentPower;
            }

            public String getRemotePowerScheduling() {
                return remotePowerScheduling;
            }

            public void setRemotePowerScheduling(String remotePowerScheduling) {
                this.remotePowerScheduling = remotePowerScheduling;
            }

            public String getActPowerPercentDerate() {
                return actPowerPercentDerate;
            }

            public void setActPowerPercentDerate(String actPowerPercentDerate) {
                this.actPowerPercentDerate = actPowerPercentDerate;
            }

            public String getShelduledInsHoldTime() {
                return shelduledInsHoldTime;
            }

            public void setShelduledInsHoldTime(String shelduledInsHoldTime) {
                this.shelduledInsHoldTime = shelduledInsHoldTime;
            }

            public String getQuitFreOfOverFreDerat() {
                return quitFreOfOverFreDerat;
            }

            public void setQuitFreOfOverFreDerat(String quitFreOfOverFreDerat) {
                this.quitFreOfOverFreDerat = quitFreOfOverFreDerat;
            }

            public String getMaxActPower() {
                return maxActPower;
            }

            public void setMaxActPower(String maxActPower) {
                this.maxActPower = maxActPower;
            }

            public String getRecGradOfOverFreDerat() {
                return recGradOfOverFreDerat;
            }

            public void setRecGradOfOverFreDerat(String recGradOfOverFreDerat) {
                this.recGradOfOverFreDerat = recGradOfOverFreDerat;
            }

            public String getShutAtZeroPowLim() {
                return shutAtZeroPowLim;
            }

            public void setShutAtZeroPowLim(String shutAtZeroPowLim) {
                this.shutAtZeroPowLim = shutAtZeroPowLim;
            }
        }

        /**
         * The largest section, with every option held as a String; on/off style settings are not
         * booleans here, so a caller compares the text itself, and a test such as equals("1")
         * would fail for a value of "true" or " 1".
         */
        public static class CharacterParamBean {

            private String crySiliPVCompMode;
            private String hibernateNight;
            private String stringConnection;
            private String powerQuaOptMode;
            /**
             * MPPTMPScanning and MPPTScanInterval are separate fields; setting an interval does
             * not change the scanning field, and either can be null while the other is set.
             */
            private String MPPTMPScanning;
            private String PLCCommu;
            private String highVolRideThro;
            private String commuInterTime;
            private String commuResumOn;
            private String groundAbnormalSd;
            private String arcDetecAdapMode;
            private String pasIsland;
            private String activeIsland;
            /**
             * Names that open with two capitals, such as RCDEnhance, AFCI, LVRT and PLCCommu, keep
             * that exact spelling as JavaBeans properties, so field-based and accessor-based tools
             * agree on their names.
             */
            private String RCDEnhance;
            private String AFCI;
            private String LVRT;
            private String softStartTime;
            private String freChangeRatePro;
            /**
             * LVRT, LVRTThreshold, LVRTUndervolProShiled and LVRTReacPowCompPowFac are stored
             * independently, so a threshold can be present while LVRT itself is null.
             */
            private String LVRTThreshold;
            private String stringIntelMonitor;
            private String delayedAct;
            private String reacPowerOutNight;
            private String volRiseSupReacAdjPoint;
            /**
             * softStartTime and softStaTimeAftGridFail are distinct values; reading one never
             * falls back to the other when it is null.
             */
            private String softStaTimeAftGridFail;
            private String volRiseSupActAdjPoint;
            private String LVRTReacPowCompPowFac;
            /**
             * commuInterOff, commuInterTime and commuResumOn are independent strings as well; no
             * accessor sets or clears another.
             */
            private String commuInterOff;
            private String freChangeRateProTime;
            private String volRiseSup;
            private String PVModuleType;
            /**
             * freChangeRatePro, freChangeRateProPoint and freChangeRateProTime are grouped by name
             * only; nothing checks that the point and time are present when the first is set.
             */
            private String freChangeRateProPoint;
            private String stringDetecStartPowPer;
            private String LVRTUndervolProShiled;
            private String stringDetecRefAsyCoeffi;
            private String dryContactFunc;
            private String MPPTScanInterval;
            private String OVGRLinkOff;

            /**
             * Every accessor below returns or replaces the stored reference; because String is
             * immutable, sharing one value between several beans cannot let a change in one show
             * up in another.
             */
            public String getHibernateNight() {
                return hibernateNight;
            }

            public void setHibernateNight(String hibernateNight) {
                this.hibernateNight = hibernateNight;
            }

            public String getLVRTThreshold() {
                return LVRTThreshold;
            }

            public void setLVRTThreshold(String LVRTThreshold) {
                this.LVRTThreshold = LVRTThreshold;
            }

            public String getStringIntelMonitor() {
                return stringIntelMonitor;
            }

            public void setStringIntelMonitor(String stringIntelMonitor) {
                this.stringIntelMonitor = stringIntelMonitor;
            }

            public String getPLCCommu() {
                return PLCCommu;
            }

            public void setPLCCommu(String PLCCommu) {
                this.PLCCommu = PLCCommu;
            }

            public String getMPPTMPScanning() {
                return MPPTMPScanning;
            }

            public void setMPPTMPScanning(String MPPTMPScanning) {
                this.MPPTMPScanning = MPPTMPScanning;
            }

            public String getStringConnection() {
                return stringConnection;
            }

            public void setStringConnection(String stringConnection) {
                this.stringConnection = stringConnection;
            }

            public String getHighVolRideThro() {
                return highVolRideThro;
            }

            public void setHighVolRideThro(String highVolRideThro) {
                this.highVolRideThro = highVolRideThro;
            }

            public String getStringDetecRefAsyCoeffi() {
                return stringDetecRefAsyCoeffi;
            }

            public void setStringDetecRefAsyCoeffi(String stringDetecRefAsyCoeffi) {
                this.stringDetecRefAsyCoeffi = stringDetecRefAsyCoeffi;
            }

            public String getOVGRLinkOff() {
                return OVGRLinkOff;
            }

            public void setOVGRLinkOff(String OVGRLinkOff) {
                this.OVGRLinkOff = OVGRLinkOff;
            }

            public String getVolRiseSupReacAdjPoint() {
                return volRiseSupReacAdjPoint;
            }

            public void setVolRiseSupReacAdjPoint(String volRiseSupReacAdjPoint) {
                this.volRiseSupReacAdjPoint = volRiseSupReacAdjPoint;
            }

            public String getCrySiliPVCompMode() {
                return crySiliPVCompMode;
            }

            public void setCrySiliPVCompMode(String crySiliPVCompMode) {
                this.crySiliPVCompMode = crySiliPVCompMode;
            }

            public String getFreChangeRateProPoint() {
                return freChangeRateProPoint;
            }

            public void setFreChangeRateProPoint(String freChangeRateProPoint) {
                this.freChangeRateProPoint = freChangeRateProPoint;
            }

            public String getRCDEnhance() {
                return RCDEnhance;
            }

            public void setRCDEnhance(String RCDEnhance) {
                this.RCDEnhance = RCDEnhance;
            }

            public String getActiveIsland() {
                return activeIsland;
            }

            public void setActiveIsland(String activeIsland) {
                this.activeIsland = activeIsland;
            }

            public String getMPPTScanInterval() {
                return MPPTScanInterval;
            }

            public void setMPPTScanInterval(String MPPTScanInterval) {
                this.MPPTScanInterval = MPPTScanInterval;
            }

            public String getCommuResumOn() {
                return commuResumOn;
            }

            public void setCommuResumOn(String commuResumOn) {
                this.commuResumOn = commuResumOn;
            }

            public String getDryContactFunc() {
                return dryContactFunc;
            }

            public void setDryContactFunc(String dryContactFunc) {
                this.dryContactFunc = dryContactFunc;
            }

            public String getPasIsland() {
                return pasIsland;
            }

            public void setPasIsland(String pasIsland) {
                this.pasIsland = pasIsland;
            }

            public String getStringDetecStartPowPer() {
                return stringDetecStartPowPer;
            }

            public void setStringDetecStartPowPer(String stringDetecStartPowPer) {
                this.stringDetecStartPowPer = stringDetecStartPowPer;
            }

            public String getDelayedAct() {
                return delayedAct;
            }

            public void setDelayedAct(String delayedAct) {
                this.delayedAct = delayedAct;
            }

            public String getVolRiseSupActAdjPoint() {
                return volRiseSupActAdjPoint;
            }

            public void setVolRiseSupActAdjPoint(String volRiseSupActAdjPoint) {
                this.volRiseSupActAdjPoint = volRiseSupActAdjPoint;
            }

            public String getSoftStaTimeAftGridFail() {
                return softStaTimeAftGridFail;
            }

            public void setSoftStaTimeAftGridFail(String softStaTimeAftGridFail) {
                this.softStaTimeAftGridFail = softStaTimeAftGridFail;
            }

            public String getCommuInterTime() {
                return commuInterTime;
            }

            public void setCommuInterTime(String commuInterTime) {
                this.commuInterTime = commuInterTime;
            }

            public String getPowerQuaOptMode() {
                return powerQuaOptMode;
            }

            public void setPowerQuaOptMode(String powerQuaOptMode) {
                this.powerQuaOptMode = powerQuaOptMode;
            }

            public String getCommuInterOff() {
                return commuInterOff;
            }

            public void setCommuInterOff(String commuInterOff) {
                this.commuInterOff = commuInterOff;
            }

            public String getVolRiseSup() {
                return volRiseSup;
            }

            public void setVolRiseSup(String volRiseSup) {
                this.volRiseSup = volRiseSup;
            }

            public String getLVRTUndervolProShiled() {
                return LVRTUndervolProShiled;
            }

            public void setLVRTUndervolProShiled(String LVRTUndervolProShiled) {
                this.LVRTUndervolProShiled = LVRTUndervolProShiled;
            }

            public String getFreChangeRateProTime() {
                return freChangeRateProTime;
            }

            public void setFreChangeRateProTime(String freChangeRateProTime) {
                this.freChangeRateProTime = freChangeRateProTime;
            }

            public String getLVRT() {
                return LVRT;
            }

            public void setLVRT(String LVRT) {
                this.LVRT = LVRT;
            }

            public String getLVRTReacPowCompPowFac() {
                return LVRTReacPowCompPowFac;
            }

            public void setLVRTReacPowCompPowFac(String LVRTReacPowCompPowFac) {
                this.LVRTReacPowCompPowFac = LVRTReacPowCompPowFac;
            }

            public String getPVModuleType() {
                return PVModuleType;
            }

            public void setPVModuleType(String PVModuleType) {
                this.PVModuleType = PVModuleType;
            }

            public String getFreChangeRatePro() {
                return freChangeRatePro;
            }

            public void setFreChangeRatePro(String freChangeRatePro) {
                this.freChangeRatePro = freChangeRatePro;
            }

            public String getArcDetecAdapMode() {
                return arcDetecAdapMode;
            }

            public void setArcDetecAdapMode(String arcDetecAdapMode) {
                this.arcDetecAdapMode = arcDetecAdapMode;
            }

            public String getSoftStartTime() {
                return softStartTime;
            }

            public void setSoftStartTime(String softStartTime) {
                this.softStartTime = softStartTime;
            }

            /**
             * The getter name keeps the field's upper-case spelling, so the property name is AFCI,
             * not aFCI.
             */
            public String getAFCI() {
                return AFCI;
            }

            public void setAFCI(String AFCI) {
                this.AFCI = AFCI;
            }



            public String getReacPowerOutNight() {
                return reacPowerOutNight;
            }

            public void setReacPowerOutNight(String reacPowerOutNight) {
                this.reacPowerOutNight = reacPowerOutNight;
            }

            public String getGroundAbnormalSd() {
                return groundAbnormalSd;
            }

            /**
             * Like every setter in this file it accepts null, after which getGroundAbnormalSd
             * returns null.
             */
            public void setGroundAbnormalSd(String groundAbnormalSd) {
                this.groundAbnormalSd = groundAbnormalSd;
            }
        }
    }
}
