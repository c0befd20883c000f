package com.example.karaokeonline;

import Fragments.BaseFragment;
import Fragments.CategorySongFragment;
import Fragments.MainFragment;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Model.BTESingerSongFilter;
import Model.GlobalData;
import Model.SongsFilter;

import MyView.BottomCustButton;
import MyView.LeftCustButton;
import MyView.LogHelper;
import MyView.QualityAdapter;
import MyView.SpeedAdapter;

import Tools.APPServerUtils;
import Tools.CommonTools;
import Tools.DataService;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;

import app.karaoke.ui.ActivityItemClickListener;
import app.karaoke.ui.QualityItemClickListener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.util.ArrayList;

/**
 * One click handler serves several control bars (ctrlbar, _main, 2, mvFull, bottom). The same
 * control gives the same result whichever bar it sits on. Playback buttons restart the hide timer,
 * while navigation and filter clicks only reset the last touch time.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    public static MainActivity mainActivity;
    public MainFragment mainFragment;

    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the main looper, so its messages are handled on the UI thread whichever thread
     * sends them.
     */
    public static Handler mHandler = new MainActivityHandler(Looper.getMainLooper());

    // 底部控件
    public BottomCustButton bottomPlayBtn, bottomPauseBtn, bottomReplayBtn, bottomNextBtn, bottomMuteBtn;
    public ImageButton bottomVolumeAddBtn, bottomVolumeReduceBtn;
    public TextView channelname_text;
    //顶部控件
    public ImageView top_yu_yin_shi_bie_image;
    public BaseFragment currentFragment = null;
    public SurfaceView surfaceViewVGA;
    public static final String[] rateStrArray;
    public static String[] qualityLevels;
    public static boolean isSeeking = false;
    /**
     * Static playback times are read by the seek buttons to clamp each jump.
     */
    public static int durationVideoTime = 0;
    public static int curVideoTime = 0;
    public ListView mvFullQualityListView;
    public ListView mvFullSpeedListView;
    public SpeedAdapter speedAdapter;
    public QualityAdapter qualityAdapter;
    public YouTubePlayer youTubePlayer = null;

    public TextView speedText;
    public ImageButton mvFullPlayBtn, mvFullPauseBtn, mvFullUnMuteBtn;

    public LeftCustButton leftCategoryBtn, leftChannelBtn, leftCloudBtn, leftCollectBtn, leftLiveBtn;
    public LeftCustButton leftRecommendBtn, leftSingerBtn, leftSongTitleBtn;
    public ImageView leftLogoImage;
    public ImageView selectedSongBtn;
    public TextView type1_text;

    //已点模式，也就是在唱列表，或者是历史列表
    public boolean isSongMode = true;

    // 为 true 时打开倍速列表前刷新当前倍速文字
    public boolean playbackRateChanged = true;

    /**
     * The switch uses R.id values, which lint warns may not be compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ctrlbarPlayBtn:
            case R.id.ctrlbarPlayBtn2:
            case R.id.ctrlbarPlayBtn_main:
                mainActivity.restartHideTimer();
                // In song mode 2 the action is sent to the server through setTVPlayControl instead
                // of the local player. The return keeps the local PlayerControl call from also
                // running. The same split repeats in every playback case below.
                if (SharedPreferencesUtils.getSongModeSP() == 2)
                {
                    APPServerUtils.setTVPlayControl(2, 1);
                    return;
                }
                PlayerControl.ResumeTVVideo();
                break;

            case R.id.ctrlbarUnMuteBtnNew_main:
            case R.id.ctrlbarUnMuteBtnNew2:
            case R.id.ctrlbarUnMuteBtnNew_other:
            case R.id.ctrlbarMuteBtn_main:
            case R.id.ctrlbarUnMuteBtn_main:
            case R.id.ctrlbarMuteBtn:
            case R.id.ctrlbarMuteBtn2:
            case R.id.ctrlbarUnMuteBtn:
            case R.id.ctrlbarUnMuteBtn2:
            case R.id.ctrlbarVolumeText_main:
            case R.id.ctrlbarVolumeText_other:
            case R.id.ctrlbarVolumeText2: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2)
                {


                    // The second argument follows the local mute flag. In mode 2 this branch does
                    // not change that flag; only the local path toggles it.
                    if (PlayerControl.GetTVVideoMute()) {
                        APPServerUtils.setTVPlayControl(4, 1);
                    } else {
                        APPServerUtils.setTVPlayControl(4, 0);
                    }
                    return;
                }

                PlayerControl.SetTVVideoMute(!PlayerControl.GetTVVideoMute());
                break;
            }
            case R.id.ctrlbarPauseBtn:
            case R.id.ctrlbarPauseBtn2:
            case R.id.ctrlbarPauseBtn_main:
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2)
                {
                    APPServerUtils.setTVPlayControl(2, 0);
                    return;
                }
                PlayerControl.PauseTVVideo();
                break;
            case R.id.ctrlbarReplayBtn:// 重唱
            case R.id.ctrlbarReplayBtn_main:
            case R.id.ctrlbarReplayBtn2:
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(3, 0);
                } else {
                    PlayerControl.ReplayThd();
                }
                break;


            case R.id.ctrlbarNextBtn:// 下一首
            case R.id.ctrlbarNextBtn_main:
            case R.id.ctrlbarNextBtn2:
                MyLog.d("MainActivity", "切歌18 bottomNextBtn");
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(1, 0);
                } else {
                    PlayerControl.NextSongThrd();
                }
                break;
            case R.id.ctrlbarVolumeReduceBtn:
            case R.id.ctrlbarVolumeReduceBtn_main:
            case R.id.ctrlbarVolumeReduceBtn2:
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(5, 0);
                    return;
                }

                // This is the same call as the volume-up buttons, with the step sign set to -1.
                PlayerControl.SetTVVideoVolumeStep(-1, 0, 1);
                break;
            case R.id.ctrlbarVolumeAddBtn_main:
            case R.id.ctrlbarVolumeAddBtn_other:
            case R.id.ctrlbarVolumeAddBtn2:
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(5, 1);
                    return;
                }
                PlayerControl.SetTVVideoVolumeStep(1, 0, 1);
                break;


            case R.id.selectedSongBtn:
            case R.id.historySongBtn:
            case R.id.selectedcount_text: {
                // Clicking the tab that is already active does nothing. selectedcount_text counts
                // as the selected-songs tab, so it only switches back from history mode.
                if ((v.getId() == R.id.selectedSongBtn && isSongMode) || (v.getId() == R.id.historySongBtn && !isSongMode) || (v.getId() == R.id.selectedcount_text && isSongMode)) {
                    return;
                }

                // The mode flips before the tabs are redrawn and the list is reloaded.
                // updateSongTabs and loadSelectedSongThread both see the new mode.
                isSongMode = !isSongMode;
                updateSongTabs();
                loadSelectedSongThread();
            }
            break;
            case R.id.leftLogoImage:
                MyLog.d("MainActivity", "switchMainFragment");

                // Already on the main page, so there is nothing to switch.
                if (currentFragment instanceof MainFragment)
                    return;

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                applyLayoutMode(1);

                resetLeftButtons();
                CommonTools.FragmentAnimatorEnter(transaction);
                // The fragment is added to the container only on its first use. Later clicks just
                // show it again, so it is never added twice.
                if (!mainFragment.isAdded())
                    transaction.add(R.id.mainFrameLayout, mainFragment);

                transaction.show(mainFragment).commit();
                currentFragment = mainFragment;

                // Message 50 is posted only after the main fragment has been committed and set as
                // current.
                mHandler.sendEmptyMessage(50);
                break;
            case R.id.ctrlbar_selectedly_main:
            case R.id.leftRecommendBtn:
                switchRecommendListFragment();
                break;
            case R.id.leftChannelBtn:
                switchSingerFragment(true);
                break;
            case R.id.leftSingerBtn:
                switchSingerBTEFragment(true);
                break;
            case R.id.leftSongTitleBtn:
                switchSongTitleFragment(1, true);
                break;
            case R.id.leftLiveBtn:
                switchLiveFragment(1, true);
                break;
            case R.id.leftCloudBtn:
                switchCloudSongFragment(1, true);
                break;
            case R.id.leftCollectBtn:
                leftCollectBtn.setCleanSearch(true);//清空搜索词
                switchCollectionTitleFragment();
                break;
            case R.id.leftCategoryBtn:
                switchCategoryFragment();
                break;
            case R.id.surfaceViewVGA: {
                resetLastTouchTime();
                Message msg = Message.obtain();
                msg.what = 43;
                // arg1 tells the handler which window state the tap came from: 2 when the video
                // window is full, 1 otherwise.
                if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full)
                    msg.arg1 = 2;
                else
                    msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
            break;

            case R.id.channelname_text:
                resetLastTouchTime();

                // The channel name acts as a back link to the list that matches the current page.
                // On any other page the click does nothing.
                if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage
                        || mainActivity.getCurFragment() instanceof SingerSongFragment
                ) {
                    mainActivity.leftChannelBtn.performClick();
                } else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage
                        || mainActivity.getCurFragment() instanceof SingerSongBTEFragment
                ) {
                    // With a picked song bean, the search text becomes the song's name plus the
                    // typed keywords. The BTE filter's keywords and type are copied into
                    // SongsFilter before the title list opens, so that list starts with the same
                    // filter. Without a bean, the singer list opens instead.
                    if (BTESingerSongFilter.getBteSongTitelBean() != null) {
                        GlobalData.keybpardInputString = BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm() + " " + BTESingerSongFilter.getInputKeyWords();
                        SongsFilter.setSelectedkeywordArrayList(BTESingerSongFilter.getSelectedkeywordArrayList());
                        SongsFilter.setType(BTESingerSongFilter.getType());

                        switchSongTitleFragment(2, true);
                    } else {
                        mainActivity.leftSingerBtn.performClick();
                    }

                } else if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
                    mainActivity.leftCategoryBtn.performClick();
                }

                break;

            // The three keyword labels remove the keyword at index 0, 1 and 2.
            case R.id.keyweord1_text:
                deleteKeywords(0);
                break;
            case R.id.keyweord2_text:
                deleteKeywords(1);
                break;
            case R.id.keyweordcount_text:
                deleteKeywords(2);
                break;


            case R.id.type1_text:
                resetLastTouchTime();
                mainActivity.switchSongTypeBoxFragment();
                break;
            case R.id.type2_text:
                resetLastTouchTime();
                mainActivity.switchSongLanguageFragment();
                break;
            case R.id.type3_text:
                resetLastTouchTime();
                mainActivity.switchSingerTypeBoxFragment();
                break;

            case R.id.top_yu_yin_shi_bie_image:
                resetLastTouchTime();
                startYuYinShiBie();
                break;

            case R.id.selectsong_sort_btn:

                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.postTVSetSelectSong("", 5);
                    return;
                }

                // Shuffling is skipped when the list has 0 or 1 songs, since the order could not
                // change.
                if (DataService.getInstance().getSelectedSongList().size() > 1) {
                    DataService.getInstance().randomSort();
                }
                break;

            case R.id.selectsong_clean_btn:
                MyLog.d("MainActivity", "清空已选");
                // The confirm box opens only when something is selected. An empty list is ignored.
                if (DataService.getInstance().getSelectedCount() > 0)
                    switchalertBoxFragment(1);
                break;

            case R.id.quality_button1:
                mainActivity.restartHideTimer();
                switchVideoPlayParamFragment(1);
                break;

            case R.id.speed_button1:
                mainActivity.restartHideTimer();
                switchVideoPlayParamFragment(2);
                break;

            case R.id.mv_full_play_control_layout:
                // Paused takes priority over muted: one tap resumes first and unmutes on a later
                // tap. If neither state holds, the tap does nothing.
                if (PlayerControl.GetTVVideoPause())
                    mvFullPlayBtn.performClick();
                else if (PlayerControl.GetTVVideoMute())
                    mvFullUnMuteBtn.performClick();
                break;
            case R.id.mv_full_quality_button: {
                mainActivity.restartHideTimer();
                // 0 is View.VISIBLE, so the button toggles the list: visible hides it, hidden
                // tries to open it.
                boolean isQualityListViewVisible = (0 == mvFullQualityListView.getVisibility());
                if (isQualityListViewVisible) {

                    mvFullQualityListView.setVisibility(View.INVISIBLE);
                } else {
                    // Until quality levels arrive, the list stays hidden and the click is only
                    // logged.
                    if (null == qualityLevels || 0 == qualityLevels.length) {
                        MyLog.d("MainActivity", "还未获取到分辨率");
                    } else {

                        updateQualityText();

                        // Titles are built in the same order as qualityLevels. The listener gets
                        // the same array, so a clicked position maps back to its level.
                        ArrayList<String> qualityTitles = new ArrayList<>();
                        for (String level : qualityLevels) {
                            String size = getSizeOfQuality(level);

                            qualityTitles.add(size);

                            MyLog.d("MainActivity", "视频可选择分辨率 == " + size + "(" + level + ")");
                        }
                        mvFullQualityListView.setVisibility(View.VISIBLE);

                        // The adapter is created once and reused. Each opening only replaces its
                        // data.
                        if (null == qualityAdapter) {
                            qualityAdapter = new QualityAdapter(getApplicationContext());
                        }
                        qualityAdapter.setData(qualityTitles);
                        mvFullQualityListView.setAdapter(qualityAdapter);
                        mvFullQualityListView.setOnItemClickListener(new QualityItemClickListener(this, qualityLevels));
                    }
                }
            }
            break;

            case R.id.mv_full_speed_button: {
                mainActivity.restartHideTimer();
                boolean isSpeedListViewVisible = (0 == mvFullSpeedListView.getVisibility());
                if (isSpeedListViewVisible) {

                    mvFullSpeedListView.setVisibility(View.INVISIBLE);
                } else {
                    // The speed label is refreshed from the current speed ID, which is used as an
                    // index into rateStrArray.
                    if (playbackRateChanged) {
                        int id = getCurSpeedID();
                        speedText.setText(rateStrArray[id]);
                    }

                    mvFullSpeedListView.setVisibility(View.VISIBLE);

                    if (null == speedAdapter) {
                        speedAdapter = new SpeedAdapter(getApplicationContext());
                    }
                    speedAdapter.setData(rateStrArray);
                    mvFullSpeedListView.setAdapter(speedAdapter);
                    mvFullSpeedListView.setOnItemClickListener(new ActivityItemClickListener(this, 2));
                }
            }
            break;

            case R.id.mvFullPlayBtn:
            case R.id.bottomPlayBtn: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(2, 1);
                } else {
                    PlayerControl.ResumeTVVideo();
                }
            }
            break;

            case R.id.mvFullMuteBtn:
            case R.id.mvFullUnMuteBtn:
            case R.id.mvFullUnMuteBtnNew:
            case R.id.mvFullVolumeText:
            case R.id.bottomUnMuteBtn:
            case R.id.bottomMuteBtn: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {

                    if (PlayerControl.GetTVVideoMute()) {
                        APPServerUtils.setTVPlayControl(4, 1);
                    } else {
                        APPServerUtils.setTVPlayControl(4, 0);
                    }
                } else {
                    PlayerControl.SetTVVideoMute(!PlayerControl.GetTVVideoMute());
                }
            }
            break;

            case R.id.mvFullPauseBtn:
            case R.id.bottomPauseBtn: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(2, 0);
                } else {
                    PlayerControl.PauseTVVideo();
                }
            }
            break;

            case R.id.mvFullProgressSeekBarForWardBtn: {
                MyLog.d("MainActivity", "mvFullProgressSeekBarForWardBtn");
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(6, 1);
                    return;
                }

                // isSeeking is static, so it is shared by both seek buttons and every instance.
                // While it is true, further seek clicks are logged and dropped. It is set and
                // cleared within this one call, and it is cleared even when youTubePlayer is null.
                if (isSeeking) {
                    String msg = "正在跳播2";
                    MyLog.d("MainActivity", msg);
                    return;
                } else {
                    isSeeking = true;
                }

                if (mainActivity.youTubePlayer != null) {
                    // The forward jump is clamped to the duration. For example, with curVideoTime
                    // 95 and durationVideoTime 100, the seek goes to 100, not 105. The YouTube
                    // player's seekTo takes seconds.
                    int cur = Math.min(curVideoTime + 10, durationVideoTime);
                    LogHelper.logBuilder(new StringBuilder("cur =2= "), cur, "MainActivity");
                    mainActivity.youTubePlayer.seekTo(cur);
                }

                isSeeking = false;
            }
            break;

            case R.id.mvFullProgressSeekBarBackWardBtn: {

                MyLog.d("MainActivity", "mvFullProgressSeekBarBackWardBtn");
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(6, 0);
                    return;
                }

                if (isSeeking) {
                    String msg = "正在跳播1";
                    MyLog.d("MainActivity", msg);
                    return;
                } else {
                    isSeeking = true;
                }

                if (mainActivity.youTubePlayer != null) {
                    // The backward jump is clamped at zero. For example, with curVideoTime 4, the
                    // seek goes to 0, not -6.
                    int cur = Math.max(curVideoTime - 10, 0);
                    LogHelper.logBuilder(new StringBuilder("cur =1= "), cur, "MainActivity");
                    mainActivity.youTubePlayer.seekTo(cur);
                }

                isSeeking = false;
            }
            break;

            case R.id.mvFullReplayBtn:
            case R.id.bottomReplayBtn: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(3, 0);
                } else {
                    PlayerControl.ReplayThd();
                }
            }
            break;

            case R.id.mvFullNextBtn:
            case R.id.bottomNextBtn: {
                MyLog.d("MainActivity", "切歌18 bottomNextBtn");
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(1, 0);
                } else {
                    PlayerControl.NextSongThrd();
                }
            }
            break;

            case R.id.mvFullVolumeAddBtn:
            case R.id.bottomVolumeAddBtn: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(5, 1);
                    return;
                }

                PlayerControl.SetTVVideoVolumeStep(1, 0, 1);
            }
            break;

            case R.id.mvFullVolumeReduceBtn:
            case R.id.bottomVolumeReduceBtn: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.setTVPlayControl(5, 0);
                    return;
                }

                PlayerControl.SetTVVideoVolumeStep(-1, 0, 1);
            }
            break;
            default:
                break;
        }
    }

}
