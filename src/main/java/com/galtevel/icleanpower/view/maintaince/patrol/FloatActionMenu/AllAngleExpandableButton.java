/*
 * Builds a vertical stack of icon-and-text buttons from a list of ButtonData and runs a one-level
 * open/close menu over them. setButtonDatas must be called first. It adds entries 1 and up as
 * hidden children and entry 0 as the last child, and setMenuVisibility relies on that order by
 * toggling every child except the last. The expanded flag is shared by the click handlers, expand
 * and collapse. Each change of it is reported to the ButtonEventListener when one is set.
 */
package com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A floating menu button: the first ButtonData is the main button, which opens and closes the
 * menu; the others are the menu's buttons, shown above it while the menu is open. A tap on a menu
 * button closes the menu and goes to onButtonClicked with its index.
 */
public class AllAngleExpandableButton extends LinearLayout {

    /**
     * Optional; while it is null, every callback is skipped.
     */
    private ButtonEventListener buttonEventListener;
    /**
     * True from expand until the next collapse; it decides whether a tap on the main button opens
     * or closes the menu.
     */
    private boolean expanded;

    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        removeAllViews();
        // The main button comes last, at the bottom, below the menu it opens.
        for (int i = 1; i < buttonDatas.size(); i++) {
            View button = buildButton(buttonDatas.get(i), i);
            // Menu buttons start hidden, so a freshly built menu starts collapsed.
            button.setVisibility(GONE);
            addView(button);
        }
        // An empty list leaves the view with no children; setMenuVisibility then loops over
        // nothing, because getChildCount() - 1 is -1.
        if (!buttonDatas.isEmpty()) {
            addView(buildButton(buttonDatas.get(0), 0));
        }
    }

    private View buildButton(ButtonData data, final int index) {
        TextView button = new TextView(getContext());
        button.setText(data.getText());
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(data.getBackgroundColor());
        if (data.getTextColorResId() != 0) {
            button.setTextColor(ContextCompat.getColor(getContext(), data.getTextColorResId()));
        }
        button.setCompoundDrawablesWithIntrinsicBounds(0, data.getIconResId(), 0, 0);
        // Converts dp to pixels for the screen density and truncates: 8 dp at density 1.5 gives 12
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, data.getIconPaddingDp(),
                getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the position in the ButtonData list, not the child position: list entry
                // 2 is child 1, because the main button sits last.
                if (index == 0) {
                    if (expanded) {
                        collapse();
                    } else {
                        expand();
                    }
                } else {
                    collapse();
                    if (buttonEventListener != null) {
                        buttonEventListener.onButtonClicked(index);
                    }
                }
            }
        });
        return button;
    }

    private void expand() {
        expanded = true;
        setMenuVisibility(VISIBLE);
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    /**
     * Does nothing when already collapsed, so onCollapse is not reported twice. It is public so
     * that callers can close the menu from outside.
     */
    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        setMenuVisibility(GONE);
        if (buttonEventListener != null) {
            buttonEventListener.onCollapse();
        }
    }

    private void setMenuVisibility(int visibility) {
        // Stops before the last child, which is the main button, so the main button stays visible.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public void setButtonEventListener(ButtonEventListener buttonEventListener) {
        this.buttonEventListener = buttonEventListener;
    }

    /**
     * Both return the laid-out size, which is 0 until layout has happened.
     */
    public int getCanvasWidth() {
        return getWidth();
    }

    public int getCanvanHeight() {
        return getHeight();
    }
}
