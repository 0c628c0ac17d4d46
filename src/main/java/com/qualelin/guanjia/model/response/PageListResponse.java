/*
 * data stays null when the list key is missing; HistoryIncomeRepository also builds instances by
 * hand.
 */
package com.qualelin.guanjia.model.response;

import java.util.List;

/**
 * One page of a list.
 */
public class PageListResponse<T> {

    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
