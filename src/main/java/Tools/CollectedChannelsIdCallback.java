/*
 * Handles the HTTP reply to a request for the collected channel IDs. The body is parsed to JSON,
 * and the strings under data.list replace the contents of GlobalData.collectedChannelsID. Every
 * failure path only logs. The log messages end in 1, 2 or 3 to separate a malformed body, a null
 * parse result and a transport failure.
 */
package Tools;

import Model.GlobalData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CollectedChannelsIdCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject = MyView.NetworkHelper.parseResponseJson(response, "getYouTubeData");
        if (jsonObject != null) {
            MyLog.d("NetworkRequestUtils", "获取服务器数据" + jsonObject.toString());
            try {
                // A missing data object or list makes getJSONObject or getJSONArray throw here,
                // before the clear below, so the previously stored IDs stay as they were.
                JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("list");
                MyLog.d("NetworkRequestUtils", "getCollectionChannelsID data == " + dataArray.length());
                // Clearing comes before the loop, so an entry that makes getString throw leaves
                // only the IDs read before it, and an empty list leaves the collection empty.
                GlobalData.collectedChannelsID.clear();
                for (int i = 0; i < dataArray.length(); i++) {
                    GlobalData.collectedChannelsID.add(dataArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                String deviceId = NetworkRequestUtils.DEVICEID;
                MyLog.d("NetworkRequestUtils", "获取在线失败1");
            }
        } else {
            MyLog.d("NetworkRequestUtils", "获取在线失败2");
        }
    }

    /**
     * Called by OkHttp when no response arrives; the stored channel IDs are left untouched.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        String deviceId = NetworkRequestUtils.DEVICEID;
        MyLog.d("NetworkRequestUtils", "获取在线失败3");
    }
}
