/*
 * Reads a singer's songs from an OkHttp reply, turning each element of the data array into a
 * BTESongTitelBean appended to page.songs. After a parsed page it tells toggleHandler whether more
 * may follow. Every path, including network failure, ends with exactly one postRefreshState call,
 * which closes the refresh or load-more state.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import Model.BTESongTitelBean;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingerSongResponseCallback2 implements Callback {
    public final SingerSongBTEFragmentOnePage page;
    /**
     * Passed through to postRefreshState to choose between ending a refresh and ending a load
     * more.
     */
    public final boolean isRefresh;
    public SingerSongResponseCallback2(SingerSongBTEFragmentOnePage page, boolean isRefresh) {
        this.page = page;
        this.isRefresh = isRefresh;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerSongBTEFragmentOnePage", "web 获取歌曲失败3");
        SingerSongBTEFragmentOnePage.postRefreshState(page, isRefresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result means the reply could not be used. Only a log and the closing call follow.
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (jsonObject != null) {
            MyLog.d("SingerSongBTEFragmentOnePage", "web 设置歌曲");
            try {
                // All fourteen fields are required. One missing or mistyped key aborts the loop,
                // leaves earlier beans in page.songs and skips the 4 or 5 message.
                JSONArray jsonData = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonData.length(); i++) {
                    JSONObject jsonObject2 = jsonData.getJSONObject(i); // 获取第 i 个 JSON 对象
                    BTESongTitelBean songBean = new BTESongTitelBean();
                    songBean.setSong_no(jsonObject2.getInt("song_no"));
                    songBean.setSong_name_vnm(jsonObject2.getString("song_name_vnm"));
                    songBean.setSong_name_eng(jsonObject2.getString("song_name_eng"));
                    songBean.setSong_type(jsonObject2.getInt("song_type"));
                    songBean.setFirst_singer_no(jsonObject2.getInt("first_singer_no"));
                    songBean.setFirst_singer_name_vnm(jsonObject2.getString("first_singer_name_vnm"));
                    songBean.setFirst_singer_name_eng(jsonObject2.getString("first_singer_name_eng"));
                    songBean.setSecond_singer_no(jsonObject2.getInt("second_singer_no"));
                    songBean.setSecond_singer_name_vnm(jsonObject2.getString("second_singer_name_vnm"));
                    songBean.setSecond_singer_name_eng(jsonObject2.getString("second_singer_name_eng"));
                    songBean.setSinger_type(jsonObject2.getInt("singer_type"));
                    songBean.setLanguage_type(jsonObject2.getInt("language_type"));
                    songBean.setOrg_acc(jsonObject2.getString("org_acc"));
                    songBean.setVolume(jsonObject2.getInt("volume"));
                    page.songs.add(songBean);
                }
                // A page of 30 or more items sends 4, and fewer sends 5. For example, 30 items
                // give 4 and 12 give 5. Either message goes out before postRefreshState.
                if (jsonData.length() >= 30) {
                    page.toggleHandler.sendEmptyMessage(4);
                } else {
                    page.toggleHandler.sendEmptyMessage(5);
                }
                SingerSongBTEFragmentOnePage.postRefreshState(page, isRefresh);
            }  catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongBTEFragmentOnePage", "web 获取歌曲失败1");
                SingerSongBTEFragmentOnePage.postRefreshState(page, isRefresh);
            }
        } else {
            MyLog.d("SingerSongBTEFragmentOnePage", "web 获取歌曲失败2");
            SingerSongBTEFragmentOnePage.postRefreshState(page, isRefresh);
        }
    }
}
