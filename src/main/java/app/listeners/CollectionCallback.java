/*
 * Receives the result of a collected-songs request and feeds it into a CollectionFragment. On
 * success each item of data.list becomes a YoutubeSong, added to extraItems when songTypeText is
 * selected or to songBuffer otherwise. A page-size message then goes to uiHandler, followed by
 * updateDataList. Every path, success or failure, ends by sending 1 to uiHandler when refresh is
 * set, or 2 otherwise. The fragment's page counters are shared state that a timeout rewinds here.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.YoutubeSong;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CollectionCallback implements Callback {
    public final CollectionFragment fragment;
    /**
     * Chooses the closing message on every path: true sends 1 to uiHandler, false sends 2.
     */
    public final boolean refresh;

    public CollectionCallback(CollectionFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Only a timeout steps the page counter back, so the next request asks for the same page
        // again. The counter never drops below 1. Every failure sends the finish message.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("CollectionFragment", "getYouTubeData 请求超时");
            if (fragment.songTypeText.isSelected()) {
                if (fragment.songFullPage > 1) {
                    fragment.songFullPage--;
                }
            } else {
                if (fragment.songPage > 1) {
                    fragment.songPage--;
                }
            }
        }
        if (refresh) {
            fragment.uiHandler.sendEmptyMessage(1);
        } else {
            fragment.uiHandler.sendEmptyMessage(2);
        }
        MyLog.d("CollectionFragment", "web 获取歌曲失败3");
    }

    @Override public final void onResponse(Call call, Response response) throws IOException {
        // A null result from parseResponseJson skips all parsing; only the log line and the
        // closing 1 or 2 message follow.
        JSONObject responseObj = NetworkHelper.parseResponseJson(response, "getCloudCollectSearchSong");
        if (responseObj != null) {
            MyLog.d("CollectionFragment", "web 设置歌曲" + responseObj.toString());
            try {
                // A missing or mistyped field in any item throws into the outer catch. Items added
                // before it stay in their list, but the 4 or 5 message and updateDataList are
                // skipped for that page.
                JSONObject dataObj = responseObj.getJSONObject("data");
                JSONArray array = dataObj.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    YoutubeSong youtubeSong = new YoutubeSong();
                    youtubeSong.setVideoId(itemObj.getString("videoId"));
                    youtubeSong.setTitle(itemObj.getString("title"));
                    youtubeSong.setDescription(itemObj.getString("description"));
                    try {
                        // Thumbnail errors are caught per item, so the song is still kept, just
                        // without a URL. The last entry is used, e.g. index 2 when there are three
                        // thumbnails.
                        JSONArray thumbnailsArray = itemObj.getJSONArray("thumbnails");
                        if (thumbnailsArray.length() > 0) {
                            JSONObject obj = thumbnailsArray.getJSONObject(thumbnailsArray.length() - 1);
                            youtubeSong.setThumbnailsUrl(obj.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    youtubeSong.setLengthText(itemObj.getString("duration"));
                    youtubeSong.setPlayCount(itemObj.getLong("playcount"));
                    youtubeSong.setChannelId(itemObj.getString("channelId"));
                    youtubeSong.setChannelTitle(itemObj.getString("channelTitle"));
                    youtubeSong.setChannelIcon(itemObj.getString("channelIcon"));
                    youtubeSong.setSearchRT(false);

                    if (fragment.songTypeText.isSelected()) {
                        // The target list is chosen by songTypeText at the moment each item is
                        // parsed, matching the counter a timeout would rewind.
                        fragment.extraItems.add(youtubeSong);
                    } else {
                        fragment.songBuffer.add(youtubeSong);
                    }
                }

                // Both branches send the same codes: a page of 42 items sends 5, a page of 60 or
                // more sends 4.
                if (fragment.songTypeText.isSelected()) {
                    if (array.length() < 60) {
                        fragment.uiHandler.sendEmptyMessage(5);
                    } else {
                        fragment.uiHandler.sendEmptyMessage(4);
                    }
                } else {
                    if (array.length() < 60) {
                        fragment.uiHandler.sendEmptyMessage(5);
                    } else {
                        fragment.uiHandler.sendEmptyMessage(4);
                    }
                }

                fragment.updateDataList();
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("CollectionFragment", "web 获取歌曲失败1");
            }
        } else {
            MyLog.d("CollectionFragment", "web 获取歌曲失败2");
        }
        if (refresh) {
            fragment.uiHandler.sendEmptyMessage(1);
        } else {
            fragment.uiHandler.sendEmptyMessage(2);
        }
    }
}
