package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

/**
 * One product service with Chinese and English names and codes.
 */
public class ProductServiceBean implements Serializable {

    /**
     * productCnname : 快速空运
     * productEnname : Fast Air
     * tmsId : sjph-sz-fast-air
     * productCode : YT
     */

    public String productCnname;
    public String productEnname;
    public String tmsId;
    public String productCode;
}
