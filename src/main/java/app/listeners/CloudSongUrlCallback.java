package app.listeners;

import Fragments.CloudSongFragment;

import MyView.NetworkHelper;

import Tools.MyLog;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import text.TextDirectionAlgorithm;

/*
 * 获取在线歌曲播放地址的回调
 */
public final class CloudSongUrlCallback implements Callback, TextDirectionAlgorithm {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final CloudSongUrlCallback INSTANCE = new CloudSongUrlCallback();

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("CloudSongFragment", "getMCloudSongUrl 失败2");
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject json = NetworkHelper.parseResponseJson(response, "getMCloudSongUrl");
        if (json != null) {
            MyLog.d("CloudSongFragment", "getMCloudSongUrl 成功:" + json.toString());
            try {
                JSONObject data = json.getJSONObject("data");
                String songUrl = data.getString("url");
                MyLog.d("CloudSongFragment", "getMCloudSongUrl songUrl:" + songUrl);
            } catch (JSONException e) {
                // JSON errors are rethrown as unchecked exceptions here, where the other callbacks
                // log them and carry on.
                throw new RuntimeException(e);
            }
        } else {
            MyLog.d("CloudSongFragment", "getMCloudSongUrl 失败1");
        }
    }

    /*
     * 按第一个强方向字符判断文字方向: 0 为从右到左, 1 为从左到右, 2 为未确定
     */
    @Override
    public int checkRtl(CharSequence sequence, int start, int count) {
        // Scans the chars from start up to start + count. charAt throws if that range runs past
        // the sequence.
        int end = count + start;
        int result = 2;
        // The scan stops at the first char that sets the result to anything other than 2.
        for (; start < end && result == 2; start++) {
            byte directionality = Character.getDirectionality(sequence.charAt(start));
            TextDirectionHeuristicCompat ltr = TextDirectionHeuristicsCompat.LTR;
            // Value 0 is left-to-right and 1 or 2 are right-to-left in Character's directionality
            // constants. Values 14 and 15 are the left-to-right embedding and override, and 16 and
            // 17 the right-to-left ones.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        // Weak and neutral chars keep the result at 2, so scanning goes on. With
                        // no strong char the method returns 2.
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }
}
