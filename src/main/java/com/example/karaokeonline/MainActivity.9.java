package com.example.karaokeonline;

import Fragments.AlertBoxFragment;
import Fragments.BaseFragment;
import Fragments.CategorySongFragment;
import Fragments.CloudSongFragment;
import Fragments.LiveFragment;
import Fragments.PlayVideoParamBoxFragment;
import Fragments.RecommendFragment;
import Fragments.SearchBoxFragment;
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
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;
import Fragments.SongTypeBoxFragment;
import Fragments.TestBoxFragment;
import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelBean;
import Model.ChannelFilter;
import Model.ChannelSongFilter;
import Model.CloudFilter;
import Model.GlobalData;
import Model.IdName;
import Model.LiveFilter;
import Model.SingerBTEFilter;
import Model.SongsFilter;

import MyView.BottomCustButton;
import MyView.LeftCustButton;
import Tools.CommonTools;
import Tools.ConfigDatabaseHelper;
import Tools.LanguageUtils;
import Tools.MyLog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    /**
     * Both handlers are bound to the main looper at class load, so their messages always run on
     * the UI thread.
     */
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public static Handler mHandler = new MainHandler(Looper.getMainLooper());
    public AlertBoxFragment alertBoxFragment;
    /**
     * Tracks the fragment shown in the middle frame. The switch methods compare against it to skip
     * re-showing the same screen.
     */
    public BaseFragment currentFragment = null;
    /**
     * Tracks the popup shown in a box container, so that one popup replaces another instead of
     * stacking.
     */
    public Fragment currentPopupFragment = null;
    public RelativeLayout songPanelLayout;
    public ImageButton historySongBtn;
    public ImageView selectedSongBtn;
    public TextView selectedCountText;
    public ListView selectedSongListView;
    public ListView historySongListView;
    public TextView karaokeText;
    public LinearLayout keywordLayout;
    public TextView keywordCountText, keyword1Text, keyword2Text;
    /**
     * True selects the selected-songs tab and false the history tab (see updateSongTabs).
     */
    public boolean isSongMode = true;
    public PlayVideoParamBoxFragment playVideoParamBoxFragment;
    public RecommendFragment recommendFragment;
    public SearchBoxFragment searchBoxFragment;
    public SingerTypeBoxFragment singerTypeBoxFragment;
    public SingerTypeFragment singerTypeFragment;
    public SingerSongFragmentOnePage singerSongFragmentOnePage;
    public SingerSongFragment singerSongFragment;
    public SongTitleFragment songTitleFragment;
    public SongTitleFragmentOnePage songTitleFragmentOnePage;
    public SongTypeBoxFragment songTypeBoxFragment;
    public SongLanguageFragment songLanguageFragment;
    public SongLanguageBoxFragment songLanguageBoxFragment;
    public SongModeFragment songModeFragment;
    public TestBoxFragment testBoxFragment;

    /*左边框按钮*/
    public LeftCustButton leftRecommendBtn, leftSingerBtn, leftSongTitleBtn, leftChannelBtn, leftLiveBtn, leftCollectBtn, leftCategoryBtn, leftEntertainmentBtn, leftApplicationtBtn, leftCloudBtn;

    /*点歌板按钮*/
    public BottomCustButton bottomNextBtn, bottomPlayBtn, bottomPauseBtn, bottomReplayBtn, bottomMuteBtn, bottomUnMuteBtn;

    public TextView bottomVolumeText, speedText, mvFullQualityButton, qualityButton1, speedButton1;

    /*软键盘部分*/
    public EditText keyboard_input_text;


    /**
     * Gates writes of level text to mvFullQualityButton in updateQualityText.
     */
    public boolean isQualityVisible = true;

    /**
     * Static reference read by updateKeywords and available to other classes.
     */
    public static MainActivity mainActivity;

    public final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    public final Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    /**
     * Static and null until quality levels are received. updateQualityText checks this before
     * indexing it.
     */
    public static String[] qualityLevels;

    /**
     * Shows the singer-song list for a channel in the middle frame, using the one-page variant in
     * vertical mode. fromFragmentID identifies the calling screen, and the checks here give
     * meaning to 3 and 8.
     */
    public void switchSingerSongFragment(ChannelBean channel, int fromFragmentID) {
        MyLog.d("MainActivity", "switchSingerSongFragment" + channel.toString());
        ChannelSongFilter.setChannelBean(channel);
        if (CommonTools.isVerticalMode) {
            // Only the channel is stored before the guard, so it changes even when the call
            // returns early without switching fragments.
            if (currentFragment instanceof SingerSongFragmentOnePage) {
                // In vertical mode the one-page fragment is never re-entered while it is current,
                // whatever fromFragmentID is.
                return;
            }
        } else {
            if (currentFragment instanceof SingerSongFragment) {
                // In landscape mode the fragment is re-entered while current only when the caller
                // passes 8. Any other source returns here, leaving the new channel in
                // ChannelSongFilter but the fragment unrefreshed.
                if (fromFragmentID != 8) {
                    return;
                }
            }
        }

        if (CommonTools.isVerticalMode) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            resetLeftButtons();
            CommonTools.FragmentAnimatorEnter(transaction);

            // The fragment instance is shared and reused. It is added to the container only once,
            // and later calls just show it, because adding an already added fragment throws
            // IllegalStateException.
            if (!singerSongFragmentOnePage.isAdded()) {
                transaction.add(R.id.mainMidFrameLayout, singerSongFragmentOnePage);
            }
            transaction.show(singerSongFragmentOnePage).commit();

            currentFragment = singerSongFragmentOnePage;
            singerSongFragmentOnePage.setFromFragmentID(fromFragmentID);

            // Upload is enabled only for a search-result channel opened from source 3. The else
            // branch clears it so that an earlier true does not carry over to the next channel.
            if (channel.isSearchRT() && fromFragmentID == 3) {
                singerSongFragmentOnePage.setRtChannelUpload(true);
            } else {
                singerSongFragmentOnePage.setRtChannelUpload(false);
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            resetLeftButtons();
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

        // This runs after resetLeftButtons in the branch above, so the channel button stays the
        // only selected one. Moving it earlier would let the reset clear it.
        leftChannelBtn.setSelected(true);
        // The message is queued on the main looper and handled after this method returns, once the
        // transaction has been committed.
        mHandler.sendEmptyMessage(50);
    }

    public void switchSingerTypeBoxFragment() {
        MyLog.d("MainActivity", "switchSingerTypeBoxFragment");
        if (currentPopupFragment instanceof SingerTypeBoxFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The current popup is hidden before the new one is shown, so only one popup is visible in
        // the full-screen box. The guard above stops the same popup type from being reopened.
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

        // The update flag is stored before the guard, so it takes effect even when the song-title
        // fragment is already current and the method returns.
        SongsFilter.setNeedupdate(onlyUpdate);
        if (CommonTools.isVerticalMode) {
            MyLog.d("MainActivity", "SongTitleFragmentOnePage");
            if (currentFragment instanceof SongTitleFragmentOnePage) {
                return;

            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            applyLayoutMode(2);
            resetLeftButtons();
            CommonTools.FragmentAnimatorEnter(transaction);
            // The arguments are replaced on every switch, so the fragment sees the latest type.
            // The guard above skips this when the fragment is already showing, so a new type is
            // ignored then.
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
            resetLeftButtons();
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
        // The selection and bold style are applied after resetLeftButtons has cleared every left
        // button.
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
        MyLog.d("MainActivity", "switchTestBoxFragment");
        if (currentPopupFragment instanceof TestBoxFragment) {
            MyLog.d("MainActivity", "curPopupFragment存在");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        if (!testBoxFragment.isAdded()) {
            // This popup uses its own TestBoxFragment container, not FullScreenBoxFragment like
            // the other popups.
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
        // The type is a static field shared by all instances. It is written only after the guard,
        // so calling this while the popup is already open keeps the old type.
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
        MyLog.d("MainActivity", "switchalertBoxFragment");
        if (currentPopupFragment instanceof AlertBoxFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();

        // As with the video-param popup, a call made while the alert is already current returns
        // above and does not change its type.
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
     * Switches the song panel between the selected-songs tab (isSongMode true) and the history
     * tab. INVISIBLE keeps each list's layout space, so the panel does not shift when tabs change.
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

    public final void updateQualityText() {
        // qualityLevels stays null until levels have been received. Until then, and for an empty
        // array, the button keeps its current text.
        if (qualityLevels == null || qualityLevels.length == 0) {
            MyLog.d("MainActivity", "还未获取到分辨率");
            return;
        }

        int qualityLevel = getCurQualityIndex();
        // An index outside the array is ignored rather than clamped. For example, index 3 with
        // three levels leaves the text unchanged.
        if (qualityLevel >= 0 && qualityLevel < qualityLevels.length) {
            if (isQualityVisible) {
                // Nothing is written while the quality button is hidden. The next call after
                // isQualityVisible turns true refreshes it.
                mvFullQualityButton.setText(getSizeOfQuality(qualityLevels[qualityLevel]));
            }
        }
    }

    /**
     * Only button code 2, sent when the keyboard closes, is handled. Other codes only log.
     */
    public void updateInputTextView(int btnName, String str) {
        MyLog.d("MainActivity", "updateInputTextView" + " == " + btnName + ",str == " + str);
        if (keyboard_input_text == null) {
            return;
        }
        switch (btnName) {

            case 2: {
                MyLog.d("MainActivity", "关闭键盘时，更新数据框");

                // Null or empty global input clears the field rather than showing "null".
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
        // Type 1, and any value other than 2 or 3, hides the label.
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
     * Shows up to two selected keywords and a count badge for the filter that belongs to the
     * current main fragment. Screens not listed below fall back to SongsFilter. The selected list
     * must not be null, because its size is read without a check.
     */
    public void updateKeywords() {
        if (searchBoxFragment == null) return;
        ArrayList<IdName> selectedkeywordArrayList = null;
        // The current fragment is read through the static mainActivity reference, not through this
        // instance.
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

        keywordLayout.setVisibility(View.VISIBLE);
        // The badge appears only at three or more keywords and shows the total. For example, 4
        // keywords gives "4+" beside the first two names. With 0 to 2 keywords only the names are
        // shown.
        if (selectedkeywordArrayList.size() >= 3) {
            keywordCountText.setVisibility(View.VISIBLE);
            keywordCountText.setText(selectedkeywordArrayList.size() + "+");
        } else {
            keywordCountText.setVisibility(View.GONE);
        }
        // Both name views are hidden first, so names left over from a longer earlier list do not
        // remain.
        keyword1Text.setVisibility(View.GONE);
        keyword2Text.setVisibility(View.GONE);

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
        // The search box is told to refresh after the keyword views are updated.
        searchBoxFragment.mHandler.sendEmptyMessage(8);
    }

    /**
     * 这个地方设置各种文字
     */
    public void updateLanguageView() {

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

        // This resets the quality button to its generic label, replacing any level text written by
        // updateQualityText.
        mvFullQualityButton.setText(LanguageUtils.getStr(LanguageUtils.string.Quality));
        speedText.setText(LanguageUtils.getStr(LanguageUtils.string.PlaybackSpeed));

        qualityButton1.setText(LanguageUtils.getStr(LanguageUtils.string.Quality));
        speedButton1.setText(LanguageUtils.getStr(LanguageUtils.string.PlaybackSpeed));

        // Only the recommend fragment is refreshed here, and only while it is added and current.
        // Other fragments do not get new text from this method.
        if (recommendFragment.isAdded() && currentFragment instanceof RecommendFragment) {
            recommendFragment.updateLanguageView();
        }
    }
}
