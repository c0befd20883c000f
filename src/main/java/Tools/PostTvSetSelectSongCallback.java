/*
 * Receives the server's answer to setting a selected song. The body is parsed as JSON and checked
 * by APPServerUtils.checkSucceed. The outcome is only logged as suc, fail 1 (check failed), fail 2
 * (malformed JSON) or fail 3 (network error), leaving local state untouched.
 */
package Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostTvSetSelectSongCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("APPServerUtils","postTVSetSelectSong fail 3");
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        // Read into a string once, since an OkHttp body cannot be read twice.
        final String resStr = response.body().string();
        try {
            //获取对象转成json
            JSONObject retJson = new JSONObject(resStr);
            JSONObject retData=APPServerUtils.checkSucceed("postTVSetSelectSong",retJson);
            if(retData!=null)
                MyLog.d("APPServerUtils","postTVSetSelectSong suc");
            else
                MyLog.d("APPServerUtils","postTVSetSelectSong fail 1");
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils","postTVSetSelectSong fail 2");
        }
    }
}
