/*
 * Binds ranking types to rows that show a round picture from each ranking's URL and its name in
 * the current app language; unlike ChannelRankListAdapter, it sets no selection state on rows.
 */
package MyView;

import Model.RankingType;

import Tools.LanguageUtils;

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

public class ChannelRankListFullAdapter extends BaseQuickAdapter<RankingType, BaseViewHolder> {
    public final Context context;

    public ChannelRankListFullAdapter(@LayoutRes int layoutResId, @Nullable List<RankingType> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, RankingType rank) {
        ImageView singerpicImg = viewHolder.getView(R.id.singerpic_img);
        TextView singernameText = viewHolder.getView(R.id.singername_text);

        String pic_url = rank.getPic_url();
        // The picture loads asynchronously and is cropped to a circle; the default singer drawable
        // shows while loading and when the load fails.
        Glide.with(context)
                .load(pic_url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.singerdefault)
                .error(R.drawable.singerdefault)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(singerpicImg);

        // Stays empty unless a language in the list has the current short name; that name then
        // keys the ranking's name map, and the loop stops at the first match.
        String title = "";
        for (int i = 0; i < LanguageUtils.languageList.size(); i++) {
            String languageSName = LanguageUtils.languageList.get(i).getName();
            if (LanguageUtils.getCurLanguageSname().equals(languageSName)) {
                title = (String) rank.getName().get(languageSName);
                break;
            }
        }
        singernameText.setText(title);

    }
}
