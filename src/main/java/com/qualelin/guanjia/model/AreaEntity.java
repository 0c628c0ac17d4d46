/*
 * Recursive region node holding a code, a display name and the nested regions beneath it.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;
import java.util.List;

/**
 * One region of the area tree from getAreaAll: province, city or district.
 * children holds the next level down (empty or null for a district).
 */
public class AreaEntity implements Serializable {

    public String code;

    public String name;

    /**
     * Null or empty marks a leaf, so code walking the tree must check both.
     */
    public List<AreaEntity> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AreaEntity> getChildren() {
        return children;
    }
}
