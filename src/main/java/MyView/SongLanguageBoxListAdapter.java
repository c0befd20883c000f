/*
 * Binds a song-language entry, showing its alias and highlighting it when its language code equals
 * the language chosen in the active filter. CategorySongFilter is used on the category-song screen
 * and SongsFilter everywhere else.
 */
package MyView;

import Fragments.CategorySongFragment;

import Model.CategorySongFilter;
import Model.SongLanguage;
import Model.SongsFilter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class SongLanguageBoxListAdapter extends BaseQuickAdapter<SongLanguage, BaseViewHolder> {
    public SongLanguageBoxListAdapter(@LayoutRes int layoutResId, @Nullable List<SongLanguage> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SongLanguage item) {
        TextView languagename = (TextView) helper.getView(R.id.songlanguage_text);

        // With no language chosen the row is explicitly unselected. Otherwise the codes are
        // compared with equals, so item codes must be non-null.
        if (MainActivity.mainActivity.getCurFragment() instanceof CategorySongFragment) {
            if (CategorySongFilter.getSongLanguage() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(CategorySongFilter.getSongLanguage().getLanguage_code()));
            } else {
                helper.itemView.setSelected(false);
            }
        } else {
            if (SongsFilter.getSongLanguage() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(SongsFilter.getSongLanguage().getLanguage_code()));
            } else {
                helper.itemView.setSelected(false);
            }
        }

        // The label is the alias, while matching uses the code.
        languagename.setText(item.getLanguage_alias());
    }
}
