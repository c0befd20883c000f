/*
 * Turns one page of online song results into YoutubeSong objects appended to the fragment's
 * songList, then tells the fragment's handler whether more pages may follow. Both OkHttp callbacks
 * end in CloudSongFragment.sendRefreshMessages with the refresh flag given at construction, on
 * failure as well as on success. Songs are only staged in songList here; nothing in this class
 * touches an adapter or a view.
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

public final class CloudSongCallback implements Callback {
    public final CloudSongFragment cloudSongFragment;
    /**
     * True for a pull-to-refresh and false for a load-more; it is passed unchanged to
     * sendRefreshMessages on every path.
     */
    public final boolean refresh;

    public CloudSongCallback(CloudSongFragment cloudSongFragment, boolean refresh) {
        this.cloudSongFragment = cloudSongFragment;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("CloudSongFragment", "获取在线失败6");
        CloudSongFragment.sendRefreshMessages(cloudSongFragment, refresh);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "getSCloudData");
        if (json != null) {
            try {
                CloudSongFragment fragment = cloudSongFragment;
                // Expects data.list in the response. A missing key throws JSONException and falls
                // into the catch, which still sends the refresh messages, and songs added before a
                // bad entry stay in songList.
                JSONArray songMaterialArr = json.getJSONObject("data").getJSONArray("list");
                MyLog.d("CloudSongFragment", "getSCloudData data == " + songMaterialArr.length());
                for (int j = 0; j < songMaterialArr.length(); j++) {
                    JSONObject songMaterial = songMaterialArr.getJSONObject(j);
                    YoutubeSong song = new YoutubeSong();
                    // The numeric id becomes the string video id, e.g. 123 becomes "123"; the user
                    // id below is converted the same way.
                    song.setVideoId(songMaterial.getLong("id") + "");
                    song.setTitle(songMaterial.getString("title"));
                    song.setThumbnailsUrl(songMaterial.getString("artwork_url"));
                    // full_duration is in milliseconds, and integer division truncates to whole
                    // seconds: 215999 gives 215, which is also the value that getFormatTime
                    // formats.
                    song.setDuration((int) (songMaterial.getLong("full_duration") / 1000));
                    song.setLengthText(CommonTools.getFormatTime(song.getDuration()));
                    song.setPlayCount(songMaterial.getLong("playcount"));
                    song.setChannelId(songMaterial.getLong("user_id") + "");
                    song.setChannelTitle(songMaterial.getString("username"));
                    song.setChannelIcon(songMaterial.getString("avatar_url"));
                    JSONObject media_info = songMaterial.getJSONObject("media_info");
                    song.setMedia_info_url(media_info.getString("url"));
                    song.setTrack_authorization(songMaterial.getString("track_authorization"));
                    song.setPlatformType(1);
                    fragment.songList.add(song);
                }
                // A full page is 30 entries. Any shorter page, including an empty list, sends 6
                // instead of 5.
                if (songMaterialArr.length() >= 30) {//数据还没有完全加载
                    fragment.handler.sendEmptyMessage(5);
                } else {
                    // 数据已经加载完成
                    fragment.handler.sendEmptyMessage(6);
                }
                CloudSongFragment.sendRefreshMessages(cloudSongFragment, refresh);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("CloudSongFragment", "获取在线失败4");
                CloudSongFragment.sendRefreshMessages(cloudSongFragment, refresh);
            }
        } else {
            MyLog.d("CloudSongFragment", "获取在线失败5");
            CloudSongFragment.sendRefreshMessages(cloudSongFragment, refresh);
        }

    }
}
