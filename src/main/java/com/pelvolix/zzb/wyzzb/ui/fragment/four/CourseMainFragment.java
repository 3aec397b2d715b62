/*
 * Shows the course list for the first locally stored province. initView sets up the toolbar
 * countdown, a two-column grid, pull-to-refresh and a chat button, then querydata loads categories
 * from the Bmob backend and turns them into header and video rows. Tapping a row either opens a
 * course detail fragment or, for a live course, passes login, purchase and live-id checks before
 * starting the player. onSupportVisible binds the signed-in account to this device or shows a lock
 * dialog. Tab selection events either refresh the list or scroll it back to the top, and update
 * subscriptions are kept in a lazily created CompositeSubscription.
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
import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.adapter.FourCourseAdapter;
import com.pelvolix.zzb.wyzzb.adapter.SectionAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.MySection;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.category;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.util.CustomFAB;
import com.pelvolix.zzb.wyzzb.util.GetDeviceId;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;
import com.pelvolix.zzb.wyzzb.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;


public class CourseMainFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    private FourCourseAdapter mAdapter;

    private CompositeSubscription mCompositeSubscription;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private CustomFAB mFab;

    /**
     * Running sum of every vertical scroll delta since the view was built; zero or below means the
     * list is back at its start.
     */
    private int mScrollTotal;
    /**
     * Starts true because a new list is at the top; it follows mScrollTotal and lets
     * onTabSelectedEvent choose between refreshing and scrolling.
     */
    private boolean mInAtTop = true;

    private String title;
    private Toolbar mToolbar;
    private TextView textView;
    /**
     * Attaches an empty argument Bundle; nothing is passed in.
     */
    public static CourseMainFragment newInstance() {

        Bundle args = new Bundle();
        CourseMainFragment fragment = new CourseMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_main, container, false);
        // Paired with the unregister in onDestroyView, so onTabSelectedEvent is delivered while
        // the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * Creates the composite on first use so callers can add without a null check; every added
     * subscription goes into the same composite.
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Builds the account-lock dialog: the confirm button is hidden, leaving only the button
     * relabelled to contact support, and touching outside does not close it.
     */
    public void showTimeOutDialog(String msg, final Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.answer_dialog);
        final TextView sure = dialog.findViewById(R.id.dialog_sure);
        TextView content = dialog.findViewById(R.id.dialog_content);
        TextView cancle = dialog.findViewById(R.id.dialog_cancle);
        content.setText(msg);
        sure.setText("确定");
        sure.setVisibility(View.GONE);
        cancle.setText("联系客服解锁");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no installed app handles the chat link, startActivity throws and the catch
                // shows a toast asking the user to install the app instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000001&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
       textView= view.findViewById(R.id.toolbar_title);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mFab = view.findViewById(R.id.fab);

        // Must run after textView is assigned, because it writes the countdown into that toolbar
        // title.
        showDaysToExam();
        mRecyclerView = view.findViewById(R.id.recy);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity,2));

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling down, so the sum tracks distance from the top; for
                // example +120 then -120 brings it back to 0 and sets mInAtTop.
                mScrollTotal += dy;

                if (mScrollTotal <= 0) mInAtTop = true;
                else mInAtTop = false;

                // Deltas within ±5 pixels leave the button unchanged, so small jitters do not
                // toggle it; a faster downward scroll hides it and an upward one shows it.
                if (dy > 5) {
                    mFab.setVisibility(View.GONE);
                } else if (dy < -5) {
                    mFab.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the same chat link as the lock dialog, with the same toast if no app can handle
        // it.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000001&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("请检查是否已安装QQ，并安装QQ");
                }
            }
        });
       // Starts the first load as soon as the views and listeners exist.
       querydata();
    }

    /**
     * Writes the whole days left until the first stored province's exam time into the title. If
     * anything fails, such as no stored province or an exam time that does not parse, the title is
     * left as it was.
     */
    private void showDaysToExam() {
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Localprovince> localprovinceList= DataSupport.findAll(Localprovince.class);
        try {
            Date date = new Date();
            // Formatting and parsing now with the same pattern drops the milliseconds, so both
            // dates are compared at second precision.
            date=dateFormat.parse(dateFormat.format(date));
            Date begin= dateFormat.parse(localprovinceList.get(0).getExamtime());
            // Dividing by 86,400,000 ms truncates toward zero: an exam 36 hours ahead shows 1 day,
            // and one 36 hours past shows -1.
            long day=(begin.getTime() - date.getTime())/ (24 * 60 * 60 * 1000);
            textView.setText("距离"+localprovinceList.get(0).getName()+"考试还有"+day+"天");
        } catch (Exception e) {
        }
    }

    /**
     * Loads the categories whose province_id matches the first stored province, sorted by the
     * orderby field, and shows them; pull-to-refresh and tab selection call it again.
     */
    private void querydata() {
        Localprovince localprovince= DataSupport.findFirst(Localprovince.class);
        BmobQuery<category> query = new BmobQuery<category>();
        query.addWhereEqualTo("province_id",localprovince.getObjectId());
        query.order("orderby");
        Log.i("coursefour", localprovince.getObjectId()+"");
        // With a cached result, an online device tries the network first and an offline one tries
        // the cache first. With no cached result, the network is tried first.
        if(query.hasCachedResult(category.class)){
            if(Utils.hasNetwork(_mActivity)){
                query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
            } else{
                query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);
            }
        }else{
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        }
        // onCompleted and onError both turn the refresh spinner off, so it stops however the query
        // ends.
        query.findObjectsObservable(category.class)
                .subscribe(new Subscriber<List<category>>() {
                    @Override
                    public void onCompleted() {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(final List<category> categories) {
                        mRefreshLayout.setRefreshing(true);
                        if (categories.size()!=0){
                            // Flattens each category into one header row followed by one row per
                            // video; two categories with 3 and 0 videos give 5 rows: header, 3
                            // items, header.
                            final List<MySection> sectionList=new ArrayList<>();
                            for (int i=0;i<categories.size();i++){
                                sectionList.add(new MySection(true,categories.get(i).getName()));
                                for (int j=0;j<categories.get(i).getVideo().size();j++){
                                    Log.i("coursefour2",categories.get(i).getVideo().get(j).getIsfree()+"");
                                    // Each video row also carries its parent category's objectId,
                                    // which the click handler later reads back through
                                    // getCategoryid.
                                    sectionList.add(new MySection(new Video(categories.get(i).getVideo().get(j).getImg(),
                                            categories.get(i).getVideo().get(j).getName(),
                                            categories.get(i).getVideo().get(j).getSmalltite(),
                                            categories.get(i).getVideo().get(j).getCourseflag(),
                                            categories.get(i).getVideo().get(j).getObjectid(),
                                            categories.get(i).getVideo().get(j).getIsfree(),
                                            categories.get(i).getVideo().get(j).getLiveid(),
                                            categories.get(i).getObjectId(),
                                            categories.get(i).getVideo().get(j).getGoodid())));
                                }
                            }
                            // The click handler indexes the same sectionList by position, which
                            // relies on the adapter showing the rows in list order.
                            final SectionAdapter adapter=new SectionAdapter(R.layout.item_section_content,R.layout.def_section_head,sectionList);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                   MySection mySection = sectionList.get(position);
                                    // Taps on header rows do nothing.
                                    if(!mySection.isHeader){
                                        // Arguments for the course detail screen, in this order:
                                        // name, category id, course flag, object id, good id.
                                        String s[] = new String[]{mySection.t.getName(), mySection.t.getCategoryid(),mySection.t.getCourseflag(),mySection.t.getObjectid(),mySection.t.getGoodid()};
                                        // Flag "5" marks a live course, which goes through the
                                        // login and access checks; any other flag opens
                                        // CourseExpandableFragment with s.
                                        if ((mySection.t.getCourseflag().equals("5"))){
                                            MyUser userInfo = BmobUser.getCurrentUser(MyUser.class);
                                            // Without a signed-in user, the login screen is opened
                                            // instead.
                                            if (userInfo==null){
                                                ((MainFragment)getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
                                            }else{
                                                // Only isfree equal to "1" skips the purchase check.
                                                // A null lessoncategoryid, or one that does not
                                                // contain this course's objectId, shows the purchase
                                                // dialog for its goodid.
                                                if (!mySection.t.getIsfree().equals("1")){
                                                    if (userInfo.getLessoncategoryid()==null){
                                                        showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？",_mActivity,mySection.t.getGoodid());
                                                    }else if (userInfo.getLessoncategoryid().contains(mySection.t.getObjectid())){
                                                        // A member gets a toast while the live id is still
                                                        // null; otherwise the name and live id are passed to
                                                        // the player under the "arges" key.
                                                        if (mySection.t.getLiveid()==null){
                                                            ToastUtils.showLongToast("直播还未开始哦~请稍等");
                                                        }else {
                                                            String[] arges2 = new String[]{mySection.t.getName(),mySection.t.getLiveid()};
                                                            Bundle bundle = new Bundle();
                                                            bundle.putStringArray("arges", arges2);
                                                            Intent intent=new Intent();
                                                            intent.setClass(_mActivity,AdvancedPlayActivity.class);
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        }
                                                    }else{
                                                        showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？",_mActivity,mySection.t.getGoodid());
                                                    }
                                                }else {
                                                    // Free live courses skip the membership check but
                                                    // still need a live id.
                                                    if (mySection.t.getLiveid()==null){
                                                        ToastUtils.showLongToast("直播还未开始哦~请稍等");
                                                    }else {
                                                        String[] arges2 = new String[]{mySection.t.getName(),mySection.t.getLiveid()};
                                                        Bundle bundle = new Bundle();
                                                        bundle.putStringArray("arges", arges2);
                                                        Intent intent=new Intent();
                                                        intent.setClass(_mActivity,AdvancedPlayActivity.class);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }

                                            }
                                        }else {
                                            ((MainFragment)getParentFragment()).startBrotherFragment(CourseExpandableFragment.newInstance(s));
                                        }
                                    }
                                }
                            });
                            mRecyclerView.setAdapter(adapter);
                        }else{
                            mRefreshLayout.setRefreshing(false);
                        }

                    }
                });
    }

    /**
     * Purchase prompt for a locked course. The button held in sure is labelled cancel and only
     * closes the dialog, while the one held in cancle is labelled buy and closes the dialog before
     * opening the product detail for goodid.
     */
    public void showTimeOutDialog(String msg, Context context, final String goodid){
        final Dialog builder = new Dialog(context, R.style.dialog);
        builder.setContentView(R.layout.answer_dialog);
        final TextView sure = builder.findViewById(R.id.dialog_sure);
        TextView content = builder.findViewById(R.id.dialog_content);
        TextView cancle = builder.findViewById(R.id.dialog_cancle);
        content.setText(msg);
        sure.setText("取消");
        cancle.setText("现在购买");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                ((MainFragment)getParentFragment()).startBrotherFragment(SchoolFirstDetailFragment.newInstance(goodid));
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
     * Runs each time the fragment becomes visible. A null device id skips both branches, the
     * update's result is not checked, and any exception is only printed.
     */
    @Override
    public void onSupportVisible() {
        try {
            String deviceId = GetDeviceId.getDeviceId(_mActivity);
            final MyUser userInfo = BmobUser.getCurrentUser(MyUser.class);
            if (userInfo!=null){
                // Bind the account to this device on first use, otherwise lock it on a different device
                if (userInfo.getDeviceId()==null||userInfo.getDeviceId().isEmpty()||userInfo.getDeviceId().equals("")){
                    if (deviceId!=null){
                        userInfo.setDeviceId(deviceId);
                        // The update's subscription is kept in the composite.
                        addSubscription(userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                            @Override
                            public void done(BmobException e) {

                            }
                        }));
                    }
                }else{
                    if (deviceId!=null){
                        if (!userInfo.getDeviceId().equals(deviceId)){
                            showTimeOutDialog("该账号已绑定一台手机号，不可在其他手机上登录,账号已被锁定",_mActivity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh runs the same query again, which builds and sets a new adapter.
     */
    @Override
    public void onRefresh() {
       querydata();
    }
    /**
     * Reacts only to events for MainFragment.FIRST: at the top it shows the spinner and reloads,
     * otherwise it smooth-scrolls to the first item.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position != MainFragment.FIRST) return;

        if (mInAtTop) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            scrollToTop();
        }
    }
    private void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
