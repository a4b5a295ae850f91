package com.syratro.syratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.ServerConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StandInServer;

/**
 * Drives the app under Robolectric the way Android does: launches the manifest's launcher activity,
 * lets the main looper and the background work run, follows each activity the app starts, and
 * reads or draws what a screen shows. The run command (AppRun) and the tests share it.
 */
public class AppDriver {

    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public final StandInServer server;

    /** Starts the stand-in server (once per process), points the app at it and sets up the device. */
    public AppDriver() {
        server = StandInServer.start();
        ServerConfig.setBaseUrlOverride(server.baseUrl());
        enablePatch();
        // the device's id, as every phone has one (Robolectric's is null)
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "3f6a9c2e51d84b07");
    }

    /**
     * Lets the JVM's HttpURLConnection send PATCH, as Android's does (Volley sends PATCH through it;
     * the JVM's refuses any method outside its fixed list). Adds PATCH to that list once.
     */
    static synchronized void enablePatch() {
        try {
            java.lang.reflect.Field methods = java.net.HttpURLConnection.class.getDeclaredField("methods");
            Class.forName("java.net.HttpURLConnection", true, null);
            Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
            java.lang.reflect.Field theUnsafe = unsafeType.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Object base = unsafeType.getMethod("staticFieldBase", java.lang.reflect.Field.class).invoke(unsafe, methods);
            long offset = (Long) unsafeType.getMethod("staticFieldOffset", java.lang.reflect.Field.class).invoke(unsafe, methods);
            String[] known = (String[]) unsafeType.getMethod("getObject", Object.class, long.class).invoke(unsafe, base, offset);
            if (!java.util.Arrays.asList(known).contains("PATCH")) {
                String[] more = java.util.Arrays.copyOf(known, known.length + 1);
                more[known.length] = "PATCH";
                unsafeType.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, base, offset, more);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PATCH could not be enabled", e);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the launcher intent of the manifest names. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            settle(300);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given app time, with real pauses for background threads. */
    public void settle(long millis) {
        long step = 50;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run for the given time while the activity's window draws frame after frame, as
     * a screen does, so that animations driven by drawing (a drawer sliding open) run their course.
     */
    public void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 100) {
            decor.draw(new Canvas(bitmap));
            settle(100);
        }
    }

    /** The next activity the app asked to start since the last call, or null. */
    public Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs until the app starts another activity or the time runs out (see settleUntil); returns its intent. */
    public Intent waitForStarted(long millis) {
        Intent[] next = new Intent[1];
        settleUntil(() -> (next[0] = nextStarted()) != null, millis);
        return next[0];
    }

    /**
     * Runs until the condition holds (e.g. a server reply was handled), or until both the app time
     * and the same time in real time have passed: the server answers in real time, and on a busy
     * machine that takes longer than the app time settle() lets pass.
     */
    public boolean settleUntil(java.util.function.BooleanSupplier done, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        for (long t = 0; t < millis || System.nanoTime() < end; t += 100) {
            if (done.getAsBoolean()) {
                return true;
            }
            settle(100);
        }
        return done.getAsBoolean();
    }

    /** Taps the view with the id on the activity's window, as a user would, and lets it run. */
    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + activity.getResources().getResourceName(id));
        }
        view.performClick();
        settle(300);
    }

    /**
     * Starts the screen another one asked for with startActivityForResult, lets it finish, and
     * hands its result back to the asking screen, as the system does.
     */
    public Activity runForResult(Activity asking, Intent request) {
        Activity screen = start(request);
        settle(300);
        android.content.Intent result = shadowOf(screen).getResultIntent();
        shadowOf(asking).receiveResult(request, shadowOf(screen).getResultCode(), result);
        settle(300);
        return screen;
    }

    /**
     * A first start as a user makes it: the launcher, the language gate (Continue), the terms gate
     * (Accept), then Google sign-in on the splash's panel. Returns the splash that signed in; the
     * screen it routes to is then waitForStarted's.
     */
    public Activity signInWithGoogle() {
        launch();
        Activity gate = start(waitForStarted(5000));
        click(gate, com.teldevik.syratro.R.id.confirm_button);
        start(waitForStarted(5000));
        Activity terms = start(waitForStarted(5000));
        click(terms, com.teldevik.syratro.R.id.terms_accept_button);
        Activity splash = start(waitForStarted(5000));
        click(splash, com.teldevik.syratro.R.id.google_sign_in_button);
        runForResult(splash, waitForStarted(5000));
        return splash;
    }

    /** Grants the notification permission, as a user who allowed it at install would have. */
    public void allowNotifications() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The text of every visible TextView (buttons included) on the activity's window. */
    public static List<String> visibleText(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The text of every visible TextView under a view (e.g. a dialog's window). */
    public static List<String> visibleText(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG under the screens folder; returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
