/*
 * Keeps playback moving through the queue: when the Media3 player reports that a track has ended,
 * or reports any playback error, it asks PlayerControl to start the next song.
 */
package Tools;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerEventListener implements Player.Listener {

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // 检查特定事件
        events.containsAny(Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED);
        events.containsAny(Player.EVENT_REPEAT_MODE_CHANGED);


    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            PlayerControl.NextSongThrd();
        }
    }


    @Override
    public final void onPlayerError(PlaybackException error) {
        // The interface's default handling runs first, then playback skips ahead, so one failing
        // track does not halt the queue.
        Player.Listener.super.onPlayerError(error);
        // 调用下一首歌
        PlayerControl.NextSongThrd();
    }


}
