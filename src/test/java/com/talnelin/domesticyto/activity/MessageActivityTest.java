/*
 * Opens the message list from the Me tab for an account given three messages by DomesticPoints and
 * checks their order and their split by kind. titles joins the list's titles into one string so a
 * whole order compares at once. The test waits for four items, then switches the three kind tabs
 * and waits for each expected list.
 */
package com.talnelin.domesticyto.activity;

import static com.talnelin.domesticyto.MeSession.items;
import static org.junit.Assert.assertEquals;

import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.MeSession;
import com.talnelin.domesticyto.bean.response.MessageResponse;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.stub.DomesticPoints;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Messages from the Me tab: all of them newest first, and by kind in the other three tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class MessageActivityTest {

    /**
     * Joins the titles of the rv_list items, each followed by ';'; an empty list gives "".
     */
    private static String titles(Host host) {
        StringBuilder titles = new StringBuilder();
        for (Object m : (List<?>) items(host, "rv_list")) {
            titles.append(((MessageResponse.Message) m).getTitle()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void theMessagesOfEachKindInTheirTab() {
        DomesticState.User user = DomesticSteps.newAccount();
        long now = System.currentTimeMillis();
        // Kind 2 at -3 s and -1 s, kind 1 at -2 s; with the account's own 欢迎使用 message the list
        // holds four, newest first.
        DomesticPoints.message(user, 2, "快件已签收", "YT1 已签收", now - 3000);
        DomesticPoints.message(user, 1, "积分翻倍", "寄件积分翻倍", now - 2000);
        DomesticPoints.message(user, 2, "快件派送中", "YT2 派送中", now - 1000);
        Host host = MeSession.signedIn(user);
        host.tap("ll_me");
        host.tap("ll_my_messages");
        AppSteps.until(host, () -> items(host, "rv_list").size() == 4);
        assertEquals("快件派送中;积分翻倍;快件已签收;欢迎使用;", titles(host));
        // The header shows the newest title in 【】 brackets.
        assertEquals("【快件派送中】", MeSession.text(host, "tv_message_title"));

        // Each row is a tab label and the titles it must show: kind 2 goes to 包裹消息, kind 1 to
        // 活动消息, the welcome message to 系统消息.
        String[][] tabs = {{"包裹消息", "快件派送中;快件已签收;"}, {"活动消息", "积分翻倍;"}, {"系统消息", "欢迎使用;"}};
        for (String[] tab : tabs) {
            MeSession.tab(host, tab[0]);
            AppSteps.until(host, () -> tab[1].equals(titles(host)));
        }
    }
}
