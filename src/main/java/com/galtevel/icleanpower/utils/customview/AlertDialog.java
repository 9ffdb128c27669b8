package com.galtevel.icleanpower.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

/**
 * The app's own message box, built in a chain:
 * {@code new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()}.
 * The title, the message and each button appear only when they were set. The negative button sits
 * on the left, the positive one on the right; a single button takes the whole width.
 */
public class AlertDialog {

    private static final int COLOR_BUTTON = 0xFF037BFF;

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;
    private View lineTop;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and its views. Must be called before any setter.
     */
    public AlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setPadding(dp(15), dp(15), dp(15), 0);
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtMsg.setPadding(dp(15), dp(15), dp(15), dp(15));
        txtMsg.setVisibility(View.GONE);
        root.addView(txtMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        lineTop = new View(context);
        lineTop.setBackgroundColor(0xFFD5D5D6);
        root.addView(lineTop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = createButton();
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(45), 1));
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(0xFFD5D5D6);
        buttons.addView(lineButtons, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        btnPos = createButton();
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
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

    private void setButton(TextView button, String text, final boolean clickDismiss,
                           final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDismiss) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private TextView createButton() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
