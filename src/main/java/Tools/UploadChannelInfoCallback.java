/*
 * Logs the result of uploading channel information: success when
 * MyView.NetworkHelper.parseResponseJson returns non-null, failure 1 when it returns null, failure
 * 2 with a stack trace when the request fails. Neither path retries.
 */
package Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UploadChannelInfoCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        MyLog.d("NetworkRequestUtils",MyView.NetworkHelper.parseResponseJson(response, "uploadChannelInfo") != null ? "uploadChannelInfo 上传YouTube歌曲信息成功" : "uploadChannelInfo 上传YouTube歌曲信息失败1");
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils","uploadYoutubeInfo 上传YouTube歌曲信息失败2");
    }
}
