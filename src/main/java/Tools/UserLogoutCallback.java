/*
 * Receives the server's reply to a logout request and only logs it. A parsed reply is logged as
 * success, one that cannot be parsed is logged as failure, and a network failure prints its
 * exception.
 */
package Tools;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserLogoutCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject responseJson = NetworkHelper.parseResponseJson(response, "userLogout");
        if (responseJson != null) {
            MyLog.d("NetworkRequestUtils", "userLogout 成功" + responseJson.toString());
            // A response without a "data" object only has its exception printed. Success is
            // logged before this check.
            try {
                JSONObject jSONObject = responseJson.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MyLog.d("NetworkRequestUtils", "userLogout 失败1");
        }
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Only the stack trace is printed; no MyLog line and no retry follow.
        iOException.printStackTrace();
    }
}
