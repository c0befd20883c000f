package Tools;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

import com.blankj.utilcode.util.AdaptScreenUtils;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.libpag.PAG;

import reporter.PagReportStatus;

/**
 * One Runnable covers several unrelated jobs, and taskId picks the job. Ids 4, 5 and 6 do nothing,
 * and any id outside 0 to 7 runs the default branch.
 */
public final class BackgroundTask implements Runnable {
    
    public int taskId;

    /**
     * Id 4 is a no-op in run(), so a task built without an id does nothing when run.
     */
    public BackgroundTask() {
        this(4);
    }

    public BackgroundTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final String toString() {
        // Only id 6 has a fixed name. Every other id uses Object's default text.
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
            // Each request below is sent only while its IntervalControlUtils check allows it, so
            // data already fetched is not requested again. The branch always ends by reposting
            // startKaraokeTask.
            case 1: {
                if (!IntervalControlUtils.isGetServerHeart()) {
                    String heartUrl = UrlBuilderUtils.urlBuilder("api/app/heart");
                    MyLog.d("NetworkRequestUtils", "GetServerHeart url == " + heartUrl);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // The heartbeat client allows 10 s to connect and 30 s each to read and write.
                    OkHttpClient heartClient = clientBuilder.connectTimeout(10L, unit).readTimeout(30L, unit)
                            .writeTimeout(30L, unit).build();
                    MyView.NetworkHelper.newCallWithHeader(MyView.NetworkHelper.newRequestBuilder(heartUrl),
                            "X-Device-Id", heartClient).enqueue(new ServerHeartCallback());
                }
                // Box info is posted only while networkReady is false and the interval check also
                // allows it.
                if (!NetworkRequestUtils.networkReady) {
                    if (IntervalControlUtils.needPostBoxInfo()) {
                        NetworkRequestUtils.uploadBoxInfo();
                    }
                }
                if (!IntervalControlUtils.isGetuploadBootLengthTime()) {
                    long bootStartTime = NetworkRequestUtils.bootStartTime;
                    // A bootStartTime of 0 means it was never set, so openTime falls back to now
                    // and the reported duration is 0.
                    NetworkRequestUtils.openTime = bootStartTime == 0L ? CommonTools.getCurrentTimeS() : bootStartTime;
                    long now = CommonTools.getCurrentTimeS();
                    // Example: openTime 1000 and now 1600 give a duration of 600. All values are
                    // sent as strings.
                    long duration = now - NetworkRequestUtils.openTime;
                    JSONArray bootArray = new JSONArray();
                    // If building the entry throws, the array stays empty and "[]" is still
                    // posted.
                    try {
                        JSONObject bootJson = new JSONObject();
                        bootJson.put("open_date", "" + NetworkRequestUtils.openTime);
                        bootJson.put("stime", "" + NetworkRequestUtils.openTime);
                        bootJson.put("etime", "" + now);
                        bootJson.put("duration", "" + duration);
                        bootJson.put("mac", CommonTools.getCUID());
                        bootArray.put(bootJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyLog.d("NetworkRequestUtils", "uploadBootTime  jsonArray == " + bootArray);
                    OkHttpClient bootClient = new OkHttpClient();
                    FormBody.Builder formBuilder = new FormBody.Builder().add("list", bootArray.toString());
                    // The TreeMap keeps parameters sorted by name, so urlBuilderSbUpload receives
                    // them in key order.
                    TreeMap<String, String> params = new TreeMap<>();
                    // The form is rebuilt on every pass. putFormField's return value becomes the
                    // next index, so the loop ends only once that value reaches the form size.
                    for (int i = 0; i < formBuilder.build().size(); i = MyView.NetworkHelper.putFormField(formBuilder, i,
                            params, formBuilder.build().name(i), i, 1)) {
                        MyLog.d("NetworkRequestUtils",
                                "uploadBootTime str == " + formBuilder.build().name(i) + ","
                                + formBuilder.build().value(i));
                    }
                    StringBuilder[] builders = UrlBuilderUtils.urlBuilderSbUpload("api/app/startupinfo", params);
                    MyLog.d("NetworkRequestUtils", "uploadBootTime 0 url == " + builders[0].toString());
                    MyLog.d("NetworkRequestUtils", "uploadBootTime 1 url == " + builders[1].toString());
                    // Element 0 of the builders is the request URL and element 1 is the POST body.
                    Request.Builder requestBuilder = new Request.Builder().url(builders[0].toString())
                            .header("X-Device-Id", NetworkRequestUtils.getDeviceID());
                    MyView.NetworkHelper.newPostCall(builders[1], requestBuilder, bootClient).enqueue(new BootTimeCallback());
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
                    // This requests the first page of up to 30 entries.
                    lunboParams.put("page", "1");
                    lunboParams.put("size", "30");
                    String lunboUrl = UrlBuilderUtils.urlBuilder("api/app/seartopsongdb", lunboParams);
                    OkHttpClient lunboClient = MyView.NetworkHelper.createLoggedClient("getYouTubeData url == ", lunboUrl,
                            "NetworkRequestUtils");
                    MyView.NetworkHelper.newCallWithHeader(MyView.NetworkHelper.newRequestBuilder(lunboUrl),
                            "X-Device-Id", lunboClient).enqueue(new LunboSongsCallback());
                }
                // The repost happens 5000 ms later on the main handler, whether or not any request
                // above was sent.
                NetworkRequestUtils.mainHandler.postDelayed(NetworkRequestUtils.startKaraokeTask, 5000L);
            }
            break;
            case 2: {
                try {
                    // endSection sits in finally so the trace section stays balanced even if
                    // load() throws.
                    TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // EmojiCompat.get() throws when EmojiCompat has not been set up, so load()
                    // runs only once it is configured.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    TraceCompat.endSection();
                }
                break;
            }
            case 3: {
                AdaptScreenUtils.a(Resources.getSystem(),Resources.getSystem().getDisplayMetrics().xdpi);
                break;
            }
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                try {
                    // The loop walks a copy of the key set, so removing shut-down executors from
                    // POOLS does not disturb it. Executors still running are purged of cancelled
                    // tasks.
                    for (ScheduledThreadPoolExecutor e: new ArrayList<ScheduledThreadPoolExecutor>(SchedulerPoolFactory.POOLS.keySet())) {
                        if (e.isShutdown()) {
                            SchedulerPoolFactory.POOLS.remove(e);
                        } else {
                            e.purge();
                        }
                    }
                    break;
                } catch ( Throwable ex) {
                    RxJavaPlugins.onError(ex);
                    return;
                }
            default:
                // Reports the PAG SDK version at most once per version per calendar month and
                // publishes the outcome through statusRef. A missing context, version, package
                // name or permission, or a failed request, gives Unreported.
                AtomicReference statusRef = org.extra.tools.e_2.a;
                Context context = org.extra.tools.a_2.a();
                PagReportStatus status;
                if (context != null) {
                    String pagVersion = PAG.SDKVersion();
                    if (!TextUtils.isEmpty(pagVersion)) {
                        SharedPreferences sp = context.getSharedPreferences("pag_reporter", Context.MODE_PRIVATE);
                        String lastPagVersion = sp.getString("last_pag_version", "");
                        String lastSuccessReportTime = sp.getString("pag_report_time", "");
                        // This is a month key in yyyy-MM form. A new month or a different SDK
                        // version triggers another report.
                        String currMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
                        if (!pagVersion.equals(lastPagVersion) || !currMonth.equals(lastSuccessReportTime)) {
                            String packageName = context.getPackageName();
                            if (TextUtils.isEmpty(packageName)) {
                                status = PagReportStatus.Unreported;
                            } else {
                                PackageManager pm = context.getPackageManager();
                                String appName = "";
                                try {
                                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                    appName = applicationInfo.loadLabel(pm).toString();
                                } catch (Throwable ignored) {
                                }
                                // Without INTERNET permission no request is attempted.
                                if (pm.checkPermission(Manifest.permission.INTERNET, packageName) != PackageManager.PERMISSION_GRANTED) {
                                    status = PagReportStatus.Unreported;
                                } else {
                                    boolean success = false;
                                    try {
                                        URL url = new URL("https://otheve.beacon.qq.com/analytics/v2_upload");
                                        HttpsURLConnection conn = (HttpsURLConnection) url
                                                .openConnection();
                                        // The timeouts are 2 s to connect and 5 s to read. Any
                                        // exception in this block leaves success false.
                                        conn.setConnectTimeout(2000);
                                        conn.setReadTimeout(5000);
                                        conn.setDoOutput(true);
                                        conn.setRequestMethod("POST");
                                        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                                        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                                        BufferedWriter writer = new BufferedWriter(out);
                                        String data = org.extra.tools.e_2.a(pagVersion,appName,packageName,lastPagVersion);
                                        writer.write(data);
                                        writer.flush();
                                        writer.close();
                                        out.close();
                                        conn.connect();
                                        // Success needs both HTTP 200 and a body field "result"
                                        // equal to 200. optInt yields 0 when the field is missing.
                                        switch (conn.getResponseCode()) {
                                            case 200:
                                                StringBuilder result = new StringBuilder();
                                                InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                                                BufferedReader reader = new BufferedReader(in);
                                                String line;
                                                while ((line = reader.readLine()) != null) {
                                                    result.append(line);
                                                }
                                                reader.close();
                                                in.close();
                                                JSONObject json = new JSONObject(result.toString());
                                                int retCode = json.optInt("result");
                                                if (retCode == 200) {
                                                    success = true;
                                                }
                                                break;
                                        }
                                        conn.disconnect();
                                    } catch (Throwable ignored) {
                                    }
                                    if (success) {
                                        status = PagReportStatus.Reported;
                                    } else {
                                        status = PagReportStatus.Unreported;
                                    }
                                    // Version and month are saved only after a success, so a
                                    // failed attempt is tried again on the next run.
                                    if (status == PagReportStatus.Reported) {
                                        sp.edit().putString("last_pag_version", pagVersion).apply();
                                        sp.edit().putString("pag_report_time", currMonth).apply();
                                    }
                                }
                            }
                        }else{
                            // This version was already reported this month, so it counts as
                            // Reported and no request is made.
                            status = PagReportStatus.Reported;
                        }
                    } else {
                        status = PagReportStatus.Unreported;
                    }
                } else {
                    status = PagReportStatus.Unreported;
                }
                statusRef.set(status);
                break;
        }
    }
}
