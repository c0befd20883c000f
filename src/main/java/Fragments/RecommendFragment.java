/*
 * Builds the recommend home page: a banner ViewPager with previous and next buttons, a timer that
 * runs RecommendRefreshTask every 5000 ms, and a grid of ranking entries. Two requests go
 * asynchronously through OkHttp to the same module-list endpoint, type 1 for recommendations and
 * type 2 for rankings. RecommendResponseCallback and RankingResponseCallback handle their
 * responses. UI changes are posted as numbered messages to RecommendHandler on the main looper.
 * The timer is created in onCreateView and cancelled in onDestroyView. Returning from hidden
 * scrolls to the top and repeats the language update and both requests.
 */
package Fragments;

import Model.RankingType;

import MyView.RankingAdapter;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.UrlBuilderUtils;

import app.listeners.ClickListener;
import app.listeners.RecommendPageListener;
import app.listeners.RecommendRefreshTask;
import app.listeners.RecommendBannerAdapter;
import app.listeners.RecommendHandler;
import app.listeners.RecommendResponseCallback;
import app.listeners.RankingResponseCallback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import app.karaoke.ui.ActivityItemClickListener;

import java.util.ArrayList;
import java.util.Timer;

import okhttp3.OkHttpClient;

public class RecommendFragment extends BaseFragment implements View.OnClickListener{
    public static final int DEFAULT_FLAG=0;
    public ImageButton nextButton;
    public LinearLayout dotLayout;
    public ViewPager viewPager;
    public Timer autoScrollTimer;
    public TextView titleText;
    public ScrollView scrollView;
    /**
     * Created with no looper argument, so it is bound to the thread that constructs the fragment.
     * It is separate from uiHandler, which is tied to the main looper.
     */
    public final Handler handler = new Handler();
    public int currentPosition =0;
    public final ArrayList bannerList = new ArrayList<>();
    public final ArrayList rankingItems = new ArrayList<>();
    public ImageView bannerImage;
    public GridView listGrid;
    public RankingAdapter rankingAdapter;
    /**
     * Handed to RankingAdapter in onCreateView, so the grid shows whatever this list holds.
     */
    public final ArrayList<RankingType> gridItems = new ArrayList<>();
    public final RecommendBannerAdapter bannerAdapter =new RecommendBannerAdapter(this);
    public final ClickListener clickListener =new ClickListener(this,DEFAULT_FLAG);
    /**
     * Receives the numbered messages from updateAdapter and updateLanguageView on the main looper.
     */
    public final RecommendHandler uiHandler =new RecommendHandler(this, Looper.getMainLooper());
    public static RecommendFragment newInstance(){
        return new RecommendFragment();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity=(MainActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        scrollView = view.findViewById(R.id.mainViewScroll);
        titleText = view.findViewById(R.id.rankingTitleText);
        viewPager = view.findViewById(R.id.viewpager);
        dotLayout =view.findViewById(R.id.dotLayout);

        RelativeLayout viewpagerLayout = view.findViewById(R.id.viewpagerLayout);
        // Touches on the pager's wrapper layout are forwarded to the ViewPager in onTouch, so
        // swipes that land on the wrapper still turn pages.
        viewpagerLayout.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(new RecommendPageListener(this));
        ImageButton lastBtn = view.findViewById(R.id.viewpager_last_btn);
        lastBtn.setOnClickListener(this);
        // The buttons get both a click and a touch listener. Their touches fall through to the
        // base class onTouch.
        lastBtn.setOnTouchListener(this);
        nextButton = view.findViewById(R.id.viewpager_next_btn);
        nextButton.setOnClickListener(this);
        nextButton.setOnTouchListener(this);

        // Cancels any timer left from an earlier view, so a recreated view does not run two
        // schedules at once.
        if(autoScrollTimer != null)autoScrollTimer.cancel();
        autoScrollTimer = new Timer();
        // The first run has no delay and later runs follow every 5000 ms. The task runs on the
        // Timer's own thread, not the UI thread.
        autoScrollTimer.schedule(new RecommendRefreshTask(this), 0, 5000);

        listGrid = view.findViewById(R.id.listGridView);
        // Uses the application context rather than the activity.
        rankingAdapter=new RankingAdapter(MainActivity.mainActivity.getApplicationContext(), gridItems);
        listGrid.setAdapter(rankingAdapter);
        listGrid.setOnItemClickListener(new ActivityItemClickListener(this,3));

        // Sets the title text before the two requests are sent; both responses arrive later
        // through their callbacks.
        updateLanguageView();
        loadRecommend();//获取热门推荐歌曲,更新热门推荐
        //获取排行榜数据
        loadRanking();
        // Runs last, so this fragment becomes the touch listener of every view, including the ones
        // set above.
        setTouchListenersRecursive((ViewGroup) view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops further RecommendRefreshTask runs once the view is gone. Setting the field to null
        // lets the check in onCreateView skip a second cancel.
        if(autoScrollTimer != null){
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDestroyView();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewpager_last_btn:
                // ViewPager clamps the index, so on the first page item -1 stays on page 0, and on
                // the last page +1 stays put.
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                break;
            case R.id.viewpager_next_btn:
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each return to the page starts scrolled to the top.
            scrollView.smoothScrollTo(0, 0);
            updateLanguageView();
            loadRecommend();
            loadRanking();
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            // Touches on the wrapper are handed to the ViewPager, and its result is reported as
            // whether the event was consumed.
            case R.id.viewpagerLayout:return viewPager.dispatchTouchEvent(event);//viewPager触摸事件自定义逻辑
            default:return super.onTouch(v, event);
        }
    }

    public final void loadRecommend() {
        // Builds the URL from the path plus a single type=1 query entry. Because enqueue is
        // asynchronous, the callback runs off the UI thread.
        String url=UrlBuilderUtils.urlBuilder("api/app/modulelist", NetworkHelper.singleEntryMap("type","1"));
        OkHttpClient client =NetworkHelper.logAndCreateClient("getRecommend url == ", url, "RecommendFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url),"X-Device-Id",client).enqueue(new RecommendResponseCallback(this));
    }
    public final void loadRanking(){
        // Same endpoint as loadRecommend but with type=2, answered by the ranking callback.
        String url=UrlBuilderUtils.urlBuilder("api/app/modulelist", NetworkHelper.singleEntryMap("type","2"));
        OkHttpClient client =NetworkHelper.logAndCreateClient("getRanking url == ", url, "RecommendFragment");
        NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url),"X-Device-Id",client).enqueue(new RankingResponseCallback(this));
    }

    public void updateAdapter(){
        // Posts message 7 so the grid adapter is refreshed on the main looper.
        uiHandler.sendEmptyMessage(7);
    }
    public void updateLanguageView() {
        // Sets the text directly, so this must run on the UI thread after onCreateView has found
        // titleText. The rest of the language update is left to message 0.
        titleText.setText(LanguageUtils.getStr(LanguageUtils.string.Ranking));
        uiHandler.sendEmptyMessage(0);
    }
    /**
     * Walks the view tree depth first so that every ViewGroup and every leaf view forwards touches
     * to this fragment. A null group ends the walk.
     */
    public final void setTouchListenersRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        // 为当前ViewGroup设置OnTouchListener
        viewGroup.setOnTouchListener(this);
        // 遍历所有子View
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // 如果子View仍然是ViewGroup，则递归调用
                setTouchListenersRecursive((ViewGroup) childView);
            }else {
                // 否则，为子View设置OnTouchListener
                childView.setOnTouchListener(this);
            }
        }
    }
}
