/*
 * Hosts two course pages in a ViewPager with a tab strip, under a toolbar that counts the days to
 * the stored province's exam. initView finds the views and fills in the title. onLazyInitView then
 * attaches a pager adapter with two titled pages and links the tabs to it. onSupportVisible
 * applies the same device binding as the course list: it records this device on an account that
 * has none and shows a lock dialog when the ids differ. The binding update's subscription is held
 * in a lazily created CompositeSubscription.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.four;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.CoursePagerFragmentAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.util.GetDeviceId;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;


public class CourseTabFragment extends BaseMainFragment {
    private CompositeSubscription mCompositeSubscription;
    private Toolbar mToolbar;
    private TextView textView;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private  CoursePagerFragmentAdapter coursePagerFragmentAdapter;
    private static final String ARG_MSG = "arg_msg";
    /**
     * Attaches an empty argument Bundle; nothing is passed in.
     */
    public static CourseTabFragment newInstance() {

        Bundle args = new Bundle();
        CourseTabFragment fragment = new CourseTabFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_tab_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * For a signed-in user with no stored device id, saves this device's id to the account record.
     * If the stored id differs from this device, it shows the lock dialog. A null device id skips
     * both branches, and exceptions are only printed.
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
     * Creates the composite on first use; the binding update's subscription is added here.
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Lock dialog: the confirm button is hidden, so only the contact-support button remains, and
     * touching outside does not close it.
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
                // If no app handles the chat link, startActivity throws and a toast asks the user
                // to install the app instead of crashing.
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
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
        // Runs after textView is assigned, because it writes the countdown into the toolbar title.
        showDaysToExam();
        // Two blank tabs are added here; setupWithViewPager in onLazyInitView clears them and
        // rebuilds the tabs from the adapter's two titled pages.
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

    }

    /**
     * Depends on mViewPager and mTab already set by initView; the child fragment manager is used
     * because the pages are nested inside this fragment.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        coursePagerFragmentAdapter= new CoursePagerFragmentAdapter(getChildFragmentManager(),"公共课","专业课");
        mViewPager.setAdapter(coursePagerFragmentAdapter);
        mTab.setupWithViewPager(mViewPager);
    }
    /**
     * Shows the whole days until the first stored province's exam; on any failure, such as no
     * stored province or an exam time that does not parse, the title is left unchanged.
     */
    private void showDaysToExam() {
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Localprovince> localprovinceList= DataSupport.findAll(Localprovince.class);
        try {
            Date date = new Date();
            // The format-then-parse round trip drops milliseconds, so both dates are compared at
            // second precision.
            date=dateFormat.parse(dateFormat.format(date));
            Date begin= dateFormat.parse(localprovinceList.get(0).getExamtime());
            // Integer division truncates toward zero: 36 hours ahead shows 1 day, 36 hours past
            // shows -1.
            long day=(begin.getTime() - date.getTime())/ (24 * 60 * 60 * 1000);
            textView.setText("距离"+localprovinceList.get(0).getName()+"考试还有"+day+"天");
        } catch (Exception e) {
        }
    }
}
