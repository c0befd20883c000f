/*
 * Builds the ranking screen from three parts: a single-column strip of ranking types, a second
 * single-column list (ChannelRankListAdapter) over the same type list, and a three-column song
 * grid with pull-to-refresh and load-more. The type list is copied from
 * GlobalData.rankingTypeArrayList. The selected ranking is kept globally in
 * GlobalData.curRankingId, which loadRankingTypes and setType update. Songs are fetched on a new
 * background thread through FragmentLoadTask, and each UI update is requested by posting a
 * numbered message to RankingListHandler on the main looper. onCreateView, and every return from
 * hidden, reload the types and start a fresh song search.
 */
package Fragments;

import Model.GlobalData;
import Model.RankingType;

import MyView.ChannelRankListAdapter;
import MyView.RecyclerViewSpacesItemDecoration;
import MyView.RecyclerViewTypeAdapter;
import MyView.SongListAdapter;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.FragmentLoadTask;
import app.listeners.FragmentLayoutListener;
import app.listeners.RankingListClickListener;
import app.listeners.RankingListHandler;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Position whose type is chosen when no ranking has been selected yet.
     */
    public static final int DEFAULT_INDEX=0;
    public RecyclerView rankingRecycler;
    public RecyclerViewTypeAdapter rankingAdapter;
    public RecyclerView singerRecycler;
    public ChannelRankListAdapter singerAdapter;
    public RecyclerView songRecycler;
    public SongListAdapter songAdapter;
    public RefreshLayout songRefreshLayout;
    public RefreshLayout typeRefreshLayout;
    public MainActivity activity;
    /**
     * Shared by rankingAdapter and singerAdapter, so both show the same type items and both see
     * every reload.
     */
    public final ArrayList typeList = new ArrayList();
    /**
     * Holds the songs shown by songAdapter in the three-column grid.
     */
    public final ArrayList songList = new ArrayList();
    //请求页码
    public int pageIndex =1;
    public final int[] location = new int[2];
    /**
     * Bound to the main looper, so the messages posted from setType, updateAdapter and
     * loadRankingTypes are handled on the UI thread.
     */
    public final RankingListHandler handler =new RankingListHandler(this, Looper.getMainLooper());
    public ImageButton moreButton;

    public TextView type1Text,type2Text,type3Text,type4Text;
    public static RankingListFragment newInstance(String indexId){
        RankingListFragment fragment = new RankingListFragment();
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity.
        activity = (MainActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_rankinglist, container, false);
        view.setOnTouchListener(this);

        ImageButton backImgButton=view.findViewById(R.id.back_btn);
        backImgButton.setOnClickListener(this);
        type1Text= view.findViewById(R.id.type1_text);
        type1Text.setOnClickListener(this);
        type2Text= view.findViewById(R.id.type2_text);
        type2Text.setOnClickListener(this);
        type3Text= view.findViewById(R.id.type3_text);
        type3Text.setOnClickListener(this);
        type4Text= view.findViewById(R.id.type4_text);
        type4Text.setOnClickListener(this);

        moreButton=view.findViewById(R.id.MoreImgBtn);
        moreButton.setOnClickListener(this);

        rankingRecycler =view.findViewById(R.id.rankingRecyclerView);//获取ID
        // A staggered grid with a single span lays the ranking types out as one vertical column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rankingRecycler.setLayoutManager(staggeredGridLayoutManager);
        //创建分割线
        HashMap<String,Integer> map=new HashMap<>();
        // Spacing for each side of a type item: 15 below and 15 to the right, none above or on the
        // left. The key strings are passed as they are to RecyclerViewSpacesItemDecoration.
        map.put("top_decoration",0);
        map.put("bottom_decoration",15);
        map.put("left_decoration",0);
        map.put("right_decoration",15);
        RecyclerViewSpacesItemDecoration decoration =new RecyclerViewSpacesItemDecoration(map);
        rankingRecycler.addItemDecoration(decoration);
        rankingAdapter=new RecyclerViewTypeAdapter(activity,typeList,2);
        rankingRecycler.setAdapter(rankingAdapter);
        // Codes 0 to 4 tell apart the five sources that share RankingListClickListener: type taps,
        // second-list taps, song refresh, song load-more and song taps.
        rankingAdapter.setItemListener(new RankingListClickListener(this,0));

        //歌手榜
        typeRefreshLayout = view.findViewById(R.id.typeRefreshLayout);
        // typeRefreshLayout is looked up, but this method gives it no listeners, unlike the song
        // refresh layout below.
        singerAdapter = new ChannelRankListAdapter(R.layout.gridview_channelranklist_item, typeList, getActivity());
        singerAdapter.openLoadAnimation(2);
        singerRecycler =view.findViewById(R.id.singerListRecyclerView);
        GridLayoutManager layoutManager=new GridLayoutManager(activity,1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        singerRecycler.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(1, 9, false, singerRecycler);
        singerRecycler.setAdapter(singerAdapter);
        singerAdapter.setOnItemClickListener(new RankingListClickListener(this,1));

        songRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Code 2 is used for pull-to-refresh and code 3 for load-more on the song grid.
        songRefreshLayout.setOnRefreshListener(new RankingListClickListener(this,2));
        songRefreshLayout.setOnLoadMoreListener(new RankingListClickListener(this,3));
        songAdapter = new SongListAdapter(R.layout.gridview_songlist_item, songList, getActivity());
        songAdapter.openLoadAnimation(2);
        songRecycler =view.findViewById(R.id.songListRecyclerView);
        GridLayoutManager songLayoutManager=new GridLayoutManager(activity,3);
        songLayoutManager.setOrientation(RecyclerView.VERTICAL);
        songRecycler.setLayoutManager(songLayoutManager);
        // Span count 3 matches the song layout manager above, with spacing 20.
        NetworkHelper.addGridDecoration(3, 20, false, songRecycler);
        songRecycler.setAdapter(songAdapter);
        songAdapter.setOnItemClickListener(new RankingListClickListener(this,4));


        // Types load first, so curRankingId can get its default before the song search thread
        // starts.
        loadRankingTypes();
        searchSongThread(true);
        // Runs last so the listener also reaches every view found above.
        setTouchListenersRecursive((ViewGroup) view);
        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        MyLog.d("RankingListFragment","SongTitleFragment onclick "+v.getId());
        switch (v.getId()){
            case R.id.MoreImgBtn:{
                // FragmentType is set before the activity is asked to switch, because
                // RankTypeFragment reads it when it loads its list.
                RankTypeFragment.FragmentType=RankTypeFragment.RANKTYPEFRAGMENT;
                MainActivity.mainActivity.switchRankTypeFragment();
                break;
            }
            case R.id.back_btn: {
                // Going back taps the activity's recommend button in code instead of handling
                // navigation here.
                MainActivity.mainActivity.leftRecommendBtn.performClick();
                break;
            }
            case R.id.type1_text:
            case R.id.type2_text:
            case R.id.type3_text:
            case R.id.type4_text:{
                // The starting value 2 is always replaced, because each id this case accepts maps
                // to its own position, type1 to type4 giving 0 to 3.
                int index = 2;
                if(v.getId()==R.id.type1_text){
                    index = 0;
                }else if(v.getId()==R.id.type2_text){
                    index = 1;
                }else if(v.getId()==R.id.type3_text){
                    index = 2;
                }else if(v.getId()==R.id.type4_text){
                    index = 3;
                }
                setType( index);
                break;
            }
            default:break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            MyLog.d("RankingListFragment", "onHiddenChanged 隐藏");
        } else {
            MyLog.d("RankingListFragment", "onHiddenChanged 显示");
            // Each show copies the global type list again and restarts the song search as a
            // refresh.
            loadRankingTypes();
            searchSongThread(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout container = view.findViewById(R.id.root_view);
        ViewTreeObserver vto = container.getViewTreeObserver();
        // Attached to the root container's tree observer so the listener runs after the layout
        // pass.
        vto.addOnGlobalLayoutListener(new FragmentLayoutListener(this,container,7));
    }

    /**
     * Each call starts a new thread running FragmentLoadTask with code 4; isRefresh is passed on
     * to that task.
     */
    public final void searchSongThread(boolean isRefresh){
        Thread getChannelRankingSongThread =new Thread(new FragmentLoadTask(4,this,isRefresh));
        getChannelRankingSongThread.start();
    }
    /**
     * Selects a ranking by position. If position is within typeList, that RankingType's id becomes
     * the global curRankingId. An out-of-range position keeps the previous id but still posts
     * message 5 and starts a refresh search. For example, with three types, tapping type4_text
     * (position 3) reloads the songs of the ranking already selected.
     */
    public void setType(int position){
        if( typeList.size()> position) {
            GlobalData.curRankingId =((RankingType) (typeList.get(position))).getId();
        }
        handler.sendEmptyMessage(5);
        searchSongThread(true);
    }
    /**
     * Posts message 2 so the adapter work runs on the handler's main looper, whatever thread calls
     * this.
     */
    public void updateAdapter(){
        handler.sendEmptyMessage(2);
    }


    /**
     * Copies the global ranking types into typeList. Only when the list is non-empty and no
     * ranking has been chosen (curRankingId is -1) does it select the first entry's id. An
     * existing selection is kept even if it is not in the new list. It then posts messages 4 and 5
     * in that order.
     */
    public final void loadRankingTypes(){
        typeList.clear();
        typeList.addAll(GlobalData.rankingTypeArrayList);

        if(0<typeList.size()&& GlobalData.curRankingId==-1){
            GlobalData.curRankingId =((RankingType) (typeList.get(DEFAULT_INDEX))).getId();
        }
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessage(5);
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
