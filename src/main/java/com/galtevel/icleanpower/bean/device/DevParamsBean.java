/*
 * Holds one device-parameter response as a tree of plain mutable objects: an outer wrapper with a
 * success flag, a fail code and two untyped slots around a DataBean payload. DataBean splits into
 * a ParamsBean of four parameter groups, one InvTypeInfoBean of scalar fields, and a list of
 * GridStandardCodeBean entries. Each leaf slot inside the four groups has its own empty static
 * subclass of BasePowerGridParamBean, so every slot gets a distinct type while all of them carry
 * the same inherited members. No method computes, checks or copies anything: values enter through
 * setters, leave through getters, and any reference never set stays null.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

/**
 * Outer wrapper. The status fields and the payload are independent: nothing here ties success or
 * failCode to whether data is filled, so a caller that needs a consistent view has to check them
 * itself.
 */
public class DevParamsBean {

    /**
     * Null until setData is called, so a response whose payload was never filled gives null from
     * getData; callers must guard before walking into the nested groups.
     */
    private DataBean data;
    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int failCode;
    /**
     * Typed Object, unlike DataBean.params, which is a ParamsBean. The same name at two levels
     * gives getParams two different return types, so code must know which level it is holding
     * before it casts.
     */
    private Object params;
    /**
     * Also typed Object, so a reader has to test the runtime type before casting; the value is
     * null when never set.
     */
    private Object message;
    /**
     * A primitive boolean that defaults to false, so a wrapper whose flag was never assigned reads
     * as unsuccessful.
     */
    private boolean success;

    /**
     * The is-prefix getter makes "success" the bean property name under java.beans rules, the same
     * as the field name.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Stores the flag as given; nothing clears or adjusts failCode or message to match it.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; the previous DataBean is not merged with the new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns 0 when no code was set, as the field comment explains.
     */
    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    /**
     * Returns whatever object was stored, or null; no conversion to a typed bean takes place.
     */
    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * Like getParams, this hands back the raw Object exactly as it was stored.
     */
    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Payload of the wrapper. Its three references are independent, and any of them can be null
     * while the others are filled.
     */
    public static class DataBean {

        /**
         * Entry point to the four parameter groups; null until setParams is called.
         */
        private ParamsBean params;
        /**
         * Scalar description block; when unset, callers get null rather than an object holding
         * zeros.
         */
        private InvTypeInfoBean invTypeInfo;
        /**
         * The element type here resolves to the GridStandardCodeBean declared inside DataBean, not
         * to the same-named class nested in PowerGridParamBean. The two are unrelated types, so an
         * element of this list cannot be stored in PowerGridParamBean's gridStandardCode field.
         */
        private List<GridStandardCodeBean> gridStandardCode;

        public ParamsBean getParams() {
            return params;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public InvTypeInfoBean getInvTypeInfo() {
            return invTypeInfo;
        }

        public void setInvTypeInfo(InvTypeInfoBean invTypeInfo) {
            this.invTypeInfo = invTypeInfo;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * bean. An unset list is null, not empty, and callers iterating it must check for that.
         */
        public List<GridStandardCodeBean> getGridStandardCode() {
            return gridStandardCode;
        }

        /**
         * Keeps the caller's list reference; later changes the caller makes to that list show up
         * here.
         */
        public void setGridStandardCode(List<GridStandardCodeBean> gridStandardCode) {
            this.gridStandardCode = gridStandardCode;
        }

        /**
         * Groups the device parameters into four independent slots, each a class with its own
         * nested slot types. A null group means that group was not provided; the other groups stay
         * usable.
         */
        public static class ParamsBean {

            /**
             * Protection group; see ProtectParamBean for its thirty slots.
             */
            private ProtectParamBean protectParam;
            /**
             * Grid group; its gridStandardCode slot uses PowerGridParamBean's own
             * GridStandardCodeBean type.
             */
            private PowerGridParamBean powerGridParam;
            /**
             * Regulation group with fourteen slots, all typed by classes nested in
             * PowerRegulateParamBean.
             */
            private PowerRegulateParamBean powerRegulateParam;
            /**
             * Largest group, with thirty-seven slots, all typed by classes nested in
             * CharacterParamBean.
             */
            private CharacterParamBean characterParam;

            /**
             * The getters of ParamsBean return the group objects directly, so editing a returned
             * group edits this ParamsBean.
             */
            public ProtectParamBean getProtectParam() {
                return protectParam;
            }

            public void setProtectParam(ProtectParamBean protectParam) {
                this.protectParam = protectParam;
            }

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
             * Thirty slots, each typed by an empty subclass declared at the end of this class. The
             * accessor pairs follow a different order from the field declarations, so look members
             * up by name rather than by position.
             */
            public static class ProtectParamBean {

                /**
                 * Fields that begin with two capitals, such as OVPro1 or UFPro2, keep that
                 * spelling as their java.beans property name (getOVPro1 gives "OVPro1"), so the
                 * field name and the property name agree.
                 */
                private OVPro1Bean OVPro1;
                private OVPro2Bean OVPro2;
                private OVPro3Bean OVPro3;
                private OVPro4Bean OVPro4;
                private OFPro1Bean OFPro1;
                private OFPro2Bean OFPro2;
                private UVPro1Bean UVPro1;
                private UVPro2Bean UVPro2;
                private UVPro3Bean UVPro3;
                private UVPro4Bean UVPro4;
                private UFPro1Bean UFPro1;
                private UFPro2Bean UFPro2;
                /**
                 * Here the field starts with one capital followed by a lowercase letter, so
                 * java.beans turns getTenMinuOVProPoint into the property "tenMinuOVProPoint"
                 * while the field is "TenMinuOVProPoint". A tool working from fields and one
                 * working from bean properties will use different keys for this slot.
                 */
                private TenMinuOVProPointBean TenMinuOVProPoint;
                /**
                 * Same case split as the field above: the field is "TenMinuOVProTime", while the
                 * property from getTenMinuOVProTime is "tenMinuOVProTime".
                 */
                private TenMinuOVProTimeBean TenMinuOVProTime;
                private OVProTime1Bean OVProTime1;
                private OVProTime2Bean OVProTime2;
                private OVProTime3Bean OVProTime3;
                private OVProTime4Bean OVProTime4;
                private OFProTime1Bean OFProTime1;
                private OFProTime2Bean OFProTime2;
                private UVProTime1Bean UVProTime1;
                private UVProTime2Bean UVProTime2;
                private UVProTime3Bean UVProTime3;
                private UVProTime4Bean UVProTime4;
                private UFProTime1Bean UFProTime1;
                private UFProTime2Bean UFProTime2;
                /**
                 * From here on the field names start lowercase, so field name and property name
                 * match again.
                 */
                private PhaseAngleOffProBean phaseAngleOffPro;
                private UnbalanceVolProBean unbalanceVolPro;
                private PhaseProPointBean phaseProPoint;
                private InsulaResisProBean insulaResisPro;

                /**
                 * The getters in this class return the stored slot reference, or null when it was
                 * never set; none of them creates a default object.
                 */
                public InsulaResisProBean getInsulaResisPro() {
                    return insulaResisPro;
                }

                /**
                 * The setters assign without any check, so passing null clears a slot.
                 */
                public void setInsulaResisPro(InsulaResisProBean insulaResisPro) {
                    this.insulaResisPro = insulaResisPro;
                }

                /**
                 * Numbered slots such as OVProTime1 to OVProTime4 are separate fields with
                 * separate types, not an array, so code that handles all four has to name each
                 * accessor.
                 */
                public OVProTime2Bean getOVProTime2() {
                    return OVProTime2;
                }

                public void setOVProTime2(OVProTime2Bean OVProTime2) {
                    this.OVProTime2 = OVProTime2;
                }

                public OVProTime1Bean getOVProTime1() {
                    return OVProTime1;
                }

                public void setOVProTime1(OVProTime1Bean OVProTime1) {
                    this.OVProTime1 = OVProTime1;
                }

                public OFProTime2Bean getOFProTime2() {
                    return OFProTime2;
                }

                public void setOFProTime2(OFProTime2Bean OFProTime2) {
                    this.OFProTime2 = OFProTime2;
                }

                public OFProTime1Bean getOFProTime1() {
                    return OFProTime1;
                }

                public void setOFProTime1(OFProTime1Bean OFProTime1) {
                    this.OFProTime1 = OFProTime1;
                }

                public UnbalanceVolProBean getUnbalanceVolPro() {
                    return unbalanceVolPro;
                }

                public void setUnbalanceVolPro(UnbalanceVolProBean unbalanceVolPro) {
                    this.unbalanceVolPro = unbalanceVolPro;
                }

                public UFPro2Bean getUFPro2() {
                    return UFPro2;
                }

                public void setUFPro2(UFPro2Bean UFPro2) {
                    this.UFPro2 = UFPro2;
                }

                public PhaseAngleOffProBean getPhaseAngleOffPro() {
                    return phaseAngleOffPro;
                }

                public void setPhaseAngleOffPro(PhaseAngleOffProBean phaseAngleOffPro) {
                    this.phaseAngleOffPro = phaseAngleOffPro;
                }

                public UFPro1Bean getUFPro1() {
                    return UFPro1;
                }

                public void setUFPro1(UFPro1Bean UFPro1) {
                    this.UFPro1 = UFPro1;
                }

                public OFPro2Bean getOFPro2() {
                    return OFPro2;
                }

                public void setOFPro2(OFPro2Bean OFPro2) {
                    this.OFPro2 = OFPro2;
                }

                /**
                 * The parameter is named TenMinuOVProTime like the field, so the this-qualifier is
                 * what makes the assignment reach the field rather than the parameter.
                 */
                public TenMinuOVProTimeBean getTenMinuOVProTime() {
                    return TenMinuOVProTime;
                }

                public void setTenMinuOVProTime(TenMinuOVProTimeBean TenMinuOVProTime) {
                    this.TenMinuOVProTime = TenMinuOVProTime;
                }

                public PhaseProPointBean getPhaseProPoint() {
                    return phaseProPoint;
                }

                public void setPhaseProPoint(PhaseProPointBean phaseProPoint) {
                    this.phaseProPoint = phaseProPoint;
                }

                public OFPro1Bean getOFPro1() {
                    return OFPro1;
                }

                public void setOFPro1(OFPro1Bean OFPro1) {
                    this.OFPro1 = OFPro1;
                }

                public OVPro1Bean getOVPro1() {
                    return OVPro1;
                }

                public void setOVPro1(OVPro1Bean OVPro1) {
                    this.OVPro1 = OVPro1;
                }

                public UVProTime3Bean getUVProTime3() {
                    return UVProTime3;
                }

                public void setUVProTime3(UVProTime3Bean UVProTime3) {
                    this.UVProTime3 = UVProTime3;
                }

                public UVProTime4Bean getUVProTime4() {
                    return UVProTime4;
                }

                public void setUVProTime4(UVProTime4Bean UVProTime4) {
                    this.UVProTime4 = UVProTime4;
                }

                public UVProTime1Bean getUVProTime1() {
                    return UVProTime1;
                }

                public void setUVProTime1(UVProTime1Bean UVProTime1) {
                    this.UVProTime1 = UVProTime1;
                }

                public UVProTime2Bean getUVProTime2() {
                    return UVProTime2;
                }

                public void setUVProTime2(UVProTime2Bean UVProTime2) {
                    this.UVProTime2 = UVProTime2;
                }

                public OVProTime3Bean getOVProTime3() {
                    return OVProTime3;
                }

                public void setOVProTime3(OVProTime3Bean OVProTime3) {
                    this.OVProTime3 = OVProTime3;
                }

                public UVPro3Bean getUVPro3() {
                    return UVPro3;
                }

                public void setUVPro3(UVPro3Bean UVPro3) {
                    this.UVPro3 = UVPro3;
                }

                public OVPro4Bean getOVPro4() {
                    return OVPro4;
                }

                public void setOVPro4(OVPro4Bean OVPro4) {
                    this.OVPro4 = OVPro4;
                }

                public OVProTime4Bean getOVProTime4() {
                    return OVProTime4;
                }

                public void setOVProTime4(OVProTime4Bean OVProTime4) {
                    this.OVProTime4 = OVProTime4;
                }

                public UVPro2Bean getUVPro2() {
                    return UVPro2;
                }

                public void setUVPro2(UVPro2Bean UVPro2) {
                    this.UVPro2 = UVPro2;
                }

                public OVPro3Bean getOVPro3() {
                    return OVPro3;
                }

                public void setOVPro3(OVPro3Bean OVPro3) {
                    this.OVPro3 = OVPro3;
                }

                public UVPro1Bean getUVPro1() {
                    return UVPro1;
                }

                public void setUVPro1(UVPro1Bean UVPro1) {
                    this.UVPro1 = UVPro1;
                }

                public OVPro2Bean getOVPro2() {
                    return OVPro2;
                }

                public void setOVPro2(OVPro2Bean OVPro2) {
                    this.OVPro2 = OVPro2;
                }

                public UVPro4Bean getUVPro4() {
                    return UVPro4;
                }

                public void setUVPro4(UVPro4Bean UVPro4) {
                    this.UVPro4 = UVPro4;
                }

                public UFProTime1Bean getUFProTime1() {
                    return UFProTime1;
                }

                public void setUFProTime1(UFProTime1Bean UFProTime1) {
                    this.UFProTime1 = UFProTime1;
                }

                public TenMinuOVProPointBean getTenMinuOVProPoint() {
                    return TenMinuOVProPoint;
                }

                /**
                 * Same shadowing as in setTenMinuOVProTime: dropping "this." would leave the field
                 * unchanged.
                 */
                public void setTenMinuOVProPoint(TenMinuOVProPointBean TenMinuOVProPoint) {
                    this.TenMinuOVProPoint = TenMinuOVProPoint;
                }

                public UFProTime2Bean getUFProTime2() {
                    return UFProTime2;
                }

                public void setUFProTime2(UFProTime2Bean UFProTime2) {
                    this.UFProTime2 = UFProTime2;
                }

                /**
                 * Start of the slot types. Each body is empty, so an instance carries only what
                 * BasePowerGridParamBean declares; the distinct subclass just keeps each slot's
                 * declared type separate.
                 */
                public static class UFProTime2Bean extends BasePowerGridParamBean{}

                public static class TenMinuOVProPointBean extends BasePowerGridParamBean{}

                public static class UFProTime1Bean extends BasePowerGridParamBean{}

                /**
                 * Because every slot class extends the same base, code can treat any of them as a
                 * BasePowerGridParamBean, but it cannot assign one slot type to another slot's
                 * field.
                 */
                public static class UVPro4Bean extends BasePowerGridParamBean {}

                public static class OVPro2Bean extends BasePowerGridParamBean {}

                public static class UVPro1Bean extends BasePowerGridParamBean {}

                public static class OVPro3Bean extends BasePowerGridParamBean {}

                public static class UVPro2Bean extends BasePowerGridParamBean {}

                public static class OVProTime4Bean extends BasePowerGridParamBean {}

                public static class OVPro4Bean extends BasePowerGridParamBean {}

                public static class UVPro3Bean extends BasePowerGridParamBean {}

                public static class OVProTime3Bean extends BasePowerGridParamBean {}

                public static class UVProTime2Bean extends BasePowerGridParamBean {}

                public static class UVProTime1Bean extends BasePowerGridParamBean {}

                public static class UVProTime4Bean extends BasePowerGridParamBean {}

                public static class UVProTime3Bean extends BasePowerGridParamBean {}

                /**
                 * OVPro1Bean is declared far from OVPro2Bean; declaration order here has no effect
                 * on behaviour.
                 */
                public static class OVPro1Bean extends BasePowerGridParamBean {}

                public static class OFPro1Bean extends BasePowerGridParamBean {}

                public static class PhaseProPointBean extends BasePowerGridParamBean {}

                public static class TenMinuOVProTimeBean extends BasePowerGridParamBean{}

                public static class OFPro2Bean extends BasePowerGridParamBean{}

                public static class UFPro1Bean extends BasePowerGridParamBean{}

                public static class PhaseAngleOffProBean extends BasePowerGridParamBean{}

                public static class UFPro2Bean extends BasePowerGridParamBean{}

                public static class UnbalanceVolProBean extends BasePowerGridParamBean {}

                public static class OFProTime1Bean extends BasePowerGridParamBean {}

                public static class OFProTime2Bean extends BasePowerGridParamBean {}

                public static class OVProTime1Bean extends BasePowerGridParamBean {}

                public static class OVProTime2Bean extends BasePowerGridParamBean {}

                /**
                 * InsulaResisProBean backs the last declared field, insulaResisPro, which is also
                 * the first one with accessors above.
                 */
                public static class InsulaResisProBean extends BasePowerGridParamBean{}
            }

            /**
             * Grid group with twelve slots. It declares its own GridStandardCodeBean, which hides
             * DataBean's class of the same name inside this class body.
             */
            public static class PowerGridParamBean {
                private ErrAutoGridTimeBean errAutoGridTime;
                private ReacPowerExitVBean reacPowerExitV;
                private ReacPowerTriggerVBean reacPowerTriggerV;
                /**
                 * PQMode begins with two capitals, so getPQMode yields the property "PQMode", the
                 * same as the field name.
                 */
                private PQModeBean PQMode;
                /**
                 * Typed by the GridStandardCodeBean at the end of this class, an empty
                 * BasePowerGridParamBean subclass, not the scalar record DataBean keeps in its
                 * list.
                 */
                private GridStandardCodeBean gridStandardCode;

                /**
                 * The blank lines only group the declarations; every field has a getter and a
                 * setter of the same kind.
                 */
                private IsolationBean isolation;
                private OutputModeBean outputMode;

                /**
                 * The four gridRec slots are separate types, so a lower bound and an upper bound
                 * cannot be swapped by mistake at compile time.
                 */
                private GridRecVolLowerBean gridRecVolLower;
                private GridRecFreUpperBean gridRecFreUpper;
                private GridRecVolUpperBean gridRecVolUpper;
                private GridRecFreLowerBean gridRecFreLower;
                private ErrAutoStartBean errAutoStart;

                public ReacPowerExitVBean getReacPowerExitV() {
                    return reacPowerExitV;
                }

                public void setReacPowerExitV(ReacPowerExitVBean reacPowerExitV) {
                    this.reacPowerExitV = reacPowerExitV;
                }

                public ErrAutoStartBean getErrAutoStart() {
                    return errAutoStart;
                }

                public void setErrAutoStart(ErrAutoStartBean errAutoStart) {
                    this.errAutoStart = errAutoStart;
                }

                public PQModeBean getPQMode() {
                    return PQMode;
                }

                public void setPQMode(PQModeBean PQMode) {
                    this.PQMode = PQMode;
                }

                public GridRecFreLowerBean getGridRecFreLower() {
                    return gridRecFreLower;
                }

                public void setGridRecFreLower(GridRecFreLowerBean gridRecFreLower) {
                    this.gridRecFreLower = gridRecFreLower;
                }

                public GridRecVolUpperBean getGridRecVolUpper() {
                    return gridRecVolUpper;
                }

                public void setGridRecVolUpper(GridRecVolUpperBean gridRecVolUpper) {
                    this.gridRecVolUpper = gridRecVolUpper;
                }

                public GridRecFreUpperBean getGridRecFreUpper() {
                    return gridRecFreUpper;
                }

                public void setGridRecFreUpper(GridRecFreUpperBean gridRecFreUpper) {
                    this.gridRecFreUpper = gridRecFreUpper;
                }

                public GridRecVolLowerBean getGridRecVolLower() {
                    return gridRecVolLower;
                }

                public void setGridRecVolLower(GridRecVolLowerBean gridRecVolLower) {
                    this.gridRecVolLower = gridRecVolLower;
                }

                public OutputModeBean getOutputMode() {
                    return outputMode;
                }

                public void setOutputMode(OutputModeBean outputMode) {
                    this.outputMode = outputMode;
                }

                public IsolationBean getIsolation() {
                    return isolation;
                }

                public void setIsolation(IsolationBean isolation) {
                    this.isolation = isolation;
                }

                /**
                 * Returns the PowerGridParamBean-nested type; code that also handles DataBean's
                 * list must qualify one of the two names to use both in the same file.
                 */
                public GridStandardCodeBean getGridStandardCode() {
                    return gridStandardCode;
                }

                public void setGridStandardCode(GridStandardCodeBean gridStandardCode) {
                    this.gridStandardCode = gridStandardCode;
                }

                public ReacPowerTriggerVBean getReacPowerTriggerV() {
                    return reacPowerTriggerV;
                }

                public void setReacPowerTriggerV(ReacPowerTriggerVBean reacPowerTriggerV) {
                    this.reacPowerTriggerV = reacPowerTriggerV;
                }

                public ErrAutoGridTimeBean getErrAutoGridTime() {
                    return errAutoGridTime;
                }

                public void setErrAutoGridTime(ErrAutoGridTimeBean errAutoGridTime) {
                    this.errAutoGridTime = errAutoGridTime;
                }

                /**
                 * The slot types of this group, declared in a different order from the fields and
                 * accessors.
                 */
                public static class ErrAutoGridTimeBean extends BasePowerGridParamBean{}

                public static class ReacPowerTriggerVBean extends BasePowerGridParamBean{}

                /**
                 * Shares its simple name with DataBean.GridStandardCodeBean but extends
                 * BasePowerGridParamBean and adds nothing, so it carries none of that record's
                 * fields such as name or value.
                 */
                public static class GridStandardCodeBean extends BasePowerGridParamBean {}

                public static class IsolationBean extends BasePowerGridParamBean{}

                public static class OutputModeBean extends BasePowerGridParamBean{}

                public static class GridRecVolLowerBean extends BasePowerGridParamBean{}

                public static class GridRecFreUpperBean extends BasePowerGridParamBean{}

                public static class GridRecVolUpperBean extends BasePowerGridParamBean{}

                public static class GridRecFreLowerBean extends BasePowerGridParamBean {}

                public static class PQModeBean extends BasePowerGridParamBean{}

                public static class ErrAutoStartBean extends BasePowerGridParamBean{}

                public static class ReacPowerExitVBean extends BasePowerGridParamBean{}
            }

            /**
             * Regulation group with fourteen slots, following the same pattern: an empty nested
             * subclass per field, and getter and setter pairs that assign and return the reference
             * as given.
             */
            public static class PowerRegulateParamBean {

                private ReactPowerGradientBean reactPowerGradient;
                private ActPowerGradientBean actPowerGradient;
                /**
                 * The trailing W is part of the field name and so part of the property key;
                 * renaming it changes the key that name-based tools use.
                 */
                private ActPowerFixedDerateWBean actPowerFixedDerateW;
                private ReactPowerCompensationQSBean reactPowerCompensationQS;
                private TrgFreOfOverFreDeratBean trgFreOfOverFreDerat;
                private RecGradOfOverFreDeratBean recGradOfOverFreDerat;
                private RemotePowerSchedulingBean remotePowerScheduling;
                private MaxApparentPowerBean maxApparentPower;
                private ShutAtZeroPowLimBean shutAtZeroPowLim;
                private QuitFreOfOverFreDeratBean quitFreOfOverFreDerat;
                private PowerFactorBean powerFactor;
                /**
                 * The name is kept exactly as written; since the property name comes from the
                 * accessor names, any change in spelling must be made in the field, both accessors
                 * and whatever produces the data together.
                 */
                private ShelduledInsHoldTimeBean shelduledInsHoldTime;
                private ActPowerPercentDerateBean actPowerPercentDerate;
                /**
                 * Last declared slot of the group; its accessors sit in the middle of the accessor
                 * list.
                 */
                private MaxActPowerBean maxActPower;

                public ActPowerGradientBean getActPowerGradient() {
                    return actPowerGradient;
                }

                public void setActPowerGradient(ActPowerGradientBean actPowerGradient) {
                    this.actPowerGradient = actPowerGradient;
                }

                public ActPowerFixedDerateWBean getActPowerFixedDerateW() {
                    return actPowerFixedDerateW;
                }

                public void setActPowerFixedDerateW(ActPowerFixedDerateWBean actPowerFixedDerateW) {
                    this.actPowerFixedDerateW = actPowerFixedDerateW;
                }

                public RemotePowerSchedulingBean getRemotePowerScheduling() {
                    return remotePowerScheduling;
                }

                public void setRemotePowerScheduling(RemotePowerSchedulingBean remotePowerScheduling) {
                    this.remotePowerScheduling = remotePowerScheduling;
                }

                public MaxApparentPowerBean getMaxApparentPower() {
                    return maxApparentPower;
                }

                public void setMaxApparentPower(MaxApparentPowerBean maxApparentPower) {
                    this.maxApparentPower = maxApparentPower;
                }

                public QuitFreOfOverFreDeratBean getQuitFreOfOverFreDerat() {
                    return quitFreOfOverFreDerat;
                }

                public void setQuitFreOfOverFreDerat(QuitFreOfOverFreDeratBean quitFreOfOverFreDerat) {
                    this.quitFreOfOverFreDerat = quitFreOfOverFreDerat;
                }

                public ShelduledInsHoldTimeBean getShelduledInsHoldTime() {
                    return shelduledInsHoldTime;
                }

                public void setShelduledInsHoldTime(ShelduledInsHoldTimeBean shelduledInsHoldTime) {
                    this.shelduledInsHoldTime = shelduledInsHoldTime;
                }

                public ShutAtZeroPowLimBean getShutAtZeroPowLim() {
                    return shutAtZeroPowLim;
                }

                public void setShutAtZeroPowLim(ShutAtZeroPowLimBean shutAtZeroPowLim) {
                    this.shutAtZeroPowLim = shutAtZeroPowLim;
                }

                public TrgFreOfOverFreDeratBean getTrgFreOfOverFreDerat() {
                    return trgFreOfOverFreDerat;
                }

                public void setTrgFreOfOverFreDerat(TrgFreOfOverFreDeratBean trgFreOfOverFreDerat) {
                    this.trgFreOfOverFreDerat = trgFreOfOverFreDerat;
                }

                public PowerFactorBean getPowerFactor() {
                    return powerFactor;
                }

                public void setPowerFactor(PowerFactorBean powerFactor) {
                    this.powerFactor = powerFactor;
                }

                public ActPowerPercentDerateBean getActPowerPercentDerate() {
                    return actPowerPercentDerate;
                }

                public void setActPowerPercentDerate(ActPowerPercentDerateBean actPowerPercentDerate) {
                    this.actPowerPercentDerate = actPowerPercentDerate;
                }

                public MaxActPowerBean getMaxActPower() {
                    return maxActPower;
                }

                public void setMaxActPower(MaxActPowerBean maxActPower) {
                    this.maxActPower = maxActPower;
                }

                public ReactPowerCompensationQSBean getReactPowerCompensationQS() {
                    return reactPowerCompensationQS;
                }

                public void setReactPowerCompensationQS(ReactPowerCompensationQSBean reactPowerCompensationQS) {
                    this.reactPowerCompensationQS = reactPowerCompensationQS;
                }

                public ReactPowerGradientBean getReactPowerGradient() {
                    return reactPowerGradient;
                }

                public void setReactPowerGradient(ReactPowerGradientBean reactPowerGradient) {
                    this.reactPowerGradient = reactPowerGradient;
                }

                public RecGradOfOverFreDeratBean getRecGradOfOverFreDerat() {
                    return recGradOfOverFreDerat;
                }

                public void setRecGradOfOverFreDerat(RecGradOfOverFreDeratBean recGradOfOverFreDerat) {
                    this.recGradOfOverFreDerat = recGradOfOverFreDerat;
                }

                /**
                 * The slot types of the regulation group; each adds no members beyond the base.
                 */
                public static class RecGradOfOverFreDeratBean extends BasePowerGridParamBean{}

                public static class ReactPowerGradientBean extends BasePowerGridParamBean {}

                public static class ReactPowerCompensationQSBean extends BasePowerGridParamBean{}

                public static class MaxActPowerBean extends BasePowerGridParamBean{}

                public static class ActPowerPercentDerateBean extends BasePowerGridParamBean {}

                public static class PowerFactorBean extends BasePowerGridParamBean {}

                public static class TrgFreOfOverFreDeratBean extends BasePowerGridParamBean{}

                public static class ShutAtZeroPowLimBean extends BasePowerGridParamBean{}

                public static class ShelduledInsHoldTimeBean extends BasePowerGridParamBean{}

                public static class QuitFreOfOverFreDeratBean extends BasePowerGridParamBean{}

                public static class MaxApparentPowerBean extends BasePowerGridParamBean{}

                public static class RemotePowerSchedulingBean extends BasePowerGridParamBean{}

                /**
                 * Distinct from ActPowerPercentDerateBean only by type, since both bodies are
                 * empty.
                 */
                public static class ActPowerFixedDerateWBean extends BasePowerGridParamBean{}

                public static class ActPowerGradientBean extends BasePowerGridParamBean{}
            }

            /**
             * Characteristic group with thirty-seven slots, the widest class here, following the
             * same empty-subclass pattern as the other groups.
             */
            public static class CharacterParamBean {

                private ReacPowerOutNightBean reacPowerOutNight;
                private ArcDetecAdapModeBean arcDetecAdapMode;
                /**
                 * AFCI, PVModuleType, LVRT, OVGRLinkOff, MPPTScanInterval, RCDEnhance,
                 * MPPTMPScanning, PLCCommu and the other LVRT fields all start with two capitals,
                 * so their java.beans property names keep the field spelling unchanged.
                 */
                private AFCIBean AFCI;
                private SoftStartTimeBean softStartTime;
                private ActiveIslandBean activeIsland;
                private FreChangeRateProBean freChangeRatePro;
                private PVModuleTypeBean PVModuleType;
                private FreChangeRateProPointBean freChangeRateProPoint;

                /**
                 * The blank lines before this field and before hibernateNight only split the
                 * declarations; all slots are handled the same way.
                 */
                private LVRTBean LVRT;
                /**
                 * The spelling is kept as written, since the field name and the accessor names
                 * must stay identical for property-based tools to match them.
                 */
                private LVRTUndervolProShiledBean LVRTUndervolProShiled;
                private LVRTReacPowCompPowFacBean LVRTReacPowCompPowFac;
                private VolRiseSupBean volRiseSup;
                private FreChangeRateProTimeBean freChangeRateProTime;
                private SoftStaTimeAftGridFailBean softStaTimeAftGridFail;
                private CommuInterTimeBean commuInterTime;
                private OVGRLinkOffBean OVGRLinkOff;
                private CommuInterOffBean commuInterOff;
                private PowerQuaOptModeBean powerQuaOptMode;
                private VolRiseSupReacAdjPointBean volRiseSupReacAdjPoint;
                private VolRiseSupActAdjPointBean volRiseSupActAdjPoint;
                private DelayedActBean delayedAct;
                private GroundAbnormalSdBean groundAbnormalSd;
                private StringDetecStartPowPerBean stringDetecStartPowPer;
                private PasIslandBean pasIsland;
                private DryContactFuncBean dryContactFunc;
                private CommuResumOnBean commuResumOn;
                private MPPTScanIntervalBean MPPTScanInterval;
                private RCDEnhanceBean RCDEnhance;
                private CrySiliPVCompModeBean crySiliPVCompMode;
                private StringDetecRefAsyCoeffiBean stringDetecRefAsyCoeffi;
                private MPPTMPScanningBean MPPTMPScanning;
                private StringConnectionBean stringConnection;
                private HighVolRideThroBean highVolRideThro;
                private StringIntelMonitorBean stringIntelMonitor;
                private PLCCommuBean PLCCommu;
                private LVRTThresholdBean LVRTThreshold;

                /**
                 * Declared last, but its accessors come first in the class.
                 */
                private HibernateNightBean hibernateNight;

                /**
                 * The getters of this group, like the others, return null for any slot the
                 * producer left out, so a screen reading many slots has to check each one.
                 */
                public HibernateNightBean getHibernateNight() {
                    return hibernateNight;
                }

                public void setHibernateNight(HibernateNightBean hibernateNight) {
                    this.hibernateNight = hibernateNight;
                }

                public LVRTThresholdBean getLVRTThreshold() {
                    return LVRTThreshold;
                }

                public void setLVRTThreshold(LVRTThresholdBean LVRTThreshold) {
                    this.LVRTThreshold = LVRTThreshold;
                }

                public PLCCommuBean getPLCCommu() {
                    return PLCCommu;
                }

                public void setPLCCommu(PLCCommuBean PLCCommu) {
                    this.PLCCommu = PLCCommu;
                }

                public StringIntelMonitorBean getStringIntelMonitor() {
                    return stringIntelMonitor;
                }

                public void setStringIntelMonitor(StringIntelMonitorBean stringIntelMonitor) {
                    this.stringIntelMonitor = stringIntelMonitor;
                }

                public HighVolRideThroBean getHighVolRideThro() {
                    return highVolRideThro;
                }

                public void setHighVolRideThro(HighVolRideThroBean highVolRideThro) {
                    this.highVolRideThro = highVolRideThro;
                }

                public StringConnectionBean getStringConnection() {
                    return stringConnection;
                }

                public void setStringConnection(StringConnectionBean stringConnection) {
                    this.stringConnection = stringConnection;
                }

                public MPPTMPScanningBean getMPPTMPScanning() {
                    return MPPTMPScanning;
                }

                public void setMPPTMPScanning(MPPTMPScanningBean MPPTMPScanning) {
                    this.MPPTMPScanning = MPPTMPScanning;
                }

                public StringDetecRefAsyCoeffiBean getStringDetecRefAsyCoeffi() {
                    return stringDetecRefAsyCoeffi;
                }

                public void setStringDetecRefAsyCoeffi(StringDetecRefAsyCoeffiBean stringDetecRefAsyCoeffi) {
                    this.stringDetecRefAsyCoeffi = stringDetecRefAsyCoeffi;
                }

                public VolRiseSupReacAdjPointBean getVolRiseSupReacAdjPoint() {
                    return volRiseSupReacAdjPoint;
                }

                public void setVolRiseSupReacAdjPoint(VolRiseSupReacAdjPointBean volRiseSupReacAdjPoint) {
                    this.volRiseSupReacAdjPoint = volRiseSupReacAdjPoint;
                }

                public OVGRLinkOffBean getOVGRLinkOff() {
                    return OVGRLinkOff;
                }

                public void setOVGRLinkOff(OVGRLinkOffBean OVGRLinkOff) {
                    this.OVGRLinkOff = OVGRLinkOff;
                }

                public CrySiliPVCompModeBean getCrySiliPVCompMode() {
                    return crySiliPVCompMode;
                }

                public void setCrySiliPVCompMode(CrySiliPVCompModeBean crySiliPVCompMode) {
                    this.crySiliPVCompMode = crySiliPVCompMode;
                }

                public FreChangeRateProPointBean getFreChangeRateProPoint() {
                    return freChangeRateProPoint;
                }

                public void setFreChangeRateProPoint(FreChangeRateProPointBean freChangeRateProPoint) {
                    this.freChangeRateProPoint = freChangeRateProPoint;
                }

                public RCDEnhanceBean getRCDEnhance() {
                    return RCDEnhance;
                }

                public void setRCDEnhance(RCDEnhanceBean RCDEnhance) {
                    this.RCDEnhance = RCDEnhance;
                }

                public ActiveIslandBean getActiveIsland() {
                    return activeIsland;
                }

                public void setActiveIsland(ActiveIslandBean activeIsland) {
                    this.activeIsland = activeIsland;
                }

                public MPPTScanIntervalBean getMPPTScanInterval() {
                    return MPPTScanInterval;
                }

                public void setMPPTScanInterval(MPPTScanIntervalBean MPPTScanInterval) {
                    this.MPPTScanInterval = MPPTScanInterval;
                }

                public CommuResumOnBean getCommuResumOn() {
                    return commuResumOn;
                }

                public void setCommuResumOn(CommuResumOnBean commuResumOn) {
                    this.commuResumOn = commuResumOn;
                }

                public DryContactFuncBean getDryContactFunc() {
                    return dryContactFunc;
                }

                public void setDryContactFunc(DryContactFuncBean dryContactFunc) {
                    this.dryContactFunc = dryContactFunc;
                }

                public PasIslandBean getPasIsland() {
                    return pasIsland;
                }

                public void setPasIsland(PasIslandBean pasIsland) {
                    this.pasIsland = pasIsland;
                }

                public StringDetecStartPowPerBean getStringDetecStartPowPer() {
                    return stringDetecStartPowPer;
                }

                public void setStringDetecStartPowPer(StringDetecStartPowPerBean stringDetecStartPowPer) {
                    this.stringDetecStartPowPer = stringDetecStartPowPer;
                }

                public DelayedActBean getDelayedAct() {
                    return delayedAct;
                }

                public void setDelayedAct(DelayedActBean delayedAct) {
                    this.delayedAct = delayedAct;
                }

                public VolRiseSupActAdjPointBean getVolRiseSupActAdjPoint() {
                    return volRiseSupActAdjPoint;
                }

                public void setVolRiseSupActAdjPoint(VolRiseSupActAdjPointBean volRiseSupActAdjPoint) {
                    this.volRiseSupActAdjPoint = volRiseSupActAdjPoint;
                }

                public SoftStaTimeAftGridFailBean getSoftStaTimeAftGridFail() {
                    return softStaTimeAftGridFail;
                }

                public void setSoftStaTimeAftGridFail(SoftStaTimeAftGridFailBean softStaTimeAftGridFail) {
                    this.softStaTimeAftGridFail = softStaTimeAftGridFail;
                }

                public CommuInterTimeBean getCommuInterTime() {
                    return commuInterTime;
                }

                public void setCommuInterTime(CommuInterTimeBean commuInterTime) {
                    this.commuInterTime = commuInterTime;
                }

                public PowerQuaOptModeBean getPowerQuaOptMode() {
                    return powerQuaOptMode;
                }

                public void setPowerQuaOptMode(PowerQuaOptModeBean powerQuaOptMode) {
                    this.powerQuaOptMode = powerQuaOptMode;
                }

                public CommuInterOffBean getCommuInterOff() {
                    return commuInterOff;
                }

                public void setCommuInterOff(CommuInterOffBean commuInterOff) {
                    this.commuInterOff = commuInterOff;
                }

                public VolRiseSupBean getVolRiseSup() {
                    return volRiseSup;
                }

                public void setVolRiseSup(VolRiseSupBean volRiseSup) {
                    this.volRiseSup = volRiseSup;
                }

                public FreChangeRateProTimeBean getFreChangeRateProTime() {
                    return freChangeRateProTime;
                }

                public void setFreChangeRateProTime(FreChangeRateProTimeBean freChangeRateProTime) {
                    this.freChangeRateProTime = freChangeRateProTime;
                }

                public LVRTUndervolProShiledBean getLVRTUndervolProShiled() {
                    return LVRTUndervolProShiled;
                }

                /**
                 * The this-qualifier is needed because the parameter shares the field's name.
                 */
                public void setLVRTUndervolProShiled(LVRTUndervolProShiledBean LVRTUndervolProShiled) {
                    this.LVRTUndervolProShiled = LVRTUndervolProShiled;
                }

                public LVRTBean getLVRT() {
                    return LVRT;
                }

                public void setLVRT(LVRTBean LVRT) {
                    this.LVRT = LVRT;
                }

                public LVRTReacPowCompPowFacBean getLVRTReacPowCompPowFac() {
                    return LVRTReacPowCompPowFac;
                }

                public void setLVRTReacPowCompPowFac(LVRTReacPowCompPowFacBean LVRTReacPowCompPowFac) {
                    this.LVRTReacPowCompPowFac = LVRTReacPowCompPowFac;
                }

                public PVModuleTypeBean getPVModuleType() {
                    return PVModuleType;
                }

                public void setPVModuleType(PVModuleTypeBean PVModuleType) {
                    this.PVModuleType = PVModuleType;
                }

                public FreChangeRateProBean getFreChangeRatePro() {
                    return freChangeRatePro;
                }

                public void setFreChangeRatePro(FreChangeRateProBean freChangeRatePro) {
                    this.freChangeRatePro = freChangeRatePro;
                }

                public SoftStartTimeBean getSoftStartTime() {
                    return softStartTime;
                }

                public void setSoftStartTime(SoftStartTimeBean softStartTime) {
                    this.softStartTime = softStartTime;
                }

                public ArcDetecAdapModeBean getArcDetecAdapMode() {
                    return arcDetecAdapMode;
                }

                public void setArcDetecAdapMode(ArcDetecAdapModeBean arcDetecAdapMode) {
                    this.arcDetecAdapMode = arcDetecAdapMode;
                }

                public ReacPowerOutNightBean getReacPowerOutNight() {
                    return reacPowerOutNight;
                }

                public void setReacPowerOutNight(ReacPowerOutNightBean reacPowerOutNight) {
                    this.reacPowerOutNight = reacPowerOutNight;
                }

                public AFCIBean getAFCI() {
                    return AFCI;
                }

                public void setAFCI(AFCIBean AFCI) {
                    this.AFCI = AFCI;
                }

                public GroundAbnormalSdBean getGroundAbnormalSd() {
                    return groundAbnormalSd;
                }

                public void setGroundAbnormalSd(GroundAbnormalSdBean groundAbnormalSd) {
                    this.groundAbnormalSd = groundAbnormalSd;
                }

                /**
                 * The slot types of the characteristic group. Their order does not follow the
                 * fields, so search by name when adding a slot, and add a field, a getter, a
                 * setter and a class together.
                 */
                public static class ReacPowerOutNightBean extends BasePowerGridParamBean{}

                public static class ArcDetecAdapModeBean extends BasePowerGridParamBean {}

                public static class SoftStartTimeBean extends BasePowerGridParamBean{}

                public static class FreChangeRateProBean extends BasePowerGridParamBean{}

                public static class PVModuleTypeBean extends BasePowerGridParamBean {}

                public static class LVRTReacPowCompPowFacBean extends BasePowerGridParamBean {}

                /**
                 * LVRTBean and the other LVRT slot types are unrelated siblings under the base
                 * class, not subclasses of one another.
                 */
                public static class LVRTBean extends BasePowerGridParamBean {}

                public static class LVRTUndervolProShiledBean extends BasePowerGridParamBean {}

                public static class FreChangeRateProTimeBean extends BasePowerGridParamBean{}

                public static class VolRiseSupBean extends BasePowerGridParamBean{}

                public static class CommuInterOffBean extends BasePowerGridParamBean{}

                public static class PowerQuaOptModeBean extends BasePowerGridParamBean{}

                public static class CommuInterTimeBean extends BasePowerGridParamBean{}

                public static class SoftStaTimeAftGridFailBean extends BasePowerGridParamBean{}

                public static class VolRiseSupActAdjPointBean extends BasePowerGridParamBean{}

                public static class DelayedActBean extends BasePowerGridParamBean{}

                public static class StringDetecStartPowPerBean extends BasePowerGridParamBean {}

                public static class PasIslandBean extends BasePowerGridParamBean{}

                public static class DryContactFuncBean extends BasePowerGridParamBean{}

                public static class CommuResumOnBean extends BasePowerGridParamBean{}

                public static class MPPTScanIntervalBean extends BasePowerGridParamBean{}

                public static class ActiveIslandBean extends BasePowerGridParamBean{}

                public static class RCDEnhanceBean extends BasePowerGridParamBean{}

                public static class FreChangeRateProPointBean extends BasePowerGridParamBean {}

                public static class CrySiliPVCompModeBean extends BasePowerGridParamBean {}

                public static class OVGRLinkOffBean extends BasePowerGridParamBean{}

                public static class VolRiseSupReacAdjPointBean extends BasePowerGridParamBean{}

                public static class StringDetecRefAsyCoeffiBean extends BasePowerGridParamBean {}

                public static class MPPTMPScanningBean extends BasePowerGridParamBean {}

                public static class StringConnectionBean extends BasePowerGridParamBean {}

                public static class HighVolRideThroBean extends BasePowerGridParamBean{}

                public static class StringIntelMonitorBean extends BasePowerGridParamBean{}

                public static class PLCCommuBean extends BasePowerGridParamBean{}

                public static class LVRTThresholdBean extends BasePowerGridParamBean{}

                public static class HibernateNightBean extends BasePowerGridParamBean{}

                public static class GroundAbnormalSdBean extends BasePowerGridParamBean{}

                /**
                 * Last slot type of the last group; AFCIBean adds no members either.
                 */
                public static class AFCIBean extends BasePowerGridParamBean{}
            }
        }

        /**
         * Scalar device description with no nested beans. Numeric fields are primitives, so
         * missing values read as 0 or 0.0, while the two String fields read as null.
         */
        public static class InvTypeInfoBean {

            /**
             * Primitive int, so an entry without an id reads as 0.
             */
            private int id;
            private String softwareVersion;
            /**
             * Two separate fields, invType as int and inverterType as String, with no code linking
             * them; setting one does not update the other.
             */
            private int invType;
            /**
             * pmax, maxViewPower, ratedCapacity and qmax are doubles, while the counts and codes
             * are ints, so a fractional value survives only in the double fields.
             */
            private double pmax;
            private String inverterType;
            private double maxViewPower;
            private int typeCode;
            /**
             * capNum and mpptNum are plain int counts; nothing here stops negative values.
             */
            private int capNum;
            private double ratedCapacity;
            private int mpptNum;
            private double qmax;

            /**
             * Accessors appear in alphabetical order rather than field order.
             */
            public int getCapNum() {
                return capNum;
            }

            public void setCapNum(int capNum) {
                this.capNum = capNum;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInvType() {
                return invType;
            }

            public void setInvType(int invType) {
                this.invType = invType;
            }

            public String getInverterType() {
                return inverterType;
            }

            public void setInverterType(String inverterType) {
                this.inverterType = inverterType;
            }

            public double getMaxViewPower() {
                return maxViewPower;
            }

            public void setMaxViewPower(double maxViewPower) {
                this.maxViewPower = maxViewPower;
            }

            public int getMpptNum() {
                return mpptNum;
            }

            public void setMpptNum(int mpptNum) {
                this.mpptNum = mpptNum;
            }

            public double getPmax() {
                return pmax;
            }

            public void setPmax(double pmax) {
                this.pmax = pmax;
            }

            public double getQmax() {
                return qmax;
            }

            public void setQmax(double qmax) {
                this.qmax = qmax;
            }

            public double getRatedCapacity() {
                return ratedCapacity;
            }

            public void setRatedCapacity(double ratedCapacity) {
                this.ratedCapacity = ratedCapacity;
            }

            public String getSoftwareVersion() {
                return softwareVersion;
            }

            public void setSoftwareVersion(String softwareVersion) {
                this.softwareVersion = softwareVersion;
            }

            public int getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(int typeCode) {
                this.typeCode = typeCode;
            }
        }

        /**
         * Scalar record held in DataBean's list. Unlike the slot types it does not extend
         * BasePowerGridParamBean, and it has nothing to do with PowerGridParamBean's class of the
         * same name.
         */
        public static class GridStandardCodeBean {
            private String location;
            private String description;
            /**
             * fn and vn are doubles that default to 0.0 when absent.
             */
            private double fn;
            /**
             * Primitive boolean, so an entry that does not set it reads as false.
             */
            private boolean haveNLine;
            private double vn;
            /**
             * The four proRela fields are independent Strings, null when absent; nothing here
             * parses or checks them.
             */
            private String proRelaUF;
            private String invCodeRela;
            /**
             * Despite the V1 suffix this is a boolean flag, read through isTenMinuOVProV1.
             */
            private boolean tenMinuOVProV1;
            /**
             * The field is named isShow, so its getter becomes isIsShow; java.beans maps that
             * getter to the property "isShow", matching the field name.
             */
            private boolean isShow;
            private String proRelaOF;
            private String proRelaOV;
            private String name;
            /**
             * Primitive int defaulting to 0, so an entry without a value cannot be told apart from
             * one whose value is 0.
             */
            private int value;
            private String proRelaUV;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public double getFn() {
                return fn;
            }

            public void setFn(double fn) {
                this.fn = fn;
            }

            public boolean isHaveNLine() {
                return haveNLine;
            }

            public void setHaveNLine(boolean haveNLine) {
                this.haveNLine = haveNLine;
            }

            public String getInvCodeRela() {
                return invCodeRela;
            }

            public void setInvCodeRela(String invCodeRela) {
                this.invCodeRela = invCodeRela;
            }

            /**
             * The doubled "Is" comes from adding the boolean is-prefix to a field that already
             * starts with "is"; renaming either the field or the getter alone would split the
             * field key from the property key.
             */
            public boolean isIsShow() {
                return isShow;
            }

            /**
             * The parameter is named show, so no this-qualifier is needed for the plain assignment
             * to reach the field.
             */
            public void setIsShow(boolean show) {
                isShow = show;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProRelaOF() {
                return proRelaOF;
            }

            public void setProRelaOF(String proRelaOF) {
                this.proRelaOF = proRelaOF;
            }

            public String getProRelaOV() {
                return proRelaOV;
            }

            public void setProRelaOV(String proRelaOV) {
                this.proRelaOV = proRelaOV;
            }

            public String getProRelaUF() {
                return proRelaUF;
            }

            public void setProRelaUF(String proRelaUF) {
                this.proRelaUF = proRelaUF;
            }

            public String getProRelaUV() {
                return proRelaUV;
            }

            public void setProRelaUV(String proRelaUV) {
                this.proRelaUV = proRelaUV;
            }

            public boolean isTenMinuOVProV1() {
                return tenMinuOVProV1;
            }

            public void setTenMinuOVProV1(boolean tenMinuOVProV1) {
                this.tenMinuOVProV1 = tenMinuOVProV1;
            }

            /**
             * Returns the stored int; entries in the list are not sorted or keyed by this value
             * anywhere here.
             */
            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            /**
             * Returns 0.0 when vn was never set.
             */
            public double getVn() {
                return vn;
            }

            public void setVn(double vn) {
                this.vn = vn;
            }
        }
    }
}
