/*
 * Shows one order and runs its payment. The order number comes from the "orderBean" extra, and the
 * full order is fetched from the server. The pay button asks for pre-payment data and hands it to
 * PayUtils, and after a PAYRESULT broadcast the order is queried again. Every reply arrives in
 * getData as an OrderPayInfo, so the flags prePay and isPayResult record which request it answers:
 * prePay sends the reply to payment, otherwise it refreshes the details, and isPayResult adds a
 * failure toast. payType, set by the radio group, picks both the payment channel and the endpoint
 * used to check the result.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderPayInfo;
import com.galtevel.icleanpower.presenter.personal.PayCenterPresenter;
import com.galtevel.icleanpower.utils.PayUtils;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe:订单信息页面
 */

public class ShowOrderActivity extends BaseActivity<PayCenterPresenter> implements IPayCenterView, View.OnClickListener {

    private ImageView imgLeft;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvInfo;
    private TextView tvOrderNo;
    private TextView tvOrderType;
    private TextView tvOrderCircle;
    private TextView tvOrderTime;
    private TextView tvOrderSource;
    private TextView tvOrderSp;
    private TextView tvName;
    private TextView tvTel;
    private TextView tvMoney;
    private TextView tvAddr;
    private TextView tvBottomMoney;
    private TextView tvPay;
    private RadioGroup rgPayType;
    /**
     * Every request on this page takes its order number from this bean.
     */
    private OrderInfoBean bean;
    private String payType = "1"; //0:支付宝 1:微信
    private PayUtils payUtils;
    /**
     * Set by the broadcast receiver so that the next order reply is checked for a failed payment.
     */
    private boolean isPayResult = false;
    private PayResultReciver payResultReciver;
    /**
     * Broadcast action that PayResultReciver listens for and answers with a result query.
     */
    public static final String PAYRESULT = "CREATEGROUP_PAYRESULT";
    private String dfShowStr;
    private LoadingDialog loadingDialog;
    private TextView tvShowTips;
    /**
     * Set only by getPayParam, so that the next reply is used to start payment instead of
     * refreshing the details.
     */
    private boolean prePay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            bean = (OrderInfoBean) getIntent().getSerializableExtra("orderBean");
        }
        // PayUtils is bound to this activity before super.onCreate.
        payUtils = new PayUtils(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PayCenterPresenter setPresenter() {
        return new PayCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_order;
    }

    @Override
    protected void initView() {
        tv_title.setText("订单详情");
        imgLeft = (ImageView) findViewById(R.id.img_left);
        tvPay = (TextView) findViewById(R.id.text_pay);
        tvPay.setOnClickListener(this);
        tvPrice1 = (TextView) findViewById(R.id.tv_original_price);
        tvPrice2 = (TextView) findViewById(R.id.tv_bottom_price);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        tvOrderCircle = (TextView) findViewById(R.id.tv_order_circle);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvOrderSource = (TextView) findViewById(R.id.tv_order_source);
        tvOrderSp = (TextView) findViewById(R.id.tv_order_sp);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTel = (TextView) findViewById(R.id.tv_phone);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvShowTips = (TextView) findViewById(R.id.tv_show_tips);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        tvBottomMoney = (TextView) findViewById(R.id.tv_bottom_money);
        rgPayType = (RadioGroup) findViewById(R.id.rg_pay_type);

        tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中横线
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中横线
        //注册广播
        payResultReciver = new PayResultReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAYRESULT);
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(payResultReciver, intentFilter);

        queryOrderInfo(bean.getOrderNo());

        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than these two leaves payType unchanged, so it stays "1" until the
                // user picks another option.
                switch (checkedId) {
                    case R.id.button1:
                        payType = "0";
                        break;
                    case R.id.button2:
                        payType = "1";
                        break;
                }
            }
        });
    }

    private void queryOrderInfo(String orderNo) {
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        presenter.queryOrder(param);
    }

    /**
     * 微信主动查询订单接口
     * @param orderNo
     */
    private void wxQueryOrderInfo(String orderNo) {
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        presenter.wxQueryOrder(param);
    }

    /**
     * 支付宝主动查询订单接口
     * @param orderNo
     */
    private void aliQueryOrderInfo(String orderNo) {
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        presenter.aliQueryOrder(param);
    }

    /**
     * 获取预支付信息
     * @param orderNo
     * @param payType
     */
    private void getPayParam(String orderNo, String payType) {
        showLoading();
        // The flag is raised before the request is sent, so getData routes the reply to startPay.
        prePay = true;
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("payType", payType);
        presenter.getPayParam(param);
    }

    @Override
    public void getData(BaseEntity entity) {
        dismissLoading();
        if (entity == null) return;
        if (entity instanceof OrderPayInfo) {
            OrderInfoBean orderInfoBean = ((OrderPayInfo) entity).getInfoBean();
            if (prePay) {//去支付
                // The flag is cleared first, so the next reply is treated as order details again.
                prePay = false;
                payUtils.startPay(orderInfoBean.getOrderString(), payType);
            } else { //订单详情
                setOrderDetail(orderInfoBean);
                if (isPayResult) {
                    isPayResult = false;
                    //支付结果查询，订单仍为未支付状态时提示失败
                    if (orderInfoBean.getOrderStatus() == 1 || orderInfoBean.getOrderStatus() == 5) {
                        ToastUtil.showMessage("支付失败");
                    }
                }
            }
        }
    }

    private void setOrderDetail(OrderInfoBean bean) {
        tvName.setText(bean.getReceivedName());
        tvTel.setText(bean.getReceivedTel());
        tvAddr.setText(bean.getAddress());
        tvMoney.setText("¥ " + bean.getOrderAmount());
        tvBottomMoney.setText("¥ " + bean.getOrderAmount());
        tvPrice1.setText("原价¥ " + bean.getProductAmount());
        tvPrice2.setText("¥ " + bean.getProductAmount());
        tvOrderNo.setText(bean.getOrderNo());
        // A useType of "VirFlow" selects the flow image and texts; any other value selects
        // hosting.
        if (bean.getUseType().equals("VirFlow")) {
            imgLeft.setImageResource(R.drawable.ip_image_flow);
            tvOrderType.setText("流量续费");
            dfShowStr = "流量续费  %s年  %d个设备";
        } else {
            imgLeft.setImageResource(R.drawable.ip_image_hosting);
            tvOrderType.setText("托管续费");
            dfShowStr = "托管续费  %s年  %d个设备";
        }
        // For example, useNo 2 and 3 products give "流量续费  2年  3个设备".
        tvInfo.setText(String.format(dfShowStr, bean.getUseNo() + "", bean.getOrderProductCount()));
        tvOrderCircle.setText(bean.getUseNo() + "年");
        tvOrderTime.setText(TimeUtils.millis2String(bean.getCreateTime()));
        tvOrderSource.setText(bean.getOrderSource());
        tvOrderSp.setText(bean.getReceivedName());

        tvPay.setVisibility(View.VISIBLE);
        // The button can be tapped only for status 1 or 5; for every other status it only shows a
        // label.
        tvPay.setEnabled(bean.getOrderStatus() == 1 || bean.getOrderStatus() == 5); //是否显示可点击
        tvShowTips.setVisibility(bean.getOrderStatus() == 1 || bean.getOrderStatus() == 5 || bean.getOrderStatus() == -5 ? View.VISIBLE : View.INVISIBLE); //仅未支付和已取消显示
        // Status 1 shows "立即支付", 5 shows "重新支付", -5 shows "已取消", and any other value shows "已付款".
        switch (bean.getOrderStatus()) {
            case 1:
                tvPay.setText("立即支付");
                break;
            case 5:
                tvPay.setText("重新支付");
                break;
            case -5:
                tvPay.setText("已取消");
                break;
            default:
                tvPay.setText("已付款");
                break;
        }
    }

    @Override
    public void getDataFail(String msg) {
        // Both flags are cleared on failure, so the next reply is handled as plain order details.
        prePay = false;
        isPayResult = false;
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_pay:
                // The payment channel is whatever payType holds when the button is tapped.
                getPayParam(bean.getOrderNo(), payType);
                break;
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReciver);
    }

    private class PayResultReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is raised before the query, so its reply can show the failure toast. The
            // query goes to the endpoint for the channel held in payType.
            isPayResult = true;
            if (payType.equals("0")) {//0:支付宝 1:微信
                aliQueryOrderInfo(bean.getOrderNo());
            } else {
                wxQueryOrderInfo(bean.getOrderNo());
            }
        }
    }
}
