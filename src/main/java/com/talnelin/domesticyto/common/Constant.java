/*
 * Holds shared constants: a fixed false database-change flag and two distinct image-choice codes.
 */
package com.talnelin.domesticyto.common;

public class Constant {
    /**
     * 是否修改了数据库
     */
    public static final boolean HASE_CHANGE_DB = false;

    /**
     * 选择背面和正面照片
     */
    public static final int CHOOSE_FRONT_IMG = 3000;
    public static final int CHOOSE_BACK_IMG = 4000;
}
