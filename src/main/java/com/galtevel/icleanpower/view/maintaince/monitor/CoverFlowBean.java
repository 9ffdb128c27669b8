/*
 * Holds the data of one overview card: an image resource, a title and four label/count pairs kept
 * as plain strings. StationFlowAdapter reads each pair by its index 1 to 4 and hides a pair whose
 * label is null.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

/**
 * One overview card of the maintenance home: a picture, a title and up to four label/count pairs
 * (e.g. "严重" / "3条").
 */
public class CoverFlowBean {

    /**
     * A drawable resource id; 0 until it is set.
     */
    private int imageRes;
    private String title;
    /**
     * A label and its count, e.g. info1/num1. A pair left with a null label is hidden by
     * StationFlowAdapter, so unused slots are simply left unset.
     */
    private String info1;
    private String num1;
    private String info2;
    private String num2;
    private String info3;
    private String num3;
    private String info4;
    private String num4;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getInfo4() {
        return info4;
    }

    public void setInfo4(String info4) {
        this.info4 = info4;
    }

    public String getNum4() {
        return num4;
    }

    public void setNum4(String num4) {
        this.num4 = num4;
    }
}
