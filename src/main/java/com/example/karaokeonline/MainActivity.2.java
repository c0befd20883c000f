package com.example.karaokeonline;

import Fragments.BaseFragment;
import Fragments.CategoryFragment;
import Fragments.CategorySongFragment;
import Fragments.CloudSongFragment;
import Fragments.CollectionFragment;
import Fragments.LiveFragment;
import Fragments.MainFragment;
import Fragments.RecommendListFragment;
import Fragments.SingerBTEFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragment;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;
import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelSongFilter;
import Model.GlobalData;
import Model.SongsFilter;
import MyView.NetworkHelper;

import Tools.APPServerUtils;
import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import app.karaoke.ui.UiHandler;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        View.OnLongClickListener {
    /**
     * The array order is the speed index returned by getCurSpeedID.
     */
    public static final PlayerConstants.PlaybackRate[] rateMap;
    public TextView bottomVolumeValueText;
    public RelativeLayout mvFullAddSongLayout;
    public BaseFragment currentFragment = null;
    public RelativeLayout modeLayout;
    public LinearLayout topfilterlayout;
    public LinearLayout bottomControlLayout;
    public RelativeLayout overlayLayout;
    public ImageView coverImage;
    public RelativeLayout mvFullProgressSeekBarLayout;
    public ListView mvFullSpeedListView;
    public ListView mvFullQualityListView;
    public ImageButton mvFullProgressBackwardBtn;
    public ImageButton mvFullProgressForwardBtn;
    public TextView mvFullQualityButton;
    public EditText keyboard_input_text;
    public LinearLayout keywordLayout;
    public LinearLayout otherControlBarLayout;
    public RelativeLayout otherControlBarLayout2;
    public TextView otherControlBarVolumeText;
    public TextView otherControlBarVolumeText2;
    public TextView speedText;
    public LinearLayout mainControlBarLayout;
    public TextView mainControlBarVolumeText;
    public TextView mvFullVolumeText;
    public SeekBar volumeSeekBar;
    public RecommendListFragment recommendListFragment;
    public TextView karaokeText;
    public SeekBar otherControlBar_voice_sb;
    public SeekBar otherControlBar_voice_sb2;
    public SeekBar mainControlBar_voice_sb;
    public TextView type1_text;
    public RelativeLayout mvFullPlayControlButtonLayout;
    /**
     * hideHandler and resetHandler post to the main looper. exitFullScreenVideo clears both, while
     * exitFullScreenYoutube clears only hideHandler.
     */
    public final UiHandler hideHandler = new UiHandler(this, Looper.getMainLooper(), 0);
    public final UiHandler resetHandler = new UiHandler(this, Looper.getMainLooper(), 1);

    /**
     * Several static methods read views through this field instead of their parameter, so it must
     * be set before any of them runs.
     */
    public static MainActivity mainActivity = null;

    public MainFragment mainFragment;
    public CollectionFragment collectionFragment;
    /**
     * Null or empty means no quality levels are known yet.
     */
    public static String[] qualityLevels = null;
    public static String curQuality;
    public static PlayerConstants.PlaybackRate curRate;
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public static boolean isFullScreenRunning = false;

    /**
     * Full-screen entry posts what 15 and what 10 with arg1 5 to this handler on the main looper.
     */
    public static Handler mHandler = new MainActivityHandler(Looper.getMainLooper());

    /**
     * Touches views, so it must run on the main thread. Only the three control-bar layouts are
     * null-checked. The text views, volumeSeekBar and the static mainActivity.mainFragment must
     * already exist.
     */
    public static void updateVolumeStatus(MainActivity mainActivity, String volumeText) {
        NetworkHelper.appendIntAndLog(new StringBuilder("UpdateVolumeStatus :").append(volumeText).append(", PlayerControl.streamMusicCur = "),
                PlayerControl.streamMusicCur, "MainActivity");
        mainActivity.bottomVolumeValueText.setText(volumeText);
        mainActivity.mvFullVolumeText.setText(volumeText);
        mainActivity.mainControlBarVolumeText.setText(volumeText);
        mainActivity.otherControlBarVolumeText.setText(volumeText);
        mainActivity.otherControlBarVolumeText2.setText(volumeText);
        MainActivity.mainActivity.mainFragment.updateVolumeStatus(volumeText);

        // keep every volume bar in step with the current stream volume
        if (mainActivity.mainControlBarLayout != null) {
            // Max is set before progress because a SeekBar clamps progress to its current max:
            // with an old max of 15, a new max of 30 and a current volume of 20, setting progress
            // first would leave the bar at 15.
            if (PlayerControl.streamMusicMax != mainActivity.mainControlBar_voice_sb.getMax()) {
                mainActivity.mainControlBar_voice_sb.setMax(PlayerControl.streamMusicMax);
            }
            mainActivity.mainControlBar_voice_sb.setProgress(PlayerControl.streamMusicCur);
        }
        if (mainActivity.otherControlBarLayout != null) {
            if (PlayerControl.streamMusicMax != mainActivity.otherControlBar_voice_sb.getMax()) {
                mainActivity.otherControlBar_voice_sb.setMax(PlayerControl.streamMusicMax);
            }
            mainActivity.otherControlBar_voice_sb.setProgress(PlayerControl.streamMusicCur);
        }
        if (mainActivity.otherControlBarLayout2 != null) {
            if (PlayerControl.streamMusicMax != mainActivity.otherControlBar_voice_sb2.getMax()) {
                mainActivity.otherControlBar_voice_sb2.setMax(PlayerControl.streamMusicMax);
            }
            mainActivity.otherControlBar_voice_sb2.setProgress(PlayerControl.streamMusicCur);
        }
        if (PlayerControl.streamMusicMax != mainActivity.volumeSeekBar.getMax()) {
            mainActivity.volumeSeekBar.setMax(PlayerControl.streamMusicMax);
        }
        mainActivity.volumeSeekBar.setProgress(PlayerControl.streamMusicCur);
    }

    /**
     * Does nothing at all when the song mode is 2, including leaving the window status unchanged.
     * The window status is set to Full only after the layouts and overlays have been switched.
     */
    public static void enterFullScreenVideo(MainActivity mainActivity) {
        MyLog.d("MainActivity", "全屏视频");

        // The mode is read again into videoMode below, and only the value 3 changes the flow.
        if (SharedPreferencesUtils.getSongModeSP() != 2) {
            int videoMode = SharedPreferencesUtils.getSongModeSP();

            {
                mainActivity.setVideoPsositionSize(1, 2);
                mainActivity.setControlBarPsositionSize(0);
            }


            MyLog.d("MainActivity", "mvFullPlayControlLayout 2");
            if(mainActivity.bottomControlLayout.getVisibility() == View.INVISIBLE) {
                mainActivity.bottomControlLayout.bringToFront();
                mainActivity.bottomControlLayout.setVisibility(View.VISIBLE);
                if(mainActivity.overlayLayout.getVisibility() == View.VISIBLE){
                    mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
                }
            }

            mainActivity.coverImage.setVisibility(View.VISIBLE);

            // Mode 3 hands modeLayout to message 15 on mHandler instead of hiding it here.
            if (videoMode == 3) {
                mHandler.sendEmptyMessage(15);
            } else {
                mainActivity.modeLayout.setVisibility(View.INVISIBLE);
            }

            // Message.obtain takes a pooled message, and sendMessage hands it to mHandler, so it
            // must not be reused after sending.
            Message msg = Message.obtain();
            msg.what = 10;
            msg.arg1 = 5;
            mHandler.sendMessage(msg);


            mainActivity.topfilterlayout.setVisibility(View.INVISIBLE);
            mainActivity.karaokeText.setVisibility(View.INVISIBLE);
            MainActivity.mainActivity.keywordLayout.setVisibility(View.INVISIBLE);

            // Only status 6 gets the seek bar, and then only when the length text is not "live".
            // Quality and speed controls appear only for platform type 0. Otherwise all of them
            // are hidden.
            if (PlayerControl.curPlayingSong.getStatus() == 6) {
                if(!PlayerControl.curPlayingSong.getYoutubeSong().getLengthText().equals("live")) {
                    MainActivity.mainActivity.mvFullProgressSeekBarLayout.bringToFront();
                    MainActivity.mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.VISIBLE);
                }
                if(PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                    mainActivity.mvFullQualityButton.setVisibility(View.VISIBLE);
                    mainActivity.speedText.setVisibility(View.VISIBLE);
                }
                // The backward button is raised but stays invisible. The forward button is hidden
                // after this branch in every case.
                mainActivity.mvFullProgressBackwardBtn.bringToFront();
                mainActivity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);
                mainActivity.mvFullProgressForwardBtn.bringToFront();
            } else {
                mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.INVISIBLE);
                mainActivity.mvFullQualityButton.setVisibility(View.INVISIBLE);
                mainActivity.speedText.setVisibility(View.INVISIBLE);
                mainActivity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);
            }
            mainActivity.mvFullProgressForwardBtn.setVisibility(View.INVISIBLE);


            PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Full;

            MainActivity.mainActivity.restartHideTimer();
        }


    }

    /**
     * Has no song-mode guard, unlike entering. The layout chosen depends on whether MainFragment
     * is added and current. In mode 2, position 1 gets size 0 and position 3 takes the visible
     * size; in other modes the two are swapped.
     */
    public static void exitFullScreenVideo(MainActivity mainActivity) {
        MyLog.d("MainActivity", "取消全屏视频");

        {
            // Both checks are needed: the fragment must be attached and also be the one currently
            // shown.
            if (mainActivity.mainFragment.isAdded() && mainActivity.currentFragment instanceof MainFragment) {


                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    mainActivity.setVideoPsositionSize(1, 0);
                    mainActivity.setVideoPsositionSize(3, 3);
                } else {
                    mainActivity.setVideoPsositionSize(1, 3);
                    mainActivity.setVideoPsositionSize(3, 0);
                }
                mainActivity.setControlBarPsositionSize(2);
            } else {
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    mainActivity.setVideoPsositionSize(1, 0);
                    mainActivity.setVideoPsositionSize(3, 1);
                } else {
                    mainActivity.setVideoPsositionSize(1, 1);
                    mainActivity.setVideoPsositionSize(3, 0);
                }

                mainActivity.setControlBarPsositionSize(1);
            }
        }

        // The bottom bar is hidden only when it is visible.
        if(mainActivity.bottomControlLayout.getVisibility() == View.VISIBLE) {
            mainActivity.bottomControlLayout.setVisibility(View.INVISIBLE);
        }

        mainActivity.coverImage.setVisibility(View.INVISIBLE);

        mainActivity.modeLayout.setVisibility(View.INVISIBLE);

        mainActivity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
        mainActivity.mvFullQualityListView.setVisibility(View.INVISIBLE);

        mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
        mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
        if(mainActivity.mvFullAddSongLayout.getVisibility() == View.VISIBLE){
            mainActivity.mvFullAddSongLayout.setVisibility(View.INVISIBLE);
        }

        mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.INVISIBLE);
        mainActivity.mvFullQualityButton.setVisibility(View.INVISIBLE);
        mainActivity.speedText.setVisibility(View.INVISIBLE);
        mainActivity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);
        mainActivity.mvFullProgressForwardBtn.setVisibility(View.INVISIBLE);

        mainActivity.topfilterlayout.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.keywordLayout.setVisibility(View.VISIBLE);

        // karaokeText is hidden on entry but is not shown again directly in this method; that is
        // left to updateKaraoke.
        mainActivity.updateKaraoke();

        // Cancels pending hide and reset work so that nothing from the full-screen timers runs in
        // the default layout.
        mainActivity.hideHandler.removeCallbacksAndMessages(null);
        mainActivity.resetHandler.removeCallbacksAndMessages(null);

        PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Default;
    }


    /**
     * Same steps as enterFullScreenVideo, but it uses position 2, shows
     * mvFullPlayControlButtonLayout and clears isFullScreenRunning. In mode 2 nothing runs and
     * isFullScreenRunning keeps its value.
     */
    public static void enterFullScreenYoutube(MainActivity mainActivity) {
        MyLog.d("MainActivity", "全屏视频 youtube");
        if (SharedPreferencesUtils.getSongModeSP() != 2) {

            int videoMode = SharedPreferencesUtils.getSongModeSP();

            mainActivity.setVideoPsositionSize(2, 2);
            mainActivity.setControlBarPsositionSize(0);

            if(mainActivity.bottomControlLayout.getVisibility() == View.INVISIBLE) {
                mainActivity.bottomControlLayout.bringToFront();
                mainActivity.bottomControlLayout.setVisibility(View.VISIBLE);
                if(mainActivity.overlayLayout.getVisibility() == View.VISIBLE){
                    mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
                }
            }

            mainActivity.coverImage.setVisibility(View.VISIBLE);

            if (videoMode == 3) {
                mHandler.sendEmptyMessage(15);
            } else {
                mainActivity.modeLayout.setVisibility(View.INVISIBLE);
            }

            Message msg = Message.obtain();
            msg.what = 10;
            msg.arg1 = 5;
            mHandler.sendMessage(msg);

            mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
            mainActivity.topfilterlayout.setVisibility(View.INVISIBLE);
            mainActivity.karaokeText.setVisibility(View.INVISIBLE);
            MainActivity.mainActivity.keywordLayout.setVisibility(View.INVISIBLE);

            if (PlayerControl.curPlayingSong.getStatus() == 6) {
                if(!PlayerControl.curPlayingSong.getYoutubeSong().getLengthText().equals("live")) {
                    MainActivity.mainActivity.mvFullProgressSeekBarLayout.bringToFront();
                    MainActivity.mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.VISIBLE);
                }
                if(PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                    mainActivity.mvFullQualityButton.setVisibility(View.VISIBLE);
                    mainActivity.speedText.setVisibility(View.VISIBLE);
                }
                mainActivity.mvFullProgressBackwardBtn.bringToFront();
                mainActivity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);

                mainActivity.mvFullProgressForwardBtn.bringToFront();

            } else {
                mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.INVISIBLE);
                mainActivity.mvFullQualityButton.setVisibility(View.INVISIBLE);
                mainActivity.speedText.setVisibility(View.INVISIBLE);
                mainActivity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);
            }
            mainActivity.mvFullProgressForwardBtn.setVisibility(View.INVISIBLE);
            PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Full;

            MainActivity.mainActivity.restartHideTimer();
            isFullScreenRunning = false;
        }


    }


    /**
     * Mirrors exitFullScreenVideo with position 2. Only hideHandler is cleared here, so messages
     * queued on resetHandler can still arrive.
     */
    public static void exitFullScreenYoutube(MainActivity mainActivity) {
        MyLog.d("MainActivity", "取消全屏视频 youtube");

        {
            if (mainActivity.mainFragment.isAdded() && mainActivity.currentFragment instanceof MainFragment) {


                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    mainActivity.setVideoPsositionSize(2, 0);
                    mainActivity.setVideoPsositionSize(3, 3);
                } else {
                    mainActivity.setVideoPsositionSize(2, 3);
                    mainActivity.setVideoPsositionSize(3, 0);
                }
                mainActivity.setControlBarPsositionSize(2);
            } else {
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    mainActivity.setVideoPsositionSize(2, 0);
                    mainActivity.setVideoPsositionSize(3, 1);
                } else {
                    mainActivity.setVideoPsositionSize(2, 1);
                    mainActivity.setVideoPsositionSize(3, 0);
                }

                mainActivity.setControlBarPsositionSize(1);
            }
        }

        if(mainActivity.bottomControlLayout.getVisibility() == View.VISIBLE) {
            mainActivity.bottomControlLayout.setVisibility(View.INVISIBLE);
        }



        mainActivity.coverImage.setVisibility(View.INVISIBLE);

        mainActivity.modeLayout.setVisibility(View.INVISIBLE);

        mainActivity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
        mainActivity.mvFullQualityListView.setVisibility(View.INVISIBLE);

        mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
        mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
        if(mainActivity.mvFullAddSongLayout.getVisibility() == View.VISIBLE){
            mainActivity.mvFullAddSongLayout.setVisibility(View.INVISIBLE);
        }

        mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.INVISIBLE);
        mainActivity.mvFullQualityButton.setVisibility(View.INVISIBLE);
        mainActivity.speedText.setVisibility(View.INVISIBLE);
        mainActivity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);
        mainActivity.mvFullProgressForwardBtn.setVisibility(View.INVISIBLE);

        mainActivity.topfilterlayout.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.keywordLayout.setVisibility(View.VISIBLE);

        mainActivity.updateKaraoke();

        mainActivity.hideHandler.removeCallbacksAndMessages(null);

        PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Default;

        isFullScreenRunning = false;
    }

    /**
     * Picks the search-box hint from the current fragment. In vertical mode the OnePage variants
     * are tested instead of the paged ones. The first matching branch wins, and unmatched
     * fragments keep the Search text.
     */
    public static void updateKeyboardHint(MainActivity mainActivity) {

        String hint = LanguageUtils.getStr(LanguageUtils.string.Search);


        if (mainActivity.getCurFragment() instanceof RecommendListFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Recommend);
            // With no selected rank type the hint is just the Recommend text.
            if(MainActivity.mainActivity.recommendListFragment.getCurSelectedRankType() != null){
                // rank type name in the current UI language, empty if that language is not listed
                String rankName = "";
                for(int i = 0; i < LanguageUtils.languageList.size(); i++) {
                    String sname = LanguageUtils.languageList.get(i).getName();
                    if(!LanguageUtils.getCurLanguageSname().equals(sname))
                    {
                        continue;
                    }
                    // The rank type's names are looked up by the current language's sname.
                    rankName = (String) MainActivity.mainActivity.recommendListFragment.getCurSelectedRankType().getName().get(sname);
                    break;
                }
                String tmp = ">";
                // With the current language not in languageList, rankName stays empty.
                hint = NetworkHelper.plusThree(hint,tmp,rankName);
            }
        }else if ((CommonTools.isVerticalMode?(mainActivity.getCurFragment() instanceof SongTitleFragmentOnePage):(mainActivity.getCurFragment() instanceof SongTitleFragment))) {
            hint = LanguageUtils.getStr(LanguageUtils.string.SongTitle);
        }else if ((CommonTools.isVerticalMode?(mainActivity.getCurFragment() instanceof SingerFragmentOnePage):(mainActivity.getCurFragment() instanceof SingerFragment))) {
            hint = LanguageUtils.getStr(LanguageUtils.string.Channels);
        }
        else if (mainActivity.getCurFragment() instanceof LiveFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Live);
        }
        else if (mainActivity.getCurFragment() instanceof CollectionFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Collection);

            // Builds up to three parts, for example "Collection>number>channelTitle", each added
            // only when its condition holds.
            if(GlobalData.collectionIsLogin){
                    hint = NetworkHelper.startBuilder(hint, ">").append(GlobalData.collectionNumber).toString();
            }

            if(mainActivity.collectionFragment.getCurChannel() != null){
                String tmp1 = ">";
                hint = NetworkHelper.startBuilder(hint, tmp1).append(mainActivity.collectionFragment.getCurChannel().getChannelTitle()).toString();
            }
        }
        else if((CommonTools.isVerticalMode?(mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage):(mainActivity.getCurFragment() instanceof SingerSongFragment)) || mainActivity.getCurFragment() instanceof CategorySongFragment){
            // song lists keep the search hint
        }
        else if((CommonTools.isVerticalMode?(mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage):(mainActivity.getCurFragment() instanceof SingerBTEFragment))){
            hint = LanguageUtils.getStr(LanguageUtils.string.Singer);
        }
        else if((CommonTools.isVerticalMode?(mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage):(mainActivity.getCurFragment() instanceof SingerSongBTEFragment))){
            MyLog.d("MainActivity"," updateKeyboardHint SingerSongBTEFragmentOnePage");
            // Without a song bean the hint still holds the Search text, so keywords "abc" give
            // "Search abc". An empty song name gives just the keywords, and if both are empty the
            // Search text is used again.
            if(BTESingerSongFilter.getBteSongTitelBean() != null)
            {
                hint = BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm();
            }
            if(hint.isEmpty())
            {
                hint = BTESingerSongFilter.getInputKeyWords();
            }else{
                hint = NetworkHelper.startBuilder(hint, " ").append(BTESingerSongFilter.getInputKeyWords()).toString();
            }

            if(hint.isEmpty()){
                hint = LanguageUtils.getStr(LanguageUtils.string.Search);
            }
            MyLog.d("MainActivity"," updateKeyboardHint SingerSongBTEFragmentOnePage hint : "+ hint);
            // This branch also writes the text itself, not only the hint.
            mainActivity.keyboard_input_text.setText(hint);
        }
        else if(mainActivity.getCurFragment() instanceof CategoryFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Category);
        }else if(mainActivity.getCurFragment() instanceof CloudSongFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Cloud);
        }
        mainActivity.keyboard_input_text.setHint(hint);

    }

    /**
     * type1_text is first set from SongsFilter, then overridden by the filter that belongs to the
     * current fragment. When that filter has no type, the early return leaves the SongsFilter
     * value shown.
     */
    public static void updateLanguageTypeText(MainActivity mainActivity) {
        if(SongsFilter.getType() != null)
        {
            mainActivity.type1_text.setText(SongsFilter.getType().getLanguage_code());
        }
        if (MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragment) {
             if (ChannelSongFilter.getType() == null) {
                 return;
            }
            mainActivity.type1_text.setText(ChannelSongFilter.getType().getLanguage_code());
        }
        else if(MainActivity.mainActivity.getCurFragment() instanceof CategorySongFragment){
                if (CategorySongFilter.getType() == null) {
                    return;
                }
                    mainActivity.type1_text.setText(CategorySongFilter.getType().getLanguage_code());
        }
        else if (MainActivity.mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
            if (BTESingerSongFilter.getType() == null) {
                return;
            }
            mainActivity.type1_text.setText(BTESingerSongFilter.getType().getLanguage_code());
        }
        else if (!(MainActivity.mainActivity.getCurFragment() instanceof RecommendListFragment) && !(MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment) && !(MainActivity.mainActivity.getCurFragment() instanceof CategoryFragment) && !(MainActivity.mainActivity.getCurFragment() instanceof MainFragment)){
            if (SongsFilter.getType() == null) {
                return;
            }
            mainActivity.type1_text.setText(SongsFilter.getType().getLanguage_code());
        }else{
            // Recommend, collection, category and main fragments prefer the temporary type when
            // one is set.
            if (SongsFilter.getTypeTmp() != null) {
                mainActivity.type1_text.setText(SongsFilter.getTypeTmp().getLanguage_code());
            }else {
                if (SongsFilter.getType() == null) {
                    return;
                }
                mainActivity.type1_text.setText(SongsFilter.getType().getLanguage_code());
            }
        }

    }





    /**
     * Returns the position of curRate in rateMap, or -1 when curRate is null or not listed. The
     * order of rateMap therefore defines the speed index.
     */
    public int getCurSpeedID() {

        int curIndex = -1;

        MyLog.d("MainActivity", "MainActivity.curRate == " + curRate);
        for (int i = 0; i < rateMap.length; ++i) {
            if (curRate == rateMap[i]) {
                curIndex = i;
                break;
            }
        }

        NetworkHelper.logWithInt("当前的播放速度 == ", curIndex, "MainActivity");

        return curIndex;
    }

    /**
     * Returns the index in qualityLevels that matches curQuality, ignoring case, or -1. That
     * includes when the levels are not fetched yet, curQuality is null, or nothing matches. For
     * example, levels {"auto","720p"} and curQuality "Default" give 0.
     */
    public static int getCurQualityID() {

        int curIndex = -1;

        String out = "";

        // A null or empty level list means the levels have not been fetched yet, and the result
        // stays -1.
        if(qualityLevels == null || qualityLevels.length == 0){
            out = "还未获取到分辨率";
        }else {
            if(curQuality == null){
                return -1;
            }else if(curQuality.equalsIgnoreCase("default")){
                curQuality = "auto";
                APPServerUtils.sendUDPUpdateCurPlayVideoParam();

            }
            MyLog.d("MainActivity", "MainActivity.curQuality == " + curQuality);
            for (int j = 0; j < qualityLevels.length; ++j) {
                // Null entries are skipped, and the first case-insensitive match wins.
                if (qualityLevels[j] != null && curQuality != null && qualityLevels[j].equalsIgnoreCase(curQuality)) {
                    curIndex = j;
                    break;
                }
            }
            out = NetworkHelper.concatInt("当前的分辨率 == ", curIndex);
        }

        MyLog.d("MainActivity", out);

        return curIndex;
    }
}
