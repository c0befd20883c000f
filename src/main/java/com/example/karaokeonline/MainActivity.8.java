package com.example.karaokeonline;
import Fragments.BaseFragment;
import Fragments.CategoryFragment;
import Fragments.CategorySongFragment;
import Fragments.ChannelFragment;
import Fragments.ChannelSongFragment;
import Fragments.CloudSongFragment;
import Fragments.CollectionFragment;
import Fragments.LanguageFragment;
import Fragments.LiveFragment;
import Fragments.NumberBoxFragment;
import Fragments.RankTypeFragment;
import Fragments.RankingListFragment;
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

import Model.BTESingerBean;
import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelFilter;
import Model.CloudFilter;
import Model.IdName;
import Model.LiveFilter;
import Model.MinMedia;
import Model.SingerBTEFilter;
import MyView.LeftCustButton;
import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.Locale;

/**
 * Hosts the main screen. Content pages swap in the mainMidFrameLayout container and are tracked in
 * currentFragment. Popups use FullScreenBoxFragment (the search box uses SearchBoxFragment) and
 * are tracked in currentPopupFragment. Each page is a single reused field instance that is added
 * once, then only shown again.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener{


    public RecommendListFragment recommendListFragment;                                                            // 推荐歌曲页面

    /**
     * Static and bound to the main looper, so messages posted from any switch method are handled
     * on the UI thread after the current call returns.
     */
    public static Handler mHandler = new MainActivityHandler(Looper.getMainLooper());                    // 当前主页面Handler

    /**
     * Stays null until the first page switch. Since instanceof is false for null, the first switch
     * to any page always goes through.
     */
    public BaseFragment currentFragment = null;					    // 当前的页面

    /**
     * Separate from currentFragment, so a popup can be open over a content page without changing
     * which page is current.
     */
    public Fragment currentPopupFragment = null;					// 当前的弹窗页面

    public LanguageFragment languageFragment;						// 切换语言弹窗

    public NumberBoxFragment numberBoxFragment;					// 歌曲点歌输入框

    public SearchBoxFragment searchBoxFragment;					// 搜索输入框

    public SearchHistoryFragment searchHistoryFragment;			// 搜索历史记录

    public SignInFragment signInFragment;							// 登录界面

    public RankTypeFragment rankTypeFragment;						// 排行榜列表

    public RankingListFragment rankingListFragment;				// 排行榜歌单歌曲展示

    // 左侧按钮
    public LeftCustButton leftRecommendBtn;					    // 推荐歌单
    public LeftCustButton leftSongTitleBtn;						// 乐库歌单
    public LeftCustButton leftCategoryBtn;						    // 歌曲分类
    public LeftCustButton leftSingerBtn;						    // 歌手分类
    public LeftCustButton leftCollectBtn;							// 我的收藏
    public LeftCustButton leftCloudBtn;							// 在线K歌
	public LeftCustButton leftChannelBtn;                   		// 频道直播
	public LeftCustButton leftLiveBtn;                      		// 信号直播

    public CategoryFragment categoryFragment;						// 歌曲类目列表

    public CollectionFragment collectionFragment;					// 歌单收藏

    public CategorySongFragment categorySongFragment;	            // 分类歌曲展示

    public SingerFragment singerFragment;							// 歌手类目列表

    public SingerFragmentOnePage singerFragmentOnePage;			// 歌手类目列表-竖屏

    public SingerBTEFragment singerBTEFragment;					// 歌手列表布谷鸟播放-横屏

    public SingerBTEFragmentOnePage singerBTEFragmentOnePage;	    // 歌手布谷鸟播放-竖屏

    public ChannelFragment channelFragment;						// YouTube频道列表

    public ChannelSongFragment channelSongFragment;				// YouTube频道MV列表

    public CloudSongFragment cloudSongFragment;					// 云端热门MV

    public LiveFragment liveFragment;								// 信号直播

    public SingerSongBTEFragment singerSongBTEFragment;			// 歌手下的歌名（横屏）

    public SingerSongBTEFragmentOnePage singerSongBTEFragmentOnePage;  // 歌手下的歌名（竖屏）


    /**
     * 启动语音识别
     *
     */
    public void startYuYinShiBie() {
        // Returns quietly when no recognizer is available, so callers get no result callback in
        // that case.
        if (!isVoiceInputSupported()) {
            return;
        }

        // 创建一个意图对象
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // 使用自由格式语言模型
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // 根据当前界面语言指定识别语言
        String lang;
        // Maps the app's short language code to a BCP 47 tag for the recognizer. Any other code
        // falls through to the device default.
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

        // The result comes back through onActivityResult with request code 100. The catch keeps a
        // missing recognizer activity from crashing the screen.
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
        MyLog.d("MainActivity", "switchCategoryFragment");
        // Re-selecting the page that is already showing is a no-op, so repeated taps do not stack
        // transactions or restart animations.
        if (currentFragment instanceof CategoryFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);

        resetLeftButtons();
        CommonTools.FragmentAnimatorEnter(ft);
        // Adding a fragment that is already added throws IllegalStateException. Later visits only
        // call show on the existing instance.
        if (!categoryFragment.isAdded()){
            ft.add(R.id.mainMidFrameLayout, categoryFragment);
        }
        ft.show(categoryFragment).commit();
        // commit() runs asynchronously. currentFragment changes before the fragment is actually
        // shown, so code that reads it right away sees the new page first.
        currentFragment = categoryFragment;
        leftCategoryBtn.setSelected(true);
        leftCategoryBtn.setTypefaceBold(true);
        // Posted after currentFragment is updated, so the handler sees the new page when it runs.
        mHandler.sendEmptyMessage(50);
    }

    /**
     * 切换所有歌曲分类下的歌曲列表展示页面
     *   @ isneedupdate 是否需要更新拉取后台列表
     */
    public void switchCategorySongFragment(IdName category, boolean isneedupdate) {
        MyLog.d("MainActivity", "switchCategorySongFragment"+category.toString());
        // The category and refresh flag are stored before the early return. Picking another
        // category while this page is showing still updates what it loads.
        CategorySongFilter.setCategory(category);
        CategorySongFilter.setNeedupdate(isneedupdate);
        if (currentFragment instanceof CategorySongFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);
        resetLeftButtons();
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
        MyLog.d("MainActivity", "switchChannelFragment");
        if (currentFragment instanceof ChannelFragment) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);
        resetLeftButtons();

        CommonTools.FragmentAnimatorEnter(ft);

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeid);
        // Arguments replace those of the reused instance. If this page is already current, the
        // early return above keeps the old type.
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
        MyLog.d("MainActivity", "switchCollectionTitleFragment");
        if (currentFragment instanceof CollectionFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);

        resetLeftButtons();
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
        MyLog.d("MainActivity", "switchRankTypeFragment");
        // Popups check currentPopupFragment, not currentFragment, so opening one does not affect
        // the content page beneath it.
        if (currentPopupFragment instanceof RankTypeFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Called before the new popup becomes current, so the previous popup is dealt with first
        // and only one popup is tracked at a time.
        hidePopupFragment();
        if (!rankTypeFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, rankTypeFragment);
        ft.show(rankTypeFragment).commit();
        currentPopupFragment = rankTypeFragment;
    }


    public void switchRankingListFragment() {

        // Unlike the other pages, this switch does not reset the left buttons. The previously
        // selected button stays highlighted.
        if (currentFragment instanceof RankingListFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);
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
        MyLog.d("MainActivity", "switchSingerFragment");
        // The refresh flag is set before the orientation branch and its early returns, so it
        // applies even when the singer page is already showing.
        ChannelFilter.setNeedupdate(isneedupdate);
        // Vertical mode uses the OnePage variant. Each variant has its own guard, so changing mode
        // and switching again shows the other instance.
        if (CommonTools.isVerticalMode){
            MyLog.d("MainActivity", "singerFragmentOnePage");
            if (currentFragment instanceof SingerFragmentOnePage) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            adjustMidLayout(2);

            resetLeftButtons();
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

            adjustMidLayout(2);

            resetLeftButtons();
            CommonTools.FragmentAnimatorEnter(ft);
            if (!singerFragment.isAdded()){
                ft.add(R.id.mainMidFrameLayout, singerFragment);
            }
            ft.show(singerFragment).commit();
            currentFragment = singerFragment;
        }
        // The selection is applied after either branch, so both layouts highlight the same left
        // button.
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

        adjustMidLayout(2);
        resetLeftButtons();

        CommonTools.FragmentAnimatorEnter(ft);

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeid);
        // channelSong and its YouTube song must be non-null; the channel id and title are copied
        // out of them here.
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
        // Set before the guard, so a request for fresh data reaches the page even when it is
        // already showing.
        CloudFilter.setNeedupdate(isneedupdate);
        MyLog.d("MainActivity", "switchCloudSongFragment");
        if (currentFragment instanceof CloudSongFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);

        resetLeftButtons();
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
        LiveFilter.setNeedupdate(isneedupdate);
        MyLog.d("MainActivity", "switchLiveFragment");
        if (currentFragment instanceof LiveFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        adjustMidLayout(2);

        resetLeftButtons();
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
        MyLog.d("MainActivity", "switchSingerBTEFragment");

        // Set before the orientation branch, so both the vertical and horizontal pages read the
        // same refresh flag.
        SingerBTEFilter.setNeedupdate(isneedupdate);

        if (CommonTools.isVerticalMode){
            if (currentFragment instanceof SingerBTEFragmentOnePage) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            adjustMidLayout(2);

            resetLeftButtons();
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

            adjustMidLayout(2);

            resetLeftButtons();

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

        // Set before the guards, so the flag changes even when no switch happens.
        BTESingerSongFilter.setNeedupdate(isneedupdate);

        if (CommonTools.isVerticalMode){
            if (currentFragment instanceof SingerSongBTEFragmentOnePage) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

                adjustMidLayout(2);

                resetLeftButtons();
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

                adjustMidLayout(2);
                resetLeftButtons();

                CommonTools.FragmentAnimatorEnter(ft);

                if (!singerSongBTEFragment.isAdded()) {
                    ft.add(R.id.mainMidFrameLayout, singerSongBTEFragment);
                }
                ft.show(singerSongBTEFragment).commit();
                currentFragment = singerSongBTEFragment;
        }

        // Runs only when one of the branches above actually switched pages. Both early returns
        // skip it.
        BTESingerSongFilter.setBteSingerBean(singer);


        leftSingerBtn.setSelected(true);
        mHandler.sendEmptyMessage(50);
    }

    // 切换推荐歌单页面
    public void switchRecommendListFragment() {

        if (currentFragment instanceof RecommendListFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Here the buttons are reset before the layout is adjusted; the other switches do this the
        // other way round.
        resetLeftButtons();

        adjustMidLayout(2);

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
        MyLog.d("MainActivity", "switchNumberBoxFragment");
        if (currentPopupFragment instanceof NumberBoxFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();

        // Arguments are set before add/show, so the keypad can read its type when it is created on
        // its first visit.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        numberBoxFragment.setArguments(bundle);

        if (!numberBoxFragment.isAdded())
            ft.add(R.id.FullScreenBoxFragment, numberBoxFragment);
        ft.show(numberBoxFragment).commit();
        currentPopupFragment = numberBoxFragment;
    }

    public void switchScanCode(){
        MyLog.d("MainActivity", "扫码SDK版本判断 1");
        // Asks for camera and storage access together. The outcome arrives through
        // onRequestPermissionsResult with request code 101. Activity.requestPermissions needs API
        // 23 or higher.
        requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},101);
    }

    // 切换输入框
    public void switchSearchBoxFragment() {
        MyLog.d("MainActivity", "switchSearchBoxFragment");
        if (currentPopupFragment instanceof SearchBoxFragment) {
            MyLog.d("MainActivity", "curPopupFragment存在");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidePopupFragment();
        // The search box has its own container, separate from the full-screen popup container, but
        // it is still tracked as the current popup.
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
}
