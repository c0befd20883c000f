/*
 * Tests playback and the player controls on the started app by doing the YouTube player's part.
 * startPlaying finds the app's ready listener inside the player view by reflection and hands it a
 * Player. That Player records every command as a string. The test then pushes IFrame-style events
 * into the listener the app added to the Player. Each test drives buttons, seek bars, lists and
 * the main looper's clock, then checks the recorded calls, AppRun.screenText, PlayerControl's
 * static state and report counts from AppRun.api. That state is static and survives earlier tests
 * in the JVM, so counts are taken as deltas and some steps skip what a previous run left behind.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import Tools.PlayerControl;
import app.karaoke.ui.PlayerReadyListener;

/**
 * Playback and the player controls from the program's start. The YouTube
 * IFrame never loads under Robolectric, so the test does the player's part: it hands the listener the
 * app registered on its player view a recording player, and reports the player's events to the
 * listener the app adds to that player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** The player's side: records what the app asks of it. */
    static final class Player implements YouTubePlayer {
        /**
         * Each command the app sends, as a short string such as "load <id>", "seek 105" or "rate
         * RATE_1_5". The list is synchronized so it can be written by the app and polled by
         * waitFor lambdas at the same time.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        final List<YouTubePlayerListener> listeners = Collections.synchronizedList(new ArrayList<>());
        /**
         * The last YouTubePlayerEventListener the app added. It stays null until the app registers
         * one, so playing() and the tests' p.events calls only work after onReady has run.
         */
        YouTubePlayerEventListener events;

        public void loadVideo(String id, float s) { calls.add("load " + id); }
        public void cueVideo(String id, float s) { calls.add("cue " + id); }
        public void play() { calls.add("play"); }
        public void pause() { calls.add("pause"); }
        public void mute() { calls.add("mute"); }
        public void unMute() { calls.add("unMute"); }
        public void setVolume(int v) { calls.add("volume " + v); }
        /**
         * The position is truncated to whole seconds, so seekTo(105.9f) records "seek 105". That
         * is why the seek assertions compare integers.
         */
        public void seekTo(float s) { calls.add("seek " + (int) s); }
        public void setPlaybackRate(PlayerConstants.PlaybackRate r) { calls.add("rate " + r); }
        public boolean removeListener(YouTubePlayerListener l) { return listeners.remove(l); }

        public boolean addListener(YouTubePlayerListener l) {
            // A later listener of this type replaces the earlier one, so events always reaches the
            // newest registration. Every listener, of any type, still goes into listeners.
            if (l instanceof YouTubePlayerEventListener) events = (YouTubePlayerEventListener) l;
            return listeners.add(l);
        }

        int loads() {
            // Streaming a synchronized list is not atomic by itself, so the list's own lock is
            // held while counting.
            synchronized (calls) {
                return (int) calls.stream().filter(c -> c.startsWith("load ")).count();
            }
        }

        String lastLoad() {
            synchronized (calls) {
                // The scan runs from the end, so the newest load wins. substring(5) drops the
                // "load " prefix, so "load abc" yields "abc". The method returns null while
                // nothing has been loaded yet.
                for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i).startsWith("load ")) return calls.get(i).substring(5);
            }
            return null;
        }

        /** What the IFrame reports once a video has loaded and plays. */
        void playing(String id, float duration, float second) {
            // The events follow the order the IFrame reports them: the id, the PLAYING state, the
            // duration and the current second. The app thus knows which video the duration and
            // position belong to.
            events.onVideoId(this, id);
            events.onStateChange(this, PlayerConstants.PlayerState.PLAYING);
            events.onVideoDuration(this, duration);
            events.onCurrentSecond(this, second);
        }
    }

    /** The listener the app handed to youTubePlayerView.initialize, found in the view's own fields. */
    static Object find(Object o, Class<?> type, int depth) throws IllegalAccessException {
        // The search is depth-first over instance fields and returns the first object of the
        // requested type. It returns o itself when o already matches, and null when the depth runs
        // out or a branch holds nothing.
        if (type.isInstance(o)) return o;
        if (o == null || depth == 0) return null;
        // Only classes of the player library's package are searched. The walk stops at the first
        // superclass outside it, such as Android's View classes, which keeps the search small.
        for (Class<?> c = o.getClass(); c != null && c.getName().startsWith("com.pierfrancescosoffritti"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields are skipped to stay within this view's own objects, and primitive
                // fields cannot hold a listener.
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                // depth - 1 bounds the recursion, and startPlaying starts it at 6. A match found
                // deeper than six references from the view is never returned.
                Object r = find(f.get(o), type, depth - 1);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Starts the program and makes its YouTube player ready; the carousel's first song is loaded. */
    static Player startPlaying(MainActivity a) throws Exception {
        Player p = new Player();
        ((PlayerReadyListener) find(a.youTubePlayerView, PlayerReadyListener.class, 6)).onReady(p);
        // "next" starts the carousel whatever an earlier run in this JVM left playing
        a.mainControlBarNextBtn.performClick();
        // The next click loads asynchronously, so the test polls until a load is recorded instead
        // of reading lastLoad straight away.
        CloudLiveTest.waitFor("a carousel song loaded", () -> p.lastLoad() != null);
        AppRun.idle(1000);
        // The song is reported as 200 s long and playing at second 12. The app then has a duration
        // and a position to show.
        p.playing(p.lastLoad(), 200, 12);
        AppRun.idle(300);
        return p;
    }

    static void tap(View v) {
        // Real touch events at (5, 5) are dispatched rather than performClick, because the app's
        // touch handling, such as the full-screen idle timer and the tap that shows the controls,
        // reacts to touches, not clicks.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    static int reports(String name) {
        JsonObject r = AppRun.api.getData().stats().getAsJsonObject("reports");
        // A report name the stats have not seen yet counts as 0, so deltas also work on a fresh
        // run.
        return r.has(name) ? r.get(name).getAsInt() : 0;
    }

    @Test
    public void carouselSongsPlayInTheYouTubePlayerAndTheNextStartsWhenOneEnds() throws Exception {
        MainActivity a = AppRun.start();
        Player p = startPlaying(a);
        String first = p.lastLoad();
        // the full-screen button of the player's own UI
        a.findViewById(R.id.enter_exit_fullscreen_button).performClick();
        AppRun.idle(300);
        // The player UI's own full-screen button must switch PlayerControl's static window status,
        // not just the layout.
        assertEquals(PlayerControl.VideoWindowStatus.VideoWindow_Full, PlayerControl.curVideoWindowStatus);
        p.events.onCurrentSecond(p, 13.4f);
        AppRun.idle(200);
        String screen = AppRun.screenText(a);
        // The 13.4 s position is truncated to 00:00:13, and the 200 s duration from startPlaying
        // reads 00:03:20.
        assertTrue(screen, screen.contains("mvFullProgressSeekBarTimeText: 00:00:13/00:03:20"));

        // ENDED makes the app load the following carousel song. The test waits until lastLoad
        // differs from the first id.
        p.events.onStateChange(p, PlayerConstants.PlayerState.ENDED);
        CloudLiveTest.waitFor("the next carousel song", () -> !first.equals(p.lastLoad()));
        p.playing(p.lastLoad(), 180, 1);
        AppRun.idle(300);
        screen = AppRun.screenText(a);
        // The new song's 180 s duration replaces the old one in the label, as 00:03:00.
        assertTrue(screen, screen.contains("mvFullProgressSeekBarTimeText: 00:00:01/00:03:00"));

        // a video the player can't find is reported as unavailable and the next one follows
        String second = p.lastLoad();
        // The stats accumulate across tests in this JVM, so only the increase by one is asserted.
        int unavailable = reports("youtubeclick_unavailable");
        p.events.onError(p, PlayerConstants.PlayerError.VIDEO_NOT_FOUND);
        CloudLiveTest.waitFor("the song after the missing one", () -> !second.equals(p.lastLoad()));
        assertEquals(unavailable + 1, reports("youtubeclick_unavailable"));
    }

    @Test
    public void queuedSongGoesToHistoryAndIsReportedOnlyAfter30s() throws Exception {
        MainActivity a = AppRun.start();
        Player p = startPlaying(a);
        RecyclerView list = QueueJobsTest.songTitles(a);
        CloudLiveTest.waitFor("song titles", () -> list.getChildCount() > 3);
        String[] titles = new String[2];
        int before = reports("youtubeclick") + reports("youtubeinfo");
        // i counts the two songs played, and r is the row read. r moves one row ahead of i when a
        // row is skipped.
        for (int i = 0, r = 0; i < 2; i++, r++) {
            View row = list.getChildAt(r);
            // a song that an earlier test in this JVM left queued may be the one playing, and play now loads nothing for it
            if (((android.widget.TextView) row.findViewById(R.id.songname_text)).getText().toString()
                    .equals(PlayerControl.curPlayingSong.getYoutubeSong().getTitle())) {
                // The row is skipped when its title is the song already playing.
                row = list.getChildAt(++r);
            }
            String title = ((android.widget.TextView) row.findViewById(R.id.songname_text)).getText().toString();
            titles[i] = title;
            row.performClick();
            AppRun.idle(300);
            // The load count is taken before the click, so the wait below sees the new load rather
            // than an older one.
            int loads = p.loads();
            a.songMoreBoxFragment.playSongButton.performClick();
            // Both conditions must hold: a new load was recorded and PlayerControl now holds the
            // chosen title. A load of some other song does not satisfy the wait.
            CloudLiveTest.waitFor("the chosen song loaded", () -> p.loads() > loads && title.equals(PlayerControl.curPlayingSong.getYoutubeSong().getTitle()));
            // The song starts at second 0, so the simulated play time equals the idle time that
            // follows.
            p.playing(p.lastLoad(), 200, 0);
            // the first plays 31 s, the second 5 s, then it ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i == 0 ? 31 : 5));
            int ended = p.loads();
            p.events.onStateChange(p, PlayerConstants.PlayerState.ENDED);
            CloudLiveTest.waitFor("the next song", () -> p.loads() > ended);
            AppRun.idle(500);
            if (i == 0) {
                // Exactly one report is added after the first song, which played 31 s.
                CloudLiveTest.waitFor("the play report", () -> reports("youtubeclick") + reports("youtubeinfo") == before + 1);
            }
        }
        AppRun.idle(1000);
        // After the second song, which played only 5 s, the total is still before + 1. A song
        // ended before 30 s adds no report.
        assertEquals(before + 1, reports("youtubeclick") + reports("youtubeinfo"));
        a.historySongBtn.performClick();
        CloudLiveTest.waitFor("both in the history", () -> AppRun.screenText(a).contains("selectedsong_name_text: " + titles[0])
                && AppRun.screenText(a).contains("selectedsong_name_text: " + titles[1]));
    }

    @Test
    public void controlBarsPauseMuteSetTheVolumeAndSeek() throws Exception {
        MainActivity a = AppRun.start();
        Player p = startPlaying(a);
        String id = p.lastLoad();
        // The load and play calls from startPlaying are cleared, so subList(0, 2) starts at this
        // test's first click.
        p.calls.clear();
        a.mainControlBarPauseBtn.performClick();
        AppRun.idle(200);
        // Pause swaps the buttons: play is shown and pause is hidden.
        assertEquals(View.VISIBLE, a.mainControlBarPlayBtn.getVisibility());
        assertEquals(View.INVISIBLE, a.mainControlBarPauseBtn.getVisibility());
        a.mainControlBarPlayBtn.performClick();
        AppRun.idle(200);
        assertEquals(View.VISIBLE, a.mainControlBarPauseBtn.getVisibility());
        a.mainControlBarMuteBtn.performClick();
        AppRun.idle(200);
        assertEquals(View.VISIBLE, a.mainControlBarUnMuteBtn.getVisibility());
        a.mainControlBarUnMuteBtn.performClick();
        AppRun.idle(200);
        // pause and play must be the first two calls in that order. mute and unMute only need to
        // appear somewhere after them.
        assertTrue(p.calls.toString(), p.calls.subList(0, 2).equals(List.of("pause", "play")) && p.calls.contains("mute") && p.calls.contains("unMute"));
        // replay loads the playing song again
        a.mainControlBarReplayBtn.performClick();
        CloudLiveTest.waitFor("the song loaded again", () -> p.calls.contains("load " + id));

        // volume steps: the system stream and every volume label follow; the seek bar sets a level
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // The starting stream level is read first, so the step up and the step down can be checked
        // against it.
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        a.mainControlBarVolumeAddBtn.performClick();
        AppRun.idle(200);
        assertEquals(level + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(AppRun.screenText(a).contains("ctrlbarVolumeText_main: " + PlayerControl.GetTVVideoVolumeStr()));
        a.mainControlBarVolumeReduceBtn.performClick();
        AppRun.idle(200);
        assertEquals(level, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener is called directly with progress 3 and fromUser true. The stream level must
        // then equal the progress.
        shadowOf(a.mainControlBar_voice_sb).getOnSeekBarChangeListener().onProgressChanged(a.mainControlBar_voice_sb, 3, true);
        AppRun.idle(200);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // a hardware volume key: VolumeChangeReceiver brings the player's volume along
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The system's volume-changed action is broadcast, as a hardware key would cause. The
        // receiver must copy the stream level into PlayerControl.streamMusicCur.
        a.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        AppRun.idle(300);
        assertEquals(5, PlayerControl.streamMusicCur);
        assertTrue(AppRun.screenText(a).contains("ctrlbarVolumeText_main: " + PlayerControl.GetTVVideoVolumeStr()));

        // full screen after 15 s without a touch; +-10 s and the progress bar seek
        tap(a.bottomVolumeText);
        // The screen is still in the default window 15 s after the tap. Two more seconds switch it
        // to full screen, so the timeout ends between 15 s and 17 s after the last touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(PlayerControl.VideoWindowStatus.VideoWindow_Default, PlayerControl.curVideoWindowStatus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PlayerControl.VideoWindowStatus.VideoWindow_Full, PlayerControl.curVideoWindowStatus);
        assertEquals(View.VISIBLE, a.bottomControlLayout.getVisibility());
        // its controls hide after 5 s; a tap shows them again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six simulated seconds are past the 5 s the controls stay shown, so they are hidden by
        // now.
        assertEquals(View.INVISIBLE, a.bottomControlLayout.getVisibility());
        tap(a.youTubePlayerView);
        AppRun.idle(200);
        assertEquals(View.VISIBLE, a.bottomControlLayout.getVisibility());
        // At second 95 the forward button seeks to 105. At second 4 the backward button seeks to
        // 0, held at zero rather than -6. Releasing the bar at progress 150 seeks to 150.
        p.events.onCurrentSecond(p, 95);
        a.mvFullProgressForwardBtn.performClick();
        p.events.onCurrentSecond(p, 4);
        a.mvFullProgressBackwardBtn.performClick();
        a.mvFullProgressSeekBar.setProgress(150);
        // setProgress alone records no seek. The seek happens only when the listener's
        // onStopTrackingTouch runs.
        shadowOf(a.mvFullProgressSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.mvFullProgressSeekBar);
        assertTrue(p.calls.toString(), p.calls.containsAll(List.of("seek 105", "seek 0", "seek 150")));
        // a tap with the controls shown leaves full screen
        tap(a.youTubePlayerView);
        AppRun.idle(300);
        // The same tap that showed hidden controls here leaves full screen, because the controls
        // are already shown.
        assertEquals(PlayerControl.VideoWindowStatus.VideoWindow_Default, PlayerControl.curVideoWindowStatus);
    }

    @Test
    public void fullScreenQualityAndSpeedPickers() throws Exception {
        MainActivity a = AppRun.start();
        Player p = startPlaying(a);
        // the served player reports no levels: the test gives them as the player would
        p.events.onAvailableQualityLevels(p, new String[]{"hd720", "large", "auto"});
        a.findViewById(R.id.enter_exit_fullscreen_button).performClick();
        AppRun.idle(300);
        a.mvFullQualityButton.performClick();
        AppRun.idle(300);
        String screen = AppRun.screenText(a);
        assertTrue(screen, screen.contains("speed_text: 720p\nspeed_text: 480p\nspeed_text: Auto"));
        ListView quality = a.mvFullQualityListView;
        // Row 1 is "large". Picking it relabels the quality button 480p and hides the list.
        quality.performItemClick(quality.getChildAt(1), 1, 1);
        AppRun.idle(200);
        assertEquals("480p", a.mvFullQualityButton.getText().toString());
        assertEquals(View.INVISIBLE, quality.getVisibility());

        a.speedText.performClick();
        AppRun.idle(300);
        ListView speed = a.mvFullSpeedListView;
        assertEquals(View.VISIBLE, speed.getVisibility());
        // Row 1 of the speed list must send RATE_1_5 to the player.
        speed.performItemClick(speed.getChildAt(1), 1, 1);
        AppRun.idle(200);
        assertTrue(p.calls.contains("rate RATE_1_5"));
        // The label is checked only after the player reports the new rate back, and must read
        // 1.5x.
        p.events.onPlaybackRateChange(p, PlayerConstants.PlaybackRate.RATE_1_5);
        AppRun.idle(200);
        assertEquals("1.5x", a.speedText.getText().toString());
    }

    @Test
    public void speedButtonOpensTheListBeforeAnyVideoSetARate() {
        MainActivity a = AppRun.start();
        // A null curRate means no video has set a rate yet. The speed list must still open.
        MainActivity.curRate = null;
        a.speedText.performClick();
        AppRun.idle(300);
        assertEquals(View.VISIBLE, a.mvFullSpeedListView.getVisibility());
    }

    @Test
    public void fullScreenTipNamesThePlayingThenTheNextSong() throws Exception {
        MainActivity a = AppRun.start();
        Player p = startPlaying(a);
        RecyclerView list = QueueJobsTest.songTitles(a);
        CloudLiveTest.waitFor("song titles", () -> list.getChildCount() > 2);
        String[] titles = new String[2];
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            titles[i] = ((android.widget.TextView) row.findViewById(R.id.songname_text)).getText().toString();
            row.performClick();
            AppRun.idle(300);
            a.songMoreBoxFragment.addSongButton.performClick();
            AppRun.idle(500);
        }
        AppRun.idle(1000);
        // the playing song and the head of the queue (the added songs, or what was queued before)
        List<String> expected = List.of(PlayerControl.curPlayingSong.getYoutubeSong().getTitle(),
                Tools.DataService.getInstance().getSelectedSongList().get(0).getTitle());
        // The queue may already hold songs from an earlier test, so only one of the two added
        // titles must be in the expected pair.
        assertTrue(expected.contains(titles[0]) || expected.contains(titles[1]));
        p.playing(p.lastLoad(), 200, 1);
        a.findViewById(R.id.enter_exit_fullscreen_button).performClick();
        List<String> tips = new ArrayList<>();
        // The test takes up to 70 one-second steps and collects each distinct non-empty tip shown
        // while the overlay is visible. It stops once two are collected, so the order of first
        // appearance is what is compared.
        for (int i = 0; i < 70 && tips.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String tip = a.overlayLayout.getVisibility() == View.VISIBLE ? a.nextSongTitleText.getText().toString() : "";
            if (!tip.isEmpty() && !tips.contains(tip)) tips.add(tip);
        }
        assertEquals(expected, tips);
    }
}
