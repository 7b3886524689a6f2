package com.talnelin.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnelin.stub.ClientBackend;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Not a test: starts the program in its host (Robolectric) as a user would, with the stand-in
 * server running, and walks the steps given; after the start and after each step it prints the
 * screen (view tree with texts) and saves target/start/step-N.png. See README, "Start".
 *   -Dstart.activity=CLASS      an activity of the manifest instead of the launcher
 *   -Dstart.extras=k=v,k:int=1  extras for it (String, :int, :bool)
 *   -Dstart.steps="wait:1500;tap:ID_OR_TEXT;hold:ID_OR_TEXT;type:ID=TEXT;back;menu;menu:TITLE;scroll:ID;wait"
 *     (tap:OUTER/INNER taps the view of id INNER inside the one of id OUTER; menu lists the options
 *     menu's titles, menu:TITLE picks one; scroll:ID scrolls a list or scroll view to its end)
 *   sms:ID / mail:ID  types the code the stand-in last sent by SMS / mail into the field ID
 *   captcha:ID    types the code the last picture captcha shows (domestic screens) into ID
 *   wx:CODE       WeChat answers the app's auth request with the code CODE
 *   allow         the user allows what the app asked permission for
 *   scan:TEXT     the capture screen's camera sees a barcode TEXT
 *   touch:ID=F    a finger taps the view ID at F (0-1) of its width (e.g. the stars of a rating)
 *   reply:FILE    the outside app the app went to (camera, picker) gives back the picture FILE (the
 *                 contacts picker: the contact named FILE)
 *   start:CLASS   the system starts the declared activity CLASS over the screen on top (e.g. a screen
 *                 nothing in the app opens, after signing in)
 *   link:URL      a link of the web page on the screen to URL is tapped
 *   js:API=JSON   the web page on the screen calls the bridge (window.__zf.call(API, JSON, id))
 * Run: mvn -q test -Dtest=StartApp ...   (the name matches no surefire include: mvn test skips it)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class, shadows = WebEngine.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        String activity = System.getProperty("start.activity", "");
        if (activity.isEmpty()) {
            host.launch();
        } else {
            host.start(extras(new Intent().setClassName(Host.app(), activity)));
        }
        host.show("step-0");
        int n = 0;
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("==== step " + (++n) + ": " + step + " -> " + run(host, step));
            host.show("step-" + n);
        }
    }

    private static Object run(Host host, String step) throws IOException {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap":
                return host.tap(arg) ? "tapped" : "NOT FOUND";
            case "hold":
                return host.hold(arg) ? "held" : "NOT FOUND";
            case "type":
                return host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)) ? "typed" : "NOT FOUND";
            case "back":
                host.back();
                return "back";
            case "sms":
                return host.type(arg, String.valueOf(domestic(host) ? DomesticState.lastSms() : ClientBackend.lastSms()))
                        ? "typed" : "NOT FOUND";
            case "captcha":
                return host.type(arg, String.valueOf(DomesticState.lastCaptcha())) ? "typed" : "NOT FOUND";
            case "mail":
                return host.type(arg, String.valueOf(ClientBackend.lastMail())) ? "typed" : "NOT FOUND";
            case "wx":
                return WeChat.answerAuth(host, arg) ? "WeChat answered" : "NOT DELIVERED";
            case "touch":
                return host.touch(arg.substring(0, arg.indexOf('=')), Float.parseFloat(arg.substring(arg.indexOf('=') + 1)))
                        ? "touched" : "NOT FOUND";
            case "scroll":
                return host.scroll(arg) ? "scrolled" : "NOT FOUND";
            case "menu":
                return arg.isEmpty() ? "menu " + host.menuTitles() : host.menu(arg) ? "picked" : "NOT FOUND";
            case "wait":
                host.waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return "waited";
            case "allow":
                return host.allow() ? "allowed" : "NO PERMISSION REQUEST";
            case "scan":
                if (!Device.seeBarcode(host.find("zxing_barcode_surface"), arg)) {
                    return "NO CAPTURE SCREEN";
                }
                host.settle();
                return "scanned";
            case "reply":
                return reply(host, arg);
            case "start":
                host.start(new Intent().setClassName(Host.app(), arg));
                return "started";
            case "js":
                return js(host, arg);
            case "link":
                if (page(host) == null) {
                    return "NO WEB PAGE";
                }
                page(host).follow(arg);
                host.settle();
                return "followed";
            default:
                return "unknown step";
        }
    }

    /**
     * The camera's reply (the picture in EXTRA_OUTPUT, or its thumbnail), the contacts picker's (the
     * contact named arg) or a picker's (the file's Uri).
     */
    private static String reply(Host host, String arg) throws IOException {
        List<Intent> left = host.leftApp();
        Intent intent = left.isEmpty() ? new Intent() : left.get(left.size() - 1);
        Intent data = new Intent();
        File file = new File(arg);
        if (intent.getData() != null && ContactsContract.AUTHORITY.equals(intent.getData().getAuthority())) {
            data.setData(Device.contact(arg));
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (OutputStream out = Host.app().getContentResolver().openOutputStream(output)) {
                    Files.copy(file.toPath(), out);
                }
                data = null;
            } else {
                data.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            }
        } else {
            data.setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        return host.reply(Activity.RESULT_OK, data) ? "replied to " + intent.getAction() : "NOTHING WAITS FOR A REPLY";
    }

    private static String js(Host host, String arg) {
        WebEngine page = page(host);
        if (page == null) {
            return "NO WEB PAGE";
        }
        int before = page.answers().size();
        int eq = arg.indexOf('=');
        String id = page.call(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? "{}" : arg.substring(eq + 1));
        host.settle();
        List<String> answers = page.answers();
        StringBuilder got = new StringBuilder();
        for (String answer : answers.subList(before, answers.size())) {
            got.append(", page got ").append(WebEngine.brief(answer));
        }
        return "called #" + id + (got.length() > 0 ? got : ", no answer yet");
    }

    /** The engine of the web page on the screen. */
    private static WebEngine page(Host host) {
        List<View> roots = host.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            WebView web = webView(roots.get(i));
            if (web != null) {
                return WebEngine.of(web);
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** On the middle version's domestic screens codes come from its own server. */
    private static boolean domestic(Host host) {
        return host.top() != null && host.top().getClass().getName().startsWith("com.talnelin.domesticyto.");
    }

    private static Intent extras(Intent intent) {
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
