/*
 * RecyclerView holder for a ranking-type row; it finds the type label once so each bind can reuse
 * it.
 */
package MyView;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.R;

public final class RankingTypeViewHolder extends RecyclerView.ViewHolder {
    public final TextView typeText;

    public RankingTypeViewHolder(View view) {
        super(view);
        this.typeText = view.findViewById(R.id.rankinglist_type_text);
    }
}
