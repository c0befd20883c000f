/*
 * Handles the reply to a real-time online search made over OkHttp. Each element of the data array
 * becomes a MinMedia with status 6, appended to searchResults. Its YoutubeSong carries the video,
 * thumbnail, timing, play count and channel fields and is flagged as a real-time search result.
 * Unlike the ranking entries, these carry no numeric id but add publishedAt and duration.
 */
package app.listeners;

import Fragments.SongTitleFragmentOnePage;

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
 * Turns a real-time search reply into MinMedia items and appends them to fragment.searchResults.
 * Every outcome, including failure, ends in sendLoadResultMessages.
 */
public final class YoutubeRealTimeCallback implements Callback {
    public final SongTitleFragmentOnePage fragment;
    /**
     * Forwarded to sendLoadResultMessages to tell a refresh apart from a load more.
     */
    public final boolean isRefresh;
    public YoutubeRealTimeCallback(SongTitleFragmentOnePage fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SongTitleFragmentOnePage", "获取在线失败6");
        SongTitleFragmentOnePage.sendLoadResultMessages(fragment, isRefresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result only logs before the result messages go out.
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "getYouTubeRealTimeData");
        if (jsonObject != null) {
            try{
                // A missing or mistyped key in any item, except thumbnails, jumps to the catch.
                // Items added before it stay in searchResults.
                JSONArray dataArray = jsonObject.getJSONArray("data");
                MyLog.d("SongTitleFragmentOnePage", "getYouTubeRealTimeData data == " + dataArray.length());
                for(int j = 0; j < dataArray.length(); j++){
                    JSONObject data = dataArray.getJSONObject(j);
                    MinMedia media = new MinMedia();
                    media.setStatus(6);
                    media.getYoutubeSong().setVideoId(data.getString("videoId"));
                    media.getYoutubeSong().setTitle(data.getString("title"));
                    media.getYoutubeSong().setDescription(data.getString("description"));
                    try {
                        JSONArray thumbnails = data.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            // The last thumbnail entry gives the URL. A missing thumbnails array
                            // only leaves the URL unset, and the item is still added.
                            JSONObject thumbnailsObject = thumbnails.getJSONObject(thumbnails.length() - 1);
                            media.getYoutubeSong().setThumbnailsUrl(thumbnailsObject.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // publishedAt and duration are read as ints. A value that cannot be read as a
                    // number aborts the loop.
                    media.getYoutubeSong().setPublishedAt(data.getInt("publishedAt"));
                    media.getYoutubeSong().setLengthText(data.getString("lengthText"));
                    media.getYoutubeSong().setDuration(data.getInt("duration"));
                    media.getYoutubeSong().setPlayCount(data.getLong("playcount"));
                    media.getYoutubeSong().setChannelId(data.getString("channelId"));
                    media.getYoutubeSong().setChannelTitle(data.getString("channelTitle"));
                    media.getYoutubeSong().setChannelIcon(data.getString("channelIcon"));
                    // Setting this to true marks the item as a real-time search result.
                    media.getYoutubeSong().setSearchRT(true);
                    fragment.searchResults.add(media);
                }
                SongTitleFragmentOnePage.sendLoadResultMessages(fragment, isRefresh);
            }catch (Exception e){
                e.printStackTrace();
                MyLog.d("SongTitleFragmentOnePage", "获取在线失败4");
                SongTitleFragmentOnePage.sendLoadResultMessages(fragment, isRefresh);
            }
        } else {
            MyLog.d("SongTitleFragmentOnePage", "获取在线失败5");
            SongTitleFragmentOnePage.sendLoadResultMessages(fragment, isRefresh);
        }
    }
}
