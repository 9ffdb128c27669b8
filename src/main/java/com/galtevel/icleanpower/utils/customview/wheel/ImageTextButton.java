/*
 * Button that draws a bitmap icon centred at its top and pushes its text label lower. The icon
 * comes from an "icon" attribute in a custom namespace, or a default drawable if that is absent,
 * and setIcon replaces it and redraws.
 */
package com.galtevel.icleanpower.utils.customview.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.galtevel.icleanpower.R;

/** An {@link android.widget.Button} that puts an icon over the text label */
public class ImageTextButton extends Button{

    private final String namespace="http://www.javaeye.com/custom";
	
    private int resourceId = 0;
    
    private Bitmap bitmap = null;

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		resourceId = attrs.getAttributeResourceValue(namespace, "icon", R.drawable.login_logo_cion);
		bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        setTextSize(12);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The shift halves the spare width to centre the icon: a width of 100 and a bitmap width
		// of 40 give x = 30.
		int x_icon = (getMeasuredWidth() - bitmap.getWidth()) >> 1;
		canvas.drawBitmap(bitmap, x_icon, 0, null);
        int yTranslation = getMeasuredHeight() >> 1;
        // Lowers the canvas by half the height minus the text size in pixels before the superclass
        // draws the label, so the text lands under the icon.
        canvas.translate(0, yTranslation - (int) getTextSize()); 
		super.onDraw(canvas);
	}
	
	public void setIcon(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}
	
	public void setIcon(int resourceImageId) {
		this.bitmap = BitmapFactory.decodeResource(getResources(), resourceImageId);
		invalidate();
	}

}
