/*
 * Builds the shared dialog frame in two steps: a subclass calls createRoot to get a white rounded
 * vertical panel holding a hidden title, adds its own content views to that panel, then calls
 * createDialog, which appends a divider and the button row and wraps the panel in a Dialog 85% of
 * the screen wide. The view fields stay null until those two calls have run, so a subclass may
 * only touch them afterwards. dismissThen builds the button click handlers that close the dialog
 * before running the caller's listener.
 */
package com.galtevel.icleanpower.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;

/**
 * The box shared by AlertDialog and EditeDialog: a white rounded panel with a (hidden) title on
 * top, the caller's content, and under a line a negative and a positive button (both hidden).
 */
abstract class ButtonRowDialog {

    private static final int COLOR_BUTTON = 0xFF037BFF;

    final Context context;
    /**
     * Set by createDialog; the handlers from dismissThen read this field when clicked, not when
     * they are built.
     */
    Dialog dialog;
    TextView txtTitle;
    TextView btnNeg;
    TextView btnPos;
    View lineButtons;
    View lineTop;

    ButtonRowDialog(Context context) {
        this.context = context;
    }

    /**
     * The panel with the title in it; the content goes in next, then createDialog.
     */
    LinearLayout createRoot() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        // The title is added first so it sits above whatever content the caller adds after
        // createRoot returns.
        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setPadding(dp(15), dp(15), dp(15), 0);
        // Starts GONE so a dialog without a title leaves no empty padded gap; a subclass makes it
        // visible when a title is set.
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Adds the line and the buttons to root and makes the dialog around it.
     */
    void createDialog(LinearLayout root) {
        lineTop = new View(context);
        lineTop.setBackgroundColor(0xFFD5D5D6);
        // A height of 1 here is one pixel, not 1 dp, so the divider stays hairline on every screen
        // density.
        root.addView(lineTop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = createButton();
        // Width 0 with weight 1 on both buttons splits the row evenly on either side of the
        // divider; if one button stays GONE, LinearLayout skips it and the other button gets the
        // whole row.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(45), 1));
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(0xFFD5D5D6);
        buttons.addView(lineButtons, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        btnPos = createButton();
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Example: on a screen 1080 px wide the panel is (int) (1080 * 0.85) = 918 px wide,
        // whatever its content.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // The transparent window background lets only the rounded panel show, not the default
            // window frame around it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * A button click: closes the dialog when clickDismiss, then runs listener (which may be null).
     */
    View.OnClickListener dismissThen(final boolean clickDismiss, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDismiss) {
                    // Dismissing comes first, so the listener runs after the dialog has been asked
                    // to close.
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    private TextView createButton() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Hidden until a subclass setter gives the button text and makes it visible.
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Every dp size in this class and its subclasses goes through this conversion for the current
     * context.
     */
    int dp(float value) {
        return Utils.dp2Px(context, value);
    }
}
