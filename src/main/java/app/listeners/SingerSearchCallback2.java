/*
 * Handles the reply of a singer (channel) search by parsing each element of the JSON "data" array
 * into a ChannelBean marked as a search result. A bean is passed to
 * SingerSongBTEFragment.addOfficialChannel only while the fragment's channels list holds fewer
 * than two entries, and message 6 goes to loadHandler after each such add. Failures only log:
 * unlike the song callbacks, nothing is sent to the fragment when the request fails, the body is
 * unusable or parsing throws.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import Model.ChannelBean;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求结果回调
public final class SingerSearchCallback2 implements Callback {
    public final SingerSongBTEFragment fragment;

    public SingerSearchCallback2(SingerSongBTEFragment fragment) {
        this.fragment = fragment;
    }

    // 错误请求
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerSongBTEFragment", "web 获取歌星失败3");
    }

    // 成功请求
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject resObj = MyView.NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (resObj == null) {
            MyLog.d("SingerSongBTEFragment", "web 获取歌星失败2");
            return;
        }

        MyLog.d("SingerSongBTEFragment", "web 设置歌星");
        try {
            JSONArray data = resObj.getJSONArray("data");
            MyLog.d("SingerSongBTEFragment", "web 设置歌星 data.length() ="+data.length());
            for (int i = 0; i < data.length(); i++) {
                ChannelBean channel = new ChannelBean();
                // Each field is fetched with a fresh getJSONObject(i). A missing field throws,
                // which ends the loop, and channels added before it are kept.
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
                channel.setSearchRT(true);
                // The size is re-checked for every item, so whether a parsed channel is added
                // depends on the list size at that moment. Parsed items that fail the check are
                // simply dropped, and no message is sent for them.
                if(fragment.channels.size() < 2){
                    SingerSongBTEFragment.addOfficialChannel(fragment, channel);
                    fragment.loadHandler.sendEmptyMessage(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d("SingerSongBTEFragment", "web 获取歌星失败1");
        }
    }
}
