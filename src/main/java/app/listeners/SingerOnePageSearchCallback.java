/*
 * Parses a singer search response into BTESingerBean objects appended to the fragment's
 * allSingers, then signals its handler with a fixed sequence of message codes. Every path, success
 * or any failure, ends with message 5. On success, 6 and then 2 or 3 are sent before it, depending
 * on the refresh flag. This order holds because all of them go to the same Handler, which delivers
 * messages in the order they were sent.
 */
package app.listeners;

import Fragments.SingerBTEFragmentOnePage;

import Model.BTESingerBean;

import MyView.NetworkHelper;

import Tools.MyLog;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingerOnePageSearchCallback implements Callback {
    public final SingerBTEFragmentOnePage singerOnePageFragment;
    public final boolean refresh;
    public SingerOnePageSearchCallback(SingerBTEFragmentOnePage singerOnePageFragment, boolean refresh) {
        this.singerOnePageFragment = singerOnePageFragment;
        this.refresh = refresh;
    }

    /**
     * A transport failure is logged and message 5 is sent so the fragment knows the request ended.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("SingerBTEFragmentOnePage", "web 获取歌星失败3");
        singerOnePageFragment.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonData = NetworkHelper.parseResponseJson(response,"web getSearchSinger");
        if (jsonData != null) {
            MyLog.d("SingerBTEFragmentOnePage", "web 设置歌星");
            try {

                // 从json对象中获取歌星数据数组
                JSONArray jsonDataArr = jsonData.getJSONArray("data");

                // 为每个歌星创建一个BTESingerBean对象，并将其加入到集合中
                int sum = jsonDataArr.length();
                for (int i = 0; i < sum; i++) {
                    BTESingerBean singerBean = new BTESingerBean();
                    // Each field is read through a fresh getJSONObject(i) call. A missing key
                    // throws JSONException, which stops the loop, keeps the singers already added
                    // and lands in the catch that sends 5.
                    int singer_no = jsonDataArr.getJSONObject(i).getInt("singer_no");
                    String singer_name_vnm = jsonDataArr.getJSONObject(i).getString("singer_name_vnm");
                    String singer_name_eng = jsonDataArr.getJSONObject(i).getString("singer_name_eng");
                    int singer_type = jsonDataArr.getJSONObject(i).getInt("singer_type");
                    String singer_pic_default = jsonDataArr.getJSONObject(i).getString("singer_pic_default");
                    String singer_pic = jsonDataArr.getJSONObject(i).getString("singer_pic");

                    singerBean.setSinger_no(singer_no);
                    singerBean.setSinger_name_vnm(singer_name_vnm);
                    singerBean.setSinger_name_eng(singer_name_eng);
                    singerBean.setSinger_type(singer_type);
                    singerBean.setSinger_pic(singer_pic);
                    singerBean.setSinger_pic_default(singer_pic_default);

                    // Appends without clearing, so whatever allSingers held before this call stays
                    // in the list.
                    singerOnePageFragment.allSingers.add(singerBean);
                }

                // With 20 or more entries, 6 is sent here and again below, so it arrives twice;
                // with fewer entries it arrives once.
                if (jsonDataArr.length() >= 20) {
                    singerOnePageFragment.handler.sendEmptyMessage(6);
                }
                boolean b = refresh;
                Handler handler = singerOnePageFragment.handler;
                handler.sendEmptyMessage(6);
                // A refresh (true) sends 2, and a load-more (false) sends 3.
                if (b) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
                handler.sendEmptyMessage(5);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("SingerBTEFragmentOnePage", "web 获取歌星失败1");
                singerOnePageFragment.handler.sendEmptyMessage(5);
            }
        } else {
            MyLog.d("SingerBTEFragmentOnePage", "web 获取歌星失败2");
            singerOnePageFragment.handler.sendEmptyMessage(5);
        }
    }
}
