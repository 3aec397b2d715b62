/*
 * Local database row, through LitePal's DataSupport, holding the chosen exam's objectId, name,
 * exam time, property and qq. Unlike province it is not a BmobObject, so its fields are read and
 * written on the device only.
 */
package com.pelvolix.zzb.wyzzb.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的所选考试，只保留一行
 */
public class Localprovince extends DataSupport {
    /**
     * 所选考试的 objectId
     */
    private String ObjectId;
    /**
     * 名称
     */
    private String name;
    /**
     * 考试时间
     */
    private String examtime;
    /**
     * 类型
     */
    private String property;
    /**
     * 客服
     */
    private String qq;

    /**
     * This is a plain String stored with the row. Since the class is not a BmobObject, it has no
     * server objectId of its own apart from this value.
     */
    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String ObjectId) {
        this.ObjectId = ObjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Kept as text, in whatever format it was copied in; nothing here parses it.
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

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
