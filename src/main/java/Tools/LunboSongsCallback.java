/*
 * Turns the carousel response into GlobalData.lunboYoutubeSongList. Each entry of "list" under
 * "data" becomes a MinMedia with status 6, and its YouTube fields are copied from the entry. After
 * the whole list parses, setHasGotLunboSongs(true) is called. A failed call or an unparsable
 * response is only logged, and the stored list is left as it was.
 */
package Tools;

import Model.GlobalData;
import Model.MinMedia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LunboSongsCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "获取在线失败3");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject responseJson = MyView.NetworkHelper.parseResponseJson(response, "getYouTubeData");

        if (responseJson == null) {
            MyLog.d("NetworkRequestUtils", "获取在线失败2");
        } else {
            try {
                JSONObject dataObject = responseJson.getJSONObject("data");
                JSONArray songsArray = dataObject.getJSONArray("list");
                MyLog.d("NetworkRequestUtils", "getYouTubeData data == " + songsArray.length());

                // Clearing comes before parsing, so a missing required field partway through
                // leaves a partial list. The outer catch then skips setHasGotLunboSongs.
                GlobalData.lunboYoutubeSongList.clear();
                for (int i = 0; i < songsArray.length(); i++) {
                    JSONObject jsonObject = songsArray.getJSONObject(i);

                    MinMedia minMedia = new MinMedia();

                    minMedia.setStatus(6);
                    minMedia.getYoutubeSong().setVideoId(jsonObject.getString("videoId"));
                    minMedia.getYoutubeSong().setTitle(jsonObject.getString("title"));
                    minMedia.getYoutubeSong().setDescription(jsonObject.getString("description"));
                    // Thumbnails have their own try, so a missing or bad array leaves the URL
                    // unset but still adds the song.
                    try{
                        JSONArray thumbArray = jsonObject.getJSONArray("thumbnails");
                        if(thumbArray.length() > 0){
                            // The last thumbnail is taken: with three entries that is index 2.
                            JSONObject thumbArray_last = thumbArray.getJSONObject(thumbArray.length() - 1);
                            minMedia.getYoutubeSong().setThumbnailsUrl(thumbArray_last.getString("url"));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    minMedia.getYoutubeSong().setLengthText(jsonObject.getString("duration"));
                    // The play count is read with getLong, which throws, and so ends the whole
                    // parse, if the value is not numeric.
                    minMedia.getYoutubeSong().setPlayCount(jsonObject.getLong("playcount"));
                    minMedia.getYoutubeSong().setChannelId(jsonObject.getString("channelId"));
                    minMedia.getYoutubeSong().setChannelTitle(jsonObject.getString("channelTitle"));
                    minMedia.getYoutubeSong().setChannelIcon(jsonObject.getString("channelIcon"));
                    minMedia.getYoutubeSong().setSearchRT( false);

                    GlobalData.lunboYoutubeSongList.add(minMedia);
                }

                IntervalControlUtils.setHasGotLunboSongs(true);

            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("NetworkRequestUtils", "获取在线失败1");
            }
        }
    }

}
