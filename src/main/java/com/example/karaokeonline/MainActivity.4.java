package com.example.karaokeonline;

import Fragments.AlertBoxFragment;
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
import Model.BindTVInfo;
import Model.GlobalData;
import Model.LoginUserInfo;

import MyView.BottomCustButton;
import MyView.HistorySongListAdapter;
import MyView.LeftCustButton;
import MyView.SelectedSongListAdapter;
import MyView.VideoPlayParamAdapter;

import Tools.APPServerUtils;
import Tools.CommonTools;
import Tools.ExoPlayerHelper;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.PlayerControl;
import Tools.ScreenNotchUtils;
import Tools.SharedPreferencesUtils;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import events.ItemClickCallback;
import handlers.MainHandler;
import app.karaoke.ui.ActivityItemClickListener;
import app.karaoke.ui.ActivityTouchListener;
import app.karaoke.ui.DrawerMenuClickListener;
import app.karaoke.ui.EditorActionListener;
import app.karaoke.ui.EmptyDrawerListener;
import app.karaoke.ui.PlayerReadyListener;
import app.karaoke.ui.SeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen activity. It is itself the click and touch listener for most of the views wired
 * in onCreate, and only leftLogoImage also gets it as a long-click listener.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener ,
        View.OnTouchListener,
        View.OnLongClickListener
{
    public static final String[] rateStrArray;
    /**
     * The activity is kept in a public static field so other classes can reach it, and the lint
     * warning for holding an Activity statically is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity mainActivity;



    /**
     * Static and shared by all instances. It backs the quality list adapter created in onCreate.
     */
    public static List<String> qualityLevelList = new ArrayList<>();

    /**
     * Static and rebuilt from rateStrArray on each onCreate. It backs the speed list adapter.
     */
    public static List<String> rateStrlList;

    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());//部分内容显示在主线程

    /**
     * Static and bound to the main looper, so messages sent from any thread are handled on the UI
     * thread.
     */
    public static Handler mHandler = new MainActivityHandler(Looper.getMainLooper());

    public PlayerView musicPlayerView;  //使用 ExoPlayer 播放
    public ImageView music_loading_gif_img;

    public RelativeLayout mainLeftLayout;
    public ScrollView mainLeftScrollView;
    public ImageView leftLogoImage;
    public LeftCustButton leftRecommendBtn;
    public LeftCustButton leftSongTitleBtn;
    public LeftCustButton leftChannelBtn;
    public LeftCustButton leftSingerBtn;
    public LeftCustButton leftCloudBtn;
    public LeftCustButton leftLiveBtn;
    public LeftCustButton leftCollectBtn;
    public LeftCustButton leftCategoryBtn;
    public LeftCustButton leftEntertainmentBtn;
    public LeftCustButton leftApplicationtBtn;

    public RelativeLayout contentLayout;
    public TextView karaokeText;
    public LinearLayout keywordLayout;
    public TextView keyword1Text;
    public TextView keyword2Text;
    public TextView keywordCountText;

    public EditText keyboard_input_text;

    public TextView channelname_text;
    public RelativeLayout footerLayout;

    public RelativeLayout mainright_selectedsong_ly;
    public TextView selectedCountText;

    public ImageButton historySongBtn;
    public ListView selectedSongListView;
    public ListView historySongListView;

    public RelativeLayout songPanelLayout;
    public ImageButton selectSongCleanBtn;
    public ImageButton selectSongSortBtn;


    public BottomCustButton bottomNextBtn;
    public BottomCustButton bottomPlayBtn;
    public BottomCustButton bottomPauseBtn;
    public BottomCustButton bottomReplayBtn;
    public BottomCustButton bottomMuteBtn;
    public BottomCustButton bottomUnMuteBtn;
    public ImageButton bottomVolumeReduceBtn;
    public ImageButton bottomVolumeAddBtn;
    public TextView bottomVolumeValueText;
    public TextView bottomVolumeText;

    public LinearLayout bottomControlLayout;
    public ImageButton mvFullPlayBtn;
    public ImageButton mvFullPauseBtn;
    public ImageButton mvFullReplayBtn;
    public ImageButton mvFullMuteBtn;
    public ImageButton mvFullUnMuteBtn;
    public ImageButton mvFullUnMuteBtnNew;
    public TextView mvFullVolumeText;
    public SeekBar volumeSeekBar;

    public DrawerLayout drawerLayout;
    public RelativeLayout mvFullAddSongLayout;

    public RelativeLayout mvFullProgressSeekBarLayout;
    public ImageButton mvFullProgressBackwardBtn;
    public ImageButton mvFullProgressForwardBtn;
    public SeekBar mvFullProgressSeekBar;
    public TextView mvFullProgressTimeText;

    public TextView mvFullQualityButton;
    public TextView speedText;
    public ListView mvFullQualityListView;
    public ListView mvFullSpeedListView;

    public TextView qualityButton1;
    public TextView speedButton1;

    public RelativeLayout modeLayout;
    public ImageView qrCodeImage;
    public TextView qrCodeInfoText;
    public TextView qrWifiInfoText;

    public RecyclerView qualityListView;
    public RecyclerView speedListView;
    public VideoPlayParamAdapter qualityAdapter2;
    public VideoPlayParamAdapter speedAdapter2;

    public HistorySongListAdapter historySongAdapter;
    public SelectedSongListAdapter selectedSongAdapter;

    public LinearLayout mainControlBarLayout;
    public ImageButton mainControlBarNextBtn;
    public ImageButton mainControlBarPlayBtn;
    public ImageButton mainControlBarPauseBtn;
    public ImageButton mainControlBarReplayBtn;
    public ImageButton mainControlBarMuteBtn;
    public ImageButton mainControlBarUnMuteBtn;
    public ImageButton mainControlBarUnMuteBtnNew;
    public ImageButton mainControlBarVolumeReduceBtn;
    public TextView mainControlBarVolumeText;
    public SeekBar mainControlBar_voice_sb;
    public RelativeLayout mainControlBar_selectedly;
    public TextView mainControlBar_selected_count;
    public ImageButton mainControlBarVolumeAddBtn;

    public LinearLayout otherControlBarLayout;
    public ImageButton otherControlBarNextBtn;
    public ImageButton otherControlBarPlayBtn;
    public ImageButton otherControlBarPauseBtn;
    public ImageButton otherControlBarReplayBtn;
    public ImageButton otherControlBarMuteBtn;
    public ImageButton otherControlBarUnMuteBtn;
    public ImageButton otherControlBarUnMuteBtnNew;
    public TextView otherControlBarVolumeText;

    public RelativeLayout otherControlBarLayout2;
    public ImageButton otherControlBarNextBtn2;
    public ImageButton otherControlBarPlayBtn2;
    public ImageButton otherControlBarPauseBtn2;
    public ImageButton otherControlBarReplayBtn2;
    public ImageButton otherControlBarMuteBtn2;
    public ImageButton otherControlBarUnMuteBtn2;
    public ImageButton otherControlBarUnMuteBtnNew2;

    public MainFragment mainFragment;
    public LiveFragment liveFragment;
    public CollectionFragment collectionFragment;
    public ChannelFragment channelFragment;
    public ChannelSongFragment channelSongFragment;
    public CategoryFragment categoryFragment;
    public CategorySongFragment categorySongFragment;
    public CloudSongFragment cloudSongFragment;
    public LanguageFragment languageFragment;
    public NumberBoxFragment numberBoxFragment;
    public AlertBoxFragment alertBoxFragment;


    /**
     * Order matters in this method. Window flags come before setContentView, the static
     * mainActivity before anything reads it, and the fragments before the logo click. The handler
     * messages come last and run only after this method returns.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Panning instead of resizing keeps the fullscreen layout, and the scale computed from it,
        // from reflowing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移界面

        // Window flags are set before setContentView so the first layout pass already uses the
        // full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示本Activity

        GlobalData.setMainActivity(false);

        setContentView(R.layout.activity_main);

        View decorView = getWindow().getDecorView();
        // With IMMERSIVE_STICKY a swipe reveals the navigation bar only for a moment, and it hides
        // again. HIDE_NAVIGATION alone would bring it back on the first touch and keep it.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);//隐藏虚拟按键，用户上滑可临时显示

        CommonTools.isNotchInScreen = ScreenNotchUtils.hasNotchInScreen(this);  //判断是不是 挖孔屏
        // notchScreenWidth is written only when a notch is detected. Otherwise it keeps whatever
        // value it already had.
        if (CommonTools.isNotchInScreen) {
            MyLog.d("MainActivity", "挖孔屏");
            CommonTools.notchScreenWidth = ScreenNotchUtils.getNotchSizeAtHuawei(this);
        }

        // This must be assigned before the adapters below call
        // mainActivity.getApplicationContext() and before loadSelectedSongThread and
        // getCurFragment are reached through it. If it moved lower, the first launch would
        // dereference null and a recreation would use the previous instance.
        mainActivity = this;

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        viewWidth = outMetrics.widthPixels;

        int displayHeight = outMetrics.heightPixels;

        //底部虚拟按键区域高度
        int realHeight = displayHeight;
        Resources resources = this.getApplicationContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, and then realHeight stays
        // equal to the measured display height.
        if (resourceId > 0) {
            realHeight = displayHeight + resources.getDimensionPixelSize(resourceId);
        }

        //状态栏高度
        int statusBarHeight = getStatusBarHeight();

        // The full layout height is rebuilt as status bar plus measured height plus navigation
        // bar. The window is fullscreen with the navigation bar hidden, while heightPixels may
        // leave those bars out. For example, 1000 measured, 48 navigation and 32 status gives
        // 1080.
        controlBarOffset = statusBarHeight + realHeight;

        widthScale = viewWidth / 1920f;
        // Both scale factors are taken against a 1920x1080 design size. The float literals force
        // float division, so a width of 1280 px gives 0.667 rather than 0, and a controlBarOffset
        // of 1080 gives a heightScale of 1.0.
        heightScale = controlBarOffset / 1080f;
        MyLog.d("MainActivity", "initView screenSize == " + viewWidth + "," + controlBarOffset);
        MyLog.d("MainActivity", "initView widthScale == " + widthScale + "," + heightScale);

        surfaceViewVGA = findViewById(R.id.surfaceViewVGA);
        surfaceViewVGA.setOnClickListener(this);
        surfaceViewVGA.setOnTouchListener(this);
        getSurfaceHolder(surfaceViewVGA,0);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.setOnClickListener(this);
        youTubePlayerView.setOnTouchListener(this);
        // Registering the player view as a lifecycle observer makes it follow this activity's
        // lifecycle, so it is released together with the activity.
        getLifecycle().addObserver(youTubePlayerView);
        // The custom UI is inflated before initialize and is handed to the ready listener.
        View customPlayerUi = youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);

        PlayerReadyListener youTubePlayerListener = new PlayerReadyListener(this,customPlayerUi);
        // With controls(0) the IFrame player draws none of its own controls, so only the custom UI
        // above appears over the video.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(0) //不显示控制栏
                .build();

        youTubePlayerView.initialize(youTubePlayerListener,options);

        youtubeVideoLayout = findViewById(R.id.youtubeVideoLayout);
        youtubeVideoLayout.setOnTouchListener(this);

        musicPlayerView = findViewById(R.id.music_player_view);
        // The ExoPlayer view starts hidden. The music background surface starts visible, while its
        // container and the loading GIF start hidden.
        musicPlayerView.setVisibility(View.INVISIBLE);

        ExoPlayerHelper.initExoPlayer(this);
        surfaceViewMusicBg = findViewById(R.id.surfaceView_music_bg);
        surfaceViewMusicBg.setVisibility(View.VISIBLE);
        getSurfaceHolder(surfaceViewMusicBg,1);
        surfaceViewMusicBgLy = findViewById(R.id.surfaceView_music_bg_ly);
        surfaceViewMusicBgLy.setVisibility(View.INVISIBLE);
        music_loading_gif_img = findViewById(R.id.music_loading_gif_img);
        music_loading_gif_img.setVisibility(View.INVISIBLE);
        // The android_asset file URI makes Glide read the GIF from the APK's assets, not from
        // device storage.
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(music_loading_gif_img);//播放本地gif

        //mainFragment--------------------------------------------------------------------------

        mainControlBarLayout = findViewById(R.id.controlBarLayout_main);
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
        // Each of the six seek bars in this method gets a different SeekBarListener index, from 0
        // to 5. Keep them distinct when adding a bar.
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
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) keywordLayout.getLayoutParams();
        int margin1 = getResources().getDimensionPixelSize(R.dimen.keyboard_marginEnd_1);
        boolean supportVoiceInput = isVoiceInputSupported();
        // The end margin here and the voice icon visibility below follow the same
        // isVoiceInputSupported check. A change to one should be matched in the other so the two
        // stay consistent.
        int margin = supportVoiceInput ? getResources().getDimensionPixelSize(R.dimen.keyboard_marginEnd_2) : margin1;
        params.setMarginEnd(margin);
        keywordLayout.setLayoutParams(params);
        keyword1Text = findViewById(R.id.keyweord1_text);
        keyword1Text.setOnClickListener(this);
        keyword2Text = findViewById(R.id.keyweord2_text);
        keyword2Text.setOnClickListener(this);
        keywordCountText = findViewById(R.id.keyweordcount_text);
        keywordCountText.setOnClickListener(this);
        updateKaraoke();

        keyboard_input_text = findViewById(R.id.keyboard_input_text);

        // Clearing focus keeps the search field from starting focused, which could otherwise raise
        // the soft keyboard on launch.
        keyboard_input_text.clearFocus();
        keyboard_input_text.setOnTouchListener(new ActivityTouchListener(this, 0));

        keyboard_input_text.setOnEditorActionListener(new EditorActionListener(this));


        topfilterlayout = findViewById(R.id.topfilterlayout);
        channelname_text = findViewById(R.id.channelname_text);
        channelname_text.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the channel name keeps its space in the layout and
        // neighbouring views do not shift when it is shown.
        channelname_text.setVisibility(View.INVISIBLE);
        type1_text = findViewById(R.id.type1_text);
        type1_text.setOnClickListener(this);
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
        // Both song list adapters are built on the application context, not on the activity.
        selectedSongAdapter = new SelectedSongListAdapter(mainActivity.getApplicationContext(), 1, selectedSongItems);
        selectedSongListView.setAdapter(selectedSongAdapter);
        // Indices 0 and 1 separate the selected-song and history listeners, which are otherwise
        // the same class.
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

        SeekBar bar = (SeekBar) findViewById(R.id.voice_sb);
        bar.setOnSeekBarChangeListener(new SeekBarListener(3));

        bottomControlLayout = findViewById(R.id.mvFullPlayControlLayout);

        ImageButton imageButton = findViewById(R.id.mvFullNextBtn);
        // The next button and the two volume buttons of the full-screen bar are kept only as
        // locals. Their clicks still reach this activity's onClick.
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

        mvFullProgressSeekBar = (SeekBar) findViewById(R.id.mvFullProgressSeekBar);
        // The progress bar has both a touch listener (index 1) and a change listener (index 5
        // below).
        mvFullProgressSeekBar.setOnTouchListener(new ActivityTouchListener(this, 1));

        mvFullProgressTimeText = findViewById(R.id.mvFullProgressSeekBarTimeText);
        mvFullProgressSeekBar.setOnSeekBarChangeListener(new SeekBarListener(5));

        mvFullQualityButton = findViewById(R.id.mv_full_quality_button);
        mvFullQualityButton.setOnClickListener(this);

        mvFullQualityListView = (ListView) findViewById(R.id.mv_full_quality_listview);

        speedText = findViewById(R.id.mv_full_speed_button);
        speedText.setOnClickListener(this);

        mvFullSpeedListView = (ListView) findViewById(R.id.mv_full_speed_listview);

        qualityButton1 = findViewById(R.id.quality_button1);
        qualityButton1.setOnClickListener(this);

        speedButton1 = findViewById(R.id.speed_button1);
        speedButton1.setOnClickListener(this);

        qualityAdapter2 = new VideoPlayParamAdapter(R.layout.gridview_videoplayparam_item,qualityLevelList);
        qualityListView = (RecyclerView)findViewById(R.id.qualitylistview);
        qualityListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        qualityListView.setAdapter(qualityAdapter2);
        qualityAdapter2.setOnItemClickListener(new MainHandler(this, 10));

        // rateStrlList is static and outlives this instance, so it is emptied before refilling.
        // Without the clear, every recreation of the activity would append the speed entries
        // again. A null or empty rateStrArray leaves the list empty.
        rateStrlList.clear();
        if (rateStrArray != null && rateStrArray.length > 0) {
            for (int i = 0; i < rateStrArray.length; i++) {
                rateStrlList.add(rateStrArray[i]);
            }
        }

        speedAdapter2 = new VideoPlayParamAdapter(R.layout.gridview_videoplayparam_item,rateStrlList);
        speedListView = (RecyclerView)findViewById(R.id.speedlistview);
        speedListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        speedListView.setAdapter(speedAdapter2);
        speedAdapter2.setOnItemClickListener(new ItemClickCallback(12));


        modeLayout = findViewById(R.id.mvFullQRcode_Img_ly);
        qrCodeImage = findViewById(R.id.mvFullQRcode_Img);
        qrCodeInfoText = findViewById(R.id.mvFullQRcode_code_info);
        qrWifiInfoText = findViewById(R.id.mvFullQRcode_wifi_info);

        mvFullAddSongLayout = findViewById(R.id.mvFullAddSongLayout);
        TextView nextSongNameText1 = (TextView) findViewById(R.id.mv_full_addsong_text);
        ImageView nextTypeImage1 = (ImageView) findViewById(R.id.mv_full_addsong_type_img);
        ImageView nextSongImage1 = (ImageView) findViewById(R.id.mv_full_addsong_type_img1);
        TextView nextSongNameText2 = (TextView) findViewById(R.id.mv_full_addsong_name_text);

        coverImage = (ImageView) findViewById(R.id.mv_full_logo_tmg);

        mvFullPlayControlButtonLayout = findViewById(R.id.mv_full_play_control_layout);
        mvFullPlayControlButtonLayout.setOnClickListener(this);
        mvFullPlayControlImage = findViewById(R.id.mv_full_play_control_image);
        mvFullPlayControlText = findViewById(R.id.mv_full_play_control_text);

        LinearLayout overlayLayout1 = (LinearLayout) findViewById(R.id.mv_full_next_hint_layout);
        TextView nextSongHintText1 = (TextView) findViewById(R.id.mv_full_next_hint_text1);
        TextView nextSongHintText2 = (TextView) findViewById(R.id.mv_full_next_hint_text2);
        TextView nextSongHintText3 = (TextView) findViewById(R.id.mv_full_next_hint_text3);

        overlayLayout = (RelativeLayout) findViewById(R.id.mv_full_next_hint_layout2);
        nextSongImage = (ImageView) findViewById(R.id.mv_full_next_songimg);
        nextTypeImage = (ImageView) findViewById(R.id.mv_full_next_typeimg);
        nextSongNameText = (TextView) findViewById(R.id.mv_full_next_songname);

        drawerLayout = findViewById(R.id.drawer_layout);
        // While locked closed, the drawer cannot be swiped open and opens only from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势滑动

        drawerLayout.addDrawerListener(new EmptyDrawerListener());

        LinearLayout nav_header_layout = findViewById(R.id.nav_header_layout);
        // Each drawer entry gets its own DrawerMenuClickListener index, from 0 to 5.
        nav_header_layout.setOnClickListener(new DrawerMenuClickListener(this, 0));

        LinearLayout drawer_view_layout = findViewById(R.id.drawer_view_layout);
        drawer_view_layout.setOnClickListener(new DrawerMenuClickListener(this, 1));

        TextView drawer_view_wifi_text = (TextView) findViewById(R.id.drawer_view_wifi_text);
        drawer_view_wifi_text.setOnClickListener(new DrawerMenuClickListener(this, 2));

        TextView drawer_view_bluetooth_set_text = (TextView)findViewById(R.id.drawer_view_bluetooth_set_text);
        drawer_view_bluetooth_set_text.setOnClickListener(new DrawerMenuClickListener(this,3));

        TextView drawer_view_language_set_text = (TextView)findViewById(R.id.drawer_view_language_set_text);
        drawer_view_language_set_text.setOnClickListener(new DrawerMenuClickListener(this,4));

        TextView drawer_view_mode_selection_text = (TextView)findViewById(R.id.drawer_view_mode_selection_text);
        drawer_view_mode_selection_text.setOnClickListener(new DrawerMenuClickListener(this,5));

        // Every fragment instance is created here, before the logo click below and before
        // getCurFragment is read.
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

        // performClick calls the logo's OnClickListener, which is this activity, so onClick runs
        // synchronously right here. It sits after every fragment field is assigned and before
        // getCurFragment is read below.
        leftLogoImage.performClick();

        updateSongTabs();
        mainActivity.loadSelectedSongThread();
        // hideHintTask runs once, 6000 ms after start-up, on the main thread.
        mainThreadHandler.postDelayed(hideHintTask,6 * 1000);

        LoginUserInfo.initUserInfo();   //初始化用户信息

        updateLanguageView();   //更新语言音轨切换 界面

        NetworkRequestUtils.getServerLatestVersion();   // 从服务器获取最新版本

        // mHandler runs on the main looper, the same thread as onCreate, so these messages are
        // handled only after onCreate returns, in the order they are sent here.
        mHandler.sendEmptyMessage(5);

        mHandler.sendEmptyMessage(42);

        mHandler.sendEmptyMessage(49);

        mHandler.sendEmptyMessage(15);

        // Message.obtain takes a message from the shared pool. Here arg1 is set to 2 and travels
        // with what 43.
        Message msg = Message.obtain();
        msg.what = 43;
        msg.arg1 = 2;
        mHandler.sendMessage(msg);

        //设置视图初始大小--------------------------------------------------------------------------------------------
        setVideoPsositionSize(2,0);
        // This call and the one above first give both views their default size with a second
        // argument of 0. Only in song mode 2 is the second view sized again: to 3 when the current
        // fragment is a MainFragment, and to 1 otherwise.
        setVideoPsositionSize(3,0);
        // Only mode 2 resizes the second view again and restores the stored TV binding info.
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            //点歌台模式
            if (mainActivity.getCurFragment() instanceof MainFragment) {
                setVideoPsositionSize(3, 3);
            } else {
                setVideoPsositionSize(3, 1);
            }
            String bindTVInfoStr = SharedPreferencesUtils.getBindTVInfoSP();
            // An empty or missing stored value skips both the restore and the bind status query,
            // and nothing is parsed.
            if (TextUtils.isEmpty(bindTVInfoStr)) {
                MyLog.d("MainActivity", "没有保存的数据");
            } else {
                MyLog.d("MainActivity", "点歌台模式保存的数据 == " + bindTVInfoStr);
                Gson gson = new Gson();
                // Gson throws JsonSyntaxException on malformed stored text, and it propagates out
                // of onCreate. The literal text null parses to a null object.
                BindTVInfo bindTVInfo = gson.fromJson(bindTVInfoStr,BindTVInfo.class);
                MyLog.d("MainActivity","bindTVInfo == " + bindTVInfo);

                CommonTools.bindTVInfo.setBindTVInfo(bindTVInfo);   //保存绑定电视的信息
                // The bind status query runs only after setBindTVInfo has been given the parsed
                // info.
                APPServerUtils.getTVBindStatus();   //查询电视绑定状态
            }
        }
    }

}
