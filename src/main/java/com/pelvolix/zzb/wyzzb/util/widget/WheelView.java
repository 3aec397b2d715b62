/*
 * Shows a scrollable column of province names, padded by offset blank rows at each end, and
 * reports the row that comes to rest in the middle. setItems and setOffset rebuild every row
 * through refill. A tap on an item row, or a finger lift that starts scrollerTask, ends in select,
 * which centres the row, colours it blue and calls the listener.
 */
package com.pelvolix.zzb.wyzzb.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.entity.province;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of province names with offset blank rows above and below. A row is picked by
 * tapping it or when a scroll settles on it; nothing is picked before that.
 */
public class WheelView extends ScrollView {
    private LinearLayout views;
    private List<province> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Polls scrollY every 50 ms after a finger lift and acts only once two polls in a row read the
     * same value, so a fling is picked where it stops. Resetting lastY to -1 makes the next lift
     * start a fresh run.
     */
    private Runnable scrollerTask = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            if (itemHeight > 0 && !items.isEmpty()) {
                // Rounds to the nearest row and clamps to the last item. With itemHeight 120 px, a
                // rest at y 250 gives 250/120 = 2.08, so index 2. The guard above keeps this from
                // dividing by zero or picking from an empty list.
                select(Math.min(Math.round((float) y / itemHeight), items.size() - 1));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refill();
    }

    public void setItems(List<province> list) {
        items.clear();
        items.addAll(list);
        refill();
    }

    private void refill() {
        views.removeAllViews();
        for (int i = 0; i < offset; i++) views.addView(row("", -1));
        for (int i = 0; i < items.size(); i++) views.addView(row(items.get(i).getName(), i));
        for (int i = 0; i < offset; i++) views.addView(row("", -1));
        // Makes the view exactly 2 * offset + 1 rows tall, so with offset 1 three rows fit and the
        // middle one is the pick. This needs layout params already set, as they are once the view
        // is inflated into a parent.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        requestLayout();
    }

    private TextView row(String text, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(Color.GRAY);
        tv.setText(text);
        if (index >= 0) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        return tv;
    }

    private void select(int index) {
        // Scrolling to index * itemHeight leaves offset rows above the item, which puts it in the
        // middle row. Children are read at i + offset because the blank rows come first.
        smoothScrollTo(0, index * itemHeight);
        for (int i = 0; i < items.size(); i++) {
            ((TextView) views.getChildAt(i + offset)).setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.GRAY);
        }
        if (onWheelViewListener != null) onWheelViewListener.onSelected(index, items.get(index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Removing any pending poll first keeps a single scrollerTask chain running when lifts
            // come close together.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, province item);
    }
}
