/*
 * Stand-in for SlideAndDragListView (com.yydcdut.sdlv): a small replacement of that library written
 * for this project from its callers (view/maintaince/main/StationFillterActivity,
 * view/stationmanagement/AddDeviceActivity).
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

/**
 * One button of a row menu. Built with MenuItem.Builder.
 */
public class MenuItem {

    /** Direction of a button on the left of the row, shown by sliding the row to the right. */
    static final int DIRECTION_LEFT = 1;
    /** Direction of a button on the right of the row, shown by sliding the row to the left. */
    static final int DIRECTION_RIGHT = -1;

    final int direction;
    final int width;
    final Drawable background;
    final String text;
    final int textColor;
    final int textSize;

    private MenuItem(Builder builder) {
        direction = builder.direction;
        width = builder.width;
        background = builder.background;
        text = builder.text;
        textColor = builder.textColor;
        textSize = builder.textSize;
    }

    public static class Builder {

        private int direction = DIRECTION_LEFT;
        private int width;
        private Drawable background;
        private String text;
        private int textColor;
        private int textSize;

        /**
         * 1: the button sits on the left of the row; -1: on the right.
         */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        /**
         * Width of the button in pixels.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Text size in sp.
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
