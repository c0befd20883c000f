/*
 * Routes Android Handler messages to an owner object and updates that owner's views on the
 * handler's looper thread. Each instance pairs a fixed kind with a target. dispatchMessage either
 * forwards whole messages to a wrapped Handler (kind 10) or uses the base dispatch, which ends in
 * handleMessage. There, kind picks the owner type and msg.what picks the refresh to run. Senders
 * pass only a what code and sometimes an obj. Most branches read shared static state from
 * GlobalData, PlayerControl, SharedPreferencesUtils, the broadcast receivers and the DataService
 * singletons at the moment the message is handled, not when it was sent.
 */
package app.listeners;

import Fragments.MainFragment;
import Fragments.PlayVideoParamBoxFragment;
import Fragments.SearchHistoryFragment;
import Fragments.SignInFragment;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongModeFragment;
import Fragments.SongMoreBoxFragment;

import Model.ChannelBean;
import Model.GlobalData;
import Model.MinMedia;
import Model.YoutubeSong;

import MyView.NetworkHelper;

import Tools.BluetoothMonitorReceiver;
import Tools.CollectionChannelDataservice;
import Tools.CollectionSongDataservice;
import Tools.DataService;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.BatteryReceiver;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.NetworkBroadcastReceiver;
import com.example.karaokeonline.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Shared handler; {@code kind} selects which owner (held in {@code target}) the messages are handled for.
 */
public final class MessageHandler extends Handler {
    /**
     * Selects the branch in handleMessage and so the type target must have: 0 MainFragment, 1
     * PlayVideoParamBoxFragment, 2 SearchHistoryFragment, 3 SignInFragment, 4 SongModeFragment, 5
     * SongMoreBoxFragment, 6 a WeakReference to a DialogInterface and 10 a Handler; any value
     * without a branch only passes messages to the base handler. If target does not match, the
     * first message fails with ClassCastException.
     */
    public final int kind;
    /**
     * The object the messages act on, cast in handleMessage to the type that kind selects. For
     * kind 6 it is a WeakReference around the dialog, so the dialog can be collected while this
     * handler lives; after that the click listener receives null in place of the dialog.
     */
    public final Object target;

    /**
     * Builds a kind 6 handler for a dialog. The no-argument Handler constructor binds to the
     * Looper of the calling thread, so this must run on a thread that has one, or Handler throws.
     */
    public MessageHandler(DialogInterface sPDialog) {
        super();
        this.kind = 6;
        this.target = new WeakReference<>(sPDialog);
    }

    /**
     * For kind 10 the whole message, including any Runnable callback, goes to the wrapped
     * Handler's dispatchMessage, so that handler's own callback or handleMessage runs instead of
     * this class's handleMessage. Any exception it throws is printed and dropped, so it does not
     * escape this looper. Every other kind uses the base dispatch, which runs msg.callback if one
     * is set and otherwise reaches handleMessage below, because these constructors pass no
     * Callback.
     */
    @Override
    public void dispatchMessage(@NonNull Message msg) {
        switch (this.kind) {
            case 10:
                try {
                    ((Handler) this.target).dispatchMessage(msg);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            default:
                super.dispatchMessage(msg);
                return;
        }
    }

    /**
     * Wraps another Handler as kind 10, also bound to the calling thread's Looper. Forwarding
     * calls the wrapped handler's methods directly instead of posting to it, so the wrapped code
     * runs on this handler's thread, not its own.
     */
    public MessageHandler(Handler handler) {
        super();
        this.kind = 10;
        this.target = handler;
    }

    /**
     * Runs on the looper thread. Most branches call the base handleMessage first, which does
     * nothing. A what code without a case returns with no effect.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (this.kind) {
            // Reached only when handleMessage is called directly, since dispatchMessage for kind
            // 10 bypasses it. It passes the message to the wrapped handler's handleMessage without
            // catching exceptions, unlike dispatchMessage.
            case 10:
                ((Handler) this.target).handleMessage(msg);
                return;
            // Kind 1: only what 1 acts, redrawing the fragment's list. The adapter may not exist
            // yet, so a null adapter is skipped.
            case 1:
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        RecyclerView.Adapter adapter = ((PlayVideoParamBoxFragment) this.target).adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 2:
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 0 ends a pull-to-refresh. The list is redrawn, and if the fragment
                    // flagged its data as changed, the list scrolls back to the first row and the
                    // flag is cleared so later refreshes keep the scroll position. finishRefresh
                    // runs even with no adapter, so the refresh indicator stops in every case.
                    case 0:
                        RecyclerView.Adapter adapter = ((SearchHistoryFragment) this.target).adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            if (((SearchHistoryFragment) this.target).changed) {
                                ((SearchHistoryFragment) this.target).recyclerView.smoothScrollToPosition(0);
                                ((SearchHistoryFragment) this.target).changed = false;
                            }
                        }
                        ((SearchHistoryFragment) this.target).refreshLayout.finishRefresh();
                        return;
                    // what 1 ends a load-more the same way but never scrolls.
                    case 1:
                        RecyclerView.Adapter adapter2 = ((SearchHistoryFragment) this.target).adapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                        ((SearchHistoryFragment) this.target).refreshLayout.finishLoadMore();
                        return;
                    default:
                        return;
                }
            case 3:
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 0 relabels the whole form from LanguageUtils and empties the three
                    // inputs and the error text. mode then adjusts the form: 0 hides the
                    // verification code row and shows the sign-up prompt. 1 shows the code row,
                    // hides the prompt and switches the title and button to register wording. Any
                    // other mode keeps the login wording and leaves both visibilities as they
                    // were.
                    case 0:
                        ((SignInFragment) this.target).titleText.setText(LanguageUtils.getStr(LanguageUtils.string.Login));
                        ((SignInFragment) this.target).emailTitle.setText(LanguageUtils.getStr(LanguageUtils.string.Email));
                        ((SignInFragment) this.target).emailEdit.setText("");
                        ((SignInFragment) this.target).emailEdit.setHint(LanguageUtils.getStr(LanguageUtils.string.LoginTip1));
                        ((SignInFragment) this.target).passwordTitle.setText(LanguageUtils.getStr(LanguageUtils.string.Password));
                        ((SignInFragment) this.target).passwordEdit.setText("");
                        ((SignInFragment) this.target).passwordEdit.setHint(LanguageUtils.getStr(LanguageUtils.string.LoginTip2));
                        ((SignInFragment) this.target).codeTitle.setText(LanguageUtils.getStr(LanguageUtils.string.VerifyCode));
                        ((SignInFragment) this.target).codeEdit.setText("");
                        ((SignInFragment) this.target).codeEdit.setHint(LanguageUtils.getStr(LanguageUtils.string.LoginTip3));
                        ((SignInFragment) this.target).sendCodeButton.setText(LanguageUtils.getStr(LanguageUtils.string.GetVerifyCode));
                        ((SignInFragment) this.target).errorInfo.setText("");
                        ((SignInFragment) this.target).signInButton.setText(LanguageUtils.getStr(LanguageUtils.string.Login));
                        ((SignInFragment) this.target).signUpTitle.setText(LanguageUtils.getStr(LanguageUtils.string.LoginTip4));
                        int i = ((SignInFragment) this.target).mode;
                        if (i == 0) {
                            ((SignInFragment) this.target).codeLayout.setVisibility(View.INVISIBLE);
                            ((SignInFragment) this.target).signUpTitle.setVisibility(View.VISIBLE);
                            ((SignInFragment) this.target).titleText.setText(LanguageUtils.getStr(LanguageUtils.string.Login));
                            ((SignInFragment) this.target).signInButton.setText(LanguageUtils.getStr(LanguageUtils.string.Login));
                            return;
                        } else if (i == 1) {
                            ((SignInFragment) this.target).codeLayout.setVisibility(View.VISIBLE);
                            ((SignInFragment) this.target).signUpTitle.setVisibility(View.INVISIBLE);
                            ((SignInFragment) this.target).titleText.setText(LanguageUtils.getStr(LanguageUtils.string.Register));
                            ((SignInFragment) this.target).signInButton.setText(LanguageUtils.getStr(LanguageUtils.string.Register));
                            return;
                        } else {
                            return;
                        }
                    // msg.obj must be a String, or null, holding the error text; any other type
                    // throws ClassCastException.
                    case 1:
                        ((SignInFragment) this.target).errorInfo.setText((String) msg.obj);
                        return;
                    // what 10 puts the String carried in msg.obj into the verification code input.
                    case 10:
                        ((SignInFragment) this.target).codeEdit.setText((String) msg.obj);
                        return;
                    default:
                        return;
                }
            case 4:
                super.handleMessage(msg);
                // what 0 selects the layout that matches the stored song mode, read up to three
                // times from SharedPreferencesUtils. Modes 1 and 2 fall out of the chain to
                // deselect layout 3 below. Mode 3 selects only layout 3. Any other value returns
                // with all three layouts unchanged. Example: mode 2 gives layout1 false and
                // layout2 true, then layout3 false.
                if (msg.what == 0) {
                    if (SharedPreferencesUtils.getSongModeSP() == 1) {
                        ((SongModeFragment) this.target).modeLayout1.setSelected(true);
                        ((SongModeFragment) this.target).modeLayout2.setSelected(false);
                    } else if (SharedPreferencesUtils.getSongModeSP() == 2) {
                        ((SongModeFragment) this.target).modeLayout1.setSelected(false);
                        ((SongModeFragment) this.target).modeLayout2.setSelected(true);
                    } else {
                        if (SharedPreferencesUtils.getSongModeSP() == 3) {
                            ((SongModeFragment) this.target).modeLayout1.setSelected(false);
                            ((SongModeFragment) this.target).modeLayout2.setSelected(false);
                            ((SongModeFragment) this.target).modeLayout3.setSelected(true);
                        }
                        return;
                    }
                    ((SongModeFragment) this.target).modeLayout3.setSelected(false);
                    return;
                }
                return;
            case 5:
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 0 loads the fragment's arguments and builds its whole view state. The
                    // later visibility checks override the earlier ones, so their order matters.
                    case 0:
                        SongMoreBoxFragment songMoreBoxFragment = (SongMoreBoxFragment) this.target;
                        // If the fragment has no arguments, minMedia and channel keep whatever
                        // values the fragment already held.
                        Bundle arguments = songMoreBoxFragment.getArguments();
                        if (arguments != null) {
                            songMoreBoxFragment.minMedia = (MinMedia) arguments.get("minMedia");
                            // When no MinMedia was passed, only a YoutubeSong is expected. A
                            // MinMedia with status 6 is built around it, so the code below treats
                            // both kinds of input alike.
                            if (songMoreBoxFragment.minMedia == null) {
                                songMoreBoxFragment.minMedia = new MinMedia();
                                songMoreBoxFragment.minMedia.setStatus(6);
                                songMoreBoxFragment.minMedia.setYoutubeSong((YoutubeSong) arguments.get("youtubeSong"));
                            }
                            MyLog.d("SongMoreBoxFragment", "initData minMedia:" + songMoreBoxFragment.minMedia.toString());
                            songMoreBoxFragment.channel = (ChannelBean) arguments.get("channelBean");
                            // The "channelBean" argument may be absent, so channel can be null
                            // here.
                            MyLog.d("SongMoreBoxFragment", "initData channelBean:" + songMoreBoxFragment.channel);
                        }
                        // Only status 6 items are drawn; any other status leaves the views
                        // untouched. Glide loads the channel icon cropped to a circle and shows
                        // the default singer image while loading and on error.
                        if (songMoreBoxFragment.minMedia != null && songMoreBoxFragment.minMedia.getStatus() == 6) {
                            Glide.with(MainActivity.mainActivity).load(songMoreBoxFragment.minMedia.getYoutubeSong().getChannelIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.singerdefault).error(R.drawable.singerdefault).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(songMoreBoxFragment.singerIconImage);
                            songMoreBoxFragment.nameText.setText(songMoreBoxFragment.minMedia.getYoutubeSong().getTitle());
                            songMoreBoxFragment.singerNameText.setVisibility(View.VISIBLE);
                            songMoreBoxFragment.singerNameText.setText(songMoreBoxFragment.minMedia.getYoutubeSong().getChannelTitle());
                            // A selectedIndex above 0 means the song is already in the selected
                            // list, and the value is its position there. Example: index 2 hides
                            // the add button, shows "2", hides insert and keeps play. Index 1 also
                            // hides play. Index 0 shows add, insert and play and hides the number.
                            int selectedIndex = DataService.getInstance().getSelectedIndex(songMoreBoxFragment.minMedia.getYoutubeSong().getVideoId());
                            if (selectedIndex > 0) {
                                songMoreBoxFragment.addSongButton.setVisibility(View.INVISIBLE);
                                songMoreBoxFragment.selectedIndexText.setVisibility(View.VISIBLE);
                                songMoreBoxFragment.selectedIndexText.setText(selectedIndex + "");
                            } else {
                                songMoreBoxFragment.addSongButton.setVisibility(View.VISIBLE);
                                songMoreBoxFragment.selectedIndexText.setVisibility(View.INVISIBLE);
                            }
                            if (selectedIndex == 1 || selectedIndex == 2) {
                                songMoreBoxFragment.insertSongButton.setVisibility(View.GONE);
                            } else {
                                songMoreBoxFragment.insertSongButton.setVisibility(View.VISIBLE);
                            }
                            if (selectedIndex == 1) {
                                songMoreBoxFragment.playSongButton.setVisibility(View.GONE);
                            } else {
                                songMoreBoxFragment.playSongButton.setVisibility(View.VISIBLE);
                            }
                            // The page test comes first, so on the singer song pages the singer
                            // button stays hidden even when the channel is valid. Elsewhere it
                            // shows only for a channel with a non-empty id.
                            if ((songMoreBoxFragment.mainActivity.getCurFragment() instanceof SingerSongFragment) || (songMoreBoxFragment.mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage)) {
                                songMoreBoxFragment.singerButton.setVisibility(View.GONE);
                            } else if (songMoreBoxFragment.channel == null || songMoreBoxFragment.channel.getChannelId().length() == 0) {
                                songMoreBoxFragment.singerButton.setVisibility(View.GONE);
                            } else {
                                songMoreBoxFragment.singerButton.setVisibility(View.VISIBLE);
                            }
                            // When logged in, state comes from the id sets in GlobalData; when
                            // logged out, from the local collection services. A null channel
                            // leaves the singer collect button unselected.
                            if (GlobalData.collectionIsLogin) {
                                if (GlobalData.collectedSongsID.contains(songMoreBoxFragment.minMedia.getYoutubeSong().getVideoId())) {
                                    songMoreBoxFragment.collectionButton.setSelected(true);
                                } else {
                                    songMoreBoxFragment.collectionButton.setSelected(false);
                                }
                                if (songMoreBoxFragment.channel != null && GlobalData.collectedChannelsID.contains(songMoreBoxFragment.channel.getChannelId())) {
                                    songMoreBoxFragment.singerCollectButton.setSelected(true);
                                } else {
                                    songMoreBoxFragment.singerCollectButton.setSelected(false);
                                }
                            } else {
                                if (CollectionSongDataservice.getInstance().isCollected(songMoreBoxFragment.minMedia.getYoutubeSong())) {
                                    songMoreBoxFragment.collectionButton.setSelected(true);
                                } else {
                                    songMoreBoxFragment.collectionButton.setSelected(false);
                                }
                                if (songMoreBoxFragment.channel != null && CollectionChannelDataservice.getInstance().isCollected(songMoreBoxFragment.channel)) {
                                    songMoreBoxFragment.singerCollectButton.setSelected(true);
                                } else {
                                    songMoreBoxFragment.singerCollectButton.setSelected(false);
                                }
                            }
                            // Items flagged isSearchRT hide their collect button. A null channel
                            // also hides the singer collect button, matching the unselected state
                            // set above.
                            if (songMoreBoxFragment.minMedia.getYoutubeSong().isSearchRT()) {
                                songMoreBoxFragment.collectionButton.setVisibility(View.GONE);
                            } else {
                                songMoreBoxFragment.collectionButton.setVisibility(View.VISIBLE);
                            }
                            if (songMoreBoxFragment.channel == null || songMoreBoxFragment.channel.isSearchRT()) {
                                songMoreBoxFragment.singerCollectButton.setVisibility(View.GONE);
                            } else {
                                songMoreBoxFragment.singerCollectButton.setVisibility(View.VISIBLE);
                            }
                            // These last checks override the choices made above. A live item hides
                            // add and insert even when it is not queued. Platform types 1 and 2
                            // hide the song collect, singer collect and singer buttons, whatever
                            // was set before.
                            if (songMoreBoxFragment.minMedia.getYoutubeSong().getLengthText().equals("live")) {
                                songMoreBoxFragment.addSongButton.setVisibility(View.GONE);
                                songMoreBoxFragment.insertSongButton.setVisibility(View.GONE);
                            }
                            if (songMoreBoxFragment.minMedia.getYoutubeSong().getPlatformType() == 2 || songMoreBoxFragment.minMedia.getYoutubeSong().getPlatformType() == 1) {
                                songMoreBoxFragment.singerCollectButton.setVisibility(View.GONE);
                                songMoreBoxFragment.collectionButton.setVisibility(View.GONE);
                                songMoreBoxFragment.singerButton.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        return;
                    // what 1 refreshes only the two collect selection states. It uses the same
                    // login split as what 0 but has no null-channel test, so minMedia and channel
                    // must already be set before this message is sent.
                    case 1:
                        if (GlobalData.collectionIsLogin) {
                            if (GlobalData.collectedSongsID.contains(((SongMoreBoxFragment) this.target).minMedia.getYoutubeSong().getVideoId())) {
                                ((SongMoreBoxFragment) this.target).collectionButton.setSelected(true);
                            } else {
                                ((SongMoreBoxFragment) this.target).collectionButton.setSelected(false);
                            }
                            if (GlobalData.collectedChannelsID.contains(((SongMoreBoxFragment) this.target).channel.getChannelId())) {
                                ((SongMoreBoxFragment) this.target).singerCollectButton.setSelected(true);
                                return;
                            } else {
                                ((SongMoreBoxFragment) this.target).singerCollectButton.setSelected(false);
                                return;
                            }
                        }
                        if (CollectionSongDataservice.getInstance().isCollected(((SongMoreBoxFragment) this.target).minMedia.getYoutubeSong())) {
                            ((SongMoreBoxFragment) this.target).collectionButton.setSelected(true);
                        } else {
                            ((SongMoreBoxFragment) this.target).collectionButton.setSelected(false);
                        }
                        if (CollectionChannelDataservice.getInstance().isCollected(((SongMoreBoxFragment) this.target).channel)) {
                            ((SongMoreBoxFragment) this.target).singerCollectButton.setSelected(true);
                            return;
                        } else {
                            ((SongMoreBoxFragment) this.target).singerCollectButton.setSelected(false);
                            return;
                        }
                    default:
                        return;
                }
            case 6:
                // Kind 6 replays dialog events on the looper thread. The codes -3, -2 and -1 are
                // DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE. msg.obj
                // must be the OnClickListener, which receives the dialog from the weak reference
                // together with the button code.
                switch (msg.what) {
                    case -3:
                    case -2:
                    case -1:
                        DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) msg.obj;
                        WeakReference weakReference = (WeakReference) this.target;
                        onClickListener.onClick((DialogInterface) weakReference.get(), msg.what);
                        return;
                    // what 1 dismisses the DialogInterface carried in msg.obj, not the one held in
                    // target.
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                    default:
                        return;
                }
            case 7:
                switch (msg.what) {
                    case 1:
                        NetworkHelper.requireNull(this.target);
                        throw null;
                    case 2:
                        NetworkHelper.requireNull(this.target);
                        throw null;
                    case 3:
                        NetworkHelper.requireNull(this.target);
                        throw null;
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            case 0:
                super.handleMessage(msg);
                switch (msg.what) {
                    // Mirrors the TV player state. While paused the play button shows, enabled
                    // only if CanResume. While playing the pause button shows, enabled only if
                    // CanPause. Each visible button is first enabled and then disabled if its
                    // check fails, so a button disabled earlier is enabled again once allowed.
                    case 1: {
                        MainFragment fragment = (MainFragment) this.target;
                        if (PlayerControl.GetTVVideoPause()) {
                            fragment.pauseButton.setVisibility(View.INVISIBLE);
                            fragment.playButton.setVisibility(View.VISIBLE);
                            fragment.playButton.setEnabled(true);
                            if (!PlayerControl.CanResume()) {
                                fragment.playButton.setEnabled(false);
                            }
                        } else {
                            fragment.pauseButton.setVisibility(View.VISIBLE);
                            fragment.playButton.setVisibility(View.INVISIBLE);
                            fragment.pauseButton.setEnabled(true);
                            if (!PlayerControl.CanPause()) {
                                fragment.pauseButton.setEnabled(false);
                            }
                        }
                        // Replay is enabled on every update, whatever the play state.
                        fragment.replayButton.setEnabled(true);
                        // The mute pair follows the same pattern: while muted the unmute button
                        // shows, gated by CanSetUnMute; otherwise the mute button shows, gated by
                        // CanSetMute.
                        if (PlayerControl.GetTVVideoMute()) {
                            fragment.muteButton.setVisibility(View.INVISIBLE);
                            fragment.unMuteButton.setVisibility(View.VISIBLE);
                            fragment.unMuteButton.setEnabled(true);
                            if (!PlayerControl.CanSetUnMute()) {
                                fragment.unMuteButton.setEnabled(false);
                            }
                        } else {
                            fragment.muteButton.setVisibility(View.VISIBLE);
                            fragment.unMuteButton.setVisibility(View.INVISIBLE);
                            fragment.muteButton.setEnabled(true);
                            if (!PlayerControl.CanSetMute()) {
                                fragment.muteButton.setEnabled(false);
                            }
                        }
                        return;
                    }
                    case 2:
                        ((MainFragment) this.target).updateVolumeStatus(PlayerControl.GetTVVideoVolumeStr());
                        return;
                    case 3: {
                        MainFragment fragment = (MainFragment) this.target;
                        // The selected count is written both to the fragment label, which may not
                        // exist yet and is skipped when null, and to the activity's control bar.
                        // The control bar has no null test, so it must exist before what 3 is
                        // sent.
                        String count = "" + DataService.getInstance().getSelectedCount();
                        TextView countText = fragment.selectedCountText;
                        if (countText != null) {
                            countText.setText(count);
                        }
                        MainActivity.mainActivity.mainControlBar_selected_count.setText(count);
                        return;
                    }
                    case 4: {
                        MainFragment fragment = (MainFragment) this.target;
                        // timeFormat renders the current time. Each handled what 4 schedules
                        // exactly one more what 4 through the fragment's myHandler, 30000 ms
                        // later.
                        String time = fragment.timeFormat.format(Calendar.getInstance().getTime());
                        fragment.timeText.setText(time);
                        // refresh the clock every 30 seconds
                        fragment.myHandler.sendEmptyMessageDelayed(4, 30000L);
                        return;
                    }
                    case 5: {
                        MainFragment fragment = (MainFragment) this.target;
                        // The level picks one of five images: 90 and above is level4, 70 to 89
                        // level3, 50 to 69 level2, 30 to 49 level1 and below 30 level0. Levels
                        // under 70 also use the second charging image. Example: 75 is neither 90
                        // or more nor under 70, so it gets level3 with batterycharging1.
                        int batteryLevel = BatteryReceiver.getBatteryLevel();
                        if (batteryLevel >= 99 || batteryLevel >= 90) {
                            fragment.batteryLevelImage.setImageResource(R.drawable.batterylevel4);
                            fragment.batteryChargeImage.setImageResource(R.drawable.batterycharging1);
                        } else if (batteryLevel < 70) {
                            if (batteryLevel >= 50) {
                                fragment.batteryLevelImage.setImageResource(R.drawable.batterylevel2);
                            } else if (batteryLevel >= 30) {
                                fragment.batteryLevelImage.setImageResource(R.drawable.batterylevel1);
                            } else {
                                fragment.batteryLevelImage.setImageResource(R.drawable.batterylevel0);
                            }
                            fragment.batteryChargeImage.setImageResource(R.drawable.batterycharging2);
                        } else {
                            fragment.batteryLevelImage.setImageResource(R.drawable.batterylevel3);
                            fragment.batteryChargeImage.setImageResource(R.drawable.batterycharging1);
                        }
                        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the charging image keeps
                        // its space in the layout when hidden.
                        fragment.batteryChargeImage.setVisibility(BatteryReceiver.isIsCharging() ? 0 : 4);
                        return;
                    }
                    case 6: {
                        MainFragment fragment = (MainFragment) this.target;
                        boolean isConnected = NetworkBroadcastReceiver.isIsConnected();
                        // The wifi icon shows only the connected flag held by the broadcast
                        // receiver when the message is handled.
                        fragment.topWifiButton.setImageResource(isConnected ? R.drawable.wifi_connected : R.drawable.wifi_disconnected);
                        return;
                    }
                    case 7: {
                        MainFragment fragment = (MainFragment) this.target;
                        // There are three Bluetooth states: adapter off shows the closed icon; on
                        // and connected shows the connected icon; on but not connected shows the
                        // plain icon.
                        if (!BluetoothMonitorReceiver.isOpen()) {
                            fragment.topBluetoothButton.setImageResource(R.drawable.bluetooth_closed_icon);
                        } else {
                            boolean connected = BluetoothMonitorReceiver.isConnected();
                            fragment.topBluetoothButton.setImageResource(connected ? R.drawable.bluetooth_connected_icon : R.drawable.bluetooth_icon);
                        }
                        return;
                    }
                    case 8: {
                        MainFragment fragment = (MainFragment) this.target;
                        int songMode = SharedPreferencesUtils.getSongModeSP();
                        // Only song mode 2 selects the top button; mode 1, mode 3 and any other
                        // value leave it deselected.
                        fragment.topSongModeButton.setSelected(songMode == 2);
                        return;
                    }
                    default:
                        return;
                }
            // A kind without a branch passes every message to the base handleMessage, which does
            // nothing.
            default:
                switch (msg.what) {
                    default:
                        super.handleMessage(msg);
                        return;
                }
        }
    }

    /**
     * General constructor. The type of target must match kind as listed on kind, or the first
     * message throws ClassCastException. The handler runs on the given looper, and Android allows
     * views to change only on the main thread, so the UI branches need the main looper.
     */
    public MessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }
}
