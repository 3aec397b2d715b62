/*
 * Hosts three shop pages in a ViewPager that is linked to a TabLayout. initView only finds the
 * views. The pager adapter is built later, in onLazyInitView, using the objectId of the first
 * stored Localprovince and the three tab titles, so the pager stays empty until that lazy call
 * runs.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.ShopPagerFragmentAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;

import org.litepal.crud.DataSupport;

/**
 * 商城：课程、图书、题库三页，都只列所选考试的商品
 */
public class ShopTabFragment extends BaseMainFragment {
    private TextView textView;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private ShopPagerFragmentAdapter shopPagerFragmentAdapter;

    public static ShopTabFragment newInstance() {
        Bundle args = new Bundle();
        ShopTabFragment fragment = new ShopTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_tab_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText("商城");
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first row of the local Localprovince table; its objectId tells the adapter which
        // exam's goods to list.
        Localprovince localprovince = DataSupport.findFirst(Localprovince.class);
        // The child fragment manager makes the three pages belong to this fragment.
        shopPagerFragmentAdapter = new ShopPagerFragmentAdapter(getChildFragmentManager(), localprovince.getObjectId(), "课程", "图书", "题库");
        mViewPager.setAdapter(shopPagerFragmentAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so it follows setAdapter.
        mTab.setupWithViewPager(mViewPager);
    }
}
