/*
 * Handles the reply of a live-video request by building a YoutubeSong for each element of the JSON
 * "data" array and appending it to the fragment's keywordItems. It then posts message 9 or 10 to
 * the fragment's handler, depending on the batch size. Every outcome, including network failure,
 * an unparseable body, a parse error and success, finishes with LiveFragment.sendLoadMessages and
 * the loadMore flag given at construction. Unlike the category search, it reads no description,
 * publish time or duration, and the length text is always the literal "live".
 */
package app.listeners;

import Fragments.LiveFragment;

import Model.YoutubeSong;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求结果回调
public final class LiveSongCallback implements Callback {
    public final LiveFragment fragment;
    public final boolean loadMore;

    public LiveSongCallback(LiveFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    // 错误请求
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("LiveFragment", "获取在线失败6");
        LiveFragment.sendLoadMessages(fragment, loadMore);
    }

    // 成功请求
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A null parse result is treated like a network failure.
        JSONObject resObj = MyView.NetworkHelper.parseResponseJson(response, "getYouTubeLiveData");
        if (resObj == null) {
            MyLog.d("LiveFragment", "获取在线失败5");
            LiveFragment.sendLoadMessages(fragment, loadMore);
            return;
        }

        try {
            JSONArray dataArray = resObj.getJSONArray("data");
            MyLog.d("LiveFragment", "getYouTubeLiveData data == " + dataArray.length());
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject para = dataArray.getJSONObject(i);

                YoutubeSong youtubeSong = new YoutubeSong();

                youtubeSong.setVideoId(para.getString("videoId"));
                youtubeSong.setTitle(para.getString("title"));
                // This inner try lets an entry without usable thumbnails keep its other fields.
                // The last thumbnail in the array is chosen, and an empty array leaves the URL
                // unset.
                try {
                    JSONArray thumbnails = para.getJSONArray("thumbnails");
                    if(thumbnails.length() > 0){
                        JSONObject thumbnail = thumbnails.getJSONObject(thumbnails.length() - 1);
                        youtubeSong.setThumbnailsUrl(thumbnail.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The play count comes from "viewCount" read as an int. This and the following
                // reads throw to the outer catch on a missing field, which stops the loop with
                // earlier items already added.
                youtubeSong.setPlayCount(para.getInt("viewCount"));
                youtubeSong.setChannelId(para.getString("channelId"));
                youtubeSong.setChannelTitle(para.getString("channelTitle"));
                youtubeSong.setChannelIcon(para.getString("channelIcon"));
                youtubeSong.setLengthText("live");
                youtubeSong.setSearchRT(true);

                fragment.keywordItems.add(youtubeSong);
            }

            // 28 or more entries post 9, and fewer post 10. For example, 28 posts 9, while 5 or 0
            // post 10.
            if(dataArray.length() >= 28){
                fragment.handler.sendEmptyMessage(9);
            }else{
                fragment.handler.sendEmptyMessage(10);
            }

            LiveFragment.sendLoadMessages(fragment, loadMore);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d("LiveFragment", "获取在线失败4");
            LiveFragment.sendLoadMessages(fragment, loadMore);
        }
    }
}
