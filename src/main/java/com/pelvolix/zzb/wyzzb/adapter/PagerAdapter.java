/*
 * Shows a list of strings in a RecyclerView, one per row inflated from item_pager. setDatas
 * replaces the contents and calls notifyDataSetChanged so the view redraws. Each holder's click
 * handler passes the current adapter position, the clicked view and the holder to the
 * OnItemClickListener set last, if there is one.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.MyViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mItems = new ArrayList<>();
        private OnItemClickListener mClickListener;

        public PagerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The list is copied, so the caller may reuse or change its own list afterwards. Passing
         * null throws, but only after the old items have been cleared.
         */
        public void setDatas(List<String> list) {
            mItems.clear();
            mItems.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_pager, parent, false);
            final MyViewHolder holder = new MyViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, because the same
                    // holder is reused for other positions. -1 can come through for a row that is
                    // being removed.
                    int pos = holder.getAdapterPosition();
                    if(null != mClickListener)
                        mClickListener.onItemClick(pos, v, holder);
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String file = mItems.get(position);
            holder.tvTitle.setText(file);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;

            public MyViewHolder(View itemView) {
                super(itemView);

                tvTitle = itemView.findViewById(R.id.tv_title);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mClickListener = listener;
        }
}
