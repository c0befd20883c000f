/*
 * Glide listener bound to one media item: when an image load fails and a root cause reports a 404
 * status, it logs and reports that media through NetworkRequestUtils.uploadYoutubeClick with two
 * zero arguments. Both callbacks return false, so Glide still applies its own failure or success
 * handling to the target.
 */
package MyView;

import Model.MinMedia;

import Tools.MyLog;
import Tools.NetworkRequestUtils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Iterator;

public final class MediaImageLoadListener implements RequestListener<Drawable> {
        public final MinMedia media;

        public MediaImageLoadListener(MinMedia media) {
            this.media = media;
        }

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // A null exception skips reporting.
            if (e != null) {
                Iterator<Throwable> it = e.getRootCauses().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String message = it.next().getMessage();
                    // The match is a substring test on Glide's message text, so a change in that
                    // wording stops reports; breaking at the first match sends at most one report
                    // per failure.
                    if (message != null && message.contains("Failed to connect or obtain data, status code: 404")) {
                        MyLog.d("SongListAdapter", "没有图片资源，上报信息");
                        NetworkRequestUtils.uploadYoutubeClick(this.media, 0, 0);
                        break;
                    }
                }
            }
            return false;
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
