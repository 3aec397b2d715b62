/*
 * One line of an order, held as plain Serializable data: the item name, its price, three button
 * texts, an activity text and an image address. Every field is a String, so nothing is checked or
 * converted here.
 */
package com.pelvolix.zzb.wyzzb.entity;

import java.io.Serializable;

/**
 * 订单明细
 */
public class OrderDetail implements Serializable {
    /**
     * 商品名称
     */
    private String name;
    /**
     * 价格
     */
    private String price;
    /**
     * 按钮文字
     */
    private String button1;
    /**
     * 按钮文字
     */
    private String button2;
    /**
     * 按钮文字
     */
    private String button3;
    /**
     * 活动文字
     */
    private String state1;
    /**
     * 图片地址
     */
    private String menu_logourl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The price is kept as text, so any sum or comparison has to parse it first, and a value such
     * as "19.9" needs decimal parsing.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The three button texts are separate fields rather than a list, so an order line carries at
     * most three buttons and an unused one is null.
     */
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

    public String getState1() {
        return state1;
    }

    public void setState1(String state1) {
        this.state1 = state1;
    }

    /**
     * This is only an address string, unlike good, whose logo is a file object that the detail
     * page reads through getFileUrl.
     */
    public String getMenu_logourl() {
        return menu_logourl;
    }

    public void setMenu_logourl(String menu_logourl) {
        this.menu_logourl = menu_logourl;
    }
}
