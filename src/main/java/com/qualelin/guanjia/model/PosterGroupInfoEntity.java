/*
 * Serializable, read-only data for a group poster: the group's identity and text, the butler's
 * contact card, status, time window and product list.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shared group with its products, shown on the group posters.
 */
public class PosterGroupInfoEntity implements Serializable {

    public String groupCode;

    public String bannerUrl;

    public String title;

    public String profilePhoto;

    public String content;

    public String butlerName;

    public String butlerTel;

    public String butlerAddress;

    /**
     * Status comes as text, and this class does not interpret it.
     */
    public String groupStatus;

    /**
     * Both times are kept as the strings sent, with no parsing here.
     */
    public String startTime;

    public String endTime;

    /**
     * Uses its own nested Product, not ShareListEntity.Product or OrderDetailEntity.Product, so
     * code holding more than one must name the outer class.
     */
    public List<Product> groupProductList;

    public String getGroupCode() {
        return groupCode;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getContent() {
        return content;
    }

    public String getButlerName() {
        return butlerName;
    }

    public String getButlerTel() {
        return butlerTel;
    }

    public String getButlerAddress() {
        return butlerAddress;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Product> getGroupProductList() {
        return groupProductList;
    }

    /**
     * One product of the group.
     */
    public static class Product implements Serializable {

        public String productImage;

        public String productName;

        public String specName;

        /**
         * A string, unlike ProductEntity's double price, so it must be parsed before any
         * arithmetic.
         */
        public String productPrice;

        /**
         * tgCanBuyNum and tgSalesNum are separate counts; neither is derived from the other here.
         */
        public int tgCanBuyNum;

        public int tgSalesNum;

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getSpecName() {
            return specName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public int getTgCanBuyNum() {
            return tgCanBuyNum;
        }

        public int getTgSalesNum() {
            return tgSalesNum;
        }
    }
}
