/*
 * Shows a vertically paged song list for the current search and reloads it when the keywords, type
 * or language filter change. The filter state lives in the shared SongsFilter. setSearchAll and
 * selectSongLanguage update that state and start a FragmentLoadTask on a new thread.
 * requestYouTubeData and requestYouTubeRealTimeData build a query from the same state and send it
 * asynchronously with OkHttp, passing replies to response callbacks. View updates are requested as
 * numbered messages on a handler tied to the main looper. The "type" argument chooses a full
 * listing (1) or a search on GlobalData.keybpardInputString (2), both on creation and each time
 * the fragment is shown again.
 */
package Fragments;

import Model.GlobalData;
import Model.IdName;
import Model.SearchSong;
import Model.SongsFilter;

import MyView.SongListOnePageAdapter;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.CallbackDispatcher;
import app.listeners.FragmentLayoutListener;
import app.listeners.SongTitlePageChangeCallback;
import app.listeners.SongTitleHandler2;
import app.listeners.SongTitleResponseCallback;
import app.listeners.YoutubeRealTimeCallback;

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
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

public class SongTitleFragmentOnePage extends BaseFragment implements View.OnClickListener {
    public static final int ITEM_SIZE_PAGE=12;
    public TextView backText;
    public ImageView loadingGifImage;
    public ViewPager2  viewPager;
    public SongListOnePageAdapter songListAdapter;
    /**
     * This same final list object is handed to SongListOnePageAdapter in onCreateView and checked
     * for emptiness by the back button and reshow logic, so it is refilled in place rather than
     * replaced.
     */
    public final ArrayList songList=new ArrayList();
    public final ArrayList searchResults=new ArrayList();
    /**
     * pageNumber is sent as "page" to searchyoutubedb. youTubeRealTimePage is sent to
     * searchyoutubert and goes up by one on each non-reload realtime request. sourceType defaults
     * to 1 until the "type" argument is read.
     */
    public int pageNumber=1,youTubeRealTimePage=1,sourceType=1;
    public MainActivity mainActivity;
    private final static String TAG="SongTitleFragmentOnePage";
    public final int[]location=new int[2];
    public final ArrayList<TextView>typeTextViews=new ArrayList<>();
public boolean isloading=true,isUpdateAdapter=true;
    /**
     * Because it is bound to the main looper, messages posted from the loader thread or the OkHttp
     * callbacks are handled on the UI thread in the order they were sent.
     */
    public final SongTitleHandler2 handler= new SongTitleHandler2(this, Looper.getMainLooper());


    public static SongTitleFragmentOnePage newInstance() {
        SongTitleFragmentOnePage fragment = new SongTitleFragmentOnePage();
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainActivity = (MainActivity)getActivity();
        View rootView = inflater.inflate(R.layout.fragment_songtitle_onepage, parent, false);
        rootView.setOnTouchListener(this);

        ImageButton backbtn = rootView.findViewById(R.id.back_btn);
        backbtn.setOnClickListener(this);

        backText=rootView.findViewById(R.id.back_text);
        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        TextView karaokeText1 = rootView.findViewById(R.id.type1_text);
        karaokeText1.setOnClickListener(this);

        TextView karaokeText2 = rootView.findViewById(R.id.type2_text);
        karaokeText2.setOnClickListener(this);

        TextView karaokeText3 = rootView.findViewById(R.id.type3_text);
        karaokeText3.setOnClickListener(this);

        TextView karaokeText4 = rootView.findViewById(R.id.type4_text);
        karaokeText4.setOnClickListener(this);

        TextView karaokeText5 = rootView.findViewById(R.id.type5_text);
        karaokeText5.setOnClickListener(this);

        TextView karaokeText6 = rootView.findViewById(R.id.type6_text);
        karaokeText6.setOnClickListener(this);

        // The list order ties type1..type6 to indexes 0..5, which selectSongLanguage uses both for
        // this list and for GlobalData.songLanguages.
        typeTextViews.add(karaokeText1);
        typeTextViews.add(karaokeText2);
        typeTextViews.add(karaokeText3);
        typeTextViews.add(karaokeText4);
        typeTextViews.add(karaokeText5);
        typeTextViews.add(karaokeText6);

        loadingGifImage=rootView.findViewById(R.id.loading_gif_img);
        // The GIF is loaded once from assets and stays invisible until a load makes it visible.
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(loadingGifImage);
        loadingGifImage.setVisibility(View.INVISIBLE);

        viewPager = rootView.findViewById(R.id.youtubeViewPager);
        songListAdapter = new SongListOnePageAdapter(mainActivity,songList);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(songListAdapter);
        // ViewPager2 keeps up to three pages bound on each side of the current one, so nearby
        // pages are ready before they are scrolled to.
        viewPager.setOffscreenPageLimit(3);

        viewPager.registerOnPageChangeCallback(new SongTitlePageChangeCallback(this));

        songListAdapter.setCallBack(new CallbackDispatcher(this, 7));

        // Bundle.getInt returns 0 when "type" is absent. In that case neither branch below runs
        // and no search is started here.
        Bundle arg = getArguments();
        if(arg != null) {
            sourceType = arg.getInt("type");
        }
        NetworkHelper.logBuilder(new StringBuilder("type =1=  "), sourceType, TAG);

        if(sourceType==1){
            setSearchAll(0,"");//请求或显示搜索列表
        }else if(sourceType==2){//为快捷键盘搜索

                setSearchAll(1,GlobalData.keybpardInputString);
        }

        // A pending type left in typeTmp is applied only if it is a different object from the
        // current type. It is then cleared so it cannot be applied again on the next show.
        if(SongsFilter.getTypeTmp()!=null&&SongsFilter.getType()!=SongsFilter.getTypeTmp()) {
            SongsFilter.setType(SongsFilter.getTypeTmp());
        }
        SongsFilter.setTypeTmp(null);

        // This is the same message that updateAdapter and selectSongLanguage send after a change.
        handler.sendEmptyMessage(7);

        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        mainActivity.leftSongTitleBtn.setCleanSearch(true);

        // The root view is walked as well, so every child view also reports touches to this
        // fragment.
        setTouchListenerRecursive((ViewGroup)rootView);

        return rootView;
    }

    /**
     * When the fragment is shown again, it applies any pending type and then either reloads the
     * list or only restores the keyword display, depending on SongsFilter.isNeedupdate and whether
     * the type changed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            MyLog.d(TAG,"onHiddenChanged " +"隐藏");
        }else{
            MyLog.d(TAG,"onHiddenChanged " +"显示");
            boolean isTypeChanged=false;
            if(SongsFilter.getTypeTmp()!=null&&SongsFilter.getType()!=SongsFilter.getTypeTmp()) {
                SongsFilter.setType(SongsFilter.getTypeTmp());
                isTypeChanged=true;
            }
            SongsFilter.setTypeTmp(null);

            if (SongsFilter.isNeedupdate() || isTypeChanged) {
                MyLog.d(TAG,"需要重新加载");
                Bundle arg = getArguments();
                if (arg != null) {
                    sourceType = arg.getInt("type");
                }
                MyLog.d(TAG,"type == " + sourceType);
                MyLog.d(TAG,"typechanged == " + isTypeChanged);
                if(sourceType==1){
                    // If the user is already on the first page, the song title is cleared, songs
                    // are present and the type is the same, the list is kept and only message 3 is
                    // sent. Any other case triggers a full reset and reload.
                    if(viewPager!=null&&viewPager.getCurrentItem() == 0&&SongsFilter.isClearedSongTitle()&&(songList.size()>0)&&!isTypeChanged) {
                        handler.sendEmptyMessage(3);
                    }else {
                        setSearchAll(0,"");
                    }
                }else if(sourceType==2){
                    setSearchAll(1, GlobalData.keybpardInputString);
                }
            } else {
                MyLog.d(TAG,"不需要重新加载");
                // Without a reload, the keyboard text is restored from SongsFilter so that the
                // input box matches the filter the list was built from.
                GlobalData.keybpardInputString=SongsFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2,"");
                MainActivity.mHandler.sendEmptyMessage(51);
            }

            handler.sendEmptyMessage(7);

            MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
            MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
            MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
        }
    }

    /**
     * b selects the mode. -1 trims the stored keywords through substringTrim(…,1,0), leaving an
     * empty string as it is. 0 clears the keyboard input and resets the whole filter. 1 stores str
     * as the keywords, capped at 100 characters, so 150 characters become the first 100 and 40
     * characters are kept whole. Any other value changes nothing. Every mode then starts a load
     * with task code 13 on a new thread.
     */
    public void setSearchAll(int b,String str){
        MyLog.d(TAG,"setSearchAll == "+b+","+str+","+SearchSong.getSearchAllSongTitle());
        String currentString=SongsFilter.getInputKeyWords();
        if(b==-1){
            if(!currentString.equals("")) {
                currentString= NetworkHelper.substringTrim(currentString,1,0);
            }else {//长度为0
                currentString="";
            }

            SongsFilter.setInputKeyWords(currentString);
        }else if(b==0){
            GlobalData.keybpardInputString="";
            MainActivity.mainActivity.updateInputTextView(2,"");
            SongsFilter.InitFilter();
            MainActivity.mHandler.sendEmptyMessage(51);
        }else if(b==1){
            currentString=str;
            currentString=currentString.substring(0,Math.min(currentString.length(),100));
            SongsFilter.setInputKeyWords(currentString);

        }
        MyLog.d(TAG,"getSearchAllSongTitle == "+SearchSong.getSearchAllSongTitle());
        new Thread(new FragmentLoadTask(13, this, true)).start();
    }

    /**
     * Toggles the language filter. If the text view at index is already selected, the filter is
     * cleared to null; otherwise it is set to songLanguages[index]. The selection is read before
     * message 7 is sent, and index must be 0..5 and valid in GlobalData.songLanguages.
     */
    public final void selectSongLanguage(int index){
        SongsFilter.setSongLanguage(typeTextViews.get(index).isSelected()?null:GlobalData.songLanguages.get(index));
        new Thread(new FragmentLoadTask(13, this, true)).start();
        handler.sendEmptyMessage(7);
    }

    //请求youtube 内容
    public final void requestYouTubeData(boolean isLoadmore) {
        // Message 4 is posted before the query is built, just as the realtime request does.
        handler.sendEmptyMessage(4);

        // The search key starts with the typed keywords, adds each selected keyword joined by a
        // space, and then adds the type's language code unless it is "ALL". When the key is still
        // empty, the first part is used alone; for example, no keywords and type code X gives "X".
        String searchKey = SongsFilter.getInputKeyWords();
        for(IdName idName:SongsFilter.getSelectedkeywordArrayList()){
            if(searchKey.length()==0) {
                searchKey=idName.getName();
            }else{
                searchKey = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(searchKey," "));
            }
        }
        if(SongsFilter.getType()!=null&&!SongsFilter.getType().getLanguage_code().equals("ALL")) {
            if(searchKey.length()==0) {
                searchKey=SongsFilter.getType().getLanguage_code();
            }else{
                searchKey = NetworkHelper.newBuilderWithTwo(searchKey," ").append(SongsFilter.getType().getLanguage_code()).toString();
            }
        }

        // TreeMap keeps the parameter keys in sorted order.
        TreeMap<String, String> params = NetworkHelper.singleEntryMap("keyword", searchKey);

        NetworkHelper.appendAndPut(new StringBuilder(), pageNumber, "", params, "page");

        params.put("size", "24");

        // The language parameter is added only for a chosen language other than "ALL". The
        // realtime request never sends it.
        if(SongsFilter.getSongLanguage()!=null&&!SongsFilter.getSongLanguage().getLanguage_code().equals("ALL")) {
            params.put("language", SongsFilter.getSongLanguage().getLanguage_code() +"");
        }

        String url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb",params);
        OkHttpClient client = NetworkHelper.logAndCreateClient("getYouTubeData url == ",url,TAG);
        // enqueue returns at once. SongTitleResponseCallback gets the reply on an OkHttp thread,
        // along with isLoadmore.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id",client).enqueue(new SongTitleResponseCallback(this,isLoadmore));
    }

    // Queues the handler messages that end a load
    public static void sendLoadResultMessages(SongTitleFragmentOnePage fragment, boolean reload) {
        // Handler messages run in the order they are queued, so 6 is handled first, then 2 for a
        // reload or 3 otherwise, and 5 last.
        Handler handler = fragment.handler;
        handler.sendEmptyMessage(6);
        handler.sendEmptyMessage(reload ? 2 : 3);
        handler.sendEmptyMessage(5);
    }

    //请求youtube realtime数据
    public static void requestYouTubeRealTimeData(SongTitleFragmentOnePage fragment, boolean reload) {

        // A reload sends youTubeRealTimePage unchanged. Any other call increments it first, so a
        // page of 1 requests page 2. Nothing here resets the page to 1.
        MyLog.d(TAG,"getYouTubeRealTimeData reload:" + reload);
        fragment.handler.sendEmptyMessage(4);
        if(!reload){
            fragment.youTubeRealTimePage++;
        }

        //跟请求youtube 同步  类型
        String searchKey = SongsFilter.getInputKeyWords();
        for(IdName idName:SongsFilter.getSelectedkeywordArrayList()){
            if(searchKey.length()==0) {
                searchKey=idName.getName();
            }else{
                searchKey = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(searchKey," "));
            }
        }
        if(SongsFilter.getType()!=null&&!SongsFilter.getType().getLanguage_code().equals("ALL")) {
            if(searchKey.length()==0) {
                searchKey=SongsFilter.getType().getLanguage_code();
            }else{
                searchKey = NetworkHelper.newBuilderWithTwo(searchKey," ").append(SongsFilter.getType().getLanguage_code()).toString();
            }
        }

        MyLog.d(TAG,"searchkey == " + searchKey);
        MyLog.d(TAG,"curPageReajTime == " + fragment.youTubeRealTimePage);
        TreeMap<String, String> mapParams = new TreeMap<>();
        mapParams.put("keyword", searchKey);
        NetworkHelper.appendAndPut(new StringBuilder(),fragment.youTubeRealTimePage,"",mapParams,"page");
        mapParams.put("size", "24");
        // The endpoint differs from requestYouTubeData's, and the reply goes to
        // YoutubeRealTimeCallback with the reload flag.
        String url = UrlBuilderUtils.urlBuilder("api/stb/searchyoutubert",mapParams);
        OkHttpClient client = NetworkHelper.logAndCreateClient("getYouTubeRealTimeData url == ",url,TAG);
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id",client).enqueue(new YoutubeRealTimeCallback(fragment,reload));
    }

    /**
     * Walks the view tree depth first and sets this fragment as the touch listener on every group
     * and leaf view. A null tree is ignored, and the recursion is as deep as the layout is nested.
     */
    public final void setTouchListenerRecursive(ViewGroup viewTree) {
        if (viewTree == null) return;
        viewTree.setOnTouchListener(this);

        int childCount = viewTree.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        MyLog.d(TAG,"SongTitleFragmentOnePage onclick "+v.getId());
        int id = v.getId();

        // When the first page of a cleared song title list with songs is already showing, back is
        // forwarded to a click on the main logo. Otherwise it resets the search with mode 0 and
        // refreshes the keywords.
        if(id == R.id.back_btn){
            if (viewPager != null && viewPager.getCurrentItem() == 0 && SongsFilter.isClearedSongTitle()
            && songList.size()>0) {
                MainActivity.mainActivity.leftLogoImage.performClick();
            }else {
                setSearchAll(0, "");
                mainActivity.updateKeywords();
            }

        }else if(id == R.id.type1_text||id == R.id.type2_text
                ||id == R.id.type3_text||id == R.id.type4_text||id == R.id.type5_text||id == R.id.type6_text){
            //点击了语言类型选项
            switch (id){
                // Each language view's id maps to its position in typeTextViews.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout layout = view.findViewById(R.id.root_view);
        // Code 17 is passed to FragmentLayoutListener along with the root layout, which is
        // observed on each global layout pass.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(SongTitleFragmentOnePage.this,layout,17));
    }
    /**
     * Only posts message 7, so this method can be called from any thread.
     */
    public void updateAdapter(){

        handler.sendEmptyMessage(7);

    }

}
