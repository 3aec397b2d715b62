package com.pelvolix.zzb.wyzzb.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 要点，展开后列出小结
 */
public class LevelcoreItem extends AbstractExpandableItem<summary> implements MultiItemEntity {
    public String title;
    public String subTitle;

    public LevelcoreItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
