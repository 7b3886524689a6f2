/*
 * Fills the profile edit form one field at a time, checking the message each save shows while a
 * field is missing or wrong. It then saves, reads the profile back from the server by restarting
 * the main screen, checks that reopening the form prefills it, and clears it. The helpers wait on
 * the toast or on the store rather than a fixed time, because saving and fetching answer
 * asynchronously.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class UsertInfoEditActivityTest {

    private static void save(Host host, String expectedToast) {
        host.tap("bt_ok");
        // AppSteps.until keeps letting the host run until the toast equals the expected text, so
        // an earlier or different toast does not end the wait.
        AppSteps.until(host, () -> expectedToast.equals(AppSteps.toast()));
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The profile as the server has it: what the main screen fetches and stores on its start. */
    private static UserInfo profileOnTheServer(Host host) {
        // Emptying the stored profile first means the wait below ends only when the main screen
        // writes a fresh fetch, not on a value left from the save.
        MmkvManager.getInstance().put("USER_DETILS_INFO", "");
        host.start(new Intent(Host.app(), MainActivity.class));
        AppSteps.until(host, () -> !MmkvManager.getInstance().getString("USER_DETILS_INFO").isEmpty());
        return new Gson().fromJson(MmkvManager.getInstance().getString("USER_DETILS_INFO"), UserInfo.class);
    }

    @Test
    public void formIsCheckedThenSavedToTheServerAndPrefilledAndCanBeCleared() {
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.newPhone());
        host.start(new Intent(Host.app(), UsertInfoEditActivity.class));

        // Each save reports only the first rule the form breaks, in the order name, email, region,
        // birthday, detailed address. The fields are filled in that order so each message appears
        // once.
        save(host, "昵称不能为空");
        host.type("et_name", "小明");
        // "xm.mail.example" has no @, so the email rule fails. "西湖路" is three characters, under
        // the five the later message asks for.
        host.type("et_email", "xm.mail.example");
        host.type("et_deatils_address", "西湖路");
        save(host, "请输入正确的邮箱");
        host.type("et_email", "xm@mail.example");
        save(host, "请选择地区");
        host.tap("tv_address_select");
        host.tap("浙江省");
        host.tap("杭州市");
        host.tap("西湖区");
        assertEquals("浙江省 杭州市 西湖区", text(host, "tv_address_select"));
        save(host, "请选择生日");
        host.tap("tv_birthday");
        host.tap("确定");
        // Confirming the date picker without changing it still fills the field in the yyyy-MM-dd
        // form.
        assertTrue(text(host, "tv_birthday").matches("\\d{4}-\\d\\d-\\d\\d"));
        save(host, "详细地址不能小于5个字符");
        // "西湖路 66 号" counts eight characters including its two spaces, which passes the
        // five-character minimum.
        host.type("et_deatils_address", "西湖路 66 号");
        host.tap("rb_girl");
        save(host, "保存成功");
        AppSteps.until(host, () -> host.top() instanceof MainActivity);
        // A successful save updates the stored profile as well as the server before the form hands
        // back to MainActivity.
        assertEquals("小明", new Gson().fromJson(MmkvManager.getInstance().getString("USER_DETILS_INFO"), UserInfo.class).getNickName());

        UserInfo saved = profileOnTheServer(host);
        assertEquals("小明", saved.getNickName());
        assertEquals("F", saved.getSex());
        assertEquals("浙江省杭州市西湖区", saved.getAllAddress());
        assertEquals("330106", saved.getDistrictCode());

        host.start(new Intent(Host.app(), UsertInfoEditActivity.class));
        assertEquals("小明", text(host, "et_name"));
        assertEquals("xm@mail.example", text(host, "et_email"));
        assertTrue(((RadioButton) host.find("rb_girl")).isChecked());
        assertEquals("浙江省杭州市西湖区", text(host, "tv_address_select"));

        // Clearing empties the stored profile, and the server then returns a profile with no
        // nickname.
        host.tap("bt_clear");
        AppSteps.until(host, () -> "清空成功".equals(AppSteps.toast()));
        assertEquals("", MmkvManager.getInstance().getString("USER_DETILS_INFO"));
        assertNull(profileOnTheServer(host).getNickName());
    }
}
