/*
 * Packs several unrelated callback interfaces from media3, ConstraintLayout, BaseQuickAdapter and
 * xUtils into one class, with an integer fixed at construction choosing what the switch-based
 * methods do. getInterpolation maps it to a named easing curve. onItemClick maps it to a quality
 * or rate choice for PlayVideoParamBoxFragment or to a search-history log line, and onUpgrade maps
 * it to a database drop. buildCacheKey and the other methods ignore it.
 */
package app.listeners;

import Fragments.PlayVideoParamBoxFragment;
import Fragments.SearchHistoryFragment;

import MyView.NetworkHelper;

import Tools.APPServerUtils;
import Tools.CollectionChannelDataservice;
import Tools.CollectionSongDataservice;
import Tools.DataService;
import Tools.HistorySongDataservice;
import Tools.MyLog;
import Tools.SharedPreferencesUtils;

import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * switch-case分发的回调适配器类
 * 用于处理使用switch-case的方法，根据discriminator值执行不同的逻辑
 */
public final class SwitchCallbackAdapter implements DrmSessionManager.DrmSessionReference,
        CacheKeyFactory, TrackSelector.InvalidationListener,
        DebugViewProvider, ListenerSet.Event, Interpolator,
        BaseQuickAdapter.OnItemClickListener,
        DbManager.DbUpgradeListener,
        ListenerSet.IterationFinishedEvent{ // 区分不同的实例
    public SwitchCallbackAdapter(int discriminator) {
        this.discriminator = discriminator;
    }


    /**
     * Read by getInterpolation, invoke, onItemClick and onUpgrade; a value not listed in a switch
     * takes that method's default branch.
     */
    public final int discriminator;
    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        int i = this.discriminator;
        String str = "standard";
        // Values 8 to 13 pick standard, accelerate, decelerate, linear, anticipate and overshoot
        // in that order, so 11 gives linear. Any other value, including 0, gets the fixed spline
        // curve. The input f is passed to the curve's get as a double, and the result is narrowed
        // back to float.
        switch (i) {
            case 8:
                str = "standard";
                break;
            case 9:
                str = "accelerate";
                break;
            case 10:
                str = "decelerate";
                break;
            case 11:
                str = "linear";
                break;
            case 12:
                str = "anticipate";
                break;
            case 13:
                str = "overshoot";
                break;
            default:
                str = "spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)";
                break;
        }
        return (float) Easing.getInterpolator(str).get(f);
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public final void release() {
    }

    /**
     * Value 16 and any unlisted value both fire onRenderedFirstFrame.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The cast requires obj to be a Player.Listener; otherwise a ClassCastException is thrown.
        switch (this.discriminator) {
            case 16:
                ((Player.Listener) obj).onRenderedFirstFrame();
                break;
            default:
                ((Player.Listener) obj).onRenderedFirstFrame();
                break;
        }
    }

    @Override // androidx.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int height, int width) {
        // Always returns null, so no debug preview surface is provided.
        return null;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.discriminator;
        String str = "languageListGridview.setOnItemClickListener == ";
        switch (i2) {
            // Case 0 acts only when the saved song mode is 2; in any other mode the tap does
            // nothing beyond the log line.
            case 0:
                int i3 = PlayVideoParamBoxFragment.type;
                MyLog.d("PlayVideoParamBoxFragment", "listRecyclerView.setOnItemClickListener position = " + i);
                if (Tools.SharedPreferencesUtils.getSongModeSP() == 2) {
                    int i4 = PlayVideoParamBoxFragment.type;
                    // PlayVideoParamBoxFragment.type chooses the list: 1 sets quality from
                    // qualityLevels and 2 sets rate from rateMap, each only when the position is
                    // within the array. For example, position 5 with 4 quality levels changes
                    // nothing locally.
                    if (i4 == 1) {
                        String[] strArr = MainActivity.qualityLevels;
                        if (strArr.length > i) {
                            MainActivity.curQuality = MainActivity.getSizeOfQuality(strArr[i]);
                            MainActivity.mHandler.sendEmptyMessage(18);
                        }
                        // setTVPlayControl receives the position whether or not it was in range.
                        APPServerUtils.setTVPlayControl(8, i);
                    } else if (i4 == 2) {
                        PlayerConstants.PlaybackRate[] playbackRateArr = MainActivity.rateMap;
                        if (playbackRateArr.length > i) {
                            MainActivity.curRate = playbackRateArr[i];
                            MainActivity.mHandler.sendEmptyMessage(18);
                        }
                        APPServerUtils.setTVPlayControl(9, i);
                    }
                    // Message 37 is sent in mode 2 whatever the type, including types other than 1
                    // and 2.
                    MainActivity.mHandler.sendEmptyMessage(37);
                    return;
                }
                return;
            default:
                int i5 = SearchHistoryFragment.DEFAULT_WHAT;
                // Every other discriminator only logs the tapped position through NetworkHelper.
                NetworkHelper.logWithIndex(str, i, "SearchHistoryFragment");
                return;
        }
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        // A spec's own key wins; without one, the URI text is the key, so specs with the same URI
        // and no key share one cache entry.
        String str = dataSpec.key;
        return str == null ? dataSpec.uri.toString() : str;
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
    }

    @Override // org.xutils.DbManager.DbUpgradeListener
    public final void onUpgrade(DbManager dbManager, int i, int i2) {
        int i3 = this.discriminator;
        // Every branch drops the database passed in as dbManager, whatever the discriminator or
        // the old and new versions. A DbException is printed and not rethrown.
        switch (i3) {
            case 2:
                DbManager db = CollectionChannelDataservice.db;
                try {
                    dbManager.dropDb();
                    return;
                } catch (DbException e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                DbManager db2 = CollectionSongDataservice.db;
                try {
                    dbManager.dropDb();
                    return;
                } catch (DbException e2) {
                    e2.printStackTrace();
                    return;
                }
            case 4:
                DbManager db3 = DataService.db;
                try {
                    dbManager.dropDb();
                    return;
                } catch (DbException e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                DbManager db4 = HistorySongDataservice.dbManager;
                try {
                    dbManager.dropDb();
                    return;
                } catch (DbException e4) {
                    e4.printStackTrace();
                    return;
                }
        }
    }
}
