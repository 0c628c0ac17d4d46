/*
 * Group order row for the order lists. It extends BaseEntity so it can sit in the multi-type
 * adapters beside other row kinds, with its dateType set on the client.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * One group order (团购单).
 */
public class GroupOrderEntity extends BaseEntity {

    public String butlerGroupId;

    public String title;

    public String groupCode;

    /**
     * orderSum and productSum are plain counts that read 0 when the field is absent.
     */
    public int orderSum;

    public int productSum;

    public String validStatusDesc;

    public String contactName;

    public String contactTel;

    public String addInfo;

    /**
     * startTime and endTime are kept as the strings sent, with no date parsing here.
     */
    public String startTime;

    public String endTime;

    /**
     * Price as a double, so round it when formatting for display.
     */
    public double actualPrice;

    public String getButlerGroupId() {
        return butlerGroupId;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public int getProductSum() {
        return productSum;
    }

    public String getValidStatusDesc() {
        return validStatusDesc;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getActualPrice() {
        return actualPrice;
    }
}
