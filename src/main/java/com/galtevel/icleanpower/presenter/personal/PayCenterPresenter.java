/*
 * Every request method passes its parameters to the model with a fresh callback from callback().
 * The class given to callback() is the only thing that tells the replies apart, so the view's
 * getData must branch on the bean's type. Some requests share a class. OrderPayInfo answers the
 * plain, WeChat and Alipay order queries as well as getPayParam, and ResultInfo answers both
 * delOrder and confirmOrder. A screen that starts two requests sharing a class cannot tell their
 * replies apart. Failed requests go to getDataFail with the exception's message.
 */
package com.galtevel.icleanpower.presenter.personal;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.paycenter.AgioListBean;
import com.galtevel.icleanpower.bean.paycenter.DiscountPriceBean;
import com.galtevel.icleanpower.bean.paycenter.HeadInfoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderCountBean;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoList;
import com.galtevel.icleanpower.bean.paycenter.OrderPayInfo;
import com.galtevel.icleanpower.bean.paycenter.OrderProductBeanList;
import com.galtevel.icleanpower.bean.paycenter.PayDevListBean;
import com.galtevel.icleanpower.bean.paycenter.SmartEsnBean;
import com.galtevel.icleanpower.model.personal.PayCenterModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.personal.paycenter.IPayCenterView;

import java.util.Map;

import okhttp3.Call;

/**
 * Pay centre requests: every reply is parsed into the bean of its request and handed to the
 * screen's getData, a failure to getDataFail.
 */
public class PayCenterPresenter extends BasePresenter<IPayCenterView, PayCenterModel> {
    public static final String TAG = PayCenterPresenter.class.getSimpleName();

    public PayCenterPresenter() {
        setModel(new PayCenterModel());
    }

    /**
     * The view field is read when the reply arrives, not when the request starts, so a view
     * detached in between receives nothing.
     */
    private CommonCallback callback(Class<? extends BaseEntity> clazz) {
        return new CommonCallback(clazz) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "pay centre request failed", e);
                if (view != null) {
                    // getMessage() can be null for an exception without a message, so getDataFail
                    // must accept null.
                    view.getDataFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        };
    }

    public void getSmartEsn(Map<String, String> params) {
        model.getSmartEsn(params, callback(SmartEsnBean.class));
    }

    /**
     * Head info, order amount, order creation, order list, order devices and deletion take their
     * parameters as one prepared string instead of a map. How it is sent is left to the model.
     */
    public void getPayCenterHeadInfo(String params) {
        model.getPayCenterHeadInfo(params, callback(HeadInfoBean.class));
    }

    public void getPayOrderCount(Map<String, String> params) {
        model.getPayOrderCount(params, callback(OrderCountBean.class));
    }

    public void getPayDevList(Map<String, String> params) {
        model.getDeviceList(params, callback(PayDevListBean.class));
    }

    public void getAgio(Map<String, String> params) {
        model.getAgio(params, callback(AgioListBean.class));
    }

    public void queryOrderAmount(String params) {
        model.queryOrderAmount(params, callback(DiscountPriceBean.class));
    }

    public void createOrder(String params) {
        model.createOrder(params, callback(OrderInfoBean.class));
    }

    /**
     * This and the next three requests all answer as OrderPayInfo, so the view sees the same type
     * for each of them.
     */
    public void queryOrder(Map<String, String> params) {
        model.queryOrder(params, callback(OrderPayInfo.class));
    }

    public void wxQueryOrder(Map<String, String> params) {
        model.wxQueryOrder(params, callback(OrderPayInfo.class));
    }

    public void aliQueryOrder(Map<String, String> params) {
        model.aliQueryOrder(params, callback(OrderPayInfo.class));
    }

    public void getPayParam(Map<String, String> params) {
        model.getPayParam(params, callback(OrderPayInfo.class));
    }

    public void queryOrderList(String params) {
        model.queryOrderList(params, callback(OrderInfoList.class));
    }

    public void queryOrderDev(String params) {
        model.queryOrderDev(params, callback(OrderProductBeanList.class));
    }

    /**
     * Deleting and confirming an order both answer as ResultInfo, with nothing marking which
     * request it was.
     */
    public void delOrder(String params) {
        model.delOrder(params, callback(ResultInfo.class));
    }

    public void confirmOrder(Map<String, String> params) {
        model.confirmOrder(params, callback(ResultInfo.class));
    }
}
