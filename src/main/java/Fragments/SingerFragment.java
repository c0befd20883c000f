/*
 * Shows singers in a five-column grid, filled page by page from the "api/app/searchchannelrt" web
 * search. The filter state is static and shared with MainActivity through ChannelFilter and
 * GlobalData. onCreateView, onHiddenChanged, the back button and the type tabs change that state,
 * then start a first-page search. startSearch runs a FragmentLoadTask with id 8 on a new thread.
 * requestSingerList builds the keyword from the filter and enqueues an OkHttp call whose
 * SingerRtSearchCallback gets the response, and screen changes are sent as numbered messages to
 * uiHandler on the main looper.
 */
package Fragments;

import Model.ChannelFilter;
import Model.GlobalData;
import Model.IdName;

import MyView.ChannelInfoListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.SingerListListener;
import app.listeners.SingerHandler;
import app.listeners.SingerRtSearchCallback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

/**
 * The fragment is its own click listener for the back button and the six type tabs, and
 * BaseFragment's touch handling is attached to every view in its layout.
 */
public class SingerFragment extends BaseFragment implements View.OnClickListener
{
    //UI变量
    public MainActivity activity;
    /**
     * Vertical grid of five columns that shows channelList through the adapter.
     */
    public RecyclerView singerRecyclerView;
    /**
     * Both pull-down refresh and load-more are routed to SingerListListener instances bound to
     * this fragment.
     */
    public RefreshLayout refreshLayout;
    public ChannelInfoListAdapter adapter;

    //业务变量
    public static final int INITIAL_STATE = 0;
    //所有的歌手信息
    public final ArrayList channelList = new ArrayList();
    public final ArrayList tempList = new ArrayList();
    /**
     * The six type tabs in layout order, so tab i shows ChannelFilter.tips[i] and selectType
     * receives the same index i.
     */
    public final ArrayList<TextView> typeTextViews = new ArrayList<>();
    public int loadedPage = 1;
    /**
     * Page number sent as "page"; requestSingerList raises it by one before each non-first request
     * and keeps it for first requests.
     */
    public int currentPage = 1;
    /**
     * Taken from the "type" argument: 1 resets the filter, 2 searches with the keyboard input, and
     * any other value starts no search in onCreateView.
     */
    public int selectedType = 1;

    //消息变量
    public final SingerHandler uiHandler = new SingerHandler(this, Looper.getMainLooper());

    //加载结束后通知界面
    public static void finishLoad(SingerFragment fragment, boolean isFirst) {
        // The same handler delivers these in order: message 4 first, then 0 after a first load or
        // 1 after a later one.
        Handler handler = fragment.uiHandler;
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessage(!isFirst ? 1 : 0);
    }

    //按关键字和类型请求歌手列表
    public static void requestSingerList(SingerFragment fragment, boolean isFirst) {
        // A first request only posts message 5; any later request moves to the next page, so the
        // second call sends page 2.
        if (isFirst) {
            fragment.uiHandler.sendEmptyMessage(5);
        } else {
            fragment.currentPage++;
        }
        // The typed words come first, then each selected keyword name joined by a space, and an
        // empty start takes the first name alone so no leading space is added; typed "" with names
        // A and B gives "A" and then "A" with B joined after a space.
        String inputKeyWords = ChannelFilter.getInputKeyWords();
        for (IdName name : ChannelFilter.getSelectedkeywordArrayList()) {
            if (inputKeyWords.length() == 0) {
                inputKeyWords = name.getName();
                continue;
            }
            inputKeyWords = NetworkHelper.appendName(name, NetworkHelper.newBuilderWithTwo(inputKeyWords, " "));
        }
        // A tip index of -1 means no tip; a valid index adds that tip text, and an index at or
        // past tips.length adds nothing.
        if (ChannelFilter.getCurTipIndex() > -1) {
            int curTipIndex = ChannelFilter.getCurTipIndex();
            String[] tips = ChannelFilter.tips;
            if (curTipIndex < tips.length) {
                if (inputKeyWords.length() == 0) {
                    inputKeyWords = tips[ChannelFilter.getCurTipIndex()];
                } else {
                    inputKeyWords = NetworkHelper.newBuilderWithTwo(inputKeyWords, " ").append(tips[ChannelFilter.getCurTipIndex()]).toString();
                }
            }
        }
        // The TreeMap holds keyword, page and a fixed size of 30, kept in key order for
        // UrlBuilderUtils.
        TreeMap map = NetworkHelper.singleEntryMap("keyword", inputKeyWords);
        NetworkHelper.appendAndPut(new StringBuilder(), fragment.currentPage, "", map, "page");
        map.put("size", "30");
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchannelrt", map);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchRealSinger url == ", url, "SingerFragment");
        // enqueue makes the call asynchronous, so the method returns at once and
        // SingerRtSearchCallback receives the response with the same isFirst flag.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerRtSearchCallback(fragment, isFirst));
    }

    //构建函数
    public static SingerFragment newInstance() {
        SingerFragment fragment = new SingerFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity, whose keyboard text and keyword refresh are
        // used later.
        activity = (MainActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_singer, container,false);
        view.setOnTouchListener(this);

        //设置返回
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        TextView backtext = view.findViewById(R.id.back_text);

        //设置类型选择
        TextView typetext1 = view.findViewById(R.id.type1_text);
        typetext1.setOnClickListener(this);
        TextView typetext2 = view.findViewById(R.id.type2_text);
        typetext2.setOnClickListener(this);
        TextView typetext3 = view.findViewById(R.id.type3_text);
        typetext3.setOnClickListener(this);
        TextView typetext4 = view.findViewById(R.id.type4_text);
        typetext4.setOnClickListener(this);
        TextView typetext5 = view.findViewById(R.id.type5_text);
        typetext5.setOnClickListener(this);
        TextView typetext6 = view.findViewById(R.id.type6_text);
        typetext6.setOnClickListener(this);

        // The list is cleared before filling so a recreated view does not keep stale tabs from the
        // last one.
        typeTextViews.clear();
        typeTextViews.add(typetext1);
        typeTextViews.add(typetext2);
        typeTextViews.add(typetext3);
        typeTextViews.add(typetext4);
        typeTextViews.add(typetext5);
        typeTextViews.add(typetext6);

        //设置下拉刷新
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more each get their own SingerListListener instance, both bound to this
        // fragment.
        refreshLayout.setOnRefreshListener(new SingerListListener(this));
        refreshLayout.setOnLoadMoreListener(new SingerListListener(this));

        //设置适配器
        adapter = new ChannelInfoListAdapter(R.layout.gridview_channelranklist_item, channelList, getActivity());
        adapter.openLoadAnimation(2);
        singerRecyclerView = view.findViewById(R.id.singerListRecyclerView);
        // XGridLayoutManager is used through its LinearLayoutManager type, with a span count of 5
        // that matches the column count given to addGridDecoration.
        LinearLayoutManager layoutManager = new XGridLayoutManager(activity, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        singerRecyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(5, 9, false, singerRecyclerView);
        singerRecyclerView.setAdapter(adapter);

        // Item clicks also go to a SingerListListener, so one listener class handles refresh,
        // load-more and taps.
        adapter.setOnItemClickListener(new SingerListListener(this));

        //隐藏搜索栏菜单
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);

        //解析传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments selectedType stays 1, so a plain newInstance opens with a reset
        // filter.
        if(bundle!=null) {
            this.selectedType = bundle.getInt("type");
        }
        MyLog.d("SingerFragment","type =1=  "+this.selectedType);

        //初始化过滤
        if(this.selectedType ==1){
            setSearchAll(0,"");
        }
        else if(this.selectedType ==2){
            setSearchAll(1,GlobalData.keybpardInputString);
        }

        MainActivity.mHandler.sendEmptyMessage(51);

        //菜单更新
        updateTypeTabs();

        //设置全局触摸响应
        setTouchListenerRecursive((ViewGroup)view);

        return view;
    }

    // 重写此方法，监听Fragment的隐藏和显示状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //当前 Fragment 被隐藏
            MyLog.d("SingerFragment","onHiddenChanged 隐藏");
        } else {
            //当前 Fragment 显示
            MyLog.d("SingerFragment","onHiddenChanged 显示");

            //隐藏搜索栏菜单
            MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
            MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
            MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);

            // On a reload, a list already at the top with a cleared filter and results only posts
            // message 3, clears the keyboard text and sends 50 to MainActivity; any other state
            // resets the filter and searches again.
            if(ChannelFilter.isNeedupdate()) {
                MyLog.d("SingerFragment","需要重新加载");
                if(adapter!=null && CommonTools.isRecyclerViewAtTop(singerRecyclerView) && ChannelFilter.isCleared() && channelList.size()>0){
                    uiHandler.sendEmptyMessage(3);
                    activity.keyboard_input_text.setText("");
                    MainActivity.mHandler.sendEmptyMessage(50);
                }
                else {
                    setSearchAll(0, "");
                }
            }
            else {
                MyLog.d("SingerFragment","不需要重新加载");
                // Without a reload the keyboard text is synced back from the filter so the input
                // view shows the current keywords.
                GlobalData.keybpardInputString = ChannelFilter.getInputKeyWords();
                activity.updateInputTextView(2,"");
                uiHandler.sendEmptyMessage(3);
            }

            updateTypeTabs();

            MainActivity.mHandler.sendEmptyMessage(51);
        }
    }

    //过滤器处理
    public void setSearchAll(final int i, final String oneHotkeyword)
    {
        MyLog.d("SingerFragment","setSearchAll == "+i+","+oneHotkeyword+","+ChannelFilter.getInputKeyWords());

        //处理关键字
        String temp = ChannelFilter.getInputKeyWords();
        // Mode -1 passes non-empty keywords through substringTrim(temp, 1, 0) and stores the
        // result, and empty keywords are stored unchanged.
        if(i==-1){
            if(!temp.equals(""))
            {
                temp = NetworkHelper.substringTrim(temp,1,0);
            }
            ChannelFilter.setInputKeyWords(temp);
        }
        else if(i==0)
        {
            temp = "";
            GlobalData.keybpardInputString = temp;
            MainActivity.mainActivity.updateInputTextView(2,temp);
            ChannelFilter.InitFilter();//初始化搜索条件
        }
        else{
            // Mode 1 stores the hot keyword cut to 100 characters, so 150 characters keep the
            // first 100; other modes change nothing.
            if(i==1)
            {
                ChannelFilter.setInputKeyWords(oneHotkeyword.substring(0, Math.min(oneHotkeyword.length(), 100)));
            }
        }

        MyLog.d("SingerFragment","getSearchall == "+ChannelFilter.getInputKeyWords());

        // Every mode, including ones that change nothing, ends with a fresh first-page search.
        startSearch(true);
    }

    /**
     * Each call starts a new thread running FragmentLoadTask 8 for this fragment with the given
     * first-load flag.
     */
    public final void startSearch(boolean isFirst){
        //开启子线程请求最新数据
        new Thread(new FragmentLoadTask(8, this,isFirst)).start();
    }

    //将当前 Fragment 及其子视图设置触摸监听器
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        // Child view groups recurse, which sets their own listener at the top of the call, and
        // leaf views get it directly.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) childAt);
            } else {
                childAt.setOnTouchListener(this);
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v)
    {
        MyLog.d("SingerFragment","SingerFragment onclick "+v.getId());
        switch (v.getId()) {
            case R.id.back_btn:
                // At the top of an unfiltered, non-empty list, back acts as a tap on the main
                // logo; otherwise it first clears the filter and refreshes the activity's
                // keywords.
                if(adapter!=null && CommonTools.isRecyclerViewAtTop(singerRecyclerView) && ChannelFilter.isCleared() && channelList.size()>0) {
                    MainActivity.mainActivity.leftLogoImage.performClick();
                }
                else {
                    this.setSearchAll(0, "");
                    activity.updateKeywords();
                }
                break;
            // Tabs one to six map to tip indices zero to five.
            case R.id.type1_text:
                this.selectType(0);
                break;
            case R.id.type2_text:
                this.selectType(1);
                break;
            case R.id.type3_text:
                this.selectType(2);
                break;
            case R.id.type4_text:
                this.selectType(3);
                break;
            case R.id.type5_text:
                this.selectType(4);
                break;
            case R.id.type6_text:
                this.selectType(5);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //选中类型过滤器
    public final void selectType(int value)
    {
        // Values below 0 or above tips.length return with no search.
        if (value < 0 || value > ChannelFilter.tips.length) {
            return;
        }
        int index;
        // Tapping the selected tip clears it: with index 2 selected, tapping the third tab sets
        // -1, and tapping it again sets 2.
        if (value == ChannelFilter.getCurTipIndex()) {
            index = -1;
        } else {
            index = value;
        }

        ChannelFilter.setCurTipIndex(index);

        //重新搜索
        startSearch(true);

        // The search is started before message 8 is posted.
        uiHandler.sendEmptyMessage(8);
    }

    public final void updateTypeTabs()
    {
        // Tabs past the number of tips are hidden: with four tips, tabs five and six become
        // invisible.
        for (int i = 0; i < typeTextViews.size(); i++)
        {
            if(i<ChannelFilter.tips.length)
            {
                typeTextViews.get(i).setVisibility(View.VISIBLE);
                typeTextViews.get(i).setText(ChannelFilter.tips[i]);

                int selectindex = ChannelFilter.getCurTipIndex();
                TextView temp = typeTextViews.get(i);

                // Only the tab matching the current tip index is marked selected, so index -1
                // leaves every tab unselected.
                if(i == selectindex)
                {
                    temp.setSelected(true);
                }
                else
                {
                    temp.setSelected(false);
                }


            }
            else
            {
                typeTextViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

}
