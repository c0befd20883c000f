/*
 * Applies fixed pixel offsets to every child of a RecyclerView, read from the map given at
 * construction, which is consulted again on each layout pass.
 */
package MyView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Gives every item the same pixel spacing on each side, read from the map under the keys
 * "top_decoration", "bottom_decoration", "left_decoration" and "right_decoration". A missing key
 * gives no spacing on that side.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    /**
     * Held, not copied, so changing a value in the map shows at the next layout.
     */
    public final HashMap<String, Integer> spaceValues;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValues) {
        this.spaceValues = spaceValues;
    }

    /**
     * RecyclerView calls this for each item while laying out, and every item gets the same insets,
     * so the gap between neighbours is the sum of both sides: with top 10 and bottom 10 in a
     * vertical list, adjacent items sit 20 px apart.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = valueOf(TOP_DECORATION);
        outRect.bottom = valueOf(BOTTOM_DECORATION);
        outRect.left = valueOf(LEFT_DECORATION);
        outRect.right = valueOf(RIGHT_DECORATION);
    }

    /**
     * Guards the unboxing: a missing key would give null, and assigning that to an int would
     * throw.
     */
    private int valueOf(String key) {
        Integer value = spaceValues.get(key);
        return value == null ? 0 : value;
    }
}
