package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * Answer of getQRCodeUrlV2: the picture url.
 */
public class PosterPictureEntity implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
