/*
 * Product detail page. The good's objectId comes from the arguments and is fetched from Bmob while
 * the view is being built, and then its fields are written into the inflated layout. The buy
 * button is wired only after a successful fetch. It opens the good's web address through
 * ACTION_VIEW, or shows a toast when no address is set. A failed fetch is only logged, so the page
 * keeps its layout defaults and the button stays unwired.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.first;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.bumptech.glide.Glide;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.good;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;

/**
 * 商品详情：购买按钮打开商品的购买网址
 */
public class SchoolFirstDetailFragment extends BaseBackFragment {
    /**
     * The bundle key under which newInstance stores the objectId that querydata later reads.
     */
    private static final String ARG_MSG = "arg_msg";

    private Toolbar mToolbar;
    private TextView textView;
    /**
     * The root view is kept so the asynchronous query callback can find views after onCreateView
     * has returned.
     */
    private View mView;

    public static SchoolFirstDetailFragment newInstance(String goodid) {
        Bundle args = new Bundle();
        args.putString(ARG_MSG, goodid);
        SchoolFirstDetailFragment fragment = new SchoolFirstDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.first_fragment_detail, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText("商品详情");
        initToolbarNav(mToolbar);
        // The fetch starts as soon as the views are found, once for each view that is created.
        querydata();
    }

    private void querydata() {
        BmobQuery<good> query = new BmobQuery<>();
        // getObject looks up one row by objectId, and the call's result is handed to
        // addSubscription.
        addSubscription(query.getObject(getArguments().getString(ARG_MSG), new QueryListener<good>() {
            @Override
            public void done(final good good, BmobException e) {
                if (e != null) {
                    loge(e);
                    return;
                }
                // The logo is a Bmob file, so Glide loads its URL. When no file is set the image
                // view is left unchanged.
                if (good.getMenu_logo() != null)
                    Glide.with(_mActivity).load(good.getMenu_logo().getFileUrl()).into((ImageView) mView.findViewById(R.id.menu_logo));
                ((TextView) mView.findViewById(R.id.menu_name)).setText(good.getMenu_name());
                // A null price or sales count skips the set so the layout text stays. Otherwise a
                // prefix is added, so a price of 99 shows the escaped sign followed by 99, and a
                // count of 5 shows 已售5.
                if (good.getPrice() != null)
                    ((TextView) mView.findViewById(R.id.price)).setText("\uFFE5" + good.getPrice());
                if (good.getSalesum() != null)
                    ((TextView) mView.findViewById(R.id.salesum)).setText("已售" + good.getSalesum());
                ((TextView) mView.findViewById(R.id.state1)).setText(good.getState1());
                ((TextView) mView.findViewById(R.id.button1)).setText(good.getButton1());
                ((TextView) mView.findViewById(R.id.button2)).setText(good.getButton2());
                ((TextView) mView.findViewById(R.id.button3)).setText(good.getButton3());
                // good is final and captured here, so the click always uses the data from this
                // fetch.
                mView.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isEmpty treats null and "" alike, so both show the not-yet-on-sale
                        // toast.
                        if (TextUtils.isEmpty(good.getWeburl())) {
                            ToastUtils.showLongToast("该商品暂未开放购买");
                        } else {
                            // The address is passed to Uri.parse as is, and the system picks the
                            // app that opens it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(good.getWeburl())));
                        }
                    }
                });
            }
        }));
    }
}
