/*
 * Runs a collection screen with three views, chosen by the selected state of two type labels: a
 * default view with a channel list above a video grid, a full channel grid, and a full song grid.
 * Loads run on new threads through CollectionLoadTask with a numeric task code. The load methods
 * build paged query maps, send OkHttp requests and hand the results to callback objects. UI
 * changes are posted as numeric messages through uiHandler on the main looper. Page counters, item
 * lists and selectedChannel are shared between these methods and the listener, callback and
 * handler objects built with this fragment.
 */
package Fragments;

import Model.ChannelBean;
import Model.GlobalData;
import Model.LoginUserInfo;

import MyView.ChannelInfoListAdapter;
import MyView.XGridLayoutManager;
import MyView.YoutubeListAdapter;
import MyView.NetworkHelper;

import Tools.CollectionChannelDataservice;
import Tools.CollectionSongDataservice;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SharedPreferencesUtils;
import Tools.UrlBuilderUtils;

import app.listeners.SearchSongCallback;
import app.listeners.SingerSearchCallback;
import app.listeners.CollectionCallback;
import app.listeners.FragmentLayoutListener;
import app.listeners.CollectionListener;
import app.listeners.CollectionLoadTask;
import app.listeners.CollectionHandler;
import app.listeners.SearchSongCallback3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

public class CollectionFragment extends BaseFragment implements View.OnClickListener {

    public MainActivity hostActivity;
    public TextView backText;
    public TextView channelTypeText;
    public TextView songTypeText;
    public TextView loginText;
    public View dividerLine;

    public SmartRefreshLayout channelRefresh;
    public SmartRefreshLayout singerFullRefresh;
    public SmartRefreshLayout youtubeRefresh;
    public SmartRefreshLayout songFullRefresh;

    public RecyclerView channelRecycler;
    public ChannelInfoListAdapter channelAdapter;
    /**
     * The reference is taken once, when the fragment is constructed, from the data service's
     * static getter, and the field can't be reassigned.
     */
    public final List collectionChannels = CollectionChannelDataservice.getCollectionChannelArrayList();
    public final ArrayList channelItems = new ArrayList();
    public final int[] locationOnScreen = new int[2];
    /**
     * Null means no channel is chosen. When set, its id is sent as channel_id, and the song
     * fetches may load without a collection login. The back button reloads instead of leaving
     * while it is non-null.
     */
    public ChannelBean selectedChannel = null;
    /**
     * loadCollectionChannels reads channelFullPage when the channel label is selected and
     * channelPage otherwise.
     */
    public int channelPage = 1, channelFullPage = 1;
    public RecyclerView youtubeRecycler;
    public YoutubeListAdapter youtubeAdapter;
    public final ArrayList youtubeItems = new ArrayList();
    public final ArrayList songBuffer = new ArrayList();

    public final List collectionSongs = CollectionSongDataservice.getCollectionSongList();
    /**
     * songPage feeds the default view's song requests. channelSongPage is read and advanced only
     * by loadChannelVideos.
     */
    public int songPage = 1, channelSongPage = 1;

    public RecyclerView singerRecycler;
    public ChannelInfoListAdapter singerAdapter;
    public final ArrayList singerItems = new ArrayList();

    public RecyclerView songFullRecycler;
    public YoutubeListAdapter songFullAdapter;
    public final ArrayList songFullItems = new ArrayList();
    /**
     * Used as the page by every song and channel-video request while the song label is selected.
     */
    public int songFullPage = 1;

    public final ArrayList extraItems = new ArrayList();
    public ImageView loadingGifImage;
    /**
     * Bound to the main looper, so messages sent from worker threads and OkHttp callbacks are
     * handled on the UI thread.
     */
    public final CollectionHandler uiHandler = new CollectionHandler(this, Looper.getMainLooper());

    // Finishes the refresh/load-more state, then reports success (1) or failure (2).
    public static void sendLoadStatus(CollectionFragment fragment, boolean success) {
        // Both empty messages go to the same handler with no delay, so code 12 is handled before
        // the status code.
        fragment.uiHandler.sendEmptyMessage(12);
        fragment.uiHandler.sendEmptyMessage(success ? 1 : 2);
    }

    /**
     * Uses the same three-way dispatch as reloadCurrentTab, but keeps selectedChannel and posts
     * nothing to MainActivity.
     */
    public void changeView() {
        // The song label wins, then the channel label. With neither selected, the default view
        // needs both its song grid and its second loader.
        if (songTypeText.isSelected()) {
            fetchCollection(true);
        } else if (channelTypeText.isSelected()) {
            fetchChannels(true);
        } else {
            fetchSongs(true);
            searchSongThread(true);
        }
    }

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    public ChannelBean getCurChannel() {
        return selectedChannel;
    }

    /**
     * Clearing selectedChannel first makes fetchCollection and searchSongThread depend on the
     * login flag alone during this reload.
     */
    public final void reloadCurrentTab() {
        selectedChannel = null;
        if (songTypeText.isSelected()) {
            fetchCollection(true);
        } else if (channelTypeText.isSelected()) {
            fetchChannels(true);
        } else {
            fetchSongs(true);
            searchSongThread(true);
        }
        MainActivity.mHandler.sendEmptyMessage(50);
    }

    public final void fetchChannels(boolean shouldReset) {
        // Task code 0. fetchSongs uses 2, fetchCollection 1 and searchSongThread 3.
        new Thread(new CollectionLoadTask(this, shouldReset, 0)).start();
    }

    public final void fetchSongs(boolean shouldReset) {
        new Thread(new CollectionLoadTask(this, shouldReset, 2)).start();
    }

    public final void fetchCollection(boolean shouldReset) {
        // With no channel and no collection login, no thread is started. On reset the full-song
        // page goes back to 1 and message 0 is queued before 5.
        if (selectedChannel == null && !GlobalData.collectionIsLogin) {
            if (shouldReset) {
                songFullPage = 1;
                uiHandler.sendEmptyMessage(0);
            }
            uiHandler.sendEmptyMessage(5);
        } else {
            new Thread(new CollectionLoadTask(this, shouldReset, 1)).start();
        }
    }

    /**
     * Depth-first. Each ViewGroup and each leaf gets this fragment as its touch listener. For a
     * root holding one layout with two text views, four views are set. A null group returns at
     * once.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) childView);
            } else {
                childView.setOnTouchListener(this);
            }
        }
    }

    /**
     * If both labels were selected, the channel branch would win; onClick keeps them exclusive.
     * INVISIBLE keeps each layout's space, unlike GONE.
     */
    public final void updateTabVisibility() {
        if (channelTypeText.isSelected()) {
            channelRefresh.setVisibility(View.INVISIBLE);
            dividerLine.setVisibility(View.INVISIBLE);
            youtubeRefresh.setVisibility(View.INVISIBLE);
            singerFullRefresh.setVisibility(View.VISIBLE);
            songFullRefresh.setVisibility(View.INVISIBLE);
        } else if (songTypeText.isSelected()) {
            channelRefresh.setVisibility(View.INVISIBLE);
            dividerLine.setVisibility(View.INVISIBLE);
            youtubeRefresh.setVisibility(View.INVISIBLE);
            singerFullRefresh.setVisibility(View.INVISIBLE);
            songFullRefresh.setVisibility(View.VISIBLE);
        } else {
            channelRefresh.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            youtubeRefresh.setVisibility(View.VISIBLE);
            singerFullRefresh.setVisibility(View.INVISIBLE);
            songFullRefresh.setVisibility(View.INVISIBLE);
        }
        // Called again after logout and on each show, so the label follows
        // GlobalData.collectionIsLogin.
        if (GlobalData.collectionIsLogin) {
            loginText.setText(LanguageUtils.getStr(LanguageUtils.string.Logout));
        } else {
            loginText.setText(LanguageUtils.getStr(LanguageUtils.string.Login));
        }
    }

    public final void sendRetryMessage(boolean success) {
        uiHandler.sendEmptyMessage(success ? 9 : 10);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a MainActivity.
        hostActivity = (MainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        rootView.setOnTouchListener(this);

        ImageButton backButton = rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        backText = rootView.findViewById(R.id.back_text);
        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        channelTypeText = rootView.findViewById(R.id.type_channel_text);
        channelTypeText.setOnClickListener(this);
        channelTypeText.setText(LanguageUtils.getStr(LanguageUtils.string.Channels));

        songTypeText = rootView.findViewById(R.id.type_song_text);
        songTypeText.setOnClickListener(this);
        songTypeText.setText(LanguageUtils.getStr(LanguageUtils.string.SongTitle));

        loginText = rootView.findViewById(R.id.login_text);
        loginText.setOnClickListener(this);
        loginText.setText(LanguageUtils.getStr(LanguageUtils.string.Login));

        dividerLine = rootView.findViewById(R.id.vlineview);

        loadingGifImage = rootView.findViewById(R.id.loading_gif_img);
        // The GIF is loaded once from the app's assets and stays hidden until
        // showLoadingView(true).
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(loadingGifImage);
        loadingGifImage.setVisibility(View.INVISIBLE);

        channelRefresh = rootView.findViewById(R.id.channelRefreshLayout);
        // Each refresh layout and adapter gets its own CollectionListener. Codes 0 to 11 are each
        // used once across the four layouts and four adapters, so changing a code changes which
        // action a gesture triggers.
        channelRefresh.setOnRefreshListener(new CollectionListener(this, 0));
        channelRefresh.setOnLoadMoreListener(new CollectionListener(this, 3));

        channelAdapter = new ChannelInfoListAdapter(R.layout.gridview_channelranklist_item, channelItems, getActivity());
        channelAdapter.openLoadAnimation(2);
        channelRecycler = rootView.findViewById(R.id.channelListRecyclerView);
        // The count given here is repeated as the first argument of addGridDecoration on the same
        // recycler: 1, 5, 3 and 4 for the four grids. Keep each pair in step.
        LinearLayoutManager channelLayoutManager = new XGridLayoutManager(hostActivity, 1);
        channelLayoutManager.setOrientation(RecyclerView.VERTICAL);
        channelRecycler.setLayoutManager(channelLayoutManager);
        NetworkHelper.addGridDecoration(1, 9, false, channelRecycler);
        channelRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new CollectionListener(this, 4));

        singerFullRefresh = rootView.findViewById(R.id.typeFullRefreshLayout);
        singerFullRefresh.setOnRefreshListener(new CollectionListener(this, 5));
        singerFullRefresh.setOnLoadMoreListener(new CollectionListener(this, 6));

        singerAdapter = new ChannelInfoListAdapter(R.layout.gridview_channelranklist_item, singerItems, getActivity());
        singerAdapter.openLoadAnimation(2);
        singerRecycler = rootView.findViewById(R.id.singerListFullRecyclerView);
        LinearLayoutManager singerLayoutManager = new XGridLayoutManager(hostActivity, 5);
        singerLayoutManager.setOrientation(RecyclerView.VERTICAL);
        singerRecycler.setLayoutManager(singerLayoutManager);
        NetworkHelper.addGridDecoration(5, 9, false, singerRecycler);
        singerRecycler.setAdapter(singerAdapter);
        singerAdapter.setOnItemClickListener(new CollectionListener(this, 7));

        youtubeRefresh = rootView.findViewById(R.id.youtubeRefreshLayout);
        youtubeRefresh.setOnRefreshListener(new CollectionListener(this, 8));
        youtubeRefresh.setOnLoadMoreListener(new CollectionListener(this, 9));

        youtubeAdapter = new YoutubeListAdapter(R.layout.gridview_songlist_item, youtubeItems, getActivity());
        youtubeAdapter.openLoadAnimation(2);
        youtubeRecycler = rootView.findViewById(R.id.youtubeListRecyclerView);
        LinearLayoutManager youtubeLayoutManager = new XGridLayoutManager(hostActivity, 3);
        youtubeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        youtubeRecycler.setLayoutManager(youtubeLayoutManager);
        NetworkHelper.addGridDecoration(3, 20, false, youtubeRecycler);
        youtubeRecycler.setAdapter(youtubeAdapter);
        youtubeAdapter.setOnItemClickListener(new CollectionListener(this, 10));

        songFullRefresh = rootView.findViewById(R.id.refreshFullLayout);
        songFullRefresh.setOnRefreshListener(new CollectionListener(this, 11));
        songFullRefresh.setOnLoadMoreListener(new CollectionListener(this, 1));

        songFullAdapter = new YoutubeListAdapter(R.layout.gridview_songlist_item, songFullItems, getActivity());
        songFullAdapter.openLoadAnimation(2);
        songFullRecycler = rootView.findViewById(R.id.songListFullRecyclerView);
        LinearLayoutManager songFullLayoutManager = new XGridLayoutManager(hostActivity, 4);
        songFullLayoutManager.setOrientation(RecyclerView.VERTICAL);
        songFullRecycler.setLayoutManager(songFullLayoutManager);
        NetworkHelper.addGridDecoration(4, 20, false, songFullRecycler);
        songFullRecycler.setAdapter(songFullAdapter);
        songFullAdapter.setOnItemClickListener(new CollectionListener(this, 2));

        // Loads start before visibility is applied. updateTabVisibility then replaces the Login
        // text set above with the label that matches the login state. Touch listeners are attached
        // last, so every inflated view is covered.
        reloadCurrentTab();
        resetMainActivityUi();
        updateTabVisibility();

        setTouchListenerRecursive((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Reaches the host through the static MainActivity.mainActivity rather than hostActivity. It
     * clears the global keyboard input and its display, then posts 51.
     */
    public final void resetMainActivityUi() {
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        GlobalData.keybpardInputString = "";
        MainActivity.mainActivity.updateInputTextView(2, "");
        MainActivity.mHandler.sendEmptyMessage(51);
    }

    /**
     * A refresh posts 3 before the request is built. The page counters are not changed here;
     * callers or callbacks must manage them. TreeMap keeps the query keys sorted. The result goes
     * to SearchSongCallback3.
     */
    public final void loadChannelSongs(final boolean isRefresh) {
        if (isRefresh) {
            uiHandler.sendEmptyMessage(3);
        }
        TreeMap params = NetworkHelper.singleEntryMap("keyword", "");
        if (songTypeText.isSelected()) {
            NetworkHelper.appendAndPut(new StringBuilder(), songFullPage, "", params, "page");
        } else {
            NetworkHelper.appendAndPut(new StringBuilder(), songPage, "", params, "page");
        }
        params.put("size", "60");
        // Without a selected channel the query carries only keyword, page and size.
        if (selectedChannel != null) {
            params.put("channel_id", selectedChannel.getChannelId());
        }
        String urlStr = UrlBuilderUtils.urlBuilder("api/app/searchchannel_videodb", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", urlStr, "CollectionFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(urlStr), "X-Device-Id", client).enqueue(new SearchSongCallback3(this, isRefresh));
    }

    /**
     * Unlike loadChannelSongs, it sends no keyword. It adds user_id and a Bearer token header, so
     * it depends on a prior collection login. The response goes to CollectionCallback.
     */
    public final void loadCollectionSongs(final boolean isRefresh) {
        if (isRefresh) {
            uiHandler.sendEmptyMessage(3);
        }
        TreeMap params = new TreeMap();
        if (songTypeText.isSelected()) {
            NetworkHelper.appendAndPut(new StringBuilder(), songFullPage, "", params, "page");
        } else {
            NetworkHelper.appendAndPut(new StringBuilder(), songPage, "", params, "page");
        }
        params.put("size", "60");
        params.put("user_id", GlobalData.collectionUserID);
        String urlStr = UrlBuilderUtils.urlBuilder("api/app/searcollectionsongdb", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getCloudCollectSearchSong url == ", urlStr, "CollectionFragment");
        client.newCall(NetworkHelper.newRequestBuilder(urlStr)
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID())
                .header("Authorization", "Bearer " + LoginUserInfo.getToken())
                .build()).enqueue(new CollectionCallback(this, isRefresh));
    }

    /**
     * The only loader that advances its own counter. A load-more first increments channelSongPage,
     * so from 1 it requests page 2 with size 30. A refresh leaves the counter as it is. On the
     * song tab, songFullPage and size 60 are used instead.
     */
    public static void loadChannelVideos(CollectionFragment fragment, final boolean isRefresh) {
        if (isRefresh) {
            fragment.uiHandler.sendEmptyMessage(3);
        } else {
            fragment.channelSongPage++;
        }
        TreeMap params = NetworkHelper.singleEntryMap("keyword", "");
        if (fragment.songTypeText.isSelected()) {
            NetworkHelper.appendAndPut(new StringBuilder(), fragment.songFullPage, "", params, "page");
            params.put("size", "60");
        } else {
            NetworkHelper.appendAndPut(new StringBuilder(), fragment.channelSongPage, "", params, "page");
            params.put("size", "30");
        }
        if (fragment.selectedChannel != null) {
            params.put("channel_id", fragment.selectedChannel.getChannelId());
        }
        String urlStr = UrlBuilderUtils.urlBuilder("api/app/searchchannel_videort", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", urlStr, "CollectionFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(urlStr), "X-Device-Id", client).enqueue(new SearchSongCallback(fragment, isRefresh));
    }

    /**
     * A refresh posts 6, where the song loaders post 3. Results go to SingerSearchCallback with
     * the user id and Bearer token attached.
     */
    public final void loadCollectionChannels(final boolean isRefresh) {
        if (isRefresh) {
            uiHandler.sendEmptyMessage(6);
        }
        TreeMap params = new TreeMap();
        if (channelTypeText.isSelected()) {
            NetworkHelper.appendAndPut(new StringBuilder(), channelFullPage, "", params, "page");
        } else {
            NetworkHelper.appendAndPut(new StringBuilder(), channelPage, "", params, "page");
        }
        params.put("size", "60");
        params.put("user_id", GlobalData.collectionUserID);
        String urlStr = UrlBuilderUtils.urlBuilder("api/app/searchcollectionchanneldb", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSinger url == ", urlStr, "CollectionFragment");
        client.newCall(NetworkHelper.newRequestBuilder(urlStr)
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID())
                .header("Authorization", "Bearer " + LoginUserInfo.getToken())
                .build()).enqueue(new SingerSearchCallback(this, isRefresh));
    }

    /**
     * Mirrors fetchCollection, but on reset it sets songPage to 1 instead of songFullPage, and it
     * starts task code 3.
     */
    public final void searchSongThread(boolean isRefresh) {
        if (selectedChannel == null && !GlobalData.collectionIsLogin) {
            if (isRefresh) {
                songPage = 1;
                uiHandler.sendEmptyMessage(0);
            }
            uiHandler.sendEmptyMessage(5);
        } else {
            new Thread(new CollectionLoadTask(this, isRefresh, 3)).start();
        }
    }

    /**
     * Besides toggling the GIF, it reapplies tab visibility and posts 50 to MainActivity.
     */
    public void showLoadingView(boolean show) {
        if (show) {
            loadingGifImage.setVisibility(View.VISIBLE);
        } else {
            loadingGifImage.setVisibility(View.INVISIBLE);
        }
        updateTabVisibility();
        MainActivity.mHandler.sendEmptyMessage(50);
    }

    public void updateDataList() {
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * The flag and stored preference are cleared before updateTabVisibility, so the label switches
     * back to Login. Message 11 is posted last.
     */
    public void logoutCollection() {
        GlobalData.collectionIsLogin = false;
        SharedPreferencesUtils.setUserInfoIsLogin(false);
        NetworkRequestUtils.userLogout();
        updateTabVisibility();
        MainActivity.mHandler.sendEmptyMessage(50);
        initDataMsg();
    }

    @Override
    public void onClick(View v) {
        MyLog.d("CollectionFragment", "CollectionFragment onclick " + v.getId());
        // Each type label works as a toggle. Selecting one deselects the other; tapping the
        // selected one returns to the default view. Either way reloadCurrentTab clears the chosen
        // channel.
        switch (v.getId()) {
            case R.id.type_channel_text:
                if (channelTypeText.isSelected()) {
                    channelTypeText.setSelected(false);
                } else {
                    channelTypeText.setSelected(true);
                    if (songTypeText.isSelected()) {
                        songTypeText.setSelected(false);
                    }
                }
                updateTabVisibility();
                reloadCurrentTab();
                return;
            case R.id.type_song_text:
                if (songTypeText.isSelected()) {
                    songTypeText.setSelected(false);
                } else {
                    songTypeText.setSelected(true);
                    if (channelTypeText.isSelected()) {
                        channelTypeText.setSelected(false);
                    }
                }
                updateTabVisibility();
                reloadCurrentTab();
                return;
            case R.id.login_text:
                // When logged in, alert box 2 is opened; otherwise number box 1 is opened.
                if (GlobalData.collectionIsLogin) {
                    hostActivity.switchalertBoxFragment(2);
                    return;
                } else {
                    MainActivity.mainActivity.switchNumberBoxFragment(1);
                    return;
                }
            case R.id.back_btn:
                // Inside a channel, back clears it and reloads the current view. At the top level
                // it simulates a click on the host's left logo image.
                if (selectedChannel != null) {
                    reloadCurrentTab();
                    MainActivity.mHandler.sendEmptyMessage(50);
                } else {
                    MainActivity.mainActivity.leftLogoImage.performClick();
                }
                return;
            default:
                return;
        }
    }

    public void initDataMsg() {
        uiHandler.sendEmptyMessage(11);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, labels are reset from LanguageUtils, the GIF is hidden and the current
        // view is reloaded with selectedChannel cleared.
        if (hidden) {
            MyLog.d("CollectionFragment", "onHiddenChanged \u9690\u85cf");
        } else {
            MyLog.d("CollectionFragment", "onHiddenChanged \u663e\u793a");
            hostActivity.leftCollectBtn.setCleanSearch(true);
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
            channelTypeText.setText(LanguageUtils.getStr(LanguageUtils.string.Channels));
            songTypeText.setText(LanguageUtils.getStr(LanguageUtils.string.SongTitle));
            loadingGifImage.setVisibility(View.INVISIBLE);
            reloadCurrentTab();
            resetMainActivityUi();
            updateTabVisibility();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rootLayout = view.findViewById(R.id.root_view);
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        // A global layout listener fires on every layout pass until it is removed. Code 2 picks
        // its behaviour.
        viewTreeObserver.addOnGlobalLayoutListener(new FragmentLayoutListener(this, rootLayout, 2));
    }
}
