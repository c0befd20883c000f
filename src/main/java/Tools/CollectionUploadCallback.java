package Tools;

import Fragments.CollectionFragment;

import Model.GlobalData;

import com.example.karaokeonline.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response that registers a collection number. It also holds that number as text for
 * the prefix and space helpers.
 */
public final class CollectionUploadCallback implements Callback {

    /**
     * This field is mutable: consumePrefix and skipSpaces shorten it in place.
     */
    public String collectionNumber;
    public CollectionUploadCallback(String collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        MyLog.d("NetworkRequestUtils", "uploadCollectionNumber 用户注册失败2");
        // The loading view is hidden only when the collection fragment is the current one.
        if (MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment) {
            CollectionFragment fragment = MainActivity.mainActivity.collectionFragment;
            fragment.uiHandler.post(() -> fragment.showLoadingView(false));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject responseJson = MyView.NetworkHelper.parseResponseJson(response, "uploadCollectionNumber");
        if(responseJson != null){
            MyLog.d("NetworkRequestUtils", "uploadCollectionNumber 用户注册成功" + responseJson.toString());
            try {
                JSONObject dataObj = responseJson.getJSONObject("data");
                String user_id = dataObj.getString("user_id");
                MyLog.d("NetworkRequestUtils", "uploadCollectionNumber user_id:" + user_id);
                GlobalData.collectionIsLogin = true;
                // This stores the field's current value, so a prefix or space helper called before
                // the response changes what gets saved.
                GlobalData.collectionNumber = collectionNumber;
                GlobalData.collectionUserID = user_id;

                // Login state, number and user id are all set before the song and channel ID
                // fetches start.
                NetworkRequestUtils.getCollectionSongsID();
                NetworkRequestUtils.getCollectionChannelsID();
            } catch (JSONException e) {
                // On a JSON error, login is cleared and the error logged. The finally block
                // then updates the fragment.
                GlobalData.collectionIsLogin = false;
                e.printStackTrace();
                MyLog.d("NetworkRequestUtils", "uploadCollectionNumber 用户注册失败3");
            }finally {
                if (MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment) {
                    // The page's views belong to the main thread: the update is posted there.
                    CollectionFragment fragment = MainActivity.mainActivity.collectionFragment;
                    fragment.uiHandler.post(() -> {
                        fragment.showLoadingView(false);
                        fragment.initDataMsg();
                    });
                }
            }
        }
        else{
            MyLog.d("NetworkRequestUtils", "uploadCollectionNumber 用户注册失败1");
            // A null parsed response counts as a failed registration.
            GlobalData.collectionIsLogin = false;
            if (MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment) {
                CollectionFragment fragment = MainActivity.mainActivity.collectionFragment;
                fragment.uiHandler.post(() -> fragment.showLoadingView(false));
            }
        }
    }

    // Strips the prefix from the held text if present; returns whether it was there.
    public boolean consumePrefix(String prefix) {
        // Example: "ab12" with prefix "ab" becomes "12" and returns true. An empty prefix always
        // matches and leaves the text unchanged.
        if (!collectionNumber.startsWith(prefix)) {
            return false;
        }
        collectionNumber = collectionNumber.substring(prefix.length());
        return true;
    }

    // Removes leading spaces from the held text.
    public void skipSpaces() {
        if (!collectionNumber.startsWith(" ")) {
            return;
        }
        // Only the space character is removed. "  7" becomes "7", and an all-space string becomes
        // "".
        while (collectionNumber.startsWith(" ")) {
            collectionNumber = collectionNumber.substring(1);
        }
    }
}
