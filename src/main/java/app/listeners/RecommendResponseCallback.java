/*
 * Parses the recommendation list into RankingType entries, stores them in
 * GlobalData.recommendTypeArrayList and copies them into the RecommendFragment's rankingItems.
 * Parsing matches RankingResponseCallback field for field. Only the target lists differ, and a
 * success sends both message 0 and message 1 to uiHandler. A network error, a null parsed body or
 * an empty list is only logged and changes neither list.
 */
package app.listeners;

import Fragments.RecommendFragment;

import Model.GlobalData;
import Model.RankingType;

import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendResponseCallback implements Callback {
    public final RecommendFragment fragment;

    public RecommendResponseCallback(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call paramCall, IOException paramIOException) {
        paramIOException.printStackTrace();
        MyLog.d("RecommendFragment", "获取推荐失败3");
    }

    @Override
    public void onResponse(Call paramCall, Response paramResponse) throws IOException {
        JSONObject jsonObject = NetworkHelper.parseResponseJson(paramResponse, "getRecommend");
        if (jsonObject != null)
            try {
                JSONArray jSONArray = jsonObject.getJSONObject("data").getJSONArray("list");
                // Returning on an empty list keeps the earlier recommendations in both lists.
                if (jSONArray.length() == 0) {
                    MyLog.d("RecommendFragment", "推荐不存在");
                    return;
                } else {
                    MyLog.d("RecommendFragment", "获取推荐 list == " + jSONArray);
                    // Cleared before the loop, so a missing id, type, name or pic_url aborts with
                    // this global list partly rebuilt and rankingItems left as before.
                    GlobalData.recommendTypeArrayList.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        RankingType rankingType = new RankingType();
                        rankingType.setId(jSONArray.getJSONObject(i).getInt("id"));
                        rankingType.setType(jSONArray.getJSONObject(i).getInt("type"));
                        JSONObject jSONObject = jSONArray.getJSONObject(i).getJSONObject("name");
                        for (int j = 0; j < LanguageUtils.languageList.size(); j++) {
                            String str = LanguageUtils.languageList.get(j).getName();
                            MyLog.d("RecommendFragment", "sname == " + str);
                            try {
                                // A language absent from the name object throws here and is
                                // skipped for this entry only.
                                str = jSONObject.getString(str);
                                rankingType.getName().put(LanguageUtils.languageList.get(j).getName(), str);
                                MyLog.d("RecommendFragment", "rankingType == " + rankingType.getName().toString());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        // pic_url is read outside the per-language try, so its absence fails the
                        // whole response.
                        rankingType.setPic_url(jSONArray.getJSONObject(i).getString("pic_url"));
                        MyLog.d("RecommendFragment", "initRecommendTypeList rankingType == " + rankingType);
                        GlobalData.recommendTypeArrayList.add(rankingType);
                    }
                    fragment.rankingItems.clear();
                    fragment.rankingItems.addAll(GlobalData.recommendTypeArrayList);
                    // Both messages are queued after rankingItems has been replaced, so the
                    // handler sees the new list for each.
                    fragment.uiHandler.sendEmptyMessage(0);
                    fragment.uiHandler.sendEmptyMessage(1);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("RecommendFragment", "获取推荐失败1");
                return;
            }
        MyLog.d("RecommendFragment", "获取推荐失败2");
    }
}
