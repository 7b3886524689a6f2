/*
 * Maps order status codes to Chinese display text with two tables: getOrderState gives the main
 * order status and getOrderAppState the label shown in the app. Both switch on the same constants
 * and return an empty string for any code they have no case for.
 */
package com.talnelin.domesticyto.utils;

public class OrderUtil {

    public final static String WAIT = "WAIT";//等待揽件
    public final static String ACCEPT = "ACCEPT";
    public final static String GOT = "GOT";//已揽件
    public final static String SENT_SCAN = "SENT_SCAN";//派件中
    public final static String SIGNED = "SIGNED";//已签收
    public final static String CANCEL = "CANCEL";//已取消
    public final static String GETTING = "GETTING";


    /**
     * 订单主状态
     */
    public static String getOrderState(String state) {
        // A null state throws NullPointerException, because a switch on a String calls hashCode on
        // it. ACCEPT and GETTING have no case here, so they fall to the empty string.
        switch (state) {

            case WAIT:
                return "未接单";

            case GOT:
                return "已揽件";

            case SENT_SCAN:
                return  "派件中";

            case SIGNED:
                return  "已签收";

            case CANCEL:
                return  "已取消";

            default:
                return "";
        }
    }

    /**
     * 订单状态在App中的显示文字
     */
    public static String getOrderAppState(String state) {

        // WAIT and GOT get different labels here than in getOrderState; SENT_SCAN, SIGNED and
        // CANCEL map to the same text in both tables.
        switch (state) {
            case WAIT:
                return  "待取件";

            case GOT:
                return  "运输中";

            case SENT_SCAN:
                return  "派件中";

            case SIGNED:
                return  "已签收";

            case CANCEL:
                return  "已取消";
            default:
                return "";

        }
    }
}
