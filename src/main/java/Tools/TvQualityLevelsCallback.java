/*
 * Replaces MainActivity's list of available video qualities with the one the server reports for
 * the bound TV, then posts message 18 to MainActivity.mHandler. Failures are logged and leave the
 * old values in place, except for a parse error partway through the loop, which leaves them half
 * rebuilt.
 */
package Tools;

import com.example.karaokeonline.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TvQualityLevelsCallback implements Callback {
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
            json_response = APPServerUtils.checkSucceed("getTVQualityLevels", json_response);
            if (json_response != null) {
                MyLog.d("APPServerUtils", "getTVQualityLevels 成功");
                // data holds a JSON array encoded as a string, so it is read as text and parsed a
                // second time.
                String data = json_response.getString("data");
                MyLog.d("APPServerUtils", "getTVQualityLevels 成功 data : " + data);
                JSONArray jsonArray = new JSONArray(data);
                // qualityLevels and qualityLevelList are rebuilt in the same index order; for
                // example, data ["a","b"] gives a two-slot array and two list entries, while an
                // empty array clears both.
                MainActivity.qualityLevels = new String[jsonArray.length()];
                MainActivity.qualityLevelList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    MainActivity.qualityLevels[i] = jsonArray.getString(i);
                    MainActivity.qualityLevelList.add(MainActivity.getSizeOfQuality(jsonArray.getString(i)));
                }
                MainActivity.mHandler.sendEmptyMessage(18);
            } else {
                MyLog.d("APPServerUtils", "getTVQualityLevels 失败1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils", "getTVQualityLevels 失败2");
        }
    }
}
