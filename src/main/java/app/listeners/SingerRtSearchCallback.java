/*
 * Parses a real-time singer search reply, where "data" is a JSON array of channels, into
 * ChannelBeans marked searchRT true and appends them to fragment.tempList. After a successful
 * parse it sends uiHandler message 6 when the reply held at least 30 entries, and 7 otherwise.
 * Every outcome ends with one SingerFragment.finishLoad call carrying the append flag.
 */
package app.listeners;

import Fragments.SingerFragment;

import Model.ChannelBean;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
  获取歌手回调
 */
public final class SingerRtSearchCallback implements Callback {

    public final SingerFragment fragment;

    /**
     * Passed through unchanged to finishLoad.
     */
    public final boolean append;

    public SingerRtSearchCallback(SingerFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerFragment", "web 获取歌星失败3");
        // A failed request still finishes the load, with no retry here.
        SingerFragment.finishLoad(fragment, append);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (json != null) {
            MyLog.d("SingerFragment", "web 设置歌星");
            try {
                // "data" must be an array directly, not an object wrapping a list.
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Logs once per entry, each time with the full array length.
                    MyLog.d("SingerFragment", "web 设置歌星 data.length() =" + data.length());
                    ChannelBean channelBean = new ChannelBean();
                    // Any missing key or non-integer count throws out of the loop, and beans added
                    // before it stay in tempList.
                    String channelId = data.getJSONObject(i).getString("channelId");
                    String channelTitle = data.getJSONObject(i)
                            .getString("channelTitle");
                    String channelIcon = data.getJSONObject(i).getString("channelIcon");
                    int favoriteCount = data.getJSONObject(i).getInt("followUsers");
                    int videoCount = data.getJSONObject(i).getInt("videoCount");
                    channelBean.setChannelId(channelId);
                    channelBean.setChannelTitle(channelTitle);
                    channelBean.setChannelIcon(channelIcon);
                    channelBean.setFollowUsers(favoriteCount);
                    channelBean.setVideoCount(videoCount);
                    // searchRT true marks beans from this source; SingerSearchCallback3 sets it to
                    // false.
                    channelBean.setSearchRT(true);
                    fragment.tempList.add(channelBean);
                }
                // 30 entries send 6, while 12 or 0 send 7.
                if (data.length() >= 30) {
                    fragment.uiHandler.sendEmptyMessage(6);
                } else {
                    fragment.uiHandler.sendEmptyMessage(7);
                }
                SingerFragment.finishLoad(fragment, append);
                // Keeps finishLoad to one call per response. The call below covers the
                // null-body and parse-error paths.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerFragment", "web 获取歌星失败1");
            }
        } else {
            MyLog.d("SingerFragment", "web 获取歌星失败2");
        }
        // Reached after null JSON or a caught exception.
        SingerFragment.finishLoad(fragment, append);
    }
}
