/*
 * The constructor stores the text unchanged, with no trimming and no null check.
 */
package com.qualelin.guanjia.model.event;

/**
 * Carries the search text for group orders as typed; empty means no filter.
 */
public class SearchGroupOrderEvent {

    public String search;

    public SearchGroupOrderEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
