/*
 * Shows a four-column grid of songs loaded from a search endpoint, with back, more-language and
 * six language-type buttons above it. onCreateView and onHiddenChanged read the "type" argument
 * and the static SongsFilter state, then either reset the filter or take the keyboard input.
 * setSearchAll stores the keywords and calls searchSongThread, which runs a FragmentLoadTask on a
 * new thread. fetchSearchResults builds the keyword, page and size query from SongsFilter and
 * enqueues an OkHttp call handled by RealTimeDataCallback. View changes are sent as numbered
 * messages to a SongTitleHandler on the main looper.
 */
package Fragments;

import Model.CategorySongFilter;
import Model.GlobalData;
import Model.IdName;
import Model.SongsFilter;

import MyView.SongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.FragmentLayoutListener;
import app.listeners.SongTitleListener;
import app.listeners.SongTitleHandler;
import app.listeners.RealTimeDataCallback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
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

import okhttp3.OkHttpClient;

public class SongTitleFragment  extends BaseFragment implements View.OnClickListener {

    public int loadedPage = 1;
    /**
     * Page value sent in the query; fetchSearchResults adds one to it on each load-more call and
     * leaves it unchanged on a pull-down.
     */
    public int page = 1;
    /**
     * Read from the "type" argument; with no bundle it stays 1, while a bundle without the key
     * gives 0, and then neither branch calls setSearchAll.
     */
    public int fragmentType =1; // type = 1 all, type = 2 keyboard input search
    /**
     * Backing list handed to SongListAdapter in onCreateView, so the adapter shows whatever is
     * placed here.
     */
    public final ArrayList songs =new ArrayList<>();
    public  RefreshLayout refreshLayout;

    /**
     * A non-empty list is one of the conditions that makes the back button and a re-show keep the
     * current results instead of resetting the search.
     */
    public final ArrayList songTitles =new ArrayList<>();
    public static final int defaultValue = 0;

    /**
     * Cast from getActivity in onCreateView and null before that runs.
     */
    public MainActivity mainActivity;
    public RecyclerView recyclerView;

    public SongListAdapter songListAdapter ;


    public ImageButton moreLanguageButton;

    public TextView backText;


    /**
     * Queues message 12, then 5 for a pull-up or 6 otherwise; both go to the main-looper handler,
     * so they run in that order on the UI thread.
     */
    public static void notifyLoadState(SongTitleFragment fragment, boolean isPullUp)
    {
        fragment.handler.sendEmptyMessage(12);
        fragment.handler.sendEmptyMessage(isPullUp? 5 : 6);
    }

    public static void fetchSearchResults(SongTitleFragment fragment, boolean isPullDown) {

        // A pull-down sends message 8 and keeps the current page, while a load-more moves to the
        // next page before the URL is built.
        if(isPullDown)
        {
            fragment.handler.sendEmptyMessage(8);
        }
        else
        {
            fragment.page = fragment.page+ 1;
        }

        // The key starts as the typed keywords, and each selected keyword's name follows,
        // separated by a space; if nothing was typed, the first selected name becomes the key.
        String searchkey = SongsFilter.getInputKeyWords();

        for(IdName idName:SongsFilter.getSelectedkeywordArrayList())
        {
            if(searchkey.length() == 0) {
                searchkey = idName.getName();
            } else {
                StringBuilder sb = NetworkHelper.newBuilderWithTwo(searchkey," ");
                searchkey = NetworkHelper.appendName(idName,sb);
            }

        }
        String selectedlanguage = SongsFilter.getType().getLanguage_code();
        // The language code "ALL" adds nothing; any other code becomes the whole key when it is
        // empty, or follows the key and a space, so an empty key with code EN gives just EN.
        if( !selectedlanguage.equals("ALL"))
        {
            if(searchkey.length() == 0)
            {
                searchkey = selectedlanguage;

            }
            else
            {
                StringBuilder sb2 = NetworkHelper.newBuilderWithTwo(searchkey, " ");
                searchkey = sb2.append(selectedlanguage).toString();
            }


        }

        MyLog.d("SongTitleFragment" ,"searchkey == "+searchkey );

        // The TreeMap keeps the query parameters ordered by key name.
        TreeMap<String, String> headerData = new TreeMap<>();

        headerData.put("keyword", searchkey);

        NetworkHelper.appendAndPut(new StringBuilder(),fragment.page,"",headerData,"page");
        // Every request asks for a fixed page size of 28 results.
        headerData.put("size", "28");

        String Url_basepre = "api/stb/searchyoutubert";

        String url = UrlBuilderUtils.urlBuilder(Url_basepre,headerData);

        OkHttpClient client = NetworkHelper.logAndCreateClient("getYouTubeRealTimeData url == ", url, "SongTitleFragment");

        // The call is asynchronous and carries an X-Device-Id header; the callback receives the
        // fragment and the pull direction.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url),"X-Device-Id",client).enqueue(new RealTimeDataCallback(fragment, isPullDown));
    }


    /**
     * Bound to the main looper, so messages sent from the loader thread or network callback are
     * handled on the UI thread.
     */
    public final SongTitleHandler handler  = new SongTitleHandler(this, Looper.getMainLooper());

    public final int[] screenLocation = new int[2];

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainActivity = (MainActivity)getActivity();

        View view = inflater.inflate(R.layout.fragment_songtitle, container, false);

        // Every view in the inflated tree gets the fragment as its touch listener before the click
        // listeners below are set.
        setTouchListenerRecursively((ViewGroup) view);

        ImageButton imageButton = view.findViewById(R.id.back_btn);
        imageButton.setOnClickListener(this);
        backText = view.findViewById(R.id.back_text);

        moreLanguageButton = view.findViewById(R.id.morelanguageBtn);
        moreLanguageButton.setOnClickListener(this);



        TextView textView1 = view.findViewById(R.id.type1_text);
        textView1.setOnClickListener(this);
        TextView textView2 = view.findViewById(R.id.type2_text);
        textView2.setOnClickListener(this);
        TextView textView3 = view.findViewById(R.id.type3_text);
        textView3.setOnClickListener(this);
        TextView textView4 = view.findViewById(R.id.type4_text);
        textView4.setOnClickListener(this);
        TextView textView5 = view.findViewById(R.id.type5_text);
        textView5.setOnClickListener(this);
        TextView textView6 = view.findViewById(R.id.type6_text);
        textView6.setOnClickListener(this);

        // The list order fixes the index that selectLanguage uses: the first type text is index 0
        // and the sixth is index 5.
        typeViews.add(textView1);
        typeViews.add(textView2);
        typeViews.add(textView3);
        typeViews.add(textView4);
        typeViews.add(textView5);
        typeViews.add(textView6);


        refreshLayout = view.findViewById(R.id.youtubeRefreshLayout);
        // Refresh, load-more and item clicks each get their own SongTitleListener instance, all
        // bound to this fragment.
        refreshLayout.setOnRefreshListener(new SongTitleListener(this));
        refreshLayout.setOnLoadMoreListener(new SongTitleListener(this));
        songListAdapter = new SongListAdapter(R.layout.gridview_songlist_item, songs,getActivity());
        songListAdapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.youtubeListRecyclerView);

        // XGridLayoutManager is created with four spans and used through LinearLayoutManager to
        // set vertical scrolling; the decoration below uses the same column count.
        LinearLayoutManager layoutManager = new XGridLayoutManager(mainActivity, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        NetworkHelper.addGridDecoration(4, 20, false, recyclerView)  ;
        recyclerView.setAdapter(songListAdapter);
        songListAdapter.setOnItemClickListener(new SongTitleListener(this));

        // Bundle.getInt returns 0 when the key is absent.
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("type");
        }
        NetworkHelper.logBuilder(new StringBuilder("type =1=  "), fragmentType, "SongTitleFragment");
        if(fragmentType == 1) {
            setSearchAll(0, "");
        }
        if(fragmentType == 2) {
            setSearchAll(1, GlobalData.keybpardInputString);
        }

        // A pending type in typeTmp replaces the current type only when it differs; typeTmp is
        // cleared in every case so it is not applied a second time.
        if(SongsFilter.getTypeTmp() != null && SongsFilter.getType() != SongsFilter.getTypeTmp())
        {
            SongsFilter.setType(SongsFilter.getTypeTmp());

        }
        SongsFilter.setTypeTmp(null);


        // Message 11 is sent only after the filter type has been settled.
        handler.sendEmptyMessage(11);
        // The activity's channel name is hidden and its type text and filter line are shown
        // through the static activity instance whenever this view is created.
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);

        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //隐藏时所做的事情
            MyLog.d("SongTitleFragment", "onHiddenChanged 隐藏");

        } else {
            MyLog.d("SongTitleFragment", "onHiddenChanged 显示");
            // Tracks whether a pending type was applied, since that alone forces a reload.
            boolean isTypeChanged = false;

            if(SongsFilter.getTypeTmp() != null && SongsFilter.getType() != SongsFilter.getTypeTmp())
            {
                SongsFilter.setType(SongsFilter.getTypeTmp());
                isTypeChanged =true;
            }
            SongsFilter.setTypeTmp(null);
            // With no update flag and no type change, the loaded list stays as it is, and only the
            // input string and input text view are brought back in line with SongsFilter.
            if(!SongsFilter.isNeedupdate() && !isTypeChanged)
            {
                MyLog.d("SongTitleFragment", "不需要重新加载");

                GlobalData.keybpardInputString =  SongsFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2,"");
                MainActivity.mHandler.sendEmptyMessage(51);
            }
            else
            {
                MyLog.d("SongTitleFragment", "需要重新加载");

                final Bundle bundle = this.getArguments();
                if (bundle != null) {
                    fragmentType = bundle.getInt("type");
                }
                NetworkHelper.logBuilder(new StringBuilder("type == "), fragmentType, "SongTitleFragment");
                if(fragmentType == 1) {
                    MyLog.d("SongTitleFragment", "GlobalData.keybpardInputString "+GlobalData.keybpardInputString);
                    // At the top of the list with a cleared title filter and loaded titles, and
                    // with no type change, the handler gets message 3 and the input text is
                    // emptied instead of starting a new search.
                    if(songListAdapter != null && CommonTools.isRecyclerViewAtTop(recyclerView) && SongsFilter.isClearedSongTitle() && songTitles.size() > 0 && !isTypeChanged)
                    {
                        handler.sendEmptyMessage(3);
                        mainActivity.keyboard_input_text.setText("");
                        MainActivity.mHandler.sendEmptyMessage(50);

                    }else{
                        setSearchAll(0,"");
                    }
                }
                if(fragmentType == 2) {
                    setSearchAll(1, GlobalData.keybpardInputString);
                }
            }

            // Messages 11 and 2 and the top bar changes run on every show, whether or not a reload
            // happened.
            handler.sendEmptyMessage(11);
            handler.sendEmptyMessage(2);
            MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
            MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
            MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);

            mainActivity.leftSongTitleBtn.setCleanSearch(true);
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));


        }
    }




    /**
     * Type -1 passes the stored keywords through NetworkHelper.substringTrim unless they are
     * empty, 0 clears the input and resets the filter, and 1 stores allString. Any other type
     * leaves the keywords as they are, and a pull-down search starts in every case.
     */
    public void setSearchAll(int type, String allString)
    {
        MyLog.d("SongTitleFragment" ,"setSearchAll == "+type+","+allString +","+SongsFilter.getInputKeyWords());
        String inputtext = SongsFilter.getInputKeyWords();
        if(type==-1)
        {
            if(!inputtext.equals(""))
                inputtext = NetworkHelper.substringTrim(inputtext, 1,0);
            SongsFilter.setInputKeyWords(inputtext);
        }
        else if(type ==0)
        {
            GlobalData.keybpardInputString = "";
            MainActivity.mainActivity.updateInputTextView(2,"");

            SongsFilter.InitFilter();

            MainActivity.mHandler.sendEmptyMessage(51);

        }
        else if(type==1)
        {
            // Input is capped at 100 characters, so a 150-character string keeps only its first
            // 100 and a 30-character one is kept whole.
            int maxlength = 100;
            int allStringlength = allString.length();
            int minInt = Math.min(allStringlength, maxlength);
            allString = allString.substring(0, minInt);
            SongsFilter.setInputKeyWords(allString);
        }
        MyLog.d("SongTitleFragment" ,"getSearchAllSongTitle == "+SongsFilter.getInputKeyWords());
        searchSongThread(true);


    }

    public static SongTitleFragment newInstance() {
        SongTitleFragment fragment = new SongTitleFragment();
        return fragment;
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        MyLog.d("SongTitleFragment", "SongTitleFragment onclick "+v.getId());
        switch (v.getId()){
            // If the list is at its top with a cleared title filter and loaded titles, the back
            // button acts as a click on the activity's logo; otherwise it resets the search and
            // refreshes the activity's keywords.
            case R.id.back_btn:
                if(songListAdapter != null && CommonTools.isRecyclerViewAtTop(recyclerView) && SongsFilter.isClearedSongTitle()&& songTitles.size() > 0)
                {
                    MainActivity.mainActivity.leftLogoImage.performClick();
                }
                else
                {
                    setSearchAll(0,"");
                    mainActivity.updateKeywords();
                }
                break;

            case R.id.morelanguageBtn:
                MainActivity.mainActivity.switchSongLanguageBoxFragment();
                break;
            // The six type texts map to language indexes 0 to 5 in the same order as typeViews.
            case R.id.type1_text:

                selectLanguage(0);
                break;
            case R.id.type2_text:
                selectLanguage(1);
                break;
            case R.id.type3_text:
                selectLanguage(2);
                break;
            case R.id.type4_text:
                selectLanguage(3);
                break;
            case R.id.type5_text:
                selectLanguage(4);
                break;
            case R.id.type6_text:
                selectLanguage(5);
                break;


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

        // The listener gets the fragment, the root layout and the value 16, and runs on each
        // global layout pass of the root.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this,layout,16));
    }

    /**
     * Each call starts a separate thread, so two quick calls run two loader tasks at the same
     * time.
     */
    public final void searchSongThread(boolean isPullDown) {
        Runnable runnable = new FragmentLoadTask(12,this,isPullDown);
        new Thread(runnable).start();
    }

    /**
     * Starts a pull-down search first, then sends message 13 with the type in arg1.
     */
    public void updateTypeView(int type) {
        searchSongThread(true);
        Message msg = Message.obtain();
        msg.what = 13;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    /**
     * Works as a toggle: tapping a selected button clears the language in both SongsFilter and
     * CategorySongFilter, and tapping any other sets the language at the same index in
     * GlobalData.songLanguages. The index must be valid in both lists, and typeViews is empty
     * until onCreateView fills it.
     */
    public final void selectLanguage(int type){
        if(typeViews.get(type).isSelected()) {
            SongsFilter.setSongLanguage(null);
            CategorySongFilter.setSongLanguage(null);
        }else{
            SongsFilter.setSongLanguage(GlobalData.songLanguages.get(type));
            CategorySongFilter.setSongLanguage(GlobalData.songLanguages.get(type));
        }
        searchSongThread(true);
        handler.sendEmptyMessage(11);
    }


    public final ArrayList<View> typeViews = new ArrayList<View>();

    /**
     * Walks the tree depth first and sets the fragment as touch listener on each group and leaf; a
     * null group returns at once.
     */
    public final void setTouchListenerRecursively(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setTouchListenerRecursively((ViewGroup) childView);
            } else {
                childView.setOnTouchListener(this);
            }
        }
    }

}
