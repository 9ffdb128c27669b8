package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's own message box, built in a chain:
 * {@code new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()}.
 * The title, the message and each button appear only when they were set. The negative button sits
 * on the left, the positive one on the right; a single button takes the whole width.
 */
public class AlertDialog extends ButtonRowDialog {

    private TextView txtMsg;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        super(context);
    }

    /**
     * Creates the dialog and its views. Must be called before any setter.
     */
    public AlertDialog builder() {
        LinearLayout root = createRoot();
        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtMsg.setPadding(dp(15), dp(15), dp(15), dp(15));
        txtMsg.setVisibility(View.GONE);
        root.addView(txtMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        createDialog(root);
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(title);
        return this;
    }

    /**
     * Spanned text keeps its spans; clickable spans in it become clickable.
     */
    public AlertDialog setMsg(CharSequence msg) {
        showMsg = true;
        txtMsg.setText(msg);
        if (msg instanceof Spanned) {
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * false: neither back nor a tap outside closes the dialog.
     */
    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /** The button closes the dialog and then runs listener (which may be null). */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, true, listener);
    }

    /** clickDismiss: whether the click also closes the dialog. */
    public AlertDialog setPositiveButton(String text, boolean clickDismiss, View.OnClickListener listener) {
        showPosBtn = true;
        setButton(btnPos, text, clickDismiss, listener);
        return this;
    }

    /** The button closes the dialog and then runs listener (which may be null). */
    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, true, listener);
    }

    /** clickDismiss: whether the click also closes the dialog. */
    public AlertDialog setNegativeButton(String text, boolean clickDismiss, View.OnClickListener listener) {
        showNegBtn = true;
        setButton(btnNeg, text, clickDismiss, listener);
        return this;
    }

    public AlertDialog setPositiveTextColor(int color) {
        btnPos.setTextColor(color);
        return this;
    }

    public void show() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        if (showTitle && !showMsg) {
            txtTitle.setPadding(dp(15), dp(15), dp(15), dp(15));
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        lineButtons.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        lineTop.setVisibility(showPosBtn || showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(TextView button, String text, boolean clickDismiss, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(dismissThen(clickDismiss, listener));
    }
}
