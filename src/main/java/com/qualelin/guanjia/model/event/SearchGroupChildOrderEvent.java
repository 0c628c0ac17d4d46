/*
 * The constructor stores the text with no trimming and no null check, so padded or null text
 * passes through as given.
 */
package com.qualelin.guanjia.model.event;

/**
 * Carries the search text for the child orders of a group as typed; empty means no filter.
 */
public class SearchGroupChildOrderEvent {

    public String search;

    public SearchGroupChildOrderEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
