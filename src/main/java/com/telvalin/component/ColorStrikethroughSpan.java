/*
 * A strikethrough span that also paints the struck text red, replacing the text's usual color.
 */
package com.telvalin.component;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;

public class ColorStrikethroughSpan extends StrikethroughSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        //Color is an integer - ARGB
        ds.setColor(Color.RED);
        ds.setStrikeThruText(true);
    }
}
