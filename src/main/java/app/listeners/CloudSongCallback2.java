/*
 * Turns a cloud song list reply into YoutubeSong objects and appends them to
 * fragment.pendingSongs, while copying each song's cursor into fragment.keywords. After a
 * successful parse it sends handler message 12 if the reply held at least 30 songs, and 13
 * otherwise. Each outcome ends with exactly one call to CloudSongFragment.sendLoadMoreMessages
 * with the append flag: network failure, null JSON, parse error or success.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import Model.YoutubeSong;

import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
  获取在线歌曲的回调
 */
public final class CloudSongCallback2 implements Callback {

    /**
     * Target whose pendingSongs, keywords and handler this callback writes to.
     */
    public final CloudSongFragment fragment;

    /**
     * Passed through unchanged to sendLoadMoreMessages; not read anywhere else here.
     */
    public final boolean append;

    public CloudSongCallback2(CloudSongFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("CloudSongFragment", "获取在线失败6");
        // A failed request still makes the same follow-up call as a successful one.
        CloudSongFragment.sendLoadMoreMessages(fragment, append);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A null result goes to the "failure 5" log in the else branch.
        JSONObject json = NetworkHelper.parseResponseJson(response, "getMCloudData");
        if (json != null) {
            try {
                JSONObject dataObj = json.getJSONObject("data");
                // Expects {"data":{"songs":[...]}}. A missing key or a wrong type throws and lands
                // in the catch below.
                JSONArray data = dataObj.getJSONArray("songs");
                MyLog.d("CloudSongFragment", "getMCloudData data == " + data.length());
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    YoutubeSong youtubeSong = new YoutubeSong();
                    youtubeSong.setVideoId(obj.getString("id"));
                    youtubeSong.setTitle(obj.getString("title"));
                    youtubeSong.setThumbnailsUrl(obj.getString("picture"));
                    youtubeSong.setDuration(obj.getInt("duration"));
                    youtubeSong.setLengthText(
                            CommonTools.getFormatTime(youtubeSong.getDuration()));
                    youtubeSong.setPlayCount(obj.getLong("playcount"));
                    youtubeSong.setChannelTitle(obj.getString("username"));
                    youtubeSong.setSlug(obj.getString("slug"));
                    // Platform type 2 is fixed for every song from this source.
                    youtubeSong.setPlatformType(2);
                    // Overwritten once per song, so after the loop it holds the last song's
                    // cursor; an empty array leaves it unchanged.
                    fragment.keywords = obj.getString("cursor");
                    // If a later entry fails to parse, songs added before it stay in pendingSongs.
                    fragment.pendingSongs.add(youtubeSong);
                }
                // The message depends only on this reply's size: 30 songs send 12, while 29 or 0
                // send 13.
                if (data.length() >= 30) {
                    fragment.handler.sendEmptyMessage(12);
                } else {
                    fragment.handler.sendEmptyMessage(13);
                }
                CloudSongFragment.sendLoadMoreMessages(fragment, append);
                // Returning here keeps the trailing sendLoadMoreMessages call from running a
                // second time.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("CloudSongFragment", "获取在线失败4");
            }
        } else {
            MyLog.d("CloudSongFragment", "获取在线失败5");
        }
        // Reached only after null JSON or a caught exception.
        CloudSongFragment.sendLoadMoreMessages(fragment, append);
    }
}
