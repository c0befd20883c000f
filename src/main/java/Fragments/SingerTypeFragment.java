/*
 * Shows a five-column pop-up grid of singer types, backed by a local list that loadTypes refills
 * from GlobalData.singerTypeArrayList. Separate SingerTypeListener instances handle
 * pull-to-refresh, load-more and item clicks. loadTypes sends message 0 or 1 to SingerTypeHandler
 * on the main looper. Each time the fragment is shown it records itself as MainActivity's current
 * pop-up, using fixed pixel bounds offset from location, and reloads the types.
 */
package Fragments;

import Model.GlobalData;

import MyView.SingerTypeAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.SingerTypeListener;
import app.listeners.SingerTypeHandler;
import app.listeners.FragmentLayoutListener;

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

public class SingerTypeFragment extends BasePopupFragment implements View.OnClickListener {

    public MainActivity activity;
    public SingerTypeAdapter adapter;

    /**
     * Local list given to the adapter; loadTypes(true) clears and refills it in place, so the
     * adapter keeps the same instance.
     */
    public final ArrayList singerTypes = new ArrayList<>();
    public final int[] location = new int[2];
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Runs on the main looper, so the messages from loadTypes are handled on the UI thread.
     */
    public final SingerTypeHandler handler = new SingerTypeHandler(this, Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_songlanguage, container, false);
        view.setOnTouchListener(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more each get their own SingerTypeListener instance.
        refreshLayout.setOnRefreshListener(new SingerTypeListener(this));
        refreshLayout.setOnLoadMoreListener(new SingerTypeListener(this));
        adapter = new SingerTypeAdapter(R.layout.gridview_songlanguagelist_item, singerTypes, getActivity());
        //添加自定义动画
        adapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.songLanguageListRecyclerView);
        // A span count of 5 lays the types out five per row.
        LinearLayoutManager manager = new XGridLayoutManager(activity, 5);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        NetworkHelper.addGridDecoration(5, 30, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SingerTypeListener(this));

        // The first load copies the global types and sends message 0.
        loadTypes(true);
        attachTouchListener((ViewGroup) view);
        return view;
    }


    public static SingerTypeFragment newInstance() {
        return new SingerTypeFragment();
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("SingerTypeFragment", "onDestroy");
        // Clears the activity's pop-up record, so it no longer points at this destroyed fragment.
        activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            MyLog.d("SingerTypeFragment", "隐藏");

            MyLog.d("SingerTypeFragment", "hidden");
            activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));

        } else {
            MyLog.d("SingerTypeFragment", "显示");

            MyLog.d("SingerTypeFragment", "!hidden");
            // Fixed 1455 by 456 pixels, unlike the dimension resources in SingerTypeBoxFragment;
            // location (20,80) gives Rect(20,80,1475,536).
            activity.setCurPopupFragment(this, new Rect(location[0], location[1], location[0]+1455
                    , location[1]+456));
            // Re-copies the global types every time the pop-up is shown.
            loadTypes(true);

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout baseLayout = view.findViewById(R.id.songlangauge_layout);
        ViewTreeObserver viewTreeObserver = baseLayout.getViewTreeObserver();
        // Code 15 here, where SingerSongFragmentOnePage passes 14.
        viewTreeObserver.addOnGlobalLayoutListener(new FragmentLayoutListener(this, baseLayout, 15));
    }

    /**
     * true replaces singerTypes with the current contents of GlobalData.singerTypeArrayList and
     * sends message 0; false leaves the list as it is and sends message 1. The message number is
     * the value of mCurrentPage.
     */
    public final void loadTypes(boolean isLoadMore) {
        int mCurrentPage;
        if (isLoadMore) {
            singerTypes.clear();
            singerTypes.addAll(GlobalData.singerTypeArrayList);
            mCurrentPage = 0;
        } else {
            mCurrentPage = 1;
        }
        handler.sendEmptyMessage(mCurrentPage);
    }

    /**
     * Sets the listener on each ViewGroup and leaf view, depth first; returns at once for null.
     */
    public final void attachTouchListener(ViewGroup container) {
        if (container == null) return;
        container.setOnTouchListener(this);
        for (int i = 0, n = container.getChildCount(); i < n; i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                attachTouchListener((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

}
