/*
 * Turns a singer search response into ChannelBeans appended to fragment.pageItems. It then tells
 * fragment.uiHandler whether a full page came back and hands off to finishLoad with the refresh
 * flag unchanged. OkHttp calls these methods off the UI thread, so view changes go through
 * uiHandler messages. pageItems is only appended to here, and nothing in this class clears it,
 * even on refresh.
 */
package app.listeners;

import Fragments.SingerFragmentOnePage;

import Model.ChannelBean;

import Tools.MyLog;

import MyView.NetworkHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same item parsing as SingerOnePageCallback, but it reads data as a flat array, marks beans with
 * setSearchRT(true), and never requests again. Every path ends in finishLoad.
 */
public final class SingerPageLoadCallback implements Callback {
    public final SingerFragmentOnePage fragment;
    public final boolean refresh;

    public SingerPageLoadCallback(SingerFragmentOnePage fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerFragmentOnePage", "web 获取歌星失败3");
        // A transport failure adds nothing to pageItems and sends neither message 6 nor message 7.
        SingerFragmentOnePage.finishLoad(fragment, refresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (json != null) {
            MyLog.d("SingerFragmentOnePage", "web 设置歌星");
            try {
                // The top-level data value must be an array; any other shape throws, and the catch
                // below takes over.
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    ChannelBean chb = new ChannelBean();
                    // All five fields are required. A missing key or a non-numeric count throws,
                    // and beans added before the bad element stay in pageItems.
                    String channelId = arr.getJSONObject(i).getString("channelId");
                    String channelTitle = arr.getJSONObject(i).getString("channelTitle");
                    String channelIcon = arr.getJSONObject(i).getString("channelIcon");
                    int followUsers = arr.getJSONObject(i).getInt("followUsers");
                    int videoCount = arr.getJSONObject(i).getInt("videoCount");

                    chb.setChannelId(channelId);
                    chb.setChannelTitle(channelTitle);
                    chb.setChannelIcon(channelIcon);
                    chb.setFollowUsers(followUsers);
                    chb.setVideoCount(videoCount);
                    chb.setSearchRT(true);
                    fragment.pageItems.add(chb);
                }
                // 20 or more items send message 6 and fewer send 7. For example, 20 sends 6 and 19
                // sends 7, and both are followed by finishLoad.
                if (arr.length() >= 20) {
                    fragment.uiHandler.sendEmptyMessage(6);
                } else {
                    fragment.uiHandler.sendEmptyMessage(7);
                }
                SingerFragmentOnePage.finishLoad(fragment, refresh);

            } catch (Exception e) {
                // Catching Exception covers JSON errors and any runtime error in the loop. A
                // parsing error skips messages 6 and 7.
                e.printStackTrace();
                MyLog.d("SingerFragmentOnePage", "web 获取歌星失败1");
                SingerFragmentOnePage.finishLoad(fragment, refresh);
            }

        } else {
            MyLog.d("SingerFragmentOnePage", "web 获取歌星失败2");
            SingerFragmentOnePage.finishLoad(fragment, refresh);
        }
    }
}
