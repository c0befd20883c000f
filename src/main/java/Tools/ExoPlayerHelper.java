/*
 * Wraps one static Media3 ExoPlayer whose player, appContext, videoUrl and the onPrepared and
 * playerRunning flags are shared by every caller. musicExoPlayer records the URL, sets the flags,
 * builds the player if none exists and posts messages 20 and 22 to MainActivity.mHandler. playTemp
 * needs videoUrl and player already set so it can attach an HLS or progressive source, prepare and
 * start playback. The pause, time, seek and volume helpers act only while player is non-null and
 * onPrepared is true. stop releases the player and sets it to null, so the next musicExoPlayer
 * call builds a new one.
 */
package Tools;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.example.karaokeonline.MainActivity;

public class ExoPlayerHelper {

    /**
     * Returns the instance held by ExoPlayerHelperHolder; all playback state is static anyway.
     */
    public static final ExoPlayerHelper getInstance(){
        return ExoPlayerHelperHolder.exoPlayerHelper;
    }

    public static Context appContext; //用APP Context
    public static boolean onPrepared = false;
    public static boolean playerRunning = false;
    public static ExoPlayer player;
    public static String videoUrl;

    public ExoPlayerHelper() { //构造器
    }

    //初始化操作
    public static void initExoPlayer(Context context){
        // Replaces any existing player without releasing it and keeps the context for later player
        // and data-source construction.
        player = new ExoPlayer.Builder(context).build();
        appContext = context;
    }

    //停止播放操作
    public void stop() {
        // After stop, onPrepared is false, so the getters return 0 and the setters do nothing
        // until musicExoPlayer runs again.
        if (player == null) return;
        onPrepared = false;
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
    }

    //是否暂停或播放
    public static boolean SetVideoPause(int playState) { //0== 播放，1== 暂停播放
        MyView.NetworkHelper.logWithIndex("SetVideoPause == ", playState, "ExoPlayerHelper");
        if (playState==0) { //播放
            try {
                if (player == null) { //无实例化 or 无准备好
                    return true;
                }
                if (onPrepared == false) return true;//如果没准备好，不再操作，直接return
                if (player.isPlaying() == false) {//如果当前没有播放
                    player.play(); //播放
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("ExoPlayerHelper", "视频开始失败");
            }
            return true;
        }

        if (playState==1) {
            try {
                if (player == null) { //无实例化 or 无准备好
                    return true;
                }
                if (onPrepared == false) return true;//如果没准备好，不再操作，直接return
                if (player.isPlaying() == true) {//如果当前正在播放
                    player.pause();//暂停播放
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("ExoPlayerHelper", "视频暂停失败");
            }
            return true;
        }
        return true;
    }


    /**
     * Sets onPrepared before any media is attached, so the getters can query a player that is not
     * yet prepared. An empty url still sets the flags but builds no player and posts no messages.
     */
    public boolean musicExoPlayer(String url) {
        MyLog.d("ExoPlayerHelper","MediaPlayer：player0 11!= null");
        onPrepared = true;
        playerRunning = true;
        ExoPlayerHelper.videoUrl = url;
        PlayerControl.setCurVideoPlayingStatus(0, 1);
        PlayerControl.songHuanCuning = true;

        if (!TextUtils.isEmpty(url)) {
            if (appContext == null) {
                // Falls back to the application context of MainActivity when initExoPlayer has not
                // supplied one.
                appContext = MainActivity.mainActivity.getApplicationContext();//获取App Context
            }
            if (player == null) {
                player = new ExoPlayer.Builder(appContext).build();
            }
            MainActivity.mHandler.sendEmptyMessage(20);
            final Message msg50 = Message.obtain();
            msg50.what = 22;
            msg50.arg1 = 0;
            MainActivity.mHandler.sendMessage(msg50);
        }
        return true;
    }

    /**
     * It is called to cue a video file to be played
     */
    @OptIn(markerClass = UnstableApi.class)
    public static void playTemp() {
        // Parses videoUrl before the empty check below, so videoUrl must be non-null here.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(appContext, "ExoPlayerDemo");

        String type = videoUrl;
        int format;
        if (TextUtils.isEmpty(type)) {
            format = 0;
        } else if (type.toLowerCase().contains("m3u8")) {
            format = 1;
        } else {
            format = 2;
        }
        switch (format) {
            case 1:
                HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                player.setMediaSource(hlsMediaSource);
                break;
            case 2:
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                player.setMediaSource(mediaSource);
                break;
        }

        //Listener
        PlayerEventListener listener = new PlayerEventListener();
        // A new listener is added on each call, alongside any added by earlier calls.
        player.addListener(listener);

        // Prepare the player.
        player.prepare();
        // Start the playback.
        player.play();
        // Video type 3 plays at full volume and every other type at half, for example 0.5f.
        if (PlayerControl.getCurVideoType() == 3)
            player.setVolume(1.0f);
        else
            player.setVolume(0.5f);
    }


    /**
     * 获取视频播放时间 单位： 毫秒
     * @return
     */
    public static long GetVideoPlayTime() {
        // Stays 0 when there is no player, the player is not flagged prepared, or the position
        // query throws.
        long curPlayTime = 0;
        if (null != player && onPrepared) {
            try {
                curPlayTime = player.getCurrentPosition();
            }catch (Exception e) {
                MyLog.d("ExoPlayerHelper", "获取视频播放时间失败");
            }
        }
        return curPlayTime;
    }


    /**
     * Returns player.getDuration() as reported, or 0 under the same guard as GetVideoPlayTime.
     */
    public static long GetVideoTotalTime() {//最大可播放长度
        long total_time = 0;
        if (null != player && onPrepared) {//是否准备好
            try {
                total_time = player.getDuration(); //播放器 中 视频的总时间
            }catch (Exception e) {
                MyLog.d("ExoPlayerHelper", "获取总时间失败");
            }
        }
        return total_time; //long 毫秒
    }

    /**
     * 设置视频播放时间 单位 ：毫秒
     *     设置视频播放时间
     * @return
     */
    public static int SetVideoSeekTime(long seekTime) {
        // Negative positions are skipped. The method returns 0 whether the seek runs, throws or is
        // skipped, so the result cannot show failure.
        if (null != player && onPrepared && seekTime >= 0) {//是否准备好
            try {
                player.seekTo(seekTime);
                return 0;
            }catch (Exception e) {
                MyLog.d("ExoPlayerHelper", "设置视频播放时间失败1");
                return 0;
            }
        }else {
            MyLog.d("ExoPlayerHelper", "设置视频播放时间失败2");
            return 0;
        }
    }

    /**
     * 需要的时候调用此方法设置视频音量
     * @param value 视频音量值
     */
    public static boolean SetVideoVolume(int value) { //0-100, 80==0.8
        MyView.NetworkHelper.logWithIndex("value =1= ", value, "ExoPlayerHelper");
        if (null != player && onPrepared) { //是否准备成功 + 准备好
            float volumeValue = (float)value;
            volumeValue = volumeValue / 100.0F;
            try{
                player.setVolume(volumeValue); //0-1之间
            } catch(Exception e) {
                MyLog.d("ExoPlayerHelper", "视频音量设置失败");
            }
        }
        return true;
    }
}
