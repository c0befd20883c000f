/*
 * Handles the server's reply to the latest-version request. The entry for resource type 1 in
 * data.list is stored through VersionDatabaseHelper, and then
 * UpdateResources.checkVersionToUpdateThread is called. A failed request or a reply that
 * NetworkHelper cannot parse is only logged.
 */
package Tools;

import Model.VersionBean;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LatestVersionCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "GetServerLatestVersion");
        if (parseResponseJson != null) {
            try {
                JSONArray jSONArray = parseResponseJson.getJSONObject("data").getJSONArray("list");
                // If several entries have resource type 1, the last one is kept, and the check
                // still runs when none matched.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // A missing key or a wrong type throws, which skips every later entry and the
                    // update check.
                    int resource_type = jSONObject.getInt("resource_type");
                    if (resource_type == 1) {
                        String versionName = jSONObject.getString("version");
                        String version = jSONObject.getString("content");
                        String versionUrl = jSONObject.getString("url");
                        int force = jSONObject.getInt("force");
                        // The constructor gets the url, the content text, the version text, force
                        // and the resource type, in that order.
                        VersionDatabaseHelper.setAppLatestVersion(new VersionBean(versionUrl, version, versionName, force, resource_type));
                    }
                }
                UpdateResources.checkVersionToUpdateThread();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLog.d("NetworkRequestUtils", "jsonObject == null 1");
        }
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        String str = NetworkRequestUtils.DEVICEID;
        MyLog.d("NetworkRequestUtils", "GetServerLatestVersion Error");
    }
}
