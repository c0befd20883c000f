/*
 * Listens to the embedded YouTube player and mirrors its events into MainActivity's static state:
 * quality levels, current quality, rate, current second and duration. It posts numbered messages
 * to MainActivity.mHandler and sends UDP updates through APPServerUtils. It also handles the
 * full-screen button, posting message 44 with arg1 set by the current window status. Errors are
 * logged, a missing video is reported for the current song, and every error starts background task
 * 7.
 */
package com.example.karaokeonline;

import Model.Media;

import Tools.APPServerUtils;
import Tools.BackgroundTaskRunnable;
import Tools.CommonTools;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.PlayerControl;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class YouTubePlayerEventListener extends AbstractYouTubePlayerListener implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer player;
    public Button fullScreenButton;

    public YouTubePlayerEventListener(View view, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer player) {
        this.player = player;

        // 创建一个YouTubePlayer的跟踪插件
        YouTubePlayerTracker tracker = new YouTubePlayerTracker();
        player.addListener(tracker);

        // 初始化全屏按钮
        fullScreenButton = view.findViewById(R.id.enter_exit_fullscreen_button);
        fullScreenButton.setOnClickListener(this);
        // MainActivity.mainActivity must be set before this listener is built, because it receives
        // the button's touch events.
        fullScreenButton.setOnTouchListener(MainActivity.mainActivity);
    }

    // 可用的视频分辨率
    // The served player (androidyoutubeplayer 11.1.0) reports no quality levels: this is called
    // only by whoever has them.
    public void onAvailableQualityLevels(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NotNull String[] qualityLevels) {
        MyLog.d("a", "分辨率类型 == " + Arrays.toString(qualityLevels));
        // The levels are stored before the UDP update and messages 12 and 13 are sent, so readers
        // see the new array.
        MainActivity.qualityLevels = qualityLevels;

        APPServerUtils.sendUDPUpdateQualityLevels();
        MainActivity.mHandler.sendEmptyMessage(12);
        MainActivity.mHandler.sendEmptyMessage(13);
    }

    // 全屏按钮的响应事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.enter_exit_fullscreen_button) {
            MyLog.d("a", "enter_exit_fullscreen_button");
            // The flag is set before the message is posted, so a second click that arrives before
            // the resize is handled is dropped.
            if (MainActivity.isFullScreenRunning) { // 正在执行其它屏幕操作、舍弃当前事件的执行
                MyLog.d("a", "正在执行屏幕缩放，请稍后");
            } else {
                MainActivity.isFullScreenRunning = true;
                MainActivity.resetLastTouchTime();
                Message message = Message.obtain();
                message.what = 44;
                // arg1 2 asks to go from full screen to a window, and arg1 1 from a window to full
                // screen.
                if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full) { // 全屏变窗口

                    message.arg1 = 2;
                } else { // 窗口变全屏
                    message.arg1 = 1;

                }
                MainActivity.mHandler.sendMessage(message);
            }
        }
    }

    // 获取视频播放的当前时间
    @Override
    public void onCurrentSecond(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float second) {
        // Only a change of whole second posts message 49. For example, reports at 3.2 and 3.7 post
        // once, and 4.1 posts again.
        if (lastSecond != (int) second) { // 1秒钟执行一次文本更新
            MainActivity.curVideoTime = (int) second;
            CommonTools.currentSecond = second;
            MainActivity.mHandler.sendEmptyMessage(49);
        }
        lastSecond = (int) second;
    }

    /**
     * Starting at -1 makes the first report, even at 0.x seconds, count as a change.
     */
    public int lastSecond = -1;

    @Override
    public void onError(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError error) {
        super.onError(youTubePlayer, error);
        MyLog.d("a", "播放视频失败 == " + error);
        if (error == PlayerConstants.PlayerError.UNKNOWN) {
            MyLog.d("a", "播放视频失败 == 未知错误");
        } else if (error == PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST) {
            MyLog.d("a", "播放视频失败 == 参数无效");
        } else if (error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
            MyLog.d("a", "播放视频失败 == H5播放器");
        } else if (error == PlayerConstants.PlayerError.VIDEO_NOT_FOUND) {
            MyLog.d("a", "播放视频失败 == 没有视频");
            Media playSong = PlayerControl.curPlayingSong;
            if (playSong!= null){
                // The report is made only when a song is current; the two zero arguments are
                // passed as given.
                NetworkRequestUtils.uploadYoutubeClick(playSong,0,0);
            }
        } else if (error == PlayerConstants.PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER) {
            MyLog.d("a", "播放视频失败 == 视频无法在嵌入式播放器中播放");
        } else {
            MyLog.d("a", "播放视频失败 == 其它错误");
        }

        // Each error, whatever its type, starts a new thread running BackgroundTaskRunnable 7.
        new Thread(new BackgroundTaskRunnable(7)).start();
    }

    @Override
    public void onPlaybackQualityChange(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackQuality playbackQuality) {
        super.onPlaybackQualityChange(youTubePlayer, playbackQuality);
        MyLog.d("a", "当前播放的分辨率 == " + playbackQuality.toString());
        // The quality is stored as its enum name before the UDP update reads it.
        MainActivity.curQuality = playbackQuality.toString();

        APPServerUtils.sendUDPUpdateCurPlayVideoParam();
    }

    // 视频播放倍速的改变
    @Override
    public void onPlaybackRateChange(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackRate playbackRate) {
        super.onPlaybackRateChange(youTubePlayer, playbackRate);
        MyLog.d("a", "当前播放速度 == " + playbackRate);
        MainActivity.curRate = playbackRate;

        // Message 12 is also sent when quality levels arrive.
        MainActivity.mHandler.sendEmptyMessage(12);
        APPServerUtils.sendUDPUpdateCurPlayVideoParam();
    }

    // 视频播放状态的改变
    @Override
    public void onStateChange(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
        super.onStateChange(youTubePlayer, state);
        MyLog.d("a", "当前播放状态 state == " + state);
        if (state == PlayerConstants.PlayerState.PLAYING) {
            MyLog.d("a", "播放中");
            PlayerControl.ResumeTVVideoView();
        } else if (state == PlayerConstants.PlayerState.PAUSED) {
            MyLog.d("a", "播放暂停");
        } else if (state == PlayerConstants.PlayerState.ENDED) {
            MyLog.d("a", "播放结束");
            // When a video ends, the playing status is set to 0, 0 through PlayerControl.
            PlayerControl.setCurVideoPlayingStatus(0, 0);
        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            MyLog.d("a", "播放BUFFERING");
        }
    }

    // 获取视频总时长
    @Override
    public void onVideoDuration(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float duration) {
        MyLog.d("a", "视频总时间 == " + duration);
        MainActivity.durationVideoTime = (int) duration;

        MainActivity.mHandler.sendEmptyMessage(48);
    }

    // 视频文件的VideoId
    @Override
    public void onVideoId(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NotNull String videoId) {
        super.onVideoId(youTubePlayer, videoId);
        MyLog.d("a", "视频的VideoId == " + videoId);

        // 播放开始时设置播放速度为1倍
        MyLog.d("a", "初始化视频播放速度");
        // Each new video id resets playback to normal speed, and the static rate is updated to
        // match before the UDP update is sent.
        youTubePlayer.setPlaybackRate(PlayerConstants.PlaybackRate.RATE_1);
        MainActivity.curRate = PlayerConstants.PlaybackRate.RATE_1;

        APPServerUtils.sendUDPUpdateCurPlayVideoParam();
    }

    // Video加载进度
    @Override
    public void onVideoLoadedFraction(@NotNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float loadedFraction) {
        super.onVideoLoadedFraction(youTubePlayer, loadedFraction);
    }
}
