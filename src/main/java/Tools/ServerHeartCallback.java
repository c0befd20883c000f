/*
 * Records whether the server heartbeat worked. curNetworkServerAble becomes true only when the
 * reply parses to JSON, and false on a null parse or a network failure, so each reply overwrites
 * the previous result.
 */
package Tools;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ServerHeartCallback implements Callback
{
    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        NetworkRequestUtils.curNetworkServerAble = NetworkHelper.parseResponseJson(response, "GetServerHeart") != null;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "GetServerHeart" + " Error");
        NetworkRequestUtils.curNetworkServerAble = false;
    }
}
