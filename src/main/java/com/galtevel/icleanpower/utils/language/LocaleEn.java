package com.galtevel.icleanpower.utils.language;

import android.content.Context;

/**
 * Number formatting with the English unit steps: thousand (K), million (M), billion (B).
 */
public class LocaleEn {

    /**
     * @return whether the value is below 1 000 and so is shown without a unit
     */
    public static boolean isLtThousand(double value) {
        return value < 1000;
    }

    /**
     * Splits an amount into its scaled number and unit, e.g. 12 345 into {"12.345", "K"}.
     *
     * @return {number, unit}; the unit is "" below 1 000
     */
    public static String[] numberFormatToUnitToProfit(Context context, double number) {
        String[] str = new String[2];
        if (number >= 1000000000) {
            str[0] = String.valueOf(number / 1000000000);
            str[1] = "B";
        } else if (number >= 1000000) {
            str[0] = String.valueOf(number / 1000000);
            str[1] = "M";
        } else if (number >= 1000) {
            str[0] = String.valueOf(number / 1000);
            str[1] = "K";
        } else {
            str[0] = String.valueOf(number);
            str[1] = "";
        }
        return str;
    }
}
