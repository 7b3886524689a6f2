/*
 * Runs the response converter from MGsonConverterFactory on raw JSON bodies. A code of 200 yields
 * the data field as the requested type, other codes throw OperationException, and asking for
 * YtoBaseResponse returns the whole envelope even when the code fails. convert builds the
 * converter for one type, with no annotations and no Retrofit instance, and applies it to one
 * body.
 */
package com.talnelin.client.activity.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;
import com.talnelin.mvp.ex.OperationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MGsonConverterFactoryTest {

    private static Object convert(Type type, String json) throws Exception {
        // The Retrofit argument is null, so this helper works only while the factory leaves that
        // argument unused.
        return MGsonConverterFactory.create().responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void dataIsUnwrappedAFailedCodeBecomesTheAppsErrorAndTheEnvelopeTypeGetsItAll() throws Exception {
        VcodeResponse vcode = (VcodeResponse) convert(VcodeResponse.class,
                "{\"code\":\"200\",\"message\":\"success\",\"data\":{\"randValue\":\"r1\",\"base64Img\":\"data:,\"}}");
        assertEquals("r1", vcode.randValue);
        // Gson reads a JSON number into Object as a Double, so [3] becomes a list holding 3.0.
        assertEquals(List.of(3.0), convert(new TypeToken<List<Object>>() {}.getType(), "{\"code\":\"200\",\"data\":[3]}"));

        try {
            convert(VcodeResponse.class, "{\"code\":\"400\",\"message\":\"验证码错误\"}");
            fail();
        } catch (OperationException e) {
            // YtoExceptionHandle maps the error back to the server's code 400 and its message.
            ExceptionHandle.ResponseThrowable shown = YtoExceptionHandle.handleException(e);
            assertEquals("400", shown.code);
            assertEquals("验证码错误", shown.message);
        }
        try {
            convert(Integer.class, "{\"code\":\"500\"}");
            fail();
        } catch (OperationException e) {
            // With no message in the body, the exception text is the code, an ampersand and a
            // fallback message.
            assertEquals("500&服务器未知异常", e.getMessage());
        }

        // Asking for the envelope type skips the code check, so code 401 comes back as data
        // instead of an exception.
        YtoBaseResponse<?> whole = (YtoBaseResponse<?>) convert(new TypeToken<YtoBaseResponse<Object>>() {}.getType(),
                "{\"code\":\"401\",\"message\":\"登录失效\"}");
        assertEquals("401", whole.getCode());
        assertEquals("登录失效", whole.getMessage());
    }
}
