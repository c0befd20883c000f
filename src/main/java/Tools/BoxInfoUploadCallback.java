/*
 * Handles the reply to the box-info upload. A reply that parses to JSON sets the shared
 * networkReady flag, while a null parse or a network failure only logs and leaves the flag as it
 * was.
 */
package Tools;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

//自建接口，上传机顶盒信息
public final class BoxInfoUploadCallback implements Callback
{

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        JSONObject responseJson = NetworkHelper.parseResponseJson(response, "uploadBoxInfo");
        if (responseJson == null)
        {
            MyLog.d("NetworkRequestUtils", "上传机顶盒信息失败1");
        }
        else
        {
            MyLog.d("NetworkRequestUtils", "上传机顶盒信息成功");
            // Nothing in this class sets the flag back to false.
            NetworkRequestUtils.networkReady = true;
        }
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "上传开机顶盒息失败2");
    }
}
