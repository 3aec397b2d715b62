/*
 * Bmob cloud record for a core exam point, placed under a tikucategory record. It holds a sort
 * order, a title, a short and a detailed text, and a list of summary objects. The summary type is
 * the same one that chaptersumy uses.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

import java.util.List;

/**
 * 核心试题
 */
public class core extends BmobObject {

    /**
     * 考点
     */
    private tikucategory tikucategoryid;

    /**
     * 排序
     */
    private Integer orderby;

    /**
     * 核心名称
     */
    private String title;

    /**
     * 考点简述
     */
    private String shortcore;

    /**
     * 考点具体内容
     */
    private String coredetail;
    /**
     * 知识小结
     */
    private List<summary> summary;

    public String getCoredetail() {
        return coredetail;
    }

    public void setCoredetail(String coredetail) {
        this.coredetail = coredetail;
    }

    public String getShortcore() {
        return shortcore;
    }

    public void setShortcore(String shortcore) {
        this.shortcore = shortcore;
    }

    /**
     * Returns the stored list reference, not a copy; null until a list is set.
     */
    public List<summary> getSummary() {
        return summary;
    }

    public void setSummary(List<summary> summary) {
        this.summary = summary;
    }

    /**
     * Null when no order was stored, so callers that sort by it must handle the missing value.
     */
    public Integer getOrderby() {
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    /**
     * The tikucategory object is saved by Bmob as a pointer column.
     */
    public tikucategory getTikucategoryid() {
        return tikucategoryid;
    }

    public void setTikucategoryid(tikucategory tikucategoryid) {
        this.tikucategoryid = tikucategoryid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
