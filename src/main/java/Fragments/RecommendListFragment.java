/*
 * Builds a screen with switchable panels: a one-column channel list beside a three-column song
 * grid, a five-column full channel grid, and a four-column full song grid, chosen by the selected
 * state of the two tab labels. Song results come from a paged HTTP query built in loadSongs, whose
 * parameters depend on the static songListMode and the current language filters, and the response
 * is handed to RecommendListCallback2. UI updates are posted as numbered messages to mHandler on
 * the main looper, while searchSongThread starts loading on a new worker thread. All click,
 * refresh and item-click listeners route back into this fragment, with an integer telling the
 * shared listener class which source fired.
 */
package Fragments;

import Model.GlobalData;
import Model.RankingType;
import Model.SongsFilter;

import MyView.ChannelRankListAdapter;
import MyView.ChannelRankListFullAdapter;
import MyView.SongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.RecommendListHandler;
import app.listeners.RecommendListCallback2;
import app.listeners.FragmentLoadTask;
import app.listeners.FragmentLayoutListener;
import app.listeners.RecommendListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

/**
 * 推荐列表
 */
public class RecommendListFragment extends BaseFragment implements View.OnClickListener {

    public TextView back_text;
    public TextView type_channel_text; // 频道
    public TextView type_song_text; // 歌单
    public View vline;
    /**
     * Both channel adapters are built over mCategoriesData, so one list backs both channel grids
     * and a change to it shows in each once that adapter is notified.
     */
    public ChannelRankListFullAdapter gv_categories_full_adapter;
    public ChannelRankListAdapter gv_categories_adapter;
    public final ArrayList<RankingType> mCategoriesData = new ArrayList<>();

    public SongListAdapter gv_songlist_adapter;
    public RecyclerView gv_songlist;
    public RecyclerView gv_categories;
    public SmartRefreshLayout type_refreshLayout; // 频道
    public SmartRefreshLayout type_refreshLayout_full; // 频道 全部
    public SmartRefreshLayout refreshLayout; // 歌曲
    public SongListAdapter gv_songlist_full_adapter;
    public RecyclerView gv_songlist_full;
    public RecyclerView gv_categories_full;
    public SmartRefreshLayout type_refreshLayout_song;
    public TextView newsong_btn;
    public TextView btesong_btn;
    public TextView youtubesong_btn;

    public MainActivity activity;
    public RankingType selectedRankType = null;
    /**
     * Backs the three-column song grid in the split view; songdataListAll backs the four-column
     * full song grid.
     */
    public final ArrayList songdataList = new ArrayList<>();
    public int defaultPage = 1;
    public final int[] location = new int[2];
    public final ArrayList songdataListTmp = new ArrayList<>();
    public final ArrayList songdataListAll = new ArrayList<>();
    /**
     * loadSongs adds one to this before building a next-page request and leaves it unchanged when
     * reset is true.
     */
    public int songPage = 1;
    /**
     * Being static, the mode is shared by every instance and outlives the view; onCreateView sets
     * it back to 0. Mode 2 sorts with 1 and sends no time window, mode 3 narrows the window to 30
     * days, and only mode 0 adds the language parameter.
     */
    public static int songListMode = 0; // 0 默认, 1 youtube, 2 bte, 3 新歌

    /**
     * Bound to the main looper, so messages sent from the worker thread or the network callback
     * are handled on the UI thread.
     */
    public final RecommendListHandler mHandler = new RecommendListHandler(this, Looper.getMainLooper());

    /**
     * Queues message 9 and then 0 when isLoad is true or 1 otherwise; both go to the same handler,
     * so 9 is handled first.
     */
    public static void sendRefreshMessages(RecommendListFragment fragment, boolean isLoad) {
        Handler handler = fragment.mHandler;
        handler.sendEmptyMessage(9);
        handler.sendEmptyMessage(isLoad ? 0 : 1);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = ((MainActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_rankinglist, container, false);
        // The class declares only OnClickListener, so the OnTouchListener passed here must come
        // from BaseFragment.
        view.setOnTouchListener(this);

        ImageButton backbtn = view.findViewById(R.id.back_btn);
        backbtn.setOnClickListener(this);

        back_text = view.findViewById(R.id.back_text);
        back_text.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        type_channel_text = view.findViewById(R.id.type_channel_text);
        type_channel_text.setOnClickListener(this);
        type_channel_text.setText(LanguageUtils.getStr(LanguageUtils.string.Channels));

        type_song_text = view.findViewById(R.id.type_song_text);
        type_song_text.setOnClickListener(this);
        type_song_text.setText(LanguageUtils.getStr(LanguageUtils.string.SongTitle));
        // The song tab starts selected, so the updateTabVisibility call below first shows only the
        // full song grid.
        type_song_text.setSelected(true);

        vline = view.findViewById(R.id.vlineview);

        newsong_btn = view.findViewById(R.id.newsong_btn);
        newsong_btn.setOnClickListener(this);

        btesong_btn = view.findViewById(R.id.btesong_btn);
        btesong_btn.setOnClickListener(this);

        youtubesong_btn = view.findViewById(R.id.youtubesong_btn);
        youtubesong_btn.setOnClickListener(this);

        // 频道分布
        type_refreshLayout = view.findViewById(R.id.typeRefreshLayout);
        gv_categories_adapter = new ChannelRankListAdapter(
                (R.layout.gridview_channelranklist_item), mCategoriesData, getActivity());
        gv_categories_adapter.openLoadAnimation(2);
        gv_categories = view.findViewById(R.id.singerListRecyclerView);

        // Span count 1 makes this a single-column list; the first argument of addGridDecoration
        // matches that span count, as it does for the other three grids.
        LinearLayoutManager gridLayoutManager = new XGridLayoutManager(activity, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gv_categories.setLayoutManager(gridLayoutManager);

        NetworkHelper.addGridDecoration(1, 9, false, gv_categories);
        gv_categories.setAdapter(gv_categories_adapter);

        // The second argument identifies the source: 0 short channel items, 1 full channel items,
        // 2 and 3 refresh and load-more of the short song grid, 4 its items, 5 and 6 refresh and
        // load-more of the full song grid, 7 its items.
        gv_categories_adapter.setOnItemClickListener(new RecommendListener(this, 0));

        // 频道全部
        type_refreshLayout_full = view.findViewById(R.id.typeFullRefreshLayout);
        gv_categories_full_adapter = new ChannelRankListFullAdapter(
                (R.layout.gridview_channelranklist_item), mCategoriesData, getActivity());
        gv_categories_full_adapter.openLoadAnimation(2);
        gv_categories_full = view.findViewById(R.id.singerListFullRecyclerView);

        LinearLayoutManager gridLayoutManager2 = new XGridLayoutManager(activity, 5);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        gv_categories_full.setLayoutManager(gridLayoutManager2);

        NetworkHelper.addGridDecoration(5, 9, false, gv_categories_full);
        gv_categories_full.setAdapter(gv_categories_full_adapter);

        gv_categories_full_adapter.setOnItemClickListener(new RecommendListener(this, 1));

        // 歌曲部分
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RecommendListener(this, 2));
        refreshLayout.setOnLoadMoreListener(new RecommendListener(this, 3));
        gv_songlist_adapter = new SongListAdapter(
                (R.layout.gridview_songlist_item), songdataList, getActivity());
        gv_songlist_adapter.openLoadAnimation(2);
        gv_songlist = view.findViewById(R.id.songListRecyclerView);

        LinearLayoutManager g2 = new XGridLayoutManager(activity, 3);
        g2.setOrientation(RecyclerView.VERTICAL);
        gv_songlist.setLayoutManager(g2);

        NetworkHelper.addGridDecoration(3, 20, false, gv_songlist);
        gv_songlist.setAdapter(gv_songlist_adapter);
        gv_songlist_adapter.setOnItemClickListener(new RecommendListener(this, 4));

        // 歌曲部分 全部
        type_refreshLayout_song = view.findViewById(R.id.refreshFullLayout);
        type_refreshLayout_song.setOnRefreshListener(new RecommendListener(this, 5));
        type_refreshLayout_song.setOnLoadMoreListener(new RecommendListener(this, 6));
        gv_songlist_full_adapter = new SongListAdapter(
                (R.layout.gridview_songlist_item), songdataListAll, getActivity());
        gv_songlist_full_adapter.openLoadAnimation(2);
        gv_songlist_full = view.findViewById(R.id.songListFullRecyclerView);

        LinearLayoutManager g2_full = new XGridLayoutManager(activity, 4);
        g2_full.setOrientation(RecyclerView.VERTICAL);
        gv_songlist_full.setLayoutManager(g2_full);

        NetworkHelper.addGridDecoration(4, 20, false, gv_songlist_full);
        gv_songlist_full.setAdapter(gv_songlist_full_adapter);
        gv_songlist_full_adapter.setOnItemClickListener(new RecommendListener(this, 7));

        // Each new view starts in the default mode: the mode is reset, message 8 is posted, the
        // panels are laid out for the selected song tab, and a fresh load begins.
        songListMode = 0;
        mHandler.sendEmptyMessage(8);

        updateTabVisibility();

        searchSongThread(true);

        resetMainView();

        // Runs after every view has been inflated and wired, so each view in the tree also gets
        // this touch listener.
        setTouchListenerRecursive((ViewGroup) view);

        return view;
    }

    /**
     * Walks the tree depth-first, giving this fragment as touch listener to every group and every
     * leaf, replacing any touch listener those views had; a null parent returns at once.
     */
    public final void setTouchListenerRecursive(ViewGroup parent) {
        if (parent == null) return;
        parent.setOnTouchListener(this);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        MyLog.d("RecommendListFragment", "SongTitleFragment onclick " + view.getId());
        switch (view.getId()) {
            case R.id.back_btn:
                // Back is done by clicking the main activity's logo image, so it behaves however
                // that view's click handler does.
                MainActivity.mainActivity.leftLogoImage.performClick();
                break;

            // Clicking the selected channel tab deselects it and falls back to the split view;
            // otherwise it is selected and the song tab cleared, so at most one tab is selected.
            // Each branch ends with updateTabVisibility.
            case R.id.type_channel_text:
                if (type_channel_text.isSelected()) {
                    type_channel_text.setSelected(false);
                    updateTabVisibility();
                } else {
                    type_channel_text.setSelected(true);
                    if (type_song_text.isSelected()) {
                        type_song_text.setSelected(false);
                        updateTabVisibility();
                    } else {
                        updateTabVisibility();
                    }
                }
                break;

            // The three mode buttons toggle: pressing the active mode returns to 0, any other
            // press switches to that mode, and both then post message 8 and start a fresh load.
            // Example: in mode 3, pressing new songs sets mode 0 and reloads.
            case R.id.newsong_btn:
                if (songListMode == 3) {
                    songListMode = 0;
                    mHandler.sendEmptyMessage(8);
                } else {
                    songListMode = 3;
                    mHandler.sendEmptyMessage(8);
                }
                searchSongThread(true);
                break;

            case R.id.btesong_btn:
                if (songListMode == 2) {
                    songListMode = 0;
                    mHandler.sendEmptyMessage(8);
                } else {
                    songListMode = 2;
                    mHandler.sendEmptyMessage(8);
                }
                searchSongThread(true);
                break;

            case R.id.youtubesong_btn:
                if (songListMode == 1) {
                    songListMode = 0;
                    mHandler.sendEmptyMessage(8);
                } else {
                    songListMode = 1;
                    mHandler.sendEmptyMessage(8);
                }
                searchSongThread(true);
                break;

            // Selecting the song tab reuses a non-empty full list by scrolling it to the top and
            // only loads when that list is empty; deselecting returns to the split view with no
            // reload.
            case R.id.type_song_text:
                if (type_song_text.isSelected()) {
                    type_song_text.setSelected(false);
                    updateTabVisibility();
                } else {
                    type_song_text.setSelected(true);
                    if (type_channel_text.isSelected()) {
                        type_channel_text.setSelected(false);
                    }
                    updateTabVisibility();
                    if (songdataListAll.size() > 0) {
                        gv_songlist_full.smoothScrollToPosition(0);
                    } else {
                        searchSongThread(true);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Channel tab selected shows only the full channel grid; song tab selected shows only the full
     * song grid; neither shows the split view of channel list, divider and short song grid. The
     * channel check runs first, so it wins if both were selected.
     */
    public final void updateTabVisibility() {
        if (type_channel_text.isSelected()) {
            type_refreshLayout.setVisibility(View.INVISIBLE);
            vline.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            type_refreshLayout_full.setVisibility(View.VISIBLE);
        } else if (type_song_text.isSelected()) {
            type_refreshLayout.setVisibility(View.INVISIBLE);
            vline.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            type_refreshLayout_full.setVisibility(View.INVISIBLE);
            type_refreshLayout_song.setVisibility(View.VISIBLE);
            // Returning here skips the final line, which hides the full song grid in the other two
            // branches.
            return;
        } else {
            type_refreshLayout.setVisibility(View.VISIBLE);
            vline.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            type_refreshLayout_full.setVisibility(View.INVISIBLE);
        }
        type_refreshLayout_song.setVisibility(View.INVISIBLE);
    }

    /**
     * With reset true, message 3 is posted and songPage is kept; with false, songPage rises first,
     * so the first load-more after page 1 requests page 2.
     */
    public final void loadSongs(boolean reset) {
        if (reset) {
            mHandler.sendEmptyMessage(3);
        } else {
            songPage += 1;
        }

        // stime is the earlier bound, in milliseconds, and etime is now. Mode 3 uses 30 instead of
        // 180 days for the earlier bound.
        long stime = 1000L * CommonTools.getPreTimeStampS(180);
        long etime = CommonTools.getCurrentTimeMS();
        if (songListMode == 3) {
            stime = 1000L * CommonTools.getPreTimeStampS(30);
        }

        // 排序
        int sort;
        // Sort value 1 is used only in mode 2; the other modes send 0.
        if (songListMode == 2) {
            sort = 1;
        } else {
            sort = 0;
        }

        // 语种
        String languagecode = SongsFilter.getType().getLanguage_code();
        // The filter code "ALL" is sent as an empty language.
        if (languagecode.equals("ALL")) {
            languagecode = "";
        }

        // A TreeMap keeps parameters sorted by key. The keyword is the temporary type's language
        // code when a temporary type exists and is not "ALL"; otherwise it is the main type's
        // code, blank if that was "ALL".
        TreeMap<String,String> treeMap = NetworkHelper.singleEntryMap("keyword",
                SongsFilter.getTypeTmp() != null
                        && !SongsFilter.getTypeTmp().getLanguage_code().equals("ALL")
                        ? SongsFilter.getTypeTmp().getLanguage_code()
                        : languagecode);
        NetworkHelper.appendAndPut(new StringBuilder(), songPage, "", treeMap, "page");
        // Each request asks for 60 songs, on the page taken from songPage.
        treeMap.put("size","60");
        // Mode 2 sends no stime or etime, so its results are not limited to a date range.
        if (songListMode != 2) {
            treeMap.put("stime", CommonTools.convertTimestampToTime(stime));
            treeMap.put("etime", CommonTools.convertTimestampToTime(etime));
        }
        treeMap.put("sort", sort + "");

        // The language parameter is added only in mode 0, and only when a song language is set and
        // is not "ALL".
        if (songListMode == 0
                && SongsFilter.getSongLanguage() != null
                && !SongsFilter.getSongLanguage().getLanguage_code().equals("ALL")) {
            treeMap.put("language", SongsFilter.getSongLanguage().getLanguage_code() + "");
        }

        String url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb", treeMap);
        OkHttpClient client = NetworkHelper.logAndCreateClient(
                "getTopListDetailEX url == ",
                url,
                "RecommendListFragment");
        // The request runs asynchronously through OkHttp; the fragment and the reset flag are
        // passed to RecommendListCallback2 for handling the response.
        NetworkHelper.headerRequestCall(
                NetworkHelper.newRequestBuilder(url),
                "X-Device-Id",
                client).enqueue(new RecommendListCallback2(this, reset));
    }

    /**
     * The argument is ignored; every call returns a plain new fragment.
     */
    public static RecommendListFragment newInstance(String ARG_SONG) {
        RecommendListFragment fragment = new RecommendListFragment();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adjusts shared views on the main activity, clears the global keyboard input and its text
     * view, and posts 51 to MainActivity's static handler; it runs at creation and on every show.
     */
    public final void resetMainView() {
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        GlobalData.keybpardInputString = "";
        MainActivity.mainActivity.updateInputTextView(2, "");
        MainActivity.mHandler.sendEmptyMessage(51);
    }

    public RankingType getCurSelectedRankType() {
        return selectedRankType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rootView = view.findViewById(R.id.root_view);
        // A global layout listener on the root view, created with code 8, is attached after the
        // view exists.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new FragmentLayoutListener(this, rootView, 8));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("RecommendListFragment", "onHiddenChanged 隐藏");
            return;
        }
        // On each show the labels are reloaded from LanguageUtils so they follow the current
        // language, and the panels are laid out again.
        MyLog.d("RecommendListFragment", "onHiddenChanged 显示");
        resetMainView();
        back_text.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
        type_channel_text.setText(LanguageUtils.getStr(LanguageUtils.string.Channels));
        type_song_text.setText(LanguageUtils.getStr(LanguageUtils.string.SongTitle));
        updateTabVisibility();
    }

    /**
     * Each call starts its own new Thread running FragmentLoadTask with code 5 and the load flag;
     * nothing here waits for it to finish.
     */
    public void searchSongThread(boolean load) {
        new Thread(new FragmentLoadTask(5, this, load)).start();
    }

    /**
     * mCurrentPosition must not be negative; a position past the end leaves the selection
     * unchanged, yet message 5 is still posted and a fresh load starts.
     */
    public void setType(int mCurrentPosition) {
        if (mCategoriesData.size() > mCurrentPosition) {
            GlobalData.curRecommendId = mCategoriesData.get(mCurrentPosition).getId();
            selectedRankType = mCategoriesData.get(mCurrentPosition);
        }
        mHandler.sendEmptyMessage(5);
        searchSongThread(true);
    }

    /**
     * Posting through mHandler lets callers on any thread trigger the update, which then runs on
     * the main looper.
     */
    public void updateAdapter() {
        mHandler.sendEmptyMessage(2);
    }
}
