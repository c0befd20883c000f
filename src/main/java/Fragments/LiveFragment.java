/*
 * Shows a grid of live streams found through the "api/app/searchlive" endpoint, using a search
 * phrase built from the static LiveFilter state and GlobalData.keybpardInputString. Creation,
 * re-showing, button clicks and tip selection first change that filter state, through setSearchAll
 * or selectTipIndex. They then call startSearchThread, which runs a FragmentLoadTask on a new
 * thread. loadLiveData builds the request and enqueues an OkHttp call, and LiveSongCallback
 * receives the response. UI changes are requested as numbered messages to a LiveHandler bound to
 * the main looper, and the fragment also hides several of MainActivity's header views.
 */
package Fragments;

import Model.GlobalData;
import Model.IdName;
import Model.LiveFilter;

import MyView.LiveListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.FragmentLayoutListener;
import app.listeners.LiveFragmentListener;
import app.listeners.LiveHandler;
import app.listeners.LiveSongCallback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

/**
 * Acts as the click listener for the back and tip buttons, and passes itself as a touch listener,
 * which the inherited BaseFragment type must therefore provide.
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener {

    public static final int defaultValue = 0;

    public RefreshLayout refreshLayout;
    public LiveListAdapter adapter;
    public RecyclerView recyclerView;
    public MainActivity mainActivity;
    /**
     * The adapter is built over this exact instance, so its contents must be changed in place
     * rather than the field being pointed at a new list.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Only its size is read here: a non-empty list is one of the conditions under which back and
     * re-showing skip a full reset.
     */
    public final ArrayList keywordItems = new ArrayList<>();

    private static final String TAG = "LiveFragment";

    /**
     * Read from the "type" argument; the values 1 and 2 are the only ones that start an initial
     * search.
     */
    public int type = 1;//1:全部,2:输入搜索

    /**
     * Sent as the "page" query parameter of each request.
     */
    public int page = 1;

    /**
     * Bound to the main looper, so messages sent from the search thread or the network callback
     * are handled on the UI thread.
     */
    public final LiveHandler handler = new LiveHandler(this, Looper.getMainLooper());

    public final int[] viewLocation = new int[2];

    /**
     * Filled in the order type1 to type6, so position i corresponds to selectTipIndex(i).
     */
    public final ArrayList<TextView> tipViews = new ArrayList<>();

    public LiveFragment() {
        // Required empty public constructor
    }

    /**
     * Always sends message 12 first, then 5 for a refresh or 6 for a load-more.
     */
    public static void sendLoadMessages(@NonNull LiveFragment fragment, boolean isRefreshing) {
        fragment.handler.sendEmptyMessage(12);
        fragment.handler.sendEmptyMessage(isRefreshing ? 5 : 6);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        view.setOnTouchListener(this);
        ImageButton imageButton = view.findViewById(R.id.back_btn);
        imageButton.setOnClickListener(this);
        final TextView type1Text = view.findViewById(R.id.type1_text);
        type1Text.setOnClickListener(this);
        final TextView type2Text = view.findViewById(R.id.type2_text);
        type2Text.setOnClickListener(this);
        final TextView type3Text = view.findViewById(R.id.type3_text);
        type3Text.setOnClickListener(this);
        final TextView type4Text = view.findViewById(R.id.type4_text);
        type4Text.setOnClickListener(this);
        final TextView type5Text = view.findViewById(R.id.type5_text);
        type5Text.setOnClickListener(this);
        final TextView type6Text = view.findViewById(R.id.type6_text);
        type6Text.setOnClickListener(this);
        tipViews.add(type1Text);
        tipViews.add(type2Text);
        tipViews.add(type3Text);
        tipViews.add(type4Text);
        tipViews.add(type5Text);
        tipViews.add(type6Text);
        refreshLayout = view.findViewById(R.id.liveRefreshLayout);
        refreshLayout.setOnRefreshListener(new LiveFragmentListener(this));
        refreshLayout.setOnLoadMoreListener(new LiveFragmentListener(this));
        adapter = new LiveListAdapter(R.layout.gridview_livelist_item, items, getActivity());
        adapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.liveListRecyclerView);
        // The same 4 is passed to addGridDecoration below.
        LinearLayoutManager layoutManager = new XGridLayoutManager(mainActivity, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(4, 20, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LiveFragmentListener(this));
        // Bundle.getInt returns 0 when "type" is absent, so neither switch case runs and no
        // initial search is started.
        Bundle fragBundle = this.getArguments();
        if (fragBundle != null) {//不为空
            type = fragBundle.getInt("type");
        }
        NetworkHelper.logBuilder(new StringBuilder("type =1=  "), type, TAG);
        switch (type) {
            case 1:
                setSearchAll(0, "");
                break;
            case 2:
                // The keyboard text becomes the keyword and is cut to at most 100 characters by
                // setSearchAll.
                setSearchAll(1, GlobalData.keybpardInputString);
                break;
        }
        // Sent right after the search thread starts, so it is handled before that asynchronous
        // search has finished.
        handler.sendEmptyMessage(11);
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);
        bindTouchListeners((ViewGroup) view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏或显示时执行的方法
        if (hidden) {
            //隐藏
            MyLog.d(TAG, "onHiddenChanged 隐藏");
        } else {
            //显示
            MyLog.d(TAG, "onHiddenChanged 显示");
            // A reload happens only when LiveFilter asks for one; otherwise the keyboard text is
            // restored from the keywords kept in LiveFilter.
            if (LiveFilter.isNeedupdate()) {
                MyLog.d(TAG, "需要重新加载");
                Bundle fragBundle = this.getArguments();
                if (fragBundle != null) {//不为空
                    type = fragBundle.getInt("type");
                }
                NetworkHelper.logBuilder(new StringBuilder("type == "), type, TAG);
                switch (type) {
                    case 1:
                        MyLog.d(TAG, "GlobalData.keybpardInputString " + GlobalData.keybpardInputString);
                        // Same test as the back button: list at top, filter cleared and keywords
                        // present. In that case the fragment clears the input and signals the
                        // activity instead of searching again.
                        if (adapter != null && CommonTools.isRecyclerViewAtTop(recyclerView) && LiveFilter.isCleared() && keywordItems.size() > 0) {
                            handler.sendEmptyMessage(3);
                            mainActivity.keyboard_input_text.setText("");
                            MainActivity.mHandler.sendEmptyMessage(50);
                        } else {
                            setSearchAll(0, "");
                        }
                        break;
                    case 2:
                        setSearchAll(1, GlobalData.keybpardInputString);
                        break;
                }
            } else {
                MyLog.d(TAG, "不需要重新加载");
                GlobalData.keybpardInputString = LiveFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2, "");
                MainActivity.mHandler.sendEmptyMessage(51);
            }
            // Messages 2 and 11 are sent on every show, whichever branch ran above.
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(11);
            MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
            MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
            MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);
        }
    }

    /**
     * Mode -1 drops a character from the stored keywords, 0 resets the input and the whole filter,
     * and 1 replaces the keywords with s cut to 100 characters. For example, a 150-character s
     * keeps its first 100. Any other mode changes nothing, but a refresh search still starts. The
     * parameter shadows the field type.
     */
    public void setSearchAll(int type, String s) {
        MyLog.d(TAG, "setSearchAll == " + type + "," + s + "," + LiveFilter.getInputKeyWords());
        String temp = LiveFilter.getInputKeyWords();
        switch (type) {
            case -1://退格
                // Checking for an empty string first means substringTrim is never called on empty
                // keywords.
                LiveFilter.setInputKeyWords(temp.equals("") ? "" : NetworkHelper.substringTrim(temp, 1, 0));
                break;
            case 0://其他
                GlobalData.keybpardInputString = "";
                MainActivity.mainActivity.updateInputTextView(2, "");
                LiveFilter.InitFilter();
                MainActivity.mHandler.sendEmptyMessage(51);
                break;
            case 1://单纯的加关键字
                LiveFilter.setInputKeyWords(s.substring(0, Math.min(s.length(), 100)));
                break;
        }
        MyLog.d(TAG, "setSearchAll live == " + LiveFilter.getInputKeyWords());
        // Reached by every mode, so each call ends in a fresh search from page one.
        startSearchThread(true);
    }

    //加载和刷新都可以走此方法
    public final void loadLiveData(boolean isRefresh) {
        // The page was already set by FragmentLoadTask (1 on refresh, one more on load-more).
        if (isRefresh) {
            handler.sendEmptyMessage(8);
        }
        // Joins the typed keywords with the names of the selected keywords, separated by spaces.
        // When nothing is typed, the first name starts the phrase.
        String temp = LiveFilter.getInputKeyWords();
        for (IdName idName : LiveFilter.getSelectedkeywordArrayList()) {//已选搜索条件
            if (temp.length() == 0) {
                temp = idName.getName();
            } else {
                temp = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(temp, " "));
            }
        }
        String searchkey;
        // An index of -1 or any value outside the tips array means no tip is selected, and "DJ
        // Remix" is appended instead. Examples: no text and no tip gives "DJ Remix"; "love" with
        // no tip gives "love DJ Remix"; empty text with tip 0 gives tips[0] on its own.
        if (LiveFilter.getCurTipIndex() > -1 && LiveFilter.getCurTipIndex() < LiveFilter.tips.length) {//有筛选情况
            if (temp.length() == 0) {
                searchkey = LiveFilter.tips[LiveFilter.getCurTipIndex()];
            } else {
                searchkey = NetworkHelper.newBuilderWithTwo(temp, " ").append(LiveFilter.tips[LiveFilter.getCurTipIndex()]).toString();
            }
        } else {
            if (temp.length() == 0) {
                searchkey = "DJ Remix";
            } else {
                searchkey = temp.concat(" DJ Remix");
            }
        }
        MyLog.d(TAG, "searchkey == " + searchkey);
        // A TreeMap keeps the parameters sorted by key when they are passed to urlBuilder.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("keyword", searchkey);//关键字搜索
        NetworkHelper.appendAndPut(new StringBuilder(), page, "", paramsMap, "page");
        // A fixed page size of 28 items per request.
        paramsMap.put("size", "28");
        final String query = UrlBuilderUtils.urlBuilder("api/app/searchlive", paramsMap);
        final OkHttpClient client = NetworkHelper.logAndCreateClient("getYouTubeLiveData url == ", query, TAG);
        // The call runs asynchronously, and the callback is given isRefresh so it can tell a
        // refresh from a load-more.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(query), "X-Device-Id", client).enqueue(new LiveSongCallback(this, isRefresh));
    }

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    /**
     * Walks the tree depth first, so the group itself, every nested group and every leaf view gets
     * this fragment as its touch listener.
     */
    public final void bindTouchListeners(@Nullable ViewGroup group) {
        // 如果当前Viewgroup为空，则直接返回
        if (group == null) return;
        // 给当前组件绑定触摸事件
        group.setOnTouchListener(this);
        // 遍历当前组件下的所有子组件
        for (int i = 0, count = group.getChildCount(); i < count; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindTouchListeners((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        MyLog.d(TAG, "LiveFragment onclick " + v.getId());
        switch (v.getId()) {
            case R.id.back_btn:
                // When the list is at its top, the filter is cleared and keywords exist, back is
                // handed to the activity's logo button. Otherwise the search is reset and the
                // keyword list refreshed.
                if (adapter != null && CommonTools.isRecyclerViewAtTop(recyclerView) && LiveFilter.isCleared() && keywordItems.size() > 0) {
                    MainActivity.mainActivity.leftLogoImage.performClick();
                } else {
                    setSearchAll(0, "");
                    mainActivity.updateKeywords();
                    handler.sendEmptyMessage(11);
                }
                break;
            case R.id.type1_text:
                selectTipIndex(0);
                break;
            case R.id.type2_text:
                selectTipIndex(1);
                break;
            case R.id.type3_text:
                selectTipIndex(2);
                break;
            case R.id.type4_text:
                selectTipIndex(3);
                break;
            case R.id.type5_text:
                selectTipIndex(4);
                break;
            case R.id.type6_text:
                selectTipIndex(5);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RelativeLayout rootView = view.findViewById(R.id.root_view);
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        // Uses the id 3, the same one this fragment gives to FragmentLoadTask.
        final FragmentLayoutListener fragmentLayoutListener = new FragmentLayoutListener(this, rootView, 3);
        vto.addOnGlobalLayoutListener(fragmentLayoutListener);

    }

    /**
     * Tapping the tip that is already selected clears it to -1. For example, with tip 2 selected,
     * tapping type3_text sets -1, and the next search falls back to the "DJ Remix" suffix.
     */
    public final void selectTipIndex(int index) {
        if (index < 0 || index > LiveFilter.tips.length) {
            return;
        }
        int newindex;
        if (index == LiveFilter.getCurTipIndex()) {
            newindex = -1;
        } else {
            newindex = index;
        }
        LiveFilter.setCurTipIndex(newindex);
        startSearchThread(true);
        handler.sendEmptyMessage(11);
    }

    /**
     * Each call starts its own thread, so the load work runs off the main thread and UI changes
     * come back through the handler.
     */
    public final void startSearchThread(boolean isRefresh) {
        final Runnable task = new FragmentLoadTask(3, this, isRefresh);
        new Thread(task).start();
    }
}
