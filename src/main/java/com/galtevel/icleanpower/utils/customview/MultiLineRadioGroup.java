/*
 * Keeps its CheckBox options in items, in the order append adds them, and lays them out itself as
 * a flow. onMeasure and onLayout both walk the children left to right, start a new line when the
 * next child would pass the right edge, and use 10 dp between items and between lines. Selection
 * state lives in each CheckBox. In single choice mode a click goes through setItemChecked to
 * uncheck the others, and the getters read the states back by index.
 */
package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galtevel.icleanpower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of option buttons that wrap over as many lines as they need. In single choice mode
 * (setChoiceMode(true)) exactly the tapped option is checked, like a radio group; otherwise each
 * tap toggles its option. Options are told apart by their position, starting at 0.
 */
public class MultiLineRadioGroup extends ViewGroup {

    private static final int COLOR_CHECKED = 0xFFFF9933;
    private static final int COLOR_NORMAL = 0xFF666666;

    /**
     * Mirrors the order of the child views; a position is an index into this list. Only append
     * adds to it.
     */
    private final List<CheckBox> items = new ArrayList<>();
    /**
     * Read at click time, so a change affects later taps only; switching to single choice does not
     * uncheck options already checked.
     */
    private boolean singleChoice = false;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = Utils.dp2Px(getContext(), 10);
        verticalSpacing = Utils.dp2Px(getContext(), 10);
    }

    /**
     * @param singleChoice true: one option at a time; false: any number
     */
    public void setChoiceMode(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void append(String text) {
        final CheckBox item = new CheckBox(getContext());
        item.setText(text);
        // Without a button drawable there is no check mark; only the framed background and the
        // text colour show the state.
        item.setButtonDrawable(null);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setPadding(Utils.dp2Px(getContext(), 12), Utils.dp2Px(getContext(), 6), Utils.dp2Px(getContext(), 12), Utils.dp2Px(getContext(), 6));
        // The first matching state wins, so state_checked must come before the empty catch-all,
        // which matches every state; the background below uses the same order.
        item.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{COLOR_CHECKED, COLOR_NORMAL}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, frame(COLOR_CHECKED));
        background.addState(new int[]{}, frame(0xFFDDDDDD));
        item.setBackground(background);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // the CheckBox has already toggled itself
                if (singleChoice) {
                    // indexOf finds the position at click time. Tapping an option that is already
                    // checked unchecks it first, then setItemChecked checks it again, so single
                    // choice never leaves every option unchecked through a tap.
                    setItemChecked(items.indexOf(item));
                }
            }
        });
        items.add(item);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addAll(List<String> texts) {
        for (String text : texts) {
            append(text);
        }
    }

    /**
     * Checks the option at position; in single choice mode every other option is unchecked.
     * A position outside the options changes nothing.
     */
    public void setItemChecked(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (singleChoice) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(i == position);
            }
        } else {
            // In multiple choice mode this only checks; other options keep their state.
            items.get(position).setChecked(true);
        }
    }

    public void clearChecked() {
        for (CheckBox item : items) {
            item.setChecked(false);
        }
    }

    /**
     * @return the positions of the checked options, in order
     */
    public int[] getCheckedItems() {
        // Example: four options with 1 and 3 checked give [1, 3].
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                checked.add(i);
            }
        }
        int[] positions = new int[checked.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = checked.get(i);
        }
        return positions;
    }

    /**
     * @return the texts of the checked options, in order
     */
    public List<String> getCheckedValues() {
        List<String> values = new ArrayList<>();
        for (CheckBox item : items) {
            if (item.isChecked()) {
                values.add(item.getText().toString());
            }
        }
        return values;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width nothing ever wraps, and all options stay on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Checking lineWidth > 0 puts the first child on every line even when it is wider than
            // maxWidth, so an oversized child cannot cause endless empty lines.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between items. Example: maxWidth 300, spacing 20 and widths 120,
            // 120, 120 give 120, then 260, and the third would make 400, so it starts a new line
            // at 120; usedWidth ends at 260.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line's height with no spacing after it.
        height += lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous child, so this test gives the same
            // line breaks as onMeasure when the final width equals the width measured against.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Builds a new drawable on each call, because each state of a StateListDrawable needs its own
     * instance.
     */
    private GradientDrawable frame(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setStroke(Utils.dp2Px(getContext(), 1), color);
        drawable.setCornerRadius(Utils.dp2Px(getContext(), 4));
        return drawable;
    }
}
