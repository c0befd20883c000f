/*
 * Carries out one song-menu action as a Runnable, each time copying the fragment's current
 * YoutubeSong into a new SelectedSong and working through the DataService singleton. Mode 1 adds
 * the song with argument 2. Mode 0 moves an already listed song to the top, or inserts a new one
 * with argument 1, and may then call PlayerControl.NextSongThrd. Any other mode does the same
 * top-or-insert with argument 3 but never touches playback.
 */
package app.listeners;

import Fragments.SongMoreBoxFragment;

import Model.SelectedSong;

import Tools.DataService;
import Tools.MyLog;
import Tools.PlayerControl;

// SongMoreBoxFragment 异步任务
public final class SongMoreBoxTask implements Runnable{
    public final int mode;
    public final SongMoreBoxFragment fragment;

    public SongMoreBoxTask(SongMoreBoxFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode){
            case 1:
                synchronized (this){
                    SelectedSong youtubeSong = new SelectedSong(fragment.minMedia.getYoutubeSong());
                    MyLog.d("SongMoreBoxFragment", "youtubeSong add == " + youtubeSong.getVideoId() + "," + youtubeSong.getTitle() + "," + youtubeSong.getThumbnailsUrl());
                    DataService.getInstance().addSelectedSong(youtubeSong, null, 2);
                }
                break;
            case 0:
                synchronized (this){
                    SelectedSong youtubeSong = new SelectedSong(fragment.minMedia.getYoutubeSong());
                    MyLog.d("SongMoreBoxFragment", "youtubeSong insert == " + youtubeSong.getVideoId() + "," + youtubeSong.getTitle());
                    int index = DataService.getInstance().getSelectedIndex(youtubeSong.getVideoId());
                    // A positive index is treated as "already in the list." Index 1 returns with
                    // no change. Index 4, for example, is moved to the top and then NextSongThrd
                    // runs.
                    if(index > 0){
                        if(index == 1){
                            return; // 已排在第一首
                        }
                        DataService.getInstance().topSelectedSong(youtubeSong);
                    }else{
                        DataService.getInstance().insertSelectedSong(youtubeSong, null, 1);
                        // A newly inserted song triggers NextSongThrd only when the current video
                        // type is 3; otherwise it just stays in the list.
                        if(PlayerControl.getCurVideoType() != 3){
                            return;
                        }
                    }
                    PlayerControl.NextSongThrd();
                }
                break;
            default:
                synchronized (this){
                    SelectedSong youtubeSong = new SelectedSong(fragment.minMedia.getYoutubeSong());
                    MyLog.d("SongMoreBoxFragment", "youtubeSong insert == " + youtubeSong.getVideoId() + "," + youtubeSong.getTitle());
                    int index = DataService.getInstance().getSelectedIndex(youtubeSong.getVideoId());
                    // Unlike mode 0, index 1 still calls topSelectedSong, and there is no call to
                    // NextSongThrd on any branch.
                    if(index > 0){
                        DataService.getInstance().topSelectedSong(youtubeSong);
                    }else{
                        DataService.getInstance().insertSelectedSong(youtubeSong, null, 3);
                    }
                }
                break;
        }
    }
}
