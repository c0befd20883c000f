/*
 * Shows a channel's songs as a vertical ViewPager2 list, filtered by the shared ChannelSongFilter
 * state, and fetches them with OkHttp search requests. onCreateView wires six type labels, a
 * loading GIF and the pager with SongListOnePageAdapter, then starts a search chosen by the "type"
 * argument. setSearchAll edits the filter keywords and starts a FragmentLoadTask on its own
 * thread. requestSongs and requestRtSongs build a keyword, page, size and channel_id query from
 * ChannelSongFilter and enqueue it, passing the response to SearchSongCallback2 or
 * SingerSongSearchCallback. Steps are signalled by numbered messages to handler, which runs on the
 * main looper.
 */
package Fragments;

import Model.BTESingerSongFilter;
import Model.ChannelSongFilter;
import Model.GlobalData;
import Model.IdName;
import Model.SearchSong;

import MyView.SongListOnePageAdapter;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.CallbackDispatcher;
import app.listeners.FragmentLayoutListener;
import app.listeners.SongListPageChangeListener;
import app.listeners.SingerSongHandler4;
import app.listeners.SearchSongCallback2;
import app.listeners.SingerSongSearchCallback;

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
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

public class SingerSongFragmentOnePage extends BaseFragment implements View.OnClickListener {

    /**
     * Songs per page; each request asks for twice this many, so one response covers two pages.
     */
    public static final int ITEM_SIZE_PAGE =  12;
    public MainActivity activity;

    public ViewPager2 viewPager;
    public SongListOnePageAdapter adapter;

    /**
     * Backing list handed to SongListOnePageAdapter in onCreateView, so the adapter reads this
     * same instance; being final, the reference never changes.
     */
    public final ArrayList songs = new ArrayList<>();

    public final ArrayList pendingSongs = new ArrayList<>();
    public final int[] location = new int[2];
    public final ArrayList<TextView> typeViews = new ArrayList<>();

    public ImageView loadingGif;
    /**
     * Page number put into the requestSongs query; requestSongs reads it but never advances it.
     */
    public int currentPage = 1;
    /**
     * Chooses where the back button goes once the filter is cleared: 1 to 5 pick specific screens,
     * and anything else, including the default 0, goes to the channel screen.
     */
    public int fromFragmentID = 0;
    /**
     * Separate page counter used only by requestRtSongs, which bumps it before each load-more
     * request.
     */
    public int searchPage = 1;
    /**
     * Read from the "type" argument: 1 clears the search and 2 searches with the keyboard input;
     * any other value starts no search in onCreateView.
     */
    public int fragmentType = 1;
    public TextView backText;
    public boolean canRefresh = true;
    public boolean canLoadMore = true;
    public boolean rtChannelUpload = false;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread in
     * the order they were sent.
     */
    public final SingerSongHandler4 handler = new SingerSongHandler4(this, Looper.getMainLooper());



    /**
     * Messages on one Looper are handled in send order: 6 first, then 2 or 3 depending on
     * refresh, then 5. Keep this order when adding steps.
     */
    public static void post(SingerSongFragmentOnePage page, boolean refresh) {
        page.handler.sendEmptyMessage(6);
        page.handler.sendEmptyMessage(refresh ? 2 : 3);
        page.handler.sendEmptyMessage(5);
    }

    /**
     * Builds the query from the input words, then each selected keyword after a space, then the
     * language code unless it is "ALL". With input "" and code "vi" the keyword is "vi"; with
     * input "love" it becomes "love vi". Sends message 4 before building.
     */
    public static void requestRtSongs(SingerSongFragmentOnePage page, boolean refresh) {
        page.handler.sendEmptyMessage(4);
        // searchPage is advanced only for a load-more (refresh false), before the page number is put
        // into the query.
        if (!refresh) {
            page.searchPage++;
        }
        String keyword = ChannelSongFilter.getInputKeyWords();
        ArrayList<IdName> list = ChannelSongFilter.getSelectedkeywordArrayList();

        for (IdName idName : list) {
            keyword = keyword.isEmpty() ? idName.getName() : NetworkHelper.appendName(idName, new StringBuilder(keyword + " "));
        }

        if (!ChannelSongFilter.getType().getLanguage_code().equals("ALL")) {
            keyword = keyword.isEmpty() ? ChannelSongFilter.getType().getLanguage_code() : new StringBuilder(keyword + " ").append(ChannelSongFilter.getType().getLanguage_code()).toString();
        }

        // A TreeMap keeps the query parameters sorted by key.
        TreeMap<String, String> map = NetworkHelper.singleEntryMap("keyword", keyword);
        NetworkHelper.appendAndPut(new StringBuilder(), page.searchPage, "", map, "page");

        map.put("size", String.valueOf(ITEM_SIZE_PAGE * 2)); // 24
        // channel_id is left out of the query when no channel is selected.
        if (ChannelSongFilter.getChannelBean() != null) {
            map.put("channel_id", ChannelSongFilter.getChannelBean().getChannelId());
        }

        String url =  UrlBuilderUtils.urlBuilder("api/app/searchchannel_videort", map);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "SingerSongFragmentOnePage");

        // Runs asynchronously; the callback gets the page and the refresh flag along with the
        // response.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client)
                .enqueue(new SingerSongSearchCallback(page, refresh));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_songtitle_onepage, container, false);

        // The same touch listener is later set on every descendant by attachTouchListener.
        view.setOnTouchListener(this);


        ImageButton backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        backText = view.findViewById(R.id.back_text);


        TextView type1Text = view.findViewById(R.id.type1_text);
        type1Text.setOnClickListener(this);
        TextView type2Text = view.findViewById(R.id.type2_text);
        type2Text.setOnClickListener(this);
        TextView type3Text = view.findViewById(R.id.type3_text);
        type3Text.setOnClickListener(this);
        TextView type4Text = view.findViewById(R.id.type4_text);
        type4Text.setOnClickListener(this);
        TextView type5Text = view.findViewById(R.id.type5_text);
        type5Text.setOnClickListener(this);
        TextView type6Text = view.findViewById(R.id.type6_text);
        type6Text.setOnClickListener(this);


        // The list order matches type1 through type6, so an index into typeViews picks the
        // matching label.
        typeViews.add(type1Text);
        typeViews.add(type2Text);
        typeViews.add(type3Text);
        typeViews.add(type4Text);
        typeViews.add(type5Text);
        typeViews.add(type6Text);

        loadingGif = view.findViewById(R.id.loading_gif_img);
        // Glide loads the GIF from the app's assets; the view is made invisible right after setup.
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(loadingGif);
        loadingGif.setVisibility(View.INVISIBLE);

        viewPager = view.findViewById(R.id.youtubeViewPager);
        adapter = new SongListOnePageAdapter(activity, songs);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        // Keeps three pages on each side of the current one created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new SongListPageChangeListener(this));
        adapter.setCallBack(new CallbackDispatcher(this, 3));

        // Without arguments fragmentType stays 1, so the search is cleared.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("type");
        }

        MyLog.d("SingerSongFragmentOnePage", "type =1=  " + fragmentType);
        if (fragmentType == 1) {
            setSearchAll(0, "");
        } else if (fragmentType == 2) {
            setSearchAll(1, GlobalData.keybpardInputString);
        }
        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
        // Message 7 is the same one that updateAdapter sends.
        handler.sendEmptyMessage(7);

        // Needs ChannelSongFilter.getChannelBean() to be non-null, because updateChannelHeader
        // reads it without the check that requestSongs makes.
        updateChannelHeader();


        MainActivity.mHandler.sendEmptyMessage(51);

        // Runs last so that it reaches the whole inflated hierarchy.
        attachTouchListener((ViewGroup) view);
        return view;
    }

    /**
     * Shows the channel name, the type1 label and the filter line on MainActivity.mainActivity,
     * then writes the channel title.
     */
    public final void updateChannelHeader() {
        MainActivity.mainActivity.channelname_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);

        MainActivity.mainActivity.channelname_text.setText(ChannelSongFilter.getChannelBean().getChannelTitle());
    }


    /**
     * opType -1 shortens the current input with substringTrim when it is not empty; 0 clears the
     * keyboard input, the input view and the filter; 1 stores str cut to 100 characters (150
     * characters become the first 100, 30 stay as they are); any other value changes nothing.
     * Every call then starts a load task.
     */
    public void setSearchAll(int opType, String str) {
        MyLog.d("SingerSongFragmentOnePage", "setSearchAll == " + opType + "," + str + "," + SearchSong.getSearchAllSongTitle());
        String curStr;
        curStr = ChannelSongFilter.getInputKeyWords();
        if (opType == -1) {
            if (!curStr.equals("")) {
                curStr = NetworkHelper.substringTrim(curStr, 1, 0);
            }
            ChannelSongFilter.setInputKeyWords(curStr);

        } else if (opType == 0) {
            GlobalData.keybpardInputString = "";
            MainActivity.mainActivity.updateInputTextView(2, "");
            ChannelSongFilter.InitFilter();
            MainActivity.mHandler.sendEmptyMessage(51);

        } else if (opType == 1) {
            ChannelSongFilter.setInputKeyWords(str.substring(0, Math.min(str.length(), 100)));
        }
        MyLog.d("SingerSongFragmentOnePage", "getSearchAllSongTitle == " + SearchSong.getSearchAllSongTitle());

        // Each call starts its own thread running task code 11.
        FragmentLoadTask task = new FragmentLoadTask(11, this, true);
        new Thread(task).start();
    }

    /**
     * Builds the keyword the same way as requestRtSongs, but uses currentPage as it stands,
     * queries the "searchchannel_videodb" endpoint and hands the response to SearchSongCallback2.
     */
    public final void requestSongs(boolean refresh) {
        handler.sendEmptyMessage(4);

        String keyword = ChannelSongFilter.getInputKeyWords();

        ArrayList<IdName> selectedKeywords = ChannelSongFilter.getSelectedkeywordArrayList();

        MyLog.d("SingerSongFragmentOnePage", "getSearchSong SongsFilter.getSelectedkeywordArrayList().size():" + ChannelSongFilter.getSelectedkeywordArrayList().size());
        for (IdName idName : selectedKeywords) {
            MyLog.d("SingerSongFragmentOnePage", "idName.getName():" + idName.getName());
            keyword = keyword.isEmpty() ? idName.getName() : NetworkHelper.appendName(idName, new StringBuilder(keyword + " "));
        }
        if (!ChannelSongFilter.getType().getLanguage_code().equals("ALL")) {
            keyword = keyword.isEmpty() ? ChannelSongFilter.getType().getLanguage_code() : new StringBuilder(keyword + " ").append(ChannelSongFilter.getType().getLanguage_code()).toString();;
        }

        TreeMap<String, String> map = NetworkHelper.singleEntryMap("keyword", keyword);
        NetworkHelper.appendAndPut(new StringBuilder(), currentPage, "", map, "page");


        map.put("size", String.valueOf(ITEM_SIZE_PAGE * 2)); // size=24
        if (ChannelSongFilter.getChannelBean() != null) {
            MyLog.d("SingerSongFragmentOnePage", "ChannelSongFilter.getChannelBean() != null");


            map.put("channel_id", ChannelSongFilter.getChannelBean().getChannelId());

        } else {
            MyLog.d("SingerSongFragmentOnePage", "ChannelSongFilter.getChannelBean() == null");
        }
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchannel_videodb", map);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "SingerSongFragmentOnePage");

        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client)
                .enqueue(new SearchSongCallback2(this, refresh));
    }

    public static SingerSongFragmentOnePage newInstance() {
        return new SingerSongFragmentOnePage();
    }


    /**
     * Only back_btn is handled. While the song-title filter is not cleared, a press clears the
     * search and updates the keywords but stays on this screen; a later press leaves it.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        MyLog.d("SingerSongFragmentOnePage", "SongTitleFragmentOnePage onclick " + v.getId());

        switch (v.getId()) {

            case R.id.back_btn:
                if (!ChannelSongFilter.isClearedSongTitle()) {
                    setSearchAll(0, "");
                    activity.updateKeywords();
                    return;
                }
                // follow row is ChannelSongFilter.isClearedSongTitle() == true

                if (fromFragmentID == 1) {
                    activity.leftRecommendBtn.setCleanSearch(false);
                    activity.leftRecommendBtn.performClick();
                } else if (fromFragmentID == 2) {
                    activity.switchSongTitleFragment(1, false);
                } else if (fromFragmentID == 3) {
                    activity.switchSingerFragment(false);
                } else if (fromFragmentID == 4) {
                    activity.leftCollectBtn.setCleanSearch(false);
                    activity.leftCollectBtn.performClick();
                } else if (fromFragmentID == 5) {
                    activity.switchSingerSongBTEFragment(BTESingerSongFilter.getBteSingerBean(), false);
                } else {
                    activity.leftChannelBtn.setCleanSearch(false);
                    activity.leftChannelBtn.performClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding only logs. Showing again resets the search with opType 0, sends messages 1 and 7,
        // and restores the channel header and back text.
        if (hidden) {
            MyLog.d("SingerSongFragmentOnePage", "onHiddenChanged 隐藏");

        } else {
            MyLog.d("SingerSongFragmentOnePage", "onHiddenChanged 显示");
            setSearchAll(0, "");
            handler.sendEmptyMessage(1);

            handler.sendEmptyMessage(7);
            updateChannelHeader();
            MainActivity.mHandler.sendEmptyMessage(51);
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout baseLayout = view.findViewById(R.id.root_view);
        ViewTreeObserver viewTreeObserver = baseLayout.getViewTreeObserver();
        // Listener code 14 picks this fragment's layout handling in FragmentLayoutListener.
        viewTreeObserver.addOnGlobalLayoutListener(new FragmentLayoutListener(this, baseLayout, 14));
    }

    public int getFromFragmentID() {
        return fromFragmentID;
    }

    public void setFromFragmentID(int fromFragmentID) {
        this.fromFragmentID = fromFragmentID;
    }

    public boolean isRtChannelUpload() {
        return rtChannelUpload;
    }

    public void setRtChannelUpload(boolean rtChannelUpload) {
        this.rtChannelUpload = rtChannelUpload;
    }

    /**
     * Sends the same message 7 that onCreateView and onHiddenChanged send.
     */
    public void updateAdapter() {
        handler.sendEmptyMessage(7);
    }


    /**
     * Walks the tree depth first and sets the listener on each ViewGroup and each leaf view;
     * returns at once for null.
     */
    public final void attachTouchListener(ViewGroup container) {
        if (container == null) return;
        container.setOnTouchListener(this);
        for (int i = 0, n = container.getChildCount(); i < n; i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                attachTouchListener((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }
}
