/*
 * Handles the response of a singer song search for a SingerSongBTEFragment. Each item of the data
 * array becomes a MinMedia with status 6, whose YoutubeSong carries the item's fields, and is
 * appended to loadedSongs. After a full parse, finishSongLoad runs, and for a short page
 * getSearchSong follows it. Null or unparsable responses skip finishSongLoad and go only to
 * getSearchSong, so every path ends in one of these two fragment helpers.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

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

public final class SingerSongCallback implements Callback {
    public final SingerSongBTEFragment fragment;
    /**
     * Passed unchanged to both finishSongLoad and getSearchSong.
     */
    public final boolean refresh;

    public SingerSongCallback(SingerSongBTEFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A timeout steps searchPage back, never below 1, and sends the search messages. Any other
        // failure goes to getSearchSong instead.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("SingerSongBTEFragment", "getYouTubeData 请求超时");
            if (fragment.searchPage > 1) {
                fragment.searchPage--;
            }
            SingerSongBTEFragment.finishSongLoad(fragment, refresh);
        } else {
            MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败3");
            SingerSongBTEFragment.getSearchSong(fragment, refresh);
        }
    }

    @Override public final void onResponse(Call call, Response response) throws IOException {
        // A null result skips parsing and reaches the getSearchSong call at the end of the method.
        JSONObject responseObj = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (responseObj != null) {
            MyLog.d("SingerSongBTEFragment", "web 设置歌曲");
            try {
                // A missing or mistyped field in any item jumps to the catch. Items already added
                // stay in loadedSongs, finishSongLoad and message 4 are skipped, and getSearchSong
                // runs below instead.
                JSONArray array = responseObj.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(itemObj.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(itemObj.getString("title"));
                    minMedia.getYoutubeSong().setDescription(itemObj.getString("description"));
                    try {
                        // Thumbnail errors are caught per item so the song is still kept; the last
                        // entry of the thumbnails array supplies the URL.
                        JSONArray thumbnailsArray = itemObj.getJSONArray("thumbnails");
                        if (thumbnailsArray.length() > 0) {
                            JSONObject obj = thumbnailsArray.getJSONObject(thumbnailsArray.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(obj.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // publishedAt and duration use getInt and playcount uses getLong, so a
                    // non-numeric value throws and aborts the rest of the page.
                    minMedia.getYoutubeSong().setPublishedAt(itemObj.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(itemObj.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(itemObj.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(itemObj.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(itemObj.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(itemObj.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(itemObj.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);
                    fragment.loadedSongs.add(minMedia);
                }
                // With 60 or more results, 4 is sent before the search messages. With fewer,
                // getSearchSong also runs after them.
                if (array.length() >= 60) {
                    fragment.uiHandler.sendEmptyMessage(4);
                    SingerSongBTEFragment.finishSongLoad(fragment, refresh);
                } else {
                    SingerSongBTEFragment.finishSongLoad(fragment, refresh);
                    SingerSongBTEFragment.getSearchSong(fragment, refresh);
                }
                // The return keeps getSearchSong from running twice. The call below runs only for
                // null or unparsable responses.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败1");
            }
        } else {
            MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败2");
        }
        SingerSongBTEFragment.getSearchSong(fragment, refresh);
    }
}
