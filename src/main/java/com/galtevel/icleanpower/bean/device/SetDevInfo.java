/*
 * Holds a set of device identifiers together with one group of fourteen PV values, and renders
 * both as text. A caller fills it through setDevIds and setPvset and reads it back through the
 * matching getters. PV is a non-static inner class, so each PV object is bound to an enclosing
 * SetDevInfo object.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.Arrays;

public class SetDevInfo {

    /**
     * The array reference is stored exactly as passed, so later changes the caller makes to the
     * same array show through here. It stays null until setDevIds is called.
     */
    private String[] devIds;
    private PV pvSet;

    public String[] getDevIds() {
        return devIds;
    }

    public void setDevIds(String[] devIds) {
        this.devIds = devIds;
    }

    /**
     * Returns null until setPvset has been called; the accessor names use "Pvset" while the field
     * is pvSet.
     */
    public PV getPvset() {
        return pvSet;
    }

    public void setPvset(PV pv) {
        this.pvSet = pv;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array and a bracketed list otherwise, e.g.
        // devIds {"d1","d2"} gives devIds=[d1, d2]. A null pvSet prints as null through string
        // concatenation.
        return "SetDevInfo{" +
                "devIds=" + Arrays.toString(devIds) +
                ", pvSet=" + pvSet +
                '}';
    }

    /**
     * Because this inner class is not static, creating one from outside needs an existing
     * SetDevInfo, as in info.new PV().
     */
    public class PV {

        /**
         * All fourteen fields are package-private doubles that start at 0.0, so a value that was
         * never set reads the same as a real zero.
         */
        double PV1;
        double PV2;
        double PV3;
        double PV4;
        double PV5;
        double PV6;
        double PV7;
        double PV8;
        double PV9;
        double PV10;
        double PV11;
        double PV12;
        double PV13;
        double PV14;

        public double getPV1() {
            return PV1;
        }

        public void setPV1(double PV1) {
            this.PV1 = PV1;
        }

        public double getPV2() {
            return PV2;
        }

        public void setPV2(double PV2) {
            this.PV2 = PV2;
        }

        public double getPV3() {
            return PV3;
        }

        public void setPV3(double PV3) {
            this.PV3 = PV3;
        }

        public double getPV4() {
            return PV4;
        }

        public void setPV4(double PV4) {
            this.PV4 = PV4;
        }

        public double getPV5() {
            return PV5;
        }

        public void setPV5(double PV5) {
            this.PV5 = PV5;
        }

        public double getPV6() {
            return PV6;
        }

        public void setPV6(double PV6) {
            this.PV6 = PV6;
        }

        public double getPV7() {
            return PV7;
        }

        public void setPV7(double PV7) {
            this.PV7 = PV7;
        }

        public double getPV8() {
            return PV8;
        }

        public void setPV8(double PV8) {
            this.PV8 = PV8;
        }

        public double getPV9() {
            return PV9;
        }

        public void setPV9(double PV9) {
            this.PV9 = PV9;
        }

        public double getPV10() {
            return PV10;
        }

        public void setPV10(double PV10) {
            this.PV10 = PV10;
        }

        public double getPV11() {
            return PV11;
        }

        public void setPV11(double PV11) {
            this.PV11 = PV11;
        }

        public double getPV12() {
            return PV12;
        }

        public void setPV12(double PV12) {
            this.PV12 = PV12;
        }

        public double getPV13() {
            return PV13;
        }

        public void setPV13(double PV13) {
            this.PV13 = PV13;
        }

        public double getPV14() {
            return PV14;
        }

        public void setPV14(double PV14) {
            this.PV14 = PV14;
        }

        @Override
        public String toString() {
            // Each value goes through Java's double-to-string conversion, so a value of 5 prints
            // as 5.0, and every field from PV1 to PV14 is included.
            return "PV{" +
                    "PV1=" + PV1 +
                    ", PV2=" + PV2 +
                    ", PV3=" + PV3 +
                    ", PV4=" + PV4 +
                    ", PV5=" + PV5 +
                    ", PV6=" + PV6 +
                    ", PV7=" + PV7 +
                    ", PV8=" + PV8 +
                    ", PV9=" + PV9 +
                    ", PV10=" + PV10 +
                    ", PV11=" + PV11 +
                    ", PV12=" + PV12 +
                    ", PV13=" + PV13 +
                    ", PV14=" + PV14 +
                    '}';
        }
    }
}
