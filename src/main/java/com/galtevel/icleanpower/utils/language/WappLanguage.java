package com.galtevel.icleanpower.utils.language;

import android.content.Context;

import java.util.Locale;

/**
 * Number formatting in the units of the device language: Chinese uses 万 and 亿 (LocaleZh), every
 * other language thousand, million and billion (LocaleEn).
 */
public class WappLanguage {

    private static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Tells whether a value is shown as it is: true while it stays below the first unit step of
     * the language (10 000 in Chinese, 1 000 otherwise); NumberFormatPresident then prints it
     * without a unit, and scales it with numberFormatToUnit when this is false.
     */
    public static boolean isGtTenThousand(double value) {
        return isChinese() ? LocaleZh.isLtTenHundred(value) : LocaleEn.isLtThousand(value);
    }

    /**
     * @return {scaled number, unit} in the units of the device language
     */
    public static String[] numberFormatToUnit(Context context, double number) {
        return isChinese() ? LocaleZh.numberFormatToUnit2(context, number)
                : LocaleEn.numberFormatToUnitToProfit(context, number);
    }
}
