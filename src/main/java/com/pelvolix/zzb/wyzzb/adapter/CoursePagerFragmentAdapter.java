/*
 * Supplies the pages of the course pager. The titles passed in decide how many pages there are and
 * their tab labels, while getItem decides which fragment type fills each position.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseForFiveFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseFourFragment;

/**
 * Tab 0 is CourseFourFragment and every other position is CourseForFiveFragment.
 */
public class CoursePagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    public CoursePagerFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // With three titles, position 0 gets a CourseFourFragment and positions 1 and 2 each get
        // their own new CourseForFiveFragment. FragmentPagerAdapter calls this only for a position
        // that has no fragment yet.
        if (position == 0) {
            return CourseFourFragment.newInstance();
        }else{
            return CourseForFiveFragment.newInstance();
        }
    }
    /**
     * With zero titles the pager has no pages; the count never depends on getItem.
     */
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
