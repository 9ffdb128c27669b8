/*
 * Binds a list of order records to the rows of a RecyclerView. Each record's status code, amount,
 * type, renewal term, creation time, source and receiver become display text, with "-" shown for
 * empty fields. A row shows a delete action only for status 1 or 4, and a confirm action only for
 * status 3. Every tap on a row, or on its delete, device or confirm view, goes to one registered
 * listener as the bound position plus one of the four type constants. The owner supplies the list
 * with setInfoBeanList and can drop a row through removeItem, which edits that same list.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.utils.TimeUtils;

import java.util.List;

public class OrderMessageAdapter extends RecyclerView.Adapter<OrderMessageAdapter.OrderViewHolder> {

    /**
     * Type codes passed as the listener's second argument: whole-row tap, delete, device list and
     * confirm, in that order.
     */
    public static int ITEM_CLICK = 1;
    public static int ITEM_DEL = 2;
    public static int DEV_LIST = 3;
    public static int ORDER_CONFIRM = 0;

    /**
     * The list shown by the adapter, held by reference, so removeItem also removes the entry from
     * the caller's list.
     */
    private List<OrderInfoBean> infoBeanList;

    /**
     * Maps status codes to labels; any code not present falls back to the default label in
     * onBindViewHolder.
     */
    private SparseArray<String> orderStatus = new SparseArray<>();

    public OrderMessageAdapter() {
        orderStatus.clear();
        orderStatus.append(1, "待付款");
        orderStatus.append(2, "待发货");
        orderStatus.append(3, "待收货");
        orderStatus.append(4, "已完成");
        orderStatus.append(-5, "已取消");
    }

    public List<OrderInfoBean> getInfoBeanList() {
        return infoBeanList;
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh after setting a new list.
     */
    public void setInfoBeanList(List<OrderInfoBean> infoBeanList) {
        this.infoBeanList = infoBeanList;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_message, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final OrderInfoBean infoBean = infoBeanList.get(position);
        // SparseArray.get with a default returns 未知 for any code other than 1, 2, 3, 4 or -5.
        holder.tvOrderStatus.setText(orderStatus.get(infoBean.getOrderStatus(), "未知"));
        // The amount is concatenated into a string, so an amount that prints as 30.5 is shown as
        // ¥30.5 with a small currency sign.
        holder.tvOrderMon.setText(setSpanStr(infoBean.getOrderAmount() + ""));
        holder.tvOrderNo.setText(infoBean.getOrderNo());
        // An empty use type shows "-"; exactly "VirDeposit" picks the first label, and any other
        // non-empty value picks the second.
        if (!TextUtils.isEmpty(infoBean.getUseType())) {
            if (infoBean.getUseType().equals("VirDeposit")) {
                holder.tvOrderType.setText("托管续费");
            } else {
                holder.tvOrderType.setText("流量续费");
            }
        } else {
            holder.tvOrderType.setText("-");
        }
        // A use number of 2 is shown as 2年; an empty one shows "-".
        holder.tvRenewalDate.setText(TextUtils.isEmpty(infoBean.getUseNo()) ? "-" : infoBean.getUseNo() + "年");
        holder.tvOrderDate.setText(TimeUtils.millis2String(infoBean.getCreateTime()));
        holder.tvOrderSource.setText(TextUtils.isEmpty(infoBean.getOrderSource()) ? "-" : infoBean.getOrderSource());
        holder.tvOrderSbp.setText(!TextUtils.isEmpty(infoBean.getReceivedName()) ? infoBean.getReceivedName() : "-");
        // Delete is offered for status 1 and 4, and confirm only for status 3; other statuses hide
        // both. Setting visibility on every bind stops a recycled row from keeping an earlier
        // row's buttons.
        holder.tvDelOrder.setVisibility(infoBean.getOrderStatus() == 4 || infoBean.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.tvConfirmOrder.setVisibility(infoBean.getOrderStatus() == 3 ? View.VISIBLE : View.GONE);
        // Each click listener keeps the position it was bound with and checks for a null listener
        // when clicked, so taps before setOnItemTypeClickListener do nothing.
        holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemTypeClickListener != null) {
                    onItemTypeClickListener.onItemTypeClickListener(position, ITEM_DEL);
                }
            }
        });
        holder.tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemTypeClickListener != null) {
                    onItemTypeClickListener.onItemTypeClickListener(position, DEV_LIST);
                }
            }
        });
        holder.tvConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemTypeClickListener != null) {
                    onItemTypeClickListener.onItemTypeClickListener(position, ORDER_CONFIRM);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemTypeClickListener != null) {
                    onItemTypeClickListener.onItemTypeClickListener(position, ITEM_CLICK);
                }
            }
        });
    }

    /**
     * Removes the item from the backing list and animates the removal, then rebinds every later
     * row so its click listeners keep the new, shifted position. Example: with 5 items, removing
     * position 1 leaves 4 and rebinds positions 1 to 3, a count of 4 - 1 = 3.
     */
    public void removeItem(int position) {
        infoBeanList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, infoBeanList.size() - position);
    }

    /**
     * Prefixes ¥ and sets an absolute size of 12 pixels on only that first character, so the
     * amount digits keep the TextView's own size.
     */
    private CharSequence setSpanStr(String str) {
        SpannableString spannableString = new SpannableString("¥" + str);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12);
        spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // Reports zero until a list has been set.
        return infoBeanList == null ? 0 : infoBeanList.size();
    }

    /**
     * Looks up each row's text views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderStatus;
        TextView tvOrderNo;
        TextView tvOrderType;
        TextView tvRenewalDate;
        TextView tvOrderDate;
        TextView tvOrderSource;
        TextView tvOrderSbp;
        TextView tvDelOrder;
        TextView tvDevice;
        TextView tvOrderMon;
        TextView tvConfirmOrder;

        public OrderViewHolder(View view) {
            super(view);
            tvOrderStatus = view.findViewById(R.id.tv_order_status);
            tvOrderNo = view.findViewById(R.id.tv_order_no);
            tvOrderType = view.findViewById(R.id.tv_order_type);
            tvRenewalDate = view.findViewById(R.id.tv_renewal_date);
            tvOrderDate = view.findViewById(R.id.tv_order_date);
            tvOrderSource = view.findViewById(R.id.tv_order_source);
            tvOrderSbp = view.findViewById(R.id.tv_order_sbp);
            tvDelOrder = view.findViewById(R.id.tv_del_order);
            tvDevice = view.findViewById(R.id.tv_device);
            tvOrderMon = view.findViewById(R.id.tv_order_mon);
            tvConfirmOrder = view.findViewById(R.id.tv_confirm_order);
        }
    }

    /**
     * Receives the row position and one of ITEM_CLICK, ITEM_DEL, DEV_LIST or ORDER_CONFIRM.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClickListener(int position, int type);
    }

    public OnItemTypeClickListener getOnItemTypeClickListener() {
        return onItemTypeClickListener;
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener onItemTypeClickListener) {
        this.onItemTypeClickListener = onItemTypeClickListener;
    }

    /**
     * Read on each click, so a listener set after binding still receives later taps.
     */
    private OnItemTypeClickListener onItemTypeClickListener;
}
