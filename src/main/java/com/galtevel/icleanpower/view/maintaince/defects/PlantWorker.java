/*
 * Serializable holder for a plant worker's user id, user name, name, department id and department
 * name, plus post, qualification and remark, so instances can travel as Intent or Bundle extras.
 * Every field is a String with a plain getter and setter, and any of them may be null.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import java.io.Serializable;

public class PlantWorker implements Serializable {
    private String mUserId;
    private String mUserName;
    private String mName;
    private String mDepId;
    private String mDepName;
    private String mRemark;

    public PlantWorker() {

    }

    /**
     * Sets only the five identity fields; post, qualification and remark stay null until their
     * setters run.
     */
    public PlantWorker(String mUserId, String mUserName,String name, String mDepId, String mDepName) {
        this.mUserId = mUserId;
        this.mUserName = mUserName;
        this.mName = name;
        this.mDepId = mDepId;
        this.mDepName = mDepName;

    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmDepId() {
        return mDepId;
    }

    public void setmDepId(String mDepId) {
        this.mDepId = mDepId;
    }

    public String getmDepName() {
        return mDepName;
    }

    public void setmDepName(String mDepName) {
        this.mDepName = mDepName;
    }

    /**
     * Post and qualification are declared beside their accessors and are filled only through
     * setPost and setQual.
     */
    private String mPost;

    public void setPost(String post) {
        this.mPost = post;
    }

    public String getPost() {
        return mPost;
    }

    private String mQual;

    public void setQual(String qual) {
        this.mQual = qual;
    }

    public String getQual() {
        return mQual;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getRemark() {
        return mRemark;
    }
}
