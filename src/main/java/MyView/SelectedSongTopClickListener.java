/*
 * Click handler for a selected song's top action. In song mode 2 it asks the app server to set the
 * song remotely. In any other mode it ignores fast repeat clicks, then moves the song to the top
 * and skips to the next song when its queue index is above 1. After either branch, unless a fast
 * click returned early, it sends handler messages 37 and 2 and clears the current selected-song
 * video id.
 */
package MyView;

import Model.GlobalData;
import Model.SelectedSong;

import Tools.APPServerUtils;
import Tools.DataService;
import Tools.IntervalControlUtils;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;

import android.view.View;

import com.example.karaokeonline.MainActivity;

public final class SelectedSongTopClickListener implements View.OnClickListener {
        public final int position;
        public final SelectedSong song;
        public final int selectedIndex;

        public SelectedSongTopClickListener(int position, SelectedSong song, int selectedIndex) {
            this.position = position;
            this.song = song;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public final void onClick(View v) {
            MyLog.d("SelectedSongListAdapter", "holder.selectedsong_topsong_img position == " + SelectedSongTopClickListener.this.position);
            if (SharedPreferencesUtils.getSongModeSP() == 2) {//tv 模式
                //菜单置顶操作，远程点歌
                APPServerUtils.postTVSetSelectSong(SelectedSongTopClickListener.this.song.getVideoId(), 1);
            } else {//本地点歌
                if (IntervalControlUtils.isFastClick()) {
                    // This early return also skips the two handler messages and the clearing
                    // below.
                    return;
                }
                // An index of 1 or less leaves the queue as it is. For example, 3 moves the song
                // to the top and skips, while 1 does nothing.
                if (SelectedSongTopClickListener.this.selectedIndex > 0
                        && SelectedSongTopClickListener.this.selectedIndex != 1) {
                    DataService.getInstance().topSelectedSong(SelectedSongTopClickListener.this.song);
                    PlayerControl.NextSongThrd();//手动切
                }
            }
            MainActivity.mHandler.sendEmptyMessage(37);
            GlobalData.curSelectedSongVideoId = null;
            MainActivity.mHandler.sendEmptyMessage(2);
        }
    }
