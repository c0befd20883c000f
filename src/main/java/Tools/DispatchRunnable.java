package Tools;

import Model.SelectedSong;

import androidx.core.content.res.ResourcesCompat;

/**
 * Runs one deferred action chosen by kind: 0 skips or promotes a song, 1 reports a font failure,
 * and any other value does nothing. target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int argument;

    public DispatchRunnable(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {

        switch (this.kind){
            case 0:
                HttpServerTV.HttpServerTVVOD vod=(HttpServerTV.HttpServerTVVOD)target;
                // 0 means skip to the next song; any other value is an index into the selected
                // list, so index 0 can never be promoted here.
                switch (argument){
                    case 0:
                        MyLog.d(vod.TAG, "切歌111");
                        PlayerControl.NextSongThrd();
                        break;
                    default:
                        int goSongIndex=argument;
                        // Out-of-range indexes are ignored.
                        if (goSongIndex < 0 || goSongIndex >= DataService.getInstance().getSelectedSongList().size())
                            break;
                        SelectedSong selectedSong = DataService.getInstance().getSelectedSongList().get(goSongIndex);
                        DataService.getInstance().topSelectedSong(selectedSong);
                        break;
                }
                break;
            case 1:
                ((ResourcesCompat.FontCallback)target).onFontRetrievalFailed(argument);
                break;

        }

    }
}
