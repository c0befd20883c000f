/*
 * Handles one page of a web song search for SingerSongFragmentOnePage. Each list entry becomes a
 * MinMedia with status 6 and searchRT false, appended to the fragment's pendingSongs without
 * clearing it first. A page of 24 or more entries hands off to SingerSongFragmentOnePage.post. A
 * short page, a network failure, a null body or a parse error each call requestRtSongs, passing
 * the same refresh flag through.
 */
package app.listeners;

import Fragments.SingerSongFragmentOnePage;

import Model.MinMedia;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchSongCallback2 implements Callback {
    public final SingerSongFragmentOnePage fragment;
    /**
     * Passed unchanged to whichever follow-up call ends the response.
     */
    public final boolean refresh;

    public SearchSongCallback2(SingerSongFragmentOnePage paramSingerSongFragmentOnePage, boolean paramBoolean) {
        fragment = paramSingerSongFragmentOnePage;
        refresh = paramBoolean;
    }

    @Override
    public void onFailure(Call paramCall, IOException paramIOException) {
        paramIOException.printStackTrace();
        MyLog.d("SingerSongFragmentOnePage", "web 获取歌曲失败3");
        SingerSongFragmentOnePage.requestRtSongs(this.fragment, refresh);
    }

    @Override
    public void onResponse(Call paramCall, Response paramResponse) throws IOException {
        JSONObject jsonObject = NetworkHelper.parseResponseJson(paramResponse, "web getSearchSong");
        if (jsonObject != null) {
            MyLog.d("SingerSongFragmentOnePage", "web 设置歌曲");
            try {
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(jsonObject1.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(jsonObject1.getString("title"));
                    minMedia.getYoutubeSong().setDescription(jsonObject1.getString("description"));
                    try {
                        // The thumbnail comes from the last array entry. A missing or malformed
                        // thumbnails field is caught here, so the song is still added without one.
                        JSONArray jSONArray = jsonObject1.getJSONArray("thumbnails");
                        if (jSONArray.length() > 0) {
                            JSONObject jSONObject = jSONArray.getJSONObject(jSONArray.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(jSONObject.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The remaining fields are required: a missing one throws to the outer catch,
                    // which stops the loop, keeps songs already added and falls back to
                    // requestRtSongs.
                    minMedia.getYoutubeSong().setPublishedAt(jsonObject1.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(jsonObject1.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(jsonObject1.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(jsonObject1.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(jsonObject1.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(jsonObject1.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(jsonObject1.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);
                    this.fragment.pendingSongs.add(minMedia);
                }
                // For example, 24 entries go to post, while 10 entries take the else branch.
                if (jsonArray.length() >= 24) {
                    SingerSongFragmentOnePage.post(this.fragment, refresh);
                } else {
                    // On a page past the first while canLoadMore is false, searchPage is reset to
                    // 0 before canLoadMore is set true and requestRtSongs is called.
                    if (this.fragment.currentPage > 1 && !this.fragment.canLoadMore)
                        this.fragment.searchPage = 0;
                    this.fragment.canLoadMore = true;
                    SingerSongFragmentOnePage.requestRtSongs(this.fragment, refresh);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongFragmentOnePage", "web 获取歌曲失败1");
                SingerSongFragmentOnePage.requestRtSongs(this.fragment, refresh);
            }
            return;
        }
        MyLog.d("SingerSongFragmentOnePage", "web 获取歌曲失败2");
        SingerSongFragmentOnePage.requestRtSongs(this.fragment, refresh);
    }
}
