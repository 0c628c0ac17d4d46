/*
 * Serializable income summary with three running amounts and a per-month history. The history
 * entries extend BaseEntity, so they can fill a row adapter directly.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Income summary with one entry per past month.
 */
public class MyIncomeEntity implements Serializable {

    public double monthRemindAmount;

    public double remindAmountTotalFull;

    public double estimateRemindAmount;

    /**
     * One HistoryIncome per month, kept in the order received; this class does not sort it.
     */
    public List<HistoryIncome> remindAmountList;

    public double getMonthRemindAmount() {
        return monthRemindAmount;
    }

    public double getRemindAmountTotalFull() {
        return remindAmountTotalFull;
    }

    public double getEstimateRemindAmount() {
        return estimateRemindAmount;
    }

    public List<HistoryIncome> getRemindAmountList() {
        return remindAmountList;
    }

    /**
     * Income of one month; months is also the month query value.
     */
    public static class HistoryIncome extends BaseEntity {

        /**
         * The same string goes back as the month filter, so pass it on without reformatting.
         */
        public String months;

        public double remindAmountTotal;

        public String getMonths() {
            return months;
        }

        public double getRemindAmountTotal() {
            return remindAmountTotal;
        }
    }
}
