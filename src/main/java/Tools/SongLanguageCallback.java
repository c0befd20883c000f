/*
 * Refills the shared song-language lists from the server reply. Every entry goes into
 * songLanguages, entries from the sixth on also go into moreSongLanguages, and then the language
 * fetch is marked done.
 */
package Tools;

import Model.GlobalData;
import Model.SongLanguage;

import java.io.IOException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SongLanguageCallback implements Callback
{


    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        JSONObject responseJson = NetworkHelper.parseResponseJson(response, "getSongLanguage");
        if (responseJson == null)
        {
            MyLog.d("NetworkRequestUtils", "getSongLanguage失败2");
            return;
        }
        try
        {
            // Both lists are cleared before parsing, so a reply that fails partway leaves them
            // holding only the entries read so far and leaves the done flag unset.
            GlobalData.songLanguages.clear();
            SongLanguage songLanguage;
            GlobalData.moreSongLanguages.clear();
            JSONArray jsonArray = responseJson.getJSONArray("data");
            int size = jsonArray.length();
            for (int i = 0; i < size; i++)
            {
                JSONObject item = jsonArray.getJSONObject(i);
                songLanguage = new SongLanguage(item.getString("language_code"), item.getString("language_alias"));
                GlobalData.songLanguages.add(songLanguage);
                // Index 5 is the sixth entry: with 8 entries, indexes 0 to 7 all go to
                // songLanguages, and indexes 5, 6 and 7 also go to moreSongLanguages.
                if(i >= 5)
                {
                    GlobalData.moreSongLanguages.add(songLanguage);
                }
            }
            IntervalControlUtils.setHasGotSongLang(true); // 已获取到歌曲语言
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MyLog.d("NetworkRequestUtils", "getSongLanguage失败1");
        }
    }



    @Override
    public void onFailure(okhttp3.Call call, IOException e)
    {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "getSongLanguage失败3");
    }
}
