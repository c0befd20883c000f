package MyView;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views for a song item. None are looked up here, so every field, including the five action
 * icons, stays null until the inflating code assigns it.
 */
public final class SongItemViews {
        public TextView indexText;
        public ImageView picImg;
        public ImageView picImg1;
        public TextView nameText;
        public ImageButton moreBtn;
        public ImageButton channelBtn;
        public LinearLayout moreLayout;
        public ImageView deleteImg;
        public ImageView playSongImg;
        public ImageView topSongImg;
        public ImageView channelImg;
        public ImageView collectImg;
        public ImageView closeImg;
    }
