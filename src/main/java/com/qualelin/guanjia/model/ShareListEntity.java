/*
 * The butler's current group basket: a group id, one saved delivery address and the products in
 * it. The address stores each region level as a code and a name, the same pair AreaEntity holds.
 * Each product carries a client-side count string that the screen writes back through
 * setCurrentNum.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;
import java.util.List;

/**
 * The butler's current group basket with its saved address.
 */
public class ShareListEntity implements Serializable {

    /**
     * Id of the basket's group; the other fields describe its address and contents.
     */
    public String butlerGroupId;

    public ButlerAddress butlerAddress;

    public List<Product> groupProductList;

    public String getButlerGroupId() {
        return butlerGroupId;
    }

    public ButlerAddress getButlerAddress() {
        return butlerAddress;
    }

    public List<Product> getGroupProductList() {
        return groupProductList;
    }

    /**
     * The saved delivery address.
     */
    public static class ButlerAddress implements Serializable {

        public String contactName;

        public String contactTel;

        public String addr;

        /**
         * Province, city and district each come as a code plus a display name; when changing one,
         * keep the pair in step.
         */
        public String procCode;

        public String procName;

        public String cityCode;

        public String cityName;

        public String districtCode;

        public String districtName;

        public String getContactName() {
            return contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getAddr() {
            return addr;
        }

        public String getProcCode() {
            return procCode;
        }

        public String getProcName() {
            return procName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }
    }

    /**
     * One product in the basket.
     */
    public static class Product implements Serializable {

        public String groupProductId;

        public String productImage;

        public String productName;

        public String specName;

        /**
         * productPrice and currentNum are both strings, so any count or total must parse them
         * first.
         */
        public String productPrice;

        /**
         * Stock as an int; nothing in this class compares currentNum with it.
         */
        public int tgStoreNum;

        /** Client-side: the count typed for the group. */
        public String currentNum;

        public String getGroupProductId() {
            return groupProductId;
        }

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

        public int getTgStoreNum() {
            return tgStoreNum;
        }

        public String getCurrentNum() {
            return currentNum;
        }

        /**
         * Stores the typed text as given, including empty or non-numeric input.
         */
        public void setCurrentNum(String currentNum) {
            this.currentNum = currentNum;
        }
    }
}
