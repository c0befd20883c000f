/*
 * Parses a song search reply, where "data" is an array, into MinMedia entries with status 6 and
 * fills in their YoutubeSong, then appends them to fragment.extraSongList. If the list is
 * non-empty afterwards and the fragment's rtChannelUpload flag is set, the channel from
 * ChannelSongFilter is uploaded once with type 1. It then sends handler message 4 for 28 or more
 * entries, and 5 otherwise. Each outcome ends with exactly one
 * SingerSongFragment.notifyLoadFinished call carrying the append flag.
 */
package app.listeners;

import Fragments.SingerSongFragment;

import Model.ChannelSongFilter;
import Model.MinMedia;

import MyView.NetworkHelper;

import Tools.MyLog;
import Tools.NetworkRequestUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
  获取歌曲回调
 */
public final class SingerSongCallback6 implements Callback {

    public final SingerSongFragment fragment;

    /**
     * Passed through unchanged to notifyLoadFinished.
     */
    public final boolean append;

    public SingerSongCallback6(SingerSongFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerSongFragment", "web 获取歌曲失败3");
        // A failed request still reports the load as finished, with no retry.
        SingerSongFragment.notifyLoadFinished(fragment, append);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (json != null) {
            MyLog.d("SingerSongFragment", "web 设置歌曲");
            try {
                // "data" must be an array directly; a missing key throws into the outer catch.
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    // Status 6 is given to every song parsed here.
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(obj.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(obj.getString("title"));
                    minMedia.getYoutubeSong().setDescription(obj.getString("description"));
                    // Runs in its own try, so a missing or malformed thumbnails key leaves the
                    // thumbnail URL unset instead of dropping the song.
                    try {
                        JSONArray thumbnails = obj.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            // Takes the last thumbnail: with 3 entries it reads index 2. An empty
                            // array sets no URL.
                            JSONObject thumbs = thumbnails
                                    .getJSONObject(thumbnails.length() - 1);
                            minMedia.getYoutubeSong()
                                    .setThumbnailsUrl(thumbs.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every field below is required. One missing key throws out of the loop, and
                    // songs added earlier stay in extraSongList.
                    minMedia.getYoutubeSong().setPublishedAt(obj.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(obj.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(obj.getInt("duration"));
                    // The play count comes from the "view" key, read as a long.
                    minMedia.getYoutubeSong().setPlayCount(obj.getLong("view"));
                    minMedia.getYoutubeSong().setChannelId(obj.getString("channelId"));
                    minMedia.getYoutubeSong()
                            .setChannelTitle(obj.getString("channelTitle"));
                    minMedia.getYoutubeSong()
                            .setChannelIcon(obj.getString("channelImg"));
                    // Marks every song from this source with searchRT true.
                    minMedia.getYoutubeSong().setSearchRT(true);
                    fragment.extraSongList.add(minMedia);
                }
                // extraSongList may still hold songs from earlier calls, so this checks the total built
                // up, not this response. The flag is cleared, so the upload runs once.
                if (fragment.extraSongList.size() > 0) {
                    if (fragment.isRtChannelUpload()) {
                        fragment.setRtChannelUpload(false);
                        // The channel comes from ChannelSongFilter's static getter, not from this
                        // reply, and type 1 is fixed.
                        NetworkRequestUtils.uploadChannelInfo(ChannelSongFilter.getChannelBean(), 1);
                    }
                }
                // Counts only this reply's array, not extraSongList: 28 send 4, and 27 send 5.
                if (data.length() >= 28) {
                    fragment.handler.sendEmptyMessage(4);
                } else {
                    fragment.handler.sendEmptyMessage(5);
                }
                SingerSongFragment.notifyLoadFinished(fragment, append);
                // Returning keeps notifyLoadFinished at the end from running a second time.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongFragment", "web 获取歌曲失败1");
            }
        } else {
            MyLog.d("SingerSongFragment", "web 获取歌曲失败2");
        }
        // Reached after null JSON or a caught exception.
        SingerSongFragment.notifyLoadFinished(fragment, append);
    }
}
