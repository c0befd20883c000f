/*
 * Handles the response for a recommended-list page in a RecommendListFragment. Each item of the
 * top-level data array becomes a MinMedia with status 6, whose YoutubeSong carries the item's
 * fields, and is appended to songdataListTmp. After a full parse, mHandler gets 7 or 6 depending
 * on page size. Every path, including failures, null and unparsable responses, ends in exactly one
 * call to RecommendListFragment.sendRefreshMessages with the refresh flag.
 */
package app.listeners;

import Fragments.RecommendListFragment;

import Model.MinMedia;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendListCallback2 implements Callback {
    public final RecommendListFragment fragment;
    /**
     * Passed unchanged to sendRefreshMessages on every path.
     */
    public final boolean refresh;

    public RecommendListCallback2(RecommendListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Any failure steps pageNumber back, never below 1, and ends the refresh or load-more.
     */
    @Override public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // The two branches differ only in the text they log; songPage handling and the closing
        // call are the same.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("RecommendListFragment", "getYouTubeData 请求超时");
            if (fragment.songPage > 1) {
                fragment.songPage--;
            }
            RecommendListFragment.sendRefreshMessages(fragment, refresh);
        } else {
            MyLog.d("RecommendListFragment", "web 获取推荐失败3");
            if (fragment.songPage > 1) {
                fragment.songPage--;
            }
            RecommendListFragment.sendRefreshMessages(fragment, refresh);
        }
    }

    @Override public final void onResponse(Call call, Response response) throws IOException {
        JSONObject responseObj = NetworkHelper.parseResponseJson(response, "getTopListDetailEX");
        if (responseObj != null) {
            MyLog.d("RecommendListFragment", "获取服务器数据");
            try {
                // Here data is a plain array, not an object holding a list. A missing or mistyped
                // field in any item jumps to the catch: items already added stay in
                // songdataListTmp, the 7 or 6 message is skipped, and sendRefreshMessages still
                // runs below.
                JSONArray array = responseObj.getJSONArray("data");
                MyLog.d("RecommendListFragment", "getRecommendListDetail list == " + array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(itemObj.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(itemObj.getString("title"));
                    minMedia.getYoutubeSong().setDescription(itemObj.getString("description"));
                    try {
                        // Thumbnail errors are caught per item, so the entry is kept without a
                        // URL; the last thumbnail in the array is the one used.
                        JSONArray thumbnailsArray = itemObj.getJSONArray("thumbnails");
                        if (thumbnailsArray.length() > 0) {
                            JSONObject obj = thumbnailsArray.getJSONObject(thumbnailsArray.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(obj.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // publishedAt and duration are read with getInt and playcount with getLong, so
                    // a non-numeric value throws and ends the parse of the page.
                    minMedia.getYoutubeSong().setPublishedAt(itemObj.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(itemObj.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(itemObj.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(itemObj.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(itemObj.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(itemObj.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(itemObj.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);
                    fragment.songdataListTmp.add(minMedia);
                }
                // A page of 35 items sends 7; a page of 60 or more sends 6.
                if (array.length() < 60) {
                    fragment.mHandler.sendEmptyMessage(7);
                } else {
                    fragment.mHandler.sendEmptyMessage(6);
                }
                RecommendListFragment.sendRefreshMessages(fragment, refresh);
                // Returning here keeps the fallback call below from sending the refresh messages a
                // second time.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("RecommendListFragment", "web 获取推荐失败1");
            }
        } else {
            MyLog.d("RecommendListFragment", "web 获取推荐失败2");
        }
        RecommendListFragment.sendRefreshMessages(fragment, refresh);
    }
}
