/*
 * Turns the JSON reply of the song search into MinMedia rows on SingerSongBTEFragment.loadedSongs,
 * then tells the fragment's uiHandler whether more pages may follow. An unreadable reply, a parse
 * exception and a network failure all skip the paging message and only call finishSongLoad, with
 * the refresh flag given at construction.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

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
 * OkHttp callback for the singer song search. Each path ends in exactly one finishSongLoad
 * call, so the pending refresh or load-more state is always finished. Rows are appended to
 * loadedSongs, and the UI changes go through handler messages.
 */
public final class SingerSongCallback2 implements Callback {
    public final SingerSongBTEFragment fragment;
    public final boolean refresh;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A null result means the reply could not be used. It falls through to the single
        // finishSongLoad call at the end of the method.
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (jsonObject != null) {
            MyLog.d("SingerSongBTEFragment", "web 设置歌曲");
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A missing required field throws and ends the loop. Rows parsed before it stay in
                // loadedSongs, and the catch still sends the final messages.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();

                    minMedia.setStatus(6);
                    // videoId, title and description are read with getString, so each one is
                    // required, and a missing one throws to the outer catch.
                    minMedia.getYoutubeSong().setVideoId(temp.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(temp.getString("title"));
                    minMedia.getYoutubeSong().setDescription(temp.getString("description"));
                    // Thumbnail errors are caught on their own so the row still loads, just
                    // without a thumbnail URL.
                    try {// 读取缩略图
                        JSONArray thumbnails = temp.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            // The last entry of thumbnails is used. An empty array leaves the URL
                            // unset.
                            JSONObject largest = thumbnails.getJSONObject(thumbnails.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(largest.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // publishedAt and duration are read as int and playcount as long, so a
                    // non-numeric value throws just like a missing field.
                    minMedia.getYoutubeSong().setPublishedAt(temp.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(temp.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(temp.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(temp.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(temp.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(temp.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(temp.getString("channelIcon"));
                    // Rows from this search are marked searchRT true, while the channels built by
                    // SingerSongCallback4 are marked false.
                    minMedia.getYoutubeSong().setSearchRT(true);

                    fragment.loadedSongs.add(minMedia);
                }

                // A page of 28 or more rows means more may follow; fewer rows mark the end of the
                // data.
                if (jsonArray.length() >= 28) {
                    fragment.uiHandler.sendEmptyMessage(4);// setNoMoreData(false)
                } else {
                    fragment.uiHandler.sendEmptyMessage(5);// setNoMoreData(true) and finishLoadMoreWithNoMoreData
                }

                SingerSongBTEFragment.finishSongLoad(fragment, refresh);
                // The return skips the trailing call so the messages are sent only once.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败1");
            }
        } else {
            MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败2");
        }
        SingerSongBTEFragment.finishSongLoad(fragment, refresh);
    }

    /**
     * refresh is only handed on to finishSongLoad, on every path.
     */
    public SingerSongCallback2(SingerSongBTEFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败3");

        SingerSongBTEFragment.finishSongLoad(fragment, refresh);
    }
}
