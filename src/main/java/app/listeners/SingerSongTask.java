/*
 * Builds and sends one page request for SingerSongBTEFragment, picking the endpoint by mode. Mode
 * 0 combines the filter's input text, selected keywords, language code, singer and song title into
 * one keyword and queries api/app/searchyoutubedb, answered by SingerSongCallback. Any other mode
 * searches api/app/btesongs with the fragment's own keyword, the selected keywords and the singer
 * number, answered by SingerSongCallback3. Each branch keeps its own page counter, which a refresh
 * resets to 1 and a load-more advances before the request is built.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import Model.BTESingerSongFilter;
import Model.IdName;

import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.UrlBuilderUtils;

import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class SingerSongTask implements Runnable {

    public final SingerSongBTEFragment fragment;
    public final boolean refresh;
    public final int mode;

    public SingerSongTask(SingerSongBTEFragment fragment, boolean refresh, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {

        switch (this.mode) {
            case 0:
                // Refresh clears loadedSongs and resets pageNumber and searchPage, while load-more
                // only advances searchPage. So the second load-more after a refresh asks for page
                // 3.
                if (refresh) {
                    fragment.loadedSongs.clear();
                    fragment.pageNumber = 1;
                    fragment.searchPage = 1;
                } else {
                    fragment.searchPage++;
                }

                if (refresh) {
                    // Message 3 is sent only for a refresh, before the request goes out.
                    fragment.uiHandler.sendEmptyMessage(3);
                }

                String keywords = BTESingerSongFilter.getInputKeyWords();
                // Each piece is used alone while the text is still empty; otherwise it is added
                // after the text so far through NetworkHelper with a single-space argument.
                for (IdName item : BTESingerSongFilter.getSelectedkeywordArrayList()) {
                    if (keywords.length() == 0) {
                        keywords = item.getName();
                    } else {
                        keywords = NetworkHelper.appendName(item, NetworkHelper.newBuilderWithTwo(keywords, " "));
                    }
                }

                // The language code is added unless the filter type is ALL.
                if (!BTESingerSongFilter.getType().getLanguage_code().equals("ALL")) {
                    if (keywords.length() == 0) {
                        keywords = BTESingerSongFilter.getType().getLanguage_code();
                    } else {
                        keywords = NetworkHelper.newBuilderWithTwo(keywords, " ").append(BTESingerSongFilter.getType().getLanguage_code()).toString();
                    }
                }

                if (BTESingerSongFilter.getBteSingerBean() != null) {
                    if (keywords.length() == 0) {
                        keywords = BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm();
                    } else {
                        // Once other text exists, the singer name is preceded by the localized
                        // Singer label.
                        keywords = NetworkHelper.newBuilderWithTwo(keywords, " ").append(LanguageUtils.getStr(LanguageUtils.string.Singer)).append(" ").append(BTESingerSongFilter.getBteSingerBean().getSinger_name_vnm()).toString();
                    }
                }

                if (BTESingerSongFilter.getBteSongTitelBean() != null) {
                    if (keywords.length() == 0) {
                        keywords = BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm();
                    } else {
                        keywords = NetworkHelper.newBuilderWithTwo(keywords, " ").append(BTESingerSongFilter.getBteSongTitelBean().getSong_name_vnm()).toString();
                    }
                }

                TreeMap<String, String> params = new TreeMap<>();
                // The keyword is trimmed before use; page comes from searchPage and the page size
                // is fixed at 60.
                params.put("keyword", keywords.trim());
                NetworkHelper.appendAndPut(new StringBuilder(), fragment.searchPage, "", params, "page");
                params.put("size", "60");

                String url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb", params);
                OkHttpClient client = NetworkHelper.logAndCreateClient("web getSearchSong url == ", url, "SingerSongBTEFragment");
                Call call = NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client);
                call.enqueue(new SingerSongCallback(fragment, refresh));
                break;

            default:
                if (refresh) {
                    fragment.bteSongs.clear();
                    fragment.page = 1;
                } else {
                    fragment.page++;
                }

                if (refresh) {
                    fragment.loadHandler.sendEmptyMessage(3);
                }

                String searchKeyword = fragment.searchKeyword;

                // This branch adds only the selected keywords to the fragment's keyword. Language
                // and song title are not part of it, and the singer goes in as a separate singer
                // parameter by number.
                for (IdName k : BTESingerSongFilter.getSelectedkeywordArrayList()) {
                    if (searchKeyword.length() == 0) {
                        searchKeyword = k.getName();
                    } else {
                        searchKeyword = NetworkHelper.appendName(k, NetworkHelper.newBuilderWithTwo(searchKeyword, " "));
                    }
                }

                params = NetworkHelper.singleEntryMap("keyword", searchKeyword);
                NetworkHelper.appendAndPut(new StringBuilder(), fragment.page, "", params, "page");
                params.put("size", "60");

                if (BTESingerSongFilter.getBteSingerBean() != null) {
                    params.put("singer", "" + BTESingerSongFilter.getBteSingerBean().getSinger_no());
                }

                url = UrlBuilderUtils.urlBuilder("api/app/btesongs", params);
                client = NetworkHelper.logAndCreateClient("web getSearchBTESong url == ", url, "SingerSongBTEFragment");

                call = NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(url), "X-Device-Id", client);
                call.enqueue(new SingerSongCallback3(fragment, refresh));
        }
    }
}
