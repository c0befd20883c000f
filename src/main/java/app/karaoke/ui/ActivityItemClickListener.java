/*
 * Routes item clicks from several lists to one handler, chosen by kind. Kinds 0 and 1 toggle the
 * selected or history song in GlobalData and post a message to MainActivity.mHandler, kind 2
 * applies a playback speed, and any other kind opens a ranking list from a RecommendFragment. The
 * owner is cast to MainActivity or RecommendFragment according to kind, so a mismatched pair
 * throws ClassCastException on the first click.
 */
package app.karaoke.ui;

import Fragments.RecommendFragment;

import Model.GlobalData;
import Model.RankingType;
import Model.SelectedSong;

import Tools.APPServerUtils;
import Tools.MyLog;
import Tools.SharedPreferencesUtils;

import android.view.View;
import android.widget.AdapterView;

import com.example.karaokeonline.MainActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

/**列表项目点击的监听器*/
public final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
  
  /**
   * Selects the branch in onItemClick; every value other than 0, 1 and 2 takes the recommend
   * branch.
   */
  public final int         kind;
  public final Object owner;
  
  public ActivityItemClickListener(Object _owner, int _kind) {
    this.kind  = _kind;
    this.owner = _owner;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    
    switch(kind) {
      
      //选中列表
      case 0:
      {
        MainActivity activity = (MainActivity)owner;
        
        MyLog.d("MainActivity","selectedSongListView.setOnItemClickListener == "+position);
        
        // A position at or past the end of selectedSongItems is ignored, and no message is posted.
        if(activity.selectedSongItems.size() > position){
          
          SelectedSong selectedSong  =   activity.selectedSongItems.get(position);
          // Toggle: with no current id the clicked song is selected, a different id is replaced
          // and the same id is cleared. E.g. if the current id is "abc", clicking "abc" sets null,
          // and clicking it again sets "abc".
          if(GlobalData.curSelectedSongVideoId == null){
            GlobalData.curSelectedSongVideoId = selectedSong.getVideoId();
          }else{
            boolean  equalOrNot = GlobalData.curSelectedSongVideoId.equals(selectedSong.getVideoId());
            if(!equalOrNot){ //选择的是其它歌曲
              GlobalData.curSelectedSongVideoId = selectedSong.getVideoId() ;
            }else{         //选择的还是当前选中的歌曲
              GlobalData.curSelectedSongVideoId = null;
            }
          }
          // Posts what=2 whether the song was selected or cleared.
          MainActivity.mHandler.sendEmptyMessage(2);
        }
      
      }
      break;
      //历史列表
      case 1:
      {
        MainActivity activity = (MainActivity)owner;
          
        MyLog.d("MainActivity","historySongListView.setOnItemClickListener == "+position);
        
        if(activity.historySongItems.size() > position){
          
          SelectedSong selectedSong  =   activity.historySongItems.get(position);
          
          // Same toggle as the selected list, but it works on curHistorySongVideoId and posts
          // what=4.
          if(GlobalData.curHistorySongVideoId == null){
            GlobalData.curHistorySongVideoId = selectedSong.getVideoId();
          }else{
            boolean  equalOrNot = GlobalData.curHistorySongVideoId.equals(selectedSong.getVideoId());
            if(!equalOrNot){ //选择的是其它歌曲
              GlobalData.curHistorySongVideoId = selectedSong.getVideoId() ;
            }else{         //选择的还是当前选中的歌曲
              GlobalData.curHistorySongVideoId = null;
            }
          }
          MainActivity.mHandler.sendEmptyMessage(4);
        }
      }
      break;
      //速度列表的项点击监听
      case 2:
      {
        MainActivity activity = (MainActivity)owner;
        
        MyLog.d("MainActivity","mv_full_speed_listview == "+position);
        
        // position indexes rateMap and rateLabels directly, so both must line up with the rows
        // of the speed list.
        PlayerConstants.PlaybackRate playbackRate =  MainActivity.rateMap[position];
        MyLog.d("MainActivity", "选择的播放速度 == " + playbackRate);
        // In song mode 2 the row index is sent as control 9 instead of changing the local player.
        // In both modes the label is updated and the list is hidden.
        if (SharedPreferencesUtils.getSongModeSP() == 2) {          
          APPServerUtils.setTVPlayControl(9,position);
        }else{  
          // A null player skips the rate change, but playbackRateChanged is still set.
          if (activity.youTubePlayer != null) {
            activity.youTubePlayer.setPlaybackRate(playbackRate);
           }
          activity.playbackRateChanged = true;
          
        }
        
        activity.speedText.setText(MainActivity.rateLabels[position]);

        activity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
        
      }
      break;
     //推荐列表的项点击监听
      default:
      {
        RecommendFragment fragment = (RecommendFragment)owner;
        
        MyLog.d("RecommendFragment","setOnItemClickListener i = " +position);
        
        // The ranking id is stored and the fragment switched only for a position inside gridItems.
        if(fragment.gridItems.size() > position){
          RankingType rankingType = fragment.gridItems.get(position);
          int selectedId =  rankingType.getId();
          MyLog.d("RecommendFragment"," 榜单 id == " +selectedId);
          MyLog.d("RecommendFragment"," 榜单 name == " +fragment.gridItems.get(position).getName());
          GlobalData.curRankingId = selectedId;

          // Uses the static MainActivity instance, since the owner in this branch is the fragment.
          MainActivity mainActivity = MainActivity.mainActivity;
          mainActivity.switchRankingListFragment();

        }
      }
      break;
      
    }
  
  }

}
