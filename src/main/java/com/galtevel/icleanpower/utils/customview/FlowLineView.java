/*
 * Draws a dashed line as thick as the view's shorter side and animates it by shifting the dash
 * phase between frames. onDraw both paints and schedules the next frame, so the motion stops when
 * the view is hidden or detached and resumes on the next draw.
 */
package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Energy-flow line between two devices of a household system: a dashed line along the view's
 * longer side whose dashes keep moving (left to right, or top to bottom) while the view is shown.
 */
public class FlowLineView extends View {

    /**
     * Delay in milliseconds between frames, about 20 frames a second.
     */
    private static final long FRAME_DELAY = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dash;
    /**
     * Dash offset, kept between 0 and 2 * dash (one dash plus one gap).
     */
    private float phase;

    public FlowLineView(Context context) {
        this(context, null);
    }

    public FlowLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dash = 6 * density;
        paint.setColor(0xFFFF9933);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The negative phase moves the pattern toward the line's end. With density 2, dash is 12
        // and phase steps by 4 (0, 4 … 20, then 24 % 24 = 0), which gives six frames, or 300 ms,
        // per cycle.
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, -phase));
        if (width >= height) {
            // The stroke is as wide as the shorter side, so the line fills the view.
            paint.setStrokeWidth(height);
            canvas.drawLine(0, height / 2f, width, height / 2f, paint);
        } else {
            paint.setStrokeWidth(width);
            canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            phase = (phase + dash / 3) % (2 * dash);
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
