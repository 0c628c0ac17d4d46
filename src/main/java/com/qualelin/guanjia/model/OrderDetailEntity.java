/*
 * Detail of one child order: contact, address, cost, quantity and status, plus a list of merchants
 * that each hold their product lines. The setters let the detail screen build its own rows from
 * this class. Each nested type extends BaseEntity, so order, merchant and product rows can share
 * one multi-type list and be told apart by dateType. On the client, Tenant.first marks the first
 * merchant row.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * Detail of one child order. The screen also builds rows of this class itself.
 */
public class OrderDetailEntity extends BaseEntity {

    public String contactName;

    public String contactTel;

    public String deliveryAddr;

    public double actualCost;

    public int quantity;

    /**
     * The status comes both as an int and as display text; setOrderStatus changes only the int, so
     * a client-built row has no status text.
     */
    public int orderStatus;

    public String orderStatusDesc;

    public List<Tenant> tenantList;

    public String orderCode;

    public String createTime;

    /**
     * orderCode, createTime and customSendTime have no setters, so a row built with the setters
     * leaves them null.
     */
    public String customSendTime;

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public double getActualCost() {
        return actualCost;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public List<Tenant> getTenantList() {
        return tenantList;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomSendTime() {
        return customSendTime;
    }

    /**
     * The setters cover only contact, address, cost, quantity and status.
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public void setActualCost(double actualCost) {
        this.actualCost = actualCost;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * One merchant of the order with its products.
     */
    public static class Tenant extends BaseEntity {

        /** Client-side: true on the first merchant row only. */
        public boolean first;

        /**
         * Each Product extends BaseEntity, so it can become a row of its own.
         */
        public List<Product> productList;

        public String tenantName;

        public boolean isFirst() {
            return first;
        }

        public List<Product> getProductList() {
            return productList;
        }

        public String getTenantName() {
            return tenantName;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }
    }

    /**
     * One product line.
     */
    public static class Product extends BaseEntity {

        public String specImg;

        public double salesPrice;

        public String productName;

        public int quantity;

        public String specName;

        /**
         * Each product line carries its own status, so lines of one order can show different
         * states.
         */
        public int orderStatus;

        public String orderStatusDesc;

        public String getSpecImg() {
            return specImg;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public String getProductName() {
            return productName;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSpecName() {
            return specName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }
    }
}
