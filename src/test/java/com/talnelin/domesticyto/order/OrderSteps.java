package com.talnelin.domesticyto.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnelin.host.Host;

import java.util.List;

/** What the tests of the order, tracking and complaint screens read off the screen. */
final class OrderSteps {
    static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private OrderSteps() {
    }

    static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The rows of the list on screen with this id. */
    static List<?> rows(Host host, String list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(list)).getAdapter()).getData();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
