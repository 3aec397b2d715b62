// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written for this project from its callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Layout inflated for a row of the given view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        // Always a plain BaseViewHolder cast to K, where the library builds an instance of K's own
        // class by reflection.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /** Inserts the sub items of the expandable item at position right after it. */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        AbstractExpandableItem item = (AbstractExpandableItem) mData.get(position);
        if (item.isExpanded()) return;
        // A null sub item list throws here; the library checks for sub items first and then only
        // marks the item expanded.
        List<T> subItems = (List<T>) item.getSubItems();
        item.setExpanded(true);
        mData.addAll(position + 1, subItems);
        notifyItemRangeInserted(position + 1, subItems.size());
        notifyItemChanged(position);
    }

    /** Removes the sub items shown after the expandable item at position. */
    public void collapse(int position) {
        AbstractExpandableItem item = (AbstractExpandableItem) mData.get(position);
        if (!item.isExpanded()) return;
        // Only direct sub items are removed; the library's collapse also removes the sub items of
        // expanded sub items.
        int count = item.getSubItems().size();
        item.setExpanded(false);
        mData.subList(position + 1, position + 1 + count).clear();
        notifyItemRangeRemoved(position + 1, count);
        notifyItemChanged(position);
    }
}
