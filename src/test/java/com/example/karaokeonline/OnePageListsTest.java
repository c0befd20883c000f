/*
 * Checks the one-page (vertical) lists that a portrait screen uses, by reading rows straight from
 * each ViewPager2 page. waitFor polls with a 15 s wall-clock deadline and then idles once more so
 * views bind. onPage reaches a page's views through the pager's inner RecyclerView, text turns a
 * missing or hidden view into "", and tile and idOf find the numbered channellist_item_n tiles,
 * whose ids are looked up by name. Each test starts the app, opens a list from a tile or side
 * button, then taps into a row or searches.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongMoreBoxFragment;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;
import Model.MinMedia;

/**
 * The one-page (vertical) list pages: a portrait screen shows them in place of the paged ones.
 * Each test starts the program, taps a home-page tile and the rows it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class OnePageListsTest {

    /**
     * The extra 300 ms after the condition holds lets the adapter bind the new data into views
     * before the caller reads them.
     */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            AppRun.idle(100);
        }
        AppRun.idle(300);
    }

    /** The view with this id on page {@code page} of a one-page list. */
    static View onPage(ViewPager2 pager, int page, int id) {
        // ViewPager2's first child is its internal RecyclerView, and each page is one adapter
        // position. A page not laid out has no holder, so the result is null.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String text(View view) {
        // Missing and hidden views both read as "", so an empty row slot counts the same as one
        // with no view.
        return view == null || !view.isShown() ? "" : ((TextView) view).getText().toString();
    }

    /** The tile (channellist_item_n) on page 0 whose name reads {@code name}. */
    static View tile(ViewPager2 pager, String name) {
        // Only slots 0 to 19 on page 0 are searched. The name must match exactly, and no match
        // fails the test.
        for (int n = 0; n < 20; n++) {
            View item = onPage(pager, 0, idOf("channellist_item_" + n));
            if (name.equals(text(item.findViewById(idOf("channelname_text_" + n))))) {
                return item;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    static int idOf(String name) {
        // Ids with a numeric suffix are built as strings, so they are resolved through the
        // resources at run time.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.example.karaokeonline");
    }

    @Test
    public void songTitlesShowOnePagesAndATappedSongOpensItsActions() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.main_songtitle_text).performClick();
        waitFor("song titles", () -> main.songTitleFragmentOnePage.songList.size() > 0);
        assertTrue(main.getCurFragment() instanceof SongTitleFragmentOnePage);
        ViewPager2 pager = main.songTitleFragmentOnePage.viewPager;
        String third = text(onPage(pager, 0, R.id.songname_text_2));
        // Row 2 of page 0 shows songList entry 2, so pages fill rows in list order.
        assertEquals(((MinMedia) main.songTitleFragmentOnePage.songList.get(2)).getYoutubeSong().getTitle(), third);
        // Slot 11 on screen means page 0 has all 12 rows.
        assertTrue(AppRun.screenText(main).contains("songname_text_11: "));

        // Tapping row 2 opens the song's action popup titled with that same song.
        onPage(pager, 0, R.id.songlist_item_2).performClick();
        AppRun.idle(500);
        assertTrue(main.currentPopupFragment instanceof SongMoreBoxFragment);
        assertTrue(AppRun.screenText(main).contains("songmore_name_text: " + third));
    }

    @Test
    public void channelsPageOpensTheTappedChannelsSongs() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.main_channel_text).performClick();
        SingerFragmentOnePage channels = main.singerFragmentOnePage;
        // More than 11 channels, so the first page's 12 slots are all filled before they are
        // compared.
        waitFor("channels", () -> !channels.needsRefresh && channels.channelList.size() > 11);
        assertTrue(main.getCurFragment() instanceof SingerFragmentOnePage);
        // every channel of the first page shows, in order
        String screen = AppRun.screenText(main);
        for (int i = 0; i < 12; i++) {
            // The trailing "\n" makes each match the whole title rather than a prefix of a longer
            // one.
            assertTrue(screen, screen.contains("channelname_text_" + i + ": " + ((Model.ChannelBean) channels.channelList.get(i)).getChannelTitle() + "\n"));
        }

        tile(channels.viewPager, "Karaoke Việt Nam").performClick();
        SingerSongFragmentOnePage songs = main.singerSongFragmentOnePage;
        // canRefresh is false once the channel's songs have loaded.
        waitFor("channel songs", () -> !songs.canRefresh && songs.songs.size() > 0);
        assertTrue(main.getCurFragment() instanceof SingerSongFragmentOnePage);
        assertEquals("Karaoke Việt Nam", main.channelname_text.getText().toString());
        int rows = 0;
        // Counts the filled singer slots on page 0, and each must name the tapped channel. With 7
        // songs, rows is 7. With 30, it stops at 12.
        for (int n = 0; n < 12; n++) {
            String singer = text(onPage(songs.viewPager, 0, idOf("singername_text_" + n)));
            if (!singer.isEmpty()) {
                assertEquals("Karaoke Việt Nam", singer);
                rows++;
            }
        }
        assertEquals(Math.min(12, songs.songs.size()), rows);
    }

    @Test
    public void singersPageOpensEachSingersTitlesAndVideos() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.main_singer_text).performClick();
        SingerBTEFragmentOnePage singers = main.singerBTEFragmentOnePage;
        waitFor("singers", () -> singers.allSingers.size() > 0);
        assertTrue(main.getCurFragment() instanceof SingerBTEFragmentOnePage);

        SingerSongBTEFragmentOnePage page = main.singerSongBTEFragmentOnePage;
        // Two singers in turn: the second must not show the first one's list, even though the same
        // fragment instance is reused.
        for (String singer : new String[]{"Lan Anh", "The Riverside"}) {
            tile(singers.viewPager, singer).performClick();
            // The fragment is compared by identity because the same instance serves every singer.
            waitFor(singer + "'s songs", () -> main.getCurFragment() == page && !page.isRefreshable
                    && page.pageItems.size() > 0 && page.songs.size() > 0);
            assertEquals(singer, main.channelname_text.getText().toString());
            // the singer's videos come first, then the rest of the search: no earlier singer's list
            String first = text(onPage(page.viewPager, 0, R.id.songname_text_0));
            assertTrue(first, first.contains(singer));
            assertTrue(page.pageItems.size() <= 27);
            // the singer's song titles (api/app/btesongs) are listed beside the videos
            assertTrue(AppRun.screenText(main).contains("btesongname_text: "));
            // Going back and waiting for the singers page lets the next tile be found on it.
            page.getView().findViewById(R.id.back_btn).performClick();
            waitFor("singers again", () -> main.getCurFragment() == singers);
        }
    }

    @Test
    public void theLastSongPageLoadsTheNextOneFromTheRealtimeSearch() {
        MainActivity main = AppRun.start();
        main.leftSongTitleBtn.performClick();
        SongTitleFragmentOnePage page = main.songTitleFragmentOnePage;
        waitFor("song titles", () -> !page.isloading && page.songList.size() > 0);
        int loaded = page.songList.size();
        // The first load is 24 songs, which is two pages of 12.
        assertEquals(24, loaded);
        // Jumping to the last page without animation is what starts loading the next batch.
        page.viewPager.setCurrentItem(page.songListAdapter.getItemCount() - 1, false);
        waitFor("the next page", () -> !page.isloading && page.songList.size() > loaded);
        // the database search ran short, so the realtime search filled in
        MinMedia last = (MinMedia) page.songList.get(page.songList.size() - 1);
        assertTrue(last.getYoutubeSong().isSearchRT());
        page.viewPager.setCurrentItem(page.songListAdapter.getItemCount() - 1, false);
        AppRun.idle(500);
        // Page p's first row is songList entry p * 12. With 36 songs there are 3 pages, and the
        // last one starts at entry 24.
        assertTrue(AppRun.screenText(main).contains("songname_text_0: " + ((MinMedia) page.songList.get(
                (page.songListAdapter.getItemCount() - 1) * 12)).getYoutubeSong().getTitle()));
    }

    @Test
    public void aSearchedKeywordNarrowsTheShownOnePageList() {
        MainActivity main = AppRun.start();
        main.leftSongTitleBtn.performClick();
        SongTitleFragmentOnePage titles = main.songTitleFragmentOnePage;
        waitFor("song titles", () -> !titles.isloading && titles.songList.size() > 0);
        search(main, "Lan Anh");
        waitFor("found songs", () -> !titles.isloading
                && text(onPage(titles.viewPager, 0, R.id.songname_text_0)).contains("Lan Anh"));

        main.leftChannelBtn.performClick();
        SingerFragmentOnePage channels = main.singerFragmentOnePage;
        waitFor("channels", () -> main.getCurFragment() == channels && !channels.needsRefresh && channels.channelList.size() > 0);
        search(main, "Riverside");
        // An exact match, so a channel whose title merely contains the keyword does not pass.
        waitFor("found channels", () -> !channels.needsRefresh
                && text(onPage(channels.viewPager, 0, R.id.channelname_text_0)).equals("The Riverside Official"));
    }

    /** Types the keyword in the top search box and presses the keyboard's search key. */
    private static void search(MainActivity main, String keyword) {
        main.keyboard_input_text.setText(keyword);
        // Calls the field's editor action directly, as the keyboard's search key would.
        main.keyboard_input_text.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRun.idle(300);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aLandscapeScreenKeepsThePagedLists() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.main_songtitle_text).performClick();
        AppRun.idle(300);
        assertTrue(main.getCurFragment() instanceof SongTitleFragment);
    }
}
