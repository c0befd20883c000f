/*
 * Binds a song-language spinner entry that displays the language code and highlights it when it
 * equals the type held by the filter for the current fragment. ChannelSongFilter,
 * BTESingerSongFilter and SongsFilter cover the singer-song and song-title screens in both paged
 * and one-page form.
 */
package MyView;

import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;

import Model.BTESingerSongFilter;
import Model.ChannelSongFilter;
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

public class SongLanguageSpinnerAdapter extends BaseQuickAdapter<SongLanguage, BaseViewHolder> {
    public SongLanguageSpinnerAdapter(@LayoutRes int layoutResId, @Nullable List<SongLanguage> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SongLanguage item) {
        TextView languagename = (TextView) helper.getView(R.id.songlanguage_text);

        // In each branch the selected flag is written only when the filter's type is non-null; if
        // it is null the row's selected state is left as it was.
        if (MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragment) {
            if (ChannelSongFilter.getType() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(ChannelSongFilter.getType().getLanguage_code()));
            }
        } else if (MainActivity.mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
            if (BTESingerSongFilter.getType() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(BTESingerSongFilter.getType().getLanguage_code()));
            }
        } else if (MainActivity.mainActivity.getCurFragment() instanceof SongTitleFragment || MainActivity.mainActivity.getCurFragment() instanceof SongTitleFragmentOnePage) {
            if (SongsFilter.getType() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(SongsFilter.getType().getLanguage_code()));
            }
        } else {
            // On any other fragment, a pending choice from getTypeTmp takes priority, and getType
            // is used only when no pending choice exists.
            if (SongsFilter.getTypeTmp() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(SongsFilter.getTypeTmp().getLanguage_code()));
            } else if (SongsFilter.getType() != null) {
                helper.itemView.setSelected(item.getLanguage_code().equals(SongsFilter.getType().getLanguage_code()));
            }
        }

        // The code itself is the visible label, unlike the box-list adapter, which shows the
        // alias.
        languagename.setText(item.getLanguage_code());
    }
}
