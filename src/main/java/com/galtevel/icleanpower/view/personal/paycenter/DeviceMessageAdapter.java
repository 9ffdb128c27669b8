/*
 * Renders each device as a card with serial number, name, station and contract. For the flow or
 * hosting type it adds remaining days, expiry date and yearly fee, and for warranty only remaining
 * days and expiry. The lists are not copied: the activity owns them and calls notifyDataSetChanged
 * after changing them. Each bound checkbox reports toggles to OnCheckChangeListener and shows
 * whether hasChooseList holds a device with the same serial number.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.paycenter.PayDevBean;
import com.galtevel.icleanpower.utils.TimeUtils;

import java.util.List;

/**
 * 流量续费/托管服务/质保 适配器
 */
public class DeviceMessageAdapter extends RecyclerView.Adapter<DeviceMessageAdapter.MessageViewHolder> {
    private List<PayDevBean> payDevBeanList;
    private List<PayDevBean> hasChooseList;
    private OnCheckChangeListener onCheckChangeListener;
    /**
     * Page type values shared with the activity and popup; any other value is shown the warranty
     * way here.
     */
    public static int FLOW_TYPE = 1;
    public static int HOST_TYPE = 2;
    public static int WARRANTY_TYPE = 3;

    private int type = FLOW_TYPE;

    public DeviceMessageAdapter(int type) {
        this.type = type;
    }

    /**
     * Keeps the given list references, so the caller's later changes show after a notify call.
     */
    public void setPayDevBeanList(List<PayDevBean> payDevBeanList, List<PayDevBean> hasChooseList) {
        this.payDevBeanList = payDevBeanList;
        this.hasChooseList = hasChooseList;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_renewal, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        PayDevBean payDevBean = payDevBeanList.get(position);
        holder.tvDeviceNo.setText(payDevBean.getDevSn());
        holder.tvDeviceName.setText(payDevBean.getDevName());
        holder.tvStation.setText(payDevBean.getStationName());
        holder.tvContractNo.setText(payDevBean.getContractNumber());
        // Rows are recycled, so each branch sets the visibility of the checkbox and fee block
        // explicitly.
        if (type == FLOW_TYPE) {
            holder.llCommon.setVisibility(View.VISIBLE);
            holder.cbChoose.setVisibility(View.VISIBLE);
            holder.tvCommon1.setText("流量有效期：");
            holder.tvCommon2.setText("流量资费：");
            holder.tvLastDays.setText(payDevBean.getSurplusFlowAge() + "天");
            holder.tvValidDate.setText(TimeUtils.millis2String(payDevBean.getFlowEffectiveTime()));
            holder.tvTariff.setText(payDevBean.getFlowUnivalent() + "元/年");
        } else if (type == HOST_TYPE) {
            holder.llCommon.setVisibility(View.VISIBLE);
            holder.cbChoose.setVisibility(View.VISIBLE);
            holder.tvCommon1.setText("托管有效期：");
            holder.tvCommon2.setText("托管资费：");
            holder.tvLastDays.setText(payDevBean.getSurplusDepositAge() + "天");
            holder.tvValidDate.setText(TimeUtils.millis2String(payDevBean.getDepositEffectiveTime()));
            holder.tvTariff.setText(payDevBean.getDepositUnivalent() + "元/年");
        } else {
            holder.tvCommon1.setText("质保有效期：");
            holder.cbChoose.setVisibility(View.GONE);
            holder.llCommon.setVisibility(View.GONE);
            holder.tvLastDays.setText(payDevBean.getSurplusWarrantyAge() + "天");
            holder.tvValidDate.setText(TimeUtils.millis2String(payDevBean.getWarrantyEffectiveTime()));
        }
        // The listener is replaced before setChecked, so restoring the check state reports against
        // this bean rather than the one a recycled row showed before; since the reported state
        // mirrors hasChooseList, the activity's handler leaves the list unchanged.
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onCheckChangeListener!=null)
                    onCheckChangeListener.onCheckChangeListener(payDevBean,position,b);
            }
        });
        // Checked when a chosen device has the same serial number.
        holder.cbChoose.setChecked(hasChooseList!=null&&isContains(payDevBean));
    }

    private boolean isContains(PayDevBean payDevBean) {
        if (hasChooseList == null) return false;
        for (PayDevBean payDevBean1 : hasChooseList) {
            if (payDevBean1.getDevSn().equals(payDevBean.getDevSn())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Zero until setPayDevBeanList supplies a list.
        return payDevBeanList == null ? 0 : payDevBeanList.size();
    }

    /**
     * Holds the views of one item_flow_renewal row, looked up once per created view.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceNo, tvDeviceName, tvLastDays, tvValidDate, tvTariff, tvStation, tvContractNo, tvCommon1, tvCommon2;
        LinearLayout llCommon;
        CheckBox cbChoose;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvDeviceNo = itemView.findViewById(R.id.tv_device_no);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvLastDays = itemView.findViewById(R.id.tv_last_days);
            tvValidDate = itemView.findViewById(R.id.tv_valid_date);
            tvTariff = itemView.findViewById(R.id.tv_tariff);
            tvStation = itemView.findViewById(R.id.tv_station);
            tvContractNo = itemView.findViewById(R.id.tv_contract_no);
            tvCommon1 = itemView.findViewById(R.id.tv_common1);
            tvCommon2 = itemView.findViewById(R.id.tv_common2);
            llCommon = itemView.findViewById(R.id.ll_common);
            cbChoose = itemView.findViewById(R.id.cb_choose);

        }
    }

    /**
     * Called on every checkbox change, including changes made while binding.
     */
    public interface OnCheckChangeListener {
        void onCheckChangeListener(PayDevBean payDevBean, int position, boolean check);
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return onCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

}
