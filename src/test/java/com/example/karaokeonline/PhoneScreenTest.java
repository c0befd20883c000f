/*
 * Follows the ways in from the home screen on a 360 by 740 dp portrait phone, with native graphics
 * so views get real sizes and positions. onScreen fails unless a view is shown, has a size and
 * lies inside the decor view. tap checks onScreen and then sends a finger's down and up at the
 * view's centre through the activity, so the touch goes through normal dispatch instead of
 * performClick. closePopup and slideDrawer repeat the popup-close message and the drawer frames
 * used by the other tests. One test walks home, the drawer's sign-in form, a song list with its
 * filter, search, actions and queue, then a channel, cloud music and favourites.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import Fragments.CloudSongFragment;
import Fragments.CollectionFragment;
import Fragments.MainFragment;
import Fragments.SignInFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongMoreBoxFragment;
import Fragments.SongTitleFragmentOnePage;

/**
 * A phone (360 by 740 dp, portrait): the ways in from the first screen are followed by touches at
 * the middle of each control, and every control on the way must be on the screen with a size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest {

    /** Fails unless the view shows whole on the screen with a size. */
    private static void onScreen(MainActivity main, View view) {
        // The view must have an id, or getResourceEntryName throws before any check.
        String name = view.getResources().getResourceEntryName(view.getId());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View screen = main.getWindow().getDecorView();
        assertTrue(name + " is not shown", view.isShown());
        // The view's window position plus its size must fit inside the decor view. A view 100 wide
        // at x 300 on a decor 360 wide ends at 400 and fails.
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1],
                view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight());
    }

    /** A touch at the middle of the view, as a finger gives it. */
    private static void tap(MainActivity main, View view) {
        // Checked first, so a tap never lands on a hidden or clipped control.
        onScreen(main, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: at (20,100) with size 80x40 it is (60,120).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, and the up comes 50 ms later, so the pair reads as a short
        // tap.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so click handlers and anything they post run before the next step.
        AppRun.idle(500);
    }

    /** What a tap beside a popup does. */
    private static void closePopup(MainActivity main) {
        main.mHandler.sendEmptyMessage(37);
        AppRun.idle(300);
    }

    /** The frames that slide the drawer in or out. */
    private static void slideDrawer(MainActivity main) {
        // 40 frames of 20 ms advance the drawer's slide, since nothing draws its animation frames
        // here.
        for (int i = 0; i < 40; i++) {
            AppRun.idle(20);
            main.drawerLayout.computeScroll();
        }
    }

    @Test
    public void theWaysInFromTheHomeScreenAreOnTheScreenAndTakeTouches() {
        MainActivity main = AppRun.start();
        MainFragment home = main.mainFragment;
        // These controls are only checked for position and size, not tapped.
        for (View control : new View[]{home.songTitleText, home.singerText, home.rankingText, home.favoriteText,
                home.channelText, home.liveText, home.categoryText, home.applicationText, home.entertainmentText,
                home.topLanguageBtn, home.topSongModeButton, home.nextButton, home.muteButton, home.bottomVolumeAddBtn,
                main.findViewById(R.id.main_selected_count)}) {
            onScreen(main, control);
        }

        // the side drawer and its sign-in form
        tap(main, home.leftLogoImage);
        slideDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        tap(main, main.findViewById(R.id.nav_header_layout));
        OnePageListsTest.waitFor("the sign-in form", () -> main.currentPopupFragment instanceof SignInFragment);
        for (int id : new int[]{R.id.sginin_email_edit, R.id.sginin_pwd_edit, R.id.sginin_btn_text, R.id.sginup_title_text}) {
            onScreen(main, main.signInFragment.getView().findViewById(id));
        }
        // Closes the popup and the drawer, and lets the slide finish so the drawer does not cover
        // the next tap.
        closePopup(main);
        main.drawerLayout.closeDrawer(GravityCompat.START);
        slideDrawer(main);

        // a song list, a song's actions, and the queue
        tap(main, home.songTitleText);
        SongTitleFragmentOnePage titles = main.songTitleFragmentOnePage;
        OnePageListsTest.waitFor("song titles", () -> main.getCurFragment() == titles && titles.songList.size() > 0);
        for (int id : new int[]{R.id.keyboard_input_text, R.id.type1_text, R.id.type3_text, R.id.leftApplicationtBtn,
                R.id.bottomNextBtn, R.id.bottomVolumeAddBtn, R.id.selectsong_sort_btn}) {
            onScreen(main, main.findViewById(id));
        }
        // Row 11 of page 0 must fit, so all 12 rows of a page fit the phone's height.
        onScreen(main, OnePageListsTest.onPage(titles.viewPager, 0, R.id.songname_text_11));
        // the type filter's list and the search box open under the top bar
        tap(main, main.findViewById(R.id.type1_text));
        onScreen(main, main.findViewById(R.id.toptypebox_layout));
        closePopup(main);
        tap(main, main.keyboard_input_text);
        onScreen(main, main.findViewById(R.id.searchbox_layout));
        closePopup(main);
        tap(main, OnePageListsTest.onPage(titles.viewPager, 0, R.id.songlist_item_1));
        assertTrue(main.currentPopupFragment instanceof SongMoreBoxFragment);
        onScreen(main, main.findViewById(R.id.singerCollect_btn));
        TextView count = main.findViewById(R.id.selectedcount_text);
        // The count expected after adding is read before the tap: "0" becomes "1".
        String queued = String.valueOf(Integer.parseInt(count.getText().toString()) + 1);
        tap(main, main.findViewById(R.id.addsong_btn));
        OnePageListsTest.waitFor("the added song", () -> count.getText().toString().equals(queued));
        // A second song, so the queue holds at least two rows for getChildAt(1).
        tap(main, OnePageListsTest.onPage(titles.viewPager, 0, R.id.songlist_item_2));
        tap(main, main.findViewById(R.id.addsong_btn));
        // the second row of the queue and its row menu
        View row = main.selectedSongListView.getChildAt(1);
        onScreen(main, row.findViewById(R.id.selectedsong_name_text));
        // The row's more_btn must bring its delete and close icons on screen.
        tap(main, row.findViewById(R.id.more_btn));
        onScreen(main, row.findViewById(R.id.selectedsong_delete_img));
        onScreen(main, row.findViewById(R.id.selectedsong_close_img));

        // a channel's songs
        tap(main, main.findViewById(R.id.leftChannelBtn));
        OnePageListsTest.waitFor("channels", () -> main.singerFragmentOnePage.channelList.size() > 0);
        ViewPager2 channels = main.singerFragmentOnePage.viewPager;
        tap(main, OnePageListsTest.tile(channels, "Karaoke Việt Nam"));
        SingerSongFragmentOnePage songs = main.singerSongFragmentOnePage;
        OnePageListsTest.waitFor("channel songs", () -> main.getCurFragment() == songs && songs.songs.size() > 0);
        onScreen(main, OnePageListsTest.onPage(songs.viewPager, 0, R.id.singername_text_0));
        // cloud music: both lists
        tap(main, main.findViewById(R.id.leftCloudBtn));
        OnePageListsTest.waitFor("cloud music", () -> main.getCurFragment() instanceof CloudSongFragment);
        onScreen(main, main.findViewById(R.id.scloudListRecyclerView));
        onScreen(main, main.findViewById(R.id.mcloudListRecyclerView));
        // the favourites
        tap(main, main.findViewById(R.id.leftCollectBtn));
        OnePageListsTest.waitFor("favourites", () -> main.getCurFragment() instanceof CollectionFragment);
        // The favourites page must leave mainMidFrameLayout visible and whole on the screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainMidFrameLayout).getVisibility());
        onScreen(main, main.findViewById(R.id.mainMidFrameLayout));
    }
}
