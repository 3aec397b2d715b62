/*
 * Shows either the current Bmob user's name and orders or a login button, plus a list of _Article
 * notices. Each time the page becomes visible, querydata reads the current user, switches between
 * the name and the login button, and when a user exists queries that user's Order rows. The
 * article query runs whether or not anyone is logged in. Each query answers asynchronously and
 * either sets a new adapter on its RecyclerView or logs the error.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.adapter.ThirdNotifyAdapter;
import com.pelvolix.zzb.wyzzb.adapter.ThirdOrderAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Order;
import com.pelvolix.zzb.wyzzb.entity._Article;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;

import java.util.List;

/**
 * 我的：账号、订单和公告
 */
public class MineThirdFragment extends BaseMainFragment {
    private TextView textView;
    private TextView mUsername;
    private Button mLogin;
    private RecyclerView mOrderRecyclerView;
    private RecyclerView mNotifyRecyclerView;

    public static MineThirdFragment newInstance() {
        Bundle args = new Bundle();
        MineThirdFragment fragment = new MineThirdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.third_fragment_main, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText("我的");
        mUsername = view.findViewById(R.id.username);
        mLogin = view.findViewById(R.id.login);
        mOrderRecyclerView = view.findViewById(R.id.recy_order);
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mNotifyRecyclerView = view.findViewById(R.id.recy_notify);
        mNotifyRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Login is started through the parent MainFragment's startBrotherFragment, so this
        // fragment has to be hosted inside a MainFragment.
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
            }
        });
    }

    /**
     * 每次回到本页都重新读取，别处登录后这里就显示
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        querydata();
    }

    private void querydata() {
        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        // With no user only the notices are loaded; the order list is not reset here.
        if (myUser == null) {
            mUsername.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
        } else {
            mUsername.setText(myUser.getUsername());
            mUsername.setVisibility(View.VISIBLE);
            mLogin.setVisibility(View.GONE);
            BmobQuery<Order> query = new BmobQuery<>();
            // Matches orders whose user_id points at this user.
            query.addWhereEqualTo("user_id", myUser);
            query.findObjects(new FindListener<Order>() {
                @Override
                public void done(List<Order> list, BmobException e) {
                    if (e == null) {
                        // A new adapter is set on every successful load, replacing the previous
                        // list.
                        mOrderRecyclerView.setAdapter(new ThirdOrderAdapter(_mActivity, R.layout.item_order, list));
                    } else {
                        // Errors are only logged under the tag "bmob", and the list keeps what it
                        // showed before.
                        Log.e("bmob", e.toString());
                    }
                }
            });
        }
        // This query has no where clause, so it finds _Article rows without any filter.
        BmobQuery<_Article> query = new BmobQuery<>();
        query.findObjects(new FindListener<_Article>() {
            @Override
            public void done(List<_Article> list, BmobException e) {
                if (e == null) {
                    mNotifyRecyclerView.setAdapter(new ThirdNotifyAdapter(_mActivity, R.layout.item_notify, list));
                } else {
                    Log.e("bmob", e.toString());
                }
            }
        });
    }
}
