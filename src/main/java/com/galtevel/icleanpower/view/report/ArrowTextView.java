/*
 * Draws a TextView on a speech-bubble background: a rounded rectangle fills the view except for a
 * strip at the bottom, and a triangle in that strip points down. Sizes come from styled attributes
 * or the setters. Zero values are replaced with pixel defaults at draw time. The text is drawn
 * last, on top of the shape.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

public class ArrowTextView extends TextView {

    private float arrowWidth;
    private float arrowHeight;
    private float radius;
    private int color;

    private float translateX;
    private float translateY;

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, attrs);
    }

    /**
     * Reads the attributes by index: 3 is the radius, 1 the arrow width, 0 the arrow height and 2
     * the colour, which defaults to red; missing dimensions read as 0 and get defaults in onDraw.
     */
    private void ini(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
        radius = typedArray.getDimension(3, 0);
        arrowWidth = typedArray.getDimension(1, 0);
        arrowHeight = typedArray.getDimension(0, 0);
        color = typedArray.getColor(2, Color.RED);
        typedArray.recycle();
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context, attrs);
    }

    /**
     * This constructor skips ini, so every size and the colour start at 0, which onDraw turns into
     * the pixel defaults and red.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    /**
     * Shifts the arrow tip away from the bottom centre; unlike the other setters it does not call
     * invalidate, so the offset shows at the next redraw.
     */
    public void setArrowTranslate(float x, float y) {
        this.translateX = x;
        this.translateY = y;
    }

    public void setArrowWidth(float width) {
        this.arrowWidth = width;
        invalidate();
    }

    public void setArrowHeight(float height) {
        this.arrowHeight = height;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // Zero is the unset value, so a colour of 0 is drawn as red.
        paint.setColor(color == 0 ? Color.RED : color);
        paint.setAntiAlias(true); //抗锯齿的
        // With COMPLEX_UNIT_PX the conversion returns the number unchanged, so the defaults are a
        // 5 px radius and 15 px arrow width and height, and they are written back into the fields.
        if (radius == 0) {
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());//圆角矩形设置圆角大小
        }
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        float w = getWidth();
        float h = getHeight();
        float textHeight = h - arrowHeight;
        RectF rect = new RectF(0, 0, getWidth(), textHeight);//构造一个圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint);
        //画一个倒三角形
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        float x = w / 2 + translateX;
        // The arrowHeight terms cancel, so the tip sits at the bottom edge plus translateY: a 100
        // by 60 view with 15 px arrows gives a rectangle 45 high and a tip at (50, 60).
        float y = h - arrowHeight + arrowHeight + translateY;
        path.moveTo(x, y);// 此点为多边形的起点
        path.lineTo(x - arrowWidth / 2, textHeight);
        path.lineTo(x + arrowWidth / 2, textHeight);
        path.lineTo(x, y);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
