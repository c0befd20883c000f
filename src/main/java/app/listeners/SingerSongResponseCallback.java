/*
 * Handles the OkHttp reply for a real-time YouTube search page, turning each entry into a MinMedia
 * with status 6 and searchRT true and appending it to fragment.filterItems. The reload flag
 * captured at construction goes unchanged to finishLoading.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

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
 * Turns one page of real-time results into MinMedia items. Success, parse error, null response and
 * network failure all end in finishLoading, so the refresh or load-more state is always
 * settled.
 */
public final class SingerSongResponseCallback implements Callback {
    public final SingerSongBTEFragmentOnePage fragment;
    /**
     * Not read here except to be forwarded to finishLoading with the same value.
     */
    public final boolean reload;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String errorMessage;
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "getYouTubeRealTimeData");
        // A null result from parseResponseJson takes the error branch, which logs a separate
        // message from the parse-failure one.
        if (parseResponseJson != null) {
            try {
                JSONArray dataArray = parseResponseJson.getJSONArray("data");
                int pageSize = SingerSongBTEFragmentOnePage.ITEM_SIZE_PAGE;
                MyLog.d("SingerSongBTEFragmentOnePage", "getYouTubeRealTimeData data == " + dataArray.length());
                // Entries are only appended to filterItems; this callback never clears it.
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject item = dataArray.getJSONObject(index);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(item.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(item.getString("title"));
                    minMedia.getYoutubeSong().setDescription(item.getString("description"));
                    try {
                        // The last thumbnail is taken; with three thumbnails that is index 2. A
                        // missing or malformed thumbnails array only leaves the URL unset, but any
                        // other missing field throws out of the loop, so earlier items stay added
                        // and later ones are dropped.
                        JSONArray thumbnails = item.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            minMedia.getYoutubeSong().setThumbnailsUrl(thumbnails.getJSONObject(thumbnails.length() - 1).getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    minMedia.getYoutubeSong().setPublishedAt(item.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(item.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(item.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(item.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(item.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(item.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(item.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(true);
                    fragment.filterItems.add(minMedia);
                }
                SingerSongBTEFragmentOnePage.finishLoading(fragment, reload);
                return;
            } catch (Exception e) {
                // Items parsed before the failure stay in filterItems when finishLoading runs
                // below.
                e.printStackTrace();
                int pageSize = SingerSongBTEFragmentOnePage.ITEM_SIZE_PAGE;
                errorMessage = "获取在线失败4";
            }
        } else {
            int pageSize = SingerSongBTEFragmentOnePage.ITEM_SIZE_PAGE;
            errorMessage = "获取在线失败5";
        }
        MyLog.d("SingerSongBTEFragmentOnePage", errorMessage);
        SingerSongBTEFragmentOnePage.finishLoading(fragment, reload);
    }

    public SingerSongResponseCallback(SingerSongBTEFragmentOnePage fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // No items are added here; finishLoading still receives the same reload flag.
        e.printStackTrace();
        int pageSize = SingerSongBTEFragmentOnePage.ITEM_SIZE_PAGE;
        MyLog.d("SingerSongBTEFragmentOnePage", "获取在线失败6");
        SingerSongBTEFragmentOnePage.finishLoading(this.fragment, this.reload);
    }
}
