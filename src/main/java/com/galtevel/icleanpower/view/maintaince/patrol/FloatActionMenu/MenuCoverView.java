package com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dim cover laid over the screen while a floating menu is open: a circle of the given radius
 * around the menu button's position.
 */
public class MenuCoverView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] position = new int[2];
    private float radius;

    public MenuCoverView(Context context) {
        this(context, null);
    }

    public MenuCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        setVisibility(GONE);
    }

    /**
     * Shows the cover (expand true) or takes it away, centred on position {x, y}.
     */
    public void setProgress(boolean expand, int[] position, float radius) {
        this.position = position;
        this.radius = radius;
        setVisibility(expand ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(position[0], position[1], radius, paint);
    }
}
