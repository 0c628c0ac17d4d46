/*
 * Serializable, read-only bundle of the url, picture, title and summary that one share needs;
 * nothing here checks that any of them is set.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * What a WeChat mini-program share needs.
 */
public class ShareDataEntity implements Serializable {

    public String shareUrl;

    public String shareImage;

    public String shareTitle;

    public String shareSummary;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }
}
