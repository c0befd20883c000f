/*
 * Fills grid cells for recommended MinMedia items, caching four child views per cell in a
 * CardViewHolder tag. Items with status 6 get their video thumbnail. Other items get a singer
 * picture built from a resource host, shown blurred as the cover and sharp in the icon view. Each
 * call then asks DataService for the item's selected index, which decides whether a numbered badge
 * appears and which background the cell uses.
 */
package MyView;

import Model.MinMedia;

import Tools.DataService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RecommendListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList mediaList;

    public RecommendListAdapter(Context context, ArrayList<MinMedia> list) {
        this.context = context;
        this.mediaList = list;
    }



    @Override
    public int getCount() {
        return mediaList.size();
    }



    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }



    public long getItemId(int position) {
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        // We need to get the best view (re-used if possible) and then
        // retrieve its corresponding ViewHolder, which optimizes lookup efficiency
        CardViewHolder vh=null;
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_ranklist_item, parent, false);

            vh = new CardViewHolder();
            vh.coverImage=  convertView.findViewById(R.id.songpic_img);
            vh.playIcon=convertView.findViewById(R.id.songpic1_img);
            vh.titleText=convertView.findViewById(R.id.selected_no_text);
            vh.subtitleText=convertView.findViewById(R.id.songname_text);
            convertView.setTag(vh);
        } else {
            // View recycled with view holder intact
            vh = (CardViewHolder) convertView.getTag();

        }
        // The badge is hidden on every bind so a recycled cell drops it; it is shown again only
        // for a positive index.
        vh.titleText.setVisibility(View.GONE);
        MinMedia item = (MinMedia) mediaList.get(position);

        if (item.getStatus()==6) {


            Glide.with(MainActivity.mainActivity)
                    .load(item.getYoutubeSong().getThumbnailsUrl())
                    .placeholder(R.drawable.defaultyoutube)
                    .error(R.drawable.defaultyoutube)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(vh.coverImage);

            vh.playIcon.setVisibility(View.INVISIBLE);

        }
        else
        {
            vh.playIcon.setVisibility(View.VISIBLE);
            // The host comes from the karaoke.resourceHost system property and falls back to a
            // built-in default. Singer number 57 gives the host followed by singerpic/57.jpg.
            String imageUrl=System.getProperty("karaoke.resourceHost", "https://resource.songs.example/")+"singerpic/"+item.getSinger_No()+".jpg";
            // The same URL is loaded twice: this request blurs the image (radius 10, sampling 4)
            // for the cover, and the next request puts the unblurred image in the icon view.
            Glide.with(MainActivity.mainActivity)
                    .load(imageUrl)
                    .placeholder(R.drawable.songdefault)
                    .error(R.drawable.songdefault)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(10,4)) )
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(vh.coverImage);

            Glide.with(MainActivity.mainActivity)
                    .load(imageUrl)
                    .placeholder(R.drawable.songdefault)
                    .error(R.drawable.songdefault)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(vh.playIcon);

        }
        // Status 6 items are keyed by video id and others by their song number as text; this key
        // is what getSelectedIndex receives.
        String ID=item.getStatus()==6?item.getYoutubeSong().getVideoId():""+item.getSong_No();
        String Name=item.getStatus()==6?item.getYoutubeSong().getTitle():item.getName_First();

        String sName=Name;
        int Index=DataService.getInstance().getSelectedIndex(ID);//已點歌次地一個位置為1
        int Back;

        // A selected song gets the pressed drawable as a fixed background, and other songs get the
        // state selector. Setting it on every bind keeps a recycled cell from carrying the old
        // background.
        if (Index >0) {
            vh.titleText.setText("" + Index);
            vh.titleText.setVisibility(View.VISIBLE);
            Back=R.drawable.rankinglist_item_press;
        }
        else {
            Back = R.drawable.rankinglist_item_selector;

        }

        convertView.setBackgroundResource(Back);

        vh.subtitleText.setText(sName);

        return convertView;
    }
}
