/*
 * Hosts four tab pages under a bottom bar and switches between them. onCreateView inflates the
 * layout and adds four tabs to the bar. onActivityCreated then reads the first stored
 * Localprovince row and fills mFragments, choosing one of two class pairs for the first two tabs
 * by whether its property equals "1". The tab listener indexes mFragments by tab position, so it
 * relies on onActivityCreated having filled the array first, in the same order as the tabs.
 * Reselecting a tab posts a TabSelectedEvent on the default EventBus.
 */
package com.pelvolix.zzb.wyzzb.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseMainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.SecondTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuMainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.shop.ShopTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.third.MineThirdFragment;
import com.pelvolix.zzb.wyzzb.ui.view.BottomBar;
import com.pelvolix.zzb.wyzzb.ui.view.BottomBarTab;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MainFragment extends SupportFragment {

    private static final int REQ_MSG = 10;
    /**
     * These constants are both indices into mFragments and bottom-bar tab positions, so their
     * order has to match the addItem order in initView.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    private BottomBar mBottomBar;

    /**
     * Filled in onActivityCreated at indices FIRST to FOURTH.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    public static MainFragment newInstance() {
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The stored choice decides the page set: property "1" selects CourseMainFragment and
        // TikuMainFragment, and any other value selects CourseTabFragment and SecondTabFragment.
        final Localprovince localprovince= DataSupport.findFirst(Localprovince.class);


        SupportFragment firstFragment;

        if (localprovince.getProperty().equals("1")){
            firstFragment = findChildFragment(CourseMainFragment.class);
        }else {
            firstFragment = findChildFragment(CourseTabFragment.class);

        }

        // Null means no matching child is attached yet, so all four tabs are built and loaded with
        // FIRST shown. Otherwise each of the four tabs is taken from the children the fragment
        // manager restored, by the same classes.
        if (firstFragment == null) {
            mFragments[FOURTH] = MineThirdFragment.newInstance();

            if(localprovince.getProperty().equals("1")){
                mFragments[FIRST] = CourseMainFragment.newInstance();
                mFragments[SECOND] = TikuMainFragment.newInstance();
            }else {
                mFragments[FIRST] = CourseTabFragment.newInstance();
                mFragments[SECOND] = SecondTabFragment.newInstance();

            }


            mFragments[THIRD] = ShopTabFragment.newInstance();


            // All four pages are added to fl_tab_container with the page at FIRST shown and the
            // rest hidden until their tab is chosen.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            mFragments[FIRST] = firstFragment;

            // This test must match the one that picked the first page, so that restored children
            // are looked up by the same classes that were created.
            if(localprovince.getProperty().equals("1")){
                mFragments[SECOND] = findChildFragment(TikuMainFragment.class);
            }else {
                mFragments[SECOND] = findChildFragment(SecondTabFragment.class);

            }

            mFragments[THIRD] = findChildFragment(ShopTabFragment.class);
            mFragments[FOURTH] = findChildFragment(MineThirdFragment.class);
        }
    }

    private void initView(View view) {
        mBottomBar = view.findViewById(R.id.bottomBar);

        mBottomBar.addItem(new BottomBarTab(_mActivity, R.mipmap.playcd, getString(R.string.live)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.ticd, getString(R.string.tiku)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.dayi, getString(R.string.school)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.mycd, getString(R.string.mine)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // position and prePosition index mFragments directly, so each tab needs a filled
                // array slot with the same index.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting changes no page; the event only tells listeners which position was
                // tapped again.
                EventBus.getDefault().post(new TabSelectedEvent(position));
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * start() pushes targetFragment over this whole tab host rather than into one tab's container.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }


}
