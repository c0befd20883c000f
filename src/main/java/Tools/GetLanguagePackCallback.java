/*
 * Handles the reply to a language-pack request. The body is checked by
 * NetworkRequestUtils.isSucceed, and the whole response text is written to MyConfig.languageFile
 * only when data.release_time is newer than GlobalData.curLanguageUpdateTime and data.content.data
 * is a non-empty array. A network failure, a null check result or any exception while reading the
 * JSON ends in a logged failure with no file written.
 */
package Tools;

import Model.GlobalData;
import Model.MyConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetLanguagePackCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
        String tag="NetworkRequestUtils";
        MyLog.d(tag,"获取语言包失败3");
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        final String resStr = response.body().string();
        JSONObject retJson=NetworkRequestUtils.isSucceed("getLanguage",resStr);
        if(retJson!=null) {
            try {
                //获取对象转成json
                JSONObject dataJson = retJson.getJSONObject("data");

                long updateTime = dataJson.getLong("release_time");
                MyLog.d("NetworkRequestUtils", "updateTime == " + GlobalData.curLanguageUpdateTime + "," + updateTime);
                // A strictly newer time is needed. With a stored time of 100, a release_time of
                // 120 updates the file, while 100 or 90 logs that no update is needed.
                if(updateTime>GlobalData.curLanguageUpdateTime){

                    JSONArray dataArray = dataJson.getJSONObject("content").getJSONArray("data");

                    MyLog.d("NetworkRequestUtils","dataArray == " + dataArray);
                    // 判断数据是否为空
                    if(dataArray.length()==0){
                        MyLog.d("NetworkRequestUtils", "语言包是空的，不需要更新");
                        return;
                    }

                    MyLog.d("NetworkRequestUtils", "语言包需要更新");
                    // The full response string is saved, not only the extracted array.
                    FileUtils.writeTxtFile(resStr.toString(), MyConfig.languageFile);
                }else{
                    MyLog.d("NetworkRequestUtils", "语言包不需要更新");
                }
                // Each handled path returns here, so the failure log below runs only for a null
                // check result or an exception.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MyLog.d("NetworkRequestUtils", "获取语言包失败1");
    }
}
