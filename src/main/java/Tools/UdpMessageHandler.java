/*
 * Dispatches the TV's UDP text messages by message.what. Each message arrives as a string in
 * Message.obj, made of labelled fields such as CUID:, MODE:, CODE: and IP:, which are cut out with
 * APPServerUtils.jieXiUDPString. Most cases act only when the phone is in song mode 2, bound to a
 * TV, and the message's CUID matches that TV. Depending on the case, the handler completes a bind,
 * forwards playback state to MainActivity, answers with this phone's own state, or triggers the
 * APPServerUtils refresh requests whose callbacks update MainActivity.
 */
package Tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.example.karaokeonline.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class UdpMessageHandler extends Handler {
    /**
     * Selects the behaviour: only 0 parses TV messages; any other value just passes messages to
     * the base Handler.
     */
    public final int mode;

    /**
     * Uses the main looper and mode 1, so TV parsing stays off.
     */
    public UdpMessageHandler() {
        super(Looper.getMainLooper());
        this.mode = 1;
    }

    /**
     * Pass mode 0 to turn on the TV message cases.
     */
    public UdpMessageHandler(Looper mainLooper, int mode) {
        super(mainLooper);
        this.mode = mode;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                // The base Handler's handleMessage does nothing by itself; parsing by message.what
                // follows it.
                super.handleMessage(message);
                switch (message.what) {
                    //绑定TV返回
                    case 1:
                        // obj must be the raw message String; any other type throws
                        // ClassCastException here.
                        String msg = (String) message.obj;
                        MyLog.d("APPServerUtils", "msg 1 == " + msg);
                        // CUID is taken as the fixed 32 characters after its label, 5 being the
                        // length of "CUID:". Each other field runs from just past its label to the
                        // space before the next label, so in "MODE:TV CODE:1234" the MODE bounds
                        // enclose exactly "TV".
                        int start_index = msg.indexOf("CUID:");
                        String cuid = APPServerUtils.jieXiUDPString(start_index + 5, start_index + 5 + 32, msg);
                        // A label missing from the text makes indexOf return -1, so the bounds no
                        // longer frame a field; the empty checks below then screen whatever
                        // jieXiUDPString returns.
                        String mode = APPServerUtils.jieXiUDPString(msg.indexOf("MODE:") + 5, msg.indexOf(" CODE:"), msg);
                        String code = APPServerUtils.jieXiUDPString(msg.indexOf("CODE:") + 5, msg.indexOf(" IP:"), msg);
                        String ip = APPServerUtils.jieXiUDPString(msg.indexOf("IP:") + 3, msg.length(), msg);
                        // Any empty field drops the message without touching the bind state.
                        if (TextUtils.isEmpty(cuid) || TextUtils.isEmpty(mode) || TextUtils.isEmpty(code) || TextUtils.isEmpty(ip)) {
                            return;
                        }

                        MyLog.d("APPServerUtils", "cuid: " + cuid);
                        MyLog.d("APPServerUtils", "mode: " + mode);
                        MyLog.d("APPServerUtils", "code: " + code);
                        MyLog.d("APPServerUtils", "ip: " + ip);

                        // A TV reply is accepted only if it carries the same code this phone
                        // stored for binding; with no stored code, every reply is ignored. The
                        // CUID and IP are saved before getTVBindStatus so that
                        // TvBindStatusCallback persists them with the bound flag.
                        if ("TV".equals(mode)) {
                            if (!TextUtils.isEmpty(CommonTools.bindTVInfo.getCode())) {
                                if (CommonTools.bindTVInfo.getCode().equals(code)) {
                                    CommonTools.bindTVInfo.setCuid(cuid);
                                    CommonTools.bindTVInfo.setIp(ip);
                                    APPServerUtils.getTVBindStatus();
                                }
                            }
                        }
                        break;
                    //TV播控状态
                    case 2:
                        // Playback state is used only in song mode 2, which TvBindStatusCallback
                        // sets after a successful bind.
                        if (SharedPreferencesUtils.getSongModeSP() != 2) {
                            return;
                        }
                        String msg1 = (String) message.obj;
                        MyLog.d("APPServerUtils", "msg 2 == " + msg1);
                        int start_index1 = msg1.indexOf("CUID:");
                        String cuid1 = APPServerUtils.jieXiUDPString(start_index1 + 5, start_index1 + 5 + 32, msg1);
                        // Messages from any TV other than the bound one, matched by CUID, are
                        // ignored.
                        if (CommonTools.bindTVInfo.isBind()) {
                            if (cuid1.equals(CommonTools.bindTVInfo.getCuid())) {
                                String play = APPServerUtils.jieXiUDPString(msg1.indexOf("PLAY:") + 5, msg1.indexOf(" MUTE:"), msg1);
                                String mute = APPServerUtils.jieXiUDPString(msg1.indexOf("MUTE:") + 5, msg1.indexOf(" VOLUME:"), msg1);
                                String volume = APPServerUtils.jieXiUDPString(msg1.indexOf("VOLUME:") + 7, msg1.indexOf(" SELECTED:"), msg1);
                                String selected = APPServerUtils.jieXiUDPString(msg1.indexOf("SELECTED:") + 9, msg1.indexOf(" VIDEOTYPE:"), msg1);
                                String videotype = APPServerUtils.jieXiUDPString(msg1.indexOf("VIDEOTYPE:") + 10, msg1.indexOf(" MAXVOLUME:"), msg1);
                                String maxvolume = APPServerUtils.jieXiUDPString(msg1.indexOf("MAXVOLUME:") + 10, msg1.indexOf(" IP:"), msg1);
                                // play, mute, volume and selected must be present, while videoType
                                // and maxVolume are forwarded without that check.
                                if (TextUtils.isEmpty(play) || TextUtils.isEmpty(mute) || TextUtils.isEmpty(volume) || TextUtils.isEmpty(selected)) {
                                    return;
                                }

                                MyLog.d("APPServerUtils", "play: " + play);
                                MyLog.d("APPServerUtils", "mute: " + mute);
                                MyLog.d("APPServerUtils", "volume: " + volume);
                                MyLog.d("APPServerUtils", "selected: " + selected);
                                MyLog.d("APPServerUtils", "videoType: " + videotype);
                                MyLog.d("APPServerUtils", "maxVolume: " + maxvolume);

                                // The fields reach MainActivity as a JSON string in message 17,
                                // and the receiver must read these exact keys, including the
                                // lowercase maxvolume beside the camel-case videoType.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("play", play);
                                    jsonObject.put("mute", mute);
                                    jsonObject.put("volume", volume);
                                    jsonObject.put("selected", selected);
                                    jsonObject.put("videoType", videotype);
                                    jsonObject.put("maxvolume", maxvolume);
                                    Message msg11 = Message.obtain();
                                    msg11.what = 17;
                                    msg11.obj = jsonObject.toString();
                                    MainActivity.mHandler.sendMessage(msg11);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        break;
                    //供TV获取点歌模式
                    case 3:
                        MyLog.d("APPServerUtils", "发送自己的点歌模式");
                        // Cases 3 and 4 answer the TV's queries with this phone's song mode and
                        // control state, and need neither a bind nor a CUID match.
                        APPServerUtils.sendUDPSongMode();
                        break;
                    //供TV获取播放状态
                    case 4:
                        MyLog.d("APPServerUtils", "发送自己的播控状态");
                        APPServerUtils.sendUDPControlState();
                        break;
                    //下载列表
                    case 5:
                        if (SharedPreferencesUtils.getSongModeSP() != 2) {
                            return;
                        }
                        String MSGS = (String) message.obj;
                        int start_indexS = MSGS.indexOf("CUID:");
                        String cuids = APPServerUtils.jieXiUDPString(start_indexS + 5, start_indexS + 5 + 32, MSGS);
                        if (CommonTools.bindTVInfo.isBind()) {
                            if (cuids.equals(CommonTools.bindTVInfo.getCuid())) {
                                // TYPE names what changed on the TV: 1 refetches the current
                                // track, 2 the selected list and 3 the history. A missing or
                                // non-numeric TYPE leaves type at 0, so nothing is fetched.
                                String typeStr = APPServerUtils.jieXiUDPString(MSGS.indexOf("TYPE:") + 5, MSGS.indexOf(" IP:"), MSGS);
                                int type = 0;
                                try {
                                    type = typeStr == null ? 0 : Integer.parseInt(typeStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                MyLog.d("APPServerUtils", "cuid: " + cuids);
                                MyLog.d("APPServerUtils", "type: " + type);
                                if (CommonTools.bindTVInfo.isBind()) {
                                    if (CommonTools.bindTVInfo.getCuid().equals(cuids)) {
                                        switch (type) {
                                            case 1:
                                                APPServerUtils.getTVCurPlaying();
                                                break;
                                            case 2:
                                                APPServerUtils.getTVSelectedList();
                                                break;
                                            case 3:
                                                APPServerUtils.getTVHistoryList();
                                                break;
                                        }
                                    }
                                }
                            }

                        }
                        break;
                    // Case 6 refreshes the TV's quality levels and case 7 its current video
                    // parameters, after the same mode, bind and CUID checks as case 2.
                    case 6:
                        if (SharedPreferencesUtils.getSongModeSP() != 2) {
                            return;
                        }
                        String MSGS6 = (String) message.obj;
                        MyLog.d("APPServerUtils", "msg 2 == " + MSGS6);
                        int start_indexS6 = MSGS6.indexOf("CUID:");
                        String cuids6 = APPServerUtils.jieXiUDPString(start_indexS6 + 5, start_indexS6 + 5 + 32, MSGS6);
                        if (CommonTools.bindTVInfo.isBind()) {
                            if (cuids6.equals(CommonTools.bindTVInfo.getCuid())) {
                                APPServerUtils.getTVQualityLevels();
                            }
                        }
                        break;
                    case 7:
                        if (SharedPreferencesUtils.getSongModeSP() != 2) {
                            return;
                        }
                        String MSGS7 = (String) message.obj;
                        MyLog.d("APPServerUtils", "msg 2 == " + MSGS7);
                        int start_indexS7 = MSGS7.indexOf("CUID:");
                        String cuids7 = APPServerUtils.jieXiUDPString(start_indexS7 + 5, start_indexS7 + 5 + 32, MSGS7);
                        if (CommonTools.bindTVInfo.isBind()) {
                            if (cuids7.equals(CommonTools.bindTVInfo.getCuid())) {
                                APPServerUtils.getTVCurPlayVideoParam();
                            }
                        }
                        break;
                }
                break;
            default:
                super.handleMessage(message);


                int i = message.what;
                break;
        }
    }
}
