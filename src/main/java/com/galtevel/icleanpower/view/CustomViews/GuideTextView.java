package com.galtevel.icleanpower.view.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of the first-start guide on the login screen, which can be drawn tilted:
 * setRotateDegrees turns the text around the view's centre (negative: anticlockwise).
 */
public class GuideTextView extends TextView {

    private int rotateDegrees = 0;

    public GuideTextView(Context context) {
        super(context);
    }

    public GuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRotateDegrees(int degrees) {
        this.rotateDegrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotateDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
