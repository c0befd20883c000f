/*
 * Binds a singer entry in a quick-adapter list: it shows the singer's first name and loads a
 * circular portrait whose URL is built from the singer number. There is no state beyond the
 * context used for Glide.
 */
package MyView;

import Model.MinActor;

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

public class SingerListAdpter extends BaseQuickAdapter<MinActor, BaseViewHolder> {
    public final Context context;

    public SingerListAdpter(@LayoutRes int layoutResId, @Nullable List<MinActor> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MinActor item) {
        ImageView singerpicImg = (ImageView) helper.getView(R.id.singerpic_img);
        TextView singername = (TextView) helper.getView(R.id.singername_text);

        // The host comes from the karaoke.resourceHost system property, with a built-in default.
        // The URL is host + "singerpic/" + number + ".jpg", so singer number 42 gives
        // "<host>singerpic/42.jpg". The host must therefore end with a slash.
        String url = System.getProperty("karaoke.resourceHost", "https://resource.songs.example/") + "singerpic/" + item.getSinger_No() + ".jpg";
        // The image is cropped to a circle, shows the default singer image while loading or on
        // failure, and caches the transformed result on disk.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.singerdefault)
                .error(R.drawable.singerdefault)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(singerpicImg);
        singername.setText(item.getName_First());
    }
}
