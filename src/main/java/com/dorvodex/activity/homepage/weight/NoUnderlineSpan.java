/*
 * Extends UnderlineSpan but switches the underline off when drawing, so the spanned text renders
 * without an underline.
 */
package com.dorvodex.activity.homepage.weight;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    public static int count = 0;

    @Override
    public void updateDrawState(TextPaint tp) {

        tp.setUnderlineText(false);// 去除下划线

    }
}
