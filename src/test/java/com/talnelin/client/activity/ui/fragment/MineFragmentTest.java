/*
 * Checks the mine tab for the seeded signed-in user. It verifies the points, experience, coupon
 * count and level badge, the tools list, the two phone lines of the help dialog, and the online
 * chat page. The tab's root view is looked up among the top activity's fragments and the fields
 * are read from it. The help dialog is opened again before each choice because a choice closes it,
 * and the intents that left the app are read back in the order they were sent.
 */
package com.talnelin.client.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.client.activity.R;
import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.mvp.storage.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MineFragmentTest {

    /**
     * Scans the top activity's fragments for the first MineFragment and returns its root view. It
     * throws AssertionError when there is none, so a missing tab fails the test with a clear
     * message. Being public, it can be reused by other tests.
     */
    public static View mineTab(Host host) {
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Reads a TextView's text by resource id inside the given tab view; the cast requires the id
     * to name a TextView.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInShowsPointsLevelCouponsToolsAndTheHelpDialog() {
        Host host = new Host();
        AppSteps.signIn(host, AppSteps.SEEDED_PHONE);
        host.tap("ll_mine");
        View tab = mineTab(host);
        // The tab first shows zero coupons and points and no level image. The wait ends only when
        // all three were replaced by fetched data, so the exact values below are not compared too
        // early.
        AppSteps.until(host, () -> !"优惠券：0".equals(text(tab, R.id.tv_coupon)) && !"积分：0".equals(text(tab, R.id.tv_integral))
                && ((ImageView) tab.findViewById(R.id.iv_level)).getDrawable() != null);

        assertEquals("张三", text(tab, R.id.tv_phone));
        assertEquals("积分：1280", text(tab, R.id.tv_integral));
        assertEquals("经验值：2600", text(tab, R.id.tv_exp));
        assertEquals("优惠券：2", text(tab, R.id.tv_coupon));
        ImageView level = tab.findViewById(R.id.iv_level);
        // Robolectric's shadow records the resource a drawable was made from, so the check
        // compares resource ids rather than bitmaps.
        assertEquals(R.mipmap.ico_huangjin, shadowOf(level.getDrawable()).getCreatedFromResId());
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.rl_tools)).getAdapter().getItemCount());

        host.tap("在线客服");
        host.tap("tv_guonei");
        host.tap("在线客服");
        host.tap("tv_guowai");
        // The domestic choice dials first and the abroad choice second, so they sit at indexes 0
        // and 1 of the recorded intents.
        Intent domestic = host.leftApp().get(0);
        Intent abroad = host.leftApp().get(1);
        assertEquals(Intent.ACTION_DIAL, domestic.getAction());
        assertEquals("tel:95000", domestic.getDataString());
        assertEquals("tel:400-000-0000", abroad.getDataString());

        host.tap("在线客服");
        host.tap("tv_online");
        assertTrue(host.top() instanceof CommonWebActivity);
        String chat = AppSteps.web(host.top()).getUrl();
        // The chat URL embeds the JWT stored under "JWTTOKEN", so the chat page gets the signed-in
        // session.
        assertTrue(chat, chat.contains("chat.courier.example/client/?token=" + MmkvManager.getInstance().getString("JWTTOKEN")));
    }
}
