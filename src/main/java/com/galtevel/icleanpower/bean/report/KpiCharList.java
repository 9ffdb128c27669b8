/*
 * Carries the data for one chart as strings and lists of strings, with get/set pairs and a
 * toString that prints every field. All fields are package-private and start null. Nothing here
 * fills, copies or checks them, so the lists returned are the same objects the setters received.
 */
package com.galtevel.icleanpower.bean.report;

import java.util.List;

public class KpiCharList {
    List<String> xAxis;
    /**
     * yAxis is the only nested list: each element is itself a list of strings, while y2Axis and
     * the rest are flat.
     */
    List<List<String>> yAxis;
    List<String> y2Axis;
    String id;
    String title;
    String subtext;
    String trigger;
    /**
     * lengends keeps that spelling in both the field and its accessors.
     */
    List<String> lengends;
    List<String> xyAxis;
    List<String> lyAxis;
    List<String> xyMap;
    List<String> userData;
    List<String> userDataMap;

    /**
     * Accessor spellings are mixed: getxAxis and getyAxis use a lowercase letter, while getY2Axis,
     * getXyAxis and getLyAxis use uppercase, so callers must match each exactly.
     */
    public List<String> getxAxis() {
        return xAxis;
    }

    public void setxAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public List<List<String>> getyAxis() {
        return yAxis;
    }

    public void setyAxis(List<List<String>> yAxis) {
        this.yAxis = yAxis;
    }

    public List<String> getY2Axis() {
        return y2Axis;
    }

    public void setY2Axis(List<String> y2Axis) {
        this.y2Axis = y2Axis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public List<String> getLengends() {
        return lengends;
    }

    public void setLengends(List<String> lengends) {
        this.lengends = lengends;
    }

    public List<String> getXyAxis() {
        return xyAxis;
    }

    public void setXyAxis(List<String> xyAxis) {
        this.xyAxis = xyAxis;
    }

    public List<String> getLyAxis() {
        return lyAxis;
    }

    public void setLyAxis(List<String> lyAxis) {
        this.lyAxis = lyAxis;
    }

    public List<String> getXyMap() {
        return xyMap;
    }

    public void setXyMap(List<String> xyMap) {
        this.xyMap = xyMap;
    }

    public List<String> getUserData() {
        return userData;
    }

    public void setUserData(List<String> userData) {
        this.userData = userData;
    }

    public List<String> getUserDataMap() {
        return userDataMap;
    }

    public void setUserDataMap(List<String> userDataMap) {
        this.userDataMap = userDataMap;
    }

    /**
     * Builds its text by string concatenation, so unset fields print as null, string fields appear
     * in single quotes and lists use their own toString; the label printed is KpiChartList.
     */
    @Override
    public String toString() {
        return "KpiChartList{" +
                "xAxis=" + xAxis +
                ", yAxis=" + yAxis +
                ", y2Axis=" + y2Axis +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subtext='" + subtext + '\'' +
                ", trigger='" + trigger + '\'' +
                ", lengends=" + lengends +
                ", xyAxis=" + xyAxis +
                ", lyAxis=" + lyAxis +
                ", xyMap=" + xyMap +
                ", userData=" + userData +
                ", userDataMap=" + userDataMap +
                '}';
    }
}
