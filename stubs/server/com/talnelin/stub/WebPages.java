/*
 * Stand-in for the company's web server: a small page for each address the app opens in its web
 * screens (the pages' own content and scripts can't be had). Each page has its title (the web
 * screens show it in their title row) and a line of text. Addresses on hosts that only the app's
 * screens name are matched by their path on any host (*). A single-page app's routes (the part after
 * # of an address, which no browser sends) are sections of one page; the browser shows the one its
 * address names, as the app's script would.
 */
package com.talnelin.stub;

import java.util.LinkedHashMap;
import java.util.Map;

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
            {"*/html/personal_info_collected.html", "个人信息收集清单", "我们收集的个人信息"},
            {"web.courier.example/html/data_sharing.html", "第三方信息共享清单", "与第三方共享的信息"},
            {"web.courier.example/html/childrenRule.html", "儿童个人信息保护规则", "儿童个人信息的保护"},
            {"*/client/", "在线客服", "您好，请问有什么可以帮您？"},
    };
    /** host/path, route, title, text */
    private static final String[][] ROUTES = {
            {"*/h5", "/subPages/create/reserve", "预约寄件", "寄件人、收件人、物品信息，快递员上门取件"},
            {"*/h5", "/subPages/freight/freight", "运费时效", "寄件前算一算运费和时效"},
            {"*/h5", "/subPages/address/list", "地址簿", "寄件人、收件人地址"},
            {"*/h5", "/subPages/feedBack/feedBack", "意见反馈", "您的意见和建议"},
            {"*/h5", "/subPages/site/index", "附近网点", "附近的服务网点"},
            {"*/h5", "/activity/newcomer", "新人专享", "新用户首单立减"},
            {"*/h5", "/activity/points", "积分活动", "寄件赚积分，积分换好礼"},
            {"*/favicon.ico", "/stage", "驿站", "驿站待取的包裹"},
            {"*/favicon.ico", "/pointsRule", "积分规则", "寄件得积分，100 积分可兑换 1 元抵用券"},
            {"*/favicon.ico", "/gradeRule", "等级规则", "经验值越高，会员等级越高，权益越多"},
            {"freight.example/", "/freight", "运费查询", "寄往海外的运费"},
    };

    public static void register(StubServer server) {
        for (String[] page : PAGES) {
            // the create and address pages get the stored addresses the app hands them
            page(server, page[0], page[1], "<h1>" + page[1] + "</h1><p>" + page[2] + "</p>", "sendObj", "receiveObj");
        }
        Map<String, StringBuilder> apps = new LinkedHashMap<>();
        for (String[] route : ROUTES) {
            apps.computeIfAbsent(route[0], hostPath -> new StringBuilder()).append("<section id=\"").append(route[1])
                    .append("\" title=\"").append(route[2]).append("\"><h1>").append(route[2]).append("</h1><p>")
                    .append(route[3]).append("</p></section>");
        }
        apps.forEach((hostPath, sections) -> page(server, hostPath, "", sections.toString()));
    }

    private static void page(StubServer server, String hostPath, String title, String body, String... shown) {
        server.on("GET", hostPath, call -> {
            call.contentType = "text/html; charset=utf-8";
            StringBuilder html = new StringBuilder(body);
            for (String name : shown) {
                if (call.query.containsKey(name)) {
                    html.append("<p>").append(name).append(": ").append(call.query.get(name)).append("</p>");
                }
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body>" + html + "</body></html>";
        });
    }
}
