/*
 * Handles the HTTP result of a singer search page: each JSON row becomes a BTESingerBean appended
 * to fragment.allSingers, and progress is reported to fragment.handler by code. On success it
 * sends 6 or 7 depending on page size, then 4, then 0 for a refresh or 1 for a load-more; a
 * network failure sends the same 4 and 0 or 1 pair. The refresh flag set at construction decides
 * between 0 and 1, and a timeout also steps fragment.pageIndex back by one.
 */
package app.listeners;

import Fragments.SingerBTEFragment;

import Model.BTESingerBean;

import Tools.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import MyView.NetworkHelper;

public final class SingerBTECallback implements Callback {
    public final SingerBTEFragment fragment;
    public final boolean refresh;

    public SingerBTECallback(SingerBTEFragment singerBTEFragment, boolean z) {
        this.fragment = singerBTEFragment;
        this.refresh = z;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        // Only a timeout rolls pageIndex back; every failure sends the finish messages.
        if (iOException.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("SingerBTEFragment", "getYouTubeData 请求超时");
            // pageIndex does not drop below 1 here: at 1 it is left as is, at 3 it becomes 2.
            if (this.fragment.pageIndex > 1) {
                SingerBTEFragment singerBTEFragment = this.fragment;
                singerBTEFragment.pageIndex--;
            }
            this.fragment.handler.sendEmptyMessage(4);
            // A refresh sends 0, a load-more sends 1.
            this.fragment.handler.sendEmptyMessage(!this.refresh ? 1 : 0);
            return;
        }
        MyLog.d("SingerBTEFragment", "web 获取歌星失败3");
        this.fragment.handler.sendEmptyMessage(4);
        this.fragment.handler.sendEmptyMessage(!this.refresh ? 1 : 0);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str;
        JSONObject parseResponseJson = NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (parseResponseJson != null) {
            MyLog.d("SingerBTEFragment", "web 设置歌星");
            try {
                JSONArray jSONArray = parseResponseJson.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    BTESingerBean bTESingerBean = new BTESingerBean();
                    // getInt and getString throw when a field is missing, which ends the loop in
                    // the catch below; singers already appended stay in allSingers.
                    int i2 = jSONArray.getJSONObject(i).getInt("singer_no");
                    String string = jSONArray.getJSONObject(i).getString("singer_name_vnm");
                    String string2 = jSONArray.getJSONObject(i).getString("singer_name_eng");
                    int i3 = jSONArray.getJSONObject(i).getInt("singer_type");
                    String string3 = jSONArray.getJSONObject(i).getString("singer_pic_default");
                    String string4 = jSONArray.getJSONObject(i).getString("singer_pic");
                    bTESingerBean.setSinger_no(i2);
                    bTESingerBean.setSinger_name_vnm(string);
                    bTESingerBean.setSinger_name_eng(string2);
                    bTESingerBean.setSinger_type(i3);
                    bTESingerBean.setSinger_pic(string4);
                    bTESingerBean.setSinger_pic_default(string3);
                    this.fragment.allSingers.add(bTESingerBean);
                }
                // 60 rows counts as a full page: 6 is sent for 60 or more, 7 for fewer, e.g. 45.
                if (jSONArray.length() >= 60) {
                    this.fragment.handler.sendEmptyMessage(6);
                } else {
                    this.fragment.handler.sendEmptyMessage(7);
                }
                int i4 = this.refresh ? 1 : 0;
                this.fragment.handler.sendEmptyMessage(4);
                // i4 ^ 1 turns 1 into 0 and 0 into 1, giving the same choice as onFailure: refresh
                // true makes i4 1 and sends 0, refresh false sends 1.
                this.fragment.handler.sendEmptyMessage(i4 ^ 1);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                str = "web 获取歌星失败1";
            }
        } else {
            str = "web 获取歌星失败2";
        }
        // Reached only on a null body or a parse error; on these two paths no handler message is
        // sent, unlike onFailure.
        MyLog.d("SingerBTEFragment", str);
    }
}
