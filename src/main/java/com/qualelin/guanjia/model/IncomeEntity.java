/*
 * Income row for one order in the income list; it extends BaseEntity so the adapter can choose its
 * layout by dateType. It carries the order's identity, the income amount and its time, and the
 * order total. The products come in two forms: a list of image urls and a list of per-product
 * records.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One income row of an order. productType "1" is goods sent by courier.
 */
public class IncomeEntity extends BaseEntity {

    public String orderId;

    public String orderCode;

    /**
     * Kept as text; compare it with "1" to tell courier goods from other types.
     */
    public String productType;

    public String remindTime;

    public String title;

    public double remindAmount;

    public double orderActualPrice;

    /**
     * Only urls; quantity and price are in productOrderDetailsVoList.
     */
    public List<String> productImages;

    public List<ShopEntity> productOrderDetailsVoList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getTitle() {
        return title;
    }

    public double getRemindAmount() {
        return remindAmount;
    }

    public double getOrderActualPrice() {
        return orderActualPrice;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public List<ShopEntity> getProductOrderDetailsVoList() {
        return productOrderDetailsVoList;
    }

    /**
     * One product of the order.
     */
    public static class ShopEntity implements Serializable {

        /**
         * Units of this product in the order; reads 0 when absent.
         */
        public int quantity;

        public String contactName;

        public double salesPrice;

        public String productImage;

        public int getQuantity() {
            return quantity;
        }

        public String getContactName() {
            return contactName;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
