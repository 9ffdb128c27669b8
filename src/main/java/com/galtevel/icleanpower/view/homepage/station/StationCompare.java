package com.galtevel.icleanpower.view.homepage.station;

import com.galtevel.icleanpower.bean.station.kpi.StationInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders stations by name in Chinese collation (pinyin order); stations without a name come
 * last.
 */
public class StationCompare implements Comparator<StationInfo> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(StationInfo lhs, StationInfo rhs) {
        String left = lhs.getStationName();
        String right = rhs.getStationName();
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : 1) : -1;
        }
        return collator.compare(left, right);
    }
}
