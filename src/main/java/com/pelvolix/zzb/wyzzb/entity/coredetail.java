/*
 * Bmob row holding the detail of one key point as a single HTML string.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;

/**
 * 要点详情
 */
public class coredetail extends BmobObject {
    /**
     * 要点内容 HTML
     */
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
