/*
 * Shows a five-column grid of category types in a popup. Its items come from either the recommend
 * list or the ranking type list in GlobalData, chosen by the static FragmentType. onCreateView
 * wires the refresh layout, the adapter and item clicks to RankTypeListener instances, fills the
 * list with loadTypeList(true) and attaches a touch listener across the view tree. Showing the
 * popup again reloads the list and registers this fragment with the activity using a fixed
 * rectangle at location; hiding or destroying it clears that registration. Every list change
 * reaches the adapter through messages posted to RankTypeHandler on the main looper.
 */
package Fragments;

import Model.GlobalData;

import MyView.RankTypeAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.FragmentLayoutListener;
import app.listeners.RankTypeListener;
import app.listeners.RankTypeHandler;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class RankTypeFragment extends BasePopupFragment implements View.OnClickListener {
    public static final int RECOMMENDTYPEFRAGMENT=1;
    public static final int RANKTYPEFRAGMENT=2;
    /**
     * Static and read on every reload, so callers set it before the popup is shown;
     * RankingListFragment sets it to RANKTYPEFRAGMENT before it switches here.
     */
    public static int FragmentType=RECOMMENDTYPEFRAGMENT;
    public RankTypeAdapter adapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public MainActivity activity;
    /**
     * The adapter holds this same instance, so reloads clear and refill it in place.
     */
    public final ArrayList typeList =new ArrayList();
    public final int[] location = new int[2];
    /**
     * Bound to the main looper, so the messages posted by loadTypeList are handled on the UI
     * thread.
     */
    public final RankTypeHandler handler =new RankTypeHandler(this, Looper.getMainLooper());
    public static RankTypeFragment newInstance() {
        return new RankTypeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_ranktype, container, false);
        view.setOnTouchListener(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more each get their own RankTypeListener instance.
        refreshLayout.setOnRefreshListener(new RankTypeListener(this));
        refreshLayout.setOnLoadMoreListener(new RankTypeListener(this));
        adapter = new RankTypeAdapter(R.layout.gridview_songlanguagelist_item, typeList, getActivity());
        adapter.openLoadAnimation(2);
        recyclerView =view.findViewById(R.id.rankTypeListRecyclerView);
        // Five spans in a vertical grid. The decoration below uses the same span count of 5 with
        // spacing 30.
        LinearLayoutManager layoutManager=new XGridLayoutManager(activity,5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(5, 30, false, recyclerView);
        recyclerView.setAdapter(adapter);
        // Item taps are handled by yet another RankTypeListener instance.
        adapter.setOnItemClickListener(new RankTypeListener(this));
        // Loads before the view is returned so the grid opens populated.
        loadTypeList(true);
        setTouchListenersRecursive((ViewGroup) view);
        return view;
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("RankTypeFragment","onDestroy");
        // Unregisters this fragment as the activity's current popup by passing null and an
        // all-zero rectangle.
        activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            MyLog.d("RankTypeFragment","隐藏");
            MyLog.d("RankTypeFragment","hidden");
            activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));
        }else {
            MyLog.d("RankTypeFragment","显示");
            MyLog.d("RankTypeFragment","!hidden");
            // The size here is a fixed 1455 by 456 and is not scaled. With location 200,100 the
            // rectangle is (200, 100, 1655, 556).
            activity.setCurPopupFragment(this, new Rect(location[0],location[1] ,location[0]+1455 ,location[1]+ 456));
            // Reloads because FragmentType may have been changed while the popup was hidden.
            loadTypeList(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout container = view.findViewById(R.id.ranktype_layout);
        ViewTreeObserver vto = container.getViewTreeObserver();
        // Attached to the container's tree observer so the listener runs after the container has
        // been laid out.
        vto.addOnGlobalLayoutListener(new FragmentLayoutListener(this,container,6));
    }


    /**
     * A refresh replaces the contents with the list that FragmentType selects and then posts
     * message 0. Otherwise this method adds no items and only posts message 1.
     */
    public final void loadTypeList(boolean isRefresh){
        if(isRefresh){
            typeList.clear();
            // Any FragmentType other than RECOMMENDTYPEFRAGMENT selects the ranking type list.
            typeList.addAll(FragmentType==RECOMMENDTYPEFRAGMENT?GlobalData.recommendTypeArrayList:GlobalData.rankingTypeArrayList);
            handler.sendEmptyMessage(0);

        }else {
            handler.sendEmptyMessage(1);
        }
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
