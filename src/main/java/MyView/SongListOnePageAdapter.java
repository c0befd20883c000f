/*
 * Adapts a flat list of MinMedia items to RecyclerView pages of twelve, with one page per adapter
 * position. Each bind reuses the holder's twelve fixed slots. It wires touch and click listeners
 * that carry the page position and an action code, registers each slot's views in seven maps keyed
 * by slot number, hides every slot, and then shows and fills only the slots that have an item.
 * Images load through Glide only for items with status 6. Play counts are shortened to billions,
 * millions or thousands with Vietnamese or English units. Clicks reach the outside through the
 * callBack field set by setCallBack.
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
import android.widget.RelativeLayout;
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

public class SongListOnePageAdapter extends RecyclerView.Adapter<SongListPageHolder> {

    public final Context context;
    /**
     * Elements must be MinMedia, because onBindViewHolder casts each one it shows.
     */
    public final List items;

    /**
     * These transformations are shared by every thumbnail and channel-icon load, so a bind does
     * not allocate new ones.
     */
    public static final RoundedCorners roundedCorners = new RoundedCorners(10);
    public static final CircleCrop circleCrop = new CircleCrop();

    /**
     * Receives a page position and a second number from click listeners; what the second number
     * means is decided by the listener that calls it.
     */
    public interface CallBack {
        void OnClick(int page, int poffset);
    }

    /**
     * Null until setCallBack runs; setCallBack only replaces the reference, so the latest callback
     * set is the one used.
     */
    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Slot number (0 to 11) to view lookups. They belong to the adapter, not the holder, so each
     * bind overwrites them, and after any bind they point only at the views of the holder bound
     * last.
     */
    public final HashMap<Integer, RelativeLayout> itemViews = new HashMap<>();
    public final HashMap<Integer, ImageView> thumbnailViews = new HashMap<>();
    public final HashMap<Integer, TextView> durationViews = new HashMap<>();
    public final HashMap<Integer, TextView> titleViews = new HashMap<>();
    public final HashMap<Integer, ImageView> channelIconViews = new HashMap<>();
    public final HashMap<Integer, TextView> channelTitleViews = new HashMap<>();
    public final HashMap<Integer, TextView> playCountViews = new HashMap<>();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull SongListPageHolder holder, int position) {
        // Emptied first so that no entry from a previously bound holder survives; all twelve keys
        // are put again below.
        itemViews.clear();
        thumbnailViews.clear();
        durationViews.clear();
        titleViews.clear();
        channelIconViews.clear();
        channelTitleViews.clear();
        playCountViews.clear();

        // Each slot gets a fresh BaseFragment as its touch listener and a
        // SongListPageClickListener with this page's position. The action codes do not follow slot
        // order: slot 0 gets 0, slots 1 to 9 get 3 to 11, slot 10 gets 1 and slot 11 gets 2.
        holder.songItem0.setOnTouchListener(new BaseFragment());
        holder.songItem0.setOnClickListener(new SongListPageClickListener(this, position, 0));
        holder.songItem1.setOnTouchListener(new BaseFragment());
        holder.songItem1.setOnClickListener(new SongListPageClickListener(this, position, 3));
        holder.songItem2.setOnTouchListener(new BaseFragment());
        holder.songItem2.setOnClickListener(new SongListPageClickListener(this, position, 4));
        holder.songItem3.setOnTouchListener(new BaseFragment());
        holder.songItem3.setOnClickListener(new SongListPageClickListener(this, position, 5));
        holder.songItem4.setOnTouchListener(new BaseFragment());
        holder.songItem4.setOnClickListener(new SongListPageClickListener(this, position, 6));
        holder.songItem5.setOnTouchListener(new BaseFragment());
        holder.songItem5.setOnClickListener(new SongListPageClickListener(this, position, 7));
        holder.songItem6.setOnTouchListener(new BaseFragment());
        holder.songItem6.setOnClickListener(new SongListPageClickListener(this, position, 8));
        holder.songItem7.setOnTouchListener(new BaseFragment());
        holder.songItem7.setOnClickListener(new SongListPageClickListener(this, position, 9));
        holder.songItem8.setOnTouchListener(new BaseFragment());
        holder.songItem8.setOnClickListener(new SongListPageClickListener(this, position, 10));
        holder.songItem9.setOnTouchListener(new BaseFragment());
        holder.songItem9.setOnClickListener(new SongListPageClickListener(this, position, 11));
        holder.songItem10.setOnTouchListener(new BaseFragment());
        holder.songItem10.setOnClickListener(new SongListPageClickListener(this, position, 1));
        holder.songItem11.setOnTouchListener(new BaseFragment());
        holder.songItem11.setOnClickListener(new SongListPageClickListener(this, position, 2));

        itemViews.put(0, holder.songItem0);
        itemViews.put(1, holder.songItem1);
        itemViews.put(2, holder.songItem2);
        itemViews.put(3, holder.songItem3);
        itemViews.put(4, holder.songItem4);
        itemViews.put(5, holder.songItem5);
        itemViews.put(6, holder.songItem6);
        itemViews.put(7, holder.songItem7);
        itemViews.put(8, holder.songItem8);
        itemViews.put(9, holder.songItem9);
        itemViews.put(10, holder.songItem10);
        itemViews.put(11, holder.songItem11);

        // Every slot starts hidden, so on a short last page the slots past the final item stay
        // invisible. INVISIBLE keeps their space, so the grid keeps its shape. With 30 items, page
        // 2 shows items 24 to 29 in slots 0 to 5, and slots 6 to 11 stay hidden.
        for (int k : itemViews.keySet())
            Objects.requireNonNull(itemViews.get(k)).setVisibility(View.INVISIBLE);

        thumbnailViews.put(0, holder.songPic0);
        durationViews.put(0, holder.songDuration0);
        titleViews.put(0, holder.songName0);
        channelIconViews.put(0, holder.singerImage0);
        channelTitleViews.put(0, holder.singerName0);
        playCountViews.put(0, holder.songPlayCount0);

        thumbnailViews.put(1, holder.songPic1);
        durationViews.put(1, holder.songDuration1);
        titleViews.put(1, holder.songName1);
        channelIconViews.put(1, holder.singerImage1);
        channelTitleViews.put(1, holder.singerName1);
        playCountViews.put(1, holder.songPlayCount1);

        thumbnailViews.put(2, holder.songPic2);
        durationViews.put(2, holder.songDuration2);
        titleViews.put(2, holder.songName2);
        channelIconViews.put(2, holder.singerImage2);
        channelTitleViews.put(2, holder.singerName2);
        playCountViews.put(2, holder.songPlayCount2);

        thumbnailViews.put(3, holder.songPic3);
        durationViews.put(3, holder.songDuration3);
        titleViews.put(3, holder.songName3);
        channelIconViews.put(3, holder.singerImage3);
        channelTitleViews.put(3, holder.singerName3);
        playCountViews.put(3, holder.songPlayCount3);

        thumbnailViews.put(4, holder.songPic4);
        durationViews.put(4, holder.songDuration4);
        titleViews.put(4, holder.songName4);
        channelIconViews.put(4, holder.singerImage4);
        channelTitleViews.put(4, holder.singerName4);
        playCountViews.put(4, holder.songPlayCount4);

        thumbnailViews.put(5, holder.songPic5);
        durationViews.put(5, holder.songDuration5);
        titleViews.put(5, holder.songName5);
        channelIconViews.put(5, holder.singerImage5);
        channelTitleViews.put(5, holder.singerName5);
        playCountViews.put(5, holder.songPlayCount5);

        thumbnailViews.put(6, holder.songPic6);
        durationViews.put(6, holder.songDuration6);
        titleViews.put(6, holder.songName6);
        channelIconViews.put(6, holder.singerImage6);
        channelTitleViews.put(6, holder.singerName6);
        playCountViews.put(6, holder.songPlayCount6);

        thumbnailViews.put(7, holder.songPic7);
        durationViews.put(7, holder.songDuration7);
        titleViews.put(7, holder.songName7);
        channelIconViews.put(7, holder.singerImage7);
        channelTitleViews.put(7, holder.singerName7);
        playCountViews.put(7, holder.songPlayCount7);

        thumbnailViews.put(8, holder.songPic8);
        durationViews.put(8, holder.songDuration8);
        titleViews.put(8, holder.songName8);
        channelIconViews.put(8, holder.singerImage8);
        channelTitleViews.put(8, holder.singerName8);
        playCountViews.put(8, holder.songPlayCount8);

        thumbnailViews.put(9, holder.songPic9);
        durationViews.put(9, holder.songDuration9);
        titleViews.put(9, holder.songName9);
        channelIconViews.put(9, holder.singerImage9);
        channelTitleViews.put(9, holder.singerName9);
        playCountViews.put(9, holder.songPlayCount9);

        thumbnailViews.put(10, holder.songPic10);
        durationViews.put(10, holder.songDuration10);
        titleViews.put(10, holder.songName10);
        channelIconViews.put(10, holder.singerImage10);
        channelTitleViews.put(10, holder.singerName10);
        playCountViews.put(10, holder.songPlayCount10);

        thumbnailViews.put(11, holder.songPic11);
        durationViews.put(11, holder.songDuration11);
        titleViews.put(11, holder.songName11);
        channelIconViews.put(11, holder.singerImage11);
        channelTitleViews.put(11, holder.singerName11);
        playCountViews.put(11, holder.songPlayCount11);
        // each page shows up to 12 songs
        int offset = position * 12;
        // u is the exclusive end of this page; taking the min with count stops at the end of the
        // list, so a page past the end binds nothing.
        int u = offset + 12, count = items.size();

        for (int i = offset; i < Math.min(u, count); ++i) {
            final MinMedia item = (MinMedia) items.get(i);
            // offset is a multiple of 12, so j equals i minus offset, which is the item's slot on
            // this page.
            int j = i % 12;
            Objects.requireNonNull(itemViews.get(j)).setVisibility(View.VISIBLE);

            // Images load only for status 6. For any other status this bind shows the default
            // thumbnail and channel icon.
            if (item.getStatus() == 6) {
                Glide.with(MainActivity.mainActivity).
                        setDefaultRequestOptions(new RequestOptions()).
                        load(item.getYoutubeSong().getThumbnailsUrl()).
                        apply(RequestOptions.bitmapTransform(roundedCorners)).
                        placeholder(R.drawable.defaultyoutube).
                        error(R.drawable.defaultyoutube).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                        into(Objects.requireNonNull(thumbnailViews.get(j)));

                Glide.with(MainActivity.mainActivity).
                        setDefaultRequestOptions(new RequestOptions()).
                        load(item.getYoutubeSong().getChannelIcon()).
                        apply(RequestOptions.bitmapTransform(circleCrop)).
                        placeholder(R.drawable.singerdefault).
                        error(R.drawable.singerdefault).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                        into(Objects.requireNonNull(channelIconViews.get(j)));
            } else {
                // Clearing the Glide request before setting the default drawable stops an earlier
                // load on this recycled view from finishing later and replacing the default.
                Glide.with(MainActivity.mainActivity).clear(Objects.requireNonNull(thumbnailViews.get(j)));
                Objects.requireNonNull(thumbnailViews.get(j)).setImageResource(R.drawable.defaultyoutube);
                Glide.with(MainActivity.mainActivity).clear(Objects.requireNonNull(channelIconViews.get(j)));
                Objects.requireNonNull(channelIconViews.get(j)).setImageResource(R.drawable.singerdefault);
            }

            // Items without status 6 get an empty channel title, so a recycled slot does not keep
            // the previous item's name.
            if (item.getStatus() == 6)
                Objects.requireNonNull(channelTitleViews.get(j)).setText(item.getYoutubeSong().getChannelTitle());
            else
                Objects.requireNonNull(channelTitleViews.get(j)).setText("");
            // Title, duration and play count are read from getYoutubeSong for every status, so it
            // must be non-null for any item shown.
            Objects.requireNonNull(titleViews.get(j)).setText(item.getYoutubeSong().getTitle());
            Objects.requireNonNull(durationViews.get(j)).setText(item.getYoutubeSong().getLengthText());
            final long playCount = item.getYoutubeSong().getPlayCount();

            // The thresholds are strict: a count is shown in billions only above 1e9, and
            // otherwise each lower unit is tried in turn.
            double playCountInBillions = playCount / 1e9;
            String playCountString;
            if (playCountInBillions > 1) {
                // String.format uses the default locale and rounds to one decimal, so
                // 2,345,678,901 becomes "2.3" plus a unit. The unit is Vietnamese when the current
                // language short name is "VN" and English otherwise.
                playCountString = String.format("%.1f", playCountInBillions)
                        + (LanguageUtils.getCurLanguageSname().equals("VN") ? " t\u1ef7" : " billion");
            } else {
                double playCountInMillions = playCount / 1e6;
                if (playCountInMillions > 1) {
                    // Same formatting one unit down: 4,560,000 gives "4.6 million" in English.
                    playCountString = String.format("%.1f", playCountInMillions)
                            + (LanguageUtils.getCurLanguageSname().equals("VN") ? " tri\u1ec7u" : " million");
                } else {
                    double playCountInThousands = playCount / 1000.0;
                    if (playCountInThousands > 1) {
                        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
                        nf.setMaximumFractionDigits(2);
                        // Up to two decimals are kept, so 2,500 shows as "2.5 K".
                        playCountString = nf.format(playCount / 1000d);
                        // Only a literal ".00" ending is stripped; the K or Vietnamese unit is
                        // appended after it.
                        if (playCountString.endsWith(".00")) {
                            int centsIndex = playCountString.lastIndexOf(".00");
                            if (centsIndex != -1) {
                                playCountString = playCountString.substring(0, centsIndex);
                            }
                        }
                        playCountString += LanguageUtils.getCurLanguageSname().equals("VN") ? " ngh\u00ecn" : " K";
                    } else {
                        // Counts up to and including 1,000 show as the plain number, so exactly
                        // 1000 shows "1000", not "1 K".
                        playCountString = playCount + "";
                    }
                }
            }
            Objects.requireNonNull(playCountViews.get(j)).setText(playCountString);
        }
    }

    @NonNull
    @Override
    public SongListPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches holder views itself.
        return new SongListPageHolder(
                LayoutInflater.from(context).inflate(R.layout.gridview_songlist_item_onepage, parent, false));
    }

    @Override
    public int getItemCount() {
        // Number of pages, rounded up: 25 items give ceil(25 / 12) = 3 pages, 24 items give 2, and
        // an empty list gives 0.
        return (int) Math.ceil((items.size() * 1.0f) / 12);
    }

    public SongListOnePageAdapter(Context context, List<MinMedia> items) {
        this.context = context;
        // Keeps the caller's list reference, so later changes to that list show on the next bind;
        // the adapter still has to be notified before it rebinds.
        this.items = items;
    }
}
