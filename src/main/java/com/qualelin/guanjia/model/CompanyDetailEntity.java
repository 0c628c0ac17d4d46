/*
 * Serializable, read-only merchant profile with a logo, names, address and summary. It also holds
 * a list of qualification pictures, each wrapped in ImageInfo rather than stored as a bare url.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Merchant shown on the product detail screen.
 */
public class CompanyDetailEntity implements Serializable {

    public String logoImg;

    public String name;

    public String centreName;

    public String address;

    public String summary;

    /**
     * Null unless the field was filled, so check before iterating.
     */
    public List<ImageInfo> qualificImgList;

    public String getLogoImg() {
        return logoImg;
    }

    public String getName() {
        return name;
    }

    public String getCentreName() {
        return centreName;
    }

    public String getAddress() {
        return address;
    }

    public String getSummary() {
        return summary;
    }

    public List<ImageInfo> getQualificImgList() {
        return qualificImgList;
    }

    /**
     * One qualification picture.
     */
    public static class ImageInfo implements Serializable {

        /**
         * Picture url of one qualification document.
         */
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
