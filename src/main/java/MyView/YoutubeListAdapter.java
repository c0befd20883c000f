/*
 * Binds YoutubeSong items into list rows. Each row gets a rounded thumbnail and a circular channel
 * icon loaded through Glide, the title, channel name and duration text, and a shortened play
 * count. Unlike SongListOnePageAdapter, there is no status check and no language-dependent unit:
 * counts get English suffixes with no space.
 */
package MyView;

import Model.YoutubeSong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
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

public class YoutubeListAdapter extends BaseQuickAdapter<YoutubeSong, BaseViewHolder> {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, YoutubeSong item) {
        // A null item returns at once, so the recycled row keeps whatever it showed before.
        if (item == null) return;
        ImageView picImg = helper.getView(R.id.songpic_img);
        ImageView picImg1 = helper.getView(R.id.songpic1_img);

        TextView durationText = helper.getView(R.id.songduration_text);
        TextView songNameText = helper.getView(R.id.songname_text);
        ImageView singerImg = helper.getView(R.id.singer_img);
        TextView singerNameText = helper.getView(R.id.singername_text);
        TextView playCountText = helper.getView(R.id.songplaycount_text);

        // A new RoundedCorners is built for every row; the placeholder shows while loading and the
        // error drawable shows if the load fails.
        Glide.with(MainActivity.mainActivity).
                load(item.getThumbnailsUrl()).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).
                placeholder(R.drawable.defaultyoutube).
                error(R.drawable.defaultyoutube).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                into(picImg);
        // The second picture view is hidden on every bind.
        picImg1.setVisibility(View.INVISIBLE);
        Glide.with(MainActivity.mainActivity).
                load(item.getChannelIcon()).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                placeholder(R.drawable.singerdefault).
                error(R.drawable.singerdefault).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                into(singerImg);
        durationText.setText(item.getLengthText());
        songNameText.setText(item.getTitle());
        singerNameText.setText(item.getChannelTitle());

        final long playCount = item.getPlayCount();
        double playCountInBillions = playCount / 1e9;
        String playCountString;
        // The thresholds are strict, as in the paged adapter, and the suffix is appended with no
        // space, so 2,500,000,000 shows "2.5billion".
        if (playCountInBillions > 1) {
            playCountString = String.format("%.1f", playCountInBillions) + "billion";
        } else {
            double playCountInMillions = playCount / 1e6;
            if (playCountInMillions > 1) {
                playCountString = String.format("%.1f", playCountInMillions) + "million";
            } else {
                double playCountInThousands = playCount / 1000.0;
                if (playCountInThousands > 1) {
                    NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
                    nf.setMaximumFractionDigits(2);
                    // playCount / 1000 is long division, so the fraction is lost before
                    // formatting: 2,500 formats as "2" and the row shows "2K".
                    String numberString = nf.format(playCount / 1000);
                    if (numberString.endsWith(".00")) {
                        int centsIndex = numberString.lastIndexOf(".00");
                        if (centsIndex != -1) {
                            numberString = numberString.substring(0, centsIndex);
                        }
                    }
                    playCountString = numberString + "K";
                } else {
                    // Counts of 1,000 or less show unchanged.
                    playCountString = playCount + "";
                }
            }
        }
        playCountText.setText(playCountString);
    }

    public YoutubeListAdapter(@LayoutRes int layoutResId, @Nullable List<YoutubeSong> data, Context context) {
        super(layoutResId, data);
    }
}
