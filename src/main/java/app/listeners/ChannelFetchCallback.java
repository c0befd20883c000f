/*
 * Handles the OkHttp result of a channel-list request for a ChannelFragment: each entry of
 * data.list becomes a MinMedia holding only a channel id and title, and is appended to
 * fragment.channels from the callback thread. The fragment learns of results only through empty
 * messages on its messageHandler. Every handled outcome ends with message 0 for a refresh or 1 for
 * a load-more.
 */
package app.listeners;

import Fragments.ChannelFragment;

import Model.MinMedia;

import MyView.NetworkHelper;

import Tools.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取频道回调监听器
 */
public final class ChannelFetchCallback implements Callback {
    public final ChannelFragment fragment;
    /**
     * Selects the closing message in both onFailure and onResponse: true sends 0 and false sends
     * 1.
     */
    public final boolean isRefresh;
    
    public ChannelFetchCallback(ChannelFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("ChannelFragment", "获取频道失败3");
        if (isRefresh) {
            fragment.messageHandler.sendEmptyMessage(0);
        } else {
            fragment.messageHandler.sendEmptyMessage(1);
        }
    }
    
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null result is treated as a failed response, but the closing message below is still
        // sent.
        JSONObject json = NetworkHelper.parseResponseJson(response, "getYouTubeChannel");
        
        if (json != null) {
            MyLog.d("ChannelFragment", "获取服务器频道数据");
            try {
                JSONArray data = json.getJSONObject("data").getJSONArray("list");
                MyLog.d("ChannelFragment", "getYouTubeChannel data == " + data.length());
                
                for (int i = 0; i < data.length(); i++) {
                    JSONObject song = data.getJSONObject(i);
                    MinMedia media = new MinMedia();
                    media.getYoutubeSong().setChannelId(song.getString("channelId"));
                    media.getYoutubeSong().setChannelTitle(song.getString("channelTitle"));
                    fragment.channels.add(media);
                }
                
                // A batch of 30 or more entries sends 4 and a smaller one sends 5; for example, 12
                // entries sends 5. If parsing throws partway, neither is sent and the entries
                // already added stay in channels.
                if (data.length() >= 30) {
                    fragment.messageHandler.sendEmptyMessage(4);
                } else {
                    fragment.messageHandler.sendEmptyMessage(5);
                }
                
            } catch (Exception exception) {
                exception.printStackTrace();
                MyLog.d("ChannelFragment", "获取频道失败1");
            }
        } else {
            MyLog.d("ChannelFragment", "获取频道失败2");
        }
        
        if (isRefresh) {
            fragment.messageHandler.sendEmptyMessage(0);
        } else {
            fragment.messageHandler.sendEmptyMessage(1);
        }
    }
}
