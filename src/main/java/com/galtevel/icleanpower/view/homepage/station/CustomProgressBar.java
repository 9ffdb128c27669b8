/*
 * Draws a ring split into up to three coloured arcs and animates each arc from zero to its target
 * angle. setArrayData turns three fractions into target angles and starts one chain of delayed
 * Handler messages per arc. Each message moves arrayData toward arrayDataCaches and requests a
 * redraw. onDraw paints a background ring, then the arcs, using helpers for arcs that are zero or
 * under one degree.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galtevel.icleanpower.R;

public class CustomProgressBar extends View {

    private Paint mPaint;
    private int mCircleWidth;
    private int mFirstColor;
    private int mSecondColor;
    private int mThirdColor;
    //0---> mFirstColor、1--> mSecondColor、2 ---> mThirdColor
    private int number = 3;
    /**
     * Current animated angles in degrees, which stay null until setArrayData runs. onDraw checks
     * for null before drawing any arc.
     */
    private double[] arrayData;
    private double[] arrayDataCaches;
    String mBackGroundColor = "#F0F0F0";
    /**
     * Stays white unless the mFinalCircleColor attribute is set. While it is white, onDraw uses
     * mBackGroundColor for the background ring instead.
     */
    private int mBackColor = Color.WHITE;
    private static final int EVERY_COPIES = 40;
    private static final int SEND_TIME = 30;
    /**
     * When three fractions sum to 1, the arcs total 357 degrees, which leaves room for the three
     * one-degree gaps: between arcs and before 360.
     */
    private static final double ARDIAN_ALL_ANGLE = 357;
    private static final int FIRST_DATA = 0;
    private static final int SECOND_DATA = 1;
    private static final int THIRD_DATA = 2;


    /**
     * The message code 0, 1 or 2 picks which arc advances, so the three arcs animate independently
     * on one Handler.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case FIRST_DATA:
                    arrayData[0] = dynamicAdd(arrayData[0],arrayDataCaches[0],FIRST_DATA);
                    break;
                case SECOND_DATA:
                    arrayData[1] = dynamicAdd(arrayData[1],arrayDataCaches[1],SECOND_DATA);
                    break;
                case THIRD_DATA:
                    arrayData[2] = dynamicAdd(arrayData[2],arrayDataCaches[2],THIRD_DATA);
                    break;
            }

        }
        /*
        * 动态效果
        * */
        private double dynamicAdd(double array, double arrayCaches, int i) {
            // Each step adds one fortieth of the target, or snaps to the target when less than a
            // step remains, then redraws and re-posts the same code after 30 ms. Reaching the
            // target posts nothing, which ends that arc's chain. A target of 178.5 gives steps of
            // 4.4625, about 40 steps over roughly 1.2 s. A target of 0 stops at once.
            if(array < arrayCaches){
                double range = arrayCaches/EVERY_COPIES;
                if( (arrayCaches - array) < range){
                    array = arrayCaches;
                }else {
                    array += range;
                }
                postInvalidate();
                mHandler.sendEmptyMessageDelayed(i,SEND_TIME);
            }
            return array;
        }
    };

    public void setmBackGroundColor(String mBackGroundColor) {
        this.mBackGroundColor = mBackGroundColor;
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only attributes that are actually set appear in getIndexCount. Unset ones keep the field
        // defaults: a stroke width of 0, colour 0 for the three arcs, and white for mBackColor.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CustomProgressBar,defStyleAttr,0);
        int n = array.getIndexCount();
        for (int i = 0; i < n ; i++) {
            int attr = array.getIndex(i);
            switch (attr){
                case R.styleable.CustomProgressBar_mCircleWidth:
                    mCircleWidth = array.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,20,getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CustomProgressBar_mFinalCircleColor:
                    mBackColor = array.getColor(attr, Color.WHITE);
                    break;
                case R.styleable.CustomProgressBar_mFirstColor:
                    mFirstColor = array.getColor(attr,getResources().getColor(R.color.important_town_color));
                    break;
                case R.styleable.CustomProgressBar_mSecondColor:
                    mSecondColor = array.getColor(attr, getResources().getColor(R.color.poor_town));
                    break;
                case R.styleable.CustomProgressBar_mThirdColor:
                    mThirdColor = array.getColor(attr, getResources().getColor(R.color.poor_users));
                    break;
            }
        }

        array.recycle();
        postInvalidate();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the first three entries of array, so it needs at least three. It resets both arrays,
     * so every call restarts the animation from 0. A fraction of 0.5 becomes a target of 178.5
     * degrees, and all three chains start after 500 ms.
     */
    public void setArrayData(double[] array){

        arrayDataCaches = new double[3];
        arrayData = new double[3];

        for (int i = 0; i <number ; i++) {
            arrayDataCaches[i] = array[i] * ARDIAN_ALL_ANGLE;
        }

        postInvalidate();
        mHandler.sendEmptyMessageDelayed(FIRST_DATA,500);
        mHandler.sendEmptyMessageDelayed(SECOND_DATA,500);
        mHandler.sendEmptyMessageDelayed(THIRD_DATA,500);
    }
    public CustomProgressBar(Context context) {
        this(context,null);
    }

    /**
     * The ring is centred at (centre, centre), taken from the width alone. Its radius is half the
     * width minus half the stroke minus 5 px, which keeps the stroke inside the view. A width of
     * 200 and a stroke of 20 give radius 85 and bounds 15 to 185.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        mPaint = new Paint();

        int centre = getWidth()/2;
        int radius = centre - mCircleWidth/2 -5 ;

        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        RectF rectF = new RectF(centre - radius,centre - radius,centre+radius,centre + radius);

        mPaint.setColor(Color.parseColor(mBackGroundColor));
        if(mBackColor != Color.WHITE){
            mPaint.setColor(mBackColor);
        }

        canvas.drawArc(rectF,0,360,false,mPaint);

        // Draw order matters: first arc, then second and third, then setOnlyOneColor last, so a
        // single non-zero value covers the whole ring.
        if(arrayData != null){
            //角度小于1°，要单独处理
            if(arrayData[0] > 0 ){
                chargeBelowOneDegree(canvas,rectF);
                mPaint.setColor(mFirstColor);
                canvas.drawArc(rectF,0, (float) arrayData[0],false,mPaint);
            }
            setSecondCircleColor(canvas,rectF);
            setThirdCircleColor(canvas,rectF);
            setOnlyOneColor(canvas,rectF);
        }
    }

    /*******************小于1度时的考虑是1，2，3，1****************************/
    private void chargeBelowOneDegree(Canvas canvas, RectF rectF) {
        // Runs only when arrayData[0] is positive, before the first arc is drawn. If the second or
        // third angle lies in (0, 1], it paints the first colour almost all the way round, with
        // one-degree slivers at 356 and 358.
        if((arrayData[1] <= 1 && arrayData[1] > 0) && (arrayData[2] <=1 && arrayData[2] >0)){
            mPaint.setColor(mFirstColor);
            canvas.drawArc(rectF,0,355f,false,mPaint);
            mPaint.setColor(mSecondColor);
            canvas.drawArc(rectF,356f,1f,false,mPaint);
            mPaint.setColor(mThirdColor);
            canvas.drawArc(rectF,358f,1f,false,mPaint);
        }else if(( arrayData[1] <= 1 && arrayData[1] >0) && arrayData[2] == 0){
            mPaint.setColor(mFirstColor);
            canvas.drawArc(rectF,0,357f,false,mPaint);
            mPaint.setColor(mSecondColor);
            canvas.drawArc(rectF,358f,1f,false,mPaint);
        }else if((arrayData[2] <=1 && arrayData[2] >0) && arrayData[1] == 0){
            mPaint.setColor(mFirstColor);
            canvas.drawArc(rectF,0,357f,false,mPaint);
            mPaint.setColor(mThirdColor);
            canvas.drawArc(rectF,358f,1f,false,mPaint);
        }
    }

    //只有一项的时候占满整个背景
    private void setOnlyOneColor(Canvas canvas, RectF rectF) {

        // When exactly one angle is non-zero, that colour fills all 360 degrees, covering the gaps
        // and the background.
        if(arrayData[0] == 0 && arrayData[1] == 0 && arrayData[2] != 0){
            mPaint.setColor(mThirdColor);
            canvas.drawArc(rectF,0,360,false,mPaint);
        }else if( (arrayData[1] == 0 ) && ( arrayData[2] == 0 ) && arrayData[0] != 0){
            mPaint.setColor(mFirstColor);
            canvas.drawArc(rectF,0,360,false,mPaint);
        }else if( arrayData[0] == 0 && arrayData[2] == 0 && arrayData[1] != 0){
            mPaint.setColor(mSecondColor);
            canvas.drawArc(rectF,0,360,false,mPaint);
        }
    }

    private void setThirdCircleColor(Canvas canvas, RectF rectF) {
        mPaint.setColor(mThirdColor);
        // The third arc is not sized by arrayData[2]. Once it is positive, it fills from just
        // after the earlier arcs up to 359 degrees, so first 100 and second 50 give start 152 and
        // sweep 207.
        if(arrayData[2] > 0 && arrayData[0] > 0 && arrayData[1] > 0 ){
            canvas.drawArc(rectF,
                    (float) (arrayData[0] + arrayData[1] + 2),
                    (float) (360 - arrayData[1] - arrayData[0] -3),
                    false,
                    mPaint
            );
        }else if(arrayData[2] > 0 && arrayData[0] <= 0 && arrayData[1] > 0){
            canvas.drawArc(rectF,
                    (float) (0 + arrayData[1] + 1),
                    (float) (360 - arrayData[1] - 2),
                    false,
                    mPaint
            );
        }else if(arrayData[2] > 0 && arrayData[0] > 0 && arrayData[1] <= 0){
            canvas.drawArc(rectF,
                    (float) (0 + arrayData[0] + 1),
                    (float) (360 - arrayData[1] - arrayData[0] - 2),
                    false,
                    mPaint
            );
        }else if(arrayData[2] > 0 && 0 + arrayData[1] + arrayData[0] == 0){
            canvas.drawArc(rectF,0,360,false,mPaint);
        }
    }

    private void setSecondCircleColor(Canvas canvas, RectF rectF) {
        mPaint.setColor(mSecondColor);
        // The second arc starts one degree after the first ends and sweeps arrayData[1]. With no
        // first arc, it starts at arrayData[0].
        if(arrayData[1] > 0 && arrayData[0] > 0){
            canvas.drawArc(rectF,(float) (0 + arrayData[0] + 1),(float) (arrayData[1]),false,mPaint);
        }else if(arrayData[1] > 0 && arrayData[0] <= 0){
            canvas.drawArc(rectF,(float) (0 + arrayData[0]),(float) (arrayData[1]),false,mPaint);
        }
    }

    /**
     * Returning false on ACTION_DOWN declines the gesture, so the rest of its events go to parent
     * views instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            return false;
        }
        return super.onTouchEvent(event);
    }
}
