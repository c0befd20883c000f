/*
 * Opens the song-more box for a tapped row of the mixcloud list. It builds a ChannelBean from the
 * song's own channel id, title and icon and passes it, with the code 11, to the shared
 * MainActivity instance.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import Model.ChannelBean;
import Model.YoutubeSong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;

public final class CloudSongClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CloudSongFragment cloudSongFragment;

    public CloudSongClickListener(CloudSongFragment cloudSongFragment) {
        this.cloudSongFragment = cloudSongFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CloudSongFragment fragment = cloudSongFragment;
        // Taps at or past the end of mixcloudSongs are ignored, e.g. position 5 with 5 songs does
        // nothing.
        if (fragment.mixcloudSongs.size() > position) {
            YoutubeSong song = (YoutubeSong) fragment.mixcloudSongs.get(position);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(song.getChannelId());
            channelBean.setChannelTitle(song.getChannelTitle());
            channelBean.setChannelIcon(song.getChannelIcon());
            MainActivity mainActivity = MainActivity.mainActivity;
            mainActivity.switchSongMoreBoxFragment(song, channelBean, 11);//跳转到歌曲更多框
        }
    }

}
