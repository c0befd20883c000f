/*
 * Turns a JSON song page from an OkHttp request into MinMedia entries for a CategorySongFragment,
 * then hands control back to the fragment's static helpers. Each parsed item is appended to the
 * fragment's pendingSongs, with status 6 and the item's fields copied into its YoutubeSong. A
 * timeout steps the fragment's dbPage back and sends the load messages. Any other failure, a null
 * or unparsable body, or a page shorter than 60 items ends in searchYoutubeSongs. The refresh flag
 * fixed at construction is passed unchanged to every fragment call.
 */
package app.listeners;

import Fragments.CategorySongFragment;

import Model.MinMedia;

import MyView.NetworkHelper;

import Tools.MyLog;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategorySongCallback implements Callback{
    public final CategorySongFragment fragment;
    public final boolean refresh;
    public CategorySongCallback(CategorySongFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }
    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        // A timeout is detected by comparing class names as strings, so only an exception whose
        // class name contains SocketTimeoutException's full name takes this branch.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())){
            int DEFAULT_TAG = CategorySongFragment.DEFAULT_STATE;
            MyLog.d("CategorySongFragment", "getYouTubeData 请求超时");
            // dbPage is stepped back by one but never below 1: a value of 3 becomes 2, and a value
            // of 1 stays 1.
            if (fragment.dbPage>1){
                fragment.dbPage--;
            }
            CategorySongFragment.sendLoadMessages(fragment, this.refresh);
        } else {
            int DEFAULT_TAG = CategorySongFragment.DEFAULT_STATE;
            MyLog.d("CategorySongFragment", "web 获取歌曲失败3");
            // Any other failure falls back to searchYoutubeSongs with the same refresh flag.
            CategorySongFragment.searchYoutubeSongs(fragment, this.refresh);
        }
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // A null result skips parsing and takes the else branch, which logs and falls through to
        // the searchYoutubeSongs call at the end.
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (jsonObject!=null){
            int DEFAULT_TAG = CategorySongFragment.DEFAULT_STATE;
            MyLog.d("CategorySongFragment", "web 设置歌曲");
            try {
                JSONArray data = jsonObject.getJSONArray("data");
                // getString, getInt and getLong throw when a key is missing or has the wrong type.
                // The jump to the outer catch leaves the items added so far in pendingSongs and
                // still reaches searchYoutubeSongs.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject songItem = data.getJSONObject(i);
                    MinMedia minMedia = new MinMedia();
                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(songItem.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(songItem.getString("title"));
                    minMedia.getYoutubeSong().setDescription(songItem.getString("description"));
                    try{
                        // Thumbnails have their own try, so a missing or malformed list only loses
                        // the image, not the song. The last array entry is used, and an empty
                        // array leaves the thumbnail URL unset.
                        JSONArray thumbnailsArray = songItem.getJSONArray("thumbnails");
                        if (thumbnailsArray.length()>0){
                            JSONObject thumbnail = thumbnailsArray.getJSONObject(thumbnailsArray.length()-1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(thumbnail.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    minMedia.getYoutubeSong().setPublishedAt(songItem.getInt("publishedAt"));
                    minMedia.getYoutubeSong().setLengthText(songItem.getString("lengthText"));
                    minMedia.getYoutubeSong().setDuration(songItem.getInt("duration"));
                    minMedia.getYoutubeSong().setPlayCount(songItem.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(songItem.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(songItem.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(songItem.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT(false);
                    fragment.pendingSongs.add(minMedia);
                }
                // A page of 60 or more items ends here. A shorter page also calls
                // searchYoutubeSongs after the load messages.
                if(data.length() >= 60){ // 服务器有更多歌曲
                    // Code 4 is the one CategorySongHandler handles with setNoMoreData(false), so
                    // load-more stays enabled after a full page.
                    fragment.messageHandler.sendEmptyMessage(4);
                    CategorySongFragment.sendLoadMessages(fragment, this.refresh);
                    return;
                }
                CategorySongFragment.sendLoadMessages(fragment, this.refresh);
                CategorySongFragment.searchYoutubeSongs(fragment, this.refresh);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                DEFAULT_TAG = CategorySongFragment.DEFAULT_STATE;
                MyLog.d("CategorySongFragment", "web 获取歌曲失败1");
            }
        } else {
            int DEFAULT_TAG = CategorySongFragment.DEFAULT_STATE;
            MyLog.d("CategorySongFragment", "web 获取歌曲失败2");
        }
        // This line is reached only from the parse-failure catch or the null-body branch, because
        // both success paths return earlier.
        CategorySongFragment.searchYoutubeSongs(fragment, this.refresh);
    }
}
