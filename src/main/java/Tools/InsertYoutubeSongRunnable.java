/*
 * Puts a YouTube song at the front of the queue and may start it at once. The song is wrapped in a
 * SelectedSong, and its position is looked up by video id through DataService.getSelectedIndex.
 */
package Tools;

import Model.MinMedia;
import Model.SelectedSong;

public final class InsertYoutubeSongRunnable implements Runnable {
    public final HttpServerTV.HttpServerTVVOD tvServer;
    public final MinMedia media;

    public InsertYoutubeSongRunnable(HttpServerTV.HttpServerTVVOD tvServer, MinMedia media) {
        this.tvServer = tvServer;
        this.media = media;
    }

    @Override
    public final void run() {
        synchronized(this) {

                    SelectedSong youtubeSong = new SelectedSong(this.media.getYoutubeSong());

                    MyLog.d(this.tvServer.TAG, "youtubeSong insert == " + youtubeSong.getVideoId() + "," + youtubeSong.getTitle());
                    int selectIdx=DataService.getInstance().getSelectedIndex(youtubeSong.getVideoId());
                    // With an index of 1 nothing happens. With an index of 4 the song is topped,
                    // then NextSongThrd runs. With 0 or below it is inserted with mode 1, and
                    // NextSongThrd runs only when getCurVideoType() returns 3.
                    if(selectIdx>0){
                        if(selectIdx==1){
                            return;
                        }else {
                            DataService.getInstance().topSelectedSong(youtubeSong);
                        }
                    }else {
                        DataService.getInstance().insertSelectedSong(youtubeSong, null, 1);
                        if(PlayerControl.getCurVideoType()!=3)
                            return;
                    }
                    PlayerControl.NextSongThrd();

                }

    }
}
