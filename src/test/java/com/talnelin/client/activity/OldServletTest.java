/*
 * Talks to the server's servlets directly, below the screens, to pin the answers the other tests
 * depend on. It covers the digest both helper classes compute, and the refusal of a request signed
 * with another key. It also covers the RESULT codes for registration and login, openid binding,
 * paged order queries, tracking steps parsed from XML, and outlet lookups. Requests are XML
 * strings posted through HttpPostSend or HttpPostCore, and their answers are JSON text read with
 * org.json.
 */
package com.talnelin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnelin.client.HTTP.HttpPostCore;
import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.HTTP.SendRequest;
import com.talnelin.client.common.MessageDigestAdapter;
import com.talnelin.client.common.Range;
import com.talnelin.client.common.WaybillSearchCon;
import com.talnelin.client.method.MyOrderListResut;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.utils.AppUtils;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the old version's jobs rest on: the digest, the servlets' answers, the tracking steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OldServletTest {

    @Test
    public void theDigestIsBase64OfMd5AndAWrongOneIsRefused() throws Exception {
        // Pins the adapter's output for a fixed input, so any change of algorithm or encoding
        // shows up here.
        assertEquals("kAFQmDzST7DWlj99KOF/cg==", new MessageDigestAdapter("MD5").encode("abc"));
        String xml = "<FoundPwd><message>13800138000</message></FoundPwd>";
        // Both classes must produce the same digest for the same body and key.
        assertEquals(WaybillSearchCon.EncryptMD5(xml, "YOUR_PARTNER_KEY"), HttpPostCore.EncryptMD5(xml, "YOUR_PARTNER_KEY"));
        // Changing the number in the body gives an unregistered account. NOEXIST then shows that a
        // correctly signed request was processed.
        assertEquals("NOEXIST", new JSONObject(HttpPostCore.connect(HttpPostSend.URL + "foundpwd", xml.replace("138", "137"))).getString("RESULT"));
        // the same request with another partner key's digest
        HttpPost post = new HttpPost(AppUtils.serverUrl(HttpPostSend.URL + "foundpwd"));
        post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("logistics_interface", xml),
                new BasicNameValuePair("data_digest", HttpPostCore.EncryptMD5(xml, "OTHER_KEY"))), "UTF-8"));
        // A plain Apache HttpClient post sends the same body with a digest made from another key,
        // and the server answers UNSAFE instead of processing it.
        String refused = new DefaultHttpClient().execute(post, new BasicResponseHandler());
        assertEquals("UNSAFE", new JSONObject(refused).getString("RESULT"));
    }

    @Test
    public void theAccountServletAnswersRegistrationAndLogin() throws Exception {
        String phone = OldSupport.newPhone();
        // Registering the same number twice gives SUCCESS and then EXIST.
        assertEquals("SUCCESS", new JSONObject(SendRequest.registerXmlAdapter(phone, "abc123", "")).getString("RESULT"));
        assertEquals("EXIST", new JSONObject(SendRequest.registerXmlAdapter(phone, "abc123", "")).getString("RESULT"));
        // A wrong password gives PASSERROR, and an unused number gives NOEXIST.
        assertEquals("PASSERROR", new JSONObject(SendRequest.LoginxmlAdapter(phone, "abc", "")).getString("RESULT"));
        assertEquals("NOEXIST", new JSONObject(SendRequest.LoginxmlAdapter(OldSupport.newPhone(), "abc123", "")).getString("RESULT"));
        // Logging in with an openid binds it to the account, and a second openid on the same
        // account is answered with BOUND.
        JSONObject user = new JSONObject(SendRequest.LoginxmlAdapter(phone, "abc123", "OPENID1"));
        assertEquals(Arrays.asList("SUCCESS", phone, phone), Arrays.asList(user.getString("RESULT"), user.getString("loginName"), user.getString("phone")));
        assertEquals("BOUND", new JSONObject(SendRequest.LoginxmlAdapter(phone, "abc123", "OPENID2")).getString("RESULT"));
        // validateqq returns the id of the account bound to an openid, and an unbound openid gets
        // the literal text null.
        assertEquals(user.getString("userId"), new JSONObject(new HttpPostSend().postSend(
                "<UserInfo><openid>OPENID1</openid></UserInfo>", "validateqq")).getString("id"));
        assertEquals("null", new HttpPostSend().postSend("<UserInfo><openid>OPENID3</openid></UserInfo>", "validateqq"));
    }

    @Test
    public void theOrderServletPagesTheOrdersWithEveryField() throws Exception {
        String userId = OldSupport.registerAndLogin(OldSupport.newPhone(), "abc123");
        for (int i = 1; i <= 6; i++) {
            OldSupport.createOrder(userId, "收件人" + i);
        }
        JSONArray first = new JSONArray(new HttpPostSend().postSend("<OrderSearch><userId>" + userId
                + "</userId><pageIndex>0</pageIndex><pageSize>5</pageSize><channelSource>1</channelSource></OrderSearch>", "orderQuery"));
        assertEquals(5, first.length());
        JSONObject newest = first.getJSONObject(0);
        // Each order carries exactly twelve fields. Missing ones, such as the waybill and the
        // flag, come back as JSON null and read here as the string null.
        assertEquals(12, newest.length());
        // The sixth order, the newest, comes first, and its status is 1 because createOrder posts
        // status 1.
        assertEquals(Arrays.asList("收件人6", "上海市", "上海市", "浦东新区", "1", "null", "null"), Arrays.asList(newest.getString("recipientName"),
                newest.getString("recipientProvName"), newest.getString("recipientCityName"), newest.getString("recipientCountyName"),
                newest.getString("orderStatus"), newest.getString("wayBillNo"), newest.getString("orderFlag")));
        // Page indexes count from 0. Six orders at five per page leave one order, the oldest, on
        // page 1, while page 2 is past the end and returns null rather than an empty list.
        List<Map<String, Object>> second = new MyOrderListResut().getSum1(userId, 1, 5);
        assertEquals(1, second.size());
        assertEquals("收件人1", second.get(0).get("recipientName"));
        assertNull(new MyOrderListResut().getSum1(userId, 2, 5));
        // An unknown user id makes order creation answer ERROR.
        assertEquals("ERROR", OldSupport.createOrder("no-such-user", "x").getString("RESULT"));
    }

    @Test
    public void theTrackingStepsAreParsedFromTheTrackingServlet() {
        // parserXml fetches a number's steps and returns one map per step, with time, detail and
        // orgName keys, oldest first. An unknown number gives null.
        List<HashMap<String, String>> steps = new WaybillSearchCon().parserXml("D100000001");
        assertEquals(5, steps.size());
        assertEquals("2024-05-01 15:20:11", steps.get(0).get("time"));
        assertEquals(Arrays.asList("收件扫描", "已发出", "已收入", "派件员:王师傅派件中", "签收人:李四"),
                Arrays.asList(steps.get(0).get("detail"), steps.get(1).get("detail"), steps.get(2).get("detail"),
                        steps.get(3).get("detail"), steps.get(4).get("detail")));
        assertEquals("杭州转运中心", steps.get(1).get("orgName"));
        assertNull(new WaybillSearchCon().parserXml("D999999999"));
    }

    @Test
    public void theBaseDataServiceListsTheOutletsOfACity() {
        // A city's outlets are found by the city code, and each outlet's own code then fetches its
        // detail. An unknown code gives null.
        List<Map<String, Object>> outlets = new Range().sendOrgInfo(Range.CityOfStationmethod, "330100");
        assertEquals(2, outlets.size());
        assertEquals("杭州西湖示例快递", outlets.get(0).get("Name"));
        assertEquals("0571-55550101", new Range().sendRangInfo(Range.StationInfomethod, "330106001").getQuery_Tel());
        assertNull(new Range().sendRangInfo(Range.StationInfomethod, "000"));
    }
}
