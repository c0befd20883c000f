/*
 * Parses one page of a singer's songs into MinMedia rows, then passes the page and the refresh
 * flag it was built with to one of two static methods of SingerSongBTEFragmentOnePage to decide
 * the next step. Rows are added to filterItems as they are parsed, so a failure partway keeps the
 * earlier rows. The page's youtubeDbPage, isLoadable and singerPage fields are read and changed
 * here, so this callback shares that state with the page.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import Model.MinMedia;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import MyView.NetworkHelper;

/**
 * Appends songs to page.filterItems. A full page goes to finishLoading; a short page, a parse
 * error or a network failure falls through to requestSingerSongPage.
 */
public final class SingerSongBTECallback implements Callback {
    public final SingerSongBTEFragmentOnePage page;
    public final boolean refresh;

    public SingerSongBTECallback(SingerSongBTEFragmentOnePage singerSongBTEFragmentOnePage, boolean z) {
        this.page = singerSongBTEFragmentOnePage;
        this.refresh = z;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        MyLog.d("SingerSongBTEFragmentOnePage", "获取在线失败3");
        SingerSongBTEFragmentOnePage.requestSingerSongPage(this.page, this.refresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str;
        // A null result skips parsing and goes directly to the log line and requestSingerSongPage
        // at the end.
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "getYouTubeData");
        if (parseResponseJson != null) {
            try {
                JSONArray jSONArray = parseResponseJson.getJSONArray("data");
                MyLog.d("SingerSongBTEFragmentOnePage", "getYouTubeData data == " + jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(jSONObject.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(jSONObject.getString("title"));
                    minMedia.getYoutubeSong().setDescription(jSONObject.getString("description"));
                    try {
                        // Thumbnails may be absent; that error is caught locally so the row is
                        // still built, and the URL comes from the last thumbnail, e.g. index 3 of
                        // four.
                        JSONArray jSONArray2 = jSONObject.getJSONArray("thumbnails");
                        if (jSONArray2.length() > 0) {
                            JSONObject jSONObject2 = jSONArray2.getJSONObject(jSONArray2.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(jSONObject2.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The remaining fields are required. A missing one throws to the outer catch,
                    // which stops the loop, keeps rows already added and falls back to
                    // requestSingerSongPage.
                    minMedia.getYoutubeSong().setPublishedAt(jSONObject.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(jSONObject.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(jSONObject.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(jSONObject.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(jSONObject.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(jSONObject.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(jSONObject.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);
                    this.page.filterItems.add(minMedia);
                }
                // 27 or more rows counts as a full page; fewer, e.g. 20, runs the code below
                // instead.
                if (jSONArray.length() >= 27) {
                    SingerSongBTEFragmentOnePage.finishLoading(this.page, this.refresh);
                    return;
                }
                MyLog.d("SingerSongBTEFragmentOnePage", "最后一页数据了，继续获取实时数据");
                // singerPage is reset to 0 only the first time a short page arrives past
                // youtubeDbPage 1: with youtubeDbPage 3 and isLoadable false it becomes 0, and
                // isLoadable is then set true, so a later short page leaves singerPage alone. With
                // youtubeDbPage 1 it is not reset here.
                if (this.page.youtubeDbPage > 1 && !this.page.isLoadable) {
                    this.page.singerPage = 0;
                }
                this.page.isLoadable = true;
                SingerSongBTEFragmentOnePage.requestSingerSongPage(this.page, this.refresh);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                str = "获取在线失败1";
            }
        } else {
            str = "获取在线失败2";
        }
        MyLog.d("SingerSongBTEFragmentOnePage", str);
        SingerSongBTEFragmentOnePage.requestSingerSongPage(this.page, this.refresh);
    }
}
