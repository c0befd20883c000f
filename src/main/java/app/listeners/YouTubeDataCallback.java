/*
 * Handles the reply to SongTitleFragment's YouTube song request. Each entry in the reply's data
 * array becomes a MinMedia with status 6 that is appended to songTitles, and then the fragment's
 * load state is updated. fetchSearchResults is called with the same refresh flag when fewer than
 * 60 entries come back or when parsing or the request fails. A timeout is the one failure that
 * does not call fetchSearchResults.
 */
package app.listeners;

import Fragments.SongTitleFragment;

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

public final class YouTubeDataCallback implements Callback {

    public final SongTitleFragment fragment;
    public final boolean refresh;

    public YouTubeDataCallback(SongTitleFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        String className = e.getClass().getName();
        // A timeout is recognised when the exception's class name contains
        // SocketTimeoutException's name. On a timeout, loadedPage steps back by one but never
        // below 1, and only the load state is updated.
        boolean b = className.contains(SocketTimeoutException.class.getName());

        if (b) {
            MyLog.d("SongTitleFragment", "getYouTubeData 请求超时");
            int loadedPage = fragment.loadedPage;
            if (loadedPage > 1) {
                fragment.loadedPage = loadedPage - 1;
            }
            SongTitleFragment.notifyLoadState(fragment, refresh);
        } else {
            MyLog.d("SongTitleFragment", "获取在线失败3");
            // Any other network failure goes straight to fetchSearchResults.
            SongTitleFragment.fetchSearchResults(fragment, refresh);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject object = NetworkHelper.parseResponseJson(response, "getYouTubeData");

        if (object != null) {
            try {
                JSONArray dataArray = object.getJSONArray("data");
                MyLog.d("SongTitleFragment", "getYouTubeData data == " + dataArray.length());
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject infoObject = dataArray.getJSONObject(i);

                    MinMedia info = new MinMedia();
                    info.setStatus(6);
                    info.getYoutubeSong().setVideoId(infoObject.getString("videoId"));
                    info.getYoutubeSong().setTitle(infoObject.getString("title"));
                    info.getYoutubeSong().setDescription(infoObject.getString("description"));
                    try {
                        // The thumbnail is optional: the array's last entry supplies the URL. A
                        // missing or malformed array is logged and skipped, and the item is still
                        // kept.
                        JSONArray picArray = infoObject.getJSONArray("thumbnails");
                        if (picArray.length() > 0) {
                            JSONObject picObject = picArray.getJSONObject(picArray.length() - 1);
                            info.getYoutubeSong().setThumbnailsUrl(picObject.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The remaining fields are required, and a missing or mistyped one throws and
                    // ends the loop. Items from earlier entries stay in songTitles, the current
                    // one is dropped, and the outer catch then calls fetchSearchResults.
                    info.getYoutubeSong().setPublishedAt(infoObject.getInt("publishedAt"));
                    info.getYoutubeSong().setLengthText(infoObject.getString("lengthText"));
                    info.getYoutubeSong().setDuration(infoObject.getInt("duration"));
                    info.getYoutubeSong().setPlayCount(infoObject.getLong("playcount"));
                    info.getYoutubeSong().setChannelId(infoObject.getString("channelId"));
                    info.getYoutubeSong().setChannelTitle(infoObject.getString("channelTitle"));
                    info.getYoutubeSong().setChannelIcon(infoObject.getString("channelIcon"));
                    info.getYoutubeSong().setSearchRT(false);

                    fragment.songTitles.add(info);
                }
                // A batch of 60 or more clears no-more-data through handler message 9 and stops
                // here. A shorter batch updates the load state and then also calls
                // fetchSearchResults.
                if (dataArray.length() >= 60) {
                    fragment.handler.sendEmptyMessage(9);
                    SongTitleFragment.notifyLoadState(fragment, refresh);
                } else {
                    SongTitleFragment.notifyLoadState(fragment, refresh);
                    SongTitleFragment.fetchSearchResults(fragment, refresh);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SongTitleFragment", "获取在线失败1");
                SongTitleFragment.fetchSearchResults(fragment, refresh);
            }
        } else {
            MyLog.d("SongTitleFragment", "获取在线失败2");
            SongTitleFragment.fetchSearchResults(fragment, refresh);
        }
    }
}
