/*
 * Holds a card's title, cover, play icon and subtitle views; nothing assigns them here.
 */
package MyView;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
    public TextView titleText;
    public ImageView coverImage;
    public ImageView playIcon;
    public TextView subtitleText;
}
