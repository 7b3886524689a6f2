package com.talnelin.host;

import android.content.Intent;

import com.talnelin.stub.ClientBackend;
import com.talnelin.stub.DomesticState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the program in its host (Robolectric) as a user would, with the stand-in
 * server running, and walks the steps given; after the start and after each step it prints the
 * screen (view tree with texts) and saves target/start/step-N.png. See README, "Start".
 *   -Dstart.activity=CLASS      an activity of the manifest instead of the launcher
 *   -Dstart.extras=k=v,k:int=1  extras for it (String, :int, :bool)
 *   -Dstart.steps="wait:1500;tap:ID_OR_TEXT;type:ID=TEXT;back;wait"
 *      sms:ID / mail:ID   types the code the stand-in last sent by SMS / mail into the field ID
 *      captcha:ID         types the code the last picture captcha shows (domestic screens) into ID
 *      wx:CODE            WeChat answers the app's auth request with the code CODE
 *      allow              the user allows the permissions the screen asked for
 * Run: mvn -q test -Dtest=StartApp ...   (the name matches no surefire include: mvn test skips it)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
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

    private static Object run(Host host, String step) {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap":
                return host.tap(arg) ? "tapped" : "NOT FOUND";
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
            case "allow":
                return host.allow() ? "allowed" : "nothing asked";
            case "wx":
                return WeChat.answerAuth(host, arg) ? "WeChat answered" : "NOT DELIVERED";
            case "wait":
                host.waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return "waited";
            default:
                return "unknown step";
        }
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
