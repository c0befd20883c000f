package MyView;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views for a song item. None are looked up here, so every field, including the five mark
 * icons, stays null until the inflating code assigns it.
 */
public final class SongItemViews {
        public TextView titleText;
        public ImageView leadingIcon;
        public ImageView trailingIcon;
        public TextView affixText;
        public ImageButton firstButton;
        public ImageButton secondButton;
        public LinearLayout iconLayout;
        public ImageView coverImage;
        public ImageView markIcon1;
        public ImageView markIcon2;
        public ImageView markIcon3;
        public ImageView markIcon4;
        public ImageView markIcon5;
    }
