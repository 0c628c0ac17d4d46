/*
 * Request body for ApiRequest.getShareGroupUrl, with public fields only; shareStoreNum lists
 * StoreNum entries, each pairing a store-number string with a share id.
 */
package com.qualelin.guanjia.model.body;

import java.util.List;

/**
 *@Description: 分享到拼团body
 */
public class ShareGroupBody {

    public String butlerGroupId;

    public String title;

    public String content;

    public String startTime;

    public String endTime;

    public String addressId;

    public List<StoreNum> shareStoreNum;

    public static class StoreNum {

        public String tgStoreNum;

        public String shareId;
    }
}
