/*
 * An ImageView subclass whose getBitmap override returns a mask the size of the view: a black
 * anti-aliased filled oval when the shape is CIRCLE, and null for any other shape. The shape comes
 * from the first CircleImageView styleable attribute when built from XML, defaults to CIRCLE, and
 * can be set by the resource-id constructor.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galtevel.icleanpower.R;

/**
 * 圆形遮罩的 ImageView
 *
 */
public class CircleImageView extends BaseImageView {

	/**
	 * 形状
	 */
	private int mShape = Shape.CIRCLE;


	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		sharedConstructor(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		sharedConstructor(context, attrs);
	}
	
	public  CircleImageView(Context context,int resourceId,int shape,int height){

		this(context);
		this.setImageResource(resourceId);
		this.mShape = shape;
		
	}
	
	private void sharedConstructor(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CircleImageView);
        // Index 0 is the first attribute of the CircleImageView styleable; recycle releases the
        // TypedArray once the value is read.
        mShape = a.getInt(0, Shape.CIRCLE);//默认为CIRCLE
        a.recycle();
	}

	public Bitmap getBitmap(int w, int h) 
	{
		// Bitmap.createBitmap rejects a zero width or height, so the view must be laid out first;
		// the oval fills the whole rectangle, so a 100×60 view gives a 100-wide, 60-tall ellipse
		// and only a square view gives a circle.
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);  
		paint.setColor(Color.BLACK);  
	     
	    RectF r1 = new RectF(0, 0, w, h);  
	    canvas.drawOval(r1, paint); 
		
		return output;
	}

	@Override  
	public Bitmap getBitmap() {
		Bitmap maskBitmap = null;
		switch(mShape) {
			case Shape.CIRCLE:
				maskBitmap = getBitmap(getWidth(), getHeight());
				break;
			default:
				maskBitmap = null;
		}
		return maskBitmap; 
	}

	/**
	 * 形状
	 *
	 */
	public static class Shape {
		/**
		 * 圆形
		 */
		public static final int CIRCLE = 1;
		/**
		 * 矩形
		 */
		public static final int RECTANGLE = 2;
		/**
		 * svg 图形
		 */
		public static final int SVG = 3;
	}
	
}
