/*
 * LitePal row for a video kept on the device. Its fields share their names with lesson, except
 * that the category is held as a plain id string instead of an object.
 */
package com.pelvolix.zzb.wyzzb.entity;

import org.litepal.crud.DataSupport;

public class LocalVideoInfo extends DataSupport {

    /**
     * Keeps the id of the matching remote record as text; LitePal's own row id is a separate
     * value.
     */
    private String ObjectId;
    private String url;
    private String title;
    private String is_rec;
    private Integer order;
    private String categoryid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    /**
     * Integer rather than int, so an unset order stays null instead of 0; unboxing it or sorting
     * by it must handle null.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }
}
