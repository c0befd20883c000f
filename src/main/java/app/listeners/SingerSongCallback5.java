/*
 * Turns one batch of singer song results into MinMedia items with status 6, fills in their
 * YoutubeSong details and appends them to extraSongList. After a parsed batch, or after a timeout,
 * control goes to SingerSongFragment.loadRtSongs. Other failures end in notifyLoadFinished. Both
 * calls use the refresh flag captured at construction.
 */
package app.listeners;

import Fragments.SingerSongFragment;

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

/**
 * Callback for one batch of singer songs. Results are staged in extraSongList, and each path either
 * requests again or reports through notifyLoadFinished.
 */
public final class SingerSongCallback5 implements Callback {
    public final SingerSongFragment singerSongFragment;
    public final boolean refresh;

    public SingerSongCallback5(SingerSongFragment singerSongFragment, boolean refresh) {
        this.singerSongFragment = singerSongFragment;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Timeouts are matched by exception class name, so only an exception whose class name
        // contains the SocketTimeoutException name takes this branch. Any other IOException
        // reports the load as finished.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("SingerSongFragment", "getYouTubeData 请求超时");
            SingerSongFragment fragment = singerSongFragment;
            // Steps dbPage back by one but never below 1 before loadRtSongs runs: 3 becomes 2, and
            // 1 stays 1.
            if (fragment.dbPage > 1) {
                fragment.dbPage--;
            }
            SingerSongFragment.loadRtSongs(singerSongFragment, refresh);
        } else {
            MyLog.d("SingerSongFragment", "web 获取歌曲失败3");
            SingerSongFragment.notifyLoadFinished(singerSongFragment, refresh);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (json != null) {
            MyLog.d("SingerSongFragment", "web 设置歌曲");
            try {
                SingerSongFragment fragment = singerSongFragment;
                JSONObject jsonData = json.getJSONObject("data");
                JSONArray list = jsonData.getJSONArray("list");
                for (int k = 0; k < list.length(); k++) {
                    JSONObject jsonMedia = list.getJSONObject(k);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(jsonMedia.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(jsonMedia.getString("title"));
                    minMedia.getYoutubeSong().setDescription(jsonMedia.getString("description"));
                    try {
                        // Thumbnails are optional. A missing or malformed array is caught here so
                        // the song is still kept, and an empty array leaves the URL unset.
                        // Otherwise the last entry is used, e.g. index 2 of 3.
                        JSONArray thumbnailsUrlArray = jsonMedia.getJSONArray("thumbnails");
                        if(thumbnailsUrlArray.length()>0) {
                            JSONObject jsonObject1 = thumbnailsUrlArray.getJSONObject(thumbnailsUrlArray.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(jsonObject1.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The remaining fields are required. A missing one throws and ends the batch,
                    // but the songs already added to extraSongList stay.
                    minMedia.getYoutubeSong().setPublishedAt(jsonMedia.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(jsonMedia.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(jsonMedia.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(jsonMedia.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(jsonMedia.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(jsonMedia.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(jsonMedia.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);
                    fragment.extraSongList.add(minMedia);
                }
                // 60 or more items count as a full batch and send 4 before loadRtSongs. Fewer
                // items, including none, call loadRtSongs and then notifyLoadFinished, so this
                // method reports the load as finished only for a short batch.
                if (list.length() >= 60) {//数据还没有完全加载
                    fragment.handler.sendEmptyMessage(4);
                    SingerSongFragment.loadRtSongs(singerSongFragment, refresh);
                } else {
                    // 数据已经加载完成
                    SingerSongFragment.loadRtSongs(singerSongFragment, refresh);
                    SingerSongFragment.notifyLoadFinished(singerSongFragment, refresh);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongFragment", "web 获取歌曲失败1");
                // A parse error reports the load as finished without calling loadRtSongs, and
                // items already appended stay in extraSongList.
                SingerSongFragment.notifyLoadFinished(singerSongFragment, refresh);
            }
        } else {
            MyLog.d("SingerSongFragment", "web 获取歌曲失败2");
            // A null result from parseResponseJson is handled like any other failure.
            SingerSongFragment.notifyLoadFinished(singerSongFragment, refresh);
        }
    }
}
