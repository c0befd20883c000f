/*
 * Binds search suggestions, showing each entry's name and a delete image whose visibility depends
 * on the entry type.
 */
package MyView;

import Model.SearchHistory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class SearchRecommendListAdapter extends BaseQuickAdapter<SearchHistory,BaseViewHolder> {

    public SearchRecommendListAdapter(@LayoutRes int layoutResId, @Nullable List<SearchHistory> data, Context mContext) {
        super(layoutResId,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final SearchHistory item) {

        TextView historyText=helper.getView(R.id.recommend_text);
        ImageView delImgView=helper.getView(R.id.delete_img);



        historyText.setText(item.getName());
        // Type 1 hides the delete image and type 2 shows it; any other type leaves the image's
        // visibility unchanged.
        if (item.getType()==1)
        {
            delImgView.setVisibility(View.INVISIBLE);
        }
        else if (item.getType()==2)
        {
            delImgView.setVisibility(View.VISIBLE);
        }

        // Registers the delete image as a child view whose clicks BaseQuickAdapter reports through
        // its item-child click listener.
        helper.addOnClickListener(R.id.delete_img);
    }
}
