/*
 * Binds a selectable keyword entry, highlighting it when it is in the selected-keyword list of the
 * filter that matches the fragment now shown in MainActivity. The paged and one-page variant of
 * each singer screen share one filter, and any other fragment uses SongsFilter.
 */
package MyView;

import Fragments.SingerBTEFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragment;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;

import Model.BTESingerSongFilter;
import Model.ChannelFilter;
import Model.ChannelSongFilter;
import Model.IdName;
import Model.SingerBTEFilter;
import Model.SongsFilter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;
import java.util.List;

public class SongLanguageAdapter extends BaseQuickAdapter<IdName, BaseViewHolder> {

    public SongLanguageAdapter(@LayoutRes int layoutResId, @Nullable List<IdName> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IdName item) {
        TextView languagename = (TextView) helper.getView(R.id.songlanguage_text);

        ArrayList<IdName> filter = null;
        // The filter is chosen again on every bind from the current fragment, so the same adapter
        // reflects whichever screen is active. For example, SingerBTEFragmentOnePage reads
        // SingerBTEFilter.
        if (MainActivity.mainActivity.getCurFragment() instanceof SingerFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerFragment) {
            filter = ChannelFilter.getSelectedkeywordArrayList();
        } else if (MainActivity.mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerBTEFragment) {
            filter = SingerBTEFilter.getSelectedkeywordArrayList();
        } else if (MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragment) {
            filter = ChannelSongFilter.getSelectedkeywordArrayList();
        } else if (MainActivity.mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || MainActivity.mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
            filter = BTESingerSongFilter.getSelectedkeywordArrayList();
        } else {
            filter = SongsFilter.getSelectedkeywordArrayList();
        }

        // Membership relies on IdName's equality, and the selected flag is set either way, so
        // recycled rows are reset.
        boolean contains = filter.contains(item);

        helper.itemView.setSelected(contains);
        languagename.setText(item.getName());
    }
}
