/*
 * Holder of one user notice, filled through setters alone. The two times are kept as long values
 * and status as a boolean, so whoever fills it must convert the reply's values to these types.
 */
package com.galtevel.icleanpower.bean.notice;

/**
 * One notice of /systemNote/getUserNotes, filled by SystemUserNoteList.
 */
public class SystemUserNoteInfo {
    private long id;
    private String topic;
    private String content;
    /**
     * Kept as text, unlike the numeric id.
     */
    private String introduceId;
    private boolean status;
    private long readTime;
    private long receivedTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }
}
