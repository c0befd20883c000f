/*
 * Home screen of the karaoke app: it inflates the main layout, shows a clock, category labels and
 * playback buttons, and forwards most taps to the matching view held by MainActivity.mainActivity
 * by calling performClick on it. Wifi and Bluetooth taps open system settings instead, and the
 * language and song-mode buttons ask the activity to switch fragments. Both onCreateView and
 * onHiddenChanged run the same refresh: resetState clears the activity's filter bar and keyboard
 * input, updateLanguageView relabels the views, and messages 1 through 8 are posted to myHandler.
 * Every view in the tree also gets this fragment as its touch listener.
 */
package Fragments;

import Model.GlobalData;

import MyView.BottomCustButton;

import Tools.CommonTools;
import Tools.LanguageUtils;

import app.listeners.FragmentLayoutListener;
import app.listeners.MessageHandler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    public static final int DEFAULT_TYPE = 0;
    public final int[] screenLocation = new int[2];
    /**
     * The pattern is fixed at construction with the default locale; HH gives 24-hour time, so nine
     * in the evening shows as 21:05 rather than 9:05.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Bound to the main looper, so every message posted here is handled on the UI thread;
     * MessageHandler receives this fragment and 0.
     */
    public final Handler myHandler = new MessageHandler(this, Looper.getMainLooper(), 0);
    public ImageView leftLogoImage;
    public ImageButton topLanguageBtn, topWifiButton, topBluetoothButton, topSongModeButton;
    public TextView timeText, singerText, songTitleText, rankingText, favoriteText,
            channelText, liveText, categoryText, applicationText, entertainmentText;
    public TextView volumeValueText, selectedText, selectedCountText;
    public BottomCustButton nextButton, playButton, pauseButton, replayButton, muteButton, unMuteButton;
    public ImageButton bottomVolumeReduceBtn, bottomVolumeAddBtn;
    public ImageView batteryLevelImage, batteryChargeImage;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Views are found and wired in layout order, and each id must exist in fragment_main or the
     * setOnClickListener call after it throws NullPointerException. The refresh at the end reads
     * MainActivity.mainActivity, so the activity must have set that static before this fragment is
     * inflated.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Root touch listener; setTouchListenerRecursive at the end sets the same listener on
        // every descendant, so the single setOnTouchListener calls below are repeated by it.
        view.setOnTouchListener(this);
        leftLogoImage = view.findViewById(R.id.leftLogoImage);
        leftLogoImage.setOnClickListener(this);
        leftLogoImage.setOnLongClickListener(this);
        leftLogoImage.setOnTouchListener(this);
        topLanguageBtn = view.findViewById(R.id.topLanguageBtn);
        topLanguageBtn.setOnClickListener(this);
        timeText = view.findViewById(R.id.timeTipText);
        // The clock is filled at once so it is not blank while the handler messages are still
        // pending.
        String time = timeFormat.format(Calendar.getInstance().getTime());
        timeText.setText(time);
        // Message 4 is queued 30000 ms ahead here and posted again without delay further down, so
        // the handler receives it twice within the first half minute.
        myHandler.sendEmptyMessageDelayed(4, 30000);
        batteryLevelImage = view.findViewById(R.id.batteryLevelImg);
        batteryChargeImage = view.findViewById(R.id.batteryChargImg);
        topWifiButton = view.findViewById(R.id.topWifiBtn);
        topWifiButton.setOnClickListener(this);
        topBluetoothButton = view.findViewById(R.id.topBlueBtn);
        topBluetoothButton.setOnClickListener(this);
        topSongModeButton = view.findViewById(R.id.topSongModeBtn);
        topSongModeButton.setOnClickListener(this);

        singerText = view.findViewById(R.id.main_singer_text);
        singerText.setOnTouchListener(this);
        singerText.setOnClickListener(this);
        songTitleText = view.findViewById(R.id.main_songtitle_text);
        songTitleText.setOnClickListener(this);
        rankingText = view.findViewById(R.id.main_ranking_text);
        rankingText.setOnClickListener(this);
        favoriteText = view.findViewById(R.id.main_favorite_text);
        favoriteText.setOnClickListener(this);
        channelText = view.findViewById(R.id.main_channel_text);
        channelText.setOnClickListener(this);
        liveText = view.findViewById(R.id.main_live_text);
        liveText.setOnClickListener(this);
        categoryText = view.findViewById(R.id.main_category_text);
        categoryText.setOnClickListener(this);
        applicationText = view.findViewById(R.id.main_application_text);
        applicationText.setOnClickListener(this);
        entertainmentText = view.findViewById(R.id.main_entertainment_text);
        entertainmentText.setOnClickListener(this);

        nextButton = view.findViewById(R.id.bottomNextBtn);
        // Each bottom button gets its selector drawable here, while its label is set later through
        // BottomCustButton.setText in updateLanguageView.
        nextButton.setImageResource(R.drawable.bottomnextbtn_selector);
        nextButton.setOnClickListener(this);
        nextButton.setOnTouchListener(this);
        playButton = view.findViewById(R.id.bottomPlayBtn);
        playButton.setImageResource(R.drawable.bottomplaybtn_selector);
        playButton.setOnClickListener(this);
        playButton.setOnTouchListener(this);
        pauseButton = view.findViewById(R.id.bottomPauseBtn);
        pauseButton.setImageResource(R.drawable.bottompausebtn_selector);
        pauseButton.setOnClickListener(this);
        pauseButton.setOnTouchListener(this);
        replayButton = view.findViewById(R.id.bottomReplayBtn);
        replayButton.setImageResource(R.drawable.bottomreplaybtn_selector);
        replayButton.setOnClickListener(this);
        replayButton.setOnTouchListener(this);
        muteButton = view.findViewById(R.id.bottomMuteBtn);
        muteButton.setImageResource(R.drawable.bottommutebtn_selector);
        muteButton.setOnClickListener(this);
        muteButton.setOnTouchListener(this);
        unMuteButton = view.findViewById(R.id.bottomUnMuteBtn);
        unMuteButton.setImageResource(R.drawable.bottomunmutebtn_selector);
        unMuteButton.setOnClickListener(this);
        unMuteButton.setOnTouchListener(this);
        bottomVolumeReduceBtn = view.findViewById(R.id.bottomVolumeReduceBtn);
        bottomVolumeReduceBtn.setOnClickListener(this);
        bottomVolumeReduceBtn.setOnTouchListener(this);
        bottomVolumeAddBtn = view.findViewById(R.id.bottomVolumeAddBtn);
        bottomVolumeAddBtn.setOnClickListener(this);
        bottomVolumeAddBtn.setOnTouchListener(this);
        volumeValueText = view.findViewById(R.id.bottomVolumeValueText);

        // The whole selected panel takes the click, not its text children; onClick sends it to the
        // same target as the ranking label.
        RelativeLayout selectedLayout = view.findViewById(R.id.selected_layout);
        selectedLayout.setOnClickListener(this);
        selectedCountText = view.findViewById(R.id.main_selected_count);
        selectedText = view.findViewById(R.id.main_selected_text);

        // resetState runs before the relabel and the handler messages, the same order used in
        // onHiddenChanged.
        resetState();

        updateLanguageView();
        // Posted without delay, these eight messages are handled in the order sent, on the main
        // looper, after onCreateView has returned.
        myHandler.sendEmptyMessage(1);
        myHandler.sendEmptyMessage(2);
        myHandler.sendEmptyMessage(3);
        myHandler.sendEmptyMessage(4);
        myHandler.sendEmptyMessage(5);
        myHandler.sendEmptyMessage(6);
        myHandler.sendEmptyMessage(7);
        myHandler.sendEmptyMessage(8);

        // Runs last so it covers every child present after all the wiring above; views added to
        // the tree later do not get the listener.
        setTouchListenerRecursive((ViewGroup) view);
        return view;
    }

    public void updateVolumeStatus() {
    }

    /**
     * Shows the given text as it is, with no formatting or range check.
     */
    public void updateVolumeStatus(String volumeStr) {
        volumeValueText.setText(volumeStr);
    }

    /**
     * Two kinds of target: settings screens and fragment switches return at once, while the rest
     * choose a MainActivity view and fall through to performClick after the switch, so the real
     * action stays in the activity's own handlers. For example, a tap on main_favorite_text ends
     * in leftCollectBtn.performClick(). Mute and unmute both forward to bottomMuteBtn.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        View mainToMainView;
        switch (view.getId()) {
            case R.id.topBlueBtn:
                // Settings activities are started from the fragment, which therefore has to be
                // attached to an activity at click time.
                intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                return;
            case R.id.bottomUnMuteBtn:
            case R.id.bottomMuteBtn:
                mainToMainView = MainActivity.mainActivity.bottomMuteBtn;
                break;
            case R.id.topLanguageBtn:
                MainActivity.mainActivity.switchLanguageFragment();
                return;
            case R.id.topWifiBtn:
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                return;
            case R.id.bottomNextBtn:
                mainToMainView = MainActivity.mainActivity.bottomNextBtn;
                break;
            case R.id.bottomPauseBtn:
                mainToMainView = MainActivity.mainActivity.bottomPauseBtn;
                break;
            case R.id.bottomPlayBtn:
                mainToMainView = MainActivity.mainActivity.bottomPlayBtn;
                break;
            case R.id.bottomReplayBtn:
                mainToMainView = MainActivity.mainActivity.bottomReplayBtn;
                break;
            case R.id.topSongModeBtn:
                MainActivity.mainActivity.switchSongModeFragment();
                return;
            case R.id.bottomVolumeAddBtn:
                mainToMainView = MainActivity.mainActivity.bottomVolumeAddBtn;
                break;
            case R.id.bottomVolumeReduceBtn:
                mainToMainView = MainActivity.mainActivity.bottomVolumeReduceBtn;
                break;
            case R.id.main_ranking_text:
            // The ranking label and the selected panel share the recommend button as target.
            case R.id.selected_layout:
                mainToMainView = MainActivity.mainActivity.leftRecommendBtn;
                break;
            case R.id.main_favorite_text:
                mainToMainView = MainActivity.mainActivity.leftCollectBtn;
                break;
            case R.id.main_channel_text:
                mainToMainView = MainActivity.mainActivity.leftChannelBtn;
                break;
            case R.id.main_live_text:
                mainToMainView = MainActivity.mainActivity.leftLiveBtn;
                break;
            case R.id.main_category_text:
                mainToMainView = MainActivity.mainActivity.leftCategoryBtn;
                break;
            case R.id.main_singer_text:
                mainToMainView = MainActivity.mainActivity.leftSingerBtn;
                break;
            case R.id.main_songtitle_text:
                mainToMainView = MainActivity.mainActivity.leftSongTitleBtn;
                break;
            case R.id.main_application_text:
                mainToMainView = MainActivity.mainActivity.leftCloudBtn;
                break;
            case R.id.leftLogoImage:
                // The home page's logo opens the side drawer (message 19).
                MainActivity.mHandler.sendEmptyMessage(MainActivity.MyHandlerStatus19);
                return;
            // Ids not listed here do nothing, including the entertainment label.
            // Returning here also guarantees mainToMainView is assigned before performClick.
            default:
                return;
        }
        //转发给主界面对应的按钮
        mainToMainView.performClick();
    }

    /**
     * A fragment shown again by a show or hide transaction gets no new onCreateView, so the
     * refresh is repeated here each time it becomes visible; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resetState();

            updateLanguageView();
            myHandler.sendEmptyMessage(1);
            myHandler.sendEmptyMessage(2);
            myHandler.sendEmptyMessage(3);
            myHandler.sendEmptyMessage(4);
            myHandler.sendEmptyMessage(5);
            myHandler.sendEmptyMessage(6);
            myHandler.sendEmptyMessage(7);
            myHandler.sendEmptyMessage(8);
        }
    }

    /**
     * A long press on the logo shows the value from CommonTools.getCUID() in a toast; returning
     * true marks the long press consumed, so the logo's click action does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.leftLogoImage:
                Toast.makeText(getContext(), CommonTools.getCUID(), Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    /**
     * FragmentLayoutListener is added to the image's tree observer with this fragment and 4, and
     * is not removed here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //监听主界面中间图片的布局
        ImageView mvImage = view.findViewById(R.id.main_mv_img);
        ViewTreeObserver votLeft = mvImage.getViewTreeObserver();
        votLeft.addOnGlobalLayoutListener(new FragmentLayoutListener(this, mvImage, 4));
    }

    /**
     * Texts are fetched from LanguageUtils.getStr at call time, so calling this after a language
     * change relabels every label and bottom button; the clock and volume texts are left
     * unchanged.
     */
    public void updateLanguageView() {
        channelText.setText(LanguageUtils.getStr(LanguageUtils.string.Channels));
        singerText.setText(LanguageUtils.getStr(LanguageUtils.string.Singer));
        songTitleText.setText(LanguageUtils.getStr(LanguageUtils.string.SongTitle));
        rankingText.setText(LanguageUtils.getStr(LanguageUtils.string.Recommend));
        favoriteText.setText(LanguageUtils.getStr(LanguageUtils.string.Collection));
        liveText.setText(LanguageUtils.getStr(LanguageUtils.string.Live));
        categoryText.setText(LanguageUtils.getStr(LanguageUtils.string.Category));
        applicationText.setText(LanguageUtils.getStr(LanguageUtils.string.Cloud));
        entertainmentText.setText(LanguageUtils.getStr(LanguageUtils.string.Entertainment));
        nextButton.setText(LanguageUtils.getStr(LanguageUtils.string.Next));
        playButton.setText(LanguageUtils.getStr(LanguageUtils.string.Play));
        pauseButton.setText(LanguageUtils.getStr(LanguageUtils.string.Pause));
        replayButton.setText(LanguageUtils.getStr(LanguageUtils.string.Replay));
        muteButton.setText(LanguageUtils.getStr(LanguageUtils.string.Mute));
        unMuteButton.setText(LanguageUtils.getStr(LanguageUtils.string.UnMute));
        selectedText.setText(LanguageUtils.getStr(LanguageUtils.string.Selected));
    }

    /**
     * Depth-first walk in which each ViewGroup and each leaf view gets this fragment as touch
     * listener, replacing any earlier one; a null group returns at once. Passing this compiles
     * only because BaseFragment supplies View.OnTouchListener, since this class declares just the
     * click and long-click listeners.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

    //恢复顶部筛选栏，清空输入并通知主界面
    public final void resetState() {
        // Works only on the activity's static instance: it hides channelname_text, shows
        // type1_text and topfilterline, empties GlobalData.keybpardInputString, passes 2 and an
        // empty string to updateInputTextView, then posts message 51 to MainActivity.mHandler. The
        // static must be set or this throws.
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        GlobalData.keybpardInputString = "";
        MainActivity.mainActivity.updateInputTextView(2, "");
        MainActivity.mHandler.sendEmptyMessage(51);
    }

}
