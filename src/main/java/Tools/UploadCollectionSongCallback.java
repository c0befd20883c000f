/*
 * Handles the reply to a song-collection upload. A non-null parsed body is logged and triggers a
 * fresh request for the collected song IDs. A null parse result is only logged, and a transport
 * failure only prints its stack trace, without retrying.
 */
package Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadCollectionSongCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject = MyView.NetworkHelper.parseResponseJson(response, "uploadCollectionSong");
        if (jsonObject != null) {
            MyLog.d("NetworkRequestUtils", "uploadCollectionSong 收藏成功" + jsonObject.toString());
            NetworkRequestUtils.getCollectionSongsID();
        } else {
            MyLog.d("NetworkRequestUtils", "uploadCollectionSong 收藏失败1");
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
