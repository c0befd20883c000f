/*
 * Holds the logged-in user's session in static fields and fills them from a login JSON object.
 * analysis copies six required keys in turn; initUserInfo reads the saved login flag and user JSON
 * from shared preferences, parses it through analysis and then asks the network layer for the
 * user's collected song and channel IDs.
 */
package Model;

import Tools.NetworkRequestUtils;
import Tools.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfo {

    public static String token = "";
    public static int user_id = 0;
    public static String account = "";
    public static String nick_name = "";
    public static String email = "";
    public static String avatar = "";

    public static String getToken() {
        return token;
    }

    public static int getUser_id() {
        return user_id;
    }

    public static String getAccount() {
        return account;
    }

    public static String getNick_name() {
        return nick_name;
    }

    public static String getEmail() {
        return email;
    }

    public static String getAvatar() {
        return avatar;
    }


    /**
     * Returns false for a null object or at the first missing key, checked in the order token,
     * user_id, account, nick_name, email, avatar; keys read before that point have already
     * overwritten the static fields, so a false result can leave a mix of old and new values.
     */
    public static boolean analysis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        try {
            if (jsonObject.has("token")) {
                token = jsonObject.getString("token");
            } else {
                return false;
            }

            if (jsonObject.has("user_id")) {
                user_id = jsonObject.getInt("user_id");
                // The collection requests send GlobalData.collectionUserID as user_id.
                GlobalData.collectionUserID = String.valueOf(user_id);
            } else {
                return false;
            }


            if (jsonObject.has("account")) {
                account = jsonObject.getString("account");
            } else {
                return false;
            }
            if (jsonObject.has("nick_name")) {
                nick_name = jsonObject.getString("nick_name");
            } else {
                return false;
            }

            if (jsonObject.has("email")) {
                email = jsonObject.getString("email");
            } else {
                return false;
            }


            if (jsonObject.has("avatar")) {
                avatar = jsonObject.getString("avatar");
            } else {
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * @describe 初始化登录用户数据
     */
    public static void initUserInfo() {
        GlobalData.collectionIsLogin = SharedPreferencesUtils.getUserIsLogin();

        // Nothing is loaded when the saved flag is false, so the static fields keep their
        // defaults: empty strings and user id 0.
        if (GlobalData.collectionIsLogin) {
            String userInfoString = SharedPreferencesUtils.getUserInfo();
            try {
                // Parsing runs before the two requests so user_id and GlobalData.collectionUserID
                // are already set when they are sent.
                analysis(new JSONObject(userInfoString));
                NetworkRequestUtils.getCollectionSongsID();
                NetworkRequestUtils.getCollectionChannelsID();
            } catch (JSONException e) {
                // Malformed saved JSON turns the login flag off before the exception is rethrown
                // unchecked.
                GlobalData.collectionIsLogin = false;
                throw new RuntimeException(e);
            }
        }
    }
}
