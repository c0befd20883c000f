/*
 * RecyclerView holder that covers a whole page of twelve song slots, numbered 0 to 11, from one
 * inflated view. Each slot has a container layout plus six views: cover picture, duration, song
 * name, singer image, singer name and play count. The constructor finds every view once by id,
 * with each id ending in the slot number. Binding code can then fill the views without searching
 * again, and it must use the same suffix for a slot's container and its six views.
 */
package MyView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.R;

public final class SongListPageHolder extends RecyclerView.ViewHolder {
    /**
     * Containers for the twelve slots; slot n uses songlist_item_n.
     */
    public final RelativeLayout songItem0;
    public final RelativeLayout songItem1;
    public final RelativeLayout songItem2;
    public final RelativeLayout songItem3;
    public final RelativeLayout songItem4;
    public final RelativeLayout songItem5;
    public final RelativeLayout songItem6;
    public final RelativeLayout songItem7;
    public final RelativeLayout songItem8;
    public final RelativeLayout songItem9;
    public final RelativeLayout songItem10;
    public final RelativeLayout songItem11;
    /**
     * Slot 0 views: cover, duration, song name, singer image, singer name and play count, all with
     * the suffix _0.
     */
    public final ImageView songPic0;
    public final TextView songDuration0;
    public final TextView songName0;
    public final ImageView singerImage0;
    public final TextView singerName0;
    public final TextView songPlayCount0;
    /**
     * Slot 1 views, in the same order with suffix _1.
     */
    public final ImageView songPic1;
    public final TextView songDuration1;
    public final TextView songName1;
    public final ImageView singerImage1;
    public final TextView singerName1;
    public final TextView songPlayCount1;
    /**
     * Slot 2 views, suffix _2.
     */
    public final ImageView songPic2;
    public final TextView songDuration2;
    public final TextView songName2;
    public final ImageView singerImage2;
    public final TextView singerName2;
    public final TextView songPlayCount2;
    /**
     * Slot 3 views, suffix _3.
     */
    public final ImageView songPic3;
    public final TextView songDuration3;
    public final TextView songName3;
    public final ImageView singerImage3;
    public final TextView singerName3;
    public final TextView songPlayCount3;
    /**
     * Slot 4 views, suffix _4.
     */
    public final ImageView songPic4;
    public final TextView songDuration4;
    public final TextView songName4;
    public final ImageView singerImage4;
    public final TextView singerName4;
    public final TextView songPlayCount4;
    /**
     * Slot 5 views, suffix _5.
     */
    public final ImageView songPic5;
    public final TextView songDuration5;
    public final TextView songName5;
    public final ImageView singerImage5;
    public final TextView singerName5;
    public final TextView songPlayCount5;
    /**
     * Slot 6 views, suffix _6.
     */
    public final ImageView songPic6;
    public final TextView songDuration6;
    public final TextView songName6;
    public final ImageView singerImage6;
    public final TextView singerName6;
    public final TextView songPlayCount6;
    /**
     * Slot 7 views, suffix _7.
     */
    public final ImageView songPic7;
    public final TextView songDuration7;
    public final TextView songName7;
    public final ImageView singerImage7;
    public final TextView singerName7;
    public final TextView songPlayCount7;
    /**
     * Slot 8 views, suffix _8.
     */
    public final ImageView songPic8;
    public final TextView songDuration8;
    public final TextView songName8;
    public final ImageView singerImage8;
    public final TextView singerName8;
    public final TextView songPlayCount8;
    /**
     * Slot 9 views, suffix _9.
     */
    public final ImageView songPic9;
    public final TextView songDuration9;
    public final TextView songName9;
    public final ImageView singerImage9;
    public final TextView singerName9;
    public final TextView songPlayCount9;
    /**
     * Slot 10 views, suffix _10.
     */
    public final ImageView songPic10;
    public final TextView songDuration10;
    public final TextView songName10;
    public final ImageView singerImage10;
    public final TextView singerName10;
    public final TextView songPlayCount10;
    /**
     * Slot 11 views, the last slot, suffix _11.
     */
    public final ImageView songPic11;
    public final TextView songDuration11;
    public final TextView songName11;
    public final ImageView singerImage11;
    public final TextView singerName11;
    public final TextView songPlayCount11;

    /**
     * 一页的holder，用一个holder加载12个视图
     */
    public SongListPageHolder(View view) {
        // The superclass keeps the page view as the holder's root, and every lookup below searches
        // only inside that view.
        super(view);
        // findViewById returns null for an id that is not in this layout, so a layout with fewer
        // slots leaves the extra fields null and binding them would throw.
        this.songItem0 = view.findViewById(R.id.songlist_item_0);
        this.songItem1 = view.findViewById(R.id.songlist_item_1);
        this.songItem2 = view.findViewById(R.id.songlist_item_2);
        this.songItem3 = view.findViewById(R.id.songlist_item_3);
        this.songItem4 = view.findViewById(R.id.songlist_item_4);
        this.songItem5 = view.findViewById(R.id.songlist_item_5);
        this.songItem6 = view.findViewById(R.id.songlist_item_6);
        this.songItem7 = view.findViewById(R.id.songlist_item_7);
        this.songItem8 = view.findViewById(R.id.songlist_item_8);
        this.songItem9 = view.findViewById(R.id.songlist_item_9);
        this.songItem10 = view.findViewById(R.id.songlist_item_10);
        this.songItem11 = view.findViewById(R.id.songlist_item_11);
        // Each block of six lookups fills one slot in the field order cover, duration, name,
        // singer image, singer name, play count, starting here with slot 0.
        this.songPic0 = view.findViewById(R.id.songpic_img_0);
        this.songDuration0 = view.findViewById(R.id.songduration_text_0);
        this.songName0 = view.findViewById(R.id.songname_text_0);
        this.singerImage0 = view.findViewById(R.id.singer_img_0);
        this.singerName0 = view.findViewById(R.id.singername_text_0);
        this.songPlayCount0 = view.findViewById(R.id.songplaycount_text_0);
        // Slot 1 lookups, ids ending in _1.
        this.songPic1 = view.findViewById(R.id.songpic_img_1);
        this.songDuration1 = view.findViewById(R.id.songduration_text_1);
        this.songName1 = view.findViewById(R.id.songname_text_1);
        this.singerImage1 = view.findViewById(R.id.singer_img_1);
        this.singerName1 = view.findViewById(R.id.singername_text_1);
        this.songPlayCount1 = view.findViewById(R.id.songplaycount_text_1);
        // Slot 2 lookups, ids ending in _2.
        this.songPic2 = view.findViewById(R.id.songpic_img_2);
        this.songDuration2 = view.findViewById(R.id.songduration_text_2);
        this.songName2 = view.findViewById(R.id.songname_text_2);
        this.singerImage2 = view.findViewById(R.id.singer_img_2);
        this.singerName2 = view.findViewById(R.id.singername_text_2);
        this.songPlayCount2 = view.findViewById(R.id.songplaycount_text_2);
        // Slot 3 lookups, ids ending in _3.
        this.songPic3 = view.findViewById(R.id.songpic_img_3);
        this.songDuration3 = view.findViewById(R.id.songduration_text_3);
        this.songName3 = view.findViewById(R.id.songname_text_3);
        this.singerImage3 = view.findViewById(R.id.singer_img_3);
        this.singerName3 = view.findViewById(R.id.singername_text_3);
        this.songPlayCount3 = view.findViewById(R.id.songplaycount_text_3);
        // Slot 4 lookups, ids ending in _4.
        this.songPic4 = view.findViewById(R.id.songpic_img_4);
        this.songDuration4 = view.findViewById(R.id.songduration_text_4);
        this.songName4 = view.findViewById(R.id.songname_text_4);
        this.singerImage4 = view.findViewById(R.id.singer_img_4);
        this.singerName4 = view.findViewById(R.id.singername_text_4);
        this.songPlayCount4 = view.findViewById(R.id.songplaycount_text_4);
        // Slot 5 lookups, ids ending in _5.
        this.songPic5 = view.findViewById(R.id.songpic_img_5);
        this.songDuration5 = view.findViewById(R.id.songduration_text_5);
        this.songName5 = view.findViewById(R.id.songname_text_5);
        this.singerImage5 = view.findViewById(R.id.singer_img_5);
        this.singerName5 = view.findViewById(R.id.singername_text_5);
        this.songPlayCount5 = view.findViewById(R.id.songplaycount_text_5);
        // Slot 6 lookups, ids ending in _6.
        this.songPic6 = view.findViewById(R.id.songpic_img_6);
        this.songDuration6 = view.findViewById(R.id.songduration_text_6);
        this.songName6 = view.findViewById(R.id.songname_text_6);
        this.singerImage6 = view.findViewById(R.id.singer_img_6);
        this.singerName6 = view.findViewById(R.id.singername_text_6);
        this.songPlayCount6 = view.findViewById(R.id.songplaycount_text_6);
        // Slot 7 lookups, ids ending in _7.
        this.songPic7 = view.findViewById(R.id.songpic_img_7);
        this.songDuration7 = view.findViewById(R.id.songduration_text_7);
        this.songName7 = view.findViewById(R.id.songname_text_7);
        this.singerImage7 = view.findViewById(R.id.singer_img_7);
        this.singerName7 = view.findViewById(R.id.singername_text_7);
        this.songPlayCount7 = view.findViewById(R.id.songplaycount_text_7);
        // Slot 8 lookups, ids ending in _8.
        this.songPic8 = view.findViewById(R.id.songpic_img_8);
        this.songDuration8 = view.findViewById(R.id.songduration_text_8);
        this.songName8 = view.findViewById(R.id.songname_text_8);
        this.singerImage8 = view.findViewById(R.id.singer_img_8);
        this.singerName8 = view.findViewById(R.id.singername_text_8);
        this.songPlayCount8 = view.findViewById(R.id.songplaycount_text_8);
        // Slot 9 lookups, ids ending in _9.
        this.songPic9 = view.findViewById(R.id.songpic_img_9);
        this.songDuration9 = view.findViewById(R.id.songduration_text_9);
        this.songName9 = view.findViewById(R.id.songname_text_9);
        this.singerImage9 = view.findViewById(R.id.singer_img_9);
        this.singerName9 = view.findViewById(R.id.singername_text_9);
        this.songPlayCount9 = view.findViewById(R.id.songplaycount_text_9);
        // Slot 10 lookups, ids ending in _10.
        this.songPic10 = view.findViewById(R.id.songpic_img_10);
        this.songDuration10 = view.findViewById(R.id.songduration_text_10);
        this.songName10 = view.findViewById(R.id.songname_text_10);
        this.singerImage10 = view.findViewById(R.id.singer_img_10);
        this.singerName10 = view.findViewById(R.id.singername_text_10);
        this.songPlayCount10 = view.findViewById(R.id.songplaycount_text_10);
        // Slot 11 lookups, the last slot, ids ending in _11; a thirteenth slot would need new
        // fields, ids and lookups.
        this.songPic11 = view.findViewById(R.id.songpic_img_11);
        this.songDuration11 = view.findViewById(R.id.songduration_text_11);
        this.songName11 = view.findViewById(R.id.songname_text_11);
        this.singerImage11 = view.findViewById(R.id.singer_img_11);
        this.singerName11 = view.findViewById(R.id.singername_text_11);
        this.songPlayCount11 = view.findViewById(R.id.songplaycount_text_11);
    }
}
