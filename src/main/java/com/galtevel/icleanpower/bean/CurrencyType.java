package com.galtevel.icleanpower.bean;

/**
 * The currencies a station price can be set in. The ids are those of the currency spinner of
 * PriceSettingFragment ("1" to "5" in this order), the flags those shown before an amount.
 */
public enum CurrencyType {
    RMB("1", "￥"),
    DOLLAR("2", "$"),
    YEN("3", "￥"),
    EURO("4", "€"),
    POUND("5", "￡");

    private final String id;
    private final String currencyFlag;

    CurrencyType(String id, String currencyFlag) {
        this.id = id;
        this.currencyFlag = currencyFlag;
    }

    /**
     * @param id currency id as stored; an unknown id gives RMB
     */
    public static CurrencyType parseString(String id) {
        for (CurrencyType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return RMB;
    }

    public String getCurrencyFlag() {
        return currencyFlag;
    }
}
