/*
 * Replaces the local sung-history list with the server's copy. The body is parsed as JSON and
 * checked by APPServerUtils.checkSucceed. Its data string is turned by Gson into a list of
 * SelectedSong, which is copied into HistorySongDataservice's list, and message 16 is then posted
 * to MainActivity.mHandler. Network errors, a failed check and JSON errors are logged and leave
 * the list unchanged.
 */
package Tools;

import Model.SelectedSong;

import com.example.karaokeonline.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetTvHistoryListCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("APPServerUtils","getTVHistoryList 获取已唱列表失败3");
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        final String resStr = response.body().string();
        try {
            //获取对象转成json
            JSONObject retJson = new JSONObject(resStr);

            JSONObject retData=APPServerUtils.checkSucceed("getTVHistoryList",retJson);

            if(retData!=null){
                MyLog.d("APPServerUtils","getTVHistoryList 获取已唱列表成功");
                //获取对象转成json
                String commonListData=retData.getString("data");
                if(commonListData==null)
                    return;

                // The TypeToken keeps the generic element type, so Gson builds SelectedSong
                // objects rather than untyped maps.
                List<SelectedSong> historySongList =  new Gson().fromJson(commonListData,new TypeToken<List<SelectedSong>>(){}.getType());
                // Clearing and refilling the same list object keeps any holder of that reference
                // seeing the new contents.
                HistorySongDataservice.getHistorySongList().clear();
                HistorySongDataservice.getHistorySongList().addAll(historySongList);

                MainActivity.mHandler.sendEmptyMessage(16);
            }else {
                MyLog.d("APPServerUtils","getTVHistoryList 获取已唱列表失败1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils","getTVHistoryList 获取已唱列表失败2");
        }
    }
}
