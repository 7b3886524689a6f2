/*
 * Registers two JS API handlers on a fresh web view and checks how a page call passes among them.
 * Handlers are asked in registration order until one returns true, and a call none handles is
 * answered as a fail with code -1. The static ASKED list records each handler invocation and is
 * cleared before each call, so the order can be asserted. The last test runs the app's injected
 * core script and its answer scripts in Rhino against the real __zf interface, and checks that the
 * page receives a stored value and a rejection.
 */
package com.talnelin.framework.jsbridge.core.cotainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.framework.jsbridge.core.bridge.ZJsCallBacker;
import com.talnelin.framework.jsbridge.core.handler.ZBaseJsApiHandler;
import com.talnelin.framework.jsbridge.view.YtoWebView;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebEngine.class)
public class ZWebHelperTest {
    /**
     * It is static because handlers are registered as classes, not instances. page() and answer()
     * clear it, so each assertion sees one call's entries only.
     */
    static final List<String> ASKED = new ArrayList<>();

    /** Handles "a"; answers "c" but lets it go on. */
    public static class First extends ZBaseJsApiHandler {
        @Override
        public boolean handleApi(String api, String params, ZJsCallBacker callBacker) {
            ASKED.add("first " + api);
            // For "c" First answers success yet returns false, so Second is still asked. The test
            // then checks that no fail answer follows.
            if (api.equals("a") || api.equals("c")) {
                callBacker.success(by("first"));
            }
            return api.equals("a");
        }
    }

    /** Handles "a" and "b". */
    public static class Second extends ZBaseJsApiHandler {
        @Override
        public boolean handleApi(String api, String params, ZJsCallBacker callBacker) {
            ASKED.add("second " + api);
            if (api.equals("a") || api.equals("b")) {
                callBacker.success(by("second"));
                return true;
            }
            return false;
        }
    }

    /**
     * Builds the data payload {"by": name}. JSONObject.put declares a checked JSONException, which
     * is rethrown unchecked so handlers can call this inline.
     */
    private static JSONObject by(String name) {
        try {
            return new JSONObject().put("by", name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static WebEngine page() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YtoWebView webView = new YtoWebView(activity);
        // The order of the class arguments is the order the handlers are asked in, as the first
        // test asserts.
        webView.registerJsHandler(activity, First.class, Second.class);
        // Cleared after registration, so nothing recorded while registering reaches the
        // assertions.
        ASKED.clear();
        return WebEngine.of(webView);
    }

    private static JSONObject answer(WebEngine page, String api) throws Exception {
        ASKED.clear();
        // Answers are counted before the call, so the new one is found by index. For example, with
        // 2 earlier answers the call must make it 3, and the new answer is at index 2.
        int before = page.answers().size();
        page.call(api, "{}");
        assertEquals(before + 1, page.answers().size());
        return new JSONObject(page.answers().get(before));
    }

    @Test
    public void handlersAreAskedInRegistrationOrderUntilOneHandlesTheCall() throws Exception {
        WebEngine page = page();
        assertEquals("first", answer(page, "a").getJSONObject("data").getString("by"));
        assertEquals(Arrays.asList("first a"), ASKED);

        // false lets the next handler run
        assertEquals("second", answer(page, "b").getJSONObject("data").getString("by"));
        assertEquals(Arrays.asList("first b", "second b"), ASKED);

        // answered though not handled: the answer stands, no fail follows
        JSONObject c = answer(page, "c");
        // Code 0 is the success First sent. A following fail would have added a second answer,
        // which answer() rejects.
        assertEquals(0, c.getInt("code"));
        assertEquals(Arrays.asList("first c", "second c"), ASKED);
    }

    @Test
    public void anApiNoHandlerKnowsIsAnsweredFail() throws Exception {
        JSONObject answer = answer(page(), "noSuchApi");
        assertEquals(Arrays.asList("first noSuchApi", "second noSuchApi"), ASKED);
        assertEquals(-1, answer.getInt("code"));
        // The callback id "1" matches the first call made on the fresh web view page() builds.
        assertEquals("1", answer.getString("callbackId"));
    }

    /** The script the app injects, run in a JavaScript engine as the page: zf.call reaches the app and the answer comes back. */
    @Test
    public void thePageScriptCallsTheAppAndGetsItsAnswers() throws Exception {
        Host host = new Host();
        host.launch();
        host.waitFor(1100);
        host.tap("bt_secret_content");
        host.waitFor(100);
        YtoWebView webView = ((CommonWebActivity) host.top()).getYtoWebView();
        WebEngine page = WebEngine.of(webView);
        String core;
        try (InputStream in = Host.app().getAssets().open(ZWebHelper.CORE_JS_ASSET)) {
            core = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The injected script is recorded with a javascript: prefix and must equal the asset text
        // exactly.
        assertTrue(page.scripts().contains("javascript:" + core));

        Context js = Context.enter();
        try {
            js.setLanguageVersion(Context.VERSION_ES6);
            // Level -1 makes Rhino interpret scripts instead of compiling them.
            js.setOptimizationLevel(-1);
            ScriptableObject window = js.initStandardObjects();
            // The global scope is also named window, so scripts that use window reach the globals.
            window.put("window", window, window);
            // The web view's Java object registered as __zf is wrapped for Rhino, so the core
            // script calls its methods directly.
            window.put("__zf", window, Context.javaToJS(page.getJavascriptInterface("__zf"), window));
            // This copy, taken before the page runs, marks where the app's later answer scripts
            // begin.
            List<String> scripts = new ArrayList<>(page.scripts());
            for (String script : scripts) {
                js.evaluateString(window, script, "app", 1, null);
            }
            // The value holds an apostrophe, a backslash and a non-ASCII character. The backslash
            // is written as four in Java, two in the JS source and is one at run time. The test
            // checks that all three survive the round trip through JSON and the answer scripts.
            js.evaluateString(window, "var got = [];"
                    + "zf.call('putLocalStorageKV', {key: 'sendObj', value: {userName: \"O'Neil \\\\ 张\"}});"
                    + "zf.call('getLocalStorageKV', {key: 'sendObj'}).then(function (d) { got.push(d.userName); });"
                    + "zf.call('noSuchApi').catch(function (e) { got.push(e.code); });", "page", 1, null);
            // Runs pending main-looper work, so the app's answer scripts are recorded before they
            // are read.
            host.settle();
            // Only the scripts added since the copy are run, which are the app's answers to the
            // page's calls.
            for (String script : page.scripts().subList(scripts.size(), page.scripts().size())) {
                js.evaluateString(window, script, "app", 1, null);
            }
            // Promise then and catch callbacks run as microtasks, so got is filled only after
            // this.
            js.processMicrotasks();
            // got holds the stored userName from the get, then the code -1 from the unknown API,
            // joined by a comma.
            assertEquals("O'Neil \\ 张,-1", Context.toString(js.evaluateString(window, "got.join()", "page", 1, null)));
        } finally {
            Context.exit();
        }
    }
}
