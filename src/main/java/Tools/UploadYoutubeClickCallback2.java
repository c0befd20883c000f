/*
 * Logs the outcome of uploading a YouTube click record. NetworkHelper.parseResponseJson decides
 * success. A null result and a network failure are both only logged, with no retry or state
 * change.
 */
package Tools;

import MyView.NetworkHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadYoutubeClickCallback2 implements Callback {  // 后台更新不管失败还是成功都不做任何处理
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject retJson = NetworkHelper.parseResponseJson(response, "uploadBTESingerClick");
        if (retJson != null) {
            MyLog.d("NetworkRequestUtils", "uploadBTESingerClick 上传YouTube点击记录成功");
        } else {
            // A null parse result is the only failure case on the response path.
            MyLog.d("NetworkRequestUtils","uploadBTESingerClick 上传YouTube点击记录失败1");
        }
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "uploadBTESingerClick 上传YouTube点击记录失败2");
    }
}
