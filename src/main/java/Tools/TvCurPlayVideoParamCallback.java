/*
 * Copies the TV's current video quality and playback rate from the server into MainActivity's
 * static fields, then posts message 18 to MainActivity.mHandler. Transport, rejection and parse
 * failures are logged.
 */
package Tools;

import com.example.karaokeonline.MainActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class TvCurPlayVideoParamCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("APPServerUtils", "getTVQualityLevels 失败3");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string_response = response.body().string();
        try {
            JSONObject json_response = new JSONObject(string_response);
            json_response = APPServerUtils.checkSucceed("getTVCurPlayVideoParam", json_response);
            if (json_response != null) {
                MyLog.d("APPServerUtils", "getTVCurPlayVideoParam 成功");
                MainActivity.curQuality = json_response.getString("curQuality");
                MyLog.d("APPServerUtils", "getTVCurPlayVideoParam 成功 MainActivity.curQuality :" + MainActivity.curQuality);
                // valueOf needs curRate to be the exact name of a PlaybackRate constant; any other
                // text throws IllegalArgumentException, which the JSONException catch below does
                // not catch.
                MainActivity.curRate = PlayerConstants.PlaybackRate.valueOf(json_response.getString("curRate"));
                MyLog.d("APPServerUtils", "getTVCurPlayVideoParam 成功 MainActivity.curRate :" + MainActivity.curRate);

            } else {
                MyLog.d("APPServerUtils", "getTVCurPlayVideoParam 失败1");
            }
            // Posted whether or not checkSucceed accepted the response, but skipped when parsing
            // throws JSONException; in that case curQuality may already hold the new value.
            MainActivity.mHandler.sendEmptyMessage(18);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils", "getTVCurPlayVideoParam 失败2");
        }
    }
}
