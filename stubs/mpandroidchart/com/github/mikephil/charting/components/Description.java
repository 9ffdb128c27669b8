/*
 * A plain stand-in of MPAndroidChart (v3.0.x API) written for this project from its callers: it
 * holds what the app sets and draws nothing.
 */
package com.github.mikephil.charting.components;

/**
 * The description text of a chart.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
