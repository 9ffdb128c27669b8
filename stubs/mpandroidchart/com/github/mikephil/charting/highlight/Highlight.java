/*
 * A plain stand-in of MPAndroidChart (v3.0.x API) written for this project from its callers: it
 * holds what the app sets and draws nothing.
 */
package com.github.mikephil.charting.highlight;

/**
 * Names one highlighted value: its x and y, the index of its data set and, for stacked bars, of
 * its stack.
 */
public class Highlight {

    private float mX = Float.NaN;
    private float mY = Float.NaN;
    private int mDataSetIndex;
    private int mDataIndex = -1;
    private int mStackIndex = -1;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }

    /**
     * True when h names the same value of the same data set.
     */
    public boolean equalTo(Highlight h) {
        if (h == null) {
            return false;
        }
        return mDataSetIndex == h.mDataSetIndex && mX == h.mX && mStackIndex == h.mStackIndex
                && mDataIndex == h.mDataIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex
                + ", stackIndex (only stacked barentry): " + mStackIndex;
    }
}
