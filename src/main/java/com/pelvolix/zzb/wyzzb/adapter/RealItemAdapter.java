/*
 * Binds each chapter to a row that holds a title, a done-of-total text and a CustomProgressBar. It
 * also registers the report_comment_btn1 child view so that its clicks reach the child-click
 * callback. The item-click callback does nothing, and the child-click callback shows a short toast
 * with the clicked position.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.chapter;
import com.pelvolix.zzb.wyzzb.ui.view.CustomProgressBar;
import com.pelvolix.zzb.wyzzb.util.Utils;

import java.util.List;

public class RealItemAdapter extends BaseQuickAdapter<chapter , BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the bar of whichever row was bound last, because convert overwrites it on every call.
     */
    private CustomProgressBar customProgressBar;

    public RealItemAdapter(int layoutResId, List<chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, chapter item) {
        customProgressBar = helper.getView(R.id.cpb_progresbar2);
        // The bar is drawn against count, so 5 of 20 fills a quarter, as the text beside it says.
        customProgressBar.setMaxProgress(item.getCount());
        customProgressBar.setProgressColor(Color.parseColor("#00b2ff"));
        helper.addOnClickListener(R.id.report_comment_btn1);
        if(!item.getName().isEmpty()&&!item.getName().equals(""))
        helper.setText(R.id.title, item.getName());
        // Both branches give the same result for zero. With recordsum 5 and count 20 the text
        // reads 5/20 and the bar sits at 5; with recordsum 0 it reads 0/20 and the bar is empty.
        if (item.getRecordsum() != 0) {
            helper.setText(R.id.doc_item_purchase_price, item.getRecordsum()+"/"+item.getCount());
            customProgressBar.setCurProgress(item.getRecordsum());
        } else {
            helper.setText(R.id.doc_item_purchase_price,"0/"+item.getCount());
            customProgressBar.setCurProgress(0);
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(Utils.getContext(), "嵌套RecycleView item 收到: 点击了第 " + position + " 一次",Toast.LENGTH_SHORT).show();

    }
}
