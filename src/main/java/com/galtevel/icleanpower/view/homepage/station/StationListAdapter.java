/*
 * A ListView adapter that draws one row per station from a list it holds by reference, reusing row
 * views through a tag-stored holder. Rows show name, address, power figures, an optional customer
 * code and a picture that is picked by position in demo mode or downloaded by picture id
 * otherwise. Data is set through the constructor or setDatas, and getView needs a context to
 * inflate rows.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolGisPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 电站列表
 */
public class StationListAdapter extends BaseAdapter {
    /**
     * Replaced, not copied, by the two-argument constructor and by setDatas, so changes the caller
     * makes to its list show up after the next notifyDataSetChanged.
     */
    List<StationInfo> stationInfoList = new ArrayList<>();
    private Context mContext;
    private PatrolGisPresenter patrolGisPresenter;

    public StationListAdapter() {
    }

    /**
     * This constructor provides the context that getView inflates with, and it creates a
     * patrolGisPresenter that is not used anywhere below.
     */
    public StationListAdapter(Context context, List<StationInfo> stationList) {
        mContext = context;
        stationInfoList = stationList;
        patrolGisPresenter = new PatrolGisPresenter();
    }

    public void setDatas(List<StationInfo> list) {
        stationInfoList = list;
        // The new list is bound immediately; passing null makes getCount return 0.
        notifyDataSetChanged();
    }

    public List<StationInfo> getData() {
        return stationInfoList;
    }

    @Override
    public int getCount() {
        return stationInfoList == null ? 0 : stationInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return stationInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a row slot, not a station.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up only once, then kept in the tag; a
        // recycled convertView gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_station_list, null, false);
            holder.stationName = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.stationAddress = (TextView) convertView.findViewById(R.id.tv_station_address);
            holder.currentPower = (TextView) convertView.findViewById(R.id.tv_power);
            holder.installCapatity = (TextView) convertView.findViewById(R.id.tv_install_capacity);
            holder.curDay = (TextView) convertView.findViewById(R.id.tv_update_time);
            holder.powerCode = (TextView) convertView.findViewById(R.id.power_code);
            holder.simpleDraweeView = (SimpleDraweeView) convertView
                    .findViewById(R.id.my_image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field of a recycled row is set again below so nothing from its previous station
        // remains.
        StationInfo stationInfo = stationInfoList.get(position);
        if(!TextUtils.isEmpty(stationInfo.getGenerateUserCode())){
            holder.powerCode.setText("发电客户编码:" + stationInfo.getGenerateUserCode());
        }else{
            holder.powerCode.setText("发电客户编码:-");
        }

        holder.powerCode.setVisibility(LocalData.getInstance().isHasCode() ? View.VISIBLE : View.GONE);
        holder.stationName.setText(stationInfo.getStationName());
        holder.stationAddress.setText(stationInfo.getPlantAddr());
        holder.currentPower.setText(Utils.handlePowerUnit(stationInfo.getCurrentPower()));
        holder.installCapatity.setText(Utils.handlePowerUnit(stationInfo.getInstallCapacity()));
        holder.curDay.setText(Utils.getUnitConversionkWhValue(stationInfo.getCurDay(), mContext));

        // Demo mode picks the image by position: the first three rows each have their own, and
        // every later row shares one.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (position == 0) {
                holder.simpleDraweeView.setImageResource(R.drawable.demo2);
            } else if (position == 1) {
                holder.simpleDraweeView.setImageResource(R.drawable.demo3);
            } else if (position == 2) {
                holder.simpleDraweeView.setImageResource(R.drawable.demo4);
            } else {
                holder.simpleDraweeView.setImageResource(R.drawable.demo5);
            }
        } else{
            if ("".equals(stationInfo.getStationPic())) {
                // INVISIBLE rather than GONE keeps the picture's space, so rows without a picture
                // keep the same layout.
                holder.simpleDraweeView.setVisibility(View.INVISIBLE);
            } else {
                holder.simpleDraweeView.setVisibility(View.VISIBLE);
                // The URL is built from NetRequest.IP and the picture id; unlike the activity's
                // adapter, nothing here evicts a cached picture when it changes.
                String imageUrl = NetRequest.IP + "/fileManager/downloadCompleteInmage?fileId=" + stationInfo.getStationPic() + "&serviceId=1";
                L.d("StationListAdpter", imageUrl);
                holder.simpleDraweeView.setImageURI(Uri.parse(imageUrl));
            }

        }

        return convertView;
    }

    private class ViewHolder {
        TextView stationName, stationAddress, currentPower, installCapatity, curDay, powerCode;
        SimpleDraweeView simpleDraweeView;
    }
}
