/*
 * Captures where a fragment's view lands on screen once layout has finished, then publishes that
 * position for other code to use. An instance is registered as a global-layout listener and
 * detaches itself on its first callback, so each instance runs once. viewType picks the fragment
 * class and the result: most types store the view's centre in
 * CommonTools.songTitleViewRectLeft/Top, type 4 stores the main video area as
 * CommonTools.mainMVRect, and types 5, 6 and 15 register a popup rectangle with the activity. Type
 * 5 reads mainMVRect, so where it places its box depends on whether type 4 has already run.
 */
package app.listeners;

import Fragments.CategorySongFragment;
import Fragments.CloudSongFragment;
import Fragments.CollectionFragment;
import Fragments.LiveFragment;
import Fragments.MainFragment;
import Fragments.PlayVideoParamBoxFragment;
import Fragments.RankTypeFragment;
import Fragments.RankingListFragment;
import Fragments.RecommendListFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SingerTypeFragment;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;

import Tools.CommonTools;
import Tools.MyLog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.example.karaokeonline.MainActivity;

public final class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Selects the branch in onGlobalLayout: 0 to 16 each name one fragment class, and every other
     * value is handled as SongTitleFragmentOnePage. The fragment passed in must be of the class
     * its type expects, otherwise the cast throws ClassCastException.
     */
    public final int viewType;
    public final Fragment fragment;
    /**
     * The measured view; type 4 casts it to ImageView and every other type to RelativeLayout.
     */
    public final View view;

    public FragmentLayoutListener(Fragment fragment, View view, int viewType) {
        this.viewType = viewType;
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Called after a layout pass, when getLocationOnScreen, getWidth and getHeight reflect the
     * laid-out view. Each branch removes this listener from the view's current observer; without
     * that it would run on every later layout pass and overwrite the shared values again.
     */
    @Override
    public final void onGlobalLayout() {
        switch (viewType) {
            // Stores the view's centre in screen pixels: the left edge plus half the width, and
            // the top edge plus half the height. For a view at (100, 200) that is 301 wide and 80
            // high, left is 100 + 150 = 250 (integer division drops the half) and top is 200 + 40
            // = 240. The fragment's array keeps the raw top-left corner afterwards.
            case 0: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CategorySongFragment categorySongFragment = (CategorySongFragment) fragment;

                songTitleView.getLocationOnScreen(categorySongFragment.viewLocation);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = categorySongFragment.viewLocation[0] + width / 2;
                CommonTools.songTitleViewRectTop = categorySongFragment.viewLocation[1] + height / 2;
            }
            break;
            // Same centre calculation as case 0, using CloudSongFragment's locationOnScreen array.
            case 1: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CloudSongFragment cloudSongFragment = (CloudSongFragment) fragment;

                songTitleView.getLocationOnScreen(cloudSongFragment.locationOnScreen);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = cloudSongFragment.locationOnScreen[0] + width / 2;
                CommonTools.songTitleViewRectTop = cloudSongFragment.locationOnScreen[1] + height / 2;
            }
            break;
            // Same centre calculation, using CollectionFragment's locationOnScreen array.
            case 2: {
                View songTitleView = (RelativeLayout) this.view;

                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CollectionFragment collectionFragment = (CollectionFragment) fragment;

                songTitleView.getLocationOnScreen(collectionFragment.locationOnScreen);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = collectionFragment.locationOnScreen[0] + width / 2;
                CommonTools.songTitleViewRectTop = collectionFragment.locationOnScreen[1] + height / 2;
            }
            break;
            // Same centre calculation, using LiveFragment's viewLocation array.
            case 3: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LiveFragment liveFragment = (LiveFragment) fragment;

                songTitleView.getLocationOnScreen(liveFragment.viewLocation);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = liveFragment.viewLocation[0] + width / 2;
                CommonTools.songTitleViewRectTop = liveFragment.viewLocation[1] + height / 2;
            }
            break;
            // Builds the full screen rectangle of the main video view rather than a centre point.
            // When CommonTools.isNotchInScreen is set, the left edge moves left by
            // notchScreenWidth: x 300 with a notch width of 80 gives left 220, and a view width of
            // 640 then gives right 860. Top and bottom are not adjusted.
            case 4: {
                View songTitleView = (ImageView) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MainFragment mainFragment = (MainFragment) fragment;

                songTitleView.getLocationOnScreen(mainFragment.screenLocation);
                int left = mainFragment.screenLocation[0] + (CommonTools.isNotchInScreen ? -CommonTools.notchScreenWidth : 0);
                int right = left + songTitleView.getWidth();
                int top = mainFragment.screenLocation[1];
                int bottom = top + songTitleView.getHeight();
                CommonTools.mainMVRect = new Rect(left, top, right, bottom);
                // Message 6 is sent only after mainMVRect is assigned, so a handler reacting to it
                // sees the new rectangle; case 5 reads the same field.
                MainActivity.mHandler.sendEmptyMessage(6);
            }
            break;
            // Places the popup box relative to the main video rectangle and sizes it to the
            // fragment's popupWidth and popupHeight.
            case 5: {
                RelativeLayout layout = (RelativeLayout) this.view;
                PlayVideoParamBoxFragment playVideoParamBoxFragment = (PlayVideoParamBoxFragment)this.fragment;
                layout.getLocationOnScreen(playVideoParamBoxFragment.location);

                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The screen location read above is overwritten here. With a rectangle, the box
                // sits 40 scaled pixels in from its right edge and 140 scaled pixels below its
                // top: right 1800, popupWidth 500 and widthScale 1.0 give x 1260; top 100 and
                // heightScale 1.0 give y 240. The int cast truncates the float products. Without a
                // rectangle, a fixed position is used.
                Rect tmpRect = CommonTools.mainMVRect;
                int layoutWidth = playVideoParamBoxFragment.popupWidth;
                int[] location = playVideoParamBoxFragment.location;
                if (tmpRect != null) {
                    location[0] = (int)(tmpRect.right - layoutWidth - MainActivity.mainActivity.widthScale * 40);
                    location[1] = (int)(tmpRect.top + MainActivity.mainActivity.heightScale * 140);
                } else {
                    location[0] = 1208;
                    location[1] = 309;
                }

                // Registers the activity's playVideoParamBoxFragment with bounds running from the
                // computed corner across popupWidth and down popupHeight.
                playVideoParamBoxFragment.activity.setCurPopupFragment(MainActivity.mainActivity.playVideoParamBoxFragment,
                        new Rect(location[0], location[1], location[0] + layoutWidth,
                                location[1] + playVideoParamBoxFragment.popupHeight));

                // The cast needs the view's layout params to be RelativeLayout.LayoutParams, so
                // its parent must be a RelativeLayout. Setting them triggers another layout pass;
                // the listener was removed above, so that pass does not re-enter this method and
                // place the box again.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
                params.setMargins(location[0], location[1], 0, 0);
                params.width = layoutWidth;
                params.height = playVideoParamBoxFragment.popupHeight;
                this.view.setLayoutParams(params);
            }
            break;
            // Registers the activity's rankTypeFragment as the current popup, with bounds starting
            // at the layout's screen position and a fixed size of 1455 by 456 pixels; the layout's
            // measured size is not used.
            case 6: {
                RelativeLayout layout = (RelativeLayout) this.view;
                RankTypeFragment rankTypeFragment = (RankTypeFragment)this.fragment;
                layout.getLocationOnScreen(rankTypeFragment.location);
                int[] location = rankTypeFragment.location;
                MyLog.d("RelativeLayout Position", "x: " + location[0] + ", y: " + location[1]);
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                rankTypeFragment.activity.setCurPopupFragment(MainActivity.mainActivity.rankTypeFragment,
                        new Rect(location[0], location[1],
                                location[0] + (int)(1455),
                                location[1] + (int)(456)));
            }
            break;
            // Same centre calculation as case 0, using RankingListFragment's location array.
            case 7: {
                View nullSongTitleView = (RelativeLayout) this.view;

                nullSongTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RankingListFragment rankingListFragment = (RankingListFragment) fragment;

                nullSongTitleView.getLocationOnScreen(rankingListFragment.location);
                int width = nullSongTitleView.getWidth();
                int height = nullSongTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = rankingListFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = rankingListFragment.location[1] + height / 2;
            }
            break;
            // Same centre calculation for RecommendListFragment; the local name mainFragment does
            // not refer to MainFragment.
            case 8: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecommendListFragment mainFragment = (RecommendListFragment) fragment;

                songTitleView.getLocationOnScreen(mainFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = mainFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = mainFragment.location[1] + height / 2;
            }
            break;
            // Cases 9 to 14 repeat the centre calculation for the singer and singer-song
            // fragments, each into its own array; case 12 uses screenLocation instead of location.
            case 9: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SingerBTEFragmentOnePage singerBTEFragment = (SingerBTEFragmentOnePage) fragment;

                songTitleView.getLocationOnScreen(singerBTEFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = singerBTEFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = singerBTEFragment.location[1] + height / 2;
            }
            break;
            case 10: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SingerFragmentOnePage singerFragment = (SingerFragmentOnePage) fragment;

                songTitleView.getLocationOnScreen(singerFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = singerFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = singerFragment.location[1] + height / 2;
            }
            break;
            case 11: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SingerSongBTEFragment singerSongBTEFragment = (SingerSongBTEFragment) fragment;

                songTitleView.getLocationOnScreen(singerSongBTEFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = singerSongBTEFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = singerSongBTEFragment.location[1] + height / 2;
            }
            break;
            case 12: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SingerSongBTEFragmentOnePage singerSongBTEFragment = (SingerSongBTEFragmentOnePage) fragment;

                songTitleView.getLocationOnScreen(singerSongBTEFragment.screenLocation);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = singerSongBTEFragment.screenLocation[0] + width / 2;
                CommonTools.songTitleViewRectTop = singerSongBTEFragment.screenLocation[1] + height / 2;
            }
            break;
            case 13: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SingerSongFragment singerSongFragment = (SingerSongFragment) fragment;

                songTitleView.getLocationOnScreen(singerSongFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = singerSongFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = singerSongFragment.location[1] + height / 2;
            }
            break;
            case 14: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SingerSongFragmentOnePage singerSongFragment = (SingerSongFragmentOnePage) fragment;

                songTitleView.getLocationOnScreen(singerSongFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = singerSongFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = singerSongFragment.location[1] + height / 2;
            }
            break;
            // Same popup registration as case 6, for the activity's singerTypeFragment, with the
            // same fixed 1455 by 456 size.
            case 15: {
                RelativeLayout layout = (RelativeLayout) this.view;
                SingerTypeFragment singerTypeFragment = (SingerTypeFragment)this.fragment;
                layout.getLocationOnScreen(singerTypeFragment.location);
                int[] location = singerTypeFragment.location;
                MyLog.d("RelativeLayout Position", "x: " + location[0] + ", y: " + location[1]);
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                singerTypeFragment.activity.setCurPopupFragment(MainActivity.mainActivity.singerTypeFragment,
                        new Rect(location[0], location[1],
                                location[0] + (int)(1455),
                                location[1] + (int)(456)));
            }
            break;
            // Centre calculation for SongTitleFragment through its screenLocation array.
            case 16: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SongTitleFragment mainFragment = (SongTitleFragment) fragment;

                songTitleView.getLocationOnScreen(mainFragment.screenLocation);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = mainFragment.screenLocation[0] + width / 2;
                CommonTools.songTitleViewRectTop = mainFragment.screenLocation[1] + height / 2;
            }
            break;
            // Reached for any viewType not listed above, including negative values; the fragment
            // must then be a SongTitleFragmentOnePage.
            default: {
                View songTitleView = (RelativeLayout) this.view;
                songTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SongTitleFragmentOnePage mainFragment = (SongTitleFragmentOnePage) fragment;

                songTitleView.getLocationOnScreen(mainFragment.location);
                int width = songTitleView.getWidth();
                int height = songTitleView.getHeight();
                CommonTools.songTitleViewRectLeft = mainFragment.location[0] + width / 2;
                CommonTools.songTitleViewRectTop = mainFragment.location[1] + height / 2;
            }
            break;
        }
    }
}
