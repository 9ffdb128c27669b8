package com.galtevel.icleanpower.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable part of a text (e.g. a clause title inside the privacy notice), drawn in the link
 * colour without underline. Users give onClick.
 */
public abstract class CommonClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
