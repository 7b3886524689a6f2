/*
 * Chrome client tied to a SearchFragment that copies each received page title into the fragment's
 * title.
 */
package com.talnelin.client.activity.h5;

import android.webkit.WebView;

import com.talnelin.client.activity.ui.fragment.SearchFragment;
import com.talnelin.framework.jsbridge.YtoWebChromeClient;
import com.talnelin.framework.jsbridge.view.YtoWebView;

public class YtoClientWebViewClient extends YtoWebChromeClient {

    SearchFragment fragment;

    public YtoClientWebViewClient(SearchFragment fragment, YtoWebView webView) {
        super(fragment.getContext(), webView);
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles starting with mec skip both super.onReceivedTitle and fragment.setTitle, so the
        // fragment keeps whatever title it already had.
        if (title.startsWith("mec")) {
            return;
        }

        super.onReceivedTitle(view, title);
        fragment.setTitle(title);
    }
}
