/*
 * Builds rows for a list of SelectedSong history entries with the ArrayAdapter view-holder
 * pattern. A row is inflated and its child views cached in a ViewHolder tag once; after that, each
 * getView call rebinds text, images, menu visibility and click listeners for the current position.
 * Which quick-action buttons show depends on the index DataService reports for the video id and on
 * the platform type. The collect state comes from GlobalData when logged in and from
 * CollectionSongDataservice otherwise. The expanded menu layout is shown only for the song whose
 * id equals GlobalData.curHistorySongVideoId.
 */
package MyView;

import Fragments.BaseFragment;

import Model.GlobalData;
import Model.SelectedSong;
import Model.YoutubeSong;

import Tools.CollectionSongDataservice;
import Tools.CommonTools;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class HistorySongListAdapter extends ArrayAdapter<SelectedSong> {

    /**
     * Holds the same list reference passed to the superclass; getView reads it directly for the
     * size check and the item lookup.
     */
    public final List songs;
    public final LayoutInflater inflater;
    /**
     * One CircleCrop shared by all instances for the round channel icons.
     */
    public static final CircleCrop circleCrop = new CircleCrop();

    public HistorySongListAdapter(Context context, int textViewId, List<SelectedSong> objects) {
        super(context, textViewId, objects);
        this.inflater = LayoutInflater.from(context);
        this.songs = objects;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row, and recycled rows reuse the holder
        // stored in the tag.
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.gridview_historysonglist_item, parent, false);
            holder = new ViewHolder();
            holder.songIndexText = convertView.findViewById(R.id.selectedsong_index_text);
            holder.songPicImg = convertView.findViewById(R.id.selectedsong_pic_img);
            holder.songPicImg1 = convertView.findViewById(R.id.selectedsong_pic_img1);
            holder.songNameText = (TextView ) convertView.findViewById(R.id.selectedsong_name_text);
            holder.singerImg = convertView.findViewById(R.id.singer_img);
            holder.singerNameText = (TextView ) convertView.findViewById(R.id.singername_text);
            holder.songPlayCountText = (TextView ) convertView.findViewById(R.id.songplaycount_text);
            holder.moreBtn = (ImageButton ) convertView.findViewById(R.id.more_btn);
            holder.selectedSongMoreLayout = convertView.findViewById(R.id.selectedsong_more_layout);
            holder.selectedSongDeleteImg = convertView.findViewById(R.id.selectedsong_delete_img);
            holder.selectedSongPlaySongImg = convertView.findViewById(R.id.selectedsong_playsong_img);
            holder.selectedSongAddSongImg = convertView.findViewById(R.id.selectedsong_addsong_img);
            holder.selectedSongTopSongImg = convertView.findViewById(R.id.selectedsong_topsong_img);
            holder.selectedSongChannelImg = convertView.findViewById(R.id.selectedsong_channel_img);
            holder.selectedSongCollectImg = convertView.findViewById(R.id.selectedsong_collect_img);
            holder.selectedSongCloseImg = convertView.findViewById(R.id.selectedsong_close_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list returns the row without binding, leaving whatever a
        // previous bind put there.
        if (position >= songs.size()) {
            return convertView;
        }

        SelectedSong song = (SelectedSong) songs.get(position);
        // The returned index drives three buttons: any value above 0 hides add, 1 or 2 hides top,
        // and 1 hides play. Example: 2 hides add and top but shows play, while 0 or a negative
        // value shows all three.
        int duplicatedPosition = DataService.getInstance().getSelectedIndex(song.getVideoId());
        if (duplicatedPosition > 0) {
            holder.selectedSongAddSongImg.setVisibility(View.GONE);
        } else {
            holder.selectedSongAddSongImg.setVisibility(View.VISIBLE);
        }
        if (duplicatedPosition == 1 || duplicatedPosition == 2) {
            holder.selectedSongTopSongImg.setVisibility(View.GONE);
        } else {
            holder.selectedSongTopSongImg.setVisibility(View.VISIBLE);
        }
        if (duplicatedPosition == 1) {
            holder.selectedSongPlaySongImg.setVisibility(View.GONE);
        } else {
            holder.selectedSongPlaySongImg.setVisibility(View.VISIBLE);
        }

        // The displayed index is one-based.
        holder.songIndexText.setText((position+1)+"");
        // Only status 6 loads the title, thumbnail and channel icon; any other status blanks the
        // title and shows the default images.
        if (song.getStatus() == 6) {
            holder.songNameText.setText(song.getTitle());
            Glide.with(MainActivity.mainActivity).load(song.getThumbnailsUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).placeholder(R.drawable.defaultyoutube).error(R.drawable.defaultyoutube).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.songPicImg);
            holder.songPicImg1.setVisibility(View.INVISIBLE);

            Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(new RequestOptions()).load(song.getChannelIcon()).apply(RequestOptions.bitmapTransform(circleCrop)).placeholder(R.drawable.singerdefault).error(R.drawable.singerdefault).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.singerImg);
        } else {
            holder.songNameText.setText("");
            // Clearing cancels any Glide request still pending for this recycled view, so it
            // cannot later overwrite the default image set on the next line.
            Glide.with(MainActivity.mainActivity).clear(holder.songPicImg);
            holder.songPicImg.setImageResource(R.drawable.defaultyoutube);
            holder.songPicImg1.setVisibility(View.VISIBLE);
            Glide.with(MainActivity.mainActivity).clear(holder.singerImg);
            holder.singerImg.setImageResource(R.drawable.singerdefault);
        }
        holder.singerNameText.setText(song.getChannelTitle());
        holder.songPlayCountText.setText(CommonTools.getCountToString(song.getPlayCount()));

        // Listeners are recreated on every bind, so a recycled row's buttons carry the current
        // position and song rather than those of the row they last showed. Each menu view gets its
        // own action code.
        holder.moreBtn.setOnTouchListener(new BaseFragment());
        holder.moreBtn.setOnClickListener(new SongItemMenuClickListener(position, song, 0));

        // The null check guards the equals call on the global id; when no id is set, every row's
        // menu stays hidden.
        if (GlobalData.curHistorySongVideoId != null && GlobalData.curHistorySongVideoId.equals(song.getVideoId())) {
            holder.selectedSongMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedSongMoreLayout.setVisibility(View.INVISIBLE);
        }
        holder.selectedSongDeleteImg.setOnTouchListener(new BaseFragment());
        holder.selectedSongDeleteImg.setOnClickListener(new SongItemMenuClickListener(position, song, 1));
        holder.selectedSongPlaySongImg.setOnTouchListener(new BaseFragment());
        holder.selectedSongPlaySongImg.setOnClickListener(new SongItemMenuClickListener(position, song, 2));
        holder.selectedSongAddSongImg.setOnTouchListener(new BaseFragment());
        holder.selectedSongAddSongImg.setOnClickListener(new SongItemMenuClickListener(position, song, 3));
        holder.selectedSongTopSongImg.setOnTouchListener(new BaseFragment());
        holder.selectedSongTopSongImg.setOnClickListener(new SongItemMenuClickListener(position, song, 4));
        holder.selectedSongChannelImg.setOnTouchListener(new BaseFragment());
        holder.selectedSongChannelImg.setOnClickListener(new SongItemMenuClickListener(position, song, 5));
        holder.selectedSongCollectImg.setOnTouchListener(new BaseFragment());
        holder.selectedSongCollectImg.setOnClickListener(new SongItemMenuClickListener(position, song, 6));
        holder.selectedSongCloseImg.setOnTouchListener(new BaseFragment());
        // The close view uses a different listener type, which takes only the position and code 0.
        holder.selectedSongCloseImg.setOnClickListener(new SongItemButtonClickListener(position, 0));

        // Channel and collect buttons appear only for platform type 0. Both branches set
        // visibility because recycled rows keep their earlier state.
        if (song.getPlatformType()!=0) {
            holder.selectedSongChannelImg.setVisibility(View.GONE);
            holder.selectedSongCollectImg.setVisibility(View.GONE);
        } else {
            holder.selectedSongChannelImg.setVisibility(View.VISIBLE);
            holder.selectedSongCollectImg.setVisibility(View.VISIBLE);
            // When logged in, the collected state comes from the in-memory id set in GlobalData;
            // otherwise a YoutubeSong is built from the entry and checked against
            // CollectionSongDataservice.
            if (GlobalData.collectionIsLogin) {
                if (GlobalData.collectedSongsID.contains(song.getVideoId())) {
                    holder.selectedSongCollectImg.setSelected(true);
                } else {
                    holder.selectedSongCollectImg.setSelected(false);
                }
            } else {
                YoutubeSong youtubeSong = new YoutubeSong(song);
                if (CollectionSongDataservice.getInstance().isCollected(youtubeSong)) {
                    holder.selectedSongCollectImg.setSelected(true);
                } else {
                    holder.selectedSongCollectImg.setSelected(false);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches every child view of one row, so findViewById runs only when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView songIndexText;
        ImageView songPicImg;
        ImageView songPicImg1;
        TextView songNameText;
        ImageView singerImg;
        TextView singerNameText;
        TextView songPlayCountText;
        ImageButton moreBtn;
        LinearLayout selectedSongMoreLayout;
        ImageView selectedSongDeleteImg;
        ImageView selectedSongPlaySongImg;
        ImageView selectedSongAddSongImg;
        ImageView selectedSongTopSongImg;
        ImageView selectedSongChannelImg;
        ImageView selectedSongCollectImg;
        ImageView selectedSongCloseImg;
    }
}
