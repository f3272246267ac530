package com.dorratec.coin.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本
 */
public class SpanUtils {

    /** The text with the characters from start to end in the accent colour. */
    public static SpannableString createHighlightSpan(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.rgb(0xF5, 0xA6, 0x23)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
