/*
 * End-to-end Robolectric tests of the channel pages, run from the app's real start against
 * AppRun's ApiServer. Helpers find rows and text in the screen dump from AppRun.screenText and
 * send touch sequences to a SmartRefreshLayout. They also read the server's request and report
 * counters, so a test can check how many calls a gesture caused.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel list from the left Channel button and a channel's videos. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest {

    /** Runs the main looper until the screen shows text (or fails after 15 s); returns the screen. */
    static String waitFor(MainActivity main, String text) {
        // The loop always idles at least once before it looks, and the final assertTrue puts the
        // whole screen dump in the failure message.
        long end = System.currentTimeMillis() + 15000;
        String screen;
        do {
            AppRun.idle(200);
            screen = AppRun.screenText(main);
        } while (!screen.contains(text) && System.currentTimeMillis() < end);
        assertTrue("screen should show " + text + ":\n" + screen, screen.contains(text));
        return screen;
    }

    /** Lets running loads finish: the screen text stays the same for 1.5 s. */
    static String settle(MainActivity main) {
        String last = AppRun.screenText(main);
        // still counts consecutive unchanged snapshots and drops back to 0 on any change. There is
        // no deadline, so a screen that keeps changing keeps the loop running.
        for (int still = 0; still < 3; ) {
            AppRun.idle(500);
            String now = AppRun.screenText(main);
            still = now.equals(last) ? still + 1 : 0;
            last = now;
        }
        return last;
    }

    /** A press on a view: like a finger's touch it counts as activity (no idle full screen), then clicks. */
    static void press(View view) {
        MainActivity.resetLastTouchTime();
        view.performClick();
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        // Only children attached to the RecyclerView are searched, so a row scrolled out of view
        // is not found and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                press(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        // contentEquals needs the whole text to match, so a TextView that only contains text does
        // not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int count(String screen, String text) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts. For
        // example, splitting "a: x\na: " on "a: " gives three pieces, so the count is 2.
        return screen.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    static int reports(String name) {
        com.google.gson.JsonObject r = AppRun.api().getData().stats().getAsJsonObject("reports");
        // A name the stats object lacks counts as 0, so a first report still compares as 0 then 1.
        return r.has(name) ? r.get(name).getAsInt() : 0;
    }

    /** A finger pull on a SmartRefreshLayout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    static void pull(Object refreshLayout, float dy) {
        View view = (View) refreshLayout;
        long t = android.os.SystemClock.uptimeMillis();
        // For dy -400 the y values are 300, 280 and -120: first a small 20 px move in the pull's
        // direction, then the full distance.
        float[] ys = {300, 300 + Math.signum(dy) * 20, 300 + Math.signum(dy) * 20 + dy};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Four events 20 ms apart at x 100. Math.min keeps ACTION_UP at the last move's y, and
            // each event is recycled after dispatch.
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[Math.min(i, 2)], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static int requests(String endpoint) {
        com.google.gson.JsonObject r = AppRun.api().getData().stats().getAsJsonObject("requests");
        return r.has(endpoint) ? r.get(endpoint).getAsInt() : 0;
    }

    @Test
    public void channelsThenAChannelsVideos() {
        MainActivity main = AppRun.start();
        press(main.leftChannelBtn);
        // the database channels, then (a short page) the real-time search's
        String screen = waitFor(main, "singername_text: DJ Nhạc Sàn");
        assertTrue(screen.contains("singername_text: Minh Quân Official"));
        assertTrue(screen.contains("type1_text: DJ"));

        // the DJ tip tab narrows both searches
        press(main.singerFragment.getView().findViewById(R.id.type1_text));
        screen = settle(main);
        // With the DJ tip on, only two channels remain, one of them Vinahouse Remix TV.
        assertEquals(2, count(screen, "singername_text: "));
        assertTrue(screen.contains("singername_text: Vinahouse Remix TV"));
        // A second press on the same tip turns it off, so Karaoke Việt Nam, which is not in the DJ
        // results, comes back.
        press(main.singerFragment.getView().findViewById(R.id.type1_text));
        waitFor(main, "singername_text: Karaoke Việt Nam");

        int clicks = reports("channelclick");
        tapRow(main.singerFragment.getView(), R.id.singerListRecyclerView, "Karaoke Việt Nam");
        screen = waitFor(main, "songname_text: Karaoke Chiều Sông Quê - Minh Quân");
        assertTrue(main.getCurFragment() instanceof Fragments.SingerSongFragment);
        assertTrue(screen.contains("channelname_text: Karaoke Việt Nam"));
        assertFalse(screen.contains("singername_text: KTV Sài Gòn"));
        // Opening a channel sends exactly one channelclick report.
        assertEquals(clicks + 1, reports("channelclick"));
    }

    @Test
    public void pullingAndEachChannelShowingOnlyItsVideos() {
        MainActivity main = AppRun.start();
        press(main.leftChannelBtn);
        String screen = waitFor(main, "singername_text: DJ Nhạc Sàn");
        // The first load shows 12 channel rows, and the refresh below must give the same count.
        assertEquals(12, count(screen, "singername_text: "));

        // the real-time page came back short: no more to load, a pull up asks nothing
        int db = requests("api/app/searchchanneldb"), rt = requests("api/app/searchchannelrt");
        pull(main.singerFragment.refreshLayout, -400);
        settle(main);
        // After the pull up only db is checked, not rt.
        assertEquals(db, requests("api/app/searchchanneldb"));
        // a pull down searches both again from page 1: the same 12 rows, once each
        pull(main.singerFragment.refreshLayout, 400);
        screen = settle(main);
        assertEquals(db + 1, requests("api/app/searchchanneldb"));
        assertEquals(rt + 1, requests("api/app/searchchannelrt"));
        assertEquals(12, count(screen, "singername_text: "));
        // Minh Quân Official appears once, so the refresh replaced the list instead of appending
        // to it.
        assertEquals(1, count(screen, "singername_text: Minh Quân Official"));

        tapRow(main.singerFragment.getView(), R.id.singerListRecyclerView, "Karaoke Việt Nam");
        waitFor(main, "singername_text: Karaoke Việt Nam");
        press(main.singerSongFragment.getView().findViewById(R.id.back_btn));
        waitFor(main, "singername_text: DJ Nhạc Sàn");
        // After backing out and opening another channel, only the new channel's videos may show,
        // not the first channel's.
        tapRow(main.singerFragment.getView(), R.id.singerListRecyclerView, "KTV Sài Gòn");
        screen = waitFor(main, "channelname_text: KTV Sài Gòn");
        screen = settle(main);
        assertTrue(screen.contains("singername_text: KTV Sài Gòn"));
        assertFalse(screen.contains("singername_text: Karaoke Việt Nam"));
    }
}
