/*
 * Binds OrderProductBean entries to rows of the item_flow_renewal layout, reading the first value
 * of each list in the product's format. The product type chooses between the flow fields and the
 * deposit fields for the validity and tariff rows. The list is held by reference, so the owning
 * screen edits it and then calls notifyDataSetChanged.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.paycenter.OrderProductBean;
import com.galtevel.icleanpower.bean.paycenter.OrderProductFormat;
import com.galtevel.icleanpower.utils.TimeUtils;

import java.util.List;

public class OrderDevListAdapter extends RecyclerView.Adapter<OrderDevListAdapter.MessageViewHolder> {

    /**
     * Null until set; getItemCount then reports 0 rather than failing.
     */
    private List<OrderProductBean> productBeanList;


    public List<OrderProductBean> getProductBeanList() {
        return productBeanList;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show after the caller
     * notifies.
     */
    public void setProductBeanList(List<OrderProductBean> productBeanList) {
        this.productBeanList = productBeanList;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_renewal, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        OrderProductBean productBean = productBeanList.get(position);
        // Each format field is a list of which only element 0 is shown, so each must hold at least
        // one entry.
        OrderProductFormat productFormat = productBean.getFormat();
        holder.tvDeviceNo.setText(productFormat.getEsn().get(0));
        holder.tvDeviceName.setText(productFormat.getDevName().get(0));
        holder.tvStation.setText(productFormat.getStationName().get(0));
        holder.tvContractNo.setText(productFormat.getContractNumber().get(0));
        // The row layout has a choose box that this list always hides.
        holder.cbChoose.setVisibility(View.GONE);
        // Exact, case-sensitive match called on the product type, so that type must be non-null.
        if (productBean.getProductType().equals("VirFlow")) {
            holder.tvCommon1.setText("流量有效期：");
            holder.tvCommon2.setText("流量资费：");
            holder.tvLastDays.setText(productFormat.getSurplusFlowAge().get(0) + "天(续费前)");
            // The effective time is turned into a Long, treated as milliseconds and formatted by
            // TimeUtils.millis2String.
            holder.tvValidDate.setText(TimeUtils.millis2String(Long.valueOf(productFormat.getFlowEffectiveTime().get(0))) + "(续费前)");
            holder.tvTariff.setText(productFormat.getFlowUnivalent().get(0) + "元/年");
        }else {
            holder.tvCommon1.setText("托管有效期：");
            holder.tvCommon2.setText("托管资费：");
            holder.tvLastDays.setText(productFormat.getSurplusDepositAge().get(0) + "天(续费前)");
            holder.tvValidDate.setText(TimeUtils.millis2String(Long.valueOf(productFormat.getDepositEffectiveTime().get(0))) + "(续费前)");
            holder.tvTariff.setText(productFormat.getDepositUnivalent().get(0) + "元/年");
        }
    }

    @Override
    public int getItemCount() {
        return productBeanList == null ? 0 : productBeanList.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

         TextView tvDeviceNo, tvDeviceName, tvLastDays, tvValidDate, tvTariff, tvStation, tvContractNo, tvCommon1, tvCommon2;
        LinearLayout llCommon;
        CheckBox cbChoose;

        /**
         * Looks up every row view once, so binding does not search the layout again.
         */
        public MessageViewHolder(View view) {
            super(view);
            tvDeviceNo = (TextView) view.findViewById(R.id.tv_device_no);
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            tvLastDays = (TextView) view.findViewById(R.id.tv_last_days);
            tvValidDate = (TextView) view.findViewById(R.id.tv_valid_date);
            tvTariff = (TextView) view.findViewById(R.id.tv_tariff);
            tvStation = (TextView) view.findViewById(R.id.tv_station);
            tvContractNo = (TextView) view.findViewById(R.id.tv_contract_no);
            tvCommon1 = (TextView) view.findViewById(R.id.tv_common1);
            tvCommon2 = (TextView) view.findViewById(R.id.tv_common2);
            llCommon = (LinearLayout) view.findViewById(R.id.ll_common);
            cbChoose = (CheckBox) view.findViewById(R.id.cb_choose);
        }
    }
}
