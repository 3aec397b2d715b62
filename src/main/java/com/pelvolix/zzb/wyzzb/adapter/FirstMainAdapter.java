/*
 * Fills one row per good through the quick adapter's convert callback. Price, name, state, two
 * button labels and sales count go into text views, and Glide loads the logo into the image view.
 * The context passed in is kept only for those Glide calls.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.good;

import java.util.List;

/**
 * Binds each good to a row. A null field shows empty, so a reused row keeps nothing of the good
 * it showed before.
 */
public class FirstMainAdapter extends BaseQuickAdapter<good, BaseViewHolder> {
    private Context mContext;

    public FirstMainAdapter(Context context, int layoutResId, List<good> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, good item) {
        // The price is shown after a fixed prefix character, so a price of 12 gives that character
        // followed by 12.
        helper.setText(R.id.price, item.getPrice()!=null ? "\uFFE5" + item.getPrice() : "");
        helper.setText(R.id.menu_name, item.getMenu_name()!=null ? item.getMenu_name().trim() : "");
        helper.setText(R.id.state1, item.getState1()!=null ? item.getState1().trim() : "");
        helper.setText(R.id.button1, item.getButton1()!=null ? item.getButton1().trim() : "");
        helper.setText(R.id.button2, item.getButton2()!=null ? item.getButton2().trim() : "");
        Log.i("item.getSalesum",""+item.getSalesum());
        helper.setText(R.id.salesum, item.getSalesum()!=null ? ""+item.getSalesum() : "");
        // Glide.clear cancels any load still pending for this view, so a slow image from an
        // earlier good cannot land in this row.
        if(item.getMenu_logo()!=null)
            Glide.with(mContext)
                    .load(item.getMenu_logo().getFileUrl())
                    .into((ImageView) helper.getView(R.id.menu_logo));
        else
            Glide.clear((ImageView) helper.getView(R.id.menu_logo));
    }
}
