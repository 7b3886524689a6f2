package com.talnelin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the device for the app under Robolectric: starts activities as the system would (explicit
 * ones and those the manifest's intent filters resolve), follows the screens the app opens and
 * closes, hands activity results back, taps, types, presses back, lets time pass, and shows what is
 * on the screen (view tree with texts, PNG).
 */
public final class Host {
    private final Deque<Started> stack = new ArrayDeque<>();
    private final List<Intent> leftApp = new ArrayList<>();
    private CharSequence lastToast;
    /** The screen waiting for the reply of the outside app it last started for a result. */
    private Started waiting;

    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Started(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public Host() {
        Device.setUp();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts an activity as the system would, then follows what the app does. */
    public Activity start(Intent intent) {
        open(intent, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Intents the app sent out of the app (dialer, market, camera...), oldest first. */
    public List<Intent> leftApp() {
        return leftApp;
    }

    /**
     * Answers the top screen's permission request as a user tapping "Allow" would (waiting up to 2 s
     * for the request: apps may ask from a background thread).
     */
    public boolean allow() {
        ShadowActivity.PermissionsRequest request = null;
        for (int i = 0; i < 200 && request == null; i++) {
            waitFor(50);
            request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        }
        if (request == null) {
            return false;
        }
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        if (waiting != null && waiting.requestCode == request.requestCode) {
            waiting = null; // the permission screen the request opened is answered here
        }
        int[] results = new int[request.requestedPermissions.length];
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return true;
    }

    /**
     * Gives the app the reply of the outside app its last intent for a result went to (waiting up
     * to 5 s for the intent: an app may send it after a permission answer its background thread checks).
     */
    public boolean reply(int resultCode, Intent data) {
        waitUntil(() -> waiting != null);
        Started from = waiting;
        waiting = null;
        Activity asked = from == null ? null : from.controller.get();
        if (asked != null && asked.isDestroyed()) {
            // the screen on top when the intent left has closed since (a permission screen, after
            // which the app started for the result): the screen under it asked
            asked = top();
        }
        if (asked == null) {
            return false;
        }
        shadowOf(asked).callOnActivityResult(from.requestCode, resultCode, data);
        settle();
        return true;
    }

    /** Lets ms of app time pass (delayed work runs) while the app's requests are answered. */
    public void waitFor(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** Lets app time pass, as a user waits, until the condition holds, at most 5 s of it. */
    private void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            waitFor(50);
        }
    }

    /** The view as find gives it; one a server's answer brings is waited for. */
    private View await(String idOrText) {
        waitUntil(() -> find(idOrText) != null);
        return find(idOrText);
    }

    /** Taps the view with this id name, or else the view showing this text (topmost window first). */
    public boolean tap(String idOrText) {
        View view = await(idOrText);
        if (view == null) {
            return false;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a row of a list: the list clicks it
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                boolean done = list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return done;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return true;
    }

    /** Long-presses the view with this id name or text (a row of a list: the list's long press, its context menu). */
    public boolean hold(String idOrText) {
        View view = await(idOrText);
        while (view != null && !(view.getParent() instanceof AdapterView) && !view.isLongClickable()
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        boolean done;
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
            done = listener != null && listener.onItemLongClick(list, view, position, list.getItemIdAtPosition(position))
                    || list.showContextMenuForChild(view);
        } else {
            done = view.performLongClick();
        }
        settle();
        return done;
    }

    /** A finger taps the view with this id name at the fraction (0-1) of its width, e.g. a star of a rating bar. */
    public boolean touch(String id, float fraction) {
        View view = await(id);
        if (view == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() * fraction, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
        return true;
    }

    /** Types text into the EditText with this id name. */
    public boolean type(String id, String text) {
        View view = await(id);
        if (!(view instanceof EditText)) {
            return false;
        }
        ((EditText) view).setText(text);
        settle();
        return true;
    }

    /**
     * Scrolls the list or scroll view with this id name (or the first one inside it) to its end; a
     * pager to its last page.
     */
    public boolean scroll(String id) {
        View view = find(id);
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getAdapter().getCount() - 1, false);
            settle();
            return true;
        }
        while (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof ScrollView)
                && !(view instanceof RecyclerView) && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        if (view instanceof RecyclerView) {
            // the rows come as the list scrolls: a list that loads more pages grows on the way
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                settle();
            }
        } else if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < 100 && list.canScrollList(1); i++) {
                list.scrollListBy(Math.max(1, list.getHeight() / 2));
                settle();
            }
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
        } else {
            return false;
        }
        settle();
        return true;
    }

    /** The titles of the top activity's options menu (what the menu key shows). */
    public List<String> menuTitles() {
        Menu menu = optionsMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }

    /** Picks the item with this title from the top activity's options menu, as the menu key and a tap would. */
    public boolean menu(String title) {
        Menu menu = optionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                boolean done = top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                settle();
                return done;
            }
        }
        return false;
    }

    private Menu optionsMenu() {
        Menu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        top().onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Presses the back key on the topmost window (a dialog, or the activity and its popups). */
    public void back() {
        // as a user, waits for a loading spinner over the screen to end before going back
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog
                && d.isShowing() && roots().contains(d.getWindow().getDecorView())));
        List<View> roots = roots();
        View window = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (window != null) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The view with this id name, or else the one showing this text; "OUTER/INNER" ids: INNER inside OUTER. */
    public View find(String idOrText) {
        int slash = idOrText.indexOf('/');
        if (slash > 0 && app().getResources().getIdentifier(idOrText.substring(0, slash), "id", app().getPackageName()) != 0) {
            View outer = find(idOrText.substring(0, slash));
            View inner = outer == null ? null : find(outer, idOrText.substring(slash + 1));
            return inner != null && onScreen(inner) ? inner : null;
        }
        int id = app().getResources().getIdentifier(idOrText, "id", app().getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? byId(roots.get(i), id) : null;
            if (found == null) {
                found = findText(roots.get(i), idOrText);
            }
            if (found != null && found.isShown() && !onScreen(found)) {
                // scrolled out of sight: the user scrolls to it
                found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
            }
            if (found != null && onScreen(found)) {
                return found;
            }
        }
        return null;
    }

    /** The first view with this id that is on screen (a list has it in every row), else the first one. */
    private static View byId(View root, int id) {
        View first = root.findViewById(id);
        View shown = first == null || onScreen(first) ? first : shown(root, id);
        return shown != null ? shown : first;
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && onScreen(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View outer, String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        return id == 0 ? null : outer.findViewById(id);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || text.equals(((TextView) view).getText().toString().trim())) && onScreen(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Starts what the app asked to start, closes what finished, until nothing changes. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (boolean changed = true; changed; ) {
            changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
                shadowOf(app()).getNextStartedActivity();
                open(next.intent, next.requestCode);
                changed = true;
            }
            for (Started started : new ArrayList<>(stack)) {
                Activity activity = started.controller.get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    close(started);
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(Intent intent, int requestCode) {
        Intent explicit = new Intent(intent);
        if (explicit.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
                leftApp.add(intent);
                // the screen that waits is the top one that stays (not a permission screen closing)
                Started by = null;
                for (Started s : stack) {
                    by = by == null && !s.controller.get().isFinishing() ? s : by;
                }
                waiting = requestCode >= 0 && by != null ? new Started(by.controller, requestCode) : null;
                System.out.println("[host] intent leaves the app: " + intent);
                return;
            }
            explicit.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(explicit.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            leftApp.add(intent);
            System.out.println("[host] intent leaves the app: " + intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        System.out.println("[host] start " + cls.getName());
        stack.push(new Started(Robolectric.buildActivity(cls, explicit).setup(), requestCode));
    }

    private void close(Started started) {
        boolean wasTop = started == stack.peek();
        Activity activity = started.controller.get();
        stack.remove(started);
        if (!activity.isDestroyed()) {
            started.controller.pause().stop().destroy();
        }
        System.out.println("[host] closed " + activity.getClass().getName());
        if (wasTop && !stack.isEmpty()) {
            Started under = stack.peek();
            if (started.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(under.controller.get()).callOnActivityResult(started.requestCode,
                        shadow.getResultCode(), shadow.getResultIntent());
            }
            under.controller.restart().resume();
        }
    }

    /** The windows on the screen, bottom first: the top activity, then dialogs and popups over it. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        ShadowWindowManagerImpl windows = Shadow.extract(top.getWindowManager());
        View decor = top.getWindow().getDecorView();
        roots.add(decor);
        for (View view : windows.getViews()) {
            if (view != decor && view.isShown() && isOver(view, top)) {
                roots.add(view);
            }
        }
        return roots;
    }

    /** A window of the top activity: its dialogs (its token) and popups (its decor's window token). */
    private static boolean isOver(View root, Activity top) {
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        return token == top.getWindow().getAttributes().token
                || token == top.getWindow().getDecorView().getWindowToken();
    }

    /** Prints the screen's view trees (ids, texts) and the last toast, and saves it as a PNG. */
    public void show(String pngName) throws Exception {
        System.out.println("---- screen: " + (top() == null ? "(no activity)" : top().getClass().getName()));
        for (View root : roots()) {
            dump(root, "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast \"" + toast + "\"");
            lastToast = toast;
        }
        if (pngName != null && top() != null) {
            File png = new File("target/start/" + pngName + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png " + png.getAbsolutePath());
        }
    }

    /** The windows drawn over each other; a window that dims what is behind it does so. */
    public Bitmap screenshot() {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (root != decor && lp instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) lp;
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                int w = root.getWidth();
                int h = root.getHeight();
                int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int x = (width - w) / 2;
                int y = vertical == Gravity.BOTTOM ? height - h : vertical == Gravity.TOP ? 0 : (height - h) / 2;
                canvas.save();
                canvas.translate(x, y);
                root.draw(canvas);
                canvas.restore();
            } else {
                root.draw(canvas);
            }
        }
        return bitmap;
    }

    private static void dump(View v, String indent) {
        if (!onScreen(v)) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID && (v.getId() & 0xff000000) != 0) {
            id = " #" + v.getResources().getResourceEntryName(v.getId());
        }
        String text = "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? " \"" + t.getText() + "\""
                    : (t.getHint() != null ? " hint=\"" + t.getHint() + "\"" : "");
        } else if (v instanceof WebView) {
            text = " page " + ((WebView) v).getUrl() + " \"" + ((WebView) v).getTitle() + "\"";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.isClickable() ? " (tap)" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
