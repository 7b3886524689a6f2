/*
 * Stand-in for the company's web server: a small page for each address the app opens in its web
 * screens (the pages' own content and scripts can't be had). Each page has its title (the web
 * screens show it in their title row) and a line of text.
 */
package com.talnelin.stub;

public final class WebPages {
    /** host/path, title, text */
    private static final String[][] PAGES = {
            {"web.courier.example/h5/pages/search/index", "查快递", "输入运单号，查询快递物流"},
            {"web.courier.example/h5/subPluginPages/address/list", "地址簿", "寄件人、收件人地址"},
            {"web.courier.example/h5/subPluginPages/address/edit", "编辑地址", "姓名、电话、所在地区、详细地址"},
            {"web.courier.example/h5/subPages/station/stationExpress", "驿站包裹", "驿站待取的包裹"},
            {"web.courier.example/h5/subPluginPages/site/index", "网点查询", "附近的服务网点"},
            {"web.courier.example/h5/subPluginPages/freight/freight", "运费查询", "寄件前算一算"},
            {"web.courier.example/h5/subCreatePages/create", "寄快递", "寄件人、收件人、物品信息"},
            {"web.courier.example/h5/subCreatePages/batch/index", "批量寄件", "一次寄出多个包裹"},
            {"web.courier.example/h5/subHomePages/exclusive/exclusiveCourier", "专属寄件", "专属快递员上门取件"},
            {"web.courier.example/h5/subMePages/identification/index", "实名认证", "寄件前请完成实名认证"},
            {"web.courier.example/h5/subMePages/myComplain/complainList", "我的投诉", "投诉记录"},
            {"web.courier.example/html/newPrivacyPolicy2.html", "隐私政策", "我们如何收集和使用您的个人信息"},
            {"web.courier.example/html/privacyDigest.html", "隐私政策摘要", "隐私政策的要点"},
            {"web.courier.example/html/personal_info_collected.html", "个人信息收集清单", "我们收集的个人信息"},
            {"web.courier.example/html/data_sharing.html", "第三方信息共享清单", "与第三方共享的信息"},
            {"web.courier.example/html/childrenRule.html", "儿童个人信息保护规则", "儿童个人信息的保护"},
            {"app.courier.example/favicon.ico", "积分规则", "寄件得积分，100 积分可兑换 1 元抵用券"},
            {"www.portal.example/favicon.ico", "等级规则", "经验值越高，会员等级越高，权益越多"},
            {"app.courier.example/h5", "寄快递", "寄件人、收件人、物品信息"},
            {"chat.courier.example/client/", "在线客服", "您好，请问有什么可以帮您？"},
    };

    public static void register(StubServer server) {
        for (String[] page : PAGES) {
            server.on("GET", page[0], call -> {
                call.contentType = "text/html; charset=utf-8";
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                        + "</title></head><body><h1>" + page[1] + "</h1><p>" + page[2] + "</p></body></html>";
            });
        }
    }
}
