/*
 * Renders the question-bank tab: a titled toolbar over a four-column grid of sections for the
 * stored province. Each category header is followed by its videos, and taps are routed by course
 * flag through the parent MainFragment. Each time the fragment becomes visible, onSupportVisible
 * ties the logged-in account to this device. It stores the device id on an account that has none,
 * and shows a locking dialog when the stored id differs. Data loads from initView, pull-to-refresh
 * and tab reselection, where mInAtTop from the scroll listener chooses between a reload and
 * scrolling to the top.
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
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.FourCourseAdapter;
import com.pelvolix.zzb.wyzzb.adapter.SectionAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.MySection;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.tikucategory;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.util.GetDeviceId;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;
import com.pelvolix.zzb.wyzzb.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TikuMainFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar mToolbar;
    private TextView textView;
    private FourCourseAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Starts true because a new list is unscrolled; while it holds, reselecting the tab reloads
     * instead of scrolling.
     */
    private boolean mInAtTop = true;
    private int mScrollTotal;
    private String title;
    private RecyclerView mRecyclerView;
    /**
     * Created lazily by addSubscription and holds the device-id update request.
     */
    private CompositeSubscription mCompositeSubscription;

    public static TikuMainFragment newInstance() {
        Bundle args = new Bundle();

        TikuMainFragment fragment = new TikuMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on every visibility change, so the device check repeats whenever the user returns to
     * this tab.
     */
    @Override
    public void onSupportVisible() {
        try {
            // The current device id is compared with the id stored on the account; a null result
            // skips both the binding and the check.
            String DeviceId = GetDeviceId.getDeviceId(_mActivity);
            final MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
            // With no logged-in user nothing happens.
            if (myUser != null) {
                // 账号未绑定设备时绑定当前设备，否则检查是否为已绑定的设备
                if (myUser.getDeviceId() == null || myUser.getDeviceId().isEmpty() || myUser.getDeviceId().equals("")) {
                    Log.i("readDeviceID3", "3");
                    if (DeviceId != null) {
                        // The first device seen on an account without a stored id becomes its
                        // bound device and is saved to the server through update.
                        myUser.setDeviceId(DeviceId);
                        Subscription subscribe = myUser.update(myUser.getObjectId(), new UpdateListener() {

                            @Override
                            public void done(BmobException e) {
                            }
                        });
                        // Kept in the composite so the pending update request can be managed with
                        // the fragment's other subscriptions.
                        addSubscription(subscribe);
                    }
                } else {
                    // A stored id that differs from this device's id means the account is bound
                    // elsewhere, so the locking dialog is shown.
                    if (DeviceId != null && !myUser.getDeviceId().equals(DeviceId)) {
                        showTimeOutDialog("该账号已绑定一台手机号，不可在其他手机上登录,账号已被锁定", _mActivity);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the device id or the user is printed and ignored, so
            // opening the tab never crashes on this check.
            e.printStackTrace();
        }
    }

    protected void addSubscription(Subscription subscription) {
        // The composite is built on first use, so fragments that never bind a device never
        // allocate one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * This two-argument form is the locking dialog. Its text comes from the first parameter, and
     * only the contact button is visible.
     */
    public void showTimeOutDialog(String title, Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.answer_dialog);
        TextView v_sure = dialog.findViewById(R.id.dialog_sure);
        TextView v_content = dialog.findViewById(R.id.dialog_content);
        TextView v_cancle = dialog.findViewById(R.id.dialog_cancle);
        v_content.setText(title);
        v_sure.setText("确定");
        // With confirm hidden and outside touches ignored, the dialog offers no button that closes
        // it; the contact button opens chat and leaves the dialog showing.
        v_sure.setVisibility(View.GONE);
        v_cancle.setText("联系客服解锁");
        v_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // startActivity throws when no app handles the chat URI; the toast asks the
                    // user to install the chat app instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_tiku_fragment_main, container, false);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // 初始化各控件
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Unlike the nested variant, this fragment owns a toolbar and sets its title.
        textView.setText("题库");
        mRecyclerView = view.findViewById(R.id.recy);
        // Four columns per grid row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollTotal += dy;

                // A total at or below 0 means the list is back at its starting offset.
                if (mScrollTotal <= 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }
            }
        });

        querydata();
    }

    private void querydata() {
        // Only the first Localprovince row stored by LitePal is read; its objectId filters the
        // categories.
        Localprovince localprovince = DataSupport.findFirst(Localprovince.class);
        BmobQuery<tikucategory> query = new BmobQuery<tikucategory>();
        query.addWhereEqualTo("province_id", localprovince.getObjectId());
        Log.i("coursetikufour", localprovince.getObjectId() + "");
        // Every category of the province is fetched regardless of isshow or property, ordered by
        // orderby.
        query.order("orderby");
        // Network comes first when online or when nothing is cached; the cache comes first only
        // when offline with a cached result.
        if (query.hasCachedResult(tikucategory.class)) {
            if (Utils.hasNetwork(_mActivity)) {

                query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
            } else
                query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);

        } else {
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        }
        // Both onCompleted and onError stop the spinner, so it ends on success and on failure.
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
                                   // An empty result stops the spinner here; otherwise onCompleted
                                   // stops it after the adapter is set.
                                   mRefreshLayout.setRefreshing(true);
                                   if (tikucategory.size() == 0) {
                                       mRefreshLayout.setRefreshing(false);
                                   } else {
                                       // Each category adds a header entry, then one entry per
                                       // video; for example, 2 categories with 3 and 2 videos give
                                       // 7 entries, with headers at 0 and 4.
                                       final List<MySection> sections = new ArrayList<>();
                                       for (int i = 0; i < tikucategory.size(); i++) {
                                           sections.add(new MySection(true, tikucategory.get(i).getName()));
                                           for (int j = 0; j < tikucategory.get(i).getVideo().size(); j++) {
                                               Log.i("coursefour2", tikucategory.get(i).getVideo().get(j).getIsfree() + "");
                                               // Passes the category's objectId as the fifth
                                               // argument, so each Video records which category it
                                               // came from.
                                               Video video = new Video(tikucategory.get(i).getVideo().get(j).getImg(), tikucategory.get(i).getVideo().get(j).getName(),
                                                       tikucategory.get(i).getVideo().get(j).getSmalltite(), tikucategory.get(i).getVideo().get(j).getCourseflag(),
                                                       tikucategory.get(i).getObjectId(), tikucategory.get(i).getVideo().get(j).getIsfree(), tikucategory.get(i).getVideo().get(j).getLiveid(),
                                                       tikucategory.get(i).getVideo().get(j).getObjectid(), tikucategory.get(i).getVideo().get(j).getGoodid());
                                               sections.add(new MySection(video));
                                           }
                                       }

                                       // Each load builds a new adapter that replaces the old one
                                       // rather than appending.
                                       SectionAdapter sectionAdapter = new SectionAdapter(R.layout.item_second_content, R.layout.def_second_head, sections);
                                       sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                               // Header entries share positions with video entries,
                                               // so the tap position indexes sections directly, and
                                               // taps on headers are skipped.
                                               MySection mySection = sections.get(position);
                                               if (!mySection.isHeader) {
                                                   // Target screens read these by index: name, isfree,
                                                   // course flag, objectid, goodid.
                                                   String[] args = {mySection.t.getName(), mySection.t.getIsfree(), mySection.t.getCourseflag(), mySection.t.getObjectid(), mySection.t.getGoodid()};
                                                   Log.i(" arges", args[0] + "?1" + args[1] + "?2" + args[3] + "?3" + args[4] + "?4");

                                                   // MainFragment is the direct parent here, one level
                                                   // up.
                                                   if (mySection.t.getCourseflag().equals("1")) {
                                                       ((MainFragment) getParentFragment()).startBrotherFragment(ComputerDailyFragment.newInstance(args));
                                                   } else if (mySection.t.getCourseflag().equals("10")) {
                                                       // Flag "10" overwrites the flag slot, sending {name,
                                                       // isfree, "2", objectid, goodid}; flag "9" sends "1"
                                                       // in that slot.
                                                       args[2] = "2";
                                                       ((MainFragment) getParentFragment()).startBrotherFragment(CollectionComputerFragment.newInstance(args));
                                                   } else if (mySection.t.getCourseflag().equals("9")) {
                                                       args[2] = "1";
                                                       ((MainFragment) getParentFragment()).startBrotherFragment(CollectionComputerFragment.newInstance(args));
                                                   } else if (mySection.t.getCourseflag().equals("11")) {
                                                       // Flag "11" opens no screen and instead shows the
                                                       // item's small title in the notice dialog.
                                                       showTimeOutDialog("提醒", _mActivity, mySection.t.getSmalltite());
                                                   } else if (mySection.t.getCourseflag().equals("8")) {
                                                       ((MainFragment) getParentFragment()).startBrotherFragment(CoreExpandableFragment.newInstance(args));
                                                   } else {
                                                       //真题
                                                       ((MainFragment) getParentFragment()).startBrotherFragment(RealComputerFragment.newInstance(args));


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
     * This three-argument form is the notice dialog with both buttons. Confirm only dismisses it;
     * the other button dismisses it and opens chat.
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
                // A failed chat launch is caught and turned into a toast, so the tap never crashes
                // the screen.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }


            }
        });
        // Outside touches do not close the dialog; one of its two buttons has to be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onRefresh() {
        // Shares the initial loading path, so the cache policy follows the network state at the
        // time of the pull.
        querydata();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only reselection of the question-bank tab (1) is handled.
        if (event.position != MainFragment.SECOND) return;

        // Reselecting the tab at the top shows the spinner and reloads; lower down it only scrolls
        // back up.
        if (mInAtTop) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        // As the scroll reports upward deltas, mScrollTotal returns to 0 and mInAtTop becomes true
        // again.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus registration from onCreateView, so tab events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
