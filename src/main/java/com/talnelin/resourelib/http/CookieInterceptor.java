/*
 * Copies session values from each response into SpUtil storage and passes the response on
 * unchanged. It stores the vipCookie header, and every Set-Cookie entry that holds JSESSIONID.
 * HttpHeaderInterceptor reads vipCookie back and sends it as userToken, so the two interceptors
 * share state through SpUtil.
 */
package com.talnelin.resourelib.http;

import android.text.TextUtils;

import com.talnelin.resourelib.utils.SpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        if (originalResponse.header("vipCookie") != null) {
            String cookies = originalResponse.header("vipCookie", "");
            String oldCookies = (String) SpUtil.get("vipCookie", "");
            // An empty vipCookie header is still written and replaces any stored value. A
            // non-empty one is written only when it differs from the stored value.
            if (TextUtils.isEmpty(cookies)) {
                SpUtil.put("vipCookie", cookies);
            } else {
                if (!cookies.equals(oldCookies)) {
                    SpUtil.put("vipCookie", cookies);
                }
            }
        }

        if (originalResponse.header("Set-Cookie") != null) {
            List<String> cookies = originalResponse.headers("Set-Cookie");

            // Each JSESSIONID entry is stored in turn, so when there are several, the last one
            // wins.
            for (String s : cookies) {
                if (s.contains("JSESSIONID=")) {
                    // Example: "JSESSIONID=abc; path=/steward-api" is stored as "JSESSIONID=abc".
                    // Any other path suffix is kept.
                    String json = s.replace("; path=/steward-api", "");
                    String oldCookies = (String) SpUtil.get("JSESSIONID", "");
                    if (TextUtils.isEmpty(oldCookies)) {
                        SpUtil.put("JSESSIONID", json);
                    } else {
                        if (!json.equals(oldCookies)) {
                            SpUtil.put("JSESSIONID", json);
                        }
                    }
                }
            }
        }

        return originalResponse;
    }

}
