/*
 * Hosts the question-bank tab: a toolbar title and a TabLayout bound to a ViewPager with two
 * titled pages. Each time the tab becomes visible, it compares the device id stored on the
 * logged-in Bmob user with this device's id. It stores the id on first use and shows a lock dialog
 * on a mismatch. The server update is held in a CompositeSubscription that is created on demand.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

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
import com.pelvolix.zzb.wyzzb.adapter.TikuPagerFragmentAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.util.GetDeviceId;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;
import com.pelvolix.zzb.wyzzb.util.searchdiolag.SearchFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SecondTabFragment extends BaseMainFragment {
    private Toolbar mToolbar;
    private TextView textView;
    private CompositeSubscription mCompositeSubscription;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private TikuPagerFragmentAdapter tikuPagerFragmentAdapter;

    private SearchFragment searchFragment;

    public static SecondTabFragment newInstance() {
        Bundle args = new Bundle();
        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onSupportVisible() {
        // Any exception from the device id lookup or the user check is printed and swallowed, so
        // the tab still shows.
        try {
            String mImei= GetDeviceId.getDeviceId(_mActivity);
            MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
            if (myUser!=null){
                // A missing or empty stored id binds the account to this device by writing mImei
                // to the server; the update result is ignored.
                if (myUser.getDeviceId()==null||myUser.getDeviceId().isEmpty()||myUser.getDeviceId().equals("")){
                    if(mImei!=null){
                        myUser.setDeviceId(mImei);
                        addSubscription(myUser.update(myUser.getObjectId(), new UpdateListener() {
                            @Override
                            public void done(BmobException e) {

                            }
                        }));
                    }
                }else{
                    // When no id can be read for this device, the check is skipped rather than
                    // treated as a mismatch.
                    if (mImei!=null&&!myUser.getDeviceId().equals(mImei)){
                        showTimeOutDialog("该账号已绑定一台手机号，不可在其他手机上登录,账号已被锁定", _mActivity);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tiku_tab_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText("题库");
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
        // These are placeholder tabs. setupWithViewPager in onLazyInitView removes them and
        // rebuilds the tabs from the adapter's titles.
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
    }

    /**
     * Creates the composite on first use, so a subscription can be added before any other setup
     * has run.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    /**
     * The confirm button is hidden and touches outside the dialog do not close it, so the chat
     * button is the only control; timeoutCode is the message shown.
     */
    public void showTimeOutDialog(String timeoutCode, final Context context) {

        final Dialog builder = new Dialog(context, R.style.dialog);
        builder.setContentView(R.layout.answer_dialog);

        TextView sureView = builder.findViewById(R.id.dialog_sure);
        TextView contentView = builder.findViewById(R.id.dialog_content);
        TextView cancelView = builder.findViewById(R.id.dialog_cancle);

        contentView.setText(timeoutCode);
        sureView.setText("确定");
        sureView.setVisibility(View.GONE);


        cancelView.setText("联系客服解锁");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chat link through ACTION_VIEW. If no app can handle it, startActivity
                // throws and a toast is shown instead.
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

    /**
     * The pager adapter is attached here, after onCreateView has bound mViewPager and mTab. It
     * uses the child fragment manager, so the pages belong to this fragment.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        tikuPagerFragmentAdapter = new TikuPagerFragmentAdapter(getChildFragmentManager(), "公共课", "专业课");
        mViewPager.setAdapter(tikuPagerFragmentAdapter);
        mTab.setupWithViewPager(mViewPager);
    }
}
