/*
 * Bmob cloud record for a goods item. It holds two images, the first with its own link text, plus
 * delete and recommend flags kept as strings, a numeric code, a type, a name, a price stored as
 * text, a sales count, a web address and two contact fields. It also keeps lists of question-bank
 * and lesson category ids, a property text, a province pointer, a sort order, and four label
 * fields. good_pic points to this class, and advertisement keeps a goods id as text.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.util.List;

public class good extends BmobObject {
	/**
	 * Fixed version id; if fields change incompatibly while it stays the same, Java
	 * deserialization of older instances can fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 商品图片1
	 */
	private BmobFile menu_logo;

	/**
	 * 商品图片1链接地址
	 */
	private String imgurl;

	/**
	 * 商品图片2
	 */
	private BmobFile imgdsc;

	/**
	 * 是否删除
	 */
	private String is_delete;

	/**
	 * 是否推荐
	 */
	private String is_rec;

	/**
	 * 商品编码
	 */
	private Integer good_number;

    /**
     * 商品类型,tag or course,tag(tikusybat_web)or course(good_web)
     */
    private String menu_type;

	/**
	 * 商品名称
	 */
	private String menu_name;

	/**
	 * 商品价格
	 */
	private String price;

	/**
	 * 商品销售量
	 */
	private Integer salesum;

	/**
	 * 网址
	 */
	private String weburl;

	/**
	 * 微信
	 */
	private String qq;

	/**
	 * 群
	 */
	private String qun;

	/**
	 * 题库分类
	 */
	private List<String> tikucategoryid;

	/**
	 * 课程分类
	 */
	private List<String> lessoncategoryid;

    /**
     * 商品产权
     */
    private String property;

    /**
     * 省份
     */
    private province province_id;

    /**
     * 排序
     */
    private Integer orderby;

    /**
     * 按钮文字
     */
    private String state1;

    /**
     * 按钮文字
     */
    private String button1;

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    /**
     * The setter accepts any string; a value other than the two named in the field comment, or
     * null, is stored as is.
     */
    public String getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }

    /**
     * state1 and button1 to button3 carry the same field comment, but the code treats all four as
     * independent strings.
     */
    public String getState1() {
        return state1;
    }

    public void setState1(String state1) {
        this.state1 = state1;
    }

    /**
     * 按钮文字
     */
    private String button2;

    /**
     * 按钮文字
     */
    private String button3;

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getButton3() {
        return button3;
    }

    public void setButton3(String button3) {
        this.button3 = button3;
    }

    public BmobFile getImgdsc() {
        return imgdsc;
    }

    public void setImgdsc(BmobFile imgdsc) {
        this.imgdsc = imgdsc;
    }

    /**
     * The logo file and imgurl are set separately; nothing here keeps the link in step with the
     * image.
     */
    public BmobFile getMenu_logo() {
        return menu_logo;
    }

    public void setMenu_logo(BmobFile menu_logo) {
        this.menu_logo = menu_logo;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * A text flag, not a boolean; the class fixes no allowed values, so readers must match
     * whatever strings the stored records hold.
     */
    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * A String here, while advertisement stores is_rec as an Integer.
     */
    public String getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    /**
     * Integer, so an unset code reads null instead of 0.
     */
    public Integer getGood_number() {
        return good_number;
    }

    public void setGood_number(Integer good_number) {
        this.good_number = good_number;
    }

	/**
	 * Price is text, so sums or comparisons need parsing first; compared as text, "10" sorts
	 * before "9.9".
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Null unless set; unboxing it to int when it is null throws NullPointerException.
	 */
	public Integer getSalesum() {
		return salesum;
	}

	public void setSalesum(Integer salesum) {
		this.salesum = salesum;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQun() {
		return qun;
	}

	public void setQun(String qun) {
		this.qun = qun;
	}

    /**
     * Holds plain id strings rather than pointers, unlike province_id, and the list is returned
     * directly, not copied.
     */
    public List<String> getTikucategoryid() {
        return tikucategoryid;
    }

    public void setTikucategoryid(List<String> tikucategoryid) {
        this.tikucategoryid = tikucategoryid;
    }

    /**
     * Same form as the question-bank list: plain id strings, returned without copying.
     */
    public List<String> getLessoncategoryid() {
        return lessoncategoryid;
    }

    public void setLessoncategoryid(List<String> lessoncategoryid) {
        this.lessoncategoryid = lessoncategoryid;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Null when no order is stored, so any sort by it must place missing values.
     */
    public Integer getOrderby() {
        return orderby;
    }



    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    /**
     * The province object is kept as a Bmob pointer, the same way as in advertisement.
     */
    public province getProvince_id() {
        return province_id;
    }

    public void setProvince_id(province province_id) {
        this.province_id = province_id;
    }
}
