package com.galtevel.icleanpower.bean;

import org.json.JSONObject;

/**
 * Base of the entities that net/CommonCallback fills from a server reply. Every reply is the
 * envelope {"success", "failCode", "message", "data"}: preParse reads "success", then hands
 * parseJson the "data" object when data is a JSON object, and the whole envelope otherwise (data
 * is an array, a string, a number, a boolean or null), so such entities read "data" themselves.
 * setServerRet gets OK when parseJson returned true. When success is false the data is not
 * parsed and setServerRet gets FAILED; the entity still reaches onResponse, where the screens
 * check getServerRet() or isSuccess().
 */
public abstract class BaseEntity implements IUserDatabuilder {

    private String tag;
    protected boolean success;

    @Override
    public void preParse(JSONObject json) throws Exception {
        success = json.optBoolean(KEY_SUCCESS);
        if (!success) {
            setServerRet(ServerRet.FAILED);
            return;
        }
        Object data = json.opt(KEY_DATA);
        boolean parsed = parseJson(data instanceof JSONObject ? (JSONObject) data : json);
        setServerRet(parsed ? ServerRet.OK : ServerRet.FAILED);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
