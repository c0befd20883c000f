/*
 * Handles the HTTP reply for one page of a singer's songs. A failure or an unusable body is only
 * logged. A parsed body becomes BTESongTitelBean items appended to the fragment's bteSongs list,
 * and a message on loadHandler then reports whether the page was full. Every outcome then calls
 * the fragment's static sendLoadResult with this callback's loadMore flag.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import Model.BTESongTitelBean;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp callback for one page of singer songs. Every outcome ends in sendLoadResult, with loadMore
 * passed on, so the loading state always ends.
 */
public final class SingerSongCallback3 implements Callback {

    public final SingerSongBTEFragment fragment;
    /**
     * Only forwarded to sendLoadResult and never read otherwise.
     */
    public final boolean loadMore;

    public SingerSongCallback3(SingerSongBTEFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Timeouts are recognised by class name: the exception's class name must contain the full
        // name of SocketTimeoutException. On a timeout the page counter steps back by one but
        // never below 1, so 3 becomes 2 while 1 stays 1; other IO errors leave it unchanged.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("SingerSongBTEFragment", "getYouTubeData 请求超时");
            if (fragment.page > 1)
                fragment.page--;
        }
        MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败3");
        SingerSongBTEFragment.sendLoadResult(fragment, loadMore);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {

        // A null result from parseResponseJson skips the parsing and falls through to the final
        // log and sendLoadResult.
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSong");
        if (jsonObject != null) {
            MyLog.d("SingerSongBTEFragment", "web 设置歌曲");
            try {
                // Every field is read with a strict getter, so a missing "data" array or a missing
                // or mistyped key throws JSONException into the catch below. Items added before
                // the failing one stay in bteSongs.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObject = jsonArray.getJSONObject(i);
                    BTESongTitelBean t = new BTESongTitelBean();
                    t.setSong_no(dataObject.getInt("song_no"));
                    t.setSong_name_vnm(dataObject.getString("song_name_vnm"));
                    t.setSong_name_eng(dataObject.getString("song_name_eng"));
                    t.setSong_type(dataObject.getInt("song_type"));
                    t.setFirst_singer_no(dataObject.getInt("first_singer_no"));
                    t.setFirst_singer_name_vnm(dataObject.getString("first_singer_name_vnm"));
                    t.setFirst_singer_name_eng(dataObject.getString("first_singer_name_eng"));
                    t.setSecond_singer_no(dataObject.getInt("second_singer_no"));
                    t.setSecond_singer_name_vnm(dataObject.getString("second_singer_name_vnm"));
                    t.setSecond_singer_name_eng(dataObject.getString("second_singer_name_eng"));
                    t.setSinger_type(dataObject.getInt("singer_type"));
                    t.setLanguage_type(dataObject.getInt("language_type"));
                    t.setOrg_acc(dataObject.getString("org_acc"));
                    t.setVolume(dataObject.getInt("volume"));
                    fragment.bteSongs.add(t);
                }
                // 60 or more items sends message 4; fewer items, such as 45 or an empty array,
                // sends message 5.
                if (jsonArray.length() >= 60) {
                    fragment.loadHandler.sendEmptyMessage(4);
                } else {
                    fragment.loadHandler.sendEmptyMessage(5);
                }
                SingerSongBTEFragment.sendLoadResult(fragment, loadMore);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败1");
                SingerSongBTEFragment.sendLoadResult(fragment, loadMore);
                return;
            }
        }
        MyLog.d("SingerSongBTEFragment", "web 获取歌曲失败2");
        SingerSongBTEFragment.sendLoadResult(fragment, loadMore);
    }
}
