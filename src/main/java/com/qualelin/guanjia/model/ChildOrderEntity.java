/*
 * Serializable, read-only record of one child order: its identity, product count, contact and
 * address, creation time, total and status text. It is filled from the response and read only
 * through getters.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * One child order of a group order.
 */
public class ChildOrderEntity implements Serializable {

    public String orderId;

    public String orderCode;

    /**
     * Count of products in this child order; reads 0 when the field is absent.
     */
    public int productSum;

    public String contactName;

    public String contactTel;

    public String deliveryAddr;

    public String createTime;

    /**
     * A double, so adding several totals can pick up binary rounding; round when formatting.
     */
    public double totalPrice;

    public String orderStatusDesc;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getProductSum() {
        return productSum;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }
}
