/*
 * Handles the reply to the email registration request sent from SignInFragment. When the reply
 * parses, it sets the fragment's mode to 0 and posts message 0 at once. It posts message 1 with a
 * localized tip text 200 ms later. A network failure or an unparsed reply is only logged, so the
 * screen gets no message in those cases.
 */
package app.listeners;

import Fragments.SignInFragment;

import Tools.LanguageUtils;
import Tools.MyLog;

import MyView.NetworkHelper;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class RegisterEmailCallback implements Callback {

    public final SignInFragment fragment;

    public RegisterEmailCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject object = NetworkHelper.parseResponseJson(response, "registerEmail");
        if (object != null) {
            MyLog.d("SignInFragment", "registerEmail 成功" + object.toString());
            fragment.mode = 0;
            fragment.mHandler.sendEmptyMessage(0);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip11);
            fragment.mHandler.sendMessageDelayed(msg, 200);
        } else {
            MyLog.d("SignInFragment", "registerEmail 失败1");
        }
    }
}
