/*
 * Wraps one shared Android MediaPlayer held in static fields, so the static control methods
 * (start/pause, volume, track choice, seek, time queries) act on whichever player videoPlayer last
 * created. videoPlayer releases any earlier player, builds a new one, registers this instance as
 * every listener, attaches the main activity's surface and calls prepareAsync. Playback starts
 * only in the onPrepared callback, which also sets the onPrepared flag, records the audio track
 * positions and notifies PlayerControl and MainActivity. The control methods do nothing unless
 * player0 is non-null and that flag is true; onCompletion, onError and stop clear the flag again.
 */
package Tools;

import com.example.karaokeonline.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PlayerHelper implements
        android.media.MediaPlayer.OnPreparedListener,
        android.media.MediaPlayer.OnErrorListener,
        android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnSeekCompleteListener,
        android.media.MediaPlayer.OnBufferingUpdateListener,
        android.media.MediaPlayer.OnVideoSizeChangedListener {



    /**
     * Gate for every static control method. It is set true only in the onPrepared callback, and
     * set false when videoPlayer starts and in onCompletion, onError and stop, so calls made
     * before preparation finishes are skipped instead of reaching the player.
     */
    public static boolean onPrepared = false;
    /**
     * The single player shared by all instances. Each videoPlayer call releases the previous one
     * and replaces it, and stop sets it back to null.
     */
    public static android.media.MediaPlayer player0 = null;
    /**
     * Positions within the getTrackInfo array of the tracks whose type is audio, rebuilt on each
     * preparation. setTrackInfo chooses its strategy from the size of this list.
     */
    public static ArrayList<Integer> audioTrackIndexes = new ArrayList<>();
    /**
     * Set true when videoPlayer begins building a player and false once setup has been issued or
     * has failed, so it covers only the setup phase, not playback.
     */
    public static boolean playerRunning = false;
    /**
     * Start time in milliseconds of the latest videoPlayer call, used only to log how long setup
     * took.
     */
    public static long time = 0;

    /**
     * Unlike the static fields, this is per instance; the listener callbacks read it, so they see
     * the type passed to the instance that registered itself. Types 1 and 2 drive the buffering
     * flags and the skip to the next song on error.
     */
    public int sourceType = 0;//视频源

    /**
     * Type 0 starts the player if it is not already playing, type 1 pauses it if it is playing,
     * and any other type does nothing. It returns true in every case, including when no prepared
     * player exists or the call throws; failures only reach the log.
     */
    public static boolean SetVideoPause(int type)
    {
        MyView.NetworkHelper.logWithIndex("SetVideoPause == ", type, "PlayerHelper");

        String err = "";
        switch (type) {
            case 0:
                if (player0 != null) {
                    if (onPrepared) {
                        err = "视频开始失败";
                        try {
                            if (!player0.isPlaying()) {
                                player0.start();
                            }
                        } catch (Exception e){
                            MyLog.d("PlayerHelper", err);
                        }
                    }
                }
                break;
            case 1:
                if (player0 != null) {
                    if (onPrepared) {
                        err = "视频暂停失败";
                        try {
                            if (player0.isPlaying()) {
                                player0.pause();
                            }
                        } catch (Exception e){
                            MyLog.d("PlayerHelper", err);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps a 0 to 100 scale onto the player's gain, applied equally to left and right; for example
     * 75 becomes 0.75f. The value is not clamped here, and the result is always true.
     */
    public static boolean SetVideoVolume(int value)
    {
        MyView.NetworkHelper.logWithIndex("value =1= ", value, "PlayerHelper");

        String err = "";
        if (player0 != null) {
            if (onPrepared) {
                float volume = value / 100.0F;
                try {
                    player0.setVolume(volume, volume);
                } catch (Exception e) {
                    err = "视频音量设置失败";
                    MyLog.d("PlayerHelper", err);
                }
            }
        }
        return true;
    }

    /**
     * A trackIndex of 0 picks the first or original-vocal option and any other value picks the
     * second. The method returns 0 on every path, so callers cannot tell success from failure
     * except through the log.
     */
    public static int setTrackInfo(int trackIndex){
        String err = "";
        MyView.NetworkHelper.logWithIndex("setTrackInfo == ", trackIndex, "PlayerHelper");

        if (player0 != null) {
            if (onPrepared) {

                MyLog.d("PlayerHelper", "setTrackInfo start mTrackList.size() == " + audioTrackIndexes.size());

                    // With one audio track the vocal choice is made by switching output channels
                    // through PlayerControl (3 for stereo, 2 for the right channel, per the log
                    // text). With two tracks it selects the recorded track position. With three or
                    // more it returns without changing anything. With none it only logs.
                    switch (audioTrackIndexes.size()) {
                        case 0:
                            err = "setTrackInfo 不能设置音轨0";
                            break;
                        case 1:
                            int audioTrackIndex = audioTrackIndexes.get(0);
                            MyView.NetworkHelper.logWithIndex("setTrackInfo 一条音轨 可以设置的音轨 == ", audioTrackIndex, "PlayerHelper");

                            err = "setTrackInfo 不能设置音轨2";
                            try {
                                MyLog.d("PlayerHelper", "setTrackInfo 一条音轨 立体声");
                                if (trackIndex == 0) {
                                    MyLog.d("PlayerHelper", "设置为立体声，原唱");
                                    int ret = PlayerControl.switchChannel(3);
                                    MyLog.d("PlayerHelper", "ret =1= " + ret);
                                }
                                else {
                                    MyLog.d("PlayerHelper", "设置为右声道，伴唱");
                                    int ret = PlayerControl.switchChannel(2);
                                    MyLog.d("PlayerHelper", "ret =2= " + ret);
                                }
                                // Success returns here so that the shared error log after the
                                // switch runs only when switching throws.
                                return 0;
                            } catch (Exception e) {
                                // the error is logged below
                            }
                            break;
                        case 2:
                            int audioTrackIndex0 = audioTrackIndexes.get(0);
                            int audioTrackIndex1 = audioTrackIndexes.get(1);
                            MyLog.d("PlayerHelper", "setTrackInfo 两条音轨 可以设置的音轨 == " + audioTrackIndex0 + "," + audioTrackIndex1);

                            err = "setTrackInfo 不能设置音轨3";
                            try {
                                if (trackIndex == 0) {
                                    player0.selectTrack(audioTrackIndex0 );
                                } else {
                                    player0.selectTrack(audioTrackIndex1 );
                                }
                                // For example, with video at position 0 and audio at 1 and 2,
                                // trackIndex 0 selects 1 and any other value selects 2.
                                return 0;
                            } catch (Exception e) {
                                // the error is logged below
                            }
                            break;
                        default:
                            return 0;
                    }

            } else {
                err = "setTrackInfo 不能设置音轨1";
            }
        } else {
            err = "setTrackInfo 不能设置音轨1";
        }

        MyLog.d("PlayerHelper", err);

          return 0;
    }

    /**
     * Ignores its argument and reports success without touching the player.
     */
    public static boolean setPlayPitch(float value){

    return true;
    }

    /**
     * Called once the asynchronous preparation started in videoPlayer finishes. The seek bar
     * maximum is set to the duration in milliseconds before playback starts, and the flag is
     * raised after start so control calls made from here on reach a playing player.
     */
    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        MyLog.d("PlayerHelper", "player0 onPrepared");
        MyLog.d("PlayerHelper", "player0 start");

        if (MainActivity.mainActivity != null && MainActivity.mainActivity.mvFullProgressSeekBar != null){
            MainActivity.mainActivity.mvFullProgressSeekBar.setMax(player0.getDuration());
        }

        player0.start();

        onPrepared = true;

         ///获取音轨列表
        if (player0 != null) {
            MyLog.d("PlayerHelper", "getTrackInfo start");
            String err = "getTrackInfo error1";
            try {
                //得到可用的音轨
                android.media.MediaPlayer.TrackInfo[] trackInfo = player0.getTrackInfo();
                if (audioTrackIndexes == null) {
                    audioTrackIndexes = new ArrayList<>();
                }

                // Clearing first keeps audio positions from the previous media out of the list.
                // The stored value i is the position in the getTrackInfo array, which is the index
                // selectTrack expects.
                audioTrackIndexes.clear();

                //遍历音轨的类型
                MyLog.d("PlayerHelper", "trackInfo.length == " + trackInfo.length);
                for (int i = 0; i < trackInfo.length; i++) {
                    MyLog.d("PlayerHelper", "trackInfo[" + i + "] == " + trackInfo[i].toString());
                    if (trackInfo[i].getTrackType() == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                        //如果是视频
                        MyLog.d("PlayerHelper", "player0.getTrackInfo 视频");

                    } else if (trackInfo[i].getTrackType() == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        MyLog.d("PlayerHelper", "player0.getTrackInfo 音频");
                        //如果是音频
                        audioTrackIndexes.add(i);
                    } else {
                        MyLog.d("PlayerHelper", "player0.getTrackInfo 其它");

                    }
                }

            } catch (Exception e) {
                MyLog.d("PlayerHelper", err);
            }
        } else {
            MyLog.d("PlayerHelper", "getTrackInfo error2");
        }

        // The background task, the track-setting call and the handler message all come after the
        // audio track list is filled, so any track handling they trigger sees the current media's
        // tracks.
        Thread print0 = new Thread(
                new BackgroundTaskRunnable(3));
        print0.start();


        PlayerControl.SetVodTrackThrd(true);

        // Notifies the main thread's handler with message code 5.
        MainActivity.mHandler.sendEmptyMessage(5);

        // Media is ready, so both buffering indicators are cleared whatever the source type.
        PlayerControl.youtubeHuanCuning = false;
        PlayerControl.songHuanCuning = false;

        MyLog.d("PlayerHelper", "player0 start end");
    }

    /**
     * The type becomes sourceType and the path is handed to setDataSource; only type 0 is first
     * probed for the encrypted header. Setup is asynchronous: a normal return means prepareAsync
     * was issued, while playback begins in onPrepared and preparation failures arrive through
     * onError. Every return path yields true.
     */
    public boolean videoPlayer(int type,String path)
    {
        MyLog.d("PlayerHelper", "videoPlayer：开始播放");
        onPrepared = false;
        playerRunning = true;
        time = CommonTools.getCurrentTimeMS();
        sourceType = type;
        boolean res = true;
        // Both branches run the same teardown, create, listener, display and prepare sequence.
        // They differ only in error handling: this branch also catches IllegalStateException from
        // setDataSource, and the other wraps the teardown of the old player in a try block.
        if (type == 0 && isCryptVideo(path))
        {
            //加密视频
            String err = "";
            MyLog.d("PlayerHelper", "加密歌曲");
            //1.调用音视频播放器播放
            MyLog.d("PlayerHelper", "MediaPlayer：开始播放");
            // The playing status is raised before the player exists and lowered again if
            // setDataSource fails.
            PlayerControl.setCurVideoPlayingStatus(0, 1);

            if (sourceType == 1){
                PlayerControl.youtubeHuanCuning = true;
            }
            else if (sourceType == 2)
            {
                PlayerControl.songHuanCuning = true;
            }

            MyLog.d("PlayerHelper", "MediaPlayer：判断player0是否为null");
            // The old player is stopped, reset and released before a new one is made, so only one
            // player holds decoder resources at a time.
            if (player0 != null){
                MyLog.d("PlayerHelper", "MediaPlayer：player0 != null");
                if (player0.isPlaying()){
                    MyLog.d("PlayerHelper", "MediaPlayer：stop");
                    player0.stop();
                }

                MyLog.d("PlayerHelper", "MediaPlayer：reset");
                player0.reset();

                MyLog.d("PlayerHelper", "MediaPlayer：release");
                player0.release();
                player0 = null;
            }

            MyLog.d("PlayerHelper", "MediaPlayer：player0 == null new MediaPlayer()");
            player0 = new android.media.MediaPlayer();

            MyLog.d("PlayerHelper", "MediaPlayer：reset1");

            // A fresh player is already idle; reset keeps the state machine in idle before
            // setDataSource.
            player0.reset();

            try {
                MyLog.d("PlayerHelper", "MediaPlayer：setDataSource");

                MyLog.d("PlayerHelper", "MediaPlayer path == " + path);
                player0.setDataSource(path);
            }catch (IllegalStateException | IOException e){
                onPrepared = false;
                playerRunning = false;

                MyLog.d("PlayerHelper", "MediaPlayer：setDataSource error");

                e.printStackTrace();
                PlayerControl.setCurVideoPlayingStatus(0, 0);
                return res;
            }


            try{
                // Listeners are registered before prepareAsync so that the onPrepared or onError
                // for this preparation reaches this instance and its sourceType.
                player0.setOnPreparedListener(this);
                player0.setOnCompletionListener(this);
                player0.setOnErrorListener(this);
                player0.setOnSeekCompleteListener(this);
                player0.setOnBufferingUpdateListener(this);
                player0.setOnVideoSizeChangedListener(this);
            }
            catch (Exception e){
                onPrepared = false;
                playerRunning = false;
                res = true;
                e.printStackTrace();
                err = "设置状态监听失败";
                MyLog.d("PlayerHelper", err);
                return res;
            }

            // When the main activity has no surface holder set, preparation still goes ahead
            // without a display attached.
            if (MainActivity.surfaceHolderVGA != null) {
                MyLog.d("PlayerHelper", "MediaPlayer：setDisplay1");
                try {
                    player0.setDisplay(MainActivity.surfaceHolderVGA);
                } catch (Exception e) {
                    MyLog.d("PlayerHelper", "MediaPlayer：setDisplay2");
                }
            }

            try {
                MyLog.d("PlayerHelper", "MediaPlayer：prepareAsync");

                // Returns immediately; readiness is reported later through the onPrepared
                // callback.
                player0.prepareAsync();


                MyLog.d("PlayerHelper", "MediaPlayer：prepareAsync end");
            }
            catch (IllegalStateException e){
                onPrepared = false;
                res = true;
                e.printStackTrace();
            }
            // Cleared once preparation has been requested, not when playback actually starts.
            playerRunning = false;
            MyLog.d("PlayerHelper", "MediaPlayer 播放视频耗时 == " + (CommonTools.getCurrentTimeMS() - time));

        } else {
            MyLog.d("PlayerHelper", "非加密歌曲或者youtube歌曲");

            //1.调用音视频播放器播放
            MyLog.d("PlayerHelper", "MediaPlayer：开始播放");
            PlayerControl.setCurVideoPlayingStatus(0, 1);
            if (sourceType == 1){
                PlayerControl.youtubeHuanCuning = true;
            }
            else if (sourceType == 2)
            {
                PlayerControl.songHuanCuning = true;
            }

            MyLog.d("PlayerHelper", "MediaPlayer：判断player0是否为null");
            if (player0 != null){
                MyLog.d("PlayerHelper", "MediaPlayer：player0 != null");
                // Failures while stopping or releasing the old player are only logged; player0 is
                // overwritten by a new instance below either way.
                try {
                    if (player0.isPlaying()) {
                        MyLog.d("PlayerHelper", "MediaPlayer：stop");
                        player0.stop();
                    }

                    MyLog.d("PlayerHelper", "MediaPlayer：reset");
                    player0.reset();

                    MyLog.d("PlayerHelper", "MediaPlayer：release");
                    player0.release();
                    player0 = null;
                } catch (Exception e){
                    e.printStackTrace();
                    MyLog.d("PlayerHelper", "player0 清理时出现问题");
                }
            }

            MyLog.d("PlayerHelper", "MediaPlayer：player0 == null new MediaPlayer()");
            player0 = new android.media.MediaPlayer();

            MyLog.d("PlayerHelper", "MediaPlayer：reset1");

            player0.reset();
            String err = "MediaPlayer：setDataSource error";
            try {
                MyLog.d("PlayerHelper", "MediaPlayer：setDataSource");

                player0.setDataSource(path );
            }
            catch (IOException e){
                onPrepared = false;
                playerRunning = false;
                res = true;
                MyLog.d("PlayerHelper", err);

                e.printStackTrace();

                PlayerControl.setCurVideoPlayingStatus(0, 0);
              return res;
            }


            err = "设置状态监听失败";
            try{
                player0.setOnPreparedListener(this);
                player0.setOnCompletionListener(this);
                player0.setOnErrorListener(this);
                player0.setOnSeekCompleteListener(this);
                player0.setOnBufferingUpdateListener(this);
                player0.setOnVideoSizeChangedListener(this);
            }
            catch (Exception e){
                onPrepared = false;
                playerRunning = false;
                res = true;
                e.printStackTrace();
                MyLog.d("PlayerHelper", err);
                return res;
            }

            if (MainActivity.surfaceHolderVGA != null) {
                MyLog.d("PlayerHelper", "MediaPlayer：setDisplay1");
                try {
                    player0.setDisplay(MainActivity.surfaceHolderVGA);
                } catch (Exception e) {
                    MyLog.d("PlayerHelper", "MediaPlayer：setDisplay2");
                }
            }

            try {
                MyLog.d("PlayerHelper", "MediaPlayer：prepareAsync");

                player0.prepareAsync();

                MyLog.d("PlayerHelper", "MediaPlayer：prepareAsync end");
            }
            catch (IllegalStateException e){
                onPrepared = false;
                res = true;
                e.printStackTrace();
            }
            playerRunning = false;
            MyLog.d("PlayerHelper", "MediaPlayer 播放视频耗时 == " + (CommonTools.getCurrentTimeMS() - time));
        }

           return res;


    }

    @Override
    public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height){
        MyLog.d("PlayerHelper", "mp == " + width +"," + height);
    }

    /**
     * Current position in milliseconds, or 0 when there is no prepared player or the call throws.
     */
    public static int GetVideoPlayTime()
    {
        String err = "";
        int curpos = 0;
        if (player0 != null) {
            if (onPrepared) {
                err = "获取视频播放时间失败";
                try {
                    curpos = player0.getCurrentPosition();
                } catch (Exception e) {
                    MyLog.d("PlayerHelper", err);
                }
            }
        }

        return curpos;
    }

    /**
     * Total length in milliseconds, with the same 0 fallback as GetVideoPlayTime.
     */
    public static int GetVideoTotalTime()
    {
        String err = "";
        int duration = 0;
        if (player0 != null) {
            if (onPrepared) {
                err = "获取总时间失败";
                try {
                    duration = player0.getDuration();
                } catch (Exception e) {
                    MyLog.d("PlayerHelper", err);
                }
            }
        }

        return duration;
    }

    /**
     * Seeks only on a prepared player with a non-negative target; anything else is logged and
     * ignored. It always returns 0, and seek completion is merely logged in onSeekComplete.
     */
    public static int SetVideoSeekTime(int msec)
    {
        String err = "";
        if (player0 != null && onPrepared && msec >= 0) {
            err = "设置视频播放时间失败1";
            try {
                player0.seekTo(msec);
            } catch (Exception e) {
                MyLog.d("PlayerHelper", err);
            }
        } else {
            err = "设置视频播放时间失败2";
            MyLog.d("PlayerHelper", err);
        }

        return 0;
    }

    /**
     * Reads up to the first 512 bytes, decodes them with the platform default charset and looks
     * for a fixed marker text. An empty file, a short read with no marker, or a path that cannot
     * be opened as a local file all give false, because IOException is caught and only printed.
     */
    public static boolean isCryptVideo(String videoPath){
        boolean bRet = false;
        File videoFile = new File(videoPath);

        try(FileInputStream inputStream = new FileInputStream(videoFile)) {
            byte[] videoHeader = new byte[512];;
            if (inputStream.read(videoHeader, 0, 512) > 0){
                String videoHeadertring = new String(videoHeader);
                if (videoHeadertring.contains("SAMPLECO_MEDIA_TS1")){
                    bRet = true;
                }
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * A percent below 4 counts as still buffering for that source. For example, with sourceType 1,
     * a report of 3 sets the YouTube flag true and a report of 4 sets it false. Any other type
     * clears both flags.
     */
    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent){
        switch (sourceType){
            default:
                PlayerControl.songHuanCuning = false;
                PlayerControl.youtubeHuanCuning  = false;
                break;
            case 1:
                PlayerControl.youtubeHuanCuning  = (percent < 4);
                break;
            case 2:
                PlayerControl.songHuanCuning = (percent < 4);
                break;
        }

    }

    /**
     * Rewinds to the start while still prepared, then lowers the flag so control calls ignore the
     * player until the next preparation. The player is kept, not released.
     */
    @Override
    public void onCompletion(android.media.MediaPlayer mp){

        if (player0 != null) {
            if (onPrepared) {
                player0.seekTo(0);
            }
        }

        onPrepared = false;

        MyLog.d("PlayerHelper", "player0 onCompletion");

        PlayerControl.setCurVideoPlayingStatus(0, 0);

        PlayerControl.youtubeHuanCuning = false;
        PlayerControl.songHuanCuning = false;
    }

    /**
     * Returning false marks the error as unhandled, which makes MediaPlayer call onCompletion
     * afterwards. By then onPrepared is already false, so the rewind there is skipped.
     */
    @Override
    public boolean onError(android.media.MediaPlayer mp, int i, int i1){
        onPrepared = false;
        MyLog.d("PlayerHelper", "player0 onError i=" + i + ", i1 = " + i1);
        PlayerControl.setCurVideoPlayingStatus(0, 0);

        //切歌
        String err = "";

        // Local sources (type 0) only log. Types 1 and 2 report the missing video to PlayerControl
        // and move on to the next song.
        switch (sourceType){
            case 0:
                err = "播放失败";
                MyLog.d("PlayerHelper", err);
                break;
            case 1:
                PlayerControl.YoutubeNoVideo();
                err = "切歌12";
                MyLog.d("PlayerHelper", err);

                PlayerControl.NextSongThrd();
                break;
            case 2:
                PlayerControl.SongNoVideo();
                err = "切歌122";
                MyLog.d("PlayerHelper", err);

                PlayerControl.NextSongThrd();
                break;
        }

        PlayerControl.songHuanCuning = false;
        PlayerControl.youtubeHuanCuning = false;

        return false;
    }

    @Override
    public void onSeekComplete(android.media.MediaPlayer mediaPlayer){

        MyLog.d("PlayerHelper", "player0 onSeekComplete");

    }

    /**
     * Lowers the flag before stopping so static controls stop using the player, then releases it
     * without a reset and sets player0 to null. Status and buffering flags in PlayerControl are
     * left unchanged.
     */
    public void stop() {
        MyLog.d("PlayerHelper", "PlayerHelper: stop");
        String err = "";

        if (player0 == null) {
            err = "PlayerHelper: stop player1 == null";
        } else {
            MyLog.d("PlayerHelper", "PlayerHelper: stop start ");
            onPrepared = false;

            if (player0.isPlaying()){
                player0.stop();
            }

            player0.release();
            player0 = null;
            err = "PlayerHelper: stop end ";
        }
        MyLog.d("PlayerHelper", err);

    }


}
