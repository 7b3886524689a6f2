/*
 * Tests the oversea login screen. It covers registration and login by email on the screen's two
 * tabs, and local checks of email and password before any request. It also covers the UI language,
 * which changes both the labels and the server's messages, the privacy policy dialog that ticks
 * the agreement box, and the switch to the domestic login. A successful login stores the user id,
 * the name and the oversea choice in SpUtil and closes the login screens. selectTab selects a
 * TabLayout tab directly and settles the Host so the screen has reacted before the next typing.
 */
package com.talnelin.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.oversea.ui.activity.MainOverseaActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.module.language.CommSharedUtil;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The oversea login screen, reached from the domestic login: registration and login by e-mail,
 * the rules checked before a request, the UI language, the privacy policy, the way back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class OverseaLoginActivityTest {

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static void selectTab(Host host, int position) {
        ((TabLayout) host.find("tab_login")).getTabAt(position).select();
        host.settle();
    }

    @Test
    public void aNewEmailRegistersAndLogsInFromTheDomesticLogin() {
        Host host = new Host();
        Activity domestic = host.start(new Intent(Host.app(), LoginActivity.class));
        // The domestic login's bt_logon_g entry is the way into the oversea login screen.
        assertTrue(host.tap("bt_logon_g"));
        assertTrue(host.top() instanceof OverseaLoginActivity);

        String email = OverseaSteps.newEmail();
        selectTab(host, 1);
        host.type("et_email", email);
        host.type("et_pwd", "Abcd1234");
        host.type("et_pwd_again", "Abcd1234");
        // Register stays disabled until the agreement is ticked, even with every field filled.
        assertFalse(host.find("sb_login_register").isEnabled());
        host.tap("cb_agreement");
        assertTrue(host.find("sb_login_register").isEnabled());
        host.tap("sb_login_register");
        AppSteps.until(host, () -> "注册成功".equals(AppSteps.toast()));
        // After registering, the screen goes back to the login tab, so email and password are
        // typed again.
        assertEquals(0, ((TabLayout) host.find("tab_login")).getSelectedTabPosition());

        host.type("et_email", email);
        host.type("et_pwd", "Abcd1234");
        host.tap("sb_login_register");
        AppSteps.until(host, () -> host.top() instanceof MainOverseaActivity);
        // The stored JUMP_DOMESTIC_OVERSEA value is the same one the splash routing test sets by
        // hand.
        assertEquals(email, SpUtil.get(Constant.USER_NAME, ""));
        assertFalse(SpUtil.get(Constant.USER_ID, "").toString().isEmpty());
        assertEquals(ToolUtil.LOGIN_OVERSEA, SpUtil.get(ToolUtil.JUMP_DOMESTIC_OVERSEA, 0));
        // the login screens are closed: the main screen is the only one left
        assertTrue(domestic.isFinishing() || domestic.isDestroyed());
        // AppManager's top activity agrees with the Host's, so the login screens no longer sit
        // above the main screen.
        assertEquals(host.top(), AppManager.getAppManager().getTopActivity());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        Host host = new Host();
        host.start(new Intent(Host.app(), OverseaLoginActivity.class));
        host.type("et_email", OverseaSteps.SEED_EMAIL);
        host.type("et_pwd", "Wrong1234");
        host.tap("sb_login_register");
        AppSteps.until(host, () -> "密码错误".equals(AppSteps.toast()));
        assertTrue(host.top() instanceof OverseaLoginActivity);
        // A refused login stores no user id.
        assertEquals("", SpUtil.get(Constant.USER_ID, ""));
    }

    @Test
    public void emailAndPasswordRulesAreCheckedBeforeAnyRequest() {
        // These cases accept passwords of 8 and 12 characters and refuse 7 and 13. They refuse a
        // password with no lowercase letter, no uppercase letter or no digit, and one containing
        // an underscore.
        assertTrue(ToolUtil.isEmail("first.last+tag@mail.example.com"));
        assertFalse(ToolUtil.isEmail("user@localhost"));
        assertTrue(CommonUtils.isPwdRegular("Abcd1234"));
        assertTrue(CommonUtils.isPwdRegular("aB3456789012"));
        for (String weak : new String[]{"abcd1234", "ABCD1234", "Abcdefgh", "Abc1234", "Abcd123456789", "Abcd_1234"}) {
            assertFalse(weak, CommonUtils.isPwdRegular(weak));
        }

        Host host = new Host();
        OverseaLoginActivity login = (OverseaLoginActivity) host.start(new Intent(Host.app(), OverseaLoginActivity.class));
        // With empty fields the fill-all toast comes first; a malformed email is then caught, both
        // before any request, so the toast can be read at once.
        host.tap("sb_login_register");
        assertEquals(login.getString(R.string.oversea_input_all_msg), AppSteps.toast());
        host.type("et_email", "user@localhost");
        host.type("et_pwd", "Abcd1234");
        host.tap("sb_login_register");
        assertEquals(login.getString(R.string.oversea_email), AppSteps.toast());

        // On the register tab, a weak but matching pair gets the format toast, and a strong but
        // different pair gets the mismatch toast.
        selectTab(host, 1);
        host.tap("cb_agreement");
        host.type("et_email", OverseaSteps.newEmail());
        host.type("et_pwd", "abcd1234");
        host.type("et_pwd_again", "abcd1234");
        host.tap("sb_login_register");
        assertEquals(login.getString(R.string.oversea_hint_new_pwd), AppSteps.toast());
        host.type("et_pwd", "Abcd1234");
        host.type("et_pwd_again", "Abcd12345");
        host.tap("sb_login_register");
        assertEquals(login.getString(R.string.oversea_two_pwd_not_same), AppSteps.toast());
        // The wait shows the screen stays put after the refusals.
        host.waitFor(500);
        assertTrue(host.top() instanceof OverseaLoginActivity);
    }

    @Test
    public void theChosenLanguageRelabelsTheScreensAndGoesWithEachRequest() {
        Host host = new Host();
        host.start(new Intent(Host.app(), OverseaLoginActivity.class));
        // Each choice relabels the screen at once and is saved twice: a locale code under language
        // in SpUtil and a number under save_language.
        host.tap("tv_select_language");
        host.tap("tv_ft");
        assertEquals("繁體", text(host, "tv_select_language"));
        assertEquals("國內版用戶登錄", text(host, "sb_login_home"));
        assertEquals("zh_TW", SpUtil.get("language", ""));
        assertEquals(3, CommSharedUtil.getInstance(Host.app()).getInt("save_language", 0));
        host.type("et_email", OverseaSteps.SEED_EMAIL);
        host.type("et_pwd", "Wrong1234");
        host.tap("sb_login_register");
        // The server answers in the chosen language, so the choice goes with the request.
        AppSteps.until(host, () -> "密碼錯誤".equals(AppSteps.toast()));

        host.tap("tv_select_language");
        host.tap("tv_yw");
        // English relabels the home button and changes the server's wording; the email and
        // password typed earlier are sent again.
        assertEquals("DomesticUserLogin", text(host, "sb_login_home"));
        host.tap("sb_login_register");
        AppSteps.until(host, () -> "Wrong password".equals(AppSteps.toast()));

        host.tap("tv_select_language");
        host.tap("tv_zh");
        assertEquals("登录", text(host, "sb_login_register"));
        // The seeded email is still in the field, so only the password is retyped for a successful
        // login.
        host.type("et_pwd", OverseaSteps.SEED_PASSWORD);
        host.tap("sb_login_register");
        AppSteps.until(host, () -> host.top() instanceof MainOverseaActivity);
        // the screens opened later take the language from the resources
        assertTrue(host.find("首页").isShown());
        AppSteps.until(host, () -> host.find("最新订单") != null);
    }

    @Test
    public void thePrivacyPolicyAgreedTicksTheAgreementBox() throws Exception {
        Host host = new Host();
        host.start(new Intent(Host.app(), OverseaLoginActivity.class));
        selectTab(host, 1);
        // The policy dialog loads the bundled asset into the WebView inside ll_agreement_web, and
        // the asset is also read directly to check its heading.
        host.tap("bt_agreement");
        WebView page = (WebView) ((ViewGroup) host.find("ll_agreement_web")).getChildAt(0);
        assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = Host.app().getAssets().open("PrivacyPolicy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>隐私政策</h2>"));
        }

        View pageBox = host.find("ll_agreement_web");
        // The plain-text content is found through the page container's parent, as its sibling.
        View content = ((View) pageBox.getParent()).findViewById(R.id.tv_agreement_content);
        // Disagree swaps the page for the plain text, the first agree swaps it back, and the
        // second agree closes the dialog, ticks the box and enables register.
        host.tap("tv_disagree");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, pageBox.getVisibility());
        host.tap("tv_agree");
        assertEquals(View.VISIBLE, pageBox.getVisibility());
        host.tap("tv_agree");
        assertNull(host.find("tv_agree"));
        assertTrue(((CheckBox) host.find("cb_agreement")).isChecked());
        assertTrue(host.find("sb_login_register").isEnabled());
    }

    @Test
    public void theDomesticLoginIsOneTapAway() {
        Host host = new Host();
        host.start(new Intent(Host.app(), OverseaLoginActivity.class));
        // sb_login_home opens the domestic login screen.
        host.tap("sb_login_home");
        assertTrue(host.top() instanceof LoginActivity);
    }
}
