/*
 * Supplies the pages of a fragment pager from a keyword and a list of titles. The number of titles
 * sets the page count and each title labels its page. The position chooses which fragment is
 * built, and every fragment is given the same keyword.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.shop.ShopBookFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.shop.ShopTiKuFragment;

public class ShopPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private String mkeyword;
    public ShopPagerFragmentAdapter(FragmentManager fm,String keyword, String... titles) {
        super(fm);
        mTitles = titles;
        Log.i("keyword01",""+keyword);
        Log.i("keyword0",""+mTitles);
        mkeyword=keyword;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("keyword02","mkeyword="+mkeyword+"position="+position);
        // Position 0 builds SchoolFirstFragment, position 1 builds ShopBookFragment and every
        // higher position builds ShopTiKuFragment, so three titles give one page of each.
        if (position == 0) {
            Log.i("keyword0",""+mkeyword);
            return SchoolFirstFragment.newInstance(mkeyword);
        }else if(position==1){
            Log.i("keyword1",""+mkeyword);
            return ShopBookFragment.newInstance(mkeyword);
        }else {
            Log.i("keywordq",""+mkeyword);
            return ShopTiKuFragment.newInstance(mkeyword);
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
