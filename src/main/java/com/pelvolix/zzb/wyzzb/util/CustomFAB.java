package com.pelvolix.zzb.wyzzb.util;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * The floating contact button of the course tab.
 */
public class CustomFAB extends FloatingActionButton {

    public CustomFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
