/*
 * Performs the menu actions on a selected-song or history-song row, chosen by the action code
 * fixed at construction together with the row position and the song. Codes 7, 9, 10 and the
 * default work on the selected list, using curSelectedSongVideoId and message 2. Codes 0 to 6 work
 * on the history list, using curHistorySongVideoId and message 4. In stored song mode 2, the
 * list-changing actions are posted to the app server instead of touching local data. The collect
 * actions update either the logged-in id set with an upload, or the local collection store.
 */
package MyView;

import Model.ChannelBean;
import Model.GlobalData;
import Model.SelectedSong;
import Model.YoutubeSong;

import Tools.APPServerUtils;
import Tools.CollectionSongDataservice;
import Tools.DataService;
import Tools.HistorySongDataservice;
import Tools.IntervalControlUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;

import android.view.View;

import com.example.karaokeonline.MainActivity;

public final class SongItemMenuClickListener implements View.OnClickListener{
  public final int action;
  public final int position;
  public final SelectedSong song;
 public SongItemMenuClickListener(int position, SelectedSong song, int action)
 {
     this.action = action;
     this.position = position;
     this.song = song;
 }



 @Override
 public void onClick(View v) {
     switch (action)
     {
         // Stores the song's id as the current selected song before sending message 2; this is the
         // only selected-list action that sets the id rather than clearing it.
         case 7:
             MyLog.d("SelectedSongListAdapter", "holder.more_btn position == " + position);
             GlobalData.curSelectedSongVideoId = song.getVideoId();
             MainActivity.mHandler.sendEmptyMessage(2);
             break;
         case 10:
             MyLog.d("SelectedSongListAdapter", "holder.selectedsong_topsong_img position == " + position);
             // In song mode 2 the request goes to the server with code 2. Otherwise a background
             // SelectedSongActionTask runs with argument 0.
             if(SharedPreferencesUtils.getSongModeSP() == 2)
             {
                 APPServerUtils.postTVSetSelectSong(song.getVideoId(),2);
             }
             else {
                 // A fast repeated click returns here, before messages 37 and 2 are sent, so the
                 // current id is left as it was.
                 if (IntervalControlUtils.isFastClick())
                     return;
                 new Thread(new SelectedSongActionTask(position, 0)).start();
             }
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curSelectedSongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(2);
             break;
         case 9:
             MyLog.d("SelectedSongListAdapter", "holder.selectedsong_delete_img position == " + position);
             if(SharedPreferencesUtils.getSongModeSP() == 2)
             {
                 APPServerUtils.postTVSetSelectSong(song.getVideoId(),3);
             }
             else {
                 // Delete runs its task with argument 1 and has no fast-click check.
                 new Thread(new SelectedSongActionTask(position, 1)).start();
             }
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curSelectedSongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(2);
             break;
         case 8:
             MyLog.d("SelectedSongListAdapter", "holder.selectedsong_channel_btn position == " + position);
             // The channel page opens only when song is present and has a non-empty video id.
             // Unlike the other branches, no handler message is sent.
             if (song != null && !song.getVideoId().isEmpty()) {
                 ChannelBean c = new ChannelBean();
                 c.setChannelId(song.getChannelId());
                 c.setChannelTitle(song.getChannelTitle());
                 c.setChannelIcon(song.getChannelIcon());
                 MainActivity.mainActivity.switchSingerSongFragment(c,8);
                 NetworkRequestUtils.uploadChannelInfo(c,1);
             }
             break;
         default:
             MyLog.d("SelectedSongListAdapter", "holder.selectedsong_collect_img position == " + position);
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curSelectedSongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(2);
             // The click toggles the song. A selected view means remove, with upload code 0; an
             // unselected view means add, with code 1. The view's own selected state is not
             // changed here.
             if(GlobalData.collectionIsLogin) //已经登陆了
             {
                 if(v.isSelected()) //如果收藏有了
                 {
                     GlobalData.collectedSongsID.remove(song.getVideoId());
                     NetworkRequestUtils.uploadCollectionSong(song.getVideoId(),0);
                 }
                 else
                 {
                     GlobalData.collectedSongsID.add(song.getVideoId());
                     NetworkRequestUtils.uploadCollectionSong(song.getVideoId(),1);
                 }
             }
             else {
                 // The song is wrapped as a YoutubeSong and stored in or removed from the local
                 // collection service, instead of the id set.
                 YoutubeSong you = new YoutubeSong(song);
                 if (v.isSelected()) {
                     CollectionSongDataservice.getInstance().deleteCollectionSong(you);
                 } else {
                     CollectionSongDataservice.getInstance().addCollectionSong(you);
                 }
             }
             break;
         case 0:
             MyLog.d("HistorySongListAdapter", "holder.more_btn position == " + position);
             GlobalData.curHistorySongVideoId = song.getVideoId();
             MainActivity.mHandler.sendEmptyMessage(4);
             break;
         case 1:
             MyLog.d("HistorySongListAdapter", "holder.selectedsong_delete_img position == " + position);
             // History delete posts code 4 to the server in mode 2. Otherwise it removes the song
             // from local history directly on this thread.
             if(SharedPreferencesUtils.getSongModeSP() == 2)
             {
                 APPServerUtils.postTVClickHistorySong(song,4);
             }
             else HistorySongDataservice.getInstance().deleteHistory(song);

             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             break;
         case 2:
             MyLog.d("HistorySongListAdapter", "holder.selectedsong_topsong_img position == " + position);
             if(SharedPreferencesUtils.getSongModeSP() == 2)
             {
                 APPServerUtils.postTVClickHistorySong(song,1);
             }
             else {
                 // getSelectedIndex decides the case. An index of 0 or below inserts the song with
                 // argument 1 and calls NextSongThrd only when the current video type is 3. An
                 // index of exactly 1 changes nothing. Any higher index calls topSelectedSong and
                 // then NextSongThrd; for example, index 4 does both.
                 int index = DataService.getInstance().getSelectedIndex(song.getVideoId());
                 if (index <= 0) {
                     DataService.getInstance().insertSelectedSong(song, null, 1);
                     if (PlayerControl.getCurVideoType() == 3) {
                         PlayerControl.NextSongThrd();
                     }
                 } else if (index != 1) {
                     DataService.getInstance().topSelectedSong(song);
                     PlayerControl.NextSongThrd();
                 }
             }
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             break;
         case 3:
             MyLog.d("HistorySongListAdapter", "holder.selectedsong_topsong_img position == " + position);
             if(SharedPreferencesUtils.getSongModeSP() == 2)
             {
                 APPServerUtils.postTVClickHistorySong(song,2);
             }
             else {
                 // Adds the history song to the selected list with argument 2 on the calling
                 // thread.
                 DataService.getInstance().addSelectedSong(song, null, 2);
             }
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             break;
         case 4:
             MyLog.d("HistorySongListAdapter", "holder.selectedsong_topsong_img position == " + position);
             if(SharedPreferencesUtils.getSongModeSP() == 2)
             {
                 APPServerUtils.postTVClickHistorySong(song,3);
             }
             else {
                 // Runs SelectedSongTopTask with argument 0 on a new thread. Messages 37 and 4 are
                 // sent right away without waiting for it.
                 new Thread(new SelectedSongTopTask(song,0)).start();
             }
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             break;
         case 5:

             MyLog.d("HistorySongListAdapter", "holder.selectedsong_channel_img position == " + position);
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             // Builds a ChannelBean from the song's channel fields, opens it with argument 8 and
             // uploads it with 1, the same as the selected-list channel action.
             ChannelBean ch = new ChannelBean();
             ch.setChannelId(song.getChannelId());
             ch.setChannelTitle(song.getChannelTitle());
             ch.setChannelIcon(song.getChannelIcon());

             MainActivity.mainActivity.switchSingerSongFragment(ch,8);
             NetworkRequestUtils.uploadChannelInfo(ch,1);
             break;

         case 6:
             MyLog.d("HistorySongListAdapter", "holder.selectedsong_collect_img position == " + position);
             MainActivity.mHandler.sendEmptyMessage(37);
             GlobalData.curHistorySongVideoId = null;
             MainActivity.mHandler.sendEmptyMessage(4);
             // Same toggle as the selected-list collect action, except that the history id is
             // cleared and message 4 is sent.
             if(GlobalData.collectionIsLogin) //已经登陆了
             {
                 if(v.isSelected()) //如果收藏有了
                 {
                     GlobalData.collectedSongsID.remove(song.getVideoId());
                     NetworkRequestUtils.uploadCollectionSong(song.getVideoId(),0);
                 }
                 else
                 {
                     GlobalData.collectedSongsID.add(song.getVideoId());
                     NetworkRequestUtils.uploadCollectionSong(song.getVideoId(),1);
                 }
             }
             else {
                 YoutubeSong you = new YoutubeSong(song);

                 if (v.isSelected()) {
                     CollectionSongDataservice.getInstance().deleteCollectionSong(you);
                 } else {
                     CollectionSongDataservice.getInstance().addCollectionSong(you);
                 }
             }
             break;

     }
 }
}
