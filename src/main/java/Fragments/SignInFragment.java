/*
 * Runs the email sign-in and sign-up popup: mode 0 logs in with email and password, mode 1
 * registers and also needs an emailed code. onClick validates the fields, posting what 1 with a
 * localized tip on the first failed check, and on success calls emailLogin or registerEmail; the
 * code button calls sendverifyCode instead. Each request method puts the common fields mac,
 * random, time, ver and client plus its own into a FormBody and copies them into a sorted TreeMap
 * through NetworkHelper.putFormValue. It then builds the URL and body from that map and enqueues
 * the resulting Call with a callback that receives this fragment. Showing the fragment resets mode
 * to 0 and reports its rect to MainActivity; hiding clears it and closes the keyboard.
 */
package Fragments;

import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.UrlBuilderUtils;

import app.listeners.SignInLayoutListener;
import app.listeners.MessageHandler;
import app.listeners.RegisterEmailCallback;
import app.listeners.VerifyCodeCallback;
import app.listeners.EmailLoginCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

//注册登录框
public class SignInFragment extends BasePopupFragment implements View.OnClickListener {

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$");
    public MainActivity my;
    public final int[] loc = new int[2];
    public TextView titleText;
    public TextView signInButton, signUpTitle;
    public LinearLayout codeLayout;
    public TextView emailTitle, passwordTitle, codeTitle, sendCodeButton, errorInfo;
    public EditText emailEdit, passwordEdit, codeEdit;
    /**
     * 0 while signing in, 1 after the sign-up title is tapped; onClick picks both validation and
     * request by it, and onCreateView and each show reset it to 0.
     */
    public int mode = 0;
    /**
     * Main-looper handler; this class posts what 0 after setting mode and what 1 with a localized
     * error string as obj.
     */
    public final MessageHandler mHandler = new MessageHandler(this, Looper.getMainLooper(), 3);

    public SignInFragment() {
        // Required empty public constructor
    }

    public static SignInFragment newInstance(String param1) {
        SignInFragment fragment = new SignInFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        my = (MainActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_signin, container, false);
        root.setOnTouchListener(this);
        titleText = root.findViewById(R.id.sginin_title_text);
        LinearLayout emailLayout = root.findViewById(R.id.sginin_email_ly);
        emailTitle = root.findViewById(R.id.sginin_email_text);
        emailEdit = root.findViewById(R.id.sginin_email_edit);
        LinearLayout passwordLayout = root.findViewById(R.id.sginin_password_ly);
        passwordTitle = root.findViewById(R.id.sginin_password_text);
        passwordEdit = root.findViewById(R.id.sginin_pwd_edit);
        codeLayout = root.findViewById(R.id.sginin_code_ly);
        codeTitle = root.findViewById(R.id.sginin_code_text);
        codeEdit = root.findViewById(R.id.sginin_code_edit);
        sendCodeButton = root.findViewById(R.id.code_btn_text);
        sendCodeButton.setOnTouchListener(this);
        sendCodeButton.setOnClickListener(this);
        errorInfo = root.findViewById(R.id.errorinfo_text);
        signInButton = root.findViewById(R.id.sginin_btn_text);
        signInButton.setOnTouchListener(this);
        signInButton.setOnClickListener(this);
        signUpTitle = root.findViewById(R.id.sginup_title_text);
        signUpTitle.setOnTouchListener(this);
        signUpTitle.setOnClickListener(this);


        // Every newly created view starts in login mode, and the what 0 message is posted after
        // the mode is set.
        mode = 0;
        mHandler.sendEmptyMessage(0);

        // Runs after the individual listeners, so every remaining view in the tree also routes
        // touches to this fragment.
        setTouchListenerRecursively((ViewGroup) root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout layout = view.findViewById(R.id.signin_layout);
        // The observer calls SignInLayoutListener on each global layout pass of signin_layout
        // until it is removed.
        @SuppressLint("ClickableViewAccessibility")
        ViewTreeObserver mViewTreeObserver = layout.getViewTreeObserver();
        //对RootLayout 进行处理
        mViewTreeObserver.addOnGlobalLayoutListener(new SignInLayoutListener(this, layout));
    }

    /**
     * Depth-first walk that sets this fragment as touch listener on each group and each leaf; a
     * null root does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setTouchListenerRecursively(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        viewGroup.setOnTouchListener(this);
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                setTouchListenerRecursively((ViewGroup) v);
            } else {
                v.setOnTouchListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SignInFragment", "onDestroy");
        // Destroying the fragment clears the activity's current popup with a null fragment and an
        // empty rect, the same as hiding.
        this.my.setCurPopupFragment(
                null,
                new Rect(0, 0, 0, 0)
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Besides clearing the popup, hides the soft keyboard through codeEdit's window token,
            // which needs codeEdit to have been set in onCreateView.
            this.my.setCurPopupFragment(
                    null,
                    new Rect(0, 0, 0, 0)
            );
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
        } else {
            // With loc = (40, 60) and dimensions of 500.7 and 300.2 px, the rect becomes (40, 60,
            // 540, 360) because the int casts truncate.
            this.my.setCurPopupFragment(
                    this,
                    new Rect(
                            this.loc[0], this.loc[1],
                            (int) (this.loc[0] + this.getResources().getDimension(R.dimen.signin_width)),
                            (int) (this.loc[1] + this.getResources().getDimension(R.dimen.signin_height))
                    )
            );
            // Each show returns to login mode, so a form left in sign-up mode reopens as login.
            mode = 0;
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "NonConstantResourceId"})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sginin_btn_text:
                // check turns false on the first failing rule; later rules sit in else branches,
                // so one tap posts at most one tip.
                boolean check = true;
                Message msg1 = Message.obtain();
                msg1.what = 1;
                // String.valueOf guards against a null Editable; a failing address posts LoginTip5
                // whatever the mode.
                if (!EMAIL_PATTERN.matcher(String.valueOf(emailEdit.getText())).matches()) {
                    Log.d("SignInFragment", "email is error");
                    check = false;
                    msg1.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip5);
                    mHandler.sendMessage(msg1);
                } else if (this.mode == 0) {
                    if (TextUtils.isEmpty(String.valueOf(passwordEdit.getText()))) {
                        check = false;
                        Log.d("SignInFragment", "pwd is null");
                        msg1.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip6);
                        mHandler.sendMessage(msg1);
                    }
                } else {
                    // Registration password must be 8 to 16 characters, each an ASCII letter,
                    // digit or one of the listed punctuation marks; abc12345 passes, abc123 fails
                    // as too short, and any value with a space fails.
                    if (!Pattern.matches("^[0-9A-Za-z~!@#$%^&*()_+`\\-={}|\\[\\]\\\\:\";'<>?,./]{8,16}$", String.valueOf(passwordEdit.getText()))) {
                        check = false;
                        Log.d("SignInFragment", "password is error");
                        msg1.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip6);
                        mHandler.sendMessage(msg1);
                    } else if (TextUtils.isEmpty(String.valueOf(codeEdit.getText()))) {
                        check = false;
                        Log.d("SignInFragment", "verifycode is null");
                        msg1.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip7);
                        mHandler.sendMessage(msg1);
                    }
                }

                // mode 1 sends email, password and code to registerEmail, mode 0 sends email and
                // password to emailLogin; any other mode value sends nothing.
                if (check) {
                    if (this.mode == 1) {
                        registerEmail(String.valueOf(emailEdit.getText()), String.valueOf(passwordEdit.getText()), String.valueOf(codeEdit.getText()));
                    } else if (this.mode == 0) {
                        emailLogin(String.valueOf(emailEdit.getText()), String.valueOf(passwordEdit.getText()));
                    }
                }
                break;
            case R.id.sginup_title_text:
                // Switches to registration, posting what 0 only after the field change so the
                // handler sees mode 1.
                this.mode = 1;
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.code_btn_text:
                Message msg = Message.obtain();
                msg.what = 1;
                // A bad address posts LoginTip5 and sends no request; after either branch control
                // falls into default, which only breaks.
                if (!EMAIL_PATTERN.matcher(String.valueOf(emailEdit.getText())).matches()) {
                    Log.d("SignInFragment", "email is error");
                    msg.obj = LanguageUtils.getStr(LanguageUtils.string.LoginTip5);
                    mHandler.sendMessage(msg);
                } else {
                    sendverifyCode(String.valueOf(emailEdit.getText()));
                }

            default:
                break;
        }
    }

    // Keeps passwords and verification codes out of the log
    private static String logValue(String name, String value) {
        // Compares whole field names exactly; pwd and verify_code print as *** while every other
        // value, email included, is returned unchanged.
        if ("pwd".equals(name) || "verify_code".equals(name)) {
            return "***";
        }
        return value;
    }

    public void sendverifyCode(String email) {
        // A fresh client per request; random and time are generated anew on each call, and op_type
        // register is sent with the email.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String random = CommonTools.getRandomText();
        int time = CommonTools.getCurrentTimeS();
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("mac", CommonTools.getCUID())
                .add("random", random)
                .add("time", time + "")
                .add("ver", "1.0.6")
                .add("client", "1")
                .add("email", email)
                .add("op_type", "register");

        // A TreeMap iterates its keys in ascending order whatever order they are inserted in.
        TreeMap<String, String> params1 = new TreeMap<>();//升序排序
        // The index advances by whatever putFormValue returns, and each build() call creates a new
        // FormBody just to read size, name and value.
        for (int i = 0; i < formBuilder.build().size(); i = NetworkHelper.putFormValue(formBuilder, i, params1, formBuilder.build().name(i), i, 1)) {
            MyLog.d("SignInFragment", "sendverifyCode str == " + formBuilder.build().name(i) + "," + formBuilder.build().value(i));
        }

        String path = (String) "api/user/sendVerifyCode";
        // urlBuilderSbUpload returns two builders: sb[0] becomes the request URL and sb[1] is
        // handed to postRequestCall with the request builder and client.
        StringBuilder[] sb = UrlBuilderUtils.urlBuilderSbUpload(path, params1);
        StringBuilder gsb = sb[0];

        MyLog.d("SignInFragment", "sendverifyCode url == " + gsb.toString());

        Request.Builder requestBuilder = new Request.Builder()
                .url(gsb.toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID());         //header的values都是string类型传递

        Call call = NetworkHelper.postRequestCall(sb[1], requestBuilder, mOkHttpClient);
        // enqueue runs the call asynchronously and reports to VerifyCodeCallback, which holds this
        // fragment.
        call.enqueue(new VerifyCodeCallback(this));
    }

    /**
     * Same sequence as sendverifyCode, but the form carries pwd and verify_code instead of
     * op_type.
     */
    public void registerEmail(String email, String passwd, String verifyCode) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String random = CommonTools.getRandomText();
        int time = CommonTools.getCurrentTimeS();
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("mac", CommonTools.getCUID())
                .add("random", random)
                .add("time", time + "")
                .add("ver", "1.0.6")
                .add("client", "1")
                .add("email", email)
                .add("pwd", passwd)
                .add("verify_code", verifyCode);

        TreeMap<String, String> params1 = new TreeMap<>();//升序排序
        for (int i = 0; i < formBuilder.build().size(); i = NetworkHelper.putFormValue(formBuilder, i, params1, formBuilder.build().name(i), i, 1)) {
            // Routes each value through logValue, so the password and code appear as *** while the
            // other fields are logged in full.
            MyLog.d("SignInFragment", "registerEmail str == " + formBuilder.build().name(i) + "," + logValue(formBuilder.build().name(i), formBuilder.build().value(i)));
        }

        String path = (String) "api/user/registerEmail";
        StringBuilder[] sb = UrlBuilderUtils.urlBuilderSbUpload(path, params1);
        StringBuilder gsb = sb[0];

        MyLog.d("SignInFragment", "registerEmail url == " + gsb.toString());


        Request.Builder requestBuilder = new Request.Builder()
                .url(gsb.toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID());         //header的values都是string类型传递

        Call call = NetworkHelper.postRequestCall(sb[1], requestBuilder, mOkHttpClient);
        // RegisterEmailCallback receives this fragment and the asynchronous result of the
        // registration request.
        call.enqueue(new RegisterEmailCallback(this));
    }

    /**
     * The login form holds the five common fields plus email and pwd, with no verification code or
     * op_type.
     */
    public void emailLogin(String email, String passwd) {
        OkHttpClient mOkHttpClient = new OkHttpClient();

        String random = CommonTools.getRandomText();


        int time = CommonTools.getCurrentTimeS();

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("mac", CommonTools.getCUID())
                .add("random", random)
                .add("time", time + "")
                .add("ver", "1.0.6")
                .add("client", "1")
                .add("email", email)
                .add("pwd", passwd);


        TreeMap<String, String> params1 = new TreeMap<>();//升序排序
        for (int i = 0; i < formBuilder.build().size(); i = NetworkHelper.putFormValue(formBuilder, i, params1, formBuilder.build().name(i), i, 1)) {
            // The password is masked by logValue before logging, and the other form values are
            // logged as is.
            MyLog.d("SignInFragment", "emailLogin str == " + formBuilder.build().name(i) + "," + logValue(formBuilder.build().name(i), formBuilder.build().value(i)));
        }
        String path = (String) "api/user/emailLogin";
        StringBuilder[] sb = UrlBuilderUtils.urlBuilderSbUpload(path, params1);
        StringBuilder gsb = sb[0];


        MyLog.d("SignInFragment", "emailLogin url == " + gsb.toString());


        Request.Builder requestBuilder = new Request.Builder()
                .url(gsb.toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID());         //header的values都是string类型传递

        Call call = NetworkHelper.postRequestCall(sb[1], requestBuilder, mOkHttpClient);
        // EmailLoginCallback receives this fragment and handles the asynchronous login response.
        call.enqueue(new EmailLoginCallback(this));
    }
}
