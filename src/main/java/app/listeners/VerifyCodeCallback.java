/*
 * Handles the reply to SignInFragment's verification code request and reports the outcome through
 * the fragment's mHandler. Message 1 carries the tip text to show, which is empty on success.
 * Message 10 carries the verify_code value when the reply's data includes one.
 */
package app.listeners;

import Fragments.SignInFragment;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCodeCallback implements Callback {

    public final SignInFragment fragment;

    public VerifyCodeCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A network failure shows the LoginTip10 text through message 1.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip10);
        fragment.mHandler.sendMessage(msg);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        JSONObject object = NetworkRequestUtils.isSucceed("sendverifyCode", body);
        if (object != null) {
            MyLog.d("SignInFragment", "sendverifyCode 成功" + object.toString());

            try {
                JSONObject jsonObject = object.getJSONObject("data");
                // When data has no verify_code, no message is sent at all. Otherwise message 10
                // with the code is queued before an empty message 1, so the code is handled first.
                if (jsonObject != null && jsonObject.has("verify_code")) {
                    String verify_code = jsonObject.getString("verify_code");
                    Message m = Message.obtain();
                    m.what = 10;
                    m.obj = verify_code;
                    fragment.mHandler.sendMessage(m);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = "";
                    fragment.mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip10);
                fragment.mHandler.sendMessage(msg);
            }
        } else {
            MyLog.d("SignInFragment", "sendverifyCode 失败1");
            // Error code 10012 selects the LoginTip9 text, and any other code selects LoginTip10.
            int errorCode = NetworkRequestUtils.getErrorCode("sendverifyCode", body);
            Message m = Message.obtain();
            m.what = 1;
            m.obj = LanguageUtils.getStr(
                    errorCode == 10012
                            ? LanguageUtils.string.LoginTip9
                            : LanguageUtils.string.LoginTip10
            );
            fragment.mHandler.sendMessage(m);
        }
    }
}
