/*
 * Builds a three-level option tree: a factory name holds PvModel entries, and each model holds
 * PvPower entries that pair a power text with its powerCode. Only setters exist, so the tree is
 * put together by calls from outside.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

/**
 * 组件厂家 → 型号 → 功率 的选项树（InitModuleOptionInfo 构建）
 */
public class PvFactory {
    private String factotyName;
    private List<PvModel> pvModelList;

    public void setFactotyName(String factotyName) {
        this.factotyName = factotyName;
    }

    public void setPvModelList(List<PvModel> pvModelList) {
        this.pvModelList = pvModelList;
    }

    /**
     * Non-static inner class, so every instance needs an enclosing PvFactory and is created as
     * factory.new PvModel().
     */
    public class PvModel {
        private String modelName;
        private List<PvPower> pvPowerList;

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setPvPowerList(List<PvPower> pvPowerList) {
            this.pvPowerList = pvPowerList;
        }
    }

    /**
     * Also non-static, so it is created through a PvFactory instance, not through the PvModel that
     * lists it.
     */
    public class PvPower {
        private String power;
        private String powerCode;

        public void setPower(String power) {
            this.power = power;
        }

        public void setPowerCode(String powerCode) {
            this.powerCode = powerCode;
        }
    }
}
