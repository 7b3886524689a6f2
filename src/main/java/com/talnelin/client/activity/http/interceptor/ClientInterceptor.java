/*
 * Rewrites every outgoing request before it is sent and passes every response through unchanged.
 * For a multipart body the URL is kept as is; for any other body the text is read out, each '%' is
 * turned into a full-width '％', and on POST each top-level JSON field is also appended to the URL
 * as a query pair. Every request then gets fixed JSON, source, language and token headers, and
 * loses Accept-Encoding.
 */
package com.talnelin.client.activity.http.interceptor;

import android.os.Build;

import com.google.gson.Gson;
import com.talnelin.log.YtoLog;
import com.talnelin.mvp.commonsdk.retrofit.interceptor.BaseInterceptor;
import com.talnelin.mvp.storage.MmkvManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 商家端Http请求拦截器，用于参数，token的传递
 */
public class ClientInterceptor extends BaseInterceptor {
    @Override
    public Request opRequest(Interceptor.Chain chain) {
        RequestBody requestBody = chain.request().body();
        String str ="";
        if (requestBody instanceof MultipartBody) {
            str = chain.request().url().toString();
        } else {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                str = "";
                try {
                    requestBody.writeTo(buffer);
                    // Fallback charset, used only when the body declares no content type.
                    Charset UTF8 = Build.VERSION.SDK_INT >= 19 ? StandardCharsets.UTF_8 : Charset.forName("UTF-8");
                    MediaType mediaType = requestBody.contentType();
                    // A declared content type with no charset parameter falls back to the platform
                    // default, not UTF-8.
                    str = buffer.readString(mediaType != null ? mediaType.charset(Charset.defaultCharset()) : UTF8);
                    // Every ASCII '%' in the body text becomes a full-width '％', so no percent
                    // sign reaches the appended query values.
                    str = str.replaceAll("%", "％");
                } catch (Exception e) {
                    YtoLog.e(e.getMessage());
                }
            }
            String url = chain.request().url().toString();
            if("POST".equals(chain.request().method())){
                url = url.contains("?") ? url : url+"?";
                // Gson yields null for empty text, and JSON numbers arrive as Double, so a field
                // {"n":1} is appended as "&n=1.0".
                Map<String, Object> map = new Gson().fromJson(str, HashMap.class);
                if(map!=null){
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        url = url+"&"+key+"="+map.get(key);
                    }
                }
            }
            // Even without POST, the body text is dropped here and the URL string is used as is.
            str = url;
        }
        HttpUrl httpUrl = chain.request().url().newBuilder(str).build();
        Request.Builder builder = chain.request().newBuilder();
        builder.removeHeader("Accept-Encoding");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("source", "ANDROID");
        builder.addHeader("Accept-Language", "zh_CN");
        // Token is read from MMKV under "JWTTOKEN"; an empty header is sent when none is stored.
        builder.addHeader("jwt-token", MmkvManager.getInstance().getString("JWTTOKEN", ""));
        builder.url(httpUrl);
        return builder.build();
    }
    @Override
    public Response opResponse(Response response) {
        return response;
    }

}
