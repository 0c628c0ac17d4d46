/*
 * Expandable row keyed by parcel number; open records whether the row is expanded.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * Client-side "more logistics" row for one parcel number.
 */
public class OrderLogisticsMoreEntity extends BaseEntity {

    public String logisticsNo;

    /**
     * Starts false, so a new row is closed until setOpen(true).
     */
    public boolean open;

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public boolean isOpen() {
        return open;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
