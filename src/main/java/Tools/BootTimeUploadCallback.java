/*
 * Handles the reply to the boot-time upload request. A reply that parses to JSON counts as success
 * and copies lastUploadTime into lastRequestTime. A null parse or a network failure only logs.
 */
package Tools;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

//自建接口，上传开机时长
public final class BootTimeUploadCallback implements Callback
{

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        JSONObject responseJson = NetworkHelper.parseResponseJson(response, "uploadBootTime");
        if (responseJson == null)
        {
            MyLog.d("NetworkRequestUtils", "上传开机时长失败1");
        }
        else
        {
            MyLog.d("NetworkRequestUtils", "上传开机时长成功");
            // Only a successful reply advances lastRequestTime, so a failed upload leaves it
            // unchanged.
            NetworkRequestUtils.lastRequestTime = NetworkRequestUtils.lastUploadTime;
        }
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "上传开机时长息失败2");
    }
}
