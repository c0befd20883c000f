/*
 * Binds channel beans to rows that show a round channel icon and the channel title. While the main
 * activity's current fragment is the collection fragment, a row is marked selected when its
 * channel id equals the id of that fragment's current channel. Under any other fragment the row's
 * selection state is left as it was.
 */
package MyView;

import Fragments.CollectionFragment;

import Model.ChannelBean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class ChannelInfoListAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    public final Context context;

    public ChannelInfoListAdapter(@LayoutRes int layoutResId, @Nullable List<ChannelBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, ChannelBean item) {
        ImageView singerpicImg = viewHolder.getView(R.id.singerpic_img);
        TextView singernameText = viewHolder.getView(R.id.singername_text);

        String path = item.getChannelIcon();
        // The icon loads asynchronously and is cropped to a circle; the default singer drawable
        // shows while it loads and when the load fails.
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.singerdefault)
                .error(R.drawable.singerdefault)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(singerpicImg);

        singernameText.setText(item.getChannelTitle());
        if (MainActivity.mainActivity.getCurFragment() instanceof CollectionFragment) {
            // item.getChannelId() is dereferenced here, so each bound channel needs a non-null id
            // while the collection fragment is current.
            if (MainActivity.mainActivity.collectionFragment.getCurChannel() != null && item.getChannelId().equals(MainActivity.mainActivity.collectionFragment.getCurChannel().getChannelId())) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
        }
    }
}
