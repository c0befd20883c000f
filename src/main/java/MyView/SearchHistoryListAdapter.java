/*
 * Binds search-history entries into rows that show only each entry's name, with no per-row
 * listeners or state, so recycled rows need nothing reset.
 */
package MyView;

import Model.SearchHistory;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class SearchHistoryListAdapter extends BaseQuickAdapter<SearchHistory,BaseViewHolder> {

    public SearchHistoryListAdapter(@LayoutRes int layoutResId, @Nullable List<SearchHistory> data, Context mContext) {
        super(layoutResId,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final SearchHistory item) {

        TextView historyText=helper.getView(R.id.history_text);

        historyText.setText(item.getName());



    }
}
