package com.talnelin.domesticyto;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.host.Host;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.stub.DomesticState;

import java.util.List;

/** Steps of the tests of the Me tab's pages and the places: a signed-in user, what a list or a text shows. */
public final class MeSession {

    private MeSession() {
    }

    /** The user signed in (a token the server issued, as a login leaves it) on the main screen, its profile fetched. */
    public static Host signedIn(DomesticState.User user) {
        SpUtil.put("token", DomesticState.issueToken(user));
        SpUtil.put("login", true);
        SpUtil.putLong("tokenTime", System.currentTimeMillis());
        SpUtil.put("userInfo", ""); // a user signed in before in the test: wait for this one's
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity.class));
        AppSteps.until(host, () -> !"".equals(SpUtil.get("userInfo", "")));
        return host;
    }

    /** The items of the list with this id name on the top screen (the first one shown). */
    public static List<?> items(Host host, String list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(list)).getAdapter()).getData();
    }

    /** Scrolls the list to its last row (a list pages in more there). */
    public static void toEnd(Host host, String list) {
        RecyclerView view = (RecyclerView) host.find(list);
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        host.waitFor(500);
    }

    /** Leaves the screen with back (a first back may close its progress dialog). */
    public static void leave(Host host, Class<?> screen) {
        for (int i = 0; i < 3 && screen.isInstance(host.top()); i++) {
            host.waitFor(200);
            host.back();
        }
    }

    /** Taps the tab with this title; its pager slides there as it is drawn. */
    public static void tab(Host host, String title) {
        host.tap(title);
        for (int i = 0; i < 3; i++) {
            host.waitFor(200);
            host.screenshot();
        }
        host.settle();
    }

    public static String text(Host host, String id) {
        View view = host.find(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
