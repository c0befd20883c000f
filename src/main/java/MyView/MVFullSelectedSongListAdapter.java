/*
 * Binds a list of SelectedSong entries into grid cells, inflating each cell once and caching its
 * three child views in a SongItemIconHolder stored as the view tag. Songs with status 6 show their
 * title and a thumbnail loaded through Glide, and their play icon is hidden. Every other song gets
 * a blank title, a cleared image and a visible play icon. The songs field refers to the same list
 * handed to ArrayAdapter.
 */
package MyView;

import Model.SelectedSong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class MVFullSelectedSongListAdapter extends ArrayAdapter<SelectedSong> {
    public final LayoutInflater inflater;
    public final List songs;

    public MVFullSelectedSongListAdapter(Context context, int resource, List<SelectedSong> Songs) {
        super(context, resource, Songs);
        this.inflater = LayoutInflater.from(context);
        this.songs= Songs;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // We need to get the best view (re-used if possible) and then
        // retrieve its corresponding ViewHolder, which optimizes lookup efficiency
        SongItemIconHolder vh=null;
        // Only a freshly inflated cell needs its holder built; a recycled cell already carries one
        // as its tag, so findViewById runs once per cell.
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.gridview_mvfullselectedsonglist_item, parent, false);

            vh = new SongItemIconHolder();
            vh.coverImage=  convertView.findViewById(R.id.selectedsong_pic_img);
            vh.playIcon=convertView.findViewById(R.id.selectedsong_pic_img1);
            vh.titleText=convertView.findViewById(R.id.selectedsong_name_text);
             convertView.setTag(vh);
        } else {
            // View recycled with view holder intact
            vh = (SongItemIconHolder) convertView.getTag();

        }

        if (position< songs.size()) {
            SelectedSong item = (SelectedSong) songs.get(position);
            if (item.getStatus()==6) {
                vh.titleText.setText(item.getTitle());
                // Glide is tied to the static main activity rather than the passed context. The
                // default drawable covers both loading and a failed load, and only the decoded
                // result is kept on disk.
                Glide.with(MainActivity.mainActivity)
                        .load(item.getThumbnailsUrl())
                        .placeholder(R.drawable.defaultyoutube)
                        .error(R.drawable.defaultyoutube)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(vh.coverImage);

                vh.playIcon.setVisibility(View.INVISIBLE);
            } else {
                vh.titleText.setText("");
                // Clearing cancels any pending load, so a recycled cell does not keep another
                // song's thumbnail.
                Glide.with(MainActivity.mainActivity).clear(vh.coverImage);
                vh.playIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
