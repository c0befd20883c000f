/*
 * Applies UI updates for SongTitleFragment on the given Looper, keyed by message code, so loaders
 * and callbacks on other threads can change the list, the refresh layout and the language tabs.
 * Codes 3 and 12 redraw the song list, and 12 first copies songTitles into songs. Codes 5 and 6
 * end a refresh or a load-more, 8 plays the refresh animation, and 9 and 10 clear or set
 * no-more-data. Codes 11 and 13 relabel and reselect the language tabs in typeViews, and codes
 * without a case are ignored.
 */
package app.listeners;

import Fragments.SongTitleFragment;

import Model.GlobalData;
import Model.SongLanguage;
import Model.SongsFilter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class SongTitleHandler extends Handler {

    public final SongTitleFragment fragment;

    public SongTitleHandler(SongTitleFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;

        switch (what) {
            case 3:
                if (fragment.songListAdapter != null) {
                    fragment.songListAdapter.notifyDataSetChanged();
                }
                break;

            case 5:
                if (fragment.songListAdapter != null) {
                    fragment.recyclerView.setAdapter(fragment.songListAdapter);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
                fragment.refreshLayout.finishRefresh();
                break;

            case 6:
                fragment.refreshLayout.finishLoadMore();
                break;

            case 8:
                fragment.refreshLayout.autoRefreshAnimationOnly();
                break;

            case 9:
                fragment.refreshLayout.setNoMoreData(false);
                break;

            case 10:
                fragment.refreshLayout.setNoMoreData(true);
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                break;

            case 11:
                ArrayList<TextView> textViews = (ArrayList) fragment.typeViews;
                // offset is how many more tab views there are than languages in
                // GlobalData.songLanguages; it is negative when languages outnumber tabs.
                int offset = textViews.size() - GlobalData.songLanguages.size();

                for (int i = 0; i < textViews.size(); i++) {
                    // When tabs outnumber languages, the first offset tabs are hidden and the
                    // languages fill the rest; for example, 6 tabs and 4 languages give offset 2,
                    // so tabs 0 and 1 are hidden and tabs 2 to 5 show languages 0 to 3.
                    if (textViews.size() > GlobalData.songLanguages.size()) {
                        TextView textView = textViews.get(i);
                        if (offset > i) {
                            textView.setVisibility(View.INVISIBLE);
                        } else {
                            textViews.get(i).setVisibility(View.VISIBLE);
                            textViews.get(i).setText(GlobalData.songLanguages.get(i - offset).getLanguage_alias());
                            // A tab is selected only when its language code equals the filter's
                            // current language code.
                            if (SongsFilter.getSongLanguage() != null && SongsFilter.getSongLanguage().getLanguage_code().equals(GlobalData.songLanguages.get(i - offset).getLanguage_code())) {
                                textViews.get(i).setSelected(true);
                            } else {
                                textViews.get(i).setSelected(false);
                            }
                        }
                    } else {
                        // Here tabs never outnumber languages, so tab i shows language i, and that
                        // language always exists.
                        textViews.get(i).setVisibility(View.VISIBLE);
                        textViews.get(i).setText(GlobalData.songLanguages.get(i).getLanguage_alias());
                        if (SongsFilter.getSongLanguage() != null && SongsFilter.getSongLanguage().getLanguage_code().equals(GlobalData.songLanguages.get(i).getLanguage_code())) {
                            textViews.get(i).setSelected(true);
                        } else {
                            textViews.get(i).setSelected(false);
                        }
                    }
                }

                View moreBtnView = fragment.moreLanguageButton;
                // The more button shows only when languages outnumber tabs. If the filter's
                // language is among moreSongLanguages, the last tab is relabelled with it and
                // selected, overriding what the loop set.
                if (offset < 0) {
                    moreBtnView.setVisibility(View.VISIBLE);
                    if (SongsFilter.getSongLanguage() != null) {
                        for (SongLanguage songLanguage : GlobalData.moreSongLanguages) {
                            if (songLanguage.getLanguage_code().equals(SongsFilter.getSongLanguage().getLanguage_code())) {
                                TextView toggleBtnView = textViews.get(textViews.size() - 1);
                                toggleBtnView.setText(songLanguage.getLanguage_alias());
                                toggleBtnView.setSelected(true);
                                break;
                            }
                        }
                    }
                } else {
                    moreBtnView.setVisibility(View.GONE);
                }
                break;

            case 12:
                fragment.songs.clear();
                fragment.songs.addAll(fragment.songTitles);
                if (fragment.songListAdapter != null) {
                    fragment.songListAdapter.notifyDataSetChanged();
                }
                break;

            case 13:
                // Every tab but the last is deselected. With no filtered language, the last tab is
                // unselected and shows the first moreSongLanguages entry. Otherwise it is selected
                // and shows the entry at msg.arg1, so the sender must put a valid index in arg1.
                for (int i = 0; i < fragment.typeViews.size(); ++i) {
                    if (i == fragment.typeViews.size() - 1) {
                        if (SongsFilter.getSongLanguage() == null) {
                            fragment.typeViews.get(i).setSelected(false);
                            ((TextView) fragment.typeViews.get(i)).setText(GlobalData.moreSongLanguages.get(0).getLanguage_alias());
                            continue;
                        }
                        fragment.typeViews.get(i).setSelected(true);
                        ((TextView) fragment.typeViews.get(i)).setText(GlobalData.moreSongLanguages.get(msg.arg1).getLanguage_alias());
                        continue;
                    }
                    fragment.typeViews.get(i).setSelected(false);
                }
                break;
        }
    }
}
