package com.talnelin.oversea;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnelin.client.activity.AppSteps;
import com.talnelin.host.Host;
import com.talnelin.oversea.ui.activity.OrderSuccessActivity;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.stub.OverseaMailingBackend;
import com.talnelin.stub.OverseaState;

import java.io.File;

/** Steps the tests of mailing, addresses, orders and tracking share. */
final class MailingSteps {
    static final String PASSWORD = "Abcd1234";

    private MailingSteps() {
    }

    /** Logs a new user in; with addresses, a default sender in 上海 and a default receiver in Japan. */
    static OverseaState.Account newUser(Host host, boolean withAddresses) {
        String email = OverseaSteps.newEmail();
        OverseaState.Account account = OverseaState.newAccount(email, PASSWORD);
        if (withAddresses) {
            OverseaMailingBackend.address(account, "王芳", "13811112222", "CN", "中国", "上海", "上海市", "徐汇区", "漕溪北路8号", 1);
            OverseaMailingBackend.address(account, "山田", "+81 312340000", "JP", "日本", "", "", "", "東京都港区1-1", 2);
        }
        OverseaSteps.login(host, email, PASSWORD);
        return account;
    }

    /** From the main screen: mails 1.5 kg of tea ("other" goods) to the default receiver; returns the order number. */
    static String mail(Host host) {
        OverseaSteps.tab(host, 1);
        AppSteps.until(host, () -> text(host, "bt_consignee").startsWith("山田"));
        host.tap("rl_product_type");
        host.tap("其他");
        host.type("et_input_product", "茶叶");
        host.tap("sb_product_type");
        host.tap("rl_product_server");
        host.tap("国际特快");
        host.type("et_weight", "1.5");
        host.tap(host.top().getString(R.string.oversea_pick_door));
        host.tap("check_mail");
        host.tap("sb_main_mailing");
        AppSteps.until(host, () -> host.top() instanceof OrderSuccessActivity);
        return host.top().getIntent().getStringExtra(Constant.WAYBILLNO);
    }

    /** Taps the photo button, picks the album (allowing storage) and gives back the picture of a card side. */
    static void photo(Host host, String button, String side) {
        host.tap(button);
        host.tap("tv_photo_album");
        if (host.find("去开启") != null) {
            host.tap("去开启");
            host.allow();
        }
        host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/main/res/drawable-xhdpi/default_" + side + "_card.png").getAbsoluteFile())));
    }

    static String text(Host host, String id) {
        TextView view = (TextView) host.find(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The rows of the list with this id (without header, footer and load-more rows). */
    static int rows(Host host, String id) {
        RecyclerView list = (RecyclerView) host.find(id);
        return list == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The item of a row of the list with this id. */
    static Object item(Host host, String id, int position) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(id)).getAdapter()).getItem(position);
    }
}
