/*
 * Puts each string of the list into the listview_popwind_tv text view of its own row, through the
 * quick adapter's convert callback.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;

import java.util.List;

public class SecondKemuChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public SecondKemuChooseAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.listview_popwind_tv, item.toString());
    }
}
