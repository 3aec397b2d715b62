/*
 * Draws one rectangle from the left edge, whose width is the view width times curProgress /
 * maxProgress, capped at the full width. Each setter stores its value and calls invalidate, so the
 * next draw uses it.
 */
package com.pelvolix.zzb.wyzzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar whose filled share is curProgress / maxProgress.
 */
public class CustomProgressBar extends View {
    private int maxProgress = 100;
    private int curProgress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero or below draws nothing and avoids dividing by zero.
        if (maxProgress <= 0) return;
        // For example 30 of 120 on a 400 px view gives 0.25, a 100 px bar; 150 of 100 is capped at
        // 1.
        float share = Math.min(1f, (float) curProgress / maxProgress);
        canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
    }
}
