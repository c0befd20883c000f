/*
 * Checks start-up up to the home page: the fixed LAN ports, the required request key, the
 * databases and xUtils stores, the local HTTP and UDP servers, and the keep-alive requests with
 * the global lists they fill. It then checks that no update is offered and reads the home labels.
 * A second method taps each home tile from the home page and waits for its page type and a known
 * row.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import Fragments.CategoryFragment;
import Fragments.CloudSongFragment;
import Fragments.CollectionFragment;
import Fragments.LiveFragment;
import Fragments.MainFragment;
import Fragments.RecommendListFragment;
import Fragments.SingerBTEFragment;
import Fragments.SingerFragment;
import Fragments.SongTitleFragment;

import Model.GlobalData;
import Model.MyConfig;

import Tools.CollectionChannelDataservice;
import Tools.CollectionSongDataservice;
import Tools.CommonTools;
import Tools.DataService;
import Tools.HistorySongDataservice;
import Tools.HttpServerTV;
import Tools.NetworkRequestUtils;
import Tools.UdpReceiverThread;
import Tools.VersionDatabaseHelper;

import android.view.View;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start-up chain up to the home page, and the home page's tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Evaluates done every 100 ms of idle time. After 20 s of wall time it fails with "not seen: "
     * and the description.
     */
    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not seen: " + what);
            AppRun.idle(100);
        }
    }

    /**
     * True when any live UdpReceiverThread in the JVM has mode 0, so a receiver left by an earlier
     * start in the same JVM also counts.
     */
    static boolean udpListening() {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t instanceof UdpReceiverThread && ((UdpReceiverThread) t).mode == 0 && t.isAlive());
    }

    /** The LAN ports are fixed: wait (bounded) while another program on this machine holds them. */
    static void awaitLanPorts() throws InterruptedException {
        // Returns at once when this JVM already listens. Otherwise it tries every second to bind
        // both ports and returns once both bind, closing the probe sockets through
        // try-with-resources. After 30 s it returns anyway, and the later udpListening assertion
        // reports the clash.
        long end = System.currentTimeMillis() + 30000;
        while (!udpListening() && System.currentTimeMillis() < end) {
            try (ServerSocket tcp = new ServerSocket(HttpServerTV.TVVOD_PORT); DatagramSocket udp = new DatagramSocket(21001)) {
                return;
            } catch (java.io.IOException busy) {
                Thread.sleep(1000);
            }
        }
    }

    static JSONObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // For codes from 400 up the body comes from the error stream, because HttpURLConnection's
        // getInputStream throws on them; this lets the 400 answer below be parsed as JSON.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void startOpensDatabasesServersAndKeepAliveThenShowsHome() throws Exception {
        awaitLanPorts();
        // as on a new box: no queue kept from another test (the queue database is the JVM's, opened by its first start)
        if (DataService.db != null) {
            DataService.db.delete(Model.SelectedSong.class);
        }
        Tools.PlayerControl.curVideoType = Tools.PlayerControl.CVT_NONE;
        // the request key is a setting (the pom's): none is built in, so while it is unset nothing is encrypted
        String key = System.clearProperty("karaoke.aesKey");
        try {
            assertThrows("encrypted with a built-in key", NullPointerException.class, () -> Tools.AESTool.encrypt("{}"));
        } finally {
            System.setProperty("karaoke.aesKey", key);
        }
        long startMs = System.currentTimeMillis();
        MainActivity main = AppRun.start();

        assertTrue(Arrays.asList(new File(MyConfig.databasesDir).list()).containsAll(Arrays.asList("version.db", "config.db",
                "searchhistory.db")));
        // the xUtils databases (opened by the first start in this JVM: the Dataservices are singletons)
        for (DbManager db : new DbManager[]{DataService.db, HistorySongDataservice.dbManager, CollectionSongDataservice.db,
                CollectionChannelDataservice.db}) {
            assertTrue(db.getDatabase().isOpen());
        }
        assertEquals("1.0.6", VersionDatabaseHelper.getAppVersion());
        assertEquals("stub-device-0001", NetworkRequestUtils.getDeviceID());
        assertTrue(new File(MyConfig.videosDir, "background.mp4").isFile());

        String lan = "http://127.0.0.1:" + HttpServerTV.TVVOD_PORT + "/getselectedcount?cuid=";
        assertEquals(200, get(lan + CommonTools.getCUID()).getInt("code"));
        assertEquals(400, get(lan + "someone-else").getInt("code"));
        assertTrue("UDP 21001 not bound here (is another program on this machine holding it?)", udpListening());

        String[] keepAlive = {"api/app/heart", "api/app/reportappinfo", "api/app/startupinfo", "api/app/translate_info",
                "api/app/medialang", "api/app/singertype", "api/app/searchrecommend", "api/app/seartopsongdb"};
        // Passes only when every keepAlive endpoint appears in AppRun.api's request stats and each
        // global list is non-empty, so it covers both the requests and their handling.
        await("the keep-alive requests and what they feed", () -> {
            JsonObject requests = AppRun.api.getData().stats().getAsJsonObject("requests");
            return Arrays.stream(keepAlive).allMatch(requests::has) && NetworkRequestUtils.networkReady
                    && !GlobalData.songLanguages.isEmpty() && !GlobalData.singerTypes.isEmpty()
                    && !GlobalData.songRecommendKeyWordsList.isEmpty() && !GlobalData.lunboYoutubeSongList.isEmpty();
        });
        // the sixth language on also goes to the "more" list
        assertEquals("Français", GlobalData.moreSongLanguages.get(1).getLanguage_alias());
        // After 5.5 s more of idling, startKaraokeTask is still queued on the main handler.
        AppRun.idle(5500);
        assertTrue(NetworkRequestUtils.mainHandler.hasCallbacks(NetworkRequestUtils.startKaraokeTask));
        // the server's latest version is this one: no update is offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String screen = AppRun.screenText(main);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // startMs is taken before start, so either minute is accepted if the clock crosses a
        // boundary in between, e.g. 10:59 at start and 11:00 now.
        assertTrue(screen, screen.contains("timeTipText: " + hm.format(new Date(startMs)))
                || screen.contains("timeTipText: " + hm.format(new Date())));
        // Each label is matched as "view name: text". The selected count of 0 matches the queue
        // rows deleted above.
        for (String label : new String[]{"main_songtitle_text: Song titles", "main_singer_text: Singers",
                "main_ranking_text: Recommend", "main_favorite_text: Favourites", "main_channel_text: Channels",
                "main_live_text: Live", "main_category_text: Category", "main_application_text: Cloud music",
                "main_selected_count: 0"}) {
            assertTrue(label, screen.contains(label));
        }
    }

    @Test
    public void homeTilesOpenTheirPagesAndTheLogoLeadsBack() {
        MainActivity main = AppRun.start();
        await("the keep-alive lists", () -> !GlobalData.songLanguages.isEmpty() && !GlobalData.singerTypes.isEmpty());
        MainFragment home = main.mainFragment;
        // Each row holds the tile view, the page class it must open, and a text that page must
        // show.
        Object[][] tiles = {
                {home.songTitleText, SongTitleFragment.class, "type1_text: Tiếng Việt"},
                {home.singerText, SingerBTEFragment.class, "type1_text: Male"},
                {home.rankingText, RecommendListFragment.class, "songname_text: Karaoke"},
                {home.favoriteText, CollectionFragment.class, "login_text: Log in"},
                {home.channelText, SingerFragment.class, "singername_text: Karaoke Việt Nam"},
                {home.liveText, LiveFragment.class, "songname_text: Vinahouse Nonstop Live"},
                {home.categoryText, CategoryFragment.class, "categoryname_text: Remix"},
                {home.applicationText, CloudSongFragment.class, "songname_text: Vinahouse Anthem"},
        };
        for (Object[] tile : tiles) {
            // Every tile is tapped from the home page: the logo returns there first, and the next
            // line checks it.
            main.leftLogoImage.performClick();
            AppRun.idle(200);
            assertTrue(main.getCurFragment() instanceof MainFragment);
            ((View) tile[0]).performClick();
            // The wait ends only when both the page type and its text match.
            await(tile[2] + " on " + tile[1], () -> ((Class<?>) tile[1]).isInstance(main.getCurFragment())
                    && AppRun.screenText(main).contains((String) tile[2]));
        }
        main.leftLogoImage.performClick();
        AppRun.idle(200);
        home.entertainmentText.performClick();
        AppRun.idle(200);
        assertTrue(main.getCurFragment() instanceof MainFragment);
        assertTrue(AppRun.screenText(main).contains("main_entertainment_text: Entertainment"));
    }
}
