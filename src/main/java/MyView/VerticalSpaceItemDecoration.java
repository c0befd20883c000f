/*
 * Adds a fixed gap before every item except the first when the RecyclerView uses a
 * LinearLayoutManager, which includes GridLayoutManager because it extends it. The gap goes on the
 * left for horizontal lists and on top for vertical ones. Other layout managers get no offset.
 */
package MyView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public VerticalSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            final int orientation = linearLayoutManager.getOrientation();
            final int space = spacing;
            // This is the view's adapter position; position 0 gets no gap, so spacing appears only
            // between items.
            final int position = linearLayoutManager.getPosition(view);

            if (orientation == LinearLayoutManager.HORIZONTAL) {
                if (position != 0)
                    outRect.left = space;
            } else {
                if (position != 0)
                    outRect.top = space;
            }
        }
    }
}
