/*
 * Turns raw double and int readings into display strings. A shared rounding core takes two things
 * from a pattern string: how many decimals to show, and whether to keep thousands separators.
 * Wrappers add N/A handling, unit splitting, and currency or unit prefixes and suffixes. Most
 * wrappers return "N/A" when Utils.isDoubleMinValue flags the input. Otherwise they either format
 * the value directly or first pass it to WappLanguage.numberFormatToUnit, which yields a number
 * string and a unit that are reformatted and joined again. Unit splitting reads the context from
 * MyApplication.getContext() rather than from a parameter.
 */
package com.galtevel.icleanpower.utils;

import android.content.Context;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.CurrencyType;
import com.galtevel.icleanpower.utils.language.LocaleEn;
import com.galtevel.icleanpower.utils.language.LocaleZh;
import com.galtevel.icleanpower.utils.language.WappLanguage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 数字格式工具
 */
public class NumberFormatPresident {

    /**
     * Patterns never reach a DecimalFormat. numberFormatBase reads only how many characters follow
     * the dot and whether a comma is present, so "###,###" gives zero decimals with grouping and
     * "###" gives zero decimals without.
     */
    public static final String FORMAT_COMMA_WITH_ZERO = "###,###";
    public static final String FORMAT_COMMA_WITH_ONE = "###,##0.0";
    public static final String FORMAT_COMMA_WITH_TWO = "###,##0.00";
    public static final String FORMAT_COMMA_WITH_THREE = "###,##0.000";
    public static final String FORMAT_COMMA_WITH_FOUR = "###,##0.0000";
    public static final String FORMAT_COMMA_WITH_FIVE = "###,##0.00000";
    public static final String FORMAT_WITH_ZERO = "###";
    /**
     * Patterns without a comma strip grouping, so 1234.5 with "###.00" becomes "1234.50".
     */
    public static final String FORMAT_WITH_TWO = "###.00";
    public static final String FORMAT_WITH_ONE = "###.0";


    /**
     * Picks the unit by size, treating the input as kilowatts: 2,500,000 gives {"2.50","GW"}, 1500
     * gives {"1.50","MW"} and 999 gives {"999.00","kW"}, while the flagged sentinel gives
     * {"N/A",""}.
     */
    public static String[] handlePowerUnitJk(double power) {
        String[] powerForm = new String[2];
        if (Utils.isDoubleMinValue(power)) {
            powerForm[0] = "N/A";
            powerForm[1] = "";
            return powerForm;
        }
        // Comparing raw bits follows numeric order only for non-negative values; a negative power
        // has a negative bit pattern and so always lands in the kW branch.
        if (Double.doubleToLongBits(power) >= Double.doubleToLongBits(1000000)) {
            powerForm[0] = NumberFormatPresident.numberFormat(power / 1000000, NumberFormatPresident.FORMAT_COMMA_WITH_TWO);
            powerForm[1] = "GW";
        } else if (Double.doubleToLongBits(power) >= Double.doubleToLongBits(1000)) {
            powerForm[0] = NumberFormatPresident.numberFormat(power / 1000, NumberFormatPresident.FORMAT_COMMA_WITH_TWO);
            powerForm[1] = "MW";
        } else {
            powerForm[0] = NumberFormatPresident.numberFormat(power, NumberFormatPresident.FORMAT_COMMA_WITH_TWO);
            powerForm[1] = "kW";
        }
        return powerForm;
    }


    /**
     * Returns {number, unit}. When WappLanguage.isGtTenThousand holds, the whole value is
     * formatted with formatComma and the unit is empty; otherwise WappLanguage.numberFormatToUnit
     * splits the value and only its number part is reformatted with formatComma2.
     */
    public static String[] numberFormatGtArray(double value, String formatComma, String
            formatComma2) {
        String[] strings = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            strings[0] = "N/A";
            strings[1] = "";
            return strings;
        }
        if (WappLanguage.isGtTenThousand(value)) {
            strings[0] = NumberFormatPresident.numberFormatBase(new BigDecimal(value), formatComma);
            strings[1] = "";
        } else {
            strings = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            // The split number must be a plain decimal string that BigDecimal can parse, or a
            // NumberFormatException is thrown; the returned array is reused and its first slot
            // overwritten.
            strings[0] = NumberFormatPresident.numberFormatBase(new BigDecimal(strings[0]),
                    formatComma2);
        }
        return strings;
    }

    /**
     * Same branching as numberFormatGtArray, but joins number, unit and flag into one string with
     * flag last.
     */
    public static String numberFormatGt(double value, String formatComma, String
            formatComma2, String flag) {
        String strings;
        if (Utils.isDoubleMinValue(value)) {
            strings = "N/A";
            return strings;
        }
        if (WappLanguage.isGtTenThousand(value)) {
            strings = NumberFormatPresident.numberFormatBase(new BigDecimal(value), formatComma)
                    + flag;
        } else {
            String[] strings1 = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            strings = NumberFormatPresident.numberFormatBase(new BigDecimal(strings1[0]),
                    formatComma2) + strings1[1] + flag;
        }
        return strings;
    }

    /**
     * Same as numberFormatGt except that flag goes in front, giving flag + number + unit.
     */
    public static String numberFormatGt2(double value, String formatComma, String
            formatComma2, String flag) {
        String strings;
        if (Utils.isDoubleMinValue(value)) {
            strings = "N/A";
            return strings;
        }
        if (WappLanguage.isGtTenThousand(value)) {
            strings = flag + NumberFormatPresident.numberFormatBase(new BigDecimal(value),
                    formatComma);
        } else {
            String[] strings1 = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            strings = flag + NumberFormatPresident.numberFormatBase(new BigDecimal(strings1[0]),
                    formatComma2) + strings1[1];
        }
        return strings;
    }

    /**
     * Prefixes a currency symbol and picks the scaling rules by currency. When
     * Utils.getCurrencyType() is empty, the R.string.rmb resource from the passed context is used
     * with WappLanguage rules. Otherwise the currency stored in LocalData is parsed: RMB uses
     * LocaleZh rules and every other currency uses LocaleEn ones, each prefixed with its
     * getCurrencyFlag symbol.
     */
    public static String numberFormatGtToProfit(Context context, double value, String
            formatComma, String formatComma2) {
        String strings;
        if (Utils.isDoubleMinValue(value)) {
            strings = "N/A";
            return strings;
        }
        if ("".equals(Utils.getCurrencyType())) {
            if (WappLanguage.isGtTenThousand(value)) {
                strings = context.getResources().getString(R.string.rmb) + NumberFormatPresident.numberFormatBase(new BigDecimal(value),
                        formatComma);
            } else {
                String[] strings1 = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
                strings = context.getResources().getString(R.string.rmb) + NumberFormatPresident.numberFormatBase(new BigDecimal(strings1[0]),
                        formatComma2) + strings1[1];
            }
        } else {
            String currencyType = LocalData.getInstance().getCrrucy();
            CurrencyType currencyTypeEn = CurrencyType.parseString(currencyType);
            switch (currencyTypeEn) {
                case RMB:
                    // When the LocaleZh or LocaleEn check is true, the full value is shown with
                    // formatComma; otherwise it is scaled by that locale's unit conversion and
                    // shown with formatComma2 plus the returned unit.
                    if (LocaleZh.isLtTenHundred(value)) {
                        strings = currencyTypeEn.getCurrencyFlag() + NumberFormatPresident.numberFormatBase(new BigDecimal(value),
                                formatComma);
                    } else {
                        String[] strings1 = LocaleZh.numberFormatToUnit2(MyApplication.getContext(), value);
                        strings = currencyTypeEn.getCurrencyFlag() + NumberFormatPresident.numberFormatBase(new BigDecimal(strings1[0]),
                                formatComma2) + strings1[1];
                    }
                    break;
                default:
                    if (LocaleEn.isLtThousand(value)) {
                        strings = currencyTypeEn.getCurrencyFlag() + NumberFormatPresident.numberFormatBase(new BigDecimal(value),
                                formatComma);
                    } else {
                        String[] strings1 = LocaleEn.numberFormatToUnitToProfit(MyApplication
                                .getContext(), value);
                        strings = currencyTypeEn.getCurrencyFlag() + NumberFormatPresident.numberFormatBase(new BigDecimal(strings1[0]),
                                formatComma2) + strings1[1];
                    }
            }
        }
        return strings;
    }

    /**
     * Unlike numberFormatGtArray, always takes the unit-split path, so every value other than the
     * sentinel comes back scaled with its unit.
     */
    public static String[] numberFormatArray(double value, String formatComma2) {
        String[] strings = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            strings[0] = "N/A";
            strings[1] = "";
        } else {
            strings = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            strings[0] = NumberFormatPresident.numberFormatBase(new BigDecimal(strings[0]),
                    formatComma2);
        }
        return strings;
    }

    public static String[] numberFormatArray(double value, String formatComma2, String flag) {
        String[] strings = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            strings[0] = "N/A";
            strings[1] = "";
        } else {
            strings = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            strings[0] = NumberFormatPresident.numberFormatBase(new BigDecimal(strings[0]),
                    formatComma2);
            // flag is joined to the unit, giving {number, unit + flag}.
            strings[1] += flag;
        }
        return strings;
    }

    /**
     * Returns {number + unit, flag}, so the suffix stays in its own slot.
     */
    public static String[] numberFormatArray2(double value, String formatComma2, String flag) {
        String[] strings = new String[2];
        if (Utils.isDoubleMinValue(value)) {
            strings[0] = "N/A";
            strings[1] = "";
        } else {
            strings = WappLanguage.numberFormatToUnit(MyApplication.getContext(), value);
            strings[0] = NumberFormatPresident.numberFormatBase(new BigDecimal(strings[0]),
                    formatComma2) + strings[1];
            strings[1] = flag;
        }
        return strings;
    }

    /**
     * 按指定格式格式化，double
     *
     * @param value 值
     */
    public static String numberFormat(double value, String format) {
        if (Utils.isDoubleMinValue(value)) {
            return "N/A";
        }

        // new BigDecimal(double) holds the exact binary value, and numberFormatBase turns it
        // straight back into a double, so rounding acts on the double itself.
        return NumberFormatPresident.numberFormatBase(new BigDecimal(value), format);
    }

    /**
     * Scales powerVal by ratio before formatting; if either operand is the sentinel, the result is
     * N/A rather than a product.
     */
    public static String numberFormat(double powerVal, double ratio, String formatComma2) {
        if (Utils.isDoubleMinValue(powerVal) || Utils.isDoubleMinValue(ratio)) {
            return "N/A";
        }
        return NumberFormatPresident.numberFormat(powerVal * ratio, formatComma2);
    }

    /**
     * 按指定格式格式化，int
     *
     * @param value 值
     */
    public static String numberFormat(int value, String format) {
        if (Utils.isIntegerMinValue(value)) {
            return "N/A";
        }

        return NumberFormatPresident.numberFormatBase(new BigDecimal(value), format);
    }

    /**
     * 按指定格式格式化并追加后缀，double
     *
     * @param value 值
     */
    public static String numberFormat(double value, String format, String tail) {
        if (Utils.isDoubleMinValue(value)) {
            return "N/A";
        }
        // tail is appended only on success; the N/A result carries no suffix.
        return NumberFormatPresident.numberFormatBase(new BigDecimal(value), format) + tail;
    }

    /**
     * Derives the scale from the count of characters after the first dot. A count of 1, 3, 4 or 5
     * is kept as is, any other nonzero count becomes 2, and a missing, leading or trailing dot
     * gives 0. A null value yields "0".
     */
    public static String numberFormatBase(BigDecimal value, String format) {
        if (value == null) {
            return "0";
        }
        int type = format.indexOf(".");
        int scale;
        if (type > 0 && format.length() - type - 1 != 0) {
            if (format.length() - type - 1 == 1) {
                scale = 1;
            } else if (format.length() - type - 1 == 3) {
                scale = 3;
            } else if (format.length() - type - 1 == 4) {
                scale = 4;
            } else if (format.length() - type - 1 == 5) {
                scale = 5;
            } else {
                scale = 2;
            }
        } else {
            scale = 0;
        }
        // Example: 1234.5 with "###,##0.0000" has four characters after the dot, so the scale is 4
        // and round gives "1,234.5000".
        String valueString = round(value.doubleValue(), scale);
        // round always inserts commas, so they are removed here when the pattern has none.
        if (format.indexOf(",") < 0) {
            valueString = valueString.replaceAll(",", "");
        }
        return valueString;
    }


    /**
     * Formats with English symbols, so the decimal mark is '.' and the grouping mark ',' whatever
     * the device locale. Equal minimum and maximum fraction digits force exactly scale digits, and
     * ties round away from zero, so 2.5 at scale 0 gives "3".
     */
    public static String round(double value, int scale) {
        NumberFormat fmt = NumberFormat.getNumberInstance(Locale.ENGLISH);
        fmt.setMaximumFractionDigits(scale);
        fmt.setMinimumFractionDigits(scale);
        fmt.setRoundingMode(RoundingMode.HALF_UP);

        return fmt.format(value);
    }

    /**
     * Uses two decimals unless WappLanguage.isGtTenThousand holds, in which case the caller's
     * pattern applies. Either way the value still goes through the unit split in
     * numberFormatArray, and unit is appended after the split unit.
     */
    public static String format(double value, String format, String unit) {
        if (Utils.isDoubleMinValue(value)) {
            return "N/A";
        }
        String formatStr = "###,##0.00";
        if (WappLanguage.isGtTenThousand(value)) {
            formatStr = format;
        }
        String[] strings = NumberFormatPresident.numberFormatArray(value, formatStr, unit);
        return strings[0] + strings[1];
    }

    /**
     * Same as the three-argument format, but with three decimals by default and nothing appended
     * after the split unit.
     */
    public static String format(double value, String format) {
        if (Utils.isDoubleMinValue(value)) {
            return "N/A";
        }
        String formatStr = "###,##0.000";
        if (WappLanguage.isGtTenThousand(value)) {
            formatStr = format;
        }
        String[] strings = NumberFormatPresident.numberFormatArray(value, formatStr, "");
        return strings[0] + strings[1];
    }

    /**
     * Divides while passing Double.MIN_VALUE through as the missing marker, checked by exact
     * equality. A zero divisor follows IEEE rules and gives infinity or NaN rather than an
     * exception.
     */
    public static double getValue(double v1, double v2) {
        if (v1 == Double.MIN_VALUE || v2 == Double.MIN_VALUE) {
            return Double.MIN_VALUE;
        }
        return v1 / v2;
    }


}
