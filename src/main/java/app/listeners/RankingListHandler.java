/*
 * Applies UI changes to a RankingListFragment on the Looper it is given, chosen by message.what,
 * so background search code can request them by sending a code. Codes 0–3 and 6–7 drive the song
 * list and its refresh layout: they install the adapter and finish the refresh, finish load-more,
 * redraw the list, play the refresh animation, and clear or set the no-more-data state. Codes 4
 * and 5 redraw up to four ranking type tabs from fragment.typeList, first their names and then
 * their selection and visibility. Unknown codes are ignored.
 */
package app.listeners;

import Fragments.RankingListFragment;

import Model.GlobalData;
import Model.RankingType;

import MyView.SongListAdapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RankingListHandler extends Handler {
    public final RankingListFragment fragment;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        switch (what) {
            case 0:
                // The adapter is installed and the list scrolled back to the top only when it
                // exists; finishRefresh runs even when it is null, so the refresh indicator stops
                // either way.
                SongListAdapter songListAdapter = fragment.songAdapter;
                if (songListAdapter != null) {
                    fragment.songRecycler.setAdapter(songListAdapter);
                    fragment.songRecycler.smoothScrollToPosition(0);
                }
                fragment.songRefreshLayout.finishRefresh();
                return;
            case 1:
                fragment.songRefreshLayout.finishLoadMore();
                return;
            case 2:
                RecyclerView.Adapter adapter = fragment.songAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                // Only plays the refresh animation; a later code 0 is what finishes it.
                fragment.songRefreshLayout.autoRefreshAnimationOnly();
                return;
            case 4:
                // Labels up to four tabs, one for each leading entry of typeList; tabs past the
                // list's size keep their old text.
                if (fragment.typeList.size() > 0) {
                    fragment.type1Text.setText(RankingType.getTypeNameFromRankType((RankingType) fragment.typeList.get(0)));
                }
                if (fragment.typeList.size() > 1) {
                    fragment.type2Text.setText(RankingType.getTypeNameFromRankType((RankingType) fragment.typeList.get(1)));
                }
                if (fragment.typeList.size() > 2) {
                    fragment.type3Text.setText(RankingType.getTypeNameFromRankType((RankingType) fragment.typeList.get(2)));
                }
                if (fragment.typeList.size() > 3) {
                    fragment.type4Text.setText(RankingType.getTypeNameFromRankType((RankingType) fragment.typeList.get(3)));
                    return;
                }
                return;
            case 5:
                // A tab is selected only when its type id equals GlobalData.curRankingId, and it
                // is hidden when typeList is too short to fill it. With 2 types, tabs 1 and 2 show
                // and tabs 3 and 4 hide. The more button appears only with five or more types,
                // more than the four tabs can hold.
                if (fragment.typeList.size() > 0) {
                    fragment.type1Text.setSelected(((RankingType) fragment.typeList.get(0)).getId() == GlobalData.curRankingId);
                    fragment.type1Text.setVisibility(View.VISIBLE);
                } else {
                    fragment.type1Text.setVisibility(View.INVISIBLE);
                }
                if (fragment.typeList.size() > 1) {
                    fragment.type2Text.setSelected(((RankingType) fragment.typeList.get(1)).getId() == GlobalData.curRankingId);
                    fragment.type2Text.setVisibility(View.VISIBLE);
                } else {
                    fragment.type2Text.setVisibility(View.INVISIBLE);
                }
                if (fragment.typeList.size() > 2) {
                    fragment.type3Text.setSelected(((RankingType) fragment.typeList.get(2)).getId() == GlobalData.curRankingId);
                    fragment.type3Text.setVisibility(View.VISIBLE);
                } else {
                    fragment.type3Text.setVisibility(View.INVISIBLE);
                }
                if (fragment.typeList.size() > 3) {
                    fragment.type4Text.setSelected(((RankingType) fragment.typeList.get(3)).getId() == GlobalData.curRankingId);
                    fragment.type4Text.setVisibility(View.VISIBLE);
                } else {
                    fragment.type4Text.setVisibility(View.INVISIBLE);
                }
                if (fragment.typeList.size() > 4) {
                    fragment.moreButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fragment.moreButton.setVisibility(View.INVISIBLE);
                    return;
                }
            case 6:
                fragment.songRefreshLayout.setNoMoreData(false);
                return;
            case 7:
                // Marks the end of data and closes the pending load-more in one step; code 6 turns
                // loading back on.
                fragment.songRefreshLayout.setNoMoreData(true);
                fragment.songRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            default:
                return;
        }
    }

    public RankingListHandler(RankingListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
}
