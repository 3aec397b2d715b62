/*
 * Shows a list of articles in a RecyclerView, one title-and-content row per article, each inflated
 * from item_section_content. The rows come from an internal list that setDatas refills. A click on
 * a row goes to whichever OnItemClickListener was set last, with the row's adapter position, the
 * view and its holder.
 */
package com.pelvolix.zzb.wyzzb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity._Article;
import com.pelvolix.zzb.wyzzb.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FourCourseAdapter extends RecyclerView.Adapter<FourCourseAdapter.MyViewHolder> {

    private LayoutInflater mInflater;

    private List<_Article> mItems = new ArrayList<>();

    private OnItemClickListener mClickListener;

    public FourCourseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the internal list, so later changes to the caller's list are not
     * seen here. A null list throws after the old items have already been cleared.
     */
    public void setDatas(List<_Article> list) {
        mItems.clear();
        mItems.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_section_content, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        // The listener is attached once per holder rather than at bind time, so the position is
        // read at click time from getAdapterPosition. It can be RecyclerView.NO_POSITION (-1)
        // while the data is being updated or after the row was removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (null != mClickListener)
                    mClickListener.onItemClick(pos, v, holder);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        _Article item = mItems.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to size-1, including -1.
     */
    public _Article getItem(int position) {
        return mItems.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvContent;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv);
            tvContent = itemView.findViewById(R.id.tv_info);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
