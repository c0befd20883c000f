/*
 * Refreshes the current-playing state from the server. The body is parsed as JSON and checked by
 * APPServerUtils.checkSucceed. Its data string is then turned by Gson into a Media that becomes
 * PlayerControl.curPlayingSong, and the reply's type goes to setCurVideoType. Message 16 is then
 * posted to MainActivity.mHandler. A network error, a failed check or a JSON error is only logged.
 */
package Tools;

import Model.Media;

import com.example.karaokeonline.MainActivity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetTvCurPlayingCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("APPServerUtils","getTVCurPlaying 获取当前正在播放失败3");
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        // OkHttp lets the body be read only once, so the text is kept in resStr for parsing.
        final String resStr = response.body().string();
        try {
            //获取对象转成json
            JSONObject retJson = new JSONObject(resStr);

            JSONObject retData=APPServerUtils.checkSucceed("getTVCurPlaying",retJson);


            if(retData!=null){
                MyLog.d("APPServerUtils","getTVCurPlaying 获取当前正在播放成功");
                //获取对象转成json
                String commonListData=retData.getString("data");
                if(commonListData==null)
                    return;
                Media curMedia= new Gson().fromJson(commonListData, Media.class);
                PlayerControl.curPlayingSong = curMedia;
                // If type is missing or not an integer, getInt throws after curPlayingSong has
                // already been replaced, so the handler is not notified.
                PlayerControl.setCurVideoType(retData.getInt("type"));

                // Sent only after both fields are set.
                MainActivity.mHandler.sendEmptyMessage(16);
            }else {
                MyLog.d("APPServerUtils","getTVCurPlaying 获取当前正在播放失败1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils","getTVCurPlaying 获取当前正在播放失败2");
        }
    }
}
