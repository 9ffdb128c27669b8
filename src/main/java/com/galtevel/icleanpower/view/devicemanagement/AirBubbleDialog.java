/*
 * Shows a bitmap in a small dialog built from air_bubble_dialog_layout; the caller passes the
 * image to setAirImg, which also opens the dialog.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.R;

/**
 * 气泡弹框
 */
public class AirBubbleDialog extends Dialog{
    private PopupWindow popupWindow;
    private Context context;
    private LinearLayout linearLayout;
    private ImageView airImg;

    public AirBubbleDialog(Context context) {
        super(context);
        setContentView(R.layout.air_bubble_dialog_layout);
        linearLayout=findViewById(R.id.air_bubble_linear);
        airImg=findViewById(R.id.air_img);
    }
    /**
     * Binds the bitmap to the image view and then shows the dialog, so callers need no separate
     * show call; calling it again replaces the shown bitmap.
     */
    public  void setAirImg(Bitmap bitmap){
        airImg.setImageBitmap(bitmap);
        show();


    }
}
