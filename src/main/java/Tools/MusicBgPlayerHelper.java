/*
 * Plays a looping, muted background video through one MediaPlayer kept in static fields. play()
 * tears down any earlier player, builds a new one, registers this instance as its listener,
 * attaches MainActivity's music-background surface when present and starts asynchronous
 * preparation. onPrepared then starts looping playback and mutes it. The static onPrepared flag
 * gates SetVideoVolume and SetVideoPause, so those calls do nothing until preparation finishes, or
 * after stop() or an error clears the flag.
 */
package Tools;

import Model.MyConfig;

import android.media.MediaPlayer;

import com.example.karaokeonline.MainActivity;

import java.io.IOException;

public class MusicBgPlayerHelper implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Shared by every instance and by the static helpers; it is null before the first play() and
     * after stop().
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set to true only in onPrepared and cleared by errors and stop(); volume and pause requests
     * are ignored while it is false.
     */
    public static boolean onPrepared;
    /**
     * True only while play() runs its setup; every normal return from play() sets it back to
     * false.
     */
    public static boolean playerRunning;
    public static final String videoPath = MyConfig.videosDir + "/background.mp4";
    public static boolean isDestroyed = false;

    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.d("MusicBgPlayerHelper","onCompletion  ...........");
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so onCompletion is also invoked
     * afterwards.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onPrepared = false;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MyLog.d("MusicBgPlayerHelper", "player0 onPrepared");
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        // The flag is set before the mute call because SetVideoVolume skips its work while
        // onPrepared is false.
        onPrepared = true;

        SetVideoVolume(0);
    }
    @Override
    public void onSeekComplete(MediaPlayer mp) {


    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }


    /**
     * Takes a percentage applied to both channels: 50 becomes 0.5f and 0 mutes. It returns true
     * even when nothing was changed.
     */
    public static boolean SetVideoVolume(int value){
        MyLog.d("MusicBgPlayerHelper", "value =1= " + value);
        if(mediaPlayer!=null){
            if (onPrepared) {
                // The cast comes before the division, so 50 yields 0.5 rather than the integer
                // result 0.
                float val = (float) value / 100;
                MyLog.d("MusicBgPlayerHelper", "val =3= " + val);
                try {
                    mediaPlayer.setVolume(val, val);
                } catch (Exception e) {
                    MyLog.d("MusicBgPlayerHelper", "视频音量设置失败");
                }
            }
        }
        return true;
    }
    // command 0 resumes playback, command 1 pauses it
    public static boolean SetVideoPause(int command) {
        MyLog.d("MusicBgPlayerHelper", "SetVideoPause == " + command);
        if (command == 0) {
            if (mediaPlayer != null && onPrepared) {
                try {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
                catch (Exception e){
                    MyLog.d("MusicBgPlayerHelper", "视频开始失败");
                }
            }
        }
        else if (command == 1) {
            if (mediaPlayer != null && onPrepared) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                catch (Exception e){
                    MyLog.d("MusicBgPlayerHelper", "视频暂停失败");
                }
            }
        }
        // Command values other than 0 and 1 fall through unchanged, and true is returned in every
        // case.
        return true;
    }


    public void play(String path2) {
        String path = path2;
        MyLog.d("MusicBgPlayerHelper", "MediaPlayer：开始播放");
        playerRunning = true;

        // Any previous player is stopped, reset and released so its resources are freed before a
        // new one replaces it. If cleanup throws, the old reference is simply overwritten below.
        if (mediaPlayer == null) {}
        else {
            MyLog.d("MusicBgPlayerHelper", "MediaPlayer：player0 != null");
            try {
                if (mediaPlayer.isPlaying()) {
                    MyLog.d("MusicBgPlayerHelper", "MediaPlayer：stop");
                    mediaPlayer.stop();
                }
                MyLog.d("MusicBgPlayerHelper", "MediaPlayer：reset");
                mediaPlayer.reset();
                MyLog.d("MusicBgPlayerHelper", "MediaPlayer：release");
                mediaPlayer.release();
                mediaPlayer = null;

            }
            catch (Exception e){
                e.printStackTrace();
                MyLog.d("MusicBgPlayerHelper", "player0 清理时出现问题");
            }
        }
        MyLog.d("MusicBgPlayerHelper", "MediaPlayer：player0 == null new MediaPlayer()");
        mediaPlayer = new MediaPlayer();
        MyLog.d("MusicBgPlayerHelper", "MediaPlayer：reset1");

        mediaPlayer.reset();
        // These early mute calls take effect only when onPrepared is still true from an earlier
        // player; the dependable mute is the one in onPrepared.
        SetVideoVolume(0);
        try {
            MyLog.d("MusicBgPlayerHelper", "MediaPlayer：setDataSource");
            mediaPlayer.setDataSource(path);
            SetVideoVolume(0);
        } catch (IOException e) {
            e.printStackTrace();
            onPrepared = false;
            playerRunning = false;
            MyLog.d("MusicBgPlayerHelper", "MediaPlayer：setDataSource error");
            return;
        }

        try {
            // Registering this instance is what lets playback start once preparation finishes; if
            // registration fails, play() aborts before preparing.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            onPrepared = false;
            playerRunning = false;
            MyLog.d("MusicBgPlayerHelper", "设置状态监听失败");
            return;
        }

        // Without a surface holder the video still prepares and plays, just with no display; a
        // setDisplay failure is only logged.
        if (MainActivity.surfaceHolderMusicBg != null) {
            MyLog.d("MusicBgPlayerHelper", "MediaPlayer：setDisplay1");
            try {
                mediaPlayer.setDisplay(MainActivity.surfaceHolderMusicBg);
            }
            catch (Exception e){
                MyLog.d("MusicBgPlayerHelper", "MediaPlayer：setDisplay2");
            }
        }
        try {
            MyLog.d("MusicBgPlayerHelper", "MediaPlayer：prepareAsync");
            // prepareAsync returns at once, and playback begins later in the onPrepared callback.
            mediaPlayer.prepareAsync();
            SetVideoVolume(0);
            MyLog.d("MusicBgPlayerHelper", "MediaPlayer：prepareAsync end");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onPrepared = false;
        }
        playerRunning = false;
    }
    public void stop() {

        MyLog.d("MusicBgPlayerHelper", "PlayerHelper: stop");
        if (mediaPlayer == null) {
            MyLog.d("MusicBgPlayerHelper", "PlayerHelper: stop player1 == null");
            return;
        }
        MyLog.d("MusicBgPlayerHelper", "PlayerHelper: stop start ");
        // The flag is cleared before release so that later volume and pause calls leave the
        // released player alone; nulling the field makes the next play() start fresh.
        onPrepared = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;

        MyLog.d("MusicBgPlayerHelper", "PlayerHelper: stop end ");
    }
}
