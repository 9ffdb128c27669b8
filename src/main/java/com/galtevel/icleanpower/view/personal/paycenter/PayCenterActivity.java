/*
 * Shows the payment center screen: remaining-day counts for flow, hosting and warranty, a count
 * badge for each order status, and entry points to the device and order lists. Each onResume shows
 * a loading dialog and sends two presenter requests. Results come back through getData: a
 * SmartEsnBean triggers a third request for header info built from its ESN list, a HeadInfoBean
 * fills the remaining-day fields and closes the dialog, and an OrderCountBean fills the badges.
 * The system type and code cached in initView are sent with these requests. Clicks open
 * DeviceMessageActivity with a page type, or OrderMessageActivity with a status index.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.paycenter.HeadInfoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderCountBean;
import com.galtevel.icleanpower.bean.paycenter.QueryHeadInfoBean;
import com.galtevel.icleanpower.bean.paycenter.SmartEsnBean;
import com.galtevel.icleanpower.presenter.personal.PayCenterPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PayCenterActivity extends BaseActivity<PayCenterPresenter> implements View.OnClickListener, IPayCenterView {

    private TextView tvLaveFlow;
    private TextView tvLaveHost;
    private TextView tvLaveWarranty;
    private TextView tvAllOrder;
    private TextView tvWaitPay;
    private TextView tvWaitShip;
    private TextView tvWaitReceipt;
    private TextView tvCompleted;
    private TextView tvCancelled;
    private ImageView ivPayBack;
    private TextView tvFlowPay;
    private TextView tvHostPay;
    private TextView tvExamine;
    private TextView tvWaitPayNumber;
    private TextView tvWaitShipNumber;
    private TextView tvWaitReceiptNumber;
    private TextView tvCompletedNumber;
    private TextView tvCancelledNumber;

    /**
     * Created the first time it is shown and reused on later resumes.
     */
    private LoadingDialog loadingDialog;
    //系统信息
    private String systemType;
    /**
     * Cached at the end of initView and sent by getPayOrderCount and the header-info request, so
     * initView must run before requestData.
     */
    private String systemCode;
    /**
     * The hosting row and section, shown only for one system configuration.
     */
    private RelativeLayout rlHost;
    private LinearLayout llHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_center;
    }

    @Override
    protected PayCenterPresenter setPresenter() {
        return new PayCenterPresenter();
    }


    @Override
    protected void initView() {
        // Hides the inherited title bar and divider; this layout has its own back icon, handled in
        // onClick.
        hideCommonTitle();
        rlHost = (RelativeLayout) findViewById(R.id.rl_host);
        llHost = (LinearLayout) findViewById(R.id.ll_host);
        // The hosting views are shown only when the system type is PINNETTG and the system code
        // equals it; any other combination hides both.
        if ((LocalData.getInstance().getSystemType()).equals("PINNETTG") && LocalData.getInstance().getSystemType().equals(LocalData.getInstance().getSystemCode())) {
            rlHost.setVisibility(View.VISIBLE);
            llHost.setVisibility(View.VISIBLE);
        } else {
            rlHost.setVisibility(View.GONE);
            llHost.setVisibility(View.GONE);
        }
        ivPayBack = (ImageView) findViewById(R.id.iv_pay_back);
        tvLaveFlow = findViewById(R.id.tv_lave_flow);
        tvLaveHost = findViewById(R.id.tv_lave_host);
        tvLaveWarranty = findViewById(R.id.tv_lave_warranty);
        tvAllOrder = findViewById(R.id.tv_all_order);
        tvWaitPay = findViewById(R.id.tv_wait_pay);
        tvWaitPayNumber = findViewById(R.id.tv_wait_pay_number);
        tvWaitShip = findViewById(R.id.tv_wait_ship);
        tvWaitShipNumber = findViewById(R.id.tv_wait_ship_number);
        tvWaitReceipt = findViewById(R.id.tv_wait_receipt);
        tvWaitReceiptNumber = findViewById(R.id.tv_wait_receipt_number);
        tvCompleted = findViewById(R.id.tv_completed);
        tvCompletedNumber = findViewById(R.id.tv_completed_number);
        tvCancelled = findViewById(R.id.tv_cancelled);
        tvCancelledNumber = findViewById(R.id.tv_cancelled_number);
        tvFlowPay = findViewById(R.id.tv_flow_pay);
        tvHostPay = findViewById(R.id.tv_host_pay);
        tvExamine = findViewById(R.id.tv_examine);

        // A single onClick handles all thirteen views by switching on the view id.
        ivPayBack.setOnClickListener(this);
        tvLaveFlow.setOnClickListener(this);
        tvLaveHost.setOnClickListener(this);
        tvLaveWarranty.setOnClickListener(this);
        tvAllOrder.setOnClickListener(this);
        tvWaitPay.setOnClickListener(this);
        tvWaitShip.setOnClickListener(this);
        tvWaitReceipt.setOnClickListener(this);
        tvCompleted.setOnClickListener(this);
        tvCancelled.setOnClickListener(this);
        tvFlowPay.setOnClickListener(this);
        tvHostPay.setOnClickListener(this);
        tvExamine.setOnClickListener(this);

        systemType = LocalData.getInstance().getSystemType();
        systemCode = LocalData.getInstance().getSystemCode();
    }

    /**
     * Called from every onResume, so the counts and remaining days refresh each time the screen
     * returns to the foreground. The dialog opened here is closed only by the header-info result
     * or by a failure.
     */
    private void requestData() {
        showLoadingDialog();
        getSmartEsn();
        getPayOrderCount();
    }

    /**
     * First step of a two-request chain: the result arrives in getData as a SmartEsnBean, and its
     * ESN list feeds the header-info request.
     */
    private void getSmartEsn() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", LocalData.getInstance().getUserId() + "");
        presenter.getSmartEsn(paramsMap);
    }

    /**
     * Runs separately from the ESN chain; its OrderCountBean result only updates the badges and
     * does not close the loading dialog.
     */
    private void getPayOrderCount() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", LocalData.getInstance().getUserId() + "");
        paramsMap.put("SystemCode", systemCode);
        paramsMap.put("SystemType", systemType);
        presenter.getPayOrderCount(paramsMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void hideCommonTitle() {
        rlTitle.setVisibility(View.GONE);
        commonLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The origin extra is added before the switch, so every page launched here receives it
        // alongside its own extras.
        Intent intent = new Intent();
        intent.putExtra(DeviceMessageActivity.FROME_WHERE, DeviceMessageActivity.FROME_HOME);
        switch (view.getId()) {
            case R.id.iv_pay_back:
                finish();
                break;
            case R.id.tv_flow_pay:
                intent.setClass(PayCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.FLOW_TYPE);
                startActivity(intent);
                break;
            case R.id.tv_host_pay:
                intent.setClass(PayCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.HOST_TYPE);
                startActivity(intent);
                break;
            case R.id.tv_examine:
                intent.setClass(PayCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.WARRANTY_TYPE);
                startActivity(intent);
                break;
            // The remaining-day fields open the same pages as the pay entries and add CHOOSE_FIRST
            // for flow and hosting; the warranty field adds no such flag.
            case R.id.tv_lave_flow:
                intent.setClass(PayCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.FLOW_TYPE);
                intent.putExtra(DeviceMessageActivity.CHOOSE_FIRST, true);
                startActivity(intent);
                break;
            case R.id.tv_lave_host:
                intent.setClass(PayCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.HOST_TYPE);
                intent.putExtra(DeviceMessageActivity.CHOOSE_FIRST, true);
                startActivity(intent);
                break;
            case R.id.tv_lave_warranty:
                intent.setClass(PayCenterActivity.this, DeviceMessageActivity.class);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.WARRANTY_TYPE);
                startActivity(intent);
                break;
            // The order entries pass a status index from 0 for all orders through 5 for cancelled,
            // in the same order as the count badges.
            case R.id.tv_all_order:
                intent.setClass(PayCenterActivity.this, OrderMessageActivity.class);
                intent.putExtra(OrderMessageActivity.SELECT_INDEX, 0);
                startActivity(intent);
                break;
            case R.id.tv_wait_pay:
                intent.setClass(PayCenterActivity.this, OrderMessageActivity.class);
                intent.putExtra(OrderMessageActivity.SELECT_INDEX, 1);
                startActivity(intent);
                break;
            case R.id.tv_wait_ship:
                intent.setClass(PayCenterActivity.this, OrderMessageActivity.class);
                intent.putExtra(OrderMessageActivity.SELECT_INDEX, 2);
                startActivity(intent);
                break;
            case R.id.tv_wait_receipt:
                intent.setClass(PayCenterActivity.this, OrderMessageActivity.class);
                intent.putExtra(OrderMessageActivity.SELECT_INDEX, 3);
                startActivity(intent);
                break;
            case R.id.tv_completed:
                intent.setClass(PayCenterActivity.this, OrderMessageActivity.class);
                intent.putExtra(OrderMessageActivity.SELECT_INDEX, 4);
                startActivity(intent);
                break;
            case R.id.tv_cancelled:
                intent.setClass(PayCenterActivity.this, OrderMessageActivity.class);
                intent.putExtra(OrderMessageActivity.SELECT_INDEX, 5);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(BaseEntity entity) {
        // Results are told apart by runtime type; null and any other entity type are ignored.
        if (entity == null) return;
        if (entity instanceof SmartEsnBean) {
            SmartEsnBean esnBean = (SmartEsnBean) entity;
            // Wraps the ESN list with the user id and system fields and sends it as a JSON string
            // to fetch the header info.
            QueryHeadInfoBean headInfoBean = new QueryHeadInfoBean();
            headInfoBean.setUserid(LocalData.getInstance().getUserId());
            headInfoBean.setEsnList(esnBean.getEsnList());
            headInfoBean.setSystemCode(systemCode);
            headInfoBean.setSystemType(systemType);
            presenter.getPayCenterHeadInfo(new Gson().toJson(headInfoBean));
        } else if (entity instanceof HeadInfoBean) {
            // Header info is the last step of the ESN chain, so the loading dialog closes here.
            dismissLoadingDialog();
            HeadInfoBean headInfoBean = (HeadInfoBean) entity;
            // Each non-empty value gets a day suffix drawn at 12 pixels; an empty value shows "-".
            if (!TextUtils.isEmpty(headInfoBean.getSurplusFlowAge())) {
                tvLaveFlow.setText(setStringSize(headInfoBean.getSurplusFlowAge(), 12));
            } else {
                tvLaveFlow.setText("-");
            }
            if (!TextUtils.isEmpty(headInfoBean.getSurplusDepositAge())) {
                tvLaveHost.setText(setStringSize(headInfoBean.getSurplusDepositAge(), 12));
            } else {
                tvLaveHost.setText("-");
            }
            if (!TextUtils.isEmpty(headInfoBean.getSurplusWarrantyAge())) {
                tvLaveWarranty.setText(setStringSize(headInfoBean.getSurplusWarrantyAge(), 12));
            } else {
                tvLaveWarranty.setText("-");
            }
        } else if (entity instanceof OrderCountBean) {
            OrderCountBean orderCountBean = (OrderCountBean) entity;
            // Each count is paired with the badge next to its matching entry; an empty count hides
            // that badge.
            setTvNumber(orderCountBean.getNoPayCount(), tvWaitPayNumber);
            setTvNumber(orderCountBean.getHasPayCount(), tvWaitShipNumber);
            setTvNumber(orderCountBean.getHasShip(), tvWaitReceiptNumber);
            setTvNumber(orderCountBean.getHasSigning(), tvCompletedNumber);
            setTvNumber(orderCountBean.getCancelDeal(), tvCancelledNumber);
        }
    }

    /**
     * Appends 天 and applies an absolute size of i pixels to only that suffix. Example: "15"
     * becomes "15天", with the span covering index 2 to 3.
     */
    private CharSequence setStringSize(String str, int i) {
        SpannableString spannableString = new SpannableString(str + "天");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(i);
        spannableString.setSpan(sizeSpan, str.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * An empty value sets INVISIBLE rather than GONE, so the badge keeps its space and the layout
     * does not shift.
     */
    private void setTvNumber(String str, TextView textView) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // A failure of any request closes the dialog, which otherwise stays open until header info
        // arrives.
        dismissLoadingDialog();
    }

    /**
     * Reuses one dialog instance across calls.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
