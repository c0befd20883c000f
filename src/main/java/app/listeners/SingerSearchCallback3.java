/*
 * Parses a singer list reply whose "data" object holds a "list" array into ChannelBeans marked
 * searchRT false, appended to fragment.tempList. Unlike SingerRtSearchCallback, most outcomes call
 * SingerFragment.requestSingerList again. A page of 60 or more sends message 6 and finishes. A
 * shorter page finishes and then requests again. A non-timeout failure, null JSON or a parse error
 * requests again without finishing. A timeout steps loadedPage back and finishes.
 */
package app.listeners;

import Fragments.SingerFragment;

import Model.ChannelBean;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
  获取歌手回调
 */
public final class SingerSearchCallback3 implements Callback {

    public final SingerFragment fragment;

    public final boolean append;

    public SingerSearchCallback3(SingerFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A timeout is detected by the exception's class name containing SocketTimeoutException's
        // name, so java.net.SocketTimeoutException matches and ConnectException does not.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("SingerFragment", "getYouTubeData 请求超时");
            // Never lowers loadedPage below 1: 3 becomes 2, and 1 stays 1.
            if (fragment.loadedPage > 1) {
                fragment.loadedPage--;
            }
            SingerFragment.finishLoad(fragment, append);
        } else {
            MyLog.d("SingerFragment", "web 获取歌星失败3");
            // Any other I/O failure requests the list again and skips finishLoad.
            SingerFragment.requestSingerList(fragment, append);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (json != null) {
            MyLog.d("SingerFragment", "web 设置歌星");
            try {
                JSONObject obj = json.getJSONObject("data");
                // Expects {"data":{"list":[...]}}; a missing key throws into the catch below.
                JSONArray data = obj.getJSONArray("list");
                MyLog.d("SingerFragment", "web 设置歌星 data.length() =" + data.length());
                for (int i = 0; i < data.length(); i++) {
                    ChannelBean channelBean = new ChannelBean();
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
                    channelBean.setSearchRT(false);
                    // A bad entry throws out of the loop, and beans added before it stay in
                    // tempList.
                    fragment.tempList.add(channelBean);
                }
                // 60 entries send 6 and finish. With 59, finishLoad runs first and then a new
                // request, and neither message 6 nor 7 is sent.
                if (data.length() >= 60) {
                    fragment.uiHandler.sendEmptyMessage(6);
                    SingerFragment.finishLoad(fragment, append);
                } else {
                    SingerFragment.finishLoad(fragment, append);
                    SingerFragment.requestSingerList(fragment, append);
                }
                // Returning keeps the retry at the end from running after a parsed reply.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerFragment", "web 获取歌星失败1");
            }
        } else {
            MyLog.d("SingerFragment", "web 获取歌星失败2");
        }
        // Null JSON or a parse error triggers another request without calling finishLoad.
        SingerFragment.requestSingerList(fragment, append);
    }
}
