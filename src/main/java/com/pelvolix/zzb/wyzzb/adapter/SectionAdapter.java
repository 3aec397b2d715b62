/*
 * Shows videos grouped under headers. The section base adapter calls convertHead for header
 * entries, which take the header text, and convert for content entries, whose t field holds a
 * Video.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.MySection;
import com.pelvolix.zzb.wyzzb.entity.Video;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // mContext comes from the base adapter.
        Video video = item.t;
        // Glide loads the video's image into iv, and the name and smalltite fields then go into
        // the two text views.
        Glide.with(mContext)
                .load(video.getImg())
                .into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv, video.getName());
        helper.setText(R.id.tv_info, video.getSmalltite());
    }
}
