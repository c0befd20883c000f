/*
 * Handles the reply to a regular YouTube search page for a SongTitleFragmentOnePage, turning each
 * entry into a MinMedia with status 6 and searchRT false and appending it to
 * fragment.searchResults. A page of 24 or more items ends with sendLoadResultMessages. A shorter
 * page, a null or unparseable body, and a network failure all go on to requestYouTubeRealTimeData,
 * so the search continues from the real-time source. The reload flag passes unchanged to whichever
 * of those two runs next.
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

public final class SongTitleResponseCallback implements Callback {
    public final SongTitleFragmentOnePage fragment;
    public final boolean reload;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String errorMessage;
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "getYouTubeData");
        if (parseResponseJson != null) {
            int pageSize = SongTitleFragmentOnePage.ITEM_SIZE_PAGE;
            MyLog.d("SongTitleFragmentOnePage", "获取服务器数据" + parseResponseJson.toString());
            try {
                JSONArray dataArray = parseResponseJson.getJSONArray("data");
                MyLog.d("SongTitleFragmentOnePage", "getYouTubeData data == " + dataArray.length());
                // Results are only appended; this callback never clears searchResults.
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject item = dataArray.getJSONObject(index);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(item.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(item.getString("title"));
                    minMedia.getYoutubeSong().setDescription(item.getString("description"));
                    // Thumbnail errors are handled on their own, so a missing array only leaves
                    // the URL unset. Any other missing field aborts the page, keeps the entries
                    // added so far, and moves on to the real-time request.
                    try {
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
                    minMedia.getYoutubeSong().setSearchRT(false);
                    fragment.searchResults.add(minMedia);
                }
                // 24 is the threshold: 24 or more items end here with sendLoadResultMessages,
                // while 10 items, or 0, continue with real-time results.
                if (dataArray.length() < 24) {
                    int itemSizePage = SongTitleFragmentOnePage.ITEM_SIZE_PAGE;
                    MyLog.d("SongTitleFragmentOnePage", "最后一页数据了，继续获取实时数据 curPageYoutube = " + fragment.pageNumber + ",isReloading=" + fragment.isUpdateAdapter);
                    // On the first switch after page 1 the real-time page counter restarts at 0;
                    // setting isUpdateAdapter afterwards keeps later short pages from resetting it
                    // again.
                    if (fragment.pageNumber > 1 && !fragment.isUpdateAdapter) {
                        fragment.youTubeRealTimePage = 0;
                    }
                    fragment.isUpdateAdapter = true;
                    SongTitleFragmentOnePage.requestYouTubeRealTimeData(fragment, reload);
                    return;
                }
                SongTitleFragmentOnePage.sendLoadResultMessages(fragment, reload);
                return;
            } catch (Exception e) {
                // A parse error is logged and, like a null body or a failed call, passes on to the
                // real-time request with the results gathered so far.
                e.printStackTrace();
                int itemSizePage = SongTitleFragmentOnePage.ITEM_SIZE_PAGE;
                errorMessage = "获取在线失败1";
            }
        } else {
            int pageSize = SongTitleFragmentOnePage.ITEM_SIZE_PAGE;
            errorMessage = "获取在线失败2";
        }
        MyLog.d("SongTitleFragmentOnePage", errorMessage);
        SongTitleFragmentOnePage.requestYouTubeRealTimeData(fragment, reload);
    }

    public SongTitleResponseCallback(SongTitleFragmentOnePage fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure adds no results but still moves on to requestYouTubeRealTimeData with
        // the same reload flag.
        e.printStackTrace();
        int pageSize = SongTitleFragmentOnePage.ITEM_SIZE_PAGE;
        MyLog.d("SongTitleFragmentOnePage", "获取在线失败3");
        SongTitleFragmentOnePage.requestYouTubeRealTimeData(this.fragment, this.reload);
    }
}
