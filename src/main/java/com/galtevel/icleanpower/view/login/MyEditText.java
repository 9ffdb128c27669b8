/*
 * Turns the right compound drawable into a clear button. updateClearIcon is the only place that
 * decides whether the icon shows; it is called from init, on focus changes and on text changes.
 * onTouchEvent checks that the icon is currently set before treating a tap as a clear.
 */
package com.galtevel.icleanpower.view.login;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A text field whose right drawable (set in the layout) is a clear button: it shows while the
 * field has focus and text, and a tap on it empties the field and tells EditTextContentChange.
 */
public class MyEditText extends EditText {

    private Drawable clearDrawable;
    private EditTextContentChange editTextContentChange;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable. If the layout sets none, clearDrawable stays null and the
        // field behaves as a plain EditText.
        clearDrawable = getCompoundDrawables()[2];
        updateClearIcon();
    }

    public void setEditTextContentChange(EditTextContentChange editTextContentChange) {
        this.editTextContentChange = editTextContentChange;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor can call this before init runs, while clearDrawable is still null;
        // updateClearIcon handles that by returning early.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the strip between the text's padding and the right padding, that is, the
        // icon and its drawable padding. With width 300, paddingRight 10 and totalPaddingRight 50,
        // a release at x from 250 to 290 clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            if (editTextContentChange != null) {
                editTextContentChange.clearEditTextContent(this);
            }
            // Consuming the event keeps the tap from moving the cursor; setText has already hidden
            // the icon through onTextChanged.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot is swapped.
        setCompoundDrawables(drawables[0], drawables[1],
                hasFocus() && length() > 0 ? clearDrawable : null, drawables[3]);
    }

    /**
     * Told when the clear button has emptied the field.
     */
    public interface EditTextContentChange {
        void clearEditTextContent(View view);
    }
}
