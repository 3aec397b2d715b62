/*
 * Binds an order row. The date, order id and state come from the order itself, while the price,
 * name, labels and picture come from the first entry of its order details. Later entries in the
 * detail list are not shown.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.Order;

import java.util.List;

public class ThirdOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    private Context mContext;

    public ThirdOrderAdapter(Context context, int layoutResId, List<Order> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        // Each null field skips its setText, so a reused row keeps what it showed before for that
        // field.
        if(item.getUpdatedAt()!=null)helper.setText(R.id.p02_item01_riqi, "日期："+item.getUpdatedAt());
        if(item.getOrderId()!=null)helper.setText(R.id.p02_item01_ordid, item.getOrderId());
        // getOrderDetail must be non-null and must hold at least one element, or this throws.
        if(item.getOrderDetail().get(0).getPrice()!=null)helper.setText(R.id.p01_item_m02, ""+item.getOrderDetail().get(0).getPrice());
        // The label shows only for state 1; null or any other value hides it with GONE, which also
        // frees its space. The null check comes first because comparing a null Integer with 1
        // would throw on unboxing.
        if(item.getState()!=null) {
            if (item.getState() == 1){
                helper.getView(R.id.labelview).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.labelview).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.labelview).setVisibility(View.GONE);
        }
        if(item.getOrderDetail().get(0).getName()!=null)helper.setText(R.id.p01_item_name,item.getOrderDetail().get(0).getName());
                if(item.getOrderDetail().get(0).getButton3()!=null)helper.setText(R.id.p01_item_zhujiang,item.getOrderDetail().get(0).getButton3());
                if(item.getOrderDetail().get(0).getState1()!=null)helper.setText(R.id.p01_item_tv_huodong,item.getOrderDetail().get(0).getState1());
                // Both included items get the same fixed prefix before their text.
                if(item.getOrderDetail().get(0).getButton1()!=null)helper.setText(R.id.p01_item_taocan,"[包含]"+item.getOrderDetail().get(0).getButton1());
                if(item.getOrderDetail().get(0).getButton2()!=null)helper.setText(R.id.p01_item_givevip,"[包含]"+item.getOrderDetail().get(0).getButton2());
                // Without a URL no load is made, so the image view keeps whatever it last showed.
                if(item.getOrderDetail().get(0).getMenu_logourl()!=null)
                    Glide.with(mContext)
                            .load(item.getOrderDetail().get(0).getMenu_logourl())
                            .into((ImageView) helper.getView(R.id.p01_item_image));
    }
}
