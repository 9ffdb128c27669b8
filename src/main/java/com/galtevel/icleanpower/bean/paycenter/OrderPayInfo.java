/*
 * Turns a whole payment response object into one OrderInfoBean by writing it back out as JSON text
 * and letting Gson map its keys onto the bean's fields.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class OrderPayInfo extends BaseEntity {
    private OrderInfoBean infoBean;
    @Override
    public void setServerRet(ServerRet ret) {

    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
        Gson gson =new Gson();
        // toString rebuilds the JSON text because Gson reads strings, not org.json objects. Keys
        // with no matching field are ignored, and fields with no key stay at their defaults.
        infoBean=gson.fromJson(jsonObject.toString(), OrderInfoBean.class);
        return true;
    }

    public OrderInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(OrderInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
