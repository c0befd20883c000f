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
 * OkHttp callback for one page of singers. Every path ends in either another requestSingerList call
 * or finishLoad with the same refresh flag.
 */
public final class SingerOnePageCallback implements Callback {
    public final SingerFragmentOnePage fragment;
    public final boolean refresh;

    public SingerOnePageCallback(SingerFragmentOnePage fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerFragmentOnePage", "web 获取歌星失败3");
        // On a transport failure nothing is added to pageItems, and requestSingerList is called again
        // with the same refresh flag.
        SingerFragmentOnePage.requestSingerList(fragment, refresh);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject json = NetworkHelper.parseResponseJson(response, "web getSearchSinger");
        if (json != null) {
            MyLog.d("SingerFragmentOnePage", "web 设置歌星");
            try {
                // Expects data.list. A missing key or a missing or mistyped field throws, and the
                // catch below calls requestSingerList. Items parsed before the bad one stay in
                // pageItems.
                JSONArray arr = json.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < arr.length(); i++) {
                    ChannelBean chb = new ChannelBean();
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
                    chb.setSearchRT(false);
                    fragment.pageItems.add(chb);
                }
                // 20 items count as a full page. For example, 20 items send message 6 and then
                // finishLoad, while 7 items go on to requestSingerList.
                if (arr.length() >= 20) {
                    fragment.uiHandler.sendEmptyMessage(6);
                } else {
                    MyLog.d("SingerFragmentOnePage", "最后一页数据了，继续获取实时数据");
                    // isLoading is checked before it is set, so currentPage is reset only by the
                    // first short page after more than one page was loaded.
                    if (fragment.loadedPage > 1 && !fragment.isLoading) {
                        fragment.currentPage = 0;
                    }
                    fragment.isLoading = true;
                    SingerFragmentOnePage.requestSingerList(fragment, refresh);
                    // Returning here skips finishLoad and leaves completion to the
                    // follow-up requestSingerList call.
                    return;
                }
                SingerFragmentOnePage.finishLoad(fragment, refresh);

            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerFragmentOnePage", "web 获取歌星失败1");
                SingerFragmentOnePage.requestSingerList(fragment, refresh);
            }

        } else {
            MyLog.d("SingerFragmentOnePage", "web 获取歌星失败2");
            SingerFragmentOnePage.requestSingerList(fragment, refresh);
        }
    }
}
