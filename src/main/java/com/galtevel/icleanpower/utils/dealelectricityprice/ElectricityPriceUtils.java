/*
 * Static checks on lists of Period objects, comparing their start and end times as long values.
 * timeCross and dateCross test every ordered pair of distinct entries, so each pair is checked in
 * both orders. The two pairwise tests differ only in whether touching boundaries count as overlap.
 * priceSetHaveOneYear sums the period lengths and compares the whole-day total with the length of
 * the first period's calendar year.
 */
package com.galtevel.icleanpower.utils.dealelectricityprice;

import java.util.ArrayList;
import java.util.Calendar;

public class ElectricityPriceUtils {

    public static boolean timeCross(ArrayList<Period> list) {
        boolean cross = false;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (i != j) {

                    // The break leaves only the inner loop, but the result stays true once it is
                    // set.
                    if (haveCross(list.get(i), list.get(j))) {
                        cross = true;
                        break;
                    }

                }

            }

        }
        return cross;
    }

    /**
     * 判断两个时段是否有交集 (period1 与period2的交集)
     */
    public static boolean haveCross(Period period1, Period period2) {

        // An end equal to the other period's start is not overlap here: [1,3] and [3,5] return
        // false.
        if (period1.getStartTime() < period2.getStartTime()
                && period1.getEndTime() <= period2.getStartTime()) {
            return false;
        }
        return period2.getStartTime() >= period1.getStartTime()
                || period2.getEndTime() > period1.getStartTime();
    }

    public static boolean dateCross(ArrayList<Period> list) {
        boolean cross = false;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (i != j) {

                    if (haveDateCross(list.get(i), list.get(j))) {
                        cross = true;
                        break;
                    }

                }

            }

        }
        return cross;
    }

    /**
     * 判断两个时间段是否有交集 满足月 日 也是时间段
     */

    public static boolean haveDateCross(Period period1, Period period2) {
        // The strict < makes touching bounds count as overlap: [1,3] and [3,5] fall through and
        // return true.
        if (period1.getStartTime() < period2.getStartTime() && period1.getEndTime() < period2.getStartTime()) {
            return false;
        }
        return period2.getStartTime() >= period1.getStartTime() || period2.getEndTime() >= period1.getStartTime();
    }

    /**
     * 判断电价表是否布满全年
     */
    public static boolean priceSetHaveOneYear(ArrayList<Period> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();// 获得一个日历
        calendar.setTimeInMillis(list.get(0).getStartTime());
        int year = calendar.get(Calendar.YEAR);// 获得第一个时段的起始年份
        long totalTime = 0;

        for (Period period : list) {
            totalTime += period.getEndTime() - period.getStartTime();
        }

        // Adds one millisecond per period before flooring to whole days: a single period of 365
        // days minus 1 ms (31,535,999,999) becomes 31,536,000,000, and dividing by 86,400,000
        // gives 365.
        int totalDay = (int) ((totalTime + list.size()) / (24 * 3600 * 1000));//一年有365天或者366天 一秒=1000毫秒 一天=24小时

        // Gregorian leap rule, applied to the year of the first period's start in the default time
        // zone.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            if (totalDay == 366) {
                return true;
            } else {
                return false;
            }
        } else {
            if (totalDay == 365) {
                return true;
            } else {
                return false;
            }
        }

    }
}
