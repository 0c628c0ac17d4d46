/*
 * ProductListRepository builds this request body from its string query map. Page and limit are
 * ints parsed there, and the three string fields stay null when their keys are absent from the
 * map.
 */
package com.qualelin.guanjia.model.body;

/**
 * Body of getGoodList: a category (clazzId) or business (busId), an optional name, and the page.
 */
public class PageProductBody {

    public String clazzId;

    public String busId;

    public String productName;

    public int page;

    public int limit;

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
