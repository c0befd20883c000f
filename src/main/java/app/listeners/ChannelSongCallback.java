/*
 * Receives the HTTP result for a channel's song list, turns each JSON row into a MinMedia and
 * appends it to fragment.songs, then tells fragment.handler how to finish the gesture. View
 * changes are left to the handler and chosen by message code: 0 or 1 end a refresh or a load-more,
 * and 4 or 5 say whether more pages may follow. The refresh flag given at construction picks
 * between 0 and 1 on both the failure and the success path.
 */
package app.listeners;

import Fragments.ChannelSongFragment;

import Model.MinMedia;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import MyView.NetworkHelper;

public final class ChannelSongCallback implements Callback {
    public final ChannelSongFragment fragment;
    public final boolean refresh;

    public ChannelSongCallback(ChannelSongFragment channelSongFragment, boolean z) {
        this.fragment = channelSongFragment;
        this.refresh = z;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        MyLog.d("ChannelSongFragment", "获取频道歌曲失败3");
        if (this.refresh) {
            this.fragment.handler.sendEmptyMessage(0);
        } else {
            this.fragment.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result means the body could not be turned into JSON; that path only logs and then
        // still sends the finishing message at the end.
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "getYouTubeChannelSong");
        if (parseResponseJson != null) {
            MyLog.d("ChannelSongFragment", "获取服务器频道歌曲数据");
            try {
                JSONObject jSONObject = parseResponseJson.getJSONObject("data");
                JSONArray jSONArray = jSONObject.getJSONArray("list");
                MyLog.d("ChannelSongFragment", "getYouTubeChannelSong data == " + jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setTitle(jSONObject2.getString("title"));
                    minMedia.getYoutubeSong().setVideoId(jSONObject2.getString("videoId"));
                    try {
                        // Thumbnails are optional: a missing or malformed array is caught here, so
                        // the song is still added without a URL. The last entry is used, e.g.
                        // index 2 when there are three thumbnails.
                        JSONArray jSONArray2 = jSONObject2.getJSONArray("thumbnails");
                        if (jSONArray2.length() > 0) {
                            JSONObject jSONObject3 = jSONArray2.getJSONObject(jSONArray2.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(jSONObject3.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // channelId and channelTitle are required; if either is missing the outer
                    // catch ends the loop, rows already added stay in songs, and neither 4 nor 5
                    // is sent.
                    minMedia.getYoutubeSong().setChannelId(jSONObject2.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(jSONObject2.getString("channelTitle"));
                    this.fragment.songs.add(minMedia);
                }
                // A page of 30 or more rows counts as full, so 4 keeps load-more open; fewer, e.g.
                // 12, sends 5 to mark the list as ended.
                if (jSONArray.length() >= 30) {
                    this.fragment.handler.sendEmptyMessage(4);
                } else {
                    this.fragment.handler.sendEmptyMessage(5);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                MyLog.d("ChannelSongFragment", "获取频道歌曲失败1");
            }
        } else {
            MyLog.d("ChannelSongFragment", "获取频道歌曲失败2");
        }
        // Reached after success, parse failure and a null body alike, so the gesture is finished
        // on every path; it is sent after 4 or 5, so the handler applies the no-more-data state
        // first.
        if (this.refresh) {
            this.fragment.handler.sendEmptyMessage(0);
            return;
        }
        this.fragment.handler.sendEmptyMessage(1);
    }
}
