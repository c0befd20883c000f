/*
 * Drives the collection page through the running activity. rows and waitRows read the text of a
 * list's laid-out rows and poll until a name appears or leaves. collectFromPopup collects through
 * a song's action popup, and typeNumber and logOut work the number box and the logout alert. Each
 * method runs its steps in order: collecting while logged out, logging in by account number
 * through a refused pull and a relogin, and email sign-in from the drawer.
 */
package com.example.karaokeonline;

import static com.example.karaokeonline.QueueJobsTest.click;
import static com.example.karaokeonline.QueueJobsTest.layout;
import static com.example.karaokeonline.QueueJobsTest.songAction;
import static com.example.karaokeonline.QueueJobsTest.songTitles;
import static com.example.karaokeonline.QueueJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The collection page, account-number login, collect/uncollect, email sign-in, from the start. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    /**
     * Reads the text view textId from each row child the list holds after layout(a). The loop
     * checks isShown before every row, so a hidden list yields an empty list. Only attached
     * children are read, so rows scrolled out of view are missing.
     */
    static List<String> rows(MainActivity a, int listId, int textId) {
        layout(a);
        RecyclerView list = a.collectionFragment.getView().findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * Polls up to 50 times, idling 200 ms before each read (about 10 s), and returns as soon as
     * contains(expected) equals present. With present false it waits for the name to leave. On
     * time-out the error shows the case and the last rows, e.g. "still shown: X in [X, Y]".
     */
    static List<String> waitRows(MainActivity a, int listId, int textId, String expected, boolean present) {
        List<String> shown = null;
        for (int i = 0; i < 50; i++) {
            AppRun.idle(200);
            shown = rows(a, listId, textId);
            if (shown.contains(expected) == present) {
                return shown;
            }
        }
        throw new AssertionError((present ? "not shown: " : "still shown: ") + expected + " in " + shown);
    }

    static View page(MainActivity a) {
        return a.collectionFragment.getView();
    }

    /** Collects (or uncollects) the song and its channel from the song's action popup. */
    static String[] collectFromPopup(MainActivity a, RecyclerView list, int position, boolean channelToo) {
        // The title comes from songAction given the collect button's id. The channel is read from
        // the popup's singer label right after.
        String title = songAction(a, list, position, R.id.collection_btn);
        String channel = ((TextView) a.songMoreBoxFragment.getView().findViewById(R.id.songmore_singername_text)).getText().toString();
        // With channelToo false only the song is toggled, so a second call on the same song
        // uncollects the song and leaves its channel collected.
        if (channelToo) {
            click(a.songMoreBoxFragment.getView(), R.id.singerCollect_btn);
        }
        AppRun.idle(800);
        a.mHandler.sendEmptyMessage(37);
        // Callers rely on the order: index 0 is the title, index 1 the channel.
        return new String[]{title, channel};
    }

    @Test
    public void loggedOutCollectionIsKeptOnTheBoxAndShowsAChannelsVideos() {
        MainActivity a = AppRun.start();
        String[] song = collectFromPopup(a, songTitles(a), 4, true);
        a.findViewById(R.id.leftCollectBtn).performClick();
        // "Log in" shows that no account is active, so the rows below come from the box's own
        // collection.
        waitFor(a, "login_text: Log in");
        waitRows(a, R.id.channelListRecyclerView, R.id.singername_text, song[1], true);
        click(page(a), R.id.type_song_text);
        waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], true);
        // a tapped channel shows its videos
        click(page(a), R.id.type_song_text);
        RecyclerView channels = page(a).findViewById(R.id.channelListRecyclerView);
        List<String> names = rows(a, R.id.channelListRecyclerView, R.id.singername_text);
        // The row is picked by the channel's index among the names read just before.
        channels.getChildAt(names.indexOf(song[1])).performClick();
        waitRows(a, R.id.youtubeListRecyclerView, R.id.songname_text, song[0], true);
        // Every video row must name the tapped channel.
        for (String other : rows(a, R.id.youtubeListRecyclerView, R.id.singername_text)) {
            assertEquals(song[1], other);
        }
        // uncollect the song: it leaves the song tab
        collectFromPopup(a, songTitles(a), 4, false);
        // The page is reopened after the song alone was toggled off, while its channel stays
        // collected.
        a.findViewById(R.id.leftCollectBtn).performClick();
        waitFor(a, "login_text");
        click(page(a), R.id.type_song_text);
        waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], false);
    }

    /** Types digits on the number box's keys. */
    static void typeNumber(MainActivity a, String digits) {
        // The array index is the digit, so keys[c - '0'] maps '7' to keyboard_num7_text; a
        // non-digit would fall outside the array.
        int[] keys = {R.id.keyboard_num0_text, R.id.keyboard_num1_text, R.id.keyboard_num2_text, R.id.keyboard_num3_text,
                R.id.keyboard_num4_text, R.id.keyboard_num5_text, R.id.keyboard_num6_text, R.id.keyboard_num7_text,
                R.id.keyboard_num8_text, R.id.keyboard_num9_text};
        for (char c : digits.toCharArray()) {
            click(a.numberBoxFragment.getView(), keys[c - '0']);
        }
    }

    @Test
    public void accountNumberLoginShowsTheServerCollectionUntilLogout() throws Exception {
        Model.LoginUserInfo.token = ""; // as in a new process: no email login's token left from another test
        MainActivity a = AppRun.start();
        a.findViewById(R.id.leftCollectBtn).performClick();
        waitFor(a, "login_text: Log in");
        click(page(a), R.id.login_text);
        // Seven digits are not enough to enable confirm.
        typeNumber(a, "1234567");
        assertFalse(a.numberBoxFragment.getView().findViewById(R.id.confirm_text).isEnabled());
        // A suffix of up to five digits makes the number differ between runs. Only the part after
        // the seven digits already typed is entered: for "1234567842" that is "842", and the box
        // then holds the whole number.
        String number = "12345678" + (System.nanoTime() % 100000);
        typeNumber(a, number.substring(7));
        click(a.numberBoxFragment.getView(), R.id.confirm_text);
        waitFor(a, "login_text: Log out");
        String[] song = collectFromPopup(a, songTitles(a), 5, true);
        a.findViewById(R.id.leftCollectBtn).performClick();
        waitRows(a, R.id.channelListRecyclerView, R.id.singername_text, song[1], true);
        click(page(a), R.id.type_song_text);
        waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], true);
        // a pull whose request is refused still ends its refresh, so the next pull asks the server again
        String host = System.getProperty("karaoke.apiHost");
        // Nothing answers on port 1 of the loopback address, so the pull's request fails. The
        // finally restores the host even if the pull throws.
        System.setProperty("karaoke.apiHost", "http://127.0.0.1:1/");
        try {
            ChannelPagesTest.pull(a.collectionFragment.songFullRefresh, 400);
            AppRun.idle(1500);
        } finally {
            System.setProperty("karaoke.apiHost", host);
        }
        // Counted after the failed pull, so the next pull must add exactly one request.
        int asked = ChannelPagesTest.requests("api/app/searcollectionsongdb");
        ChannelPagesTest.pull(a.collectionFragment.songFullRefresh, 400);
        SettingsAndEventsTest.await("the next pull's request", () -> ChannelPagesTest.requests("api/app/searcollectionsongdb") > asked);
        assertEquals(asked + 1, ChannelPagesTest.requests("api/app/searcollectionsongdb"));
        waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], true);
        logOut(a);
        // the box's own collection is shown; the same number again brings its server collection at once
        waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], false);
        click(page(a), R.id.login_text);
        typeNumber(a, number);
        // the page is laid out at once (the popup closes later), so the answer comes with no layout pending: a view touched off the main thread throws
        a.numberBoxFragment.getView().findViewById(R.id.confirm_text).performClick();
        // The decor view's parent is the view root, and its private doTraversal is called by
        // reflection to run the pending traversal now.
        Object root = a.getWindow().getDecorView().getParent();
        java.lang.reflect.Method traversal = root.getClass().getDeclaredMethod("doTraversal");
        traversal.setAccessible(true);
        traversal.invoke(root);
        // A real one-second sleep lets the login answer arrive while no layout is pending.
        Thread.sleep(1000);
        waitFor(a, "login_text: Log out");
        waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], true);
        logOut(a);
    }

    static void logOut(MainActivity a) {
        // While logged in, login_text opens the alert box. Confirming it logs out, which the label
        // and GlobalData.collectionIsLogin both confirm.
        click(page(a), R.id.login_text);
        waitFor(a, "tip_text");
        click(a.alertBoxFragment.getView(), R.id.confirm_text);
        waitFor(a, "login_text: Log in");
        assertFalse(Model.GlobalData.collectionIsLogin);
    }

    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void emailSignInFromTheDrawerRegistersLogsInAndShowsErrors() {
        MainActivity a = AppRun.start();
        a.mainFragment.getView().findViewById(R.id.leftLogoImage).performClick();
        for (int i = 0; i < 40; i++) { // the frames that slide the drawer in (nothing draws under Robolectric)
            AppRun.idle(20);
            a.drawerLayout.computeScroll();
        }
        assertTrue(a.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));
        a.findViewById(R.id.nav_header_layout).performClick();
        waitFor(a, "sginin_title_text: Log in");
        View form = a.signInFragment.getView();
        String email = "ann" + System.nanoTime() + "@mail.example";
        type(form, R.id.sginin_email_edit, "ann@mail");
        click(form, R.id.sginin_btn_text);
        waitFor(a, "errorinfo_text: " + Tools.LanguageUtils.getStr(Tools.LanguageUtils.string.LoginTip5));
        // The sign-up title switches the form to registration, where the code button brings the
        // code field's row on screen.
        click(form, R.id.sginup_title_text);
        type(form, R.id.sginin_email_edit, email);
        click(form, R.id.code_btn_text);
        waitFor(a, "sginin_code_edit: ");
        type(form, R.id.sginin_pwd_edit, "secret123");
        click(form, R.id.sginin_btn_text);
        waitFor(a, "errorinfo_text: " + Tools.LanguageUtils.getStr(Tools.LanguageUtils.string.LoginTip11));
        // the address is taken now (10012), and a wrong password is refused (10014)
        click(form, R.id.sginup_title_text);
        type(form, R.id.sginin_email_edit, email);
        click(form, R.id.code_btn_text);
        waitFor(a, "errorinfo_text: " + Tools.LanguageUtils.getStr(Tools.LanguageUtils.string.LoginTip9));
        a.mHandler.sendEmptyMessage(37); // a tap beside the popup closes it
        a.mainFragment.getView().findViewById(R.id.leftLogoImage).performClick();
        AppRun.idle(300);
        a.findViewById(R.id.nav_header_layout).performClick();
        waitFor(a, "sginin_title_text: Log in");
        type(form, R.id.sginin_email_edit, email);
        // A wrong password gets LoginTip8, and the right one then logs in.
        type(form, R.id.sginin_pwd_edit, "secret124");
        click(form, R.id.sginin_btn_text);
        waitFor(a, "errorinfo_text: " + Tools.LanguageUtils.getStr(Tools.LanguageUtils.string.LoginTip8));
        type(form, R.id.sginin_pwd_edit, "secret123");
        click(form, R.id.sginin_btn_text);
        for (int i = 0; i < 50 && !Model.GlobalData.collectionIsLogin; i++) {
            AppRun.idle(200);
        }
        assertTrue(Model.GlobalData.collectionIsLogin);
        // collections now go to this user's server list
        String[] song = collectFromPopup(a, songTitles(a), 6, false);
        a.findViewById(R.id.leftCollectBtn).performClick();
        waitFor(a, "login_text: Log out");
        click(page(a), R.id.type_song_text);
        // The new account's list holds exactly this one song.
        assertEquals(List.of(song[0]), waitRows(a, R.id.songListFullRecyclerView, R.id.songname_text, song[0], true));
    }
}
