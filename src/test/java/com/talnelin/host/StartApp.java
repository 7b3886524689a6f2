package com.talnelin.host;

import android.content.Intent;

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
 *   -Dstart.steps="wait:1500;tap:ID_OR_TEXT;type:ID=TEXT;back;menu;menu:TITLE;scroll:ID;wait"
 *     (tap:OUTER/INNER taps the view of id INNER inside the one of id OUTER; menu lists the options
 *     menu's titles, menu:TITLE picks one; scroll:ID scrolls a list or scroll view to its end)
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
            case "scroll":
                return host.scroll(arg) ? "scrolled" : "NOT FOUND";
            case "menu":
                return arg.isEmpty() ? "menu " + host.menuTitles() : host.menu(arg) ? "picked" : "NOT FOUND";
            case "wait":
                host.waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return "waited";
            default:
                return "unknown step";
        }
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
