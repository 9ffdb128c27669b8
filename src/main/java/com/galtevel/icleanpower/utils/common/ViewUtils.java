package com.galtevel.icleanpower.utils.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pictures of what is on screen, for saving a page as an image.
 */
public class ViewUtils {

    /**
     * @return the whole content of scrollView, also the part scrolled off screen, on white
     */
    public static Bitmap createScrollViewBitmap(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * @return the activity's window as shown, without the status bar
     */
    public static Bitmap getActivityNoStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
        decorView.draw(new Canvas(screen));
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return Bitmap.createBitmap(screen, 0, statusBarHeight, screen.getWidth(), screen.getHeight() - statusBarHeight);
    }
}
