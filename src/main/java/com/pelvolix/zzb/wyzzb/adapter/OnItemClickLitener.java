/*
 * Callback for a row click, given the clicked view and position.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.view.View;

public interface OnItemClickLitener
{
    void onItemClick(View view, int position);
}
