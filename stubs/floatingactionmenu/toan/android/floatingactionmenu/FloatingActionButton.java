/*
 * Stand-in for FloatingActionMenu (toan.android.floatingactionmenu): a small replacement of that
 * library written for this project from its callers (DefectListActivity, DevicePickerActivity,
 * MonitorActivity, MonitorActivityNew), which only use the button itself.
 */
package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button showing its icon (android:src) in the middle, 56dp across.
 */
public class FloatingActionButton extends ImageButton {

    private static final int SIZE_DP = 56;
    private static final int COLOR_NORMAL = 0xFF4CAF50;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(COLOR_NORMAL);
        ViewCompat.setBackground(this, circle);
        setScaleType(ScaleType.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
