/*
 * Carries one write request: the ids of the target devices and a single ParamList of values for
 * all of them. A caller builds the outer bean, creates a ParamList through an instance of it
 * (ParamList is an inner, non-static class), fills only the wanted parameters, attaches it with
 * setParamList, then hands the bean to Gson. Every parameter is a String field, and each setter
 * stores its argument as is with no check of range or format, so any validation has to happen
 * before the setters are called.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 户用逆变器参数下发请求 (/devManager/householdInvParam)：目标设备与要修改的参数。
 * Gson writes it as {"devIds":[..],"paramList":{..}}; a parameter left null is not sent.
 */
public class HouseholdRequestBean {
    /**
     * The request holds one paramList for every id in this array, so a single request cannot give
     * two devices different values.
     */
    private String[] devIds;
    /**
     * Null until setParamList is called.
     */
    private ParamList paramList;

    /**
     * Keeps the caller's array itself, not a copy, so changing its elements before serialization
     * changes what is sent.
     */
    public void setDevIds(String[] devIds) {
        this.devIds = devIds;
    }

    /**
     * The ParamList passed in must have been created from some HouseholdRequestBean instance, e.g.
     * request.new ParamList(); it doesn't have to be this instance.
     */
    public void setParamList(ParamList paramList) {
        this.paramList = paramList;
    }

    /**
     * 参数名与服务器应答（HouseholdSetResult.DataBean.ResultBean）中的名称相同
     */
    public class ParamList {
        /**
         * Gson uses each field name unchanged as the JSON key, so the capitals in AFCI, LVRT,
         * OFPro1, PLCCommu, RCDEnhance and TenMinuOVProPoint are part of the key and must match
         * the server's names exactly.
         */
        private String AFCI;
        /**
         * Values go out as JSON strings even when they are numbers, e.g. setting "3000" here
         * yields "actPowerFixedDerateW":"3000", not 3000.
         */
        private String actPowerFixedDerateW;
        private String actPowerGradient;
        private String actPowerPercentDerate;
        private String activeIsland;
        private String arcDetecAdapMode;
        /**
         * The JSON key is commuInterTime, although the setter that fills it is named
         * setCommuInterJudgeTime.
         */
        private String commuInterTime;
        private String commuInterOff;
        private String commuResumOn;
        private String crySiliPVCompMode;
        private String delayedAct;
        private String dryContactFunc;
        private String errAutoGridTime;
        private String errAutoStart;
        /**
         * freChangeRatePro, its point and its time are three independent fields, and setting one
         * does not fill the other two.
         */
        private String freChangeRatePro;
        private String freChangeRateProPoint;
        private String freChangeRateProTime;
        /**
         * The lower and upper recovery bounds for frequency and voltage are separate fields, and
         * nothing here checks that a lower bound stays below its upper bound.
         */
        private String gridRecFreLower;
        private String gridRecFreUpper;
        private String gridRecVolLower;
        private String gridRecVolUpper;
        /**
         * The grid standard code travels as a String like every other parameter, so a numeric code
         * is written in quotes.
         */
        private String gridStandardCode;
        private String groundAbnormalSd;
        private String hibernateNight;
        private String highVolRideThro;
        private String insulaResisPro;
        private String isolation;
        /**
         * The LVRT group (switch, threshold, power factor, undervoltage shield) is four separate
         * keys that are sent only as far as each one is set.
         */
        private String LVRT;
        private String LVRTReacPowCompPowFac;
        private String LVRTThreshold;
        private String LVRTUndervolProShiled;
        private String MPPTMPScanning;
        private String MPPTScanInterval;
        private String maxActPower;
        /**
         * Over- and under-frequency stages pair with their times only by number suffix: OFPro1
         * with OFProTime1, OFPro2 with OFProTime2, and the same for UF.
         */
        private String OFPro1;
        private String OFPro2;
        private String OFProTime1;
        private String OFProTime2;
        private String OVGRLinkOff;
        /**
         * Four overvoltage stages, each with its own time field OVProTime1 to OVProTime4; the
         * class doesn't link a stage to its time.
         */
        private String OVPro1;
        private String OVPro2;
        private String OVPro3;
        private String OVPro4;
        private String OVProTime1;
        private String OVProTime2;
        private String OVProTime3;
        private String OVProTime4;
        private String outputMode;
        private String PLCCommu;
        private String PQMode;
        private String PVModuleType;
        private String pasIsland;
        private String phaseAngleOffPro;
        private String phaseProPoint;
        private String powerFactor;
        private String powerQuaOptMode;
        private String quitFreOfOverFreDerat;
        private String RCDEnhance;
        private String reacPowerExitV;
        private String reacPowerOutNight;
        private String reacPowerTriggerV;
        private String reactPowerCompensationQS;
        private String reactPowerGradient;
        private String recGradOfOverFreDerat;
        private String remotePowerScheduling;
        private String shelduledInsHoldTime;
        private String shutAtZeroPowLim;
        private String softStaTimeAftGridFail;
        private String softStartTime;
        private String stringConnection;
        private String stringDetecRefAsyCoeffi;
        private String stringDetecStartPowPer;
        private String stringIntelMonitor;
        /**
         * Both ten-minute overvoltage keys begin with a capital T, unlike the lower-camel-case
         * keys around them.
         */
        private String TenMinuOVProPoint;
        private String TenMinuOVProTime;
        private String trgFreOfOverFreDerat;
        private String UFPro1;
        private String UFPro2;
        private String UFProTime1;
        private String UFProTime2;
        /**
         * Four undervoltage stages mirror the OV ones, each paired by suffix with UVProTime1 to
         * UVProTime4.
         */
        private String UVPro1;
        private String UVPro2;
        private String UVPro3;
        private String UVPro4;
        private String UVProTime1;
        private String UVProTime2;
        private String UVProTime3;
        private String UVProTime4;
        private String unbalanceVolPro;
        private String volRiseSup;
        private String volRiseSupActAdjPoint;
        private String volRiseSupReacAdjPoint;

        /**
         * Each setter assigns one field and returns void, so calls can't be chained; this. is
         * needed because every parameter has the same name as its field.
         */
        public void setAFCI(String AFCI) {
            this.AFCI = AFCI;
        }

        public void setActPowerFixedDerateW(String actPowerFixedDerateW) {
            this.actPowerFixedDerateW = actPowerFixedDerateW;
        }

        public void setActPowerGradient(String actPowerGradient) {
            this.actPowerGradient = actPowerGradient;
        }

        public void setActPowerPercentDerate(String actPowerPercentDerate) {
            this.actPowerPercentDerate = actPowerPercentDerate;
        }

        public void setActiveIsland(String activeIsland) {
            this.activeIsland = activeIsland;
        }

        public void setArcDetecAdapMode(String arcDetecAdapMode) {
            this.arcDetecAdapMode = arcDetecAdapMode;
        }

        /**
         * Fills commuInterTime; no setter named setCommuInterTime exists, so this is the only way
         * to set that key.
         */
        public void setCommuInterJudgeTime(String commuInterTime) {
            this.commuInterTime = commuInterTime;
        }

        public void setCommuInterOff(String commuInterOff) {
            this.commuInterOff = commuInterOff;
        }

        public void setCommuResumOn(String commuResumOn) {
            this.commuResumOn = commuResumOn;
        }

        public void setCrySiliPVCompMode(String crySiliPVCompMode) {
            this.crySiliPVCompMode = crySiliPVCompMode;
        }

        public void setDelayedAct(String delayedAct) {
            this.delayedAct = delayedAct;
        }

        public void setDryContactFunc(String dryContactFunc) {
            this.dryContactFunc = dryContactFunc;
        }

        public void setErrAutoGridTime(String errAutoGridTime) {
            this.errAutoGridTime = errAutoGridTime;
        }

        public void setErrAutoStart(String errAutoStart) {
            this.errAutoStart = errAutoStart;
        }

        public void setFreChangeRatePro(String freChangeRatePro) {
            this.freChangeRatePro = freChangeRatePro;
        }

        public void setFreChangeRateProPoint(String freChangeRateProPoint) {
            this.freChangeRateProPoint = freChangeRateProPoint;
        }

        public void setFreChangeRateProTime(String freChangeRateProTime) {
            this.freChangeRateProTime = freChangeRateProTime;
        }

        public void setGridRecFreLower(String gridRecFreLower) {
            this.gridRecFreLower = gridRecFreLower;
        }

        public void setGridRecFreUpper(String gridRecFreUpper) {
            this.gridRecFreUpper = gridRecFreUpper;
        }

        public void setGridRecVolLower(String gridRecVolLower) {
            this.gridRecVolLower = gridRecVolLower;
        }

        public void setGridRecVolUpper(String gridRecVolUpper) {
            this.gridRecVolUpper = gridRecVolUpper;
        }

        /**
         * Takes the code as text, so a caller holding an int has to convert it first, e.g. 5
         * becomes "5".
         */
        public void setGridStandardCode(String gridStandardCode) {
            this.gridStandardCode = gridStandardCode;
        }

        public void setGroundAbnormalSd(String groundAbnormalSd) {
            this.groundAbnormalSd = groundAbnormalSd;
        }

        public void setHibernateNight(String hibernateNight) {
            this.hibernateNight = hibernateNight;
        }

        public void setHighVolRideThro(String highVolRideThro) {
            this.highVolRideThro = highVolRideThro;
        }

        public void setInsulaResisPro(String insulaResisPro) {
            this.insulaResisPro = insulaResisPro;
        }

        public void setIsolation(String isolation) {
            this.isolation = isolation;
        }

        /**
         * Writes the key LVRT in capitals, as the field is named.
         */
        public void setLVRT(String LVRT) {
            this.LVRT = LVRT;
        }

        public void setLVRTReacPowCompPowFac(String LVRTReacPowCompPowFac) {
            this.LVRTReacPowCompPowFac = LVRTReacPowCompPowFac;
        }

        public void setLVRTThreshold(String LVRTThreshold) {
            this.LVRTThreshold = LVRTThreshold;
        }

        public void setLVRTUndervolProShiled(String LVRTUndervolProShiled) {
            this.LVRTUndervolProShiled = LVRTUndervolProShiled;
        }

        public void setMPPTMPScanning(String MPPTMPScanning) {
            this.MPPTMPScanning = MPPTMPScanning;
        }

        public void setMPPTScanInterval(String MPPTScanInterval) {
            this.MPPTScanInterval = MPPTScanInterval;
        }

        public void setMaxActPower(String maxActPower) {
            this.maxActPower = maxActPower;
        }

        public void setOFPro1(String OFPro1) {
            this.OFPro1 = OFPro1;
        }

        public void setOFPro2(String OFPro2) {
            this.OFPro2 = OFPro2;
        }

        public void setOFProTime1(String OFProTime1) {
            this.OFProTime1 = OFProTime1;
        }

        public void setOFProTime2(String OFProTime2) {
            this.OFProTime2 = OFProTime2;
        }

        public void setOVGRLinkOff(String OVGRLinkOff) {
            this.OVGRLinkOff = OVGRLinkOff;
        }

        /**
         * Sets only the first overvoltage stage; its time needs a separate setOVProTime1 call.
         */
        public void setOVPro1(String OVPro1) {
            this.OVPro1 = OVPro1;
        }

        public void setOVPro2(String OVPro2) {
            this.OVPro2 = OVPro2;
        }

        public void setOVPro3(String OVPro3) {
            this.OVPro3 = OVPro3;
        }

        public void setOVPro4(String OVPro4) {
            this.OVPro4 = OVPro4;
        }

        /**
         * Pairs with setOVPro1 by suffix only; calling one doesn't set the other.
         */
        public void setOVProTime1(String OVProTime1) {
            this.OVProTime1 = OVProTime1;
        }

        public void setOVProTime2(String OVProTime2) {
            this.OVProTime2 = OVProTime2;
        }

        public void setOVProTime3(String OVProTime3) {
            this.OVProTime3 = OVProTime3;
        }

        public void setOVProTime4(String OVProTime4) {
            this.OVProTime4 = OVProTime4;
        }

        public void setOutputMode(String outputMode) {
            this.outputMode = outputMode;
        }

        public void setPLCCommu(String PLCCommu) {
            this.PLCCommu = PLCCommu;
        }

        public void setPQMode(String PQMode) {
            this.PQMode = PQMode;
        }

        public void setPVModuleType(String PVModuleType) {
            this.PVModuleType = PVModuleType;
        }

        public void setPasIsland(String pasIsland) {
            this.pasIsland = pasIsland;
        }

        public void setPhaseAngleOffPro(String phaseAngleOffPro) {
            this.phaseAngleOffPro = phaseAngleOffPro;
        }

        public void setPhaseProPoint(String phaseProPoint) {
            this.phaseProPoint = phaseProPoint;
        }

        public void setPowerFactor(String powerFactor) {
            this.powerFactor = powerFactor;
        }

        public void setPowerQuaOptMode(String powerQuaOptMode) {
            this.powerQuaOptMode = powerQuaOptMode;
        }

        public void setQuitFreOfOverFreDerat(String quitFreOfOverFreDerat) {
            this.quitFreOfOverFreDerat = quitFreOfOverFreDerat;
        }

        public void setRCDEnhance(String RCDEnhance) {
            this.RCDEnhance = RCDEnhance;
        }

        public void setReacPowerExitV(String reacPowerExitV) {
            this.reacPowerExitV = reacPowerExitV;
        }

        public void setReacPowerOutNight(String reacPowerOutNight) {
            this.reacPowerOutNight = reacPowerOutNight;
        }

        public void setReacPowerTriggerV(String reacPowerTriggerV) {
            this.reacPowerTriggerV = reacPowerTriggerV;
        }

        public void setReactPowerCompensationQS(String reactPowerCompensationQS) {
            this.reactPowerCompensationQS = reactPowerCompensationQS;
        }

        public void setReactPowerGradient(String reactPowerGradient) {
            this.reactPowerGradient = reactPowerGradient;
        }

        public void setRecGradOfOverFreDerat(String recGradOfOverFreDerat) {
            this.recGradOfOverFreDerat = recGradOfOverFreDerat;
        }

        public void setRemotePowerScheduling(String remotePowerScheduling) {
            this.remotePowerScheduling = remotePowerScheduling;
        }

        public void setShelduledInsHoldTime(String shelduledInsHoldTime) {
            this.shelduledInsHoldTime = shelduledInsHoldTime;
        }

        public void setShutAtZeroPowLim(String shutAtZeroPowLim) {
            this.shutAtZeroPowLim = shutAtZeroPowLim;
        }

        public void setSoftStaTimeAftGridFail(String softStaTimeAftGridFail) {
            this.softStaTimeAftGridFail = softStaTimeAftGridFail;
        }

        public void setSoftStartTime(String softStartTime) {
            this.softStartTime = softStartTime;
        }

        public void setStringConnection(String stringConnection) {
            this.stringConnection = stringConnection;
        }

        public void setStringDetecRefAsyCoeffi(String stringDetecRefAsyCoeffi) {
            this.stringDetecRefAsyCoeffi = stringDetecRefAsyCoeffi;
        }

        public void setStringDetecStartPowPer(String stringDetecStartPowPer) {
            this.stringDetecStartPowPer = stringDetecStartPowPer;
        }

        public void setStringIntelMonitor(String stringIntelMonitor) {
            this.stringIntelMonitor = stringIntelMonitor;
        }

        /**
         * The parameter shares its capital-T name with the field, so this. picks out the field.
         */
        public void setTenMinuOVProPoint(String TenMinuOVProPoint) {
            this.TenMinuOVProPoint = TenMinuOVProPoint;
        }

        public void setTenMinuOVProTime(String TenMinuOVProTime) {
            this.TenMinuOVProTime = TenMinuOVProTime;
        }

        public void setTrgFreOfOverFreDerat(String trgFreOfOverFreDerat) {
            this.trgFreOfOverFreDerat = trgFreOfOverFreDerat;
        }

        /**
         * First under-frequency stage; its time is set separately through setUFProTime1.
         */
        public void setUFPro1(String UFPro1) {
            this.UFPro1 = UFPro1;
        }

        public void setUFPro2(String UFPro2) {
            this.UFPro2 = UFPro2;
        }

        public void setUFProTime1(String UFProTime1) {
            this.UFProTime1 = UFProTime1;
        }

        public void setUFProTime2(String UFProTime2) {
            this.UFProTime2 = UFProTime2;
        }

        public void setUVPro1(String UVPro1) {
            this.UVPro1 = UVPro1;
        }

        public void setUVPro2(String UVPro2) {
            this.UVPro2 = UVPro2;
        }

        public void setUVPro3(String UVPro3) {
            this.UVPro3 = UVPro3;
        }

        public void setUVPro4(String UVPro4) {
            this.UVPro4 = UVPro4;
        }

        /**
         * Time for the first undervoltage stage, held apart from UVPro1.
         */
        public void setUVProTime1(String UVProTime1) {
            this.UVProTime1 = UVProTime1;
        }

        public void setUVProTime2(String UVProTime2) {
            this.UVProTime2 = UVProTime2;
        }

        public void setUVProTime3(String UVProTime3) {
            this.UVProTime3 = UVProTime3;
        }

        public void setUVProTime4(String UVProTime4) {
            this.UVProTime4 = UVProTime4;
        }

        public void setUnbalanceVolPro(String unbalanceVolPro) {
            this.unbalanceVolPro = unbalanceVolPro;
        }

        public void setVolRiseSup(String volRiseSup) {
            this.volRiseSup = volRiseSup;
        }

        public void setVolRiseSupActAdjPoint(String volRiseSupActAdjPoint) {
            this.volRiseSupActAdjPoint = volRiseSupActAdjPoint;
        }

        /**
         * Last of the voltage-rise suppression pair; the reactive adjust point is independent of
         * setVolRiseSupActAdjPoint.
         */
        public void setVolRiseSupReacAdjPoint(String volRiseSupReacAdjPoint) {
            this.volRiseSupReacAdjPoint = volRiseSupReacAdjPoint;
        }
    }
}
