/*
 * Bmob row of an exam type: its name, exam time as text, a type of 1 or 2, a show flag and a sort
 * key. Localprovince keeps the name, exam time and property of the chosen one on the device,
 * together with its objectId.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

/**
 * 考试类型（省份）
 */
public class province extends BmobObject {
    /**
     * 名称
     */
    private String name;
    /**
     * 考试时间 yyyy-MM-dd HH:mm:ss
     */
    private String examtime;
    /**
     * 类型 1 或 2
     */
    private String property;
    /**
     * 1 显示
     */
    private String isshow;
    /**
     * 排序
     */
    private Integer order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The time is a String in the yyyy-MM-dd HH:mm:ss form, so it has to be parsed with that exact
     * pattern before any time arithmetic.
     */
    public String getExamtime() {
        return examtime;
    }

    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Like category, the show flag is text, so filters compare it with "1" as a string.
     */
    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    /**
     * The sort key is named order here but orderby in category and chapter, so a sorting query has
     * to use the name that matches the table.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
