/*
 * When the YouTube player reports ready, attaches a YouTubePlayerEventListener bound to the given
 * view. It then publishes the player through MainActivity.mainActivity, whose youTubePlayer field
 * the other listeners check for null before using it.
 */
package app.karaoke.ui;

import Tools.MyLog;

import android.view.View;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.YouTubePlayerEventListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class PlayerReadyListener extends AbstractYouTubePlayerListener {
  
  public final MainActivity activity;
  public final View         view;
  
  public PlayerReadyListener(MainActivity _activity,View _view) {
    this.activity = _activity;
    this.view     = _view;
  }
  
  @Override
  public void onReady(YouTubePlayer youTubePlayer) {
    youTubePlayer.addListener(new YouTubePlayerEventListener(view,youTubePlayer));
    MyLog.d("MainActivity","YouTubePlayer 播放器已准备好");
    
    // The player is written to the static instance, not to the activity field.
    MainActivity.mainActivity.youTubePlayer = youTubePlayer;
  }

}
