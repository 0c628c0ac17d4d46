/*
 * Banner row that the client assembles from picture urls and the matching items, with setters for
 * both lists.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * Client-side home row (dateType 6) holding the banner pictures and their items.
 */
public class BannerTypeEntity extends BaseEntity {

    public List<String> imageList;

    public List<BannerItemEntity> bannerList;

    public List<String> getImageList() {
        return imageList;
    }

    public List<BannerItemEntity> getBannerList() {
        return bannerList;
    }

    /**
     * Setters exist because the row is built on the client; dateType must also be set through
     * BaseEntity, since it reads 0 until set.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setBannerList(List<BannerItemEntity> bannerList) {
        this.bannerList = bannerList;
    }
}
