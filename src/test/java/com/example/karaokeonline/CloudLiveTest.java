/*
 * End-to-end Robolectric tests of the Cloud and Live pages, each started through AppRun against
 * the in-process ApiServer. Tests wait on conditions with waitFor, find rows by their
 * songname_text and check what ExoPlayerHelper was handed. pullUpAppendsTheLastPage drives a
 * pull-up gesture and uses the server's request counts to prove a page is asked for once and that
 * no request goes out at the end of the data.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import Fragments.CloudSongFragment;
import Fragments.MainFragment;
import Model.CloudFilter;
import Model.YoutubeSong;
import Tools.ExoPlayerHelper;
import Tools.MusicBgPlayerHelper;

/** The Cloud DJ music page and the Live page, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CloudLiveTest {

    static void waitFor(String what, BooleanSupplier done) {
        // Up to 100 passes of 100 ms idle, about 10 s or more of real time. The condition is
        // checked once more in the assert, whose message is what.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppRun.idle(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The shown row of a list whose songname_text is text, or null. */
    static View row(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched, and rows without a songname_text
        // view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.songname_text);
            if (t != null && t.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static MainActivity start() {
        // the device's part: the looping background video of cloud tracks is a playable file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MusicBgPlayerHelper.videoPath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return AppRun.start();
    }

    @Test
    public void cloudPageListsBothServicesFiltersByTipAndPlaysATrack() {
        MainActivity a = start();
        a.leftCloudBtn.performClick();
        // The looper is idled after the click so the fragment can start its loads.
        AppRun.idle(200);
        RecyclerView sound = a.cloudSongFragment.songRecyclerView, mix = a.cloudSongFragment.mixcloudRecyclerView;
        // the default keyword "Vinahouse": SoundCloud tracks on the left, Mixcloud mixes on the right
        waitFor("both lists", () -> row(sound, "Vinahouse Anthem (Extended)") != null && row(mix, "Vinahouse 2024 Vol.1") != null);
        String screen = AppRun.screenText(a);
        // The screen dump is the assert message, so a failure shows what was on screen.
        assertTrue(screen, screen.contains("type4_text: Vietmix") && screen.contains("songduration_text: 00:06:12"));

        // the "Vietmix" tip searches that word on both services
        a.cloudSongFragment.getView().findViewById(R.id.type4_text).performClick();
        waitFor("Vietmix tracks", () -> row(sound, "Vietmix Sunrise") != null && row(mix, "Vietmix Chill Set") != null);
        assertTrue(a.cloudSongFragment.getView().findViewById(R.id.type4_text).isSelected());
        // The default keyword's track must be gone, which proves the list was replaced rather than
        // appended to.
        assertEquals(null, row(sound, "Vinahouse Anthem (Extended)"));
        // 30,500 plays of "Vietmix Party Night"
        assertTrue(AppRun.screenText(a).contains("songplaycount_text: 30.5 K"));

        // a tap on a track opens its box; "play" asks the track's URL and hands it to ExoPlayer
        row(sound, "Vietmix Sunrise").performClick();
        AppRun.idle(300);
        assertTrue(AppRun.screenText(a).contains("songmore_name_text: Vietmix Sunrise"));
        a.songMoreBoxFragment.playSongButton.performClick();
        // String.valueOf turns a null videoUrl into the text null, so the wait keeps polling
        // instead of throwing.
        waitFor("the track's URL in ExoPlayer", () -> String.valueOf(ExoPlayerHelper.videoUrl).endsWith("/media/sc-700102.wav"));
        // The player's current item must carry the same URI that ExoPlayerHelper recorded.
        assertEquals(ExoPlayerHelper.videoUrl, ExoPlayerHelper.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // when it has played out it is in the history list
        a.historySongBtn.performClick();
        waitFor("the track in the history", () -> AppRun.screenText(a).contains("selectedsong_name_text: Vietmix Sunrise"));

        // a Mixcloud mix asks its URL by user name and slug
        row(mix, "Vietmix Chill Set").performClick();
        AppRun.idle(300);
        a.songMoreBoxFragment.playSongButton.performClick();
        // Only the mc- prefix and the .wav suffix are checked; the name between them can be any
        // word characters.
        waitFor("the mix's URL in ExoPlayer", () -> String.valueOf(ExoPlayerHelper.videoUrl).matches(".*/media/mc-\\w+\\.wav"));
    }

    @Test
    public void cloudTipTogglesOffAndBackClearsTheFilterBeforeLeaving() {
        MainActivity a = start();
        a.leftCloudBtn.performClick();
        AppRun.idle(200);
        RecyclerView sound = a.cloudSongFragment.songRecyclerView;
        waitFor("default list", () -> row(sound, "Vinahouse Anthem (Extended)") != null);
        View tip = a.cloudSongFragment.getView().findViewById(R.id.type4_text);
        tip.performClick();
        waitFor("Vietmix list", () -> row(sound, "Vinahouse Anthem (Extended)") == null && row(sound, "Vietmix Sunrise") != null);
        // a second tap on the selected tip turns it off: back to the default keyword
        tip.performClick();
        waitFor("default list again", () -> row(sound, "Vinahouse Anthem (Extended)") != null);
        // -1 is the tip index when no tip is selected.
        assertEquals(-1, CloudFilter.getCurTipIndex());
        assertFalse(tip.isSelected());

        // with a tip set, back clears it and reloads; with nothing set, back goes home
        tip.performClick();
        waitFor("Vietmix list", () -> row(sound, "Vinahouse Anthem (Extended)") == null);
        View back = a.cloudSongFragment.getView().findViewById(R.id.back_btn);
        back.performClick();
        waitFor("cleared list", () -> row(sound, "Vinahouse Anthem (Extended)") != null);
        assertTrue(CloudFilter.isCleared());
        // The first back only cleared the tip and reloaded, so the page stayed. This second back,
        // with nothing set, returns to MainFragment.
        back.performClick();
        AppRun.idle(300);
        assertTrue(a.getCurFragment() instanceof MainFragment);
    }

    @Test
    public void livePageListsStreamsAndFiltersByTip() {
        MainActivity a = start();
        a.leftLiveBtn.performClick();
        AppRun.idle(200);
        RecyclerView list = a.liveFragment.recyclerView;
        // no input: "DJ Remix" streams, most viewed first
        waitFor("live streams", () -> row(list, "Vinahouse Nonstop Live - DJ Remix") != null);
        String screen = AppRun.screenText(a);
        // indexOf compares positions in the screen dump, so the first title must be drawn above
        // the second.
        assertTrue(screen, screen.indexOf("Vinahouse Nonstop Live - DJ Remix") < screen.indexOf("Nhạc Sàn DJ Remix Live 24/7")
                && screen.contains("songplaycount_text: 8.1 K") && screen.contains("type3_text: Fashion"));

        a.liveFragment.getView().findViewById(R.id.type3_text).performClick();
        // Both conditions together prove the tip replaced the list rather than adding to it.
        waitFor("Fashion streams", () -> row(list, "Fashion Show Music Live") != null && row(list, "Vinahouse Nonstop Live - DJ Remix") == null);

        // a tap on a stream opens its box
        row(list, "Fashion Show Music Live").performClick();
        AppRun.idle(300);
        assertTrue(AppRun.screenText(a).contains("songmore_name_text: Fashion Show Music Live"));
    }

    /**
     * Pulls a list up at its end (as a finger does) and checks the next page was appended once: the first
     * page's rows kept in place, every matching record once and the last of them shown; then that at the
     * end of the data a pull up asks nothing.
     */
    static void pullUpAppendsTheLastPage(Object refreshLayout, RecyclerView list, List<?> songs, String endpoint,
                                         int pageSize, int total, String last) {
        // The wait asks for exactly pageSize rows, so a list that already holds more fails here.
        waitFor(endpoint + " first page", () -> songs.size() == pageSize);
        List<String> first = titles(songs);
        // Scrolling to the last row puts the list at its end, where a pull up triggers loading
        // more.
        list.scrollToPosition(songs.size() - 1);
        AppRun.idle(300);
        ChannelPagesTest.pull(refreshLayout, -400);
        waitFor(endpoint + " second page", () -> songs.size() >= total);
        // The extra 500 ms idle gives a duplicate append time to arrive before the checks run.
        AppRun.idle(500);
        List<String> all = titles(songs);
        assertEquals(first, all.subList(0, pageSize));
        // Checking both the set size and the list size against total shows no title came twice and
        // none is missing. For the Mixcloud case that is 30 + 9 = 39.
        assertEquals(total, new HashSet<>(all).size());
        assertEquals(total, all.size());
        list.scrollToPosition(total - 1);
        waitFor("the last row " + last, () -> row(list, last) != null);

        int asked = ChannelPagesTest.requests(endpoint);
        ChannelPagesTest.pull(refreshLayout, -400);
        AppRun.idle(1000);
        // Equal counts before and after the second pull show that no request went out at the end
        // of the data.
        assertEquals(asked, ChannelPagesTest.requests(endpoint));
        assertEquals(total, songs.size());
    }

    static List<String> titles(List<?> songs) {
        List<String> out = new ArrayList<>();
        for (Object s : songs) {
            // Every element must be a YoutubeSong, or the cast throws ClassCastException.
            out.add(((YoutubeSong) s).getTitle());
        }
        return out;
    }

    @Test
    public void pullingUpAppendsTheNextPageOnceAndStopsAtTheEnd() {
        MainActivity a = start();
        a.leftCloudBtn.performClick();
        AppRun.idle(200);
        CloudSongFragment cloud = a.cloudSongFragment;
        // "Vinahouse": 39 Mixcloud mixes (by cursor) and 38 SoundCloud tracks (by page), 30 a page
        pullUpAppendsTheLastPage(cloud.mixcloudRefreshLayout, cloud.mixcloudRecyclerView, cloud.mixcloudSongs,
                "api/mixcloud/searchSongs", 30, 39, "Remix Nhạc Trẻ 2024");
        pullUpAppendsTheLastPage(cloud.songRefreshLayout, cloud.songRecyclerView, cloud.songs,
                "api/soundcloud/searchSongs", 30, 38, "Vinahouse Đêm Cuối");
        // "DJ Remix": 40 live streams, 28 a page
        a.leftLiveBtn.performClick();
        AppRun.idle(200);
        pullUpAppendsTheLastPage(a.liveFragment.refreshLayout, a.liveFragment.recyclerView, a.liveFragment.items,
                "api/app/searchlive", 28, 40, "Fashion Show Music Live");
    }
}
