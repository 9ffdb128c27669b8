package com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * One button of an AllAngleExpandableButton: an icon (with padding, in dp) and a text, its
 * background colour and the colour resource of its text.
 */
public class ButtonData {

    private int iconResId;
    private float iconPaddingDp;
    private String text;
    private int backgroundColor;
    private int textColorResId;

    private ButtonData(int iconResId, float iconPaddingDp, String text) {
        this.iconResId = iconResId;
        this.iconPaddingDp = iconPaddingDp;
        this.text = text;
    }

    /**
     * A button with both an icon and a text.
     */
    public static ButtonData buildHybirdButton(Context context, int iconResId, float iconPaddingDp, String text) {
        return new ButtonData(iconResId, iconPaddingDp, text);
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = ContextCompat.getColor(context, colorResId);
    }

    public void setTextColor(int colorResId) {
        textColorResId = colorResId;
    }

    int getIconResId() {
        return iconResId;
    }

    float getIconPaddingDp() {
        return iconPaddingDp;
    }

    String getText() {
        return text;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    int getTextColorResId() {
        return textColorResId;
    }
}
