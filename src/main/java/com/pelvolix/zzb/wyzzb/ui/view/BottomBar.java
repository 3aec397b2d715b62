/*
 * Tabs are kept in a list in the order they were added, and mCurrentPosition holds the selected
 * index. Each tab's click listener compares the tab's stored position with that index to choose
 * between a reselect and a switch. A switch updates both tabs before the listener hears about it.
 * Tabs must be added before state is restored, because restoring indexes into the list.
 */
package com.pelvolix.zzb.wyzzb.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarTabs. Tab 0 starts selected; a tap selects another tab or reselects the current one.
 * The selected tab is kept in the view's saved state, so it outlives a rebuilt activity.
 */
public class BottomBar extends LinearLayout {
    private List<BottomBarTab> mTabs = new ArrayList<>();
    /**
     * May be null; clicks still change the selection without it.
     */
    private OnTabSelectedListener mListener;
    /**
     * Starts at 0 to match addItem, which selects only the first tab added.
     */
    private int mCurrentPosition = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The position is the list size before the tab is added, so tabs get 0, 1, 2 in order.
        tab.setTabPosition(mTabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tab.getTabPosition();
                // Tapping the tab that is already selected only reports a reselect and changes no
                // state.
                if (position == mCurrentPosition) {
                    if (mListener != null) mListener.onTabReselected(position);
                    return;
                }
                int prePosition = mCurrentPosition;
                mTabs.get(prePosition).setSelected(false);
                tab.setSelected(true);
                mCurrentPosition = position;
                if (mListener != null) {
                    // Going from tab 0 to tab 2 calls onTabSelected(2, 0) and then
                    // onTabUnselected(0).
                    mListener.onTabSelected(position, prePosition);
                    mListener.onTabUnselected(prePosition);
                }
            }
        });
        tab.setSelected(mTabs.isEmpty());
        mTabs.add(tab);
        // Width 0 with weight 1 makes every tab share the row equally.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // super's state is wrapped in a Bundle under "super", and restore unwraps the same key.
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("position", mCurrentPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // Restores the selection without calling the listener; mTabs must already hold that
        // position.
        mTabs.get(mCurrentPosition).setSelected(false);
        mCurrentPosition = bundle.getInt("position");
        mTabs.get(mCurrentPosition).setSelected(true);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
