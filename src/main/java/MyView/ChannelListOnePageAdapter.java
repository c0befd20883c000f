/*
 * Pages a list of channels into fixed grids of 20. Each adapter position is one page: binding it
 * hides all 20 item slots, then reveals and fills only the slots that have a channel, with a round
 * icon and the channel title. Three tables from slot number to view are rebuilt from the holder on
 * every bind and drive the fill loop. Each slot also gets a new touch listener and a click
 * listener carrying the page and a code number. The page count is the channel count divided by 20,
 * rounded up.
 */
package MyView;

import Fragments.BaseFragment;

import Model.ChannelBean;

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
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChannelListOnePageAdapter extends RecyclerView.Adapter<ChannelListViewHolder> {
    /**
     * Tables from slot number 0 to 19 to the row container, picture and name of the most recently
     * bound holder; as fields they are shared by all holders and overwritten on each bind.
     */
    public final HashMap itemViews = new HashMap<Integer, RelativeLayout>();
    public final HashMap imageViews = new HashMap<Integer, ImageView>();
    public final HashMap textViews = new HashMap<Integer, TextView>();


    /**
     * Raw list of channels in display order; its elements are cast to ChannelBean when read, and
     * its size sets the page count.
     */
    public final List channels;
    public final Context context;
    /**
     * A single CircleCrop transformation shared by all instances and used for every icon load.
     */
    public static final CircleCrop circleCrop = new CircleCrop();
    /**
     * Callback for item clicks, typed with the CallBack interface of SongListOnePageAdapter.
     */
    public SongListOnePageAdapter.CallBack callBack;

    public ChannelListOnePageAdapter(Context context, List<ChannelBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One page layout per view holder; attachToRoot is false because the RecyclerView adds the
        // view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gridview_channelranklist_item_onpage, parent, false);
        return new ChannelListViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ChannelListViewHolder holder, int position) {

        // Emptied first so the tables hold only this holder's views and not those of a holder
        // bound earlier.
        itemViews.clear();
        imageViews.clear();
        textViews.clear();

        // Listeners are re-created on each bind so they carry the current page. Their third
        // argument is the listener's code for the item's slot: channelItem n reports slot n.
        holder.channelItem0.setOnTouchListener(new BaseFragment());
        // The third argument equals the item's own number only for channelItem0: channelItem10
        // gets 1, channelItem11 to channelItem19 get 2 to 10, and channelItem1 to channelItem9 get
        // 11 to 19, while the slot tables below key each view by its own number.
        holder.channelItem0.setOnClickListener(new ChannelListItemClickListener(this, position, 0));
        holder.channelItem11.setOnTouchListener(new BaseFragment());
        holder.channelItem11.setOnClickListener(new ChannelListItemClickListener(this, position, 2));
        holder.channelItem12.setOnTouchListener(new BaseFragment());
        holder.channelItem12.setOnClickListener(new ChannelListItemClickListener(this, position, 3));
        holder.channelItem13.setOnTouchListener(new BaseFragment());
        holder.channelItem13.setOnClickListener(new ChannelListItemClickListener(this, position, 4));
        holder.channelItem14.setOnTouchListener(new BaseFragment());
        holder.channelItem14.setOnClickListener(new ChannelListItemClickListener(this, position, 5));
        holder.channelItem15.setOnTouchListener(new BaseFragment());
        holder.channelItem15.setOnClickListener(new ChannelListItemClickListener(this, position, 6));
        holder.channelItem16.setOnTouchListener(new BaseFragment());
        holder.channelItem16.setOnClickListener(new ChannelListItemClickListener(this, position, 7));
        holder.channelItem17.setOnTouchListener(new BaseFragment());
        holder.channelItem17.setOnClickListener(new ChannelListItemClickListener(this, position, 8));
        holder.channelItem18.setOnTouchListener(new BaseFragment());
        holder.channelItem18.setOnClickListener(new ChannelListItemClickListener(this, position, 9));
        holder.channelItem19.setOnTouchListener(new BaseFragment());
        holder.channelItem19.setOnClickListener(new ChannelListItemClickListener(this, position, 10));
        holder.channelItem1.setOnTouchListener(new BaseFragment());
        holder.channelItem1.setOnClickListener(new ChannelListItemClickListener(this, position, 11));
        holder.channelItem2.setOnTouchListener(new BaseFragment());
        holder.channelItem2.setOnClickListener(new ChannelListItemClickListener(this, position, 12));
        holder.channelItem3.setOnTouchListener(new BaseFragment());
        holder.channelItem3.setOnClickListener(new ChannelListItemClickListener(this, position, 13));
        holder.channelItem4.setOnTouchListener(new BaseFragment());
        holder.channelItem4.setOnClickListener(new ChannelListItemClickListener(this, position, 14));
        holder.channelItem5.setOnTouchListener(new BaseFragment());
        holder.channelItem5.setOnClickListener(new ChannelListItemClickListener(this, position, 15));
        holder.channelItem6.setOnTouchListener(new BaseFragment());
        holder.channelItem6.setOnClickListener(new ChannelListItemClickListener(this, position, 16));
        holder.channelItem7.setOnTouchListener(new BaseFragment());
        holder.channelItem7.setOnClickListener(new ChannelListItemClickListener(this, position, 17));
        holder.channelItem8.setOnTouchListener(new BaseFragment());
        holder.channelItem8.setOnClickListener(new ChannelListItemClickListener(this, position, 18));
        holder.channelItem9.setOnTouchListener(new BaseFragment());
        holder.channelItem9.setOnClickListener(new ChannelListItemClickListener(this, position, 19));
        holder.channelItem10.setOnTouchListener(new BaseFragment());
        holder.channelItem10.setOnClickListener(new ChannelListItemClickListener(this, position, 1));

        // Slot n is channelItem n, with its picture channelPic n and name channelName n; keep the
        // three tables in step.
        itemViews.put(0, holder.channelItem0);
        itemViews.put(1, holder.channelItem1);
        itemViews.put(2, holder.channelItem2);
        itemViews.put(3, holder.channelItem3);
        itemViews.put(4, holder.channelItem4);
        itemViews.put(5, holder.channelItem5);
        itemViews.put(6, holder.channelItem6);
        itemViews.put(7, holder.channelItem7);
        itemViews.put(8, holder.channelItem8);
        itemViews.put(9, holder.channelItem9);
        itemViews.put(10, holder.channelItem10);
        itemViews.put(11, holder.channelItem11);
        itemViews.put(12, holder.channelItem12);
        itemViews.put(13, holder.channelItem13);
        itemViews.put(14, holder.channelItem14);
        itemViews.put(15, holder.channelItem15);
        itemViews.put(16, holder.channelItem16);
        itemViews.put(17, holder.channelItem17);
        itemViews.put(18, holder.channelItem18);
        itemViews.put(19, holder.channelItem19);

        // All 20 slots are hidden first, so slots past the last channel stay hidden on a short
        // final page and when a holder is reused for another page.
        for (Object key : itemViews.keySet()) {
            ((RelativeLayout) Objects.requireNonNull(itemViews.get(key))).setVisibility(View.INVISIBLE);
        }
        imageViews.put(0, holder.channelPic0);
        textViews.put(0, holder.channelName0);
        imageViews.put(1, holder.channelPic1);
        textViews.put(1, holder.channelName1);
        imageViews.put(2, holder.channelPic2);
        textViews.put(2, holder.channelName2);
        imageViews.put(3, holder.channelPic3);
        textViews.put(3, holder.channelName3);
        imageViews.put(4, holder.channelPic4);
        textViews.put(4, holder.channelName4);
        imageViews.put(5, holder.channelPic5);
        textViews.put(5, holder.channelName5);
        imageViews.put(6, holder.channelPic6);
        textViews.put(6, holder.channelName6);
        imageViews.put(7, holder.channelPic7);
        textViews.put(7, holder.channelName7);
        imageViews.put(8, holder.channelPic8);
        textViews.put(8, holder.channelName8);
        imageViews.put(9, holder.channelPic9);
        textViews.put(9, holder.channelName9);
        imageViews.put(10, holder.channelPic10);
        textViews.put(10, holder.channelName10);
        imageViews.put(11, holder.channelPic11);
        textViews.put(11, holder.channelName11);
        imageViews.put(12, holder.channelPic12);
        textViews.put(12, holder.channelName12);
        imageViews.put(13, holder.channelPic13);
        textViews.put(13, holder.channelName13);
        imageViews.put(14, holder.channelPic14);
        textViews.put(14, holder.channelName14);
        imageViews.put(15, holder.channelPic15);
        textViews.put(15, holder.channelName15);
        imageViews.put(16, holder.channelPic16);
        textViews.put(16, holder.channelName16);
        imageViews.put(17, holder.channelPic17);
        textViews.put(17, holder.channelName17);
        imageViews.put(18, holder.channelPic18);
        textViews.put(18, holder.channelName18);
        imageViews.put(19, holder.channelPic19);
        textViews.put(19, holder.channelName19);

        // Each page shows up to 20 channels
        int count = 20, start = position * count, end = Math.min(start + count, channels.size());
        // For page position p the channels run from p*20 up to, but not including, the smaller of
        // p*20+20 and the list size; e.g. with 45 channels, page 2 gives start 40 and end 45 and
        // fills five slots.
        for (int i = start; i < end; i++) {
            // The unchecked cast throws ClassCastException if the list holds anything other than
            // channel beans.
            ChannelBean channel = (ChannelBean) channels.get(i);
            // Because start is a multiple of 20, i % 20 is the offset within the page, so channel
            // 43 goes to slot 3.
            int k = i % 20;
            ((RelativeLayout) Objects.requireNonNull(itemViews.get(k))).setVisibility(View.VISIBLE);

            // The load uses the main activity's request manager after replacing its default
            // options with empty ones. It crops to the shared circle and shows the default singer
            // drawable while loading or on failure; the target view comes from the slot table, so
            // it belongs to this holder.
            Glide.with(MainActivity.mainActivity)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(channel.getChannelIcon())
                    .apply(RequestOptions.bitmapTransform(circleCrop))
                    .placeholder(R.drawable.singerdefault)
                    .error(R.drawable.singerdefault)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into((ImageView) Objects.requireNonNull(imageViews.get(k)));
            ((TextView) Objects.requireNonNull(textViews.get(k))).setText(channel.getChannelTitle());
        }
    }

    @Override
    public int getItemCount() {
        // Pages are rounded up: 45 channels give 2.25, so 3 pages; 40 give exactly 2; an empty
        // list gives 0 pages, so nothing is bound.
        return (int) Math.ceil(channels.size() / (float) 20.0);
    }

    public void setCallBack(SongListOnePageAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void OnClick(int page, int num);
    }
}
