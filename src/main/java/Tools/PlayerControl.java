/*
 * Holds the player's shared state in static fields and turns volume, mute, pause, channel, replay
 * and next-song commands into calls on whichever backend fits the current song: MainActivity's
 * YouTube player, ExoPlayerHelper with MusicBgPlayerHelper, or PlayerHelper. Songs whose
 * getStatus() is 6 go to the YouTube or streaming players by platform type, and all other songs go
 * through PlayerHelper. Volume is kept as a system STREAM_MUSIC step in streamMusicCur and
 * persisted as 0–100 through ConfigDatabaseHelper. InitAudioVoiceParam must run before the volume
 * methods, because it sets streamMusicMax and streamMusicSetp. Most state changes end by posting
 * codes to MainActivity.mHandler, and to MainFragment's handler when that fragment is showing.
 * Song mode 2 keeps its own pause, mute and volume fields, and many methods skip the players in
 * that mode.
 */
package Tools;

import Fragments.MainFragment;

import Model.Media;
import Model.YoutubeSong;

import android.media.AudioManager;

import com.example.karaokeonline.MainActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Every member is static except setAudioKey, so that one call needs an instance while all other
 * state is shared process-wide.
 */
public class PlayerControl {
    public static final String TAGYX = "yx test voice ";
    /**
     * These codes are compared numerically elsewhere, and CVT_NONE (10) is larger than the others,
     * so checks such as curVideoType >= CVT_NON_MEDIA or >= CVT_MEDIA also pass for it.
     */
    public static final int CVT_NON_MEDIA = 1;
    public static final int CVT_MEDIA = 2;
    public static final int CVT_SINGING = 3;
    public static final int CVT_NONE = 10;
    /**
     * A single worker thread, so next-song tasks from NextSongThrd run one at a time in submission
     * order.
     */
    public static final ExecutorService songExecutor = Executors.newSingleThreadExecutor();
    public static int curVideoType = CVT_NONE;
    public static int curSongID = -1;
    /**
     * A getStatus() of 6 routes playback to the YouTube or streaming branch, and getOrg()/getAcc()
     * feed getTvChannel.
     */
    public static Media curPlayingSong = new Media();
    public static int playStartBootTime;
    public static boolean tvVideoPaused = false;

    /**
     * When true, getTvChannel picks the song's getOrg() track, otherwise its getAcc() track.
     */
    public static boolean useOrgChannel = true;
    /**
     * Percent of the 0–100 scale covered by one system step. With a max of 15 it is round(6.67) =
     * 7, and the last step then covers 100 - 14*7 = 2.
     */
    public static int streamMusicSetp;
    public static int streamMusicMax;
    public static int streamMusicLastSetp;
    /**
     * Current system STREAM_MUSIC step, kept between 0 and streamMusicMax by the volume methods.
     */
    public static int streamMusicCur;
    /**
     * Ramp bounds stored here by SetVideoVolumeThrd just before it starts
     * BackgroundTaskRunnable(2).
     */
    public static int videoVolumeEnd, videoVolumeStart;
    public static Thread vodTrackThread;
    public static boolean tvVideoMuted = false;
    /**
     * Song-mode (mode 2) counterparts of tvVideoPaused, tvVideoMuted and the stored volume, read
     * by the GetTVVideo getters.
     */
    public static boolean tvVideoPausedSongMode = false;
    public static boolean tvVideoMutedSongMode = false;
    public static int tvVolumeSongMode = 0;
    public static VideoWindowStatus curVideoWindowStatus = VideoWindowStatus.VideoWindow_Default;
    public static boolean isWaitPlayVideo = false;
    public static boolean songHuanCuning = false;
    public static boolean youtubeHuanCuning = false;
    public static PlayerHelper playerHelper = new PlayerHelper();
    /**
     * Index 0 is set to 1 when a YouTube or streaming playback starts, and back to 0 when no
     * YouTube player exists.
     */
    public static final int[] curVideoPlayingStatus = new int[]{0, 1};
    /**
     * Re-entry guard for Replay, cleared at its end.
     */
    public static boolean replaying = false;
    /**
     * SetVideoVolumeThrd polls volumeChanging and raises volumePending while it waits. Neither
     * flag is cleared in this class.
     */
    public static boolean volumeChanging = false;
    public static boolean volumePending = false;
    /**
     * Starting at -1 makes the first comparison with any real step differ, so the first
     * SetVolume(true) call always writes the stream volume.
     */
    public static int streamMusicPre = -1;//用于判断是否需要刷新

    public enum VideoWindowStatus {
        VideoWindow_Default,
        VideoWindow_Full,
        VideoWindow_NULL
    }

    /**
     * Reads the system range, then maps the stored 0–100 volume onto a step, applies it, and
     * records it in streamMusicPre.
     */
    public static void InitAudioVoiceParam() {
        streamMusicMax = MainActivity.mainActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        streamMusicCur = MainActivity.mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamMusicSetp = Math.round(100.0f / streamMusicMax);
        streamMusicLastSetp = 100 - (streamMusicMax - 1) * streamMusicSetp;
        MyLog.d("PlayerControl", "streamMusicMax =" + streamMusicMax + ", streamMusicCur = " + streamMusicCur
                + ", streamMusicSetp = " + streamMusicSetp + ", streamMusicLastSetp = " + streamMusicLastSetp);
        int localVol = GetTVVideoVolume();
        MyLog.d("PlayerControl", "localVol =" + localVol);
        //把 0-100 的音量换算成系统音量档位，有余数时向上取整
        if (localVol <= 0) {
            streamMusicCur = 0;
        } else if (localVol >= 100) {
            streamMusicCur = streamMusicMax;
        } else {
            // The division rounds up on any remainder. With a step of 7, a stored 50 gives 50/7 =
            // 7, remainder 1, so step 8.
            streamMusicCur = localVol / streamMusicSetp;
            if (localVol % streamMusicSetp != 0) {
                streamMusicCur = streamMusicCur + 1;
            }
        }
        MyLog.d(TAGYX, "SetTVVideoVolume test 222");
        // Passing setVolume 0 also triggers the UI refresh messages. The explicit setStreamVolume
        // and the streamMusicPre update that follow mean a later SetVolume(true) skips a repeat
        // write.
        SetTVVideoVolume(0, streamMusicCur, true);
        MainActivity.mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMusicCur, 0);
        streamMusicPre = streamMusicCur;
        MyLog.d("PlayerControl", "streamMusicMax =" + streamMusicMax + ", streamMusicCur = " + streamMusicCur);
    }

    /**
     * Starts the next song only when nothing is playing or a plain media video is playing and the
     * next queued song is local. In song mode 3 it also pushes a list update over UDP.
     */
    public static void SelecteChanged() {
        boolean isLocalSong = DataService.getInstance().checkNextIsLocalSong(false);
        if ((CVT_MEDIA == getCurVideoType() || CVT_NONE == getCurVideoType()) && isLocalSong) {
            NextSongThrd();
        }
        if (SharedPreferencesUtils.getSongModeSP() == 3) {
            APPServerUtils.sendUDPUpdateSongList(2);
        }

    }

    /**
     * Returns true even when the change is refused, so callers cannot tell whether useOrgChannel
     * changed.
     */
    public static boolean SetTVVideoChannel(boolean channel) {
        if (!CanSetTVVideoChannel()) return true;
        useOrgChannel = channel;

        //youtube视频，不切声道
        if (curPlayingSong.getStatus() != 6) {
            // The index comes from getTvChannel, so it follows the useOrgChannel value set just
            // above.
            PlayerHelper.setTrackInfo(getTvChannel());
        }
        MainActivity.mHandler.sendEmptyMessage(5);
        if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
        }
        return true;
    }

    public static boolean GetTVVideoChannel() {
        return useOrgChannel;
    }

    /**
     * Song mode 2 reads the in-memory tvVolumeSongMode, while every other mode reads the persisted
     * 0–100 value.
     */
    public static int GetTVVideoVolume() {
        if (SharedPreferencesUtils.getSongModeSP() == 2) return tvVolumeSongMode;
        return ConfigDatabaseHelper.getSelectedVolume();
    }

    public static String GetTVVideoVolumeStr() {
        int v = 0;
        if (SharedPreferencesUtils.getSongModeSP() == 2) v = tvVolumeSongMode;
        else v = ConfigDatabaseHelper.getSelectedVolume();
        return v + "";
    }

    /**
     * stepType 1 moves up one step and -1 moves down one, clamped to 0..streamMusicMax. Any other
     * value reapplies the current step.
     */
    public static void SetTVVideoVolumeStep(int stepType, int setVolume, int action) {

        if (stepType == 1) {
            streamMusicCur = streamMusicCur + 1 >= streamMusicMax ? streamMusicMax : streamMusicCur + 1;
        } else if (stepType == -1) {
            streamMusicCur = (streamMusicCur - 1) <= 0 ? 0 : streamMusicCur - 1;
        }
        SetTVVideoVolume(setVolume, streamMusicCur, true);
    }

    /**
     * v is a system step, not a percent. Out-of-range v is clamped and persisted, then the method
     * returns false without unmuting or applying the volume. In-range v unmutes and applies.
     */
    public static boolean SetTVVideoVolume(int setVolume, int v, boolean localCmd) {

        MyLog.d(TAGYX, "=====================v" + v);
        if (v < 0) {
            streamMusicCur = 0;
            ConfigDatabaseHelper.setSelectedVolume(0);
            return false;
        } else if (v > streamMusicMax) {
            streamMusicCur = streamMusicMax;
            ConfigDatabaseHelper.setSelectedVolume(100);
            return false;
        } else if (v == streamMusicMax) {
            // At the top step the stored value becomes exactly 100 instead of max*step. This
            // branch leaves streamMusicCur as it is, which is fine because each caller here passes
            // streamMusicCur itself.
            ConfigDatabaseHelper.setSelectedVolume(100);
        } else {
            streamMusicCur = v;
            // With a step of 7, v = 8 stores 56.
            ConfigDatabaseHelper.setSelectedVolume(v * streamMusicSetp);
        }
        // Any accepted volume change clears the mute flag, so SetVolume below takes its unmuted
        // branch.
        tvVideoMuted = false;
        SetVolume(localCmd);

        // Only a setVolume of 0 posts the refresh messages (42, 5, 10 with arg1 4, and 1 to
        // MainFragment). Other values apply silently.
        if (setVolume == 0) {
            MainActivity.mHandler.sendEmptyMessage(42);
            if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
                MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(2);
            }
            MainActivity.mHandler.sendEmptyMessage(5);
            android.os.Message m = android.os.Message.obtain();
            m.what = 10;
            m.arg1 = 4;
            MainActivity.mHandler.sendMessage(m);
            if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
                MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
            }
        }
        return true;
    }

    /**
     * Re-reads the actual system step first, so volume changes made outside this class are
     * persisted.
     */
    public static boolean SetCurVolume(int s, boolean localCmd) {
        streamMusicCur = MainActivity.mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SetTVVideoVolume(s, streamMusicCur, localCmd);
        return true;
    }

    public static boolean GetTVVideoMute() {
        if (SharedPreferencesUtils.getSongModeSP() == 2) return tvVideoMutedSongMode;
        return tvVideoMuted;
    }

    /**
     * Requires a numeric type of at least CVT_NON_MEDIA (which includes CVT_NONE) and neither
     * muted nor paused.
     */
    public static boolean CanSetTVVideoChannel() {
        return (curVideoType >= CVT_NON_MEDIA) && (!tvVideoMuted) && (!tvVideoPaused);
    }


    //先给计算结果放到独立线程
    public static void SetVideoVolumeThrd(int begin, int end, int interval, boolean needChange) {
        // Blocks the calling thread, polling every 10 ms, while another ramp is running, after
        // flagging that a request is waiting.
        if (volumeChanging) {
            volumePending = true;
            while (volumeChanging) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        //大幅度调速分细节变化
        if (needChange && end - begin > 10) {
            // Only increases larger than 10 are ramped. Decreases and small jumps are set at once
            // below.
            videoVolumeStart = begin;
            videoVolumeEnd = end;
            BackgroundTaskRunnable changeVolume = new BackgroundTaskRunnable(2);
            Thread changeVolThread = new Thread(changeVolume);
            changeVolThread.start();
        } else {
            PlayerHelper.SetVideoVolume(end);
        }
    }

    /**
     * Only the player's own volume is toggled here (full, or 50/100 for YouTube). The audible
     * level comes from the system stream step, which is written only when needChange is set and
     * the step differs from streamMusicPre.
     */
    public static void SetVolume(boolean needChange) {
        if (tvVideoMuted) {
            if (curPlayingSong.getStatus() == 6) {
                if (SharedPreferencesUtils.getSongModeSP() != 2 && MainActivity.mainActivity.youTubePlayer != null) {
                    MainActivity.mainActivity.youTubePlayer.mute();
                }
            } else {
                PlayerHelper.SetVideoVolume(0);
            }

        } else {
            if (curPlayingSong.getStatus() == 6) {
                if (SharedPreferencesUtils.getSongModeSP() != 2 && MainActivity.mainActivity.youTubePlayer != null) {
                    MainActivity.mainActivity.youTubePlayer.unMute();
                    if (getCurVideoType() == CVT_SINGING) {
                        // YouTube gets 100 while singing and 50 otherwise. The system step scales
                        // both.
                        MainActivity.mainActivity.youTubePlayer.setVolume(100);
                    } else {
                        MainActivity.mainActivity.youTubePlayer.setVolume(50);
                    }
                }
            } else {

                PlayerHelper.SetVideoVolume(100);
            }
        }

        // Skipping equal steps avoids repeat setStreamVolume calls for the same level.
        if (needChange && streamMusicCur != streamMusicPre) {
            MainActivity.mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMusicCur, 0);
            streamMusicPre = streamMusicCur;
        }
    }

    /**
     * The one-argument form is the non-forced case, so its message 10 carries arg1 6.
     */
    public static boolean SetTVVideoMute(boolean mute) {
        return SetTVVideoMute(mute, false);
    }

    /**
     * Sets the mute state and posts only message 5, without the message 10 or MainFragment refresh
     * that SetTVVideoMute sends.
     */
    public static boolean SetVideoMute(boolean mute) {
        if (!CanSetMute()) return true;
        tvVideoMuted = mute;
        SetVolume(true);
        MainActivity.mHandler.sendEmptyMessage(5);
        return true;
    }

    public static boolean CanSetMute() {
        return true;
    }

    /**
     * Changes the shared tvVideoMuted, not the song-mode field that setTVVideoMute (lower case)
     * writes.
     */
    public static boolean SetTVVideoMute(boolean mute, boolean force) {
        if (!CanSetMute()) return true;
        // Muting is refused while paused, yet still returns true. Unmuting is always allowed.
        if (mute && GetTVVideoPause()) return true;
        tvVideoMuted = mute;
        SetVolume(true);
        MainActivity.mHandler.sendEmptyMessage(5);
        android.os.Message m = android.os.Message.obtain();
        m.what = 10;
        // The arg1 tells the handler whether the mute was forced (2) or not (6).
        m.arg1 = force ? 2 : 6;
        MainActivity.mHandler.sendMessage(m);
        if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
        }
        return true;
    }

    /**
     * Writes only the song-mode flag, which GetTVVideoMute reads in mode 2. No player volume
     * changes.
     */
    public static void setTVVideoMute(boolean mute) {
        tvVideoMutedSongMode = mute;
    }

    public static boolean CanSetUnMute() {
        return true;
    }

    /**
     * Only player 0 is backed by PlayerHelper, and any other index reads as 0.
     */
    public static int GetVideoPlayTime(int player) {

        if (player == 0) {
            return PlayerHelper.GetVideoPlayTime();
        } else {
            return 0;
        }
    }

    public static int GetVideoTotalTime(int player) {

        if (player == 0) {
            return PlayerHelper.GetVideoTotalTime();
        } else {
            return 0;
        }
    }

    /**
     * The key is divided by 5 to give the pitch factor: key 5 gives 1.0, key 10 gives 2.0, and key
     * 0 gives 0.0.
     */
    public int setAudioKey(int key) {
        MyLog.d("PlayerControl", "rate setAudioKey: key === " + key);
        float numExt = 5;// 5 是中间值
        float extNum = key / numExt;

        PlayerHelper.setPlayPitch(extNum);
        MyLog.d("PlayerControl", "rate setAudioKey: " + extNum);
        return 0;

    }

    /**
     * 设置视频的数据传输位置
     *
     * @param t 设置的位置参数
     * @return 始终返回 0
     */
    public static int SetVideoSeekTime(int player, int t) {


        // Any player other than 0 is ignored.
        if (player == 0) {
            PlayerHelper.SetVideoSeekTime(t);
        }
        return 0;
    }

    /**
     * vodTrackThread keeps only the most recently started thread, and earlier ones are not stopped
     * here.
     */
    public static void SetVodTrackThrd(boolean centerVocal) {
        // A new thread is built on each call with this call's centerVocal, and is started.
        vodTrackThread = new Thread(new DelayedTrackInfoRunnable(centerVocal));
        vodTrackThread.start();
    }

    /**
     * Calls the hidden android.media.AudioSystem.setParameters(String) by reflection: 1 selects
     * left, 2 selects right, and any other value selects stereo.
     */
    public static int switchChannel(int channel) {
        try {
            Method setParametersMethod;
            setParametersMethod = Class.forName("android.media.AudioSystem").getMethod("setParameters", String.class);
            String paramStr = "audio_left_right=stereo";
            if (channel == 1) {
                paramStr = "audio_left_right=left";
            } else if (channel == 2) {
                paramStr = "audio_left_right=right";
            } else {
                paramStr = "audio_left_right=stereo";
            }
            Object result;
            result = setParametersMethod.invoke(MainActivity.mainActivity, paramStr);
            // A null result gives -1, and any reflection failure gives -2. Otherwise the returned
            // Integer is passed through.
            if (result == null) {
                return -1;
            }
            return (int) result;
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return -2;
        }
    }

    public static boolean SetVideoPause(int pause) {
        PlayerHelper.SetVideoPause(pause);
        return true;
    }

    /**
     * Sets tvVideoPaused before pausing any player, so a second call is refused by CanPause.
     */
    public static boolean PauseTVVideo() {
        if (!CanPause()) return true;
        tvVideoPaused = true;
        // Unmutes first, because SetTVVideoMute refuses to mute while paused. In song mode 2
        // GetTVVideoMute reads the song-mode flag, while SetTVVideoMute clears tvVideoMuted.
        if (GetTVVideoMute()) SetTVVideoMute(false);

        if (curPlayingSong.getStatus() == 6) {
            if (SharedPreferencesUtils.getSongModeSP() != 2) {
                // Platform type 0 uses the embedded YouTube player. Any other type pauses both the
                // ExoPlayer video and the background music player.
                if (curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                    if (MainActivity.mainActivity.youTubePlayer != null) {
                        MainActivity.mainActivity.youTubePlayer.pause();
                    }
                } else {
                    ExoPlayerHelper.SetVideoPause(1);
                    MusicBgPlayerHelper.SetVideoPause(1);
                }
            }
        } else {
            // Songs whose status is not 6 are paused through PlayerHelper.
            SetVideoPause(1);
        }
        MainActivity.mHandler.sendEmptyMessage(5);
        android.os.Message m = android.os.Message.obtain();
        m.what = 10;
        m.arg1 = 1;
        MainActivity.mHandler.sendMessage(m);

        if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
        }
        return true;
    }

    /**
     * Refused when already paused, or when curVideoType is below CVT_NON_MEDIA.
     */
    public static boolean CanPause() {
        if (GetTVVideoPause() || curVideoType < CVT_NON_MEDIA) return false;
        return true;
    }

    public static boolean CanResume() {
        if (!GetTVVideoPause() || curVideoType < CVT_NON_MEDIA) return false;
        return true;
    }

    /**
     * In song mode 2 this reads tvVideoPausedSongMode, so CanPause and CanResume follow that flag
     * there even though the pause methods write tvVideoPaused.
     */
    public static boolean GetTVVideoPause() {
        if (SharedPreferencesUtils.getSongModeSP() == 2) return tvVideoPausedSongMode;
        return tvVideoPaused;
    }

    public static void setTVVideoPause(boolean pause) {
        tvVideoPausedSongMode = pause;
    }

    public static void setTVVideoVolume(int volume) {
        tvVolumeSongMode = volume;
    }


    /**
     * Clears the pause flag and refreshes the UI without resuming any player.
     */
    public static boolean ResumeTVVideoView() {
        if (!CanResume()) return true;
        tvVideoPaused = false;
        MainActivity.mHandler.sendEmptyMessage(5);
        if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
        }
        return true;
    }

    /**
     * Mirrors PauseTVVideo: the same CanResume gate and routing, with the same 5 and 10/arg1 1
     * messages after resuming.
     */
    public static boolean ResumeTVVideo() {


        if (!CanResume()) return true;
        tvVideoPaused = false;

        if (curPlayingSong.getStatus() == 6) {
            if (SharedPreferencesUtils.getSongModeSP() != 2) {
                if (curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                    if (MainActivity.mainActivity.youTubePlayer != null) {
                        MainActivity.mainActivity.youTubePlayer.play();
                    }
                } else {
                    ExoPlayerHelper.SetVideoPause(0);
                    //处理其他类型的歌曲
                    if (MusicBgPlayerHelper.isDestroyed) {
                        MusicBgPlayerHelper.isDestroyed = false;
                        MainActivity.mainActivity.musicBgPlayerHelper.play(MusicBgPlayerHelper.videoPath);
                    } else {
                        MusicBgPlayerHelper.SetVideoPause(0);
                    }
                }
            }
        } else {
            SetVideoPause(0);
        }

        MainActivity.mHandler.sendEmptyMessage(5);
        android.os.Message m = android.os.Message.obtain();
        m.what = 10;
        m.arg1 = 1;
        MainActivity.mHandler.sendMessage(m);
        if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
        }
        return true;
    }

    /**
     * Ignored while a replay is under way or while PlayerHelper reports it is running.
     */
    public static boolean Replay() {
        if(replaying) return true;
        if (PlayerHelper.playerRunning) {
            return true;
        }
        replaying = true;
        tvVideoPaused = false;
        // Only status 6 songs restart here, through playYoutube or playMusic. For other songs this
        // method only reapplies volume and posts messages 6, 5 and 10/arg1 3.
        if (curVideoType >= CVT_MEDIA) {
            SetVolume(true);
            if (curPlayingSong.getStatus() == 6) {
                if (curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
                    playYoutube(curPlayingSong);
                } else {
                    playMusic(curPlayingSong);
                }
            }

        }
        MainActivity.mHandler.sendEmptyMessage(6);
        MainActivity.mHandler.sendEmptyMessage(5);
        android.os.Message m = android.os.Message.obtain();
        m.what = 10;
        m.arg1 = 3;
        MainActivity.mHandler.sendMessage(m);
        if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(1);
        }
        // This reset happens only on normal completion. If a call above throws, replaying stays
        // true and later calls return at once.
        replaying = false;
        return true;
    }

    /**
     * Runs replay through a UdpReceiverThread created with 1.
     */
    public static void ReplayThd() {
        UdpReceiverThread replayThread = new UdpReceiverThread(1);
        replayThread.start();
    }


    /**
     * In either song mode the YouTube player is paused if present. Then the PlayerHelper instance
     * is stopped and message 21 with arg1 1 is posted.
     */
    public static void StopVideo() {
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            if (MainActivity.mainActivity.youTubePlayer != null) {
                MainActivity.mainActivity.youTubePlayer.pause();
            }
        } else {
            if (MainActivity.mainActivity.youTubePlayer != null) {
                MainActivity.mainActivity.youTubePlayer.pause();
            }
        }
        playerHelper.stop();
        android.os.Message m = android.os.Message.obtain();
        m.what = 21;
        m.arg1 = 1;
        MainActivity.mHandler.sendMessage(m);
    }

    /**
     * Does nothing in song mode 2. Otherwise it queues BackgroundTaskRunnable(1) on the
     * single-thread songExecutor.
     */
    public static void NextSongThrd() {
        if (SharedPreferencesUtils.getSongModeSP() == 2) return;
        BackgroundTaskRunnable play = new BackgroundTaskRunnable(1);
        songExecutor.execute(play);
    }

    public static void setNextSongReminder() {
    }


    public static void setCurVideoType(int type) {
        curVideoType = type;
    }

    public static int getCurVideoType() {
        return curVideoType;
    }

    /**
     * Only indexes 0 and 1 exist, and any other index throws ArrayIndexOutOfBoundsException.
     */
    public static int getCurVideoPlayingStatus(int index) {
        return curVideoPlayingStatus[index];
    }

    public static void setCurVideoPlayingStatus(int index, int toStatus) {
        curVideoPlayingStatus[index] = toStatus;
    }

    /**
     * Track numbers on Media are one-based and the result is zero-based: getOrg() of 2 gives track
     * 1.
     */
    public static int getTvChannel() {
        int tvChannel = 0;

        if (useOrgChannel) {
            tvChannel = curPlayingSong.getOrg() - 1;
        } else {
            tvChannel = curPlayingSong.getAcc() - 1;
        }
        return tvChannel;
    }

    public static void SongNoVideo() {
    }

    public static void YoutubeNoVideo() {
    }

    /**
     * Sends the song's channel title and slug as a form POST. The reply arrives asynchronously in
     * GetMCloudSongUrlCallback, so this returns before any URL is known.
     */
    public static void getMCloudSongUrl(YoutubeSong ms) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("username", ms.getChannelTitle());
        builder.add("slug", ms.getSlug());

        // The FormBody is rebuilt on each access just to copy its pairs. The TreeMap then iterates
        // them in key order (slug, then username).
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < builder.build().size(); i++) {
            MyLog.d("PlayerControl", "getMCloudSongUrl str == " + builder.build().name(i) + "," + builder.build().value(i));
            map.put(builder.build().name(i), builder.build().value(i));
        }

        // Element 0 is used as the request URL and element 1 as the urlencoded body.
        StringBuilder urlBuilderResult[] = UrlBuilderUtils.urlBuilderSbUpload("api/mixcloud/getSongUrl", map);

        MyLog.d("PlayerControl", "getMCloudSongUrl url == " + urlBuilderResult[0]);
        Request request = new Request.Builder().url(urlBuilderResult[0].toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), urlBuilderResult[1].toString()))
                .build();
        // A new OkHttpClient is created for each request, and the header carries the device id.
        client.newCall(request).enqueue(new GetMCloudSongUrlCallback());
    }


    /**
     * Same flow as getMCloudSongUrl, with song_url and track_authorization as the fields and
     * GetSCloudSongUrlCallback receiving the reply.
     */
    public static void getSCloudSongUrl(YoutubeSong ms) {

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("song_url", ms.getMedia_info_url());
        builder.add("track_authorization", ms.getTrack_authorization());

        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < builder.build().size(); i++) {
            MyLog.d("PlayerControl", "getSCloudSongUrl str == " + builder.build().name(i) + "," + builder.build().value(i));
            map.put(builder.build().name(i), builder.build().value(i));
        }

        StringBuilder urlBuilderResult[] = UrlBuilderUtils.urlBuilderSbUpload("api/soundcloud/getSongUrl", map);

        MyLog.d("PlayerControl", "getSCloudSongUrl url == " + urlBuilderResult[0]);
        Request request = new Request.Builder().url(urlBuilderResult[0].toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), urlBuilderResult[1].toString()))
                .build();
        client.newCall(request).enqueue(new GetSCloudSongUrlCallback());
    }

    /**
     * Skipped in song mode 2. Records the start time and marks playback as started before loading.
     */
    public static void playYoutube(Media video) {
        if (SharedPreferencesUtils.getSongModeSP() == 2) return;
        playStartBootTime = CommonTools.getCurrentBootLengthTimeS();
        setCurVideoPlayingStatus(0, 1);
        float startSeconds = 0.0f;
        // A pending output switch resumes at CommonTools.currentSecond. The flag is cleared in
        // every case, so the next load starts at 0.
        if (CommonTools.isSwitchOutput) {
            startSeconds = CommonTools.currentSecond;
        }
        CommonTools.isSwitchOutput = false;
        if (MainActivity.mainActivity.youTubePlayer != null) {

            // The served player (androidyoutubeplayer 11.1.0) takes no quality here; "auto" was its default.
            MainActivity.mainActivity.youTubePlayer.loadVideo(video.getYoutubeSong().getVideoId(), startSeconds);
        } else {
            // With no player there is nothing to load, so the started mark is undone.
            setCurVideoPlayingStatus(0, 0);
        }
    }

    /**
     * Posts message 22/arg1 1 and marks playback as started, then only requests the stream URL.
     * Platform 1 and 2 pick the two URL endpoints, and any other type requests nothing.
     */
    public static void playMusic(Media video) {
        if (SharedPreferencesUtils.getSongModeSP() == 2) return;
        android.os.Message m = android.os.Message.obtain();
        m.what = 22;
        m.arg1 = 1;
        MainActivity.mHandler.sendMessage(m);

        playStartBootTime = CommonTools.getCurrentBootLengthTimeS();
        setCurVideoPlayingStatus(0, 1);
        ExecutorService fixedThreadPool = CommonTools.fixedThreadPool;
        CommonTools.isSwitchOutput = false;
        if (video.getYoutubeSong().getPlatformType() == 1) {
            getSCloudSongUrl(video.getYoutubeSong());
        } else if (video.getYoutubeSong().getPlatformType() == 2) {
            getMCloudSongUrl(video.getYoutubeSong());
        }

    }
}
