/*
 * Shows one IdNameTwo per row by its first name and marks as selected the row whose layout
 * position equals the language id stored in ConfigDatabaseHelper.
 */
package MyView;

import Model.IdNameTwo;

import Tools.ConfigDatabaseHelper;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class LanguageListAdapter extends BaseQuickAdapter<IdNameTwo, BaseViewHolder> {
    public LanguageListAdapter(@LayoutRes int layoutResId, @Nullable List<IdNameTwo> data, Context context) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, IdNameTwo languageSet) {

        TextView languageText = (TextView) helper.getView(R.id.languagename_text);
        // This treats the stored language id as the row's index in the list; an id that matches no
        // position leaves every row unselected.
        helper.itemView.setSelected(helper.getLayoutPosition()==ConfigDatabaseHelper.getLanguageId());
        languageText.setText(languageSet.getName1());
    }
}
