/*
 * Serializable, read-only spec of a product: its id, name, picture, two prices and a stock count.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * One spec of a product. Prices are decimal strings.
 */
public class ProductSpecEntity implements Serializable {

    public String id;

    public String specName;

    /**
     * Compared as text, "10.00" sorts before "9.00", so parse price and originalPrice before
     * comparing them.
     */
    public String price;

    public String originalPrice;

    public String specImage;

    public int tgStoreNum;

    public String getId() {
        return id;
    }

    public String getSpecName() {
        return specName;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecImage() {
        return specImage;
    }

    public int getTgStoreNum() {
        return tgStoreNum;
    }
}
