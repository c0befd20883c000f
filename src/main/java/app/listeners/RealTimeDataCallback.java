/*
 * Handles the OkHttp result of a real-time song request for a SongTitleFragment. Each element of
 * the data array becomes a MinMedia with status 6 and setSearchRT(true), with its YouTube song
 * fields copied from the JSON, and is appended to fragment.songTitles. Every handled outcome ends
 * with SongTitleFragment.notifyLoadState, which receives the refresh flag given at construction.
 */
package app.listeners;

import Fragments.SongTitleFragment;

import Model.MinMedia;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实时数据回调监听器
 */
public final class RealTimeDataCallback implements Callback {
    public final SongTitleFragment fragment;
    public final boolean isRefresh;
    
    public RealTimeDataCallback(SongTitleFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SongTitleFragment", "获取在线失败6");
        SongTitleFragment.notifyLoadState(fragment, isRefresh);
    }
    
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result skips parsing, but notifyLoadState still runs at the end.
        JSONObject json = NetworkHelper.parseResponseJson(response, "getYouTubeRealTimeData");
        
        if (json != null) {
            try {
                JSONArray data = json.getJSONArray("data");
                MyLog.d("SongTitleFragment", "getYouTubeRealTimeData data == " + data.length());
                for (int i = 0; i < data.length(); i++) {
                    JSONObject song = data.getJSONObject(i);
                    MinMedia media = new MinMedia();
                    media.setStatus(6);
                    media.getYoutubeSong().setVideoId(song.getString("videoId"));
                    media.getYoutubeSong().setTitle(song.getString("title"));
                    media.getYoutubeSong().setDescription(song.getString("description"));
                    // Thumbnail errors are caught here on their own, so a song without a usable
                    // thumbnails array is still added, just without a thumbnail URL.
                    try {
                        JSONArray thumbnails = song.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            // The last entry is taken: with three thumbnails, index 2 supplies the
                            // URL, and an empty array leaves the URL unset.
                            JSONObject thumbnail = thumbnails.getJSONObject(thumbnails.length() - 1);
                            media.getYoutubeSong().setThumbnailsUrl(thumbnail.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The remaining fields are required. A missing key throws into the outer
                    // catch, which ends the loop, keeps the songs added so far and sends neither 9
                    // nor 10.
                    media.getYoutubeSong().setPublishedAt(song.getInt("publishedAt"));
                    media.getYoutubeSong().setLengthText(song.getString("lengthText"));
                    media.getYoutubeSong().setDuration(song.getInt("duration"));
                    media.getYoutubeSong().setPlayCount(song.getLong("playcount"));
                    media.getYoutubeSong().setChannelId(song.getString("channelId"));
                    media.getYoutubeSong().setChannelTitle(song.getString("channelTitle"));
                    media.getYoutubeSong().setChannelIcon(song.getString("channelIcon"));
                    media.getYoutubeSong().setSearchRT(true);
                    fragment.songTitles.add(media);
                }
                
                // Twenty-eight or more songs send message 9 and fewer send 10; for example, 20
                // songs sends 10.
                if (data.length() >= 28) {
                    fragment.handler.sendEmptyMessage(9);
                } else {
                    fragment.handler.sendEmptyMessage(10);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SongTitleFragment", "获取在线失败4");
            }
        } else {
            MyLog.d("SongTitleFragment", "获取在线失败5");
        }
        
        SongTitleFragment.notifyLoadState(fragment, isRefresh);
    }
}
