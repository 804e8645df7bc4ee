package com.tech.zkai;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tech.zkai.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start command: the backend stand-in, waiting for replies, reading screens. */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // the person using the app has granted what it asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.MODIFY_PHONE_STATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        server = StubServer.start();
        System.setProperty("zkai.server", server.url());
    }

    /** Screens built by follow(): destroyed after each test, so the next MainActivity can take the tab fragments (singletons). */
    private static final List<org.robolectric.android.controller.ActivityController<?>> built = new ArrayList<>();

    /** java.util.Timer threads now running. */
    protected static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @After
    public void stopServer() {
        for (org.robolectric.android.controller.ActivityController<?> c : built) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                // a screen that cannot close cleanly here does not matter to the next test
            }
        }
        built.clear();
        System.clearProperty("zkai.server");
        if (server != null) server.stop();
    }

    /** Whether the loading dialog shown while a request runs is still up. */
    protected static boolean loading() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing());
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Clicks as a person does after a pause, past the screens' double-click guard (Utils.isFastClick). */
    public static void click(View view) {
        try {
            java.lang.reflect.Field last = com.tech.zkai.utils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity as a person does and returns the MainActivity it opens. */
    public static com.tech.zkai.ui.MainActivity loginAs(String user, String password) {
        Activity login = Robolectric.buildActivity(com.tech.zkai.ui.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.password_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    /** Destroys the screens follow() built, as the end of the process does (see built). */
    public static void closeActivities() {
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        built.clear();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            Class<A> cls = (Class<A>) Class.forName(next.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<A> c = Robolectric.buildActivity(cls, next).setup();
            built.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The address that a web page screen (X5WebView*Activity) loaded last. */
    public static String url(Activity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.web_filechooser)).getLastLoadedUrl();
    }

    /** What a server answers to a GET of this address, as text. */
    public static String fetch(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
