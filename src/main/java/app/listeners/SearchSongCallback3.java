/*
 * Handles the response of a song-list HTTP request. It turns each entry under data.list into a
 * YoutubeSong and appends it to one of two lists on the CollectionFragment, chosen by whether
 * songTypeText is selected. It then reports load status, either after sending message 4 to the
 * fragment's UI handler or before loading channel videos. Every failure path ends in
 * CollectionFragment.loadChannelVideos with the same fragment and refresh flag: a network failure,
 * a null parsed body, or an exception while reading the JSON.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.YoutubeSong;

import MyView.NetworkHelper;

import Tools.MyLog;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment and refresh flag are fixed at construction and passed unchanged to every
 * CollectionFragment call made from the callbacks.
 */
public final class SearchSongCallback3 implements Callback {
    public final CollectionFragment fragment;
    public final boolean refresh;

    public SearchSongCallback3(CollectionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Items are appended one at a time, so if a later entry lacks a required key such as duration,
     * the songs already added stay in the list before the catch below runs the fallback.
     */
    private void handleSongs(CollectionFragment fragment, boolean refresh, JSONObject json) {
        try {
            JSONArray json_array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject songJson = json_array.getJSONObject(i);
                YoutubeSong youtubeSong = new YoutubeSong();
                youtubeSong.setVideoId(songJson.getString("videoId"));
                youtubeSong.setTitle(songJson.getString("title"));
                youtubeSong.setDescription(songJson.getString("description"));
                // Thumbnails are optional: a missing or malformed array only skips the URL, and
                // the song is still built and added.
                try {
                    JSONArray thumbnails = songJson.getJSONArray("thumbnails");
                    if (thumbnails.length() > 0) {
                        // The last thumbnail is taken; with three entries, index 2 is read.
                        youtubeSong.setThumbnailsUrl(thumbnails.getJSONObject(thumbnails.length() - 1).getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                youtubeSong.setPublishedAt(songJson.getInt("publishedAt"));
                youtubeSong.setLengthText(songJson.getString("lengthText"));
                youtubeSong.setDuration(songJson.getInt("duration"));
                youtubeSong.setPlayCount(songJson.getLong("playcount"));
                youtubeSong.setChannelId(songJson.getString("channelId"));
                youtubeSong.setChannelTitle(songJson.getString("channelTitle"));
                youtubeSong.setChannelIcon(songJson.getString("channelIcon"));
                youtubeSong.setSearchRT(false);
                (fragment.songTypeText.isSelected() ? fragment.extraItems : fragment.songBuffer).add(youtubeSong);
            }
            Handler handler = fragment.uiHandler;
            // The threshold is 60 whether or not songTypeText is selected.
            int minCount;
            if (fragment.songTypeText.isSelected()) {
                minCount = 60;
            } else {
                minCount = 60;
            }
            // A batch of 60 or more items (say 75) sends message 4 and then load status. A shorter
            // batch (say 45) sends load status and then loads channel videos.
            if (json_array.length() >= minCount) {
                handler.sendEmptyMessage(4);
                CollectionFragment.sendLoadStatus(fragment, refresh);
            } else {
                CollectionFragment.sendLoadStatus(fragment, refresh);
                CollectionFragment.loadChannelVideos(fragment, refresh);
            }
        } catch (Exception e) {
            // Parse errors end in the same channel-video fallback used for network failures and
            // empty responses.
            e.printStackTrace();
            MyLog.d("CollectionFragment", "web 获取歌曲失败1");
            CollectionFragment.loadChannelVideos(fragment, refresh);
        }
    }

    /**
     * Network-level failures skip parsing entirely and go straight to the channel-video fallback.
     */
    @Override
    public final void onFailure(Call call, IOException exc) {
        exc.printStackTrace();
        MyLog.d("CollectionFragment", "web 获取歌曲失败3");
        CollectionFragment.loadChannelVideos(this.fragment, this.refresh);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A null result is treated as a failed request and handled by the same fallback as
        // onFailure.
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (parseResponseJson != null) {
            MyLog.d("CollectionFragment", "web 设置歌曲");
            handleSongs(this.fragment, this.refresh, parseResponseJson);
            return;
        }
        MyLog.d("CollectionFragment", "web 获取歌曲失败2");
        CollectionFragment.loadChannelVideos(this.fragment, this.refresh);
    }
}
