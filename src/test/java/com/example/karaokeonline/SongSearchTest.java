/*
 * Robolectric tests of song search from app start: the song title page and its language tabs, the
 * fallback from a short database page to real-time results, keyword search with chips and history,
 * the history popup, voice search, and the type and language filter popups. The helpers act as a
 * user would: every tap first resets MainActivity's last-touch time so the idle full-screen switch
 * does not fire mid-test, and touches on the search box go through real down and up events.
 * waitFor and settle poll AppRun.screenText within 8 s of wall-clock time, the first until a
 * predicate holds, the second until the text stops changing; songTitles is the common starting
 * point.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Fragments.SongLanguageBoxFragment;
import Fragments.SongLanguageFragment;
import Fragments.SongTypeBoxFragment;
import Tools.SearchHistoryDatabaseHelper;

/** Song titles, keyword search, search history, voice search and the filter popups, from the start. */
@RunWith(RobolectricTestRunner.class)
public class SongSearchTest {

    /** A user's tap: the touch resets the idle timer (15 s without touch goes full screen), then the click. */
    static void tap(View v) {
        MainActivity.resetLastTouchTime();
        v.performClick();
    }

    static void tapRow(Fragment f, int listId, int pos) {
        AppRun.idle(300); // the list lays out its rows after a change
        RecyclerView rv = f.getView().findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // tap then throws.
        tap(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /** Touches the top search box: opens the search box popup. */
    static void touchBox(MainActivity main) {
        MainActivity.resetLastTouchTime();
        // Both events share one timestamp and a point 5 px inside the box, forming a touch; the
        // box reacts to the touch, not to a click.
        long t = SystemClock.uptimeMillis();
        main.keyboard_input_text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        main.keyboard_input_text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** As a user searches: touch the box (it opens the search box), type, press the IME search key. */
    static void typeAndSearch(MainActivity main, String text) {
        touchBox(main);
        AppRun.idle(300);
        // setText followed by onEditorAction with the search action imitates typing and pressing
        // the keyboard's search key.
        main.keyboard_input_text.setText(text);
        main.keyboard_input_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Polls the screen until it shows what the check wants (bounded), and returns it. */
    static String waitFor(MainActivity main, Predicate<String> check) {
        String screen = "";
        // The app idles before the first check, so even a screen that already matches is read once
        // 200 ms later.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            AppRun.idle(200);
            screen = AppRun.screenText(main);
            if (check.test(screen)) return screen;
        }
        // The current popup is named in the message because a popup left open often hides the
        // expected rows.
        throw new AssertionError("screen never showed it (popup " + main.getCurPopupFragment() + "):\n" + screen);
    }

    /** Waits until the list stops changing: a page loads its database part, then the real-time part. */
    static String settle(MainActivity main) {
        String last = null;
        int same = 0;
        // Stops after three reads in a row equal to the one before, e.g. screens A, A, A, A give
        // same 0, 1, 2, 3; after 8 s it stops anyway.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && same < 3; ) {
            AppRun.idle(300);
            String screen = AppRun.screenText(main);
            same = screen.equals(last) ? same + 1 : 0;
            last = screen;
        }
        // It does not fail on timeout; it returns whatever the screen showed last.
        return last;
    }

    static String firstSong(String screen) {
        int i = screen.indexOf("songname_text: ");
        // 15 is the length of "songname_text: "; an empty string means the screen shows no song
        // row.
        return i < 0 ? "" : screen.substring(i + 15, screen.indexOf('\n', i));
    }

    static MainActivity songTitles() {
        MainActivity main = AppRun.start();
        tap(main.findViewById(R.id.leftSongTitleBtn));
        // Waits for any song row, then settles so both the database part and the real-time part
        // have loaded.
        waitFor(main, s -> s.contains("songname_text: "));
        settle(main);
        return main;
    }

    @Test
    public void songTitlesShowTheListAndLanguageTabsNarrowIt() {
        MainActivity main = songTitles();
        String screen = AppRun.screenText(main);
        // the six tabs from medialang, the best-played database song first
        assertTrue(screen, screen.contains("type1_text: Tiếng Việt") && screen.contains("type6_text: ไทย"));
        // The best-played database song heads the list before any tab is chosen.
        assertEquals("Karaoke Phố Cũ Mưa Bay - Hoàng Long", firstSong(screen));
        tap(main.songTitleFragment.getView().findViewById(R.id.type2_text));
        waitFor(main, s -> firstSong(s).equals("Karaoke River Lights - The Riverside"));
        settle(main);
        // "more" opens the other languages
        tap(main.songTitleFragment.getView().findViewById(R.id.morelanguageBtn));
        screen = waitFor(main, s -> s.contains("Français"));
        assertTrue(main.getCurPopupFragment() instanceof SongLanguageBoxFragment);
        assertTrue(screen, screen.contains("songlanguage_text: Español"));
        // The popup list's second row is picked.
        tapRow(main.songLanguageBoxFragment, R.id.songLanguageListRecyclerView, 1);
        // The chosen language now shows on the sixth tab, where ไทย was.
        waitFor(main, s -> s.contains("type6_text: Français"));
        waitFor(main, s -> firstSong(s).equals("Karaoke Chanson du Soir - The Riverside"));
    }

    @Test
    public void shortDatabasePageFallsBackToRealTimeResults() {
        MainActivity main = songTitles();
        // the database page (size 60) comes back short: the real-time results follow it at the list's end
        RecyclerView rv = main.songTitleFragment.recyclerView;
        // Scrolling to the last row makes the list load its next part.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        String screen = waitFor(main, s -> s.contains("songname_text: Karaoke Summer Road - The Riverside"));
        // The top row has scrolled out of view, so it is absent from the screen text.
        assertFalse(screen, screen.contains("Karaoke Phố Cũ Mưa Bay"));
    }

    @Test
    public void keywordSearchFromTheBoxWithChipsAndHistory() {
        MainActivity main = songTitles();
        // The touch opens the search box popup with its keyword chips.
        touchBox(main);
        String screen = waitFor(main, s -> s.contains("songlanguage_text: Bolero"));
        // a chip narrows the current page (here none: the keyword goes to the song titles)
        tapRow(main.searchBoxFragment, R.id.songKeyWordsListRecyclerView, 0);
        // The chosen chip shows as a label next to the box.
        waitFor(main, s -> s.contains("keyweord1_text: Bolero"));
        settle(main);
        // Reset by hand because setText and onEditorAction are not taps and would not reset the
        // idle timer.
        MainActivity.resetLastTouchTime();
        main.keyboard_input_text.setText("Mưa");
        main.keyboard_input_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        screen = waitFor(main, s -> firstSong(s).equals("Karaoke Mưa Đêm Phố Nhỏ - Thu Hà"));
        // The search stays on the song title page instead of opening another one.
        assertTrue(main.getCurFragment() == main.songTitleFragment);
        // the keyword is kept in the history the box shows
        touchBox(main);
        waitFor(main, s -> s.contains("history_text: Mưa"));
        // tapping the keyword label drops the chip and searches again
        tap(main.findViewById(R.id.keyweord1_text));
        screen = waitFor(main, s -> !s.contains("keyweord1_text: Bolero"));
    }

    @Test
    public void searchHistoryPopupPicksMovesDeletesAndClears() {
        MainActivity main = AppRun.start();
        // Starts from an empty history so the count below is exact.
        SearchHistoryDatabaseHelper.cleanSearchHistory();
        // "Bolero" is searched twice to show a repeat is not stored as a second entry.
        for (String kw : new String[]{"Bolero", "Rock", "Tango", "Bolero"}) {
            typeAndSearch(main, kw);
            settle(main);
        }
        assertEquals(3, SearchHistoryDatabaseHelper.getSearchHistoryList().size()); // "Bolero" kept once // again: moves to the top, kept once
        touchBox(main);
        waitFor(main, s -> s.contains("history_text: Bolero"));
        // picking an entry in the box's history puts it in the box
        tapRow(main.searchBoxFragment, R.id.searchHistoryListRecyclerView, 1);
        waitFor(main, s -> s.contains("keyboard_input_text: Tango"));
        // The box's clear button hands over to the search history popup.
        tap(main.searchBoxFragment.getView().findViewById(R.id.clearImgBtn));
        String screen = waitFor(main, s -> main.getCurPopupFragment() == main.searchHistoryFragment && s.contains("history_text: Tango"));
        // The order is Bolero, Tango, Rock: the latest search first, and the repeat moved up
        // rather than added.
        assertTrue(screen, screen.indexOf("history_text: Bolero") < screen.indexOf("history_text: Tango"));
        assertTrue(screen, screen.indexOf("history_text: Tango") < screen.indexOf("history_text: Rock"));
        // the row's icon deletes that entry
        RecyclerView rv = main.searchHistoryFragment.getView().findViewById(R.id.searchHistoryListRecyclerView);
        // The delete icon inside row 1 removes "Tango".
        tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.history_icon_btn));
        waitFor(main, s -> !s.contains("history_text: Tango"));
        // clear all, confirmed in the alert box (type 3)
        tap(main.searchHistoryFragment.getView().findViewById(R.id.cleanAll));
        // Clearing everything waits for confirmation in the alert box; nothing is removed before
        // the confirm tap.
        waitFor(main, s -> main.getCurPopupFragment() == main.alertBoxFragment);
        tap(main.alertBoxFragment.getView().findViewById(R.id.confirm_text));
        waitFor(main, s -> !s.contains("history_text: "));
        assertTrue(SearchHistoryDatabaseHelper.getSearchHistoryList().isEmpty());
    }

    @Test
    public void voiceSearchAppendsTheResultAndSearches() {
        MainActivity main = songTitles();
        // Existing text in the box, so the voice result must be added to it rather than replacing
        // it.
        main.keyboard_input_text.setText("Chiều");
        tap(main.findViewById(R.id.top_yu_yin_shi_bie_image));
        // The voice button starts the speech recognizer for a result.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent result = new Intent();
        ArrayList<String> heard = new ArrayList<>();
        // The padding spaces are trimmed: "Chiều" plus " Tango " gives "Chiều Tango", joined by a
        // single space.
        heard.add(" Tango ");
        result.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard);
        // The result is delivered as RESULT_OK, which both fills the box and starts the search.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result);
        String screen = waitFor(main, s -> firstSong(s).equals("Karaoke Tango Chiều Thu - Minh Quân"));
        assertTrue(screen, screen.contains("keyboard_input_text: Chiều Tango"));
    }

    @Test
    public void typeAndLanguagePopupsNarrowTheList() {
        MainActivity main = songTitles();
        // The first filter label opens the song type popup.
        tap(main.type1_text);
        waitFor(main, s -> main.getCurPopupFragment() instanceof SongTypeBoxFragment && s.contains("songlanguage_text: KTV"));
        // The popup's third row is picked; its name then replaces the label's text.
        tapRow(main.songTypeBoxFragment, R.id.songTypeListRecyclerView, 2);
        String screen = waitFor(main, s -> firstSong(s).startsWith("KTV "));
        assertEquals("KTV", main.type1_text.getText().toString());
        settle(main);
        // The language label is the type label's sibling in the same parent.
        tap(((View) main.type1_text.getParent()).findViewById(R.id.type2_text));
        waitFor(main, s -> main.getCurPopupFragment() instanceof SongLanguageFragment);
        // The popup's sixth row is picked.
        tapRow(main.songLanguageFragment, R.id.songLanguageListRecyclerView, 5);
        screen = waitFor(main, s -> firstSong(s).equals("KTV ทะเลยามเย็น - Sato Yuki"));
        // The two filters combine: the list keeps only KTV rows in the chosen language, so the
        // Vietnamese song is gone.
        assertFalse(screen, screen.contains("Mưa Đêm"));
    }
}
