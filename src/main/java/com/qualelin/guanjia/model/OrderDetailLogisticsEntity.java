/*
 * Logistics list row built on the client. The constructor fixes the row type, and setters copy a
 * journal step's time, status, title and description, plus an int image id.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * Client-side journal step row of the logistics list.
 */
public class OrderDetailLogisticsEntity extends BaseEntity {

    public String createTime;

    public int stepStatus;

    public String currStep;

    public String description;

    /**
     * Chosen per row on the client; nothing in this class sets it.
     */
    public int imgId;

    /**
     * There is no no-argument constructor, so every row must be given its dateType when it is
     * created.
     */
    public OrderDetailLogisticsEntity(int dateType) {
        setDateType(dateType);
    }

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

    public int getImgId() {
        return imgId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStepStatus(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public void setCurrStep(String currStep) {
        this.currStep = currStep;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
