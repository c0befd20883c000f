/*
 * Queues a YouTube song when run, promoting it if it is already selected. The song is wrapped in a
 * SelectedSong and looked up by video id through DataService.getSelectedIndex.
 */
package Tools;

import Model.MinMedia;
import Model.SelectedSong;

public final class InsertOrTopYoutubeSongRunnable implements Runnable {
    public final HttpServerTV.HttpServerTVVOD tvServer;
    public final MinMedia media;

    public InsertOrTopYoutubeSongRunnable(HttpServerTV.HttpServerTVVOD tvServer, MinMedia media) {
        this.tvServer = tvServer;
        this.media = media;
    }

    @Override
    public final void run() {
        synchronized(this) {
            SelectedSong youtubeSong = new SelectedSong(this.media.getYoutubeSong());

            MyLog.d(this.tvServer.TAG, "youtubeSong insert == " + youtubeSong.getVideoId() + "," + youtubeSong.getTitle());
            int selectIdx=DataService.getInstance().getSelectedIndex(youtubeSong.getVideoId());
            // A positive index moves the existing entry up with topSelectedSong. Zero or below
            // inserts it with mode 3, so a result of 0 also takes the insert path.
            if(selectIdx>0){
                DataService.getInstance().topSelectedSong(youtubeSong);
            }else {
                DataService.getInstance().insertSelectedSong(youtubeSong, null, 3);
            }
        }
    }
}
