/*
 * Binds song beans to list rows. Each row shows the bean's song name and is marked selected only
 * when its song number equals that of the song held by the static song filter. The filter is read
 * again on every bind, so a row reflects the filter's song as it was when that row was last bound.
 */
package MyView;

import Model.BTESingerSongFilter;
import Model.BTESongTitelBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class BteSongListAdapter extends BaseQuickAdapter<BTESongTitelBean, BaseViewHolder> {

    public BteSongListAdapter(@LayoutRes int layoutResId, @Nullable List<BTESongTitelBean> data, Context context) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder viewHolder, BTESongTitelBean item) {
        TextView btesongNameText = viewHolder.getView(R.id.btesongname_text);

        btesongNameText.setText(item.getSong_name_vnm());
        // The else branch is needed because row views are reused: without clearing, a recycled row
        // would keep the previous row's selection.
        if (BTESingerSongFilter.getBteSongTitelBean() != null && item.getSong_no() == BTESingerSongFilter.getBteSongTitelBean().getSong_no()) {
            btesongNameText.setSelected(true);
        } else {
            btesongNameText.setSelected(false);
        }
    }
}
