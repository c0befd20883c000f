/*
 * Binds search-history entries into rows that show the entry's name and an icon button.
 */
package MyView;

import Model.SearchHistory;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class SearchHistoryBoxListAdapter extends BaseQuickAdapter<SearchHistory,BaseViewHolder> {

    public SearchHistoryBoxListAdapter(@LayoutRes int layoutResId, @Nullable List<SearchHistory> data, Context mContext) {
        super(layoutResId,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final SearchHistory item) {

        TextView historyText=helper.getView(R.id.history_text);
        ImageButton iconImageButton =helper.getView(R.id.history_icon_btn);


        historyText.setText(item.getName());
        // A new MenuActionClickListener is built on each bind from this adapter and the bound
        // entry, so a recycled row's button acts on the entry it now shows.
        iconImageButton.setOnClickListener(new MenuActionClickListener(0, this, item));


    }
}
