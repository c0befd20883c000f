/*
 * Holds a title view and an icon view; nothing assigns them here.
 */
package MyView;

import android.widget.ImageView;
import android.widget.TextView;

public final class TitleIconHolder {
    public TextView titleText;
    public ImageView icon;
}
