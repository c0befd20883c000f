/*
 * Runs the main karaoke screen. onCreate finds and wires every view, builds each page and popup
 * fragment once, and opens the main page. Later calls swap pages and popup boxes through fragment
 * transactions, and place the local video surface, the YouTube player and the control bars with
 * absolute margins scaled from a 1920x1080 design grid. Playback controls either act on the local
 * player through PlayerControl or, when the stored song mode is 2, send a command through
 * APPServerUtils instead. Much state is shared through statics (mainActivity, the seek and quality
 * fields, lastTouchTime, mHandler), so the static helpers assume onCreate has already run and that
 * these statics refer to the live activity.
 */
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
import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelSongFilter;
import Model.GlobalData;
import Model.SongsFilter;
import MyView.NetworkHelper;
import Tools.APPServerUtils;
import Tools.LanguageUtils;
import app.karaoke.ui.ActivityItemClickListener;
import app.filter.SwitchedHandler;
import app.karaoke.ui.QualityItemClickListener;
import android.annotation.SuppressLint;
import androidx.fragment.app.FragmentTransaction;
import Model.BindTVInfo;
import Model.SelectedSong;
import Model.LoginUserInfo;
import Tools.ExoPlayerHelper;
import Tools.NetworkRequestUtils;
import Tools.ScreenNotchUtils;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import app.karaoke.ui.ActivityTouchListener;
import app.karaoke.ui.DrawerMenuClickListener;
import app.karaoke.ui.EditorActionListener;
import app.karaoke.ui.EmptyDrawerListener;
import app.karaoke.ui.PlayerReadyListener;
import app.karaoke.ui.SeekBarListener;
import Model.ChannelBean;
import Model.MinMedia;
import Model.YoutubeSong;
import Tools.IntervalControlUtils;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import app.karaoke.ui.SurfaceCallback;
import Model.ChannelFilter;
import Model.CloudFilter;
import Model.IdName;
import Model.LiveFilter;
import Model.SingerBTEFilter;
import Tools.SearchHistoryDatabaseHelper;
import Tools.VersionDatabaseHelper;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.huawei.hms.ml.scan.HmsScan;
import app.karaoke.ui.SelectedSongLoader;
import android.graphics.PixelFormat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import java.util.Objects;
import Model.BTESingerBean;
import android.content.ActivityNotFoundException;
import java.util.Locale;
import Tools.ConfigDatabaseHelper;

/**
 * Holds the fragments, control bars and player views of the screen, and is itself the click, touch
 * and long-click listener for them.
 * <p>
 * One click handler serves several control bars (ctrlbar, _main, 2, mvFull, bottom). The same
 * control gives the same result whichever bar it sits on. Playback buttons restart the hide timer,
 * while navigation and filter clicks only reset the last touch time.
 * <p>
 * The main screen activity. It is itself the click and touch listener for most of the views wired
 * in onCreate, and only leftLogoImage also gets it as a long-click listener.
 * <p>
 * Hosts the main screen. Content pages swap in the mainMidFrameLayout container and are tracked in
 * currentFragment. Popups use FullScreenBoxFragment (the search box uses SearchBoxFragment) and
 * are tracked in currentPopupFragment. Each page is a single reused field instance that is added
 * once, then only shown again.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    /**
     * Vertical RecyclerView filled by qualityAdapter2 from qualityLevelList. It is a separate list
     * from mvFullQualityListView, which onClick rebuilds on demand each time the full-screen
     * quality button opens it.
     */
    public RecyclerView qualityListView;
    public RelativeLayout mvFullAddSongLayout;
    public RelativeLayout mvFullPlayControlButtonLayout;
    /**
     * Assigned to this in onCreate and not cleared in onDestroy. Static helpers, listeners and
     * even instance methods reach views through it, so anything that reads it before onCreate has
     * assigned it gets null and throws NullPointerException on first use.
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
    /**
     * Backing list given to selectedSongAdapter in onCreate. The adapter holds this exact list
     * object, and the field is final, so updates must change the list in place rather than assign
     * a new one, or the adapter would keep showing the old contents.
     */
    public final ArrayList<SelectedSong> selectedSongItems = new ArrayList<>();
    public ImageButton mvFullPlayBtn;
    /**
     * Backing list for historySongAdapter. It is final for the same reason as selectedSongItems:
     * the adapter keeps this reference, so the contents are changed in place.
     */
    public final ArrayList<SelectedSong> historySongItems = new ArrayList<>();
    public ImageButton mvFullPauseBtn;
    /**
     * Screen width in pixels from the default display's metrics, set in onCreate. It serves as the
     * full-screen width in setVideoPsositionSize type 2 and, compared with the height, picks
     * portrait mode (isVerticalMode).
     */
    public int viewWidth = 0;
    public ImageButton mvFullReplayBtn;
    /**
     * Full physical screen height in pixels: status bar, reported display height and navigation
     * bar summed in onCreate. It is the full-screen height for type 2, the base of heightScale,
     * and minus one it gives the last pixel row where collapsed bars and windows are parked.
     */
    public int controlBarOffset = 0;
    public ImageButton mvFullNextBtn;
    /**
     * A new receiver is created and registered in every onResume and unregistered in onPause, so
     * this field always names the instance registered by the latest resume.
     */
    public VolumeChangeReceiver volumeChangeReceiver = null;
    public ImageButton mvFullUnMuteBtn;
    public TextView mvFullVolumeText;
    public ImageButton mvFullUnMuteBtnNew;
    /**
     * Full-screen volume bar, wired as SeekBarListener kind 4. updateVolumeStatus keeps its max
     * and progress equal to PlayerControl's stream values without a null check, because onCreate
     * always finds it.
     */
    public SeekBar volumeSeekBar;
    public DrawerLayout drawerLayout;
    public ImageButton mvFullProgressBackwardBtn;
    public ImageButton mvFullProgressForwardBtn;
    public RelativeLayout mvFullProgressSeekBarLayout;
    public TextView mvFullProgressTimeText;
    public TextView speedText;
    /**
     * Full-screen speed list. The speed button builds it on each opening. A touch in full screen
     * hides it first, and both full-screen exits hide it unconditionally.
     */
    public ListView mvFullSpeedListView;
    public QualityAdapter qualityAdapter;
    public TextView qualityText;
    public SpeedAdapter speedAdapter;
    public ListView mvFullQualityListView;
    public TextView speedLabelText,qualityLabelText;
    public VideoPlayParamAdapter qualityAdapter2,speedAdapter2;
    public RecyclerView speedListView;
    /**
     * Full-screen QR code panel (mvFullQRcode_Img_ly). onTouch shows it only when song mode is 3,
     * and the full-screen entries either post message 15 in mode 3 or hide it.
     */
    public RelativeLayout modeLayout;

    /*软键盘部分*/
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
     * Each constant holds the number in its own name. The code in this class posts bare numbers
     * such as 5, 15, 37, 42, 43, 44, 49, 50 and 52 to mHandler rather than these names.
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

    /**
     * Current quality key. getCurQualityID compares it with qualityLevels ignoring case, and first
     * replaces a "default" value with "auto" and reports that change.
     */
    public static String curQuality;
    /**
     * Current playback rate. getCurSpeedID compares it by identity with the rateMap entries, so
     * null or a rate not listed there gives index -1.
     */
    public static PlayerConstants.PlaybackRate curRate;
    /**
     * Quality keys available for the current video. While it is null or empty, the quality button,
     * updateQualityText and getCurQualityID only log and change nothing.
     */
    public static String[] qualityLevels;
    /**
     * Set and cleared around each ±10 second jump in onClick. Other code reads and writes it
     * through isIsSeekRunning and setIsSeekRunning.
     */
    public static boolean isSeeking;
    // The voice bar (SeekBarListener kind 3) ignores its first callback and then sends only changed values.
    public static boolean seekBarInitialized = false;
    public static int seekBarPreProgress = 0;
    public static int lastSelectedIndex = -1;

    /**
     * Page now shown in the main area. Every page switch compares its type first and returns early
     * when the requested page is already current. It starts null, so the first logo click in
     * onCreate always goes through and leaves it as mainFragment.
     */
    public BaseFragment currentFragment = null;

    /**
     * Popup now shown, or null. hidePopupFragment picks what to hide by its type, each popup
     * switch overwrites it, and onTouch treats non-null as "a popup is open": it swallows touches
     * and closes the popup on a tap outside its bounds.
     */
    public Fragment currentPopupFragment = null;
    public Rect currPopupFragmentRect = new Rect(0, 0, 0, 0);
    public MusicBgPlayerHelper musicBgPlayerHelper = new MusicBgPlayerHelper();
    public YouTubePlayer youTubePlayer = null;
    /**
     * Video length in the same unit passed to YouTubePlayer.seekTo, which takes seconds. The
     * forward button never seeks past it.
     */
    public static int durationVideoTime = 0;
    public final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    public final Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    public boolean isFirstLoad = true;

    /**
     * Current position in seconds. The ±10 buttons start from it, and the result is clamped
     * between 0 and durationVideoTime.
     */
    public static int curVideoTime = 0;
    public static boolean isDisplayReady=false;



    /**
     * List shown by qualityAdapter2. The adapter is built once over this static list, so changes
     * must be made to this object rather than by assigning a new list.
     */
    public static List<String> qualityLevelList = new ArrayList<>();
    /**
     * Screen width over the 1920-pixel design width. Every margin and size in the layout methods
     * is a design value times this. Example: a 1280-pixel-wide screen gives 0.6667, so the
     * 606-wide window becomes 404 pixels.
     */
    public float widthScale = 0.0f;
    /**
     * controlBarOffset over the 1080-row design height. On a screen whose summed height is 1080 it
     * is 1.0, and design heights such as 341 or 70 are used as they stand.
     */
    public float heightScale = 0.0f;
    public BluetoothMonitorReceiver bluetoothMonitorReceiver = null;
    public boolean isFirstFocus = true;
    public boolean isFirstShow = true;

    public final MainTimerTask mainTimerTask = new MainTimerTask(this);
    /**
     * Kind-0 UiHandler on the main looper. restartHideTimer empties it and queues one message 5000
     * ms ahead, and both full-screen exits empty it so no message queued during full screen
     * arrives after the window is back.
     */
    public final UiHandler hideHandler = new UiHandler(this, Looper.getMainLooper(), 0);
    /**
     * Kind-1 UiHandler on the main looper. exitFullScreenVideo empties it together with
     * hideHandler.
     */
    public final UiHandler resetHandler = new UiHandler(this, Looper.getMainLooper(), 1);
    /**
     * The same ControlStateHandler object as mainHandler. The constructor assigns both names, so
     * messages sent through either end up in one queue.
     */
    public final ControlStateHandler controlStateHandler;
    public static boolean isAddInfoShowing=false;
    // Switches the full screen "now playing / next song" tip
    public final UiHandler tipHandler;
    /**
     * coverImage is the full-screen logo, shown on entering full screen and on a revealing tap,
     * hidden on exit. thumbnailImage, nextSongIcon and nextSongTitleText form the rotating tip
     * that refreshMvFullTip fills.
     */
    public ImageView  coverImage,thumbnailImage,nextSongIcon;
    /**
     * Full-screen tip panel. The code here shows it only while bottomControlLayout is not visible,
     * and hides it whenever that bar is brought up, so the two do not cover each other.
     */
    public RelativeLayout overlayLayout;
    public TextView nextSongTitleText,controlBtnDelayText;
    /**
     * exitFullScreenYoutube always resets it to false. enterFullScreenYoutube resets it only when
     * it runs its body, that is, when song mode is not 2.
     */
    public static boolean isFullScreenRunning = false;
    /**
     * Which slot refreshMvFullTip paints next: 0 the playing song, 1 the first queued song, 2 the
     * second. It advances after each painted slot and falls back to 0 once the next slot has no
     * song or after slot 2.
     */
    public static int mvFullTipNextSongIndex = 0;
	/**
	 * Static, so it stays true only until the first onResume of the process finishes its setup.
	 * onStart uses it to request permissions once, and the lifecycle logs print which case
	 * applies.
	 */
	public static boolean isFirstOnResume = true;
    /**
     * Seconds since boot at the last touch or navigation click. It is set when the class loads and
     * then by resetLastTouchTime.
     */
    public static int lastTouchTime = CommonTools.getCurrentBootLengthTimeS();
    /**
     * Seconds since boot, taken when the class loads and refreshed at the start of every
     * refreshMvFullTip call.
     */
    public static int bootTimeS = CommonTools.getCurrentBootLengthTimeS();
    public static final Handler mainLooperHandler = new Handler(Looper.getMainLooper());

    /**
     * Static handler on the main looper, so it outlives any single activity instance. The methods
     * here post numbered messages to it from static and instance code alike.
     */
    public static Handler mHandler = new MainActivityHandler(Looper.getMainLooper());
    // YouTube quality keys mapped to the labels shown to the user
    public static final HashMap qualityNameMap = new HashMap<>();
    /**
     * Display labels for rateMap in the same order: index i of one matches index i of the other.
     * Example: index 3 is "0.5x" and RATE_0_5.
     */
    public static final String[] rateLabels;

    /**
     * Static and rebuilt from rateLabels on each onCreate. It backs the speed list adapter.
     */
    public static List<String> rateStrlList;
    /**
     * getCurSpeedID checks it by identity and setPlaySpeed indexes it. Its order must stay aligned
     * with rateLabels, or the label shown would not match the speed applied.
     */
    public static final PlayerConstants.PlaybackRate[] rateMap;
    /**
     * Created in onCreate. applyLayoutMode hides it when it is the current page, and
     * updateLanguageView forwards a relabel to it only while it is added and current.
     */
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

    // 左侧按钮
    public LeftCustButton leftRecommendBtn;
    public LeftCustButton leftSingerBtn;
    public LeftCustButton leftSongTitleBtn;
    public LiveFragment liveFragment;
    /**
     * Control bar laid over the MV area on the main page (setControlBarPsositionSize case 2) and
     * parked as a 1x1 view in the other cases.
     */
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
    /**
     * Volume bar of the main-page control bar, SeekBarListener kind 0. updateVolumeStatus keeps it
     * in step with PlayerControl's stream values.
     */
    public SeekBar mainControlBar_voice_sb;
    public MainFragment mainFragment;
    public ScrollView mainLeftScrollView;
    public RelativeLayout mainright_selectedsong_ly;
    public PlayerView musicPlayerView;
    public ImageView music_loading_gif_img;
    public SeekBar mvFullProgressSeekBar;
    public NumberBoxFragment numberBoxFragment;
    /**
     * Control bar at the top right used away from the main page. setControlBarPsositionSize gives
     * it the same geometry as otherControlBarLayout2 and shows this one unless song mode is 2, in
     * which case the second bar is shown.
     */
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
    //顶部控件
    public ImageView top_yu_yin_shi_bie_image;
    public LinearLayout topfilterlayout;
    public View topfilterline;
    public TextView type1_text;
    /**
     * Positioned as source 2 by setVideoPsositionSize, together with surfaceViewMusicBgLy, which
     * always gets the same rectangle.
     */
    public YouTubePlayerView youTubePlayerView;
    /**
     * Container positioned as source 3. In song mode 2 it is the one window given a real size,
     * while the local and YouTube views are collapsed with type 0.
     */
    public RelativeLayout youtubeVideoLayout;
    /**
     * Full-screen quality button. updateLanguageView sets a generic label, and updateQualityText
     * replaces it with the current level's label.
     */
    public TextView mvFullQualityButton;
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    //已点模式，也就是在唱列表，或者是历史列表
    public boolean isSongMode = true;

    // 为 true 时打开倍速列表前刷新当前倍速文字
    public boolean playbackRateChanged = true;

    /**
     * Left navigation column. Layout modes 1 and 3 hide it and mode 2 shows it.
     */
    public RelativeLayout mainLeftLayout;
    public RelativeLayout footerLayout;
    public ImageButton mvFullMuteBtn;

    public TextView qualityButton1;
    public TextView speedButton1;
    public static final HashMap<String, String> qualitySizeMap = new HashMap<String, String>();

    public final ControlStateHandler mainHandler;

    /**
     * The same kind-3 UiHandler object as tipHandler. When refreshMvFullTip calls
     * removeCallbacksAndMessages(null) on tipHandler, it also drops anything queued through this
     * name.
     */
    public final UiHandler delayedHandler;
	/**
	 * Screen-coordinate bounds of the open popup, set together with it by setCurPopupFragment.
	 * onTouch treats a tap inside as part of the popup. The initial empty Rect contains no point,
	 * so until bounds are set every tap counts as outside.
	 */
	public Rect popupFragmentBounds = new Rect(0, 0, 0, 0);

    public ImageButton backButton;
    /**
     * Gates updateQualityText. setPlayQuality sets it to true whenever its index is below the
     * number of quality levels.
     */
    public boolean isQualityVisible = true;

    static {
        // A quality key missing from this table is shown unchanged by getSizeOfQuality, so new
        // keys still show up as their raw key.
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
        // Labels run from fastest to slowest. rateMap below must use the same order.
        rateLabels = new String[]{"2.0x", "1.5x", "1.0x", "0.5x", "0.25x"};
        // Starts empty. onCreate clears and refills it from rateLabels before speedAdapter2 is
        // built over it.
        rateStrlList = new ArrayList<>();
        rateMap = new PlayerConstants.PlaybackRate[]{PlayerConstants.PlaybackRate.RATE_2,
                PlayerConstants.PlaybackRate.RATE_1_5, PlayerConstants.PlaybackRate.RATE_1,
                PlayerConstants.PlaybackRate.RATE_0_5, PlayerConstants.PlaybackRate.RATE_0_25};
    }

    /**
     * Shows one step of the rotating full-screen tip and schedules the next one. In full screen,
     * each call paints the slot named by mvFullTipNextSongIndex, advances the index and posts an
     * arg1=2 message to tipHandler 6000 ms later. Outside full screen it only hides the tip. It
     * reads views through both the argument and the static mainActivity, so both must be the same
     * live activity.
     */
    public static void refreshMvFullTip(MainActivity maina) {
        bootTimeS = CommonTools.getCurrentBootLengthTimeS();
        if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
            maina.overlayLayout.setVisibility(View.INVISIBLE);
        } else {
            // The tip panel stays hidden while the bottom bar is up, so the two do not overlap.
            // The slot is still painted and advanced below.
            if (mainActivity.bottomControlLayout.getVisibility() != View.VISIBLE) {
                maina.overlayLayout.setVisibility(View.VISIBLE);
            }
            // Slot 0 always passes, slot 1 needs at least one queued song and slot 2 at least two.
            // Example with one queued song: slots 0 and 1 show, then index 2 is larger than size
            // 1. The else branch resets it to 0 without posting a message, so the rotation waits
            // for the next call from elsewhere.
            if (mvFullTipNextSongIndex < 3 && (mvFullTipNextSongIndex <= 0 || mvFullTipNextSongIndex <= DataService.getInstance().getSelectedSongList().size())) {
                String title = "";
                String cover = "";
                switch (mvFullTipNextSongIndex) {
                    case 0: //The song currently playing
                        // Status 6 marks a YouTube item, which carries a title and a thumbnail
                        // URL. Other songs show only their name, and cover keeps its initial
                        // value.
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
                // The cover is loaded circle-cropped, and DiskCacheStrategy.RESOURCE keeps the
                // transformed image in the disk cache, so the same thumbnail is not cropped again
                // on the next rotation.
                Glide.with(mainActivity).load(cover).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mainActivity.thumbnailImage);
                mvFullTipNextSongIndex++;

                // Clearing the queue first keeps at most one pending step, so repeated calls
                // restart the 6 second wait instead of stacking several timers.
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
     * Applies a TV state report to PlayerControl and refreshes the volume and play views, but only
     * when song mode is 2; in any other mode the message is ignored. Every field arrives as a
     * string, for example play "true", mute "false", volume "7", videoType "1", maxvolume "15".
     */
    public static void handleTvMessage(MainActivity mainActivity,String str) {
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            MyLog.d("MainActivity", "msg == " + str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Boolean.parseBoolean gives true only for "true" in any case, so a value like "1"
                // reads as false. Integer.parseInt throws NumberFormatException on non-numeric
                // text, and the JSONException catch below does not cover that exception.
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
                // PlayerControl is updated, including its raw volume fields, before the refresh
                // messages are posted, so the handlers that run afterwards read the new values.
                PlayerControl.setCurVideoType(videoType);
                PlayerControl.setTVVideoPause(play);
                PlayerControl.setTVVideoMute(mute);
                PlayerControl.setTVVideoVolume(volume);
                PlayerControl.streamMusicCur = volume;
                PlayerControl.streamMusicMax = maxVolume;
                mHandler.sendEmptyMessage(5);
                mHandler.sendEmptyMessage(42);
                MainActivity mainActivity2 = MainActivity.mainActivity;
                if (mainActivity2 != null && mainActivity2.mainFragment != null) {
                    mainActivity2.mainFragment.myHandler.sendEmptyMessage(1);
                    MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                // A malformed report, or one missing a field, ends as an unchecked
                // RuntimeException thrown to whoever called this method.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Writes one volume string to every volume label, including the main fragment's, and syncs
     * every volume seek bar to PlayerControl.streamMusicCur and streamMusicMax. It needs the
     * static mainActivity.mainFragment to be set.
     */
    public static void updateVolumeStatus(MainActivity mainActivity, String volumeText) {
        NetworkHelper.logBuilder(new StringBuilder("UpdateVolumeStatus :").append(volumeText).append(", PlayerControl.streamMusicCur = "),
                PlayerControl.streamMusicCur, "MainActivity");
        mainActivity.bottomVolumeValueText.setText(volumeText);
        mainActivity.mvFullVolumeText.setText(volumeText);
        mainActivity.mainControlBarVolumeText.setText(volumeText);
        mainActivity.otherControlBarVolumeText.setText(volumeText);
        mainActivity.otherControlBarVolumeText2.setText(volumeText);
        MainActivity.mainActivity.mainFragment.updateVolumeStatus(volumeText);

        // keep every volume bar in step with the current stream volume
        if (mainActivity.mainControlBarLayout != null) {
            // The max is set before the progress because SeekBar clamps progress to its current
            // max. Example: old max 15, new max 100, current 40. Setting progress first would
            // clamp it to 15.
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
        // The full-screen bar has no null check because onCreate always finds it. Its max is
        // updated first, as for the other bars.
        if (PlayerControl.streamMusicMax != mainActivity.volumeSeekBar.getMax()) {
            mainActivity.volumeSeekBar.setMax(PlayerControl.streamMusicMax);
        }
        mainActivity.volumeSeekBar.setProgress(PlayerControl.streamMusicCur);
    }

    /**
     * Puts the local video surface (source 1) in full screen and brings up the full-screen
     * controls; in song mode 2 it does nothing. The order is: resize the surface and park the
     * bars, show the overlays, then set curVideoWindowStatus to Full and start the hide timer.
     */
    public static void enterFullScreenVideo(MainActivity mainActivity) {
        MyLog.d("MainActivity", "全屏视频");

        if (SharedPreferencesUtils.getSongModeSP() != 2) {
            int videoMode = SharedPreferencesUtils.getSongModeSP();

            {
                // Type 2 stretches the VGA surface to viewWidth x controlBarOffset. Case 0 for the
                // bars parks all three as 1x1 views on the bottom pixel row.
                mainActivity.setVideoPsositionSize(1, 2);
                mainActivity.setControlBarPsositionSize(0);
            }


            MyLog.d("MainActivity", "mvFullPlayControlLayout 2");
            // The bottom bar comes up on entry, and the tip panel is hidden if it was showing, so
            // only one of the two is visible.
            if(mainActivity.bottomControlLayout.getVisibility() == View.INVISIBLE) {
                mainActivity.bottomControlLayout.bringToFront();
                mainActivity.bottomControlLayout.setVisibility(View.VISIBLE);
                if(mainActivity.overlayLayout.getVisibility() == View.VISIBLE){
                    mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
                }
            }

            mainActivity.coverImage.setVisibility(View.VISIBLE);

            // Mode 3 posts message 15 to mHandler. Any other mode hides the QR code panel.
            if (videoMode == 3) {
                mHandler.sendEmptyMessage(15);
            } else {
                mainActivity.modeLayout.setVisibility(View.INVISIBLE);
            }

            // A pooled message with what=10 and arg1=5, posted on every entry.
            Message msg = Message.obtain();
            msg.what = 10;
            msg.arg1 = 5;
            mHandler.sendMessage(msg);


            mainActivity.topfilterlayout.setVisibility(View.INVISIBLE);
            mainActivity.karaokeText.setVisibility(View.INVISIBLE);
            MainActivity.mainActivity.keywordLayout.setVisibility(View.INVISIBLE);

            // Seek, quality and speed controls apply only to YouTube items (status 6). A length
            // text of "live" keeps the progress bar hidden, and only platform type 0 gets the
            // quality and speed buttons. The backward and forward buttons are raised but stay
            // invisible on both paths.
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


            // The status turns to Full only after the layout and overlays are in place. onTouch
            // and refreshMvFullTip choose their branch by this value.
            PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Full;

            // Starts the 5 second hide countdown for the bottom bar that was just shown.
            MainActivity.mainActivity.restartHideTimer();
        }


    }

    /**
     * Returns the local video surface to a window: the MV area (type 3) while the main page is
     * current, otherwise the top-right window (type 1). In song mode 2 the surface collapses (type
     * 0) and youtubeVideoLayout (source 3) takes that window instead. Unlike entry, it runs in
     * every song mode.
     */
    public static void exitFullScreenVideo(MainActivity mainActivity) {
        MyLog.d("MainActivity", "取消全屏视频");

        {
            // Bar layout follows the page: case 2 puts the main bar over the MV area on the main
            // page, and case 1 puts the other bars at the top right on any other page.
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

        // Every element that is used only in full screen is hidden from here on, whether or not
        // the entry showed it.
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

        // karaokeText was hidden on entry. updateKaraoke shows it again or keeps it hidden
        // according to the configured search type.
        mainActivity.updateKaraoke();

        // Emptying both queues means no hide or reset message queued during full screen is
        // delivered once the window is back.
        mainActivity.hideHandler.removeCallbacksAndMessages(null);
        mainActivity.resetHandler.removeCallbacksAndMessages(null);

        // The status changes only after the layout is restored, so code that checks for full
        // screen sees Default only once the windowed layout is in place.
        PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Default;
    }


    /**
     * Same steps as enterFullScreenVideo, but for the YouTube player (source 2, which also moves
     * the music background layer over the same area). It also shows the tap-to-resume layout.
     * Nothing happens in song mode 2.
     */
    public static void enterFullScreenYoutube(MainActivity mainActivity) {
        MyLog.d("MainActivity", "全屏视频 youtube");
        if (SharedPreferencesUtils.getSongModeSP() != 2) {

            int videoMode = SharedPreferencesUtils.getSongModeSP();

            // Type 2 gives the player and its background layer the whole screen, viewWidth x
            // controlBarOffset.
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

            // Shown only on the YouTube path. A tap on it resumes playback when paused, or unmutes
            // when muted, through onClick.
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
            // The flag is cleared at the end of the body. In song mode 2 the body does not run, so
            // the flag keeps its value.
            isFullScreenRunning = false;
        }


    }


    /**
     * Mirror of exitFullScreenVideo for source 2. It empties hideHandler but leaves resetHandler's
     * queue as it is, and it always clears isFullScreenRunning.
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

        // Drops any pending hide message so it cannot arrive after the window has been restored.
        mainActivity.hideHandler.removeCallbacksAndMessages(null);

        PlayerControl.curVideoWindowStatus = PlayerControl.VideoWindowStatus.VideoWindow_Default;

        isFullScreenRunning = false;
    }

    /**
     * Picks the search box hint from the type of the current page and falls back to the Search
     * label. In portrait (isVerticalMode) the one-page variants are tested, in landscape the
     * regular ones, so a page of the other family falls through to the later checks or the
     * default.
     */
    public static void updateKeyboardHint(MainActivity mainActivity) {

        String hint = LanguageUtils.getStr(LanguageUtils.string.Search);


        if (mainActivity.getCurFragment() instanceof RecommendListFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Recommend);
            if(MainActivity.mainActivity.recommendListFragment.getCurSelectedRankType() != null){
                // rank type name in the current UI language, empty if that language is not listed
                String rankName = "";
                // Rank type names are a map from language short name to text. The loop stops at
                // the listed language equal to the current one and reads its entry. When the
                // current language is not listed, rankName stays empty and plusThree still joins
                // the Recommend label and ">".
                for(int i = 0; i < LanguageUtils.languageList.size(); i++) {
                    String sname = LanguageUtils.languageList.get(i).getName();
                    if(!LanguageUtils.getCurLanguageSname().equals(sname))
                    {
                        continue;
                    }
                    rankName = (String) MainActivity.mainActivity.recommendListFragment.getCurSelectedRankType().getName().get(sname);
                    break;
                }
                String tmp = ">";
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

            // A logged-in collection appends its number, and a selected channel appends its title.
            // Each is joined to the hint with ">" through newBuilderWithTwo.
            if(GlobalData.collectionIsLogin){
                    hint = NetworkHelper.newBuilderWithTwo(hint, ">").append(GlobalData.collectionNumber).toString();
            }

            if(mainActivity.collectionFragment.getCurChannel() != null){
                String tmp1 = ">";
                hint = NetworkHelper.newBuilderWithTwo(hint, tmp1).append(mainActivity.collectionFragment.getCurChannel().getChannelTitle()).toString();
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
            // This branch writes the box text as well as the hint. The text is the selected song's
            // name, then a space and the typed keywords. Example: name "abc", keywords "x" gives
            // "abc x". With no song selected, the Search label set at the top stays as the start,
            // so the keywords follow it after a space.
            if(BTESingerSongFilter.getBteSongTitelBean() != null)
            {
                hint = BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm();
            }
            if(hint.isEmpty())
            {
                hint = BTESingerSongFilter.getInputKeyWords();
            }else{
                hint = NetworkHelper.newBuilderWithTwo(hint, " ").append(BTESingerSongFilter.getInputKeyWords()).toString();
            }

            if(hint.isEmpty()){
                hint = LanguageUtils.getStr(LanguageUtils.string.Search);
            }
            MyLog.d("MainActivity"," updateKeyboardHint SingerSongBTEFragmentOnePage hint : "+ hint);
            mainActivity.keyboard_input_text.setText(hint);
        }
        else if(mainActivity.getCurFragment() instanceof CategoryFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Category);
        }else if(mainActivity.getCurFragment() instanceof CloudSongFragment){
            hint = LanguageUtils.getStr(LanguageUtils.string.Cloud);
        }
        // The hint is set on every path. On the song-list branch the default Search label is kept.
        mainActivity.keyboard_input_text.setHint(hint);

    }

    /**
     * Shows on type1_text the language code from the filter that owns the current page. It first
     * writes SongsFilter's type. A page-specific branch then overwrites it, or returns early when
     * its own filter has no type, which leaves the SongsFilter code showing.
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
            // Pages not named above use SongsFilter's type. A null type returns and keeps whatever
            // was already written.
            if (SongsFilter.getType() == null) {
                return;
            }
            mainActivity.type1_text.setText(SongsFilter.getType().getLanguage_code());
        }else{
            // The recommend, collection, category and main pages prefer SongsFilter's temporary
            // type when one is set, and otherwise use the regular type.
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
     * Returns the position of curRate in rateMap, or -1 when curRate is null or not listed.
     * Example: RATE_1 gives 2, and rateLabels[2] is the matching "1.0x".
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

        NetworkHelper.logWithIndex("当前的播放速度 == ", curIndex, "MainActivity");

        return curIndex;
    }

    /**
     * Returns the index of curQuality in qualityLevels, compared ignoring case. It returns -1 when
     * the levels are missing, when curQuality is null, or when no level matches. Example: levels
     * [hd720, large, auto] with curQuality "Default": the value becomes "auto" and the result is
     * 2.
     */
    public static int getCurQualityID() {

        int curIndex = -1;

        String out = "";

        if(qualityLevels == null || qualityLevels.length == 0){
            out = "还未获取到分辨率";
        }else {
            if(curQuality == null){
                return -1;
            }else if(curQuality.equalsIgnoreCase("default")){
                // Side effect on a read path: "default" in any case is rewritten to "auto", and
                // the new parameters are sent out before matching, so later calls see "auto".
                curQuality = "auto";
                APPServerUtils.sendUDPUpdateCurPlayVideoParam();

            }
            MyLog.d("MainActivity", "MainActivity.curQuality == " + curQuality);
            for (int j = 0; j < qualityLevels.length; ++j) {
                // Null entries in the array are skipped instead of throwing.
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

    /**
     * Dispatches clicks by view id. Player controls first restart the hide timer, then either call
     * APPServerUtils.setTVPlayControl when song mode is 2 or act on PlayerControl. The pairs sent
     * are: next (1,0), play (2,1), pause (2,0), replay (3,0), mute (4, 1 when muted else 0),
     * volume (5, 0 down, 1 up) and seek (6, 0 back, 1 forward). Navigation and filter clicks only
     * reset lastTouchTime.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ctrlbarPlayBtn:
            case R.id.ctrlbarPlayBtn2:
            case R.id.ctrlbarPlayBtn_main:
                mainActivity.restartHideTimer();
                // In song mode 2 the local player is not touched. The return only skips the local
                // call below.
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
            // Clicking any volume label toggles mute, just as the mute and unmute buttons do.
            case R.id.ctrlbarVolumeText2: {
                mainActivity.restartHideTimer();
                if (SharedPreferencesUtils.getSongModeSP() == 2)
                {


                    // The second argument reports the local mute flag: 1 while PlayerControl says
                    // muted, 0 otherwise.
                    if (PlayerControl.GetTVVideoMute()) {
                        APPServerUtils.setTVPlayControl(4, 1);
                    } else {
                        APPServerUtils.setTVPlayControl(4, 0);
                    }
                    return;
                }

                // Local path: sets mute to the opposite of the current state.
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

                // The reduce buttons pass -1 as the first argument, and the add buttons below pass
                // 1 with the same second and third arguments.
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
                // Clicking the tab that is already active does nothing, and the count label counts
                // as the selected-songs tab. Example: isSongMode is true and historySongBtn is
                // clicked. The mode flips to false, the tabs update, and loadSelectedSongThread
                // starts SelectedSongLoader on a new thread.
                if ((v.getId() == R.id.selectedSongBtn && isSongMode) || (v.getId() == R.id.historySongBtn && !isSongMode) || (v.getId() == R.id.selectedcount_text && isSongMode)) {
                    return;
                }

                isSongMode = !isSongMode;
                updateSongTabs();
                loadSelectedSongThread();
            }
            break;
            // Goes back to the main page. MainFragment goes into R.id.mainFrameLayout, not the
            // mainMidFrameLayout used by the list pages. applyLayoutMode(1) hides the previous
            // page, moves the video to the MV area and places the main control bar.
            case R.id.leftLogoImage:
                MyLog.d("MainActivity", "switchMainFragment");

                if (currentFragment instanceof MainFragment)
                    return;

                // This transaction is begun before applyLayoutMode, which commits a separate hide
                // transaction for the old page. The show here is committed afterwards.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                applyLayoutMode(1);

                clearLeftButtonsSelection();
                CommonTools.FragmentAnimatorEnter(transaction);
                if (!mainFragment.isAdded())
                    transaction.add(R.id.mainFrameLayout, mainFragment);

                transaction.show(mainFragment).commit();
                currentFragment = mainFragment;

                // Message 50 is posted after the switch, as most page switches do.
                mHandler.sendEmptyMessage(50);
                break;
            // Tapping the selected-songs area of the main bar opens the recommendation list, the
            // same as the left button.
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
            // A tap on the video surface posts message 43, with arg1 2 in full screen and 1
            // otherwise.
            case R.id.surfaceViewVGA: {
                resetLastTouchTime();
                Message msg = Message.obtain();
                msg.what = 43;
                if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full)
                    msg.arg1 = 2;
                else
                    msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
            break;

            // Works as a back link to the parent list of the current song page. performClick runs
            // the left button's click, which includes its own early return.
            case R.id.channelname_text:
                resetLastTouchTime();

                if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage
                        || mainActivity.getCurFragment() instanceof SingerSongFragment
                ) {
                    mainActivity.leftChannelBtn.performClick();
                } else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage
                        || mainActivity.getCurFragment() instanceof SingerSongBTEFragment
                ) {
                    // When a song is selected, the search string becomes song name, a space and
                    // the keywords. Its keyword list and language type are copied into SongsFilter
                    // before the song title page opens with type 2. Without a selected song the
                    // singer list opens.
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

            // The first two chips remove their own keyword, and the count chip (index 2) clears
            // every keyword. See deleteKeywords.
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

                // In song mode 2 the sort request is posted with an empty first argument and 5 as
                // the second, and the local list is not touched.
                if (SharedPreferencesUtils.getSongModeSP() == 2) {
                    APPServerUtils.postTVSetSelectSong("", 5);
                    return;
                }

                // Shuffles only when there are at least two songs, because zero or one song cannot
                // change order.
                if (DataService.getInstance().getSelectedSongList().size() > 1) {
                    DataService.getInstance().randomSort();
                }
                break;

            case R.id.selectsong_clean_btn:
                MyLog.d("MainActivity", "清空已选");
                // The confirmation box (type 1) opens only when at least one song is queued.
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

            // A tap on the full-screen hint layout resumes when paused, otherwise unmutes when
            // muted, otherwise does nothing. performClick runs onClick synchronously with the
            // matching full-screen button case.
            case R.id.mv_full_play_control_layout:
                if (PlayerControl.GetTVVideoPause())
                    mvFullPlayBtn.performClick();
                else if (PlayerControl.GetTVVideoMute())
                    mvFullUnMuteBtn.performClick();
                break;
            case R.id.mv_full_quality_button: {
                mainActivity.restartHideTimer();
                // Works as a toggle: a visible list is hidden, otherwise the list is rebuilt from
                // the current levels and shown.
                boolean isQualityListViewVisible = (0 == mvFullQualityListView.getVisibility());
                if (isQualityListViewVisible) {

                    mvFullQualityListView.setVisibility(View.INVISIBLE);
                } else {
                    if (null == qualityLevels || 0 == qualityLevels.length) {
                        MyLog.d("MainActivity", "还未获取到分辨率");
                    } else {

                        updateQualityText();

                        ArrayList<String> qualityTitles = new ArrayList<>();
                        for (String level : qualityLevels) {
                            // Labels come from qualityNameMap. Example: "hd1080" shows as
                            // "1080p-HD", and an unlisted key shows as itself.
                            String size = getSizeOfQuality(level);

                            qualityTitles.add(size);

                            MyLog.d("MainActivity", "视频可选择分辨率 == " + size + "(" + level + ")");
                        }
                        mvFullQualityListView.setVisibility(View.VISIBLE);

                        // The adapter is created once and reused. The item listener is created
                        // again on every opening with the qualityLevels array current at that
                        // moment.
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
                    // index into rateLabels.
                    if (playbackRateChanged) {
                        int id = getCurSpeedID();
                        if (id >= 0) {
                            speedText.setText(rateLabels[id]);
                        }
                    }

                    mvFullSpeedListView.setVisibility(View.VISIBLE);

                    if (null == speedAdapter) {
                        speedAdapter = new SpeedAdapter(getApplicationContext());
                    }
                    speedAdapter.setData(rateLabels);
                    mvFullSpeedListView.setAdapter(speedAdapter);
                    // Picks from this list go to ActivityItemClickListener kind 2. The selected
                    // and history lists use kinds 0 and 1.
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

                // isSeeking is set and cleared within this same main-thread call, so the check
                // only turns a click away while isSeeking was left true somewhere else, for
                // example through setIsSeekRunning.
                if (isSeeking) {
                    String msg = "正在跳播2";
                    MyLog.d("MainActivity", msg);
                    return;
                } else {
                    isSeeking = true;
                }

                if (mainActivity.youTubePlayer != null) {
                    // Jumps 10 seconds ahead, capped at the duration. Example: at 175 of 180 it
                    // seeks to 180.
                    int cur = Math.min(curVideoTime + 10, durationVideoTime);
                    NetworkHelper.logBuilder(new StringBuilder("cur =2= "), cur, "MainActivity");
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
                    // Jumps 10 seconds back, never below 0. Example: at 4 it seeks to 0.
                    int cur = Math.max(curVideoTime - 10, 0);
                    NetworkHelper.logBuilder(new StringBuilder("cur =1= "), cur, "MainActivity");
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


    /**
     * Builds the whole screen. Order matters: mainActivity and the scale factors are set before
     * anything is positioned. Every view and fragment field is assigned before
     * leftLogoImage.performClick() opens the main page, because that click runs applyLayoutMode
     * and reads them. The start-up messages, timers and video positions follow.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移界面

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示本Activity

        // Marks the activity as not in the foreground. onResume sets this to true and onPause to
        // false.
        GlobalData.setMainActivity(false);

        setContentView(R.layout.activity_main);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);//隐藏虚拟按键，用户上滑可临时显示

        // The notch width is read only when a notch is reported. Otherwise
        // CommonTools.notchScreenWidth keeps its earlier value.
        CommonTools.isNotchInScreen = ScreenNotchUtils.hasNotchInScreen(this);  //判断是不是 挖孔屏
        if (CommonTools.isNotchInScreen) {
            MyLog.d("MainActivity", "挖孔屏");
            CommonTools.notchScreenWidth = ScreenNotchUtils.getNotchSizeAtHuawei(this);
        }

        // Set before any listener, helper or handler that goes through the static can run.
        mainActivity = this;

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        viewWidth = outMetrics.widthPixels;

        int displayHeight = outMetrics.heightPixels;
        // A screen taller than it is wide (portrait) shows the one-page list fragments.
        CommonTools.isVerticalMode = viewWidth < displayHeight;

        //底部虚拟按键区域高度
        int realHeight = displayHeight;
        // Adds the navigation bar height to the reported display height, because the activity
        // hides that bar and draws under it. Without the platform resource, displayHeight is used
        // as it is.
        Resources resources = this.getApplicationContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            realHeight = displayHeight + resources.getDimensionPixelSize(resourceId);
        }

        //状态栏高度
        int statusBarHeight = getStatusBarHeight();

        // Sum of status bar, display height and navigation bar. Example: heightPixels 1008,
        // navigation bar 48 and status bar 24 give 1080.
        controlBarOffset = statusBarHeight + realHeight;

        // Scale factors against the 1920x1080 design grid. Example: a 2560x1440 panel gives 1.3333
        // for both, so the 606x341 window becomes 808x454.
        widthScale = viewWidth / 1920f;
        heightScale = controlBarOffset / 1080f;
        MyLog.d("MainActivity", "initView screenSize == " + viewWidth + "," + controlBarOffset);
        MyLog.d("MainActivity", "initView widthScale == " + widthScale + "," + heightScale);

        // Taps on the VGA surface reach onClick (message 43). getSurfaceHolder attaches
        // SurfaceCallback id 0 to its holder.
        surfaceViewVGA = findViewById(R.id.surfaceViewVGA);
        surfaceViewVGA.setOnClickListener(this);
        surfaceViewVGA.setOnTouchListener(this);
        getSurfaceHolder(surfaceViewVGA,0);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.setOnClickListener(this);
        youTubePlayerView.setOnTouchListener(this);
        // Registered as a lifecycle observer so the player view follows this activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);
        View customPlayerUi = youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);

        PlayerReadyListener youTubePlayerListener = new PlayerReadyListener(this,customPlayerUi);
        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(0) //不显示控制栏
                .build();

        // Initialised with hidden controls. PlayerReadyListener also gets the inflated custom UI
        // view.
        youTubePlayerView.initialize(youTubePlayerListener,options);

        youtubeVideoLayout = findViewById(R.id.youtubeVideoLayout);
        youtubeVideoLayout.setOnTouchListener(this);

        musicPlayerView = findViewById(R.id.music_player_view);
        musicPlayerView.setVisibility(View.INVISIBLE);

        // ExoPlayer is set up before the music background surface gets its SurfaceCallback (id 1).
        ExoPlayerHelper.initExoPlayer(this);
        surfaceViewMusicBg = findViewById(R.id.surfaceView_music_bg);
        surfaceViewMusicBg.setVisibility(View.VISIBLE);
        getSurfaceHolder(surfaceViewMusicBg,1);
        surfaceViewMusicBgLy = findViewById(R.id.surfaceView_music_bg_ly);
        surfaceViewMusicBgLy.setVisibility(View.INVISIBLE);
        music_loading_gif_img = findViewById(R.id.music_loading_gif_img);
        music_loading_gif_img.setVisibility(View.INVISIBLE);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(music_loading_gif_img);//播放本地gif

        //mainFragment--------------------------------------------------------------------------

        mainControlBarLayout = findViewById(R.id.controlBarLayout_main);
        // Each control bar view is given this as both click and touch listener. onTouch resets
        // lastTouchTime and, outside full screen with no popup open, returns false, so the click
        // still fires.
        mainControlBarLayout.setOnTouchListener(this);
        mainControlBarNextBtn = findViewById(R.id.ctrlbarNextBtn_main);
        mainControlBarNextBtn.setOnClickListener(this);
        mainControlBarNextBtn.setOnTouchListener(this);


        mainControlBarPlayBtn = findViewById(R.id.ctrlbarPlayBtn_main);
        mainControlBarPlayBtn.setOnClickListener(this);
        mainControlBarPlayBtn.setOnTouchListener(this);

        mainControlBarPauseBtn = findViewById(R.id.ctrlbarPauseBtn_main);
        mainControlBarPauseBtn.setOnClickListener(this);
        mainControlBarPauseBtn.setOnTouchListener(this);

        mainControlBarReplayBtn = findViewById(R.id.ctrlbarReplayBtn_main);
        mainControlBarReplayBtn.setOnClickListener(this);
        mainControlBarReplayBtn.setOnTouchListener(this);

        mainControlBarMuteBtn = findViewById(R.id.ctrlbarMuteBtn_main);
        mainControlBarMuteBtn.setOnClickListener(this);
        mainControlBarMuteBtn.setOnTouchListener(this);

        mainControlBarUnMuteBtn = findViewById(R.id.ctrlbarUnMuteBtn_main);
        mainControlBarUnMuteBtn.setOnClickListener(this);
        mainControlBarUnMuteBtn.setOnTouchListener(this);

        mainControlBarVolumeReduceBtn = findViewById(R.id.ctrlbarVolumeReduceBtn_main);
        mainControlBarVolumeReduceBtn.setOnClickListener(this);
        mainControlBarVolumeReduceBtn.setOnTouchListener(this);

        mainControlBarVolumeText = findViewById(R.id.ctrlbarVolumeText_main);
        mainControlBarVolumeText.setOnClickListener(this);
        mainControlBarVolumeText.setOnTouchListener(this);
        mainControlBarVolumeText.getPaint().setFakeBoldText(true);//设置加粗字体
        mainControlBarVolumeText.setText(PlayerControl.GetTVVideoVolumeStr());


        mainControlBarUnMuteBtnNew = findViewById(R.id.ctrlbarUnMuteBtnNew_main);
        mainControlBarUnMuteBtnNew.setOnClickListener(this);
        mainControlBarUnMuteBtnNew.setOnTouchListener(this);

        mainControlBarVolumeAddBtn = findViewById(R.id.ctrlbarVolumeAddBtn_main);
        mainControlBarVolumeAddBtn.setOnClickListener(this);
        mainControlBarVolumeAddBtn.setOnTouchListener(this);


        mainControlBar_voice_sb = findViewById(R.id.ctrlbar_voice_sb_main);
        // SeekBarListener kinds used here: 0 main bar, 1 other bar, 2 other bar 2, 3 bottom panel
        // voice bar, 4 full-screen volume, 5 full-screen progress.
        mainControlBar_voice_sb.setOnSeekBarChangeListener(new SeekBarListener(0));

        mainControlBar_selectedly = findViewById(R.id.ctrlbar_selectedly_main);
        mainControlBar_selectedly.setOnClickListener(this);
        mainControlBar_selectedly.setOnTouchListener(this);

        mainControlBar_selected_count = findViewById(R.id.ctrlbar_selected_count_main);  //已点

        otherControlBarLayout = findViewById(R.id.controlBarLayout_other);
        otherControlBarLayout.setOnTouchListener(this);

        otherControlBarNextBtn = findViewById(R.id.ctrlbarNextBtn);
        otherControlBarNextBtn.setOnClickListener(this);
        otherControlBarNextBtn.setOnTouchListener(this);

        otherControlBarPlayBtn = findViewById(R.id.ctrlbarPlayBtn);
        otherControlBarPlayBtn.setOnClickListener(this);
        otherControlBarPlayBtn.setOnTouchListener(this);

        otherControlBarPauseBtn = findViewById(R.id.ctrlbarPauseBtn);
        otherControlBarPauseBtn.setOnClickListener(this);
        otherControlBarPauseBtn.setOnTouchListener(this);

        otherControlBarReplayBtn = findViewById(R.id.ctrlbarReplayBtn);
        otherControlBarReplayBtn.setOnClickListener(this);
        otherControlBarReplayBtn.setOnTouchListener(this);

        otherControlBarMuteBtn = findViewById(R.id.ctrlbarMuteBtn);
        otherControlBarMuteBtn.setOnClickListener(this);
        otherControlBarMuteBtn.setOnTouchListener(this);

        otherControlBarUnMuteBtn = findViewById(R.id.ctrlbarUnMuteBtn);
        otherControlBarUnMuteBtn.setOnClickListener(this);
        otherControlBarUnMuteBtn.setOnTouchListener(this);

        otherControlBarVolumeReduceBtn = findViewById(R.id.ctrlbarVolumeReduceBtn);
        otherControlBarVolumeReduceBtn.setOnClickListener(this);
        otherControlBarVolumeReduceBtn.setOnTouchListener(this);

        otherControlBarVolumeText = findViewById(R.id.ctrlbarVolumeText_other);
        otherControlBarVolumeText.setOnClickListener(this);
        otherControlBarVolumeText.setOnTouchListener(this);
        otherControlBarVolumeText.getPaint().setFakeBoldText(true);//设置加粗字体
        otherControlBarVolumeText.setText(PlayerControl.GetTVVideoVolumeStr());


        otherControlBarUnMuteBtnNew = findViewById(R.id.ctrlbarUnMuteBtnNew_other);
        otherControlBarUnMuteBtnNew.setOnClickListener(this);
        otherControlBarUnMuteBtnNew.setOnTouchListener(this);


        otherControlBarVolumeAddBtn = findViewById(R.id.ctrlbarVolumeAddBtn_other);
        otherControlBarVolumeAddBtn.setOnClickListener(this);
        otherControlBarVolumeAddBtn.setOnTouchListener(this);

        otherControlBar_voice_sb = findViewById(R.id.ctrlbar_voice_sb);
        otherControlBar_voice_sb.setOnSeekBarChangeListener(new SeekBarListener(1));

        otherControlBarLayout2 = findViewById(R.id.controlBarLayout_other2);
        otherControlBarLayout2.setOnTouchListener(this);

        otherControlBarNextBtn2 = findViewById(R.id.ctrlbarNextBtn2);
        otherControlBarNextBtn2.setOnClickListener(this);
        otherControlBarNextBtn2.setOnTouchListener(this);

        otherControlBarPlayBtn2 = findViewById(R.id.ctrlbarPlayBtn2);
        otherControlBarPlayBtn2.setOnClickListener(this);
        otherControlBarPlayBtn2.setOnTouchListener(this);

        otherControlBarPauseBtn2 = findViewById(R.id.ctrlbarPauseBtn2);
        otherControlBarPauseBtn2.setOnClickListener(this);
        otherControlBarPauseBtn2.setOnTouchListener(this);

        otherControlBarReplayBtn2 = findViewById(R.id.ctrlbarReplayBtn2);
        otherControlBarReplayBtn2.setOnClickListener(this);
        otherControlBarReplayBtn2.setOnTouchListener(this);

        otherControlBarMuteBtn2 = findViewById(R.id.ctrlbarMuteBtn2);
        otherControlBarMuteBtn2.setOnClickListener(this);
        otherControlBarMuteBtn2.setOnTouchListener(this);

        otherControlBarUnMuteBtn2 = findViewById(R.id.ctrlbarUnMuteBtn2);
        otherControlBarUnMuteBtn2.setOnClickListener(this);
        otherControlBarUnMuteBtn2.setOnTouchListener(this);

        otherControlBarVolumeReduceBtn2 = findViewById(R.id.ctrlbarVolumeReduceBtn2);
        otherControlBarVolumeReduceBtn2.setOnClickListener(this);
        otherControlBarVolumeReduceBtn2.setOnTouchListener(this);

        otherControlBarVolumeText2 = findViewById(R.id.ctrlbarVolumeText2);
        otherControlBarVolumeText2.setOnClickListener(this);
        otherControlBarVolumeText2.setOnTouchListener(this);
        otherControlBarVolumeText2.getPaint().setFakeBoldText(true);//设置加粗字体
        otherControlBarVolumeText2.setText(PlayerControl.GetTVVideoVolumeStr());

        otherControlBarUnMuteBtnNew2 = findViewById(R.id.ctrlbarUnMuteBtnNew2);
        otherControlBarUnMuteBtnNew2.setOnClickListener(this);
        otherControlBarUnMuteBtnNew2.setOnTouchListener(this);


        otherControlBarVolumeAddBtn2 = findViewById(R.id.ctrlbarVolumeAddBtn2);
        otherControlBarVolumeAddBtn2.setOnClickListener(this);
        otherControlBarVolumeAddBtn2.setOnTouchListener(this);


        otherControlBar_voice_sb2 = findViewById(R.id.ctrlbar_voice_sb2);
        otherControlBar_voice_sb2.setOnSeekBarChangeListener(new SeekBarListener(2));


        mainLeftLayout = findViewById(R.id.mainLeftLayout);
        mainLeftLayout.setOnTouchListener(this);

        mainLeftScrollView = findViewById(R.id.mainLeftScrollView);
        mainLeftScrollView.setOnTouchListener(this);

        leftLogoImage = findViewById(R.id.leftLogoImage);
        leftLogoImage.setOnClickListener(this);
        // A long press shows the app version. onLongClick returns true, so the long press does not
        // also produce a click.
        leftLogoImage.setOnLongClickListener(this);
        leftLogoImage.setOnTouchListener(this);

        leftRecommendBtn = findViewById(R.id.leftRecommendBtn);
        leftRecommendBtn.setImgResource(R.drawable.leftrecommendbtn_selector);
        leftRecommendBtn.setOnClickListener(this);
        leftRecommendBtn.setOnTouchListener(this);

        leftSongTitleBtn = findViewById(R.id.leftSongTitleBtn);
        leftSongTitleBtn.setImgResource(R.drawable.leftsongtitlebtn_selector);
        leftSongTitleBtn.setOnClickListener(this);
        leftSongTitleBtn.setOnTouchListener(this);

        leftChannelBtn = findViewById(R.id.leftChannelBtn);
        leftChannelBtn.setImgResource(R.drawable.leftchannelbtn_selector);
        leftChannelBtn.setOnClickListener(this);
        leftChannelBtn.setOnTouchListener(this);

        leftSingerBtn = findViewById(R.id.leftSingerBtn);
        leftSingerBtn.setImgResource(R.drawable.leftsingerbtn_selector);
        leftSingerBtn.setOnClickListener(this);
        leftSingerBtn.setOnTouchListener(this);

        leftCloudBtn = findViewById(R.id.leftCloudBtn);
        leftCloudBtn.setImgResource(R.drawable.leftcloudbtn_selector);
        leftCloudBtn.setOnClickListener(this);
        leftCloudBtn.setOnTouchListener(this);

        leftLiveBtn = findViewById(R.id.leftLiveBtn);
        leftLiveBtn.setImgResource(R.drawable.leftlivebtn_selector);
        leftLiveBtn.setOnClickListener(this);
        leftLiveBtn.setOnTouchListener(this);

        leftCollectBtn = findViewById(R.id.leftCollectBtn);
        leftCollectBtn.setImgResource(R.drawable.leftcollectbtn_selector);
        leftCollectBtn.setOnClickListener(this);
        leftCollectBtn.setOnTouchListener(this);

        leftCategoryBtn = findViewById(R.id.leftCategoryBtn);
        leftCategoryBtn.setImgResource(R.drawable.leftcategorybtn_selector);
        leftCategoryBtn.setOnClickListener(this);
        leftCategoryBtn.setOnTouchListener(this);

        leftEntertainmentBtn = findViewById(R.id.leftEntertainmentBtn);
        leftEntertainmentBtn.setImgResource(R.drawable.leftentertainmentbtn_selector);
        leftEntertainmentBtn.setOnClickListener(this);
        leftEntertainmentBtn.setOnTouchListener(this);

        leftApplicationtBtn = findViewById(R.id.leftApplicationtBtn);
        leftApplicationtBtn.setImgResource(R.drawable.leftapplicationbtn_selector);
        leftApplicationtBtn.setOnClickListener(this);
        leftApplicationtBtn.setOnTouchListener(this);


        contentLayout = findViewById(R.id.mainTopLayout);
        contentLayout.setOnTouchListener(this);
        karaokeText = findViewById(R.id.karaoke_text);
        karaokeText.setOnClickListener(this);
        keywordLayout = findViewById(R.id.keywordsLayout);
        // The keyword row's end margin leaves room for the voice button when voice input is
        // offered. isVoiceInputSupported returns true, so keyboard_marginEnd_2 is the one applied.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) keywordLayout.getLayoutParams();
        int margin1 = getResources().getDimensionPixelSize(R.dimen.keyboard_marginEnd_1);
        boolean supportVoiceInput = isVoiceInputSupported();
        int margin = supportVoiceInput ? getResources().getDimensionPixelSize(R.dimen.keyboard_marginEnd_2) : margin1;
        params.setMarginEnd(margin);
        keywordLayout.setLayoutParams(params);
        keyword1Text = findViewById(R.id.keyweord1_text);
        keyword1Text.setOnClickListener(this);
        keyword2Text = findViewById(R.id.keyweord2_text);
        keyword2Text.setOnClickListener(this);
        keywordCountText = findViewById(R.id.keyweordcount_text);
        keywordCountText.setOnClickListener(this);
        // Called right after karaokeText is found, because updateKaraoke returns early while that
        // field is null.
        updateKaraoke();

        keyboard_input_text = findViewById(R.id.keyboard_input_text);

        keyboard_input_text.clearFocus();
        // ActivityTouchListener kind 0 handles touches on the search box. The progress bar uses
        // kind 1.
        keyboard_input_text.setOnTouchListener(new ActivityTouchListener(this, 0));

        keyboard_input_text.setOnEditorActionListener(new EditorActionListener(this));


        topfilterlayout = findViewById(R.id.topfilterlayout);
        channelname_text = findViewById(R.id.channelname_text);
        channelname_text.setOnClickListener(this);
        // Hidden at start.
        channelname_text.setVisibility(View.INVISIBLE);
        type1_text = findViewById(R.id.type1_text);
        type1_text.setOnClickListener(this);
        findViewById(R.id.type2_text).setOnClickListener(this);
        findViewById(R.id.type3_text).setOnClickListener(this);
        topfilterline = findViewById(R.id.topfilterline);
        top_yu_yin_shi_bie_image = findViewById(R.id.top_yu_yin_shi_bie_image);
        top_yu_yin_shi_bie_image.setOnClickListener(this);
        if (isVoiceInputSupported()) {
            top_yu_yin_shi_bie_image.setVisibility(View.VISIBLE);
        } else {
            top_yu_yin_shi_bie_image.setVisibility(View.GONE);
        }


        footerLayout = findViewById(R.id.mainRightLayout);
        footerLayout.setOnTouchListener(this);

        mainright_selectedsong_ly = findViewById(R.id.mainright_selectedsong_ly);
        mainright_selectedsong_ly.setOnTouchListener(this);

        selectedSongBtn = findViewById(R.id.selectedSongBtn);
        selectedSongBtn.setOnClickListener(this);
        selectedSongBtn.setOnTouchListener(this);

        historySongBtn = findViewById(R.id.historySongBtn);
        historySongBtn.setOnClickListener(this);
        historySongBtn.setOnTouchListener(this);

        selectedCountText = findViewById(R.id.selectedcount_text);
        selectedCountText.setOnClickListener(this);
        selectedCountText.setOnTouchListener(this);

        selectedSongListView = findViewById(R.id.selectedSongListView);
        selectedSongListView.setOnTouchListener(this);
        // Both adapters are built over the final item lists above, so list changes are made to
        // those same objects.
        selectedSongAdapter = new SelectedSongListAdapter(mainActivity.getApplicationContext(), 1, selectedSongItems);
        selectedSongListView.setAdapter(selectedSongAdapter);
        selectedSongListView.setOnItemClickListener(new ActivityItemClickListener(this, 0));

        historySongListView = findViewById(R.id.historySongListView);
        historySongListView.setOnTouchListener(this);
        historySongAdapter = new HistorySongListAdapter(mainActivity.getApplicationContext(), 1, historySongItems);
        historySongListView.setAdapter(historySongAdapter);
        historySongListView.setOnItemClickListener(new ActivityItemClickListener(this, 1));

        songPanelLayout = findViewById(R.id.selectsong_ctrl_ly);
        songPanelLayout.setOnTouchListener(this);

        selectSongCleanBtn = findViewById(R.id.selectsong_clean_btn);
        selectSongCleanBtn.setOnClickListener(this);
        selectSongCleanBtn.setOnTouchListener(this);

        selectSongSortBtn = findViewById(R.id.selectsong_sort_btn);
        selectSongSortBtn.setOnClickListener(this);
        selectSongSortBtn.setOnTouchListener(this);

        LinearLayout mainBottomLayout = findViewById(R.id.mainBottomLayout);
        mainBottomLayout.setOnTouchListener(this);
        bottomNextBtn = findViewById(R.id.bottomNextBtn);
        bottomNextBtn.setImageResource(R.drawable.bottomnextbtn_selector);
        bottomNextBtn.setOnClickListener(this);
        bottomNextBtn.setOnTouchListener(this);

        bottomPlayBtn = findViewById(R.id.bottomPlayBtn);
        bottomPlayBtn.setImageResource(R.drawable.bottomplaybtn_selector);
        bottomPlayBtn.setOnClickListener(this);
        bottomPlayBtn.setOnTouchListener(this);

        bottomPauseBtn = findViewById(R.id.bottomPauseBtn);
        bottomPauseBtn.setImageResource(R.drawable.bottompausebtn_selector);
        bottomPauseBtn.setOnClickListener(this);
        bottomPauseBtn.setOnTouchListener(this);

        bottomReplayBtn = findViewById(R.id.bottomReplayBtn);
        bottomReplayBtn.setImageResource(R.drawable.bottomreplaybtn_selector);
        bottomReplayBtn.setOnClickListener(this);
        bottomReplayBtn.setOnTouchListener(this);

        bottomMuteBtn = findViewById(R.id.bottomMuteBtn);
        bottomMuteBtn.setImageResource(R.drawable.bottommutebtn_selector);
        bottomMuteBtn.setOnClickListener(this);
        bottomMuteBtn.setOnTouchListener(this);

        bottomUnMuteBtn = findViewById(R.id.bottomUnMuteBtn);
        bottomUnMuteBtn.setImageResource(R.drawable.bottomunmutebtn_selector);
        bottomUnMuteBtn.setOnClickListener(this);
        bottomUnMuteBtn.setOnTouchListener(this);

        bottomVolumeReduceBtn = findViewById(R.id.bottomVolumeReduceBtn);
        bottomVolumeReduceBtn.setOnClickListener(this);
        bottomVolumeReduceBtn.setOnTouchListener(this);

        bottomVolumeAddBtn = findViewById(R.id.bottomVolumeAddBtn);
        bottomVolumeAddBtn.setOnClickListener(this);
        bottomVolumeAddBtn.setOnTouchListener(this);

        bottomVolumeValueText = findViewById(R.id.bottomVolumeValueText);

        bottomVolumeText = findViewById(R.id.bottomVolumeText);
        bottomVolumeText.setOnTouchListener(this);

        // The bottom panel's voice bar, SeekBarListener kind 3.
        SeekBar bar = findViewById(R.id.voice_sb);
        bar.setOnSeekBarChangeListener(new SeekBarListener(3));

        // Full-screen bar. The full-screen buttons below get click listeners only, with no touch
        // listener, so onTouch consuming every touch in full screen does not block them.
        bottomControlLayout = findViewById(R.id.mvFullPlayControlLayout);

        ImageButton imageButton = findViewById(R.id.mvFullNextBtn);
        imageButton.setOnClickListener(this);

        mvFullPlayBtn = findViewById(R.id.mvFullPlayBtn);
        mvFullPlayBtn.setOnClickListener(this);

        mvFullPauseBtn = findViewById(R.id.mvFullPauseBtn);
        mvFullPauseBtn.setOnClickListener(this);

        mvFullReplayBtn = findViewById(R.id.mvFullReplayBtn);
        mvFullReplayBtn.setOnClickListener(this);

        mvFullMuteBtn = findViewById(R.id.mvFullMuteBtn);
        mvFullMuteBtn.setOnClickListener(this);

        mvFullUnMuteBtn = findViewById(R.id.mvFullUnMuteBtn);
        mvFullUnMuteBtn.setOnClickListener(this);

        ImageButton ctrBtn = findViewById(R.id.mvFullVolumeReduceBtn);
        ctrBtn.setOnClickListener(this);

        mvFullVolumeText = findViewById(R.id.mvFullVolumeText);
        mvFullVolumeText.setOnClickListener(this);
        mvFullVolumeText.getPaint().setFakeBoldText(true);//设置加粗字体
        mvFullVolumeText.setText(PlayerControl.GetTVVideoVolumeStr());

        ctrBtn = findViewById(R.id.mvFullVolumeAddBtn);
        ctrBtn.setOnClickListener(this);

        mvFullUnMuteBtnNew = findViewById(R.id.mvFullUnMuteBtnNew);
        mvFullUnMuteBtnNew.setOnClickListener(this);

        volumeSeekBar = findViewById(R.id.mvFull_voice_sb);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(4));

        mvFullProgressSeekBarLayout = findViewById(R.id.mvFullProgressSeekBarLayout);

        mvFullProgressBackwardBtn = findViewById(R.id.mvFullProgressSeekBarBackWardBtn);
        mvFullProgressBackwardBtn.setOnClickListener(this);

        mvFullProgressForwardBtn = findViewById(R.id.mvFullProgressSeekBarForWardBtn);
        mvFullProgressForwardBtn.setOnClickListener(this);

        mvFullProgressSeekBar = findViewById(R.id.mvFullProgressSeekBar);
        // The progress bar has two listeners: ActivityTouchListener kind 1 for touches and
        // SeekBarListener kind 5 for value changes.
        mvFullProgressSeekBar.setOnTouchListener(new ActivityTouchListener(this, 1));

        mvFullProgressTimeText = findViewById(R.id.mvFullProgressSeekBarTimeText);
        mvFullProgressSeekBar.setOnSeekBarChangeListener(new SeekBarListener(5));

        mvFullQualityButton = findViewById(R.id.mv_full_quality_button);
        mvFullQualityButton.setOnClickListener(this);

        mvFullQualityListView = findViewById(R.id.mv_full_quality_listview);

        speedText = findViewById(R.id.mv_full_speed_button);
        speedText.setOnClickListener(this);

        mvFullSpeedListView = findViewById(R.id.mv_full_speed_listview);

        qualityButton1 = findViewById(R.id.quality_button1);
        qualityButton1.setOnClickListener(this);

        speedButton1 = findViewById(R.id.speed_button1);
        speedButton1.setOnClickListener(this);

        qualityAdapter2 = new VideoPlayParamAdapter(R.layout.gridview_videoplayparam_item,qualityLevelList);
        qualityListView = findViewById(R.id.qualitylistview);
        qualityListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        qualityListView.setAdapter(qualityAdapter2);
        // The listener receives the array qualityLevels refers to right now, which is null on the
        // first creation unless something set it earlier. Assigning a new array to the static
        // later does not change what this listener holds.
        qualityAdapter2.setOnItemClickListener(new QualityItemClickListener(this, qualityLevels));

        // rateStrlList is static and outlives this instance, so it is emptied before refilling.
        // Without the clear, every recreation of the activity would append the speed entries
        // again. A null or empty rateLabels leaves the list empty.
        rateStrlList.clear();
        // rateLabels is a final array filled in the static block, so this loop copies all five
        // labels in order.
        if (rateLabels != null && rateLabels.length > 0) {
            for (int i = 0; i < rateLabels.length; i++) {
                rateStrlList.add(rateLabels[i]);
            }
        }

        speedAdapter2 = new VideoPlayParamAdapter(R.layout.gridview_videoplayparam_item,rateStrlList);
        speedListView = findViewById(R.id.speedlistview);
        speedListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        speedListView.setAdapter(speedAdapter2);
        // Item clicks in the horizontal speed list go to SwitchedHandler(12).
        speedAdapter2.setOnItemClickListener(new SwitchedHandler(12));


        modeLayout = findViewById(R.id.mvFullQRcode_Img_ly);
        qrCodeImage = findViewById(R.id.mvFullQRcode_Img);
        qrCodeInfoText = findViewById(R.id.mvFullQRcode_code_info);
        qrWifiInfoText = findViewById(R.id.mvFullQRcode_wifi_info);

        mvFullAddSongLayout = findViewById(R.id.mvFullAddSongLayout);
        TextView nextSongNameText1 = findViewById(R.id.mv_full_addsong_text);
        ImageView nextTypeImage1 = findViewById(R.id.mv_full_addsong_type_img);
        ImageView nextSongImage1 = findViewById(R.id.mv_full_addsong_type_img1);
        TextView nextSongNameText2 = findViewById(R.id.mv_full_addsong_name_text);

        coverImage = findViewById(R.id.mv_full_logo_tmg);

        mvFullPlayControlButtonLayout = findViewById(R.id.mv_full_play_control_layout);
        mvFullPlayControlButtonLayout.setOnClickListener(this);
        mvFullPlayControlImage = findViewById(R.id.mv_full_play_control_image);
        controlBtnDelayText = findViewById(R.id.mv_full_play_control_text);

        LinearLayout overlayLayout1 = findViewById(R.id.mv_full_next_hint_layout);
        TextView nextSongHintText1 = findViewById(R.id.mv_full_next_hint_text1);
        TextView nextSongHintText2 = findViewById(R.id.mv_full_next_hint_text2);
        TextView nextSongHintText3 = findViewById(R.id.mv_full_next_hint_text3);

        overlayLayout = findViewById(R.id.mv_full_next_hint_layout2);
        thumbnailImage = findViewById(R.id.mv_full_next_songimg);
        nextSongIcon = findViewById(R.id.mv_full_next_typeimg);
        nextSongTitleText = findViewById(R.id.mv_full_next_songname);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势滑动

        drawerLayout.addDrawerListener(new EmptyDrawerListener());

        LinearLayout nav_header_layout = findViewById(R.id.nav_header_layout);
        // The drawer entries are wired to DrawerMenuClickListener kinds 0 to 5: header, drawer
        // view, wifi, Bluetooth, language and mode selection.
        nav_header_layout.setOnClickListener(new DrawerMenuClickListener(this, 0));

        LinearLayout drawer_view_layout = findViewById(R.id.drawer_view_layout);
        drawer_view_layout.setOnClickListener(new DrawerMenuClickListener(this, 1));

        TextView drawer_view_wifi_text = findViewById(R.id.drawer_view_wifi_text);
        drawer_view_wifi_text.setOnClickListener(new DrawerMenuClickListener(this, 2));

        TextView drawer_view_bluetooth_set_text = findViewById(R.id.drawer_view_bluetooth_set_text);
        drawer_view_bluetooth_set_text.setOnClickListener(new DrawerMenuClickListener(this,3));

        TextView drawer_view_language_set_text = findViewById(R.id.drawer_view_language_set_text);
        drawer_view_language_set_text.setOnClickListener(new DrawerMenuClickListener(this,4));

        TextView drawer_view_mode_selection_text = findViewById(R.id.drawer_view_mode_selection_text);
        drawer_view_mode_selection_text.setOnClickListener(new DrawerMenuClickListener(this,5));

        // Every page and popup is created here, before the first page switch. The switch methods
        // only add and show these same instances, so each keeps its state between visits.
        mainFragment = MainFragment.newInstance();
        recommendFragment = RecommendFragment.newInstance();
        songTitleFragment = SongTitleFragment.newInstance();
        songTitleFragmentOnePage = SongTitleFragmentOnePage.newInstance();

        liveFragment = LiveFragment.newInstance();
        collectionFragment = CollectionFragment.newInstance();
        channelFragment = ChannelFragment.newInstance("");
        channelSongFragment = ChannelSongFragment.newInstance();
        singerFragment = SingerFragment.newInstance();
        singerFragmentOnePage = SingerFragmentOnePage.newInstance();
        singerBTEFragment = SingerBTEFragment.newInstance();
        singerBTEFragmentOnePage = SingerBTEFragmentOnePage.newInstance();

        recommendListFragment = RecommendListFragment.newInstance("");
        rankingListFragment = RankingListFragment.newInstance("");
        singerSongFragment = SingerSongFragment.newInstance("");
        singerSongFragmentOnePage = SingerSongFragmentOnePage.newInstance();
        singerSongBTEFragment = SingerSongBTEFragment.newInstance("");
        singerSongBTEFragmentOnePage = SingerSongBTEFragmentOnePage.newInstance();

        categoryFragment = CategoryFragment.newInstance();
        categorySongFragment = CategorySongFragment.newInstance("");
        cloudSongFragment = CloudSongFragment.newInstance();

        languageFragment = LanguageFragment.newInstance(0);
        songMoreBoxFragment = SongMoreBoxFragment.newInstance("");
        singerTypeFragment = SingerTypeFragment.newInstance();
        songLanguageFragment = SongLanguageFragment.newInstance();
        songTypeBoxFragment = SongTypeBoxFragment.newInstance();
        singerTypeBoxFragment = SingerTypeBoxFragment.newInstance();
        rankTypeFragment = RankTypeFragment.newInstance();

        searchBoxFragment = SearchBoxFragment.newInstance(0);
        searchHistoryFragment = SearchHistoryFragment.newInstance(0);

        numberBoxFragment = NumberBoxFragment.newInstance("");
        alertBoxFragment = AlertBoxFragment.newInstance();
        testBoxFragment = TestBoxFragment.newInstance(0);
        songModeFragment = SongModeFragment.newInstance("");
        playVideoParamBoxFragment = PlayVideoParamBoxFragment.newInstance();
        songLanguageBoxFragment = SongLanguageBoxFragment.newInstance();

        signInFragment = SignInFragment.newInstance("");

        // Opens the main page by the same path as a logo tap. currentFragment is still null, so
        // the click always goes through and leaves currentFragment set to mainFragment.
        leftLogoImage.performClick();

        // Sets the tabs from the initial isSongMode (true: selected songs), then starts loading
        // the lists in the background.
        updateSongTabs();
        mainActivity.loadSelectedSongThread();
        // mainTimerTask first runs 6000 ms after start-up, on the main thread, and then reposts itself every second.
        mainThreadHandler.postDelayed(mainTimerTask,6 * 1000);

        LoginUserInfo.initUserInfo();   //初始化用户信息

        updateLanguageView();   //更新语言音轨切换 界面

        NetworkRequestUtils.getServerLatestVersion();   // 从服务器获取最新版本

        // Start-up messages 5, 42, 49 and 15, then 43 with arg1 2, all posted to the main-looper
        // handler and handled after onCreate returns.
        mHandler.sendEmptyMessage(5);

        mHandler.sendEmptyMessage(42);

        mHandler.sendEmptyMessage(49);

        mHandler.sendEmptyMessage(15);

        Message msg = Message.obtain();
        msg.what = 43;
        msg.arg1 = 2;
        mHandler.sendMessage(msg);

        //设置视图初始大小--------------------------------------------------------------------------------------------
        setVideoPsositionSize(2,0);
        setVideoPsositionSize(3,0);
        // Starts with the YouTube views collapsed. In song mode 2, youtubeVideoLayout then gets
        // the MV area (type 3) when the main page is current, which it is right after the
        // performClick above. Otherwise it gets the top-right window.
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            //点歌台模式
            if (mainActivity.getCurFragment() instanceof MainFragment) {
                setVideoPsositionSize(3, 3);
            } else {
                setVideoPsositionSize(3, 1);
            }
            // A saved binding is stored as JSON and restored with Gson, and the binding status is
            // then queried. An empty or null string means nothing was saved, and no query is sent.
            String bindTVInfoStr = SharedPreferencesUtils.getBindTVInfoSP();
            if (TextUtils.isEmpty(bindTVInfoStr)) {
                MyLog.d("MainActivity", "没有保存的数据");
            } else {
                MyLog.d("MainActivity", "点歌台模式保存的数据 == " + bindTVInfoStr);
                Gson gson = new Gson();
                BindTVInfo bindTVInfo = gson.fromJson(bindTVInfoStr,BindTVInfo.class);
                MyLog.d("MainActivity","bindTVInfo == " + bindTVInfo);

                CommonTools.bindTVInfo.setBindTVInfo(bindTVInfo);   //保存绑定电视的信息
                APPServerUtils.getTVBindStatus();   //查询电视绑定状态
            }
        }
    }

    /**
     * Maps a quality key to its label and returns the key itself when it is not listed.
     * Map.getOrDefault needs API level 24 or higher.
     */
    public static String getSizeOfQuality(String quality) {
        return (String) qualityNameMap.getOrDefault(quality, quality);
    }

    /**
     * Adds a new SurfaceCallback tagged with id (0 for the VGA surface, 1 for the music
     * background) to the view's holder. addCallback adds to the existing callbacks instead of
     * replacing them.
     */
    public static void getSurfaceHolder(SurfaceView surfaceView, int id) {
        MyLog.d("MainActivity", "getSurfaceHolder view == " + surfaceView);
        MyLog.d("MainActivity", "getSurfaceHolder id == " + id);
        final SurfaceHolder.Callback callback = new SurfaceCallback(id);
        surfaceView.getHolder().addCallback(callback);
    }

    public static boolean isIsSeekRunning() {
        return isSeeking;
    }

    public static void setIsSeekRunning(boolean isSeekRunning) {
        MainActivity.isSeeking = isSeekRunning;
    }

    public static void resetLastTouchTime() {
        lastTouchTime = CommonTools.getCurrentBootLengthTimeS();//开机到目前的时间，不受系统时间影响
    }

    /**
     * Back key: a press that IntervalControlUtils does not accept shows a hint toast. An accepted
     * one finishes the activity and ends the process with System.exit(0). Returning true keeps the
     * default back handling from closing the activity. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NetworkHelper.logWithIndex("keyCode == ", keyCode, "MainActivity");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        MyLog.d("MainActivity","鼠标右键返回屏蔽");
                        if (IntervalControlUtils.isExitProgramClick()) {
                            finish();
                            System.exit(0);
                        } else {
                            // 防止两次点的时间太近了
                            Toast.makeText(this, LanguageUtils.getStr(LanguageUtils.string.ExitProgram), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Request 1001 (from onStart) is only logged. Request 101 (from switchScanCode) starts the
     * scanner when both camera and storage were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean needToCheckPermission = false;
        // A single denied entry sets the flag. The flag only picks which log line is written.
        if (1001 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    needToCheckPermission = true;
                    break;
                }
            }
        }

        MyLog.d("MainActivity", needToCheckPermission ? "有权限未通过的处理" : "权限全部通过的处理");


        //添加拍照权限处理
        if (requestCode == 101 && grantResults.length == 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            MyLog.d("MainActivity", "扫码SDK版本判断 5");
            MyLog.d("MainActivity", "扫码SDK版本判断 3");
            // The scanner reports back to onActivityResult with code 102 and decodes only QR and
            // DataMatrix codes.
            ScanUtil.startScan(this, 102, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                    .create());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MyLog.d("MainActivity", "mainactivity...... 7");
        GlobalData.setMainActivity(true);



        // audioManager belongs to this instance, so every MainActivity of the process gets it. The
        // volume bars are set up only on the first resume of the process; later resumes keep the
        // values set then.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isFirstOnResume) {

            MyLog.d("MainActivity", "MainActivity Lifetime onResume 第一次启动");

            // 在应用启动时初始化音量参数
            PlayerControl.InitAudioVoiceParam();

            // 设置音量控制条的初始值
            if (mainControlBar_voice_sb != null) {
                mainControlBar_voice_sb.setProgress(PlayerControl.streamMusicCur);
                mainControlBar_voice_sb.setMax(PlayerControl.streamMusicMax);
            }
            if (otherControlBar_voice_sb != null) {
                otherControlBar_voice_sb.setProgress(PlayerControl.streamMusicCur);
                otherControlBar_voice_sb.setMax(PlayerControl.streamMusicMax);
            }
            if (otherControlBar_voice_sb2 != null) {
                otherControlBar_voice_sb2.setProgress(PlayerControl.streamMusicCur);
                otherControlBar_voice_sb2.setMax(PlayerControl.streamMusicMax);
            }
            volumeSeekBar.setProgress(PlayerControl.streamMusicCur);
            volumeSeekBar.setMax(PlayerControl.streamMusicMax);

            // 更新MainFragment中的音量显示
            if (mainFragment != null) {
                mainFragment.updateVolumeStatus();
            }

            isFirstOnResume = false;



        } else {
            MyLog.d("MainActivity", "MainActivity Lifetime onResume 不是第一次启动");
        }

        //音量变化广播动态注册
        volumeChangeReceiver = new VolumeChangeReceiver();
        // Receivers are created and registered on every resume and unregistered in onPause. A
        // resume without a matching pause would register a second receiver.
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.registerReceiver(volumeChangeReceiver, mfilter);


        //蓝牙状态变化广播状态
        bluetoothMonitorReceiver = new BluetoothMonitorReceiver();
        IntentFilter btDisconnectFilter = new IntentFilter();
        btDisconnectFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态变化
        btDisconnectFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//蓝牙断开
        btDisconnectFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//蓝牙连接
        this.registerReceiver(bluetoothMonitorReceiver, btDisconnectFilter);



        //歌曲模式为2且已绑定电视时，查询电视绑定状态
        if (SharedPreferencesUtils.getSongModeSP() == 2 && CommonTools.bindTVInfo.isBind()) {
            APPServerUtils.getTVBindStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.d("MainActivity", "mainactivity...... 6");

        // Permissions are requested only while isFirstOnResume is still true, that is, once per
        // process before the first onResume completes. Results arrive with code 1001.
        if (isFirstOnResume) {
            MyLog.d("MainActivity", "MainActivity Lifetime onStart 第一次启动");

            List<String> permissionList = new ArrayList<>();
            // 安卓12以上蓝牙需要以下多个权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 (API 31) Bluetooth scan, advertise and connect are runtime
                // permissions of their own. Earlier versions need location permission for
                // Bluetooth scanning.
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            } else {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // The list holds two or three entries on either path, so the request is always made.
            if (permissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1001);
            }

        } else {
            MyLog.d("MainActivity", "MainActivity Lifetime onStart 不是第一次启动");
        }
    }


    /**
     * Sizes the three control bars with absolute margins. Case 0 parks all three, case 1 shows the
     * other bars at the top right and parks the main bar, case 2 puts the main bar over the MV
     * area and parks the others. A parked bar is 1x1 on the last pixel row. After cases 0 to 2,
     * song mode 2 shows otherControlBarLayout2 instead of otherControlBarLayout. Any other value
     * returns without touching anything.
     */
    public void setControlBarPsositionSize(int isShowInt) {
        // 0 全部隐藏，1 显示其他控制条，2 显示主控制条
        NetworkHelper.logWithIndex("setControlBarPsositionSize status =", isShowInt, "MainActivity");
        int leftMargin;
        int topMargin;
        int width;
        int height;
        RelativeLayout.LayoutParams params;
        switch (isShowInt) {
            case 0:
                // 不显示，不占用空间
                width = 1;
                height = 1;
                leftMargin = 0;
                // controlBarOffset - 1 is the last pixel row of the screen, so a parked 1x1 bar
                // stays laid out but covers one bottom-edge pixel.
                topMargin = controlBarOffset - 1;

                //其他控制条
                if (otherControlBarLayout != null) {
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    otherControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout == null ", isShowInt, "MainActivity");
                }

                //其他控制条2
                if (otherControlBarLayout2 != null) {
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout2.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    otherControlBarLayout2.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout2 == null ", isShowInt, "MainActivity");
                }

                //主控制条
                if (mainControlBarLayout != null) {
                    params = (RelativeLayout.LayoutParams) mainControlBarLayout.getLayoutParams();//需要用你所在的布局的LayoutParams
                    params.width = width;
                    params.height = height;
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    mainControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("mainControlBarLayout == null ", isShowInt, "MainActivity");
                }

                break;

            case 1:
                // 显示其他控制条
                leftMargin = (int) (1314 * widthScale);
                topMargin = (int) (0 * heightScale);
                // 1314 + 606 = 1920, so at any scale the bar ends at the right screen edge. Its
                // height is 70 design rows. Example with widthScale 0.5: left 657, width 303.
                width = (int) (606 * widthScale);
                height = (int) (70 * heightScale);
                // When either other bar is missing, this case stops before any change, including
                // the visibility step at the end.
                if (otherControlBarLayout == null) {
                    MyLog.d("MainActivity", "otherControlBarLayout == null " + isShowInt);
                    return;
                }
                if (otherControlBarLayout2 == null) {
                    MyLog.d("MainActivity", "otherControlBarLayout2 == null " + isShowInt);
                    return;
                }
                //其他控制条
                params = (RelativeLayout.LayoutParams) otherControlBarLayout.getLayoutParams();
                params.width = width;
                params.height = height;
                params.setMargins(leftMargin, topMargin, 0, 0);
                otherControlBarLayout.setLayoutParams(params);
                NetworkHelper.logBuilder(new StringBuilder().append("leftMargin = ")
                                .append(params.leftMargin)
                                .append(", topMargin = ")
                                .append(params.topMargin)
                                .append(", width = ")
                                .append(params.width)
                                .append(", height = "),
                        params.height, "MainActivity");

                //其他控制条2
                params = (RelativeLayout.LayoutParams) otherControlBarLayout2.getLayoutParams();
                params.width = width;
                params.height = height;
                params.setMargins(leftMargin, topMargin, 0, 0);
                otherControlBarLayout2.setLayoutParams(params);

                //主控制条
                if (mainControlBarLayout != null) {
                    topMargin = controlBarOffset - 1;
                    params = (RelativeLayout.LayoutParams) mainControlBarLayout.getLayoutParams();
                    params.width = 1;
                    params.height = 1;
                    params.setMargins(0, topMargin, 0, 0);
                    mainControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("mainControlBarLayout == null ", isShowInt, "MainActivity");
                }


                break;

            case 2:
                // 显示主控制条
                leftMargin = (int) (462 * widthScale);
                topMargin = (int) (165 * heightScale);
                width = (int) (971 * widthScale);
                height = (int) (90 * heightScale);
                // With an MV rect, the bar is inset 12 pixels from its left and top and ends 12
                // pixels before its right. The height stays at the scaled 90. Example: rect left
                // 50, top 200, right 1000 gives margins 62 and 212, width 926.
                if (CommonTools.mainMVRect != null) {
                    // MV显示时，控制条长度需要与MV区域匹配，因此根据MV区域进行重置

                    leftMargin = CommonTools.mainMVRect.left + 12;
                    topMargin = CommonTools.mainMVRect.top + 12;
                    width = CommonTools.mainMVRect.right - leftMargin - 12;
                }
                //主控制条
                if (mainControlBarLayout == null) {
                    MyLog.d("MainActivity", NetworkHelper.concatInt("mainControlBarLayout == null ", isShowInt));
                    return;
                }
                params = (RelativeLayout.LayoutParams) mainControlBarLayout.getLayoutParams();//需要用你所在的布局的LayoutParams
                params.width = width;
                params.height = height;
                params.setMargins(leftMargin, topMargin, 0, 0);
                mainControlBarLayout.setLayoutParams(params);
                NetworkHelper.logBuilder(new StringBuilder().append("leftMargin = ")
                                .append(params.leftMargin)
                                .append(", topMargin = ")
                                .append(params.topMargin)
                                .append(", width = ")
                                .append(params.width)
                                .append(", height = "),
                        params.height, "MainActivity");

                //其他控制条
                if (otherControlBarLayout != null) {
                    topMargin = controlBarOffset - 1;
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout.getLayoutParams();
                    params.width = 1;
                    params.height = 1;
                    params.setMargins(0, topMargin, 0, 0);
                    otherControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout == null ", isShowInt, "MainActivity");
                }

                //其他控制条2
                if (otherControlBarLayout2 != null) {
                    topMargin = controlBarOffset - 1;
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout2.getLayoutParams();
                    params.width = 1;
                    params.height = 1;
                    params.setMargins(0, topMargin, 0, 0);
                    otherControlBarLayout2.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout2 == null ", isShowInt, "MainActivity");
                }

                break;

            default:
                return;
        }


        // Only one of the two other bars is visible at a time, chosen by song mode. Parking in
        // cases 0 and 2 changes size, not visibility.
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            otherControlBarLayout.setVisibility(View.INVISIBLE);
            otherControlBarLayout2.setVisibility(View.VISIBLE);
        } else {
            otherControlBarLayout.setVisibility(View.VISIBLE);
            otherControlBarLayout2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 切换到SongMoreBoxFragment
     *
     * @param minMedia     MinMedia
     * @param channelBean  ChannelBean
     * @param fromFragment 来源Fragment的ID
     */
    public void switchSongMoreBoxFragment(MinMedia minMedia, ChannelBean channelBean, int fromFragment) {
        MyLog.d("MainActivity", "switchSongMoreBoxFragment");
        if (currentPopupFragment instanceof SongMoreBoxFragment) {
            // 如果已是当前显示的Fragment则不进行切换
            return;
        }

        // channelBean must not be null, because toString is called on it here before anything
        // else.
        MyLog.d("MainActivity", "switchSongMoreBoxFragment channelBean:" + channelBean.toString());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The old popup's hide is committed in its own transaction before this one is committed to
        // show the new box.
        hidePopupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("minMedia", minMedia);
        bundle.putSerializable("channelBean", channelBean);
        // The arguments are replaced on every opening with the minMedia and channelBean keys.
        // setArguments swaps the whole bundle, so values from an earlier opening do not remain.
        songMoreBoxFragment.setArguments(bundle);
        if (!songMoreBoxFragment.isAdded()) {
            // 如果还未被添加，则需要添加到FragmentTransaction中
            fragmentTransaction.add(R.id.FullScreenBoxFragment, songMoreBoxFragment);
        }
        fragmentTransaction.show(songMoreBoxFragment).commit();
        currentPopupFragment = songMoreBoxFragment;
        // commit only schedules the transaction, so the source id is set before the fragment
        // actually runs its show.
        songMoreBoxFragment.setFromFragmentID(fromFragment);
    }

    /**
     * YouTube variant: the same steps with a youtubeSong key instead of minMedia. Both variants
     * share one fragment, and the new bundle replaces the old one, so a minMedia from an earlier
     * opening is gone.
     */
    public void switchSongMoreBoxFragment(YoutubeSong youtubeSong, ChannelBean channelBean, int fromFragment) {
        MyLog.d("MainActivity", "switchSongMoreBoxFragment");
        if (currentPopupFragment instanceof SongMoreBoxFragment) {
            // 如果已是当前显示的Fragment则不进行切换
            return;
        }
        MyLog.d("MainActivity", "222 switchSongMoreBoxFragment channelBean:" + channelBean.toString());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("youtubeSong", youtubeSong);
        bundle.putSerializable("channelBean", channelBean);
        songMoreBoxFragment.setArguments(bundle);
        if (!songMoreBoxFragment.isAdded()) {
            // 如果还未被添加，则需要添加到FragmentTransaction中
            fragmentTransaction.add(R.id.FullScreenBoxFragment, songMoreBoxFragment);
        }
        fragmentTransaction.show(songMoreBoxFragment).commit();
        currentPopupFragment = songMoreBoxFragment;
        songMoreBoxFragment.setFromFragmentID(fromFragment);
    }

    /**
     * Builds the handlers that need this. mainHandler and controlStateHandler are one
     * ControlStateHandler, and delayedHandler and tipHandler one kind-3 UiHandler. Java runs the
     * field initializers, including hideHandler, resetHandler and mainTimerTask, before this body.
     */
    public MainActivity() {
        new UiHandler(this, Looper.getMainLooper(), 2);
        mainHandler = new ControlStateHandler(this, Looper.getMainLooper());
        controlStateHandler = mainHandler;
        delayedHandler = new UiHandler(this, Looper.getMainLooper(), 3);
        tipHandler = delayedHandler;
        new UiHandler(this, Looper.getMainLooper(), 4);
    }

	/**
	 * Removes one keyword chip, or all of them, from the filter that owns the current page, then
	 * redraws the chips. Index 0 or 1 removes that entry when it exists, and any other value
	 * clears the list. Example: [a, b, c] with index 1 becomes [a, c]; with index 2 it becomes [].
	 */
	public void deleteKeywords(int index) {
		ArrayList<IdName> keywordsList;

		// The list must be picked in the same way as in updateKeywords, so that the entry removed
		// is the chip that was tapped.
		if (mainActivity.getCurFragment() instanceof SingerFragmentOnePage || mainActivity.getCurFragment() instanceof SingerFragment) {
			keywordsList = ChannelFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage || mainActivity.getCurFragment() instanceof SingerBTEFragment) {
			keywordsList = SingerBTEFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage || mainActivity.getCurFragment() instanceof SingerSongFragment) {
			keywordsList = ChannelSongFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
			keywordsList = BTESingerSongFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof LiveFragment) {
			keywordsList = LiveFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof CloudSongFragment) {
			keywordsList = CloudFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
			keywordsList = CategorySongFilter.getSelectedkeywordArrayList();
		} else {
			keywordsList = SongsFilter.getSelectedkeywordArrayList();
		}

		if (index == 0 || index == 1) {
			if (keywordsList.size() > index)
				keywordsList.remove(index);
		} else
			keywordsList.clear();

		updateKeywords();
		// The open search box is told to refresh with messages 8 and 11. Message 52 to mHandler is
		// posted in every case.
		if (getCurPopupFragment() instanceof SearchBoxFragment) {
			mainActivity.searchBoxFragment.mHandler.sendEmptyMessage(8);
			mainActivity.searchBoxFragment.mHandler.sendEmptyMessage(11);
		}
		mHandler.sendEmptyMessage(52);
	}

	/**
	 * Stores the text in GlobalData and passes it to the current page's setSearchAll(1, text).
	 * When the page has no search of its own, it opens the song title page with type 2. It then
	 * records history and closes the keyboard. inputString must not be null, because trim is
	 * called on it below.
	 */
	public final void submitSearch(String inputString) {
		GlobalData.keybpardInputString = inputString;
		if (mainActivity.getCurFragment() instanceof SingerFragment) {
			mainActivity.singerFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof LiveFragment) {
			mainActivity.liveFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerBTEFragment) {
			mainActivity.singerBTEFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage) {
			mainActivity.singerBTEFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongFragment) {
			MyLog.d("MainActivity","当前是频道歌曲界面");
			mainActivity.singerSongFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage) {
			MyLog.d("MainActivity","当前是频道歌曲界面");
			mainActivity.singerSongFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerFragmentOnePage) {
			MyLog.d("MainActivity","当前是频道歌曲界面");
			mainActivity.singerFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
			MyLog.d("MainActivity","当前是BTE歌星歌曲界面");
			mainActivity.singerSongBTEFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage) {
			MyLog.d("MainActivity","当前是BTE歌星歌曲界面");
			mainActivity.singerSongBTEFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
			MyLog.d("MainActivity","当前是分类歌曲界面");
			mainActivity.categorySongFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof CloudSongFragment) {
			MyLog.d("MainActivity","cloud 歌曲");
			mainActivity.cloudSongFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else {
			// The fallback uses the page family of the current orientation. If that song title
			// page is already current it searches in place, otherwise switchSongTitleFragment
			// opens it.
			if (CommonTools.isVerticalMode) {
				if (mainActivity.getCurFragment() instanceof SongTitleFragmentOnePage) {
					mainActivity.songTitleFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
				} else {
					mainActivity.switchSongTitleFragment(2, true);
				}
			} else {
				if (mainActivity.getCurFragment() instanceof SongTitleFragment) {
					mainActivity.songTitleFragment.setSearchAll(1, GlobalData.keybpardInputString);
				} else {
					mainActivity.switchSongTitleFragment(2, true);
				}
			}
		}

		// 保存输入历史
		if (!TextUtils.isEmpty(GlobalData.keybpardInputString.trim())) {
			// Whitespace-only input is never recorded, and searches made on the live page are kept
			// out of the history.
			if (!GlobalData.keybpardInputString.matches("\\s*")) {
				if (!(mainActivity.getCurFragment() instanceof LiveFragment)) {
					SearchHistoryDatabaseHelper.addSearchHistory(GlobalData.keybpardInputString);
				}
			}
		}
		// Message 37 is also what onTouch posts after a tap outside an open popup.
		mHandler.sendEmptyMessage(37);

		// Focus is cleared before the keyboard is hidden, so the search box does not keep a
		// blinking cursor.
		keyboard_input_text.clearFocus(); // 清除焦点
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyboard_input_text.getWindowToken(), 0);
	}

	/**
	 * Clears the selected state and bold text on all ten left buttons. Page switches call it
	 * before marking their own button, so only one button stays highlighted.
	 */
	public final void clearLeftButtonsSelection() {
		leftRecommendBtn.setSelected(false);
		leftSongTitleBtn.setSelected(false);
		leftChannelBtn.setSelected(false);
		leftSingerBtn.setSelected(false);
		leftLiveBtn.setSelected(false);
		leftCollectBtn.setSelected(false);
		leftCategoryBtn.setSelected(false);
		leftEntertainmentBtn.setSelected(false);
		leftApplicationtBtn.setSelected(false);
		leftCloudBtn.setSelected(false);
		leftRecommendBtn.setTypefaceBold(false);
		leftSongTitleBtn.setTypefaceBold(false);
		leftChannelBtn.setTypefaceBold(false);
		leftSingerBtn.setTypefaceBold(false);
		leftLiveBtn.setTypefaceBold(false);
		leftCollectBtn.setTypefaceBold(false);
		leftCategoryBtn.setTypefaceBold(false);
		leftEntertainmentBtn.setTypefaceBold(false);
		leftApplicationtBtn.setTypefaceBold(false);
		leftCloudBtn.setTypefaceBold(false);
	}

	/**
	 * Returns true unconditionally. The voice button is therefore always visible, and
	 * startYuYinShiBie never returns early.
	 */
	public boolean isVoiceInputSupported() {
		return true;
	}

	/**
	 * Each call starts a new Thread running SelectedSongLoader kind 0. Nothing here waits for or
	 * cancels earlier threads.
	 */
	public void loadSelectedSongThread() {
		new Thread(new SelectedSongLoader(this, 0)).start();
	}

	/**
	 * Status bar height from the platform dimension, or 0 when that resource is not found.
	 */
	public int getStatusBarHeight() {
		Resources resources = getApplicationContext().getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		return super.getResources();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 is only logged, 100 carries voice recognition results and 102 carries scan
		// results.
		if (requestCode == 99) {
			MyLog.d("MainActivity", "返回到activity");
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			// 处理语音识别结果
			if (data != null) {
				resetLastTouchTime(); // 识别语音之后，重置时间戳
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (results != null && !results.isEmpty()) {
					String recognizedText4 = results.get(0).trim();
					MyLog.d("MainActivity", "recognizedText4" + recognizedText4);
					String oldText = mainActivity.keyboard_input_text.getText().toString();

					// Appends the first recognised phrase to the box, adding a space only when the
					// old text does not end with one. Example: "love" + "song" gives "love song",
					// and "love " + "song" also gives "love song". The combined text is then
					// searched.
					if (oldText.length() > 0 && oldText.charAt(oldText.length() - 1) != ' ') {
						oldText += " ";
					}
					StringBuilder sb = new StringBuilder();

					sb.append(oldText).append(recognizedText4);
					mainActivity.keyboard_input_text.setText(sb.toString());
					mainActivity.keyboard_input_text.setSelection(mainActivity.keyboard_input_text.getText().length());

					submitSearch(sb.toString());
				}
			}
		} else if (requestCode == 102) {
			MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + "1");
			// Without data, or without a SCAN_RESULT extra, the scan is dropped after logging.
			if (null == data) {
				MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " data为空");
				return;
			}
			MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " data不为空");
			HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
			if (hmsScan == null) {
				MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " hmsScan为空");
				return;
			}
			MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " hmsScan不为空 " + "hmsScan.getOriginalValue == " + hmsScan.getOriginalValue());
			try {
				// The scan text is read as a URI whose data query parameter holds JSON with ip,
				// cuid and code. The subnet check only chooses a log line. The find-TV broadcast
				// is sent and the code stored either way. Any failure is printed and nothing is
				// stored.
				Uri uri = Uri.parse(hmsScan.getOriginalValue());
				String dataJson = uri.getQueryParameter("data");
				// 解析字符串
				JSONObject jsonObject = new JSONObject(dataJson);
				// getString throws JSONException if "ip", "cuid" or "code" is missing. That
				// exception is caught and logged below.
				String tvIp = jsonObject.getString("ip");
				jsonObject.getString("cuid");
				String code = jsonObject.getString("code");
				// 判断同一局域网
				boolean isSameSubnet = CommonTools.isSameSubnet(tvIp, CommonTools.getLocalIpAddress());
				if (!isSameSubnet) {
					MyLog.d("MainActivity", "不是在同一个局域网内");
				} else {
					MyLog.d("MainActivity", "是在同一个局域网内");
				}
				// 发送广播查找电视
				APPServerUtils.sendUDPToFindTV();
				// A toast tells the user the search for the TV has started. The code is kept in
				// CommonTools.bindTVInfo for the binding that follows.
				CommonTools.toastMessage(LanguageUtils.string.FindBindTV);
				CommonTools.bindTVInfo.setCode(code);
			} catch (JSONException e) {
				MyLog.d("MainActivity", "onActivityResult JSONException " + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void hiddenInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyboard_input_text.getWindowToken(), 0);
	}

	/**
	 * Only logs. The static mainActivity and handlers keep their values.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.d("MainActivity", "mainactivity...... 10");
		MyLog.d("MainActivity", isFirstOnResume ? "MainActivity Lifetime onDestroy 第一次启动" : "MainActivity Lifetime onDestroy 不是第一次启动");
	}

	@Override
	public void onPause() {
		super.onPause();
		MyLog.d("MainActivity", "mainactivity...... 8");
		GlobalData.setMainActivity(false);
		MyLog.d("MainActivity", isFirstOnResume ? "MainActivity Lifetime onPause 第一次启动" : "MainActivity Lifetime onPause 不是第一次启动");
		// Must stay paired with the registrations in onResume. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(volumeChangeReceiver);
		unregisterReceiver(bluetoothMonitorReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
		MyLog.d("MainActivity", "mainactivity...... 9");
		MyLog.d("MainActivity", isFirstOnResume ? "MainActivity Lifetime onStop 第一次启动" : "MainActivity Lifetime onStop 不是第一次启动");
		// Local playback is paused whenever the activity stops, whatever the song mode.
		PlayerControl.PauseTVVideo();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Resets lastTouchTime on every touch. In full screen it consumes every event, and on release
	 * it closes an open list or reveals the bottom bar. Outside full screen it consumes touches
	 * while a popup is open and closes the popup on a release outside its bounds. Otherwise it
	 * returns false so clicks proceed. Returning true stops onClick on views wired with this
	 * listener.
	 */
	@Override
	@SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
	public boolean onTouch(View v, MotionEvent event) {
		resetLastTouchTime();
		int[] leftTop = {0, 0};
		// 获得当前点击view在屏幕中的位置 x,y
		v.getLocationOnScreen(leftTop);
		if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full) {
			// On release, the first matching step runs: close the speed list, else close the
			// quality list, else show the hidden bottom bar, else post a message.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 抬起时先隐藏正在显示的列表
				if (mainActivity.mvFullSpeedListView.getVisibility() == View.VISIBLE) {
					// A touch that closes a list does nothing else, so a second touch is needed to
					// reveal the bar.
					mainActivity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
				} else if (mainActivity.mvFullQualityListView.getVisibility() == View.VISIBLE) {
					mainActivity.mvFullQualityListView.setVisibility(View.INVISIBLE);
				} else if (bottomControlLayout.getVisibility() == View.INVISIBLE) {
					MyLog.d("MainActivity", "当前视频全屏超过5s，需要显示");

					bottomControlLayout.bringToFront();
					bottomControlLayout.setVisibility(View.VISIBLE);
					if (overlayLayout.getVisibility() == View.VISIBLE) {
						overlayLayout.setVisibility(View.INVISIBLE);
					}
					// Revealing the bar posts message 49, restarts the 5 second hide timer, shows
					// the logo, and shows the QR panel only in song mode 3.
					mHandler.sendEmptyMessage(49);
					mainActivity.restartHideTimer();
					coverImage.setVisibility(View.VISIBLE);
					if (SharedPreferencesUtils.getSongModeSP() == 3) {
						modeLayout.setVisibility(View.VISIBLE);
					} else {
						modeLayout.setVisibility(View.INVISIBLE);
					}
				} else {
					// With nothing to close and the bar already up, a release posts 44 for YouTube
					// items (status 6) or 43 otherwise, always with arg1 2.
					Message msg;
					if (PlayerControl.curPlayingSong.getStatus() == 6) {
						msg = Message.obtain();
						msg.what = 44;
					} else {
						msg = Message.obtain();
						msg.what = 43;
					}

					msg.arg1 = 2;
					mHandler.sendMessage(msg);
				}
			}
		} else {
			if (currentPopupFragment != null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// event.getX and getY are relative to v. Adding v's screen origin gives screen
					// coordinates for the bounds test. Example: v at (100, 200) and a touch at
					// (10, 20) are tested as (110, 220).
					if (mainActivity == null || getCurPopupFragmentRect() == null
							|| !getCurPopupFragmentRect().contains((int) event.getX() + leftTop[0], (int) event.getY() + leftTop[1])) { // 如果在菜单区域，则不做处理，也存在软键盘，隐藏软键盘
						if (getCurPopupFragment() instanceof SearchBoxFragment || getCurPopupFragment() instanceof TestBoxFragment) {
							MyLog.d("MainActivity", "软键盘存在，隐藏软键盘2");
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyboard_input_text.getWindowToken(), 0);
						}
						mHandler.sendEmptyMessage(37);
					}
				}
				// Touches are consumed even inside the popup, so views under an open popup do not
				// react.
				return true;
			}

			return false;
		}
		return true;
	}

	public Fragment getCurFragment() {
		return currentFragment;
	}

	public Fragment getCurPopupFragment() {
		return currentPopupFragment;
	}

	/**
	 * Returns the bounds given to setCurPopupFragment, not currPopupFragmentRect.
	 */
	public Rect getCurPopupFragmentRect() {
		return popupFragmentBounds;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.leftLogoImage) {
			Toast.makeText(this, "version:" + VersionDatabaseHelper.getAppVersion(),Toast.LENGTH_SHORT).show();
		}
		// Returning true marks the long press as handled, so no click follows it.
		return true;
	}

    /**
     * Arranges the screen for a page family, then hides the current page in its own transaction.
     * Mode 1 is the main page: side panels hidden, video in the MV area, main bar shown. Mode 2 is
     * a list page: panels shown, video in the top-right window, other bars shown. Mode 3 shows the
     * content and footer, keeps the small window and parks all bars. YouTube items (status 6) use
     * source 2, other items source 1, and song mode 2 uses youtubeVideoLayout (source 3).
     */
    public final void applyLayoutMode(int layoutMode) {
        switch (layoutMode) {
            case 1:
                mainLeftLayout.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
                // The view that is not used gets type 0 so it does not stay on screen. Only one of
                // the three video sources is given a real rectangle.
                if(PlayerControl.curPlayingSong.getStatus() == 6) {
                    if (SharedPreferencesUtils.getSongModeSP() != 2) {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 3);
                        setVideoPsositionSize(3, 0);
                    } else {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 3);
                    }
                } else {
                    if (SharedPreferencesUtils.getSongModeSP() != 2) {
                        setVideoPsositionSize(1, 3);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 0);
                    } else {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 3);
                    }
                }
                setControlBarPsositionSize(2);
                keyboard_input_text.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch1));
                keyboard_input_text.setHintTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch1));
                keyboard_input_text.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.main_search_bg));
                break;
            case 2:
                mainLeftLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                if(PlayerControl.curPlayingSong.getStatus() == 6) {
                    if (SharedPreferencesUtils.getSongModeSP() != 2) {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 1);
                        setVideoPsositionSize(3, 0);
                    } else {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 1);
                    }
                } else {
                    if (SharedPreferencesUtils.getSongModeSP() != 2) {
                        setVideoPsositionSize(1, 1);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 0);
                    } else {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 1);
                    }
                }
                setControlBarPsositionSize(1);
                keyboard_input_text.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch2));
                keyboard_input_text.setHintTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch2));
                keyboard_input_text.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.maintop_searchbg_shape));
                break;
            case 3:
                mainLeftLayout.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                if(PlayerControl.curPlayingSong.getStatus() == 6) {
                    if (SharedPreferencesUtils.getSongModeSP() != 2) {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 1);
                        setVideoPsositionSize(3, 0);
                    } else {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 1);
                    }
                } else {
                    if (SharedPreferencesUtils.getSongModeSP() != 2) {
                        setVideoPsositionSize(1, 1);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 0);
                    } else {
                        setVideoPsositionSize(1, 0);
                        setVideoPsositionSize(2, 0);
                        setVideoPsositionSize(3, 1);
                    }
                }
                setControlBarPsositionSize(0);
                keyboard_input_text.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch2));
                keyboard_input_text.setHintTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch2));
                keyboard_input_text.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.maintop_searchbg_shape));
                break;
        }

        // One transaction is shared by all the checks below. At most one of them matches while
        // currentFragment is an instance of only one of these classes, which matters because a
        // FragmentTransaction may be committed only once.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (mainFragment.isAdded() && currentFragment instanceof MainFragment) {
            ft.hide(mainFragment).commit();
        }
        if (recommendFragment.isAdded() && currentFragment instanceof RecommendFragment) {
            ft.hide(recommendFragment).commit();
        }
        if (CommonTools.isVerticalMode) {
            if (songTitleFragmentOnePage.isAdded() && currentFragment instanceof SongTitleFragmentOnePage) {
                ft.hide(songTitleFragmentOnePage).commit();
            }
        } else {
            if (songTitleFragment.isAdded() && currentFragment instanceof SongTitleFragment) {
                ft.hide(songTitleFragment).commit();
            }
        }
        if (liveFragment.isAdded() && currentFragment instanceof LiveFragment) {
            ft.hide(liveFragment).commit();
        }
        if (collectionFragment.isAdded() && currentFragment instanceof CollectionFragment) {
            ft.hide(collectionFragment).commit();
        }
        if (channelFragment.isAdded() && currentFragment instanceof ChannelFragment) {
            ft.hide(channelFragment).commit();
        }
        if (channelSongFragment.isAdded() && currentFragment instanceof ChannelSongFragment) {
            ft.hide(channelSongFragment).commit();
        }
        if (singerFragment.isAdded() && currentFragment instanceof SingerFragment) {
            ft.hide(singerFragment).commit();
        }
        if (singerFragmentOnePage.isAdded() && currentFragment instanceof SingerFragmentOnePage) {
            ft.hide(singerFragmentOnePage).commit();
        }
        if (singerBTEFragment.isAdded() && currentFragment instanceof SingerBTEFragment) {
            ft.hide(singerBTEFragment).commit();
        }
        if (singerBTEFragmentOnePage.isAdded() && currentFragment instanceof SingerBTEFragmentOnePage) {
            ft.hide(singerBTEFragmentOnePage).commit();
        }
        if (recommendListFragment.isAdded() && currentFragment instanceof RecommendListFragment) {
            ft.hide(recommendListFragment).commit();
        }
        if (rankingListFragment.isAdded() && currentFragment instanceof RankingListFragment) {
            ft.hide(rankingListFragment).commit();
        }
        if (singerSongFragment.isAdded() && currentFragment instanceof SingerSongFragment) {
            ft.hide(singerSongFragment).commit();
        }
        if (singerSongFragmentOnePage.isAdded() && currentFragment instanceof SingerSongFragmentOnePage) {
            ft.hide(singerSongFragmentOnePage).commit();
        }
        if (singerSongBTEFragment.isAdded() && currentFragment instanceof SingerSongBTEFragment) {
            ft.hide(singerSongBTEFragment).commit();
        }
        if (singerSongBTEFragmentOnePage.isAdded() && currentFragment instanceof SingerSongBTEFragmentOnePage) {
            ft.hide(singerSongBTEFragmentOnePage).commit();
        }
        if (categoryFragment.isAdded() && currentFragment instanceof CategoryFragment) {
            ft.hide(categoryFragment).commit();
        }
        if (categorySongFragment.isAdded() && currentFragment instanceof CategorySongFragment) {
            ft.hide(categorySongFragment).commit();
        }
        if (cloudSongFragment.isAdded() && currentFragment instanceof CloudSongFragment) {
            ft.hide(cloudSongFragment).commit();
        }
    }

    /**
     * Hides the popup named by currentPopupFragment if it is added. The else-if chain commits at
     * most one hide. currentPopupFragment is left unchanged, so callers overwrite it after showing
     * the next popup.
     */
    public final void hidePopupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (languageFragment.isAdded() && currentPopupFragment instanceof LanguageFragment) {
            ft.hide(languageFragment).commit();
        } else if (songMoreBoxFragment.isAdded() && currentPopupFragment instanceof SongMoreBoxFragment) {
            ft.hide(songMoreBoxFragment).commit();
        } else if (singerTypeFragment.isAdded() && currentPopupFragment instanceof SingerTypeFragment) {
            ft.hide(singerTypeFragment).commit();
        } else if (songLanguageFragment.isAdded() && currentPopupFragment instanceof SongLanguageFragment) {
            ft.hide(songLanguageFragment).commit();
        } else if (songTypeBoxFragment.isAdded() && currentPopupFragment instanceof SongTypeBoxFragment) {
            ft.hide(songTypeBoxFragment).commit();
        } else if (singerTypeBoxFragment.isAdded() && currentPopupFragment instanceof SingerTypeBoxFragment) {
            ft.hide(singerTypeBoxFragment).commit();
        } else if (rankTypeFragment.isAdded() && currentPopupFragment instanceof RankTypeFragment) {
            ft.hide(rankTypeFragment).commit();
        } else if (searchBoxFragment.isAdded() && currentPopupFragment instanceof SearchBoxFragment) {
            ft.hide(searchBoxFragment).commit();
        } else if (searchHistoryFragment.isAdded() && currentPopupFragment instanceof SearchHistoryFragment) {
            ft.hide(searchHistoryFragment).commit();
        } else if (numberBoxFragment.isAdded() && currentPopupFragment instanceof NumberBoxFragment) {
            ft.hide(numberBoxFragment).commit();
        } else if (alertBoxFragment.isAdded() && currentPopupFragment instanceof AlertBoxFragment) {
            ft.hide(alertBoxFragment).commit();
        } else if (testBoxFragment.isAdded() && currentPopupFragment instanceof TestBoxFragment) {
            ft.hide(testBoxFragment).commit();
        } else if (songModeFragment.isAdded() && currentPopupFragment instanceof SongModeFragment) {
            ft.hide(songModeFragment).commit();
        } else if (playVideoParamBoxFragment.isAdded() && currentPopupFragment instanceof PlayVideoParamBoxFragment) {
            ft.hide(playVideoParamBoxFragment).commit();
        } else if (songLanguageBoxFragment.isAdded() && currentPopupFragment instanceof SongLanguageBoxFragment) {
            ft.hide(songLanguageBoxFragment).commit();
        } else if (signInFragment.isAdded() && currentPopupFragment instanceof SignInFragment){
            ft.hide(signInFragment).commit();
        }
    }

    /**
     * Drops any pending hide message and queues a fresh one 5000 ms ahead, so the countdown
     * restarts from the last call. Example: calls at 0 s and 3 s leave a single message due at 8
     * s.
     */
    public final void restartHideTimer() {
        Handler handler = hideHandler;
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage();
        handler.sendMessageDelayed(message, 5000);
    }

    /**
     * Stores the popup together with its on-screen bounds, which onTouch uses to tell taps inside
     * from taps outside.
     */
    public void setCurPopupFragment(Fragment fragment, Rect fragmentBounds) {
        currentPopupFragment = fragment;
        popupFragmentBounds = fragmentBounds;
    }

    public void setPlayQuality(int index) {
        // The index must not be negative, because only the upper bound is checked. Example: with
        // three levels, index 2 sets isQualityVisible and index 3 does nothing.
        if(qualityLevels != null && qualityLevels.length > index) {
            // The served player (androidyoutubeplayer 11.1.0) has no playback-quality call, so
            // only the chosen level is kept.
            isQualityVisible = true;
        }
    }

    /**
     * Applies rateMap[index] to the YouTube player when one exists, and marks the speed label for
     * refresh even without a player. Example: index 1 gives RATE_1_5, shown as "1.5x". The index
     * must not be negative, because only the upper bound is checked.
     */
    public void setPlaySpeed(int index) {
        if(rateMap != null && rateMap.length > index) {
            if (!Objects.isNull(youTubePlayer)) {
                youTubePlayer.setPlaybackRate(rateMap[index]);
            }
            playbackRateChanged = true;
        }
    }

    /**
     * Places one video view (source 1 VGA surface, 2 YouTube player with its background layer, 3
     * youtubeVideoLayout) by rectangle type: 0 parked as 1x1 on the last row, 1 top-right window,
     * 2 full screen, 3 MV area. Any type-1 call, whatever the source, also moves the selected-song
     * list below that window.
     */
    public void setVideoPsositionSize(int source, int type) {
        int left = 0;
        int top = 0;
        int width = 1;
        int height = 1;
        switch (type) {
            case 0:
                top = controlBarOffset - 1;
                break;
            case 1:
                top = (int) (0 * heightScale);
                left = (int) (1314 * widthScale);
                width = (int) (606 * widthScale);
                height = (int) (341 * heightScale);
                break;
            case 3:
                left = (int) (62 * widthScale);
                top = (int) (265 * heightScale);
                width = (int) (972 * widthScale);
                height = (int) (549 * heightScale);
                // With an MV rect the view is inset 12 pixels on every side. Example: rect (40,
                // 180, 1060, 780) gives left 52, top 192, width 996, height 576. Without one, the
                // 972x549 design size keeps close to 16:9.
                if(CommonTools.mainMVRect != null) {
                    left = CommonTools.mainMVRect.left  + 12;
                    top = CommonTools.mainMVRect.top  + 12;
                    width = CommonTools.mainMVRect.right - left - 12;
                    height = CommonTools.mainMVRect.bottom - top - 12;
                }
                break;
            // Full screen uses the raw pixel sizes, viewWidth by controlBarOffset, with both
            // margins at 0.
            case 2:
                width = viewWidth;
                height = controlBarOffset;
                break;
            // Any other type uses unscaled design pixels with top 0, which matches type 1 only
            // when both scales are 1.
            default:
                left = 1314;
                width = 606;
                height = 341;
                break;
        }
        if (source == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceViewVGA.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(left, top, 0, 0);
            // setZOrderMediaOverlay(true) places this surface above other surfaces in the window
            // while it stays behind the window's own views. The transparent format lets views
            // drawn over it show.
            surfaceViewVGA.setZOrderMediaOverlay(true);
            surfaceViewVGA.getHolder().setFormat(PixelFormat.TRANSPARENT);

            surfaceViewVGA.setLayoutParams(params);
        } else if (source == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(left, top, 0, 0);
            youTubePlayerView.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) surfaceViewMusicBgLy.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(left, top, 0, 0);
            surfaceViewMusicBgLy.setLayoutParams(params);
            // Platform type 0 hides the music background layer, and any other type shows it over
            // the same rectangle. This requires the current song to carry a YouTube song object.
            if (PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                surfaceViewMusicBgLy.setVisibility(View.INVISIBLE);
            } else {
                surfaceViewMusicBgLy.setVisibility(View.VISIBLE);
            }
        } else if (source == 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youtubeVideoLayout.getLayoutParams();
            // In song mode 2 the small window (type 1) shrinks youtubeVideoLayout to 0x0. The
            // margins are still set.
            if (SharedPreferencesUtils.getSongModeSP() == 2 && type == 1) {
                params.width = 0;
                params.height = 0;
            } else {
                params.width = width;
                params.height = height;
            }
            params.setMargins(left, top, 0, 0);
            youtubeVideoLayout.setLayoutParams(params);
        }

        // The list starts where the window ends: top + height, that is 341 scaled rows down. In
        // song mode 2 it starts under the 70-row control bar instead.
        if (type == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainright_selectedsong_ly.getLayoutParams();
            if (SharedPreferencesUtils.getSongModeSP() != 2 ) {
                params.setMargins(0, top + height, 0, 0);
            } else {
                params.setMargins(0, (int) (70 * heightScale), 0, 0);
            }
            mainright_selectedsong_ly.setLayoutParams(params);
        }
    }


    /**
     * 启动语音识别
     *
     */
    public void startYuYinShiBie() {
        // Launches the platform speech recogniser with request code 100, choosing the language
        // from the UI language short name. The result arrives in onActivityResult.
        if (!isVoiceInputSupported()) {
            return;
        }

        // 创建一个意图对象
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // 使用自由格式语言模型
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // 根据当前界面语言指定识别语言
        String lang;
        // VN, EN, CN and MN map to fixed language tags. Any other short name passes the default
        // Locale.
        if (LanguageUtils.getCurLanguageSname().equals("VN")) {
            lang = "vi-VN";
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,lang);
        }else if (LanguageUtils.getCurLanguageSname().equals("EN")) {
            lang = "en-US";
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,lang);
        }else if (LanguageUtils.getCurLanguageSname().equals("CN")) {
            lang = "zh-CN";
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,lang);
        }else if (LanguageUtils.getCurLanguageSname().equals("MN")) {
            lang = "mn";
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,lang);
        }else {
            // 使用系统默认语言
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        }

        // When no recogniser is installed, ActivityNotFoundException is printed and nothing else
        // happens.
        try {
            this.startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换所有歌曲类目页面
     */
    public void switchCategoryFragment() {
        // Standard page switch: return if the page is already current, let applyLayoutMode(2) hide
        // the old page and resize the views, reset the left buttons, add the page on first use and
        // show it, then update currentFragment and the button highlight and post message 50.
        MyLog.d("MainActivity", "switchCategoryFragment");
        if (currentFragment instanceof CategoryFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);

        clearLeftButtonsSelection();
        CommonTools.FragmentAnimatorEnter(ft);
        if (!categoryFragment.isAdded()){
            ft.add(R.id.mainMidFrameLayout, categoryFragment);
        }
        ft.show(categoryFragment).commit();
        currentFragment = categoryFragment;
        leftCategoryBtn.setSelected(true);
        leftCategoryBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);
    }

    /**
     * 切换所有歌曲分类下的歌曲列表展示页面
     *   @ isneedupdate 是否需要更新拉取后台列表
     */
    public void switchCategorySongFragment(IdName category, boolean isneedupdate) {
        // The category and update flag are stored before the early return, so picking another
        // category while this page is current still updates the filter. leftCategoryBtn is
        // selected here but not made bold.
        MyLog.d("MainActivity", "switchCategorySongFragment"+category.toString());
        CategorySongFilter.setCategory(category);
        CategorySongFilter.setNeedupdate(isneedupdate);
        if (currentFragment instanceof CategorySongFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);
        clearLeftButtonsSelection();
        CommonTools.FragmentAnimatorEnter(ft);
        if (!categorySongFragment.isAdded()){
            ft.add(R.id.mainMidFrameLayout, categorySongFragment);
        }
        ft.show(categorySongFragment).commit();
        currentFragment = categorySongFragment;
        leftCategoryBtn.setSelected(true);
        mHandler.sendEmptyMessage(50);
    }

    // YouTube频道列表
    public void switchChannelFragment(int typeid) {
        // Highlights leftSongTitleBtn and posts no message 50. The type argument replaces the
        // fragment's bundle on every switch.
        MyLog.d("MainActivity", "switchChannelFragment");
        if (currentFragment instanceof ChannelFragment) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);
        clearLeftButtonsSelection();

        CommonTools.FragmentAnimatorEnter(ft);

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeid);
        channelFragment.setArguments(bundle);

        if (!channelFragment.isAdded()) {
            ft.add(R.id.mainMidFrameLayout, channelFragment);
        }

        ft.show(channelFragment).commit();
        currentFragment = channelFragment;
        leftSongTitleBtn.setSelected(true);
        leftSongTitleBtn.setTypefaceBold(true);
    }

    // 切换歌单收藏页面
    public void switchCollectionTitleFragment() {
        // Standard page switch for the collection page, highlighting leftCollectBtn.
        MyLog.d("MainActivity", "switchCollectionTitleFragment");
        if (currentFragment instanceof CollectionFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);

        clearLeftButtonsSelection();
        CommonTools.FragmentAnimatorEnter(ft);
        if (!collectionFragment.isAdded()){
            ft.add(R.id.mainMidFrameLayout, collectionFragment);
        }
        ft.show(collectionFragment).commit();
        currentFragment = collectionFragment;
        leftCollectBtn.setSelected(true);
        leftCollectBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);
    }



    public void switchRankTypeFragment() {
        // Standard popup switch: return if it is already open, hide the old popup, add this one to
        // FullScreenBoxFragment on first use, show it and record it.
        MyLog.d("MainActivity", "switchRankTypeFragment");
        if (currentPopupFragment instanceof RankTypeFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();
        if (!rankTypeFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, rankTypeFragment);
        ft.show(rankTypeFragment).commit();
        currentPopupFragment = rankTypeFragment;
    }


    /**
     * Unlike the other page switches, this one leaves the left buttons as they are and posts no
     * message 50.
     */
    public void switchRankingListFragment() {

        if (currentFragment instanceof RankingListFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);
        CommonTools.FragmentAnimatorEnter(ft);
        if (!rankingListFragment.isAdded()){
            ft.add(R.id.mainMidFrameLayout, rankingListFragment);
        }
        ft.show(rankingListFragment).commit();
        currentFragment = rankingListFragment;
    }




    public void switchSignInFragment() {
        MyLog.d("MainActivity", "switchSignInFragment");
        if (currentPopupFragment instanceof SignInFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();
        if (!signInFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, signInFragment);
        ft.show(signInFragment).commit();
        currentPopupFragment = signInFragment;
    }

    public void switchSingerFragment(boolean isneedupdate) {
        // The update flag is stored before any early return. Portrait uses SingerFragmentOnePage
        // and landscape SingerFragment. Both highlight leftChannelBtn.
        MyLog.d("MainActivity", "switchSingerFragment");
        ChannelFilter.setNeedupdate(isneedupdate);
        if (CommonTools.isVerticalMode){
            MyLog.d("MainActivity", "singerFragmentOnePage");
            if (currentFragment instanceof SingerFragmentOnePage) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            applyLayoutMode(2);

            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(ft);
            if (!singerFragmentOnePage.isAdded()){
                ft.add(R.id.mainMidFrameLayout, singerFragmentOnePage);
            }
            ft.show(singerFragmentOnePage).commit();
            currentFragment = singerFragmentOnePage;
        }else {
            if (currentFragment instanceof SingerFragment) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            applyLayoutMode(2);

            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(ft);
            if (!singerFragment.isAdded()){
                ft.add(R.id.mainMidFrameLayout, singerFragment);
            }
            ft.show(singerFragment).commit();
            currentFragment = singerFragment;
        }
        leftChannelBtn.setSelected(true);
        leftChannelBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);
    }

    
    
    // YouTube频道歌曲列表
    public void switchChannelSongFragment(int typeid, MinMedia channelSong) {
        MyLog.d("MainActivity", "switchChannelSongFragment");
        if (currentFragment instanceof ChannelSongFragment) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);
        clearLeftButtonsSelection();

        CommonTools.FragmentAnimatorEnter(ft);

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeid);
        // channelSong must carry a YouTube song, because its channel id and title are read for the
        // bundle.
        bundle.putString("channelId", channelSong.getYoutubeSong().getChannelId());
        bundle.putString("channelTitle", channelSong.getYoutubeSong().getChannelTitle());
        channelSongFragment.setArguments(bundle);

        if (!channelSongFragment.isAdded()) {
            ft.add(R.id.mainMidFrameLayout, channelSongFragment);
        }

        ft.show(channelSongFragment).commit();
        currentFragment = channelSongFragment;
        leftSongTitleBtn.setSelected(true);
        leftSongTitleBtn.setTypefaceBold(true);
    }

    // 云端热门MV歌曲列表
    public void switchCloudSongFragment(int typeid, boolean isneedupdate) {
        // The update flag is stored before the early return, so a repeat tap on the cloud button
        // still marks the list for update.
        CloudFilter.setNeedupdate(isneedupdate);
        MyLog.d("MainActivity", "switchCloudSongFragment");
        if (currentFragment instanceof CloudSongFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);

        clearLeftButtonsSelection();
        CommonTools.FragmentAnimatorEnter(ft);

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeid);
        cloudSongFragment.setArguments(bundle);

        if (!cloudSongFragment.isAdded()) {
            ft.add(R.id.mainMidFrameLayout, cloudSongFragment);
        }

        ft.show(cloudSongFragment).commit();
        currentFragment = cloudSongFragment;
        leftCloudBtn.setSelected(true);
        leftCloudBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);

    }

    // 信号直播歌曲列表
    public void switchLiveFragment(int typeid, boolean isneedupdate) {
        // The update flag is stored before the early return. The type argument replaces the
        // fragment's bundle on every switch.
        LiveFilter.setNeedupdate(isneedupdate);
        MyLog.d("MainActivity", "switchLiveFragment");
        if (currentFragment instanceof LiveFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        applyLayoutMode(2);

        clearLeftButtonsSelection();
        CommonTools.FragmentAnimatorEnter(ft);

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeid);
        liveFragment.setArguments(bundle);

        if (!liveFragment.isAdded()) {
            ft.add(R.id.mainMidFrameLayout, liveFragment);
        }

        ft.show(liveFragment).commit();
        currentFragment = liveFragment;
        leftLiveBtn.setSelected(true);
        leftLiveBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);

    }



    // 切换歌手列表-布谷鸟播放
    public void switchSingerBTEFragment(boolean isneedupdate) {
        // The update flag is stored before the early return. Portrait uses the one-page singer
        // list. Both paths highlight leftSingerBtn.
        MyLog.d("MainActivity", "switchSingerBTEFragment");

        SingerBTEFilter.setNeedupdate(isneedupdate);

        if (CommonTools.isVerticalMode){
            if (currentFragment instanceof SingerBTEFragmentOnePage) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            applyLayoutMode(2);

            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(ft);
            if (!singerBTEFragmentOnePage.isAdded()){
                ft.add(R.id.mainMidFrameLayout, singerBTEFragmentOnePage);
            }
            ft.show(singerBTEFragmentOnePage).commit();
            currentFragment = singerBTEFragmentOnePage;
        }else {
            if (currentFragment instanceof SingerBTEFragment) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            applyLayoutMode(2);

            clearLeftButtonsSelection();

            CommonTools.FragmentAnimatorEnter(ft);

            if (!singerBTEFragment.isAdded()){
                ft.add(R.id.mainMidFrameLayout, singerBTEFragment);
            }

            ft.show(singerBTEFragment).commit();
            currentFragment = singerBTEFragment;
        }
        leftSingerBtn.setSelected(true);
        leftSingerBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);
    }


    // 切换指定的歌手下的歌名列表-布谷鸟播放
    public void switchSingerSongBTEFragment(BTESingerBean singer, boolean isneedupdate) {
        MyLog.d("MainActivity", "switchSingerSongBTEFragment");

        BTESingerSongFilter.setNeedupdate(isneedupdate);

        if (CommonTools.isVerticalMode){
            if (currentFragment instanceof SingerSongBTEFragmentOnePage) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

                applyLayoutMode(2);

                clearLeftButtonsSelection();
                CommonTools.FragmentAnimatorEnter(ft);
                if (!singerSongBTEFragmentOnePage.isAdded()) {
                    ft.add(R.id.mainMidFrameLayout, singerSongBTEFragmentOnePage);
                }
                ft.show(singerSongBTEFragmentOnePage).commit();
                currentFragment = singerSongBTEFragmentOnePage;
        }else {
            if (currentFragment instanceof SingerSongBTEFragment) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

                applyLayoutMode(2);
                clearLeftButtonsSelection();

                CommonTools.FragmentAnimatorEnter(ft);

                if (!singerSongBTEFragment.isAdded()) {
                    ft.add(R.id.mainMidFrameLayout, singerSongBTEFragment);
                }
                ft.show(singerSongBTEFragment).commit();
                currentFragment = singerSongBTEFragment;
        }

        // Reached only when a switch happens. The early returns above skip it, so a call while the
        // page is already current leaves the previous singer in the filter.
        BTESingerSongFilter.setBteSingerBean(singer);


        leftSingerBtn.setSelected(true);
        mHandler.sendEmptyMessage(50);
    }

    // 切换推荐歌单页面
    public void switchRecommendListFragment() {

        // Same steps as the other page switches, but the left buttons are cleared before
        // applyLayoutMode and no message 50 is posted.
        if (currentFragment instanceof RecommendListFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        clearLeftButtonsSelection();

        applyLayoutMode(2);

        CommonTools.FragmentAnimatorEnter(ft);
        if (!recommendListFragment.isAdded()){
            ft.add(R.id.mainMidFrameLayout, recommendListFragment);
        }
        ft.show(recommendListFragment).commit();
        currentFragment = recommendListFragment;
        leftRecommendBtn.setSelected(true);
        leftRecommendBtn.setTypefaceBold(true);
    }


    // 切换语言弹出窗口
    public void switchLanguageFragment() {
        MyLog.d("MainActivity", "switchLanguageFragment");
        if (currentPopupFragment instanceof LanguageFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();
        if (!languageFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, languageFragment);
        ft.show(languageFragment).commit();
        currentPopupFragment = languageFragment;
    }


    // 切换点歌数字键盘
    public void switchNumberBoxFragment(int type) {
        // The type argument replaces the number box's bundle on each opening. A call while the box
        // is already open keeps the earlier type.
        MyLog.d("MainActivity", "switchNumberBoxFragment");
        if (currentPopupFragment instanceof NumberBoxFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        numberBoxFragment.setArguments(bundle);

        if (!numberBoxFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, numberBoxFragment);
        ft.show(numberBoxFragment).commit();
        currentPopupFragment = numberBoxFragment;
    }

    public void switchScanCode(){
        // Camera and storage access are requested with code 101. onRequestPermissionsResult starts
        // the scanner only when both are granted.
        MyLog.d("MainActivity", "扫码SDK版本判断 1");
        requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},101);
    }

    // 切换输入框
    public void switchSearchBoxFragment() {
        // The search box goes into its own container, R.id.SearchBoxFragment, not
        // FullScreenBoxFragment.
        MyLog.d("MainActivity", "switchSearchBoxFragment");
        if (currentPopupFragment instanceof SearchBoxFragment) {
            MyLog.d("MainActivity", "curPopupFragment存在");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();
        if (!searchBoxFragment.isAdded())
            ft.add(R.id.SearchBoxFragment, searchBoxFragment);
        ft.show(searchBoxFragment).commit();
        currentPopupFragment = searchBoxFragment;
    }

    // 切换显示历史搜索
    public void switchSearchHistoryFragment() {
        MyLog.d("MainActivity", "switchSearchHistoryFragment");
        if (currentPopupFragment instanceof SearchHistoryFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();
        if (!searchHistoryFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, searchHistoryFragment);
        ft.show(searchHistoryFragment).commit();
        currentPopupFragment = searchHistoryFragment;
    }

    public void switchSingerSongFragment(ChannelBean channel, int fromFragmentID) {
        // The channel is stored before any early return. In landscape, a call from fragment id 8
        // shows the page again even when it is current: applyLayoutMode hides it and this
        // transaction shows it. The RT upload flag is true only for a search-RT channel opened
        // from id 3. channel must not be null.
        MyLog.d("MainActivity", "switchSingerSongFragment" + channel.toString());
        ChannelSongFilter.setChannelBean(channel);
        if (CommonTools.isVerticalMode) {
            if (currentFragment instanceof SingerSongFragmentOnePage) {
                return;
            }
        } else {
            if (currentFragment instanceof SingerSongFragment) {
                if (fromFragmentID != 8) {
                    return;
                }
            }
        }

        if (CommonTools.isVerticalMode) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(transaction);

            if (!singerSongFragmentOnePage.isAdded()) {
                transaction.add(R.id.mainMidFrameLayout, singerSongFragmentOnePage);
            }
            transaction.show(singerSongFragmentOnePage).commit();

            currentFragment = singerSongFragmentOnePage;
            singerSongFragmentOnePage.setFromFragmentID(fromFragmentID);

            if (channel.isSearchRT() && fromFragmentID == 3) {
                singerSongFragmentOnePage.setRtChannelUpload(true);
            } else {
                singerSongFragmentOnePage.setRtChannelUpload(false);
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(transaction);

            if (!singerSongFragment.isAdded()) {
                transaction.add(R.id.mainMidFrameLayout, singerSongFragment);
            }
            transaction.show(singerSongFragment).commit();

            currentFragment = singerSongFragment;
            singerSongFragment.setFromFragmentID(fromFragmentID);

            if (channel.isSearchRT() && fromFragmentID == 3) {
                singerSongFragment.setRtChannelUpload(true);
            } else {
                singerSongFragment.setRtChannelUpload(false);
            }
        }

        leftChannelBtn.setSelected(true);
        mHandler.sendEmptyMessage(50);
    }

    public void switchSingerTypeBoxFragment() {
        MyLog.d("MainActivity", "switchSingerTypeBoxFragment");
        if (currentPopupFragment instanceof SingerTypeBoxFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!singerTypeBoxFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, singerTypeBoxFragment);
        }
        transaction.show(singerTypeBoxFragment).commit();

        currentPopupFragment = singerTypeBoxFragment;
    }

    public void switchSingerTypeFragment() {
        MyLog.d("MainActivity", "switchSingerTypeFragment");
        if (currentPopupFragment instanceof SingerTypeFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();


        if (!singerTypeFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, singerTypeFragment);
        }
        transaction.show(singerTypeFragment).commit();

        currentPopupFragment = singerTypeFragment;
    }

    public void switchSongLanguageBoxFragment() {
        MyLog.d("MainActivity", "switchSongLanguageBoxFragment");
        if (currentPopupFragment instanceof SongLanguageBoxFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!songLanguageBoxFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, songLanguageBoxFragment);
        }
        transaction.show(songLanguageBoxFragment).commit();

        currentPopupFragment = songLanguageBoxFragment;
    }

    public void switchSongLanguageFragment() {
        MyLog.d("MainActivity", "switchSongLanguageFragmentt");
        if (currentPopupFragment instanceof SongLanguageFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!songLanguageFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, songLanguageFragment);
        }
        transaction.show(songLanguageFragment).commit();

        currentPopupFragment = songLanguageFragment;
    }

    public void switchSongModeFragment() {
        MyLog.d("MainActivity", "switchSongModeFragment");
        if (currentPopupFragment instanceof SongModeFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!songModeFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, songModeFragment);
        }
        transaction.show(songModeFragment).commit();

        currentPopupFragment = songModeFragment;
    }

    public void switchSongTitleFragment(int type, boolean onlyUpdate) {

        // The update flag is stored before the early return. The type argument replaces the bundle
        // of the page that is shown.
        SongsFilter.setNeedupdate(onlyUpdate);
        if (CommonTools.isVerticalMode) {
            MyLog.d("MainActivity", "SongTitleFragmentOnePage");
            if (currentFragment instanceof SongTitleFragmentOnePage) {
                return;

            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(transaction);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            songTitleFragmentOnePage.setArguments(bundle);

            if (!songTitleFragmentOnePage.isAdded()) {
                transaction.add(R.id.mainMidFrameLayout, songTitleFragmentOnePage);
            }
            transaction.show(songTitleFragmentOnePage).commit();
            currentFragment = songTitleFragmentOnePage;
        } else {
            MyLog.d("MainActivity", "switchSongTitleFragment");
            if (currentFragment instanceof SongTitleFragment) {
                return;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            clearLeftButtonsSelection();
            CommonTools.FragmentAnimatorEnter(transaction);

            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            songTitleFragment.setArguments(bundle);

            if (!songTitleFragment.isAdded()) {
                transaction.add(R.id.mainMidFrameLayout, songTitleFragment);
            }
            transaction.show(songTitleFragment).commit();
            currentFragment = songTitleFragment;

        }
        leftSongTitleBtn.setSelected(true);
        leftSongTitleBtn.setTypefaceBold(true);
        mHandler.sendEmptyMessage(50);
    }

    public void switchSongTypeBoxFragment() {
        MyLog.d("MainActivity", "switchSongTypeBoxFragment");
        if (currentPopupFragment instanceof SongTypeBoxFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!songTypeBoxFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, songTypeBoxFragment);
        }
        transaction.show(songTypeBoxFragment).commit();

        currentPopupFragment = songTypeBoxFragment;
    }

    public void switchTestBoxFragment() {
        // The test box goes into R.id.TestBoxFragment. onTouch also hides the keyboard when a tap
        // outside closes it.
        MyLog.d("MainActivity", "switchTestBoxFragment");
        if (currentPopupFragment instanceof TestBoxFragment) {
            MyLog.d("MainActivity", "curPopupFragment存在");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!testBoxFragment.isAdded()) {
            transaction.add(R.id.TestBoxFragment, testBoxFragment);
        }
        transaction.show(testBoxFragment).commit();

        currentPopupFragment = testBoxFragment;

    }

    public void switchVideoPlayParamFragment(int type) {
        MyLog.d("MainActivity", "switchVideoPlayParamFragment");
        if (currentPopupFragment instanceof PlayVideoParamBoxFragment) {
            return;
        }
        // The static type (1 quality, 2 speed, from the onClick callers) is set only after the
        // early return, so a call while the box is open leaves it unchanged.
        PlayVideoParamBoxFragment.type = type;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();


        if (!playVideoParamBoxFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, playVideoParamBoxFragment);
        }
        transaction.show(playVideoParamBoxFragment).commit();

        currentPopupFragment = playVideoParamBoxFragment;
    }

    public void switchalertBoxFragment(int type) {
        // The type argument (1 from the clear-queue button) replaces the alert box's bundle before
        // it is shown.
        MyLog.d("MainActivity", "switchalertBoxFragment");
        if (currentPopupFragment instanceof AlertBoxFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        alertBoxFragment.setArguments(bundle);

        if (!alertBoxFragment.isAdded()) {
            transaction.add(R.id.FullScreenBoxFragment, alertBoxFragment);
        }
        transaction.show(alertBoxFragment).commit();

        currentPopupFragment = alertBoxFragment;

    }

    /**
     * Selected-songs mode shows the selected list, its sort/clear panel and a bold count label.
     * History mode shows the history list and hides that panel.
     */
    public final void updateSongTabs() {
        if (isSongMode) {
            selectedSongBtn.setSelected(true);
            selectedCountText.setSelected(true);
            selectedCountText.setTypeface(boldTypeface);
            historySongBtn.setSelected(false);
            selectedSongListView.setVisibility(View.VISIBLE);
            historySongListView.setVisibility(View.INVISIBLE);
            songPanelLayout.setVisibility(View.VISIBLE);
        } else {
            selectedSongBtn.setSelected(false);
            selectedCountText.setSelected(false);
            selectedCountText.setTypeface(normalTypeface);
            historySongBtn.setSelected(true);
            selectedSongListView.setVisibility(View.INVISIBLE);
            historySongListView.setVisibility(View.VISIBLE);
            songPanelLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the quality button to the label of the current level, but only while isQualityVisible
     * is true and getCurQualityID returns a valid index. Example: levels [hd720, large] with
     * curQuality "large" shows "480p".
     */
    public final void updateQualityText() {
        if (qualityLevels == null || qualityLevels.length == 0) {
            MyLog.d("MainActivity", "还未获取到分辨率");
            return;
        }

        int qualityLevel = getCurQualityID();
        if (qualityLevel >= 0 && qualityLevel < qualityLevels.length) {
            if (isQualityVisible) {
                mvFullQualityButton.setText(getSizeOfQuality(qualityLevels[qualityLevel]));
            }
        }
    }

    /**
     * Only btnName 2 is handled: the box text is reset from GlobalData.keybpardInputString, or
     * emptied when that is null or empty. Other values do nothing.
     */
    public void updateInputTextView(int btnName, String str) {
        MyLog.d("MainActivity", "updateInputTextView" + " == " + btnName + ",str == " + str);
        if (keyboard_input_text == null) {
            return;
        }
        switch (btnName) {

            case 2: {
                MyLog.d("MainActivity", "关闭键盘时，更新数据框");

                keyboard_input_text.setText(
                        TextUtils.isEmpty(GlobalData.keybpardInputString) ? "" : GlobalData.keybpardInputString);

                break;
            }

        }

    }

    public void updateKaraoke() {

        if (karaokeText == null) {
            return;
        }
        // Search type 1, or any value other than 2 and 3, hides the label. Type 2 shows the
        // karaoke text and type 3 the channel text.
        if (ConfigDatabaseHelper.getSearchType() == 1) {
            karaokeText.setVisibility(View.INVISIBLE);
        } else if (ConfigDatabaseHelper.getSearchType() == 2) {
            karaokeText.setText(R.string.strKaraoke);
            karaokeText.setVisibility(View.VISIBLE);
        } else if (ConfigDatabaseHelper.getSearchType() == 3) {
            karaokeText.setText(R.string.strChannel);
            karaokeText.setVisibility(View.VISIBLE);
        } else {
            karaokeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws the keyword chips from the current page's filter: up to two named chips, plus an
     * "N+" count chip from three keywords upward. Example: [a, b, c, d] shows chips a, b and "4+";
     * [a] shows only a. It returns early while searchBoxFragment has not been created, and ends by
     * posting 8 to the search box's handler.
     */
    public void updateKeywords() {
        if (searchBoxFragment == null) return;
        ArrayList<IdName> selectedkeywordArrayList = null;
        if (mainActivity.getCurFragment() instanceof SingerFragmentOnePage || mainActivity.getCurFragment() instanceof SingerFragment) {
            selectedkeywordArrayList = ChannelFilter.getSelectedkeywordArrayList();
        } else if (mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage || mainActivity.getCurFragment() instanceof SingerBTEFragment) {
            selectedkeywordArrayList = SingerBTEFilter.getSelectedkeywordArrayList();
        } else if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage || mainActivity.getCurFragment() instanceof SingerSongFragment) {
            selectedkeywordArrayList = ChannelSongFilter.getSelectedkeywordArrayList();

        } else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
            selectedkeywordArrayList = BTESingerSongFilter.getSelectedkeywordArrayList();

        } else if (mainActivity.getCurFragment() instanceof LiveFragment) {
            selectedkeywordArrayList = LiveFilter.getSelectedkeywordArrayList();

        } else if (mainActivity.getCurFragment() instanceof CloudSongFragment) {
            selectedkeywordArrayList = CloudFilter.getSelectedkeywordArrayList();

        } else if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
            selectedkeywordArrayList = CategorySongFilter.getSelectedkeywordArrayList();

        } else {
            selectedkeywordArrayList = SongsFilter.getSelectedkeywordArrayList();

        }

        MyLog.d("MainActivity", "updateKeywords " + "getSelectedkeywordArrayList");
        for (int i = 0; i < selectedkeywordArrayList.size(); i++) {
            MyLog.d("MainActivity", selectedkeywordArrayList.get(i).toString());
        }

        // The row is made visible on every redraw, which undoes the hide applied on entering full
        // screen.
        keywordLayout.setVisibility(View.VISIBLE);
        if (selectedkeywordArrayList.size() >= 3) {
            keywordCountText.setVisibility(View.VISIBLE);
            keywordCountText.setText(selectedkeywordArrayList.size() + "+");
        } else {
            keywordCountText.setVisibility(View.GONE);
        }
        keyword1Text.setVisibility(View.GONE);
        keyword2Text.setVisibility(View.GONE);

        // Only the first two entries are drawn. Any further entries are counted by the "N+" chip.
        for (int i = 0; i < selectedkeywordArrayList.size(); i++) {
            if (i == 0 && i < 2) {
                keyword1Text.setText(selectedkeywordArrayList.get(i).getName());
                keyword1Text.setVisibility(View.VISIBLE);
            }
            if (i == 1 && i < 2) {
                keyword2Text.setText(selectedkeywordArrayList.get(i).getName());
                keyword2Text.setVisibility(View.VISIBLE);
            }
        }
        searchBoxFragment.mHandler.sendEmptyMessage(8);
    }

    /**
     * 这个地方设置各种文字
     */
    public void updateLanguageView() {

        // Relabels the fixed labels from LanguageUtils. The quality and speed buttons get their
        // generic labels here, replacing any value updateQualityText had shown.
        leftRecommendBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Recommend));
        leftSongTitleBtn.setText(LanguageUtils.getStr(LanguageUtils.string.SongTitle));
        leftChannelBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Channels));
        leftSingerBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Singer));
        leftLiveBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Live));
        leftCollectBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Collection));
        leftCategoryBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Category));
        leftEntertainmentBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Entertainment));
        leftApplicationtBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Application));
        leftCloudBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Cloud));
        bottomNextBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Next));
        bottomPlayBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Play));
        bottomPauseBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Pause));
        bottomReplayBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Replay));
        bottomMuteBtn.setText(LanguageUtils.getStr(LanguageUtils.string.Mute));
        bottomUnMuteBtn.setText(LanguageUtils.getStr(LanguageUtils.string.UnMute));
        bottomVolumeText.setText(LanguageUtils.getStr(LanguageUtils.string.Volume));

        keyboard_input_text.setHint(LanguageUtils.getStr(LanguageUtils.string.Search)); // 软键盘输入数据框提示

        mvFullQualityButton.setText(LanguageUtils.getStr(LanguageUtils.string.Quality));
        speedText.setText(LanguageUtils.getStr(LanguageUtils.string.PlaybackSpeed));

        qualityButton1.setText(LanguageUtils.getStr(LanguageUtils.string.Quality));
        speedButton1.setText(LanguageUtils.getStr(LanguageUtils.string.PlaybackSpeed));

        // Only recommendFragment is told to relabel, and only while it is added and is the current
        // page.
        if (recommendFragment.isAdded() && currentFragment instanceof RecommendFragment) {
            recommendFragment.updateLanguageView();
        }
    }

}
