/*
 * Shows a search popup with a two-column history grid loaded from SearchHistoryDatabaseHelper, a
 * two-column grid of recommended keywords backed by a global list, and six filter labels. List
 * refresh, load-more and item clicks go to SearchBoxListener with an index, while filter clicks
 * post message 10 carrying the filter index to mHandler on the main looper. Whenever the popup is
 * shown it registers itself with MainActivity through setCurPopupFragment, using a rectangle built
 * from location and the searchbox dimensions; hiding or destroying registers null with an empty
 * Rect. History is reloaded from the database on creation and on every show.
 */
package Fragments;

import Model.GlobalData;

import MyView.SearchHistoryListAdapter;
import MyView.SongLanguageAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.SearchHistoryDatabaseHelper;

import app.listeners.SearchBoxListener;
import app.listeners.SearchBoxLayoutListener;
import app.listeners.SearchBoxHandler;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * 搜索弹窗
 */
public class SearchBoxFragment extends BasePopupFragment implements View.OnClickListener {
    public MainActivity activity;
    public static final int defaultFilterIndex = 0;
    public RelativeLayout filterLayout;
    public TextView filter0Text;
    public TextView filter1Text;
    public TextView viewsFilterText; // 浏览
    public TextView weekFilterText; // 周内
    public TextView monthFilterText; // 月內
    public TextView uploadFilterText; // 上传日期
    public RecyclerView historyRecyclerView;
    public RefreshLayout historyRefreshLayout;
    public SearchHistoryListAdapter historyAdapter;
    public final ArrayList historyList = new ArrayList<>();
    public SongLanguageAdapter keywordAdapter;
    public RefreshLayout keywordRefreshLayout;
    public RecyclerView keywordRecyclerView;
    /**
     * This is the same list object as GlobalData.songRecommendKeyWordsList, not a copy, so the
     * keyword grid reflects changes made to that global list once notified.
     */
    public final ArrayList recommendKeywords = GlobalData.songRecommendKeyWordsList;
    /**
     * Entries are added in filter-index order 0 to 5, matching the index each label sends in
     * onClick.
     */
    public final ArrayList<TextView> filterTextViews = new ArrayList<>();
    /**
     * Holds the popup's x at index 0 and y at index 1; onHiddenChanged builds the popup rectangle
     * from it.
     */
    public final int[] location = new int[2];

    /**
     * Bound to the main looper, so filter and history messages are handled on the UI thread.
     */
    public final Handler mHandler = new SearchBoxHandler(this, Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; another host throws ClassCastException.
        activity = ((MainActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_searchbox, container, false);

        ImageButton clearImgBtn = view.findViewById(R.id.clearImgBtn);
        clearImgBtn.setOnClickListener(this);

        historyRefreshLayout = view.findViewById(R.id.searchHistoryRefreshLayout);
        // Listener indexes: 0 history refresh, 1 history load-more, 2 history item click, 3
        // keyword item click.
        historyRefreshLayout.setOnRefreshListener(new SearchBoxListener(this, 0));
        historyRefreshLayout.setOnLoadMoreListener(new SearchBoxListener(this, 1));
        historyAdapter = new SearchHistoryListAdapter(
                (R.layout.gridview_searchhistory_item), historyList, activity);
        historyAdapter.openLoadAnimation(2);
        historyRecyclerView = view.findViewById(R.id.searchHistoryListRecyclerView);

        LinearLayoutManager g2 = new XGridLayoutManager(activity, 2);
        g2.setOrientation(RecyclerView.VERTICAL);
        historyRecyclerView.setLayoutManager(g2);

        NetworkHelper.addGridDecoration(2, 4, false, historyRecyclerView);
        historyRecyclerView.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new SearchBoxListener(this, 2));

        // 筛选条件
        filterLayout = view.findViewById(R.id.songFilterLayout);
        filter0Text = view.findViewById(R.id.song_filter0_text);
        filter0Text.setOnClickListener(this);

        filter1Text = view.findViewById(R.id.song_filter1_text);
        filter1Text.setOnClickListener(this);

        viewsFilterText = view.findViewById(R.id.song_filter2_text);
        viewsFilterText.setOnClickListener(this);
        weekFilterText = view.findViewById(R.id.song_filter3_text);
        weekFilterText.setOnClickListener(this);
        monthFilterText = view.findViewById(R.id.song_filter4_text);
        monthFilterText.setOnClickListener(this);
        uploadFilterText = view.findViewById(R.id.song_filter5_text);
        uploadFilterText.setOnClickListener(this);

        viewsFilterText.setText(LanguageUtils.getStr(LanguageUtils.string.Views));
        weekFilterText.setText(LanguageUtils.getStr(LanguageUtils.string.ThisWeek));
        monthFilterText.setText(LanguageUtils.getStr(LanguageUtils.string.ThisMonth));
        uploadFilterText.setText(LanguageUtils.getStr(LanguageUtils.string.UploadDate));

        // Cleared first so the list keeps exactly six entries if onCreateView runs again on the
        // same instance.
        filterTextViews.clear();
        filterTextViews.add(filter0Text);
        filterTextViews.add(filter1Text);
        filterTextViews.add(viewsFilterText);
        filterTextViews.add(weekFilterText);
        filterTextViews.add(monthFilterText);
        filterTextViews.add(uploadFilterText);

        keywordRefreshLayout = view.findViewById(R.id.songKeyWordsRefreshLayout);
        keywordRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        keywordAdapter = new SongLanguageAdapter(
                (R.layout.gridview_songlanguagelist_item1), recommendKeywords, getActivity());
        keywordAdapter.openLoadAnimation(2);
        keywordRecyclerView = view.findViewById(R.id.songKeyWordsListRecyclerView);

        LinearLayoutManager g2_keyword = new XGridLayoutManager(activity, 2);
        g2_keyword.setOrientation(RecyclerView.VERTICAL);
        keywordRecyclerView.setLayoutManager(g2_keyword);

        NetworkHelper.addGridDecoration(2, 15, false, keywordRecyclerView);
        keywordRecyclerView.setAdapter(keywordAdapter);

        keywordAdapter.setOnItemClickListener(new SearchBoxListener(this, 3));

        // Both adapters were created just above, so these null checks always pass here.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        if (keywordAdapter != null) {
            keywordAdapter.notifyDataSetChanged();
        }
        filterLayout.setVisibility(View.VISIBLE);
        refreshHistory(true);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("SearchBoxFragment", "隐藏");
            MyLog.d("SearchBoxFragment", "hidden");
            // Hiding registers no popup with an empty Rect.
            this.activity.setCurPopupFragment(
                    null, new Rect(0, 0, 0, 0));
        } else {
            MyLog.d("SearchBoxFragment", "显示");
            MyLog.d("SearchBoxFragment", "!hidden");
            // Example: location (100, 50) with width 400 and height 300 pixels gives Rect(100, 50,
            // 500, 350); getDimension returns a float in pixels and the cast truncates it.
            this.activity.setCurPopupFragment(
                    this, new Rect(location[0],
                            location[1],
                            (int) (location[0]
                                    + getResources().getDimension(R.dimen.searchbox_width)),
                            (int) (location[1]
                                    + getResources().getDimension(R.dimen.searchbox_height))
                    ));
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
            if (keywordAdapter != null) {
                keywordAdapter.notifyDataSetChanged();
            }
            filterLayout.setVisibility(View.VISIBLE);
            refreshHistory(true);
        }
    }

    /**
     * With resetPage true the list is replaced by the full database history and message 0 is
     * posted; with false the list is left as is and message 1 is posted.
     */
    public final void refreshHistory(boolean resetPage) {
        if (resetPage) {
            historyList.clear();
            historyList.addAll(SearchHistoryDatabaseHelper.getSearchHistoryList());
        }
        mHandler.sendEmptyMessage(resetPage ? 0 : 1);
    }

    /**
     * The delay argument is ignored; each call returns a plain new fragment.
     */
    public static SearchBoxFragment newInstance(int delay) {
        return new SearchBoxFragment();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The message is obtained before the switch but is sent only for the six filter labels;
        // the clear button and unknown ids leave it unsent.
        Message msg = mHandler.obtainMessage();
        msg.what = 10;
        Bundle b = new Bundle();
        int index;

        switch (v.getId()) {
            case R.id.clearImgBtn:
                // The input window is hidden before switching to the search history fragment.
                MainActivity.mainActivity.hiddenInputWindow();
                MainActivity.mainActivity.switchSearchHistoryFragment();
                break;
            case R.id.song_filter1_text:
                index = 1;
                b.putInt("index", index);
                msg.setData(b);
                mHandler.sendMessage(msg);
                break;
            case R.id.song_filter0_text:
                index = 0;
                b.putInt("index", index);
                msg.setData(b);
                mHandler.sendMessage(msg);
                break;
            case R.id.song_filter2_text:
                index = 2;
                b.putInt("index", index);
                msg.setData(b);
                mHandler.sendMessage(msg);
                break;
            case R.id.song_filter3_text:
                index = 3;
                b.putInt("index", index);
                msg.setData(b);
                mHandler.sendMessage(msg);
                break;
            case R.id.song_filter4_text:
                index = 4;
                b.putInt("index", index);
                msg.setData(b);
                mHandler.sendMessage(msg);
                break;
            case R.id.song_filter5_text:
                index = 5;
                b.putInt("index", index);
                msg.setData(b);
                mHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("SearchBoxFragment", "onDestroy");
        // Registers null with an empty Rect, as when the popup is hidden.
        this.activity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rootView = view.findViewById(R.id.searchbox_layout);
        // A global layout listener on the popup's root layout is attached once the view exists.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new SearchBoxLayoutListener(this, rootView));
    }
}
