/*
 * Runs one of several background jobs picked by taskType: showing a centered custom toast, moving
 * playback to the next song, ramping the video volume up, reapplying the volume, checking for a
 * newer app version, closing all Mongo connections, or resetting the playing status after a pause.
 * Most branches read and write static state in PlayerControl, PlayerHelper, GlobalData and
 * DataService. They report to the UI by sending message codes to MainActivity.mHandler and to the
 * main fragment's handler. Each run executes a single branch and returns, and type 5 does nothing.
 */
package Tools;

import Fragments.MainFragment;

import Model.GlobalData;
import Model.MinMedia;
import Model.SelectedSong;
import Model.YoutubeSong;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ToastDismissTask;

import cn.hutool.db.nosql.mongo.MongoFactory;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.example.karaokeonline.YouTubePlayerEventListener;

import java.util.concurrent.ExecutorService;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Fixed at construction, so running the same instance again repeats the same job; values other
     * than 0 to 6 take the default branch.
     */
    public final int taskType;

    public  BackgroundTaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ExecutorService executorService = CommonTools.fixedThreadPool;
                Toast toast = new Toast(MainActivity.mainActivity);
                View view1 = View.inflate(MainActivity.mainActivity, R.layout.toast_layout, null);
                TextView getView = view1.findViewById(R.id.toast_text);
                // The text is read from CommonTools.toastText when the task runs, so a write made
                // after the task was created but before it runs is what gets shown.
                getView.setText(CommonTools.toastText);
                toast.setView(view1);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                // Dismissal is posted to the main looper 1000 ms after show, separately from the
                // duration set above.
                new Handler(Looper.getMainLooper()).postDelayed(new ToastDismissTask(toast, 1), 1000);
                return;
            case 1:
                String str1 = PlayerControl.TAGYX;
                long k = CommonTools.getCurrentTimeMS();
                // Re-entry guard: the switch runs only when no switch is in progress and
                // PlayerHelper.playerRunning is false. Replaying stays true until the end of this
                // branch, so a second task arriving meanwhile returns without doing anything.
                if (!PlayerControl.replaying && !PlayerHelper.playerRunning) {
                    PlayerControl.replaying = true;
                    PlayerControl.tvVideoPaused = false;
                    PlayerControl.StopVideo();
                    // The previous video type is kept in i3 before curVideoType is overwritten; it
                    // decides whether the finished song is recorded and how useOrgChannel changes
                    // below.
                    int i3 = PlayerControl.curVideoType;
                    // Type 3 is the value set below when a song from the selected list is played,
                    // so only such songs are recorded.
                    if (3 == i3) {
                        long l1 = CommonTools.getCurrentBootLengthTimeS();
                        long l2 = PlayerControl.playStartBootTime;
                        // Seconds played on the boot-time clock: a start at second 100 and a stop
                        // at 145 give 45, which passes the 30 second limit for uploading.
                        long n = l1 - l2;
                        MyLog.d("PlayerControl", "已选歌曲播放时长 上传点击记录 " + n);
                        // Songs whose length text is "live" go neither to history nor to the
                        // upload; others always go to history, and only status 6 songs played over
                        // 30 seconds are also uploaded.
                        if (!PlayerControl.curPlayingSong.getYoutubeSong().getLengthText().equals("live")) {
                            HistorySongDataservice.getInstance().addHistorySong(PlayerControl.curPlayingSong);
                            if (PlayerControl.curPlayingSong.getStatus() == 6 && n > 30) {
                                NetworkRequestUtils.uploadYoutube(PlayerControl.curPlayingSong);
                            }
                        }
                    }
                    // Resets the current song to idle (ID -1, type 10, balance 0, status 1); a
                    // branch below that finds something to play overwrites these, and an ID still
                    // below zero afterwards means nothing was found.
                    PlayerControl.curSongID = -1;
                    PlayerControl.curVideoType = 10;
                    PlayerControl.curPlayingSong.setBalance(0);
                    PlayerControl.curPlayingSong.setStatus(1);
                    // The head of the selected list is taken only if checkNextIsLocalSong(true)
                    // allows it. It is removed before its status is checked, so a head whose
                    // status is neither 5 nor 6 is dropped and playback falls through to the
                    // carousel.
                    if (DataService.getInstance().getSelectedCount() > 0 && DataService.getInstance().checkNextIsLocalSong(true)) {
                        SelectedSong selectedSong = (SelectedSong) DataService.getInstance().getSelectedSongList().get(0);
                        DataService.getInstance().deleteSelectedFirst();
                        // Statuses 6 and 5 build the same YoutubeSong copy of the selected song;
                        // they differ only later, in the play method chosen.
                        if (selectedSong.getStatus() == 6) {
                            PlayerControl.curSongID = 1;
                            PlayerControl.curPlayingSong.setStatus(selectedSong.getStatus());
                            PlayerControl.curPlayingSong.setTime(selectedSong.getTime());
                            PlayerControl.curPlayingSong.setBalance(10);
                            YoutubeSong youtubeSong = new YoutubeSong();
                            youtubeSong.setTitle(selectedSong.getTitle());
                            youtubeSong.setVideoId(selectedSong.getVideoId());
                            youtubeSong.setDescription(selectedSong.getDescription());
                            youtubeSong.setThumbnailsUrl(selectedSong.getThumbnailsUrl());
                            youtubeSong.setPublishedAt(selectedSong.getPublishedAt());
                            youtubeSong.setLengthText(selectedSong.getLengthText());
                            youtubeSong.setDuration(selectedSong.getDuration());
                            youtubeSong.setPlayCount(selectedSong.getPlayCount());
                            youtubeSong.setChannelId(selectedSong.getChannelId());
                            youtubeSong.setChannelTitle(selectedSong.getChannelTitle());
                            youtubeSong.setChannelIcon(selectedSong.getChannelIcon());
                            youtubeSong.setSearchRT(selectedSong.isSearchRT());
                            youtubeSong.setMedia_info_url(selectedSong.getMedia_info_url());
                            youtubeSong.setTrack_authorization(selectedSong.getTrack_authorization());
                            youtubeSong.setSlug(selectedSong.getSlug());
                            youtubeSong.setPlatformType(selectedSong.getPlatformType());
                            PlayerControl.curPlayingSong.setYoutubeSong(youtubeSong);
                            // Song mode 3 also triggers sendUDPUpdateSongList(1).
                            if (SharedPreferencesUtils.getSongModeSP() == 3) {
                                APPServerUtils.sendUDPUpdateSongList(1);
                            }
                        } else if (selectedSong.getStatus() == 5) {
                            PlayerControl.curSongID = 1;
                            PlayerControl.curPlayingSong.setStatus(selectedSong.getStatus());
                            PlayerControl.curPlayingSong.setTime(selectedSong.getTime());
                            PlayerControl.curPlayingSong.setBalance(10);
                            YoutubeSong youtubeSong2 = new YoutubeSong();
                            youtubeSong2.setTitle(selectedSong.getTitle());
                            youtubeSong2.setVideoId(selectedSong.getVideoId());
                            youtubeSong2.setDescription(selectedSong.getDescription());
                            youtubeSong2.setThumbnailsUrl(selectedSong.getThumbnailsUrl());
                            youtubeSong2.setPublishedAt(selectedSong.getPublishedAt());
                            youtubeSong2.setLengthText(selectedSong.getLengthText());
                            youtubeSong2.setDuration(selectedSong.getDuration());
                            youtubeSong2.setPlayCount(selectedSong.getPlayCount());
                            youtubeSong2.setChannelId(selectedSong.getChannelId());
                            youtubeSong2.setChannelTitle(selectedSong.getChannelTitle());
                            youtubeSong2.setChannelIcon(selectedSong.getChannelIcon());
                            youtubeSong2.setSearchRT(selectedSong.isSearchRT());
                            youtubeSong2.setMedia_info_url(selectedSong.getMedia_info_url());
                            youtubeSong2.setTrack_authorization(selectedSong.getTrack_authorization());
                            youtubeSong2.setSlug(selectedSong.getSlug());
                            youtubeSong2.setPlatformType(selectedSong.getPlatformType());
                            PlayerControl.curPlayingSong.setYoutubeSong(youtubeSong2);
                            if (SharedPreferencesUtils.getSongModeSP() == 3) {
                                APPServerUtils.sendUDPUpdateSongList(1);
                            }
                        }
                    }
                    // With no selected song, the next item of lunboYoutubeSongList is played as
                    // type 2; if that list is empty, curSongID stays -1.
                    if (PlayerControl.curSongID < 0) {
                        PlayerControl.curVideoType = 2;
                        if (GlobalData.lunboYoutubeSongList.size() > 0) {
                            // The index wraps: with three items and lunboIndex 3, item 0 plays and
                            // the index becomes 1, so the list repeats in order.
                            if (GlobalData.lunboIndex >= GlobalData.lunboYoutubeSongList.size()) {
                                GlobalData.lunboIndex = 0;
                            }
                            MinMedia minMedia = GlobalData.lunboYoutubeSongList.get(GlobalData.lunboIndex);
                            PlayerControl.curSongID = 0;
                            PlayerControl.curPlayingSong.setStatus(minMedia.getStatus());
                            PlayerControl.curPlayingSong.setTime(minMedia.getTime());
                            PlayerControl.curPlayingSong.setBalance(10);
                            PlayerControl.curPlayingSong.setYoutubeSong(minMedia.getYoutubeSong());
                            GlobalData.lunboIndex = GlobalData.lunboIndex + 1;
                            if (SharedPreferencesUtils.getSongModeSP() == 3) {
                                APPServerUtils.sendUDPUpdateSongList(1);
                            }
                        }
                    } else {
                        PlayerControl.curVideoType = 3;
                    }
                    if (PlayerControl.curPlayingSong.getStatus() == 6) {
                        PlayerControl.SetVolume(true);
                    }
                    // useOrgChannel changes only on a type change: from 3 or 10 into 2 it becomes
                    // true, and from 2 or 10 into 3 it becomes false. Staying on 2 or on 3 keeps
                    // its earlier value.
                    if (PlayerControl.curSongID >= 0) {
                        if (i3 == 3 && PlayerControl.curVideoType == 2 || i3 == 10 && PlayerControl.curVideoType == 2) {
                            PlayerControl.useOrgChannel = true;
                        } else if (i3 == 2 && PlayerControl.curVideoType == 3 || i3 == 10 && PlayerControl.curVideoType == 3) {
                            PlayerControl.useOrgChannel = false;
                        }
                        MainActivity.mHandler.sendEmptyMessage(6);
                        if (PlayerControl.curPlayingSong.getStatus() == 6) {
                            // Status 6 songs on platform types 1 and 2 use playMusic and any other
                            // platform uses playYoutube; status 5 always uses playMusic, and a
                            // carousel item with any other status starts nothing.
                            if (PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 2 || PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 1) {
                                PlayerControl.playMusic(PlayerControl.curPlayingSong);
                            } else {
                                PlayerControl.playYoutube(PlayerControl.curPlayingSong);
                            }
                        } else if (PlayerControl.curPlayingSong.getStatus() == 5) {
                            PlayerControl.playMusic(PlayerControl.curPlayingSong);
                        }
                    } else {
                        PlayerControl.curVideoType = 10;
                    }
                    // These messages are sent in this fixed order whether or not a song started;
                    // the main fragment's handler is messaged only while it is the current
                    // fragment.
                    MainActivity.mHandler.sendEmptyMessage(27);
                    MainActivity.mHandler.sendEmptyMessage(0);
                    if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
                        MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
                    }
                    MainActivity.mHandler.sendEmptyMessage(5);
                    if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
                        MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
                    }
                    MainActivity.mHandler.sendEmptyMessage(49);
                    MainActivity.mHandler.sendEmptyMessage(42);
                    if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
                        MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(2);
                    }
                    MainActivity.mvFullTipNextSongIndex = 0;
                    MainActivity.mHandler.sendEmptyMessage(11);
                    MainActivity.mHandler.sendEmptyMessage(15);
                    Message obtain = Message.obtain();
                    obtain.what = 10;
                    obtain.arg1 = 5;
                    MainActivity.mHandler.sendMessage(obtain);
                    // Cleared last, so the guard keeps blocking other switches until every message
                    // has been sent.
                    PlayerControl.replaying = false;
                    return;
                }
                return;
            case 2:
                int i7 = PlayerControl.videoVolumeStart;
                int i8 = PlayerControl.videoVolumeEnd;
                // The volume only ramps upward; if the start is not below the end, nothing changes
                // and volumeChanging is not touched.
                if (i7 < i8) {
                    PlayerControl.volumeChanging = true;
                    PlayerControl.volumePending = false;
                    // The gap is split into about ten steps: start 20 and end 80 give a step of 6,
                    // so the volume goes 26, 32 and so on, and the step that reaches or passes 80
                    // is clamped to exactly 80.
                    int round = Math.round(((float) i8 - i7) / 10.0f);
                    // Time of the last step; starting at 0 makes the first step happen at once.
                    long j2 = 0;
                    while (true) {
                        // Another thread setting volumePending to true stops the ramp at its
                        // current level.
                        if (!PlayerControl.volumePending) {
                            long k2 = CommonTools.getCurrentTimeMS();
                            // The loop wakes every 50 ms but steps only once 250 ms have passed
                            // since the last step, so ten steps take about 2.5 seconds.
                            if (k2 - j2 >= 250) {
                                j2 = k2;
                                int i9 = PlayerControl.videoVolumeStart + round;
                                PlayerControl.videoVolumeStart = i9;
                                int i10 = PlayerControl.videoVolumeEnd;
                                if (i9 >= i10) {
                                    PlayerControl.videoVolumeStart = i10;
                                    PlayerHelper.SetVideoVolume(i10);
                                    break;
                                }
                                PlayerHelper.SetVideoVolume(i9);
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e11) {
                                e11.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    PlayerControl.volumeChanging = false;
                    return;
                }
                return;
            case 3:
                MediaPlayer player = PlayerHelper.player0;
                try {
                    MyLog.d("PlayerHelper", "SetVideoVolumeThrd");
                    // Any exception from applying the volume is printed and the task ends.
                    PlayerControl.SetVolume(true);
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            case 4:
                try {
                    MyLog.d("UpdateResources", "更新软件");
                    // The versions are compared part by part as numbers. Only a strictly greater
                    // latest version sends message 7. A missing latest version throws and is only
                    // logged.
                    if (CommonTools.compareVersion(VersionDatabaseHelper.getAppLatestVersion().getVersion(), VersionDatabaseHelper.getAppVersion()) > 0) {
                        MyLog.d("UpdateResources", "提示有新版本");
                        MainActivity.mHandler.sendEmptyMessage(7);
                        return;
                    }
                    MyLog.d("UpdateResources", "没有新版本");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                return;
            case 6:
                // Closes every Mongo data source cached by hutool's MongoFactory.
                MongoFactory.closeAll();
                return;
            default:
                int initialValue = YouTubePlayerEventListener.INITIAL_VALUE;
                try {
                    // An interrupted sleep is only printed; the playing status is reset to 0, 0
                    // after the pause either way.
                    Thread.sleep(3000);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                PlayerControl.setCurVideoPlayingStatus(0, 0);
                return;
        }
    }
}
