/*
 * Opens the more-options box for a tapped cloud song. It passes the song together with a
 * ChannelBean built from the song's channel id, title and icon.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import Model.ChannelBean;
import Model.YoutubeSong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;

public final class CloudSongItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CloudSongFragment fragment;
    public CloudSongItemClickListener(CloudSongFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position beyond the end of the fragment's songs list is ignored, so such a tap does
        // nothing.
        if (fragment.songs.size() > position) {
            YoutubeSong song = (YoutubeSong) fragment.songs.get(position);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(song.getChannelId());
            channelBean.setChannelTitle(song.getChannelTitle());
            channelBean.setChannelIcon(song.getChannelIcon());
            // The trailing 4 is passed unchanged to switchSongMoreBoxFragment.
            MainActivity.mainActivity.switchSongMoreBoxFragment(song, channelBean, 4);
        }
    }
}
