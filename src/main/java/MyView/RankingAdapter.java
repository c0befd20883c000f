/*
 * Supplies grid cells for a list of RankingType entries, each showing a localized title and a
 * picture. Cells are inflated once and their views cached in a TitleIconHolder tag. Every call
 * then restyles the cell by its position, looks up the title for the app's current language and
 * starts a Glide load for the type's picture. Count and item come straight from the list passed
 * in, and the position doubles as the id.
 */
package MyView;

import Model.RankingType;

import Tools.LanguageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;

public class RankingAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList rankingTypes;

    public RankingAdapter(Context context, ArrayList<RankingType> list) {
        this.context = context;
        this.rankingTypes = list;
    }



    public int getCount() {
        return rankingTypes.size();
    }



    public Object getItem(int position) {
        return rankingTypes.get(position);
    }



    public long getItemId(int position) {
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        // We need to get the best view (re-used if possible) and then
        // retrieve its corresponding ViewHolder, which optimizes lookup efficiency
        TitleIconHolder vh=null;
        final String[] title = {""};
        if(convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.gridview_ranktitle_item, parent, false);
            // Cache the views in the layout for fast lookup
            vh = new TitleIconHolder();
            vh.icon =  convertView.findViewById(R.id.rank_img);
            vh.titleText=convertView.findViewById(R.id.rankTitle_text);
            convertView.setTag(vh);
        } else {
            // View recycled with view holder intact
            vh = (TitleIconHolder) convertView.getTag();
        }

        // Five color and background pairs repeat along the grid, so position 7 gives 7 % 5 = 2 and
        // the third pair. Every case sets both values, so a recycled cell never keeps the previous
        // cell's style.
        switch (position %5) {
            case 0:
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorRankingItem1));
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.recommendrankinggridview1_selector));
                break;

            case 1:
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorRankingItem2));
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.recommendrankinggridview2_selector));
                break;
            case 2:
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorRankingItem3));
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.recommendrankinggridview3_selector));
                break;
            case 3:
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorRankingItem4));
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.recommendrankinggridview4_selector));
                break;
            case 4:
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorRankingItem5));
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.recommendrankinggridview5_selector));
                break;



        }

        // The current short language name is matched against the known language list, and only on
        // a match is that name used as a key into the type's name map. If nothing matches, the
        // title stays empty, so a current language that is absent from languageList yields a blank
        // cell.
        for(int i=0; i< LanguageUtils.languageList.size();i++)
        {
            String curShortName=LanguageUtils.languageList.get(i).getName();
            if (LanguageUtils.getCurLanguageSname().equals(curShortName)) {
                title[0] =(String) ((RankingType) rankingTypes.get(position)).getName().get(curShortName);
                break;
            }
        }
        vh.titleText.setText(title[0]);

        // The popup background serves as both placeholder and error image, so the icon is filled
        // even while loading or after a failed load.
        Glide.with(MainActivity.mainActivity)
                .load(((RankingType) rankingTypes.get(position)).getPic_url())
                .placeholder(R.drawable.popup_bg)
                .error(R.drawable.popup_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(vh.icon);


        return convertView;
    }

}
