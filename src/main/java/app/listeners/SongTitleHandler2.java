/*
 * Applies message codes to SongTitleFragmentOnePage on the looper it was built with: 2 and 3
 * update the ViewPager2 adapter, 4 and 5 show and hide the loading image together with the
 * isloading flag, and 6 and 7 update the song list and the language tabs. Codes outside 2 to 7 do
 * nothing. The page's lists and adapter are only read or updated here, never created.
 */
package app.listeners;

import Fragments.SongTitleFragmentOnePage;

import Model.GlobalData;
import Model.SongsFilter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Same codes as LoadHandler, except 6 copies searchResults and 7 rebuilds the language
 * labels.
 */
public final class SongTitleHandler2 extends Handler {
    public final SongTitleFragmentOnePage page;

    public SongTitleHandler2(SongTitleFragmentOnePage songTitleFragmentOnePage, Looper looper) {
        super(looper);
        this.page = songTitleFragmentOnePage;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        int i = 0;
        // Code 2 attaches the adapter to viewPager before notifying it, while code 3 only notifies
        // the adapter already in place.
        if (what == 2) {
            if (this.page.songListAdapter != null) {
                this.page.viewPager.setAdapter(this.page.songListAdapter);
                this.page.songListAdapter.notifyDataSetChanged();
                return;
            }
            return;
        } else if (what == 3) {
            if (this.page.songListAdapter != null) {
                this.page.songListAdapter.notifyDataSetChanged();
                return;
            }
            return;
        } else if (what != 4) {
            if (what != 5) {
                if (what != 6) {
                    if (what != 7) {
                        return;
                    }
                    // Walks every text view by index; i counts views, not languages, so views past
                    // the last language are hidden. With 5 views and 3 languages, views 0 to 2
                    // show language codes and views 3 and 4 become INVISIBLE, keeping their space
                    // in the layout.
                    while (true) {
                        if (i < this.page.typeTextViews.size()) {
                            if (i >= GlobalData.songLanguages.size()) {
                                ((TextView) this.page.typeTextViews.get(i)).setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) this.page.typeTextViews.get(i)).setVisibility(View.VISIBLE);
                                ((TextView) this.page.typeTextViews.get(i)).setText(GlobalData.songLanguages.get(i).getLanguage_code());
                                // A view is selected only when a filter language is set and its
                                // code equals this language's code, so with no filter language
                                // every label is unselected.
                                if (SongsFilter.getSongLanguage() != null && SongsFilter.getSongLanguage().getLanguage_code().equals(GlobalData.songLanguages.get(i).getLanguage_code())) {
                                    ((TextView) this.page.typeTextViews.get(i)).setSelected(true);
                                } else {
                                    ((TextView) this.page.typeTextViews.get(i)).setSelected(false);
                                }
                            }
                            i++;
                        } else {
                            return;
                        }
                    }
                } else if (this.page.searchResults.size() > 0) {
                    this.page.songList.clear();
                    this.page.songList.addAll(this.page.searchResults);
                    if (this.page.songListAdapter != null) {
                        this.page.songListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // isloading is kept in step with the loading image: false while it is hidden.
            this.page.isloading = false;
            this.page.loadingGifImage.setVisibility(View.INVISIBLE);
            return;
        } else {
            this.page.isloading = true;
            this.page.loadingGifImage.setVisibility(View.VISIBLE);
            return;
        }
    }
}
