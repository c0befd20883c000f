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
import Tools.CommonTools;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.karaoke.ui.UiHandler;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import java.util.Objects;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    public RelativeLayout mainLeftLayout, contentLayout, footerLayout;

    public ImageButton backButton;

    public BaseFragment currentFragment = null;
    public Fragment currentPopupFragment = null;

    public CategoryFragment categoryFragment;
    public CategorySongFragment categorySongFragment;
    public ChannelFragment channelFragment;
    public ChannelSongFragment channelSongFragment;
    public CloudSongFragment cloudSongFragment;
    public CollectionFragment collectionFragment;
    public LiveFragment liveFragment;
    public RecommendListFragment recommendListFragment;
    public RankingListFragment rankingListFragment;
    public SingerFragment singerFragment;
    public SingerFragmentOnePage singerFragmentOnePage;
    public SingerBTEFragment singerBTEFragment;
    public SingerBTEFragmentOnePage singerBTEFragmentOnePage;
    public SongTitleFragment songTitleFragment;
    public SongTitleFragmentOnePage songTitleFragmentOnePage;
    public SongTypeBoxFragment songTypeBoxFragment;
    public SingerSongFragment singerSongFragment;
    public SingerSongFragmentOnePage singerSongFragmentOnePage;
    public SingerSongBTEFragment singerSongBTEFragment;
    public SingerSongBTEFragmentOnePage singerSongBTEFragmentOnePage;
    public SingerTypeBoxFragment singerTypeBoxFragment;
    public SingerTypeFragment singerTypeFragment;

    public AlertBoxFragment alertBoxFragment;
    public TestBoxFragment testBoxFragment;

    public RecommendFragment recommendFragment;

    public SongMoreBoxFragment songMoreBoxFragment;
    public PlayVideoParamBoxFragment playVideoParamBoxFragment;
    public SongModeFragment songModeFragment;
    public MainFragment mainFragment;
    public NumberBoxFragment numberBoxFragment;
    public LanguageFragment languageFragment;
    public SignInFragment signInFragment;
    /**
     * Stays an empty rect until a popup is registered through setCurPopupFragment.
     */
    public Rect popupFragmentBounds = new Rect(0, 0, 0, 0);

    public SearchBoxFragment searchBoxFragment;
    public SearchHistoryFragment searchHistoryFragment;

    public SongLanguageFragment songLanguageFragment;
    public SongLanguageBoxFragment songLanguageBoxFragment;
    public RankTypeFragment rankTypeFragment;

    public EditText keyboard_input_text;

    public RelativeLayout mainright_selectedsong_ly;

    public YouTubePlayerView youTubePlayerView;
    public RelativeLayout surfaceViewMusicBgLy, youtubeVideoLayout;
    public SurfaceView surfaceViewVGA;
    public YouTubePlayer youTubePlayer = null;

    public int viewWidth = 0;
    public int controlBarOffset = 0;
    public float widthScale = 0;
    public float heightScale = 0;

    public static String[] qualityLevels;
    public boolean playbackRateChanged = true;

    public static final PlayerConstants.PlaybackRate[] rateMap;
    public boolean isQualityVisible = true;

    public static MainActivity mainActivity;


    /**
     * Bound to the main looper, so its delayed messages are handled on the UI thread.
     */
    public final UiHandler hideHandler = new UiHandler(this, Looper.getMainLooper(), 0);

    /**
     * Switches the screen layout and moves the video. Exactly one of sources 1-3 gets a visible
     * box and the other two are parked with type 0. Status 6 selects the player view (source 2),
     * other statuses the VGA surface (source 1); song mode 2 always uses source 3. Any other
     * layoutMode changes no views but still hides the current content fragment.
     */
    public final void applyLayoutMode(int layoutMode) {
        switch (layoutMode) {
            // Mode 1 hides the side, content and footer layouts and shows the video in the type 3
            // box.
            case 1:
                mainLeftLayout.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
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
                // Relies on the static mainActivity being set before this runs, since it is used
                // as the Context here.
                keyboard_input_text.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch1));
                keyboard_input_text.setHintTextColor(ContextCompat.getColor(mainActivity, R.color.colorSearch1));
                keyboard_input_text.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.main_search_bg));
                break;
            // Modes 2 and 3 both show the small type 1 preview. They differ only in whether the
            // left layout is visible and in the control bar position passed below.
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

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // All checks below share this one transaction, and a transaction can be committed only
        // once, so at most one condition may hold for a given currentFragment. Only the fragment
        // that is both added and currently shown is hidden.
        if (mainFragment.isAdded() && currentFragment instanceof MainFragment) {
            ft.hide(mainFragment).commit();
        }
        if (recommendFragment.isAdded() && currentFragment instanceof RecommendFragment) {
            ft.hide(recommendFragment).commit();
        }
        // In vertical mode the one-page song-title fragment replaces the paged one, so only the
        // variant for the current mode is checked.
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
     * Hides the current popup. The else-if chain means at most one fragment is hidden and the
     * shared transaction is committed at most once. A popup that is not added, or a null
     * currentPopupFragment, leaves everything as it is.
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
     * Clears every pending callback and message on the handler (null token) before posting, so
     * only one 5000 ms countdown is pending at a time. Each call restarts it from zero.
     */
    public final void restartHideTimer() {
        Handler handler = hideHandler;
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage();
        handler.sendMessageDelayed(message, 5000);
    }

    /**
     * Stores the given Rect itself, so later changes the caller makes to it also change
     * popupFragmentBounds.
     */
    public void setCurPopupFragment(Fragment fragment, Rect fragmentBounds) {
        currentPopupFragment = fragment;
        popupFragmentBounds = fragmentBounds;
    }

    /**
     * index must not be negative, because only the upper bound is checked. The flag is still set
     * when no player exists yet; an index past the end changes nothing.
     */
    public void setPlayQuality(int index) {
        if(qualityLevels != null && qualityLevels.length > index) {
            if (!Objects.isNull(youTubePlayer)) {
                youTubePlayer.setPlaybackQuality(qualityLevels[index]);
            }
            isQualityVisible = true;
        }
    }

    /**
     * Same rule as setPlayQuality: a negative index is not checked. The flag is set even when the
     * player is still null.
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
     * Places one video surface. source picks the view: 1 is surfaceViewVGA, 2 is youTubePlayerView
     * with surfaceViewMusicBgLy, 3 is youtubeVideoLayout. type picks the box. Type 0 parks the
     * view as a 1x1 box at controlBarOffset - 1, which is -1 while controlBarOffset is still 0.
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
                // 1314 + 606 = 1920 design units, so this preview sits against the right edge of
                // the scaled layout. With widthScale 0.5 it becomes left 657 and width 303.
                left = (int) (1314 * widthScale);
                width = (int) (606 * widthScale);
                height = (int) (341 * heightScale);
                break;
            case 3:
                left = (int) (62 * widthScale);
                top = (int) (265 * heightScale);
                width = (int) (972 * widthScale);
                height = (int) (549 * heightScale);
                // When mainMVRect is known it replaces the scaled box, inset 12 px on every side.
                // Since left already includes the first 12, a rect from 100 to 600 gives left 112
                // and width 600 - 112 - 12 = 476.
                if(CommonTools.mainMVRect != null) {
                    left = CommonTools.mainMVRect.left  + 12;
                    top = CommonTools.mainMVRect.top  + 12;
                    width = CommonTools.mainMVRect.right - left - 12;
                    height = CommonTools.mainMVRect.bottom - top - 12;
                }
                break;
            // A full-width strip from the top, exactly as tall as the control bar offset.
            case 2:
                width = viewWidth;
                height = controlBarOffset;
                break;
            // Any other type uses the design numbers unscaled, so the box only matches the layout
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
            // These are reapplied on every call, so the VGA surface always stays a transparent
            // media overlay whatever box it is given.
            surfaceViewVGA.setZOrderMediaOverlay(true);
            surfaceViewVGA.getHolder().setFormat(PixelFormat.TRANSPARENT);

            surfaceViewVGA.setLayoutParams(params);
        } else if (source == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(left, top, 0, 0);
            youTubePlayerView.setLayoutParams(params);
            // The music background gets the same box as the player so it stays exactly behind or
            // over it. It is shown only when the song's platform type is not 0.
            params = (RelativeLayout.LayoutParams) surfaceViewMusicBgLy.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(left, top, 0, 0);
            surfaceViewMusicBgLy.setLayoutParams(params);
            if (PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                surfaceViewMusicBgLy.setVisibility(View.INVISIBLE);
            } else {
                surfaceViewMusicBgLy.setVisibility(View.VISIBLE);
            }
        } else if (source == 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youtubeVideoLayout.getLayoutParams();
            // In song mode 2 the small preview box collapses this layout to 0x0 while keeping its
            // margins.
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

        // Only the small preview moves the selected-song list. Normally the list starts just under
        // the preview (top + height); in song mode 2 it takes a fixed scaled offset of 70.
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

}
