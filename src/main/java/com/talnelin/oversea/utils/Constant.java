/*
 * Shared constants: activity request codes, string keys, and int flags for default addresses and
 * history insertion. Only the three request codes and LOGIN_SUCCESS are final; every other field
 * is public static and can be reassigned at runtime.
 */
package com.talnelin.oversea.utils;

/**
 * description: 常量
 */

public class Constant {

    /**
     * The request codes 2000, 3000 and 4000 are distinct, so a result handler can tell login and
     * the two photo picks apart.
     */
    public final static int  REQUEST_CODE_LOGIN = 2000; //登录请求码
    /**  拍照选取正面  */
    public final static int  CHOOSE_FRONT_IMG   = 3000;
    /**  拍照选取反面  */
    public final static int  CHOOSE_BACK_IMG    = 4000;

    /**  网络请求接口成功  */
    public static int  SUCCESS_CODE = 200;

    /**
     * Key string "login_success"; unlike the string keys below, it is final.
     */
    public static final String LOGIN_SUCCESS = "login_success";

    /**    默认地址取件人  */
    public static int  DEFAULT_MAILER_FLAG = 1;
    /**    默认地址收件人  */
    public static int  DEFAULT_RECEIVER_FLAG = 2;
    /**    默认地址收件人、 取件人 */
    public static int  DEFAULT_MAILER_RECEIVER_FLAG = 3;

    /**    支付成功、跳转到订单详情   */
    public static String JUMP_TO_ORDER = "jump2OrderSuccess";

    /**    WebView  加载链接  */
    public static String WEBVIEW_URL = "webview_url";

    /**    WebView  控制 title 显示   */
    public static String WEB_TITLE_VISIBLE = "web_title_visible";

    /**    WebView  标题   */
    public static String WEBVIEW_TITLE = "webview_title";

    /**    本地地址实体BEAN  */
    public static String ADDRESS_BEAN = "address_bean";

    /**    地址操作 新增、修改、复制 */
    public static String ADDRESS_TITLE_FLAG = "address_title_flag";

    /**    用户名称 */
    public static String USER_NAME = "overseaUserName";

    /**    头像URL */
    public static String USER_HEAD_URL = "url";

    /**    用户ID */
    public static String USER_ID = "id";

    /**    跳转订单详情 orderId */
    public static String ORDER_ID = "orderId";

    /**    跳转订单详情 orderStatus */
    public static String ORDER_STATUS = "orderStatus";

    /**    客户代码 */
    public static String CUSTOMER_CODE = "cstCode";

    /**
     * String keys like this one are plain literals, so sender and receiver must read the same
     * constant for their values to match.
     */
    public static String WAYBILLNO  = "waybillNo";

    public static String SERVER_HAWBCODE  = "serverHawbcode";

    /**    插入历史数据 */
    public static int  HISTORY_INSERT = 1;

    /**    不插入历史数据 */
    public static int HISTORY_NO_INSERT = 0;

    /**下单界面和订单详情点击补充收件人信息 跳转地址簿选择*/
    public static String HISTORY_FLAG = "history_flag";




    public static void main(String[] args) {

    }

}
