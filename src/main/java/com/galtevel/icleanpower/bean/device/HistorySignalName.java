/*
 * Holds one signal name in four forms, going by the field comments: the eName, the Chinese name,
 * and the English and Japanese translations. Nothing is checked, so any field may be null.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 设备信号名称
 */
public class HistorySignalName {
    private String eName;// 	字符串	信号名称的英文名
    private String zName;//	字符串	信号名称的中文名
    private String enName;// 	字符串	信号名称的英文翻译
    private String jaName;// 	字符串	信号名称的日文翻译

    /**
     * Arguments run eName, zName, enName, jaName, which is not the order of assignment, so take
     * care with argument order at call sites; the no-argument constructor leaves all four null for
     * the setters.
     */
    public HistorySignalName(String eName, String zName, String enName, String jaName) {
        this.zName = zName;
        this.eName = eName;
        this.enName = enName;
        this.jaName = jaName;
    }

    public HistorySignalName() {

    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getJaName() {
        return jaName;
    }

    public void setJaName(String jaName) {
        this.jaName = jaName;
    }

    @Override
    public String toString() {
        // Each value sits inside single quotes, so a null field prints as eName='null' and looks
        // the same as the text null.
        return "HistorySignalName{" +
                "eName='" + eName + '\'' +
                ", zName='" + zName + '\'' +
                ", enName='" + enName + '\'' +
                ", jaName='" + jaName + '\'' +
                '}';
    }
}
