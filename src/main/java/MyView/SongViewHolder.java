/*
 * Binds one RecyclerView row holding nine song slots, numbered 0 to 8, by looking up seven views
 * per slot once, when the holder is built. Those views are a container layout, a song picture,
 * song name, duration, singer name, play count and a singer picture. Fields with the same suffix N
 * belong to one slot. All sixty-three references are public final, so binding code reads them
 * directly instead of searching the view tree on each bind.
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
 * The nine slots match the nine viewType cases, 0 to 8, that ItemClickListener forwards, but
 * nothing in this class ties a listener to a slot.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder{
    public final RelativeLayout songItem0, songItem1, songItem2, songItem3, songItem4,
            songItem5, songItem6, songItem7, songItem8;
    public final ImageView songPic0, songPic1, songPic2, songPic3, songPic4,
            songPic5, songPic6, songPic7, songPic8;
    /**
     * The fields are declared in a different order from the lookups below, where durations are
     * found before names. This is harmless because each lookup is independent.
     */
    public final TextView songName0, songName1, songName2, songName3, songName4,
            songName5, songName6, songName7, songName8;
    public final TextView songDuration0, songDuration1, songDuration2, songDuration3, songDuration4,
            songDuration5, songDuration6, songDuration7, songDuration8;
    public final TextView singerName0, singerName1, singerName2, singerName3, singerName4,
            singerName5, singerName6, singerName7, singerName8;
    /**
     * Play counts come from ids prefixed songplaycount_text_ and singer pictures from singer_img_.
     * These field names therefore do not match their ids one to one, so search the layout by id,
     * not by field name.
     */
    public final TextView playCount0, playCount1, playCount2, playCount3, playCount4,
            playCount5, playCount6, playCount7, playCount8;
    public final ImageView singerPic0, singerPic1, singerPic2, singerPic3, singerPic4,
            singerPic5, singerPic6, singerPic7, singerPic8;
    /**
     * itemView must contain all sixty-three ids, because findViewById returns null for any id it
     * cannot find. A field typed differently from the view found under its id throws
     * ClassCastException here, during construction.
     */
    public SongViewHolder(@NonNull View itemView) {
        super(itemView);
        {
            // Each final field must be assigned exactly once in this constructor or the class will
            // not compile. Adding a slot 9 therefore means seven new fields and seven new lookups.
            this.songItem0 = itemView.findViewById(R.id.songlist_item_0);
            this.songItem1 = itemView.findViewById(R.id.songlist_item_1);
            this.songItem2 = itemView.findViewById(R.id.songlist_item_2);
            this.songItem3 = itemView.findViewById(R.id.songlist_item_3);
            this.songItem4 = itemView.findViewById(R.id.songlist_item_4);
            this.songItem5 = itemView.findViewById(R.id.songlist_item_5);
            this.songItem6 = itemView.findViewById(R.id.songlist_item_6);
            this.songItem7 = itemView.findViewById(R.id.songlist_item_7);
            this.songItem8 = itemView.findViewById(R.id.songlist_item_8);

        }
        {
            this.songPic0 = itemView.findViewById(R.id.songpic_img_0);
            this.songPic1 = itemView.findViewById(R.id.songpic_img_1);
            this.songPic2 = itemView.findViewById(R.id.songpic_img_2);
            this.songPic3 = itemView.findViewById(R.id.songpic_img_3);
            this.songPic4 = itemView.findViewById(R.id.songpic_img_4);
            this.songPic5 = itemView.findViewById(R.id.songpic_img_5);
            this.songPic6 = itemView.findViewById(R.id.songpic_img_6);
            this.songPic7 = itemView.findViewById(R.id.songpic_img_7);
            this.songPic8 = itemView.findViewById(R.id.songpic_img_8);
        }
        {
            // The braced groups only scope the lookups visually. Every lookup reads only itemView,
            // so the groups can be reordered freely.
            this.songDuration0 = itemView.findViewById(R.id.songduration_text_0);
            this.songDuration1 = itemView.findViewById(R.id.songduration_text_1);
            this.songDuration2 = itemView.findViewById(R.id.songduration_text_2);
            this.songDuration3 = itemView.findViewById(R.id.songduration_text_3);
            this.songDuration4 = itemView.findViewById(R.id.songduration_text_4);
            this.songDuration5 = itemView.findViewById(R.id.songduration_text_5);
            this.songDuration6 = itemView.findViewById(R.id.songduration_text_6);
            this.songDuration7 = itemView.findViewById(R.id.songduration_text_7);
            this.songDuration8 = itemView.findViewById(R.id.songduration_text_8);
        }
        {
            this.songName0 = itemView.findViewById(R.id.songname_text_0);
            this.songName1 = itemView.findViewById(R.id.songname_text_1);
            this.songName2 = itemView.findViewById(R.id.songname_text_2);
            this.songName3 = itemView.findViewById(R.id.songname_text_3);
            this.songName4 = itemView.findViewById(R.id.songname_text_4);
            this.songName5 = itemView.findViewById(R.id.songname_text_5);
            this.songName6 = itemView.findViewById(R.id.songname_text_6);
            this.songName7 = itemView.findViewById(R.id.songname_text_7);
            this.songName8 = itemView.findViewById(R.id.songname_text_8);
        }
        {
            this.singerName0 = itemView.findViewById(R.id.singername_text_0);
            this.singerName1 = itemView.findViewById(R.id.singername_text_1);
            this.singerName2 = itemView.findViewById(R.id.singername_text_2);
            this.singerName3 = itemView.findViewById(R.id.singername_text_3);
            this.singerName4 = itemView.findViewById(R.id.singername_text_4);
            this.singerName5 = itemView.findViewById(R.id.singername_text_5);
            this.singerName6 = itemView.findViewById(R.id.singername_text_6);
            this.singerName7 = itemView.findViewById(R.id.singername_text_7);
            this.singerName8 = itemView.findViewById(R.id.singername_text_8);
        }
        {
            this.playCount0 = itemView.findViewById(R.id.songplaycount_text_0);
            this.playCount1 = itemView.findViewById(R.id.songplaycount_text_1);
            this.playCount2 = itemView.findViewById(R.id.songplaycount_text_2);
            this.playCount3 = itemView.findViewById(R.id.songplaycount_text_3);
            this.playCount4 = itemView.findViewById(R.id.songplaycount_text_4);
            this.playCount5 = itemView.findViewById(R.id.songplaycount_text_5);
            this.playCount6 = itemView.findViewById(R.id.songplaycount_text_6);
            this.playCount7 = itemView.findViewById(R.id.songplaycount_text_7);
            this.playCount8 = itemView.findViewById(R.id.songplaycount_text_8);
        }
        // 歌手图片
        {
            this.singerPic0 = itemView.findViewById(R.id.singer_img_0);
            this.singerPic1 = itemView.findViewById(R.id.singer_img_1);
            this.singerPic2 = itemView.findViewById(R.id.singer_img_2);
            this.singerPic3 = itemView.findViewById(R.id.singer_img_3);
            this.singerPic4 = itemView.findViewById(R.id.singer_img_4);
            this.singerPic5 = itemView.findViewById(R.id.singer_img_5);
            this.singerPic6 = itemView.findViewById(R.id.singer_img_6);
            this.singerPic7 = itemView.findViewById(R.id.singer_img_7);
            this.singerPic8 = itemView.findViewById(R.id.singer_img_8);
        }
    }
}
