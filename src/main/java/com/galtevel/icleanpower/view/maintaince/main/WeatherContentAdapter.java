/*
 * Feeds a RecyclerView one row per WeatherInfo in the WeatherAllInfo list. The first row is a
 * header for that day and the rest are compact daily rows. onCreateViewHolder stores the
 * RecyclerView as parent, and binding and both drawable helpers read the context and strings from
 * it, so they rely on a holder having been created first. Binding the header also sets the whole
 * list's background from the first day's weather, and it makes the close icon animate out and hide
 * the outer windowView. refreshData swaps in new data and a new station name, then rebinds every
 * row.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.cleaningsuggest.WeatherAllInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.WeatherInfo;

public class WeatherContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 gets TYPE_HEAD, and onCreateViewHolder builds a header for any type other
     * than TYPE_NORMAL.
     */
    private int TYPE_HEAD = 1;
    private int TYPE_NORMAL = 2;

    private WeatherAllInfo allInfo;
    private View windowView;
    private String stationName;

    /**
     * The last parent seen in onCreateViewHolder. It supplies context and resources for binding
     * and for both drawable helpers, and its background is changed whenever the header binds.
     */
    private ViewGroup parent;

    public WeatherContentAdapter(WeatherAllInfo allInfo, View windowView,String stationName) {
        this.allInfo = allInfo;
        this.windowView = windowView;
        this.stationName = stationName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        if(viewType == TYPE_NORMAL){
            return new WeatherNormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_normal, parent, false));
        } else{
            return new WeatherHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_head, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The row position indexes the weather list directly, so the header shows the first entry
        // and the normal rows show the entries after it.
        WeatherInfo weatherInfo = allInfo.getWeatherInfos().get(position);
        if(itemViewType == TYPE_NORMAL){
            WeatherNormalHolder normalHolder = (WeatherNormalHolder) holder;
            // If the day text equals the unknown string, the temperature is replaced by that
            // string as well; otherwise it reads low ～ high℃, so 12 and 20 give 12 ～ 20℃.
            if (weatherInfo.getText_day().equals(parent.getContext().getResources().getString(R.string.unknown)))
                normalHolder.normalTemperature.setText(parent.getContext().getResources().getString(R.string.unknown));
            else
                normalHolder.normalTemperature.setText(weatherInfo.getLow()+" ～ "+weatherInfo.getHigh()+"℃");
            // Every hyphen in the date string is turned into a slash.
            normalHolder.normalTime.setText(weatherInfo.getDate().replaceAll("-","/"));
            // A single weather text is shown when day and night agree; otherwise the day text, the
            // key_turn string and the night text are joined.
            if (weatherInfo.getText_day().equals(weatherInfo.getText_night()))
                normalHolder.normalWeather.setText(weatherInfo.getText_day());
            else
                normalHolder.normalWeather.setText(weatherInfo.getText_day()+parent.getContext().getResources().getString(R.string.key_turn)+weatherInfo.getText_night());
            normalHolder.normalImg.setImageResource(getPicDrawableId(weatherInfo.getText_day()));
        }else{
            WeatherHeaderHolder headerHolder = (WeatherHeaderHolder) holder;

            headerHolder.headStationName.setText(stationName);
            // The location name is followed directly by the key_last_15 string, with nothing in
            // between.
            headerHolder.headAddress.setText(allInfo.getLocationName()+parent.getContext().getResources().getString(R.string.key_last_15));
            if (weatherInfo.getText_day().equals(weatherInfo.getText_night()))
                headerHolder.headMiddle1.setText(weatherInfo.getText_day());
            else
                headerHolder.headMiddle1.setText(weatherInfo.getText_day()+parent.getContext().getResources().getString(R.string.key_turn)+weatherInfo.getText_night());
            headerHolder.headImg.setImageResource(getPicDrawableId(weatherInfo.getText_day()));
            // The list's own background follows the first day's weather through
            // getParentBackgroundDrawableId.
            parent.setBackgroundResource(getParentBackgroundDrawableId(weatherInfo.getText_day()));
            // The wind line joins the direction, the 风 character, the scale and the 级 character,
            // with no spaces.
            headerHolder.headMiddle3.setText(weatherInfo.getWind_direction()+"风"+weatherInfo.getWind_scale()+"级");
            headerHolder.headRight1.setText(weatherInfo.getLow()+" ～ "+weatherInfo.getHigh()+"℃");
            headerHolder.headRight2.setText(weatherInfo.getDate().replaceAll("-","/"));

            // A fresh listener is set on each bind; it starts push_bottom_out on windowView and
            // sets it to GONE in the same step.
            headerHolder.headCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(parent.getContext(),R.anim.push_bottom_out);
                    windowView.startAnimation(animationSet);
                    windowView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Both the data and the name are replaced, and notifyDataSetChanged then rebinds every row,
     * including the header and so the background.
     */
    public void refreshData(WeatherAllInfo allInfo,String stationName){
        this.allInfo = allInfo;
        this.stationName = stationName;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows no header either; allInfo and its
        // list must be non-null here.
        return allInfo.getWeatherInfos().size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEAD;
        }else{
            return TYPE_NORMAL;
        }
    }

    /**
     * Caches the header row's views once, so binding does not look them up again.
     */
    class WeatherHeaderHolder extends RecyclerView.ViewHolder {

        TextView headStationName;
        TextView headAddress;
        TextView headMiddle1;
        TextView headMiddle3;
        TextView headRight1;
        TextView headRight2;
        ImageView headCancle;
        ImageView headImg;

        public WeatherHeaderHolder(View itemView) {
            super(itemView);
            headStationName = (TextView) itemView.findViewById(R.id.head_station_name);
            headAddress = (TextView) itemView.findViewById(R.id.head_address);
            headMiddle1 = (TextView) itemView.findViewById(R.id.head_middle_1);
            headMiddle3 = (TextView) itemView.findViewById(R.id.head_middle_3);
            headRight1 = (TextView) itemView.findViewById(R.id.head_right_1);
            headRight2 = (TextView) itemView.findViewById(R.id.head_right_2);
            headCancle = (ImageView) itemView.findViewById(R.id.head_cancle);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
        }
    }

    /**
     * Caches the four views of a daily row for reuse across binds.
     */
    class WeatherNormalHolder extends RecyclerView.ViewHolder {
       TextView normalTime;
       TextView normalWeather;
       TextView normalTemperature;
       ImageView normalImg;

        public WeatherNormalHolder(View itemView) {
            super(itemView);
            normalTime = (TextView) itemView.findViewById(R.id.normal_time);
            normalTemperature = (TextView) itemView.findViewById(R.id.normal_temperature);
            normalWeather = (TextView) itemView.findViewById(R.id.normal_weather);
            normalImg = (ImageView) itemView.findViewById(R.id.normal_img);
        }
    }

    /**
     * 天气图图标
     */
    private int getPicDrawableId(String textDay){
        // Checks run in this order and the first keyword found wins, so a day text holding both
        // the sunny and the cloudy keyword gets weather0, and text matching none of them gets
        // weather99.
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_sunny))) return R.drawable.weather0;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_cloudy))) return R.drawable.weather4;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_sandstorm))) return R.drawable.weather26;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_thunder))) return R.drawable.weather18;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_rain))||textDay.contains(parent.getContext().getResources().getString(R.string.key_shower))) return R.drawable.weather22;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_overcast))) return R.drawable.weather9;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_snow))) return R.drawable.weather22;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_wind))) return R.drawable.weather32;
        return R.drawable.weather99;
    }

    /**
     * 根据天气设置背景
     */
    private int getParentBackgroundDrawableId(String textDay){
        // Sunny is tested first, so text holding both the sunny and the rain keyword gets deep
        // blue; rain, snow, sandstorm or thunder give gray, and anything else gives shallow blue.
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_sunny))) return R.drawable.weather_deep_blue;
        if (textDay.contains(parent.getContext().getResources().getString(R.string.key_rain))
        || textDay.contains(parent.getContext().getResources().getString(R.string.key_snow))
        || textDay.contains(parent.getContext().getResources().getString(R.string.key_sandstorm))
        || textDay.contains(parent.getContext().getResources().getString(R.string.key_thunder)))
            return R.drawable.weather_gray;
        return R.drawable.weather_shallow_blue;
    }
}
