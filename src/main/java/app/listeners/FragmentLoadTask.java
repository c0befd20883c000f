/*
 * Runs one paging step for one of fourteen list fragments, chosen by the type number. A refresh
 * empties that fragment's lists and sets its page counters back to 1, while a load-more advances
 * one counter. The task then either calls the fragment's own loader method or builds the query
 * itself and enqueues an OkHttp call whose callback receives the fragment and the refresh flag.
 * The counters live on the fragment and are written here before the request reads them, so the
 * callback and later tasks see the page just requested. Keyword searches join the filter's typed
 * input and selected names with single spaces.
 */
package app.listeners;

import Fragments.CategorySongFragment;
import Fragments.ChannelFragment;
import Fragments.ChannelSongFragment;
import Fragments.LiveFragment;
import Fragments.RankingListFragment;
import Fragments.RecommendListFragment;
import Fragments.SingerBTEFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragment;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;

import Model.ChannelFilter;
import Model.GlobalData;
import Model.IdName;
import Model.SearchSong;
import Model.SingerBTEFilter;
import Model.SongsFilter;

import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.UrlBuilderUtils;
import Tools.VersionDatabaseHelper;

import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FragmentLoadTask implements Runnable {

    /**
     * Fixed at construction; it picks the switch case in run and so also fixes the class that
     * target is cast to.
     */
    public final int type;
    /**
     * True resets paging to the first page and clears stored results; false requests the next page
     * on top of what is loaded.
     */
    public final boolean refresh;
    /**
     * The fragment to page. It is held as Object and cast only inside run.
     */
    public final Object target;

    /**
     * type selects the cast in run(): 0 through 13 each name a fragment class, and any other value
     * does nothing. A target of the wrong class fails with ClassCastException when the task runs.
     */
    public FragmentLoadTask(int type, Object target, boolean refresh) {
        this.type = type;
        this.target = target;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        final int taskType = this.type;
        final boolean isRefresh = this.refresh;
        // The task type tells which fragment the target is; each resets or advances its paging and starts loading.
        switch (taskType) {
            // Refresh clears pendingSongs and resets both dbPage and youtubePage to 1, but a
            // load-more advances only dbPage. searchSongDb then receives true only for a refresh.
            case 0:
                CategorySongFragment categorySongFragment = (CategorySongFragment) target;
                boolean isRefresh2 = false;
                if (isRefresh) {
                    categorySongFragment.pendingSongs.clear();
                    isRefresh2 = true;
                    categorySongFragment.dbPage = 1;
                    categorySongFragment.youtubePage = 1;
                } else {
                    categorySongFragment.dbPage++;
                }
                categorySongFragment.searchSongDb(isRefresh2);
                return;
            // Channel search. The page counter is set before the URL is built because the query
            // embeds channelPage directly; for example, a load-more after page 2 requests page 3.
            case 1:
                ChannelFragment channelFragment = (ChannelFragment) target;
                if (isRefresh) {
                    channelFragment.channels.clear();
                    channelFragment.channelPage = 1;
                } else {
                    channelFragment.channelPage++;
                }

                // Message 3 goes to the fragment's handler only on a refresh; a load-more sends
                // nothing before the request.
                if (isRefresh) {
                    channelFragment.messageHandler.sendEmptyMessage(3);
                }

                // The keyword is the shared song-title search text. It is URL-encoded when placed
                // into the query.
                String searchkey2 = SearchSong.getSearchAllSongTitle();
                MyLog.d("ChannelFragment", "searchkey == " + searchkey2);

                String random2 = CommonTools.getRandomText();
                int time2 = CommonTools.getCurrentTimeS();
                // The host comes from the karaoke.api2Host system property, or the built-in
                // default when the property is unset. A fresh random text and current time in
                // seconds are added on each call, the size is fixed at 30, and the app version
                // appears as both app_ver and ver.
                String url2 = System.getProperty("karaoke.api2Host", "https://api.karaoke.example/") + "api/stb/search/ytb_channel?app_ver=" + VersionDatabaseHelper.getAppVersion() + "&deviceid=" + NetworkRequestUtils.getDeviceID() + "&keyword=" + CommonTools.getURLEncoderString(searchkey2) + "&mac=" + CommonTools.getMac() + "&page=" + channelFragment.channelPage + "&random=" + random2 + "&size=30&time=" + time2 + "&type=4" + "&ver=" + VersionDatabaseHelper.getAppVersion() + "&nosign=1";
                okhttp3.OkHttpClient getYouTubeChannelClient = NetworkHelper.logAndCreateClient("getYouTubeChannel url == ", url2, "ChannelFragment");
                Request getYouTubeChannelRequest = new Request.Builder().url(url2).build();
                Call getYouTubeChannelCall = getYouTubeChannelClient.newCall(getYouTubeChannelRequest);
                // The callback receives the original refresh flag, so it can tell a first page
                // from an appended one.
                getYouTubeChannelCall.enqueue(new ChannelFetchCallback(channelFragment, isRefresh));
                return;
            case 2:
                // Same paging pattern as the channel search, but keyed by the fragment's
                // channelId, which is URL-encoded into channel_id, and paged with its own page
                // field.
                ChannelSongFragment channelSongFragment = (ChannelSongFragment) target;
                if (isRefresh) {
                    channelSongFragment.songs.clear();
                    channelSongFragment.page = 1;
                } else {
                    channelSongFragment.page++;
                }

                if (isRefresh) {
                    channelSongFragment.handler.sendEmptyMessage(3);
                }

                MyLog.d("ChannelSongFragment", "channelId == " + channelSongFragment.channelId);

                String random3 = CommonTools.getRandomText();
                int time3 = CommonTools.getCurrentTimeS();
                String url3 = System.getProperty("karaoke.api2Host", "https://api.karaoke.example/") + "api/stb/ytb_channel_video?app_ver=" + VersionDatabaseHelper.getAppVersion() + "&deviceid=" + NetworkRequestUtils.getDeviceID() + "&channel_id=" + CommonTools.getURLEncoderString(channelSongFragment.channelId) + "&mac=" + CommonTools.getMac() + "&page=" + channelSongFragment.page + "&random=" + random3 + "&size=30&time=" + time3 + "&type=4" + "&ver=" + VersionDatabaseHelper.getAppVersion() + "&nosign=1";
                okhttp3.OkHttpClient getYouTubeChannelSongClient = NetworkHelper.logAndCreateClient("getYouTubeChannelSong url == ", url3, "ChannelSongFragment");
                Request getYouTubeChannelSongRequest = new Request.Builder().url(url3).build();
                Call getYouTubeChannelSongCall = getYouTubeChannelSongClient.newCall(getYouTubeChannelSongRequest);
                getYouTubeChannelSongCall.enqueue(new ChannelSongCallback(channelSongFragment, isRefresh));
                return;
            // Refresh clears keywordItems and resets page to 1. A load-more advances page, and
            // loadLiveData receives true only for a refresh.
            case 3:
                LiveFragment liveFragment = (LiveFragment) target;
                boolean isRefresh3 = false;
                if (isRefresh) {
                    liveFragment.keywordItems.clear();
                    isRefresh3 = true;
                    liveFragment.page = 1;
                } else {
                    liveFragment.page++;
                }

                liveFragment.loadLiveData(isRefresh3);
                return;
            case 4:
                // Ranking list paging: pageIndex resets to 1 on refresh and advances by one on
                // load-more, and message 3 is sent only on refresh.
                RankingListFragment rankingListFragment = (RankingListFragment) target;
                if (isRefresh) {
                    rankingListFragment.songList.clear();
                    rankingListFragment.pageIndex = 1;
                } else {
                    rankingListFragment.pageIndex++;
                }

                if (isRefresh) {
                    rankingListFragment.handler.sendEmptyMessage(3);
                }

                // A TreeMap keeps the parameter keys in sorted order as the URL is built from it.
                // Here it holds page, a fixed size of 28 and module_id taken from the global
                // GlobalData.curRankingId.
                TreeMap<String, String> getRankingListDetailRanking = new TreeMap<>();
                NetworkHelper.appendAndPut(new StringBuilder(), rankingListFragment.pageIndex, "", getRankingListDetailRanking, "page");
                getRankingListDetailRanking.put("size", "28");
                NetworkHelper.appendAndPut(new StringBuilder(), GlobalData.curRankingId, "", getRankingListDetailRanking, "module_id");
                String getListRankingSingUrl = UrlBuilderUtils.urlBuilder("api/module/songlist", getRankingListDetailRanking);
                okhttp3.OkHttpClient getRankingListClient = NetworkHelper.logAndCreateClient("getRankingListDetail url == ", getListRankingSingUrl, "RankingListFragment");
                // The request carries an X-Device-Id header added by headerRequestCall, and the
                // response goes to RankingListCallback together with the refresh flag.
                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(getListRankingSingUrl), "X-Device-Id", getRankingListClient).enqueue(new RankingListCallback(rankingListFragment, isRefresh));
                return;
            case 5:
                RecommendListFragment recommendListFragment = (RecommendListFragment) target;
                // The fragment's selected tab decides the path. When type_song_text is selected,
                // paging is left to loadSongs; otherwise this task queries the module song list
                // itself.
                if (recommendListFragment.type_song_text.isSelected()) {
                    MyLog.d("RecommendListFragment", "type_song_text.isSelected() 11111");
                    // In this path only a refresh touches state: songdataListTmp is cleared and
                    // songPage reset to 1. A load-more changes no counter here and passes false to
                    // loadSongs.
                    boolean isRefresh4 = false;
                    if (isRefresh) {
                        recommendListFragment.songdataListTmp.clear();
                        isRefresh4 = true;
                        recommendListFragment.songPage = 1;
                    }
                    recommendListFragment.loadSongs(isRefresh4);
                } else {
                    MyLog.d("RecommendListFragment", "type_song_text.isSelected() 22222");

                    // The default path pages with defaultPage, clears songdataList on refresh and
                    // sends message 3 only on refresh.
                    if (isRefresh) {
                        recommendListFragment.songdataList.clear();
                        recommendListFragment.defaultPage = 1;
                    } else {
                        recommendListFragment.defaultPage++;
                    }

                    if (isRefresh) {
                        recommendListFragment.mHandler.sendEmptyMessage(3);
                    }

                    TreeMap<String, String> getRecommendListDetailRanking = new TreeMap<>();
                    NetworkHelper.appendAndPut(new StringBuilder(), recommendListFragment.defaultPage, "", getRecommendListDetailRanking, "page");
                    getRecommendListDetailRanking.put("size", "60");
                    // A curRecommendId of -1 leaves module_id out and switches the endpoint from
                    // api/module/songlist to api/app/seartopsongdb. For example, with -1 and a
                    // load-more from page 1, the request goes to seartopsongdb with page=2 and
                    // size=60.
                    if (GlobalData.curRecommendId != -1) {
                        NetworkHelper.appendAndPut(new StringBuilder(), GlobalData.curRecommendId, "", getRecommendListDetailRanking, "module_id");
                    }
                    String getListRecommendSingUrl = UrlBuilderUtils.urlBuilder("api/module/songlist", getRecommendListDetailRanking);
                    if (GlobalData.curRecommendId == -1) {
                        getListRecommendSingUrl = UrlBuilderUtils.urlBuilder("api/app/seartopsongdb", getRecommendListDetailRanking);
                    }
                    okhttp3.OkHttpClient getRecommendListClient = NetworkHelper.logAndCreateClient("getRecommendListDetail url == ", getListRecommendSingUrl, "RecommendListFragment");
                    NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(getListRecommendSingUrl), "X-Device-Id", getRecommendListClient).enqueue(new RecommendListCallback(recommendListFragment, isRefresh));
                }

                return;
            case 6:
                // Singer search with the BTE filter: pageIndex resets or advances, allSingers is
                // cleared on refresh, and message 5 is sent only on refresh.
                SingerBTEFragment singerBTEFragment = (SingerBTEFragment) target;
                if (isRefresh) {
                    singerBTEFragment.allSingers.clear();
                    singerBTEFragment.pageIndex = 1;
                } else {
                    singerBTEFragment.pageIndex++;
                }

                if (isRefresh) {
                    singerBTEFragment.handler.sendEmptyMessage(5);
                }

                String keywords = SingerBTEFilter.getInputKeyWords();

                TreeMap<String, String> search_singer_bte = null;

                // The keyword starts from the typed input, and each selected name is added after a
                // single space. For example, input "" with selected names A and B gives "A B",
                // while input "x" gives "x A B".
                for (IdName selectedName : SingerBTEFilter.getSelectedkeywordArrayList()) {
                    if (keywords.length() == 0) {
                        keywords = selectedName.getName();
                    } else {
                        keywords = keywords + " " + selectedName.getName();
                    }
                }

                // search_singer_bte is still null at this point, so a new map is always created
                // here.
                if (search_singer_bte == null) {
                    search_singer_bte = new TreeMap<>();
                }

                search_singer_bte.put("keyword", keywords);
                NetworkHelper.appendAndPut(new StringBuilder(), singerBTEFragment.pageIndex, "", search_singer_bte, "page");
                search_singer_bte.put("size", "60");

                // singer_type is sent only when a singer type is selected in the filter; otherwise
                // the parameter is left out and the server receives no type constraint.
                if (SingerBTEFilter.getSingerType() != null) {
                    search_singer_bte.put("singer_type", "" + SingerBTEFilter.getSingerType().getSinger_type_no());
                }

                String search_singer_bte_url = UrlBuilderUtils.urlBuilder("api/app/btesinger", search_singer_bte);

                OkHttpClient search_singer_bte_client = NetworkHelper.logAndCreateClient("web getSearchSinger url == ", search_singer_bte_url, "SingerBTEFragment");

                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(search_singer_bte_url), "X-Device-Id", search_singer_bte_client).enqueue(new SingerBTECallback(singerBTEFragment, isRefresh));

                return;
            case 7:
                // The one-page variant clears both allSingers and singers on refresh. Unlike type
                // 6, it sends message 4 on every run, refresh or load-more, and requests 20 items
                // per page instead of 60.
                SingerBTEFragmentOnePage singerBTEFragmentOnePage = (SingerBTEFragmentOnePage) target;
                if (isRefresh) {
                    singerBTEFragmentOnePage.allSingers.clear();
                    singerBTEFragmentOnePage.singers.clear();
                    singerBTEFragmentOnePage.pageIndex = 1;
                } else {
                    singerBTEFragmentOnePage.pageIndex++;
                }

                singerBTEFragmentOnePage.handler.sendEmptyMessage(4);

                String kewWord1 = SingerBTEFilter.getInputKeyWords();

                TreeMap<String, String> getSearchSinger1 = null;

                for (IdName selectedName2 : SingerBTEFilter.getSelectedkeywordArrayList()) {
                    if (kewWord1.length() == 0) {
                        kewWord1 = selectedName2.getName();
                    } else {
                        kewWord1 = kewWord1 + " " + selectedName2.getName();
                    }
                }

                if (getSearchSinger1 == null) {
                    getSearchSinger1 = new TreeMap<>();
                }

                getSearchSinger1.put("keyword", kewWord1);
                NetworkHelper.appendAndPut(new StringBuilder(), singerBTEFragmentOnePage.pageIndex, "", getSearchSinger1, "page");
                getSearchSinger1.put("size", "20");

                if (SingerBTEFilter.getSingerType() != null) {
                    getSearchSinger1.put("singer_type", "" + SingerBTEFilter.getSingerType().getSinger_type_no());
                }

                String get_search_singer_url1 = UrlBuilderUtils.urlBuilder("api/app/btesinger", getSearchSinger1);

                OkHttpClient get_search_singer_client1 = NetworkHelper.logAndCreateClient("web getSearchSinger url == ", get_search_singer_url1, "SingerBTEFragmentOnePage");

                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(get_search_singer_url1), "X-Device-Id", get_search_singer_client1).enqueue(new SingerOnePageSearchCallback(singerBTEFragmentOnePage, isRefresh));

                return;
            case 8:
                // Refresh clears tempList and resets both loadedPage and currentPage to 1, while a
                // load-more advances only loadedPage. Message 5 is sent only on refresh.
                SingerFragment singerFragment = (SingerFragment) target;
                if (isRefresh) {
                    singerFragment.tempList.clear();
                    singerFragment.loadedPage = 1;
                    singerFragment.currentPage = 1;
                } else {
                    singerFragment.loadedPage++;
                }

                if (isRefresh) {
                    singerFragment.uiHandler.sendEmptyMessage(5);
                }

                // Keywords come from ChannelFilter rather than SingerBTEFilter, so typed text,
                // selected names and a tip are all combined into one search string.
                String keywords3 = ChannelFilter.getInputKeyWords();
                TreeMap<String, String> getSearchSinger = null;
                for (IdName selectedName : ChannelFilter.getSelectedkeywordArrayList()) {
                    if (keywords3.length() == 0) {
                        keywords3 = selectedName.getName();
                    } else {
                        keywords3 = keywords3 + " " + selectedName.getName();
                    }
                }

                // A tip is appended only when curTipIndex is a valid index from 0 up to
                // tips.length minus 1. For example, input "pop" and index 1 give "pop " followed
                // by tips[1], while an index of -1 adds nothing.
                if (ChannelFilter.getCurTipIndex() > -1 && ChannelFilter.getCurTipIndex() < ChannelFilter.tips.length) {
                    if (keywords3.length() == 0) {
                        keywords3 = ChannelFilter.tips[ChannelFilter.getCurTipIndex()];
                    } else {
                        keywords3 = keywords3 + " " + ChannelFilter.tips[ChannelFilter.getCurTipIndex()];
                    }
                }

                if (getSearchSinger == null) {
                    getSearchSinger = new TreeMap<>();
                }

                getSearchSinger.put("keyword", keywords3);
                NetworkHelper.appendAndPut(new StringBuilder(), singerFragment.loadedPage, "", getSearchSinger, "page");
                getSearchSinger.put("size", "60");

                // Type 8 uses the searchchanneldb endpoint, pages by loadedPage and asks for 60
                // results per page.
                String get_search_singer_url = UrlBuilderUtils.urlBuilder("api/app/searchchanneldb", getSearchSinger);

                OkHttpClient get_search_singer_client = NetworkHelper.logAndCreateClient("web getSearchSinger url == ", get_search_singer_url, "SingerFragment");

                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(get_search_singer_url), "X-Device-Id", get_search_singer_client).enqueue(new SingerSearchCallback3(singerFragment, isRefresh));
                return;
            case 9:
                // The one-page singer list clears pageItems and channelList on refresh, resets
                // both page counters to 1 and sets isLoading to false. A load-more advances only
                // loadedPage.
                SingerFragmentOnePage singerFragmentOnePage = (SingerFragmentOnePage) target;
                if (isRefresh) {
                    singerFragmentOnePage.pageItems.clear();
                    singerFragmentOnePage.channelList.clear();
                    singerFragmentOnePage.loadedPage = 1;
                    singerFragmentOnePage.currentPage = 1;
                    singerFragmentOnePage.isLoading = false;
                } else {
                    singerFragmentOnePage.loadedPage++;
                }

                // Message 4 is sent on every run, refresh or load-more.
                singerFragmentOnePage.uiHandler.sendEmptyMessage(4);

                // Only this variant trims the typed input, so input made only of spaces counts as
                // empty and the first selected name starts the keyword without a leading space. No
                // tip is appended, and the page size is 20.
                String kewWord = ChannelFilter.getInputKeyWords().trim();
                for (IdName selectedName : ChannelFilter.getSelectedkeywordArrayList()) {
                    if (kewWord.length() == 0) {
                        kewWord = selectedName.getName();
                    } else {
                        kewWord = kewWord + " " + selectedName.getName();
                    }
                }

                TreeMap<String, String> getSearchSinger2 = new TreeMap<>();
                getSearchSinger2.put("keyword", kewWord);
                NetworkHelper.appendAndPut(new StringBuilder(), singerFragmentOnePage.loadedPage, "", getSearchSinger2, "page");
                getSearchSinger2.put("size", "20");

                String get_search_singer_url2 = UrlBuilderUtils.urlBuilder("api/app/searchchanneldb", getSearchSinger2);

                OkHttpClient get_search_singer_client2 = NetworkHelper.logAndCreateClient("web getSearchSinger url == ", get_search_singer_url2, "SingerFragmentOnePage");

                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(get_search_singer_url2), "X-Device-Id", get_search_singer_client2).enqueue(new SingerOnePageCallback(singerFragmentOnePage, isRefresh));
                return;
            case 10:
                SingerSongFragment singerSongFragment = (SingerSongFragment) target;
                // loadDbSongs receives true only for a refresh. rtPage is reset on refresh but
                // not advanced on load-more. A refresh also empties extraSongList, the list the
                // callbacks fill and message 8 publishes, so another channel's videos don't stay.
                boolean isRefresh5 = true;
                if (isRefresh) {
                    singerSongFragment.songList.clear();
                    singerSongFragment.extraSongList.clear();
                    singerSongFragment.dbPage = 1;
                    singerSongFragment.rtPage = 1;
                } else {
                    singerSongFragment.dbPage++;
                    isRefresh5 = false;
                }

                singerSongFragment.loadDbSongs(isRefresh5);
                return;
            case 11:
                // Refresh clears pendingSongs and songs, resets currentPage and searchPage to 1
                // and sets canLoadMore to false. A load-more advances only currentPage, and
                // requestSongs receives true only on a refresh.
                SingerSongFragmentOnePage singerSongFragmentOnePage = (SingerSongFragmentOnePage) target;
                boolean isRefresh6 = true;
                if (isRefresh) {
                    singerSongFragmentOnePage.pendingSongs.clear();
                    singerSongFragmentOnePage.songs.clear();
                    singerSongFragmentOnePage.currentPage = 1;
                    singerSongFragmentOnePage.searchPage = 1;
                    singerSongFragmentOnePage.canLoadMore = false;
                } else {
                    singerSongFragmentOnePage.currentPage++;
                    isRefresh6 = false;
                }

                singerSongFragmentOnePage.requestSongs(isRefresh6);
                return;
            case 12:
                boolean isRefresh7 = false;
                // isRefresh7 ends up equal to the refresh flag. On refresh, songTitles is cleared,
                // loadedPage and page are both reset to 1, and message 8 is sent.
                SongTitleFragment songTitleFragment = (SongTitleFragment) target;
                if (isRefresh) {
                    songTitleFragment.songTitles.clear();
                    songTitleFragment.loadedPage = 1;
                    songTitleFragment.page = 1;
                    isRefresh7 = true;
                } else {
                    int defaultValue = SongTitleFragment.defaultValue;
                }

                // loadedPage is advanced here on a load-more, after the refresh branch, so the
                // page parameter below is always the page being requested; page itself changes
                // only on refresh.
                if (isRefresh7) {
                    songTitleFragment.handler.sendEmptyMessage(8);
                } else {
                    songTitleFragment.loadedPage++;
                }

                String keywords2 = SongsFilter.getInputKeyWords();
                TreeMap<String, String> getYouTubeData = null;
                for (IdName selectedName : SongsFilter.getSelectedkeywordArrayList()) {
                    if (keywords2.length() == 0) {
                        keywords2 = selectedName.getName();
                    } else {
                        keywords2 = keywords2 + " " + selectedName.getName();
                    }
                }

                // The language code of SongsFilter.getType() is appended to the keyword unless it
                // is "ALL". For example, input "love" with code X gives "love X".
                if (!SongsFilter.getType().getLanguage_code().equals("ALL")) {
                    if (keywords2.length() == 0) {
                        keywords2 = SongsFilter.getType().getLanguage_code();
                    } else {
                        keywords2 = keywords2 + " " + SongsFilter.getType().getLanguage_code();
                    }
                }

                if (getYouTubeData == null) {
                    getYouTubeData = new TreeMap<>();
                }

                getYouTubeData.put("keyword", keywords2);
                NetworkHelper.appendAndPut(new StringBuilder(), songTitleFragment.loadedPage, "", getYouTubeData, "page");
                getYouTubeData.put("size", "60");

                // The language parameter is sent only when a song language is set and its code is
                // not "ALL"; otherwise the query carries no language filter.
                if (SongsFilter.getSongLanguage() != null && !SongsFilter.getSongLanguage().getLanguage_code().equals("ALL")) {
                    getYouTubeData.put("language", "" + SongsFilter.getSongLanguage().getLanguage_code());
                }

                String get_youtube_data_url = UrlBuilderUtils.urlBuilder("api/app/searchyoutubedb", getYouTubeData);

                OkHttpClient get_youtue_data_client = NetworkHelper.logAndCreateClient("getYouTubeData url == ", get_youtube_data_url, "SongTitleFragment");

                // The result goes to YouTubeDataCallback, which receives isRefresh7, the same
                // value as the task's refresh flag.
                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(get_youtube_data_url), "X-Device-Id", get_youtue_data_client).enqueue(new YouTubeDataCallback(songTitleFragment, isRefresh7));
                return;
            case 13:
                SongTitleFragmentOnePage songTitleFragmentOnePage = (SongTitleFragmentOnePage) target;
                boolean isRefresh8 = true;
                if (isRefresh) {
                    songTitleFragmentOnePage.searchResults.clear();
                    songTitleFragmentOnePage.songList.clear();
                    songTitleFragmentOnePage.pageNumber = 1;
                    songTitleFragmentOnePage.youTubeRealTimePage = 1;
                    // Refresh clears both lists, resets both page counters and turns isUpdateAdapter
                    // off. A load-more advances only pageNumber.
                    songTitleFragmentOnePage.isUpdateAdapter = false;
                } else {
                    songTitleFragmentOnePage.pageNumber++;
                    isRefresh8 = false;
                }

                // requestYouTubeData receives true only for a refresh, and reads the pageNumber
                // set above.
                songTitleFragmentOnePage.requestYouTubeData(isRefresh8);
                return;
        }
    }
}
