/*
 * Shows one key-point detail as HTML. newInstance takes a string array whose element 0 becomes the
 * toolbar title and whose element 1 is the object id fetched in query. The fetched detail text is
 * then rendered into the HtmlTextView. The fragment is registered with EventBus only while its
 * view exists.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.coredetail;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 要点详情
 */
public class CoreDetailFragment extends BaseBackFragment{

    /**
     * Key for the string array; initView reads it twice, once for the title and once for the id.
     */
    private static final String ARG_MSG = "arg_msg";

    private Toolbar mToolbar;
    private TextView textView;

    private HtmlTextView coretext;

    private boolean mInAtTop = true;

    private static Bundle args ;

    /**
     * The array must hold at least two elements, title first and then object id, or initView fails
     * on indexing.
     */
    public static CoreDetailFragment newInstance(String[] which) {
        args = new Bundle();
        args.putStringArray(ARG_MSG,which);

        CoreDetailFragment fragment = new CoreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coredetail, container, false);

        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        coretext=view.findViewById(R.id.html_text);

        textView.setText(getArguments().getStringArray(ARG_MSG)[0]);
        initToolbarNav(mToolbar);

        query(getArguments().getStringArray(ARG_MSG)[1]);
    }

    /**
     * Fetches a single coredetail by its object id. On an error or a null detail, the text view
     * stays as inflated.
     */
    private void query(String coredetailid){
        BmobQuery<coredetail> query = new BmobQuery<>();
        query.getObject(coredetailid, new QueryListener<coredetail>() {
            @Override
            public void done(coredetail coredetail, BmobException e) {
                if(e==null){
                    if(coredetail.getDetail()!=null)
                        coretext.setHtml(coredetail.getDetail());
                }
            }
        });
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position != MainFragment.FIRST) return;
        if (mInAtTop) {

        } else {

        }
    }

    /**
     * Pairs with the register call in onCreateView, so no event reaches the fragment once its view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
