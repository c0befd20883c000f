package com.example.karaokeonline;

import Fragments.AlertBoxFragment;
import Fragments.BaseFragment;
import Fragments.CategoryFragment;
import Fragments.CategorySongFragment;
import Fragments.ChannelFragment;
import Fragments.ChannelSongFragment;
import Fragments.CloudSongFragment;
import Fragments.CollectionFragment;
import Fragments.LanguageFragment;
import Fragments.LiveFragment;
import Fragments.MainFragment;
import Fragments.NumberBoxFragment;
import Fragments.PlayVideoParamBoxFragment;
import Fragments.RankTypeFragment;
import Fragments.RankingListFragment;
import Fragments.RecommendFragment;
import Fragments.RecommendListFragment;
import Fragments.SearchBoxFragment;
import Fragments.SearchHistoryFragment;
import Fragments.SignInFragment;
import Fragments.SingerBTEFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragment;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SingerTypeBoxFragment;
import Fragments.SingerTypeFragment;
import Fragments.SongLanguageBoxFragment;
import Fragments.SongLanguageFragment;
import Fragments.SongModeFragment;
import Fragments.SongMoreBoxFragment;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;
import Fragments.SongTypeBoxFragment;
import Fragments.TestBoxFragment;

import MyView.BottomCustButton;
import MyView.HistorySongListAdapter;
import MyView.LeftCustButton;
import MyView.QualityAdapter;
import MyView.SelectedSongListAdapter;
import MyView.SpeedAdapter;
import MyView.VideoPlayParamAdapter;
import Tools.BluetoothMonitorReceiver;
import Tools.CommonTools;
import Tools.DataService;
import Tools.MusicBgPlayerHelper;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;
import Tools.VolumeChangeReceiver;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import app.karaoke.ui.UiHandler;
import app.karaoke.ui.MainTimerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fragments, control bars and player views of the screen, and is itself the click, touch
 * and long-click listener for them.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    public RecyclerView qualityListView;
    public RelativeLayout mvFullAddSongLayout;
    public RelativeLayout mvFullPlayControlButtonLayout;
    /**
     * Static reference read by the static methods below. refreshMvFullTip dereferences it in full
     * screen without a null check, so it must be set before that runs.
     */
    public static MainActivity mainActivity;
    public RelativeLayout contentLayout;
    public ImageButton historySongBtn;
    public TextView selectedCountText,karaokeText;
    public ListView selectedSongListView;
    public LinearLayout keywordLayout;
    public ListView historySongListView;
    public TextView keyword1Text;
    public SelectedSongListAdapter selectedSongAdapter;
    public TextView keyword2Text;
    public HistorySongListAdapter historySongAdapter;
    public TextView keywordCountText;
    public BottomCustButton bottomUnMuteBtn;
    public TextView bottomVolumeValueText;
    public TextView bottomVolumeText;
    public LinearLayout bottomControlLayout;
    public final ArrayList selectedSongItems = new ArrayList<>();
    public ImageButton mvFullPlayBtn;
    public final ArrayList historySongItems = new ArrayList<>();
    public ImageButton mvFullPauseBtn;
    public int viewWidth = 0;
    public ImageButton mvFullReplayBtn;
    public int controlBarOffset = 0;
    public ImageButton mvFullNextBtn;
    public VolumeChangeReceiver volumeChangeReceiver = null;
    public ImageButton mvFullUnMuteBtn;
    public TextView mvFullVolumeText;
    public ImageButton mvFullUnMuteBtnNew;
    public SeekBar volumeSeekBar;
    public DrawerLayout drawerLayout;
    public ImageButton mvFullProgressBackwardBtn;
    public ImageButton mvFullProgressForwardBtn;
    public RelativeLayout mvFullProgressSeekBarLayout;
    public TextView mvFullProgressTimeText;
    public TextView speedText;
    public ListView mvFullSpeedListView;
    public QualityAdapter qualityAdapter;
    public TextView qualityText;
    public SpeedAdapter speedAdapter;
    public ListView mvFullQualityListView;
    public TextView speedLabelText,qualityLabelText;
    public VideoPlayParamAdapter qualityAdapter2,speedAdapter2;
    public RecyclerView speedListView;
    public RelativeLayout modeLayout;
    public EditText keyboard_input_text;
    public ImageView qrCodeImage;
    public TextView qrCodeInfoText;
    public TextView qrWifiInfoText;
    public RelativeLayout playInfoLayout;
    public ImageView mvFullPlayControlImage;
    public RelativeLayout nowPlayingLayout;
    public RelativeLayout songPanelLayout;
    public ImageButton selectSongSortBtn;
    public ImageButton selectSongCleanBtn;
    /**
     * Message codes for mHandler. handleTvMessage posts 5 and 42 as plain literals, so renumbering
     * a constant also means changing those calls. The values are not contiguous.
     */
    public static final int MyHandlerStatus0 = 0;
    public static final int MyHandlerStatus1 = 1;
    public static final int MyHandlerStatus2 = 2;
    public static final int MyHandlerStatus3 = 3;
    public static final int MyHandlerStatus4 = 4;
    public static final int MyHandlerStatus5 = 5;
    public static final int MyHandlerStatus6 = 6;
    public static final int MyHandlerStatus7 = 7;
    public static final int MyHandlerStatus8 = 8;
    public static final int MyHandlerStatus9 = 9;
    public static final int MyHandlerStatus10 = 10;
    public static final int MyHandlerStatus11 = 11;
    public static final int MyHandlerStatus12 = 12;
    public static final int MyHandlerStatus13 = 13;
    public static final int MyHandlerStatus14 = 14;
    public static final int MyHandlerStatus15 = 15;
    public static final int MyHandlerStatus16 = 16;
    public static final int MyHandlerStatus17 = 17;
    public static final int MyHandlerStatus18 = 18;
    public static final int MyHandlerStatus19 = 19;
    public static final int MyHandlerStatus20 = 20;
    public static final int MyHandlerStatus21 = 21;
    public static final int MyHandlerStatus22 = 22;
    public static final int MyHandlerStatus37 = 37;
    public static final int MyHandlerStatus42 = 42;
    public static final int MyHandlerStatus43 = 43;
    public static final int MyHandlerStatus44 = 44;
    public static final int MyHandlerStatus27 = 27;
    public static final int MyHandlerStatus48 = 48;
    public static final int MyHandlerStatus49 = 49;
    public static final int MyHandlerStatus50 = 50;
    public static final int MyHandlerStatus51 = 51;
    public static final int MyHandlerStatus52 = 52;

    public static SurfaceHolder surfaceHolderVGA;
    public static SurfaceHolder surfaceHolderMusicBg;

    public static String curQuality;
    public static PlayerConstants.PlaybackRate curRate;
    public static String[] qualityLevels;
    public static boolean isSeeking;
    public static int lastSelectedIndex = -1;

    public BaseFragment currentFragment = null;
    public Fragment currentPopupFragment = null;
    public Rect currPopupFragmentRect = new Rect(0, 0, 0, 0);
    public MusicBgPlayerHelper musicBgPlayerHelper = new MusicBgPlayerHelper();
    public YouTubePlayer youTubePlayer = null;
    public static int durationVideoTime = 0;
    public final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    public final Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    public boolean isFirstLoad = true;

    public static int curVideoTime = 0;
    public static boolean isDisplayReady=false;
    public static List<String> qualityLevelList = new ArrayList<>();
    public float widthScale = 0.0f;
    public float heightScale = 0.0f;
    public BluetoothMonitorReceiver bluetoothMonitorReceiver = null;
    public boolean isFirstFocus = true;
    public boolean isFirstShow = true;

    public final MainTimerTask mainTimerTask = new MainTimerTask(this);
    public final UiHandler hideHandler = new UiHandler(this, Looper.getMainLooper(), 0);
    public final UiHandler resetHandler = new UiHandler(this, Looper.getMainLooper(), 1);
    public final ControlStateHandler controlStateHandler;
    public static boolean isAddInfoShowing=false;
    // Switches the full screen "now playing / next song" tip
    public final UiHandler tipHandler;
    public ImageView  coverImage,thumbnailImage,nextSongIcon;
    public RelativeLayout overlayLayout;
    public TextView nextSongTitleText,controlBtnDelayText;
    public static boolean isFullScreenRunning = false;
    /**
     * Slot of the full screen tip: 0 is the playing song, 1 the next queued song, 2 the one after.
     * It reaches 3 at most before being reset to 0.
     */
    public static int mvFullTipNextSongIndex = 0;
    public static boolean isFirstOnResume = true;
    /**
     * Both are seconds since boot, taken once when the class loads; refreshMvFullTip updates
     * bootTimeS on every call.
     */
    public static int lastTouchTime = CommonTools.getCurrentBootLengthTimeS();
    public static int bootTimeS = CommonTools.getCurrentBootLengthTimeS();
    /**
     * Both handlers are bound to the main looper, so whatever they run happens on the UI thread,
     * whichever thread posts to them.
     */
    public static final Handler mainLooperHandler = new Handler(Looper.getMainLooper());
    public static Handler mHandler = new MainMessageHandler(Looper.getMainLooper());
    // YouTube quality keys mapped to the labels shown to the user
    public static final HashMap qualityNameMap = new HashMap<>();
    public static final String[] rateLabels;
    public static List<String> rateStrlList;
    public static final PlayerConstants.PlaybackRate[] rateMap;
    public RecommendFragment recommendFragment;

    public RelativeLayout surfaceViewMusicBgLy;
    public SurfaceView surfaceViewMusicBg;
    public SurfaceView surfaceViewVGA;
    public AlertBoxFragment alertBoxFragment;
    public AudioManager audioManager;
    public BottomCustButton bottomMuteBtn;
    public BottomCustButton bottomNextBtn;
    public BottomCustButton bottomPauseBtn;
    public BottomCustButton bottomPlayBtn;
    public BottomCustButton bottomReplayBtn;
    public ImageButton bottomVolumeAddBtn;
    public ImageButton bottomVolumeReduceBtn;
    public CategoryFragment categoryFragment;
    public CategorySongFragment categorySongFragment;
    public ChannelFragment channelFragment;
    public ChannelSongFragment channelSongFragment;
    public TextView channelname_text;
    public CloudSongFragment cloudSongFragment;
    public CollectionFragment collectionFragment;
    public LanguageFragment languageFragment;
    public LeftCustButton leftApplicationtBtn;
    public LeftCustButton leftCategoryBtn;
    public LeftCustButton leftChannelBtn;
    public LeftCustButton leftCloudBtn;
    public LeftCustButton leftCollectBtn;
    public LeftCustButton leftEntertainmentBtn;
    public LeftCustButton leftLiveBtn;
    public ImageView leftLogoImage;
    public LeftCustButton leftRecommendBtn;
    public LeftCustButton leftSingerBtn;
    public LeftCustButton leftSongTitleBtn;
    public LiveFragment liveFragment;
    public LinearLayout mainControlBarLayout;
    public ImageButton mainControlBarMuteBtn;
    public ImageButton mainControlBarNextBtn;
    public ImageButton mainControlBarPauseBtn;
    public ImageButton mainControlBarPlayBtn;
    public ImageButton mainControlBarReplayBtn;
    public ImageButton mainControlBarUnMuteBtn;
    public ImageButton mainControlBarUnMuteBtnNew;
    public ImageButton mainControlBarVolumeAddBtn;
    public ImageButton mainControlBarVolumeReduceBtn;
    public TextView mainControlBarVolumeText;
    public TextView mainControlBar_selected_count;
    public RelativeLayout mainControlBar_selectedly;
    public SeekBar mainControlBar_voice_sb;
    public MainFragment mainFragment;
    public ScrollView mainLeftScrollView;
    public RelativeLayout mainright_selectedsong_ly;
    public PlayerView musicPlayerView;
    public ImageView music_loading_gif_img;
    public SeekBar mvFullProgressSeekBar;
    public NumberBoxFragment numberBoxFragment;
    public LinearLayout otherControlBarLayout;
    public RelativeLayout otherControlBarLayout2;
    public ImageButton otherControlBarMuteBtn;
    public ImageButton otherControlBarMuteBtn2;
    public ImageButton otherControlBarNextBtn;
    public ImageButton otherControlBarNextBtn2;
    public ImageButton otherControlBarPauseBtn;
    public ImageButton otherControlBarPauseBtn2;
    public ImageButton otherControlBarPlayBtn;
    public ImageButton otherControlBarPlayBtn2;
    public ImageButton otherControlBarReplayBtn;
    public ImageButton otherControlBarReplayBtn2;
    public ImageButton otherControlBarUnMuteBtn;
    public ImageButton otherControlBarUnMuteBtn2;
    public ImageButton otherControlBarUnMuteBtnNew;
    public ImageButton otherControlBarUnMuteBtnNew2;
    public ImageButton otherControlBarVolumeAddBtn;
    public ImageButton otherControlBarVolumeAddBtn2;
    public ImageButton otherControlBarVolumeReduceBtn;
    public ImageButton otherControlBarVolumeReduceBtn2;
    public TextView otherControlBarVolumeText;
    public TextView otherControlBarVolumeText2;
    public SeekBar otherControlBar_voice_sb;
    public SeekBar otherControlBar_voice_sb2;
    public PlayVideoParamBoxFragment playVideoParamBoxFragment;
    public RankTypeFragment rankTypeFragment;
    public RankingListFragment rankingListFragment;
    public RecommendListFragment recommendListFragment;
    public SearchBoxFragment searchBoxFragment;
    public SearchHistoryFragment searchHistoryFragment;
    public ImageView selectedSongBtn;
    public SignInFragment signInFragment;
    public SingerBTEFragment singerBTEFragment;
    public SingerBTEFragmentOnePage singerBTEFragmentOnePage;
    public SingerFragment singerFragment;
    public SingerFragmentOnePage singerFragmentOnePage;
    public SingerSongBTEFragment singerSongBTEFragment;
    public SingerSongBTEFragmentOnePage singerSongBTEFragmentOnePage;
    public SingerSongFragment singerSongFragment;
    public SingerSongFragmentOnePage singerSongFragmentOnePage;
    public SingerTypeBoxFragment singerTypeBoxFragment;
    public SingerTypeFragment singerTypeFragment;
    public SongLanguageBoxFragment songLanguageBoxFragment;
    public SongLanguageFragment songLanguageFragment;
    public SongModeFragment songModeFragment;
    public SongMoreBoxFragment songMoreBoxFragment;
    public SongTitleFragment songTitleFragment;
    public SongTitleFragmentOnePage songTitleFragmentOnePage;
    public SongTypeBoxFragment songTypeBoxFragment;
    public TestBoxFragment testBoxFragment;
    public ImageView top_yu_yin_shi_bie_image;
    public LinearLayout topfilterlayout;
    public View topfilterline;
    public TextView type1_text;
    public YouTubePlayerView youTubePlayerView;
    public RelativeLayout youtubeVideoLayout;

    static {
        // Keys not listed here have no entry, so a lookup for them returns null.
        qualityNameMap.put("hd4320", "4320p-8K");
        qualityNameMap.put("hd2160", "2160p-4K");
        qualityNameMap.put("hd1440", "1440p-HD");
        qualityNameMap.put("hd1080", "1080p-HD");
        qualityNameMap.put("hd720", "720p");
        qualityNameMap.put("large", "480p");
        qualityNameMap.put("medium", "360p");
        qualityNameMap.put("small", "240p");
        qualityNameMap.put("tiny", "144p");
        qualityNameMap.put("auto", "Auto");
        // rateLabels and rateMap are parallel: the label at index i names the rate at index i,
        // e.g. index 1 is "1.5x" and RATE_1_5. Reordering, adding or removing an entry must change
        // both arrays together.
        rateLabels = new String[]{"2.0x", "1.5x", "1.0x", "0.5x", "0.25x"};
        // rateStrlList starts empty here.
        rateStrlList = new ArrayList<>();
        rateMap = new PlayerConstants.PlaybackRate[]{PlayerConstants.PlaybackRate.RATE_2,
                PlayerConstants.PlaybackRate.RATE_1_5, PlayerConstants.PlaybackRate.RATE_1,
                PlayerConstants.PlaybackRate.RATE_0_5, PlayerConstants.PlaybackRate.RATE_0_25};
    }

    /**
     * Updates the full screen overlay naming the playing song or one of the next two queued songs,
     * and moves to the next slot on each call.
     */
    public static void refreshMvFullTip(MainActivity maina) {
        bootTimeS = CommonTools.getCurrentBootLengthTimeS();
        // Outside the full-size video window the overlay is only hidden, and the slot index is
        // left as it is.
        if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
            maina.overlayLayout.setVisibility(View.INVISIBLE);
        } else {
            // The overlay is only made visible while the bottom control bar is not visible;
            // nothing here hides it when the bar is visible. This branch reads the static instance
            // as well as the parameter, so both must refer to a live activity.
            if (mainActivity.bottomControlLayout.getVisibility() != View.VISIBLE) {
                maina.overlayLayout.setVisibility(View.VISIBLE);
            }
            // Index 0 always passes; index 1 needs at least one queued song and index 2 needs at
            // least two. Example: with one queued song, the first call shows the playing song and
            // the second the next one. On the third call, index 2 is greater than size 1, so the
            // index resets to 0 and no delayed message is sent.
            if (mvFullTipNextSongIndex < 3 && (mvFullTipNextSongIndex <= 0 || mvFullTipNextSongIndex <= DataService.getInstance().getSelectedSongList().size())) {
                String title = "";
                String cover = "";
                switch (mvFullTipNextSongIndex) {
                    case 0: //The song currently playing
                        // Status 6 is handled as a YouTube item with title and thumbnail. For
                        // other statuses only the name is set and the cover stays empty.
                        if (PlayerControl.curPlayingSong.getStatus() == 6) {
                            //youtube media.
                            title = PlayerControl.curPlayingSong.getYoutubeSong().getTitle();
                            cover = PlayerControl.curPlayingSong.getYoutubeSong().getThumbnailsUrl();
                        } else {
                            title = PlayerControl.curPlayingSong.getName_First();
                        }
                        maina.nextSongIcon.setImageResource(com.example.karaokeonline.R.drawable.tv_playing_new);
                        break;

                    case 1: //The next song
                        if (DataService.getInstance().getSelectedSongList().size() >= 1) {
                            title = DataService.getInstance().getSelectedSongList().get(0).getTitle();
                            cover = DataService.getInstance().getSelectedSongList().get(0).getThumbnailsUrl();
                        }
                        maina.nextSongIcon.setImageResource(com.example.karaokeonline.R.drawable.tv_next_1_icon);
                        break;

                    case 2: //The song after the next one
                        if (DataService.getInstance().getSelectedSongList().size() >= 2) {
                            title = DataService.getInstance().getSelectedSongList().get(1).getTitle();
                            cover = DataService.getInstance().getSelectedSongList().get(1).getThumbnailsUrl();
                        }
                        maina.nextSongIcon.setImageResource(com.example.karaokeonline.R.drawable.tv_next_2_icon);
                        break;
                }
                maina.nextSongTitleText.setText(title);
                Glide.with(mainActivity).load(cover).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mainActivity.thumbnailImage);
                // The index advances before the delayed message is queued, so each call shows the
                // following slot. It only returns to 0 in the else branch below or where other
                // code sets it.
                mvFullTipNextSongIndex++;

                // Pending tip messages are cleared first so at most one stays queued. A call
                // within the 6000 ms window restarts the delay instead of stacking a second
                // message.
                mainActivity.tipHandler.removeCallbacksAndMessages(null);
                final Message message10 = mainActivity.tipHandler.obtainMessage();
                message10.arg1 = 2;
                mainActivity.tipHandler.sendMessageDelayed(message10, 6000L);
            } else {
                mvFullTipNextSongIndex = 0;
            }
        }
    }

    /**
     * Applies a JSON state string (play, mute, volume, video type, max volume) to PlayerControl
     * and asks the UI handlers to refresh.
     */
    public static void handleTvMessage(MainActivity mainActivity,String str) {
        // Only song mode 2 reacts to these messages; in any other mode the string is ignored
        // without being parsed.
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            MyLog.d("MainActivity", "msg == " + str);
            try {
                // All five keys must be present. A missing key or malformed JSON raises
                // JSONException, which is rethrown unchecked, and a non-numeric volume, videoType
                // or maxvolume throws NumberFormatException. All parsing happens before any
                // PlayerControl setter, so a failure leaves PlayerControl unchanged.
                JSONObject jsonObject = new JSONObject(str);
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // value, including "1", reads as false.
                boolean play = Boolean.parseBoolean(jsonObject.getString("play"));
                boolean mute = Boolean.parseBoolean(jsonObject.getString("mute"));
                int volume = Integer.parseInt(jsonObject.getString("volume"));
                int videoType = Integer.parseInt(jsonObject.getString("videoType"));
                int maxVolume = Integer.parseInt(jsonObject.getString("maxvolume"));
                MyLog.d("MainActivity", "play: " + play);
                MyLog.d("MainActivity", "mute: " + mute);
                MyLog.d("MainActivity", "volume: " + volume);
                MyLog.d("MainActivity", "videoType: " + videoType);
                MyLog.d("MainActivity", "maxvolume: " + maxVolume);
                PlayerControl.setCurVideoType(videoType);
                PlayerControl.setTVVideoPause(play);
                PlayerControl.setTVVideoMute(mute);
                PlayerControl.setTVVideoVolume(volume);
                // PlayerControl state is written before the messages below are posted, so the main
                // looper handlers see the new values when they run.
                PlayerControl.streamMusicCur = volume;
                PlayerControl.streamMusicMax = maxVolume;
                // 5 and 42 match MyHandlerStatus5 and MyHandlerStatus42. Posting through mHandler
                // moves that work onto the main looper.
                mHandler.sendEmptyMessage(5);
                mHandler.sendEmptyMessage(42);
                // The static instance or its main fragment may not exist yet, and then these
                // updates are skipped. Message 1 is sent before 2 to the same handler, so they are
                // handled in that order.
                MainActivity mainActivity2 = MainActivity.mainActivity;
                if (mainActivity2 != null && mainActivity2.mainFragment != null) {
                    mainActivity2.mainFragment.myHandler.sendEmptyMessage(1);
                    MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
