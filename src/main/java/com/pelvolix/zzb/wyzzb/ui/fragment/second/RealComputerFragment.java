/*
 * Lists the chapters of one question-bank category and shows, for each chapter, how many questions
 * have a saved answer. Each time the page becomes visible, querydata reloads the chapters from
 * Bmob, counts each chapter's answered local AnswerCards and sets a new adapter. Tapping a row or
 * one of its child views goes through open, which runs the purchase check and starts practice on
 * that chapter.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.RealItemAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;
import com.pelvolix.zzb.wyzzb.entity.chapter;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 真题：题库分类 args[3] 的章节及做题进度，点击（检查购买后）开始做该章
 */
public class RealComputerFragment extends BaseBackFragment {
    private static final String ARG_MSG = "arg_msg";
    private Toolbar mToolbar;
    private TextView textView;
    private RecyclerView mRecyclerView;
    /**
     * args[0] is the title and args[3] the category id; args[1], args[3] and args[4] feed the
     * purchase check, and args[2] and args[4] are passed on to practice.
     */
    private String[] args;

    public static RealComputerFragment newInstance(String[] args) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARG_MSG, args);
        RealComputerFragment fragment = new RealComputerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.four_fragment_expandable, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        args = getArguments().getStringArray(ARG_MSG);
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText(args[0]);
        initToolbarNav(mToolbar);
        mRecyclerView = view.findViewById(R.id.recy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * 每次回到本页都重新计算进度（交卷后已做题数会变）
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        querydata();
    }

    private void querydata() {
        BmobQuery<chapter> query = new BmobQuery<>();
        // Only chapters of category args[3], sorted by orderby.
        query.addWhereEqualTo("tikucategoryid", args[3]);
        query.order("orderby");
        query.findObjects(new FindListener<chapter>() {
            @Override
            public void done(List<chapter> list, BmobException e) {
                if (e != null) {
                    loge(e);
                    return;
                }
                for (chapter c : list) {
                    // Counts only the stored cards whose selection isn't "", so a chapter with 10
                    // cards and 4 picks shows 4.
                    int recordsum = 0;
                    for (AnswerCard card : DataSupport.where("chapterId = ?", c.getObjectId()).find(AnswerCard.class)) {
                        if (!card.getMySelected().equals("")) recordsum++;
                    }
                    c.setRecordsum(recordsum);
                }
                // A new adapter is built on each visit and replaces the old list.
                RealItemAdapter adapter = new RealItemAdapter(R.layout.item_real, list);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        open((chapter) adapter.getItem(position));
                    }
                });
                // A tap on a child view opens the chapter the same way a tap on the row does.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        open((chapter) adapter.getItem(position));
                    }
                });
                mRecyclerView.setAdapter(adapter);
            }
        });
    }

    private void open(chapter c) {
        // The check runs on every tap; when it returns false, bought has already opened login or
        // the purchase dialog.
        if (ComputerDailyFragment.bought(this, args[1], args[3], args[4])) {
            // Passing "1" in the isfree slot makes ComputerDailyFragment's own call to bought
            // return true at once, since the check here has already passed; args[4] goes through
            // as goodid.
            start(ComputerDailyFragment.newInstance(new String[]{c.getName(), "1", args[2], c.getObjectId(), args[4]}));
        }
    }
}
