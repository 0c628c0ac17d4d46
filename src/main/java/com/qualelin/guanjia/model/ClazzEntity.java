/*
 * Recursive category node: id identifies it, and children nests the next level in the same shape.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A product category; children holds its sub-categories.
 */
public class ClazzEntity implements Serializable {

    public String id;

    public String name;

    /**
     * Nothing here guarantees it is non-null, so check before iterating.
     */
    public List<ClazzEntity> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ClazzEntity> getChildren() {
        return children;
    }
}
