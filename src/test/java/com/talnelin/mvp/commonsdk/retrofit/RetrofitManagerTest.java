/*
 * Checks that RetrofitManager sends each Retrofit method to the domain and local interceptor named
 * on its annotations. The manager's base URL is set first, and its OkHttp builder is built into a
 * client that the test's Retrofit instance uses. A recording interceptor answers every call with
 * an empty 200, so no network is used. The three calls are then compared: the client call with its
 * headers, the WeChat call without a token, and the unannotated call left on the base URL.
 */
package com.talnelin.mvp.commonsdk.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnelin.client.activity.api.YtoClientConstant;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.mvp.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The app's domains and interceptor, as AppLifeCyclesImpl registered them, chosen per method. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RetrofitManagerTest {

    /**
     * The three methods cover three cases: a domain plus a local interceptor, a domain alone, and
     * neither annotation.
     */
    interface Api {
        @DomainName(YtoClientConstant.ClientDomainName.YTO)
        @LocalInterceptor(YtoClientConstant.Interceptor.YTO_CLIENT)
        @POST("api/user/login")
        Call<ResponseBody> client(@Body Map<String, Object> body);

        @DomainName(YtoClientConstant.ClientDomainName.WX)
        @GET("token")
        Call<ResponseBody> wechat();

        @GET("api/plain")
        Call<ResponseBody> plain();
    }

    @Test
    public void eachMethodGoesToItsDomainThroughItsInterceptor() throws Exception {
        // The stored token is what the YTO_CLIENT interceptor must put into the jwt-token header,
        // checked below as "T1".
        MmkvManager.getInstance().put("JWTTOKEN", "T1");
        String base = AppUtils.getBaseUrl(Host.app());
        RetrofitManager.getInstance().setBaseUrl(base);
        List<Request> sent = new ArrayList<>();
        // The recorder is added after with() has set up the builder, and the assertions expect
        // rewritten URLs. So what it records is each request after the manager's domain and
        // interceptor changes.
        OkHttpClient client = RetrofitManager.getInstance().with(new OkHttpClient.Builder())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    // A canned 200 with a "{}" body lets execute() return without reaching any
                    // server.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                }).build();
        Api api = new Retrofit.Builder().baseUrl(base).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

        // Each call is executed in turn, so sent holds them in call order: index 0 is client, 1 is
        // wechat, 2 is plain.
        api.client(Map.of("username", "13800000001")).execute();
        api.wechat().execute();
        api.plain().execute();

        String server = System.getProperty("server.url");
        // The login body's field is expected in the query string ("?&username=…"), and the host is
        // replaced by the server.url property plus the YTO domain's path.
        assertEquals(server + "/app.courier.example/api/user/login?&username=13800000001", sent.get(0).url().toString());
        assertEquals("T1", sent.get(0).header("jwt-token"));
        assertEquals("ANDROID", sent.get(0).header("source"));
        // Only the WeChat domain is applied here, so the request has no token header. Its path
        // ends in the method's own "token".
        assertEquals(server + "/wx.courier.example/sns/oauth2/access_token/token", sent.get(1).url().toString());
        assertNull(sent.get(1).header("jwt-token"));
        // With no annotation, the URL stays the plain base URL plus the path, and the
        // interceptor's source header is absent.
        assertEquals(base + "api/plain", sent.get(2).url().toString());
        assertNull(sent.get(2).header("source"));
    }
}
