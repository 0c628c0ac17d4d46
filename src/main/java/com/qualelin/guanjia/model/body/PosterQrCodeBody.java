/*
 * Single-field body that ApiRequest.getPosterQRCodeUrl fills with realUrl before sending.
 */
package com.qualelin.guanjia.model.body;

public class PosterQrCodeBody {
    public String realUrl;

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }
}
