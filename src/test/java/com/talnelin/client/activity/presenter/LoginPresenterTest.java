/*
 * Checks that an image-code answer reaching LoginPresenter after its view is detached raises
 * nothing to RxJava's global error handler. The test installs a handler that collects such errors,
 * and the After method removes it so other tests get RxJava's default handling.
 */
package com.talnelin.client.activity.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class LoginPresenterTest {

    @After
    public void noErrorHandler() {
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void anAnswerArrivingAfterTheScreenLeftIsDropped() throws Exception {
        List<Throwable> failures = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(failures::add);
        Host host = new Host();
        LoginActivity screen = (LoginActivity) host.start(new Intent(Host.app(), LoginActivity.class));
        // The presenter is read from the screen's private mPresenter field.
        LoginPresenter presenter = ReflectionHelpers.getField(screen, "mPresenter");

        // The request is started and the view detached right away, so the answer arrives with no
        // view attached.
        screen.getCodeImg();
        presenter.detachView();
        // The real sleep gives background threads time to finish the request, and the app wait
        // then runs what they posted to the main thread.
        Thread.sleep(300);
        host.waitFor(100);
        assertEquals(new ArrayList<Throwable>(), failures);
    }
}
