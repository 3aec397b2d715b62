/*
 * Draws an answer card as numbered cells, one per question, each styled by the answer given. An
 * empty selection counts as unanswered. Any other selection is compared with the correct answer by
 * string equality.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;

import java.util.ArrayList;
import java.util.List;

public class ResultCardAdapter extends BaseQuickAdapter<AnswerCard, BaseViewHolder> {
    private Context mContext;
    private List<AnswerCard> answerCards =new ArrayList<>();


    public ResultCardAdapter(Context context, int layoutResId, List<AnswerCard> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, AnswerCard item) {
        // With "B" selected and "B" correct the cell gets white text on the true background, "C"
        // selected gets the false background, and "" gets grey text on the transparent one.
        if(!item.getMySelected().equals("")) {
            if(item.getMySelected().equals(item.getCorrecAnswer())){
                helper.setTextColor(R.id.choose, Color.WHITE);
                helper.setBackgroundRes(R.id.choose, R.drawable.choosed_bg_true);
            }else{
                helper.setTextColor(R.id.choose, Color.WHITE);
                helper.setBackgroundRes(R.id.choose, R.drawable.choosed_bg_false);
            }
        }else{
            helper.setTextColor(R.id.choose, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.choose, R.drawable.choosed_bg_trans);
        }
        helper.setText(R.id.choose, String.valueOf(item.getIndex()));

    }
}
