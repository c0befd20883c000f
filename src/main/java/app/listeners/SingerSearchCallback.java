/*
 * Parses a singer search response into ChannelBean entries for CollectionFragment, adding them to
 * singerItems when channelTypeText is selected and to channelItems otherwise. It posts 7 or 8 to
 * uiHandler by page size and ends with fragment.sendRetryMessage, sent once per response. On a
 * timeout it first steps back the page counter of the active tab.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.ChannelBean;

import Tools.MyLog;

import android.os.Handler;

import java.io.IOException;
import java.net.SocketTimeoutException;

import MyView.NetworkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingerSearchCallback implements Callback {

    public final CollectionFragment fragment;
    public final boolean refresh;

    public SingerSearchCallback(CollectionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A timeout rolls back channelFullPage or channelPage, whichever belongs to the selected
        // tab, never below 1, and sends the load status. It does not return, so sendRetryMessage
        // below runs too.
        if (e.getClass().getName().contains(SocketTimeoutException.class.getName())) {
            MyLog.d("CollectionFragment", "getYouTubeData 请求超时");
            if (fragment.channelTypeText.isSelected()) {
                int i = fragment.channelFullPage;
                if (i > 1) {
                    fragment.channelFullPage = i - 1;
                }
            } else {
                int i = fragment.channelPage;
                if (i > 1) {
                    fragment.channelPage = i - 1;
                }
            }

            CollectionFragment.sendLoadStatus(fragment, refresh);
        }
        MyLog.d("CollectionFragment", "web 获取歌星失败3");
        this.fragment.sendRetryMessage(this.refresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject = NetworkHelper.parseResponseJson(response, "web getSearchSinger");

        Handler uiHandler;

        if (jsonObject != null) {
            MyLog.d("CollectionFragment", "web 设置歌星" + jsonObject.toString());
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");

                for (int i = 0; i < list.length(); i++) {
                    ChannelBean item = new ChannelBean();

                    // Each field is read separately; a missing key throws and stops the loop,
                    // keeping the entries already added.
                    String channelId = list.getJSONObject(i).getString("channel_id");
                    String channelTitle = list.getJSONObject(i).getString("channel_title");
                    String channelIcon = list.getJSONObject(i).getString("channel_img");
                    int followUsers = list.getJSONObject(i).getInt("follow_users");
                    int videoCount = list.getJSONObject(i).getInt("video_count");

                    item.setChannelId(channelId);
                    item.setChannelTitle(channelTitle);
                    item.setChannelIcon(channelIcon);
                    item.setFollowUsers(followUsers);
                    item.setVideoCount(videoCount);
                    item.setSearchRT(false);

                    (fragment.channelTypeText.isSelected() ? fragment.singerItems : fragment.channelItems).add(item);
                }

                uiHandler = fragment.uiHandler;
                // 60 or more entries send 7 and fewer send 8, on either tab; for example, 25
                // entries send 8.
                if (fragment.channelTypeText.isSelected() ? list.length() >= 60 : list.length() >= 60) {
                    uiHandler.sendEmptyMessage(7);
                } else {
                    uiHandler.sendEmptyMessage(8);
                }

                // Returning here keeps the retry message from being sent a second time by the call
                // at the end.
                fragment.sendRetryMessage(refresh);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("CollectionFragment", "web 获取歌星失败1");
            }
        } else {
            MyLog.d("CollectionFragment", "web 获取歌星失败2");
        }
        // Reached only after a null body or a parse failure.
        fragment.sendRetryMessage(refresh);
    }
}
