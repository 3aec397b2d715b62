/*
 * Shows the comments left on one problem, most-liked first, and lets a logged-in user add one. The
 * problem passed to newInstance is kept in the arguments. querydata reads it back to filter its
 * query, and the send handler reads it to tag each new comment. The add button opens a bottom
 * dialog whose views are wired by initViewDialog, and a successful save calls querydata again to
 * reload the list. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, so onTabSelectedEvent only fires while its view exists.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.CommentItemAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.comment;
import com.pelvolix.zzb.wyzzb.entity.problem;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.view.dialog.BottomDialog;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 考生评论
 */
public class CommentFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which newInstance stores the problem; querydata and the send handler read it back
     * with the same key.
     */
    private static final String ARG_MSG = "arg_msg";
    private Toolbar mToolbar;
    private TextView textView;

    private RecyclerView commentRecy;
    /**
     * Backing list for the adapter; querydata clears and refills it in place rather than replacing
     * the list object.
     */
    private List<comment> comments = new ArrayList<>();
    private CommentItemAdapter commentAdapter;

    private Button btn_comment;

    /**
     * Kept up to date by the scroll listener from mScrollTotal; onTabSelectedEvent uses it to
     * choose between reloading and scrolling back to the top.
     */
    private boolean mInAtTop = true;
    /**
     * Running sum of every vertical scroll delta, so it tracks how far the list sits below its
     * top.
     */
    private int mScrollTotal;

    /**
     * Assigned by initViewDialog each time the comment dialog binds its view, so it refers to the
     * most recently shown dialog.
     */
    private EditText mEditText;
    private TextView mButton;


    /**
     * The problem goes into the arguments rather than a field, so it is restored together with the
     * fragment.
     */
    public static CommentFragment newInstance(problem which) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, which);

        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_fragment_comment, container, false);

        // Registered here and unregistered in onDestroyView; the two calls must stay paired,
        // because EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        commentRecy = view.findViewById(R.id.recy);
        btn_comment = view.findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        textView.setText("考生评论");
        initToolbarNav(mToolbar);

        //刷新数据
        querydata();

        // Tracks position by adding each dy. For example, scrolling down 300 and back up 300
        // returns the total to 0, which marks the list as at the top again.
        commentRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollTotal += dy;
                if (mScrollTotal <= 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }
            }
        });

    }

    /**
     * 填写评论
     *
     * @param view
     */
    private void initViewDialog(View view) {
        mEditText = view.findViewById(R.id.edit_text);
        mButton = view.findViewById(R.id.comment_btn);
        // Keeps the send button enabled only while the field holds text, and swaps its background
        // to match; clearing the field disables it again.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    mButton.setBackgroundResource(R.drawable.dialog_send_btn);
                    mButton.setEnabled(false);
                } else {
                    mButton.setBackgroundResource(R.drawable.dialog_send_btn_pressed);
                    mButton.setEnabled(true);
                }
            }
        });
        // Posted so the keyboard request runs after the dialog view has been attached and laid
        // out, when the field can take input.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new comment with zero likes, tied to the current problem and
                // user.
                comment comment = new comment();

                comment.setProblem_id((problem) (getArguments().getSerializable(ARG_MSG)));


                // Null when nobody is logged in, which leads to the login prompt instead of a
                // save.
                final MyUser bmobUser = BmobUser.getCurrentUser(MyUser.class);
                if (bmobUser != null) {
                    comment.setUser_id(bmobUser);
                    comment.setZan(0);

                    if (mEditText.getText() != null) {
                        // Saves asynchronously. On success the list is reloaded with querydata, so
                        // the new comment appears in its like-ordered place; on failure only a
                        // toast is shown.
                        comment.setContent(mEditText.getText().toString());
                        //发布评论
                        comment.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                if (e == null) {
                                    ToastUtils.showShortToast("脚印已留~");
                                    querydata();
                                } else {
                                    ToastUtils.showShortToast("评论失败哦~，请检查您的网络");
                                }
                            }
                        });


                    } else {
                        ToastUtils.showLongToast("您的评价能为其他同学提高复习效率哦");
                    }

                } else {
                    ToastUtils.showLongToast("请登录后再提交哦..");
                }
            }
        });


    }

    /**
     * Opens the comment bottom sheet, where bindView hands the inflated comment_view to
     * initViewDialog; touching outside the sheet does not dismiss it.
     */
    private void showCommentDialog() {
        BottomDialog.create(_mActivity.getSupportFragmentManager())
                .setLayoutRes(R.layout.comment_view)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initViewDialog(v);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("comment")
                .show();
    }


    /**
     * 加载推荐评论数据
     */
    private void querydata() {
        // Fetches the comments whose problem_id equals this problem, sorted by zan descending (the
        // leading minus). The include of user_id makes each comment carry its full user object.
        BmobQuery<comment> query = new BmobQuery<>();
        //查询特定id的评论
        query.addWhereEqualTo("problem_id", getArguments().getSerializable(ARG_MSG));
        query.include("user_id");
        query.order("-zan");
        Log.i("problem_id", "" + getArguments().getSerializable(ARG_MSG));
        query.findObjects(new FindListener<comment>() {
            @Override
            public void done(List<comment> list, BmobException e) {
                // A non-empty result refills the list and sets a fresh adapter and layout manager
                // on the RecyclerView. An empty result only shows a toast and leaves any earlier
                // comments on screen, and an error is logged.
                if (e == null) {
                    if (list.size() != 0) {
                        if (comments != null) {
                            comments.clear();
                        }
                        comments.addAll(list);
                        commentAdapter = new CommentItemAdapter(R.layout.comment_item, comments);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                        commentRecy.setLayoutManager(layoutManager);
                        commentRecy.setAdapter(commentAdapter);
                        commentAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.showLongToast("还没有评论哦，来总结下该题再走呗");
                    }
                } else {
                    loge(e);
                }

            }
        });

    }


    /**
     * Refreshing simply reruns the query.
     */
    @Override
    public void onRefresh() {
        querydata();
    }


    /**
     * Reacts only when tab FIRST is reselected: if the list is at the top it reloads, otherwise it
     * scrolls back to the top.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position != MainFragment.FIRST) return;
        if (mInAtTop) {
            onRefresh();
        } else {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        commentRecy.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
