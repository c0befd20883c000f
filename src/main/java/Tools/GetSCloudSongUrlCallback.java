/*
 * Turns the reply to a cloud song URL request into playback. A parsed data.url goes to
 * ExoPlayerHelper.musicExoPlayer. Every other outcome, whether a null parse result, a missing or
 * mistyped url, or a network failure, advances to the next song through
 * PlayerControl.NextSongThrd.
 */
package Tools;

import MyView.NetworkHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetSCloudSongUrlCallback implements Callback { // 获取云歌曲地址
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject retJson =NetworkHelper.parseResponseJson(response,"getSCloudSongUrl");

        if(retJson!=null){
            String TAG = "PlayerControl";
            MyLog.d(TAG,"getSCloudSongUrl 成功:"+retJson.toString());
            try {
                JSONObject dataJson=retJson.getJSONObject("data");
                String songUrl=dataJson.getString("url");
                MyLog.d(TAG,"getSCloudSongUrl songUrl:"+songUrl);
                ExoPlayerHelper.getInstance().musicExoPlayer(songUrl);
                return;
            } catch (JSONException e) {
                MyLog.d(TAG,e.toString());
            }
        }else {
            String TAG = "PlayerControl";
            MyLog.d(TAG,"getSCloudSongUrl 失败1");
        }
        // Skipped after a successful start by the return above, so the next song is requested only
        // on failure.
        PlayerControl.NextSongThrd();
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        String TAG = "PlayerControl";
        MyLog.d(TAG,"getSCloudSongUrl 失败2");
        PlayerControl.NextSongThrd();
    }
}
