/*
 * Mutable holder of one pushed message, filled field by field through setters and read back
 * through getters; it has no parsing of its own, so whoever builds it decides every value.
 */
package com.galtevel.icleanpower.bean.notice;

/**
 * One pushed message of the message list (/app/getPushHistoryMsgByUser) or of the local message
 * cache (DBHelper). readflag is InforMationList.WAIT_READ (0) or HAS_READ (1).
 */
public class InforMationInfo {
    private String id;
    private String keyId;
    private long userId;
    private String msgType;
    private String message;
    /**
     * An int rather than a boolean, so the read-state constants are stored as they are; a fresh
     * instance holds 0, the WAIT_READ value, until setReadflag runs.
     */
    private int readflag;
    private long sendTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReadflag() {
        return readflag;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
