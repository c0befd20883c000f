/*
 * Binds one RecyclerView row holding twenty channel slots, numbered 0 to 19, by looking up each
 * slot's container layout, picture and name label once, when the holder is created. Slot N maps to
 * three layout ids that share the suffix N: channellist_item_N, channelpic_img_N and
 * channelname_text_N. All sixty references are public final fields, so code binding a row reads
 * them directly instead of searching the view tree again on every bind.
 */
package MyView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.R;

/**
 * Every field is final and is set exactly once in the constructor, and Java requires this. Adding
 * a slot 20 therefore means a new name in each of the three field lists plus three matching
 * lookups.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder{
    /**
     * These fields are the slot containers. findViewById is generic, so assigning its result to a
     * RelativeLayout compiles whatever the id points at. If the layout puts another view class
     * under that id, construction throws ClassCastException rather than the build failing.
     */
    public final RelativeLayout channelItem0, channelItem1, channelItem2, channelItem3, channelItem4,
            channelItem5, channelItem6, channelItem7, channelItem8, channelItem9,
            channelItem10, channelItem11, channelItem12, channelItem13, channelItem14,
            channelItem15, channelItem16, channelItem17, channelItem18, channelItem19;
    public final ImageView channelPic0, channelPic1, channelPic2, channelPic3, channelPic4,
            channelPic5, channelPic6, channelPic7, channelPic8, channelPic9,
            channelPic10, channelPic11, channelPic12, channelPic13, channelPic14,
            channelPic15, channelPic16, channelPic17, channelPic18, channelPic19;
    /**
     * Name label for each slot; suffix N here belongs to the same slot as channelItemN and
     * channelPicN.
     */
    public final TextView channelName0, channelName1, channelName2, channelName3, channelName4,
            channelName5, channelName6, channelName7, channelName8, channelName9,
            channelName10, channelName11, channelName12, channelName13, channelName14,
            channelName15, channelName16, channelName17, channelName18, channelName19;
    /**
     * itemView must be the inflated row layout that contains all sixty ids. findViewById searches
     * only itemView and its descendants and returns null for an id it cannot find. A layout
     * missing one slot's id leaves that field null, and a later bind of that slot throws
     * NullPointerException.
     */
    public ChannelViewHolder(@NonNull View itemView) {
        super(itemView);
        {
            // The three braced blocks only group the lookups by kind. Each lookup reads itemView
            // alone, so the order of the groups carries no dependency.
            this.channelItem0 = itemView.findViewById(R.id.channellist_item_0);
            this.channelItem1 = itemView.findViewById(R.id.channellist_item_1);
            this.channelItem2 = itemView.findViewById(R.id.channellist_item_2);
            this.channelItem3 = itemView.findViewById(R.id.channellist_item_3);
            this.channelItem4 = itemView.findViewById(R.id.channellist_item_4);
            this.channelItem5 = itemView.findViewById(R.id.channellist_item_5);
            this.channelItem6 = itemView.findViewById(R.id.channellist_item_6);
            this.channelItem7 = itemView.findViewById(R.id.channellist_item_7);
            this.channelItem8 = itemView.findViewById(R.id.channellist_item_8);
            this.channelItem9 = itemView.findViewById(R.id.channellist_item_9);
            this.channelItem10 = itemView.findViewById(R.id.channellist_item_10);
            this.channelItem11 = itemView.findViewById(R.id.channellist_item_11);
            this.channelItem12 = itemView.findViewById(R.id.channellist_item_12);
            this.channelItem13 = itemView.findViewById(R.id.channellist_item_13);
            this.channelItem14 = itemView.findViewById(R.id.channellist_item_14);
            this.channelItem15 = itemView.findViewById(R.id.channellist_item_15);
            this.channelItem16 = itemView.findViewById(R.id.channellist_item_16);
            this.channelItem17 = itemView.findViewById(R.id.channellist_item_17);
            this.channelItem18 = itemView.findViewById(R.id.channellist_item_18);
            this.channelItem19 = itemView.findViewById(R.id.channellist_item_19);
        }
        {
            // Picture ids use the channelpic_img_ prefix rather than channellist_, so renaming an
            // id in the layout must be matched here by hand; the numbering still runs 0 to 19.
            this.channelPic0 = itemView.findViewById(R.id.channelpic_img_0);
            this.channelPic1 = itemView.findViewById(R.id.channelpic_img_1);
            this.channelPic2 = itemView.findViewById(R.id.channelpic_img_2);
            this.channelPic3 = itemView.findViewById(R.id.channelpic_img_3);
            this.channelPic4 = itemView.findViewById(R.id.channelpic_img_4);
            this.channelPic5 = itemView.findViewById(R.id.channelpic_img_5);
            this.channelPic6 = itemView.findViewById(R.id.channelpic_img_6);
            this.channelPic7 = itemView.findViewById(R.id.channelpic_img_7);
            this.channelPic8 = itemView.findViewById(R.id.channelpic_img_8);
            this.channelPic9 = itemView.findViewById(R.id.channelpic_img_9);
            this.channelPic10= itemView.findViewById(R.id.channelpic_img_10);
            this.channelPic11= itemView.findViewById(R.id.channelpic_img_11);
            this.channelPic12= itemView.findViewById(R.id.channelpic_img_12);
            this.channelPic13= itemView.findViewById(R.id.channelpic_img_13);
            this.channelPic14= itemView.findViewById(R.id.channelpic_img_14);
            this.channelPic15= itemView.findViewById(R.id.channelpic_img_15);
            this.channelPic16= itemView.findViewById(R.id.channelpic_img_16);
            this.channelPic17= itemView.findViewById(R.id.channelpic_img_17);
            this.channelPic18= itemView.findViewById(R.id.channelpic_img_18);
            this.channelPic19= itemView.findViewById(R.id.channelpic_img_19);
        }
        {
            // This is the last group; once it runs, all sixty final fields have been assigned,
            // which the compiler checks.
            this.channelName0 = itemView.findViewById(R.id.channelname_text_0);
            this.channelName1 = itemView.findViewById(R.id.channelname_text_1);
            this.channelName2 = itemView.findViewById(R.id.channelname_text_2);
            this.channelName3 = itemView.findViewById(R.id.channelname_text_3);
            this.channelName4 = itemView.findViewById(R.id.channelname_text_4);
            this.channelName5 = itemView.findViewById(R.id.channelname_text_5);
            this.channelName6 = itemView.findViewById(R.id.channelname_text_6);
            this.channelName7 = itemView.findViewById(R.id.channelname_text_7);
            this.channelName8 = itemView.findViewById(R.id.channelname_text_8);
            this.channelName9 = itemView.findViewById(R.id.channelname_text_9);
            this.channelName10 = itemView.findViewById(R.id.channelname_text_10);
            this.channelName11 = itemView.findViewById(R.id.channelname_text_11);
            this.channelName12 = itemView.findViewById(R.id.channelname_text_12);
            this.channelName13 = itemView.findViewById(R.id.channelname_text_13);
            this.channelName14 = itemView.findViewById(R.id.channelname_text_14);
            this.channelName15 = itemView.findViewById(R.id.channelname_text_15);
            this.channelName16 = itemView.findViewById(R.id.channelname_text_16);
            this.channelName17 = itemView.findViewById(R.id.channelname_text_17);
            this.channelName18 = itemView.findViewById(R.id.channelname_text_18);
            this.channelName19 = itemView.findViewById(R.id.channelname_text_19);
        }
    }
}
