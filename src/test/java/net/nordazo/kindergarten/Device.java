package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import net.nordazo.kindergarten.activity.StartActivity;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Test helper: plays the device. It starts activities the app asks for, finishes them, hands results back and lets the main looper and the network run. */
public final class Device {
    /** Seeded accounts of stubs/server/seed.json, all with the password PASSWORD. */
    public static final String TEACHER = "13800000001", PARENT = "13800000002", NORMAL = "13800000003", PASSWORD = "123456";
    public static final String PARENT_NAME = "张丽";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Who started each screen and with which request code: Robolectric keys this by intent filter, so a later start of the same screen overwrites it. */
    private final Map<Activity, Object> requests = new HashMap<>();
    /** Intents the app sent out of itself (dialer, browser...), the newest last. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the app at its launcher, as a device would, and runs until it rests. */
    public static Device start() {
        try {
            // ButterKnife turns clicks back on from the main looper; a test that failed before it ran leaves them off.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Device device = new Device();
        device.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        device.settle();
        return device;
    }

    /** Starts the app with the terms accepted and logs in through the login screen. */
    public static Device login(String phone) {
        MMKV.defaultMMKV().encode("is_show", "1");
        return start().type(R.id.et_phone, phone).type(R.id.et_pwd, PASSWORD).click(R.id.btn_login);
    }

    /** Starts the server stand-in on the port of the app's server_url setting, with its seed data. */
    public static StubServer server() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return StubServer.start(android.net.Uri.parse(url).getPort());
    }

    /** The password as the app sends it to the server. */
    public static String hash(String plain) {
        return MD5PassWord.getMD5(MD5PassWord.getMD5(plain)).substring(5, 25);
    }

    /** The server's JSON answer to a GET of this path (and query) as this seeded user, called as the app calls it. */
    public static JsonObject call(String phone, String pathAndQuery) {
        return call(phone, PASSWORD, pathAndQuery);
    }

    /** The same with this password. */
    public static JsonObject call(String phone, String password, String pathAndQuery) {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "username=" + phone + "&password=" + hash(password);
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity on top, or null once the app has quit. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            ActivityController<? extends Activity> previous = stack.peek();
            if (previous != null) previous.pause();
            stack.push(c);
            requests.put(c.get(), requestCodes().get(new Intent.FilterComparison(intent)));
            c.setup();
            if (previous != null) previous.stop();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass (in steps of 100 ms) and the network answer, following started and finished activities. */
    public Device settle() {
        int quiet = 0;
        while (quiet < 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitForNetwork();
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                moved = true;
            } else if (next != null) {
                outside.add(next);
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity child = done.get();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    try {
                        if (requests.get(child) != null) requestCodes().put(new Intent.FilterComparison(child.getIntent()), requests.remove(child));
                        shadowOf(current()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                    stack.peek().restart().resume();
                }
                moved = true;
            }
            for (Iterator<ActivityController<? extends Activity>> below = stack.iterator(); below.hasNext(); ) {
                ActivityController<? extends Activity> c = below.next();
                if (c.get().isFinishing()) {
                    c.destroy();
                    below.remove();
                }
            }
            quiet = moved ? 0 : quiet + 1;
        }
        return this;
    }

    /** Waits, without letting the app's time pass, until the app's requests under way and its background work are done. */
    static void waitForNetwork() {
        long end = System.currentTimeMillis() + 20_000;
        do {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while ((networkBusy() || backgroundBusy()) && System.currentTimeMillis() < end);
    }

    /** Whether another thread is running the app's or a stand-in's code (image loads, downloads, pay calls). */
    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement frame : t.getValue()) {
                if (!frame.getClassName().matches("(java|javax|jdk|sun|com\\.sun|okhttp3|okio|org\\.robolectric|org\\.junit|org\\.apache|android|com\\.android|libcore|dalvik|stubserver)\\..*")) return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<Intent.FilterComparison, Object> requestCodes() {
        try {
            Field map = ShadowInstrumentation.class.getDeclaredField("intentRequestCodeMap");
            map.setAccessible(true);
            return (Map<Intent.FilterComparison, Object>) map.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a request of the app's OkHttpUtils is still under way. */
    private static boolean networkBusy() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The views of every window (activity, dialogs, popups), the newest last. */
    public static List<View> windows() {
        return new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
    }

    /** The texts shown on every window, in view order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (v instanceof EditText && ((EditText) v).length() > 0) t = ((EditText) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shown view with this id on the newest window that holds one. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceName(id) + " in " + texts());
    }

    /** The shown view whose text is this, on the newest window that holds one. */
    public static View text(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) return v;
        }
        throw new AssertionError("no text " + text + " in " + texts());
    }

    /** The first shown view with this id (hidden tab fragments may hold the same ids). */
    private static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row of a list (a RecyclerView) that shows this text. */
    public static View row(String text) {
        View v = text(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first shown view of this class in the tree. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type) {
        if (!v.isShown()) return null;
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the row of a list or grid (a menu, a picker) that shows this text. */
    public Device pick(String text) {
        settle();
        View v = text(text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        return settle();
    }

    /** Puts n small pictures on the device's storage and picks them through the "+" of the photo grid. */
    public Device pickPhotos(int n) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES");
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.GREEN : Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        click("+");
        GridView grid = find(current().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < n; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        click("完成(" + n + "/9)");
        assertEquals(n + 1, ((ViewGroup) view(R.id.photoLayout)).getChildCount());
        return this;
    }

    public Device click(int id) {
        view(id).performClick();
        return settle();
    }

    public Device click(String text) {
        View v = text(text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle();
    }

    /** Drags a finger down over the view with this id (a pull to refresh). */
    public Device pull(int id) {
        View v = view(id);
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {10, 200, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 10, ys[i], 0));
        return settle();
    }

    public Device type(int id, String text) {
        ((TextView) view(id)).setText(text);
        return this;
    }

    public Device back() {
        current().onBackPressed();
        return settle();
    }

    /** Writes a PNG of the screen: the current activity's window with the dialogs and popups over it. */
    public void screenshot(String path) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect at = new Rect();
        for (View window : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
