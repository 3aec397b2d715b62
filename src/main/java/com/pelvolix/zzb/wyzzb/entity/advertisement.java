/*
 * Bmob cloud record for a banner entry: a picture file, a flag telling whether it links to a web
 * address, a recommendation flag, a title, a linked goods id and a province record. All fields
 * start null and are read and written only through their accessors.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class advertisement extends BmobObject {

    /**
     * 图片
     */
    private BmobFile picfile;

    /**
     * 是否是网址
     */
    private String flag;

    /**
     * 是否推荐
     */
    private Integer is_rec;

    /**
     * 标题
     */
    private String title;

    /**
     * 商品id
     */
    private String good_id;

    /**
     * 省份id
     */
    private province province_id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns an Integer here, while good and lesson keep their is_rec as a String, so the same
     * name has different types across these tables; null when unset.
     */
    public Integer getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(Integer is_rec) {
        this.is_rec = is_rec;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public BmobFile getPicfile() {
        return picfile;
    }

    public void setPicfile(BmobFile picfile) {
        this.picfile = picfile;
    }

    /**
     * Bmob stores the province object as a pointer; a query returns the pointed record's other
     * fields only when it asks Bmob to include this column.
     */
    public province getProvince_id() {
        return province_id;
    }

    public void setProvince_id(province province_id) {
        this.province_id = province_id;
    }
}
