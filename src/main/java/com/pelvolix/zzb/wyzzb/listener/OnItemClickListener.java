package com.pelvolix.zzb.wyzzb.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row click of the plain RecyclerView adapters, with the adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view, RecyclerView.ViewHolder vh);
}
