package com.talnelin.oversea;

import android.content.Intent;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.oversea.ui.activity.MainOverseaActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.resourelib.module.bottomlayout.BottomBarLayout;

import java.util.concurrent.atomic.AtomicInteger;

/** Steps the oversea tests share: a fresh e-mail, logging in as a user does, the bottom bar. */
final class OverseaSteps {
    static final String SEED_EMAIL = "demo@example.com";
    static final String SEED_PASSWORD = "Demo1234";
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private OverseaSteps() {
    }

    /** An e-mail no other test has used in this run. */
    static String newEmail() {
        return "user" + NEXT.incrementAndGet() + "@example.com";
    }

    /** Logs in on the oversea login screen; ends on the oversea main screen. */
    static MainOverseaActivity login(Host host, String email, String password) {
        host.start(new Intent(Host.app(), OverseaLoginActivity.class));
        host.type("et_email", email);
        host.type("et_pwd", password);
        host.tap("sb_login_register");
        AppSteps.until(host, () -> host.top() instanceof MainOverseaActivity);
        host.waitFor(300);
        return (MainOverseaActivity) host.top();
    }

    /** Taps the bottom bar's tab: 0 home, 1 send, 2 my. */
    static void tab(Host host, int position) {
        ((BottomBarLayout) host.find("bottom_bar")).getChildAt(position).performClick();
        host.settle();
    }
}
