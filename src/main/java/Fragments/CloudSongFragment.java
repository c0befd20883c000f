/*
 * Drives a search screen with two single-column result lists, one backed by songs and one by
 * mixcloudSongs, plus six type buttons that toggle a filter index. Search state lives in the
 * static CloudFilter and GlobalData. setSearchAll and selectTypeIndex change that state, then
 * start two CloudSearchRunnable threads. Results reach the UI as numbered messages to a
 * CloudSongHandler on the main looper. The static get*SongUrl methods post form data for a chosen
 * song asynchronously, and onHiddenChanged decides on each show whether to reload or only restore
 * the keyword.
 */
package Fragments;

import Model.CloudFilter;
import Model.GlobalData;
import Model.YoutubeSong;

import MyView.CloudSongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.GetSCloudSongUrlCallback;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.UrlBuilderUtils;

import app.listeners.CloudSearchRunnable;
import app.listeners.CloudSongClickListener;
import app.listeners.CloudSongHandler;
import app.listeners.CloudSongItemClickListener;
import app.listeners.CloudSongRefreshListener;
import app.listeners.FragmentLayoutListener;
import app.listeners.CloudSongUrlCallback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CloudSongFragment extends BaseFragment implements View.OnClickListener{
    public RecyclerView songRecyclerView;
    public CloudSongListAdapter songAdapter;
    public RefreshLayout songRefreshLayout;
    /**
     * Data for songAdapter and songRecyclerView.
     */
    public final ArrayList songs = new ArrayList();
    /**
     * Kept apart from songs; onHiddenChanged takes its quick restore path only when this list is
     * non-empty.
     */
    public final ArrayList songList = new ArrayList();
    public int page = 1;
    public RefreshLayout mixcloudRefreshLayout;
    public RecyclerView mixcloudRecyclerView;
    public CloudSongListAdapter mixcloudAdapter;
    /**
     * Data for mixcloudAdapter and mixcloudRecyclerView.
     */
    public final ArrayList mixcloudSongs = new ArrayList();
    public final ArrayList pendingSongs = new ArrayList();
    public MainActivity mainActivity;
    public String keywords = "";
    public final int[] locationOnScreen = new int[2];
    /**
     * Default 1 is kept when no arguments are set, which makes onCreateView reset the filter
     * rather than search the keyboard text.
     */
    public int type = 1;
    /**
     * Filled in onCreateView with the six type TextViews in order, so position i matches the index
     * passed to selectTypeIndex.
     */
    public final ArrayList typeTexts = new ArrayList();
    public final static int initialValue = 0;
    /**
     * Main-looper handler; the numbered messages sent throughout this class are handled on the UI
     * thread in the order sent.
     */
    public final CloudSongHandler handler = new CloudSongHandler(this, Looper.getMainLooper());

    /**
     * 必须保留空参构造函数。
     */
    public CloudSongFragment() {

    }
    /**
     * 创建 Fragment 实例。
     */
    public static CloudSongFragment newInstance() {
        return new CloudSongFragment();
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity)getActivity();
        View itemView = inflater.inflate(R.layout.fragment_cloudsong, container, false);
        itemView.setOnTouchListener(this);
        ImageButton btn_back = itemView.findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        TextView btn_type1 = itemView.findViewById(R.id.type1_text);
        btn_type1.setOnClickListener(this);
        TextView btn_type2 = itemView.findViewById(R.id.type2_text);
        btn_type2.setOnClickListener(this);
        TextView btn_type3 = itemView.findViewById(R.id.type3_text);
        btn_type3.setOnClickListener(this);
        TextView btn_type4 = itemView.findViewById(R.id.type4_text);
        btn_type4.setOnClickListener(this);
        TextView btn_type5 = itemView.findViewById(R.id.type5_text);
        btn_type5.setOnClickListener(this);
        TextView btn_type6 = itemView.findViewById(R.id.type6_text);
        btn_type6.setOnClickListener(this);
        typeTexts.add(btn_type1);
        typeTexts.add(btn_type2);
        typeTexts.add(btn_type3);
        typeTexts.add(btn_type4);
        typeTexts.add(btn_type5);
        typeTexts.add(btn_type6);
        songRefreshLayout = itemView.findViewById(R.id.scloudeRefreshLayout);
        // The second argument selects the listener's case: 0 for refresh and 1 for load-more on
        // this list, 2 and 3 for the second list below.
        songRefreshLayout.setOnRefreshListener(new CloudSongRefreshListener(this, 0));
        songRefreshLayout.setOnLoadMoreListener(new CloudSongRefreshListener(this, 1));
        songAdapter = new CloudSongListAdapter(R.layout.gridview_cloudlist_item, songs, getActivity());
        songAdapter.openLoadAnimation(2);

        songRecyclerView = itemView.findViewById(R.id.scloudListRecyclerView);
        /**
         * spanCount:每行显示个数
         */
        int spanCount1 = 1;
        RecyclerView.LayoutManager gridLayoutManager = new XGridLayoutManager(mainActivity, spanCount1);
        ((LinearLayoutManager) gridLayoutManager).setOrientation(RecyclerView.VERTICAL);
        songRecyclerView.setLayoutManager(gridLayoutManager);
        int staggerTopGapPx = 20;
        boolean drawEdgeGap = false;
        NetworkHelper.addGridDecoration(spanCount1, staggerTopGapPx,drawEdgeGap, songRecyclerView);
        songRecyclerView.setAdapter(songAdapter);
        // Item clicks on the two lists go to different classes: CloudSongItemClickListener here
        // and CloudSongClickListener for the second list.
        songAdapter.setOnItemClickListener(new CloudSongItemClickListener(this));

        mixcloudRefreshLayout = itemView.findViewById(R.id.mcloudeRefreshLayout);
        mixcloudRefreshLayout.setOnRefreshListener(new CloudSongRefreshListener(this, 2));
        mixcloudRefreshLayout.setOnLoadMoreListener(new CloudSongRefreshListener(this, 3));
        mixcloudAdapter = new CloudSongListAdapter(R.layout.gridview_cloudlist_item, mixcloudSongs, getActivity());
        mixcloudAdapter.openLoadAnimation(2);

        mixcloudRecyclerView = itemView.findViewById(R.id.mcloudListRecyclerView);
        /**
         * spanCount:每行显示个数
         */
        int spanCount2 = 1;
        RecyclerView.LayoutManager gridLayoutManager2 = new XGridLayoutManager(mainActivity, spanCount2);
        ((LinearLayoutManager) gridLayoutManager2).setOrientation(RecyclerView.VERTICAL);
        mixcloudRecyclerView.setLayoutManager(gridLayoutManager2);
        int staggerTopGapPx2 = 20;
        boolean drawEdgeGap2 = false;
        NetworkHelper.addGridDecoration(spanCount2, staggerTopGapPx2,drawEdgeGap2, mixcloudRecyclerView);
        mixcloudRecyclerView.setAdapter(mixcloudAdapter);
        mixcloudAdapter.setOnItemClickListener(new CloudSongClickListener(this));
        Bundle extraBundle = getArguments();
        if (extraBundle != null) {
            type = extraBundle.getInt("type");
        }
        NetworkHelper.logBuilder(new StringBuilder("type =1=  "), type, "CloudSongFragment");
        // Type 1 clears the search; type 2 searches with the text already typed on the keyboard;
        // any other type starts no search here.
        if(type == 1){
            setSearchAll(0,"");
        }else if(type == 2){
            setSearchAll(1,GlobalData.keybpardInputString);
        }
        // Message 15 follows every search start in this class: in onCreateView, in onHiddenChanged
        // and in selectTypeIndex.
        handler.sendEmptyMessage(15);
        // These three activity views are hidden here and again each time onHiddenChanged shows the
        // screen.
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);
        setTouchListeners((ViewGroup) itemView);
        return itemView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            MyLog.d("CloudSongFragment","onHiddenChanged 隐藏");
        }else{
            MyLog.d("CloudSongFragment","onHiddenChanged 显示");
            // When CloudFilter reports that no update is needed, the else branch copies the
            // keyword back into GlobalData instead of searching again.
            if (CloudFilter.isNeedupdate()){
                MyLog.d("CloudSongFragment","需要重新加载");
                Bundle extraBundle = getArguments();
                if (extraBundle != null) {
                    type = extraBundle.getInt("type");
                }
                NetworkHelper.logBuilder(new StringBuilder("type == "), type, "CloudSongFragment");
                if(type == 1){
                    MyLog.d("CloudSongFragment","GlobalData.keybpardInputString "+GlobalData.keybpardInputString);
                    // Quick path for type 1: if there is an adapter, the song list is at its top,
                    // the filter is cleared and songList is non-empty, messages 1 and 8 are sent
                    // and the input box is cleared instead of starting a new search. Under the
                    // same conditions with an empty songList, the code falls through to
                    // setSearchAll(0,"").
                    if(songAdapter != null && CommonTools.isRecyclerViewAtTop(songRecyclerView) &&  CloudFilter.isCleared()
                            && songList.size() > 0){
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(8);
                        mainActivity.keyboard_input_text.setText("");
                        MainActivity.mHandler.sendEmptyMessage(50);
                    }else{
                        setSearchAll(0,"");
                    }
                }else if(type == 2){
                    setSearchAll(1,GlobalData.keybpardInputString);
                }

            }else{
                MyLog.d("CloudSongFragment","不需要重新加载");
                // Restores the keyword kept by CloudFilter, so GlobalData agrees with the filter
                // that was not reloaded.
                GlobalData.keybpardInputString = CloudFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2,"");
                MainActivity.mHandler.sendEmptyMessage(51);
            }
            handler.sendEmptyMessage(15);
            MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
            MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
            MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);
        }
    }
    /**
     * Sends username and slug as form pairs. They are copied into a TreeMap, so the URL builder
     * sees them in key order. urls[0] is the request URL and urls[1] goes to postRequestCall. The call
     * is enqueued, so this method returns at once and the response reaches CloudSongUrlCallback on an
     * OkHttp thread. Each call creates its own OkHttpClient.
     */
    public static void getMCloudSongUrl(YoutubeSong youtubeSong){
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBodyBuilder= new FormBody.Builder()
                .add("username", youtubeSong.getChannelTitle()).add("slug",youtubeSong.getSlug());
        // Keys come out sorted, so with these two fields the URL builder gets slug before
        // username.
        TreeMap<String,String> treeMap=new TreeMap<>();
        // the helper stores the pair and returns the next index
        for(int i =0;i<formBodyBuilder.build().size();i = NetworkHelper.putFormValue(formBodyBuilder, i, treeMap, formBodyBuilder.build().name(i), i, 1)){
            // Each pass builds a fresh FormBody just to read the size, name and value at index i.
            MyLog.d("CloudSongFragment","getMCloudSongUrl str == "+formBodyBuilder.build().name(i) + "," + formBodyBuilder.build().value(i));
        }
        StringBuilder[] urls;
        urls = UrlBuilderUtils.urlBuilderSbUpload("api/mixcloud/getSongUrl",treeMap);
        MyLog.d("CloudSongFragment","getMCloudSongUrl url == " + urls[0]);
        Request.Builder requestBuilder = new Request.Builder().
                url(urls[0].toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID());
        // CloudSongUrlCallback.INSTANCE is one callback shared by every call, unlike
        // getSCloudSongUrl, which creates a new GetSCloudSongUrlCallback each time.
        NetworkHelper.postRequestCall(urls[1], requestBuilder, okHttpClient).enqueue(CloudSongUrlCallback.INSTANCE);
    }
    /**
     * Follows the same steps as getMCloudSongUrl, with song_url and track_authorization as the
     * form pairs and the soundcloud endpoint. In key order, song_url comes before
     * track_authorization. Each call creates its own OkHttpClient. The request is enqueued, so the
     * method returns before any response, which arrives at a new GetSCloudSongUrlCallback on an
     * OkHttp thread.
     */
    public static void getSCloudSongUrl(YoutubeSong youtubeSong){
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBodyBuilder= new FormBody.Builder()
                .add("song_url", youtubeSong.getMedia_info_url()).add("track_authorization",youtubeSong.getTrack_authorization());
        TreeMap<String,String> treeMap=new TreeMap<>();
        // the helper stores the pair and returns the next index
        for(int i =0;i<formBodyBuilder.build().size();i = NetworkHelper.putFormValue(formBodyBuilder, i, treeMap, formBodyBuilder.build().name(i), i, 1)){
            MyLog.d("CloudSongFragment","getSCloudSongUrl str == "+formBodyBuilder.build().name(i) + "," + formBodyBuilder.build().value(i));
        }
        StringBuilder[] urls;
        urls = UrlBuilderUtils.urlBuilderSbUpload("api/soundcloud/getSongUrl",treeMap);
        MyLog.d("CloudSongFragment","getSCloudSongUrl url == " + urls[0]);
        Request.Builder requestBuilder = new Request.Builder().
                url(urls[0].toString())
                .header("X-Device-Id", NetworkRequestUtils.getDeviceID());
        NetworkHelper.postRequestCall(urls[1], requestBuilder, okHttpClient).enqueue(new GetSCloudSongUrlCallback());
    }
    /**
     * Mode 0 clears the keyboard text, resets CloudFilter and sends message 51 to the activity.
     * Mode 1 stores title cut to 100 characters, so a 120-character title keeps its first 100.
     * Mode -1 passes a non-empty stored keyword through NetworkHelper.substringTrim. Any other
     * mode keeps the keyword. In every mode both search threads are then started.
     */
    public void setSearchAll(int mode, String title){
        MyLog.d("CloudSongFragment","setSearchAll == "+ mode + "," + title + "," + CloudFilter.getInputKeyWords());
        String keyword = CloudFilter.getInputKeyWords();
        switch (mode){
            case 0:
                GlobalData.keybpardInputString = "";
                MainActivity.mainActivity.updateInputTextView(2,"");
                CloudFilter.InitFilter();
                MainActivity.mHandler.sendEmptyMessage(51);
                break;
            case 1:
                keyword = title.substring(0, Math.min(title.length(), 100));
                CloudFilter.setInputKeyWords(keyword);
                break;
            case -1:
                // An empty keyword skips substringTrim and is stored back unchanged.
                if(!keyword.equals("")){
                    keyword = NetworkHelper.substringTrim( keyword, 1,0);
                }
                CloudFilter.setInputKeyWords(keyword);
                break;
            default:
                break;

        }
        MyLog.d("CloudSongFragment","getSearchAllSongTitle == "+ CloudFilter.getInputKeyWords());
        // Both calls run CloudSearchRunnable, with final argument 1 here and 0 in loadSongs; each
        // runs on its own thread, so this code does not fix their order.
        startLoading(true);
        loadSongs(true);
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                // Back leaves the screen, through a click on the activity's logo image, only when
                // the filter is cleared and each list is empty or scrolled to its top. Example:
                // with a cleared filter but songs scrolled down, flag1 is false, so the search is
                // reset instead.
                if(CloudFilter.isCleared()){
                    boolean flag1 = songs.size() <= 0 || CommonTools.isRecyclerViewAtTop(songRecyclerView);
                    boolean flag2 = mixcloudSongs.size() <= 0 || CommonTools.isRecyclerViewAtTop(mixcloudRecyclerView);
                    if (flag1 && flag2){
                        MainActivity.mainActivity.leftLogoImage.performClick();
                        return;
                    }
                }
                // Otherwise the filter is reset, the keywords are updated and messages 5 and 12
                // are sent, which keeps the user on this screen.
                setSearchAll(0,"");
                mainActivity.updateKeywords();
                handler.sendEmptyMessage(5);
                handler.sendEmptyMessage(12);
                break;
            case R.id.type1_text:
                selectTypeIndex(0);
                break;
            case R.id.type2_text:
                selectTypeIndex(1);
                break;
            case R.id.type3_text:
                selectTypeIndex(2);
                break;
            case R.id.type4_text:
                selectTypeIndex(3);
                break;
            case R.id.type5_text:
                selectTypeIndex(4);
                break;
            case R.id.type6_text:
                selectTypeIndex(5);
                break;
            default:
                break;
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After onCreateView has built the view, a FragmentLayoutListener with argument 1 is
        // attached to the layout passes of root_view.
        super.onViewCreated(view, savedInstanceState);
        // 获取根布局
        RelativeLayout rootView = view.findViewById(R.id.root_view);
        // 添加布局监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this,rootView,1));
    }
    public final void selectTypeIndex(int index){
        if(index >= 0 && index <= CloudFilter.tips.length){
            // Choosing the index that is already current stores -1 instead. With index 2 current,
            // tapping the third type gives -1, and tapping it again gives 2. Each accepted tap
            // restarts both search threads and sends message 15.
            index = index == CloudFilter.getCurTipIndex() ? -1 : index;
            CloudFilter.setCurTipIndex(index);
            startLoading(true);
            loadSongs(true);
            handler.sendEmptyMessage(15);
        }
    }
    /**
     * Starts CloudSearchRunnable on a new thread with final argument 0, passing showUI through
     * unchanged.
     */
    public final void loadSongs(boolean showUI) {
        new Thread(new CloudSearchRunnable(this, showUI, 0)).start();
    }
    /**
     * Same runnable with final argument 1; isRefresh goes into the same constructor slot that
     * showUI uses in loadSongs.
     */
    public final void startLoading(boolean isRefresh) {
        new Thread(new CloudSearchRunnable(this, isRefresh, 1)).start();
    }
    /**
     * Posts message 7, then 2 when isSplash is true or 3 otherwise, both to the main-looper
     * handler of llm in that order.
     */
    public static void sendRefreshMessages(CloudSongFragment llm,boolean isSplash){
        llm.handler.sendEmptyMessage(7);
        llm.handler.sendEmptyMessage(isSplash? 2: 3);
    }
    /**
     * Load-more counterpart: posts message 14, then 9 when isSplash is true or 10 otherwise.
     */
    public static void sendLoadMoreMessages(CloudSongFragment llm,boolean isSplash){
        llm.handler.sendEmptyMessage(14);
        llm.handler.sendEmptyMessage(isSplash? 9: 10);
    }

    /**
     * Sets this fragment as touch listener on the root, on every nested group and on every leaf
     * view, depth first.
     */
    public final void setTouchListeners(ViewGroup itemView) {
        if (itemView == null) {
            return;
        }
        itemView.setOnTouchListener(this);
        final int linearLayoutCount = ((ViewGroup) itemView).getChildCount();
        for (int i = 0; i < linearLayoutCount; i++) {
            View subView = ((ViewGroup) itemView).getChildAt(i);
            if (subView instanceof ViewGroup) {
                setTouchListeners((ViewGroup) subView);
            } else {
                subView.setOnTouchListener(this);
            }
        }
    }
}
