/*
 * Binds a YoutubeSong into a live-list row. Glide loads the thumbnail with rounded corners and the
 * channel icon circle-cropped, and the title and channel text are set. The play count is turned
 * into a short string using the largest unit (billion, million or thousand) whose quotient is
 * strictly greater than 1. The unit words depend on whether the current language short name is
 * "VN".
 */
package MyView;

import Model.YoutubeSong;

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

public class LiveListAdapter extends BaseQuickAdapter<YoutubeSong, BaseViewHolder> {

    public static  final RoundedCorners roundedCorners = new RoundedCorners(10);
    public static  final CircleCrop circleCrop =  new CircleCrop();


    public LiveListAdapter(@LayoutRes int layoutResId, @Nullable List<YoutubeSong> data, Context context) {
        super(layoutResId, data);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, YoutubeSong song) {

        // A null item returns at once and leaves the row as previously bound.
        if(song==null) return;
        ImageView songPicImg = (ImageView) helper.getView(R.id.songpic_img);
        ImageView songPicImg1 = (ImageView) helper.getView(R.id.songpic1_img);

        TextView songNameText = (TextView) helper.getView(R.id.songname_text);
        ImageView singerImg = (ImageView) helper.getView(R.id.singer_img);
        TextView singerNameText = (TextView) helper.getView(R.id.singername_text);
        TextView songPlayCountText = (TextView) helper.getView(R.id.songplaycount_text);

        // setDefaultRequestOptions with empty options resets the request manager's defaults before
        // each load.
        Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(new RequestOptions()).load(song.getThumbnailsUrl()).apply(RequestOptions.bitmapTransform(roundedCorners)).placeholder(R.drawable.defaultyoutube).error(R.drawable.defaultyoutube).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(songPicImg);
        Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(new RequestOptions()).load(song.getChannelIcon()).apply(RequestOptions.bitmapTransform(circleCrop)).placeholder(R.drawable.singerdefault).error(R.drawable.singerdefault).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(singerImg);

        songNameText.setText(song.getTitle());
        singerNameText.setText(song.getChannelTitle());

        StringBuilder countStr = new StringBuilder();
        double playCi = 1.0e9;
        double playCo = 1.0e6;
        double playCn = 1.0e3;
        // The long copy keeps integer arithmetic for the thousand and plain branches, while the
        // double copy feeds the division tests.
        long _playCount = song.getPlayCount();
        double playCount = song.getPlayCount();
        // The test is strictly greater than 1. A count of exactly 1,000,000,000 fails it, and the
        // next branch gives "1000.0 million". Example: 2,500,000,000 gives "2.5 billion".
        if ((playCount/playCi) > 1) {
            if (LanguageUtils.getCurLanguageSname().equals("VN")) {
                // %.1f rounds to one decimal and uses the default locale's decimal separator.
                countStr.append(String.format("%.1f", playCount/playCi)).append(" tỷ");
            } else {
                countStr.append(String.format("%.1f", playCount/playCi)).append(" billion");
            }
        } else if((playCount/playCo) > 1){
            if (LanguageUtils.getCurLanguageSname().equals("VN")) {
                countStr.append(String.format("%.1f", playCount/playCo)).append(" triệu");
            } else {
                countStr.append(String.format("%.1f", playCount/playCo)).append(" million");
            }
        } else if((playCount/playCn) > 1){
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
            numberFormat.setMaximumFractionDigits(2);
            // Up to two decimals are kept: 2,500 shows as "2.5 K". NumberFormat adds locale
            // grouping.
            String kCount = numberFormat.format(_playCount/1000d);
            if (kCount.endsWith(".00")) {
                kCount = kCount.substring(0, kCount.length()-3);
            }
            if (LanguageUtils.getCurLanguageSname().equals("VN")) {
                countStr.append(kCount).append(" nghìn");
            } else {
                countStr.append(kCount).append(" K");
            }
        } else {
            // Counts of 1,000 or less, including 0 and negatives, print as the plain integer.
            countStr.append(_playCount+"");
        }
        songPlayCountText.setText(countStr.toString());
    }
}
