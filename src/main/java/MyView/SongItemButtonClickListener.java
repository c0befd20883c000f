/*
 * Reacts to a song row button according to the action fixed at construction. Action 1 opens the
 * channel of the selected song at that position, and action 0 clears the current history song id.
 * Every other action clears the current selected song id. Each action ends with a message to
 * MainActivity.mHandler.
 */
package MyView;

import Model.ChannelBean;
import Model.GlobalData;
import Model.SelectedSong;

import Tools.DataService;
import Tools.MyLog;
import Tools.NetworkRequestUtils;

import android.view.View;

import com.example.karaokeonline.MainActivity;

public final class SongItemButtonClickListener implements View.OnClickListener{
  public final int action;
  public final int position;
 public SongItemButtonClickListener(int position, int action)
 {
     this.action = action;
     this.position = position;
 }

 @Override
 public void onClick(View v) {
     switch (action)
     {
         case 1:
             MyLog.d("SelectedSongListAdapter", "holder.selectedsong_channel_img position == " + position);

             // position is one-based against the selected song list. Position 1 reads index 0, and
             // position 0 or any position past the list size does nothing at all.
             if(( position -1 )>= 0 && (position -1) < DataService.getInstance().getSelectedSongList().size()) {
                 SelectedSong song = (SelectedSong) DataService.getInstance().getSelectedSongList().get(position - 1);
                 // Message 37 is sent first. The id is then cleared before message 2 is queued, so
                 // curSelectedSongVideoId is already null whenever the handler processes 2.
                 MainActivity.mHandler.sendEmptyMessage(37);
                 GlobalData.curSelectedSongVideoId = null;
                 MainActivity.mHandler.sendEmptyMessage(2);
                 ChannelBean c = new ChannelBean();
                 c.setChannelId(song.getChannelId());
                 c.setChannelTitle(song.getChannelTitle());
                 c.setChannelIcon(song.getChannelIcon());
                 MainActivity.mainActivity.switchSingerSongFragment(c, 8);
                 NetworkRequestUtils.uploadChannelInfo(c, 1);
             }
             break;
         default:
             MyLog.d("SelectedSongListAdapter", "holder.selectedsong_close_img position == " + position);
             GlobalData.curSelectedSongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(2);
             break;
         case 0:
             MyLog.d("HistorySongListAdapter", "holder.selectedsong_close_img position == " + position);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             break;
     }
 }
}
