/*
 * Shows the question-bank categories for the locally stored province as a four-column grid of
 * sections: one header per category, followed by that category's videos. Taps are routed to detail
 * screens by course flag. initView wires the refresh and scroll listeners and runs the first
 * querydata. Pull-to-refresh and tab reselection run querydata again, and each run replaces the
 * adapter. The scroll listener keeps mScrollTotal and mInAtTop, which onTabSelectedEvent reads to
 * choose between refreshing and scrolling up. Navigation goes through the grandparent fragment,
 * cast to MainFragment, so this fragment must sit two levels below it.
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

public class TikuFourFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar mToolbar;
    private TextView textView;
    private FourCourseAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Starts true because a new list is unscrolled; while it holds, reselecting the tab refreshes
     * instead of scrolling.
     */
    private boolean mInAtTop = true;
    /**
     * Running sum of vertical scroll deltas since the listener was added; scrolling down 300 and
     * back up 300 returns it to 0, which counts as being at the top.
     */
    private int mScrollTotal;
    private String title;
    private RecyclerView mRecyclerView;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static TikuFourFragment newInstance() {
        Bundle args = new Bundle();

        TikuFourFragment fragment = new TikuFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_new_fragment_main, container, false);
        // Registration is paired with the unregister in onDestroyView so each view lifetime
        // registers once; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // 初始化各控件
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recy);
        // Four columns per grid row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A value at or below 0 means the list is back at its starting offset, so mInAtTop
                // follows the sign of the running total.
                mScrollTotal += dy;

                if (mScrollTotal <= 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }
            }
        });

        // Loads data as soon as the views exist, without waiting for a refresh gesture.
        querydata();
    }

    private void querydata() {
        // Only the first Localprovince row stored by LitePal is read, and its objectId selects
        // which categories load.
        final Localprovince localprovince = DataSupport.findFirst(Localprovince.class);
        BmobQuery<tikucategory> query = new BmobQuery<tikucategory>();
        query.addWhereEqualTo("province_id", localprovince.getObjectId());
        Log.i("coursetikufour", localprovince.getObjectId() + "");
        // Only categories whose isshow and property fields both equal the string "1" are fetched,
        // ordered by orderby.
        query.addWhereEqualTo("isshow", "1");
        query.addWhereEqualTo("property", "1");
        query.order("orderby");
        // Network is tried first when the device is online or nothing is cached; the cache is read
        // first only when offline with a cached result, so an offline user still sees the last
        // list.
        if (query.hasCachedResult(tikucategory.class)) {
            if (Utils.hasNetwork(_mActivity)) {

                query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
            } else
                query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);

        } else {
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        }
        // Both onCompleted and onError stop the spinner, so it ends whether the query succeeds or
        // fails.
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
                               public void onNext(final List<tikucategory> tikucategory) {
                                   // The spinner stays on while the list is built; an empty result
                                   // turns it off here, otherwise onCompleted turns it off
                                   // afterwards.
                                   mRefreshLayout.setRefreshing(true);
                                   if (tikucategory.size() == 0) {
                                       mRefreshLayout.setRefreshing(false);
                                   } else {
                                       // Flattens categories into one list: a header entry, then
                                       // one entry per video. For example, two categories with 3
                                       // and 2 videos give 7 entries, with headers at positions 0
                                       // and 4.
                                       final List<MySection> sections = new ArrayList<>();
                                       for (int i = 0; i < tikucategory.size(); i++) {
                                           sections.add(new MySection(true, tikucategory.get(i).getName()));
                                           for (int j = 0; j < tikucategory.get(i).getVideo().size(); j++) {
                                               Log.i("coursefour2", tikucategory.get(i).getVideo().get(j).getIsfree() + "");
                                               // Copies the video's fields into a Video and passes
                                               // the category's objectId as the fifth argument, so
                                               // each item carries its parent category.
                                               Video video = new Video(tikucategory.get(i).getVideo().get(j).getImg(), tikucategory.get(i).getVideo().get(j).getName(),
                                                       tikucategory.get(i).getVideo().get(j).getSmalltite(), tikucategory.get(i).getVideo().get(j).getCourseflag(),
                                                       tikucategory.get(i).getObjectId(), tikucategory.get(i).getVideo().get(j).getIsfree(), tikucategory.get(i).getVideo().get(j).getLiveid(),
                                                       tikucategory.get(i).getVideo().get(j).getObjectid(), tikucategory.get(i).getVideo().get(j).getGoodid());
                                               sections.add(new MySection(video));
                                           }
                                       }

                                       // A fresh adapter is created on every load and replaces the
                                       // previous one, so a refresh never appends duplicates.
                                       SectionAdapter sectionAdapter = new SectionAdapter(R.layout.item_second_content, R.layout.def_second_head, sections);
                                       sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                               // Headers take positions in sections too, so
                                               // positions match the adapter. Tapping a header does
                                               // nothing.
                                               MySection mySection = sections.get(position);
                                               if (!mySection.isHeader) {
                                                   // The target fragments read these by index: name,
                                                   // isfree, course flag, objectid, goodid.
                                                   String[] args = {mySection.t.getName(), mySection.t.getIsfree(), mySection.t.getCourseflag(), mySection.t.getObjectid(), mySection.t.getGoodid()};

                                                   // The course flag picks the screen: "1" daily
                                                   // practice, "10" and "9" the collection screen, "11"
                                                   // a notice dialog, "8" the expandable core screen,
                                                   // anything else the real-exam screen.
                                                   if (mySection.t.getCourseflag().equals("1")) {
                                                       ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(ComputerDailyFragment.newInstance(args));
                                                   } else if (mySection.t.getCourseflag().equals("10")) {
                                                       // For flag "10" the flag slot is overwritten, so
                                                       // CollectionComputerFragment receives {name, isfree,
                                                       // "2", objectid, goodid}; flag "9" sends "1" in that
                                                       // slot instead.
                                                       args[2] = "2";
                                                       ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CollectionComputerFragment.newInstance(args));
                                                   } else if (mySection.t.getCourseflag().equals("9")) {
                                                       args[2] = "1";
                                                       ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CollectionComputerFragment.newInstance(args));
                                                   } else if (mySection.t.getCourseflag().equals("11")) {
                                                       // Flag "11" opens no screen; the item's small title
                                                       // is shown as the dialog body.
                                                       showTimeOutDialog("提醒", _mActivity, mySection.t.getSmalltite());
                                                   } else if (mySection.t.getCourseflag().equals("8")) {
                                                       ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CoreExpandableFragment.newInstance(args));
                                                   } else {
                                                       ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(RealComputerFragment.newInstance(args));


                                                   }

                                               }
                                           }
                                       });
                                       mRecyclerView.setAdapter(sectionAdapter);

                                   }
                               }
                           }

                );

    }

    /**
     * Puts content in the answer_dialog body. The confirm button only dismisses the dialog; the
     * other button dismisses it and then opens a chat URI.
     */
    public void showTimeOutDialog(String title, Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.answer_dialog);
        TextView v_sure = dialog.findViewById(R.id.dialog_sure);
        TextView v_content = dialog.findViewById(R.id.dialog_content);
        TextView v_cancle = dialog.findViewById(R.id.dialog_cancle);
        v_content.setText(content);
        v_sure.setText("知道了");
        v_cancle.setText("联系客服");
        v_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // startActivity throws when no installed app handles the chat URI; the catch
                    // shows a toast asking the user to install the chat app instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }


            }
        });
        // Touches outside the dialog do not close it, so the user has to choose one of the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onRefresh() {
        // Reruns the same query, so the cache policy is decided again from the current network
        // state.
        querydata();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only reselection of the question-bank tab (1) is handled.
        if (event.position != MainFragment.SECOND) return;

        // Reselecting the tab at the top shows the spinner and reloads; anywhere lower it only
        // scrolls back up.
        if (mInAtTop) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        // As the smooth scroll reports upward deltas, mScrollTotal falls back to 0, which sets
        // mInAtTop again.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus registration made in onCreateView, so tab events stop reaching a
        // fragment that has no views.
        EventBus.getDefault().unregister(this);
    }
}
