/*
 * Fragment showing one singer's songs in two places: a single-column vertical RecyclerView of song
 * titles backed by `songs`, and a vertical ViewPager2 of video results backed by `pageItems`.
 * onCreateView wires views and listeners, reads the "type" argument, then calls setSearchAll and
 * setBteSearchAll. Each of those edits the shared static BTESingerSongFilter and starts a
 * SingerSongLoadTask thread. requestSingerSongPage and requestYoutubeDbPage build one search
 * keyword from that filter and enqueue OkHttp calls whose callbacks get this fragment. UI updates
 * go through loadHandler and toggleHandler, both bound to the main looper, so background threads
 * reach views only through messages.
 */
package Fragments;

import Model.BTESingerSongFilter;
import Model.GlobalData;
import Model.IdName;

import MyView.BteSingerSongListOnePageAdapter;
import MyView.BteSongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.LoadHandler;
import app.listeners.SingerSongPageListener;
import app.listeners.SingerSongHandler2;
import app.listeners.FragmentLayoutListener;
import app.listeners.SingerSongBTECallback;
import app.listeners.SingerPageChangeListener;
import app.listeners.SingerSongResponseCallback;
import app.listeners.SingerSongLoadTask;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

public class SingerSongBTEFragmentOnePage extends BaseFragment implements View.OnClickListener {

    /**
     * Integer division makes this 9; the requests in this class send the literal "27" as size, not
     * this constant.
     */
    public static final int ITEM_SIZE_PAGE = 27 / 3;

    public MainActivity mainActivity;
    public TextView backText;
    public ImageView loadingImage;
    public RecyclerView recyclerView;
    public BteSongListAdapter songListAdapter;
    /**
     * Raw list; this same instance is handed to BteSongListAdapter in onCreateView, so code that
     * fills it must notify that adapter.
     */
    public final ArrayList songs = new ArrayList<>();
    public int pageIndex = 1;
    public int selectedIndex = -1;
    public RefreshLayout refreshLayout;
    /**
     * Page sent by requestYoutubeDbPage, which reads it but never changes it.
     */
    public int youtubeDbPage = 1;
    /**
     * Starts at 1; requestSingerSongPage increments it before each request unless told to reset.
     */
    public int singerPage = 1;
    /**
     * Overwritten from the "type" argument; 1 clears the filter and 2 seeds it from the keyboard
     * text, and any other value skips setSearchAll.
     */
    public int songType = 1;
    public final int[] screenLocation = new int[2];
    public boolean isRefreshable = true;
    public boolean isLoadable = true;
    /**
     * Filled in onCreateView in the order type1_text through type6_text.
     */
    public final ArrayList<TextView> tabViews = new ArrayList<>();



    /**
     * Bound to the main looper, so messages sent from network or load threads are handled on the
     * UI thread.
     */
    public final LoadHandler loadHandler = new LoadHandler(this,Looper.getMainLooper());
    public ViewPager2 viewPager;
    public BteSingerSongListOnePageAdapter pagerAdapter;

    public final ArrayList pageItems = new ArrayList<>();

    public final ArrayList filterItems = new ArrayList<>();

    /**
     * postRefreshState sends it 0 while refreshing and 1 otherwise.
     */
    public final SingerSongHandler2 toggleHandler = new SingerSongHandler2(this, Looper.getMainLooper());


    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainActivity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_singersong_bte_onepage, container, false);


        // Passing this as a touch listener relies on BaseFragment implementing
        // View.OnTouchListener; setTouchListenerRecursive later gives every descendant the same
        // listener.
        rootView.setOnTouchListener(this);

        ImageButton back_btn = rootView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        backText = rootView.findViewById(R.id.back_text);
        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        TextView type1_text = rootView.findViewById(R.id.type1_text);
        // onClick logs the id of every click, but its switch acts only on back_btn, so these six
        // tabs only reach the log.
        type1_text.setOnClickListener(this);

        TextView type2_text = rootView.findViewById(R.id.type2_text);
        type2_text.setOnClickListener(this);

        TextView type3_text = rootView.findViewById(R.id.type3_text);
        type3_text.setOnClickListener(this);

        TextView type4_text = rootView.findViewById(R.id.type4_text);
        type4_text.setOnClickListener(this);

        TextView type5_text = rootView.findViewById(R.id.type5_text);
        type5_text.setOnClickListener(this);

        TextView type6_text = rootView.findViewById(R.id.type6_text);
        type6_text.setOnClickListener(this);

        tabViews.add(type1_text);
        tabViews.add(type2_text);
        tabViews.add(type3_text);
        tabViews.add(type4_text);
        tabViews.add(type5_text);
        tabViews.add(type6_text);


        loadingImage = rootView.findViewById(R.id.loading_gif_img);
        // The GIF is loaded once here and kept INVISIBLE until a handler message changes its
        // visibility.
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(loadingImage);
        loadingImage.setVisibility(View.INVISIBLE);

        refreshLayout = rootView.findViewById(R.id.refreshLayout_bte);
        // Refresh, load-more, item click and pager callbacks each get their own
        // SingerSongPageListener, all holding this fragment.
        refreshLayout.setOnRefreshListener(new SingerSongPageListener(this));
        refreshLayout.setOnLoadMoreListener(new SingerSongPageListener(this));

        songListAdapter = new BteSongListAdapter(R.layout.gridview_songlist_item_bte, songs,getActivity());
        songListAdapter.openLoadAnimation(2);
        recyclerView = rootView.findViewById(R.id.songListRecyclerView_bte);


        // XGridLayoutManager can be assigned to LinearLayoutManager, so it is a subclass; span 1
        // plus vertical orientation gives one column.
        LinearLayoutManager layoutManager = new XGridLayoutManager(mainActivity,1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(1, 20, false, recyclerView);





        recyclerView.setAdapter(songListAdapter);

        songListAdapter.setOnItemClickListener(new SingerSongPageListener(this));













        viewPager = rootView.findViewById(R.id.youtubeViewPager);
        pagerAdapter = new BteSingerSongListOnePageAdapter(mainActivity, pageItems);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2 keeps three pages on each side of the current one bound, so nearby pages are
        // built before the user swipes to them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new SingerPageChangeListener(this));
        pagerAdapter.setCallBack(new SingerSongPageListener(this));



        // Bundle.getInt returns 0 for a missing key, and 0 matches neither branch below;
        // newInstance sets no arguments, so songType stays 1.
        Bundle bundle = getArguments();
        if(bundle!=null){
            songType = bundle.getInt("type");
        }

        NetworkHelper.logBuilder(new StringBuilder("type =1=  "), songType, "SingerSongBTEFragmentOnePage");


        // Type 1 starts from a cleared filter, and type 2 from the keyboard text cut to at most
        // 100 characters; setSearchAll starts the video-page load thread and setBteSearchAll
        // starts a second, song-title thread, so two loads run at once.
        if(songType== 1){
            setSearchAll(0,"");
        }
        else if(songType== 2){
            setSearchAll(1, GlobalData.keybpardInputString);
        }
        // Same message that updateAdapter sends.
        loadHandler.sendEmptyMessage(7);
        // This runs for every songType, after setSearchAll. For type 2 it keeps the typed
        // keyword; otherwise it clears GlobalData.keybpardInputString and calls InitFilter again.
        setBteSearchAll(songType == 2 ? 1 : 0, GlobalData.keybpardInputString);
        // updateTopBar reads the singer bean without a null check, so a singer must already be set
        // in BTESingerSongFilter.
        updateTopBar();


        // Runs after inflation and wiring, so every child view in the finished tree gets the touch
        // listener.
        setTouchListenerRecursive((ViewGroup)rootView);
        return rootView;
    }
    /**
     * Modes: -1 for the keyboard delete key, 0 to reset the filter, 1 to set the keyword; any
     * other value leaves the filter unchanged but still reloads. It differs from setSearchAll in
     * trimming the input first and sending no MainActivity messages.
     */
    public void setBteSearchAll(int type, String keyword) {
        MyLog.d("SingerSongBTEFragmentOnePage","setSearchAll == " + type + "," + keyword + "," + BTESingerSongFilter.getInputKeyWords());

        // Because of trim, input of only spaces counts as empty, so -1 sets the keywords to ""
        // without calling substringTrim.
        String tmp = BTESingerSongFilter.getInputKeyWords().trim();
        if (type == -1) {
            // 按键盘删除按钮
            BTESingerSongFilter.setInputKeyWords(!tmp.equals("") ? NetworkHelper.substringTrim(tmp, 1, 0) : "");
        } else if (type == 0) {
            // 重置筛选条件
            GlobalData.keybpardInputString = "";
            // Order matters: the global text and the activity's input view are cleared before
            // InitFilter resets the filter itself.
            MainActivity.mainActivity.updateInputTextView(2, "");
            BTESingerSongFilter.InitFilter();
        } else if (type == 1) {
            // 设置输入关键词（最多100个字符）
            BTESingerSongFilter.setInputKeyWords(keyword.substring(0, Math.min(keyword.length(), 100)));
        }
        MyLog.d("SingerSongBTEFragmentOnePage","getSearchAllSingerSong == " + BTESingerSongFilter.getInputKeyWords());
        // Mode 0 reloads the singer's song titles (api/app/btesongs) from page 1.
        new Thread(new SingerSongLoadTask(this, true, 0)).start();


    }
    /**
     * Same three modes as setBteSearchAll, but the input is not trimmed, mode 0 also sends 51 to
     * MainActivity.mHandler, and every call sends 50 afterwards.
     */
    public void setSearchAll(int type, String keyword) {
        // Untrimmed, so input of a single space is not empty here and -1 still goes through
        // substringTrim.
        String tmp = BTESingerSongFilter.getInputKeyWords();
        if (type == -1) {
            // 按键盘删除按钮
            BTESingerSongFilter.setInputKeyWords(!tmp.equals("") ? NetworkHelper.substringTrim(tmp, 1, 0) : "");
        } else if (type == 0) {
            // 重置筛选条件
            GlobalData.keybpardInputString = "";
            MainActivity.mainActivity.updateInputTextView(2, "");
            BTESingerSongFilter.InitFilter();
            MainActivity.mHandler.sendEmptyMessage(51);
        } else if (type == 1) {
            // 设置输入关键词（最多100个字符）
            BTESingerSongFilter.setInputKeyWords(keyword.substring(0, Math.min(keyword.length(), 100)));
        }
        // Mode 1 empties the video pages and reloads them from page 1.
        new Thread(new SingerSongLoadTask(this, true, 1)).start();
        // Sent right after the load thread starts, so MainActivity may handle 50 before or after
        // that task runs.
        MainActivity.mHandler.sendEmptyMessage(50);
    }
    public void updateAdapter(){
        loadHandler.sendEmptyMessage(7);
    }


    /**
     * Messages with no delay are handled in send order: 6 first, then 2 after a refresh or 3 after
     * a load-more, then 5.
     */
    public static void finishLoading(SingerSongBTEFragmentOnePage fragment, boolean refreshed) {
        Handler handler = fragment.loadHandler;
        handler.sendEmptyMessage(6);
        handler.sendEmptyMessage(refreshed ? 2 : 3);
        handler.sendEmptyMessage(5);
    }

    /**
     * The mapping is inverted: isRefreshing true sends 0, false sends 1.
     */
    public static void postRefreshState(SingerSongBTEFragmentOnePage fragment, boolean isRefreshing) {
        fragment.toggleHandler.sendEmptyMessage(!isRefreshing ? 1 : 0);
    }




    /**
     * Static so callbacks and load tasks can call it with a fragment; needResetPage true leaves
     * singerPage unchanged and does not set it back to 1.
     */
    public static void requestSingerSongPage(SingerSongBTEFragmentOnePage fragment, boolean needResetPage) {
        fragment.loadHandler.sendEmptyMessage(4);
        if(!needResetPage)fragment.singerPage++;
        // Parts are added in a fixed order: typed words, selected keyword names, the language code
        // unless it is "ALL", the singer, then the song title. With empty input, no selected
        // items, language "ALL", a singer set and no title, the keyword is just
        // getSinger_name_vnm(); the localized Singer label is added only when something comes
        // before the name.
        String keyword = BTESingerSongFilter.getInputKeyWords();
        for(IdName item : BTESingerSongFilter.getSelectedkeywordArrayList()){
            keyword = keyword.length() == 0 ? item.getName() : NetworkHelper.appendName(item, NetworkHelper.newBuilderWithTwo(keyword, " "));
        }

        if(!BTESingerSongFilter.getType().getLanguage_code().equals("ALL")){
            keyword = keyword.length() == 0 ? BTESingerSongFilter.getType().getLanguage_code() : NetworkHelper.newBuilderWithTwo(keyword, " ").append(BTESingerSongFilter.getType().getLanguage_code()).toString();
        }

        if(BTESingerSongFilter.getBteSingerBean() != null){
            keyword = keyword.length() == 0 ? BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm() : NetworkHelper.newBuilderWithTwo(keyword, " ").append(LanguageUtils.getStr(LanguageUtils.string.Singer)).append(" ").append(BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm()).toString();
        }
        if(BTESingerSongFilter.getBteSongTitelBean() != null){
            keyword = keyword.length() == 0 ? BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm() : NetworkHelper.newBuilderWithTwo(keyword, " ").append(BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm()).toString();
        }
        MyLog.d("SingerSongBTEFragmentOnePage","searchkey == "+keyword);

        // TreeMap keeps the params sorted by key: keyword, page, size.
        final TreeMap<String, String> param = new TreeMap<>();
        param.put("keyword", keyword);
        NetworkHelper.appendAndPut(new StringBuilder(), fragment.singerPage, "", param, "page");
        param.put("size", "27");
        String url = UrlBuilderUtils.urlBuilder("api/stb/searchyoutubert", param);
        final OkHttpClient client = NetworkHelper.logAndCreateClient("getYouTubeRealTimeData url == ", url, "SingerSongBTEFragmentOnePage");
        // OkHttp runs enqueue callbacks on its own threads, so SingerSongResponseCallback must go
        // through the handlers to touch views.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongResponseCallback(fragment,needResetPage));
    }
    /**
     * No arguments are set, so songType keeps its default of 1.
     */
    public static SingerSongBTEFragmentOnePage newInstance(){
        return new SingerSongBTEFragmentOnePage();
    }
    /**
     * 递归设置所有子View的触摸监听器
     */


    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        // A null group is ignored, which also ends the recursion safely at the top call.
        if (viewGroup == null) {
            return;
        }

        // 设置当前视图组的触摸监听器
        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);

            // Nested groups get the listener in the recursive call, so groups and leaves are
            // covered at every depth.
            if (childView instanceof ViewGroup) {
                // 递归处理子视图组
                setTouchListenerRecursive((ViewGroup) childView);
            } else {
                // 设置单个子视图的触摸监听器
                childView.setOnTouchListener(this);
            }
        }
    }


    /**
     * Builds the keyword in the same order as requestSingerSongPage but calls the searchyoutubedb
     * endpoint, keeps youtubeDbPage unchanged and hands the response to SingerSongBTECallback.
     */
    public final void requestYoutubeDbPage(boolean resetPage) {
        loadHandler.sendEmptyMessage(4);
        String keyword = BTESingerSongFilter.getInputKeyWords();

        for (IdName idName : BTESingerSongFilter.getSelectedkeywordArrayList()) {
            keyword = keyword.length() == 0 ? idName.getName() : NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(keyword, " "));
        }

        if (!BTESingerSongFilter.getType().getLanguage_code().equals("ALL")) {
            keyword = keyword.length() == 0 ? BTESingerSongFilter.getType().getLanguage_code() : NetworkHelper.newBuilderWithTwo(keyword, " ").append(BTESingerSongFilter.getType().getLanguage_code()).toString();
        }

        if (BTESingerSongFilter.getBteSingerBean() != null) {
            keyword = keyword.length() == 0 ? BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm() : NetworkHelper.newBuilderWithTwo(keyword, " ").append(LanguageUtils.getStr(LanguageUtils.string.Singer)).append(" ").append(BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm()).toString();
        }

        if (BTESingerSongFilter.getBteSongTitelBean() != null) {
            keyword = keyword.length() == 0 ? BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm() : NetworkHelper.newBuilderWithTwo(keyword, " ").append(BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm()).toString();
        }

        // Raw TreeMap seeded with the keyword; page and size are added next, so it ends up with
        // the same three keys as requestSingerSongPage.
        final TreeMap param = NetworkHelper.singleEntryMap("keyword", keyword);
        NetworkHelper.appendAndPut(new StringBuilder(), youtubeDbPage, "", param, "page");
        param.put("size", "27");

        String url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb", param);
        final OkHttpClient client = NetworkHelper.logAndCreateClient("getYouTubeData url == ", url, "SingerSongBTEFragmentOnePage");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongBTECallback(this, resetPage));
    }

    /**
     * Shows the activity's channel name, first type tab and filter line, and puts the selected
     * singer's name in the channel name.
     */
    public final void updateTopBar(){

        MainActivity.mainActivity.channelname_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.channelname_text.setText(BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm());
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        MyLog.d("SingerSongBTEFragmentOnePage", "SongTitleFragmentOnePage onclick " + v.getId());
        switch (v.getId()){
            case R.id.back_btn:
                // If isClearedSongTitle is set and no title is chosen, back leaves this screen and
                // does not reload. If a title is chosen, it is cleared first. In every other case
                // the filter is reset and the lists reload.
                if(BTESingerSongFilter.isClearedSongTitle()){
                    if(BTESingerSongFilter.getBteSongTitelBean()==null){
                        this.mainActivity.switchSingerBTEFragment(false);
                        return;
                    }
                    else{
                        BTESingerSongFilter.setBteSongTitelBean(null);
                    }

                }

                setSearchAll(0,"");
                this.mainActivity.updateKeywords();
                // Refreshes the title list at once with whatever `songs` holds before the new load
                // finishes.
                songListAdapter.notifyDataSetChanged();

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
        if(hidden){
            MyLog.d("SingerSongBTEFragmentOnePage","onHiddenChanged 隐藏");
        }
        else{
            MyLog.d("SingerSongBTEFragmentOnePage","onHiddenChanged 显示");

            boolean typechanged = false;
            if(BTESingerSongFilter.getTypeTmp()!=null){
                // Compares object references, so a distinct object with the same content still
                // counts as a type change.
                if(BTESingerSongFilter.getType()!=BTESingerSongFilter.getTypeTmp()){
                    BTESingerSongFilter.setType(BTESingerSongFilter.getTypeTmp());
                    typechanged = true;
                }
            }

            // Cleared in every case so the same pending type is not applied twice.
            BTESingerSongFilter.setTypeTmp(null);

            if(BTESingerSongFilter.isNeedupdate() || typechanged){

                MyLog.d("SingerSongBTEFragmentOnePage","需要重新加载");
                Bundle bundle = getArguments();
                if(bundle!=null){
                    songType = bundle.getInt("type");
                }
                MyLog.d("SingerSongBTEFragmentOnePage","type == " + songType);
                MyLog.d("SingerSongBTEFragmentOnePage","typechanged == " + typechanged);

                // Unlike onCreateView, type 1 passes "" to setBteSearchAll, and any type other
                // than 1 or 2 starts no load.
                if(songType== 1){
                    setSearchAll(0,"");
                    setBteSearchAll(0,"");
                }
                else if(songType== 2){
                    setSearchAll(1, GlobalData.keybpardInputString);
                    setBteSearchAll(1, GlobalData.keybpardInputString);
                }


            }
            else{
                MyLog.d("SingerSongBTEFragmentOnePage","不需要重新加载");
                // Without a reload, the global keyboard string is restored from the filter, while
                // the activity's input view is given "".
                GlobalData.keybpardInputString = BTESingerSongFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2, "");
            }
            // Sent whether or not a reload started; then the top bar and the Back label are read
            // again from current data and the current LanguageUtils string.
            loadHandler.sendEmptyMessage(1);
            loadHandler.sendEmptyMessage(7);
            updateTopBar();
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
        }

    }


    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        RelativeLayout rootView = itemView.findViewById(R.id.root_view);
        // Registered each time the view is created, with root_view and 12 passed to
        // FragmentLayoutListener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this, rootView, 12));
    }

}
