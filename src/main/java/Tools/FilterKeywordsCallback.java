/*
 * Fills GlobalData.songRecommendKeyWordsList from the "categorys" array under "data", then marks
 * the recommend keys as fetched. Failures only log.
 */
package Tools;

import Model.GlobalData;
import Model.IdName;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FilterKeywordsCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "loadFilterData Error");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject responseJson = null;
        responseJson = MyView.NetworkHelper.parseResponseJson(response,"loadFilterData");

        if (responseJson != null) {
            try {
                JSONObject dataObj = responseJson.getJSONObject("data");
                JSONArray keywordsArray = dataObj.getJSONArray("categorys");


                // The list is cleared first. If an entry has no "category", getString throws and
                // the catch keeps the entries added so far, and setHasGotRecommendKeys is not
                // called.
                GlobalData.songRecommendKeyWordsList.clear();
                for (int i = 0; i < keywordsArray.length(); i++) {
                    JSONObject keywordJsonObj = keywordsArray.getJSONObject(i);

                    String keywords = keywordJsonObj.getString("category");


                    MyLog.d("NetworkRequestUtils", "keywords:" + keywords);
                    if (keywords != null) {
                        // The id is the array index, so the third entry gets id 2.
                        IdName kw = new IdName(i,keywords);
                        GlobalData.songRecommendKeyWordsList.add(kw);
                    }
                }
                IntervalControlUtils.setHasGotRecommendKeys(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
