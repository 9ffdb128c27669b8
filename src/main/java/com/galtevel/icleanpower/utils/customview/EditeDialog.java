package com.galtevel.icleanpower.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

/**
 * Dialog that asks for one line of text (e.g. the name of a saved filter), built in a chain:
 * {@code new EditeDialog(context).builder().setTitle(..).setNegativeButton(..).setPositiveButton(..)}.
 * The positive button closes the dialog and hands the typed text, trimmed, to its callback.
 */
public class EditeDialog {

    private static final int COLOR_BUTTON = 0xFF037BFF;

    public interface OnNameCallback {
        void nameCallbake(String name);
    }

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private EditText etName;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;

    public EditeDialog(Context context) {
        this.context = context;
    }

    public EditeDialog builder() {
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

        etName = new EditText(context);
        etName.setSingleLine(true);
        etName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(dp(15), dp(15), dp(15), dp(15));
        root.addView(etName, editParams);

        View lineTop = new View(context);
        lineTop.setBackgroundColor(0xFFD5D5D6);
        root.addView(lineTop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = createButton();
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(45), 1));
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(0xFFD5D5D6);
        lineButtons.setVisibility(View.GONE);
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

    public EditeDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /** clickDismiss: whether the click also closes the dialog; listener may be null. */
    public EditeDialog setNegativeButton(String text, final boolean clickDismiss, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(new View.OnClickListener() {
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
        lineButtons.setVisibility(btnPos.getVisibility());
        return this;
    }

    public EditeDialog setPositiveButton(String text, final OnNameCallback callback) {
        btnPos.setText(text);
        btnPos.setVisibility(View.VISIBLE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.nameCallbake(etName.getText().toString().trim());
                }
            }
        });
        lineButtons.setVisibility(btnNeg.getVisibility());
        return this;
    }

    /**
     * Puts an existing name into the input.
     */
    public void setName(String name) {
        etName.setText(name);
        etName.setSelection(etName.getText().length());
    }

    /**
     * Sets the input's hint and the filters that limit what can be typed.
     */
    public void setHintAndType(String hint, InputFilter[] filters) {
        etName.setHint(hint);
        etName.setFilters(filters);
    }

    public void show() {
        dialog.show();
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
