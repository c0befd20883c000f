/*
 * Turns the JSON reply of the singer search (data.list) into ChannelBean entries and adds up to
 * two of them to SingerSongBTEFragment.channels through addOfficialChannel. Almost every path ends
 * in searchRealSinger: a failed call other than a timeout, an unreadable reply, a parse error, or
 * a list of fewer than 60 entries. Only a timeout or a list of 60 or more entries skips it.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import Model.ChannelBean;

import MyView.NetworkHelper;

import Tools.MyLog;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp callback for the singer search. It runs off the UI thread and fills at most two channels
 * on the fragment, redrawing them through loadHandler.
 */
public final class SingerSongCallback4 implements Callback{
    public final SingerSongBTEFragment fragment;

    public SingerSongCallback4(SingerSongBTEFragment singerSongBTEFragment) {
        this.fragment = singerSongBTEFragment;
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        // A timeout is only logged, with no fallback. Any other failure falls back to
        // searchRealSinger.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())){
            int DEFAULT_TAG = SingerSongBTEFragment.DEFAULT_MODE;
            MyLog.d("SingerSongBTEFragment", "getYouTubeData 请求超时");
        } else {
            int DEFAULT_TAG = SingerSongBTEFragment.DEFAULT_MODE;
            MyLog.d("SingerSongBTEFragment", "web 获取歌星失败3");
            SingerSongBTEFragment.searchRealSinger(fragment);
        }
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (jsonObject!=null){
            int DEFAULT_TAG = SingerSongBTEFragment.DEFAULT_MODE;
            MyLog.d("SingerSongBTEFragment", "web 设置歌星");
            try {
                // The reply nests the rows as data.list. A missing data object or list throws and
                // goes to the catch.
                JSONObject object = jsonObject.getJSONObject("data");
                JSONArray data = object.getJSONArray("list");
                MyLog.d("SingerSongBTEFragment", "web 设置歌星 data.length() =" + data.length());
                // Every field is required. A missing one throws, skips the return below, and leads
                // to searchRealSinger even when channels were already added.
                for (int i = 0; i < data.length(); i++) {
                    ChannelBean channel = new ChannelBean();
                    // getJSONObject(i) is called once for each field, each time on the same row.
                    String channelId = data.getJSONObject(i).getString("channelId");
                    String channelTitle = data.getJSONObject(i).getString("channelTitle");
                    String channelIcon = data.getJSONObject(i).getString("channelIcon");
                    int followUsers = data.getJSONObject(i).getInt("followUsers");
                    int videoCount = data.getJSONObject(i).getInt("videoCount");
                    channel.setChannelId(channelId);
                    channel.setChannelTitle(channelTitle);
                    channel.setChannelIcon(channelIcon);
                    channel.setFollowUsers(followUsers);
                    channel.setVideoCount(videoCount);
                    channel.setSearchRT(false);
                    // Only the first two channels are kept, and each addition sends message 6 to
                    // redraw the channel slots. Later entries are still parsed.
                    if (fragment.channels.size() < 2)
                    {
                        SingerSongBTEFragment.addOfficialChannel(fragment, channel);
                        fragment.loadHandler.sendEmptyMessage(6);
                    }
                }
                // A list shorter than 60 entries also runs searchRealSinger. With 60 or more, no
                // fallback runs.
                if (data.length() < 60)
                {
                    SingerSongBTEFragment.searchRealSinger(fragment);
                }
                // Skips the fallback call at the end of the method.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                DEFAULT_TAG = SingerSongBTEFragment.DEFAULT_MODE;
                MyLog.d("SingerSongBTEFragment", "web 获取歌星失败1");
            }
        } else {
            int DEFAULT_TAG = SingerSongBTEFragment.DEFAULT_MODE;
            MyLog.d("SingerSongBTEFragment", "web 获取歌星失败2");
        }
        // Reached only after a null reply or a parse error, never after the loop has finished.
        SingerSongBTEFragment.searchRealSinger(fragment);
    }
}
