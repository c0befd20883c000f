/*
 * Sends the app's HTTP requests to the karaoke backend with OkHttp: lookups for the latest
 * version, singer types, song languages, translations, search keywords and saved IDs, plus reports
 * for logout, device info, YouTube plays, channel clicks, saved songs and channels, and BTE song
 * or singer clicks. Each request is started with enqueue, so every method returns at once and a
 * named callback object handles the reply. Report methods share one pattern: fields go into a
 * FormBody.Builder, are copied into a key-sorted TreeMap, and UrlBuilderUtils turns that map into
 * a URL and body pair. isSucceed and getErrorCode unwrap a reply, decrypting it when flagged, to
 * read its code.
 */
package Tools;

import Fragments.CollectionFragment;

import Model.BTESingerBean;
import Model.BTESongTitelBean;
import Model.ChannelBean;
import Model.GlobalData;
import Model.LoginUserInfo;
import Model.Media;
import Model.MinMedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.karaokeonline.KaraokeJni;
import com.example.karaokeonline.MainActivity;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public  class NetworkRequestUtils {

    /**
     * Host constants; no method in this class refers to them by name, because every URL here is
     * produced by UrlBuilderUtils from a relative path such as "api/app/upgrade".
     */
    public static final String API_HOST_NAME_TEST = "https://apitest.karaoke-service.example/";
    public static final String RESOURCE_HOST_NAME = "https://resource.karaoke-service.example/";
    public static final String API_HOST_NAME1 = "https://api.karaoke-service.example/";
    public static final String API_HOST_NAME = "https://api2.karaoke-service.example/";
    public static final String APK_DOWNLOAD_URL = "https://download.karaoke-service.example";

    /**
     * Public and not final, so any class can change these values at run time.
     */
    public static String PRODUCT_CLIENT_TYPE = "1";
    public static String PRODUCT_NAME = "Karaoke_Tablet_Online_VN";
    /**
     * Header name only; each request pairs it with the value returned by getDeviceID.
     */
    public final static String DEVICEID = "X-Device-Id";



    /**
     * Bound to the main looper, so anything posted here, such as startKaraokeTask, runs on the UI
     * thread whichever thread posts it.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean curNetworkServerAble = false;
    public static boolean networkReady = false;
    public static long lastRequestTime = 0;

    public static long lastUploadTime = 0;


    /**
     * Asks for the newest app release; the reply is processed later by LatestVersionCallback, not
     * returned here.
     */
    public static void getServerLatestVersion() {

        // singleEntryMap supplies the single query pair type=1 that urlBuilder adds to the
        // "api/app/upgrade" path.
        String url = UrlBuilderUtils.urlBuilder("api/app/upgrade",MyView.NetworkHelper.singleEntryMap(  "type" , "1"));

        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient("GetServerLatestVersion url == ",url, "NetworkRequestUtils");
        Request.Builder requestBuilder = MyView.NetworkHelper.newRequestBuilder(url);
        // headerRequestCall gets DEVICEID, the header name, and builds the call that enqueue
        // starts asynchronously.
        MyView.NetworkHelper.headerRequestCall(requestBuilder,DEVICEID,client).enqueue(new LatestVersionCallback());
    }





    /**
     * Same flow as getServerLatestVersion, with no query parameters; SingerTypeCallback handles
     * the reply.
     */
    public static void getSingerType() {

        String url = UrlBuilderUtils.urlBuilder("api/app/singertype");

        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient("getSingerType url == ",url, "NetworkRequestUtils");

        Request.Builder requestBuilder = MyView.NetworkHelper.newRequestBuilder(url);
        MyView.NetworkHelper.headerRequestCall(requestBuilder,DEVICEID,client).enqueue(new SingerTypeCallback());
    }






    /**
     * Fetches the song language list the same way; SongLanguageCallback receives the reply.
     */
    public static void getSongLanguage() {

        String url = UrlBuilderUtils.urlBuilder("api/app/medialang");

        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient("getSongLanguage url == ",url, "NetworkRequestUtils");
        Request.Builder requestBuilder = MyView.NetworkHelper.newRequestBuilder(url);
        MyView.NetworkHelper.headerRequestCall(requestBuilder,DEVICEID,client).enqueue(new SongLanguageCallback());
    }




    /**
     * Requests translation data with data_type=1 as the single query pair; GetLanguagePackCallback
     * handles the reply.
     */
    public static void getLanguage() {

        String url = UrlBuilderUtils.urlBuilder("api/app/translate_info",
                MyView.NetworkHelper.singleEntryMap(  "data_type" , "1"));
        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient("getLanguage url == ",url, "NetworkRequestUtils");


        Request.Builder requestBuilder = MyView.NetworkHelper.newRequestBuilder(url);
        MyView.NetworkHelper.headerRequestCall(requestBuilder,DEVICEID,client).enqueue(new GetLanguagePackCallback());
    }


    /**
     * Unlike the other lookups, this one logs the URL itself and builds its own client instead of
     * calling logAndCreateClient.
     */
    public static void getRecommendKeysData ( ) {
    String url = UrlBuilderUtils.urlBuilder("api/app/searchrecommend");

    MyLog.d("NetworkRequestUtils","getRecommendKeysData url == "+url);
    // Allows 10 seconds to connect and 30 seconds each for reading and writing before OkHttp fails
    // the call.
    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    Request.Builder requestBuilder = MyView.NetworkHelper.newRequestBuilder(url);
    MyView.NetworkHelper.headerRequestCall(requestBuilder,DEVICEID,client).enqueue(new FilterKeywordsCallback());
    }


    /**
     * Logs the user out with a report signed by the user's bearer token; UserLogoutCallback
     * handles the reply.
     */
    public static void userLogout() {

        OkHttpClient client = new OkHttpClient();

        // A random text and the current time in seconds go with the fixed ver "1.0.6" and client
        // "1" fields.
        String random = CommonTools.getRandomText();
        int tamtime = CommonTools.getCurrentTimeS();

        // The builder is never attached to the request; it only lists the fields that the loop
        // below copies into the map.
        FormBody.Builder formbody = new FormBody.Builder()
                .add("mac", CommonTools.getCUID())
                .add("random", random)
                .add("time",tamtime+"")
                .add("ver", "1.0.6")
                .add("client", "1")

                ;

        // TreeMap keeps keys in natural String order, so these fields reach urlBuilderSbUpload as
        // client, mac, random, time, ver, whatever order they were added in.
        TreeMap<String,String> treeMap = new TreeMap<>();

        // build() makes a fresh FormBody on each read. The index advances only by the value
        // putFormValue returns, so that return must be greater than i or the loop never ends.
        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils", "userLogout str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }

        // Element 0 of the result is used as the request URL and element 1 is passed to
        // postRequestCall with the builder.
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/user/logOut",treeMap);


        MyLog.d("NetworkRequestUtils","userLogout url == "+stringBuilder[0].toString());
        // Adds the device ID and the current login token, so this must run while LoginUserInfo
        // still holds the token being logged out.
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID, getDeviceID())
                .header("Authorization", "Bearer " + LoginUserInfo.getToken());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UserLogoutCallback());

    }


    /**
     * Reads the ID from KaraokeJni; a null or empty ID becomes the literal "error", so the
     * X-Device-Id header always has a non-empty value.
     */
    public static String getDeviceID() {
        String DEVICE_ID = KaraokeJni.getInstance().getDeviceID();
        if (!TextUtils.isEmpty(DEVICE_ID)) {
            return DEVICE_ID;
        } else {
            return "error";
        }
    }

    /**
     * Same fallback as getDeviceID: a null or empty native key is returned as "error".
     */
    public static String getDeviceKey() {
        String DEVICE_KEY = KaraokeJni.getInstance().getDeviceKey();
        if (!TextUtils.isEmpty(DEVICE_KEY)) {
            return DEVICE_KEY;
        } else {
            return "error";
        }
    }


    /**
     * Reports the device's CUID as mac; no Authorization header is sent, so this works without a
     * login.
     */
    public static void uploadBoxInfo() {

        OkHttpClient client = new OkHttpClient();


        // TextUtils.isEmpty is true for null as well as "", so a null CUID is sent as an empty
        // string rather than passed to add as null.
        FormBody.Builder formbody = new FormBody.Builder()
                .add("mac", TextUtils.isEmpty(CommonTools.getCUID()) ? "" : CommonTools.getCUID())
                ;

        TreeMap<String,String> treeMap = new TreeMap<>();

        for(int i = 0; formbody.build().size() > i ; ){
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }

        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/app/reportappinfo",treeMap);


        MyLog.d("NetworkRequestUtils","uploadBoxInfo url == "+stringBuilder[0].toString());
        // Only the device ID header is set; BoxInfoUploadCallback handles the reply.
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new BoxInfoUploadCallback());

    }


    /**
     * Records one play of a YouTube song with playcount and status fixed at 1.
     */
    public static void uploadYoutubeClick(Media media) {
        OkHttpClient client = new OkHttpClient();

        // media.getYoutubeSong() must not be null, or a NullPointerException is thrown before any
        // request exists. play_date is the midnight timestamp of today and play_time is now in
        // seconds.
        FormBody.Builder formbody = new FormBody.Builder()
                .add("videoId", media.getYoutubeSong().getVideoId())
                .add("channelId", media.getYoutubeSong().getChannelId())
                .add("playcount","1")
                .add("status","1")
                .add("play_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("play_time",CommonTools.getCurrentTimeS()+"")

                ;

        // Sorted by char code, the keys go out as channelId, play_date, play_time, playcount,
        // status, videoId, because '_' (95) sorts before 'c' (99).
        TreeMap<String,String> treeMap = new TreeMap<>();

        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils","uploadYoutubeClick str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }

        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/report/youtubeclick",treeMap);


        MyLog.d("NetworkRequestUtils","uploadYoutubeClick url == "+stringBuilder[0]);
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadYoutubeClickCallback());
    }

    /**
     * Same fields as the one-argument overload, but the caller supplies status and playcount. The
     * reply goes to UploadYoutubeClickRecordCallback.
     */
    public static void uploadYoutubeClick(Media media ,int status,int playCount) {
        OkHttpClient client = new OkHttpClient();

        // playCount and status are sent as decimal text, so playCount 3 and status 0 become "3"
        // and "0".
        FormBody.Builder formbody = new FormBody.Builder()
                .add("videoId", media.getYoutubeSong().getVideoId())
                .add("channelId", media.getYoutubeSong().getChannelId())
                .add("playcount",playCount+"")
                .add("status",status+"")
                .add("play_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("play_time",CommonTools.getCurrentTimeS()+"")

                ;

        TreeMap<String,String> treeMap = new TreeMap<>();

        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils","uploadYoutubeClick str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }

        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/report/youtubeclick",treeMap);


        MyLog.d("NetworkRequestUtils","uploadYoutubeClick url == "+stringBuilder[0]);
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadYoutubeClickRecordCallback());
    }


    /**
     * Same as the Media overload with status and count, but it takes a MinMedia and replies to
     * YoutubeClickCallback.
     */
    public static void uploadYoutubeClick(MinMedia media ,int status,int playCount) {
        OkHttpClient client = new OkHttpClient();

        // The same null rule applies: a MinMedia without a YouTube song fails here with a
        // NullPointerException.
        FormBody.Builder formbody = new FormBody.Builder()
                .add("videoId", media.getYoutubeSong().getVideoId())
                .add("channelId", media.getYoutubeSong().getChannelId())
                .add("playcount",playCount+"")
                .add("status",status+"")
                .add("play_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("play_time",CommonTools.getCurrentTimeS()+"")

                ;

        TreeMap<String,String> treeMap = new TreeMap<>();

        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils","uploadYoutubeClick str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }

        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/report/youtubeclick",treeMap);


        MyLog.d("NetworkRequestUtils","uploadYoutubeClick url == "+stringBuilder[0]);
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new YoutubeClickCallback());
    }



    /**
     * Sends exactly one report: songs flagged isSearchRT go to uploadYoutubeInfo with their full
     * details, and all others get a plain click record.
     */
    public static void uploadYoutube(Media media) {
        if( media.getYoutubeSong().isSearchRT() ){
            uploadYoutubeInfo(media);
        }
        else {
            uploadYoutubeClick(media);
        }
    }


    /**
     * Reports a song's full metadata, together with the play date and time, to the youtubeinfo
     * endpoint.
     */
    public static void uploadYoutubeInfo(Media media) {
            OkHttpClient client = new OkHttpClient();

            // thumbnails is a JSON array text built by concatenation; a thumbnail URL x becomes [{
            // "url":"x" }], with line breaks around the object.
            FormBody.Builder formbody = new FormBody.Builder()
                    .add("videoId", media.getYoutubeSong().getVideoId())
                    .add("title", media.getYoutubeSong().getTitle())
                    .add("description",media.getYoutubeSong().getDescription())
                    .add("thumbnails","[{\n" +
                            "\"url\":\""+media.getYoutubeSong().getThumbnailsUrl()+"\"\n" +
                            "}]")
                    .add("publishedAt",media.getYoutubeSong().getPublishedAt()+"")
                    .add("lengthText",media.getYoutubeSong().getLengthText())
                    .add("duration",media.getYoutubeSong().getDuration()+"")
                    .add("playcount",media.getYoutubeSong().getPlayCount()+"")
                    .add("channelId",media.getYoutubeSong().getChannelId())
                    .add("channelTitle",media.getYoutubeSong().getChannelTitle())
                    .add("channelIcon",media.getYoutubeSong().getChannelIcon())
                    .add("play_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                    .add("play_time",CommonTools.getCurrentTimeS()+"")
;

            TreeMap<String,String> treeMap = new TreeMap<>();

            for(int i = 0; formbody.build().size() > i ; ){
                MyLog.d("NetworkRequestUtils","uploadYoutubeInfo str == "+ formbody.build().name(i)+","+formbody.build().value(i));
                String name = formbody.build().name(i);
                i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
            }

            StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/report/youtubeinfo",treeMap);


            MyLog.d("NetworkRequestUtils","uploadYoutubeInfo url == "+stringBuilder[0].toString());
            Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
            MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadYoutubeInfoCallback());
        }


    public static void uploadSingerClick(int singerID) {

    }


    /**
     * A single shared task created when the class loads; every StartKaraoke call posts this same
     * object.
     */
    public static final BackgroundTask startKaraokeTask = new BackgroundTask(1);

    /**
     * Posting the same Runnable again while it is still queued adds a second entry, so repeated
     * calls can run it more than once on the UI thread.
     */
    public static void StartKaraoke(Context context){

        NetworkRequestUtils.mainHandler.post(startKaraokeTask);
    }

    public static void Test() {
    }



    /**
     * Returns the unwrapped reply object only when its code is 200, and null otherwise. A reply
     * with is_encrypt set is read from response_data, decrypted when is_encrypt is true, and taken
     * as a plain object when it is false. A reply without is_encrypt is checked as it stands. Any
     * parse, decryption or missing-key failure also yields null.
     */
    public static JSONObject isSucceed(String TAG, String response) {
        JSONObject result = null;
        try{
            MyLog.d("NetworkRequestUtils", TAG + " isSucceed == " + response);
            JSONObject jsonObject = new JSONObject(response);
            // The presence of is_encrypt, not its value, decides whether the code sits under
            // response_data or at the top level.
            if(jsonObject.has("is_encrypt")){
                Boolean is_encrypt = jsonObject.getBoolean("is_encrypt");
                // getBoolean also accepts the strings "true" and "false"; any other value throws
                // and the method returns null.
                if(is_encrypt){
                    MyLog.d("NetworkRequestUtils","加密了");
                    if(jsonObject.has("response_data")){
                        String response_data = jsonObject.getString("response_data");
                        // response_data holds encrypted text here. If that key is absent, control
                        // falls through to the final return null.
                        String content = AESTool.decrypt(response_data);
                        result = new JSONObject(content);
                        int code = result.getInt("code");
                        MyLog.d("NetworkRequestUtils","code = "+code);
                        if(code == 200){
                            return result;
                        }
                        MyLog.d("NetworkRequestUtils","222response_data:"+content);
                    }
                }else{
                    MyLog.d("NetworkRequestUtils","没有加密");
                    // getJSONObject throws JSONException when response_data is missing or not an
                    // object, so that case ends in the catch and returns null.
                    result = jsonObject.getJSONObject("response_data");
                    if(result!=null){
                        int code = result.getInt("code");
                        MyLog.d("NetworkRequestUtils","code = "+code);
                        if(code == 200){
                            return result;
                        }
                    }
                }
            }
            else{
                // Plain replies such as {"code":200,...} are returned whole; {"code":404} parses
                // but still yields null.
                result =  jsonObject;
                int code = result.getInt("code");
                MyLog.d("NetworkRequestUtils","code = "+code);
                if(code == 200){
                    return result;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * Unwraps the reply exactly as isSucceed does but returns the code whatever its value, so
     * {"code":404} gives 404 where isSucceed gives null. The result is -1 when parsing fails or
     * when an encrypted reply has no response_data.
     */
    public static int getErrorCode(String TAG, String response) {
        int code = -1;
        try{
            MyLog.d("NetworkRequestUtils", TAG + " isSucceed == " + response);
            JSONObject jsonObject = new JSONObject(response);
            // Each branch returns as soon as it has read a code; only the encrypted case without
            // response_data reaches the final return -1.
            if(jsonObject.has("is_encrypt")){
                Boolean is_encrypt = jsonObject.getBoolean("is_encrypt");
                if(is_encrypt){
                    MyLog.d("NetworkRequestUtils","加密了");
                    if(jsonObject.has("response_data")){
                        String response_data = jsonObject.getString("response_data");
                        String content = AESTool.decrypt(response_data);
                        JSONObject jsonObject_1 = new JSONObject(content);
                        code = jsonObject_1.getInt("code");
                        MyLog.d("NetworkRequestUtils","code = "+code);
                        return code;
                    }
                }else{
                    MyLog.d("NetworkRequestUtils","没有加密");
                    JSONObject jsonObject_1 = jsonObject.getJSONObject("response_data");
                    if(jsonObject_1!=null){
                        code = jsonObject_1.getInt("code");
                        MyLog.d("NetworkRequestUtils","code = "+code);
                        return code;
                    }
                }
            }
            else{
                // A top-level reply without is_encrypt must carry "code" itself, or getInt throws
                // and -1 is returned.
                code = jsonObject.getInt("code");
                MyLog.d("NetworkRequestUtils","code = "+code);
                return code;
            }
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * Fetches the saved channel IDs for GlobalData.collectionUserID, which is sent as the user_id
     * query parameter.
     */
    public static void getCollectionChannelsID() {
        TreeMap<String,String> treeMap = new TreeMap<String,String>();
        treeMap.put("user_id",GlobalData.collectionUserID);
        String url = UrlBuilderUtils.urlBuilder("api/app/searchcollectionchanneliddb",treeMap);
        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient("getYouTubeData url == ",url, "NetworkRequestUtils");
        // Both headers are set on the builder here and the call is made with client.newCall,
        // rather than going through headerRequestCall.
        Request request = MyView.NetworkHelper.newRequestBuilder(url).header(DEVICEID,getDeviceID())
                .header("Authorization","Bearer " + LoginUserInfo.getToken()).build();
        client.newCall(request).enqueue(new CollectedChannelsIdCallback());
    }


    /**
     * Same request shape as getCollectionChannelsID on the saved-song endpoint;
     * CollectedSongsIdCallback handles the reply.
     */
    public static void getCollectionSongsID() {
        TreeMap<String,String> treeMap = new TreeMap<String,String>();
        treeMap.put("user_id",GlobalData.collectionUserID);
        String url = UrlBuilderUtils.urlBuilder("api/app/searcollectionsongiddb",treeMap);
        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient("getCollectionSongsID url == ",url, "NetworkRequestUtils");
        Request request = MyView.NetworkHelper.newRequestBuilder(url).header(DEVICEID,getDeviceID())
                .header("Authorization","Bearer " + LoginUserInfo.getToken()).build();
        client.newCall(request).enqueue(new CollectedSongsIdCallback());
    }

    /**
     * MainActivity.mainActivity must be set before this runs, since it is read before any request
     * is built.
     */
    public static void uploadCollectionNumber(String collectionNumber) {
        // The loading view is shown only when the collection screen is the one in front.
        if(MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment)
            MainActivity.mainActivity.collectionFragment.showLoadingView(true);

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formbody = new FormBody.Builder()
                .add("account",collectionNumber)
                ;

        TreeMap<String,String> treeMap = new TreeMap<>();
        for(int i = 0; formbody.build().size() > i; ){
            MyLog.d("NetworkRequestUtils", "uploadCollectionNumber str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/user/register",treeMap);
        MyLog.d("NetworkRequestUtils","uploadCollectionNumber url == "+stringBuilder[0].toString());
        // No Authorization header is sent, since this registration request sends only the account
        // value and the device ID.
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString())
                .header(DEVICEID,getDeviceID());

        // The callback gets the account text, so the reply handler can use the number that was
        // submitted.
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new CollectionUploadCallback(collectionNumber));

    }

    /**
     * Reports one save or unsave change for a song, with add passed unchanged as the Collection
     * field.
     */
    public static void uploadCollectionSong(String videoID ,int add) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formbody = new FormBody.Builder()
                .add("user_id",GlobalData.collectionUserID)
                .add("videoId",videoID)
                .add("collection_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("collection_time",CommonTools.getCurrentTimeS()+"")
                .add("Collection",add+"")
                ;

        // Upper-case letters sort before lower-case ones, so the order is Collection,
        // collection_date, collection_time, user_id, videoId.
        TreeMap<String,String> treeMap = new TreeMap<>();
        for(int i = 0; formbody.build().size() > i; ){
            MyLog.d("NetworkRequestUtils", "uploadCollectionSong str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/app/collectionsong",treeMap);
        MyLog.d("NetworkRequestUtils","uploadCollectionChannel url == "+stringBuilder[0].toString());
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID())
                .header("Authorization","Bearer " + LoginUserInfo.getToken());

        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadCollectionSongCallback());
    }

    /**
     * Mirrors uploadCollectionSong for a channel ID, posting to the collectionchannel endpoint
     * with the same bearer token.
     */
    public static void uploadCollectionChannel(String channelID ,int add) {
        OkHttpClient client = new OkHttpClient();

        FormBody.Builder formbody = new FormBody.Builder()
                .add("user_id",GlobalData.collectionUserID)
                .add("channelId",channelID)
                .add("collection_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("collection_time",CommonTools.getCurrentTimeS()+"")
                .add("Collection",add+"")
                ;

        TreeMap<String,String> treeMap = new TreeMap<>();
        for(int i = 0; formbody.build().size() > i; ){
            MyLog.d("NetworkRequestUtils", "uploadCollectionChannel str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/app/collectionchannel",treeMap);

        MyLog.d("NetworkRequestUtils","uploadCollectionChannel url == "+stringBuilder[0].toString());
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID())
                .header("Authorization","Bearer " + LoginUserInfo.getToken());

        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadCollectionChannelCallback());
    }


    /**
     * Reports clicks on a channel; clickCount is sent as given, unlike the BTE reports, which
     * always send "1".
     */
    public static void uploadChannelInfo(ChannelBean channel, int clickCount) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formbody = new FormBody.Builder()
                .add("channel_id",channel.getChannelId())
                .add("click_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("click_time",CommonTools.getCurrentTimeS()+"")
                .add("click_count",clickCount+"")
                ;
        // channels found by a live search also send their details
        if( channel.isSearchRT() ){
            formbody.add("channelTitle",channel.getChannelTitle())
                    .add("channelIcon",channel.getChannelIcon())
                    .add("followUsers",channel.getFollowUsers()+"")
                    .add("videoCount",channel.getVideoCount()+"");
        }
        // With the optional fields added, sorting gives channelIcon, channelTitle, channel_id,
        // click_count, click_date, click_time, followUsers, videoCount, because 'I' and 'T' sort
        // before '_'.
        TreeMap<String,String> treeMap = new TreeMap<>();
        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils","uploadChannelInfo str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/report/channelclick",treeMap);
        MyLog.d("NetworkRequestUtils","uploadChannelInfo url == "+stringBuilder[0]);
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadChannelInfoCallback());
    }

    /**
     * Reports one click on a BTE song by its song number; no login header is sent.
     */
    public static void uploadBTESongClick(BTESongTitelBean btestitel) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formbody = new FormBody.Builder()
                .add("song_no",btestitel.getSong_no()+"")
                .add("click_count","1")
                .add("click_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("click_time",CommonTools.getCurrentTimeS()+"")
                ;
        TreeMap<String,String> treeMap = new TreeMap<>();
        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils","uploadBTESongClick str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/app/reportmediaclick",treeMap);
        MyLog.d("NetworkRequestUtils","uploadBTESongClick url == "+stringBuilder[0]);
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadBteSongClickCallback());
    }

    /**
     * Same shape as uploadBTESongClick, keyed by singer_no and posted to the singer click
     * endpoint.
     */
    public static void uploadBTESingerClick(BTESingerBean btesinger) {
        ///api/app/reportsingerclick?singer_no=xxx&click_count=xxxxxx&click_date=xxxxxx&click_time=xxxxxx
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formbody = new FormBody.Builder()
                .add("singer_no",btesinger.getSinger_no()+"")
                .add("click_count","1")
                .add("click_date",CommonTools.getCurrentDateAtMidnightTimestamp()+"")
                .add("click_time",CommonTools.getCurrentTimeS()+"")
                ;
        TreeMap<String,String> treeMap = new TreeMap<>();
        for(int i = 0; formbody.build().size() > i ; ){
            MyLog.d("NetworkRequestUtils","uploadBTESingerClick str == "+ formbody.build().name(i)+","+formbody.build().value(i));
            String name = formbody.build().name(i);
            i = MyView.NetworkHelper.putFormValue(formbody,i,treeMap,name,i,1);
        }
        StringBuilder[] stringBuilder = UrlBuilderUtils.urlBuilderSbUpload("api/app/reportsingerclick",treeMap);
        MyLog.d("NetworkRequestUtils","uploadBTESingerClick url == "+stringBuilder[0]);
        Request.Builder requestBuilder = new Request.Builder().url(stringBuilder[0].toString()).header(DEVICEID,getDeviceID());
        // The reply goes to UploadYoutubeClickCallback2, not to a singer-specific handler.
        MyView.NetworkHelper.postRequestCall(stringBuilder[1], requestBuilder, client).enqueue(new UploadYoutubeClickCallback2());
    }

}
