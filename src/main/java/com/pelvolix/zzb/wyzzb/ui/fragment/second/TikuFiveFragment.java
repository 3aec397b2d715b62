/*
 * Shows a pull-to-refresh grid of question-bank categories for the locally stored province.
 * querydata fetches the categories from Bmob and flattens each into a header followed by one item
 * per video. It then installs a new SectionAdapter whose taps open a screen chosen by the item's
 * courseflag, through the MainFragment two levels up. A scroll listener keeps mInAtTop current. An
 * EventBus subscription lets a reselected tab either refresh the list or scroll it back to the
 * top.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.FourCourseAdapter;
import com.pelvolix.zzb.wyzzb.adapter.SectionAdapter;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.MySection;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.tikucategory;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;
import com.pelvolix.zzb.wyzzb.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

import rx.Subscriber;

public class TikuFiveFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar mToolbar;
    private String title;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView textView;
    /**
     * True while mScrollTotal is zero or less; it starts true because a newly shown list is at its
     * top.
     */
    private boolean mInAtTop = true;

    private FourCourseAdapter mAdapter;
    /**
     * Running sum of every dy reported by the scroll listener, used as the list's vertical offset
     * from the top.
     */
    private int mScrollTotal;


    public static TikuFiveFragment newInstance() {
        Bundle args = new Bundle();
        TikuFiveFragment fragment = new TikuFiveFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.second_new_fragment_main,container,false);
        // Registered here and unregistered in onDestroyView, so tab events are received only while
        // the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout= view.findViewById(R.id.refresh_layout);
        mRecyclerView= view.findViewById(R.id.recy);
        // Four cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity,4));
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(TikuFiveFragment.this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Summing dy tracks the offset without asking the layout manager. For example,
                // scrolling down 300 and back up 300 brings the sum to 0 and marks the list at top
                // again.
                mScrollTotal += dy;
                if (mScrollTotal <= 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }
            }
        });
        // Loads the list once on view creation; later loads come from pull-to-refresh or a tab
        // reselection.
        querydata();

    }

    /**
     * Reads the first stored Localprovince row through LitePal. It asks Bmob for that province's
     * categories whose property is "2" and isshow is "1", sorted by orderby.
     */
    private void querydata() {

        Localprovince province = DataSupport.findFirst(Localprovince.class);
        BmobQuery<tikucategory> query=new BmobQuery<>();
        query.addWhereEqualTo("province_id",province.getObjectId());
        Log.i("coursetikufive", province.getObjectId() + "");
        query.addWhereEqualTo("property", "2");
        query.addWhereEqualTo("isshow", "1");
        query.order("orderby");
        // With a cached result, the network is tried first when connected and the cache first when
        // offline. Without a cached result, the network goes first and falls back to the cache.
        if (query.hasCachedResult(tikucategory.class)) {
            //有缓存

            if (Utils.hasNetwork(_mActivity)) {
                query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
            } else {
                query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);

            }
        } else {
            //无缓存
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        }
        // onCompleted and onError both clear the spinner, and an empty result also clears it in
        // onNext.
        query.findObjectsObservable(tikucategory.class)
                .subscribe(new Subscriber<List<tikucategory>>() {
                    @Override
                    public void onCompleted() {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(final List<tikucategory> datas) {
                        // The spinner is turned on while the list is built; onCompleted clears it
                        // once the stream finishes.
                        mRefreshLayout.setRefreshing(true);
                        if (datas.size()!=0){
                            // Flat list in display order. For category A with 2 videos and
                            // category B with 1, it holds header A, two items, header B and one
                            // item, so grid positions match list indexes.
                            final List<MySection> list = new ArrayList<>();
                            for (int i=0;i<datas.size();i++){
                                list.add(new MySection(true,datas.get(i).getName()));
                                for (int j=0;j<datas.get(i).getVideo().size();j++){
                                    Log.i("coursefour2",datas.get(i).getVideo().get(j).getIsfree()+"");
                                    // Each item stores its category's objectId next to the video
                                    // fields, tying it back to the header above it.
                                    list.add(new MySection(new Video(datas.get(i).getVideo().get(j).getImg(),
                                            datas.get(i).getVideo().get(j).getName(),
                                            datas.get(i).getVideo().get(j).getSmalltite(),
                                            datas.get(i).getVideo().get(j).getCourseflag(),
                                            datas.get(i).getObjectId(),
                                            datas.get(i).getVideo().get(j).getIsfree(),
                                            datas.get(i).getVideo().get(j).getLiveid(),
                                            datas.get(i).getVideo().get(j).getObjectid(),
                                            datas.get(i).getVideo().get(j).getGoodid())));

                                }
                            }
                            // A new adapter replaces the old one on each non-empty result; an
                            // empty result leaves the current list on screen.
                            SectionAdapter sectionAdapter=new SectionAdapter(R.layout.item_second_content,R.layout.def_second_head,list);
                            sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Looks up the position in the captured list, which is the
                                    // list this adapter shows; taps on header rows do nothing.
                                    MySection mySection= list.get(position);
                                    if (!mySection.isHeader){

                                        // Passes on the tapped video's name, isfree, courseflag,
                                        // objectid and goodid, in that order.
                                        String[] arges=new String[5];
                                        arges[0]=mySection.t.getName();
                                        arges[1]=mySection.t.getIsfree();
                                        arges[2]=mySection.t.getCourseflag();
                                        arges[3]=mySection.t.getObjectid();
                                        arges[4]=mySection.t.getGoodid();



                                        // courseflag picks the next screen. "1" opens
                                        // ComputerDailyFragment, "8" CoreExpandableFragment. "9" and "10" open
                                        // CollectionComputerFragment with arges[2] replaced by "1"
                                        // or "2". "11" only shows a dialog with the small title.
                                        // Any other value opens RealComputerFragment. The
                                        // grandparent fragment must be a MainFragment. Screens
                                        // start from there so they sit beside it rather than
                                        // inside this tab.
                                        if (mySection.t.getCourseflag().equals("1")){

                                            ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(ComputerDailyFragment.newInstance(arges));
                                        }else if(mySection.t.getCourseflag().equals("10")){
                                            arges[2]="2";
                                            ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CollectionComputerFragment.newInstance(arges));
                                        }else if(mySection.t.getCourseflag().equals("9")){
                                            arges[2]="1";
                                            ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CollectionComputerFragment.newInstance(arges));
                                        }else if(mySection.t.getCourseflag().equals("11")){
                                            showTimeOutDialog("提醒",_mActivity, mySection.t.getSmalltite());
                                        }else if(mySection.t.getCourseflag().equals("8")){
                                            ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CoreExpandableFragment.newInstance(arges));
                                        }else {
                                            ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(RealComputerFragment.newInstance(arges));
                                        }
                                    }
                                }
                            });
                            mRecyclerView.setAdapter(sectionAdapter);
                        }else {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * The body shows detail. The confirm button only closes the dialog, and the other button
     * closes it before opening the chat link.
     */
    public void showTimeOutDialog(String timeoutCode, final Context context,String detail) {

        final Dialog builder = new Dialog(context, R.style.dialog);
        builder.setContentView(R.layout.answer_dialog);

        TextView sureView = builder.findViewById(R.id.dialog_sure);
        TextView contentView = builder.findViewById(R.id.dialog_content);
        TextView cancelView = builder.findViewById(R.id.dialog_cancle);

        contentView.setText(detail);
        sureView.setText("知道了");


        cancelView.setText("联系客服");
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                // If no app can handle the chat link, startActivity throws and a toast is shown;
                // the dialog is already closed either way.
                try {
                    String url="mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * Called by SwipeRefreshLayout after a pull gesture, which has already shown the spinner.
     */
    @Override
    public void onRefresh() {
        querydata();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only reselection of the question-bank tab (1) is handled. At the top of the list it
        // refreshes; otherwise it scrolls back to the top.
        if (event.position != MainFragment.SECOND) return;

        // setRefreshing(true) is needed because calling onRefresh directly does not show the
        // spinner; the query callbacks hide it again.
        if (mInAtTop) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        // As the list animates back, the scroll listener updates mScrollTotal and mInAtTop.
        mRecyclerView.smoothScrollToPosition(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
