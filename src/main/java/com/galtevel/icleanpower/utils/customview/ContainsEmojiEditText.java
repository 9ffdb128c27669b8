package com.galtevel.icleanpower.utils.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that drops emoji from whatever is typed or pasted, so the text can be stored by a
 * backend that only takes plain characters. Filters set in the layout (e.g. maxLength) are kept.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                int i = start;
                while (i < end) {
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(source, i, i + count);
                    }
                    i += count;
                }
                // null keeps the source unchanged
                return kept;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000                              // pictographs, emoticons, flags...
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows, stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // variation selectors
                || codePoint == 0x200D                           // zero width joiner
                || codePoint == 0x20E3;                          // combining keycap
    }
}
