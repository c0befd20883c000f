/*
 * OkHttp callback for the click-record upload request. A response that
 * MyView.NetworkHelper.parseResponseJson turns into a non-null result is logged as success, and
 * anything else as failure 1. A network failure prints the stack trace and logs failure 2; neither
 * path retries or rethrows.
 */
package Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class YoutubeClickCallback implements Callback
{
    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        if (MyView.NetworkHelper.parseResponseJson(response, "uploadYoutubeClick") != null)
        {
            MyLog.d("NetworkRequestUtils", "uploadYoutubeClick " + "上传YouTube点击记录成功");
        } else
        {
            MyLog.d("NetworkRequestUtils", "uploadYoutubeClick " + "上传YouTube点击记录失败1");
        }
    }


    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        String deviceId = NetworkRequestUtils.DEVICEID;
        String mainFailureTip = "上传YouTube点击记录失败" + 2;
        MyLog.d("NetworkRequestUtils", "uploadYoutubeClick " + mainFailureTip);
    }
}
