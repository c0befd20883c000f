/*
 * Holds a song item's title, cover and play icon views.
 */
package MyView;

import android.widget.ImageView;
import android.widget.TextView;

public final class SongItemIconHolder {
    public TextView titleText;
    public ImageView coverImage;
    public ImageView playIcon;
}
