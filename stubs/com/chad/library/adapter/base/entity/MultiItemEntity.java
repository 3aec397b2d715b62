// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written for this project from its callers.
package com.chad.library.adapter.base.entity;

/** A row whose item type picks its layout. */
public interface MultiItemEntity {
    int getItemType();
}
