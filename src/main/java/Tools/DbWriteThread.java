/*
 * Performs one database write for one of four services off the calling thread:
 * CollectionChannelDataservice, CollectionSongDataservice, DataService or HistorySongDataservice.
 * The constructor stores the target service, the operation enum and the entity. run picks a branch
 * by kind, locks that service, and executes the matching save, delete or table drop inside a
 * SQLite transaction. Callers must start the thread. Each instance carries a single operation, and
 * a DbException is printed rather than thrown.
 */
package Tools;

import Model.ChannelBean;
import Model.SelectedSong;
import Model.YoutubeSong;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Each branch holds both the owner's monitor and the write lock of its read-write lock field for
 * the whole write. Code that takes that owner's read lock, or synchronizes on the owner, therefore
 * waits until the write has finished.
 */
public final class DbWriteThread extends Thread {
    /**
     * Chooses the branch in run: 0 for the channel service, 1 for the collected-song service, 2
     * for DataService, and any other value for the history service. It also fixes which concrete
     * types action, payload and owner must have.
     */
    public final int kind;
    /**
     * Must be a ListOperation for kind 0, a CollectionSongAction for kind 1 and a
     * SelectedListChangeType otherwise. A wrong type fails with ClassCastException before any lock
     * is taken. A null fails with NullPointerException at the inner switch, after the lock is
     * taken but still released by the finally.
     */
    public final Enum action;
    /**
     * The entity to save, or the entity whose channelId or videoId selects the rows to delete.
     * CLEAR never dereferences it.
     */
    public final Object payload;
    /**
     * The service instance whose monitor and lock guard the write. The database handle itself is
     * read from that service class's static field, not from this object.
     */
    public final Object owner;
    /**
     * Only stores its arguments; nothing is checked until run executes.
     */
    public DbWriteThread(Object owner , Enum action, Object payload , int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.action = action;
        this.payload = payload;
    }
    @Override
    public final void run() {
        // Each branch casts, locks, writes and unlocks on its own, then breaks, so no state passes
        // between branches.
        switch (kind) {
            case 0 :
                CollectionChannelDataservice child_CollectionChannelDataservice = (CollectionChannelDataservice)owner;
                ListOperation itemChannelAction = (ListOperation) action;
                ChannelBean itemChannelBean = (ChannelBean)payload;
                DbManager dbChild_CollectionChannelDataservice = CollectionChannelDataservice.db;
                synchronized(child_CollectionChannelDataservice) {
                    // The lock is acquired before the try, so the finally only ever unlocks a lock
                    // this thread really holds.
                    child_CollectionChannelDataservice.collectionChannel_rwl.writeLock().lock();
                    try {
                    switch (itemChannelAction) {
                        case ADD:
                            try {
                                MyLog.d("CollectionChannelDataservice", "channelBean =3= " + itemChannelBean.toString());
                                // If save throws, setTransactionSuccessful is skipped, and
                                // endTransaction in the finally rolls back, so a failed save
                                // leaves no partial change.
                                CollectionChannelDataservice.db.getDatabase().beginTransaction();
                                CollectionChannelDataservice.db.save(itemChannelBean);
                                CollectionChannelDataservice.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                CollectionChannelDataservice.db.getDatabase().endTransaction();
                            }
                            break;
                        case DELETE:
                            try {
                                CollectionChannelDataservice.db.getDatabase().beginTransaction();
                                // The id is concatenated into a string for the comparison; a null
                                // id becomes the literal text null.
                                CollectionChannelDataservice.db.delete(ChannelBean.class, WhereBuilder.b("channelId", "=", "" + itemChannelBean.getChannelId()));
                                CollectionChannelDataservice.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                CollectionChannelDataservice.db.getDatabase().endTransaction();
                            }
                            break;
                        case CLEAR:
                            try {
                                CollectionChannelDataservice.db.getDatabase().beginTransaction();
                                // Drops the whole ChannelBean table rather than deleting rows, so
                                // CLEAR removes every stored channel at once.
                                CollectionChannelDataservice.db.dropTable(ChannelBean.class);
                                CollectionChannelDataservice.db.getDatabase().setTransactionSuccessful();
                            } catch(DbException e) {
                                e.printStackTrace();
                            } finally {
                                CollectionChannelDataservice.db.getDatabase().endTransaction();
                            }
                            break;
                    }
                    } finally {
                        // Unlocking in finally frees the write lock even when an unchecked
                        // exception escapes the write.
                        child_CollectionChannelDataservice.collectionChannel_rwl.writeLock().unlock();
                    }
                }
                break;
            // Same lock-and-transaction pattern for collected songs, keyed by videoId. The case
            // order differs from kind 0, but each case is self-contained, so the order has no
            // effect.
            case 1 :
                CollectionSongDataservice child_CollectionSongDataservice = (CollectionSongDataservice)owner;
                CollectionSongAction itemAction = (CollectionSongAction) action;
                YoutubeSong itemYoutubeSong = (YoutubeSong)payload;
                DbManager dbChild_CollectionSongDataservice = CollectionSongDataservice.db;
                synchronized(child_CollectionSongDataservice) {
                    child_CollectionSongDataservice.collectionSong_rwl.writeLock().lock();
                    try {
                    switch (itemAction) {
                        case DELETE:
                            try {
                                CollectionSongDataservice.db.getDatabase().beginTransaction();
                                // Removes every YoutubeSong row whose videoId matches the
                                // payload's, so duplicates with that id are all deleted.
                                CollectionSongDataservice.db.delete(YoutubeSong.class, WhereBuilder.b("videoId", "=", "" + itemYoutubeSong.getVideoId()));
                                CollectionSongDataservice.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                CollectionSongDataservice.db.getDatabase().endTransaction();
                            }
                            break;
                        case CLEAR:
                            try {
                                CollectionSongDataservice.db.getDatabase().beginTransaction();
                                // Drops the YoutubeSong table outright instead of deleting its
                                // rows one by one.
                                CollectionSongDataservice.db.dropTable(YoutubeSong.class);
                                CollectionSongDataservice.db.getDatabase().setTransactionSuccessful();
                            } catch(DbException e) {
                                e.printStackTrace();
                            } finally {
                                CollectionSongDataservice.db.getDatabase().endTransaction();
                            }
                            break;
                        // ADD logs the song before saving; if save fails, the rollback leaves the
                        // table as it was.
                        case ADD:
                            try {
                                MyLog.d("CollectionSongDataservice", "youtubeSong =3= " + itemYoutubeSong.toString());
                                CollectionSongDataservice.db.getDatabase().beginTransaction();
                                CollectionSongDataservice.db.save(itemYoutubeSong);
                                CollectionSongDataservice.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                CollectionSongDataservice.db.getDatabase().endTransaction();
                            }
                            break;
                    }
                    } finally {
                        child_CollectionSongDataservice.collectionSong_rwl.writeLock().unlock();
                    }
                }
                break;
            // Selected songs kept by DataService. ADD and INSERT both reach the same save call
            // here.
            case 2 :
                DataService child_DataService = (DataService)owner;
                SelectedListChangeType itemOperation = (SelectedListChangeType) action;
                SelectedSong itemSelectedSong = (SelectedSong)payload;
                DbManager dbChild_DataService = DataService.db;
                synchronized(child_DataService) {
                    child_DataService.selectedSong_rwl.writeLock().lock();
                    try {
                    switch (itemOperation) {
                        case ADD:
                            try {
                                DataService.db.getDatabase().beginTransaction();
                                DataService.db.save(itemSelectedSong);
                                DataService.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                DataService.db.getDatabase().endTransaction();
                            }
                            break;
                        case DELETE:
                            try {
                                DataService.db.getDatabase().beginTransaction();
                                // Deletes all SelectedSong rows with the payload's videoId, inside
                                // a transaction that commits only if delete does not throw.
                                DataService.db.delete(SelectedSong.class, WhereBuilder.b("videoId", "=", "" + itemSelectedSong.getVideoId()));
                                DataService.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                DataService.db.getDatabase().endTransaction();
                            }
                            break;
                        case CLEAR:
                            try {
                                DataService.db.getDatabase().beginTransaction();
                                DataService.db.dropTable(SelectedSong.class);
                                DataService.db.getDatabase().setTransactionSuccessful();
                            } catch(DbException e) {
                                e.printStackTrace();
                            } finally {
                                DataService.db.getDatabase().endTransaction();
                            }
                            break;
                        // Identical to ADD above: a plain save of the payload inside its own
                        // transaction.
                        case INSERT:
                            try {
                                DataService.db.getDatabase().beginTransaction();
                                DataService.db.save(itemSelectedSong);
                                DataService.db.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                DataService.db.getDatabase().endTransaction();
                            }
                            break;
                    }
                    } finally {
                        child_DataService.selectedSong_rwl.writeLock().unlock();
                    }
                }
                break;

            // Any kind other than 0, 1 or 2 lands here, so an unexpected kind is handled as a
            // history write and fails only if the casts below do.
            default:
                HistorySongDataservice child_HistorySongDataservice = (HistorySongDataservice)owner;
                SelectedListChangeType SelectedListAction = (SelectedListChangeType) action;
                SelectedSong itemHistorySongBean = (SelectedSong) payload;
                DbManager dbChild_HistorySongDataservice = HistorySongDataservice.dbManager;
                synchronized(child_HistorySongDataservice) {
                    child_HistorySongDataservice.historySong_rwl.writeLock().lock();
                    try {
                    switch (SelectedListAction) {

                        case DELETE:
                            try {
                                HistorySongDataservice.dbManager.getDatabase().beginTransaction();
                                // Rows are deleted only when the payload's status equals 6. For
                                // any other status, the transaction is still marked successful and
                                // no row changes.
                                if (itemHistorySongBean.getStatus() == 6) {
                                    HistorySongDataservice.dbManager.delete(SelectedSong.class, WhereBuilder.b("videoId", "=", "" + itemHistorySongBean.getVideoId()));
                                }
                                HistorySongDataservice.dbManager.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                HistorySongDataservice.dbManager.getDatabase().endTransaction();
                            }
                            break;
                        case CLEAR:
                            try {
                                HistorySongDataservice.dbManager.getDatabase().beginTransaction();
                                // Drops the SelectedSong table on the history service's own
                                // DbManager, which is a separate handle from DataService.db.
                                HistorySongDataservice.dbManager.dropTable(SelectedSong.class);
                                HistorySongDataservice.dbManager.getDatabase().setTransactionSuccessful();
                            } catch(DbException e) {
                                e.printStackTrace();
                            } finally {
                                HistorySongDataservice.dbManager.getDatabase().endTransaction();
                            }
                            break;

                        // INSERT and ADD both save the entity; ADD only adds a log line first.
                        case INSERT:
                            try {
                                HistorySongDataservice.dbManager.getDatabase().beginTransaction();
                                HistorySongDataservice.dbManager.save(itemHistorySongBean);
                                HistorySongDataservice.dbManager.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                HistorySongDataservice.dbManager.getDatabase().endTransaction();
                            }
                            break;
                        case ADD:
                            try {
                                MyLog.d("HistorySongDataservice", "historySongBean =3= " + itemHistorySongBean.toString());
                                HistorySongDataservice.dbManager.getDatabase().beginTransaction();
                                HistorySongDataservice.dbManager.save(itemHistorySongBean);
                                HistorySongDataservice.dbManager.getDatabase().setTransactionSuccessful();
                            } catch (DbException e) {
                                e.printStackTrace();
                            } finally {
                                HistorySongDataservice.dbManager.getDatabase().endTransaction();
                            }
                            break;
                    }
                    } finally {
                        // Released in finally so the write lock is freed before the monitor is
                        // left, even if the write throws an unchecked exception.
                        child_HistorySongDataservice.historySong_rwl.writeLock().unlock();
                    }
                }
        }
    }
}
