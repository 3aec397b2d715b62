/*
 * Shop list of goods for one province and one menu type, shown in a RecyclerView. The province
 * objectId comes from the arguments and the type from menuType(), which a subclass can override,
 * while withKeyword builds the arguments for this class and its subclasses. Results are sorted by
 * orderby. Tapping a row opens SchoolFirstDetailFragment through the MainFragment two parent
 * levels up.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.FirstMainAdapter;
import com.pelvolix.zzb.wyzzb.entity.good;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商城的课程页；图书页和题库页继承它，只换商品类型
 */
public class SchoolFirstFragment extends SupportFragment {
    /**
     * The bundle key for the province objectId that the query filters on.
     */
    private static final String ARG_KEYWORD = "keyword";
    private RecyclerView mRecyclerView;

    public static SchoolFirstFragment newInstance(String keyword) {
        return withKeyword(new SchoolFirstFragment(), keyword);
    }

    /**
     * The generic type returns the subclass that was passed in, so a subclass factory can write
     * return withKeyword(new Sub(), id) with no cast.
     */
    protected static <T extends SchoolFirstFragment> T withKeyword(T fragment, String keyword) {
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 商品类型 menu_type
     */
    protected String menuType() {
        // Default type for this class; a subclass returns another value to list a different kind
        // of good with the same query.
        return "course";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_main, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recy);
        // The layout manager is set now, before the adapter arrives in the callback, because a
        // RecyclerView without one lays out no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        querydata();
    }

    private void querydata() {
        BmobQuery<good> query = new BmobQuery<>();
        // Both equality conditions must hold, so only goods of this province and this menu type
        // are returned.
        query.addWhereEqualTo("province_id", getArguments().getString(ARG_KEYWORD));
        query.addWhereEqualTo("menu_type", menuType());
        // order with a plain key sorts ascending, so orderby 1 comes before 2.
        query.order("orderby");
        query.findObjects(new FindListener<good>() {
            @Override
            public void done(final List<good> list, BmobException e) {
                if (e == null) {
                    // A new adapter is built from each successful result, and an empty list simply
                    // shows no rows.
                    FirstMainAdapter adapter = new FirstMainAdapter(_mActivity, R.layout.item_good, list);
                    // list is final, so a position maps straight to its good. The double parent
                    // lookup requires this page to sit in a fragment that itself sits in
                    // MainFragment, so that MainFragment, not this nested page, starts the detail
                    // screen.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // 本页在 ShopTabFragment 里，ShopTabFragment 在 MainFragment 里
                            ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(SchoolFirstDetailFragment.newInstance(list.get(position).getObjectId()));
                        }
                    });
                    mRecyclerView.setAdapter(adapter);
                } else {
                    // A failed query is only logged, so the list stays empty.
                    Log.e("bmob", e.toString());
                }
            }
        });
    }
}
