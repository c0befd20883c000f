/*
 * Runnable that moves a song to the top of DataService's selected-song queue. If the song's video
 * id already has an index above 0, the song is moved up; otherwise it is inserted with null and 3
 * as the extra arguments. Mode 0 works on a new SelectedSong built from the given one, and every
 * other mode passes the given instance.
 */
package MyView;

import Model.SelectedSong;

import Tools.DataService;

public final class SelectedSongTopTask implements Runnable {
        public final int mode;
        public final SelectedSong song;

        public SelectedSongTopTask(SelectedSong song, int mode) {
            this.mode = mode;
            this.song = song;
        }

        @Override
        public final void run() {
            switch (this.mode) {
                case 0: {
                    // Queues a copy of the song instead of the song itself
                    final int selectedIndex = DataService.getInstance().getSelectedIndex(this.song.getVideoId());
                    SelectedSong copy = new SelectedSong(this.song);
                    DataService instance = DataService.getInstance();
                    // An index of 0 or below takes the insert path, so only an index of 1 or more
                    // is treated as already queued.
                    if (selectedIndex > 0) {
                        instance.topSelectedSong(copy);
                    } else {
                        instance.insertSelectedSong(copy, null, 3);
                    }
                    return;
                }
                default: {
                    if (DataService.getInstance().getSelectedIndex(this.song.getVideoId()) > 0) {
                        DataService.getInstance().topSelectedSong(this.song);
                    } else {
                        DataService.getInstance().insertSelectedSong(this.song, null, 3);
                    }
                    return;
                }
            }
        }
    }
