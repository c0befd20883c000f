/*
 * Sends one page of a cloud song search from a background thread, with the endpoint chosen by
 * mode: mode 0 calls the mixcloud search path with a cursor, and any other mode calls the
 * soundcloud path with a page number. Both branches build the same keyword string from the shared
 * CloudFilter state. They log it, put it in a sorted parameter map with a fixed size of 30, and
 * enqueue an OkHttp call. That call's callback gets the fragment and the reload flag. A reset
 * clears the fragment's list and signals its handler before the request goes out.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import Model.CloudFilter;
import Model.IdName;

import MyView.NetworkHelper;

import Tools.MyLog;
import Tools.UrlBuilderUtils;

import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

public final class CloudSearchRunnable implements Runnable {
    /**
     * Picks the branch in run: 0 for the cursor-based search, and any other value for the
     * page-based one.
     */
    public final int mode;
    public final CloudSongFragment fragment;
    /**
     * When true, run drops the fragment's gathered results and restarts paging before it sends the
     * request.
     */
    public final boolean reset;

    @Override
    public final void run() {
        String name;
        boolean reload;
        String targetUrl;
        TreeMap treeMap;
        switch (this.mode) {
            case 0:
                // A reset empties pendingSongs and blanks keywords, which is sent below as the
                // cursor parameter, so a reset request carries an empty cursor.
                boolean resetMixcloud = this.reset;
                if (resetMixcloud) {
                    fragment.pendingSongs.clear();
                    fragment.keywords = "";
                    reload = true;
                } else {
                    reload = false;
                }
                if (reload) {
                    // Only a reset notifies the handler, with message 11; a continuation leaves
                    // the handler alone and reuses the current cursor.
                    fragment.handler.sendEmptyMessage(11);
                } else {
                    int initialValue = CloudSongFragment.initialValue;
                }
                // Keywords are joined with single spaces in this order: typed input, then each
                // selected keyword name, then the current tip. With input "rock", selected names a
                // and b, and tip "live", the result is "rock a b live". While the string is still
                // empty, the next part replaces it instead of being added after a space.
                String mixcloudKeywords = CloudFilter.getInputKeyWords();
                Iterator it = CloudFilter.getSelectedkeywordArrayList().iterator();
                while (it.hasNext()) {
                    IdName idName = (IdName) it.next();
                    if (mixcloudKeywords.length() == 0) {
                        mixcloudKeywords = idName.getName();
                    } else {
                        mixcloudKeywords = NetworkHelper.appendName(idName, NetworkHelper.newBuilderWithTwo(mixcloudKeywords, " "));
                    }
                }
                // The tip is used only when the index is valid for CloudFilter.tips; -1 or any
                // out-of-range value skips it.
                if (CloudFilter.getCurTipIndex() > -1 && CloudFilter.getCurTipIndex() < CloudFilter.tips.length) {
                    if (mixcloudKeywords.length() == 0) {
                        mixcloudKeywords = CloudFilter.tips[CloudFilter.getCurTipIndex()];
                    } else {
                        StringBuilder builder = NetworkHelper.newBuilderWithTwo(mixcloudKeywords, " ");
                        builder.append(CloudFilter.tips[CloudFilter.getCurTipIndex()]);
                        mixcloudKeywords = builder.toString();
                    }
                }
                // When every source is empty, the search falls back to the fixed keyword
                // "Vinahouse", so the keyword parameter is never empty.
                name = mixcloudKeywords.length() == 0 ? "Vinahouse" : mixcloudKeywords;
                MyLog.d("CloudSongFragment", "searchkey == ".concat(name));
                // TreeMap keeps the parameters in key order (cursor, keyword, size) when they are
                // iterated.
                treeMap = new TreeMap();
                treeMap.put("keyword", name);
                treeMap.put("cursor", "" + fragment.keywords);
                treeMap.put("size", "30");
                targetUrl = UrlBuilderUtils.urlBuilder("api/mixcloud/searchSongs", treeMap);
                OkHttpClient client = NetworkHelper.logAndCreateClient("getSCloudData url == ", targetUrl, "CloudSongFragment");
                // The call is enqueued asynchronously, with the X-Device-Id header name passed to
                // the helper; CloudSongCallback2 handles the reply together with the reload flag.
                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(targetUrl), "X-Device-Id", client).enqueue(new CloudSongCallback2(fragment, reload));
                break;
            default:
                boolean resetSoundcloud = this.reset;
                CloudSongFragment soundcloudFragment = this.fragment;
                // A reset clears songList, sets page back to 1 and sends message 4; otherwise page
                // goes up by one. So the first call after a reset asks for page 1, and each later
                // non-reset call asks for 2, 3 and so on.
                if (resetSoundcloud) {
                    soundcloudFragment.songList.clear();
                    soundcloudFragment.page = 1;
                    reload = true;
                } else {
                    reload = false;
                }
                if (reload) {
                    soundcloudFragment.handler.sendEmptyMessage(4);
                } else {
                    soundcloudFragment.page++;
                }
                // Same keyword assembly, tip check and fallback as the mode 0 branch.
                String soundcloudKeywords = CloudFilter.getInputKeyWords();
                Iterator keywordIterator = CloudFilter.getSelectedkeywordArrayList().iterator();
                while (keywordIterator.hasNext()) {
                    IdName keyword = (IdName) keywordIterator.next();
                    if (soundcloudKeywords.length() == 0) {
                        soundcloudKeywords = keyword.getName();
                    } else {
                        soundcloudKeywords = NetworkHelper.appendName(keyword, NetworkHelper.newBuilderWithTwo(soundcloudKeywords, " "));
                    }
                }
                if (CloudFilter.getCurTipIndex() > -1 && CloudFilter.getCurTipIndex() < CloudFilter.tips.length) {
                    if (soundcloudKeywords.length() == 0) {
                        soundcloudKeywords = CloudFilter.tips[CloudFilter.getCurTipIndex()];
                    } else {
                        StringBuilder builder = NetworkHelper.newBuilderWithTwo(soundcloudKeywords, " ");
                        builder.append(CloudFilter.tips[CloudFilter.getCurTipIndex()]);
                        soundcloudKeywords = builder.toString();
                    }
                }
                name = soundcloudKeywords.length() == 0 ? "Vinahouse" : soundcloudKeywords;
                MyLog.d("CloudSongFragment", "searchkey == ".concat(name));
                treeMap = new TreeMap();
                treeMap.put("keyword", name);
                // The page number goes under the key "page" through appendAndPut, in place of the
                // cursor used by mode 0.
                NetworkHelper.appendAndPut(new StringBuilder(), soundcloudFragment.page, "", treeMap, "page");
                treeMap.put("size", "30");
                targetUrl = UrlBuilderUtils.urlBuilder("api/soundcloud/searchSongs", treeMap);
                OkHttpClient soundcloudClient = NetworkHelper.logAndCreateClient("getSCloudData url == ", targetUrl, "CloudSongFragment");
                NetworkHelper.headerRequestCall(NetworkHelper.newRequestBuilder(targetUrl), "X-Device-Id", soundcloudClient).enqueue(new CloudSongCallback(soundcloudFragment, reload));
                break;
        }
    }

    public CloudSearchRunnable(CloudSongFragment fragment, boolean reset, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.reset = reset;
    }
}
