/*
 * Binds a song card in a quick-adapter list. Each card shows the thumbnail, channel icon, title,
 * duration, channel name and a play count shortened into billion, million or thousand units.
 * Images load only for media with status 6; other media get default drawables. The two Glide
 * transformations are shared static instances reused across binds.
 */
package MyView;

import Model.MinMedia;

import Tools.LanguageUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SongListAdapter extends BaseQuickAdapter<MinMedia, BaseViewHolder> {
    public SongListAdapter(@LayoutRes int layoutResId, @Nullable List<MinMedia> data, Context context) {
        super(layoutResId, data);
    }

    /**
     * Shared by every bind to avoid creating a transformation per row, which is possible because
     * these transformations take fixed arguments.
     */
    public static final RoundedCorners roundedCorners = new RoundedCorners(10);
    public static final CircleCrop circleCrop = new CircleCrop();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void convert(BaseViewHolder helper, MinMedia item) {
        // A null entry leaves the row untouched.
        if (item == null)
            return;

        ImageView songpicimg = helper.getView(R.id.songpic_img);
        ImageView songpic1img = helper.getView(R.id.songpic1_img);
        TextView songdurationtext = (TextView) helper.getView(R.id.songduration_text);
        TextView songname = (TextView) helper.getView(R.id.songname_text);
        ImageView singerimg = helper.getView(R.id.singer_img);
        TextView singername = (TextView) helper.getView(R.id.singername_text);

        TextView songplaycount = (TextView) helper.getView(R.id.songplaycount_text);

        // For status 6 the thumbnail is loaded with a MediaImageLoadListener tied to this item,
        // and the channel icon is loaded circular. Each request resets default options first.
        // Otherwise pending loads are cleared before the defaults are set, so a late load cannot
        // replace them on a recycled row.
        if (item.getStatus() == 6) {
            Glide.with(MainActivity.mainActivity)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(item.getYoutubeSong().getThumbnailsUrl())
                    .listener(new MediaImageLoadListener(item))
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .placeholder(R.drawable.defaultyoutube)
                    .error(R.drawable.defaultyoutube)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(songpicimg);

            Glide.with(MainActivity.mainActivity)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(item.getYoutubeSong().getChannelIcon())
                    .apply(RequestOptions.bitmapTransform(circleCrop))
                    .placeholder(R.drawable.singerdefault)
                    .error(R.drawable.singerdefault)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(singerimg);
        } else {
            Glide.with(MainActivity.mainActivity).clear(songpicimg);
            Glide.with(MainActivity.mainActivity).clear(singerimg);
            songpicimg.setImageResource(R.drawable.defaultyoutube);
            singerimg.setImageResource(R.drawable.singerdefault);
        }

        // Text fields come from the YouTube song whatever the status, so getYoutubeSong must be
        // non-null for every item.
        songname.setText(item.getYoutubeSong().getTitle());
        songdurationtext.setText(item.getYoutubeSong().getLengthText());
        singername.setText(item.getYoutubeSong().getChannelTitle());

        StringBuilder builder;

        // Each threshold is strictly greater than one unit. For example, 2,500,000,000 gives "2.5
        // billion" and 1,500,000 gives "1.5 million". Exactly 1,000,000 is not above one million,
        // so it falls to the thousand branch and becomes "1,000 K" under an English locale.
        // String.format uses the default locale for the decimal mark.
        long value = item.getYoutubeSong().getPlayCount();
        if (value / 1000000000d > 1) {
            String curLangaugeSname = LanguageUtils.getCurLanguageSname();
            if (curLangaugeSname.equals("VN")) {
                builder = new StringBuilder().append(String.format("%.1f", value / 1000000000d)).append(" tỷ");
            } else {
                builder = new StringBuilder().append(String.format("%.1f", value / 1000000000d)).append(" billion");
            }
        } else if (value / 1000000d > 1) {
            String curLangaugeSname = LanguageUtils.getCurLanguageSname();
            if (curLangaugeSname.equals("VN")) {
                builder = new StringBuilder().append(String.format("%.1f", value / 1000000d)).append(" triệu");
            } else {
                builder = new StringBuilder().append(String.format("%.1f", value / 1000000d)).append(" million");
            }
        } else if (value / 1000d > 1) {
            // Up to two decimals are kept, so 12,345 gives "12.35 K" under an English locale.
            // Grouping follows the default locale.
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            format.setMaximumFractionDigits(2);
            String s = format.format(value / 1000d);
            // A trailing ".00", if present, is dropped so whole thousands show no fraction.
            if (s.endsWith(".00")) {
                s = s.substring(0, s.length() - 3);
            }

            // The language short name "VN" selects Vietnamese unit words; any other language gets
            // the English words.
            String curLangaugeSname = LanguageUtils.getCurLanguageSname();
            if (curLangaugeSname.equals("VN")) {
                builder = NetworkHelper.newBuilderWith(s).append(" nghìn");
            } else {
                builder = NetworkHelper.newBuilderWith(s).append(" K");
            }
        } else {
            // Counts of 1000 or less are shown as the raw number, for example 1000 shows "1000".
            builder = new StringBuilder().append(value);
        }
        songplaycount.setText(builder.toString());
    }
}
