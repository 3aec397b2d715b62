package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;
import com.pelvolix.zzb.wyzzb.entity.problem;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer-card cells get a true or false background when answered and grey when unanswered. Every
 * cell is labelled with its question index.
 */
public class ResultCardAdapter extends BaseQuickAdapter<AnswerCard, BaseViewHolder> {
    private Context mContext;
    private List<AnswerCard> answerCards =new ArrayList<>();


    public ResultCardAdapter(Context context, int layoutResId, List<AnswerCard> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, AnswerCard item) {
        // getMySelected must be non-null. "" means unanswered.
        if(!item.getMySelected().equals("")) {
            final problem myproblem = new problem();
            if(item.getMySelected().equals(item.getCorrecAnswer())){
                helper.setTextColor(R.id.choose, Color.WHITE);
                helper.setBackgroundRes(R.id.choose, R.drawable.choosed_bg_true);
            }else{
                // This runs on every bind, so each rebind of an answered card sends the increments
                // again.
                myproblem.increment("wronsum");
                helper.setTextColor(R.id.choose, Color.WHITE);
                helper.setBackgroundRes(R.id.choose, R.drawable.choosed_bg_false);
            }
            Log.i("dosum",""+item.getIndex());
            myproblem.increment("dosum");
            // Bmob increment adds to the stored counter on the server. The result is ignored.
            myproblem.update(item.getProblemid(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }

            });
        }else{
            helper.setTextColor(R.id.choose, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.choose, R.drawable.choosed_bg_trans);
        }
        helper.setText(R.id.choose, String.valueOf(item.getIndex()));

    }
}
