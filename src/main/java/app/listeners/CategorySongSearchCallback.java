/*
 * Handles the HTTP reply of a category song search by turning each element of the JSON "data"
 * array into a MinMedia that wraps a YoutubeSong and appending it to the fragment's pendingSongs.
 * After the batch, it posts message 4 or 5 to the fragment's messageHandler, depending on how many
 * items arrived. Network failure, an unparseable reply, a parse error and success all end with
 * CategorySongFragment.sendLoadMessages, called with the loadMore flag given at construction.
 */
package app.listeners;

import Fragments.CategorySongFragment;

import Model.MinMedia;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求结果回调
public final class CategorySongSearchCallback implements Callback {
    public final CategorySongFragment fragment;
    /**
     * Not read anywhere else here; on every path it is forwarded unchanged to sendLoadMessages.
     */
    public final boolean loadMore;

    public CategorySongSearchCallback(CategorySongFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    // 错误请求
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("CategorySongFragment", "web 获取歌曲失败3");
        CategorySongFragment.sendLoadMessages(fragment, loadMore);
    }

    // 成功请求
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A null result means the body could not be used as JSON, and it is handled like a network
        // failure: log, then notify the fragment.
        JSONObject resObj = MyView.NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (resObj == null) {
            MyLog.d("CategorySongFragment", "web 获取歌曲失败2");
            CategorySongFragment.sendLoadMessages(fragment, loadMore);
            return;
        }

        MyLog.d("CategorySongFragment", "web 设置歌曲");
        try {
            JSONArray data = resObj.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject song = data.getJSONObject(i);

                MinMedia minMedia = new MinMedia();
                minMedia.setStatus(6);
                minMedia.getYoutubeSong().setVideoId(song.getString("videoId"));
                minMedia.getYoutubeSong().setTitle(song.getString("title"));
                minMedia.getYoutubeSong().setDescription(song.getString("description"));
                // Thumbnails get their own try so that a missing or malformed thumbnails field
                // costs only the URL, not the whole song. The last entry is taken, so with three
                // thumbnails index 2 is used; an empty array leaves the URL unset.
                try {
                    JSONArray thumbnails = song.getJSONArray("thumbnails");
                    if(thumbnails.length() > 0){
                        JSONObject thumbnail = thumbnails.getJSONObject(thumbnails.length() - 1);
                        minMedia.getYoutubeSong().setThumbnailsUrl(thumbnail.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These reads are outside the inner try, so one missing field throws to the outer
                // catch and abandons the rest of the batch. Songs added before it stay in
                // pendingSongs, and neither message 4 nor 5 is sent.
                minMedia.getYoutubeSong().setPublishedAt(song.getInt("publishedAt"));
                minMedia.getYoutubeSong().setLengthText(song.getString("lengthText"));
                minMedia.getYoutubeSong().setDuration(song.getInt("duration"));
                minMedia.getYoutubeSong().setPlayCount(song.getLong("playcount"));
                minMedia.getYoutubeSong().setChannelId(song.getString("channelId"));
                minMedia.getYoutubeSong().setChannelTitle(song.getString("channelTitle"));
                minMedia.getYoutubeSong().setChannelIcon(song.getString("channelIcon"));
                minMedia.getYoutubeSong().setSearchRT(true);

                fragment.pendingSongs.add(minMedia);
            }

            // The count of the whole array decides the message: 28 or 30 items send 4, while 27
            // items or an empty array send 5.
            if(data.length() >= 28){
                fragment.messageHandler.sendEmptyMessage(4);
            }else{
                fragment.messageHandler.sendEmptyMessage(5);
            }

            CategorySongFragment.sendLoadMessages(fragment, loadMore);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d("CategorySongFragment", "web 获取歌曲失败1");
            CategorySongFragment.sendLoadMessages(fragment, loadMore);
        }
    }
}
