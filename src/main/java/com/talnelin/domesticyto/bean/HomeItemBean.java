/*
 * Public data holder for a home grid item: an image resource id, a title, an ItemEnum tag and a
 * limit flag.
 */
package com.talnelin.domesticyto.bean;

import com.talnelin.domesticyto.menum.ItemEnum;

public class HomeItemBean {
    public int imgId;
    public String title;
    public ItemEnum tag;
    public boolean limit;

    public HomeItemBean(int imgId, String title, ItemEnum tag, boolean limit) {
        this.imgId = imgId;
        this.title = title;
        this.tag = tag;
        this.limit = limit;
    }

    /**
     * The short constructor leaves tag null and limit false.
     */
    public HomeItemBean(int imgId, String title) {
        this.imgId = imgId;
        this.title = title;
    }
}
