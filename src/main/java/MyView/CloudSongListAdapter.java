/*
 * Binds a YoutubeSong into a BaseQuickAdapter list row. Each convert call loads the song's
 * thumbnail URL twice through Glide: once blurred into a background image and once with rounded
 * corners into the foreground image. It then fills in the title, length text, channel title and a
 * formatted play count. The platform type sets both the selected state of the cloud icon and which
 * placeholder drawable shows while loading or on error. All image loads use the static
 * MainActivity.mainActivity as the Glide context, not the context passed to the constructor.
 */
package MyView;

import Model.YoutubeSong;

import Tools.CommonTools;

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

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CloudSongListAdapter extends BaseQuickAdapter<YoutubeSong, BaseViewHolder> {


    /**
     * Created once and shared by every row and every instance, so each bind reuses the same
     * 10-pixel corner transformation instead of allocating a new one.
     */
    public static  final RoundedCorners roundedCorners    = new RoundedCorners(10);
    private static  final CircleCrop     circleCrop        = new CircleCrop();

    public CloudSongListAdapter(@LayoutRes int layoutResId, @Nullable List<YoutubeSong> data, Context context) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, YoutubeSong song) {
        // A null item returns at once, leaving the recycled row's views as the previous bind left
        // them.
        if(song==null) return;
        ImageView songPicImg_blur = (ImageView) helper.getView(R.id.songpic_img_blur);
        ImageView songPicImg = (ImageView) helper.getView(R.id.songpic_img);
        ImageView cloudImg = (ImageView) helper.getView(R.id.cloudico_img);

        TextView songDurationText = (TextView) helper.getView(R.id.songduration_text);
        TextView songNameText = (TextView) helper.getView(R.id.songname_text);
        TextView singerNameText = (TextView) helper.getView(R.id.singername_text);
        TextView songPlayCountText = (TextView) helper.getView(R.id.songplaycount_text);

        // Only type 1 clears the icon's selected state and uses the defaultsoundcloud
        // placeholders. Every other value, including 0, takes the else branch with the icon
        // selected and the defaultmixcloud placeholders.
        if (song.getPlatformType() == 1) {
            cloudImg.setSelected(false);
            // BlurTransformation(10, 4) blurs with radius 10 after downsampling by 4. RESOURCE
            // disk caching stores the transformed bitmap, so the blurred and rounded copies of the
            // same URL are cached separately.
            Glide.with(MainActivity.mainActivity).load(song.getThumbnailsUrl()).placeholder(R.drawable.defaultsoundcloud).error(R.drawable.defaultsoundcloud).apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 4))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(songPicImg_blur);
            Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(new RequestOptions()).load(song.getThumbnailsUrl()).apply(RequestOptions.bitmapTransform(roundedCorners)).placeholder(R.drawable.defaultsoundcloud).error(R.drawable.defaultsoundcloud).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(songPicImg);
        }else {
            cloudImg.setSelected(true);
            Glide.with(MainActivity.mainActivity).load(song.getThumbnailsUrl()).placeholder(R.drawable.defaultmixcloud).error(R.drawable.defaultmixcloud).apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 4))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(songPicImg_blur);
            Glide.with(MainActivity.mainActivity).setDefaultRequestOptions(new RequestOptions()).load(song.getThumbnailsUrl()).apply(RequestOptions.bitmapTransform(roundedCorners)).placeholder(R.drawable.defaultmixcloud).error(R.drawable.defaultmixcloud).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(songPicImg);
        }

        songNameText.setText(song.getTitle());
        songDurationText.setText(song.getLengthText());
        singerNameText.setText(song.getChannelTitle());
        // CommonTools turns the raw count into display text here, while LiveListAdapter builds its
        // own count string.
        songPlayCountText.setText(CommonTools.getCountToString(song.getPlayCount()));
    }
}
