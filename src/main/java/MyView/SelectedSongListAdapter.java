/*
 * Binds one row of the selected-songs list: it inflates or reuses a row, reads the song at that
 * position, and sets visibility, text, thumbnail and click listeners from shared state. That state
 * is the song's position in DataService, the song selected in GlobalData, and the login and
 * collection status held in GlobalData or CollectionSongDataservice. Rows are recycled through the
 * view tag, so every bind resets each view's visibility and listeners rather than relying on the
 * inflated defaults. Actions are handed to SongItemMenuClickListener, SelectedSongTopClickListener
 * and SongItemButtonClickListener, with the row index and song captured at bind time.
 */
package MyView;

import Fragments.BaseFragment;

import Model.GlobalData;
import Model.SelectedSong;
import Model.YoutubeSong;

import Tools.CollectionSongDataservice;
import Tools.DataService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class SelectedSongListAdapter extends ArrayAdapter<SelectedSong> {
    public final LayoutInflater inflater;
    /**
     * Kept alongside the list passed to the superclass so getView can bound-check and index it
     * directly; it is the same list object, so changes to it show up here without copying.
     */
    public final List songs;
    public static final int DEFAULT_INDEX = 0;

    public SelectedSongListAdapter(Context context, int textViewResourceId, List<SelectedSong> songs) {
        super(context, textViewResourceId, songs);
        inflater = LayoutInflater.from(context);
        this.songs = songs;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View getView(int index, View convertView, ViewGroup parent) {
        // Holder for the row's child views, created once per inflated row and cached in the row's
        // tag so later binds skip the findViewById lookups.
        SongItemViews views;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_selectedsonglist_item, parent, false);
            views = new SongItemViews();

            views.indexText = convertView.findViewById(R.id.selectedsong_index_text);
            ImageView indexImg = convertView.findViewById(R.id.selectedsong_index_img);
            views.picImg = convertView.findViewById(R.id.selectedsong_pic_img);
            views.picImg1 = convertView.findViewById(R.id.selectedsong_pic_img1);
            views.nameText = convertView.findViewById(R.id.selectedsong_name_text);
            views.moreBtn = convertView.findViewById(R.id.more_btn);
            views.channelBtn = convertView.findViewById(R.id.selectedsong_channel_btn);
            views.moreLayout = convertView.findViewById(R.id.selectedsong_more_layout);
            views.deleteImg = convertView.findViewById(R.id.selectedsong_delete_img);
            views.playSongImg = convertView.findViewById(R.id.selectedsong_playsong_img);
            views.topSongImg = convertView.findViewById(R.id.selectedsong_topsong_img);
            views.channelImg = convertView.findViewById(R.id.selectedsong_channel_img);
            views.collectImg = convertView.findViewById(R.id.selectedsong_collect_img);
            views.closeImg = convertView.findViewById(R.id.selectedsong_close_img);

            convertView.setTag(views);
        } else {
            views = (SongItemViews) convertView.getTag();
        }

        // A position past the end of the list returns the row without binding it, so a recycled
        // row keeps whatever it last showed.
        if (index >= songs.size()) {
            return convertView;
        }

        SelectedSong song = (SelectedSong) songs.get(index);

        // The lookup by video id drives two buttons. For 1 or 2 the top button is hidden; for 1
        // the play button is also hidden. For example, 2 hides top but shows play, and 3 shows
        // both.
        int selectedIndex = DataService.getInstance().getSelectedIndex(song.getVideoId());
        if (selectedIndex == 1 || selectedIndex == 2) {
            views.topSongImg.setVisibility(View.GONE);
        } else {
            views.topSongImg.setVisibility(View.VISIBLE);
        }

        if (selectedIndex == 1) {
            views.playSongImg.setVisibility(View.GONE);
        } else {
            views.playSongImg.setVisibility(View.VISIBLE);
        }

        // The displayed number is one-based, so position 0 shows "1".
        views.indexText.setText((index + 1) + "");

        // Only status 6 shows the title and loads the thumbnail, with rounded corners and a
        // default image as placeholder and on error. Otherwise the title is blanked and any
        // pending load is cleared, so an old async load cannot land on a recycled row; the
        // fallback image picImg1 is shown instead.
        if (song.getStatus() == 6) {
            views.nameText.setText(song.getTitle());

            Glide.with(MainActivity.mainActivity)
                    .load(song.getThumbnailsUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .placeholder(R.drawable.defaultyoutube)
                    .error(R.drawable.defaultyoutube)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(views.picImg);

            views.picImg1.setVisibility(View.INVISIBLE);
        } else {
            views.nameText.setText("");
            Glide.with(MainActivity.mainActivity).clear(views.picImg);
            views.picImg1.setVisibility(View.VISIBLE);
        }

        // Each tap target gets a new touch listener and a new click listener on every bind, so a
        // recycled row never keeps the listeners of the position it showed before.
        views.moreBtn.setOnTouchListener(new BaseFragment());
        // The first row hides the more button and shows the channel button; every other row does
        // the opposite.
        if (index == 0) {
            views.moreBtn.setVisibility(View.INVISIBLE);
        } else {
            views.moreBtn.setVisibility(View.VISIBLE);
        }
        views.moreBtn.setOnClickListener(new SongItemMenuClickListener(index, song, 7));

        views.channelBtn.setOnTouchListener(new BaseFragment());
        if (index == 0) {
            views.channelBtn.setVisibility(View.VISIBLE);
        } else {
            views.channelBtn.setVisibility(View.INVISIBLE);
        }

        // A non-zero platform type hides the channel button even on the first row, so it appears
        // only for row 0 with platform type 0.
        if (song.getPlatformType() != 0) {
            views.channelBtn.setVisibility(View.INVISIBLE);
        }
        views.channelBtn.setOnClickListener(new SongItemMenuClickListener(index, song, 8));


        // The expanded menu shows only on rows after the first whose video id equals the globally
        // selected one. The null check runs first so equals is never called on a null id.
        if (index == 0 || (GlobalData.curSelectedSongVideoId == null || !GlobalData.curSelectedSongVideoId.equals(song.getVideoId()))) {
            views.moreLayout.setVisibility(View.INVISIBLE);
        } else {
            views.moreLayout.setVisibility(View.VISIBLE);
        }

        views.deleteImg.setOnTouchListener(new BaseFragment());
        views.deleteImg.setOnClickListener(new SongItemMenuClickListener(index, song, 9));

        views.playSongImg.setOnTouchListener(new BaseFragment());
        // Play gets the looked-up position as well, unlike the other buttons, which take a fixed
        // action code.
        views.playSongImg.setOnClickListener(new SelectedSongTopClickListener(index, song, selectedIndex));

        views.topSongImg.setOnTouchListener(new BaseFragment());
        views.topSongImg.setOnClickListener(new SongItemMenuClickListener(index, song, 10));

        views.channelImg.setOnTouchListener(new BaseFragment());
        views.channelImg.setOnClickListener(new SongItemButtonClickListener(index, 1));

        views.collectImg.setOnTouchListener(new BaseFragment());
        views.collectImg.setOnClickListener(new SongItemMenuClickListener(index, song, 11));

        views.closeImg.setOnTouchListener(new BaseFragment());
        views.closeImg.setOnClickListener(new SongItemButtonClickListener(index, 2));

        // Channel and collect icons appear only for platform type 0; for other types they are GONE
        // and take no space.
        if (song.getPlatformType() != 0) {
            views.channelImg.setVisibility(View.GONE);
            views.collectImg.setVisibility(View.GONE);
        } else {
            views.channelImg.setVisibility(View.VISIBLE);
            views.collectImg.setVisibility(View.VISIBLE);
        }

        // When logged in, collected state comes from the in-memory id set in GlobalData. Otherwise
        // the song is wrapped in a YoutubeSong and checked with CollectionSongDataservice. For
        // other platform types the selected flag is left as it was, but the icon is hidden anyway.
        if (song.getPlatformType() == 0) {    //youtube song
            if (GlobalData.collectionIsLogin) {
                if (GlobalData.collectedSongsID.contains(song.getVideoId())) {
                    views.collectImg.setSelected(true);
                } else {
                    views.collectImg.setSelected(false);
                }
            } else {
                YoutubeSong youtubeSong = new YoutubeSong(song);
                boolean collected = CollectionSongDataservice.getInstance().isCollected(youtubeSong);
                if (collected) {
                    views.collectImg.setSelected(true);
                } else {
                    views.collectImg.setSelected(false);
                }
            }
        }

        return convertView;
    }
}
