/*
 * Renewal screen for flow or hosting service on a set of devices. The intent supplies the mode and
 * the devices; the screen shows a price quote, lets the user change the year count or the devices,
 * and places an order. A new year count comes from ChooseNumberPopupWindow and a new device list
 * from the DeviceMessageActivity result. Either change refreshes the labels through setViewData
 * and asks for a new quote with getOrderAmount. Every server reply, including the user info from a
 * second presenter, arrives in getData, which tells them apart by entity class. type, yearNum and
 * deviceNos feed both the quote and the order request, so both describe the selection shown on
 * screen.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.paycenter.AgioListBean;
import com.galtevel.icleanpower.bean.paycenter.CreateOrderParams;
import com.galtevel.icleanpower.bean.paycenter.DiscountPriceBean;
import com.galtevel.icleanpower.bean.paycenter.OrderArrParams;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.bean.paycenter.PayDevBean;
import com.galtevel.icleanpower.bean.paycenter.ProductBean;
import com.galtevel.icleanpower.bean.paycenter.ProductParams;
import com.galtevel.icleanpower.bean.user.info.UserInfo;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.presenter.personal.PayCenterPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personal.IMyInfoView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe:续费页面
 */

public class RenewalFeeActivity extends BaseActivity<PayCenterPresenter> implements View.OnClickListener, PopupWindow.OnDismissListener, ChooseNumberPopupWindow.OnChooseFinishListener, IPayCenterView, IMyInfoView {

    private ImageView ivBack;
    private ImageView ivBg;
    private TextView tvMoney;
    private TextView tvOriginalPrice;
    private TextView tvInfo;
    private TextView tvFlowNum;
    private TextView tvDeviceNum;
    private TextView textPay;
    private int type;
    private ChooseNumberPopupWindow chooseNumberPopupWindow;
    private FrameLayout grayBackground;
    /**
     * Year count kept as a string, because it is sent unchanged as renewYear and inserted with %s
     * into the labels.
     */
    private String yearNum = "1";
    private List<PayDevBean> deviceNos = new ArrayList<>();
    private String dfFlowStr = "%s年流量";
    private String dfDeviceStr = "已选择%d个设备";
    private String dfShowStr = "流量续费  %s年  %d个设备";
    /**
     * Discount labels built from the agio reply and handed to the year popup when it is first
     * opened.
     */
    private List<String> disList = new ArrayList<>();
    /**
     * Stays null until the user info reply arrives; createOrder then leaves the contact fields
     * unset.
     */
    private UserInfo userInfo;
    private LoadingDialog loadingDialog;
    private MyInfoPresenter myInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Without the extra, the page defaults to FLOW_TYPE.
            type = getIntent().getIntExtra(DeviceMessageActivity.PAGE_TYPE, DeviceMessageAdapter.FLOW_TYPE);
            deviceNos = (List<PayDevBean>) getIntent().getSerializableExtra("hasChoose");
        }
        // Any type other than FLOW_TYPE is treated as hosting, here and in every later branch.
        if (type == DeviceMessageAdapter.FLOW_TYPE) {
            dfFlowStr = "%s年流量";
            dfShowStr = "流量续费  %s年  %d个设备";
        } else {
            dfFlowStr = "%s年托管";
            dfShowStr = "托管续费  %s年  %d个设备";
        }
        // Extras and formats are read before super.onCreate so that type, deviceNos and the
        // formats are already set whenever initView reads them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PayCenterPresenter setPresenter() {
        return new PayCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renewal_fee;
    }

    @Override
    protected void initView() {
        // The base title bar and line are hidden; this layout has its own back button,
        // iv_fee_back.
        rlTitle.setVisibility(View.GONE);
        commonLine.setVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.iv_fee_back);
        ivBack.setOnClickListener(this);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivBg.setImageResource(type == DeviceMessageAdapter.FLOW_TYPE ? R.drawable.ip_image_flow : R.drawable.ip_image_hosting);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        // Setting both flags adds the strike-through without dropping anti-aliasing.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中横线
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvFlowNum = (TextView) findViewById(R.id.tv_flow_num);
        tvFlowNum.setOnClickListener(this);
        tvDeviceNum = (TextView) findViewById(R.id.tv_device_num);
        tvDeviceNum.setOnClickListener(this);
        textPay = (TextView) findViewById(R.id.text_pay);
        textPay.setOnClickListener(this);
        setViewData();
        // The three requests run at once, so their replies can reach getData in any order.
        requestData();
    }

    @Override
    public void requestData() {
        getOrderAmount();
        getAgio();
        getUserInfo();
    }

    private void getUserInfo() {
        // A second presenter is attached to this activity as its IMyInfoView, so its UserInfo
        // reply also lands in getData.
        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.onViewAttached(this);
        Map<String, String> param = new HashMap<>();
        param.put("userid", LocalData.getInstance().getUserId() + "");
        myInfoPresenter.doRequestUserInfo(param);
    }

    private void getAgio() {
        Map<String, String> param = new HashMap<>();
        if (type == DeviceMessageAdapter.FLOW_TYPE) {
            param.put("productType", ProductParams.VIR_FLOW);
        } else {
            param.put("productType", ProductParams.VIR_DEPOSIT);
        }
        presenter.getAgio(param);
    }

    private void getOrderAmount() {
        // The loading dialog is hidden by the next getData or getDataFail call, which can be the
        // reply to any of the requests.
        showLoading();
        ProductParams params = new ProductParams();
        if (type == DeviceMessageAdapter.FLOW_TYPE) {
            params.setProductType(ProductParams.VIR_FLOW);
        } else {
            params.setProductType(ProductParams.VIR_DEPOSIT);
        }
        List<ProductBean> beans = new ArrayList<>();
        // Each device gets one entry with the same year count. For example, 3 devices with yearNum
        // "2" give three entries, each with renewYear "2".
        for (int i = 0; i < deviceNos.size(); i++) {
            ProductBean bean = new ProductBean();
            bean.setEsn(deviceNos.get(i).getDevSn());
            bean.setRenewYear(yearNum);
            beans.add(bean);
        }
        params.setProductArr(beans);
        presenter.queryOrderAmount(new Gson().toJson(params));
    }

    private void showWindow() {
        // The overlay is created on the first open and reused after that; onDismiss and
        // onChooseFinish hide it again.
        if (grayBackground == null) {
            addGrayBackground();
        } else {
            grayBackground.setVisibility(View.VISIBLE);
        }
        if (chooseNumberPopupWindow == null) {
            // Built once, using the disList reference and the type as they stand at the first
            // open.
            chooseNumberPopupWindow = new ChooseNumberPopupWindow(this, disList, type, this);
        }
        chooseNumberPopupWindow.showPopupwindow(textPay, RenewalFeeActivity.this);
    }

    /**
     * 添加灰色背景
     */
    private void addGrayBackground() {
        grayBackground = new FrameLayout(this);
        // The overlay is sized to the full width and height of the default display.
        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        grayBackground.setBackgroundColor(0x77000000);
        // When hosted inside a parent activity, the overlay goes into the parent's content, so it
        // covers the whole window.
        if (getParent() != null) {
            (getParent()).addContentView(grayBackground, parms);
        } else {
            addContentView(grayBackground, parms);
        }
    }

    private void setViewData() {
        // For example, flow mode with yearNum "2" and 3 devices gives "流量续费  2年  3个设备".
        tvInfo.setText(String.format(dfShowStr, yearNum, deviceNos.size()));
        tvFlowNum.setText(String.format(dfFlowStr, yearNum));
        tvDeviceNum.setText(String.format(dfDeviceStr, deviceNos.size()));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_fee_back:
                finish();
                break;
            case R.id.text_pay:
                createOrder();
                break;
            case R.id.tv_flow_num:
                showWindow();
                break;
            case R.id.tv_device_num:
                intent.setClass(this, DeviceMessageActivity.class);
                // The current selection is passed in under "hasChoose", and onActivityResult reads
                // the new selection back under the same key.
                intent.putExtra("hasChoose", (Serializable) deviceNos);
                intent.putExtra(DeviceMessageActivity.PAGE_TYPE, type);
                intent.putExtra(DeviceMessageActivity.FROME_WHERE, DeviceMessageActivity.FROME_ORDER);
                startActivityForResult(intent, 100);
                break;
        }
    }

    private void createOrder() {
        CreateOrderParams params = new CreateOrderParams();
        params.setSystemCode(LocalData.getInstance().getSystemCode());
        params.setSystemType(LocalData.getInstance().getSystemType());
        params.setUserId(LocalData.getInstance().getUserId());
        params.setUserRemark("");
        // The order uses CreateOrderParams' own product type constants, not the ProductParams ones
        // used for the quote.
        if (type == DeviceMessageAdapter.FLOW_TYPE) {
            params.setProductType(CreateOrderParams.VIR_FLOW);
        } else {
            params.setProductType(CreateOrderParams.VIR_DEPOSIT);
        }
        if (userInfo != null) {
            params.setAddress(userInfo.getUserAddr());
            params.setReceivedTel(userInfo.getTel());
            params.setReceivedName(userInfo.getUserName());
        }

        List<OrderArrParams> beans = new ArrayList<>();
        // Order entries carry the device name and station data as well as the serial and year
        // count used for the quote.
        for (int i = 0; i < deviceNos.size(); i++) {
            OrderArrParams bean = new OrderArrParams();
            bean.setEsn(deviceNos.get(i).getDevSn());
            bean.setRenewYear(yearNum);
            bean.setDevName(deviceNos.get(i).getDevName());
            bean.setStationCode(deviceNos.get(i).getStationCode());
            bean.setStationName(deviceNos.get(i).getStationName());
            beans.add(bean);
        }
        params.setProductArr(beans);
        presenter.createOrder(new Gson().toJson(params));
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent replaces the selection, whatever the request and result codes are.
        // The labels and the quote are then refreshed to match.
        if (data != null) {
            deviceNos = (List<PayDevBean>) data.getSerializableExtra("hasChoose");
            setViewData();
            getOrderAmount();
        }
    }

    @Override
    public void onDismiss() {
        if (grayBackground != null) grayBackground.setVisibility(View.GONE);
    }

    @Override
    public void onChooseFinish(String num) {
        // num is the year count chosen in the popup. It updates the labels, closes the overlay and
        // triggers a new quote.
        this.yearNum = num;
        setViewData();
        if (grayBackground != null) grayBackground.setVisibility(View.GONE);
        getOrderAmount();
    }

    @Override
    public void getData(BaseEntity entity) {
        dismissLoading();
        if (entity == null) return;
        if (entity instanceof DiscountPriceBean) {
            // Amounts are shown with three decimals; for example, 12.5 becomes "12.500".
            DecimalFormat df = new DecimalFormat("0.000");
            DiscountPriceBean bean = (DiscountPriceBean) entity;
            tvOriginalPrice.setText("原价¥ " + df.format(bean.getProductAmount()));
            tvMoney.setText("¥ " + df.format(bean.getOrderAmount()));
        } else if (entity instanceof AgioListBean) {
            DecimalFormat df = new DecimalFormat("0.0");
            AgioListBean bean = (AgioListBean) entity;
            // The first list entry is skipped, so a list with zero or one entries adds nothing.
            // Each later rate is multiplied by 10 and given one decimal; for example, 0.85 becomes
            // "8.5折". Entries are appended on every reply.
            if (bean.getList() != null && bean.getList().size() > 1) {
                for (int i = 1; i < bean.getList().size(); i++) {
                    disList.add(df.format(10 * bean.getList().get(i).getNumberAgio()) + "折");
                }
            }
        } else if (entity instanceof OrderInfoBean) {
            OrderInfoBean bean = (OrderInfoBean) entity;
            // On success, the order info goes to ShowOrderActivity under "orderBean", and that
            // activity reads its order number from it.
            if (bean.isSuccess()) {
                Intent intent = new Intent(this, ShowOrderActivity.class);
                intent.putExtra("orderBean", bean.getInfoBean());
                startActivity(intent);
            } else {
                ToastUtil.showMessage("订单创建失败");
            }
        } else if (entity instanceof UserInfo) {
            UserInfo info = (UserInfo) entity;
            // The reply wraps the actual user data, which is taken from getUserInfo().
            userInfo = info.getUserInfo();
        }
    }

    @Override
    public void getDataFail(String msg) {
        // A failure only hides the loading dialog; the message is not shown.
        dismissLoading();
    }

    @Override
    public void uploadResult(boolean isSuccess) {

    }

    public void showLoading() {
        // The dialog is created lazily, so show and dismiss both work before the first request.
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
}
