/*
 * Runs off the UI thread to load one page of results for SingerSongBTEFragmentOnePage. Mode 0
 * builds a song search query from the filter's typed keywords, its selected keyword names and an
 * optional singer. It sends the query asynchronously, and SingerSongResponseCallback2 receives the
 * reply. Any other mode resets or advances the fragment's YouTube paging and delegates to
 * requestYoutubeDbPage. The refresh flag decides whether paging starts over or moves on.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import Model.BTESingerSongFilter;
import Model.IdName;

import MyView.NetworkHelper;

import Tools.UrlBuilderUtils;

import java.util.TreeMap;

import okhttp3.OkHttpClient;

public final class SingerSongLoadTask implements Runnable {

    public final int mode;
    public final SingerSongBTEFragmentOnePage fragment;
    public final boolean refresh;

    public SingerSongLoadTask(SingerSongBTEFragmentOnePage fragment, boolean refresh, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                {
                    // Refresh starts again at page 1 with an empty list. Load-more advances
                    // pageIndex before the request, so the request asks for the next page.
                    if (refresh) {
                        fragment.songs.clear();
                        fragment.pageIndex = 1;
                    } else {
                        fragment.pageIndex++;
                    }
                    // Message 3 goes to toggleHandler only on refresh; load-more sends nothing
                    // here.
                    if (refresh) {
                        fragment.toggleHandler.sendEmptyMessage(3);
                    }
                    // Joins the typed keywords and the selected keyword names with spaces
                    String inputKeyWords = BTESingerSongFilter.getInputKeyWords();
                    for (IdName name : BTESingerSongFilter.getSelectedkeywordArrayList()) {
                        // When nothing was typed, the first selected name becomes the whole
                        // keyword string instead of being appended to it.
                        if (inputKeyWords.length() == 0) {
                            inputKeyWords = name.getName();
                            continue;
                        }
                        inputKeyWords = NetworkHelper.appendName(name, NetworkHelper.newBuilderWithTwo(inputKeyWords, " "));
                    }
                    TreeMap map = NetworkHelper.singleEntryMap("keyword", inputKeyWords);
                    NetworkHelper.appendAndPut(new StringBuilder(), fragment.pageIndex, "", map, "page");
                    // Each page asks for 30 results, and the singer parameter is added only when a
                    // singer is selected in the filter.
                    map.put("size", "30");
                    if (BTESingerSongFilter.getBteSingerBean() != null) {
                        map.put("singer", "" + BTESingerSongFilter.getBteSingerBean().getSinger_no());
                    }
                    String url = UrlBuilderUtils.urlBuilder("api/app/btesongs", map);
                    OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchBTESong url == ", url, "SingerSongBTEFragmentOnePage");
                    NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client).enqueue(new SingerSongResponseCallback2(fragment, refresh));
                    return;
                }

            default:
                // Refresh clears both item lists, puts youtubeDbPage and singerPage back to 1 and
                // clears isLoadable before requesting; load-more only advances youtubeDbPage.
                if (refresh) {
                    fragment.filterItems.clear();
                    fragment.pageItems.clear();
                    fragment.youtubeDbPage = 1;
                    fragment.singerPage = 1;
                    fragment.isLoadable = false;
                    fragment.requestYoutubeDbPage(true);
                } else {
                    fragment.youtubeDbPage++;
                    fragment.requestYoutubeDbPage(false);
                }
        }
    }
}
