/*
 * Drives the oversea API through Retrofit and the app's screens, checking the session cookie, the
 * status codes and the sign-out on a rejected session. In the first test each call feeds the next:
 * setLan leaves the cookie in preferences, that cookie becomes one header map reused by login and
 * the order query, and the login's user id feeds the order query. The second test stores the login
 * fields and an expired cookie before starting the main screen, so those puts must come first.
 */
package com.talnelin.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.api.YTGApi;
import com.talnelin.oversea.ui.activity.MainOverseaActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.ui.bean.UserLoginBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * The oversea server's session and envelope as the app meets them: the JSESSIONID cookie that
 * setLan hands out carries the login, success is status 0 for the user calls and 200 for the
 * others, and a call the server answers with HTTP 401 signs the user out to the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class OverseaSessionTest {

    @Test
    public void theSessionCookieCarriesTheLoginAndSuccessIs0ForUserCallsAnd200ForTheOthers() {
        // blockingFirst makes each RxJava call synchronous, so every assertion below sees the
        // answered envelope.
        YTGApi api = HttpFactory.getInstance().provideService(YTGApi.class);
        api.setLan("zh_CN").blockingFirst();
        // setLan must run before this read, since the cookie read here is what it leaves in
        // preferences.
        String cookie = SpUtil.get("JSESSIONID", "").toString();
        assertTrue(cookie, cookie.startsWith("JSESSIONID=") && cookie.endsWith("; HttpOnly"));
        // The whole stored string, attributes included, goes back as the cookie header on each
        // later call.
        Map<String, String> header = Collections.singletonMap("cookie", cookie);

        Map<String, String> form = new HashMap<>();
        form.put("userName", OverseaSteps.SEED_EMAIL);
        form.put("type", "2");
        // The password is sent as Base64 of its platform-default bytes, not as plain text.
        form.put("password", CommonUtils.base64Encode2String(OverseaSteps.SEED_PASSWORD.getBytes()));
        BaseEntity<UserLoginBean> login = api.userLogin(form, header).blockingFirst();
        // User calls report success as 0, unlike the Constant.SUCCESS_CODE the order query is held
        // to below.
        assertEquals(0, login.status);
        assertEquals(OverseaSteps.SEED_EMAIL, login.data.userName);

        // The same header map carries the session, and the login's id names the user whose orders
        // are asked for.
        BaseEntity<List<LastOrderNewBean>> orders = api.queryLastTwoOrder(
                Collections.singletonMap("userId", login.data.id), header).blockingFirst();
        assertEquals(Constant.SUCCESS_CODE, orders.status);
        assertEquals("GJ2024030800001", orders.data.get(0).orderId);
        assertEquals("GJ2024030500001", orders.data.get(1).orderId);

        // a user call that fails: status 1 and the server's message
        assertEquals(1, api.userRegister(form).blockingFirst().status);
        // An unknown session does not come back as an envelope with an error status: it is HTTP
        // 401, which Retrofit's RxJava adapter raises as HttpException out of blockingFirst.
        try {
            api.queryLastTwoOrder(Collections.singletonMap("userId", login.data.id),
                    Collections.singletonMap("cookie", "JSESSIONID=UNKNOWN")).blockingFirst();
            // Reached only if the call returned normally.
            fail("answered without a session");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSignsTheUserOutToTheLogin() {
        // These fields make the app look signed in, so the main screen opens; only the cookie is
        // one the server no longer knows.
        SpUtil.put(Constant.USER_ID, "1001");
        SpUtil.put(Constant.USER_NAME, OverseaSteps.SEED_EMAIL);
        SpUtil.put(Constant.USER_HEAD_URL, "");
        SpUtil.put(Constant.CUSTOMER_CODE, "C1001");
        SpUtil.put("JSESSIONID", "JSESSIONID=EXPIRED; HttpOnly");
        Host host = new Host();
        host.start(new Intent(Host.app(), MainOverseaActivity.class));
        // Waits until the rejected session has carried the app to the login screen.
        AppSteps.until(host, () -> host.top() instanceof OverseaLoginActivity);
        // Sign-out empties the user fields; the head URL was stored empty, so it is not checked.
        assertEquals("", SpUtil.get(Constant.USER_ID, ""));
        assertEquals("", SpUtil.get(Constant.USER_NAME, ""));
        assertEquals("", SpUtil.get(Constant.CUSTOMER_CODE, ""));
        // The login screen stays open once it appears.
        assertFalse(host.top().isFinishing());
    }
}
