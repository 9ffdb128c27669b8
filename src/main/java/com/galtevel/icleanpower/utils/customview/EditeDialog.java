package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog that asks for one line of text (e.g. the name of a saved filter), built in a chain:
 * {@code new EditeDialog(context).builder().setTitle(..).setNegativeButton(..).setPositiveButton(..)}.
 * The positive button closes the dialog and hands the typed text, trimmed, to its callback.
 */
public class EditeDialog extends ButtonRowDialog {

    public interface OnNameCallback {
        void nameCallbake(String name);
    }

    private EditText etName;

    public EditeDialog(Context context) {
        super(context);
    }

    public EditeDialog builder() {
        LinearLayout root = createRoot();
        etName = new EditText(context);
        etName.setSingleLine(true);
        etName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(dp(15), dp(15), dp(15), dp(15));
        root.addView(etName, editParams);
        createDialog(root);
        lineButtons.setVisibility(View.GONE);
        return this;
    }

    public EditeDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /** clickDismiss: whether the click also closes the dialog; listener may be null. */
    public EditeDialog setNegativeButton(String text, boolean clickDismiss, View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(dismissThen(clickDismiss, listener));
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
}
