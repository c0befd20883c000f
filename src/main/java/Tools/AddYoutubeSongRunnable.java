/*
 * Adds one song to the selected list when run. It wraps the media's YouTube song in a new
 * SelectedSong, logs its id, title and thumbnail, then appends it through
 * DataService.addSelectedSong with a null second argument and mode 2.
 */
package Tools;

import Model.MinMedia;
import Model.SelectedSong;

public final class AddYoutubeSongRunnable implements Runnable {
    public final HttpServerTV.HttpServerTVVOD tvServer;
    public final MinMedia media;

    public AddYoutubeSongRunnable(HttpServerTV.HttpServerTVVOD tvServer, MinMedia media) {
        this.tvServer = tvServer;
        this.media = media;
    }

    @Override
    public final void run() {
        // The lock is this runnable instance, so it only orders concurrent runs of this same
        // object, not runs of other song runnables.
        synchronized(this) {
            SelectedSong youtubeSong = new SelectedSong(this.media.getYoutubeSong());
            MyLog.d(this.tvServer.TAG, "youtubeSong add == " + youtubeSong.getVideoId() + "," + youtubeSong.getTitle() + "," + youtubeSong.getThumbnailsUrl());
            DataService.getInstance().addSelectedSong(youtubeSong, null, 2);
        }
    }
}
