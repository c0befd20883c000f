/*
 * Every getter and setter opens the same private preferences file through the application
 * instance, so none of them works before MyApplication exists. Setters use apply, and the new
 * value is visible to later getters at once while the disk write finishes in the background.
 */
package Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.karaokeonline.MyApplication;

/**
 * The app's saved settings in one SharedPreferences file: the song mode (2 = remote, 3 = TV, 1 =
 * standalone and the default), the bound TV as BindTVInfo JSON, the signed-in user as JSON with its
 * login flag, and whether this is the first launch.
 */
public class SharedPreferencesUtils {
    public static final String SP_NAME = "karaoke";
    public static final String KEY_SONG_MODE = "songMode";
    public static final String KEY_BIND_TV_INFO = "bindTVInfo";
    public static final String KEY_USER_INFO = "userInfo";
    public static final String KEY_USER_IS_LOGIN = "isLogin";
    public static final String KEY_FIRST_LAUNCH = "firstLaunch";

    /**
     * Looked up on every call instead of cached.
     */
    private static SharedPreferences getSP() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getSongModeSP() {
        // Returns mode 1 until a mode has been saved.
        return getSP().getInt(KEY_SONG_MODE, 1);
    }

    public static void setSongModeSP(int songMode) {
        getSP().edit().putInt(KEY_SONG_MODE, songMode).apply();
    }

    /**
     * The saved BindTVInfo JSON, or "" when none is saved.
     */
    public static String getBindTVInfoSP() {
        return getSP().getString(KEY_BIND_TV_INFO, "");
    }

    public static void setBindTVInfoSP(String bindTVInfo) {
        getSP().edit().putString(KEY_BIND_TV_INFO, bindTVInfo).apply();
    }

    /**
     * Returns true until setFirstLaunch(false) has been saved.
     */
    public static boolean getIsFirstLaunch() {
        return getSP().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        getSP().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * The saved user JSON, or "" when none is saved.
     */
    public static String getUserInfo() {
        return getSP().getString(KEY_USER_INFO, "");
    }

    public static void setUserInfo(String userInfo) {
        getSP().edit().putString(KEY_USER_INFO, userInfo).apply();
    }

    /**
     * The login flag is stored apart from the user JSON, so signing in or out needs both setters.
     */
    public static boolean getUserIsLogin() {
        return getSP().getBoolean(KEY_USER_IS_LOGIN, false);
    }

    public static void setUserInfoIsLogin(boolean isLogin) {
        getSP().edit().putBoolean(KEY_USER_IS_LOGIN, isLogin).apply();
    }
}
