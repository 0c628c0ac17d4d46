/*
 * One product for the catalogue, the hot list and the detail screen. It extends BaseEntity so list
 * rows can carry a dateType. One class serves every response, so fields a given response does not
 * fill stay null or 0.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * A product of the catalogue, the hot list and the detail screen.
 */
public class ProductEntity extends BaseEntity {

    public String productId;

    public String productImage;

    public String productName;

    /**
     * Base price as a double, while each spec in productSpecInfoList carries its own price as a
     * decimal string.
     */
    public double price;

    public int sales;

    /**
     * productType and type are separate string fields; compare each as text.
     */
    public String productType;

    public String type;

    public String companyId;

    public List<String> selectionImageList;

    public List<String> labelList;

    public String productImagetextInfo;

    /**
     * Null when the response carries no specs, so check before iterating.
     */
    public List<ProductSpecEntity> productSpecInfoList;

    /**
     * busCode, busStatus, busName, groupProductSum and shareCode come in the same response and are
     * read only through getters.
     */
    public String busCode;

    public int groupProductSum;

    public String busStatus;

    public String shareCode;

    public String busName;

    public String getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public String getProductType() {
        return productType;
    }

    public String getType() {
        return type;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<String> getSelectionImageList() {
        return selectionImageList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public String getProductImagetextInfo() {
        return productImagetextInfo;
    }

    public List<ProductSpecEntity> getProductSpecInfoList() {
        return productSpecInfoList;
    }

    public String getBusCode() {
        return busCode;
    }

    public int getGroupProductSum() {
        return groupProductSum;
    }

    public String getBusStatus() {
        return busStatus;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getBusName() {
        return busName;
    }
}
