/*
 * Binds each comment to a row, setting the writer's username, the comment text and the zan count.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.comment;

import java.util.List;

/**
 * Shows each comment with its writer's name and its zan count.
 */
public class CommentItemAdapter extends BaseQuickAdapter<comment, BaseViewHolder> {

    public CommentItemAdapter(int layoutResId, List<comment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, comment item) {
        // When the comment has no user_id, the username view is not set at all.
        if (item.getUser_id() != null) helper.setText(R.id.username, item.getUser_id().getUsername());
        helper.setText(R.id.content, item.getContent());
        // Concatenating with an empty string turns the Integer into text, so a count of 3 shows
        // "3" and a null count shows "null".
        helper.setText(R.id.zan, "" + item.getZan());
    }
}
