/*
 * Rebuilds GlobalData.singerTypes from the "data" array of the getSingerType response. Each entry
 * becomes a SingerType holding its number, its default name and a map copied from its own "data"
 * object. After the whole array parses, setHasGotSingerType(true) is called. Failures only log.
 */
package Tools;

import Model.GlobalData;
import Model.SingerType;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingerTypeCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "getSingerType失败3");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject responseJson = MyView.NetworkHelper.parseResponseJson(response, "getSingerType");

        if (responseJson == null) {
            MyLog.d("NetworkRequestUtils", "getSingerType失败2");
        } else {
            try {
                JSONArray jsonArray = responseJson.getJSONArray("data");
                // The list is cleared before parsing, so an error partway through leaves a partial
                // list. The flag setter is then never reached.
                GlobalData.singerTypes.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SingerType singerType = new SingerType();
                    singerType.setSinger_type_no(jsonObject.getInt("singer_type_no"));
                    singerType.setDefault_name(jsonObject.getString("default_name"));
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // Every key of the entry's object is copied as it is, so an object with two
                    // keys adds two map entries.
                    Iterator<String> keys = dataObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString returns non-string values as text rather than throwing.
                        String value = dataObj.getString(key);
                        singerType.getSinger_type_name().put(key,value);
                    }
                    GlobalData.singerTypes.add(singerType);
                }
                IntervalControlUtils.setHasGotSingerType(true);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("NetworkRequestUtils", "getSingerType失败1");
            }
        }
    }
}
