/*
 * Follows the export of the user card. With no stored email the export is refused. With one, the
 * card image is saved to a file and the verify screen asks for a mailed code. A wrong code is
 * refused and clears the field, while the right code returns to the export screen with a success
 * toast.
 */
package com.talnelin.client.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.stub.ClientBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class ExportUserInfoActivityTest {

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void cardImageIsSavedAndMailedOnceTheMailedCodeIsTyped() {
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.newPhone());
        host.start(new Intent(Host.app(), ExportUserInfoActivity.class));
        host.tap("tv_export");
        // Any permission prompt the export raises is accepted before the toast is read.
        host.allow();
        assertEquals("邮箱地址为空，不能导出", AppSteps.toast());
        // The screen is closed so that the next start reads the email stored below.
        host.top().finish();

        MmkvManager.getInstance().put("USER_DETILS_INFO", "{\"nickName\":\"小明\",\"email\":\"xm@mail.example\",\"sex\":\"F\"}");
        host.start(new Intent(Host.app(), ExportUserInfoActivity.class));
        assertEquals("xm@mail.example", text(host, "tv_mail"));
        host.tap("tv_export");
        assertTrue(host.top() instanceof ExportUserInfoVerifyActivity);
        // The saved image's path is kept under ExportUserInfoImage. File.length is 0 for a missing
        // file, so this checks both that the file exists and that it has content.
        assertTrue(new File(MmkvManager.getInstance().getString("ExportUserInfoImage")).length() > 0);
        assertEquals("xm@mail.example", text(host, "edvEmail"));

        host.tap("tvGetCode");
        // The last mail is noted before confirming, and the wait below compares by reference, so
        // it ends only once a new mail string is recorded.
        String before = ClientBackend.lastMail();
        host.tap("tv_ok");
        AppSteps.until(host, () -> ClientBackend.lastMail() != before);
        String code = ClientBackend.lastMail();
        // Changing only the first digit gives a code that can never match: 5321 becomes 9321, and
        // 9321 becomes 0321.
        host.type("edvVerifyCode", (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        host.tap("tvExport");
        AppSteps.until(host, () -> "验证码错误,请重新输入验证码".equals(AppSteps.toast()));
        // A refused code must also clear the input field.
        assertEquals("", text(host, "edvVerifyCode"));

        host.type("edvVerifyCode", code);
        host.tap("tvExport");
        AppSteps.until(host, () -> host.top() instanceof ExportUserInfoActivity);
        assertEquals("导出成功", AppSteps.toast());
    }
}
