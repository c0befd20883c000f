/*
 * Logs the result of a YouTube click-record upload: success if
 * MyView.NetworkHelper.parseResponseJson yields non-null, failure 1 if it yields null, and failure
 * 2 with a stack trace if the request fails. Neither path retries.
 */
package Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UploadYoutubeClickRecordCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        MyLog.d("NetworkRequestUtils",
                MyView.NetworkHelper.parseResponseJson(response, "uploadYoutubeClick") != null ? "uploadYoutubeClickstatus 上传YouTube点击记录成功" : "uploadYoutubeClickstatus 上传YouTube点击记录失败1");
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "uploadYoutubeClick 上传YouTube点击记录失败2");
    }
}
