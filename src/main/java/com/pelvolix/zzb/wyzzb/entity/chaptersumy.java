/*
 * Bmob cloud record that places a titled, ordered entry under a chapter and a category record. It
 * also carries a course flag and a list of summary objects.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

import java.util.List;

/**
 * 小结
 */
public class chaptersumy extends BmobObject {

    /**
     * This is the only constructor, so a title must be given; every other field stays null until
     * its setter runs.
     */
    public chaptersumy(String title){
        this.title = title;
    }

    /**
     * 章
     */
    private chapter chapterid;

    /**
     * 名称
     */
    private String title;


    /**
     * 排序
     */
    private Integer orderby;
    /**
     * demo flag 方便区分
     */
    private String courseflag;
    /**
     * 小结内容
     */
    private List<summary> summary;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this record.
     */
    public List<summary> getSummary() {
        return summary;
    }

    public void setSummary(List<summary> summary) {
        this.summary = summary;
    }

    /**
     * 科目
     */
    private category categoryid;

    public category getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(category categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * Integer rather than int, so an unset order reads null; unboxing it throws
     * NullPointerException.
     */
    public Integer getOrderby() {
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    /**
     * Holds the chapter object, which Bmob saves as a pointer rather than an embedded copy.
     */
    public chapter getChapterid() {
        return chapterid;
    }

    public void setChapterid(chapter chapterid) {
        this.chapterid = chapterid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseflag() {
        return courseflag;
    }

    public void setCourseflag(String courseflag) {
        this.courseflag = courseflag;
    }
}
