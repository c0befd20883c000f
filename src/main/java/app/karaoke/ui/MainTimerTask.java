/*
 * Main-screen poll that runs once a second by rescheduling itself on
 * MainActivity.mainThreadHandler. Each tick advances to the next song when the playing status
 * reads 0, handles more than 15 seconds without touch outside full-screen video, shows or resets
 * the next-song tip, and refreshes duration and position for songs with a nonzero platform type.
 * It shares state with MainActivity and PlayerControl through static fields and reaches the UI
 * only by posting numbered messages to MainActivity.mHandler.
 */
package app.karaoke.ui;

import Fragments.SearchBoxFragment;
import Fragments.SignInFragment;
import Fragments.TestBoxFragment;

import Model.GlobalData;

import Tools.CommonTools;
import Tools.DataService;
import Tools.ExoPlayerHelper;
import Tools.MyLog;
import Tools.PlayerControl;

import android.os.Message;

import androidx.core.view.GravityCompat;

import com.example.karaokeonline.MainActivity;

public final class MainTimerTask implements Runnable {
    public final MainActivity activity;

    public MainTimerTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        if (PlayerControl.getCurVideoPlayingStatus(0) == 0) {
            MyLog.d("MainActivity", "播放结束");
            // The next song starts only once youTubePlayer is set; otherwise this tick just logs
            // and the same check runs again a second later.
            if (MainActivity.mainActivity.youTubePlayer != null) {
                PlayerControl.NextSongThrd();
            } else {
                MyLog.d("MainActivity", "YouTube播放器还未准备好");
            }
        }

        //超过15秒没有触摸操作
        if ((CommonTools.getCurrentBootLengthTimeS() - MainActivity.lastTouchTime) > 15) {
            //当前视频播放窗口的状态
            if (PlayerControl.curVideoWindowStatus != PlayerControl.VideoWindowStatus.VideoWindow_Full) {
                // The idle test is strictly over 15 seconds: with lastTouchTime 84, a boot-length
                // time of 100 gives 16 and passes, while 99 gives 15 and does not. This branch
                // resets the touch time only when the main activity is shown, so on other screens
                // the test passes again on each tick.
                if (GlobalData.isMainActivity()) {
                    if (activity.drawerLayout != null && activity.drawerLayout.isOpen()) {
                        activity.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                    // Skipped while a search, sign-in or test popup is open; otherwise message 37
                    // is sent, then message 44 with arg1 1 if the song status is 6, else message
                    // 43 with arg1 1.
                    if (activity.getCurPopupFragment() == null ||
                            !(activity.getCurPopupFragment() instanceof SearchBoxFragment || activity.getCurPopupFragment() instanceof SignInFragment
                                    || (activity.getCurPopupFragment() instanceof TestBoxFragment))
                    ) {
                        MainActivity.mHandler.sendEmptyMessage(37);
                        if (PlayerControl.curPlayingSong.getStatus() == 6) {
                            MainActivity.mHandler.sendMessage(Message.obtain(MainActivity.mHandler, 44, 1, 0));
                        } else {
                            MainActivity.mHandler.sendMessage(Message.obtain(MainActivity.mHandler, 43, 1, 0));
                        }
                    }
                    MainActivity.resetLastTouchTime();
                }
            }
        }

        //播放端提示下一首面板
        if (CommonTools.getCurrentBootLengthTimeS() - MainActivity.bootTimeS >= 5) {
            // Index 1 needs at least one queued song and index 2 needs at least two; when neither
            // holds and more than 60 seconds have passed, the index drops to 0 and message 11 is
            // sent again on each tick while it stays 0.
            if (
                    (MainActivity.mvFullTipNextSongIndex == 1 && DataService.getInstance().getSelectedSongList().size() >= 1) ||
                            (MainActivity.mvFullTipNextSongIndex == 2 && DataService.getInstance().getSelectedSongList().size() >= 2)
            ) {
                MainActivity.mHandler.sendEmptyMessage(11);
            } else if (CommonTools.getCurrentBootLengthTimeS() - MainActivity.bootTimeS > 60) {
                //超过60秒后复位下一首提示
                MainActivity.mvFullTipNextSongIndex = 0;
                MainActivity.mHandler.sendEmptyMessage(11);
            }
        }

        //更新歌曲播放时间（单位是秒），每1秒轮询一次
        if (PlayerControl.curPlayingSong.getYoutubeSong() != null && PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() != 0) {
            MainActivity.durationVideoTime = (int) ExoPlayerHelper.GetVideoTotalTime() / 1000;
            MainActivity.curVideoTime = (int) ExoPlayerHelper.GetVideoPlayTime() / 1000;
            CommonTools.currentSecond = (int) ExoPlayerHelper.GetVideoPlayTime() / 1000;
            MainActivity.mHandler.sendEmptyMessage(48);
            MainActivity.mHandler.sendEmptyMessage(49);
        }
        // Rescheduling is the last step, so an exception earlier in run ends the one-second chain.
        MainActivity.mainThreadHandler.postDelayed(this, 1000L);
    }
}
