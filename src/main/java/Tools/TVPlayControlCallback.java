/*
 * Logs the outcome of a setTVPlayControl request. The body is parsed as JSON and passed to
 * APPServerUtils.checkSucceed, whose non-null result counts as success, while bad JSON and network
 * failure each log their own failure code.
 */
package Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TVPlayControlCallback implements okhttp3.Callback
{
    @Override
    public void onFailure(okhttp3.Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("APPServerUtils", "setTVPlayControl 设置播放播控失败3");
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
    {
        // OkHttp's string() consumes the body, so it is read once into a local before parsing.
        String responseJson = response.body().string();
        try
        {
            JSONObject jsonObject = new JSONObject(responseJson);
            jsonObject = APPServerUtils.checkSucceed("setTVPlayControl", jsonObject);
            if(jsonObject != null)
            {
                MyLog.d("APPServerUtils", "setTVPlayControl 设置播放播控成功");
            }
            else
            {
                MyLog.d("APPServerUtils", "setTVPlayControl 设置播放播控失败1");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            MyLog.d("APPServerUtils", "setTVPlayControl 设置播放播控失败2");
        }
    }
}
