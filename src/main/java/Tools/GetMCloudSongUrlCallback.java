/*
 * Handles the reply to a cloud song URL request. On a parsed result it reads data.url and hands it
 * to ExoPlayerHelper to play. On a null parse result, a JSON error or a network failure it calls
 * PlayerControl.NextSongThrd, so playback moves on instead of stalling.
 */
package Tools;

import MyView.NetworkHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMCloudSongUrlCallback implements Callback { // 获取云歌曲地址
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject retJson =NetworkHelper.parseResponseJson(response,"getMCloudSongUrl");

        if(retJson!=null){
            String TAG = "PlayerControl";
            MyLog.d(TAG,"getMCloudSongUrl 成功:"+retJson.toString());
            try {
                JSONObject dataJson=retJson.getJSONObject("data");
                String songUrl=dataJson.getString("url");
                MyLog.d(TAG,"getMCloudSongUrl songUrl:"+songUrl);
                ExoPlayerHelper.getInstance().musicExoPlayer(songUrl);
                return;
            } catch (JSONException e) {
                MyLog.d(TAG,e.toString());
            }
        }else {
            String TAG = "PlayerControl";
            MyLog.d(TAG,"getMCloudSongUrl 失败1");
        }
        // Reached only after a null parse result or a JSONException, because a successful hand-off
        // returns first.
        PlayerControl.NextSongThrd();
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        String TAG = "PlayerControl";
        MyLog.d(TAG,"getMCloudSongUrl 失败2");
        PlayerControl.NextSongThrd();
    }
}
