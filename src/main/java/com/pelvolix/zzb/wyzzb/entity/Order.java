/*
 * Bmob row of an order: the order number, an Integer state, a list of OrderDetail lines and the
 * ordering user, linked as a MyUser object.
 */
package com.pelvolix.zzb.wyzzb.entity;

import cn.bmob.v3.BmobObject;
import java.util.List;

/**
 * 订单
 */
public class Order extends BmobObject {
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 状态，1 显示标签
     */
    private Integer state;
    /**
     * 订单明细
     */
    private List<OrderDetail> orderDetail;
    /**
     * 下单用户
     */
    private MyUser user_id;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * state is an Integer and is null when unset; its field comment gives 1 as the value that
     * shows a label.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * OrderDetail is a plain Serializable, not a BmobObject, so each line has no objectId of its
     * own.
     */
    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * This holds a MyUser object rather than an id string.
     */
    public MyUser getUser_id() {
        return user_id;
    }

    public void setUser_id(MyUser user_id) {
        this.user_id = user_id;
    }
}
