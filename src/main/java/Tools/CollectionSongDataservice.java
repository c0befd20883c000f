/*
 * Keeps the user's favourite songs in a static in-memory list, newest first, and copies each add
 * or delete into collectionsong.db through xUtils on a new background thread. The one instance
 * comes from a holder class, so the database opens the first time getInstance is called.
 * initCollectionSongList has to run before the list shows stored songs; it swaps in rows ordered
 * by id. Each change also refreshes the song-more popup's collected state if that popup is the
 * current one.
 */
package Tools;

import Fragments.SongMoreBoxFragment;

import Model.MyConfig;
import Model.YoutubeSong;

import app.listeners.SwitchCallbackAdapter;

import com.example.karaokeonline.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库相关的方法
 */
public class CollectionSongDataservice {

    /**
     * Volatile because init replaces the whole reference; index 0 holds the latest favourite.
     */
    public static volatile List<YoutubeSong> collectionSongList = new ArrayList<>();                    //收藏歌曲列表
    /**
     * Taken by the scan and removal in delete and by the reload in init; add and isCollected do
     * not use it.
     */
    public final ReentrantReadWriteLock collectionSong_rwl = new ReentrantReadWriteLock();      //读写锁
    /**
     * Set by the constructor; left null if getDb throws DbException, which the log after it shows.
     */
    public static DbManager db;

    /**
     * Holder idiom: the JVM creates service once, thread-safely, when getInstance first loads this
     * class.
     */
    private static class CollectionSongHolder {
        private final static CollectionSongDataservice service = new CollectionSongDataservice();
    }

    public static List<YoutubeSong> getCollectionSongList(){
        return collectionSongList;
    }

    public static CollectionSongDataservice getInstance(){
        return CollectionSongHolder.service;
    };

    public CollectionSongDataservice(){
        File dbDir= new File(MyConfig.databasesDir);
        MyLog.d("CollectionSongDataservice", "数据库路径 == " + dbDir.getPath());
        // The directory is made with its parents if absent, so the database file can be created.
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        try {
            db = x.getDb(new DbManager.DaoConfig()
                    .setDbName("collectionsong.db")    //设置数据库名
                    .setDbDir(dbDir)                      //设置数据库的存放路径
                    .setDbVersion(1)                      //设置数据库的版本号
                    .setDbUpgradeListener(new SwitchCallbackAdapter(3)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        MyLog.d("CollectionSongDataservice",db==null?"collectionSongDb == null)":"collectionSongDb != null)");
    }

    /*
     * 添加收藏歌曲
     */
    public void addCollectionSong(final YoutubeSong song) {
        // Added at index 0 with no lock and no duplicate check; the database save runs afterwards
        // on another thread.
        collectionSongList.add(0 , song);
        MyLog.d("CollectionSongDataservice","collectionSongList : " + song.toString());
        writeCollectionSong(CollectionSongAction.ADD,song);                 //异步存入数据库
        // Requires MainActivity.mainActivity to exist; refreshes only when the current popup is a
        // SongMoreBoxFragment.
        if (MainActivity.mainActivity.getCurPopupFragment() instanceof SongMoreBoxFragment) {
            MainActivity.mainActivity.songMoreBoxFragment.updateCollectionStatu();
        }
    }

    /*
     * 删除收藏歌曲
     */
    public void deleteCollectionSong(final YoutubeSong song) {
        // Compares by videoId and takes the first match, e.g. for [X, Y, X] deleting X removes
        // index 0.
        int index = -1;
        collectionSong_rwl.readLock().lock();
        for (int i = 0; i < collectionSongList.size(); i++) {
            YoutubeSong tempSong = collectionSongList.get(i);
            if (song.getVideoId().equals(tempSong.getVideoId())) {
                index = i;
                MyLog.d("CollectionSongDataservice","deleteSelectedSong MFS_YOUTUBE");
                break;
            }
        }
        collectionSong_rwl.readLock().unlock();

        if (index != -1) {
            // Another thread may shrink the list after the read lock is released, so a stale index
            // returns before any database call.
            if (index >= collectionSongList.size()) return;
            // The list's own entry shares the videoId and is what the background delete receives.
            writeCollectionSong(CollectionSongAction.DELETE, getCollectionSongList().get(index));
            collectionSong_rwl.writeLock().lock();
            collectionSongList.remove(index);                             //删除收藏列表中的歌曲
            collectionSong_rwl.writeLock().unlock();
            if (MainActivity.mainActivity.getCurPopupFragment() instanceof SongMoreBoxFragment) {
                MainActivity.mainActivity.songMoreBoxFragment.updateCollectionStatu();
            }
        }
    }

    /*
     * 初始化收藏列表数据
     */
    public void initCollectionSongList() {
        MyLog.d("CollectionSongDataservice", "初始化收藏数据库");
        // Clears the old list object before the field moves to the loaded list.
        collectionSongList.clear();
        try {
            collectionSong_rwl.writeLock().lock();
            MyLog.d("CollectionSongDataservice", "读取收藏数据库");
            // With true, xUtils sorts id descending, so the newest rows come first, the same order
            // add keeps.
            collectionSongList = db.selector(YoutubeSong.class).orderBy("id",true).findAll();    //收藏列表
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            MyLog.d("CollectionSongDataservice", "读取完成收藏数据库1");
            collectionSong_rwl.writeLock().unlock();
        }

        // A null from findAll becomes an empty list, so later size() and loops stay valid.
        if (collectionSongList == null) {
            MyLog.d("CollectionSongDataservice", "collectionSongList == null .....");
            collectionSongList = new ArrayList<>();
        }

        MyLog.d("CollectionSongDataservice", "collectionSongList == " + collectionSongList.size());
    }

    /*
     * 判断歌曲是否已经被收藏
     */
    public boolean isCollected(final YoutubeSong song) {
        boolean state = false;

        // Scans by videoId without the lock; the first match returns true.
        for( int i = 0 ; i < collectionSongList.size() ; i++ ){
            if ( collectionSongList.get(i).getVideoId().equals(song.getVideoId())){
                state = true;
                break;
            }
        }
        return state;
    }

    // 1 写
    public void writeCollectionSong( CollectionSongAction action , YoutubeSong song ) {
        // A new thread per call means quick successive writes may reach the database in either
        // order.
        new DbWriteThread(action , song ).start();
    }

    // 2 异步线程处理
    class DbWriteThread extends Thread {
        private CollectionSongAction action;
        private YoutubeSong song;

        DbWriteThread(CollectionSongAction action, YoutubeSong song) {
            this.action = action;
            this.song = song;
        }

        @Override
        public void run() {
            // Errors are only logged; the in-memory change stays and is not undone.
            switch (action) {

                case ADD:
                    try {
                        db.save(song);        //保存歌曲对象
                    } catch (DbException e) {
                        MyLog.d("CollectionSongDataservice","writeCollectionSong : " + e.toString());
                    }
                    break;
                case DELETE:
                    try {
                        // videoId is the primary key, so this deletes the one row with this videoId.
                        db.deleteById( YoutubeSong.class , song.getVideoId() );
                    } catch (DbException e) {
                        MyLog.d("CollectionSongDataservice","writeCollectionSong : " + e.toString());
                    }
                    break;
            }
        }
    }

}
