/*
 * Groups constants in nested interfaces: MMMKV key names, Event names, WX int codes and WEB page
 * paths. Interface fields are implicitly public static final, so code reads them as
 * YtoKey.WEB.search and the like. Changing a value here changes it at every use.
 */
package com.talnelin.client.activity.contract;

public interface YtoKey {

    /**
     * Each value repeats its field name exactly, so changing a string breaks any lookup that still
     * uses the old text.
     */
    interface MMMKV {
        String SEND_ADDRESS = "SEND_ADDRESS";
        String RECEIVE_ADDRESS = "RECEIVE_ADDRESS";
        String USER_INFO = "USER_INFO";
        String USER_DETILS_INFO = "USER_DETILS_INFO";
        String USER_ID = "USER_ID";
        String JWTTOKEN = "JWTTOKEN";
        String OPEN_ID = "OPEN_ID";
        String IS_LOGIN = "IS_LOGIN";
        String isSeedSendAgreement = "isSeedSendAgreement";
        String userIdentity = "userIdentity";//用户实名认证状态
    }

    interface Event {
        /**
         * Event names likewise equal their field names.
         */
        String TO_MAIN = "TO_MAIN";
        String TO_MINE = "TO_MINE";
        String TO_SEARCH_WAYBILL = "TO_SEARCH_WAYBILL";
    }


    /**
     * Codes run from 1 to 5 without duplicates, so a switch on them can tell each one apart.
     */
    interface WX {
        int GET_TOKEN = 1;
        int CHECK_TOKEN = 2;
        int REFRESH_TOKEN = 3;
        int GET_INFO = 4;
        int GET_IMG = 5;

    }

    interface WEB {
        /**
         * subCreatePages and create hold the same path, so either constant leads to the same page.
         */
        String subCreatePages = "/subCreatePages/create";
        String create = "/subCreatePages/create";
        String feedBack = "/subMePages/myComplain/complainList";
        String search = "/pages/search/index";
        String identification = "/subMePages/identification/index";//实名认证
        /**
         * Both this path and feedBack end in myComplain/complainList, but this one sits under
         * subPages and feedBack under subMePages.
         */
        String complainList = "/subPages/myComplain/complainList";//新的意见反馈
        String exclusiveCourier = "/subHomePages/exclusive/exclusiveCourier"; //专属快递
        String wayBill = "/subPages/wayBill/wayBill";  //全部运单
        String batch = "/subCreatePages/batch/index";  //集中寄件
        String addressBook = "/subPluginPages/address/list";  //通讯录
        String freight = "/subPluginPages/freight/freight";  //运费估算
        String site = "/subPluginPages/site/index";  //网点查询
        String shareWayBill = "/subPages/wayBill/shareWayBill";   //运单转发
        String stationExpress = "/subPages/station/stationExpress";   //驿站代收
        String wayBillDetail = "/subPages/wayBill/wayBillDetail";   //运单详情
        String addressEdit = "/subPluginPages/address/edit";   //地址簿编辑
    }

}
