/*
 * Forwards each LoRa request, given as a JSON string, to the NodeConfigModel set in the
 * constructor, and routes the reply back through one shared callback type. The five calls differ
 * only in the model method and in the entity class handed to NodeCallback. Replies reach
 * view.getData without any success check, so the view must tell a NodeDevEntity from a ResultInfo
 * and check the outcome itself.
 */
package com.galtevel.icleanpower.presenter.devicemanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.device.NodeDevEntity;
import com.galtevel.icleanpower.model.devicemanagement.NodeConfigModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.devicemanagement.INodeView;

import okhttp3.Call;

/**
 * LoRa 网关参数与节点：读取得到 NodeDevEntity，设置、搜索、重置得到 ResultInfo；请求失败交给 getDataFail。
 */
public class LoraNodePresenter extends BasePresenter<INodeView, NodeConfigModel> {

    public LoraNodePresenter() {
        setModel(new NodeConfigModel());
    }

    /**
     * A new one is built for each request. The view is read only when the reply arrives, so a view
     * that detached in the meantime (null) is skipped.
     */
    private class NodeCallback extends CommonCallback {
        NodeCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The base handling runs first, then the view gets the exception's message, which may
            // be null.
            super.onError(call, e, id);
            if (view != null) {
                view.getDataFail(e.getMessage());
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                view.getData(response);
            }
        }
    }

    public void getLoraDevParam(String json) {
        model.getLoraDevParam(json, new NodeCallback(NodeDevEntity.class));
    }

    public void setLoraDevParam(String json) {
        model.setLoraDevParam(json, new NodeCallback(ResultInfo.class));
    }

    public void setLoraDevNode(String json) {
        model.setLoraDevNode(json, new NodeCallback(ResultInfo.class));
    }

    public void loraDevGoSearch(String json) {
        model.loraDevGoSearch(json, new NodeCallback(ResultInfo.class));
    }

    public void loraDevReset(String json) {
        model.loraDevReset(json, new NodeCallback(ResultInfo.class));
    }
}
