/*
 * Supplies the rows of a daily report list, one per DailyReportBean, each showing weather,
 * temperature and fourteen other figures. getView inflates a row once, keeps its text views in a
 * ContentViewHolder stored as the view tag, and on reuse only refills them. Numeric strings are
 * parsed and shown with three decimals, and blank ones show as empty text.
 */
package com.galtevel.icleanpower.view.report;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.DailyReportBean;

import java.text.DecimalFormat;
import java.util.List;

public class DailyReportContentAdapter extends BaseAdapter {

    /**
     * May be null, which getCount reports as an empty list; the adapter holds the caller's list
     * itself, not a copy.
     */
    private List<DailyReportBean> list;

    public DailyReportContentAdapter(List<DailyReportBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public DailyReportBean getItem(int position) {
        // No bounds check is made, so position must lie between 0 and getCount() - 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once; reused rows take the holder from their tag.
        if (convertView == null) {
            holder = new ContentViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_report_content, null);
            holder.tvInstalledCapacityReport = (TextView) convertView.findViewById(R.id.tv_installed_capacity_report);
            holder.tvWeather = (TextView) convertView.findViewById(R.id.tv_weather);
            holder.tvTemperature = (TextView) convertView.findViewById(R.id.tv_temperature);
            holder.tvPowerGeneration = (TextView) convertView.findViewById(R.id.tv_power_generation);
            holder.tvTheoryPowerGeneration = (TextView) convertView.findViewById(R.id.tv_theory_power_generation);
            holder.tvPowerSupply = (TextView) convertView.findViewById(R.id.tv_power_supply);
            holder.tvFactoryPower = (TextView) convertView.findViewById(R.id.tv_factory_power);
            holder.tvNetFeed = (TextView) convertView.findViewById(R.id.tv_net_feed);
            holder.tvPowerLimit = (TextView) convertView.findViewById(R.id.tv_power_limit);
            holder.tvDevPower = (TextView) convertView.findViewById(R.id.tv_dev_power);
            holder.tvPlantRate = (TextView) convertView.findViewById(R.id.tv_plant_rate);
            holder.tvInclinationRadiation = (TextView) convertView.findViewById(R.id.tv_inclination_radiation);
            holder.tvEffectiveUseHours = (TextView) convertView.findViewById(R.id.tv_effective_use_hours);
            holder.tvMaxLoad = (TextView) convertView.findViewById(R.id.tv_max_load);
            holder.tvSystemEfficiency = (TextView) convertView.findViewById(R.id.tv_system_efficiency);
            holder.tvDpCompletionRate = (TextView) convertView.findViewById(R.id.tv_dp_completion_rate);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        DailyReportBean bean = getItem(position);
        // Each numeric field follows one pattern: null or empty gives "", otherwise Double.valueOf
        // then formatDouble3, so "12.5" shows as "12.500"; only theory power catches
        // NumberFormatException, so the other fields must hold numbers.
        holder.tvInstalledCapacityReport.setText(TextUtils.isEmpty(bean.getInstallCap()) ? "" : formatDouble3(Double.valueOf(bean.getInstallCap())));
        // Weather and temperature go to the view without parsing; a null value leaves the text
        // empty.
        holder.tvWeather.setText(bean.getWeather());
        holder.tvTemperature.setText(bean.getTemperature());
        holder.tvPowerGeneration.setText(TextUtils.isEmpty(bean.getPower()) ? "" : formatDouble3(Double.valueOf(bean.getPower())));
        // Parsing is tried first, so a purely numeric theory power is formatted like the other
        // figures and anything else reaches the catch.
        String theoryPower = bean.getTheoryPowerWithUnit();
        try {
            holder.tvTheoryPowerGeneration.setText(TextUtils.isEmpty(theoryPower) ? "" : formatDouble3(Double.valueOf(theoryPower)));
        } catch (NumberFormatException e) {
            // A theory power value that carries its unit text is shown as received.
            holder.tvTheoryPowerGeneration.setText(theoryPower);
        }
        holder.tvPowerSupply.setText(TextUtils.isEmpty(bean.getPowerSupply()) ? "" : formatDouble3(Double.valueOf(bean.getPowerSupply())));
        holder.tvFactoryPower.setText(TextUtils.isEmpty(bean.getFactoryUsed()) ? "" : formatDouble3(Double.valueOf(bean.getFactoryUsed())));
        holder.tvNetFeed.setText(TextUtils.isEmpty(bean.getNetReturnPower()) ? "" : formatDouble3(Double.valueOf(bean.getNetReturnPower())));
        holder.tvPowerLimit.setText(TextUtils.isEmpty(bean.getLimitPower()) ? "" : formatDouble3(Double.valueOf(bean.getLimitPower())));
        holder.tvDevPower.setText(TextUtils.isEmpty(bean.getDevPowerOutLossPower()) ? "" : formatDouble3(Double.valueOf(bean.getDevPowerOutLossPower())));
        holder.tvPlantRate.setText(TextUtils.isEmpty(bean.getSysFactoryUsedRation()) ? "" : formatDouble3(Double.valueOf(bean.getSysFactoryUsedRation())));
        holder.tvInclinationRadiation.setText(TextUtils.isEmpty(bean.getInclinationRadiation()) ? "" : formatDouble3(Double.valueOf(bean.getInclinationRadiation())));
        holder.tvEffectiveUseHours.setText(TextUtils.isEmpty(bean.getEffectiveHours()) ? "" : formatDouble3(Double.valueOf(bean.getEffectiveHours())));
        holder.tvMaxLoad.setText(TextUtils.isEmpty(bean.getMaxLoad()) ? "" : formatDouble3(Double.valueOf(bean.getMaxLoad())));
        holder.tvSystemEfficiency.setText(TextUtils.isEmpty(bean.getSystemEfficience()) ? "" : formatDouble3(Double.valueOf(bean.getSystemEfficience())));
        holder.tvDpCompletionRate.setText(TextUtils.isEmpty(bean.getDailyPlancomrate()) ? "" : formatDouble3(Double.valueOf(bean.getDailyPlancomrate())));
        return convertView;
    }

    /**
     * Builds a "0.000" pattern on each call: three decimals and at least one integer digit, so 0.5
     * gives "0.500" and 2.34567 gives "2.346"; the separator follows the default locale and ties
     * round half-even, so 0.0625 gives "0.062".
     */
    public String formatDouble3(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        return decimalFormat.format(d);
    }

    /**
     * Caches a row's sixteen text views so recycled rows skip the findViewById lookups.
     */
    class ContentViewHolder {
        TextView tvInstalledCapacityReport;
        TextView tvWeather;
        TextView tvTemperature;
        TextView tvPowerGeneration;
        TextView tvTheoryPowerGeneration;
        TextView tvPowerSupply;
        TextView tvFactoryPower;
        TextView tvNetFeed;
        TextView tvPowerLimit;
        TextView tvDevPower;
        TextView tvPlantRate;
        TextView tvInclinationRadiation;
        TextView tvEffectiveUseHours;
        TextView tvMaxLoad;
        TextView tvSystemEfficiency;
        TextView tvDpCompletionRate;
    }

}
