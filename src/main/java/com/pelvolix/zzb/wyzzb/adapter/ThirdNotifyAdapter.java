/*
 * Binds each article's summary, title, content and publish time to the text views of a notice-list
 * row.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity._Article;

import java.util.List;

public class ThirdNotifyAdapter extends BaseQuickAdapter<_Article, BaseViewHolder> {
    private Context mContext;

    public ThirdNotifyAdapter(Context context, int layoutResId, List<_Article> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, _Article item) {
        // A null field skips its setText, so a reused row still shows that field from the article
        // bound before.
        if(item.getDesc()!=null) helper.setText(R.id.tv_summary, item.getDesc());
        if(item.getTitle()!=null) helper.setText(R.id.title,item.getTitle());
        if(item.getContent()!=null) helper.setText(R.id.tv_content,item.getContent());
        if(item.getPublishtime()!=null) helper.setText(R.id.time,item.getPublishtime());
    }
}
