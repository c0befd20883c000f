/*
 * Shows the stored search history as a two-column grid inside a popup and keeps that grid in step
 * with the database. onCreateView builds the grid around the shared mdata list and fills it once.
 * Showing the fragment again reloads the list and reports the popup's screen rectangle to
 * MainActivity, while hiding or destroying it reports null with an empty rect. refreshHistory
 * reloads data when asked and then posts an empty message, what 0 or 1, to a main-looper handler.
 * Every view in the inflated tree gets this fragment as its touch listener.
 */
package Fragments;

import MyView.SearchHistoryBoxListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;
import Tools.SearchHistoryDatabaseHelper;

import app.listeners.SearchHistoryRefreshListener;
import app.listeners.SearchHistoryLayoutListener;
import app.listeners.MessageHandler;
import app.listeners.SwitchCallbackAdapter;

import android.annotation.SuppressLint;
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

//搜索历史记录
public class SearchHistoryFragment extends BasePopupFragment implements View.OnClickListener {

    /**
     * Host activity, cast from getActivity() in onCreateView; onHiddenChanged, onClick and
     * onDestroy dereference it, so they rely on onCreateView having run first.
     */
    public MainActivity my;
    public static final int DEFAULT_WHAT = 0;
    /**
     * Top-left x and y of the popup, all zero until written; onHiddenChanged adds the width and
     * height dimensions to these to build the rect sent to the activity.
     */
    public final int[] loc = new int[2];
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SearchHistoryBoxListAdapter adapter;
    /**
     * Raw list handed to the adapter at construction; refreshHistory clears and refills this same
     * instance rather than replacing it, and onClick reads its size.
     */
    public final ArrayList mdata = new ArrayList<>();
    public boolean changed = true;
    /**
     * Bound to the main looper, so the messages refreshHistory posts are handled on the UI thread
     * whichever thread posts them.
     */
    public final MessageHandler mHandler = new MessageHandler(this, Looper.getMainLooper(), 2);

    public SearchHistoryFragment() {

    }

    public static SearchHistoryFragment newInstance(int index) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        my = (MainActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_searchhistorybox, container, false);
        root.setOnTouchListener(this);
        root.findViewById(R.id.cleanAll).setOnClickListener(this);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SearchHistoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchHistoryRefreshListener(this));
        adapter = new SearchHistoryBoxListAdapter(
                R.layout.gridview_searchhistorybox_item, mdata, getActivity());
        adapter.openLoadAnimation(2);
        //这半段代码是给recyclerView设置adapter
        recyclerView = root.findViewById(R.id.searchHistoryListRecyclerView);
        LinearLayoutManager layoutManager = new XGridLayoutManager(my, 2);//参数2表示一行2列
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(2, 5, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SwitchCallbackAdapter(1));

        // Runs after setAdapter, so mdata is filled from the database before the view is returned.
        refreshHistory(true);
        // Runs last so every view inflated above, including the cleanAll button that already has a
        // click listener, also gets this fragment as touch listener.
        setTouchListenerRecursively((ViewGroup) root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer calls SearchHistoryLayoutListener on each global layout pass of this layout
        // until it is removed, not just once.
        RelativeLayout layout = view.findViewById(R.id.searchhistory_layout);
        @SuppressLint("ClickableViewAccessibility")
        ViewTreeObserver mViewTreeObserver = layout.getViewTreeObserver();
        //对RootLayout 进行处理
        mViewTreeObserver.addOnGlobalLayoutListener(new SearchHistoryLayoutListener(this, layout));
    }

    /**
     * Walks the view tree depth-first, setting this fragment as touch listener on each group and
     * on each leaf view; a null root does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setTouchListenerRecursively(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        viewGroup.setOnTouchListener(this);
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                setTouchListenerRecursively((ViewGroup) v);
            } else {
                v.setOnTouchListener(this);
            }
        }
    }

    public void updateList() {
        this.refreshHistory(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("SearchHistoryFragment", "隐藏");
            MyLog.d("SearchHistoryFragment", "hidden");
            // Clears the activity's current popup by passing a null fragment and an all-zero Rect.
            this.my.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
        } else {
            MyLog.d("SearchHistoryFragment", "显示");
            MyLog.d("SearchHistoryFragment", "!hidden");
            this.changed = true;

            // With loc = (100, 200) and dimensions of 300 and 400 px, the rect is (100, 200, 400,
            // 600); getDimension returns float pixels, so the int casts truncate any fraction.
            this.my.setCurPopupFragment(
                    this,
                    new Rect(
                            this.loc[0], this.loc[1],
                            (int) (this.loc[0] + this.getResources().getDimension(R.dimen.searchhistory_width)),
                            (int) (this.loc[1] + this.getResources().getDimension(R.dimen.searchhistory_height))
                    )
            );
            // Reloads on every show, so entries added while the fragment was hidden appear.
            this.refreshHistory(true);
        }
    }

    /**
     * update true clears mdata, refills it from SearchHistoryDatabaseHelper and posts what 0;
     * false leaves mdata untouched and posts what 1.
     */
    public final void refreshHistory(boolean update) {
        int what = SearchHistoryFragment.DEFAULT_WHAT;
        if (update) {
            this.mdata.clear();
            this.mdata.addAll(SearchHistoryDatabaseHelper.getSearchHistoryList());
        } else {
            what = 1;
        }
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cleanAll) {
            // An empty history opens no alert; otherwise switchalertBoxFragment is called with 3.
            if (this.mdata.size() > 0) {
                my.switchalertBoxFragment(3);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("SearchHistoryFragment", "onDestroy");
        this.my.setCurPopupFragment(
                null,
                new Rect(0, 0, 0, 0)
        );
    }
}
