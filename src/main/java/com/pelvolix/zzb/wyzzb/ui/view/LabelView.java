/*
 * Fixes its text, white text and a background colour in the constructor, so every instance
 * declared in a layout looks the same.
 */
package com.pelvolix.zzb.wyzzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "免费" label shown on a free item.
 */
public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("免费");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FF7043"));
    }
}
