/*
 * Runnable that edits the selected-song queue held by DataService, with the action chosen by mode.
 * Modes 0 and 1 take position as one past the list index, while other modes use it as the index.
 * Mode 0 skips to the next song or moves an entry to the top; mode 1 and the rest delete an entry.
 * Out-of-range positions are ignored instead of throwing.
 */
package MyView;

import Model.SelectedSong;

import Tools.DataService;
import Tools.MyLog;
import Tools.PlayerControl;

public final class SelectedSongActionTask implements Runnable {
        public final int mode;
        public final int position;

        public SelectedSongActionTask(int position, int mode) {
            this.mode = mode;
            this.position = position;
        }

        @Override
        public final void run() {
            switch (this.mode) {
                case 0: {
                    // The song index is the position shifted down by one
                    int index = position - 1;
                    // Index 0, from position 1, calls PlayerControl.NextSongThrd instead of moving
                    // anything; position 3 gives index 2 and moves that entry to the top.
                    if (index == 0) {
                        MyLog.d("SelectedSongListAdapter", "切歌111");
                        PlayerControl.NextSongThrd();
                    } else if (index >= 0 && index < DataService.getInstance().getSelectedSongList().size()) {
                        SelectedSong item = (SelectedSong) DataService.getInstance().getSelectedSongList().get(index);
                        DataService.getInstance().topSelectedSong(item);
                    }
                    return;
                }
                case 1: {
                    int index = position - 1;
                    // Position 0 gives index -1 and fails this bounds check, so nothing is
                    // deleted.
                    if (index >= 0 && index < DataService.getInstance().getSelectedSongList().size()) {
                        SelectedSong item = (SelectedSong) DataService.getInstance().getSelectedSongList().get(index);
                        DataService.getInstance().deleteSelectedSong(item);
                    }
                    return;
                }
                default: {
                    // Here position is the index itself: position 2 deletes the entry at index 2,
                    // not index 1 as in mode 1.
                    if (position >= 0 && position < DataService.getInstance().getSelectedSongList().size()) {
                        SelectedSong item = (SelectedSong) DataService.getInstance().getSelectedSongList().get(position);
                        DataService.getInstance().deleteSelectedSong(item);
                    }
                    return;
                }
            }
        }
    }
