/*
 * Handles the OkHttp result of an email login for a SignInFragment. On success the returned user
 * data is parsed and stored in shared preferences, the user is marked logged in, the collection-ID
 * fetches start and message 37 goes to MainActivity. Each failure path handled here instead sends
 * message 1 to the sign-in handler, with a localized tip text as its obj.
 */
package app.listeners;

import Fragments.CollectionFragment;
import Fragments.SignInFragment;

import Model.GlobalData;
import Model.LoginUserInfo;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SharedPreferencesUtils;

import android.os.Message;

import com.example.karaokeonline.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱登录回调监听器
 */
public final class EmailLoginCallback implements Callback {
    public final SignInFragment signInFragment;
    
    public EmailLoginCallback(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }
    
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip6);
        signInFragment.mHandler.sendMessage(msg);
    }
    
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string once because an OkHttp body can be consumed only once,
        // and both isSucceed and getErrorCode need the same text.
        String responseStr = response.body().string();
        JSONObject json = NetworkRequestUtils.isSucceed("emailLogin", responseStr);
        
        if (json != null) {
            MyLog.d("SignInFragment", "emailLogin 成功" + json.toString());
            try {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    // When analysis returns false, nothing is stored and no message is sent to
                    // either handler.
                    if (LoginUserInfo.analysis(data)) {
                        SharedPreferencesUtils.setUserInfo(data.toString());
                        GlobalData.collectionIsLogin = true;
                        SharedPreferencesUtils.setUserInfoIsLogin(true);
                        // These fetches run only after the user info and the login flag have been
                        // saved.
                        NetworkRequestUtils.getCollectionSongsID();
                        NetworkRequestUtils.getCollectionChannelsID();
                        // The collection screen is reloaded only if it is the fragment currently
                        // shown.
                        if (MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment) {
                            MainActivity.mainActivity.collectionFragment.initDataMsg();
                            MainActivity.mainActivity.collectionFragment.showLoadingView(false);
                        }
                        MainActivity.mHandler.sendEmptyMessage(37);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip6);
                signInFragment.mHandler.sendMessage(msg);
            }
        } else {
            MyLog.d("SignInFragment", "emailLogin 失败1");
            int errorCode = NetworkRequestUtils.getErrorCode("emailLogin", responseStr);
            Message msg = Message.obtain();
            msg.what = 1;
            // Error code 10014 selects LoginTip8; any other code, such as 500, falls back to the
            // generic LoginTip6.
            msg.obj = LanguageUtils.getStr(errorCode == 10014 ? LanguageUtils.string.LoginTip8 : LanguageUtils.string.LoginTip6);
            signInFragment.mHandler.sendMessage(msg);
        }
    }
}
