/*
 * Robolectric tests of the singer catalogue: opening a singer from the list shows their songs,
 * videos and channels; tapping a song title narrows the video search; type tabs filter the
 * singers; and the singer type popup picks a type. Click reports and server requests are counted
 * through ChannelPagesTest helpers before an action and compared after it, so each check sees only
 * what that action caused.
 */
package com.example.karaokeonline;

import static com.example.karaokeonline.ChannelPagesTest.count;
import static com.example.karaokeonline.ChannelPagesTest.press;
import static com.example.karaokeonline.ChannelPagesTest.requests;
import static com.example.karaokeonline.ChannelPagesTest.reports;
import static com.example.karaokeonline.ChannelPagesTest.settle;
import static com.example.karaokeonline.ChannelPagesTest.tapRow;
import static com.example.karaokeonline.ChannelPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The singer catalogue from the left Singer button and a singer's page. */
@RunWith(RobolectricTestRunner.class)
public class SingerPagesTest {

    @Test
    public void aSingersSongsVideosAndChannels() {
        MainActivity main = AppRun.start();
        press(main.leftSingerBtn);
        waitFor(main, "singername_text: Minh Quân");
        // All three counters are sampled before the tap, so the checks below are relative to this
        // point.
        int singerClicks = reports("singerclick"), mediaClicks = reports("mediaclick"), rt = requests("api/stb/searchyoutubert");

        // The singer row is found by its visible name, not by its position.
        tapRow(main.singerBTEFragment.getView(), R.id.singerListRecyclerView, "Minh Quân");
        String screen = waitFor(main, "btesongname_text: Chiều Sông Quê");
        // Waits first for a song row, then for the channel row, and keeps the later screen for the
        // checks below.
        screen = waitFor(main, "channel1_text: Minh Quân Official");
        assertTrue(screen.contains("btesongname_text: Tân Cổ Dạ Khúc"));
        assertTrue(screen.contains("songname_text: Karaoke Chiều Sông Quê - Minh Quân"));
        // Opening a singer sends exactly one singer click report.
        assertEquals(singerClicks + 1, reports("singerclick"));
        // the database search came back short, so the real-time search filled in
        assertTrue(requests("api/stb/searchyoutubert") > rt);

        // a title narrows the video search to it
        tapRow(main.singerSongBTEFragment.getView(), R.id.songListRecyclerView_bte, "Tân Cổ Dạ Khúc");
        // The tapped title is put into the search box as the search text.
        waitFor(main, "keyboard_input_text: Tân Cổ Dạ Khúc");
        screen = settle(main);
        // Takes the line after the first newline-prefixed song row; the +1 skips the newline so
        // the line starts with the row's id.
        String firstVideo = screen.substring(screen.indexOf("\nsongname_text: ") + 1).split("\n")[0];
        assertEquals(screen, "songname_text: Karaoke Tân Cổ Dạ Khúc - Kim Liên ft. Minh Quân", firstVideo);
        // Tapping a title sends exactly one media click report.
        assertEquals(mediaClicks + 1, reports("mediaclick"));
    }

    @Test
    public void singerTypeTabsAndTheSingerTypePopup() {
        MainActivity main = AppRun.start();
        press(main.leftSingerBtn);
        waitFor(main, "type2_text: Female");
        // The Female tab replaces the list with that type's singers.
        press(main.singerBTEFragment.getView().findViewById(R.id.type2_text));
        String screen = waitFor(main, "singername_text: Kim Liên");
        // Settled after the first match so all rows are counted, not just the first one loaded.
        screen = settle(main);
        assertEquals(4, count(screen, "singername_text: "));

        // The third type in the top filter bar opens the singer type popup instead of filtering
        // directly.
        press(main.topfilterlayout.findViewById(R.id.type3_text));
        AppRun.idle(500);
        assertTrue(main.getCurPopupFragment() instanceof Fragments.SingerTypeBoxFragment);
        tapRow(main.singerTypeBoxFragment.getView(), R.id.singerTypeListRecyclerView, "Band");
        screen = waitFor(main, "singername_text: Nhóm Sao Mai");
        screen = settle(main);
        // Only one singer belongs to the Band type; the screen is the failure message.
        assertEquals(screen, 1, count(screen, "singername_text: "));
    }
}
