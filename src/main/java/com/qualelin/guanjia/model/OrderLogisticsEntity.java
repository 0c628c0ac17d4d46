/*
 * Tracking data of one parcel: the entries sit inside logisticsDetailMap and the pictures in
 * logisticsImgs. The client writes logisticsNo onto the entity and onto each Content entry, so
 * every entry can be traced to its parcel once entries are in a list.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Courier tracking of one parcel. logisticsNo is set on the client.
 */
public class OrderLogisticsEntity extends BaseEntity {

    public LogisticsDetailMap logisticsDetailMap;

    public List<String> logisticsImgs;

    public String logisticsNo;

    public LogisticsDetailMap getLogisticsDetailMap() {
        return logisticsDetailMap;
    }

    public List<String> getLogisticsImgs() {
        return logisticsImgs;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    /**
     * Holds the tracking entries.
     */
    public static class LogisticsDetailMap implements Serializable {

        /**
         * The entries sit one level down, so read getLogisticsDetailMap().getList() and check both
         * for null.
         */
        public List<Content> list;

        public List<Content> getList() {
            return list;
        }
    }

    /**
     * One tracking entry. logisticsNo is set on the client.
     */
    public static class Content extends BaseEntity {

        public String status;

        public String time;

        public String logisticsNo;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }
    }
}
