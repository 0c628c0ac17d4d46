/*
 * Serializable base whose only state is the row-type int, so different subclasses can be mixed in
 * one adapter list and serialized together.
 */
package com.qualelin.guanjia.base;

import java.io.Serializable;

/**
 * Base of the entities. dateType is the client-side row type read by the multi-type adapters; the
 * server never sends it, so it reads 0 until set.
 */
public class BaseEntity implements Serializable {

    public int dateType;

    public BaseEntity() {
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
