/*
 * Handles taps, pull-to-refresh and load-more for the search box fragment. Load-more and refresh
 * both reload the fragment's history and differ only in the flag they pass. Item taps depend on
 * mode: in mode 2 a tapped history entry is appended to the main activity's keyboard input text.
 * In any other mode a tapped recommended keyword is toggled in the static selected-keyword list of
 * the filter that matches the activity's current fragment. After that toggle, the fragment's
 * handler gets messages 8 and 11 and the activity's keywords are updated.
 */
package app.listeners;

import Fragments.CategorySongFragment;
import Fragments.CloudSongFragment;
import Fragments.LiveFragment;
import Fragments.SearchBoxFragment;
import Fragments.SingerBTEFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragment;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;

import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelFilter;
import Model.ChannelSongFilter;
import Model.CloudFilter;
import Model.IdName;
import Model.LiveFilter;
import Model.SearchHistory;
import Model.SingerBTEFilter;
import Model.SongsFilter;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class SearchBoxListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener{
    /**
     * Picks the item-click behaviour: 2 means the history list, and any other value means the
     * recommended-keyword list.
     */
    public final int mode;
    /**
     * Supplies the history and recommended-keyword lists, the handler and the activity used by
     * every callback.
     */
    public final SearchBoxFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch(mode) {
            case 2:
                int i = SearchBoxFragment.defaultFilterIndex;this.fragment.getClass();
                MyLog.d("SearchBoxFragment", "searchHistoryListAdapter.setOnItemClickListener == " + position);
                // Appends rather than replaces, so several history keywords can be combined into
                // one query.
                String keywords = MainActivity.mainActivity.keyboard_input_text.getText().toString();// 当前编辑框中的历史关键字
                // A space is added only when the text is non-empty and does not already end in
                // one: "rock" + "pop" gives "rock pop", "rock " gives "rock pop", and "" gives
                // "pop".
                if (keywords.length() > 0 && keywords.charAt(keywords.length() - 1) != ' ') {
                    keywords += " ";
                }
                // position must be a valid index into historyList; this branch has no size check.
                keywords += ((SearchHistory) this.fragment.historyList.get(position)).getName();// 添加历史关键字
                MainActivity.mainActivity.keyboard_input_text.setText(keywords);
                // Moves the cursor to the end so further typing continues after the appended
                // keyword.
                MainActivity.mainActivity.keyboard_input_text.setSelection(MainActivity.mainActivity.keyboard_input_text.getText().length());// 设置光标
                break;
            default:
                i = SearchBoxFragment.defaultFilterIndex;
                this.fragment.getClass();
                MyLog.d("SearchBoxFragment", "songLanguageAdapter.setOnItemClickListener == " + position);
                // recommendKeywords is read on each tap, so position refers to the list as it is
                // at that moment.
                ArrayList<IdName> keywordsAddList = fragment.recommendKeywords;
                // A position beyond recommendKeywords skips the toggle but still reaches the
                // messages and keyword update after the branches.
                if (position < keywordsAddList.size()) {
                    // contains and remove below match by IdName.equals, so a keyword counts as
                    // selected when an equal IdName is already in the list.
                    IdName smartCardIdName = keywordsAddList.get(position);
                    // The current fragment's class selects which static filter list is toggled;
                    // the one-page and paged variants of each singer screen share one list.
                    if (fragment.activity.getCurFragment() instanceof SingerFragmentOnePage || fragment.activity.getCurFragment() instanceof SingerFragment) {
                        if (ChannelFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            // Removal path: it sends the same messages and update itself, then the
                            // break leaves the switch so the shared tail does not run them a
                            // second time.
                            ChannelFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            // Add path: falls out of the branches to the shared messages and
                            // update at the end.
                            ChannelFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else if (fragment.activity.getCurFragment() instanceof SingerBTEFragmentOnePage || fragment.activity.getCurFragment() instanceof SingerBTEFragment) {
                        if (SingerBTEFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            SingerBTEFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            SingerBTEFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else if (fragment.activity.getCurFragment() instanceof SingerSongFragmentOnePage || fragment.activity.getCurFragment() instanceof SingerSongFragment) {
                        if (ChannelSongFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            ChannelSongFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            ChannelSongFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else if (fragment.activity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || fragment.activity.getCurFragment() instanceof SingerSongBTEFragment) {
                        if (BTESingerSongFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            BTESingerSongFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            BTESingerSongFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else if (fragment.activity.getCurFragment() instanceof LiveFragment) {
                        if (LiveFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            LiveFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            LiveFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else if (fragment.activity.getCurFragment() instanceof CloudSongFragment) {
                        if (CloudFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            CloudFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            CloudFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else if (fragment.activity.getCurFragment() instanceof CategorySongFragment) {
                        if (CategorySongFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            CategorySongFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            CategorySongFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    } else {
                        // Any current fragment not matched above, including a null from
                        // getCurFragment, uses SongsFilter.
                        if (SongsFilter.getSelectedkeywordArrayList().contains(smartCardIdName)) {
                            SongsFilter.getSelectedkeywordArrayList().remove(smartCardIdName);// 删除键值
                            fragment.mHandler.sendEmptyMessage(8);
                            fragment.mHandler.sendEmptyMessage(11);
                            fragment.activity.updateKeywords();
                            break;
                        } else {
                            SongsFilter.getSelectedkeywordArrayList().add(smartCardIdName);// 添加键值
                        }
                    }
                }
                // Reached after an add or an out-of-range position; the order 8, 11, then
                // updateKeywords matches the removal paths.
                fragment.mHandler.sendEmptyMessage(8);
                fragment.mHandler.sendEmptyMessage(11);
                fragment.activity.updateKeywords();
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        int i = SearchBoxFragment.defaultFilterIndex;
        // Load-more passes false and refresh passes true; both go to the same fragment method.
        fragment.refreshHistory(false);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        int i = SearchBoxFragment.defaultFilterIndex;
        fragment.refreshHistory(true);
    }

    /**
     * mode is fixed per instance, so one listener object keeps a single item-click behaviour.
     */
    public SearchBoxListener(SearchBoxFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
