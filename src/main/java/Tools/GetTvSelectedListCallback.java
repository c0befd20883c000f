/*
 * Syncs the selected-song list with the server. After APPServerUtils.checkSucceed accepts the
 * parsed body, the data string is turned by Gson into SelectedSong objects. These replace the
 * contents of DataService's selected list, and message 16 is then posted to MainActivity.mHandler.
 * Network errors, a failed check and JSON errors are only logged, and the local list stays as it
 * was.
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

public final class GetTvSelectedListCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("APPServerUtils","getTVSelectedList 获取已选列表失败3");
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        final String resStr = response.body().string();
        try {
            //获取对象转成json
            JSONObject retJson = new JSONObject(resStr);

            JSONObject retData=APPServerUtils.checkSucceed("getTVSelectedList",retJson);


            if(retData!=null){
                MyLog.d("APPServerUtils","getTVSelectedList 获取已选列表成功");
                //获取对象转成json
                String commonListData=retData.getString("data");
                if(commonListData==null)
                    return;
                List<SelectedSong> curSelectedSongList = new Gson().fromJson(commonListData,new TypeToken<List<SelectedSong>>(){}.getType());
                // The list is refilled in place rather than swapped, so other code holding
                // DataService's list sees the server order.
                List<SelectedSong> mSelectedSongList=DataService.getInstance().getSelectedSongList();
                mSelectedSongList.clear();
                mSelectedSongList.addAll(curSelectedSongList);

                MainActivity.mHandler.sendEmptyMessage(16);
            }else {
                MyLog.d("APPServerUtils","getTVSelectedList 获取已选列表失败1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.d("APPServerUtils","getTVSelectedList 获取已选列表失败2");
        }
    }
}
