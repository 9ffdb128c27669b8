/*
 * Draws a percentage ring: the constructor sets up three density-scaled paints, setProgress stores
 * the raw value and requests a redraw, and onDraw clamps it, sweeps the arc and prints the rounded
 * number in the centre.
 */
package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

/**
 * Ring that shows a percentage (e.g. a battery's state of charge): a grey full ring, an arc from
 * the top, clockwise, for the share and the value as "NN%" in the middle.
 */
public class PercentCircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double progress;

    public PercentCircleView(Context context) {
        this(context, null);
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF3DCC7A);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /**
     * @param progress percentage, 0 to 100; values outside are drawn as 0 or 100
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The stroke is centred on the path, so half of it is taken off the radius; a 100 px
        // square with a 12 px stroke gives radius 44, which keeps the whole ring inside the view.
        float radius = size / 2 - stroke / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // NaN is caught first because Math.max and Math.min pass it through.
        double share = Double.isNaN(progress) ? 0 : Math.max(0, Math.min(100, progress));
        // Angle 0 is three o'clock, so -90 starts at the top; at 3.6 degrees per percent, 25
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, (float) (share * 3.6), false, arcPaint);
        // Rounds half up to a whole number, so 42.5 shows "43%".
        String text = new BigDecimal(share).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically on cy.
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
