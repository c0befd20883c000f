/*
 * Exercises binding between a remote and a TV box, and the remote's control of the TV, with one
 * Robolectric app playing both roles. Tests fake a Wi-Fi connection, send UDP datagrams to the
 * app's listener as if from the TV, and call its HTTP server on port 22001 directly. They then
 * check views, the shared song queue and history, PlayerControl's volume and the speeds a proxied
 * player receives. All of this lives in static state shared across tests, so @Before clears the
 * binding and @After restores volume, empties a seeded queue and clears the binding again. A
 * remote binds only after wifiUp, enterBindCode and a matching MODE:TV message, in that order.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import app.karaoke.ui.PlayerReadyListener;
import Tools.APPServerUtils;
import Model.BindTVInfo;
import Tools.CommonTools;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;

/**
 * Binding to a TV box. One JVM holds one app, which is both boxes: its UDP
 * listener on 21001 and its TV server on 22001. The test plays what the other box says over UDP.
 * The app's listener drops messages carrying its own CUID, and its TV server answers only its own
 * CUID, so while a message "from the TV" is received the app wears another CUID (the remote's),
 * and takes its own back (the TV's) before the message is handled.
 */
@RunWith(RobolectricTestRunner.class)
public class TvBindTest {
    /**
     * Any CUID other than the app's own. tvSays wears it while a datagram is received, and tests
     * set it as the bound CUID to make the TV's server refuse the remote, which bindstatus shows
     * as code 400.
     */
    static final String REMOTE_CUID = "0123456789abcdef0123456789abcdef";
    int[] volume;
    boolean playing;

    @Before
    public void unbound() {
        // A fresh BindTVInfo with its three fields null and not bound, so no binding from an
        // earlier test in this JVM carries over.
        CommonTools.bindTVInfo.setBindTVInfo(new BindTVInfo(null, null, null, false));
    }

    /** The volume a remote here takes from the TV, and the song a test sets playing on the TV, are the process's: later starts in this JVM expect the device's back. */
    @After
    public void volumeBack() {
        // Indexes match how the volume was saved: 0 current, 1 max, 2 previous.
        if (volume != null) {
            PlayerControl.streamMusicCur = volume[0];
            PlayerControl.streamMusicMax = volume[1];
            PlayerControl.streamMusicPre = volume[2];
        }
        if (playing) {
            QueueJobsTest.emptyQueue();
        }
        // Cleared after each test too, since a test can leave the app bound.
        unbound();
    }

    /** The device joins a Wi-Fi network: its name and address, and the broadcast the app listens for. */
    static void wifiUp(String ssid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The broadcast carries a connected Wi-Fi NetworkInfo; idling the looper lets the app's
        // receivers handle it before the caller goes on.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
        AppRun.idle(100);
    }

    /** The TV (this app's own CUID) sends "KAR_ON_VN ID:NN CUID:... rest" to the app acting as remote, which handles it. */
    static void tvSays(int id, String rest) throws Exception {
        // The TV's CUID is the app's real one and goes into the message, while the app wears
        // REMOTE_CUID so its listener does not drop the datagram as its own.
        String tv = CommonTools.getCUID();
        CommonTools.cuid = REMOTE_CUID;
        try (DatagramSocket s = new DatagramSocket()) {
            // The zero pad gives "ID:01" for id 1, and every caller passes one digit. The queued
            // message's what is that id, which the wait below polls.
            byte[] b = ("KAR_ON_VN ID:0" + id + " CUID:" + tv + rest).getBytes(StandardCharsets.UTF_8);
            s.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), APPServerUtils.UDP_PORT));
            // Waits up to 5 s for the listener to queue the message on handlerUDPMSGDeal. On
            // timeout it goes on silently, and the caller's assertions fail instead.
            long end = System.currentTimeMillis() + 5000;
            while (!APPServerUtils.handlerUDPMSGDeal.hasMessages(id) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } finally {
            // In finally, so a failed send still leaves the app with its own CUID for later tests.
            CommonTools.cuid = tv;
        }
        // Idling then lets the queued message be handled under the restored CUID.
        AppRun.idle(100);
    }

    static String get(String pathAndQuery) throws Exception {
        // getInputStream throws for an HTTP error status. The refusals the tests check (400, 404)
        // must therefore come back with a success status and the code in the JSON body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:22001/" + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes next() throw.
            return sc.useDelimiter("\\A").next();
        }
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Polls cond, idling the main looper 100 ms each round so work posted from other threads can
     * finish. The final re-check means a condition met in the last round still counts. It returns
     * the result rather than asserting, so callers choose whether to assert.
     */
    static boolean waitFor(java.util.function.BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRun.idle(100);
        }
        return cond.getAsBoolean();
    }

    /** The YouTube player's part: the app's ready listener gets a player that only notes the speeds it is set to. */
    static void playerReady(MainActivity main, List<Object> rates) throws Exception {
        // The listener is looked up from the player view through PlaybackTest.find.
        Object listener = PlaybackTest.find(main.youTubePlayerView, PlayerReadyListener.class, 6);
        // The proxy answers true for boolean methods and null for all others, so a method with
        // another primitive return type would throw NullPointerException. Only setPlaybackRate's
        // argument is recorded.
        YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[]{YouTubePlayer.class}, (proxy, m, args) -> {
                    if (m.getName().equals("setPlaybackRate")) rates.add(args[0]);
                    return m.getReturnType() == boolean.class ? true : null;
                });
        ((PlayerReadyListener) listener).onReady(player);
        AppRun.idle(200);
    }

    @Test
    public void tvModeShowsItsQrCodeAndServesTheRemote() throws Exception {
        MainActivity main = AppRun.start();
        wifiUp("KaraokeLAN");
        playerReady(main, new ArrayList<>());
        main.findViewById(R.id.topSongModeBtn).performClick();
        AppRun.idle(300);
        // Row 3 of the song mode box, opened by the button above; the rest of this test treats the
        // app as the TV.
        main.findViewById(R.id.radioButtonLayout3).performClick();
        AppRun.idle(300);
        // a tap on the video: the TV goes full screen and shows its QR code
        main.findViewById(R.id.surfaceViewVGA).performClick();
        AppRun.idle(300);
        System.out.println(AppRun.screenText(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mvFullQRcode_Img_ly).getVisibility());
        String code = CommonTools.getTVBindCode();
        // The code shown must be the one CommonTools hands out, both as text and inside the QR
        // data.
        assertEquals(code, text(main, R.id.mvFullQRcode_code_info));
        assertEquals("KaraokeLAN", text(main, R.id.mvFullQRcode_wifi_info));
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.mvFullQRcode_Img)).getDrawable()).getBitmap();
        // The QR bitmap is read back pixel by pixel and decoded with ZXing, so the check covers
        // what a camera would read from the image.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The JSON starts right after "data=", which is five characters long. With no "data=",
        // indexOf gives -1, the substring starts at 4 and the JSON parse fails.
        JSONObject data = new JSONObject(url.substring(url.indexOf("data=") + 5));
        assertEquals(code, data.getString("code"));
        assertEquals("127.0.0.1", data.getString("ip"));
        // a remote that scanned it talks to the TV's server with the CUID from the code
        assertTrue(get("bindstatus?cuid=" + data.getString("cuid")).contains("\"code\":200"));
        // Any other CUID is refused with code 400, which is why tests swap in REMOTE_CUID to get a
        // refusing TV.
        assertTrue(get("bindstatus?cuid=" + REMOTE_CUID).contains("\"code\":400"));
        // the remote adds a song: the TV queues it and its count shows it
        String cuid = "cuid=" + data.getString("cuid");
        // DataService is the TV's queue here, shared with the view that shows its count.
        int before = Tools.DataService.getInstance().getSelectedCount();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:22001/clicksong?type=2&" + cuid).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The song goes as raw JSON in the POST body with status 6 and a YouTube song, not as form
        // fields.
        c.getOutputStream().write("{\"status\":6,\"youtubeSong\":{\"videoId\":\"phone1\",\"title\":\"Song From The Phone\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // Adding is asynchronous, so the count text is polled until it reads one more than before,
        // for example "3" after 2.
        assertTrue(waitFor(() -> text(main, R.id.selectedcount_text).equals("" + (before + 1)), 5000));
        // A setcontrol request this server refuses, then an unknown path, which it answers with
        // 404; both still reach the caller as a JSON body.
        assertTrue(get("setcontrol?type=11&value=0&" + cuid).contains("\"code\":400"));
        assertTrue(get("nothing?" + cuid).contains("\"code\":404"));
    }

    /** Song mode row 0: the TV's code typed in the number box (a seventh digit is not taken) and confirmed. */
    static String enterBindCode(MainActivity main) {
        main.findViewById(R.id.topSongModeBtn).performClick();
        AppRun.idle(300);
        main.findViewById(R.id.radioButtonLayout1).performClick();
        AppRun.idle(300);
        // The digit keys and the input text live in the number box fragment's view, not the
        // activity's.
        View box = main.numberBoxFragment.getView();
        String code = CommonTools.getTVBindCode();
        // keys[d] is the key for digit d, so the code must be all digits or the lookup below goes
        // out of range.
        int[] keys = {R.id.keyboard_num0_text, R.id.keyboard_num1_text, R.id.keyboard_num2_text, R.id.keyboard_num3_text,
                R.id.keyboard_num4_text, R.id.keyboard_num5_text, R.id.keyboard_num6_text, R.id.keyboard_num7_text,
                R.id.keyboard_num8_text, R.id.keyboard_num9_text};
        // One extra "1" is pressed; the assert below holds only if the box stops at the code's
        // length.
        for (char c : (code + "1").toCharArray()) {
            box.findViewById(keys[c - '0']).performClick();
        }
        assertEquals(code, ((TextView) box.findViewById(R.id.input_text)).getText().toString());
        // Binding completes only when a TV then answers with its code in a MODE:TV message, which
        // callers send with tvSays.
        box.findViewById(R.id.confirm_text).performClick();
        AppRun.idle(300);
        return code;
    }

    @Test
    public void remoteBindsByCodeAndControlsTheTv() throws Exception {
        MainActivity main = AppRun.start();
        // Saved before anything touches it, since the volume-up below changes the process's own
        // PlayerControl volume.
        volume = new int[]{PlayerControl.streamMusicCur, PlayerControl.streamMusicMax, PlayerControl.streamMusicPre};
        wifiUp("KaraokeLAN");
        String code = enterBindCode(main);
        // a box with another code, and a box that is not a TV, are not bound
        tvSays(1, " MODE:TV CODE:" + (code.equals("123456") ? "654321" : "123456"));
        // Right code but MODE:APP, a box that is not a TV. The line before picks 654321 only when
        // the code is 123456, so its code always differs.
        tvSays(1, " MODE:APP CODE:" + code);
        AppRun.idle(300);
        // The idle above gave both messages time to be handled, so not bound means both were
        // refused.
        assertFalse(CommonTools.bindTVInfo.isBind());
        tvSays(1, " MODE:TV CODE:" + code);
        // A bound remote shows as song mode 2 in the shared preferences, and binding is polled
        // through that.
        assertTrue(waitFor(() -> SharedPreferencesUtils.getSongModeSP() == 2, 5000));
        // Loopback, the only address the datagrams come from in this JVM.
        assertEquals("127.0.0.1", CommonTools.bindTVInfo.getIp());
        main.findViewById(R.id.topSongModeBtn).performClick();
        AppRun.idle(300);
        // Reopened, the box marks row 2, matching mode 2.
        assertTrue(main.songModeFragment.modeLayout2.isSelected());
        // the TV tells its play state; the remote's control bar shows its volume
        tvSays(2, " PLAY:false MUTE:false VOLUME:7 SELECTED:0 VIDEOTYPE:1 MAXVOLUME:15");
        AppRun.idle(200);
        // Shows the VOLUME field of the ID 2 status message.
        assertEquals("7", text(main, R.id.ctrlbarVolumeText_main));
        // volume up goes to the TV's server, which steps the TV's volume
        main.findViewById(R.id.ctrlbarVolumeAddBtn_main).performClick();
        // Remote and TV share PlayerControl here, so the TV's step is seen directly; 8 is one
        // above the 7 the status reported.
        assertTrue(waitFor(() -> PlayerControl.streamMusicCur == 8, 5000));
        // a song from the list is added on the TV: its queue, which the remote shows, grows by one
        int before = Tools.DataService.getInstance().getSelectedCount();
        main.findViewById(R.id.leftSongTitleBtn).performClick();
        // Rows fill asynchronously; a row's name label appears in the screen text once the list
        // has data.
        assertTrue(waitFor(() -> AppRun.screenText(main).contains("songname_text: "), 8000));
        AppRun.idle(1000);
        // Row 0's tap opens the more box, whose add button sends the song to the TV.
        main.songTitleFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.idle(300);
        main.songMoreBoxFragment.getView().findViewById(R.id.addsong_btn).performClick();
        assertTrue(waitFor(() -> text(main, R.id.selectedcount_text).equals("" + (before + 1)), 5000));
        // nothing is added here but by the TV: a TV that refuses the remote (another CUID) adds nothing
        CommonTools.bindTVInfo.setCuid(REMOTE_CUID);
        // Row 1 this time, with the bound CUID now REMOTE_CUID, which the TV's server refuses.
        main.songTitleFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle(300);
        main.songMoreBoxFragment.getView().findViewById(R.id.addsong_btn).performClick();
        // There is no condition to wait for when nothing should happen, so a fixed 1.5 s wait
        // precedes the check that the count is unchanged.
        AppRun.idle(1500);
        assertEquals("" + (before + 1), text(main, R.id.selectedcount_text));
    }

    /** The list is laid out (it sits in a hidden bar) with the row in sight, and the row is tapped. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A hidden list has no size and binds no rows, so findViewHolderForAdapterPosition would
        // return null. Measuring and laying it out at 400 by 100 binds the rows in view after the
        // scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The speed row under the player: on a remote bound to a TV a tap sets the TV's speed; otherwise it is only logged. */
    @Test
    public void speedRowSetsTheTvSpeedOnlyOnABoundRemote() throws Exception {
        MainActivity main = AppRun.start();
        List<Object> rates = new CopyOnWriteArrayList<>();
        playerReady(main, rates);
        // Cleared so a speed left by an earlier test cannot satisfy the checks.
        MainActivity.curRate = null;
        // Unbound, row 2 neither sets curRate nor reaches the player.
        tapRow(main.speedListView, 2);
        AppRun.idle(500);
        assertEquals(null, MainActivity.curRate);
        assertTrue(rates.isEmpty());
        wifiUp("KaraokeLAN");
        tvSays(1, " MODE:TV CODE:" + enterBindCode(main));
        assertTrue(waitFor(() -> SharedPreferencesUtils.getSongModeSP() == 2, 5000));
        AppRun.idle(1000); // the remote's first fetches from the TV
        // Bound, row 1 sets curRate at once to rateMap[1], the row's own index, and the TV's
        // player, the proxy in this JVM, then receives that same rate.
        tapRow(main.speedListView, 1);
        assertEquals(MainActivity.rateMap[1], MainActivity.curRate);
        assertTrue(waitFor(() -> rates.contains(MainActivity.rateMap[1]), 5000));
    }

    /** The TV tells the remote its list changed (what: 2 selected, 3 history); the remote's panel shows the refetched list. */
    static List<String> refetched(MainActivity main, int what, ListView list, List<String> expected) throws Exception {
        // ID 5 with TYPE 2 or 3 tells the remote which list to fetch again.
        tvSays(5, " TYPE:" + what);
        // The wait's result is ignored; returning the actual rows lets the caller's assertEquals
        // show what came back when they differ.
        waitFor(() -> QueueJobsTest.rows(main, list, R.id.selectedsong_name_text).equals(expected), 5000);
        return QueueJobsTest.rows(main, list, R.id.selectedsong_name_text);
    }

    static List<String> tvQueue() {
        // The TV's queue, which is this JVM's own DataService list; the playing song is not in it.
        return QueueJobsTest.ids(Tools.DataService.getInstance().getSelectedSongList());
    }

    @Test
    public void remotePanelAndHistoryRowsActOnTheTv() throws Exception {
        MainActivity main = AppRun.start();
        wifiUp("KaraokeLAN");
        String code = enterBindCode(main);
        tvSays(1, " MODE:TV CODE:" + code);
        assertTrue(waitFor(() -> SharedPreferencesUtils.getSongModeSP() == 2, 5000));
        QueueJobsTest.songTitles(main);
        AppRun.idle(1000); // the remote's first fetches from the TV
        // the TV (in this JVM the app's own lists): vP playing, four queued, two sung
        QueueJobsTest.emptyQueue();
        playing = true;
        Tools.DataService q = Tools.DataService.getInstance();
        // The playing song is set on curPlayingSong, not queued, yet the panel lists it first, so
        // panel row n is queue entry n-1.
        PlayerControl.curPlayingSong.setStatus(6);
        PlayerControl.curPlayingSong.setYoutubeSong(new Model.YoutubeSong(QueueJobsTest.song("vP")));
        PlayerControl.curVideoType = 3;
        for (String id : new String[]{"vA", "vB", "vC", "vD"}) {
            q.addSelectedSong(QueueJobsTest.song(id), null, 2);
        }
        // History is cleared, then h1 and h2 are added through one Media whose song is swapped;
        // the history panel lists the newest, h2, first.
        Tools.HistorySongDataservice.getHistorySongList().clear();
        Model.Media sung = new Model.Media();
        sung.setStatus(6);
        for (String id : new String[]{"h1", "h2"}) {
            sung.setYoutubeSong(new Model.YoutubeSong(QueueJobsTest.song(id)));
            Tools.HistorySongDataservice.getInstance().addHistorySong(sung);
        }
        ListView panel = main.selectedSongListView;
        assertEquals(List.of("vP", "vA", "vB", "vC", "vD"), refetched(main, 2, panel, List.of("vP", "vA", "vB", "vC", "vD")));
        // row 2's top button: the TV moves vB to the head of its queue
        QueueJobsTest.rowAction(main, panel, 2, R.id.selectedsong_topsong_img);
        // Panel row 2 is vB (row 0 is vP), so the queue becomes vB, vA, vC, vD.
        waitFor(() -> tvQueue().equals(List.of("vB", "vA", "vC", "vD")), 5000);
        assertEquals(List.of("vB", "vA", "vC", "vD"), tvQueue());
        assertEquals(List.of("vP", "vB", "vA", "vC", "vD"), refetched(main, 2, panel, List.of("vP", "vB", "vA", "vC", "vD")));
        // row 4's play button: the TV tops vD and skips to it (a TV in song mode 2, as this JVM is, does not skip)
        QueueJobsTest.rowAction(main, panel, 4, R.id.selectedsong_playsong_img);
        // Row 4 of vP, vB, vA, vC, vD is vD; once topped it heads the queue, while vP stays
        // playing.
        waitFor(() -> tvQueue().equals(List.of("vD", "vB", "vA", "vC")), 5000);
        assertEquals(List.of("vD", "vB", "vA", "vC"), tvQueue());
        assertEquals(List.of("vP", "vD", "vB", "vA", "vC"), refetched(main, 2, panel, List.of("vP", "vD", "vB", "vA", "vC")));
        // row 3's delete: the TV drops vA
        QueueJobsTest.rowAction(main, panel, 3, R.id.selectedsong_delete_img);
        // Row 3 of vP, vD, vB, vA, vC is vA.
        waitFor(() -> tvQueue().equals(List.of("vD", "vB", "vC")), 5000);
        assertEquals(List.of("vD", "vB", "vC"), tvQueue());
        assertEquals(List.of("vP", "vD", "vB", "vC"), refetched(main, 2, panel, List.of("vP", "vD", "vB", "vC")));
        QueueJobsTest.click(main.findViewById(R.id.mainRightLayout), R.id.selectsong_sort_btn);
        AppRun.idle(500);
        // Sort may reorder, so only the set of three songs is checked.
        assertTrue(tvQueue().size() == 3 && tvQueue().containsAll(List.of("vD", "vB", "vC")));
        QueueJobsTest.click(main.findViewById(R.id.mainRightLayout), R.id.selectsong_clean_btn);
        // Clean asks for confirmation; confirming empties the TV's queue, leaving vP alone in the
        // panel.
        QueueJobsTest.click(main.alertBoxFragment.getView(), R.id.confirm_text);
        assertTrue(waitFor(() -> tvQueue().isEmpty(), 5000));
        assertEquals(List.of("vP"), refetched(main, 2, panel, List.of("vP")));
        // history row 1's add: the TV queues h1; row 0's delete: the TV forgets h2
        QueueJobsTest.click(main.findViewById(R.id.mainRightLayout), R.id.historySongBtn);
        ListView history = main.historySongListView;
        assertEquals(List.of("h2", "h1"), refetched(main, 3, history, List.of("h2", "h1")));
        // History row 1 is h1, and adding it queues it on the TV.
        QueueJobsTest.rowAction(main, history, 1, R.id.selectedsong_addsong_img);
        waitFor(() -> tvQueue().equals(List.of("h1")), 5000);
        assertEquals(List.of("h1"), tvQueue());
        // Row 0 is h2; the TV deletes it, leaving one history entry.
        QueueJobsTest.rowAction(main, history, 0, R.id.selectedsong_delete_img);
        assertTrue(waitFor(() -> Tools.HistorySongDataservice.getHistorySongList().size() == 1, 5000));
        assertEquals(List.of("h1"), refetched(main, 3, history, List.of("h1")));
        // nothing is done here but by the TV: a TV that refuses the remote (another CUID) keeps its history
        CommonTools.bindTVInfo.setCuid(REMOTE_CUID);
        // With REMOTE_CUID bound, the delete of h1 is refused, and after a fixed wait h1 is still
        // there.
        QueueJobsTest.rowAction(main, history, 0, R.id.selectedsong_delete_img);
        AppRun.idle(1000);
        assertEquals("h1", Tools.HistorySongDataservice.getHistorySongList().get(0).getVideoId());
    }

    @Test
    public void remoteBindsByScanningTheTvCodeAndFallsBackToTheNumberBoxWithoutCamera() throws Exception {
        MainActivity main = AppRun.start();
        wifiUp("KaraokeLAN");
        // no back camera: the number box for the code opens instead
        main.findViewById(R.id.topSongModeBtn).performClick();
        AppRun.idle(300);
        // No camera has been added yet, so row 2 opens the number box instead of the scanner.
        main.findViewById(R.id.radioButtonLayout2).performClick();
        AppRun.idle(300);
        assertTrue(main.numberBoxFragment.isVisible());
        // Confirmed with nothing typed before the camera case begins.
        main.numberBoxFragment.getView().findViewById(R.id.confirm_text).performClick();
        AppRun.idle(300);

        CameraManager cameras = (CameraManager) main.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // A back-facing camera with id "0"; with it, row 2 asks for permissions instead.
        shadowOf(cameras).addCamera("0", back);
        main.findViewById(R.id.topSongModeBtn).performClick();
        AppRun.idle(300);
        main.findViewById(R.id.radioButtonLayout2).performClick();
        AppRun.idle(300);
        // the user allows camera and storage; the scanner is asked for a code
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Answered through the activity's permission callback with request code 101, and one grant
        // for each of the two permissions requested.
        main.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting leads to a started activity for result whose intent carries the scan kit's
        // ACTION_SCAN.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanUtil.ACTION_SCAN, scan.intent.getAction());
        String code = CommonTools.getTVBindCode();
        // A scanned text of the same shape as the TV's QR: a URL whose data parameter is JSON with
        // ip, cuid (the app's own, here the TV's) and code.
        String qr = "https://qr.example?data={\"ip\":\"127.0.0.1\",\"cuid\":\"" + CommonTools.getCUID() + "\",\"code\":\"" + code + "\"}";
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(qr)));
        AppRun.idle(300);
        // Binding still needs the TV's MODE:TV message with the same code.
        tvSays(1, " MODE:TV CODE:" + code);
        assertTrue(waitFor(() -> CommonTools.bindTVInfo.isBind(), 5000));
        assertEquals(2, SharedPreferencesUtils.getSongModeSP());
    }

    @Test
    public void udpListenerPassesOnOnlyKaraokeMessagesFromOtherBoxes() throws Exception {
        // Started only so the UDP listener runs; the activity is not used.
        AppRun.start();
        List<Message> got = new ArrayList<>();
        Handler app = APPServerUtils.handlerUDPMSGDeal;
        // The static handler is swapped for a recorder on the main looper and restored in finally,
        // so later tests get the app's own handler.
        APPServerUtils.handlerUDPMSGDeal = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // Copied, since the looper recycles a message after handleMessage returns.
                got.add(Message.obtain(m));
            }
        };
        try (DatagramSocket s = new DatagramSocket()) {
            // Each message but the last differs from a passing one in one field: the prefix, the
            // app's own CUID, the CUID "abc", or the non-numeric ID "x5". Only the last, with a
            // one-digit ID, passes.
            String[] msgs = {"HELLO ID:05 CUID:" + REMOTE_CUID, "KAR_ON_VN ID:05 CUID:" + CommonTools.getCUID(),
                    "KAR_ON_VN ID:05 CUID:abc", "KAR_ON_VN ID:x5 CUID:" + REMOTE_CUID, "KAR_ON_VN ID:7 CUID:" + REMOTE_CUID};
            for (String m : msgs) {
                byte[] b = m.getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), APPServerUtils.UDP_PORT));
            }
            assertTrue(waitFor(() -> !got.isEmpty(), 5000));
            // A further wait after the first arrival gives any wrongly passed message time to show
            // up before the count is checked.
            AppRun.idle(200);
        } finally {
            APPServerUtils.handlerUDPMSGDeal = app;
        }
        assertEquals(1, got.size());
        // what is the ID's number; the text reaches the handler with " IP:" and the sender's
        // address added.
        assertEquals(7, got.get(0).what);
        assertEquals("KAR_ON_VN ID:7 CUID:" + REMOTE_CUID + " IP:127.0.0.1", got.get(0).obj);
    }
}
