package com.galtevel.icleanpower.view.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * Viewfinder of the scan screen with two frames: a square one for QR codes and a wide, low one
 * for bar codes (switchScanModel(true)). Outside the frame the preview is dimmed; the frame has
 * corner marks and a laser line that runs from top to bottom.
 */
public class MyViewfinderView extends ViewfinderView {

    private boolean isBarcode = false;
    private int laserTop = -1;
    private final Rect frame = new Rect();
    private final float density;

    public MyViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param isBarcode true: wide frame for bar codes; false: square frame for QR codes
     */
    public void switchScanModel(boolean isBarcode) {
        this.isBarcode = isBarcode;
        laserTop = -1;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        if (framingRect == null) {
            return;
        }
        Rect scan = framingRect;
        if (isBarcode) {
            int height = scan.width() / 2;
            int top = scan.centerY() - height / 2;
            frame.set(scan.left, top, scan.right, top + height);
        } else {
            int side = Math.min(scan.width(), scan.height());
            frame.set(scan.centerX() - side / 2, scan.centerY() - side / 2,
                    scan.centerX() + side / 2, scan.centerY() + side / 2);
        }
        int width = getWidth();
        int height = getHeight();

        paint.setAlpha(255);
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }

        // corner marks
        paint.setColor(laserColor);
        int length = (int) (16 * density);
        int thick = (int) (3 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // laser line, one step down per frame
        if (laserTop < frame.top || laserTop > frame.bottom - thick) {
            laserTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + (int) (2 * density), paint);
        laserTop += (int) (4 * density);

        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
