package com.galtevel.icleanpower.presenter.personal;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.im.HistoryMessage;
import com.galtevel.icleanpower.bean.im.ReciverMessage;
import com.galtevel.icleanpower.bean.im.SendMessageResult;
import com.galtevel.icleanpower.bean.im.UserLinkedService;
import com.galtevel.icleanpower.model.personal.CustomServiceModel;
import com.galtevel.icleanpower.model.personal.ICustomServiceModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.personal.customer.ICustomServiceView;

import java.util.Map;

import okhttp3.Call;

/**
 * Customer-service chat requests (/imChat/*): every reply is parsed into the entity of its request,
 * tagged with the request's path, and handed to the chat screen.
 */
public class CustomServicePresenter extends BasePresenter<ICustomServiceView, CustomServiceModel> {
    public static final String TAG = CustomServicePresenter.class.getSimpleName();

    public CustomServicePresenter() {
        setModel(new CustomServiceModel());
    }

    private CommonCallback callback(Class<? extends BaseEntity> clazz, String tag) {
        return new CommonCallback(clazz, tag) {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "chat request failed", e);
                if (view != null) {
                    view.requestFailed(e.getMessage());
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

    /**
     * The service person this user chats with (UserLinkedService).
     */
    public void doRequestChatObject(Map<String, String> params) {
        model.requestUserChartService(params, callback(UserLinkedService.class, ICustomServiceModel.URL_USER_CHART));
    }

    /**
     * One page of earlier messages (HistoryMessage).
     */
    public void doRequestHistoryMessage(Map<String, String> params) {
        model.requestHistoryMessage(params, callback(HistoryMessage.class, ICustomServiceModel.URL_HISTORY_MESSAGE));
    }

    /**
     * The service's greeting with its common questions (ReciverMessage tagged URL_MANAGE_MESSAGE).
     */
    public void doRequestDefaultMessage(Map<String, String> params) {
        model.requestUserDefaultMessage(params, callback(ReciverMessage.class, ICustomServiceModel.URL_MANAGE_MESSAGE));
    }

    /**
     * Messages the service sent since the last call (ReciverMessage tagged URL_GETMESSAGE).
     */
    public void doRequestServiceMessage(Map<String, String> params) {
        model.requestGetServiceMessage(params, callback(ReciverMessage.class, ICustomServiceModel.URL_GETMESSAGE));
    }

    public void doRequestSendMessage(Map<String, String> params) {
        model.requestSendMessage(params, callback(SendMessageResult.class, ICustomServiceModel.URL_SENDMESSAGE));
    }
}
