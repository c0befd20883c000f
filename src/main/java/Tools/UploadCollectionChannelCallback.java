/*
 * Handles the reply to a channel-collection upload. A non-null parsed body is logged and followed
 * by a new request for the collected channel IDs. A null parse result is only logged, a transport
 * failure only prints its stack trace, and neither is retried.
 */
package Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadCollectionChannelCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject = MyView.NetworkHelper.parseResponseJson(response, "uploadCollectionChannel");
        if (jsonObject != null) {
            MyLog.d("NetworkRequestUtils", "uploadCollectionChannel 收藏成功" + jsonObject.toString());
            NetworkRequestUtils.getCollectionChannelsID();
        } else {
            MyLog.d("NetworkRequestUtils", "uploadCollectionChannel 收藏失败1");
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
