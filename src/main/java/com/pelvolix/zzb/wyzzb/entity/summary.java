/*
 * Second-level row shown under a Level0Item, holding its title, the objectId of its content and a
 * free flag. Its item type 1 sets it apart from the level-0 heading's type 0.
 */
package com.pelvolix.zzb.wyzzb.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 小结，二级列表的第二级
 */
public class summary implements Serializable, MultiItemEntity {
    /**
     * 小结名称
     */
    private String title;
    /**
     * 小结内容的 objectId
     */
    private String titleid;
    /**
     * 1 免费
     */
    private String isfree;

    @Override
    public int getItemType() {
        // The value 1 must differ from Level0Item's 0, or the two levels could not be told apart.
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is an objectId string used to look up the content, not the content itself.
     */
    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    /**
     * isfree is text; the field comment gives "1" as the free value, so checks compare it with "1"
     * as a string.
     */
    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }
}
