/*
 * Resets or advances one page counter of a CollectionFragment, then asks the fragment to load that
 * page. A refresh clears the target list and sets its page back to 1, while a load-more only
 * increments the page. The channel modes depend on GlobalData.collectionIsLogin: when logged in
 * they load from the server, otherwise they show the fragment's collectionChannels. The song modes
 * load channel songs or collection songs depending on whether a channel is selected.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.GlobalData;

import Tools.MyLog;

/**
 * mode picks which list is paged. Modes 0 and 2 page singerItems and channelItems, mode 1 pages
 * extraItems, and any other mode pages songBuffer.
 */
public final class CollectionLoadTask implements Runnable {
    public final CollectionFragment fragment;
    public final boolean refresh;
    public final int mode;

    public CollectionLoadTask(CollectionFragment paramCollectionFragment, boolean paramBoolean, int paramInt) {
        this.mode = paramInt;
        this.fragment = paramCollectionFragment;
        this.refresh = paramBoolean;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Logged out, a refresh refills singerItems from collectionChannels instead of
                // leaving it empty. The page only advances on load-more when logged in; for
                // example, channelFullPage goes from 3 to 4, then loadCollectionChannels(false)
                // runs.
                boolean bool = GlobalData.collectionIsLogin;
                if (refresh) {
                    if (bool) {
                        MyLog.d("CollectionFragment", "111 searchChannelThread  = " + GlobalData.collectionIsLogin);
                        this.fragment.singerItems.clear();
                    } else {
                        MyLog.d("CollectionFragment", "222 searchChannelThread  = " + GlobalData.collectionIsLogin);
                        this.fragment.singerItems.clear();
                        this.fragment.singerItems.addAll(this.fragment.collectionChannels);
                    }
                    this.fragment.channelFullPage = 1;
                    MyLog.d("CollectionFragment", "channelShowArrayList size = " + this.fragment.singerItems.size());
                } else if (bool) {
                    this.fragment.channelFullPage++;
                }
                if (GlobalData.collectionIsLogin) {
                    this.fragment.loadCollectionChannels(this.refresh);
                } else if (this.refresh) {
                    this.fragment.sendRetryMessage(this.refresh);
                }
                return;
            }
            case 1:
                if (refresh) {
                    this.fragment.extraItems.clear();
                    this.fragment.songFullPage = 1;
                } else {
                    this.fragment.songFullPage++;
                }
                // Mode 1 works on extraItems and songFullPage but picks its source by
                // selectedChannel just as the default mode does.
                if (this.fragment.selectedChannel != null) {
                    this.fragment.loadChannelSongs(this.refresh);
                } else {
                    this.fragment.loadCollectionSongs(this.refresh);
                }
                return;
            // Same flow as mode 0, applied to channelItems and channelPage.
            case 2: {
                boolean bool = GlobalData.collectionIsLogin;
                if (this.refresh) {
                    if (bool) {
                        MyLog.d("CollectionFragment", "111 searchChannelThread  = " + GlobalData.collectionIsLogin);
                        this.fragment.channelItems.clear();
                    } else {
                        MyLog.d("CollectionFragment", "222 searchChannelThread  = " + GlobalData.collectionIsLogin);
                        this.fragment.channelItems.clear();
                        this.fragment.channelItems.addAll(this.fragment.collectionChannels);
                    }
                    this.fragment.channelPage = 1;
                    MyLog.d("CollectionFragment", "channelShowArrayList size = " + this.fragment.channelItems.size());
                } else if (bool) {
                    this.fragment.channelPage++;
                }
                if (GlobalData.collectionIsLogin) {
                    this.fragment.loadCollectionChannels(this.refresh);
                } else if (this.refresh) {
                    this.fragment.sendRetryMessage(this.refresh);
                }
                return;
            }
            default:
                if (this.refresh) {
                    this.fragment.songBuffer.clear();
                    this.fragment.songPage = 1;
                    // A refresh resets both songPage and channelSongPage, but a load-more
                    // increments only songPage.
                    this.fragment.channelSongPage = 1;
                } else {
                    this.fragment.songPage++;
                }
                // With a channel selected, that channel's songs are loaded; otherwise the
                // collection songs are.
                if (this.fragment.selectedChannel != null) {
                    this.fragment.loadChannelSongs(this.refresh);
                } else {
                    this.fragment.loadCollectionSongs(this.refresh);
                }
        }
    }
}
