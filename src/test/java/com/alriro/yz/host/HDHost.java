package com.alriro.yz.host;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run in Robolectric: starts the launcher activity as Android would, keeps the
 * activity stack (starts what the app starts, resumes what lies below a finished activity, hands
 * results back), lets time pass on the main looper in step with real time, and finds, taps and types
 * into views of every window (activities, dialogs, pop-ups).
 */
public class HDHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    /** Starts the manifest's launcher activity, as a tap on the launcher icon would. */
    public HDHost launch() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        return settle();
    }

    /** Closes every activity and starts the launcher activity again, as a new tap on the icon would. */
    public HDHost restart() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            remove(i);
        }
        return launch();
    }

    /** Recreates the top activity, as Android does when the device is turned. */
    public HDHost recreate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for at least ms milliseconds of both real and looper time, starting and finishing activities on the way. */
    public HDHost waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        long looperMs = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            looperMs += 50;
            settle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end || looperMs < ms);
        return settle();
    }

    /** Waits (up to maxMs) until the current activity is of the given class. */
    public boolean waitForActivity(Class<?> cls, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (System.currentTimeMillis() < end) {
            if (current() != null && cls.isInstance(current())) {
                return true;
            }
            waitFor(100);
        }
        return current() != null && cls.isInstance(current());
    }

    /** Waits (up to maxMs) until a visible view shows the text (exactly, or containing it). */
    public View waitForText(String text, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        View v;
        while ((v = findByText(text)) == null && System.currentTimeMillis() < end) {
            waitFor(100);
        }
        return v;
    }

    private void start(Intent intent, Activity caller) {
        String cls = intent.getComponent().getClassName();
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                remove(i);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(cls)) {
                    for (int k = stack.size() - 1; k > i; k--) {
                        remove(k);
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).newIntent(intent).restart().start().resume().visible();
                        return;
                    }
                    remove(i);
                    break;
                }
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent);
            stack.add(ctl);
            callers.add(caller);
            intents.add(intent);
            ctl.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    private void remove(int i) {
        ActivityController<? extends Activity> ctl = stack.remove(i);
        callers.remove(i);
        intents.remove(i);
        if (!ctl.get().isDestroyed()) {
            ctl.pause().stop().destroy();
        }
    }

    /** Starts the activities the app asked for and takes finished ones off the stack. */
    public HDHost settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(next);
            }
            Collections.reverse(started);
            for (Intent intent : started) {
                if (intent.getComponent() != null) {
                    start(intent, current());
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    boolean top = i == stack.size() - 1;
                    Activity caller = callers.get(i);
                    Intent intent = intents.get(i);
                    remove(i);
                    if (caller != null && !caller.isDestroyed()) {
                        shadowOf(caller).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().start().resume().visible();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
        return this;
    }

    /** Answers the permission request of the current screen as a person would, allowing or denying it. */
    public HDHost answerPermissions(boolean allow) {
        Activity a = current();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission asked");
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(a.getApplication()).denyPermissions(request.requestedPermissions);
        }
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** The system camera the current screen started: it writes a picture in the colour to EXTRA_OUTPUT and answers OK. */
    public HDHost camera(int color) throws IOException {
        Activity a = current();
        ShadowActivity.IntentForResult request = null, r;
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
            request = MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()) ? r : request;
        }
        if (request == null) {
            throw new IllegalStateException("no camera started");
        }
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        HDDevice.picture(a.getContentResolver().openOutputStream(out), color);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        return settle();
    }

    /** Turns the date picker on screen (a date dialog's) to the given day, as a person would. */
    public HDHost date(int year, int month, int day) {
        for (View root : roots()) {
            for (View v : visible(root)) {
                if (v instanceof DatePicker) {
                    ((DatePicker) v).updateDate(year, month - 1, day);
                    return settle();
                }
            }
        }
        throw new IllegalStateException("no date picker on screen");
    }

    /**
     * The root views of the windows on screen (the top activity's and those above it), topmost first:
     * an activity's dialogs and pop-ups lie above its page even when it showed them before its page
     * (in onResume), the others in the order they were shown.
     */
    @SuppressWarnings("unchecked")
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> pages = new ArrayList<>();
            for (ActivityController<? extends Activity> a : stack) {
                pages.add(a.get().getWindow().peekDecorView());
            }
            for (View v : (List<View>) f.get(global)) {
                int page = pages.indexOf(v);
                if (v.getVisibility() == View.VISIBLE && (page < 0 || page == stack.size() - 1)) {
                    roots.add(page < 0 ? 0 : roots.size(), v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static List<View> visible(View root) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(visible(g.getChildAt(i)));
            }
        }
        return out;
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A visible view by its id name, in the topmost window that has it; PARENT/ID: the last ID inside PARENT (a grid's add cell). */
    public View findById(String name) {
        int slash = name.indexOf('/');
        if (slash > 0) {
            View parent = findById(name.substring(0, slash));
            View last = null;
            for (View v : parent == null ? Collections.<View>emptyList() : visible(parent)) {
                last = name.substring(slash + 1).equals(idName(v)) ? v : last;
            }
            return last;
        }
        for (View root : roots()) {
            for (View v : visible(root)) {
                if (name.equals(idName(v))) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A visible view whose text is the given text; failing that, one whose text contains it. */
    public View findByText(String text) {
        View partial = null;
        for (View root : roots()) {
            for (View v : visible(root)) {
                if (v instanceof TextView) {
                    String t = String.valueOf(((TextView) v).getText());
                    if (t.equals(text)) {
                        return v;
                    }
                    if (partial == null && !text.isEmpty() && t.contains(text)) {
                        partial = v;
                    }
                }
            }
        }
        return partial;
    }

    public View find(String idOrText) {
        View v = findById(idOrText);
        return v != null ? v : findByText(idOrText);
    }

    /** Taps a view by id name or text: the view itself, the nearest parent that takes a click, or else its first child that does. */
    public HDHost tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no visible view: " + idOrText);
        }
        if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
            // a text with a link in it (an agreement's title): the finger lands on the link
            android.text.Spanned text = (android.text.Spanned) ((TextView) v).getText();
            android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
            if (links.length > 0) {
                touchWindow(v);
                links[0].onClick(v);
                return settle();
            }
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target instanceof android.widget.AdapterView && target != v) {
            // a row of a list (not a button in it): the finger picks the row
            View row = v;
            while (row.getParent() != target) {
                row = (View) row.getParent();
            }
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target;
            int pos = list.getPositionForView(row);
            touchWindow(row);
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            return settle();
        }
        if (!target.isClickable()) {
            target = v;
            // a field made of several views (a safe input inside its layout): the finger lands on its input
            for (View child : visible(v)) {
                if (child.isClickable()) {
                    target = child;
                    break;
                }
            }
        }
        touchWindow(target);
        target.performClick();
        return settle();
    }

    /** Types text into a field by id name, as the keyboard would. */
    public HDHost type(String id, String text) {
        View v = findById(id);
        if (!(v instanceof EditText)) {
            v = v instanceof ViewGroup ? firstEditText((ViewGroup) v) : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("no field: " + id);
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        return settle();
    }

    private static EditText firstEditText(ViewGroup g) {
        for (View v : visible(g)) {
            if (v instanceof EditText) {
                return (EditText) v;
            }
        }
        return null;
    }

    /** Draws a stroke through the given points (pixels inside the view). */
    public HDHost drag(String id, float[][] points) {
        View v = findById(id);
        if (v == null) {
            throw new IllegalArgumentException("no visible view: " + id + "\n" + describe());
        }
        touchWindow(v);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20L, action, points[i][0], points[i][1], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        float[] last = points[points.length - 1];
        MotionEvent up = MotionEvent.obtain(t, t + points.length * 20L, MotionEvent.ACTION_UP, last[0], last[1], 0);
        v.dispatchTouchEvent(up);
        up.recycle();
        return settle();
    }

    /**
     * A finger put on the view and lifted off as a cancelled touch, through its window (so the
     * activity's dispatchTouchEvent sees a user action, as on a device), without clicking it.
     */
    private static void touchWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Presses the BACK key: down and up go to the topmost window that takes keys (a dialog or pop-up before the page). */
    public HDHost back() {
        for (View root : roots()) {
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
        }
        return settle();
    }

    /** Delivers a push pass-through message; returns the notification it posted, or null. */
    public static Notification push(String payload) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = new ArrayList<>(shadowOf(nm).getAllNotifications());
        PushManager.deliverMessage(payload);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (!before.contains(n)) {
                return n;
            }
        }
        return null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a person sees: the current activity, texts, and the views that take a tap or text. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(current() == null ? "-" : current().getClass().getName()).append('\n');
        for (View root : roots()) {
            sb.append("window: ").append(root.getClass().getSimpleName()).append('\n');
            for (View v : visible(root)) {
                String id = idName(v);
                String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
                boolean input = v instanceof EditText;
                if (v.isClickable() || input || (id != null && !text.isEmpty()) || !text.isEmpty()) {
                    sb.append("  ").append(input ? "[field] " : v.isClickable() ? "[tap] " : "").append(id == null ? "" : "#" + id + " ")
                            .append(v.getClass().getSimpleName()).append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
                }
            }
        }
        if (lastToast() != null) {
            sb.append("last toast: ").append(lastToast()).append('\n');
        }
        return sb.toString();
    }

    /** Saves what is on screen (the top activity and the windows above it) as a PNG (needs native graphics). */
    public void screenshot(String file) throws IOException {
        View screen = current().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        // The screen is drawn, then again half a second later (the clock moves on, the app's tasks wait),
        // as a phone keeps drawing it: what starts at the first draw (an image's fade-in) has ended.
        List<View> windows = roots();
        Collections.reverse(windows);
        Rect display = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            }
            bmp.eraseColor(0);
            Canvas canvas = new Canvas(bmp);
            for (View root : windows) {
                // where the window's layout params place it on the screen (Robolectric puts each at 0,0)
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                Rect at = new Rect();
                Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), display, lp.x, lp.y, at);
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
