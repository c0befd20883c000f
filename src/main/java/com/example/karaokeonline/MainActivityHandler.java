/*
 * Turns integer-coded messages into updates on the shared static MainActivity instance. It drives
 * the play, pause and mute buttons of five control bars, the video and control-bar layout, the
 * full-screen tips and progress bar, the queue and history lists, the quality and speed labels,
 * the QR binding panel and searches in the fragment on screen. handleMessage reads message.what
 * and picks a case through a chain of nested switches. Most cases first read player state from
 * PlayerControl and the song mode from SharedPreferencesUtils, then set visibility, enabled state
 * or text on views. Several cases post more messages to MainActivity.mHandler, to the activity's
 * delayed, reset and main handlers, to a fragment's handler or to the UDP handler in
 * APPServerUtils, so one message can set off others. Codes that no case names are dropped without
 * any effect.
 */
package com.example.karaokeonline;

import Fragments.CategorySongFragment;
import Fragments.CloudSongFragment;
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

import Model.GlobalData;
import Model.SelectedSong;

import Tools.APPServerUtils;
import Tools.CommonTools;
import Tools.DataService;
import Tools.ExoPlayerHelper;
import Tools.HistorySongDataservice;
import Tools.MusicBgPlayerHelper;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;
import Tools.UpdateResources;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every case reads or writes views of MainActivity.mainActivity, and Android only lets the UI
 * thread change views, so an instance has to be built on the main thread's looper for its messages
 * to be handled safely.
 */
public final class MainActivityHandler extends Handler {
    /**
     * The looper passed in decides which thread handleMessage runs on; the class keeps no other
     * state, so all data comes from the message and from static fields of MainActivity,
     * PlayerControl and the helper classes.
     */
    public MainActivityHandler(Looper looper) {
        super(looper);
    }

    /**
     * Every case returns right after its work, with two exceptions: code 37 skips the switch and
     * reaches the popup block at the end, and code 5 in song mode 3 leaves through break and
     * reaches the UDP notify after the switch. Callers pick behavior with what, and for some codes
     * with arg1 and obj as well.
     */
    @Override
    public final void handleMessage(Message message) {
        // The base Handler implementation does nothing, so this call adds no behavior; everything
        // this handler does comes from the cases below.
        super.handleMessage(message);
        int i = message.what;
        // The static field is read once into a local. Later cases mostly use the local, while
        // cases 0, 5 and 49 read MainActivity.mainActivity again. Both refer to the same object
        // during this call, because the call runs entirely on one thread.
        MainActivity mainActivity = MainActivity.mainActivity;
        // Dispatch is layered. Codes 0 to 7 are handled by the first switch. Its default opens a
        // switch for 9 to 22, whose default opens one for 42 to 44, whose default opens one for 48
        // to 52. A code such as 8, 30 or 60 falls through every default to a plain return. Code 37
        // is tested here so that it never enters the switch at all.
        if (i != 37) {
            String str;
            switch (i) {
                case 0:
                    // The count is turned into a string once and written to both counters, so the
                    // two views show the same number from one read of DataService.
                    str = "" + DataService.getInstance().getSelectedCount();
                    MainActivity.mainActivity.selectedCountText.setText(str);
                    MainActivity.mainActivity.mainControlBar_selected_count.setText(str);
                    // The lists are rebuilt only when the footer layout exists; without it only
                    // the two counters change. isSongMode chooses between rebuilding the queue
                    // list and rebuilding the history list.
                    if (MainActivity.mainActivity.footerLayout != null) {
                        if (MainActivity.mainActivity.isSongMode) {
                            // Clearing the backing list and notifying the adapter at once means
                            // the list view is told it is empty before the refill. It never draws
                            // rows from items that were removed. The redraw after the refill comes
                            // later, from the message 2 or 4 posted below.
                            MainActivity.mainActivity.selectedSongItems.clear();
                            if (MainActivity.mainActivity.selectedSongAdapter != null) {
                                MainActivity.mainActivity.selectedSongAdapter.notifyDataSetChanged();
                            }
                            // In this rebuild the song now playing is placed at index 0, with the
                            // queued songs after it. With three queued songs the list holds four
                            // items, and index 0 wraps PlayerControl.curPlayingSong in a new
                            // SelectedSong.
                            MainActivity.mainActivity.selectedSongItems.add(new SelectedSong(PlayerControl.curPlayingSong.getYoutubeSong()));
                            MainActivity.mainActivity.selectedSongItems.addAll(DataService.getInstance().getSelectedSongList());
                            // The refresh is not done inline. It is posted as code 2 to
                            // MainActivity.mHandler; on this handler, code 2 calls
                            // notifyDataSetChanged on selectedSongAdapter.
                            MainActivity.mHandler.sendEmptyMessage(2);
                        } else {
                            MainActivity.mainActivity.historySongItems.clear();
                            if (MainActivity.mainActivity.historySongAdapter != null) {
                                MainActivity.mainActivity.historySongAdapter.notifyDataSetChanged();
                            }
                            // The history list is copied as a whole from HistorySongDataservice
                            // into the cleared list, and code 4 then asks historySongAdapter to
                            // redraw.
                            MainActivity.mainActivity.historySongItems.addAll(HistorySongDataservice.getHistorySongList());
                            MainActivity.mHandler.sendEmptyMessage(4);
                        }
                    }
                    return;
                case 1:
                    // Codes 1 and 3 attach an adapter to its list view, queue and history
                    // respectively. Both do nothing while that adapter has not been created yet,
                    // so a later code 1 or 3 is needed once it exists.
                    if (MainActivity.mainActivity.selectedSongAdapter != null) {
                        MainActivity.mainActivity.selectedSongListView.setAdapter(MainActivity.mainActivity.selectedSongAdapter);
                    }
                    return;
                case 2:
                    // Codes 2 and 4 only tell an existing adapter that its list changed. When
                    // there is no adapter there is nothing to redraw, and the message is dropped.
                    if (MainActivity.mainActivity.selectedSongAdapter != null) {
                        MainActivity.mainActivity.selectedSongAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                case 3:
                    if (MainActivity.mainActivity.historySongAdapter != null) {
                        MainActivity.mainActivity.historySongListView.setAdapter(MainActivity.mainActivity.historySongAdapter);
                    }
                    return;
                case 4:
                    if (MainActivity.mainActivity.historySongAdapter != null) {
                        MainActivity.mainActivity.historySongAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                case 5:
                    // Each of the five control bars (bottom, full-screen video, main, other and
                    // second other) has a play button and a pause button in the same spot, and
                    // this case shows exactly one of the two. When the video is paused the play
                    // buttons are shown, so that the user can resume.
                    if (PlayerControl.GetTVVideoPause()) {
                        MainActivity.mainActivity.bottomPauseBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.bottomPlayBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.bottomPlayBtn.setEnabled(true);
                        MainActivity.mainActivity.mvFullPauseBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mvFullPlayBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mvFullPlayBtn.setEnabled(true);
                        MainActivity.mainActivity.mainControlBarPauseBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mainControlBarPlayBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mainControlBarPlayBtn.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarPauseBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarPlayBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarPlayBtn.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarPauseBtn2.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarPlayBtn2.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarPlayBtn2.setEnabled(true);
                        // The play buttons are first made visible and enabled, and only then does
                        // this check disable them when PlayerControl.CanResume is false. The final
                        // enabled state therefore follows CanResume even if an earlier update had
                        // disabled them. Dropping the setEnabled(true) calls above would leave
                        // them stuck disabled.
                        if (!PlayerControl.CanResume()) {
                            MainActivity.mainActivity.bottomPlayBtn.setEnabled(false);
                            MainActivity.mainActivity.mvFullPlayBtn.setEnabled(false);
                            MainActivity.mainActivity.mainControlBarPlayBtn.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarPlayBtn.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarPlayBtn2.setEnabled(false);
                        }
                    } else {
                        MainActivity.mainActivity.bottomPauseBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.bottomPlayBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.bottomPauseBtn.setEnabled(true);
                        MainActivity.mainActivity.mvFullPauseBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mvFullPlayBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mvFullPauseBtn.setEnabled(true);
                        MainActivity.mainActivity.mainControlBarPauseBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mainControlBarPlayBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mainControlBarPauseBtn.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarPauseBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarPlayBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarPauseBtn.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarPauseBtn2.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarPlayBtn2.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarPauseBtn2.setEnabled(true);
                        // This mirrors the paused branch. While the video plays, the pause buttons
                        // are shown and enabled first, then disabled as a group when
                        // PlayerControl.CanPause is false.
                        if (!PlayerControl.CanPause()) {
                            MainActivity.mainActivity.bottomPauseBtn.setEnabled(false);
                            MainActivity.mainActivity.mvFullPauseBtn.setEnabled(false);
                            MainActivity.mainActivity.mainControlBarPauseBtn.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarPauseBtn.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarPauseBtn2.setEnabled(false);
                        }
                    }
                    // The replay buttons on all five bars are enabled whether the video is paused
                    // or playing; no capability check applies to them.
                    MainActivity.mainActivity.bottomReplayBtn.setEnabled(true);
                    MainActivity.mainActivity.mvFullReplayBtn.setEnabled(true);
                    MainActivity.mainActivity.mainControlBarReplayBtn.setEnabled(true);
                    MainActivity.mainActivity.otherControlBarReplayBtn.setEnabled(true);
                    MainActivity.mainActivity.otherControlBarReplayBtn2.setEnabled(true);
                    // When muted, the mute buttons and the volume texts are hidden and both unmute
                    // variants are shown. When not muted, this is reversed. In the unmuted branch
                    // the hidden unmute buttons are still set enabled, so a later muted update
                    // starts from enabled buttons before its own check runs.
                    if (PlayerControl.GetTVVideoMute()) {
                        MainActivity.mainActivity.bottomMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.bottomUnMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.bottomUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.mvFullMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mvFullVolumeText.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mvFullUnMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mvFullUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.mvFullUnMuteBtnNew.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mvFullUnMuteBtnNew.setEnabled(true);
                        MainActivity.mainActivity.mainControlBarMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mainControlBarVolumeText.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mainControlBarUnMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mainControlBarUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.mainControlBarUnMuteBtnNew.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mainControlBarUnMuteBtnNew.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarVolumeText.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarMuteBtn2.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarVolumeText2.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn2.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn2.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew2.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew2.setEnabled(true);
                        // CanSetUnMute gates all nine unmute buttons together. When it is false
                        // they stay visible but cannot be pressed.
                        if (!PlayerControl.CanSetUnMute()) {
                            MainActivity.mainActivity.bottomUnMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.mvFullUnMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.mvFullUnMuteBtnNew.setEnabled(false);
                            MainActivity.mainActivity.mainControlBarUnMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.mainControlBarUnMuteBtnNew.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarUnMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarUnMuteBtnNew.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarUnMuteBtn2.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarUnMuteBtnNew2.setEnabled(false);
                        }
                    } else {
                        MainActivity.mainActivity.bottomMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.bottomUnMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.bottomMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.mvFullMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mvFullVolumeText.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mvFullUnMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mvFullUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.mvFullUnMuteBtnNew.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mvFullUnMuteBtnNew.setEnabled(true);
                        MainActivity.mainActivity.mainControlBarMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mainControlBarVolumeText.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.mainControlBarUnMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mainControlBarUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.mainControlBarUnMuteBtnNew.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.mainControlBarUnMuteBtnNew.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarMuteBtn.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarVolumeText.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarMuteBtn2.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarVolumeText2.setVisibility(View.VISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn2.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtn2.setEnabled(true);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew2.setVisibility(View.INVISIBLE);
                        MainActivity.mainActivity.otherControlBarUnMuteBtnNew2.setEnabled(true);
                        // In the unmuted state CanSetMute disables the mute buttons and the volume
                        // texts as a group. The texts are disabled as well, so they match the
                        // button beside them.
                        if (!PlayerControl.CanSetMute()) {
                            MainActivity.mainActivity.bottomMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.mvFullMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.mvFullVolumeText.setEnabled(false);
                            MainActivity.mainActivity.mainControlBarMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.mainControlBarVolumeText.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarMuteBtn.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarVolumeText.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarMuteBtn2.setEnabled(false);
                            MainActivity.mainActivity.otherControlBarVolumeText2.setEnabled(false);
                        }
                    }
                    // Only song mode 3 leaves through the break below, which reaches the UDP
                    // notify at the end of the method. Every other mode ends the case here. Case 5
                    // is the only case that uses break instead of return.
                    if (SharedPreferencesUtils.getSongModeSP() != 3) {
                        return;
                    }
                    break;
                case 6:
                    // Outside full screen, video slot 3 and the control bar are placed by whether
                    // the main fragment is both added and the current fragment: (3,3) with bar 2
                    // when it is, (3,1) with bar 1 otherwise. In full screen this block is
                    // skipped, and the branches below do the placement.
                    if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                        if (mainActivity.mainFragment.isAdded() && mainActivity.currentFragment instanceof MainFragment) {
                            mainActivity.setVideoPsositionSize(3, 3);
                            mainActivity.setControlBarPsositionSize(2);
                        } else {
                            mainActivity.setVideoPsositionSize(3, 1);
                            mainActivity.setControlBarPsositionSize(1);
                        }
                    }
                    // Status 6 of the playing song takes the first layout branch, which works on
                    // slots 2 and 3. Every other status takes the else branch, which works on
                    // slots 1 and 3.
                    if (PlayerControl.curPlayingSong.getStatus() == 6) {
                        MyLog.d("MainActivity", "当前播放的是YouTube视频");
                        // Slots 1 and 3 are set to 0 before the window state is checked, so the
                        // branches below start from known values for the slots they do not set.
                        mainActivity.setVideoPsositionSize(1, 0);
                        mainActivity.setVideoPsositionSize(3, 0);
                        if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                            MyLog.d("MainActivity", "当前是全屏");
                            // In full screen the search controls and the karaoke text are hidden
                            // and the cover image is shown. The mode panel appears only in song
                            // mode 3.
                            mainActivity.topfilterlayout.setVisibility(View.INVISIBLE);
                            mainActivity.karaokeText.setVisibility(View.INVISIBLE);
                            mainActivity.keywordLayout.setVisibility(View.INVISIBLE);
                            mainActivity.coverImage.setVisibility(View.VISIBLE);
                            if (SharedPreferencesUtils.getSongModeSP() == 3) {
                                mainActivity.modeLayout.setVisibility(View.VISIBLE);
                            } else {
                                mainActivity.modeLayout.setVisibility(View.INVISIBLE);
                            }
                            // Removing pending messages before posting keeps a single 5-second
                            // reset timer. Two code-6 messages one second apart give one reset
                            // about five seconds after the second message, not two resets.
                            mainActivity.resetHandler.removeCallbacksAndMessages(null);
                            mainActivity.resetHandler.sendMessageDelayed(mainActivity.resetHandler.obtainMessage(), 5000);
                            mainActivity.setVideoPsositionSize(2 , 2);
                            mainActivity.setVideoPsositionSize(3 , 0);
                            // Returning here skips updateKaraoke at the end of the case, which
                            // runs only for the windowed layouts.
                            return;
                        }
                        // In the windowed layout for status 6, song mode 2 zeroes slot 2 and puts
                        // the video in slot 3, while other modes use slot 2 and zero slot 3. The
                        // second argument is 3 on the main fragment and 1 elsewhere; for example,
                        // mode 1 on the main fragment gives (2,3) then (3,0).
                        if (SharedPreferencesUtils.getSongModeSP() == 2) {
                            if (mainActivity.mainFragment.isAdded() && mainActivity.currentFragment instanceof MainFragment) {
                                mainActivity.setVideoPsositionSize(2 , 0);
                                mainActivity.setVideoPsositionSize(3 , 3);
                            } else {
                                mainActivity.setVideoPsositionSize(2 , 0);
                                mainActivity.setVideoPsositionSize(3 , 1);
                            }
                        } else if (mainActivity.mainFragment.isAdded() && mainActivity.currentFragment instanceof MainFragment) {
                            mainActivity.setVideoPsositionSize(2 , 3);
                            mainActivity.setVideoPsositionSize(3 , 0);
                        } else {
                            mainActivity.setVideoPsositionSize(2 , 1);
                            mainActivity.setVideoPsositionSize(3 , 0);
                        }
                        // The windowed layout shows the search controls and clears everything full
                        // screen may have shown: the bottom control bar, cover, mode panel, speed
                        // and quality lists, play-control button, tip overlay and add-song layout.
                        mainActivity.topfilterlayout.setVisibility(View.VISIBLE);
                        mainActivity.keywordLayout.setVisibility(View.VISIBLE);
                        if (mainActivity.bottomControlLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.bottomControlLayout.setVisibility(View.INVISIBLE);
                        }
                        mainActivity.coverImage.setVisibility(View.INVISIBLE);
                        mainActivity.modeLayout.setVisibility(View.INVISIBLE);
                        mainActivity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
                        mainActivity.mvFullQualityListView.setVisibility(View.INVISIBLE);
                        mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
                        mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
                        if (mainActivity.mvFullAddSongLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.mvFullAddSongLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Non-status-6 songs keep slot 2 at 0 and use slot 1. In full screen the
                        // cover stays hidden and the mode panel is left as it is.
                        mainActivity.setVideoPsositionSize(2 , 0);
                        mainActivity.setVideoPsositionSize(3 , 0);
                        if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                            mainActivity.topfilterlayout.setVisibility(View.INVISIBLE);
                            mainActivity.karaokeText.setVisibility(View.INVISIBLE);
                            mainActivity.keywordLayout.setVisibility(View.INVISIBLE);
                            mainActivity.coverImage.setVisibility(View.INVISIBLE);
                            mainActivity.resetHandler.removeCallbacksAndMessages(null);
                            mainActivity.resetHandler.sendMessageDelayed(mainActivity.resetHandler.obtainMessage(), 5000);
                            // Full screen for this branch places slot 1 with (1,2) after
                            // restarting the 5-second reset timer, then returns before
                            // updateKaraoke, as the status 6 branch does.
                            mainActivity.setVideoPsositionSize(1 , 2);
                            return;
                        }
                        // Unlike the status 6 branch, this windowed path also positions the
                        // control bar: 3 on the main fragment and 2 elsewhere. These differ from
                        // the 2 and 1 used in the first block of the case, and they override them.
                        if (mainActivity.mainFragment.isAdded() && mainActivity.currentFragment instanceof MainFragment) {
                            if (SharedPreferencesUtils.getSongModeSP() == 2) {
                                mainActivity.setVideoPsositionSize(1 , 0);
                                mainActivity.setVideoPsositionSize(3 , 3);
                            } else {
                                mainActivity.setVideoPsositionSize(1 , 3);
                                mainActivity.setVideoPsositionSize(3 , 0);
                            }
                            mainActivity.setControlBarPsositionSize(3);
                        } else {
                            if (SharedPreferencesUtils.getSongModeSP() == 2) {
                                mainActivity.setVideoPsositionSize(1 , 0);
                                mainActivity.setVideoPsositionSize(3 , 1);
                            } else {
                                mainActivity.setVideoPsositionSize(1 , 1);
                                mainActivity.setVideoPsositionSize(3 , 0);
                            }
                            mainActivity.setControlBarPsositionSize(2);
                        }
                        mainActivity.topfilterlayout.setVisibility(View.VISIBLE);
                        mainActivity.keywordLayout.setVisibility(View.VISIBLE);
                        if (mainActivity.bottomControlLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.bottomControlLayout.setVisibility(View.INVISIBLE);
                        }
                        mainActivity.coverImage.setVisibility(View.INVISIBLE);
                        mainActivity.modeLayout.setVisibility(View.INVISIBLE);
                        mainActivity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
                        mainActivity.mvFullQualityListView.setVisibility(View.INVISIBLE);
                        mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
                        mainActivity.overlayLayout.setVisibility(View.INVISIBLE);
                        if (mainActivity.mvFullAddSongLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.mvFullAddSongLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Only the windowed paths reach this call; both full-screen paths have
                    // returned already.
                    mainActivity.updateKaraoke();
                    return;
                case 7:
                    // Code 7 only opens the dialog from UpdateResources, with the activity as its
                    // context.
                    UpdateResources.showNormalDialog(mainActivity);
                    return;
                default:
                    switch (i) {
                        case 9:
                            // The next-song tip is shown only in full screen. Outside it the
                            // message is ignored and isAddInfoShowing is left unchanged.
                            if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                                return;
                            }
                            // The flag is set before any view work. Code 11 reads it to hold back
                            // the regular tip while this one is on screen.
                            MainActivity.isAddInfoShowing = true;
                            // The overlay is brought to the front and shown only when it is hidden
                            // and the bottom control bar is not visible. While the bar is showing,
                            // the overlay keeps its current state.
                            if (mainActivity.overlayLayout.getVisibility() == View.INVISIBLE && mainActivity.bottomControlLayout.getVisibility() != View.VISIBLE) {
                                mainActivity.overlayLayout.bringToFront();
                                mainActivity.overlayLayout.setVisibility(View.VISIBLE);
                            }
                            // message.obj has to be a SelectedSong, or the cast throws
                            // ClassCastException. arg1 picks the icon shown next to the title.
                            SelectedSong selectedSong = (SelectedSong) message.obj;
                            int i3 = message.arg1;
                            // arg1 1 shows the play icon and arg1 3 the insert icon. arg1 2, and
                            // any other value, shows the add icon.
                            if (i3 != 1) {
                                if (i3 != 2) {
                                    if (i3 == 3) {
                                        mainActivity.nextSongIcon.setImageResource(R.drawable.insertsongbtn_press);
                                    } else {
                                        mainActivity.nextSongIcon.setImageResource(R.drawable.addsongbtn_press);
                                    }
                                } else {
                                    mainActivity.nextSongIcon.setImageResource(R.drawable.addsongbtn_press);
                                }
                            } else {
                                mainActivity.nextSongIcon.setImageResource(R.drawable.playsongbtn_press);
                            }
                            mainActivity.nextSongTitleText.setText(selectedSong.getTitle());
                            // Glide loads the thumbnail URL into the round image view, cropped to
                            // a circle. DiskCacheStrategy.RESOURCE stores the transformed image on
                            // disk, so a later load of the same thumbnail does not have to crop it
                            // again.
                            Glide.with(mainActivity)
                                    .load(selectedSong.getThumbnailsUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(mainActivity.thumbnailImage);
                            // Pending delayedHandler messages are cleared before a message with
                            // arg1 set to 1 is posted 5000 ms ahead. A second tip within five
                            // seconds pushes that message back instead of adding another.
                            mainActivity.delayedHandler.removeCallbacksAndMessages(null);
                            Message message2 = mainActivity.delayedHandler.obtainMessage();
                            message2.arg1 = 1;
                            mainActivity.delayedHandler.sendMessageDelayed(message2, 5000);
                            return;
                        case 10:
                            // arg1 picks the action. 1 and 5 reflect the pause and mute state, 2
                            // reacts to a volume change while muted or not, 4 shows the volume,
                            // and 6 checks mute only; any other value returns with no change.
                            // Outside full screen the panel is hidden whatever arg1 is.
                            int i4 = message.arg1;
                            if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
                                return;
                            }
                            // The paths that leave a fixed icon on screen (paused, or muted) fall
                            // through to the removeCallbacksAndMessages after this chain, which
                            // cancels any pending mainHandler message. The paths that show the
                            // volume post a new 3-second message and return before that.
                            if (i4 != 1) {
                                if (i4 != 2) {
                                    if (i4 != 4) {
                                        if (i4 == 5) {
                                            // arg1 5 makes the same decision as arg1 1, and pause
                                            // takes precedence over mute: when the video is both
                                            // paused and muted, the play icon is shown with empty
                                            // text.
                                            if (PlayerControl.GetTVVideoPause()) {
                                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                                mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_play);
                                                mainActivity.controlBtnDelayText.setText("");
                                            } else if (PlayerControl.GetTVVideoMute()) {
                                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                                mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_unmute);
                                                mainActivity.controlBtnDelayText.setText("");
                                            } else {
                                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
                                            }
                                        } else if (i4 == 6) {
                                            if (PlayerControl.GetTVVideoMute()) {
                                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                                mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_unmute);
                                                mainActivity.controlBtnDelayText.setText("");
                                            } else {
                                                // On arg1 6 while not muted, mainHandler's queue is
                                                // cleared and an empty message is posted with zero
                                                // delay. mainHandler therefore handles it on a later
                                                // pass of the looper, not inside this call.
                                                mainActivity.mainHandler.removeCallbacksAndMessages(null);
                                                mainActivity.mainHandler.sendMessageDelayed(mainActivity.mainHandler.obtainMessage(), 0);
                                                return;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        // Show the current volume and hide it again after a delay
                                        mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                        mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_unmute);
                                        // The text comes from PlayerControl.GetTVVideoVolumeStr.
                                        // Each code 10 with arg1 4 clears and reposts the 3-second
                                        // mainHandler message, so repeated volume changes push
                                        // that message back to three seconds after the last one.
                                        mainActivity.controlBtnDelayText.setText(PlayerControl.GetTVVideoVolumeStr());
                                        mainActivity.mainHandler.removeCallbacksAndMessages(null);
                                        mainActivity.mainHandler.sendMessageDelayed(mainActivity.mainHandler.obtainMessage(), 3000);
                                        return;
                                    }
                                } else if (PlayerControl.GetTVVideoMute()) {
                                    // On arg1 2 while muted, the unmute icon is shown with no
                                    // volume text and no timer is posted. The case then falls
                                    // through to cancel any pending mainHandler message.
                                    mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                    mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_unmute);
                                    mainActivity.controlBtnDelayText.setText("");
                                } else {
                                    mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                    mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_unmute);
                                    mainActivity.controlBtnDelayText.setText(PlayerControl.GetTVVideoVolumeStr());
                                    mainActivity.mainHandler.removeCallbacksAndMessages(null);
                                    mainActivity.mainHandler.sendMessageDelayed(mainActivity.mainHandler.obtainMessage(), 3000);
                                    return;
                                }
                            } else if (PlayerControl.GetTVVideoPause()) {
                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_play);
                                mainActivity.controlBtnDelayText.setText("");
                            } else if (PlayerControl.GetTVVideoMute()) {
                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.VISIBLE);
                                mainActivity.mvFullPlayControlImage.setImageResource(R.drawable.mv_full_play_control_icon_unmute);
                                mainActivity.controlBtnDelayText.setText("");
                            } else {
                                mainActivity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
                            }
                            // This point is reached from arg1 1 and 5, from arg1 2 while muted and
                            // from arg1 6 while muted. A timer left over from an earlier volume
                            // display can then no longer act on the panel just set.
                            mainActivity.mainHandler.removeCallbacksAndMessages(null);
                            return;
                        case 11:
                            // While the add-song tip from code 9 is showing, the next-song index
                            // is reset to 0 and the refresh is skipped. Otherwise
                            // MainActivity.refreshMvFullTip updates the tip.
                            if (MainActivity.isAddInfoShowing) {
                                MainActivity.mvFullTipNextSongIndex = 0;
                                MainActivity.mvFullTipNextSongIndex = 0;
                                return;
                            } else {
                                MainActivity.refreshMvFullTip(mainActivity);
                                return;
                            }
                        case 12:
                            // The label changes only after a rate change has been recorded, and
                            // only for a rate that is in rateLabels.
                            if (mainActivity.playbackRateChanged) {
                                // getCurSpeedID gives an index into rateLabels, and a negative
                                // value leaves the label as it is. For example, id 2 writes
                                // rateLabels[2] into speedText.
                                int id = mainActivity.getCurSpeedID();
                                if (id >= 0) {
                                    mainActivity.speedText.setText(MainActivity.rateLabels[id]);
                                }
                            }
                            return;
                        case 13:
                            // Code 13 delegates the quality label entirely to
                            // MainActivity.updateQualityText.
                            mainActivity.updateQualityText();
                            return;
                        case 14:
                            // In song mode 2 the video is stopped; in every other mode
                            // PlayerControl.NextSongThrd is called. Either way, code 6 is then
                            // posted so that the layout is worked out again for the new player
                            // state.
                            if (SharedPreferencesUtils.getSongModeSP() == 2) {
                                PlayerControl.StopVideo();
                            } else {
                                PlayerControl.NextSongThrd();
                            }
                            MainActivity.mHandler.sendEmptyMessage(6);
                            return;
                        case 15:
                            // The QR panel exists only in song mode 3. In other modes the message
                            // is dropped and modeLayout is not touched.
                            if (SharedPreferencesUtils.getSongModeSP() != 3) {
                                return;
                            }
                            // Outside full screen the panel is hidden, and the QR code and texts
                            // are not regenerated.
                            if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                                mainActivity.modeLayout.setVisibility(View.INVISIBLE);
                                return;
                            }
                            if (mainActivity.modeLayout == null) {
                                return;
                            }
                            mainActivity.modeLayout.setVisibility(View.VISIBLE);
                            // CreateQRCode is expected to fill GlobalData.QRCodeBitmap. When it is
                            // still null, the image view keeps whatever bitmap it showed before,
                            // while the bind code and Wi-Fi name are refreshed on every
                            // full-screen code 15.
                            CommonTools.CreateQRCode();
                            if (GlobalData.QRCodeBitmap != null) {
                                mainActivity.qrCodeImage.setImageBitmap(GlobalData.QRCodeBitmap);
                            }
                            mainActivity.qrCodeInfoText.setText(CommonTools.getTVBindCode());
                            mainActivity.qrWifiInfoText.setText(CommonTools.getConnectedWifiName());
                            return;
                        case 16:
                            // This is the same list rebuild as code 0, using the local reference.
                            // It differs in that the counters are written after the rebuild, each
                            // from its own getSelectedCount call, and in that the main fragment is
                            // notified afterwards.
                            if (mainActivity.footerLayout != null) {
                                if (mainActivity.isSongMode) {
                                    mainActivity.selectedSongItems.clear();
                                    if (mainActivity.selectedSongAdapter != null) {
                                        mainActivity.selectedSongAdapter.notifyDataSetChanged();
                                    }
                                    mainActivity.selectedSongItems.add(new SelectedSong(PlayerControl.curPlayingSong.getYoutubeSong()));
                                    mainActivity.selectedSongItems.addAll(DataService.getInstance().getSelectedSongList());
                                    MainActivity.mHandler.sendEmptyMessage(2);
                                } else {
                                    mainActivity.historySongItems.clear();
                                    if (mainActivity.historySongAdapter != null) {
                                        mainActivity.historySongAdapter.notifyDataSetChanged();
                                    }
                                    mainActivity.historySongItems.addAll(HistorySongDataservice.getHistorySongList());
                                    MainActivity.mHandler.sendEmptyMessage(4);
                                }
                            }
                            mainActivity.selectedCountText.setText("" + DataService.getInstance().getSelectedCount());
                            mainActivity.mainControlBar_selected_count.setText("" + DataService.getInstance().getSelectedCount());
                            // When mainFragment exists, code 3 is posted to the fragment's own
                            // myHandler, so the fragment can react to the changed selection on its
                            // next message pass.
                            if (mainActivity.mainFragment != null) {
                                mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
                            }
                            return;
                        case 17:
                            // message.obj has to be a String, which is handed unchanged to
                            // MainActivity.handleTvMessage along with the activity.
                            MainActivity.handleTvMessage(mainActivity, (String) message.obj);
                            return;
                        case 18:
                            // The quality button is set only when qualityLevels is non-null and
                            // the current quality id is from 0 to length minus 1. For example,
                            // with four levels, id 4 only logs error 1 and the button keeps its
                            // old text.
                            if (MainActivity.qualityLevels == null || MainActivity.qualityLevels.length <= mainActivity.getCurQualityID() || mainActivity.getCurQualityID() < 0) {
                                MyLog.d("MainActivity", "MyHandlerStatus18 error 1");
                            } else {
                                mainActivity.qualityButton1.setText(MainActivity.getSizeOfQuality(MainActivity.qualityLevels[mainActivity.getCurQualityID()]));
                            }
                            // The speed button is set only for ids from 1 to length minus 1 of
                            // rateLabels. With five labels, id 3 shows rateLabels[3], while id 0
                            // or a negative id logs error 2 and leaves the text unchanged.
                            if (MainActivity.rateLabels == null || MainActivity.rateLabels.length <= mainActivity.getCurSpeedID() || mainActivity.getCurSpeedID() <= 0) {
                                MyLog.d("MainActivity", "MyHandlerStatus18 error 2");
                                return;
                            } else {
                                mainActivity.speedButton1.setText(MainActivity.rateLabels[mainActivity.getCurSpeedID()]);
                                return;
                            }
                        case 19:
                            // The drawer opens from its START edge, which follows the layout
                            // direction, and only when drawerLayout has been created; otherwise
                            // the message does nothing.
                            if (mainActivity.drawerLayout != null) {
                                mainActivity.drawerLayout.openDrawer(GravityCompat.START);
                                return;
                            }
                            return;
                        case 20:
                            // The order matters: the music view is bound to ExoPlayerHelper.player
                            // before playTemp starts it, and the background helper then plays the
                            // static MusicBgPlayerHelper.videoPath.
                            mainActivity.musicPlayerView.setPlayer(ExoPlayerHelper.player);
                            ExoPlayerHelper.playTemp();
                            mainActivity.musicBgPlayerHelper.play(MusicBgPlayerHelper.videoPath);
                            return;
                        case 21:
                            // arg1 is passed straight to ExoPlayerHelper.SetVideoPause. The
                            // background helper always receives 1 and is then stopped, whatever
                            // arg1 was.
                            ExoPlayerHelper.SetVideoPause(message.arg1);
                            MusicBgPlayerHelper.SetVideoPause(1);
                            mainActivity.musicBgPlayerHelper.stop();
                            return;
                        case 22:
                            // arg1 1 shows the loading animation, and any other value hides it, so
                            // 0 and 2 both hide it.
                            if (message.arg1 == 1) {
                                mainActivity.music_loading_gif_img.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                mainActivity.music_loading_gif_img.setVisibility(View.INVISIBLE);
                                return;
                            }
                        default:
                            switch (i) {
                                case 42:
                                    // The volume view is updated from the current volume string.
                                    // In song mode 3, code 4 is also posted to the UDP handler, as
                                    // at the end of code 5.
                                    MainActivity.updateVolumeStatus(mainActivity, PlayerControl.GetTVVideoVolumeStr());
                                    if (SharedPreferencesUtils.getSongModeSP() == 3) {
                                        APPServerUtils.handlerUDPMSGDeal.sendEmptyMessage(4);
                                        return;
                                    }
                                    return;
                                case 43:
                                    // arg1 1 enters full-screen video, arg1 2 leaves it, and any
                                    // other value is ignored.
                                    int i5 = message.arg1;
                                    if (i5 != 1) {
                                        if (i5 != 2) {
                                            return;
                                        }
                                        MainActivity.exitFullScreenVideo(mainActivity);
                                        return;
                                    }
                                    MainActivity.enterFullScreenVideo(mainActivity);
                                    return;
                                case 44:
                                    // Song mode 2 ignores code 44 completely. Entering YouTube
                                    // full screen needs youTubePlayer to exist, while leaving it
                                    // has no such check.
                                    if (SharedPreferencesUtils.getSongModeSP() == 2) {
                                        return;
                                    }
                                    int i6 = message.arg1;
                                    if (i6 != 1) {
                                        if (i6 != 2) {
                                            return;
                                        }
                                        MainActivity.exitFullScreenYoutube(mainActivity);
                                        return;
                                    }
                                    if (mainActivity.youTubePlayer == null) {
                                        return;
                                    }
                                    MainActivity.enterFullScreenYoutube(mainActivity);
                                    return;
                                default:
                                    switch (i) {
                                        case 48:
                                            // The seek bar's maximum is set to
                                            // MainActivity.durationVideoTime. ProgressBar limits
                                            // progress to its maximum, so this has to be set
                                            // before code 49 writes curVideoTime, or the bar would
                                            // appear pinned at the old maximum.
                                            if (mainActivity == null || mainActivity.mvFullProgressSeekBar == null) {
                                                return;
                                            }
                                            mainActivity.mvFullProgressSeekBar.setMax(MainActivity.durationVideoTime);
                                            return;
                                        case 49:
                                            // The progress controls are shown only when all three
                                            // hold: full screen, playing status 6, and a visible
                                            // bottom control bar. In any other state the seek bar,
                                            // quality button, speed text and backward button are
                                            // hidden.
                                            if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full && PlayerControl.curPlayingSong.getStatus() == 6 && MainActivity.mainActivity.bottomControlLayout.getVisibility() == View.VISIBLE) {
                                                // While MainActivity.isSeeking is true, the bar
                                                // position and the time text keep their current
                                                // values, and only a log line is written.
                                                if (MainActivity.isSeeking) {
                                                    MyLog.d("MainActivity", "正在跳播，不更新");
                                                } else {
                                                    // The time text joins the formatted current and
                                                    // total times with a slash. Progress uses
                                                    // curVideoTime, in the same unit as the maximum set
                                                    // by code 48.
                                                    str = CommonTools.getFormatTime(MainActivity.curVideoTime) + "/" + CommonTools.getFormatTime(MainActivity.durationVideoTime);
                                                    mainActivity.mvFullProgressSeekBar.setProgress(MainActivity.curVideoTime);
                                                    mainActivity.mvFullProgressTimeText.setText(str);
                                                }
                                                // A song whose length text is "live" does not get
                                                // the seek bar layout made visible here; every other
                                                // song has it brought to the front and shown.
                                                if (!PlayerControl.curPlayingSong.getYoutubeSong().getLengthText().equals("live")) {
                                                    mainActivity.mvFullProgressSeekBarLayout.bringToFront();
                                                    mainActivity.mvFullProgressSeekBarLayout.setVisibility(View.VISIBLE);
                                                }
                                                // Quality and speed controls are made visible only
                                                // for platform type 0. For other platforms their
                                                // visibility is left as it was.
                                                if (PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                                                    mainActivity.mvFullQualityButton.setVisibility(View.VISIBLE);
                                                    mainActivity.speedText.setVisibility(View.VISIBLE);
                                                }
                                                // Both step buttons are brought to the front but end
                                                // up invisible: the backward one here and the
                                                // forward one after the if. Each path of code 49
                                                // leaves them hidden.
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
                                            return;
                                        case 50:
                                            // Code 50 only refreshes the keyboard hint. Code 51
                                            // updates the language text first and the keywords
                                            // after it.
                                            MainActivity.updateKeyboardHint(mainActivity);
                                            return;
                                        case 51:
                                            MainActivity.updateLanguageTypeText(mainActivity);
                                            mainActivity.updateKeywords();
                                            return;
                                        case 52:
                                            // The current fragment is tested against each type in
                                            // turn, and the first match wins. The call goes to
                                            // MainActivity's stored field for that type, not to
                                            // the object getCurFragment returned. Search fragments
                                            // get setSearchAll(2, "").
                                            if (mainActivity.getCurFragment() instanceof SongTitleFragment) {
                                                mainActivity.songTitleFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerSongFragment) {
                                                mainActivity.singerSongFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SongTitleFragmentOnePage) {
                                                mainActivity.songTitleFragmentOnePage.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage) {
                                                mainActivity.singerSongFragmentOnePage.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage) {
                                                mainActivity.singerSongBTEFragmentOnePage.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
                                                mainActivity.singerSongBTEFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerFragmentOnePage) {
                                                mainActivity.singerFragmentOnePage.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerFragment) {
                                                mainActivity.singerFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage) {
                                                mainActivity.singerBTEFragmentOnePage.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof SingerBTEFragment) {
                                                mainActivity.singerBTEFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof LiveFragment) {
                                                mainActivity.liveFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
                                                mainActivity.categorySongFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            if (mainActivity.getCurFragment() instanceof CloudSongFragment) {
                                                mainActivity.cloudSongFragment.setSearchAll(2, "");
                                                return;
                                            }
                                            // RecommendListFragment has no setSearchAll call here
                                            // and instead runs searchSongThread(true). Any
                                            // fragment type not listed leaves the message without
                                            // effect.
                                            if (mainActivity.getCurFragment() instanceof RecommendListFragment) {
                                                mainActivity.recommendListFragment.searchSongThread(true);
                                                return;
                                            }
                                            return;
                                        default:
                                            return;
                                    }
                            }
                    }
            }
            // Only code 5 in song mode 3 reaches this line, through its break. It posts code 4 to
            // the UDP message handler, which code 42 also posts directly in mode 3.
            APPServerUtils.handlerUDPMSGDeal.sendEmptyMessage(4);
            return;
        }
        // Message 37 hides the popup fragment
        MyLog.d("MainActivity", "DestroyPopupFragment start");
        // A transaction is begun every time but committed only when a popup exists; an uncommitted
        // transaction has no effect.
        FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
        if (mainActivity.currentPopupFragment != null) {
            MyLog.d("MainActivity", "一级弹窗存在");
            // hide keeps the fragment attached with its state, so it can be shown again.
            // currentPopupFragment is not cleared, so a later code 37 hides the same fragment
            // again.
            fragmentTransaction.hide(mainActivity.currentPopupFragment).commit();
        }
        MyLog.d("MainActivity", "DestroyPopupFragment end");
    }
}
