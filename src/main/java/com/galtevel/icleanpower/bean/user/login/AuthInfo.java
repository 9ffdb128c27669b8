/*
 * Turns a JSON object's "datas" array into a list of AuthBean entries, one per array element, each
 * carrying only that element's "id" string; getAuthInfoList returns this list, which stays null
 * until parseJson runs with a non-null object.
 */
package com.galtevel.icleanpower.bean.user.login;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthInfo extends BaseEntity {

    private List<AuthBean> list;

    private static final String JSON_KEY_DATAS = "datas";
    private static final String RIGHTS_ID = "id";

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // A null input returns false and leaves any earlier list in place.
        if (data == null) {
            return false;
        }

        // A new list is made on each call, so parsing again replaces earlier entries instead of
        // appending to them.
        list = new ArrayList<>();

        int length;

        JSONReader reader = new JSONReader(data);
        JSONArray rightsArray = reader.getJSONArray(JSON_KEY_DATAS);
        length = rightsArray.length();
        // For example, {"datas":[{"id":"a"},{"id":"b"}]} gives length 2 and two AuthBeans with ids
        // "a" and "b".
        for (int i = 0; i < length; ++i) {
            JSONObject rightObj = rightsArray.getJSONObject(i);
            AuthBean authBean = new AuthBean();
            // org.json's getString throws JSONException when an element has no "id", which ends
            // the method with the list holding only the entries added before it.
            authBean.setId(rightObj.getString(RIGHTS_ID));
            list.add(authBean);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<AuthBean> getAuthInfoList() {
        return list;
    }
}
