package com.talnelin.client.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.HTTP.SendRequest;
import com.talnelin.host.Host;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** What the old version's tests share: fresh accounts, a login as the login screen keeps it, orders. */
final class OldSupport {
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 90000000L);

    private OldSupport() {
    }

    /** A mobile number no other test has used (the login name rule: 1[3458]x + 8 digits). */
    static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Registers the account and keeps its login in the preferences as LoginActivity does; the userId. */
    static String registerAndLogin(String phone, String password) throws Exception {
        SendRequest.registerXmlAdapter(phone, password, "");
        JSONObject user = new JSONObject(SendRequest.LoginxmlAdapter(phone, password, ""));
        Host.app().getSharedPreferences("Note.mobile.user.com", Context.MODE_PRIVATE).edit()
                .putString("userId", user.getString("userId"))
                .putString("userName", user.getString("loginName"))
                .putString("name", user.getString("userName"))
                .putString("phone", user.getString("phone"))
                .commit();
        return user.getString("userId");
    }

    /** An order of the user as the send page posts it (sender in Hangzhou, receiver in Shanghai). */
    static JSONObject createOrder(String userId, String receiver) throws Exception {
        String xml = "<OrderCreate><sendName>张三</sendName><sendMobilePhone>13800138000</sendMobilePhone>"
                + "<sendSheng>330000</sendSheng><sendCity>330100</sendCity><sendCounty>330106</sendCounty>"
                + "<sendDetailAddress>天目山路1号</sendDetailAddress><privinceName>" + receiver + "</privinceName>"
                + "<privinceMobilPhone>13900139000</privinceMobilPhone><privinceSheng>310000</privinceSheng>"
                + "<privinceCity>310100</privinceCity><privinceCounty>310115</privinceCounty>"
                + "<privinceDetailAddress>世纪大道100号</privinceDetailAddress><status>1</status>"
                + "<channelSource>1</channelSource><userId>" + userId + "</userId><userName></userName></OrderCreate>";
        return new JSONObject(new HttpPostSend().postSend(xml, "orderCreate"));
    }

    /** Lets app time pass until the condition holds (the server's answers arrive on other threads). */
    static void await(Host host, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Taps a tab of the main screen and lets its pager slide to the page: the pager moves as frames
     * are drawn (a device draws them while time passes; here each frame is drawn as a screenshot).
     */
    static void tab(Host host, String tab) {
        host.tap(tab);
        for (int i = 0; i < 20; i++) {
            host.waitFor(50);
            host.screenshot();
        }
    }

    /** The text the view with this id name shows. */
    static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The text of a view kept hidden (a chosen district's ids) inside the view of the outer id. */
    static String hidden(Host host, int outer, int inner) {
        return ((TextView) host.top().findViewById(outer).findViewById(inner)).getText().toString();
    }

    /** The rows a list shows, each as the texts of its TextViews. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
