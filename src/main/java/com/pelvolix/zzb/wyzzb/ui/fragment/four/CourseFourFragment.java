/*
 * Shows a two-column grid of course rows for the province stored on the device, grouped under
 * category headers loaded from Bmob. querydata builds a filtered query, picks a cache policy from
 * the cache and network state, and subscribes. onNext flattens each category and its videos into
 * header and content rows, then installs a new SectionAdapter whose click handler sends the user
 * to login, to AdvancedPlayActivity, to a purchase dialog or to CourseExpandableFragment. The
 * fragment is registered with EventBus from onCreateView to onDestroyView, and a reselected tab
 * either refreshes or scrolls to the top depending on the tracked scroll offset.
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

public class CourseFourFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {
    private String title;
    private SwipeRefreshLayout mRefreshLayout;
    private FourCourseAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CustomFAB mFab;

    /**
     * Running sum of every vertical scroll delta since the view was built, used as the distance
     * from the top of the grid.
     */
    private int mScrollTotal;
    /**
     * Starts true because a fresh grid is at the top, so a tab event before any scroll triggers a
     * refresh.
     */
    private boolean mInAtTop = true;

    /**
     * The arguments bundle is empty, since the fragment takes all its data from the local province
     * and the query.
     */
    public static CourseFourFragment newInstance() {
        Bundle args = new Bundle();
        CourseFourFragment fragment = new CourseFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.four_fragment_main, container, false);
        // Registering here pairs with the unregister in onDestroyView, so each new view gets one
        // registration and each destroyed view releases it.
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
                // Scrolling down 120 and then up 120 leaves the total at 0, which counts as at the
                // top again.
                mScrollTotal += dy;
                if (mScrollTotal <= 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }

                // The 5-pixel threshold ignores small jitter: a dy of 3 or -3 leaves the button as
                // it is, and a dy of 6 hides it.
                if (dy > 5) {
                    mFab.setVisibility(View.GONE);
                } else if (dy < -5) {
                    mFab.setVisibility(View.VISIBLE);
                }
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no installed app handles this URI scheme; the catch
                // turns that into a long toast asking the user to install the app, instead of a
                // crash.
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//跳转到指定QQ的会话
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }

            }
        });

        querydata();
    }

    private void querydata() {
        // Reads the first province row saved locally through LitePal; its objectId is what limits
        // the categories to this region.
        Localprovince localprovince= DataSupport.findFirst(Localprovince.class);//地区
        BmobQuery<category> bmobQuery = new BmobQuery<>();
        // Only categories for this province with isshow and property both "1" are returned, sorted
        // ascending by orderby.
        bmobQuery.addWhereEqualTo("province_id", localprovince.getObjectId());
        bmobQuery.addWhereEqualTo("isshow", "1");
        bmobQuery.addWhereEqualTo("property", "1");
        bmobQuery.order("orderby");
        Log.i("coursefour", "" + localprovince.getObjectId());
        // The cache check has to come before the policy is set, so the query knows whether an
        // offline fallback to cached data exists.
        if (bmobQuery.hasCachedResult(category.class)) {
            if (Utils.hasNetwork(_mActivity)) {
                bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);    // 有缓存且有网络，则设置策略为NETWORK_ELSE_CACHE
            } else {
                bmobQuery.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);    // 有缓存但无网络，则设置策略为CACHE_ELSE_NETWORK
            }
        } else {
            bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);    // 如果没有缓存的话，则设置策略为NETWORK_ELSE_CACHE
        }
        // The subscriber callbacks touch the refresh layout and the RecyclerView, so the
        // observable's results are expected on the main thread.
        bmobQuery.findObjectsObservable(category.class)
                .subscribe(new Subscriber<List<category>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both stop the spinner, so a network failure does
                        // not leave it running.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<category> dos) {
                        // Keeps the spinner showing while the rows are rebuilt; onCompleted turns
                        // it off afterwards.
                        mRefreshLayout.setRefreshing(true);
                        // An empty result keeps whatever adapter is already set and only stops the
                        // spinner.
                        if (dos.size() != 0) {
                            // Final because the click listener captures this list to map a clicked
                            // position back to its row.
                            final List<MySection> list = new ArrayList<>();
                            for (int i = 0; i < dos.size(); i++) {
                                // One header row per category carrying its name, then one content
                                // row per video; two categories with three and two videos give
                                // seven rows.
                                list.add(new MySection(true, dos.get(i).getName()));
                                for (int j = 0; j < dos.get(i).getVideo().size(); j++) {
                                    Log.i("coursefour2categoryid", "" + dos.get(i).getVideo().get(j).getObjectid());
                                    // The parent category's objectId is passed in with the video's
                                    // own fields, so each content row carries the category it came
                                    // from.
                                    list.add(new MySection(new Video(dos.get(i).getVideo().get(j).getImg(),
                                            dos.get(i).getVideo().get(j).getName(),
                                            dos.get(i).getVideo().get(j).getSmalltite(),
                                            dos.get(i).getVideo().get(j).getCourseflag(),
                                            dos.get(i).getVideo().get(j).getObjectid(),
                                            dos.get(i).getVideo().get(j).getIsfree(),
                                            dos.get(i).getVideo().get(j).getLiveid(),
                                            dos.get(i).getObjectId(),
                                            dos.get(i).getVideo().get(j).getGoodid())));
                                    Log.i("coursefourcategoryid", "" + dos.get(i).getVideo().get(j).getCategoryid());
                                }
                            }
                            // A new adapter is created on every query and replaces the previous
                            // one when it is set below.
                            final SectionAdapter sectionAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.def_section_head, list);
                            sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The position indexes the captured list directly; header rows
                                    // fall through and do nothing.
                                    MySection mySection = list.get(position);
                                    if (!mySection.isHeader) {
                                        // Order matters: name, categoryid, courseflag, objectid,
                                        // goodid, the array handed to CourseExpandableFragment.
                                        String[] argescategoryid = {mySection.t.getName(), mySection.t.getCategoryid(), mySection.t.getCourseflag(), mySection.t.getObjectid(), mySection.t.getGoodid()};
                                        // Rows with courseflag "5" go through the login and
                                        // enrollment checks and play through AdvancedPlayActivity;
                                        // every other flag opens the expandable course list.
                                        if (mySection.t.getCourseflag().equals("5")) {
                                            MyUser bmobUser = BmobUser.getCurrentUser(MyUser.class);
                                            // No logged-in user means the login screen is started
                                            // through the grandparent MainFragment, and nothing is
                                            // played.
                                            if (bmobUser == null) {
                                                ((MainFragment) (CourseFourFragment.this.getParentFragment().getParentFragment())).startBrotherFragment(LoginFragment.newInstance());
                                            } else {
                                                // Rows with isfree "1" skip the enrollment check and
                                                // need only a logged-in user.
                                                if (mySection.t.getIsfree().equals("1")) {
                                                    // A null liveid gives a toast and no navigation.
                                                    if (mySection.t.getLiveid() == null) {
                                                        ToastUtils.showLongToast("直播还未开始哦~请稍等");
                                                    } else {
                                                        // The player reads the extras under the key "arges"
                                                        // as the pair {name, liveid}.
                                                        String[] liveids = {mySection.t.getName(), mySection.t.getLiveid()};
                                                        Bundle bundle = new Bundle();
                                                        bundle.putStringArray("arges", liveids);
                                                        Intent intent = new Intent();
                                                        intent.setClass(_mActivity, AdvancedPlayActivity.class);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    // For paid rows the user's lessoncategoryid must
                                                    // contain this row's objectid; if it is null or
                                                    // lacks it, the purchase dialog opens with the row's
                                                    // goodid.
                                                    if (bmobUser.getLessoncategoryid()==null) {
                                                        showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？", _mActivity, mySection.t.getGoodid());
                                                    } else {
                                                        if (bmobUser.getLessoncategoryid().contains(mySection.t.getObjectid())) {
                                                            if (mySection.t.getLiveid() == null) {
                                                                ToastUtils.showLongToast("直播还未开始哦~请稍等");
                                                            } else {
                                                                String[] liveids = {mySection.t.getName(), mySection.t.getLiveid()};
                                                                Bundle bundle = new Bundle();
                                                                bundle.putStringArray("arges", liveids);
                                                                Intent intent = new Intent();
                                                                intent.setClass(_mActivity, AdvancedPlayActivity.class);
                                                                intent.putExtras(bundle);
                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？", _mActivity, mySection.t.getGoodid());
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Non-"5" rows open without any login check.
                                            Log.i("argescategoryid", "" + argescategoryid[1]);
                                            ((MainFragment) (CourseFourFragment.this.getParentFragment().getParentFragment())).startBrotherFragment(CourseExpandableFragment.newInstance(argescategoryid));
                                        }
                                    }
                                }
                            });
                            mRecyclerView.setAdapter(sectionAdapter);
                        } else {
                            mRefreshLayout.setRefreshing(false);
                        }

                    }
                });
    }

    /**
     * Builds a modal prompt whose button labels are set here in code: the view with id dialog_sure
     * becomes "cancel" and dialog_cancle becomes "buy now". Buying dismisses the dialog first and
     * then opens SchoolFirstDetailFragment for goodid through the grandparent MainFragment.
     */
    public void showTimeOutDialog(String name, Context context, final String goodid) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.answer_dialog);
        TextView leftBtn = dialog.findViewById(R.id.dialog_sure);//左边取消按钮
        TextView content = dialog.findViewById(R.id.dialog_content);//内容
        TextView rightBtn = dialog.findViewById(R.id.dialog_cancle);//右边现在购买按钮
        content.setText(name);
        leftBtn.setText("取消");
        rightBtn.setText("现在购买");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainFragment) (CourseFourFragment.this.getParentFragment().getParentFragment())).startBrotherFragment(SchoolFirstDetailFragment.newInstance(goodid));
            }
        });

        // Taps outside the dialog do not close it, so it is closed by one of the two buttons or by
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Adds nothing beyond the superclass; loading starts from initView when the view is created.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * Runs for a swipe gesture and for a reselected tab; each call repeats the whole query and
     * replaces the adapter.
     */
    @Override
    public void onRefresh() {
        querydata();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        switch (event.position) {
            // Only MainFragment.FIRST is handled; events for any other position are ignored.
            case MainFragment.FIRST:
                // 如果已经在顶部,则刷新
                if (mInAtTop) {
                    // Calling onRefresh directly does not show the spinner the way a swipe does,
                    // so it is switched on here first.
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    scrollToTop();
                }
                break;
        }
    }

    private void scrollToTop() {
        // The smooth scroll sends negative dy values to the scroll listener, which brings
        // mScrollTotal back toward 0, so the next tab event refreshes.
        mRecyclerView.smoothScrollToPosition(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so a destroyed view no longer receives tab
        // events.
        EventBus.getDefault().unregister(this);
    }
}
