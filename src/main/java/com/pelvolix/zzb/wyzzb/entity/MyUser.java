/*
 * Bmob user that adds three fields to BmobUser: the bound device id, and the lists of purchased
 * course and question-bank category objectIds. The username and password used at login come from
 * BmobUser itself.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobUser;
import java.util.List;

/**
 * 用户
 */
public class MyUser extends BmobUser {
    /**
     * 绑定的设备
     */
    private String deviceId;
    /**
     * 已购课程分类
     */
    private List<String> lessoncategoryid;
    /**
     * 已购题库分类
     */
    private List<String> tikucategoryid;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * This list is null until it is set or filled from the server, so a check on whether a
     * category is owned must handle null as well as an empty list.
     */
    public List<String> getLessoncategoryid() {
        return lessoncategoryid;
    }

    public void setLessoncategoryid(List<String> lessoncategoryid) {
        this.lessoncategoryid = lessoncategoryid;
    }

    public List<String> getTikucategoryid() {
        return tikucategoryid;
    }

    public void setTikucategoryid(List<String> tikucategoryid) {
        this.tikucategoryid = tikucategoryid;
    }
}
