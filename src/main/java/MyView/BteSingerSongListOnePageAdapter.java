/*
 * Pages a list of MinMedia items nine to a page, each adapter item being one SongViewHolder grid
 * of nine song cells. onBindViewHolder gives each cell a touch listener and an ItemClickListener,
 * and records the cell's views in seven shared maps keyed 0-8. It then hides every cell and fills
 * and shows the cells covered by the page's slice of medias. Each filled cell shows a title, a
 * duration and a shortened play count from getYoutubeSong(). The maps are cleared and refilled per
 * bind, so they reflect only the last bound page.
 */
package MyView;

import Fragments.BaseFragment;

import Model.MinMedia;

import Tools.LanguageUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class BteSingerSongListOnePageAdapter extends RecyclerView.Adapter<SongViewHolder>{
    public final Context context;
    /**
     * Page count and slices are read from this list at each call, so changes to it appear the next
     * time a page is bound.
     */
    public final List<MinMedia> medias;
    /**
     * Shared transformations: RoundedCorners(10) rounds thumbnail corners by 10 pixels, and
     * CircleCrop crops channel icons.
     */
    public final static RoundedCorners roundedCorners = new RoundedCorners(10);
    public final static CircleCrop circleCrop = new CircleCrop();
    /**
     * Maps cell key 0-8 to each cell's container or sub-view; these maps are shared by all holders
     * and hold only the views of the page bound last.
     */
    public final HashMap<Integer, View> itemViews= new HashMap<>();
    public final HashMap<Integer, ImageView> thumbnailViews = new HashMap<>();
    public final HashMap<Integer, TextView> durationViews = new HashMap<>();
    public final HashMap<Integer,TextView> titleViews = new HashMap<>();
    public final HashMap<Integer, ImageView> channelIconViews = new HashMap<>();
    public final HashMap<Integer, TextView> channelTitleViews = new HashMap<>();
    public final HashMap<Integer, TextView> viewCountViews = new HashMap<>();
    public BteSingerSongListOnePageAdapter(Context context, List<MinMedia> media) {
        this.context= context;
        this.medias = media;
    }

    @Override
    public int getItemCount() {
        // Rounds up partial pages: 20 items give ceil(2.22) = 3 pages, 18 give 2, and an empty
        // list gives 0.
        return (int)Math.ceil(medias.size() / (float)9);
    }
    /**
     * Each page inflates the nine-cell layout; attachToRoot is false since RecyclerView adds the
     * view itself.
     */
    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate Row layout and return a ViewHolder
        return new SongViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gridview_btesingersonglist_item_onepage, parent, false));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull SongViewHolder holder, final int position) {
        // Cleared first since the maps are shared by every holder; the puts below refill all nine
        // keys with this holder's views.
        itemViews.clear();
        thumbnailViews.clear();
        durationViews.clear();
        titleViews.clear();
        channelIconViews.clear();
        channelTitleViews.clear();
        viewCountViews.clear();
        // Each cell gets a fresh BaseFragment as touch listener and an ItemClickListener holding
        // this adapter, the page position and the cell index; unlike the singer pager, the click
        // index here equals the cell key.
        holder.songItem0.setOnTouchListener(new BaseFragment());
        holder.songItem0.setOnClickListener(new ItemClickListener(this, position, 0));
        holder.songItem1.setOnTouchListener(new BaseFragment());
        holder.songItem1.setOnClickListener(new ItemClickListener(this, position, 1));
        holder.songItem2.setOnTouchListener(new BaseFragment());
        holder.songItem2.setOnClickListener(new ItemClickListener(this, position, 2));
        holder.songItem3.setOnTouchListener(new BaseFragment());
        holder.songItem3.setOnClickListener(new ItemClickListener(this, position, 3));
        holder.songItem4.setOnTouchListener(new BaseFragment());
        holder.songItem4.setOnClickListener(new ItemClickListener(this, position, 4));
        holder.songItem5.setOnTouchListener(new BaseFragment());
        holder.songItem5.setOnClickListener(new ItemClickListener(this, position, 5));
        holder.songItem6.setOnTouchListener(new BaseFragment());
        holder.songItem6.setOnClickListener(new ItemClickListener(this, position, 6));
        holder.songItem7.setOnTouchListener(new BaseFragment());
        holder.songItem7.setOnClickListener(new ItemClickListener(this, position, 7));
        holder.songItem8.setOnTouchListener(new BaseFragment());
        holder.songItem8.setOnClickListener(new ItemClickListener(this, position, 8));


        itemViews.put(0, holder.songItem0);
        itemViews.put(1, holder.songItem1);
        itemViews.put(2, holder.songItem2);
        itemViews.put(3, holder.songItem3);
        itemViews.put(4, holder.songItem4);
        itemViews.put(5, holder.songItem5);
        itemViews.put(6, holder.songItem6);
        itemViews.put(7, holder.songItem7);
        itemViews.put(8, holder.songItem8);

        // All nine cells are hidden before filling so that cells past the end of a short last page
        // do not show a previous binding's song; INVISIBLE keeps the grid spacing.
        for (Integer key : itemViews.keySet()) {
            Objects.requireNonNull(itemViews.get(key)).setVisibility(View.INVISIBLE);
        }
        //region Binding pic, duration, name ...
        thumbnailViews.put(0, holder.songPic0);
        durationViews.put(0, holder.songDuration0);
        titleViews.put(0, holder.songName0);
        channelIconViews.put(0, holder.singerPic0);
        channelTitleViews.put(0, holder.singerName0);
        viewCountViews.put(0, holder.playCount0);

        thumbnailViews.put(1, holder.songPic1);
        durationViews.put(1, holder.songDuration1);
        titleViews.put(1, holder.songName1);
        channelIconViews.put(1, holder.singerPic1);
        channelTitleViews.put(1, holder.singerName1);
        viewCountViews.put(1, holder.playCount1);

        thumbnailViews.put(2, holder.songPic2);
        durationViews.put(2, holder.songDuration2);
        titleViews.put(2, holder.songName2);
        channelIconViews.put(2, holder.singerPic2);
        channelTitleViews.put(2, holder.singerName2);
        viewCountViews.put(2, holder.playCount2);

        thumbnailViews.put(3, holder.songPic3);
        durationViews.put(3, holder.songDuration3);
        titleViews.put(3, holder.songName3);
        channelIconViews.put(3, holder.singerPic3);
        channelTitleViews.put(3, holder.singerName3);
        viewCountViews.put(3, holder.playCount3);

        thumbnailViews.put(4, holder.songPic4);
        durationViews.put(4, holder.songDuration4);
        titleViews.put(4, holder.songName4);
        channelIconViews.put(4, holder.singerPic4);
        channelTitleViews.put(4, holder.singerName4);
        viewCountViews.put(4, holder.playCount4);

        thumbnailViews.put(5, holder.songPic5);
        durationViews.put(5, holder.songDuration5);
        titleViews.put(5, holder.songName5);
        channelIconViews.put(5, holder.singerPic5);
        channelTitleViews.put(5, holder.singerName5);
        viewCountViews.put(5, holder.playCount5);

        thumbnailViews.put(6, holder.songPic6);
        durationViews.put(6, holder.songDuration6);
        titleViews.put(6, holder.songName6);
        channelIconViews.put(6, holder.singerPic6);
        channelTitleViews.put(6, holder.singerName6);
        viewCountViews.put(6, holder.playCount6);

        thumbnailViews.put(7, holder.songPic7);
        durationViews.put(7, holder.songDuration7);
        titleViews.put(7, holder.songName7);
        channelIconViews.put(7, holder.singerPic7);
        channelTitleViews.put(7, holder.singerName7);
        viewCountViews.put(7, holder.playCount7);

        thumbnailViews.put(8, holder.songPic8);
        durationViews.put(8, holder.songDuration8);
        titleViews.put(8, holder.songName8);
        channelIconViews.put(8, holder.singerPic8);
        channelTitleViews.put(8, holder.singerName8);
        viewCountViews.put(8, holder.playCount8);
        //endregion Binding
        int firstIndex = 9 * position;
        // Page slice bounds: page 2 of 20 items starts at 18 with end 27, and since 20 < 27
        // lastIndex is 20, so items 18-19 fill cells 0-1.
        int lastIndex = 0;
        int end=firstIndex+9;
        // The >= test lets an exact multiple of nine end with a full page: 18 items, page 1, end
        // 18, lastIndex 18.
        if (medias.size() >= end) {
            lastIndex = end;
        } else {
            lastIndex = medias.size(); // which will include last page
        }


        for (int i = firstIndex; i < lastIndex; i++) {
            MinMedia item = medias.get(i);
            // i % 9 maps the list index to the cell key because firstIndex is a multiple of nine:
            // 18 goes to 0 and 19 to 1.
            int index = i % 9;
            Objects.requireNonNull(itemViews.get(index)).setVisibility(View.VISIBLE);
            // An empty RequestOptions is set as the default per load; each request adds its own
            // transform, placeholder and cache rule.
            RequestOptions requestOptions = new RequestOptions();


            // Thumbnail, channel icon and channel title are set only for status 6 and reset to
            // defaults otherwise. Title, duration
            // and play count below read getYoutubeSong() for every item, so it must be non-null
            // whatever the status.
            if (item.getStatus() == 6){
                // The thumbnail loads with rounded corners and the default video drawable as
                // placeholder and error image; RESOURCE disk caching stores the transformed image.
                Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(requestOptions)
                        .load(item.getYoutubeSong().getThumbnailsUrl())
                        .apply(RequestOptions.bitmapTransform(roundedCorners))
                        .placeholder(R.drawable.defaultyoutube)
                        .error(R.drawable.defaultyoutube)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(Objects.requireNonNull(thumbnailViews.get(index)));
                Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(requestOptions)
                        .load(item.getYoutubeSong().getChannelIcon())
                        .apply(RequestOptions.bitmapTransform(circleCrop))
                        .placeholder(R.drawable.singerdefault)
                        .error(R.drawable.singerdefault)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(Objects.requireNonNull(channelIconViews.get(index)));
            } else {
                // Glide loads on these views are cleared before the default drawables are set, so
                // a load started for an earlier status-6 item bound to this cell cannot replace
                // them later.
                Glide.with(MainActivity.mainActivity).clear(Objects.requireNonNull(thumbnailViews.get(index)));
                Objects.requireNonNull(thumbnailViews.get(index)).setImageResource(R.drawable.defaultyoutube);
                Glide.with(MainActivity.mainActivity).clear(Objects.requireNonNull(channelIconViews.get(index)));
                Objects.requireNonNull(channelIconViews.get(index)).setImageResource(R.drawable.singerdefault);
            }

            if (item.getStatus() == 6) {
                Objects.requireNonNull(channelTitleViews.get(index)).setText(item.getYoutubeSong().getChannelTitle());
            } else {
                // Empty text, so the previous binding's channel title does not stay.
                Objects.requireNonNull(channelTitleViews.get(index)).setText("");
            }
            //Single video section
            Objects.requireNonNull(titleViews.get(index)).setText(item.getYoutubeSong().getTitle());
            Objects.requireNonNull(durationViews.get(index)).setText(item.getYoutubeSong().getLengthText());
            String viewCountText;
            Objects.requireNonNull(viewCountViews.get(index));
            // The play count is shortened by magnitude; each test is strict, so a count of exactly
            // 1,000 fails the thousands test and prints as "1000".
            long playCount = item.getYoutubeSong().getPlayCount();
            String playCountText = "";
            // Above one billion: 2,500,000,000 gives "2.5" plus the unit word; %.1f formats with
            // the default locale, so the decimal separator follows it.
            if(((double) playCount) /1_000_000_000 >1) {
                // Vietnamese unit words are used only when the current language short name is
                // "VN"; every other language gets English units.
                if(LanguageUtils.getCurLanguageSname().equals("VN"))
                    playCountText = String.format("%.1f", ((double) playCount) /1_000_000_000)+" tỷ";
                else
                    playCountText = String.format("%.1f", ((double) playCount) /1_000_000_000)+" billion";

            } else if(((double) playCount) /1_000_000 >1) {
                // Millions branch: 3,400,000 gives "3.4 million" or "3.4 triệu", and exactly
                // 1,000,000,000 lands here as "1000.0 million".
                if(LanguageUtils.getCurLanguageSname().equals("VN"))
                    playCountText = String.format("%.1f", ((double) playCount) /1_000_000)+" triệu";
                else
                    playCountText =  String.format("%.1f", ((double) playCount) /1_000_000)+" million";
            } else if(((double) playCount) /1_000 >1) {
                // Grouping and decimal symbols come from the device default locale, independent of
                // the VN check.
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                numberFormat.setMaximumFractionDigits(2);
                // Up to two decimals are kept: 12,345 gives "12.35" before the unit word. Exactly
                // 1,000,000 gives "1,000 K" with English-locale grouping.
                playCountText = numberFormat.format(playCount/1000d);
                // Only a literal ".00" suffix is removed; other endings such as ".50" are kept as
                // formatted.
                if(playCountText.endsWith(".00")){
                    playCountText = playCountText.substring(0,playCountText.length()-3);
                }

                if(LanguageUtils.getCurLanguageSname().equals("VN"))
                    playCountText = NetworkHelper.newBuilderWith(playCountText).append(" nghìn").toString();
                else
                    playCountText = NetworkHelper.newBuilderWith(playCountText).append(" K").toString();
            } else {
                // At or below 1,000 the raw count is shown, for example 999 or 1000; negative
                // counts also land here.
                playCountText = String.valueOf(playCount);
            }

            viewCountText = playCountText;

            Objects.requireNonNull(viewCountViews.get(index)).setText(viewCountText);
        }



    }
    /**
     * Holds the callback set by setCallBack; this class never calls it.
     */
    public SongListOnePageAdapter.CallBack callBack;

    public void setCallBack(SongListOnePageAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void OnClick(int page, int index);
    }

}
