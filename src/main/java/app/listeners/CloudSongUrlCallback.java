/*
 * Requests a cloud song's play URL and reads data.url from the JSON reply. It only logs what
 * happens: the failure, a null reply, the full JSON and the URL. Nothing is stored on any object
 * and nothing is passed on.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取在线歌曲播放地址的回调
 */
public final class CloudSongUrlCallback implements Callback {

    /**
     * The class has no fields, so one shared instance can serve every request.
     */
    public static final CloudSongUrlCallback INSTANCE = new CloudSongUrlCallback();

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("CloudSongFragment", "getMCloudSongUrl 失败2");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result goes to the "failure 1" log in the else branch.
        JSONObject json = NetworkHelper.parseResponseJson(response, "getMCloudSongUrl");
        if (json != null) {
            MyLog.d("CloudSongFragment", "getMCloudSongUrl 成功:" + json.toString());
            try {
                JSONObject data = json.getJSONObject("data");
                // Throws JSONException if "url" is missing or null, which the catch below logs.
                String songUrl = data.getString("url");
                MyLog.d("CloudSongFragment", "getMCloudSongUrl songUrl:" + songUrl);
            } catch (JSONException e) {
                // JSON errors are logged here, as the other callbacks log them and carry on.
                e.printStackTrace();
                MyLog.d("CloudSongFragment", "getMCloudSongUrl 解析失败:" + e.getMessage());
            }
        } else {
            MyLog.d("CloudSongFragment", "getMCloudSongUrl 失败1");
        }
    }
}
