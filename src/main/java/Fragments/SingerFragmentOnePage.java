/*
 * Shows singers as pages in a vertical ViewPager2 fed by ChannelListOnePageAdapter, loaded from
 * the same "api/app/searchchannelrt" search at 20 entries per request. Creating, re-showing, back
 * and type taps change the static ChannelFilter, then start FragmentLoadTask 9 on a new thread.
 * requestSingerList joins the typed and selected keywords with no tip text and enqueues an OkHttp
 * call answered by SingerPageLoadCallback. Loading and list changes reach the screen as numbered
 * messages to uiHandler on the main looper, and the singer type picked from GlobalData.singerTypes
 * is kept in ChannelFilter.
 */
package Fragments;

import Model.ChannelFilter;
import Model.GlobalData;
import Model.IdName;

import MyView.ChannelListOnePageAdapter;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.UrlBuilderUtils;

import app.listeners.FragmentLoadTask;
import app.listeners.CallbackDispatcher;
import app.listeners.FragmentLayoutListener;
import app.listeners.SingerPageChangeListener2;
import app.listeners.SingerFragmentHandler;
import app.listeners.SingerPageLoadCallback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

/**
 * The fragment handles clicks for the back button and the six type tabs, and attaches
 * BaseFragment's touch handling to every view in its layout.
 */
public class SingerFragmentOnePage extends BaseFragment implements View.OnClickListener
{
    //UI变量
    public MainActivity activity;
    /**
     * Pages scroll vertically, and three pages are kept alive on each side of the current one.
     */
    public ViewPager2 viewPager;
    public ChannelListOnePageAdapter pageAdapter;
    /**
     * Animated loading image, hidden once created.
     */
    public ImageView loadingImage;
    public TextView backText;

    //业务变量
    public static final int ITEM_SIZE_PAGE = 20;
    //所有的歌手信息
    public final ArrayList channelList = new ArrayList();
    public final ArrayList pageItems = new ArrayList();
    public int loadedPage = 1;
    /**
     * Sent as "page" and raised by one before each non-first request.
     */
    public int currentPage = 1;
    public int selectedType = 1;
    public final int[] location = new int[2];
    /**
     * Tab i is read by selectType through its selected state and paired with
     * GlobalData.singerTypes entry i.
     */
    public final ArrayList<TextView> typeTextViews = new ArrayList<>();
    public boolean needsRefresh = true;
    public boolean isLoading = true;

    //消息变量
    public final SingerFragmentHandler uiHandler = new SingerFragmentHandler(this, Looper.getMainLooper());

    //加载结束后通知界面
    public static void finishLoad(SingerFragmentOnePage page, boolean isFirst) {
        // Messages go out in the order 6, then 2 for a first load or 3 for a later one, then 5.
        Handler handler = page.uiHandler;
        handler.sendEmptyMessage(6);
        handler.sendEmptyMessage(isFirst ? 2 : 3);
        handler.sendEmptyMessage(5);
    }

    //按关键字请求歌手列表
    public static void requestSingerList(SingerFragmentOnePage page, boolean isFirst) {
        // Message 4 is posted for every request, first or later.
        page.uiHandler.sendEmptyMessage(4);
        if (!isFirst) {
            page.currentPage++;
        }
        String inputKeyWords = ChannelFilter.getInputKeyWords();
        // An empty start takes the first selected name alone, and each further name is joined
        // after a space through NetworkHelper.
        for (IdName name : ChannelFilter.getSelectedkeywordArrayList()) {
            if (inputKeyWords.length() == 0) {
                inputKeyWords = name.getName();
                continue;
            }
            inputKeyWords = NetworkHelper.appendName(name, NetworkHelper.newBuilderWithTwo(inputKeyWords, " "));
        }
        // Unlike the grid screen, no tip text is added, and the page size of 20 matches
        // ITEM_SIZE_PAGE.
        TreeMap map = NetworkHelper.singleEntryMap("keyword", inputKeyWords);
        NetworkHelper.appendAndPut(new StringBuilder(), page.currentPage, "", map, "page");
        map.put("size", "20");
        String url = UrlBuilderUtils.urlBuilder("api/app/searchchannelrt", map);
        OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchRealSinger url == ", url, "SingerFragmentOnePage");
        // The call is enqueued, so it runs off this thread and SingerPageLoadCallback gets the
        // response with the same isFirst flag.
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerPageLoadCallback(page, isFirst));
    }

    //构建函数
    public static SingerFragmentOnePage newInstance() {
        SingerFragmentOnePage fragment = new SingerFragmentOnePage();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_singer_onepage, container, false);
        view.setOnTouchListener(this);

        //设置返回
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        backText = view.findViewById(R.id.back_text);
        // The label comes from LanguageUtils and is set again each time the fragment is shown.
        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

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

        typeTextViews.add(typetext1);
        typeTextViews.add(typetext2);
        typeTextViews.add(typetext3);
        typeTextViews.add(typetext4);
        typeTextViews.add(typetext5);
        typeTextViews.add(typetext6);

        //loadingImage
        loadingImage = view.findViewById(R.id.loading_gif_img);
        // Glide loads the GIF from the app assets into the image, which is then hidden.
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(loadingImage);
        loadingImage.setVisibility(View.INVISIBLE);

        viewPager = view.findViewById(R.id.channelViewPager);
        pageAdapter = new ChannelListOnePageAdapter(activity, this.channelList);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(3); // 当前页前后各保留3个页面
        // Page changes are reported to SingerPageChangeListener2, and adapter callbacks go through
        // a CallbackDispatcher with mode 2.
        viewPager.registerOnPageChangeCallback(new SingerPageChangeListener2(this));
        pageAdapter.setCallBack(new CallbackDispatcher(this, 2));

        //隐藏搜索栏菜单
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);

        //解析传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments selectedType stays 1, so the filter is reset and searched from the
        // start.
        if (bundle != null) {
            this.selectedType = bundle.getInt("type");
        }
        MyLog.d("SingerFragmentOnePage", "type =1=  " + this.selectedType);

        //初始化过滤
        if (this.selectedType == 1) {
            setSearchAll(0, "");
        } else if (this.selectedType == 2) {
            setSearchAll(1, GlobalData.keybpardInputString);
        }

        // Message 7 is sent after the filter is set up, and again on re-show and after each type
        // tap.
        uiHandler.sendEmptyMessage(7);
        MainActivity.mHandler.sendEmptyMessage(51);
        activity.leftChannelBtn.setCleanSearch(true);

        //设置全局触摸响应
        setTouchListenerRecursive((ViewGroup) view);

        return view;
    }

    //重写此方法，监听Fragment的隐藏和显示状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //当前 Fragment 被隐藏
            MyLog.d("SingerFragmentOnePage", "onHiddenChanged 隐藏");
        } else {
            //当前 Fragment 显示
            MyLog.d("SingerFragmentOnePage", "onHiddenChanged 显示");

            //隐藏搜索栏菜单
            MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
            MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
            MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);

            if (ChannelFilter.isNeedupdate()) {
                MyLog.d("SingerFragmentOnePage", "需要重新加载");
                // A reload searches again unless the pager exists, sits on page 0, has a cleared
                // filter and holds results; in that case only message 3 is posted.
                if (viewPager == null || viewPager.getCurrentItem() != 0 || !ChannelFilter.isCleared() || channelList.size() <= 0) {
                    setSearchAll(0, "");
                } else {
                    uiHandler.sendEmptyMessage(3);
                }
            } else {
                MyLog.d("SingerFragmentOnePage", "不需要重新加载");
                // Without a reload the keyboard text is synced back from the filter so the input
                // view shows the current keywords.
                GlobalData.keybpardInputString = ChannelFilter.getInputKeyWords();
                activity.updateInputTextView(2, "");
                uiHandler.sendEmptyMessage(3);
            }

            uiHandler.sendEmptyMessage(7);

            //左边栏文字更新
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));

            MainActivity.mHandler.sendEmptyMessage(51);
        }
    }

    //过滤器处理
    public void setSearchAll(final int i, final String oneHotkeyword) {
        MyLog.d("SingerFragmentOnePage", "setSearchAll == " + i + "," + oneHotkeyword + "," + ChannelFilter.getInputKeyWords());

        //处理关键字
        String temp = ChannelFilter.getInputKeyWords();
        // Mode -1 passes non-empty keywords through substringTrim(temp, 1, 0), mode 0 resets the
        // keyboard text and filter, and mode 1 stores the keyword cut to 100 characters.
        if (i == -1) {
            if (!temp.equals("")) {
                temp = NetworkHelper.substringTrim(temp, 1, 0);
            }
            ChannelFilter.setInputKeyWords(temp);
        } else if (i == 0) {
            temp = "";
            GlobalData.keybpardInputString = temp;
            MainActivity.mainActivity.updateInputTextView(2, temp);
            ChannelFilter.InitFilter();//初始化搜索条件
        } else {
            if (i == 1) {
                ChannelFilter.setInputKeyWords(oneHotkeyword.substring(0, Math.min(oneHotkeyword.length(), 100)));
            }
        }

        // Every mode ends by starting FragmentLoadTask 9 as a first load on a new thread.
        MyLog.d("SingerFragmentOnePage", "getSearchall == " + ChannelFilter.getInputKeyWords());

        //开启子线程请求最新数据
        new Thread(new FragmentLoadTask(9, this, true)).start();
    }

    //选中类型过滤器
    public final void selectType(int value)
    {
        // A tab already marked selected clears the singer type to null; otherwise the type at the
        // same index in GlobalData.singerTypes is set, so value must be valid in both lists.
        ChannelFilter.setSingerType(typeTextViews.get(value).isSelected() ? null : GlobalData.singerTypes.get(value));

        //开启子线程请求最新数据
        new Thread(new FragmentLoadTask(9, this, true)).start();

        // Message 7 follows the start of the search.
        uiHandler.sendEmptyMessage(7);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v)
    {
        MyLog.d("SingerFragmentOnePage","SongTitleFragmentOnePage onclick "+v.getId());
        switch (v.getId()) {
            case R.id.back_btn:
                // On page 0 with a cleared filter and results, back acts as a tap on the main
                // logo; otherwise it resets the filter, searches and refreshes the activity's
                // keywords.
                if(null != viewPager && viewPager.getCurrentItem()== 0 && ChannelFilter.isCleared() && channelList.size()>0) {
                    MainActivity.mainActivity.leftLogoImage.performClick();
                }
                else {
                    this.setSearchAll(0, "");

                    activity.updateKeywords();
                }
                break;
            // Tabs one to six map to indices zero to five of typeTextViews and
            // GlobalData.singerTypes.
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

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A FragmentLayoutListener with value 10 is attached to the root's tree observer, so it is
        // called on each global layout pass after the view exists.
        RelativeLayout rll = view.findViewById(R.id.root_view);
        ViewTreeObserver observer = rll.getViewTreeObserver();
        FragmentLayoutListener listener = new FragmentLayoutListener(this,rll,10);
        observer.addOnGlobalLayoutListener(listener);
    }

    //将当前 Fragment 及其子视图设置触摸监听器
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        // Child view groups recurse and set their own listener at the start of the call; leaf
        // views get it directly.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) childAt);
            } else {
                childAt.setOnTouchListener(this);
            }
        }
    }
}
