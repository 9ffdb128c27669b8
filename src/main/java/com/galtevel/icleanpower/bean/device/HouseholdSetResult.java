/*
 * Maps the reply to a household parameter write onto nested classes: getData().getResult() gives a
 * list of ResultBean, and each ResultBean carries the overall devResult, the msg text and one
 * boolean per parameter. None of the three classes has a setter, so values can only be placed onto
 * the private fields by reflection, such as a JSON mapper that matches keys to field names. Every
 * boolean starts false, so a parameter missing from the reply reads the same as one that failed.
 * Readers go from data to result to an entry, then call the is getters on it.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

/**
 * 户用逆变器参数下发的应答：data.result[0] 中 devResult 为整体结果，msg 为说明，
 * 其余每个下发的参数名对应该参数是否设置成功。
 */
public class HouseholdSetResult {
    /**
     * Null until something fills it reflectively, so callers must check it before calling
     * getResult().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested class, so it can be built reflectively without an enclosing HouseholdSetResult
     * instance.
     */
    public static class DataBean {
        /**
         * A list even though the class comment names only result[0]; it may be null or empty, and
         * callers that index 0 must check both first.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One entry of the result list; every field except msg is a boolean that is either
         * reported true or left at its false default.
         */
        public static class ResultBean {
            /**
             * Overall result for the write, separate from the per-parameter flags, so it can be
             * true while some flags read false.
             */
            private boolean devResult;
            /**
             * Free text from the reply; null if the key was absent.
             */
            private String msg;
            /**
             * The per-parameter flags begin here; if mapping is by field name, each flag's name
             * must equal the parameter key exactly, and renaming one leaves it always false.
             */
            private boolean gridStandardCode;
            private boolean isolation;
            private boolean outputMode;
            private boolean PQMode;
            private boolean errAutoStart;
            private boolean errAutoGridTime;
            private boolean gridRecVolUpper;
            private boolean gridRecVolLower;
            private boolean gridRecFreUpper;
            private boolean gridRecFreLower;
            private boolean reacPowerTriggerV;
            private boolean reacPowerExitV;
            private boolean insulaResisPro;
            private boolean unbalanceVolPro;
            private boolean phaseProPoint;
            private boolean phaseAngleOffPro;
            /**
             * Several fields start with a capital letter (TenMinuOVProPoint, OVPro1,
             * MPPTMPScanning and others); under name-based mapping the key case must match, so
             * TenMinuOVProPoint is not filled from a key spelled tenMinuOVProPoint.
             */
            private boolean TenMinuOVProPoint;
            private boolean TenMinuOVProTime;
            /**
             * Four numbered OVPro and OVProTime pairs with one flag each; a write that sends
             * OVPro2 but not OVProTime2 reads false for OVProTime2 even though nothing failed.
             */
            private boolean OVPro1;
            private boolean OVProTime1;
            private boolean OVPro2;
            private boolean OVProTime2;
            private boolean OVPro3;
            private boolean OVProTime3;
            private boolean OVPro4;
            private boolean OVProTime4;
            /**
             * The same four-pair layout as the OV group, for UVPro1 through UVProTime4.
             */
            private boolean UVPro1;
            private boolean UVProTime1;
            private boolean UVPro2;
            private boolean UVProTime2;
            private boolean UVPro3;
            private boolean UVProTime3;
            private boolean UVPro4;
            private boolean UVProTime4;
            /**
             * Only two numbered pairs here, OFPro1 and OFPro2 with their times; the UF group below
             * follows the same pattern.
             */
            private boolean OFPro1;
            private boolean OFProTime1;
            private boolean OFPro2;
            private boolean OFProTime2;
            private boolean UFPro1;
            private boolean UFProTime1;
            private boolean UFPro2;
            private boolean UFProTime2;
            /**
             * The remaining fields are single flags, one per parameter name, with no numbered
             * pairs.
             */
            private boolean MPPTMPScanning;
            private boolean MPPTScanInterval;
            private boolean RCDEnhance;
            private boolean reacPowerOutNight;
            private boolean powerQuaOptMode;
            private boolean PVModuleType;
            private boolean crySiliPVCompMode;
            private boolean stringConnection;
            private boolean commuInterOff;
            private boolean commuResumOn;
            private boolean commuInterTime;
            private boolean softStartTime;
            private boolean AFCI;
            private boolean arcDetecAdapMode;
            private boolean OVGRLinkOff;
            private boolean dryContactFunc;
            private boolean hibernateNight;
            private boolean PLCCommu;
            private boolean delayedAct;
            private boolean stringIntelMonitor;
            private boolean stringDetecRefAsyCoeffi;
            private boolean stringDetecStartPowPer;
            /**
             * Four LVRT-prefixed flags are reported separately, so one of them can be true while
             * another is false.
             */
            private boolean LVRT;
            private boolean LVRTThreshold;
            private boolean LVRTUndervolProShiled;
            private boolean LVRTReacPowCompPowFac;
            private boolean highVolRideThro;
            private boolean activeIsland;
            private boolean pasIsland;
            private boolean volRiseSup;
            private boolean volRiseSupReacAdjPoint;
            private boolean volRiseSupActAdjPoint;
            private boolean freChangeRatePro;
            private boolean freChangeRateProPoint;
            private boolean freChangeRateProTime;
            private boolean softStaTimeAftGridFail;
            private boolean remotePowerScheduling;
            private boolean shelduledInsHoldTime;
            /**
             * The power and derating flags to the end of the class follow the same rule: true only
             * when the reply says so.
             */
            private boolean maxActPower;
            private boolean shutAtZeroPowLim;
            private boolean actPowerGradient;
            private boolean actPowerFixedDerateW;
            private boolean actPowerPercentDerate;
            private boolean reactPowerGradient;
            private boolean powerFactor;
            private boolean reactPowerCompensationQS;
            private boolean trgFreOfOverFreDerat;
            private boolean quitFreOfOverFreDerat;
            private boolean recGradOfOverFreDerat;

            /**
             * Reads the overall flag only and says nothing about any single parameter.
             */
            public boolean isDevResult() {
                return devResult;
            }

            public String getMsg() {
                return msg;
            }

            public boolean isGridStandardCode() {
                return gridStandardCode;
            }

            /**
             * Unlike every other boolean getter this one is named isolation() rather than
             * isIsolation(); callers must use the name as it stands.
             */
            public boolean isolation() {
                return isolation;
            }

            public boolean isOutputMode() {
                return outputMode;
            }

            public boolean isPQMode() {
                return PQMode;
            }

            public boolean isErrAutoStart() {
                return errAutoStart;
            }

            public boolean isErrAutoGridTime() {
                return errAutoGridTime;
            }

            public boolean isGridRecVolUpper() {
                return gridRecVolUpper;
            }

            public boolean isGridRecVolLower() {
                return gridRecVolLower;
            }

            public boolean isGridRecFreUpper() {
                return gridRecFreUpper;
            }

            public boolean isGridRecFreLower() {
                return gridRecFreLower;
            }

            public boolean isReacPowerTriggerV() {
                return reacPowerTriggerV;
            }

            public boolean isReacPowerExitV() {
                return reacPowerExitV;
            }

            public boolean isInsulaResisPro() {
                return insulaResisPro;
            }

            public boolean isUnbalanceVolPro() {
                return unbalanceVolPro;
            }

            public boolean isPhaseProPoint() {
                return phaseProPoint;
            }

            public boolean isPhaseAngleOffPro() {
                return phaseAngleOffPro;
            }

            /**
             * The getters keep the capitalised field names, so this is isTenMinuOVProPoint and not
             * a name with a lowercased field part.
             */
            public boolean isTenMinuOVProPoint() {
                return TenMinuOVProPoint;
            }

            public boolean isTenMinuOVProTime() {
                return TenMinuOVProTime;
            }

            /**
             * Each numbered getter returns exactly its own field; isOVPro1 and isOVProTime1 are
             * independent.
             */
            public boolean isOVPro1() {
                return OVPro1;
            }

            public boolean isOVProTime1() {
                return OVProTime1;
            }

            public boolean isOVPro2() {
                return OVPro2;
            }

            public boolean isOVProTime2() {
                return OVProTime2;
            }

            public boolean isOVPro3() {
                return OVPro3;
            }

            public boolean isOVProTime3() {
                return OVProTime3;
            }

            public boolean isOVPro4() {
                return OVPro4;
            }

            public boolean isOVProTime4() {
                return OVProTime4;
            }

            public boolean isUVPro1() {
                return UVPro1;
            }

            public boolean isUVProTime1() {
                return UVProTime1;
            }

            public boolean isUVPro2() {
                return UVPro2;
            }

            public boolean isUVProTime2() {
                return UVProTime2;
            }

            public boolean isUVPro3() {
                return UVPro3;
            }

            public boolean isUVProTime3() {
                return UVProTime3;
            }

            public boolean isUVPro4() {
                return UVPro4;
            }

            public boolean isUVProTime4() {
                return UVProTime4;
            }

            public boolean isOFPro1() {
                return OFPro1;
            }

            public boolean isOFProTime1() {
                return OFProTime1;
            }

            public boolean isOFPro2() {
                return OFPro2;
            }

            public boolean isOFProTime2() {
                return OFProTime2;
            }

            public boolean isUFPro1() {
                return UFPro1;
            }

            public boolean isUFProTime1() {
                return UFProTime1;
            }

            public boolean isUFPro2() {
                return UFPro2;
            }

            public boolean isUFProTime2() {
                return UFProTime2;
            }

            public boolean isMPPTMPScanning() {
                return MPPTMPScanning;
            }

            public boolean isMPPTScanInterval() {
                return MPPTScanInterval;
            }

            public boolean isRCDEnhance() {
                return RCDEnhance;
            }

            public boolean isReacPowerOutNight() {
                return reacPowerOutNight;
            }

            public boolean isPowerQuaOptMode() {
                return powerQuaOptMode;
            }

            public boolean isPVModuleType() {
                return PVModuleType;
            }

            public boolean isCrySiliPVCompMode() {
                return crySiliPVCompMode;
            }

            public boolean isStringConnection() {
                return stringConnection;
            }

            public boolean isCommuInterOff() {
                return commuInterOff;
            }

            public boolean isCommuResumOn() {
                return commuResumOn;
            }

            /**
             * Returns the commuInterTime field, although the getter's name adds Judge; any
             * name-based key mapping follows the field name commuInterTime, not the getter.
             */
            public boolean isCommuInterJudgeTime() {
                return commuInterTime;
            }

            public boolean isSoftStartTime() {
                return softStartTime;
            }

            public boolean isAFCI() {
                return AFCI;
            }

            public boolean isArcDetecAdapMode() {
                return arcDetecAdapMode;
            }

            public boolean isOVGRLinkOff() {
                return OVGRLinkOff;
            }

            public boolean isDryContactFunc() {
                return dryContactFunc;
            }

            public boolean isHibernateNight() {
                return hibernateNight;
            }

            public boolean isPLCCommu() {
                return PLCCommu;
            }

            public boolean isDelayedAct() {
                return delayedAct;
            }

            public boolean isStringIntelMonitor() {
                return stringIntelMonitor;
            }

            public boolean isStringDetecRefAsyCoeffi() {
                return stringDetecRefAsyCoeffi;
            }

            public boolean isStringDetecStartPowPer() {
                return stringDetecStartPowPer;
            }

            /**
             * Returns the LVRT flag alone, not the combined state of the LVRT group.
             */
            public boolean isLVRT() {
                return LVRT;
            }

            public boolean isLVRTThreshold() {
                return LVRTThreshold;
            }

            public boolean isLVRTUndervolProShiled() {
                return LVRTUndervolProShiled;
            }

            public boolean isLVRTReacPowCompPowFac() {
                return LVRTReacPowCompPowFac;
            }

            public boolean isHighVolRideThro() {
                return highVolRideThro;
            }

            public boolean isActiveIsland() {
                return activeIsland;
            }

            public boolean isPasIsland() {
                return pasIsland;
            }

            public boolean isVolRiseSup() {
                return volRiseSup;
            }

            public boolean isVolRiseSupReacAdjPoint() {
                return volRiseSupReacAdjPoint;
            }

            public boolean isVolRiseSupActAdjPoint() {
                return volRiseSupActAdjPoint;
            }

            public boolean isFreChangeRatePro() {
                return freChangeRatePro;
            }

            public boolean isFreChangeRateProPoint() {
                return freChangeRateProPoint;
            }

            public boolean isFreChangeRateProTime() {
                return freChangeRateProTime;
            }

            public boolean isSoftStaTimeAftGridFail() {
                return softStaTimeAftGridFail;
            }

            public boolean isRemotePowerScheduling() {
                return remotePowerScheduling;
            }

            public boolean isShelduledInsHoldTime() {
                return shelduledInsHoldTime;
            }

            public boolean isMaxActPower() {
                return maxActPower;
            }

            public boolean isShutAtZeroPowLim() {
                return shutAtZeroPowLim;
            }

            public boolean isActPowerGradient() {
                return actPowerGradient;
            }

            public boolean isActPowerFixedDerateW() {
                return actPowerFixedDerateW;
            }

            public boolean isActPowerPercentDerate() {
                return actPowerPercentDerate;
            }

            public boolean isReactPowerGradient() {
                return reactPowerGradient;
            }

            public boolean isPowerFactor() {
                return powerFactor;
            }

            public boolean isReactPowerCompensationQS() {
                return reactPowerCompensationQS;
            }

            public boolean isTrgFreOfOverFreDerat() {
                return trgFreOfOverFreDerat;
            }

            public boolean isQuitFreOfOverFreDerat() {
                return quitFreOfOverFreDerat;
            }

            /**
             * Last flag in the list; a new parameter needs both a field here and a getter.
             */
            public boolean isRecGradOfOverFreDerat() {
                return recGradOfOverFreDerat;
            }
        }
    }
}
