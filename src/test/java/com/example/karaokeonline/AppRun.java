/*
 * A Robolectric test helper that drives the app's real start-up against an in-process ApiServer.
 * api starts the server once, startSplash runs StartActivity until it asks for MainActivity, and
 * start builds that activity. idle and screenText let tests wait for the screen and read it. All
 * state is static, so one server and the last splash are shared by every test in the JVM.
 */
package com.example.karaokeonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Starts the program as a user does: StartActivity, its start-up chain on the app's own thread pool,
 * then the MainActivity it opens. The API server stand-in runs in-process and the app is pointed at
 * it (and the LAN broadcast at this machine) by settings.
 */
public final class AppRun {
    public static ApiServer api;
    /** The StartActivity of the last start. */
    public static StartActivity splash;

    private AppRun() {
    }

    /**
     * Synchronized, so two tests starting at once still create only one ApiServer. The port
     * argument 0 and the settings are applied only on the first call.
     */
    public static synchronized ApiServer api() {
        if (api == null) {
            try {
                api = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            api.useForApp();
            System.setProperty("karaoke.udpBroadcast", "127.0.0.1");
        }
        return api;
    }

    /** Runs the main looper for a while, letting background threads post to it. */
    public static void idle(long millis) {
        // Each pass moves the main looper's clock on by 50 ms, then sleeps 10 ms of real time so
        // background threads can post. The loop runs at least once, even when millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** StartActivity up to the intent it sends for MainActivity. */
    public static Intent startSplash() {
        api();
        splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        android.app.Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // getNextStartedActivity removes the intent it returns, so each call sees the next
            // started activity. The loop gives up after 20 s of real time.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
        }
        throw new AssertionError("StartActivity did not open MainActivity");
    }

    /** The whole start: splash, start-up chain, MainActivity with its home page. */
    public static MainActivity start() {
        Intent next = startSplash();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(500);
        return activity;
    }

    /** What the screen shows: the text of every shown TextView, with its id name. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so children of a
        // hidden parent never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each line reads id name, colon, text, for example singername_text: DJ Nhạc Sàn. A
            // view without an id gives an empty name.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            sb.append(id).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
