package com.galtevel.icleanpower.bean.cleaningsuggest;

/**
 * One setting sent back by /cleanAdvice/saveSettingAndCost: the setting's id (from SettingInfo)
 * and its new value.
 */
public class Info {
    private Integer id;
    private String value;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
