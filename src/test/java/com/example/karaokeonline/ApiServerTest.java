package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonObject;

import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Model.GlobalData;
import Tools.AESTool;
import Tools.IntervalControlUtils;
import Tools.NetworkRequestUtils;
import Tools.UrlBuilderUtils;

/** Issue 9: the request protocol against the API server stand-in, and the keep-alive loop from the start. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    @Test
    public void keepAliveLoopFromTheStartFillsTabsChipsAndCarousel() {
        MainActivity main = AppRun.start();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && !(IntervalControlUtils.hasGotSongLang && IntervalControlUtils.hasGotSingerType
                && IntervalControlUtils.hasGotRecommendKeys && IntervalControlUtils.hasGotLunboSongs
                && NetworkRequestUtils.networkReady); ) {
            AppRun.idle(200);
        }
        JsonObject asked = AppRun.api().getData().stats().getAsJsonObject("requests");
        for (String e : new String[]{"heart", "reportappinfo", "startupinfo", "translate_info", "medialang", "singertype",
                "searchrecommend", "seartopsongdb"}) {
            assertTrue(e + " not asked: " + asked, asked.has("api/app/" + e));
        }
        assertTrue(NetworkRequestUtils.networkReady);
        assertEquals(8, GlobalData.songLanguages.size());
        assertEquals("Français", GlobalData.moreSongLanguages.get(1).getLanguage_alias());
        assertEquals("Ca sĩ nam", GlobalData.singerTypes.get(0).getDefault_name());
        // the idle carousel: the best-played database songs, duration as text
        assertEquals(30, GlobalData.lunboYoutubeSongList.size());
        assertTrue(GlobalData.lunboYoutubeSongList.get(0).getYoutubeSong().getLengthText().matches("\\d+:\\d\\d"));
        // the search chips show in the search box
        MainActivity.resetLastTouchTime();
        long t = SystemClock.uptimeMillis();
        main.keyboard_input_text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        String screen = SongSearchTest.waitFor(main, s -> s.contains("songlanguage_text: Vinahouse"));
        assertTrue(screen, screen.contains("songlanguage_text: Bolero"));
    }

    static String call(Request request) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void signedEncryptedRequestsAreAcceptedAndTamperedOnesRefused() throws Exception {
        AppRun.startSplash();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("keyword", "Tango Chiều");
        params.put("size", "5");
        String url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb", params);
        assertTrue(url, url.startsWith(AppRun.api().getBaseUrl() + "api/app/searchyoutubedb?data="));
        JSONObject ok = NetworkRequestUtils.isSucceed("t", call(new Request.Builder().url(url).build()));
        assertNotNull(ok);
        assertEquals("Karaoke Tango Chiều Thu - Minh Quân", ok.getJSONArray("data").getJSONObject(0).getString("title"));

        // the same request with one value changed after signing
        String cipher = url.substring(url.indexOf("data=") + 5).replace("%2B", "+");
        JSONObject json = new JSONObject(AESTool.decrypt(cipher));
        json.put("keyword", "Rock");
        String forged = url.substring(0, url.indexOf("data=") + 5) + AESTool.encrypt(json.toString()).replace("+", "%2B");
        String refused = call(new Request.Builder().url(forged).build());
        assertNull(NetworkRequestUtils.isSucceed("t", refused));
        assertEquals(401, NetworkRequestUtils.getErrorCode("t", refused));
        // ciphertext that isn't the shared key's
        assertEquals(400, NetworkRequestUtils.getErrorCode("t",
                call(new Request.Builder().url(url.substring(0, url.indexOf("data=") + 5) + "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=").build())));

        // POST (urlBuilderSbUpload): the body is the ciphertext, the sign covers every param
        TreeMap<String, String> report = new TreeMap<>();
        report.put("mac", "box-1");
        StringBuilder[] post = UrlBuilderUtils.urlBuilderSbUpload("api/app/reportappinfo", report);
        MediaType form = MediaType.parse("application/x-www-form-urlencoded");
        assertEquals(200, NetworkRequestUtils.getErrorCode("t",
                call(new Request.Builder().url(post[0].toString()).post(RequestBody.create(form, post[1].toString())).build())));
        JSONObject body = new JSONObject(AESTool.decrypt(post[1].toString()));
        body.put("mac", "box-2");
        assertEquals(401, NetworkRequestUtils.getErrorCode("t",
                call(new Request.Builder().url(post[0].toString()).post(RequestBody.create(form, AESTool.encrypt(body.toString()))).build())));
    }
}
