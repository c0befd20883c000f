/*
 * Binds ranking types to rows that show a round picture from the ranking's URL and its name in the
 * current app language. A row is marked selected when its id is the current ranking id or the
 * current recommendation id held in global data.
 */
package MyView;

import Model.GlobalData;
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

public class ChannelRankListAdapter extends BaseQuickAdapter<RankingType, BaseViewHolder> {
    public final Context context;

    public ChannelRankListAdapter(@LayoutRes int layoutResId, @Nullable List<RankingType> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, RankingType rank) {
        ImageView singerpicImg = viewHolder.getView(R.id.singerpic_img);
        TextView singernameText = viewHolder.getView(R.id.singername_text);

        String pic_url = rank.getPic_url();
        Glide.with(context)
                .load(pic_url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.singerdefault)
                .error(R.drawable.singerdefault)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(singerpicImg);

        // The title is found by matching the current language short name against the language list
        // and using that name as the key into the ranking's name map; with no matching language
        // the title stays empty.
        String title = "";
        for (int i = 0; i < LanguageUtils.languageList.size(); i++) {
            String languageSName = LanguageUtils.languageList.get(i).getName();
            if (LanguageUtils.getCurLanguageSname().equals(languageSName)) {
                title = (String) rank.getName().get(languageSName);
                break;
            }
        }
        singernameText.setText(title);
        // Both branches set the state, so a reused row never keeps an earlier row's selection.
        if (rank.getId() == GlobalData.curRankingId || rank.getId() == GlobalData.curRecommendId) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }
    }
}
