/*
 * Shows one singer's songs in two lists: a one-column recommendation list and a three-column
 * search grid, plus two channel tiles. Creating or re-showing the view resets the search strings,
 * starts background SingerSongTask threads, updates the MainActivity header and requests the
 * singer's channels. Network callbacks report back through the static helpers addOfficialChannel,
 * sendLoadResult and finishSongLoad, which post message codes to two handlers on the main looper.
 * All search input lives in the static BTESingerSongFilter, GlobalData.keybpardInputString and the
 * page counters, so every request is built from that shared state rather than from arguments.
 */
package Fragments;

import Model.BTESingerSongFilter;
import Model.ChannelBean;
import Model.GlobalData;
import Model.IdName;

import MyView.BteSongListAdapter;
import MyView.SongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.UrlBuilderUtils;

import app.listeners.SingerSongTask;
import app.listeners.SingerSongListener;
import app.listeners.SingerSongCallback2;
import app.listeners.SingerSongHandler;
import app.listeners.FragmentLayoutListener;
import app.listeners.SingerSongBteHandler;
import app.listeners.SingerSongCallback4;
import app.listeners.SingerSearchCallback2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

/**
 * Fields are public and the fragment itself is handed to the listener, handler, callback and task
 * classes, which then work on this instance.
 */
public class SingerSongBTEFragment extends BaseFragment implements View.OnClickListener {

    //******变量**********
    public MainActivity activity;
    public TextView recommendSearchText;
    public RecyclerView bteRecyclerView;
    public RefreshLayout bteRefreshLayout;
    public BteSongListAdapter bteAdapter;
    /**
     * bteAdapter is constructed with this exact list object, so it is final and has to be changed
     * in place.
     */
    public final ArrayList bteSongs = new ArrayList();//推荐列表
    public int page =1;//页码下标
    /**
     * Keyword for the recommendation list, set only by setBteSearchAll and capped at 100
     * characters there.
     */
    public String searchKeyword = "";
    public int bteSelectedId = -1;
    public int getCurBteSelectedId() {
        return bteSelectedId;
    }

    /**
     * State code meaning "clear" for both setSearchAll and setBteSearchAll.
     */
    public static final int DEFAULT_MODE = 0;
    //******ui**********
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public SongListAdapter adapter;
    /**
     * Backing list of adapter for the three-column grid, final for the same reason as bteSongs.
     */
    public final ArrayList songs = new ArrayList();
    public final ArrayList loadedSongs = new ArrayList();
    public int pageNumber =1 ;
    /**
     * Page number sent to searchyoutubert; getSearchSong increments it only for load-more
     * requests.
     */
    public int searchPage = 1;
    //**********************

    public final int[] location = new int[2];
    /**
     * Re-read from the "type" argument on every reload in onHiddenChanged.
     */
    public int fragmentType = 1;//type=1为默认模式；type=2为全能搜索模式
    /**
     * Filled by addOfficialChannel and cleared by searchSingerChannels; openChannel reads indexes
     * 0 and 1 for the two tiles.
     */
    public final ArrayList channels = new ArrayList<>();
    public RelativeLayout channel1Layout;
    public ImageView channel1Image;
    public RelativeLayout channel2Layout;
    public ImageView channel2Image;
    public TextView channel1Text;
    public TextView channel2Text;
    public TextView backtext;
    // 创建Handler对象在主线程更新UI
    public final SingerSongHandler uiHandler = new SingerSongHandler(this, Looper.getMainLooper());
    public final SingerSongBteHandler loadHandler = new SingerSongBteHandler(this, Looper.getMainLooper());

    /**
     * param1 is not stored and no arguments Bundle is set, so fragmentType stays 1 unless the
     * caller attaches arguments.
     */
    public static SingerSongBTEFragment newInstance(String param1) {
        SingerSongBTEFragment fragment = new SingerSongBTEFragment();
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_singersong_bte, container, false);

        view.setOnTouchListener(this);
        recommendSearchText = view.findViewById( R.id.recommendsearch_text );
        recommendSearchText.setText(LanguageUtils.getStr(LanguageUtils.string.SearchRecommendations));

        channel1Layout = view.findViewById(R.id.channel1_ly);
        channel1Layout.setOnClickListener(this);
        channel1Image = view.findViewById(R.id.channel1_img);
        channel1Text = view.findViewById(R.id.channel1_text);

        channel2Layout = view.findViewById(R.id.channel2_ly);
        channel2Layout.setOnClickListener(this);
        channel2Image = view.findViewById(R.id.channel2_img);
        channel2Text = view.findViewById(R.id.channel2_text);

        ImageButton backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        backtext = view.findViewById(R.id.back_text);

        bteRefreshLayout = view.findViewById(R.id.refreshLayout_bte);
        // One SingerSongListener class serves every list event; the int (0 to 5) tells it which
        // list and which action fired.
        bteRefreshLayout.setOnRefreshListener(new SingerSongListener(this, 0));
        bteRefreshLayout.setOnLoadMoreListener(new SingerSongListener(this, 1));

        bteAdapter = new BteSongListAdapter(R.layout.gridview_songlist_item_bte, bteSongs,getActivity());
        bteAdapter.openLoadAnimation(2);
        bteRecyclerView = view.findViewById(R.id.songListRecyclerView_bte);
        // The recommendation list is one column wide, while the grid below uses three.
        XGridLayoutManager songListgridLayoutManager = new XGridLayoutManager(activity, 1);
        songListgridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        bteRecyclerView.setLayoutManager(songListgridLayoutManager);
        NetworkHelper.addGridDecoration(1, 20, false, bteRecyclerView);
        bteRecyclerView.setAdapter(bteAdapter);
        bteAdapter.setOnItemClickListener(new SingerSongListener(this, 2));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SingerSongListener(this, 3));
        refreshLayout.setOnLoadMoreListener(new SingerSongListener(this, 4));

        adapter = new SongListAdapter(R.layout.gridview_songlist_item, songs,getActivity());
        adapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.songListRecyclerView);
        XGridLayoutManager gridLayoutManager = new XGridLayoutManager(activity, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        NetworkHelper.addGridDecoration(3, 20, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SingerSongListener(this, 5));

        // Clearing runs before the header and channel requests: setSearchAll(0) resets the filter
        // and setBteSearchAll(0) clears the selected keywords, each starting its own search
        // thread.
        setSearchAll(0x00, "");
        setBteSearchAll(0,"");
        updateHeader();
        searchSingerChannels();

        // Runs last, so every view found above, including both lists, gets the touch listener.
        setTouchListenerRecursive((ViewGroup) view);

        return view;
    }
    /**
     * 递归为 ViewGroup 本身及其所有子视图设置 onTouch 监听器
     */
    public final void setTouchListenerRecursive(ViewGroup vg) {
        if (vg == null) return;

        // 给 ViewGroup 本身设置 onTouch 监听器
        vg.setOnTouchListener(this);

        // 给 ViewGroup 的所有子视图设置 onTouch 监听器
        int count = vg.getChildCount();
        // Child groups are handled by recursion, so the depth follows the view nesting.
        for (int i = 0; i < count; i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

    public final void openChannel(int index) {
        // Only the upper bound is checked; with fewer than two channels loaded, tapping the second
        // tile does nothing.
        if ( index < channels.size()) {
            ChannelBean channel = (ChannelBean) channels.get(index);
            MainActivity.mainActivity.switchSingerSongFragment(channel, 5);
            // The channel upload is skipped when the channel is flagged as a real-time search
            // result.
            if (!channel.isSearchRT()){
                NetworkRequestUtils.uploadChannelInfo(channel, 0x01);
            }
        }
    }

    public final void updateHeader(){
        MainActivity.mainActivity.channelname_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        // Reads the singer bean without a null check, so a singer must be selected in the filter
        // before this runs.
        MainActivity.mainActivity.channelname_text.setText(BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm());
    }

    /*
     *@param state 0表示强制清空，-1表示删除一个字符，1表示直接加入
     */
    //设置全能搜索字符串
    public void setBteSearchAll(int state, String input) {
        MyLog.d("SingerSongBTEFragment", "setSearchAll == " + state + "," + input + "," + searchKeyword);
        // Starts from a trimmed copy, so deleting never removes trailing blanks instead of a
        // character.
        String result = searchKeyword.trim();
        // Clearing also wipes the global keyboard string and the selected keyword list that
        // getSearchSong reads.
        if(state == DEFAULT_MODE) {
            GlobalData.keybpardInputString = "";
            MainActivity.mainActivity.updateInputTextView(2,"");
            BTESingerSongFilter.getSelectedkeywordArrayList().clear();
            result = "";
            searchKeyword = result;
        } else if(state == -1) {
            // An empty keyword is left as it is rather than shortened.
            if (! result.equals("")) {
                result = NetworkHelper.substringTrim(result, 1, 0);
            }
            searchKeyword = result;
        } else if(state == 1){
            // E.g. 150 characters of input keep the first 100, and 40 keep all 40; any state other
            // than 0, -1 or 1 leaves searchKeyword unchanged but still starts a request.
            result = input.substring(0, Math.min(input.length(), 100));
            searchKeyword = result;
        }
        MyLog.d("SingerSongBTEFragment", "getSearchAllSingerSong == " + searchKeyword);
        // Flag 0x01 sets this task apart from the grid search, which searchSongThread starts with
        // 0.
        new Thread(new SingerSongTask(this, true,0x01)).start();//发送获取歌曲请求
    }

    //**********向服务器请求**************
    public static void searchRealSinger(SingerSongBTEFragment fragment) {//频道搜索
        String keyword = BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm();
        // Case-insensitive check: a name without "Official" gets " Official" added, and one that
        // already has it in any case is sent unchanged.
        if (!CommonTools.containsIgnoreCase(keyword, "Official")){
            keyword = NetworkHelper.plusStrings(keyword," Official");
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("keyword", keyword);
        params.put("page", "1");
        params.put("size", "60");
        // Same query as searchSingerChannels but sent to the searchchannelrt endpoint and answered
        // by SingerSearchCallback2.
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchannelrt", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchRealSinger url == ", url, "SingerSongBTEFragment");
        // enqueue returns at once; the callback runs off the UI thread, so results come back
        // through the handlers.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSearchCallback2(fragment));
    }

    public final void searchSingerChannels() {
        // Cleared before the request so the callback's additions fill a fresh list; duplicate
        // checks only look at current contents.
        channels.clear();//清除之前的状态
        String keyword = BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm();
        if (!CommonTools.containsIgnoreCase(keyword, "Official")){
            keyword = NetworkHelper.plusStrings(keyword," Official");
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("keyword", keyword);
        params.put("page", "1");
        params.put("size", "60");
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchanneldb", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSinger url == ", url, "SingerSongBTEFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongCallback4(this));
        // Sent right away, before any response arrives.
        loadHandler.sendEmptyMessage(6);
    }

    /**
     * 只保留标题含 Official 且尚未加入的频道
     */
    public static void addOfficialChannel(SingerSongBTEFragment fragment, ChannelBean bean) {
        ArrayList list = fragment.channels;
        // Titles without "Official" (case-insensitive) are dropped, and a channel whose id is
        // already in the list is skipped by a linear scan, so repeated results add each id once.
        if (list != null && CommonTools.containsIgnoreCase(bean.getChannelTitle(), "Official")) {
            for (Object item : list) {
                if (((ChannelBean) item).getChannelId().equals(bean.getChannelId())) {
                    return;
                }
            }
            list.add(bean);
        }
    }

    /**
     * 通知推荐列表加载结果：成功发送 0，否则发送 1
     */
    public static void sendLoadResult(SingerSongBTEFragment fragment, boolean success) {
        fragment.loadHandler.sendEmptyMessage(!success ? 1 : 0);
    }

    /**
     * 歌曲请求结束：先发送 6，再按结果发送 0（成功）或 1
     */
    public static void finishSongLoad(SingerSongBTEFragment fragment, boolean success) {
        Handler handler = fragment.uiHandler;
        // Both messages go to the same handler in order, so code 6 is handled before the result
        // code.
        handler.sendEmptyMessage(6);
        handler.sendEmptyMessage(!success ? 1 : 0);
    }

    /**
     * 网络请求歌曲信息
     * @param isRefresh true 时显示加载状态，false 时页码加一
     */
    public static void getSearchSong(SingerSongBTEFragment fragment, boolean isRefresh) {
        // A refresh keeps searchPage as it is; a load-more raises it before the URL is built, so
        // from page 1 the first load-more asks for page 2.
        if(isRefresh) {
            fragment.uiHandler.sendEmptyMessage(3);
        } else {
            fragment.searchPage++;
        }

        // The keyword is built in order: typed input, each selected keyword name, the language
        // code unless it is "ALL", the singer, then the song title; each piece either starts an
        // empty keyword or is added after a space.
        String keyword = BTESingerSongFilter.getInputKeyWords();//栏1
        //栏2
        for (IdName idName : BTESingerSongFilter.getSelectedkeywordArrayList()) {
            if(keyword.length() == 0) {
                keyword = idName.getName();
            } else {
                keyword = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(keyword, " "));
            }
        }

        //增加类型语言
        if (!BTESingerSongFilter.getType().getLanguage_code().equals("ALL")) {
            if(keyword.length() == 0) {
                keyword = BTESingerSongFilter.getType().getLanguage_code();
            }
            else{
                StringBuilder stringBuilder = NetworkHelper.newBuilderWithTwo(keyword, " ");
                stringBuilder.append(BTESingerSongFilter.getType().getLanguage_code());
                keyword = stringBuilder.toString();
            }
        }

        if(BTESingerSongFilter.getBteSingerBean() != null) {//添加歌手标记
            // With nothing typed or selected, only the singer name is sent; otherwise it is added
            // after the localized "Singer" label.
            if(keyword.length() == 0) {
                keyword = BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm();
            }
            else {
                StringBuilder stringBuilder = NetworkHelper.newBuilderWithTwo(keyword, " ");
                stringBuilder.append(LanguageUtils.getStr(LanguageUtils.string.Singer)).append(" ").append(BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm());
                keyword = stringBuilder.toString();
            }
        }
        if(BTESingerSongFilter.getBteSongTitelBean() != null) {//添加歌曲标记
            if(keyword.length() == 0) {
                keyword = BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm();
            }
            else {
                StringBuilder stringBuilder = NetworkHelper.newBuilderWithTwo(keyword, " ");
                stringBuilder.append(BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm());
                keyword = stringBuilder.toString();
            }
        }
        TreeMap<String, String> params = new TreeMap<>();
        // Trimmed so that input ending in spaces sends no trailing blanks; 28 results are asked
        // per page.
        params.put("keyword", keyword.trim());
        params.put("page", String.valueOf(fragment.searchPage));
        params.put("size", "28");
        String url = UrlBuilderUtils.urlBuilder("api/stb/searchyoutubert", params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "SingerSongBTEFragment");
        // isRefresh goes along to the callback so it can tell a refresh from a load-more.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongCallback2(fragment, isRefresh));
    }

    @Override
    public void onHiddenChanged (boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            MyLog.d("SingerSongBTEFragment", "onHiddenChanged 隐藏");
        } else {//显示
            MyLog.d("SingerSongBTEFragment", "onHiddenChanged 显示");
            boolean typeChanged = false;//单纯判断类型是否有发生过变化
            // Compares references, so a pending type object that is equal in content but distinct
            // still counts as a change.
            if(BTESingerSongFilter.getTypeTmp() != null && BTESingerSongFilter.getType() != BTESingerSongFilter.getTypeTmp()) {
                BTESingerSongFilter.setType(BTESingerSongFilter.getTypeTmp());
                typeChanged = true;
            }
            // Cleared on every show, so a pending type is applied at most once.
            BTESingerSongFilter.setTypeTmp(null);
            if (BTESingerSongFilter.isNeedupdate() || typeChanged) {//需要重新加载
                MyLog.d("SingerSongBTEFragment", "需要重新加载");
                Bundle bundle = getArguments();
                // Without arguments the previous fragmentType is kept.
                if(bundle != null) {
                    fragmentType = bundle.getInt("type");
                }

                MyLog.d("SingerSongBTEFragment", "type == " +fragmentType);
                MyLog.d("SingerSongBTEFragment", "typechanged == " + typeChanged);

                // Any fragmentType other than 1 or 2 reloads nothing even when a reload is needed.
                if(fragmentType == 1){
                    setSearchAll( 0x00, "");
                    setBteSearchAll( 0x00, "");
                } else if(fragmentType == 2){
                    setSearchAll(1, GlobalData.keybpardInputString); //1是搜索栏操作码
                    setBteSearchAll(0x00, "");
                }
            } else{
                MyLog.d("SingerSongBTEFragment", "不需要重新加载");
                // Without a reload the global keyboard string is synced back from the filter's
                // saved input.
                GlobalData.keybpardInputString = BTESingerSongFilter.getInputKeyWords();
                activity.updateInputTextView(2,"");
            }
            backtext.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
            recommendSearchText.setText(LanguageUtils.getStr(LanguageUtils.string.SearchRecommendations));
            updateHeader();
            // Channels are requested again on every show, even when no reload took place.
            searchSingerChannels();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root_relative = view.findViewById(R.id.root_view);
        // Registered after the view exists so the listener can watch the root layout; 11
        // identifies this fragment to the shared listener class.
        root_relative.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this, root_relative,11));
    }

    /**
     * 设置全能搜索输入框关键字符串并重新搜索
     * @param state 0表示清空，-1表示删除一个字符，1表示直接设置
     */
    public synchronized void setSearchAll(int state, String input) {
        String result = BTESingerSongFilter.getInputKeyWords();
        if (state == -1) {//删除一个字符
            if (! result.equals("")) {
                // Plain removal of the last character, e.g. "abc" becomes "ab"; unlike
                // setBteSearchAll there is no trim first.
                result = result.substring(0, result.length() - 1);
            }
            BTESingerSongFilter.setInputKeyWords(result);
        } else if (state == DEFAULT_MODE) {//清空
            GlobalData.keybpardInputString = "";
            MainActivity.mainActivity.updateInputTextView(2,"");//全能搜索清空
            // Clearing resets the whole filter, and 0x33 is sent only on this path, before the
            // search starts.
            BTESingerSongFilter.InitFilter();
            MainActivity.mHandler.sendEmptyMessage(0x33);
        } else if (state == 1){
            result = input.substring(0, Math.min(input.length(), 100));
            BTESingerSongFilter.setInputKeyWords(result);
        }
        // Every state, including unknown ones, starts a refresh search and then sends 0x32.
        searchSongThread(true);
        MainActivity.mHandler.sendEmptyMessage(0x32);
    }

    /**
     * 在新线程中搜索歌曲
     */
    public final void searchSongThread(boolean type) {
        // Mode 0 marks the grid search; setBteSearchAll starts the same task class with 0x01.
        new Thread(new SingerSongTask(this, type,0)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel1_ly:
                openChannel(0);
                break;
            case R.id.channel2_ly:
                openChannel(1);
                break;
            case R.id.back_btn:
                // Back first drops a song title filter if one is set; if none is set, it leaves
                // this fragment and returns without resetting the search.
                if(BTESingerSongFilter.isClearedSongTitle()){
                    if(BTESingerSongFilter.getBteSongTitelBean() == null){
                            activity.switchSingerBTEFragment(false);
                            return;
                    }
                    BTESingerSongFilter.setBteSongTitelBean(null);
                }
                // When the cleared-title flag is not set, back just clears the search, refreshes
                // the keywords and redraws the recommendation list.
                setSearchAll( 0x00, "");
                activity.updateKeywords();
                bteAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
