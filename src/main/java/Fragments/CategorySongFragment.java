/*
 * Shows a four-column grid of songs chosen by the static filter in CategorySongFilter: typed
 * keywords, selected keyword chips, a type language, a category and a song language. The back
 * button, the six language tabs and the fragment being shown again all change that filter and then
 * start a background FragmentLoadTask. UI updates are posted as numbered messages to
 * messageHandler, which runs on the main looper. searchSongDb and searchYoutubeSongs build one
 * space-joined keyword from the filter. Each then enqueues an OkHttp request to its own endpoint,
 * and its callback gets the fragment and the refresh flag.
 */
package Fragments;

import Model.CategorySongFilter;
import Model.GlobalData;
import Model.IdName;
import Model.SongLanguage;
import Model.SongsFilter;

import MyView.SongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.CategorySongCallback;
import app.listeners.CategorySongHandler;
import app.listeners.CategorySongListener;
import app.listeners.CategorySongSearchCallback;
import app.listeners.FragmentLayoutListener;
import app.listeners.FragmentLoadTask;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

public class CategorySongFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Re-read from the "type" argument in onHiddenChanged: 1 resets the search, 2 searches the
     * keyboard text, and any other value skips the reload.
     */
    public int fragmentType = 1;
    public MainActivity mainActivity;
    public static final int DEFAULT_STATE = 0;


    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SongListAdapter songListAdapter;
    /**
     * Passed to SongListAdapter in onCreateView, so the adapter is built on this same list object.
     */
    public final ArrayList songs = new ArrayList<>();
    public final ArrayList pendingSongs = new ArrayList<>();
    /**
     * dbPage is sent as the "page" parameter by searchSongDb. youtubePage is advanced by
     * searchYoutubeSongs before each load-more request.
     */
    public int dbPage = 1, youtubePage = 1;
    /**
     * Filled in onCreateView in tab order, so index i here is also the index into
     * GlobalData.songLanguages used by selectSongLanguage.
     */
    public final ArrayList<TextView> languageViews = new ArrayList<>();

    /**
     * Bound to the main looper, so messages sent from the loader thread or from network callbacks
     * are handled on the UI thread.
     */
    public final CategorySongHandler messageHandler = new CategorySongHandler(this, Looper.getMainLooper());

    /**
     * Queues message 8, then 0 for a refresh or 1 for a load-more. Both go to the same handler, so
     * 8 is always handled first.
     */
    public static void sendLoadMessages(CategorySongFragment fragment, boolean isRefresh) {
        Handler handler = fragment.messageHandler;
        handler.sendEmptyMessage(8);
        handler.sendEmptyMessage(isRefresh ? DEFAULT_STATE : 1);
    }

    public static CategorySongFragment newInstance(String tag) {
        return new CategorySongFragment();
    }

    /**
     * type -1 shortens the stored keywords with substringTrim, 0 clears the keyboard text and
     * resets the whole filter, and 1 stores the given input capped at 100 characters. Any other
     * type leaves the filter as it is. Every path then starts a refresh search.
     */
    public void setSearchAll(final int type, final String input) {
        MyLog.d("CategorySongFragment", "setSearchAll == " + type + "," + input + "," + CategorySongFilter.getInputKeyWords());
        String str = CategorySongFilter.getInputKeyWords().trim();
        switch (type) {
            case -1:
                // The empty check means substringTrim is never called on an empty string.
                CategorySongFilter.setInputKeyWords(str.equals("") ? "" : NetworkHelper.substringTrim(str, 1, 0));
                break;
            case 0:
                GlobalData.keybpardInputString = "";
                MainActivity.mainActivity.updateInputTextView(2, "");
                // Uses MainActivity.mainActivity rather than the mainActivity field, so this also
                // works during onCreateView.
                CategorySongFilter.InitFilter();
                MainActivity.mainActivity.updateKeywords();
                break;
            case 1:
                // Math.min keeps the substring in range for short input. For example, 150
                // characters are stored as the first 100, and 20 are kept whole. A null input
                // would throw here.
                CategorySongFilter.setInputKeyWords(input.substring(0, Math.min(input.length(), 100)));

                break;
        }
        MyLog.d("CategorySongFragment", "getSearchAllSingerSong == " + CategorySongFilter.getInputKeyWords());
        searchSongThread(true);
    }

    /**
     * Each call starts a new thread that runs FragmentLoadTask with state 0 for this fragment.
     */
    public final void searchSongThread(final boolean isRefresh) {
        new Thread(new FragmentLoadTask(DEFAULT_STATE, this, isRefresh)).start();
    }

    /**
     * Starts a refresh search, then posts message 9 with the chosen index in arg1.
     */
    public void updateTypeView(int selectedIndex) {
        this.searchSongThread(true);
        Message msg = Message.obtain();
        msg.what = 9;
        msg.arg1 = selectedIndex;
        messageHandler.sendMessage(msg);
    }

    /**
     * Works as a toggle. Tapping the selected tab clears the song language in both
     * CategorySongFilter and SongsFilter. Tapping any other tab sets both to
     * GlobalData.songLanguages at the same index. The index must be valid in both languageViews
     * and songLanguages. A refresh then starts, and message 7 is posted.
     */
    public final void selectSongLanguage(int selectedIndex) {
        SongLanguage songlanguage;


        if (languageViews.get(selectedIndex).isSelected()) {
            CategorySongFilter.setSongLanguage(null);
            songlanguage = null;
        } else {
            CategorySongFilter.setSongLanguage(GlobalData.songLanguages.get(selectedIndex));
            songlanguage = GlobalData.songLanguages.get(selectedIndex);

        }
        SongsFilter.setSongLanguage(songlanguage);

        this.searchSongThread(true);

        messageHandler.sendEmptyMessage(7);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        MyLog.d("CategorySongFragment", "SingerSongFragment onclick " + v.getId());
        switch (v.getId()) {
            case R.id.back_btn:
                // If a title is still set, the first tap resets the search. Only a tap after it
                // has been cleared goes on to the activity's left category button. updateKeywords
                // also runs inside setSearchAll(0), so it runs twice on this path.
                if (!CategorySongFilter.isClearedSongTitle()) {
                    setSearchAll(0, "");
                    mainActivity.updateKeywords();
                } else {
                    mainActivity.leftCategoryBtn.performClick();
                }
                break;
            case R.id.morelanguageBtn:
                MainActivity.mainActivity.switchSongLanguageBoxFragment();
                break;
            // The six tabs map to indices 0 to 5, matching the order they are added to
            // languageViews.
            case R.id.type1_text:
                selectSongLanguage(0);
                break;
            case R.id.type2_text:
                selectSongLanguage(1);
                break;
            case R.id.type3_text:
                selectSongLanguage(2);
                break;
            case R.id.type4_text:
                selectSongLanguage(3);
                break;
            case R.id.type5_text:
                selectSongLanguage(4);
                break;
            case R.id.type6_text:
                selectSongLanguage(5);
                break;
        }
    }

    public ImageButton moreLanguageButton;
    @Override
    @SuppressLint("NonConstantResourceId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, because the grid layout manager and later handlers read this field.
        mainActivity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_songtitle, container, false);
        rootView.setOnTouchListener(this);
        ImageButton backbtn = rootView.findViewById(R.id.back_btn);
        backbtn.setOnClickListener(this);
        moreLanguageButton = rootView.findViewById(R.id.morelanguageBtn);
        moreLanguageButton.setOnClickListener(this);


        TextView type1Text = rootView.findViewById(R.id.type1_text);
        type1Text.setOnClickListener(this);

        TextView type2Text = rootView.findViewById(R.id.type2_text);
        type2Text.setOnClickListener(this);

        TextView type3Text = rootView.findViewById(R.id.type3_text);
        type3Text.setOnClickListener(this);

        TextView type4Text = rootView.findViewById(R.id.type4_text);
        type4Text.setOnClickListener(this);

        TextView type5Text = rootView.findViewById(R.id.type5_text);
        type5Text.setOnClickListener(this);

        TextView type6Text = rootView.findViewById(R.id.type6_text);
        type6Text.setOnClickListener(this);

        languageViews.add(type1Text);
        languageViews.add(type2Text);
        languageViews.add(type3Text);
        languageViews.add(type4Text);
        languageViews.add(type5Text);
        languageViews.add(type6Text);

        refreshLayout = rootView.findViewById(R.id.youtubeRefreshLayout);
        // Refresh, load-more and item clicks each get their own CategorySongListener instance
        // bound to this fragment.
        refreshLayout.setOnRefreshListener(new CategorySongListener(this));
        refreshLayout.setOnLoadMoreListener(new CategorySongListener(this));

        songListAdapter = new SongListAdapter(R.layout.gridview_songlist_item, songs, getActivity());
        songListAdapter.openLoadAnimation(2);
        recyclerView = rootView.findViewById(R.id.youtubeListRecyclerView);
        // Four columns; the same count is given to the item decoration below.
        LinearLayoutManager grid = new XGridLayoutManager(mainActivity, 4);
        grid.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(grid);
        NetworkHelper.addGridDecoration(4, 20, false, recyclerView);
        recyclerView.setAdapter(songListAdapter);


        songListAdapter.setOnItemClickListener(new CategorySongListener(this));

        // Shows the header views before the first search so the category name is visible while
        // loading.
        updateTopFilterView();
        // Resets the filter on every view creation, so a filter left over from an earlier session
        // is dropped before the first load.
        this.setSearchAll(DEFAULT_STATE, "");
        messageHandler.sendEmptyMessage(7);
        // Runs last, after every child view has been inflated, so the touch listener reaches the
        // whole tree.
        setTouchListenerRecursive((ViewGroup) rootView);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Fragment被隐藏时执行的代码
            MyLog.d("CategorySongFragment", "onHiddenChanged 隐藏");
        } else {
            // Set when a pending type from the language box differs from the current one. It
            // forces a reload even when isNeedupdate is false.
            boolean isLanguageChange = false;
            MyLog.d("CategorySongFragment", "onHiddenChanged 显示");
            if (CategorySongFilter.getTypeTmp() != null) {
                // Compares references with !=, so a different object holding the same language
                // still counts as a change.
                if (CategorySongFilter.getType() != CategorySongFilter.getTypeTmp()) {
                    CategorySongFilter.setType(CategorySongFilter.getTypeTmp());
                    isLanguageChange = true;
                }
            }
            // Cleared after use so a pending type is applied only once.
            CategorySongFilter.setTypeTmp(null);
            if (CategorySongFilter.isNeedupdate() || isLanguageChange) {// 需要重新加载
                MyLog.d("CategorySongFragment", "需要重新加载");
                Bundle bundle = getArguments();
                if (bundle != null) {
                    fragmentType = bundle.getInt("type");
                }
                NetworkHelper.logBuilder(new StringBuilder("type == "), fragmentType, "CategorySongFragment");

                // A fragmentType other than 1 or 2 means no search starts, even when a reload was
                // needed.
                if (fragmentType == 1) {
                    MyLog.d("CategorySongFragment", "GlobalData.keybpardInputString "+GlobalData.keybpardInputString);
                    setSearchAll(DEFAULT_STATE, "");
                } else if (fragmentType == 2) {
                    setSearchAll(1, GlobalData.keybpardInputString);
                }
            } else {
                MyLog.d("CategorySongFragment", "不需要重新加载");
                // With no reload, the keyboard text is restored from the stored keywords, and
                // message 51 is posted to the activity's handler.
                GlobalData.keybpardInputString = CategorySongFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2, "");
                MainActivity.mHandler.sendEmptyMessage(51);
            }
            // Sent on every show, whether or not a reload happened.
            messageHandler.sendEmptyMessage(7);
            updateTopFilterView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取布局视图
        RelativeLayout ll = view.findViewById(R.id.root_view);

        // 在布局初始化完成后调用
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this, ll, 0));
    }



    public final int[] viewLocation = new int[2];

    /**
     * Walks the tree depth-first. Each group gets the listener, and then the method recurses into
     * child groups or sets the listener on leaf views. A null group returns at once.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return; // 如果容器为空，直接返回

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

    /**
     * The three activity header views are always made visible. The name text only changes when a
     * category is set; otherwise it keeps its previous text.
     */
    public final void updateTopFilterView() {
        MainActivity.mainActivity.channelname_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        // 更新顶部分类名称显示
        if (CategorySongFilter.getCategory() != null) {
            MainActivity.mainActivity.channelname_text.setText(CategorySongFilter.getCategory().getName());
        }
    }

    /**
     * Builds the keyword in a fixed order: typed keywords, each selected chip name, the type
     * language code unless "ALL", then the category name. For example, with no typed text, no
     * chips, type "ALL" and category "Pop", the keyword is just "Pop". getType() must be non-null
     * here. dbPage is read but not advanced in this method.
     */
    public final void searchSongDb(final boolean isRefresh) {

        // On a refresh, message 3 is posted before the request is built.
        if (isRefresh) messageHandler.sendEmptyMessage(3);
        String str = CategorySongFilter.getInputKeyWords();
        for (IdName k : CategorySongFilter.getSelectedkeywordArrayList()) {
            if (str.length() == 0) str = k.getName();
            else str = NetworkHelper.appendName(k, NetworkHelper.newBuilderWithTwo(str, " "));
        }
        if (!CategorySongFilter.getType().getLanguage_code().equals("ALL")) {
            if (str.length() == 0) {
                str = CategorySongFilter.getType().getLanguage_code();
            } else {
                str = NetworkHelper.newBuilderWithTwo(str, " ").append(CategorySongFilter.getType().getLanguage_code()).toString();
            }
        }
        if (CategorySongFilter.getCategory() != null) {
            if (str.length() == 0) str = CategorySongFilter.getCategory().getName();
            else str = NetworkHelper.newBuilderWithTwo(str, " ").append(CategorySongFilter.getCategory().getName()).toString();
        }
        TreeMap<String, String> params = NetworkHelper.singleEntryMap("keyword", str);
        NetworkHelper.appendAndPut(new StringBuilder(), dbPage, "", params, "page");
        params.put("size", "60");
        // The language parameter is added only when a song language is set and its code is not
        // "ALL".
        if (CategorySongFilter.getSongLanguage() != null) {
            if (!CategorySongFilter.getSongLanguage().getLanguage_code().equals("ALL")) {
                params.put("language", "" + CategorySongFilter.getSongLanguage().getLanguage_code());
            }
        }
        String url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "CategorySongFragment");
        // The request is enqueued asynchronously with an X-Device-Id header. CategorySongCallback
        // receives the fragment and isRefresh.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new CategorySongCallback(this, isRefresh));
    }


    /**
     * Builds the keyword the same way as searchSongDb, but asks for 28 results, sends no language
     * parameter and uses another endpoint. Results go to CategorySongSearchCallback.
     */
    public static void searchYoutubeSongs(CategorySongFragment fragment, final boolean isRefresh) {

        // On a load-more, youtubePage is advanced before it is put into params. Starting from 1,
        // the first load-more requests page 2. A refresh leaves youtubePage unchanged.
        if (isRefresh) fragment.messageHandler.sendEmptyMessage(3);
        else fragment.youtubePage++;
        String str = CategorySongFilter.getInputKeyWords();
        for (IdName k : CategorySongFilter.getSelectedkeywordArrayList()) {
            if (str.length() == 0) str = k.getName();
            else str = NetworkHelper.appendName(k, NetworkHelper.newBuilderWithTwo(str, " "));
        }
        if (!CategorySongFilter.getType().getLanguage_code().equals("ALL")) {
            if (str.length() == 0) {
                str = CategorySongFilter.getType().getLanguage_code();
            } else {
                str = NetworkHelper.newBuilderWithTwo(str, " ").append(CategorySongFilter.getType().getLanguage_code()).toString();
            }
        }
        if (CategorySongFilter.getCategory() != null) {
            if (str.length() == 0) str = CategorySongFilter.getCategory().getName();
            else str = NetworkHelper.newBuilderWithTwo(str, " ").append(CategorySongFilter.getCategory().getName()).toString();
        }
        TreeMap<String, String> params = NetworkHelper.singleEntryMap("keyword", str);
        NetworkHelper.appendAndPut(new StringBuilder(), fragment.youtubePage, "", params, "page");
        params.put("size", "28");
        String url = UrlBuilderUtils.urlBuilder("api/stb/searchyoutubert", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "CategorySongFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new CategorySongSearchCallback(fragment, isRefresh));
    }


}
