package Tools;

import Model.SelectedSong;

import android.media.AudioManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.C;
import androidx.media3.common.util.Log;

/**
 * Runs one deferred action chosen by kind: 0 skips or promotes a song, 1 reports a font failure, 2
 * reports flush completion, and any other value handles an audio focus change. target must have
 * the type its kind expects, or the cast throws ClassCastException.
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
            case 2:
                listeners.ListenerHolder holder=(listeners.ListenerHolder)target;
                listeners.FlushListener listener=holder.listener;
                // With no listener attached, the flush result is dropped.
                if (listener!=null)
                    listener.callback.onFlushComplete(argument);
                break;
            default:
                androidx.media3.exoplayer.d focusManager=((androidx.media3.exoplayer.c_2)target).b;
                int focusChange=argument;
                // argument holds an AudioManager focus change constant.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        focusManager.c(2);
                        if (focusManager.c != null) {
                            focusManager.c.executePlayerCommand(1);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (focusManager.c != null) {
                            focusManager.c.executePlayerCommand(-1);
                        }
                        focusManager.a();
                        focusManager.c(1);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        int audioFocusState;
                        // Ducking applies only to a loss that allows ducking and content that is
                        // not speech or has no attributes; everything else takes the plain
                        // transient-loss path.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                                && (focusManager.d == null || focusManager.d.contentType != C.AUDIO_CONTENT_TYPE_SPEECH)) {
                            // We don't lower the volume for speech contents.
                            audioFocusState = 4;
                        } else {
                            if (focusManager.c != null) {
                                focusManager.c.executePlayerCommand(0);
                            }
                            audioFocusState = 3;
                        }
                        focusManager.c(audioFocusState);
                        break;
                    default:
                        // Unknown values are only logged and no focus state is set.
                        Log.w("AudioFocusManager", "Unknown focus change type: " + focusChange);
                }
                break;

        }

    }
}
