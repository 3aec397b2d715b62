/*
 * Supplies a fragment pager whose page count and titles come from the titles passed in. Position 0
 * builds a TikuFourFragment and every other position builds a TikuFiveFragment, so two titles give
 * one page of each.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuFiveFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuFourFragment;

public class TikuPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    public TikuPagerFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return TikuFourFragment.newInstance();
        }else{
            return TikuFiveFragment.newInstance();
        }
    }
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
