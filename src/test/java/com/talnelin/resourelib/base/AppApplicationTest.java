/*
 * Checks that the host application is the instance AppApplication and Utils return, then switches
 * language and walks the activity stack through Host and AppManager. Screens Host opens are
 * expected on AppManager's stack, and going back or finishing through AppManager must keep its top
 * the same as Host's top.
 */
package com.talnelin.resourelib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talnelin.domesticyto.activity.AboutActivity;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.module.language.MultiLanguageUtil;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * The manifest's one Application runs the middle version's start-up: the library's app, the
 * chosen language, and the activity stack AppManager finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AppApplicationTest {

    @Test
    public void startUpKeepsTheActivityStackAndTheChosenLanguage() {
        assertSame(Host.app(), AppApplication.getInstance());
        assertSame(Host.app(), Utils.getApp());
        // Index 1 is checked below as Locale.US on the resources of the next screen.
        MultiLanguageUtil.getInstance().updateLanguage(1);

        Host host = new Host();
        Activity main = host.start(new Intent(Host.app(), MainActivity.class));
        // About is started after the switch, so its configuration must carry the new locale.
        Activity about = host.start(new Intent(Host.app(), AboutActivity.class));
        assertEquals(Locale.US, about.getResources().getConfiguration().getLocales().get(0));
        assertSame(about, AppManager.getAppManager().getTopActivity());

        // destroyed screens leave the stack
        host.back();
        assertSame(main, host.top());
        // Going back destroyed About, so AppManager's top is main again.
        assertSame(main, AppManager.getAppManager().getTopActivity());

        host.start(new Intent(Host.app(), AboutActivity.class));
        // With no argument, finishActivity finishes the current top, the second About; settle lets
        // its destroy run before the top is read.
        AppManager.getAppManager().finishActivity();
        host.settle();
        assertSame(main, host.top());
        // Called again, it finishes main, the one screen left.
        AppManager.getAppManager().finishActivity();
        assertTrue(main.isFinishing());
    }
}
