/*
 * List adapter for the quick-adapter library that binds one singer per row. The base class calls
 * convert for each shown row, which loads the singer picture into a circular thumbnail through
 * Glide and sets the row title from getSinger_name_vnm. The row layout comes from the layout id
 * passed to the constructor.
 */
package MyView;

import Model.BTESingerBean;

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
import com.example.karaokeonline.R;

import java.util.List;

public class BteSingerListAdapter extends BaseQuickAdapter<BTESingerBean, BaseViewHolder> {
    public final Context context;

    public BteSingerListAdapter(@LayoutRes int layoutResId, @Nullable List<BTESingerBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, BTESingerBean item) {
        ImageView thumbnailView = helper.getView(R.id.singerpic_img);
        TextView titleView = helper.getView(R.id.singername_text);
        // The default singer drawable shows while loading and when loading fails;
        // DiskCacheStrategy.RESOURCE caches the circle-cropped result rather than the source
        // image.
        Glide.with(context)
                .load(item.getSinger_pic())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.singerdefault)
                .error(R.drawable.singerdefault)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(thumbnailView);
        titleView.setText(item.getSinger_name_vnm());
    }


}
