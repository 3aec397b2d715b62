/*
 * Login screen that reads a username and password and, on the login button, asks Bmob to log in
 * with a MyUser carrying them. On success it leaves through the activity's back handling, which
 * returns to the screen that opened it. On failure it logs the error and shows a toast. The login
 * call's result is handed to addSubscription from BaseBackFragment.
 */
package com.pelvolix.zzb.wyzzb.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;

/**
 * 登录：成功后返回上一页
 */
public class LoginFragment extends BaseBackFragment {
    private Toolbar mToolbar;
    private TextView textView;
    private EditText mUsername;
    private EditText mPassword;

    /**
     * The arguments bundle is empty; it is set so that getArguments() is never null on this
     * fragment.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_login, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs once per created view, so the click listener is bound to the fields found in that view.
     */
    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText("登录");
        initToolbarNav(mToolbar);
        mUsername = view.findViewById(R.id.username);
        mPassword = view.findViewById(R.id.password);
        view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The username is trimmed but the password is not, so spaces inside or around a password are
     * sent as typed. An empty field, or a username made only of spaces, stops before any network
     * call.
     */
    private void login() {
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("用户名和密码不能为空");
            return;
        }
        // A fresh MyUser is only a carrier for the two credentials; BmobUser's login uses them to
        // sign in.
        MyUser user = new MyUser();
        user.setUsername(username);
        user.setPassword(password);
        addSubscription(user.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                if (e == null) {
                    // Going back rather than opening a new page returns the user to whatever
                    // screen required the login.
                    _mActivity.onBackPressed();
                } else {
                    // Every error takes this branch, network failures included, so they all show
                    // the same wrong-credentials message.
                    loge(e);
                    ToastUtils.showShortToast("用户名或密码错误");
                }
            }
        }));
    }
}
