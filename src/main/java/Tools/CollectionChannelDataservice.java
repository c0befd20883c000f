/*
 * Keeps the user's favourite channels in a static in-memory list, newest first, and copies each
 * add or delete into collectionchannel.db through xUtils on a new background thread. The one
 * instance comes from a holder class, so the database opens on the first getInstance call.
 * initCollectionChannelList has to run before the list shows stored data; it replaces the list
 * with rows ordered by id. After each change the song-more popup refreshes its collected state if
 * it is the current popup.
 */
package Tools;

import Fragments.SongMoreBoxFragment;

import Model.ChannelBean;
import Model.MyConfig;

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
public class CollectionChannelDataservice {

    /**
     * Volatile because init replaces the reference; index 0 holds the most recent favourite.
     */
    public static volatile List<ChannelBean> collectionChannelArrayList = new ArrayList<>();                    //收藏频道列表
    /**
     * Guards the scan and removal in delete and the reload in init; add and isCollected do not
     * take it.
     */
    public final ReentrantReadWriteLock collectionChannel_rwl = new ReentrantReadWriteLock();             //读写锁
    /**
     * Static and set by the constructor; stays null if getDb throws DbException, as the log after
     * it reports.
     */
    public static DbManager db;

    /**
     * Holder idiom: the JVM builds dataService once, thread-safely, the first time getInstance
     * touches this class.
     */
    private static class CollectionChannelHolder {
        private final static CollectionChannelDataservice dataService = new CollectionChannelDataservice();
    }

    public static List<ChannelBean> getCollectionChannelArrayList(){
        return collectionChannelArrayList;
    }

    public static CollectionChannelDataservice getInstance(){
        return CollectionChannelHolder.dataService;
    };

    public CollectionChannelDataservice() {
        File dbDir= new File(MyConfig.databasesDir);
        MyLog.d("CollectionChannelDataservice", "数据库路径 == " + dbDir.getPath());
        // The directory is created with its parents when missing, so the database file has a place
        // to live.
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        try {
            db = x.getDb(new DbManager.DaoConfig()
                    .setDbName("collectionchannel.db")    //设置数据库名
                    .setDbDir(dbDir)                      //设置数据库的存放路径
                    .setDbVersion(1)                      //设置数据库的版本号
                    .setDbUpgradeListener(new SwitchCallbackAdapter(2)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        MyLog.d("CollectionChannelDataservice",db==null?"collectionSongDb == null)":"collectionSongDb != null)");
    }

    /*
     * 添加收藏频道
     */
    public void addCollectionChannel(final ChannelBean channel) {
        // Inserted at index 0 without a lock or duplicate check; the database save follows on its
        // own thread.
        collectionChannelArrayList.add(0 , channel);
        MyLog.d("CollectionChannelDataservice","collectionChannelArrayList : " + channel.toString());
        writeCollectionChannel(ListOperation.ADD,channel);                  //异步存入数据库
        // Needs MainActivity.mainActivity to be set; the popup refreshes only when it is a
        // SongMoreBoxFragment.
        if (MainActivity.mainActivity.getCurPopupFragment() instanceof SongMoreBoxFragment) {
            MainActivity.mainActivity.songMoreBoxFragment.updateCollectionStatu();
        }
    }

    /*
     * 删除收藏频道
     */
    public void deleteCollectionChannel(final ChannelBean channel) {
        // Matches by channelId and stops at the first hit, e.g. list [B, A, B] deleting B removes
        // index 0 only.
        int index = -1;
        collectionChannel_rwl.readLock().lock();
        for (int i = 0; i < collectionChannelArrayList.size(); i++) {
            ChannelBean tempchannel = collectionChannelArrayList.get(i);
            if (channel.getChannelId().equals(tempchannel.getChannelId())) {
                index = i;
                MyLog.d("CollectionChannelDataservice","deleteSelectedSong MFS_YOUTUBE");
                break;
            }
        }
        collectionChannel_rwl.readLock().unlock();

        if (index != -1) {
            // The list can change between releasing the read lock and this point, so an index now
            // out of range returns before touching the database.
            if (index >= collectionChannelArrayList.size()) return;
            // Passes the list's own entry, which has the same channelId, to the background delete.
            writeCollectionChannel(ListOperation.DELETE, getCollectionChannelArrayList().get(index));
            collectionChannel_rwl.writeLock().lock();
            collectionChannelArrayList.remove(index);                             //删除收藏列表中的频道
            collectionChannel_rwl.writeLock().unlock();
            if (MainActivity.mainActivity.getCurPopupFragment() instanceof SongMoreBoxFragment) {
                MainActivity.mainActivity.songMoreBoxFragment.updateCollectionStatu();
            }
        }
    }

    /*
     * 初始化收藏列表数据
     */
    public void initCollectionChannelList() {
        MyLog.d("CollectionChannelDataservice", "初始化收藏频道数据库");
        // Clears the old list object before the field is pointed at the loaded one.
        collectionChannelArrayList.clear();
        try {
            collectionChannel_rwl.writeLock().lock();
            MyLog.d("CollectionChannelDataservice","读取收藏频道数据库");
            // In xUtils, orderBy with true sorts descending, so the newest rows come first,
            // matching add's insert at index 0.
            collectionChannelArrayList = db.selector(ChannelBean.class).orderBy("id",true).findAll();    //收藏列表
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            MyLog.d("CollectionChannelDataservice","读取完成收藏频道数据库1");
            collectionChannel_rwl.writeLock().unlock();
        }

        // A null from findAll becomes an empty list, so later loops and size() calls do not hit
        // null.
        if (collectionChannelArrayList == null) {
            MyLog.d("CollectionChannelDataservice","collectionChannelArrayList == null .....");
            collectionChannelArrayList = new ArrayList<>();
        }

        MyLog.d("CollectionChannelDataservice", "collectionChannelArrayList == " + collectionChannelArrayList.size());
    }

    /*
     * 判断频道是否已经被收藏
     */
    public boolean isCollected(final ChannelBean channel) {
        boolean state = false;

        // Linear scan by channelId without the lock; returns true at the first match.
        for( int i = 0 ; i < collectionChannelArrayList.size() ; i++ ){
            if ( collectionChannelArrayList.get(i).getChannelId().equals(channel.getChannelId())){
                state = true;
                break;
            }
        }
        return state;
    }

    // 1 写
    public void writeCollectionChannel(ListOperation action, ChannelBean channel) {
        // Each call starts a fresh thread, so two quick writes can reach the database in either
        // order.
        new DbWriteThread(action, channel ).start();
    }

    // 2 异步线程处理
    class DbWriteThread extends Thread {
        private ListOperation action;
        private ChannelBean channel;

        DbWriteThread(ListOperation action, ChannelBean channel) {
            this.action = action;
            this.channel = channel;
        }

        @Override
        public void run() {
            // Failures are only logged; the in-memory list has already changed and is not rolled
            // back.
            switch (action) {

                case ADD:
                    try {
                        db.save(channel);        //保存频道对象
                    } catch (DbException e) {
                        MyLog.d("CollectionChannelDataservice","writeCollectionChannel : " + e.toString());
                    }
                    break;
                case DELETE:
                    try {
                        // channelId is the primary key, so this deletes the one row with this channelId.
                        db.deleteById( ChannelBean.class , channel.getChannelId() );
                    } catch (DbException e) {
                        MyLog.d("CollectionChannelDataservice","writeCollectionChannel : " + e.toString());
                    }
                    break;
            }
        }
    }

}
