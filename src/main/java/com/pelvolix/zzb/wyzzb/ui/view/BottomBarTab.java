/*
 * A vertical LinearLayout holding an icon above a title, coloured with colorPrimary when selected
 * and gray otherwise. BottomBar assigns the tab's position and calls setSelected on it.
 */
package com.pelvolix.zzb.wyzzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.R;

/**
 * One tab of the BottomBar: an icon over its title, tinted when selected.
 */
public class BottomBarTab extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    /**
     * Stays -1 until BottomBar.addItem sets it.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mIcon.setImageResource(icon);
        addView(mIcon);
        mTitle = new TextView(context);
        mTitle.setText(title);
        addView(mTitle);
        // Called after both child views exist, because the override colours them; the tab starts
        // gray.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // super keeps View's selected state, and the same colour is then applied to the icon
        // filter and the title text.
        super.setSelected(selected);
        int color = selected ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.GRAY;
        mIcon.setColorFilter(color);
        mTitle.setTextColor(color);
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
    }

    public int getTabPosition() {
        return mTabPosition;
    }
}
