/*
 * Serializable step of an order's journal as received: its time, a numeric step status, the step
 * title and description, and the parcels tied to the step.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One step of an order's journal.
 */
public class OrderJournalEntity implements Serializable {

    public String createTime;

    public int stepStatus;

    public String currStep;

    public String description;

    /**
     * Each OrderLogisticsInfo extends BaseEntity, so parcels can be placed straight into a row
     * adapter.
     */
    public List<OrderLogisticsInfo> orderLogisticsInfos;

    public String getCreateTime() {
        return createTime;
    }

    public int getStepStatus() {
        return stepStatus;
    }

    public String getCurrStep() {
        return currStep;
    }

    public String getDescription() {
        return description;
    }

    public List<OrderLogisticsInfo> getOrderLogisticsInfos() {
        return orderLogisticsInfos;
    }

    /**
     * One courier parcel of the step.
     */
    public static class OrderLogisticsInfo extends BaseEntity {

        /**
         * Tracking number of the parcel, paired with the courier name in logisticsName.
         */
        public String logisticsNo;

        public String logisticsName;

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getLogisticsName() {
            return logisticsName;
        }
    }
}
