/*
 * Signs a fresh account in through the login screen, opens the profile editor from the account
 * page, and walks its save checks in order: a malformed email, then no area, then no birthday,
 * each answered by a toast. After the pickers set area and birthday, it checks the server's user
 * record, the profile JSON cached under userInfo, and the name on the account page.
 */
package com.talnelin.domesticyto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Editing the profile: area from the picker, birthday from the date picker, saved on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class EditUserDataActivityTest {

    @Test
    public void aNewProfileIsFilledWithThePickersAndSavedOnTheServer() {
        DomesticState.User user = DomesticSteps.newAccount();
        Host host = new Host();
        DomesticSteps.signIn(host, user);
        host.start(new Intent(Host.app(), UserActivity.class));
        host.tap("ll_edit_user_data");
        // A new account has no area yet, so the field shows the picker's placeholder.
        assertEquals("请选择", ((TextView) host.find("tv_address_select")).getText().toString());
        host.type("et_name", "小明");
        host.type("et_email", "xiaoming@");
        host.type("et_deatils_address", "文三路 90 号 5 楼");
        host.tap("rb_girl");
        host.tap("bt_ok");
        // The email is checked before the area, which is still empty here.
        assertEquals("请输入正确的邮箱", AppSteps.toast());
        host.type("et_email", "xiaoming@mail.example");
        host.tap("bt_ok");
        assertEquals("请选择地区", AppSteps.toast());

        host.tap("ll_user_address");
        host.tap("浙江省");
        host.tap("杭州市");
        host.tap("西湖区");
        // The picker joins province, city and district with spaces.
        assertEquals("浙江省 杭州市 西湖区", ((TextView) host.find("tv_address_select")).getText().toString());
        host.tap("bt_ok");
        assertEquals("请选择生日", AppSteps.toast());
        host.tap("ll_user_birthday");
        // Confirming without scrolling keeps the picker's starting day, which the check below
        // takes to be today.
        host.tap("确定");
        // Formatted in the default time zone and compared as text, so a run that crosses midnight
        // between the two reads would differ.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) host.find("tv_birthday")).getText().toString());

        host.tap("bt_ok");
        AppSteps.until(host, () -> host.top() instanceof UserActivity);
        assertEquals("保存成功", AppSteps.toast());
        // The save updates the server's user object in place, so its fields are read straight from
        // it; the girl button is stored as sex F.
        assertEquals("小明", user.nickName);
        assertEquals("F", user.sex);
        assertEquals("xiaoming@mail.example", user.email);
        assertEquals("西湖区", user.districtName);
        assertEquals(today, ToolUtil.DateFormatDay(user.birthday));
        UserInfo stored = new Gson().fromJson((String) SpUtil.get("userInfo", ""), UserInfo.class);
        assertEquals("小明", stored.getNickName());
        // The cached profile joins the area without the spaces the picker field shows.
        assertEquals("浙江省杭州市西湖区", stored.getAllAddress());
        assertTrue("the account page shows the new name", host.find("小明").isShown());
    }
}
