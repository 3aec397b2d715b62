package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import java.util.List;

/**
 * 题库分类
 */
public class tikucategory extends BmobObject {
    /**
     * 名称
     */
    private String name;
    /**
     * 省份 objectId
     */
    private String province_id;
    /**
     * 1 显示
     */
    private String isshow;
    /**
     * 类型 1 或 2
     */
    private String property;
    /**
     * 排序
     */
    private Integer orderby;
    /**
     * 分类下的条目
     */
    private List<Video> video;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Integer getOrderby() {
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }
}
