/*
 * Parses a song search response into YoutubeSong objects for CollectionFragment, adding them to
 * extraItems when songTypeText is selected and to songBuffer otherwise. It then posts 4 or 5 to
 * the fragment's uiHandler depending on the page size. It reports the load state through
 * CollectionFragment.sendLoadStatus with the refresh flag given at construction.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.YoutubeSong;

import Tools.MyLog;

import android.os.Handler;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchSongCallback implements Callback {

    public final CollectionFragment fragment;
    public final boolean refresh;

    public SearchSongCallback(CollectionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("CollectionFragment", "web 获取歌曲失败3");
        // A failed request sends only the load status and changes no page counter.
        CollectionFragment.sendLoadStatus(fragment, refresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSong");


        if (jsonObject != null) {
            MyLog.d("CollectionFragment", "web 设置歌曲");
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    YoutubeSong youtubeSong = new YoutubeSong();

                    youtubeSong.setVideoId(item.getString("videoId"));
                    youtubeSong.setTitle(item.getString("title"));
                    youtubeSong.setDescription(item.getString("description"));

                    // 取最后一个缩略图
                    try {
                        // Only the last thumbnail is kept; thumbnail errors are swallowed so the
                        // song is still added.
                        JSONArray thumbnailArray = item.getJSONArray("thumbnails");
                        if (thumbnailArray.length() > 0) {
                            String thumbnailUrl = thumbnailArray.getJSONObject(thumbnailArray.length() - 1).getString("url");
                            youtubeSong.setThumbnailsUrl(thumbnailUrl);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Any other missing or mistyped field throws to the outer catch, which stops
                    // the loop. Songs already added stay, and neither 4 nor 5 is sent.
                    youtubeSong.setPublishedAt(item.getInt("publishedAt"));
                    youtubeSong.setLengthText(item.getString("lengthText"));
                    youtubeSong.setDuration(item.getInt("duration"));
                    youtubeSong.setPlayCount(item.getLong("view"));
                    youtubeSong.setChannelId(item.getString("channelId"));
                    youtubeSong.setChannelTitle(item.getString("channelTitle"));
                    youtubeSong.setChannelIcon(item.getString("channelImg"));
                    youtubeSong.setSearchRT(false);

                    (fragment.songTypeText.isSelected() ? fragment.extraItems : fragment.songBuffer).add(youtubeSong);
                }

                Handler uiHandler = fragment.uiHandler;
                // The full-page size depends on the tab: 60 when songTypeText is selected, 30
                // otherwise. For example, 40 results send 4 on the other tab but 5 on the song
                // tab.
                if (fragment.songTypeText.isSelected() ? jsonArray.length() >= 60 : jsonArray.length() >= 30) {
                    uiHandler.sendEmptyMessage(4);
                } else {
                    uiHandler.sendEmptyMessage(5);
                }

                CollectionFragment.sendLoadStatus(fragment, refresh);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("CollectionFragment", "web 获取歌曲失败1");
            }
        } else {
            MyLog.d("CollectionFragment", "web 获取歌曲失败2");
        }

        // Reached after every response, whether the body was null, unparsable or processed, so the
        // load status is always reported.
        CollectionFragment.sendLoadStatus(fragment, refresh);
    }
}
