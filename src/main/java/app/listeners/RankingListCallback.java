/*
 * Reads one page of ranking entries from an OkHttp reply. Each JSON item becomes a MinMedia with
 * status 6, marked as not a real-time search result, and is added to the fragment's songList. The
 * fragment learns the outcome only through handler messages. Messages 6 or 7 tell whether the page
 * looked full, and 0 or 1 close the refresh or load-more state chosen by isRefresh.
 */
package app.listeners;

import Fragments.RankingListFragment;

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
 * Appends ranking entries to fragment.songList. On a response, the 0 or 1 message is sent after
 * the 6 or 7 message, even when parsing fails. onFailure logs and sends only the 0 or 1 message.
 */
public final class RankingListCallback implements Callback {
    public final RankingListFragment fragment;
    /**
     * True for a pull-to-refresh request and false for a load more. It decides between message 0
     * and message 1.
     */
    public final boolean isRefresh;
    public RankingListCallback(RankingListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("RankingListFragment", "web 获取榜单失败3");
        if (isRefresh) {
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result means the reply could not be used. That case only logs before the closing
        // message goes out.
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "getRankingListDetail");
        if (jsonObject != null) {
            MyLog.d("RankingListFragment", "获取服务器数据");
            JSONArray jsonData;
            try {
                // A missing key or wrong type here or in the loop below jumps to the catch. Items
                // already added stay in songList, and neither 6 nor 7 is sent.
                jsonData = jsonObject.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < jsonData.length(); i++) {
                    JSONObject jsonObject2 = jsonData.getJSONObject(i);
                    MinMedia videoData = new MinMedia();
                    videoData.setStatus(6);
                    videoData.setId(jsonObject2.getInt("id"));
                    videoData.getYoutubeSong().setVideoId(jsonObject2.getString("videoId"));
                    videoData.getYoutubeSong().setTitle(jsonObject2.getString("title"));
                    videoData.getYoutubeSong().setDescription(jsonObject2.getString("description"));
                    try {
                        JSONArray thumbnails = jsonObject2.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            // The last thumbnail entry supplies the URL. A missing or malformed
                            // thumbnails array only leaves the URL unset, and the item is still
                            // added.
                            JSONObject thumbnailsObject = thumbnails.getJSONObject(thumbnails.length() - 1);
                            videoData.getYoutubeSong().setThumbnailsUrl(thumbnailsObject.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoData.getYoutubeSong().setLengthText(jsonObject2.getString("duration"));
                    // Play count is read as a long. Every other listed key is also required per
                    // item.
                    videoData.getYoutubeSong().setPlayCount(jsonObject2.getLong("playcount"));
                    videoData.getYoutubeSong().setChannelId(jsonObject2.getString("channelId"));
                    videoData.getYoutubeSong().setChannelTitle(jsonObject2.getString("channelTitle"));
                    videoData.getYoutubeSong().setChannelIcon(jsonObject2.getString("channelIcon"));
                    videoData.getYoutubeSong().setSearchRT(false);
                    fragment.songList.add(videoData);
                }
                // A page of 28 or more items sends 6, and fewer sends 7. For example, 28 items
                // give 6 and 27 give 7.
                if (jsonData.length() >= 28) {
                    fragment.handler.sendEmptyMessage(6);
                } else {
                    fragment.handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("RankingListFragment", "web 获取榜单失败1");
            }
        } else {
            MyLog.d("RankingListFragment", "web 获取榜单失败2");
        }
        if (isRefresh) {
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
