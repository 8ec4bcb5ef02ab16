// Stand-in for Spanny (com.binaryfork.spanny), which no registry serves here.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text, Object... spans) {
        append(text, spans);
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Appends the text with each span set over it. */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Sets a fresh span from getSpan over each occurrence of textToSpan. */
    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        int index = toString().indexOf(textToSpan.toString());
        while (index != -1 && textToSpan.length() > 0) {
            setSpan(getSpan.getSpan(), index, index + textToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = toString().indexOf(textToSpan.toString(), index + textToSpan.length());
        }
        return this;
    }

    public interface GetSpan {
        Object getSpan();
    }
}
