/*
 * Lists the courses for the locally stored province as a two-column sectioned grid: one header per
 * category, followed by its videos. The data comes from Bmob with a cache policy picked by network
 * state. Pull-to-refresh and reselecting the FIRST tab re-run the same query, while a scroll
 * listener tracks whether the grid is at the top and hides or shows the floating button. Tapping a
 * video with course flag "5" runs login, free and enrolment checks before opening
 * AdvancedPlayActivity for its live id; any other video opens CourseExpandableFragment with a
 * five-entry argument array. Navigation goes through the MainFragment two levels up the parent
 * chain.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.four;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.adapter.FourCourseAdapter;
import com.pelvolix.zzb.wyzzb.adapter.SectionAdapter;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.MySection;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.category;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.util.CustomFAB;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;
import com.pelvolix.zzb.wyzzb.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

import rx.Subscriber;

/**
 * 功能描述： 课而易见--四级
 */

public class CourseForFiveFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private FourCourseAdapter mAdapter;
    private CustomFAB mFab;
    /**
     * True while the summed scroll offset is at or above the start; decides whether reselecting
     * the tab refreshes or scrolls back.
     */
    private boolean mInAtTop = true;
    /**
     * Running sum of vertical scroll deltas since the view was set up, used as the offset from the
     * top.
     */
    private int mScrollTotal;
    private String title;

    public static CourseForFiveFragment newInstance() {
        Bundle args = new Bundle();

        CourseForFiveFragment fragment = new CourseForFiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.four_fragment_main, container, false);
        // Registered here and unregistered in onDestroyView, so each view lifetime subscribes
        // once; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mFab = view.findViewById(R.id.fab);
        mRecyclerView = view.findViewById(R.id.recy);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: scrolling down 120 and then up 120 brings the total back to 0, which
                // marks the grid as at the top again.
                mScrollTotal += dy;

                if (mScrollTotal <= 0) { // 滚到顶部时处理
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }

                // 上滑隐藏,下滑出现 (这里dy是一个回调过来的值，下滚>0,上滑<0,值代表滑动的间距)
                if (dy > 5) { //上滑大于5。隐藏FloatingActionButton
                    // Deltas from -5 to 5 leave the button unchanged, so small movements do not
                    // toggle it.
                    mFab.setVisibility(View.GONE);
                } else if (dy < -5) {//下滑大于5，显示FloatingActionButton
                    mFab.setVisibility(View.VISIBLE);
                }
            }
        });
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a chat through a custom URI scheme. If no installed app handles it,
                    // startActivity throws, and the toast asks the user to install the chat app.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }
            }
        });
        querydata();
    }

    private void querydata() {
        // The first locally stored province row supplies the filter, so at least one such row must
        // exist before this query runs.
        final Localprovince localprovince= DataSupport.findFirst(Localprovince.class);
        BmobQuery<category> query = new BmobQuery<>();
        query.addWhereEqualTo("province_id", localprovince.getObjectId());
        Log.i("coursefive",""+localprovince.getObjectId());
        // Only categories flagged visible ("1") with property "2" are fetched, sorted by orderby.
        query.addWhereEqualTo("isshow", "1");
        query.addWhereEqualTo("property", "2");
        query.order("orderby");
        // Cached results come first only when offline. With a network, or when nothing is cached,
        // the network is tried first and the cache is the fallback.
        if (query.hasCachedResult(category.class)) {
            if (Utils.hasNetwork(_mActivity)) {
                //有网络那么就从网络获取
                query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
            } else {
                //无网络那么就从缓存中获取
                query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);
            }
        } else {
            //无缓存，那么就从网络获取
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        }
        // The refresh spinner is cleared only inside this subscriber, on completion, on error or
        // on an empty result.
        query.findObjectsObservable(category.class).subscribe(new Subscriber<List<category>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(final List<category> objects) {
                // Refreshing is switched on here and cleared by onCompleted after this result has
                // been handled.
                mRefreshLayout.setRefreshing(true);
                // An empty result keeps any earlier adapter in place and only stops the spinner.
                if (objects.size() != 0) {
                    final List<MySection> sections = new ArrayList<>();
                    for (int i = 0; i < objects.size(); i++) {
                        // Each category adds a header and then one row per video, so indexes in
                        // sections match the adapter positions used by the click handler. Example:
                        // categories with 2 and 3 videos give 7 rows, with headers at positions 0
                        // and 3.
                        sections.add(new MySection(true, objects.get(i).getName()));
                        for (int j = 0; j < objects.get(i).getVideo().size(); j++) {
                            Log.i("coursefour2",""+objects.get(i).getVideo().get(j).getIsfree());
                            // The category's own objectId is passed as the eighth Video argument,
                            // alongside the video's objectid, liveid and goodid.
                            sections.add(new MySection(new Video( objects.get(i).getVideo().get(j).getImg(), objects.get(i).getVideo().get(j).getName(),objects.get(i).getVideo().get(j).getSmalltite(), objects.get(i).getVideo().get(j).getCourseflag(),objects.get(i).getVideo().get(j).getObjectid(), objects.get(i).getVideo().get(j).getIsfree(),objects.get(i).getVideo().get(j).getLiveid(), objects.get(i).getObjectId(),objects.get(i).getVideo().get(j).getGoodid())));

                        }

                    }

                    SectionAdapter adapter = new SectionAdapter(R.layout.item_section_content, R.layout.def_section_head, sections);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Header rows fall through without action; only video rows navigate.
                            MySection section = sections.get(position);
                            if (!section.isHeader) {
                                // The entry order matches what CourseExpandableFragment reads: the
                                // name for its title, category id and course flag for its query,
                                // and object id and goods id for its adapter.
                                String[] gridcategory = {section.t.getName(), section.t.getCategoryid(), section.t.getCourseflag(), section.t.getObjectid(),section.t.getGoodid()};
                                // Course flag "5" is handled here as a live course; every other
                                // flag opens the chapter list instead.
                                if(section.t.getCourseflag().equals("5")) {
                                    MyUser user = BmobUser.getCurrentUser(MyUser.class);
                                    if (user == null) {
                                        ((MainFragment) (getParentFragment().getParentFragment())).startBrotherFragment(LoginFragment.newInstance());
                                        } else{
                                            // A free live course plays only once a live id is set;
                                            // until then a toast says the live has not started and
                                            // nothing opens.
                                            if (section.t.getIsfree().equals("1")) {
                                                if (section.t.getLiveid()==null){
                                                    ToastUtils.showLongToast("直播还未开始哦~请稍等");
                                                    return;
                                                }
                                                // Only the name and the live id are passed to the
                                                // player under "arges".
                                                String[] courseflag = {section.t.getName(), section.t.getLiveid()};
                                                Bundle bundle = new Bundle();
                                                bundle.putStringArray("arges", courseflag);
                                                Intent intent = new Intent();
                                                intent.setClass(_mActivity, AdvancedPlayActivity.class);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                        }else{
                                            // A paid course needs lessoncategoryid to be set and
                                            // to contain this video's objectid; otherwise the
                                            // purchase dialog is offered with the video's goods
                                            // id.
                                            if (user.getLessoncategoryid()==null){
                                                showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？", _mActivity,section.t.getGoodid());
                                            }else{
                                                if(user.getLessoncategoryid().contains(section.t.getObjectid())){
                                                    if (section.t.getLiveid()==null){
                                                        ToastUtils.showLongToast("直播还未开始哦~请稍等");
                                                        return;
                                                    }
                                                    String[] courseflag = {section.t.getName(), section.t.getLiveid()};
                                                    Bundle bundle = new Bundle();
                                                    bundle.putStringArray("arges", courseflag);
                                                    Intent intent = new Intent();
                                                    intent.setClass(_mActivity, AdvancedPlayActivity.class);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);

                                                }else{
                                                    showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？",_mActivity,section.t.getGoodid());
                                                }
                                            }
                                        }

                                    }


                                }
                                else {

                                    ((MainFragment) (getParentFragment().getParentFragment())).startBrotherFragment(CourseExpandableFragment.newInstance(gridcategory));
                                }
                            }
                        }

                    });
                    mRecyclerView.setAdapter(adapter);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }

            }
        });
    }
    /**
     * Same dialog as the adapter version in CourseExpandableFragment, except that buy now starts
     * SchoolFirstDetailFragment through the grandparent MainFragment.
     */
    public void showTimeOutDialog(String text, final Context context, final String objectid) {
        final Dialog builder = new Dialog(context, R.style.dialog);
        builder.setContentView(R.layout.answer_dialog);
        TextView txt_sure = builder.findViewById(R.id.dialog_sure);
        TextView txt_content = builder.findViewById(R.id.dialog_content);
        TextView txt_cancle = builder.findViewById(R.id.dialog_cancle);
        txt_content.setText(text);
        txt_sure.setText("取消");
        txt_cancle.setText("现在购买");
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                ((MainFragment) (getParentFragment().getParentFragment())).startBrotherFragment(SchoolFirstDetailFragment.newInstance(objectid));
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Re-runs the whole query and rebuilds a new adapter from the result.
        querydata();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only MainFragment.FIRST is handled; other tab positions are ignored.
        switch (event.position) {
            case MainFragment.FIRST:
                // A reselect at the top refreshes; further down, it scrolls back to position 0
                // instead.
                if (mInAtTop) {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    scrollToTop();
                }

                break;
        }
    }

    private void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the next onCreateView can register again
        // without error.
        EventBus.getDefault().unregister(this);
    }
}
