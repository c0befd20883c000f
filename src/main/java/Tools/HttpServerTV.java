/*
 * Runs a LAN HTTP service on the TV side that lets a paired client read and change the karaoke
 * queue, history and player state. HttpServerTVStart builds the NanoHTTPD subclass and starts it;
 * every request then enters serve, which rejects it unless its cuid query parameter matches
 * CommonTools.getCUID() and otherwise routes by exact URI to one responseXxx method. Handlers read
 * and mutate shared static state in MainActivity, PlayerControl, DataService and
 * HistorySongDataservice, and several hand slow work to new threads so the reply returns at once.
 * Every reply is a JSON object with "code" and "msg", and list or song payloads are nested as
 * Gson-encoded strings.
 */
package Tools;

import Model.MinMedia;
import Model.SelectedSong;

import Nanohttpd.protocols.http.IHTTPSession;
import Nanohttpd.protocols.http.NanoHTTPD;
import Nanohttpd.protocols.http.response.Response;

import com.example.karaokeonline.MainActivity;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电视局域网服务
 */
public class HttpServerTV {
    public static final String TAG = "HttpServerTV";
    /**
     * Port the NanoHTTPD instance listens on; it is passed to the superclass in the
     * HttpServerTVVOD constructor.
     */
    public static final int TVVOD_PORT = 22001;

    /**
     * These codes are never sent as HTTP statuses; responseError writes them into the "code" field
     * of the JSON body.
     */
    public static final int ERRORCODE_400 = 400;
    public static final int ERRORCODE_503 = 503;
    public static final int ERRORCODE_404 = 404;

    /**
     * Creates a fresh server on every call, so a second call tries to bind TVVOD_PORT again.
     */
    public static void HttpServerTVStart() {
        try {
            HttpServerTVVOD httpServerTVVOD = new HttpServerTVVOD();
            // In NanoHTTPD, start(timeout, daemon) takes the socket read timeout in milliseconds,
            // and false keeps the listener thread non-daemon.
            httpServerTVVOD.start(5000, false);
            MyLog.d(TAG, "HttpServerTVStart");
        } catch (IOException e) {
            MyLog.d(TAG, "1 == " + e.getMessage());
        }
    }

    /**
     * http服务内部类
     */
    public static class HttpServerTVVOD extends NanoHTTPD {
        public final String TAG = HttpServerTVVOD.class.getSimpleName();

        /**
         * Only binds the port number; listening begins when start is called.
         */
        public HttpServerTVVOD() {
            super(TVVOD_PORT);
        }

        /**
         * 校验cuid后按uri分发请求
         */
        @Override
        public Response serve(IHTTPSession session) {
            // The URI is the path alone, without the query string, so the equals checks below
            // compare bare paths such as "/clicksong".
            String uri = session.getUri();
            MyLog.d(TAG, "uri : " + uri);
            Map<String, String> parms = session.getParms();
            MyLog.d(TAG, "parms.length == " + parms.size() + " " + parms.toString());
            String cuid = parms.get("cuid");

            // Every route, including /bindstatus, needs this match, so a client lacking the right
            // cuid gets a 400 with msg "cuid param error" and can reach nothing else.
            if (null == cuid || !cuid.equals(CommonTools.getCUID())) {
                return responseError(session, ERRORCODE_400, "cuid");
            }

            // Matching is exact and case-sensitive: a trailing slash or other casing falls through
            // to the 404 reply.
            if (uri.equals("/clicksong")) {
                return responseClickSong(session);
            } else if (uri.equals("/getselected")) {  // 获取已点列表歌曲
                return responseSelectedSong(session);
            } else if (uri.equals("/getplayingsong")) {   // 当前正在播放的视频
                return responsePlayingSong(session);
            } else if (uri.equals("/getselectedindex")) {    // 查找歌曲在列表中的位置
                return responseSelectedIndexFromVideoId(session);
            } else if (uri.equals("/getselectedcount")) {    // 已点数量
                return responseSelectSongsCount(session);
            } else if (uri.equals("/setselectsong")) {   // 操作已点歌曲
                return responseSetSelectedSong(session);
            } else if (uri.equals("/gethistorysong")) {  // 获取历史列表
                return responseHistorySong(session);
            } else if (uri.equals("/clickhistorysong")) {    // 操作历史歌曲
                return responseClickHistorySong(session);
            } else if (uri.equals("/setcontrol")) {  // 播放控制，如切歌、暂停、重播、音量、跳播等等
                return responseSetControl(session);
            } else if (uri.equals("/getqualitylevels")) {    // 获取视频清晰度
                return responseVideoQuality(session);
            } else if (uri.equals("/getcurplayvideoparam")) {    // 视频的清晰度和倍速
                return responseCurPlayVideoParam(session);
            } else if (uri.equals("/bindstatus")) {   // 绑定状态获取
                return responseBindStatus();
            }
            // Unknown paths get a 404 body; the msg argument is null because the 404 branch of
            // responseError ignores it.
            return responseError(session, ERRORCODE_404, null);
        }

        /**
         * 获取绑定状态
         */
        public Response responseBindStatus() {
            // Always replies OK; a client reaching this point has already passed the cuid check in
            // serve, which is what makes the reply useful as a binding test.
            JSONObject json = new JSONObject();
            try {
                json.put("code", 200);
                json.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(json.toString());
        }

        /**
         * 获取当前播放视频的清晰度 和 倍速
         */
        public Response responseCurPlayVideoParam(IHTTPSession session) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", 200);
                json.put("msg", "OK");
                // Values are read straight from MainActivity's static fields at request time, with
                // no locking, so they reflect whatever the player last stored.
                json.put("curQuality", MainActivity.curQuality);
                json.put("curRate", MainActivity.curRate);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(json.toString());
        }

        /**
         * 获取可用的清晰度列表
         */
        public Response responseVideoQuality(IHTTPSession session) {
            // While no quality list has been stored in MainActivity, the client gets a 503 body
            // rather than an empty array.
            if (MainActivity.qualityLevels == null) {
                return responseError(session, ERRORCODE_503, null);
            }
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < MainActivity.qualityLevels.length; i++) {
                MyLog.d(TAG, i + "qualityLevel:" + MainActivity.qualityLevels[i]);
                jsonArray.put(MainActivity.qualityLevels[i]);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
                // The array is put as its string form, so "data" arrives as a JSON-encoded string
                // that the client must parse a second time.
                jsonObject.put("data", jsonArray.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * Applies one player command chosen by the numeric "type" query parameter, with an
         * optional integer "value", and always answers OK once the parameters pass validation.
         */
        public Response responseSetControl(IHTTPSession session) {
            Map<String, String> parms = session.getParms();
            String typeStr = parms.get("type");
            String valueStr = parms.get("value");
            if (null == typeStr) {
                return responseError(session, ERRORCODE_400, "type");
            }
            // Non-numeric text makes parseInt throw NumberFormatException, which is not caught in
            // this method.
            int type = Integer.parseInt(typeStr);
            if (type < 1 || type > 10) {
                return responseError(session, ERRORCODE_400, "type");
            }
            // Only types 1 (next song) and 3 (replay) may omit "value"; every other type needs it,
            // e.g. type=7 with no value gets a 400 naming "value".
            if (null == valueStr && !(type == 1 || type == 3)) {
                return responseError(session, ERRORCODE_400, "value");
            }
            // Stays 0 when value is absent, which only happens for types 1 and 3, and those
            // branches never read it.
            int value = 0;
            if (null != valueStr) {
                value = Integer.parseInt(valueStr);
            }
            /**
             * 1 切歌
             * 2 暂停/播放    value: 0 暂停， 1播放
             * 3 重新播放
             * 4 声音 关闭/开启  value: 0 关闭，1开启
             * 5 声音 加减       value: 0减1加
             * 6 视频 前进/后退  value: 0左1右
             * 7 跳转播放位置     value为播放位置
             * 8 画面清晰度设置   value为清晰度值
             * 9 播放倍速         设置
             * 10 拖动音量条      设置
             */
            switch (type) {
                case 1:
                    PlayerControl.NextSongThrd();
                    break;
                case 2:
                    // Values other than 0 and 1 match neither branch, so the command is a no-op
                    // yet still answered OK.
                    if (value == 0) {
                        PlayerControl.PauseTVVideo();
                    } else if (value == 1) {
                        PlayerControl.ResumeTVVideo();
                    }
                    break;
                case 3:
                    PlayerControl.ReplayThd();
                    break;
                case 4:
                    if (value == 0) {
                        PlayerControl.SetTVVideoMute(true);
                    } else if (value == 1) {
                        PlayerControl.SetTVVideoMute(false);
                    }
                    break;
                case 5:
                    if (value == 0) {
                        PlayerControl.SetTVVideoVolumeStep(-1, 0, 1);
                    } else if (value == 1) {
                        PlayerControl.SetTVVideoVolumeStep(1, 0, 1);
                    }
                    break;
                case 6:
                    if (value == 0) {   // 左后退
                        // The shared seek flag keeps overlapping seek requests apart: a request
                        // arriving while another seek holds the flag is dropped without moving the
                        // player.
                        if (MainActivity.isIsSeekRunning()) {
                            MyLog.d(TAG, "\u6b63\u5728\u8df3\u64ad1");
                            break;
                        }
                        MainActivity.setIsSeekRunning(true);
                        // The flag must be cleared before leaving here; otherwise every later seek
                        // would see it set and be skipped.
                        if (MainActivity.mainActivity.youTubePlayer == null) {
                            MainActivity.setIsSeekRunning(false);
                            break;
                        }
                        // Steps back 10 from the last reported position and clamps at 0, e.g.
                        // curVideoTime 6 gives max(-4, 0) = 0.
                        int cur = Math.max(MainActivity.curVideoTime - 10, 0);
                        MyView.NetworkHelper.logBuilder(new StringBuilder("cur =1= "), cur, TAG);
                        MainActivity.mainActivity.youTubePlayer.seekTo(cur);
                        MainActivity.setIsSeekRunning(false);
                    } else if (value == 1) {    // 右前进
                        if (MainActivity.isIsSeekRunning()) {
                            MyLog.d(TAG, "\u6b63\u5728\u8df3\u64ad2");
                            break;
                        }
                        MainActivity.setIsSeekRunning(true);
                        if (MainActivity.mainActivity.youTubePlayer == null) {
                            MainActivity.setIsSeekRunning(false);
                            break;
                        }
                        // Steps forward 10 and clamps at the known duration, e.g. curVideoTime 95
                        // with durationVideoTime 100 gives min(105, 100) = 100.
                        int cur = Math.min(MainActivity.curVideoTime + 10, MainActivity.durationVideoTime);
                        MyView.NetworkHelper.logBuilder(new StringBuilder("cur =2= "), cur, TAG);
                        MainActivity.mainActivity.youTubePlayer.seekTo(cur);
                        MainActivity.setIsSeekRunning(false);
                    }
                    break;
                case 7:
                    if (MainActivity.isIsSeekRunning()) {
                        MyLog.d(TAG, "\u6b63\u5728\u8df3\u64ad2");
                        break;
                    }
                    MainActivity.setIsSeekRunning(true);
                    MyLog.d(TAG, "seek\u5f00\u59cb");
                    // Unlike case 6, a null player does not leave early; the seek is skipped and
                    // the flag is still cleared on the following lines.
                    YouTubePlayer youTubePlayer = MainActivity.mainActivity.youTubePlayer;
                    if (youTubePlayer != null) {
                        youTubePlayer.seekTo(value);
                    }
                    MyLog.d(TAG, "seek\u7ed3\u675f");
                    MainActivity.setIsSeekRunning(false);
                    break;
                case 8:
                    // Cases 8 and 9 pass the raw integer to MainActivity, which decides how the
                    // number maps to a quality or a speed.
                    MainActivity.mainActivity.setPlayQuality(value);
                    break;
                case 9:
                    MainActivity.mainActivity.setPlaySpeed(value);
                    break;
                case 10:
                    // Sets the volume to an absolute value, unlike case 5, which steps it up or
                    // down by one.
                    PlayerControl.SetTVVideoVolume(0, value, true);
                    break;
                default:
                    break;
            }
            // The OK reply only confirms the request was accepted; it is sent even when a branch
            // skipped its action.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 操作已点歌曲
         */
        public Response responseSetSelectedSong(IHTTPSession session) {
            // Applies an action from "type" (1 top, 2 switch to, 3 delete, 4 clear, 5 shuffle) to
            // the queued song named by "videoid".
            Map<String, String> parms = session.getParms();
            String videoId = parms.get("videoid");
            if (null == videoId) {
                return responseError(session, ERRORCODE_400, "videoid");
            }
            String valueFromLeaderBuf = parms.get("type");
            // "type" is parsed without a null or range check; a value outside 1 to 5 matches no
            // case and still gets OK.
            int valueFromLeader = Integer.parseInt(valueFromLeaderBuf);
            // The index from getSelectedIndex is turned into a list position by subtracting 2 when
            // the current video type is 3 and 1 otherwise, e.g. 3 becomes 2 normally but 1 under
            // type 3; a song not found ends up negative and is skipped by the checks below.
            int index = DataService.getInstance().getSelectedIndex(videoId);
            MyLog.d(TAG, "111 responseSetSelectedSong index = " + index);
            if (PlayerControl.getCurVideoType() == 3) {
                index -= 2;  // 需要减2
            } else {
                index--;  // 需要减1
            }
            MyView.NetworkHelper.logWithIndex("responseSetSelectedSong index = ", index, TAG);
            /**
             * 操作；1，置顶；2，切歌；3，删除；4，清空；5，随机
             */
            switch (valueFromLeader) {
                case 1:
                    // Only this case checks the upper bound, because it reads the list directly
                    // before calling topSelectedSong.
                    if (index < 0 || DataService.getInstance().getSelectedSongList().size() <= index) {
                        break;
                    }
                    SelectedSong selectedSong = DataService.getInstance().getSelectedSongList().get(index);
                    DataService.getInstance().topSelectedSong(selectedSong);
                    PlayerControl.NextSongThrd();
                    break;
                case 2:
                    if (index < 0) {
                        break;
                    }
                    // Switching runs on a new thread via DispatchRunnable, so the reply is sent
                    // before the switch finishes.
                    new Thread(new DispatchRunnable(this, index, 0)).start();
                    break;
                case 3:
                    if (index < 0) {
                        break;
                    }
                    new Thread(new MyView.SelectedSongActionTask(index, 2)).start();
                    break;
                case 4:
                    // Clearing an already empty queue does nothing, so no needless next-song call
                    // is made.
                    if (DataService.getInstance().getSelectedCount() <= 0) {
                        break;
                    }
                    DataService.getInstance().clearSelectedSongList();
                    PlayerControl.NextSongThrd();
                    break;
                case 5:
                    // Shuffling needs at least two songs; with zero or one the order cannot
                    // change.
                    if (DataService.getInstance().getSelectedSongList().size() <= 1) {
                        break;
                    }
                    DataService.getInstance().randomSort();
                    break;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 操作历史歌曲
         */
        public Response responseClickHistorySong(IHTTPSession session) {
            // "type" comes from the query string, while the song itself comes from the request
            // body, so both must be present.
            HashMap<String, String> parms = new HashMap<>();
            Map<String, String> params = session.getParms();
            String typeStr = params.get("type");
            if (null == typeStr) {
                return responseError(session, ERRORCODE_400, "type");
            }
            try {
                // For a body that is not form-encoded, NanoHTTPD's parseBody stores the raw text
                // under the key "postData", which is read next.
                session.parseBody(parms);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (ResponseException e) {
                throw new RuntimeException(e);
            }
            String minMediaString = parms.get("postData");
            if (null == minMediaString) {
                return responseError(session, ERRORCODE_400, "body");
            }
            MyLog.d(TAG, "postData : " + minMediaString);
            Gson gson = new Gson();
            // The body is decoded as a SelectedSong; a body that is not valid JSON makes Gson
            // throw here, before the switch runs.
            SelectedSong selectedSong = gson.fromJson(minMediaString, SelectedSong.class);
            int type = Integer.parseInt(typeStr);
            /**
             * 1 置顶
             * 2 加入已点
             * 3 插队
             * 4 删除
             */
            switch (type) {
                case 1:
                    // A positive index means the song is already queued; index 1 is treated as
                    // already on top, so only other positions are moved and followed by a
                    // next-song call.
                    int index = DataService.getInstance().getSelectedIndex(selectedSong.getVideoId());
                    if (index > 0) {
                        if (index != 1) {
                            DataService.getInstance().topSelectedSong(selectedSong);
                            PlayerControl.NextSongThrd();
                        }
                    } else {
                        // A song not yet queued is inserted instead, and a next-song call follows
                        // only while the current video type is 3.
                        DataService.getInstance().insertSelectedSong(selectedSong, null, 1);
                        if (PlayerControl.getCurVideoType() == 3) {
                            PlayerControl.NextSongThrd();
                        }
                    }
                    // Each handled type posts message 4 to MainActivity.mHandler; an unknown type
                    // posts nothing yet still gets OK.
                    MainActivity.mHandler.sendEmptyMessage(4);
                    break;
                case 2:
                    DataService.getInstance().addSelectedSong(selectedSong, null, 2);
                    MainActivity.mHandler.sendEmptyMessage(4);
                    break;
                case 3:
                    // Queue-jumping runs on a new thread through SelectedSongTopTask, so the queue
                    // may not yet reflect it when the reply arrives.
                    new Thread(new MyView.SelectedSongTopTask(selectedSong, 1)).start();
                    MainActivity.mHandler.sendEmptyMessage(4);
                    break;
                case 4:
                    // Removes the song from history only; the selected queue is untouched.
                    HistorySongDataservice.getInstance().deleteHistory(selectedSong);
                    MainActivity.mHandler.sendEmptyMessage(4);
                    break;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 操作播放歌曲
         */
        public Response responseClickSong(IHTTPSession session) {
            // Queues a song sent as a JSON body, decoded as MinMedia, in one of three ways chosen
            // by "type" (1 insert-play, 2 add, 3 insert or top).
            Map<String, String> parms = session.getParms();
            HashMap<String, String> body = new HashMap<>();
            try {
                String typeStr = parms.get("type");
                if (null == typeStr) {
                    return responseError(session, ERRORCODE_400, "type");
                }
                int type = Integer.parseInt(typeStr);
                if (type < 1 || type > 3) {
                    return responseError(session, ERRORCODE_400, "type");
                }
                MyLog.d(TAG, "responseClickSong type=" + type);
                // Type is checked before the body is read, so a bad type is rejected without
                // parsing the upload.
                session.parseBody(body);
                String minMediaString = body.get("postData");
                if (null == minMediaString) {
                    return responseError(session, ERRORCODE_400, "body");
                }
                MyLog.d(TAG, "postData : " + minMediaString);
                Gson gson = new Gson();
                MinMedia minMedia = gson.fromJson(minMediaString, MinMedia.class);

                /**
                 * 点歌类型操作
                 * 1 插播
                 * 2 点歌
                 * 3 置顶或插队
                 */
                switch (type) {
                    // Each case starts a new thread and returns at once, so OK means the work was
                    // scheduled, not done.
                    case 1:
                        new Thread(new InsertYoutubeSongRunnable(this, minMedia)).start();
                        break;
                    case 2:
                        new Thread(new AddYoutubeSongRunnable(this, minMedia)).start();
                        break;
                    case 3:
                        new Thread(new InsertOrTopYoutubeSongRunnable(this, minMedia)).start();
                        break;
                }
            } catch (IOException | ResponseException e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 正在播放
         */
        public Response responsePlayingSong(IHTTPSession session) {
            // 503 here means nothing is playing yet, since PlayerControl.curPlayingSong is still
            // null.
            if (PlayerControl.curPlayingSong == null) {
                return responseError(session, ERRORCODE_503, null);
            }
            Gson gson = new Gson();
            // The song is Gson-encoded into a string and nested under "data", next to the current
            // video type under "type".
            String json = gson.toJson(PlayerControl.curPlayingSong);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("data", json);
                jsonObject.put("type", PlayerControl.getCurVideoType());
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 历史歌曲
         */
        public Response responseHistorySong(IHTTPSession session) {
            // Size and contents come from two separate reads of the history list, so a change in
            // between can make "count" differ from the encoded list.
            int count = HistorySongDataservice.getHistorySongList().size();
            Gson gson = new Gson();
            String json = gson.toJson(HistorySongDataservice.getHistorySongList());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
                jsonObject.put("count", count);
                jsonObject.put("data", json);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 获取已点歌曲
         */
        public Response responseSelectedSong(IHTTPSession session) {
            // As with history, "count" and "data" come from two separate reads of the selected
            // list.
            int count = DataService.getInstance().getSelectedSongList().size();
            Gson gson = new Gson();
            String json = gson.toJson(DataService.getInstance().getSelectedSongList());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
                jsonObject.put("count", count);
                jsonObject.put("data", json);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 获取已点歌曲位置
         */
        public Response responseSelectedIndexFromVideoId(IHTTPSession session) {
            Map<String, String> parms = session.getParms();
            String videoId = parms.get("videoid");
            if (null == videoId) {
                return responseError(session, ERRORCODE_400, "videoid");
            }
            // The index is returned as getSelectedIndex gives it, without the type-dependent
            // offset that responseSetSelectedSong applies.
            int index = DataService.getInstance().getSelectedIndex(videoId);
            MyLog.d(TAG, "responseSelectedIndexFromVideoId index = " + index);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("index", index);
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 已点歌曲数量
         */
        public Response responseSelectSongsCount(IHTTPSession session) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Uses getSelectedCount rather than the list size, the same value case 4 of
                // responseSetSelectedSong checks before clearing.
                jsonObject.put("count", DataService.getInstance().getSelectedCount());
                jsonObject.put("code", 200);
                jsonObject.put("msg", "OK");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return Response.newFixedLengthResponse(jsonObject.toString());
        }

        /**
         * 错误回应信息
         *
         * @param session 请求
         * @param code    错误代码
         * @param msg     出错的参数名
         */
        public Response responseError(IHTTPSession session, int code, String msg) {
            // Builds the error body for the given code; for 400 the msg argument names the bad
            // parameter, so "type" yields "type param error".
            StringBuilder builder = new StringBuilder();
            JSONObject jsonObject = new JSONObject();
            switch (code) {
                case ERRORCODE_400:
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("msg", msg + " param error");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                case ERRORCODE_503:
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("msg", "server error");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                case ERRORCODE_404:
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("msg", "not fount");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                // A code other than the three constants leaves the object empty, so the body is
                // just {}.
                default:
                    break;
            }
            builder.append(jsonObject.toString());
            // The error is sent through the same factory as success replies, so clients must read
            // the JSON "code" field, not the HTTP status.
            return Response.newFixedLengthResponse(builder.toString());
        }
    }
}
