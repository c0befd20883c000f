/*
 * Routes many kinds of callbacks through one small object. `kind` picks a branch and `target`
 * holds the object that branch works on. Item taps in list popups update shared song, singer and
 * language filters, then post handler messages. Page-and-index taps are turned into a list
 * position and open a singer or song page. The remaining methods pass image content from an input
 * method to a view, hand player events, tracks, metadata, cues or device info to media3 listeners,
 * send DRM errors to dispatchers, and compare objects for a matcher.
 */
package app.listeners;

import Fragments.CategorySongFragment;
import Fragments.LanguageFragment;
import Fragments.MainFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SingerTypeBoxFragment;
import Fragments.SongLanguageBoxFragment;
import Fragments.SongLanguageFragment;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;
import Fragments.SongTypeBoxFragment;

import Model.BTESingerBean;
import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelBean;
import Model.ChannelSongFilter;
import Model.GlobalData;
import Model.MinMedia;
import Model.SongLanguage;
import Model.SingerBTEFilter;
import Model.SongsFilter;

import MyView.NetworkHelper;
import MyView.SongListOnePageAdapter;

import Tools.CommonTools;
import Tools.ConfigDatabaseHelper;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SearchHistoryDatabaseHelper;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import cn.hutool.core.lang.Matcher;
import cn.hutool.core.util.ObjectUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;

import java.util.ArrayList;

public final class CallbackDispatcher implements BaseQuickAdapter.OnItemClickListener, SongListOnePageAdapter.CallBack, InputConnectionCompat.OnCommitContentListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer, Matcher {
    /**
     * Selects the branch inside whichever interface method is called. The values overlap between
     * methods: 0 means a language tap in onItemClick but obj-first equality in match.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and uses. It must have the type that branch casts to, or
     * the call throws ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Casts `target` to the error and reports it to the DRM event dispatcher passed in, so one
     * instance can be applied to each dispatcher in turn.
     */
    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        Throwable error = (Throwable) this.target;
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionManagerError((Exception) error);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position `i` is used directly as an index into shared GlobalData lists, so it must
        // be inside the list the popup shows.
        switch (this.kind) {
            case 0: {
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                int defaultValue = LanguageFragment.DEFAULT_VALUE;
                MyLog.d("LanguageFragment", "languageListGridview.setOnItemClickListener == " + i);
                // Tapping the language that is already stored only logs; no settings are written
                // and no views are refreshed.
                if (i == ConfigDatabaseHelper.getLanguageId()) {
                    MyLog.d("LanguageFragment", "已经是当前语言");
                } else {
                    MyLog.d("LanguageFragment", "curLanguage sname == " + LanguageUtils.languageList.get(i).toString());
                    // The id is stored before the log below reads it back, so that log prints the
                    // newly chosen language.
                    ConfigDatabaseHelper.setLanguageId(i);
                    MyLog.d("LanguageFragment", "curLanguage sname == " + LanguageUtils.languageList.get(ConfigDatabaseHelper.getLanguageId()).toString());
                    languageFragment.uiHandler.sendEmptyMessage(1);
                    MainActivity.mainActivity.updateLanguageView();
                    // If the main page is showing, it redraws its text in place. Any other page is
                    // left by simulating a tap on the left logo.
                    if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment) {
                        MainActivity.mainActivity.mainFragment.updateLanguageView();
                    } else {
                        MainActivity.mainActivity.leftLogoImage.performClick();
                    }
                    MainActivity.mHandler.sendEmptyMessage(37);
                }
                return;
            }
            case 4: {
                SingerTypeBoxFragment singerTypeBoxFragment = (SingerTypeBoxFragment) this.target;
                int defaultValue = SingerTypeBoxFragment.DEFAULT_INDEX;
                MyLog.d("SingerTypeBoxFragment", "singerType_Listview.setOnItemClickListener position = " + i);
                MainActivity.resetLastTouchTime();
                // The popup lists GlobalData.singerTypes, so the tapped one becomes the singer
                // filter that the singer page's search (message 52) sends as singer_type.
                SingerBTEFilter.setSingerType(GlobalData.singerTypes.get(i));
                // The adapter is notified after the filter changes, so rows bound from now on see
                // the new singer type.
                singerTypeBoxFragment.adapter.notifyDataSetChanged();
                MainActivity.mHandler.sendEmptyMessage(51);
                MainActivity.mHandler.sendEmptyMessage(37);
                MainActivity.mHandler.sendEmptyMessage(52);
                return;
            }
            case 5: {
                SongLanguageBoxFragment songLanguageBoxFragment = (SongLanguageBoxFragment) this.target;
                int defaultValue = SongLanguageBoxFragment.DEFAULT_FLAG;
                Log.d("SongTypeBoxFragment", "songLanguageListRecyclerView.setOnItemClickListener position = " + i);
                MainActivity.resetLastTouchTime();
                // Tapping the already selected language clears the filter
                if (SongsFilter.getSongLanguage() != null && SongsFilter.getSongLanguage().getLanguage_code().equals(GlobalData.moreSongLanguages.get(i).getLanguage_code())) {
                    SongsFilter.setSongLanguage(null);
                } else {
                    SongsFilter.setSongLanguage(GlobalData.moreSongLanguages.get(i));
                }
                // The same toggle is applied to the category filter on its own. Its getter copies
                // its old language back into SongsFilter, so SongsFilter then takes the new one again.
                if (CategorySongFilter.getSongLanguage() != null && CategorySongFilter.getSongLanguage().getLanguage_code().equals(GlobalData.moreSongLanguages.get(i).getLanguage_code())) {
                    CategorySongFilter.setSongLanguage(null);
                } else {
                    CategorySongFilter.setSongLanguage(GlobalData.moreSongLanguages.get(i));
                }
                // SongsFilter ends up with whatever the category filter reports. The category
                // toggle above therefore decides the language both filters are left with.
                SongsFilter.setSongLanguage(CategorySongFilter.getSongLanguage());
                songLanguageBoxFragment.listAdapter.notifyDataSetChanged();
                MainActivity mainActivity = MainActivity.mainActivity;
                // Only the page that is both created and currently shown updates its type view. A
                // page that exists but is hidden is not touched.
                if (mainActivity.songTitleFragment != null && mainActivity.getCurFragment() instanceof SongTitleFragment) {
                    MainActivity.mainActivity.songTitleFragment.updateTypeView(i);
                }
                MainActivity mainActivity2 = MainActivity.mainActivity;
                if (mainActivity2.categorySongFragment != null && mainActivity2.getCurFragment() instanceof CategorySongFragment) {
                    MainActivity.mainActivity.categorySongFragment.updateTypeView(i);
                }
                MainActivity.mHandler.sendEmptyMessage(37);
                return;
            }
            case 6: {
                SongLanguageFragment songLanguageFragment = (SongLanguageFragment) this.target;
                int defaultValue = SongLanguageFragment.DEFAULT_FLAG;
                MyLog.d("SongLanguageFragment", "singerType_Listview.setOnItemClickListener position = " + i);
                MainActivity.resetLastTouchTime();
                // Unlike the language popup, this list has no toggle. Tapping a language always
                // sets it, even if it is already selected.
                SongsFilter.setSongLanguage(GlobalData.songLanguages.get(i));
                songLanguageFragment.adapter.notifyDataSetChanged();
                MainActivity.mHandler.sendEmptyMessage(51);
                MainActivity.mHandler.sendEmptyMessage(37);
                MainActivity.mHandler.sendEmptyMessage(52);
                return;
            }
            default: {
                SongTypeBoxFragment songTypeBoxFragment = (SongTypeBoxFragment) this.target;
                int defaultValue = SongTypeBoxFragment.INITIAL_INDEX;
                MyLog.d("SongTypeBoxFragment", "singerType_Listview.setOnItemClickListener position = " + i);
                MainActivity.resetLastTouchTime();
                // Which filter gets the tapped song type depends on the layout mode, the current
                // page and, on singer-song pages, the page they were opened from. The "Tmp"
                // setters are used wherever the type is not stored with the plain setter.
                if (CommonTools.isVerticalMode) {
                    // Vertical mode with a page other than the one-page singer songs: the
                    // song-title one-page writes SongsFilter's own type, any other page writes its
                    // temporary type. The channel and BTE singer filters get the type in both
                    // cases.
                    if (!(MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage)) {
                        if (!(songTypeBoxFragment.mainActivity.getCurFragment() instanceof SongTitleFragmentOnePage)) {
                            SongsFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                        } else {
                            SongsFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                        }
                        ChannelSongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                        BTESingerSongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                    } else {
                        ChannelSongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                        // Any origin other than 5 writes SongsFilter's temporary type. Origin 5
                        // writes the BTE singer filter's temporary type instead. The channel
                        // filter was already set just above.
                        if (songTypeBoxFragment.mainActivity.singerSongFragmentOnePage.getFromFragmentID() == 2 || songTypeBoxFragment.mainActivity.singerSongFragmentOnePage.getFromFragmentID() != 5) {
                            SongsFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                        } else {
                            BTESingerSongFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                        }
                    }
                } else if (!(MainActivity.mainActivity.getCurFragment() instanceof SingerSongFragment)) {
                    if (MainActivity.mainActivity.getCurFragment() instanceof CategorySongFragment) {
                        CategorySongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                        SongsFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                    } else if (songTypeBoxFragment.mainActivity.getCurFragment() instanceof SongTitleFragment) {
                        SongsFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                    } else {
                        SongsFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                    }
                    ChannelSongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                    BTESingerSongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                    CategorySongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                } else {
                    ChannelSongFilter.setType((SongLanguage) GlobalData.getSongTypes().get(i));
                    // On the singer song page the origin decides the target. Origin 2 writes
                    // SongsFilter's temporary type, 5 writes BTESingerSongFilter's, 10 writes
                    // CategorySongFilter's, and every other origin falls back to SongsFilter's.
                    if (songTypeBoxFragment.mainActivity.singerSongFragment.getFromFragmentID() == 2) {
                        SongsFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                    } else if (songTypeBoxFragment.mainActivity.singerSongFragment.getFromFragmentID() != 5) {
                        if (songTypeBoxFragment.mainActivity.singerSongFragment.getFromFragmentID() == 10) {
                            CategorySongFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                        } else {
                            SongsFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                        }
                    } else {
                        BTESingerSongFilter.setTypeTmp((SongLanguage) GlobalData.getSongTypes().get(i));
                    }
                }
                // The adapter is refreshed and the messages are posted only after the filters are
                // written, so the handler acts on the new type.
                songTypeBoxFragment.songTypeAdapter.notifyDataSetChanged();
                MyLog.d("SongTypeBoxFragment", "GlobalData.getSongTypes().get(position) = " + String.valueOf(GlobalData.getSongTypes().get(i)));
                MainActivity.mHandler.sendEmptyMessage(51);
                MainActivity.mHandler.sendEmptyMessage(37);
                MainActivity.mHandler.sendEmptyMessage(52);
                return;
            }
        }
    }

    @Override // MyView.SongListOnePageAdapter.CallBack
    public void OnClick(int i, int i2) {
        // `i` is the page and `i2` the index within that page. Each branch turns them into one
        // flat position in its fragment's list.
        switch (this.kind) {
            case 1: {
                SingerBTEFragmentOnePage singerBTEFragmentOnePage = (SingerBTEFragmentOnePage) this.target;
                int itemSizePage = SingerBTEFragmentOnePage.ITEM_SIZE_PAGE;
                MyLog.d("SingerBTEFragmentOnePage", "page == " + i + ",index == " + i2);
                // Pages hold 20 items, so page 2, index 3 maps to position 43. Taps past the end
                // of the list are ignored, as are taps while `isFirstLoad` is true.
                int position = (i * 20) + i2;
                NetworkHelper.logWithIndex("channelListOnePageAdapter.setCallBack == ", position, "SingerBTEFragmentOnePage");
                if (!singerBTEFragmentOnePage.isFirstLoad) {
                    ArrayList allSingers = singerBTEFragmentOnePage.allSingers;
                    if (allSingers.size() > position) {
                        BTESingerBean bTESingerBean = (BTESingerBean) allSingers.get(position);
                        // The singer page is opened first, and then the singer's name is saved to
                        // search history.
                        MainActivity.mainActivity.switchSingerSongBTEFragment(bTESingerBean, true);
                        SearchHistoryDatabaseHelper.addSearchHistory(bTESingerBean.getSinger_name_vnm());
                    }
                }
                return;
            }
            case 2: {
                SingerFragmentOnePage singerFragmentOnePage = (SingerFragmentOnePage) this.target;
                int itemSizePage = SingerFragmentOnePage.ITEM_SIZE_PAGE;
                MyLog.d("SingerFragmentOnePage", "page == " + i + ",index == " + i2);
                // Twenty items per page: for example, page 1, index 7 gives position 27. Taps are
                // dropped while `needsRefresh` is true or when the position is past the end of
                // `pageItems`.
                int position = (i * 20) + i2;
                NetworkHelper.logWithIndex("channelListOnePageAdapter.setCallBack == ", position, "SingerFragmentOnePage");
                if (!singerFragmentOnePage.needsRefresh) {
                    ArrayList pageItems = singerFragmentOnePage.pageItems;
                    if (pageItems.size() > position) {
                        ChannelBean channelBean = (ChannelBean) pageItems.get(position);
                        MainActivity.mainActivity.switchSingerSongFragment(channelBean, 3);
                        // Channel info is uploaded only for entries whose `isSearchRT` flag is
                        // false.
                        if (!channelBean.isSearchRT()) {
                            NetworkRequestUtils.uploadChannelInfo(channelBean, 1);
                        }
                    }
                }
                return;
            }
            case 3: {
                SingerSongFragmentOnePage singerSongFragmentOnePage = (SingerSongFragmentOnePage) this.target;
                int itemSizePage = SingerSongFragmentOnePage.ITEM_SIZE_PAGE;
                MyLog.d("SingerSongFragmentOnePage", "page == " + i + ",index == " + i2);
                // Twelve items per page: for example, page 1, index 5 gives position 17. Taps are
                // dropped while `canRefresh` is true or when the position is past the end of
                // `pendingSongs`.
                int position = (i * 12) + i2;
                NetworkHelper.logWithIndex("youtubeListPagerAdapter.setCallBack == ", position, "SingerSongFragmentOnePage");
                if (!singerSongFragmentOnePage.canRefresh) {
                    ArrayList pendingSongs = singerSongFragmentOnePage.pendingSongs;
                    if (pendingSongs.size() > position) {
                        MinMedia minMedia = (MinMedia) pendingSongs.get(position);
                        // The channel passed on is the one already held in ChannelSongFilter, not
                        // one read from the tapped song.
                        MainActivity.mainActivity.switchSongMoreBoxFragment(minMedia, ChannelSongFilter.getChannelBean(), 6);
                    }
                }
                return;
            }
            default: {
                SongTitleFragmentOnePage songTitleFragmentOnePage = (SongTitleFragmentOnePage) this.target;
                int itemSizePage = SongTitleFragmentOnePage.ITEM_SIZE_PAGE;
                MyLog.d("SongTitleFragmentOnePage", "page == " + i + ",index == " + i2);
                // Same 12-per-page mapping. Nothing happens while `isloading` is true or the
                // position is out of range.
                int position = (i * 12) + i2;
                NetworkHelper.logWithIndex("youtubeListPagerAdapter.setCallBack == ", position, "SongTitleFragmentOnePage");
                if (!songTitleFragmentOnePage.isloading) {
                    ArrayList searchResults = songTitleFragmentOnePage.searchResults;
                    if (searchResults.size() > position) {
                        MinMedia minMedia = (MinMedia) searchResults.get(position);
                        // A new ChannelBean is filled with only the channel id, title and icon
                        // taken from the tapped result's song, and it is passed on with the song.
                        ChannelBean channelBean2 = new ChannelBean();
                        channelBean2.setChannelId(minMedia.getYoutubeSong().getChannelId());
                        channelBean2.setChannelTitle(minMedia.getYoutubeSong().getChannelTitle());
                        channelBean2.setChannelIcon(minMedia.getYoutubeSong().getChannelIcon());
                        MainActivity.mainActivity.switchSongMoreBoxFragment(minMedia, channelBean2, 2);
                    }
                }
                return;
            }
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = true;
        // Bit 1 is InputConnectionCompat's read-URI grant flag. On API 25 and up, permission is
        // requested before anything else, and a failure ends the call with false so no content is
        // offered.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.unwrap();
            // The caller's extras are copied rather than changed, and the platform
            // InputContentInfo is added under the androidx extra key so a receiver can read it
            // back.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD. The content URI becomes the only clip
        // item, with the link URI and extras attached.
        ClipData clipData = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        // performReceiveContent returns whatever the view did not consume. A null result means
        // everything was taken, which gives true; any leftover gives false.
        if (ViewCompat.performReceiveContent(view, new ContentInfoCompat.Builder(clipData, 2).setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build()) == null) {
            return handled;
        }
        return false;
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer player = (SimpleBasePlayer) this.target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onEvents(player, new Player.Events(flagSet));
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // `target` is the event payload. Kinds 12, 17, 18 and 19 deliver tracks, metadata, cues
        // and device info. Every other kind treats the payload as a VideoSize.
        switch (this.kind) {
            case 12:
                ((Player.Listener) obj).onTracksChanged((Tracks) this.target);
                return;
            case 17:
                ((Player.Listener) obj).onMetadata((Metadata) this.target);
                return;
            case 18:
                ((Player.Listener) obj).onCues((CueGroup) this.target);
                return;
            case 19:
                ((Player.Listener) obj).onDeviceInfoChanged((DeviceInfo) this.target);
                return;
            default:
                ((Player.Listener) obj).onVideoSizeChanged((VideoSize) this.target);
                return;
        }
    }

    @Override // cn.hutool.core.lang.Matcher
    public boolean match(Object obj) {
        // All branches compare with ObjectUtil.equal, which also counts two nulls as a match.
        // Kinds 0 and 1 pass the candidate first; every other kind passes `target` first.
        int i = this.kind;
        return i != 0 ? i != 1 ? i != 2 ? ObjectUtil.equal(this.target, obj) : ObjectUtil.equal(this.target, obj) : ObjectUtil.equal(obj, this.target) : ObjectUtil.equal(obj, this.target);
    }

}
