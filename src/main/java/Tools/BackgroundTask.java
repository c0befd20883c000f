/*
 * Runs one of several jobs chosen by taskId, most of the work being the id 1 pass of network
 * fetches. In that pass each request is sent only when its IntervalControlUtils check allows it,
 * and its response goes to a callback class. Three of those callbacks are LunboSongsCallback,
 * SingerTypeCallback and FilterKeywordsCallback, and each calls an IntervalControlUtils setter
 * after a good parse. The id 1 pass always ends by posting NetworkRequestUtils.startKaraokeTask to
 * run later.
 */
package Tools;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One Runnable covers several unrelated jobs, and taskId picks the job. Only ids 0, 1 and 2 do
 * anything; every other id does nothing.
 */
public final class BackgroundTask implements Runnable {
    
    /**
     * Public and not final, so setting it after construction changes which branch the next run
     * takes.
     */
    public int taskId;

    public BackgroundTask() {
        // Id 4 hits an empty case in run, and toString falls to its default for it.
        this(4);
    }

    public BackgroundTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final String toString() {
        // Only id 6 gets a custom name; every other id returns Object's default class-and-hash
        // text.
        switch (taskId) {
            case 6:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                PlayerControl.SetCurVolume(0, true);
                break;
            case 1: {
                if (!IntervalControlUtils.isGetServerHeart()) {
                    String heartUrl = UrlBuilderUtils.urlBuilder("api/app/heart");
                    MyLog.d("NetworkRequestUtils", "GetServerHeart url == " + heartUrl);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // A new client is built on every pass, with a 10 s connect timeout and 30 s
                    // read and write timeouts.
                    OkHttpClient heartClient = clientBuilder.connectTimeout(10L, unit).readTimeout(30L, unit)
                            .writeTimeout(30L, unit).build();
                    MyView.NetworkHelper.headerRequestCall(MyView.NetworkHelper.newRequestBuilder(heartUrl),
                            "X-Device-Id", heartClient).enqueue(new ServerHeartCallback());
                }
                // Box info is uploaded only while networkReady is false and needPostBoxInfo also
                // returns true.
                if (!NetworkRequestUtils.networkReady) {
                    if (IntervalControlUtils.needPostBoxInfo()) {
                        NetworkRequestUtils.uploadBoxInfo();
                    }
                }
                if (!IntervalControlUtils.isGetuploadBootLengthTime()) {
                    long bootStartTime = NetworkRequestUtils.lastRequestTime;
                    // The start time is lastRequestTime, or the current time when that is 0. For
                    // example, start 1000 and now 1300 give a duration of 300. With no earlier
                    // request the duration comes out near 0, and open_date and stime both carry
                    // the start.
                    NetworkRequestUtils.lastUploadTime = bootStartTime == 0L ? CommonTools.getCurrentTimeS() : bootStartTime;
                    long now = CommonTools.getCurrentTimeS();
                    long duration = now - NetworkRequestUtils.lastUploadTime;
                    JSONArray bootArray = new JSONArray();
                    // If a put throws, the error is printed and bootArray stays empty, so "[]" is
                    // still uploaded.
                    try {
                        JSONObject bootJson = new JSONObject();
                        bootJson.put("open_date", "" + NetworkRequestUtils.lastUploadTime);
                        bootJson.put("stime", "" + NetworkRequestUtils.lastUploadTime);
                        bootJson.put("etime", "" + now);
                        bootJson.put("duration", "" + duration);
                        bootJson.put("mac", CommonTools.getCUID());
                        bootArray.put(bootJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyLog.d("NetworkRequestUtils", "uploadBootTime  jsonArray == " + bootArray);
                    OkHttpClient bootClient = new OkHttpClient();
                    // The form holds a single field, "list", carrying the whole JSON array as
                    // text.
                    FormBody.Builder formBuilder = new FormBody.Builder().add("list", bootArray.toString());
                    // params starts empty and is passed to putFormValue on each loop step, then to
                    // urlBuilderSbUpload.
                    TreeMap<String, String> params = new TreeMap<>();
                    // The form is rebuilt on every pass. putFormValue's return value becomes the
                    // next index, so the loop ends only once that value reaches the form size.
                    for (int i = 0; i < formBuilder.build().size(); i = MyView.NetworkHelper.putFormValue(formBuilder, i,
                            params, formBuilder.build().name(i), i, 1)) {
                        MyLog.d("NetworkRequestUtils",
                                "uploadBootTime str == " + formBuilder.build().name(i) + ","
                                + formBuilder.build().value(i));
                    }
                    StringBuilder[] builders = UrlBuilderUtils.urlBuilderSbUpload("api/app/startupinfo", params);
                    MyLog.d("NetworkRequestUtils", "uploadBootTime 0 url == " + builders[0].toString());
                    MyLog.d("NetworkRequestUtils", "uploadBootTime 1 url == " + builders[1].toString());
                    // builders[0] is the request URL and builders[1] feeds the POST body, so the
                    // returned array needs at least two entries.
                    Request.Builder requestBuilder = new Request.Builder().url(builders[0].toString())
                            .header("X-Device-Id", NetworkRequestUtils.getDeviceID());
                    MyView.NetworkHelper.postRequestCall(builders[1], requestBuilder, bootClient).enqueue(new BootTimeUploadCallback());
                }
                if (!IntervalControlUtils.isGetLanguage()) {
                    NetworkRequestUtils.getLanguage();
                }
                if (IntervalControlUtils.toGetSongLanguage()) {
                    NetworkRequestUtils.getSongLanguage();
                }
                if (IntervalControlUtils.toGetSingerType()) {
                    NetworkRequestUtils.getSingerType();
                }
                if (IntervalControlUtils.toGetSearchRecommendKeys()) {
                    NetworkRequestUtils.getRecommendKeysData();
                }
                if (IntervalControlUtils.toGetLunboSongs()){
                    TreeMap<String, String> lunboParams = new TreeMap<>();
                    lunboParams.put("page", "1");
                    lunboParams.put("size", "30");
                    // The carousel fetch asks for page 1 with 30 songs, and LunboSongsCallback
                    // replaces the stored list with the result.
                    String lunboUrl = UrlBuilderUtils.urlBuilder("api/app/seartopsongdb", lunboParams);
                    OkHttpClient lunboClient = MyView.NetworkHelper.logAndCreateClient("getYouTubeData url == ", lunboUrl,
                            "NetworkRequestUtils");
                    MyView.NetworkHelper.headerRequestCall(MyView.NetworkHelper.newRequestBuilder(lunboUrl),
                            "X-Device-Id", lunboClient).enqueue(new LunboSongsCallback());
                }
                // This runs on every id 1 pass, whichever requests above were sent, and fires 5000
                // ms later on mainHandler.
                NetworkRequestUtils.mainHandler.postDelayed(NetworkRequestUtils.startKaraokeTask, 5000L);
            }
            break;
            case 2: {
                try {
                    // The finally keeps beginSection and endSection paired even if load throws.
                    // The isConfigured check comes first because EmojiCompat.get throws
                    // IllegalStateException before EmojiCompat is set up.
                    TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    TraceCompat.endSection();
                }
                break;
            }
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }
}
