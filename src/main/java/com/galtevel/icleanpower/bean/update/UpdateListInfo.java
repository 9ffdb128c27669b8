package com.galtevel.icleanpower.bean.update;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * One row of /upgrade/listUpgradeDetailByUser: its keyId (the id that the detail screen is opened
 * with) and its other fields as "name: value" lines for the list.
 */
public class UpdateListInfo {
    private long keyId;
    private String text;

    public UpdateListInfo(JSONObject json) {
        keyId = json.optLong("keyId");
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"keyId".equals(key)) {
                builder.append(key).append(": ").append(json.opt(key)).append('\n');
            }
        }
        text = builder.toString().trim();
    }

    public long getKeyId() {
        return keyId;
    }

    public String getText() {
        return text;
    }
}
