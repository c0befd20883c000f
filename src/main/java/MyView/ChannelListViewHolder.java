/*
 * Holds direct references to the twenty channel cells of one list row, each with its own picture
 * and name view, so the adapter can fill a row without searching the view tree again. All lookups
 * happen once, in the constructor, against the inflated row view. The fields are final, so a
 * holder keeps pointing at the same child views for as long as RecyclerView reuses it for
 * different rows. The cells are numbered 0 to 19, and the three field groups share that numbering.
 */
package MyView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.R;

/**
 * The adapter reads the public fields directly; there are no getters and no binding logic here,
 * only lookup.
 */
public final class ChannelListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Containers for cells 0 to 19, one per slot, each found by the channellist_item id with the
     * matching suffix.
     */
    public final RelativeLayout channelItem0;
    public final RelativeLayout channelItem1;
    public final RelativeLayout channelItem2;
    public final RelativeLayout channelItem3;
    public final RelativeLayout channelItem4;
    public final RelativeLayout channelItem5;
    public final RelativeLayout channelItem6;
    public final RelativeLayout channelItem7;
    public final RelativeLayout channelItem8;
    public final RelativeLayout channelItem9;
    public final RelativeLayout channelItem10;
    public final RelativeLayout channelItem11;
    public final RelativeLayout channelItem12;
    public final RelativeLayout channelItem13;
    public final RelativeLayout channelItem14;
    public final RelativeLayout channelItem15;
    public final RelativeLayout channelItem16;
    public final RelativeLayout channelItem17;
    public final RelativeLayout channelItem18;
    public final RelativeLayout channelItem19;

    /**
     * Picture and name fields interleave by index, so channelPic5 and channelName5 share the
     * suffix of channelItem5 and are looked up by ids with that same suffix.
     */
    public final ImageView channelPic0;
    public final TextView channelName0;
    public final ImageView channelPic1;
    public final TextView channelName1;
    public final ImageView channelPic2;
    public final TextView channelName2;
    public final ImageView channelPic3;
    public final TextView channelName3;
    public final ImageView channelPic4;
    public final TextView channelName4;
    public final ImageView channelPic5;
    public final TextView channelName5;
    public final ImageView channelPic6;
    public final TextView channelName6;
    public final ImageView channelPic7;
    public final TextView channelName7;
    public final ImageView channelPic8;
    public final TextView channelName8;
    public final ImageView channelPic9;
    public final TextView channelName9;
    public final ImageView channelPic10;
    public final TextView channelName10;
    public final ImageView channelPic11;
    public final TextView channelName11;
    public final ImageView channelPic12;
    public final TextView channelName12;
    public final ImageView channelPic13;
    public final TextView channelName13;
    public final ImageView channelPic14;
    public final TextView channelName14;
    public final ImageView channelPic15;
    public final TextView channelName15;
    public final ImageView channelPic16;
    public final TextView channelName16;
    public final ImageView channelPic17;
    public final TextView channelName17;
    public final ImageView channelPic18;
    public final TextView channelName18;
    public final ImageView channelPic19;
    public final TextView channelName19;

    /**
     * itemView must be the inflated row layout that contains all sixty ids. If one of them is
     * missing, the matching field is left null, because findViewById returns null when no
     * descendant has the id.
     */
    public ChannelListViewHolder(View itemView)
    {
        // The base ViewHolder stores itemView. Java requires the super call to come before any
        // other statement, so every lookup below runs after it.
        super(itemView);

        // The generic findViewById result is cast to the declared field type on assignment. An id
        // that names a different widget class in the layout therefore fails with a
        // ClassCastException here, when the holder is created, rather than later during binding.
        channelItem0 = itemView.findViewById(R.id.channellist_item_0);
        channelItem1 = itemView.findViewById(R.id.channellist_item_1);
        channelItem2 = itemView.findViewById(R.id.channellist_item_2);
        channelItem3 = itemView.findViewById(R.id.channellist_item_3);
        channelItem4 = itemView.findViewById(R.id.channellist_item_4);
        channelItem5 = itemView.findViewById(R.id.channellist_item_5);
        channelItem6 = itemView.findViewById(R.id.channellist_item_6);
        channelItem7 = itemView.findViewById(R.id.channellist_item_7);
        channelItem8 = itemView.findViewById(R.id.channellist_item_8);
        channelItem9 = itemView.findViewById(R.id.channellist_item_9);
        // Ids run in strict numeric order. Adding or removing a cell needs a new field, a new id
        // in the layout and a new line here, because nothing iterates over the slots.
        channelItem10 = itemView.findViewById(R.id.channellist_item_10);
        channelItem11 = itemView.findViewById(R.id.channellist_item_11);
        channelItem12 = itemView.findViewById(R.id.channellist_item_12);
        channelItem13 = itemView.findViewById(R.id.channellist_item_13);
        channelItem14 = itemView.findViewById(R.id.channellist_item_14);
        channelItem15 = itemView.findViewById(R.id.channellist_item_15);
        channelItem16 = itemView.findViewById(R.id.channellist_item_16);
        channelItem17 = itemView.findViewById(R.id.channellist_item_17);
        channelItem18 = itemView.findViewById(R.id.channellist_item_18);
        channelItem19 = itemView.findViewById(R.id.channellist_item_19);

        // Pictures and names are looked up in pairs, keeping the per-cell order of the field
        // declarations above.
        channelPic0 = itemView.findViewById(R.id.channelpic_img_0);
        channelName0 = itemView.findViewById(R.id.channelname_text_0);
        channelPic1 = itemView.findViewById(R.id.channelpic_img_1);
        channelName1 = itemView.findViewById(R.id.channelname_text_1);
        channelPic2 = itemView.findViewById(R.id.channelpic_img_2);
        channelName2 = itemView.findViewById(R.id.channelname_text_2);
        channelPic3 = itemView.findViewById(R.id.channelpic_img_3);
        channelName3 = itemView.findViewById(R.id.channelname_text_3);
        channelPic4 = itemView.findViewById(R.id.channelpic_img_4);
        channelName4 = itemView.findViewById(R.id.channelname_text_4);
        channelPic5 = itemView.findViewById(R.id.channelpic_img_5);
        channelName5 = itemView.findViewById(R.id.channelname_text_5);
        channelPic6 = itemView.findViewById(R.id.channelpic_img_6);
        channelName6 = itemView.findViewById(R.id.channelname_text_6);
        channelPic7 = itemView.findViewById(R.id.channelpic_img_7);
        channelName7 = itemView.findViewById(R.id.channelname_text_7);
        channelPic8 = itemView.findViewById(R.id.channelpic_img_8);
        channelName8 = itemView.findViewById(R.id.channelname_text_8);
        channelPic9 = itemView.findViewById(R.id.channelpic_img_9);
        channelName9 = itemView.findViewById(R.id.channelname_text_9);
        channelPic10 = itemView.findViewById(R.id.channelpic_img_10);
        channelName10 = itemView.findViewById(R.id.channelname_text_10);
        channelPic11 = itemView.findViewById(R.id.channelpic_img_11);
        channelName11 = itemView.findViewById(R.id.channelname_text_11);
        channelPic12 = itemView.findViewById(R.id.channelpic_img_12);
        channelName12 = itemView.findViewById(R.id.channelname_text_12);
        channelPic13 = itemView.findViewById(R.id.channelpic_img_13);
        channelName13 = itemView.findViewById(R.id.channelname_text_13);
        channelPic14 = itemView.findViewById(R.id.channelpic_img_14);
        channelName14 = itemView.findViewById(R.id.channelname_text_14);
        channelPic15 = itemView.findViewById(R.id.channelpic_img_15);
        channelName15 = itemView.findViewById(R.id.channelname_text_15);
        channelPic16 = itemView.findViewById(R.id.channelpic_img_16);
        channelName16 = itemView.findViewById(R.id.channelname_text_16);
        channelPic17 = itemView.findViewById(R.id.channelpic_img_17);
        channelName17 = itemView.findViewById(R.id.channelname_text_17);
        channelPic18 = itemView.findViewById(R.id.channelpic_img_18);
        channelName18 = itemView.findViewById(R.id.channelname_text_18);
        // Cell 19 is the last slot; a twenty-first cell would need its own fields and lookups in
        // every group.
        channelPic19 = itemView.findViewById(R.id.channelpic_img_19);
        channelName19 = itemView.findViewById(R.id.channelname_text_19);
    }
}
