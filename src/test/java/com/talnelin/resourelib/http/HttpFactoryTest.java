package com.talnelin.resourelib.http;

import static org.junit.Assert.assertEquals;

import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.update.AppUpdateVersionBean;
import com.talnelin.resourelib.update.UpdateAppApi;
import com.talnelin.stub.UpdateBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * The middle version's HTTP stack as YtoApplication sets it up: its requests reach the server the
 * program's setting names, and later setUrl/setDebug calls take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HttpFactoryTest {

    @Test
    public void servicesGoToTheConfiguredServerAndFollowLaterSettings() {
        UpdateBackend.publish("Android", 7, "7.0.0", "第七版", true);
        try {
            Response<AppUpdateVersionBean> answer = appVersion();
            assertEquals(200, answer.code());
            assertEquals("7", answer.body().code);
            assertEquals("7", answer.body().effectiveCode);
            assertEquals("第七版", answer.body().remark);

            // another server (the complaints' fallback address), logging on: that host has no
            // version service
            HttpFactory.getInstance().setDebug(true);
            HttpFactory.getInstance().setUrl("https://mec.example/");
            assertEquals(404, appVersion().code());
        } finally {
            UpdateBackend.withdraw("Android", 7);
            HttpFactory.getInstance().setUrl("https://service.example/");
            HttpFactory.getInstance().setDebug(false);
        }
        assertEquals("1", appVersion().body().code);
    }

    private static Response<AppUpdateVersionBean> appVersion() {
        return HttpFactory.getInstance().provideService(UpdateAppApi.class).appVersion("Android").blockingFirst();
    }
}
