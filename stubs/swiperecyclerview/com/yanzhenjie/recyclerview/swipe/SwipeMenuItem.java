/*
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a small replacement of
 * that library written for this project from its caller (view/maintaince/defects/DefectListActivity).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * One button of a row menu: a background with a centred text.
 */
public class SwipeMenuItem {

    /** Text size of the buttons, in sp. */
    private static final int TEXT_SIZE_SP = 16;

    Drawable background;
    String text;
    int textColor;
    final float textSize;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    public SwipeMenuItem setBackgroundDrawable(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Width in pixels; -2 (wrap content) or any other value of 0 or less fits the text.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Height in pixels, centred in the row; -1 (match parent) or any other value of 0 or less
     * takes the row's height.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
