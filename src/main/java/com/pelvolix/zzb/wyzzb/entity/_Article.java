/*
 * Bmob row of an announcement with a title, full content, a short summary and a publish time, all
 * stored as Strings.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

/**
 * 公告
 */
public class _Article extends BmobObject {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 摘要
     */
    private String desc;
    /**
     * 发布时间
     */
    private String publishtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds the full text, while desc holds the shorter summary, so a list can show desc without
     * the whole content.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The publish time is text, so sorting by it follows string order, which matches time order
     * only when every value uses one fixed-width format.
     */
    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }
}
