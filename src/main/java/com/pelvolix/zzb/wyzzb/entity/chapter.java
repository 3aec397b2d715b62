/*
 * Bmob row of a question-bank chapter with its name, the objectId of its tikucategory, a sort key
 * and its question count. recordsum holds how many questions the user has done there, worked out
 * on the device.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

/**
 * 章节
 */
public class chapter extends BmobObject {
    /**
     * 名称
     */
    private String name;
    /**
     * 题库分类 objectId
     */
    private String tikucategoryid;
    /**
     * 排序
     */
    private Integer orderby;
    /**
     * 题目数
     */
    private int count;
    /**
     * 已做题数，由本地答题卡算出，不保存
     */
    private int recordsum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTikucategoryid() {
        return tikucategoryid;
    }

    public void setTikucategoryid(String tikucategoryid) {
        this.tikucategoryid = tikucategoryid;
    }

    /**
     * Unlike the two counters below, orderby is an Integer and can be null.
     */
    public Integer getOrderby() {
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    /**
     * count and recordsum are primitive ints, so a missing value reads as 0 rather than null. For
     * example, 12 done out of 40 gives a recordsum of 12 and a count of 40.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRecordsum() {
        return recordsum;
    }

    /**
     * This value is computed and set on the device; the existing field comment says it is not
     * saved.
     */
    public void setRecordsum(int recordsum) {
        this.recordsum = recordsum;
    }
}
