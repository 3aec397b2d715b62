/*
 * Bmob cloud record that attaches one picture file to a goods item through a pointer to good.
 * Several of these records can point to the same item.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 商品图片
 */
public class good_pic extends BmobObject {

    /**
     * 商品id
     */
    private good good_id;

    public good getGood_id() {
        return good_id;
    }

    public void setGood_id(good good_id) {
        this.good_id = good_id;
    }

    /**
     * Same value as reading the public good_pic field directly.
     */
    public BmobFile getGood_pic() {
        return good_pic;
    }

    public void setGood_pic(BmobFile good_pic) {
        this.good_pic = good_pic;
    }

    /**
     * 商品图片
     */
    public BmobFile good_pic;
}
