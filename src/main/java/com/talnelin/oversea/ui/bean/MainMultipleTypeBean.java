/*
 * One row model for a multi-type list. getItemType returns itemType, which a multi-item adapter
 * uses to pick the row layout, and the three TYPE_ constants are the values defined for it. Each
 * row fills only the list that matches its type: menu entries, recent orders or products.
 */
package com.talnelin.oversea.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainMultipleTypeBean implements MultiItemEntity, Serializable {

    public static final int TYPE_MENU = 1;
    public static final int TYPE_NEW_ORDER = 2;
    public static final int TYPE_PRODUCT = 3;

    /**
     * Must be set before the adapter asks for the type, since it defaults to 0, which matches none
     * of the constants.
     */
    public int itemType;
    public String headImage;//头部  头像
    /**
     * The three lists start empty rather than null, so callers can add to or iterate over them at
     * once.
     */
    public List<OperationMenuBean> operationMenuList = new ArrayList<>();
    public List<LastOrderNewBean> newOrderList = new ArrayList<>();
    public List<ProductBean> productList = new ArrayList<>();

    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Static nested class, so it can be built without a MainMultipleTypeBean instance. The
     * no-argument constructor leaves both fields null.
     */
    public static class OperationMenuBean implements Serializable {
        public OperationMenuBean() {
        }

        public OperationMenuBean(String menuImgSrc, String menuText) {
            this.menuImgSrc = menuImgSrc;
            this.menuText = menuText;
        }

        public String menuImgSrc;
        public String menuText;
    }

    public static class ProductBean implements Serializable {
        public ProductBean() {
        }

        /**
         * Unlike OperationMenuBean, the image here is an int while the text and link are Strings.
         */
        public ProductBean(String productDesc, int productImgSrc, String h5Url) {
            this.productDesc = productDesc;
            this.productImgSrc = productImgSrc;
            this.h5Url = h5Url;
        }
        public String productDesc;
        public int productImgSrc;
        public String h5Url;
    }


}
