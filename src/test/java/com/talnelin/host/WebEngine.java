package com.talnelin.host;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnelin.framework.jsbridge.core.bridge.ZJavascriptInterface;
import com.talnelin.mvp.utils.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the web engine for the app's web views (Robolectric's WebView loads no page and runs no
 * JavaScript): a loaded address is fetched over the network (https://HOST/PATH from the stand-in
 * server, as the server.url setting says; encoded as a WebView sends it) or read from the app's
 * assets (file:///android_asset/NAME), entered in the history, and the clients are told as a
 * WebView tells them (page started, progress, the page's title, page finished); back shows the
 * previous entry again, {@link #follow} taps a link. The page's title and text are drawn. Scripts the
 * app evaluates in the page are kept; answers to the page's bridge calls are printed. A page's call
 * is made with {@link #call}: the bridge entry the page script calls, window.__zf.call(api, json, id).
 * Use with @Config(shadows = WebEngine.class).
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");
    private static final Pattern BODY = Pattern.compile("(?is)<body[^>]*>(.*?)</body>");
    private static final String ANSWER = "javascript:__zfCallback('";
    private static final String ASSETS = "file:///android_asset/";

    @RealObject
    private WebView webView;
    private final List<String> scripts = new ArrayList<>();
    private String title;
    private String text = "";
    private int calls;

    public static WebEngine of(WebView webView) {
        return Shadow.extract(webView);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        webView.setWillNotDraw(false);
        pushEntryToHistory(url);
        show(url);
    }

    @Implementation
    @Override
    protected void goBack() {
        boolean back = canGoBack();
        super.goBack();
        if (back) {
            show(getUrl());
        }
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title;
    }

    /** The page's body text. */
    public String text() {
        return text;
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
        if (script.startsWith(ANSWER)) {
            System.out.println("[page] answer " + brief(answerOf(script)));
        }
    }

    /** Every script the app evaluated in the page, oldest first. */
    public List<String> scripts() {
        return scripts;
    }

    /** The answers the page got to its bridge calls (the JSON given to __zfCallback), oldest first. */
    public List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (String script : scripts) {
            if (script.startsWith(ANSWER)) {
                answers.add(answerOf(script));
            }
        }
        return answers;
    }

    /** A tap on a link of the page to url: the client may take it over, else the page goes there. */
    @SuppressWarnings("deprecation")
    public void follow(String url) {
        WebViewClient client = getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
        }
    }

    /** A page's bridge call, as the page script makes it; returns the call's callback id. */
    public String call(String api, String paramsJson) {
        String id = String.valueOf(++calls);
        ((ZJavascriptInterface) getJavascriptInterface("__zf")).call(api, paramsJson, id);
        return id;
    }

    /** Long answers (pictures) cut for printing. */
    public static String brief(String answer) {
        return answer.length() <= 400 ? answer : answer.substring(0, 300) + "... (" + answer.length() + " chars)";
    }

    /** The single-quoted JS string of __zfCallback('...') read as JS reads it. */
    private static String answerOf(String script) {
        String quoted = script.substring(ANSWER.length(), script.lastIndexOf("')"));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < quoted.length(); i++) {
            char c = quoted.charAt(i);
            out.append(c == '\\' ? quoted.charAt(++i) : c);
        }
        return out.toString();
    }

    /** The engine's part of showing url, posted as a WebView does. */
    private void show(String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            WebChromeClient chrome = getWebChromeClient();
            if (client != null) {
                client.onPageStarted(webView, url, null);
            }
            if (chrome != null) {
                chrome.onProgressChanged(webView, 10);
            }
            fetch(url);
            if (chrome != null) {
                chrome.onProgressChanged(webView, 80);
                if (title != null) {
                    chrome.onReceivedTitle(webView, title);
                }
                chrome.onProgressChanged(webView, 100);
            }
            if (client != null) {
                client.doUpdateVisitedHistory(webView, url, false);
                client.onPageFinished(webView, url);
            }
            webView.invalidate();
        });
    }

    private void fetch(String url) {
        title = null;
        text = "";
        String server = System.getProperty("server.url");
        String address = server != null && url.startsWith(server) ? url : AppUtils.serverUrl(url);
        try {
            int status = 200;
            String html;
            if (url.startsWith(ASSETS)) {
                html = asset(Uri.decode(url.substring(ASSETS.length()).replaceAll("[?#].*", "")));
            } else if (address != null && address.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(encoded(address)).openConnection();
                status = connection.getResponseCode();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    html = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } else {
                return;
            }
            // a single-page app shows the route the address names after # (its script's part)
            Matcher m = Pattern.compile("(?is)<section id=\"" + Pattern.quote(url.replaceAll("^[^#]*#?|\\?.*", ""))
                    + "\" title=\"([^\"]*)\">(.*?)</section>").matcher(html);
            if (url.contains("#") && m.find()) {
                html = "<title>" + m.group(1) + "</title><body>" + m.group(2) + "</body>";
            }
            m = TITLE.matcher(html);
            title = m.find() && !m.group(1).isBlank() ? m.group(1).trim() : url;
            m = BODY.matcher(html);
            text = (m.find() ? m.group(1) : "").replaceAll("(?s)<script.*?</script>", "")
                    .replaceAll("<[^>]+>", "\n").replaceAll("\\s*\n\\s*", "\n").trim();
            if (status >= 400) {
                text = "HTTP " + status + "\n" + text;
            }
        } catch (Exception e) {
            text = "not loaded: " + e;
        }
        System.out.println("[web] " + url + " -> \"" + title + "\"");
    }

    /** The address as a WebView sends it: spaces, quotes, braces, non-ASCII and the like percent-encoded (UTF-8). */
    private static String encoded(String address) {
        StringBuilder out = new StringBuilder();
        for (byte b : address.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            out.append(c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0 ? String.valueOf((char) c) : String.format("%%%02X", c));
        }
        return out.toString();
    }

    /** A page of the app's assets, as a WebView reads file:///android_asset/NAME. */
    private String asset(String name) throws IOException {
        try (InputStream in = webView.getContext().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Measured and placed as a plain view (the engine's part of a WebView). */
    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        Shadow.directlyOn(webView, View.class, "onMeasure",
                ClassParameter.from(int.class, widthSpec), ClassParameter.from(int.class, heightSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return Shadow.directlyOn(webView, View.class, "setFrame", ClassParameter.from(int.class, left),
                ClassParameter.from(int.class, top), ClassParameter.from(int.class, right),
                ClassParameter.from(int.class, bottom));
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        float size = 16 * webView.getResources().getDisplayMetrics().density;
        paint.setTextSize(size);
        float y = size * 2;
        for (String line : text.split("\n")) {
            canvas.drawText(line, size, y, paint);
            y += size * 1.6f;
        }
    }
}
