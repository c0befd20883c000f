/*
 * Turns the server's recommended-song list into MinMedia entries appended to the fragment's
 * songdataList, then tells the fragment's handler how the load ended. OkHttp invokes both
 * callbacks off the UI thread, so every UI effect is sent as a message to fragment.mHandler: 6 or
 * 7 to say whether another page may exist, then 0 for a refresh or 1 for a load-more. The refresh
 * flag, fixed at construction, selects which of those two finishing messages is sent.
 */
package app.listeners;

import Fragments.RecommendListFragment;

import Model.MinMedia;

import Tools.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendListCallback implements Callback {

    public final RecommendListFragment fragment;
    /**
     * True for a pull-to-refresh request, false for load-more.
     */
    public final boolean refresh;

    public RecommendListCallback(RecommendListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // On a timeout defaultPage steps back by one, never below 1. Every failure sends 0 after a
        // refresh or 1 after a load-more, so the refresh or load-more state is ended here.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("RecommendListFragment", "getYouTubeData 请求超时");
            int page = fragment.defaultPage;
            if (page > 1) fragment.defaultPage = page - 1;
            fragment.mHandler.sendEmptyMessage(refresh ? 0 : 1);
            return;
        }
        MyLog.d("RecommendListFragment", "web 获取推荐失败3");
        fragment.mHandler.sendEmptyMessage(refresh ? 0 : 1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "getRecommendListDetail");


        if (jsonObject != null) {
            MyLog.d("RecommendListFragment", "获取服务器数据");
            try {
                JSONObject dataObj = jsonObject.getJSONObject("data");

                JSONArray itemArr = dataObj.getJSONArray("list");
                MyLog.d("RecommendListFragment", "getRecommendListDetail list == " + itemArr.length());

                for (int i = 0; i < itemArr.length(); i++) {
                    JSONObject item = itemArr.getJSONObject(i);

                    MinMedia minMedia = new MinMedia();

                    minMedia.setStatus(6);
                    minMedia.setId(item.getInt("id"));
                    minMedia.getYoutubeSong().setVideoId(item.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(item.getString("title"));
                    minMedia.getYoutubeSong().setDescription(item.getString("description"));
                    // 设置缩略图
                    try {
                        // The last thumbnail in the array is taken. A missing or malformed
                        // thumbnails array only leaves the thumbnail unset, while any other
                        // missing field throws to the outer catch and stops the remaining items,
                        // keeping those already added.
                        JSONArray thumbnailArray = item.getJSONArray("thumbnails");
                        if (thumbnailArray.length() > 0) {
                            JSONObject thumbnailObject =
                                    thumbnailArray.getJSONObject(thumbnailArray.length() - 1);
                            String thumbnailUrl = thumbnailObject.getString("url");
                            minMedia.getYoutubeSong().setThumbnailsUrl(thumbnailUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    minMedia.getYoutubeSong().setLengthText(item.getString("duration"));
                    minMedia.getYoutubeSong().setPlayCount(item.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(item.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(item.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(item.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);

                    // Items are appended, not replaced; this callback never clears the list.
                    fragment.songdataList.add(minMedia);
                }

                // A full page of 60 or more items sends 6, which clears the no-more-data state.
                // Fewer items, say 45, send 7, which marks the list as exhausted. A parse failure
                // sends neither.
                if (itemArr.length() >= 60) {
                    fragment.mHandler.sendEmptyMessage(6);
                } else {
                    fragment.mHandler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("RecommendListFragment", "web 获取推荐失败1");
            }
        } else {
            MyLog.d("RecommendListFragment", "web 获取推荐失败2");
        }

        // Runs on every response path, including a null body or a parse failure, so the refresh or
        // load-more indicator is always closed.
        if (refresh) {
            fragment.mHandler.sendEmptyMessage(0);
        } else {
            fragment.mHandler.sendEmptyMessage(1);
        }
    }
}
