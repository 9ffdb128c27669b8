/*
 * Parses a notice reply into topic and content through parseJson. The other BaseEntity hooks do
 * nothing: fillSimulationData reports false and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.notice;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Reply of /systemNote/queryNote: the notice's topic and its HTML content. A key that is missing
 * or null stays null.
 */
public class SystemQueryNoteInfo extends BaseEntity {

    private static final String KEY_TOPIC = "topic";
    private static final String KEY_CONTENT = "content";

    private String topic;
    private String content;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object reports failure and leaves both fields as they were.
        if (jsonObject == null) {
            return false;
        }
        // isNull covers both a missing key, where getString would throw, and a JSON null, which
        // getString would not return as Java null.
        topic = jsonObject.isNull(KEY_TOPIC) ? null : jsonObject.getString(KEY_TOPIC);
        content = jsonObject.isNull(KEY_CONTENT) ? null : jsonObject.getString(KEY_CONTENT);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }
}
