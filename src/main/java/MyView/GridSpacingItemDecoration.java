package MyView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * spanCount must be nonzero; zero throws ArithmeticException on the modulo.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int             spanCount;
    public final int             spacing;
    public final boolean         includeEdge;

    /**
     * Constructor for the {@link GridSpacingItemDecoration}.
     *
     * @param spanCount   The number of columns in the grid
     * @param spacing     The amount of spacing to apply around all grid items, in pixels
     * @param includeEdge Include spacing on the outer edge of the grid, or only between items
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Multiplying before dividing keeps the integer split even. Each column gets
            // spacing*(spanCount+1)/spanCount in total, so items keep equal width. Example: 3
            // columns and spacing 30 give left/right of 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example: 3 columns and spacing 30 give 0/20, 10/10 and 20/0. Only rows after the
            // first get top spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
