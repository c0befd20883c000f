/*
 * Binds media items to rows that show only a fixed picture and the channel title of each item's
 * YouTube song; the item-specific picture and the singer name views are hidden on every bind.
 */
package MyView;

import Model.MinMedia;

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

public class ChannelListAdapter extends BaseQuickAdapter<MinMedia, BaseViewHolder> {
    public ChannelListAdapter(@LayoutRes int layoutResId, @Nullable List<MinMedia> data, Context context) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder viewHolder, MinMedia item) {
        ImageView songpicImg = viewHolder.getView(R.id.songpic_img);
        songpicImg.setVisibility(View.INVISIBLE);
        ImageView songpic1Img = viewHolder.getView(R.id.songpic1_img);
        TextView songnameText = viewHolder.getView(R.id.songname_text);
        TextView singernameText = viewHolder.getView(R.id.singername_text);
        singernameText.setVisibility(View.INVISIBLE);
        // The same bundled drawable is the source, placeholder and error image, so every row shows
        // an identical picture whatever the item.
        Glide.with(MainActivity.mainActivity)
                .load(R.drawable.defaultyoutube)
                .placeholder(R.drawable.defaultyoutube)
                .error(R.drawable.defaultyoutube)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(songpic1Img);

        // getYoutubeSong() is dereferenced, so each item needs a non-null YouTube song.
        songnameText.setText(item.getYoutubeSong().getChannelTitle());
    }
}
