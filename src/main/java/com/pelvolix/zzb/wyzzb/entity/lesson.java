/*
 * Bmob cloud record for a lesson entry: a title, a type flag in is_rec, a free flag, a category
 * pointer, a sort order and a text field named url. LocalVideoInfo keeps the same field names on
 * the device, with the category held as an id string.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

public class lesson extends BmobObject {
    /**
     * 标题
     */
    private String title;

    /**
     * 类型0：漫画  1：直播
     */
    private String is_rec;

    private String is_free;

    /**
     * 分区类别
     */
    private category categoryid;
    /**
     * 排序
     */
    private Integer order;

    /**
     * 信息
     */
    private String url;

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

    /**
     * The field comment lists the values 0 and 1 as text; the setter does not check them, so any
     * string or null can be stored.
     */
    public String getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    /**
     * Integer, so an unset order reads null rather than 0.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Saved as a pointer to the category record; LocalVideoInfo holds only its id as text.
     */
    public category getCategoryid() {

        return categoryid;
    }

    public void setCategoryid(category categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * A text flag with no values fixed in this class; null when unset.
     */
    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }
}
