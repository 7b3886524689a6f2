/*
 * Holds one node of a region tree, with getters only.
 */
package com.talnelin.client.activity.bean;

import java.util.List;

/**
 * A region of assets/area.json with its sub-regions.
 */
public class AreaBean {
    private String code;
    private String name;
    /**
     * Children are AreaBean too, so the tree can go any number of levels deep.
     */
    private List<AreaBean> child;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AreaBean> getChild() {
        return child;
    }
}
