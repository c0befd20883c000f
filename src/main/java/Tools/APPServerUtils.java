/*
 * Static hub for the LAN link. startRecevieUDP starts the thread whose messages reach
 * handlerUDPMSGDeal on the main thread, and each sendUDP method builds a header with udpHead,
 * appends its fields and sends it from a new SendUdpThread. The getTV and postTV helpers enqueue
 * OkHttp calls to the bound TV, each with its own callback, and checkSucceed can screen those
 * replies by their code. Nothing here waits for an answer: replies come back later, either on the
 * HTTP callbacks or as fresh UDP messages.
 */
package Tools;

import Model.MinMedia;
import Model.SelectedSong;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Talks to another box on the LAN: UDP messages on port 21001 to find a TV, bind it and pass on
 * play state and list changes, and the HTTP calls to the bound TV's server on port 22001
 * (HttpServerTV), built by UrlBuilderUtils.urlBuilderLAN.
 *
 * A UDP message is text: "KAR_ON_VN ID:NN CUID:<32 chars> ...". UdpReceiverThread keeps only
 * messages holding KAR_ON_VN, drops those carrying this box's own CUID, reads the two characters
 * after the first "ID:" (so ID comes before CUID), appends " IP:<sender>" and hands the text to
 * handlerUDPMSGDeal with what = ID. The fields after CUID are read up to the next field's name, so
 * they come in the order below and none of them carries IP itself:
 * 1 bind reply       MODE:<TV|APP> CODE:<6-digit bind code>
 * 2 play state       PLAY:<paused> MUTE:<muted> VOLUME:<step> SELECTED:<count> VIDEOTYPE:<type> MAXVOLUME:<max step>
 * 3 ask song mode    (answered with 1)
 * 4 ask play state   (answered with 2)
 * 5 list changed     TYPE:<1 playing, 2 selected, 3 history>
 * 6 quality levels changed
 * 7 video params changed
 *
 * The address broadcasts go to is the setting karaoke.udpBroadcast (a system property, default
 * the limited broadcast 255.255.255.255).
 */
public class APPServerUtils {
    public static final String TAG = "APPServerUtils";
    public static final String UDP_HEAD = "KAR_ON_VN";
    /**
     * Both the receiver and every sender use this port, so both boxes must agree on it.
     */
    public static final int UDP_PORT = 21001;

    /**
     * These numbers go into the two-digit ID field, and the receiver dispatches on them as the
     * message's what.
     */
    public static final int ID_BIND_TV = 1;
    public static final int ID_CONTROL_STATE = 2;
    public static final int ID_GET_SONG_MODE = 3;
    public static final int ID_GET_CONTROL_STATE = 4;
    public static final int ID_UPDATE_SONG_LIST = 5;
    public static final int ID_UPDATE_QUALITY_LEVELS = 6;
    public static final int ID_UPDATE_CUR_PLAY_VIDEO_PARAM = 7;

    /**
     * Handles the UDP messages UdpReceiverThread receives, on the main thread.
     */
    public static Handler handlerUDPMSGDeal = new UdpMessageHandler(Looper.getMainLooper(), 0);

    public static UdpReceiverThread udpReceiverThread;

    /**
     * Starts listening for UDP messages on port 21001.
     */
    public static void startRecevieUDP() {
        // Each call builds and starts a new receiver, and the field then refers only to the newest
        // one.
        udpReceiverThread = new UdpReceiverThread(0);
        udpReceiverThread.start();
    }

    public static String getBroadcastAddress() {
        // Read on every send, so a changed property applies to the next broadcast.
        return System.getProperty("karaoke.udpBroadcast", "255.255.255.255");
    }

    /**
     * msg.substring(start, end), or null when the range lies outside msg.
     */
    public static String jieXiUDPString(int start, int end, String msg) {
        // Checks the range before substring, which would otherwise throw: for "ABCDE", (1, 3)
        // gives "BC" and (3, 9) gives null.
        if (msg == null || start < 0 || end < start || end > msg.length()) {
            return null;
        }
        return msg.substring(start, end);
    }

    /**
     * The reply of the TV's server when its code is 200, else null.
     */
    public static JSONObject checkSucceed(String tag, JSONObject jsonObject) {
        // A reply without a numeric code makes getInt throw, and a null reply throws on the call.
        // Both are caught, so any such reply yields null, just as a non-200 code does.
        try {
            int code = jsonObject.getInt("code");
            MyLog.d(TAG, tag + " code = " + code);
            if (code == 200) {
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ---------------- UDP ----------------

    public static String udpHead(int id) {
        // Pads single-digit ids with a zero because the receiver reads exactly two characters
        // after "ID:": id 3 gives "KAR_ON_VN ID:03 CUID:<cuid>".
        return UDP_HEAD + " ID:" + (id < 10 ? "0" : "") + id + " CUID:" + CommonTools.getCUID();
    }

    public static void sendUDPBroadcast(String cmd) {
        // The final true sends as a broadcast, unlike the unicast in sendUDPGetTVControlState.
        new SendUdpThread(getBroadcastAddress(), UDP_PORT, cmd, true).start();
    }

    /**
     * Asks every box on the LAN for its song mode; a TV answers with its bind code (ID 1).
     */
    public static void sendUDPToFindTV() {
        sendUDPBroadcast(udpHead(ID_GET_SONG_MODE));
    }

    /**
     * Answers ID 3: this box's song mode (TV in mode 3) and its bind code.
     */
    public static void sendUDPSongMode() {
        // Only mode 3 reports TV; modes 1 and 2 both report APP.
        String mode = SharedPreferencesUtils.getSongModeSP() == 3 ? "TV" : "APP";
        sendUDPBroadcast(udpHead(ID_BIND_TV) + " MODE:" + mode + " CODE:" + CommonTools.getTVBindCode());
    }

    /**
     * Answers ID 4 and tells of a change: paused, muted, volume step, selected count, video type
     * and the highest volume step.
     */
    public static void sendUDPControlState() {
        // Each value is concatenated as its string form. Renaming or reordering a field breaks the
        // receiver, which reads each value up to the next field's name.
        sendUDPBroadcast(udpHead(ID_CONTROL_STATE)
                + " PLAY:" + PlayerControl.GetTVVideoPause()
                + " MUTE:" + PlayerControl.GetTVVideoMute()
                + " VOLUME:" + PlayerControl.streamMusicCur
                + " SELECTED:" + DataService.getInstance().getSelectedCount()
                + " VIDEOTYPE:" + PlayerControl.getCurVideoType()
                + " MAXVOLUME:" + PlayerControl.streamMusicMax);
    }

    /**
     * Asks the bound TV for its play state (it answers with ID 2).
     */
    public static void sendUDPGetTVControlState() {
        // Sent only to the bound TV's address taken from CommonTools.bindTVInfo, not broadcast, so
        // a TV must already be bound.
        new SendUdpThread(CommonTools.bindTVInfo.getIp(), UDP_PORT, udpHead(ID_GET_CONTROL_STATE), false).start();
    }

    /**
     * type: 1 the playing song, 2 the selected list, 3 the history list.
     */
    public static void sendUDPUpdateSongList(int type) {
        // Type 2, for example, sends "KAR_ON_VN ID:05 CUID:<cuid> TYPE:2".
        sendUDPBroadcast(udpHead(ID_UPDATE_SONG_LIST) + " TYPE:" + type);
    }

    public static void sendUDPUpdateQualityLevels() {
        sendUDPBroadcast(udpHead(ID_UPDATE_QUALITY_LEVELS));
    }

    public static void sendUDPUpdateCurPlayVideoParam() {
        sendUDPBroadcast(udpHead(ID_UPDATE_CUR_PLAY_VIDEO_PARAM));
    }

    // ---------------- LAN HTTP to the bound TV ----------------

    private static void getTV(String path, String tag, okhttp3.Callback callback, TreeMap<String, String> params) {
        // The call is enqueued, so this returns at once and OkHttp runs the callback on its own
        // worker thread, not the main thread.
        String url = UrlBuilderUtils.urlBuilderLAN(path, params);
        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient(tag + " url == ", url, TAG);
        client.newCall(MyView.NetworkHelper.newRequestBuilder(url).build()).enqueue(callback);
    }

    /**
     * POSTs postData as the raw body, which the TV's server reads as "postData".
     */
    private static void postTV(String path, String tag, okhttp3.Callback callback, TreeMap<String, String> params, String postData) {
        // The body is the JSON text encoded as UTF-8, per the media type's charset.
        String url = UrlBuilderUtils.urlBuilderLAN(path, params);
        OkHttpClient client = MyView.NetworkHelper.logAndCreateClient(tag + " url == ", url, TAG);
        Request request = MyView.NetworkHelper.newRequestBuilder(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData)).build();
        client.newCall(request).enqueue(callback);
    }

    public static void getTVBindStatus() {
        // These read-only calls send no parameters, so the URL carries only the path.
        getTV("bindstatus", "getTVBindStatus", new TvBindStatusCallback(), new TreeMap<String, String>());
    }

    public static void getTVSelectedList() {
        getTV("getselected", "getTVSelectedList", new GetTvSelectedListCallback(), new TreeMap<String, String>());
    }

    public static void getTVHistoryList() {
        getTV("gethistorysong", "getTVHistoryList", new GetTvHistoryListCallback(), new TreeMap<String, String>());
    }

    public static void getTVCurPlaying() {
        getTV("getplayingsong", "getTVCurPlaying", new GetTvCurPlayingCallback(), new TreeMap<String, String>());
    }

    public static void getTVQualityLevels() {
        getTV("getqualitylevels", "getTVQualityLevels", new TvQualityLevelsCallback(), new TreeMap<String, String>());
    }

    public static void getTVCurPlayVideoParam() {
        getTV("getcurplayvideoparam", "getTVCurPlayVideoParam", new TvCurPlayVideoParamCallback(), new TreeMap<String, String>());
    }

    /**
     * type: 1 next song, 2 pause (value 0) / play (1), 3 replay, 4 mute (0) / unmute (1), 5 volume
     * down (0) / up (1), 6 seek back (0) / forward (1) 10 s, 7 seek to value, 8 quality index, 9
     * speed index, 10 volume step.
     */
    public static void setTVPlayControl(int type, int value) {
        // Both values travel as query text: type 2 with value 0 pauses, and type 5 with value 1
        // raises the volume one step.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", "" + type);
        params.put("value", "" + value);
        getTV("setcontrol", "setTVPlayControl", new TVPlayControlCallback(), params);
    }

    /**
     * type: 1 top, 2 play now, 3 delete, 4 clear, 5 shuffle the TV's selected list.
     */
    public static void postTVSetSelectSong(String videoId, int type) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("videoid", videoId);
        params.put("type", "" + type);
        // Despite its name, this goes out as a GET with videoid and type in the query, not as a
        // POST.
        getTV("setselectsong", "postTVSetSelectSong", new PostTvSetSelectSongCallback(), params);
    }

    /**
     * type: 1 play now, 2 add, 3 insert at the top of the TV's selected list.
     */
    public static void postTVClickSong(MinMedia minMedia, int type) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", "" + type);
        // Gson turns the whole MinMedia into JSON for the body, while type stays in the query.
        postTV("clicksong", "postTVClickSong", new PostTvClickSongCallback(), params, new Gson().toJson(minMedia));
    }

    /**
     * type: 1 top, 2 add, 3 insert, 4 delete from the TV's history.
     */
    public static void postTVClickHistorySong(SelectedSong song, int type) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", "" + type);
        // The SelectedSong is sent the same way, as a Gson JSON body with type in the query.
        postTV("clickhistorysong", "postTVClickHistorySong", new PostTvClickHistorySongCallback(), params, new Gson().toJson(song));
    }
}
