/*
 * Tests the song queue and the sung history on the started app. It covers the action popup of a
 * song-title row, the row menus and buttons of the selected-song panel, the history tab, and the
 * DataService and HistorySongDataservice rules beneath them. Helpers lay the window out at
 * 1920×1080 so the lists have rows, poll AppRun.screenText until an "id: text" line appears, and
 * read row titles top down. The queue, the playing song and PlayerControl are static and outlive a
 * test, so most tests begin with emptyQueue. Several steps wait for the app's own asynchronous
 * switches before asserting.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The song-action popup, the selected-song queue panel and the sung history, from the start. */
@RunWith(RobolectricTestRunner.class)
public class QueueJobsTest {

    /** Lays the window out at the box's screen size, so lists make their rows. */
    static void layout(MainActivity a) {
        // The decor view is measured with EXACTLY specs and laid out at 1920×1080. Without this
        // pass the ListViews and RecyclerViews have no child rows to read or click.
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1920, 1080);
    }

    /** Idles until the screen shows text (bounded), and returns what it shows. */
    static String waitFor(MainActivity a, String text) {
        String shown = "";
        // The wait lasts at most 60 rounds of 200 ms, about 12 s of idling. The window is laid out
        // again each round because list contents change while the app works.
        for (int i = 0; i < 60; i++) {
            AppRun.idle(200);
            layout(a);
            shown = AppRun.screenText(a);
            if (shown.contains(text)) {
                return shown;
            }
        }
        // The last screen text is included, so a failure shows what was on screen instead.
        throw new AssertionError("not shown: " + text + "\n" + shown);
    }

    static void click(View parent, int id) {
        View v = parent.findViewById(id);
        // The click fails when the view is not shown, because performClick would still run on a
        // hidden view and hide a broken layout.
        assertTrue("not shown: " + v.getResources().getResourceEntryName(id), v.isShown());
        MainActivity.resetLastTouchTime(); // the touch of the press (the app goes full screen after 15 s untouched)
        v.performClick();
        AppRun.idle(300);
    }

    /** The texts with the given id in the rows of a list, top down. */
    static List<String> rows(MainActivity a, ViewGroup list, int id) {
        layout(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Rows without this id, or with the text hidden, are left out. The result lists only
            // titles a user would see.
            if (t != null && t.isShown()) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Song titles page: the list and the titles it shows. */
    static RecyclerView songTitles(MainActivity a) {
        // Opening the song-title page is asynchronous, so the test waits until a songname_text row
        // is on screen before returning the list.
        a.findViewById(R.id.leftSongTitleBtn).performClick();
        waitFor(a, "songname_text");
        return a.songTitleFragment.getView().findViewById(R.id.youtubeListRecyclerView);
    }

    static String title(RecyclerView list, int position) {
        // The position must be laid out. For a position without a bound holder,
        // findViewHolderForAdapterPosition returns null and this line throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.songname_text)).getText().toString();
    }

    /** Taps a song of the list, then a button of the popup that opens. */
    static String songAction(MainActivity a, RecyclerView list, int position, int button) {
        String title = title(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The popup is checked to name the tapped song before any of its buttons is pressed.
        waitFor(a, "songmore_name_text: " + title);
        click(a.songMoreBoxFragment.getView(), button);
        AppRun.idle(800);
        return title;
    }

    static void emptyQueue() {
        // The queue is cleared and PlayerControl's type and playing song are reset. Each test then
        // starts from the same state, whatever earlier tests queued.
        Tools.DataService.getInstance().clearSelectedSongList();
        Tools.PlayerControl.curVideoType = 10;
        Tools.PlayerControl.curPlayingSong = new Model.Media();
        AppRun.idle(300);
    }

    @Test
    public void songActionPopupAddsInsertsAndPlays() {
        MainActivity a = AppRun.start();
        emptyQueue();
        RecyclerView list = songTitles(a);
        // the first song added starts playing: row 1 of the panel is the playing song
        String first = songAction(a, list, 0, R.id.addsong_btn);
        String second = songAction(a, list, 1, R.id.addsong_btn);
        String third = songAction(a, list, 2, R.id.insertsong_btn);
        waitFor(a, "selectedcount_text: 3");
        // Adding appends, while inserting places the song right after the playing one. The panel
        // therefore reads first, third, second.
        assertEquals(List.of(first, third, second), rows(a, a.selectedSongListView, R.id.selectedsong_name_text));
        // play now puts the song at the top and skips to it: the one playing goes to the history
        String now = songAction(a, list, 3, R.id.playsong_btn);
        waitFor(a, "selectedsong_name_text: " + now);
        // Play now puts its song first and moves the song that was playing, first, to the head of
        // the history.
        assertEquals(List.of(now, third, second), rows(a, a.selectedSongListView, R.id.selectedsong_name_text));
        assertEquals(first, Tools.HistorySongDataservice.getHistorySongList().get(0).getTitle());
    }

    /** Taps a button in the opened menu of a row of the queue or history panel. */
    static void rowAction(MainActivity a, ListView list, int row, int button) {
        // Layout runs before and after opening the row menu, because the menu's buttons only
        // become measurable, shown views once the row is laid out again.
        layout(a);
        click(list.getChildAt(row), R.id.more_btn);
        layout(a);
        click(list.getChildAt(row), button);
        AppRun.idle(800);
    }

    @Test
    public void queuePanelTopsDeletesPlaysShufflesAndClears() {
        MainActivity a = AppRun.start();
        emptyQueue();
        RecyclerView list = songTitles(a);
        String s0 = songAction(a, list, 0, R.id.addsong_btn);
        String s1 = songAction(a, list, 1, R.id.addsong_btn);
        String s2 = songAction(a, list, 2, R.id.addsong_btn);
        String s3 = songAction(a, list, 3, R.id.addsong_btn);
        waitFor(a, "selectedcount_text: 4");
        ListView panel = a.selectedSongListView;
        // Row 0 is the playing s0, so topping row 3 moves s3 to the first queued place, row 1.
        rowAction(a, panel, 3, R.id.selectedsong_topsong_img);
        assertEquals(List.of(s0, s3, s1, s2), rows(a, panel, R.id.selectedsong_name_text));
        // Row 2 now holds s1, so deleting it leaves s0, s3, s2 and a count of 3.
        rowAction(a, panel, 2, R.id.selectedsong_delete_img);
        waitFor(a, "selectedcount_text: 3");
        assertEquals(List.of(s0, s3, s2), rows(a, panel, R.id.selectedsong_name_text));
        click(a.findViewById(R.id.mainRightLayout), R.id.selectsong_sort_btn);
        List<String> shuffled = rows(a, panel, R.id.selectedsong_name_text);
        // The sort button reorders only the queued songs: the playing s0 stays on row 0.
        assertEquals(s0, shuffled.get(0));
        assertTrue(shuffled.containsAll(List.of(s3, s2)) && shuffled.size() == 3);
        // play now on a queued row: it goes to the top and plays, the playing one goes to the history
        rowAction(a, panel, shuffled.indexOf(s2), R.id.selectedsong_playsong_img);
        waitFor(a, "selectedsong_name_text: " + s2);
        assertEquals(List.of(s2, s3), rows(a, panel, R.id.selectedsong_name_text));
        click(a.findViewById(R.id.mainRightLayout), R.id.selectsong_clean_btn);
        waitFor(a, "tip_text");
        // clearing also ends the song playing: it goes to the history
        click(a.alertBoxFragment.getView(), R.id.confirm_text);
        waitFor(a, "selectedcount_text: 0");
        // The count reads 0, yet the panel still lists one row.
        assertEquals(1, rows(a, panel, R.id.selectedsong_name_text).size());
        assertEquals(s2, Tools.HistorySongDataservice.getHistorySongList().get(0).getTitle());
        a.findViewById(R.id.leftLogoImage).performClick();
        // The main screen's own count label must also reach 0 after the clear.
        waitFor(a, "main_selected_count: 0");
    }

    @Test
    public void sungSongGoesToTheHistoryTabAndComesBackFromIt() {
        MainActivity a = AppRun.start();
        emptyQueue();
        RecyclerView list = songTitles(a);
        String s0 = songAction(a, list, 0, R.id.addsong_btn);
        String s1 = songAction(a, list, 1, R.id.addsong_btn);
        waitFor(a, "selectedcount_text: 2");
        // The next button ends s0, which moves to the history, while s1 starts. The queue count
        // drops from 2 to 1.
        click(a.findViewById(android.R.id.content), R.id.ctrlbarNextBtn);
        waitFor(a, "selectedcount_text: 1");
        click(a.findViewById(R.id.mainRightLayout), R.id.historySongBtn);
        ListView history = a.historySongListView;
        assertEquals(s0, rows(a, history, R.id.selectedsong_name_text).get(0));
        rowAction(a, history, 0, R.id.selectedsong_addsong_img);
        click(a.findViewById(R.id.mainRightLayout), R.id.selectedSongBtn);
        waitFor(a, "selectedcount_text: 2");
        // A song re-added from the history is appended after the queue, behind s1.
        assertEquals(List.of(s1, s0), rows(a, a.selectedSongListView, R.id.selectedsong_name_text));
        click(a.findViewById(R.id.mainRightLayout), R.id.historySongBtn);
        rowAction(a, history, 0, R.id.selectedsong_delete_img);
        // Deleting the history row must drop s0 from the history list.
        assertTrue(!rows(a, history, R.id.selectedsong_name_text).contains(s0));
    }

    /** A queued copy of a song of the song-title list. */
    static Model.SelectedSong queued(MainActivity a, int position) {
        // The titles fragment's songs are cast to Model.MinMedia to build a queue entry from the
        // row's YouTube song.
        return new Model.SelectedSong(((Model.MinMedia) a.songTitleFragment.songs.get(position)).getYoutubeSong());
    }

    @Test
    public void panelRowButtonsActOnTheirOwnRowsSong() {
        MainActivity a = AppRun.start();
        emptyQueue();
        songTitles(a);
        Tools.DataService q = Tools.DataService.getInstance();
        Model.SelectedSong s0 = queued(a, 0), s1 = queued(a, 1), s2 = queued(a, 2);
        q.addSelectedSong(s0, null, 2); // plays
        waitFor(a, "selectedsong_name_text: " + s0.getTitle());
        q.addSelectedSong(s1, null, 2);
        q.addSelectedSong(s2, null, 2);
        waitFor(a, "selectedcount_text: 3");
        ListView panel = a.selectedSongListView;
        // row 2 is queue index 1: its channel button opens that song's channel
        rowAction(a, panel, 2, R.id.selectedsong_channel_img);
        assertTrue(a.getCurFragment() instanceof Fragments.SingerSongFragment);
        // The opened channel must be s2's, the song of row 2, not a song of a neighbouring row.
        assertEquals(s2.getChannelId(), Model.ChannelSongFilter.getChannelBean().getChannelId());
        // row 0 (the song playing) has its own channel button
        click(panel.getChildAt(0), R.id.selectedsong_channel_btn);
        assertEquals(s0.getChannelId(), Model.ChannelSongFilter.getChannelBean().getChannelId());
        // collect on row 1 collects that row's song on the box (logged out)
        Model.GlobalData.collectionIsLogin = false;
        Model.YoutubeSong y1 = new Model.YoutubeSong(s1);
        // The song is uncollected first, so the collect button is known to change its state.
        Tools.CollectionSongDataservice.getInstance().deleteCollectionSong(y1);
        AppRun.idle(300);
        rowAction(a, panel, 1, R.id.selectedsong_collect_img);
        assertTrue(Tools.CollectionSongDataservice.getInstance().isCollected(y1));
        layout(a);
        // The row's collect icon must also show the selected state after a fresh layout.
        assertTrue(panel.getChildAt(1).findViewById(R.id.selectedsong_collect_img).isSelected());
        // history rows: the sung song's top button puts it back at the head of the queue
        click(a.findViewById(android.R.id.content), R.id.ctrlbarNextBtn);
        waitFor(a, "selectedcount_text: 2");
        click(a.findViewById(R.id.mainRightLayout), R.id.historySongBtn);
        rowAction(a, a.historySongListView, 0, R.id.selectedsong_topsong_img);
        click(a.findViewById(R.id.mainRightLayout), R.id.selectedSongBtn);
        waitFor(a, "selectedcount_text: 3");
        // After next, s1 plays and s0 is in the history. Topping s0 from the history puts it right
        // under the playing s1, giving s1, s0, s2.
        assertEquals(List.of(s1.getTitle(), s0.getTitle(), s2.getTitle()), rows(a, panel, R.id.selectedsong_name_text));
    }

    static Model.SelectedSong song(String id) {
        // The title is set to the id, so a queue entry shows its id on screen and ids() reads back
        // what the test named.
        Model.SelectedSong s = new Model.SelectedSong();
        s.setStatus(6);
        s.setVideoId(id);
        s.setTitle(id);
        return s;
    }

    static List<String> ids(List<Model.SelectedSong> list) {
        List<String> out = new ArrayList<>();
        for (Model.SelectedSong s : list) {
            out.add(s.getVideoId());
        }
        return out;
    }

    @Test
    public void queueAndHistoryRules() {
        MainActivity a = AppRun.start();
        emptyQueue();
        Tools.DataService q = Tools.DataService.getInstance();
        Model.SelectedSong A = song("vA"), B = song("vB"), C = song("vC");
        Tools.PlayerControl.curVideoType = 3; // a song plays: it is number 1
        Tools.PlayerControl.curPlayingSong.setStatus(6);
        Tools.PlayerControl.curPlayingSong.setYoutubeSong(new Model.YoutubeSong(song("vP")));
        // A and B are appended, then C is inserted at the head, giving vC, vA, vB.
        q.addSelectedSong(A, null, 2);
        q.addSelectedSong(B, null, 2);
        q.insertSelectedSong(C, null, 3);
        q.addSelectedSong(song("vB"), null, 2);    // already queued: refused
        q.insertSelectedSong(song("vA"), null, 3); // already queued: ignored
        q.addSelectedSong(song("vP"), null, 2);    // the one playing: refused
        assertEquals(List.of("vC", "vA", "vB"), ids(q.getSelectedSongList()));
        // Numbering starts at the playing song as 1, so vA, second in the list, is 3. An id found
        // neither playing nor queued gives 0.
        assertEquals(1, q.getSelectedIndex("vP"));
        assertEquals(3, q.getSelectedIndex("vA"));
        assertEquals(0, q.getSelectedIndex("vX"));
        // The count is 4: the three queued songs plus the one playing.
        assertEquals(4, q.getSelectedCount());
        q.topSelectedSong(B);
        assertEquals(List.of("vB", "vC", "vA"), ids(q.getSelectedSongList()));
        q.swapSongs(A, B); // a move: A to B's place
        assertEquals(List.of("vA", "vB", "vC"), ids(q.getSelectedSongList()));
        // The deletion is matched by video id: a new object with id vB removes the queued one.
        q.deleteSelectedSong(song("vB"));
        assertEquals(List.of("vA", "vC"), ids(q.getSelectedSongList()));
        // 999 places, one of them taken by the song playing
        for (int i = q.getSelectedSongList().size(); i < 998; i++) {
            // The static list is filled directly, skipping addSelectedSong's checks, up to 998
            // entries.
            Tools.DataService.selectedSongs.add(song("f" + i));
        }
        q.addSelectedSong(song("over1"), null, 2);
        q.insertSelectedSong(song("over2"), null, 3);
        // At 998 queued plus the playing one, both an add and an insert are refused.
        assertEquals(998, q.getSelectedSongList().size());
        Tools.PlayerControl.curVideoType = 2; // the carousel plays: all 999 places are free
        q.addSelectedSong(song("last"), null, 2);
        // a song added over the carousel starts at once (the app's thread takes the head to play):
        // wait for that switch to end before touching the queue again
        for (int i = 0; i < 50 && (Tools.PlayerControl.replaying || Tools.PlayerControl.curVideoType != 3); i++) {
            AppRun.idle(100);
        }
        assertEquals("vA", Tools.PlayerControl.curPlayingSong.getYoutubeSong().getVideoId());
        // vA left the list to play and last was appended, so 997 + 1 = 998 entries remain, with
        // last at index 997.
        assertEquals(998, q.getSelectedSongList().size()); // 999 with "last", less the one playing now
        assertEquals("last", q.getSelectedSongList().get(997).getVideoId());
        q.addSelectedSong(song("over3"), null, 2); // a song plays again: full at 998
        assertEquals(998, q.getSelectedSongList().size());
        q.clearSelectedSongList();
        // The clear empties the list, while the playing song still counts as 1.
        assertEquals(1, q.getSelectedCount()); // only the song playing
        // history keeps the newest 1000, each song once
        Tools.HistorySongDataservice h = Tools.HistorySongDataservice.getInstance();
        // The history is cleared first so the cap below is reached exactly.
        Tools.HistorySongDataservice.getHistorySongList().clear();
        Model.Media m = new Model.Media();
        m.setStatus(6);
        // The loop adds 1001 songs, h0 to h1000. The oldest, h0, is dropped, and the newest comes
        // first.
        for (int i = 0; i <= 1000; i++) {
            m.setYoutubeSong(new Model.YoutubeSong(song("h" + i)));
            h.addHistorySong(m);
        }
        // The list read here is read again after the later add and delete, so the assertions below
        // rely on it being the live list.
        List<Model.SelectedSong> history = Tools.HistorySongDataservice.getHistorySongList();
        assertEquals(1000, history.size());
        assertEquals("h1000", history.get(0).getVideoId());
        assertEquals("h1", history.get(999).getVideoId());
        m.setYoutubeSong(new Model.YoutubeSong(song("h500")));
        h.addHistorySong(m);
        // Adding h500 again moves it to the front rather than keeping a second copy.
        assertEquals(List.of("h500", "h1000"), ids(history.subList(0, 2)));
        h.deleteHistory(song("h1000"));
        // Removing h1000 makes h999 the next newest after h500.
        assertEquals(List.of("h500", "h999"), ids(history.subList(0, 2)));
        AppRun.idle(500);
    }
}
