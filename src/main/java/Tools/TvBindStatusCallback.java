/*
 * Handles the server's answer to a TV bind-status request. A response that passes
 * APPServerUtils.checkSucceed marks the stored TV as bound and saves it along with song mode 2. It
 * then posts message 14 to MainActivity.mHandler and requests the TV's control state, lists,
 * current track, quality levels and video parameters. Network, parse and rejection failures are
 * only logged.
 */
package Tools;

import android.text.TextUtils;

import com.example.karaokeonline.MainActivity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class TvBindStatusCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("APPServerUtils", "getTVBindStatus 获取绑定状态失败3");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is taken whole as text here.
        String string_response = response.body().string();
        try {
            JSONObject json_response = new JSONObject(string_response);
            json_response = APPServerUtils.checkSucceed("getTVBindStatus", json_response);
            if (json_response != null) {
                MyLog.d("APPServerUtils", "getTVBindStatus 获取绑定状态成功");
                // The bound flag and song mode 2 are set before the refresh calls because
                // UdpMessageHandler ignores TV state, list and quality messages unless both hold.
                CommonTools.bindTVInfo.setBind(true);
                String json = new Gson().toJson(CommonTools.bindTVInfo);
                if (!TextUtils.isEmpty(json)) {
                    SharedPreferencesUtils.setBindTVInfoSP(json);
                }
                SharedPreferencesUtils.setSongModeSP(2);
                MainActivity.mHandler.sendEmptyMessage(14);
                APPServerUtils.sendUDPGetTVControlState();
                APPServerUtils.getTVSelectedList();
                APPServerUtils.getTVHistoryList();
                APPServerUtils.getTVCurPlaying();
                APPServerUtils.getTVQualityLevels();
                APPServerUtils.getTVCurPlayVideoParam();
            } else {
                MyLog.d("APPServerUtils", "getTVBindStatus 获取绑定状态失败1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils", "getTVBindStatus 获取绑定状态失败2");
        }
    }
}
