/*
 * Describes one menu entry by an int id, a title and an icon resource id, plus a showDian flag and
 * a free value string; callers compare id with the MENU_ constants below.
 */
package com.talnelin.client.activity.bean;

public class HomeMenuBean {

    /**
     * Ids from 1000 to 1007 form the mailing group; the second group starts at 2001 and skips 2004
     * to 2007.
     */
    public static final int MENU_MAIL = 1000;       //邮寄业务
    public static final int MENU_EX_MAIL = 1001;    //国际件预约
    public static final int MENU_CODE_MAIL = 1002;  //验证码件预约
    public static final int MENU_STATION_MAIL = 1003;   //行政驿站预约
    public static final int MENU_FC_MAIL = 1004;        //凤巢驿站预约
    public static final int MENU_AGENT_MAIL = 1005;     //代理点预约
    public static final int MENU_INTERNATIONAL_MAIL = 1006;     //国内跨境预约
    public static final int MENU_BATCH_MAIL = 1007;      //集中寄件


    public static final int MENU_TIILS_TAKE = 2001;     //随时拿预约
    public static final int MENU_TIILS_ONLINE = 2002;     //在线客服
    public static final int MENU_TIILS_FEEDBACK = 2003;     //意见反馈
    public static final int MENU_TIILS_ID = 2008;     //实名认证

    public int id;
    public String title;
    public boolean showDian;
    public int iconResId;
    public String value;

    public HomeMenuBean() { }

    /**
     * Sets only id, title and iconResId; showDian stays false and value stays null until assigned.
     */
    public HomeMenuBean(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }
}
