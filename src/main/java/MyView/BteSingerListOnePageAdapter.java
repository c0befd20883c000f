/*
 * Pages a singer list so that each adapter item is one page of up to 20 singer cells held in a
 * ChannelViewHolder. onBindViewHolder gives every cell a touch listener and a
 * PageItemClickListener, and registers the cells' views in three shared maps keyed 0-19. It then
 * hides all cells and fills and shows only those covered by the page's slice of singers. The maps
 * are rebuilt on every bind, so they only ever hold the views of the most recently bound page. A
 * callback set through setCallBack is kept in a public field.
 */
package MyView;

import Fragments.BaseFragment;

import Model.BTESingerBean;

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
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BteSingerListOnePageAdapter extends RecyclerView.Adapter<ChannelViewHolder>{
    /**
     * Used only to inflate page layouts; image loads go through MainActivity.mainActivity instead.
     */
    public final Context context;
    /**
     * The adapter reads this list on every call, so page count and slices follow its current
     * contents the next time a page is bound.
     */
    public final List<BTESingerBean> singers;
    /**
     * One static CircleCrop instance serves every image request of every adapter instance.
     */
    public final static CircleCrop circleCrop = new CircleCrop();
    /**
     * Maps cell key 0-19 to the cell container; cleared and refilled on each bind, so it describes
     * only the last bound page.
     */
    public final HashMap<Integer, View> viewMap= new HashMap<>();
    public final HashMap<Integer, ImageView> imageMap = new HashMap<>();
    public final HashMap<Integer,TextView> textMap = new HashMap<>();
    public BteSingerListOnePageAdapter(Context context, List<BTESingerBean> singers) {
        this.context= context;
        this.singers = singers;
    }

    @Override
    public int getItemCount() {
        // Rounds up partial pages: 45 singers give ceil(2.25) = 3 pages, 40 give 2, and an empty
        // list gives 0, so nothing is bound.
        return (int)Math.ceil(singers.size() / (float)20);
    }
    /**
     * Every page uses the same 20-cell grid layout; attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate Row layout and return a ViewHolder
        return new ChannelViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gridview_channelranklist_item_onpage, parent, false));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, final int position) {
        // Emptied first because these maps are shared by every holder; the puts below then refill
        // all 20 keys with this holder's views.
        viewMap.clear();
        imageMap.clear();
        textMap.clear();
        // Each cell gets a fresh BaseFragment as its touch listener and a PageItemClickListener
        // carrying this adapter, the page position and an action number.
        holder.channelItem0.setOnTouchListener(new BaseFragment());
        // The action numbers given to the click listeners are not the viewMap keys used for
        // filling: channelItem0 gets 0, channelItem1-9 get 11-19, and channelItem10-19 get 1-10.
        // PageItemClickListener maps each action back to the cell's key (11 to 1, 1 to 10), so a
        // tap reports the singer shown. Reordering either table breaks that.
        holder.channelItem0.setOnClickListener(new PageItemClickListener(this, position,0));
        holder.channelItem1.setOnTouchListener(new BaseFragment());
        holder.channelItem1.setOnClickListener(new PageItemClickListener(this, position,11));
        holder.channelItem2.setOnTouchListener(new BaseFragment());
        holder.channelItem2.setOnClickListener(new PageItemClickListener(this, position,12));
        holder.channelItem3.setOnTouchListener(new BaseFragment());
        holder.channelItem3.setOnClickListener(new PageItemClickListener(this, position,13));
        holder.channelItem4.setOnTouchListener(new BaseFragment());
        holder.channelItem4.setOnClickListener(new PageItemClickListener(this, position,14));
        holder.channelItem5.setOnTouchListener(new BaseFragment());
        holder.channelItem5.setOnClickListener(new PageItemClickListener(this, position,15));
        holder.channelItem6.setOnTouchListener(new BaseFragment());
        holder.channelItem6.setOnClickListener(new PageItemClickListener(this, position,16));
        holder.channelItem7.setOnTouchListener(new BaseFragment());
        holder.channelItem7.setOnClickListener(new PageItemClickListener(this, position,17));
        holder.channelItem8.setOnTouchListener(new BaseFragment());
        holder.channelItem8.setOnClickListener(new PageItemClickListener(this, position,18));
        holder.channelItem9.setOnTouchListener(new BaseFragment());
        holder.channelItem9.setOnClickListener(new PageItemClickListener(this, position,19));
        holder.channelItem10.setOnTouchListener(new BaseFragment());
        holder.channelItem10.setOnClickListener(new PageItemClickListener(this, position, 1));
        holder.channelItem11.setOnTouchListener(new BaseFragment());
        holder.channelItem11.setOnClickListener(new PageItemClickListener(this, position, 2));
        holder.channelItem12.setOnTouchListener(new BaseFragment());
        holder.channelItem12.setOnClickListener(new PageItemClickListener(this, position,3));
        holder.channelItem13.setOnTouchListener(new BaseFragment());
        holder.channelItem13.setOnClickListener(new PageItemClickListener(this, position,4));
        holder.channelItem14.setOnTouchListener(new BaseFragment());
        holder.channelItem14.setOnClickListener(new PageItemClickListener(this, position,5));
        holder.channelItem15.setOnTouchListener(new BaseFragment());
        holder.channelItem15.setOnClickListener(new PageItemClickListener(this, position,6));
        holder.channelItem16.setOnTouchListener(new BaseFragment());
        holder.channelItem16.setOnClickListener(new PageItemClickListener(this, position, 7));
        holder.channelItem17.setOnTouchListener(new BaseFragment());
        holder.channelItem17.setOnClickListener(new PageItemClickListener(this, position, 8));
        holder.channelItem18.setOnTouchListener(new BaseFragment());
        holder.channelItem18.setOnClickListener(new PageItemClickListener(this, position,9));
        holder.channelItem19.setOnTouchListener(new BaseFragment());
        holder.channelItem19.setOnClickListener(new PageItemClickListener(this, position,10));

        // Cell containers are registered here in visual order 0-19, unlike the click action
        // numbers above.
        viewMap.put(0,holder.channelItem0);
        viewMap.put(1,holder.channelItem1);
        viewMap.put(2,holder.channelItem2);
        viewMap.put(3,holder.channelItem3);
        viewMap.put(4,holder.channelItem4);
        viewMap.put(5,holder.channelItem5);
        viewMap.put(6,holder.channelItem6);
        viewMap.put(7,holder.channelItem7);
        viewMap.put(8,holder.channelItem8);
        viewMap.put(9,holder.channelItem9);
        viewMap.put(10,holder.channelItem10);
        viewMap.put(11,holder.channelItem11);
        viewMap.put(12,holder.channelItem12);
        viewMap.put(13,holder.channelItem13);
        viewMap.put(14,holder.channelItem14);
        viewMap.put(15,holder.channelItem15);
        viewMap.put(16,holder.channelItem16);
        viewMap.put(17,holder.channelItem17);
        viewMap.put(18,holder.channelItem18);
        viewMap.put(19,holder.channelItem19);
        // Every cell is hidden first so that, on a short last page or a reused holder, cells
        // beyond the slice stay invisible instead of showing stale singers; INVISIBLE keeps their
        // grid space, so the page layout does not shift.
        for (Integer key : viewMap.keySet()) {
            Objects.requireNonNull(viewMap.get(key)).setVisibility(View.INVISIBLE);
        }

        // Picture and name views use the same 0-19 keys as viewMap, so one index addresses a whole
        // cell.
        imageMap.put(0,holder.channelPic0);
        textMap.put(0,holder.channelName0);

        imageMap.put(1,holder.channelPic1);
        textMap.put(1,holder.channelName1);

        imageMap.put(2,holder.channelPic2);
        textMap.put(2,holder.channelName2);

        imageMap.put(3,holder.channelPic3);
        textMap.put(3,holder.channelName3);

        imageMap.put(4,holder.channelPic4);
        textMap.put(4,holder.channelName4);

        imageMap.put(5,holder.channelPic5);
        textMap.put(5,holder.channelName5);

        imageMap.put(6,holder.channelPic6);
        textMap.put(6,holder.channelName6);

        imageMap.put(7,holder.channelPic7);
        textMap.put(7,holder.channelName7);

        imageMap.put(8,holder.channelPic8);
        textMap.put(8,holder.channelName8);

        imageMap.put(9,holder.channelPic9);
        textMap.put(9,holder.channelName9);

        imageMap.put(10,holder.channelPic10);
        textMap.put(10,holder.channelName10);

        imageMap.put(11,holder.channelPic11);
        textMap.put(11,holder.channelName11);

        imageMap.put(12,holder.channelPic12);
        textMap.put(12,holder.channelName12);

        imageMap.put(13,holder.channelPic13);
        textMap.put(13,holder.channelName13);

        imageMap.put(14,holder.channelPic14);
        textMap.put(14,holder.channelName14);

        imageMap.put(15,holder.channelPic15);
        textMap.put(15,holder.channelName15);

        imageMap.put(16,holder.channelPic16);
        textMap.put(16,holder.channelName16);

        imageMap.put(17,holder.channelPic17);
        textMap.put(17,holder.channelName17);

        imageMap.put(18,holder.channelPic18);
        textMap.put(18,holder.channelName18);

        imageMap.put(19,holder.channelPic19);
        textMap.put(19,holder.channelName19);

        // Slice bounds for this page: page 2 of 45 singers gives firstIndex 40 and end 60, and
        // since 45 < 60 lastIndex becomes 45, so singers 40-44 fill cells 0-4.
        int firstIndex = 20 * position;
        int lastIndex = 0;
        int end=firstIndex+20;
        // The >= test makes a list whose size is an exact multiple of 20 end with a full page: 40
        // singers, page 1, end 40, lastIndex 40.
        if (singers.size() >= end) {
            lastIndex = end;
        } else {
            lastIndex = singers.size(); // which will include last page
        }


        for (int i = firstIndex; i < lastIndex; i++) {
            BTESingerBean item = singers.get(i);
            // i % 20 turns the list index into a cell key, 40 to 0 and 44 to 4; this holds because
            // firstIndex is always a multiple of 20.
            int index = i % 20;
            Objects.requireNonNull(viewMap.get(index)).setVisibility(View.VISIBLE);
            // A fresh empty RequestOptions is set as the default on each load; the circle crop,
            // placeholder and cache rule are added per request.
            RequestOptions requestOptions = new RequestOptions();
            // The name is set at once, while the picture loads asynchronously and shows the
            // default singer drawable until it arrives or if it fails.
            Objects.requireNonNull(textMap.get(index)).setText(item.getSinger_name_vnm());
            Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(requestOptions)
                    .load(item.getSinger_pic())
                    .apply(RequestOptions.bitmapTransform(circleCrop))
                    .placeholder(R.drawable.singerdefault)
                    .error(R.drawable.singerdefault)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(Objects.requireNonNull(imageMap.get(index)));
        }



    }

    /**
     * Stores the callback in the public field below; nothing in this class calls it.
     */
    public void setCallBack(SongListOnePageAdapter.CallBack callBack) {
        this.callBack = callBack;
    }
    public SongListOnePageAdapter.CallBack callBack;

    public interface CallBack{
        void OnClick(int page, int index);
    }

}
