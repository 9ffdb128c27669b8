/*
 * Builds its whole view in the constructor: a dark translucent rounded panel centring a
 * ProgressBar above a message text, set as content on a transparent window so only the panel
 * shows. The cancelable flag is passed on to the dialog, and closing by touching outside is always
 * turned off. setTitle is overridden so that text lands in the message view rather than in a
 * window title.
 */
package com.galtevel.icleanpower.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;

/**
 * Modal "please wait" box: a spinning progress indicator above a short text. Back closes it unless
 * setCancelable(false) was called; a tap outside does not. setTitle replaces the text.
 */
public class LoadingDialog extends Dialog {

    /**
     * Created in the constructor and starts with R.string.please_wait; setTitle writes into it.
     */
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        // Back closes the dialog by default.
        this(context, true);
    }

    /**
     * @param cancelable whether back closes the dialog
     */
    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.AlertDialogStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = Utils.dp2Px(context, 20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(Utils.dp2Px(context, 8));
        root.setBackground(background);
        // The minimum width keeps the panel from shrinking to the spinner's size when the message
        // is short.
        root.setMinimumWidth(Utils.dp2Px(context, 120));

        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(Utils.dp2Px(context, 40), Utils.dp2Px(context, 40)));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setText(context.getString(R.string.please_wait));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Utils.dp2Px(context, 10);
        root.addView(tvMessage, textParams);

        // Set after all children are added, so the panel is the dialog's complete content.
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        // Set independently of the cancelable argument, so only back can close the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the given text under the progress indicator.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so the window title is never set; only the message under the
        // spinner changes.
        tvMessage.setText(title);
    }
}
