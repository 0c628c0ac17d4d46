/*
 * Serializable data for one banner page: its picture, plus the target that skipBus selects.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * One home banner page. skipBus "1" opens the product productId, "2" opens skipUrl.
 */
public class BannerItemEntity implements Serializable {

    public String bannerImg;

    /**
     * Kept as a string, so compare it with "1" or "2" as text rather than parsing a number.
     */
    public String skipBus;

    public String skipUrl;

    public String externalObjectId;

    public String productId;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getSkipBus() {
        return skipBus;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getExternalObjectId() {
        return externalObjectId;
    }

    public String getProductId() {
        return productId;
    }
}
