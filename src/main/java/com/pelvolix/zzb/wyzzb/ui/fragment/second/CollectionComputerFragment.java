/*
 * Lists the locally saved AnswerCard rows whose correctSelected matches args[2], and lets the user
 * reopen one in ComputerDailyFragment. args[0] is the toolbar title. The cards are read from
 * LitePal synchronously while the view is built, and an empty result shows the empty-state view.
 * Each row shows the card's question number.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 错题（args[2] 为 "1"）或做对的题（"2"）：保存的答题卡，点击查看该章从这题起的解析
 */
public class CollectionComputerFragment extends BaseBackFragment {
    private static final String ARG_MSG = "arg_msg";
    private Toolbar mToolbar;
    private TextView textView;
    private RecyclerView mRecyclerView;

    /**
     * The array is stored as is and must hold at least three elements, because initView reads
     * indexes 0 and 2.
     */
    public static CollectionComputerFragment newInstance(String[] args) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARG_MSG, args);
        CollectionComputerFragment fragment = new CollectionComputerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_fragment_collection, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        String[] args = getArguments().getStringArray(ARG_MSG);
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        textView.setText(args[0]);
        initToolbarNav(mToolbar);

        // The ? placeholder binds args[2] as the value, so passing "1" or "2" selects one kind of
        // card from every chapter.
        List<AnswerCard> cards = DataSupport.where("correctSelected = ?", args[2]).find(AnswerCard.class);
        // The empty view is shown only when no card matched, and is hidden otherwise.
        view.findViewById(R.id.tv_empty).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        // The row layout's root is cast to a TextView, so a card with index 5 shows 第5题.
        BaseQuickAdapter<AnswerCard, BaseViewHolder> adapter = new BaseQuickAdapter<AnswerCard, BaseViewHolder>(R.layout.item_text, cards) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerCard item) {
                ((TextView) helper.itemView).setText("第" + item.getIndex() + "题");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked card is read from the adapter, so the position always refers to the
                // current list.
                AnswerCard card = (AnswerCard) adapter.getItem(position);
                // index is 1-based for display, so subtracting 1 gives the 0-based start; card 5
                // opens at 4. The array passes an empty title, the card's chapter id, that start,
                // then "1" and "2", and ComputerDailyFragment reads them by position.
                start(ComputerDailyFragment.newInstance(new String[]{"", card.getChapterId(), String.valueOf(card.getIndex() - 1), "1", "2"}));
            }
        });
        mRecyclerView = view.findViewById(R.id.recy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter is set synchronously, because the LitePal query above has already returned
        // its rows.
        mRecyclerView.setAdapter(adapter);
    }
}
