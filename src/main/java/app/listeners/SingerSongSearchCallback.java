/*
 * Turns a song-search HTTP response into MinMedia items appended to the fragment's pendingSongs,
 * then returns control through SingerSongFragmentOnePage.post with the caller's refresh flag. Each
 * entry of the JSON "data" array is mapped field by field onto the item's YouTube song record and
 * marked as a search result. When at least one song is pending and the fragment's channel-upload
 * flag is set, the flag is cleared and the current ChannelSongFilter channel is uploaded.
 */
package app.listeners;

import Fragments.SingerSongFragmentOnePage;

import Model.ChannelBean;
import Model.ChannelSongFilter;
import Model.MinMedia;

import Tools.MyLog;
import Tools.NetworkRequestUtils;

import MyView.NetworkHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp callback for a song search. Every path, whether success, parse error or transport
 * failure, ends in exactly one post call with the same refresh flag.
 */
public final class SingerSongSearchCallback implements Callback {
    public final SingerSongFragmentOnePage fragment;
    /**
     * Not read here except to pass it unchanged to post.
     */
    public final boolean refresh;

    public SingerSongSearchCallback(SingerSongFragmentOnePage fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failure: nothing is added to pendingSongs before post runs.
        e.printStackTrace();
        MyLog.d("SingerSongFragmentOnePage", "web 获取歌曲失败3");
        SingerSongFragmentOnePage.post(fragment, refresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result means the body could not be used; the else branch below handles that case.
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (json != null) {
            MyLog.d("SingerSongFragmentOnePage", "web 设置歌曲");
            try {
                // A missing "data" key or required field throws and goes to the catch at the end;
                // entries parsed before the failing one stay in pendingSongs, e.g. if the third
                // entry lacks "title", the first two remain.
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject rs = arr.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();

                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(rs.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(rs.getString("title"));
                    minMedia.getYoutubeSong().setDescription(rs.getString("description"));
                    try {
                        // Thumbnails are optional: a missing or bad array only skips the URL, and
                        // a non-empty list supplies its last entry, e.g. index 2 of three.
                        JSONArray thumbnails = rs.getJSONArray("thumbnails");
                        if (thumbnails.length() > 0) {
                            JSONObject img = thumbnails.getJSONObject(thumbnails.length() - 1);
                            String url = img.getString("url");
                            minMedia.getYoutubeSong().setThumbnailsUrl(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    minMedia.getYoutubeSong().setPublishedAt(rs.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(rs.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(rs.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(rs.getLong("view"));
                    minMedia.getYoutubeSong().setChannelId(rs.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(rs.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(rs.getString("channelImg"));
                    minMedia.getYoutubeSong().setSearchRT(true);

                    // Appends; this callback never clears pendingSongs.
                    fragment.pendingSongs.add(minMedia);
                }
                // The size check counts every pending song, not just those from this response.
                if (fragment.pendingSongs.size() > 0) {
                    if (fragment.isRtChannelUpload()) {
                        // Cleared before uploading so the channel info is sent once until the flag
                        // is set again.
                        fragment.setRtChannelUpload(false);
                        ChannelBean chb = ChannelSongFilter.getChannelBean();
                        NetworkRequestUtils.uploadChannelInfo(chb, 1);
                    }
                }
                SingerSongFragmentOnePage.post(fragment, refresh);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongFragmentOnePage", "web 获取歌曲失败1");
                SingerSongFragmentOnePage.post(fragment, refresh);
            }
        } else {
            MyLog.d("SingerSongFragmentOnePage", "web 获取歌曲失败2");
            SingerSongFragmentOnePage.post(fragment, refresh);
        }
    }
}
