/*
 * Shows the report for a set of handed-in answer cards, which arrive in the arguments bundle as a
 * serialized list. On view creation the cards are scored, the correct and total counts and a grade
 * image are shown, and each answered card sends counter increments to its problem record in Bmob,
 * guarded by a flag in the same bundle. A five-column grid lists the cards. Tapping a card, the
 * view-all text or the back arrow opens ComputerDailyFragment with a five-string array built from
 * the first card's chapter id.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.adapter.ResultCardAdapter;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;
import com.pelvolix.zzb.wyzzb.entity.problem;

import java.io.Serializable;
import java.util.List;

/**
 * 交卷完成后的结果报告
 */

public class ResultCardFragment extends BaseBackFragment{
    private ResultCardAdapter resultCardAdapter;
    private RecyclerView recyclerView;
    protected LinearLayout left_main_menu;
    private TextView title;
    private Toolbar mToolbar;
    private int sumcount=0;
    private int correctcount=0;
    private ImageView new_report_failed;
    private TextView correct_tv;
    private TextView tv_sum;
    private TextView tv_all;
    /**
     * Shared by all three click handlers; each fills every slot before starting the next screen,
     * so no value carries over between taps.
     */
    private String[] arges;
    private TextView tv_up;



    private static final String ARG_MSG = "arg_msg";
    /**
     * Absent on a fresh instance, so getBoolean returns false and the first scoring pass sends the
     * counter updates.
     */
    private static final String ARG_COUNTED = "arg_counted";
    /**
     * msg must be a List of AnswerCard, because every reader casts it back to that type. It needs
     * at least one card, because the click handlers read the chapter id of element 0.
     */
    public static ResultCardFragment newInstance(Serializable msg) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG,msg);
        ResultCardFragment fragment = new ResultCardFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_answerresult,container,false);
        initView(view);

        return  view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        mToolbar= view.findViewById(R.id.toolbar);
        title = view.findViewById(R.id.toolbar_title);
        left_main_menu = view.findViewById(R.id.left_main_menu);
        tv_all= view.findViewById(R.id.tv_all);
        correct_tv= view.findViewById(R.id.correct_tv);
        tv_sum= view.findViewById(R.id.tv_sum);
        new_report_failed= view.findViewById(R.id.new_report_failed);


        // Scoring runs only after the report views are bound, because handlerAfterHandIn writes
        // the counts and grade image straight into them.
        handlerAfterHandIn((List<AnswerCard>) getArguments().getSerializable(ARG_MSG));
        arges=new String[5];
        title.setText("答题报告");
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               arges[0]="";
                // Slot 1 takes the first card's chapter id for the whole set, and slot 2 is 0 here
                // and in the back handler.
                arges[1]=( (List<AnswerCard> )getArguments().getSerializable(ARG_MSG)).get(0).getChapterId();
                arges[2]= String.valueOf(0);
                arges[3]="1";
                arges[4]="2";
                start(ComputerDailyFragment.newInstance(arges), SINGLETASK);
            }
        });

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               _mActivity.onBackPressed();
                arges[0]="";
                arges[1]=( (List<AnswerCard> )getArguments().getSerializable(ARG_MSG)).get(0).getChapterId();
                arges[2]= String.valueOf(0);
                arges[3]="1";
                arges[4]="2";
                start(ComputerDailyFragment.newInstance(arges), SINGLETASK);
            }
        });
        resultCardAdapter=new ResultCardAdapter(getActivity(),R.layout.answercard_item,(List<AnswerCard>)getArguments().getSerializable(ARG_MSG));
        GridLayoutManager manager=new GridLayoutManager(getActivity(),5);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(resultCardAdapter);

        resultCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    arges[0]="";
                    arges[1]=((List<AnswerCard>)getArguments().getSerializable(ARG_MSG)).get(0).getChapterId();
                    // Unlike the other two handlers, slot 2 carries the tapped grid position
                    // instead of 0.
                    arges[2]=String.valueOf(position);
                    arges[3]="1";
                    arges[4]="2";
                    start(ComputerDailyFragment.newInstance(arges), SINGLETASK);
                }
            });
    }



    @Override
    public void onDetach() {


        super.onDetach();
    }

    @Override
    public void onSupportInvisible() {


        super.onSupportInvisible();
    }

    /**
     * A card counts as correct only when its selection is non-empty and equals the correct answer.
     * Example with 10 cards: 10/2 + 10/3 is 5 + 3 = 8 in integer division. So 9 or 10 correct
     * gives the normal image, 6 to 8 (more than 10/2) the smail image, and 0 to 5 the failed
     * image. Returns the list it was given.
     */
    protected List<AnswerCard> handlerAfterHandIn(List<AnswerCard> answerCards){

       sumcount=answerCards.size();
       correctcount=0;
        for (int i=answerCards.size()-1;i>=0;i--){
            Log.i("result的值",i+"=="+ answerCards.get(i).getMySelected()+"==="+answerCards.get(i).getCorrecAnswer());
            if (!answerCards.get(i).getMySelected().equals("")&&
                    answerCards.get(i).getMySelected().equals( answerCards.get(i).getCorrecAnswer())){
                correctcount++;
            }
            // An empty selection is neither scored nor sent. Each other card adds 1 to dosum, and
            // 1 to wronsum when wrong, through a new problem object that carries only these
            // increments.
            if (!answerCards.get(i).getMySelected().equals("") && !getArguments().getBoolean(ARG_COUNTED)) {
                final problem myproblem = new problem();
                if (!answerCards.get(i).getMySelected().equals(answerCards.get(i).getCorrecAnswer()))
                    myproblem.increment("wronsum");
                Log.i("dosum",""+answerCards.get(i).getIndex());
                myproblem.increment("dosum");
                // Bmob increment adds to the stored counter on the server, once per hand-in (not
                // again when the report is rebuilt, e.g. after a rotation). The result is ignored.
                myproblem.update(answerCards.get(i).getProblemid(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                    }

                });
            }



        }
        // Set after the loop, so every card of this pass is sent before later passes over the same
        // bundle skip the sends; the counts and image are still recomputed each time.
        getArguments().putBoolean(ARG_COUNTED, true);
        if (sumcount>=correctcount&&correctcount>sumcount/2+sumcount/3){
            new_report_failed.setImageResource(R.drawable.new_report_normal);
        }else if (sumcount>=sumcount/2+sumcount/3 && correctcount>sumcount/2){
            new_report_failed.setImageResource(R.drawable.new_report_smail);

        }else{
            new_report_failed.setImageResource(R.drawable.new_report_failed);
        }
        correct_tv.setText(String.valueOf(correctcount));
        tv_sum.setText(String.valueOf(sumcount));

        return answerCards;
    }


}
