/*
 * Shows a four-column grid of channel search results and reloads it whenever the shared
 * ChannelSongFilter search changes. Both loaders build one keyword string from the filter's typed
 * input, its selected keyword names and its language code, and enqueue an OkHttp request to one of
 * two endpoints. Each request has its own page counter, page size and callback class. Results and
 * UI changes come back as numbered messages to a Handler on the main looper. setSearchAll is the
 * common entry point: it adjusts the filter and then starts a background FragmentLoadTask. The
 * back button clears an active search first and leaves the screen only on a later press.
 */
package Fragments;

import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelSongFilter;
import Model.GlobalData;
import Model.IdName;

import MyView.SongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.FragmentLayoutListener;
import app.listeners.SingerSongListListener;
import app.listeners.SingerSongHandler3;
import app.listeners.SingerSongCallback5;
import app.listeners.SingerSongCallback6;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

/**
 * Holds the grid views, the list that backs the adapter and two separate page counters, one for
 * each search endpoint; the static helpers reach these through public fields.
 */
public class SingerSongFragment extends BaseFragment implements View.OnClickListener {
    public final static int DEFAULT_INDEX = 0;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SongListAdapter songListAdapter;
    public MainActivity activity;
    public TextView backText;
    public int fromFragmentId;
    /**
     * Passed to SongListAdapter in onCreateView, so the adapter draws from this same object; being
     * final, it can only be changed in place and never replaced.
     */
    public final ArrayList songList = new ArrayList();
    public final ArrayList extraSongList = new ArrayList();
    /**
     * Both counters start at 1; in this class only loadRtSongs changes a counter (rtPage), and
     * loadDbSongs sends dbPage as it is.
     */
    public int dbPage = 1;
    public int rtPage = 1;
    public final int[] location = new int[]{0, 0};
    /**
     * Filled in onCreateView in layout order, type1_text through type6_text, so index 0 is
     * type1_text.
     */
    public final ArrayList typeTextViews = new ArrayList();
    public boolean rtChannelUpload = false;
    /**
     * Bound to the main looper, so messages sent from FragmentLoadTask's thread or from OkHttp's
     * callback threads are handled on the UI thread.
     */
    public final SingerSongHandler3 handler = new SingerSongHandler3(this, Looper.getMainLooper());

    /**
     * On a refresh it posts message 3 and sends rtPage unchanged; on load-more it increments
     * rtPage first, so from page 1 the next request asks for page 2.
     */
    public static void loadRtSongs(final SingerSongFragment fragment, final boolean isReflush) {
        if (isReflush) {
            fragment.handler.sendEmptyMessage(3);
        } else {
            fragment.rtPage++;
        }

        // The typed input is the start of the keyword; when it is empty, the first selected name
        // replaces it, so the result has no leading separator, and each later name is joined
        // through NetworkHelper with a space.
        String str = ChannelSongFilter.getInputKeyWords();
        Iterator it = ChannelSongFilter.getSelectedkeywordArrayList().iterator();
        while (it.hasNext()) {
            IdName idName = (IdName) it.next();
            if (str.length() == 0) {
                str = idName.getName();
            } else {
                str = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(str, " "));
            }
        }
        // A language code of "ALL" adds nothing; any other code is added as a last term, or
        // becomes the whole keyword when nothing came before it.
        if (!ChannelSongFilter.getType().getLanguage_code().equals("ALL")) {
            String languageCode = ChannelSongFilter.getType().getLanguage_code();
            if (str.length() == 0) {
                str = languageCode;
            } else {
                str = NetworkHelper.newBuilderWithTwo(str, " ").append(ChannelSongFilter.getType().getLanguage_code()).toString();
            }
        }

        // TreeMap keeps the parameters in key order. channel_id is added only when a channel is
        // selected; without one, the search is not limited to a channel.
        TreeMap map = NetworkHelper.singleEntryMap("keyword", str);
        NetworkHelper.appendAndPut(new StringBuilder(), fragment.rtPage, "", map, "page");
        // The realtime endpoint asks for 28 items per page, while loadDbSongs asks for 60.
        map.put("size", "28");
        if (ChannelSongFilter.getChannelBean() != null) {
            map.put("channel_id", ChannelSongFilter.getChannelBean().getChannelId());
        }
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchannel_videort", map);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "SingerSongFragment");
        // enqueue returns at once; the result arrives later in SingerSongCallback6, which gets
        // isReflush so it can tell a refresh from an append.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongCallback6(fragment, isReflush));
    }

    /**
     * Message 8 is queued before the completion message on the same handler, so it is handled
     * first; refreshed selects message 0 and a load-more selects message 1.
     */
    public static void notifyLoadFinished(SingerSongFragment fragment, boolean refreshed) {
        Handler handler = fragment.handler;
        handler.sendEmptyMessage(8);
        handler.sendEmptyMessage(!refreshed ? 1 : 0);
    }

    /**
     * Same query building as loadRtSongs, but it calls the db endpoint with 60 items per page,
     * reports to SingerSongCallback5 and never advances dbPage itself.
     */
    public final void loadDbSongs(final boolean isReflush) {
        if (isReflush) {
            this.handler.sendEmptyMessage(3);
        }

        String str = ChannelSongFilter.getInputKeyWords();
        Iterator it = ChannelSongFilter.getSelectedkeywordArrayList().iterator();
        while (it.hasNext()) {
            IdName idName = (IdName) it.next();
            if (str.length() == 0) {
                str = idName.getName();
            } else {
                str = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(str, " "));
            }
        }
        if (!ChannelSongFilter.getType().getLanguage_code().equals("ALL")) {
            String languageCode = ChannelSongFilter.getType().getLanguage_code();
            if (str.length() == 0) {
                str = languageCode;
            } else {
                str = NetworkHelper.newBuilderWithTwo(str, " ").append(ChannelSongFilter.getType().getLanguage_code()).toString();
            }
        }

        TreeMap map = NetworkHelper.singleEntryMap("keyword", str);
        NetworkHelper.appendAndPut(new StringBuilder(), this.dbPage, "", map, "page");
        map.put("size", "60");
        if (ChannelSongFilter.getChannelBean() != null) {
            map.put("channel_id", ChannelSongFilter.getChannelBean().getChannelId());
        }
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchannel_videodb", map);
        OkHttpClient client = NetworkHelper.logAndCreateClient("getSearchSong web getSearchSong url == ", url, "SingerSongFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongCallback5(this, isReflush));
    }

    /**
     * param1 is ignored and no arguments Bundle is set; callers set the origin afterward through
     * setFromFragmentID.
     */
    public static SingerSongFragment newInstance(String param1) {
        SingerSongFragment fragment = new SingerSongFragment();
        return fragment;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_songtitle, container, false);
        view.setOnTouchListener(this);
        ImageButton backBtn = view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        this.backText = view.findViewById(R.id.back_text);
        TextView typeText1 = view.findViewById(R.id.type1_text);
        TextView typeText2 = view.findViewById(R.id.type2_text);
        TextView typeText3 = view.findViewById(R.id.type3_text);
        TextView typeText4 = view.findViewById(R.id.type4_text);
        TextView typeText5 = view.findViewById(R.id.type5_text);
        TextView typeText6 = view.findViewById(R.id.type6_text);
        typeText1.setOnClickListener(this);
        typeText2.setOnClickListener(this);
        typeText3.setOnClickListener(this);
        typeText4.setOnClickListener(this);
        typeText5.setOnClickListener(this);
        typeText6.setOnClickListener(this);
        this.typeTextViews.add(typeText1);
        this.typeTextViews.add(typeText2);
        this.typeTextViews.add(typeText3);
        this.typeTextViews.add(typeText4);
        this.typeTextViews.add(typeText5);
        this.typeTextViews.add(typeText6);
        this.refreshLayout = view.findViewById(R.id.youtubeRefreshLayout);
        // The refresh, load-more and item-click handlers are three separate SingerSongListListener
        // instances that each hold this fragment.
        this.refreshLayout.setOnRefreshListener(new SingerSongListListener(this));
        this.refreshLayout.setOnLoadMoreListener(new SingerSongListListener(this));
        this.songListAdapter = new SongListAdapter(R.layout.gridview_songlist_item, this.songList, getActivity());
        this.songListAdapter.openLoadAnimation(2);
        this.recyclerView = view.findViewById(R.id.youtubeListRecyclerView);
        // The 4 columns here must match the span count of 4 given to addGridDecoration below, or
        // the spacing will not line up with the columns.
        LinearLayoutManager recyclerLayoutManager = new XGridLayoutManager(this.activity, 4);
        recyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(recyclerLayoutManager);
        NetworkHelper.addGridDecoration(4, 20, false, this.recyclerView);
        this.recyclerView.setAdapter(this.songListAdapter);
        this.songListAdapter.setOnItemClickListener(new SingerSongListListener(this));
        this.backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        // Startup order: show the header, reset the filter and start a load, then post message 7;
        // onHiddenChanged repeats these steps when the fragment is shown again.
        showChannelHeader();
        setSearchAll(0, "");
        this.handler.sendEmptyMessage(7);
        // Runs after all child views are built, so every view in the inflated tree receives this
        // fragment as touch listener.
        setTouchListenerRecursive((ViewGroup) view);
        return view;
    }

    /**
     * Writes through the static MainActivity.mainActivity, not this.activity; without a selected
     * channel, the channel name text keeps whatever it showed before.
     */
    public final void showChannelHeader() {
        MainActivity.mainActivity.channelname_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        if (ChannelSongFilter.getChannelBean() != null) {
            MainActivity.mainActivity.channelname_text.setText(ChannelSongFilter.getChannelBean().getChannelTitle());
        }
    }

    /**
     * Mode -1 passes the trimmed input through substringTrim, and empty input stays empty. Mode 0
     * clears the keyboard string and input view and resets the whole filter. Mode 1 keeps at most
     * the first 100 characters, so a 150-character input is cut to 100. Any other mode leaves the
     * filter as it is; every mode still starts a load.
     */
    public void setSearchAll(int i, String inputKeyWords) {
        MyLog.d("SingerSongFragment", "setSearchAll == " + i + "," + inputKeyWords + "," + ChannelSongFilter.getInputKeyWords());
        // Computed before the branch but used only by mode -1.
        String trim = ChannelSongFilter.getInputKeyWords().trim();
        if (i == -1) {
            ChannelSongFilter.setInputKeyWords(!trim.equals("") ? NetworkHelper.substringTrim(trim, 1, 0) : "");
        } else if (i == 0) {
            GlobalData.keybpardInputString = "";
            MainActivity.mainActivity.updateInputTextView(2, "");
            ChannelSongFilter.InitFilter();
            MainActivity.mainActivity.updateKeywords();
        } else if (i == 1) {
            ChannelSongFilter.setInputKeyWords(inputKeyWords.substring(0, Math.min(inputKeyWords.length(), 100)));
        }
        MyLog.d("SingerSongFragment", "getSearchAllSingerSong == " + ChannelSongFilter.getInputKeyWords());
        // Each call starts a new thread, so quick repeated calls can have several loads running at
        // the same time.
        new Thread(new FragmentLoadTask(10, SingerSongFragment.this, true)).start();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        MyLog.d("SingerSongFragment", "SingerSongFragment onclick " + view.getId());
        // With a search still active, the first press only clears it and stays here; navigation
        // happens only once the song-title filter is already cleared.
        if (view.getId() == R.id.back_btn) {
            if (!ChannelSongFilter.isClearedSongTitle()) {
                setSearchAll(0, "");
                activity.updateKeywords();
            }
            // otherwise go back to the screen this one was opened from
            else if (fromFragmentId == 2) {
                activity.switchSongTitleFragment(1, false);
            } else if (fromFragmentId == 10) {
                activity.switchCategorySongFragment(CategorySongFilter.getCategory(), false);
            } else if (fromFragmentId == 3) {
                activity.switchSingerFragment(false);
            } else if (fromFragmentId == 5) {
                activity.switchSingerSongBTEFragment(BTESingerSongFilter.getBteSingerBean(), false);
            } else if (fromFragmentId == 9) {
                activity.switchLiveFragment(1, false);
            } else if (fromFragmentId == 1) {
                // setCleanSearch(false) is set before the simulated click, so the target screen is
                // opened without clearing its search state.
                activity.leftRecommendBtn.setCleanSearch(false);
                activity.leftRecommendBtn.performClick();
            } else if (fromFragmentId == 4) {
                activity.leftCollectBtn.setCleanSearch(false);
                activity.leftCollectBtn.performClick();
            } else {
                activity.leftChannelBtn.setCleanSearch(false);
                activity.leftChannelBtn.performClick();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only logs; loads already running are not stopped.
        if (hidden) {
            MyLog.d("SingerSongFragment", "onHiddenChanged 隐藏");

        } else {
            MyLog.d("SingerSongFragment", "onHiddenChanged 显示");
            // On being shown again it restores the header, resets the search and reloads, then
            // posts message 51 to the activity's static handler.
            this.handler.sendEmptyMessage(7);
            showChannelHeader();
            setSearchAll(0, "");
            MainActivity.mHandler.sendEmptyMessage(51);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RelativeLayout relativeLayout = view.findViewById(R.id.root_view);
        ViewTreeObserver viewTreeObserver = relativeLayout.getViewTreeObserver();
        // The listener receives the root layout and the code 13 and is attached on every
        // onViewCreated call.
        viewTreeObserver.addOnGlobalLayoutListener(new FragmentLayoutListener(this, relativeLayout, 13));

    }

    public int getFromFragmentID() {
        return this.fromFragmentId;
    }

    public void setFromFragmentID(int num) {
        this.fromFragmentId = num;
    }

    public boolean isRtChannelUpload() {
        return this.rtChannelUpload;
    }

    public void setRtChannelUpload(boolean upload) {
        this.rtChannelUpload = upload;
    }

    /**
     * A null group is ignored. Otherwise the walk is depth-first: each ViewGroup gets the listener
     * itself, then its plain children get it directly and its nested groups are walked the same
     * way.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        } else {
            viewGroup.setOnTouchListener(this);
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    setTouchListenerRecursive((ViewGroup) childAt);
                } else {
                    childAt.setOnTouchListener(this);
                }
            }
        }
    }
}
