/*
 * Binds a singer-type entry: it shows the item's name and marks the row selected when its id
 * matches the type currently held in SearchSinger, so the highlight follows that shared selection
 * on each rebind.
 */
package MyView;

import Model.IdName;
import Model.SearchSinger;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class SingerTypeAdapter extends BaseQuickAdapter<IdName, BaseViewHolder> {

    public SingerTypeAdapter(@LayoutRes int layoutResId, @Nullable List<IdName> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IdName item) {
        TextView languagename = (TextView) helper.getView(R.id.songlanguage_text);

        // The selected flag is set on every bind, true or false, so recycled rows never keep a
        // stale highlight.
        boolean contains = item.getId() == SearchSinger.getType();

        helper.itemView.setSelected(contains);
        languagename.setText(item.getName());
    }
}
