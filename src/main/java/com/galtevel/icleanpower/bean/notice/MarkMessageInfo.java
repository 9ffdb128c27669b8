/*
 * Write-only request body: the three fields are only set here and are read when Gson serialises
 * the object, so the field names become the JSON keys.
 */
package com.galtevel.icleanpower.bean.notice;

import java.util.ArrayList;

/**
 * Body of /app/markMessage, written by Gson: {"ids":[...],"isRead":1,"msgType":"3"}.
 */
public class MarkMessageInfo {
    private ArrayList<String> ids;
    private int isRead;
    private String msgType;

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
