/*
 * Binds MinMedia rows for a ranking list and treats status 6 items differently from all other
 * items. Each row shows a thumbnail or a visible play icon, plus the song name. When DataService
 * reports a positive selected index for the song, the row also shows that index and is marked
 * selected.
 */
package MyView;

import Model.MinMedia;

import Tools.DataService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<MinMedia,BaseViewHolder> {

    public RankingListAdapter(@LayoutRes int layoutResId, @Nullable List<MinMedia> data, Context mContext) {
        super(layoutResId,data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(final BaseViewHolder helper, final MinMedia item) {

        ImageView imageView = helper.getView(R.id.songpic_img);
        ImageView iconImageView = helper.getView(R.id.songpic1_img);
        TextView selectedNo = helper.getView(R.id.selected_no_text);
        TextView typetext = helper.getView(R.id.songname_text);

        // The badge is hidden first because rows are recycled. It is shown again below only when
        // the song has a positive index.
        selectedNo.setVisibility(View.GONE);
        if (item.getStatus()==6) {

            Glide.with(MainActivity.mainActivity)
                    .load(item.getYoutubeSong().getThumbnailsUrl())
                    .placeholder(R.drawable.defaultyoutube)
                    .error(R.drawable.defaultyoutube)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
            iconImageView.setVisibility(View.INVISIBLE);

        }
        else {
            // Reset so a recycled row loses an earlier thumbnail and hidden icon.
            Glide.with(MainActivity.mainActivity).clear(imageView);
            iconImageView.setVisibility(View.VISIBLE);
        }

        // The lookup key differs by kind: status 6 uses the video id, and any other status uses
        // the song number as text, so song number 1024 becomes "1024".
        String ID=item.getStatus()==6?item.getYoutubeSong().getVideoId():""+item.getSong_No();
        String Name=item.getStatus()==6?item.getYoutubeSong().getTitle():item.getName_First();
        int Index=DataService.getInstance().getSelectedIndex(ID);

        // A positive index both shows the badge and selects the row, so index 2 displays "2". Zero
        // or less leaves the badge hidden and clears the selection.
        if (Index >0) {
            selectedNo.setText("" + Index);
            selectedNo.setVisibility(View.VISIBLE);
            helper.itemView.setSelected(true);

        }
        else {
            helper.itemView.setSelected(false);
        }
        typetext.setText(Name);


    }
}
