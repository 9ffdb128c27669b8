package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A cell of the patrol picture grid: as high as it is wide.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
