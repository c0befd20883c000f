/*
 * Maintains an in-memory queue of SelectedSong entries in the static selectedSongs list, loaded
 * from selected.db by initSelectedSongList and changed by the add, insert, delete, reorder and
 * clear methods. Those methods take selectedSong_rwl's write lock around each list change and hand
 * the change type and song to writeSelectSong, which starts a DbWriteThread to persist it. Most of
 * them then post refresh messages to MainActivity.mHandler and, when the main fragment is showing,
 * to its handler. Duplicate checks and reordering match entries by video id, and only for entries
 * whose status is MFS_YOUTUBE. When PlayerControl reports video type 3, the playing song counts as
 * one position ahead of the queue.
 */
package Tools;

import Fragments.MainFragment;

import Model.MinMedia;
import Model.MyConfig;
import Model.SelectedSong;

import android.os.Message;
import android.view.View;

import app.listeners.SwitchCallbackAdapter;

import com.example.karaokeonline.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Keeps the queue of selected songs in one static list guarded by selectedSong_rwl, and hands each
 * change to DbWriteThread to be saved in selected.db.
 */
public class DataService {
	/**
	 * Values compared against SelectedSong.getStatus(); only MFS_YOUTUBE is tested in this class.
	 */
	public static final int MFS_LOCAL = 1;
	public static final int MFS_MUSIC = 5;
	public static final int MFS_YOUTUBE = 6;

	/**
	 * Returns the instance kept by ServiceHolder, so callers share one lock object.
	 */
	public static DataService getInstance(){
		return ServiceHolder.service;
	}

	/**
	 * Static and raw-typed, so every instance works on the same list and readers cast entries to
	 * SelectedSong.
	 */
	public static volatile ArrayList selectedSongs = new ArrayList();
	/**
	 * Instance lock guarding selectedSongs; it protects the list only when callers go through the
	 * same instance.
	 */
	public final ReentrantReadWriteLock selectedSong_rwl = new ReentrantReadWriteLock();

	/**
	 * Static handle set by the constructor; it is left unassigned when x.getDb throws.
	 */
	public static DbManager db; // 数据库管理器

	/**
	 * Creates the database directory if needed and opens selected.db at version 1 through xUtils.
	 */
	public DataService() { //构造器
		// 已点数据库
		File dir = new File(MyConfig.databasesDir);
		MyLog.d("DataService","数据库路径 == " + dir.getPath());
		if (!dir.exists()) {
			// Must run before getDb so the database file has a directory to live in.
			dir.mkdirs();
		}
		try {
			db = x.getDb(new DbManager.DaoConfig()
					.setDbName("selected.db") //数据库名
					.setDbDir(dir)
					.setDbVersion(1)
					.setDbUpgradeListener(new SwitchCallbackAdapter(4)));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts its own thread, so the database write runs on a new thread instead of the
	 * caller's.
	 */
	public void writeSelectSong(SelectedListChangeType so, SelectedSong song) {
		new DbWriteThread(this, so, song, 2).start();
	}

	/**
	 * Rebuilds the queue from every stored row. Rows with download status 0 or 2 are reset to
	 * status 1 with an error count of 0; other statuses are kept as stored.
	 */
	public void initSelectedSongList() {
		selectedSongs.clear();
		try {
			selectedSong_rwl.writeLock().lock();
			List<SelectedSong> dbSongs = db.selector(SelectedSong.class).findAll();
			// findAll may give null for an empty table, which leaves the list empty.
			if (dbSongs != null) {
				for (SelectedSong song : dbSongs) {
					if (song.getDownloadStatus() == 0 || song.getDownloadStatus() == 2) {
						song.setDownloadStatus(1);
						song.setDownloadErrorCount(0);
					}
					selectedSongs.add(song);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			selectedSong_rwl.writeLock().unlock();
		}
	}

	/**
	 * Appends a song to the end of the queue after a capacity check and duplicate checks, persists
	 * it as ADD, then notifies PlayerControl and posts messages 0, 3, 27 and 9 to the UI handlers.
	 */
	public void addSelectedSong(final SelectedSong selectSong, View view, int from) {
		int videoTypeOffset = (PlayerControl.getCurVideoType() == 3) ? 1 : 0;
		// With video type 3 the limit is 999 - 1 = 998 queued songs, because the playing song
		// takes one slot.
		int maxSelectedSongCount = 999 - videoTypeOffset;
		//youtube视频拥有分离的点歌位
		//已满
		if (selectedSongs.size() >= maxSelectedSongCount)
			return;
		//检查同一首歌在当前播放列表中是否重复
		if (PlayerControl.getCurVideoType() == 3
				&& PlayerControl.curPlayingSong.getStatus() == MFS_YOUTUBE
				&& PlayerControl.curPlayingSong.getYoutubeSong().getVideoId().equals(selectSong.getVideoId())) {
			CommonTools.toastMessage(LanguageUtils.string.SelectSongTip1);
			return;
		}
		// A song already queued with the same video id is rejected with the same toast as the
		// playing-song case.
		for (SelectedSong song : getSelectedSongList()) {
			if (song.getStatus() == MFS_YOUTUBE
					&& song.getVideoId().equals(selectSong.getVideoId())) {
				CommonTools.toastMessage(LanguageUtils.string.SelectSongTip1);
				return;
			}
		}
		selectedSong_rwl.writeLock().lock();
		selectedSongs.add(selectSong);
		selectedSong_rwl.writeLock().unlock();
		writeSelectSong(SelectedListChangeType.ADD, selectSong);
		PlayerControl.SelecteChanged();
		MainActivity.mHandler.sendEmptyMessage(0);
		if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment)
			MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
		// The new MinMedia instance is not kept; only its constructor's effect matters here.
		new MinMedia();
		MainActivity.mHandler.sendEmptyMessage(27);
		final Message msg = new Message();
		msg.what = 9;
		msg.obj = selectSong;
		// Message 9 carries the song in obj and the caller's origin value in arg1.
		msg.arg1 = from;
		MainActivity.mHandler.sendMessage(msg);
		if (view != null)
			AddSongAnim.startAnim(view);
	}
	
	/**
	 * Performs n moves between random positions through swapSongs. Each move writes a CHANGE to
	 * the database, and a pair with equal indexes leaves the order as it was.
	 */
	public void randomSort() {
		if (selectedSongs == null || selectedSongs.size() < 2)
			return;
		int n = selectedSongs.size();
		Random r = new Random();
		for (int i = 0; i < n; i++) {
			int tmp1 = r.nextInt(n);
			int tmp2 = r.nextInt(n);
			swapSongs((SelectedSong) selectedSongs.get(tmp1), (SelectedSong) selectedSongs.get(tmp2));
		}
		// 刷新列表
		MainActivity.mHandler.sendEmptyMessage(0);
	}

	/**
	 * Counts queued songs plus one for the playing song under video type 3; for example, 4 queued
	 * with type 3 gives 5.
	 */
	public int getSelectedCount() {
		return (selectedSongs != null ? selectedSongs.size() : 0)
				+ ((PlayerControl.getCurVideoType() == 3) ? 1 : 0);
	}

	/**
	 * Returns a one-based position, counting the playing song as position 1 under video type 3, or
	 * 0 when the id is null or not found.
	 */
	public int getSelectedIndex(String id) {
		if (id == null)
			return 0;
		int intID = 0;
		// A numeric id of one to nine digits is parsed so it can be compared with the playing
		// song's song number; any other id stays 0.
		if (id.length() > 0 && id.length() <= 9 && StringsUtils.isNumeric(id))
			intID = Integer.parseInt(id);
		//放置在第一位
		if (PlayerControl.getCurVideoType() == 3) {
			if (PlayerControl.curPlayingSong.getStatus() == MFS_YOUTUBE) {
				if (PlayerControl.curPlayingSong.getYoutubeSong().getVideoId().equals(id))
					return 1;
			} else{
				if (intID == PlayerControl.curPlayingSong.getSong_No())
					return 1;
			}
		}
		selectedSong_rwl.readLock().lock();
		for (int i = 0; i < selectedSongs.size(); i++) {
			if (((SelectedSong) selectedSongs.get(i)).getStatus() == MFS_YOUTUBE
					&& ((SelectedSong) selectedSongs.get(i)).getVideoId().equals(id)) {
				selectedSong_rwl.readLock().unlock();
				// Under type 3 the queue starts at position 2, so index 0 gives 2; otherwise index
				// 0 gives 1.
				return (PlayerControl.getCurVideoType() == 3) ? i + 2 : i + 1;
			}
		}
		selectedSong_rwl.readLock().unlock();
		return 0;
	}

	/**
	 * Empties the queue and persists a CLEAR with no song. When the song-mode preference is 3, it
	 * also sends a UDP list update.
	 */
	public void clearSelectedSongList() {
		selectedSong_rwl.writeLock().lock();
		selectedSongs.clear();
		selectedSong_rwl.writeLock().unlock();
		writeSelectSong(SelectedListChangeType.CLEAR, null);
		MainActivity.mHandler.sendEmptyMessage(0);
		if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment)
			MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
		if (SharedPreferencesUtils.getSongModeSP() == 3)
			APPServerUtils.sendUDPUpdateSongList(2);
	}

	/**
	 * Removes movedSong from its index and reinserts a copy at updateSong's index, which is a move
	 * rather than an exchange. For example, [A,B,C] with (C,A) gives [C,A,B], while (A,C) gives
	 * [B,C,A]. Only MFS_YOUTUBE entries are located, so any other song makes it return without
	 * change.
	 */
	public final synchronized void swapSongs(SelectedSong movedSong, SelectedSong updateSong) {
		List<SelectedSong> selectedSongs = getSelectedSongList();
		selectedSong_rwl.readLock().lock();
		int movedIndex = -1, updateIndex = -1;
		for (int i = 0; i < selectedSongs.size(); i++) {
			if (movedSong.getStatus() == MFS_YOUTUBE
					&& movedSong.getVideoId().equals(selectedSongs.get(i).getVideoId()))
				movedIndex =  i;
			if (updateSong.getStatus() == MFS_YOUTUBE
					&& updateSong.getVideoId().equals(selectedSongs.get(i).getVideoId()))
				updateIndex = i;
			if (movedIndex != -1 && updateIndex != -1)
				break;
		}
		if (movedIndex == -1 || updateIndex == -1) {
			selectedSong_rwl.readLock().unlock();
			return;
		}
		if (movedIndex + 1 > selectedSongs.size() || movedIndex < 0) {
			selectedSong_rwl.readLock().unlock();
			return;
		}
		// The copy is taken while the read lock is still held, because the read lock is released
		// before the write lock is taken.
		SelectedSong selectedSong = new SelectedSong(selectedSongs.get(movedIndex));
		selectedSong_rwl.readLock().unlock();

		selectedSong_rwl.writeLock().lock();
		selectedSongs.remove(movedIndex);
		selectedSongs.add(updateIndex, selectedSong);
		selectedSong_rwl.writeLock().unlock();
		writeSelectSong(SelectedListChangeType.CHANGE, null);
		if (SharedPreferencesUtils.getSongModeSP() == 3)
			APPServerUtils.sendUDPUpdateSongList(2);
	}

	/**
	 * Returns true whenever the queue has at least one entry. With change set, the first entry is
	 * passed to swapSongs as both arguments.
	 */
	public synchronized boolean checkNextIsLocalSong(boolean change) {
		boolean isLocalSong = false;
		List<SelectedSong> selectedSongs = getSelectedSongList();
		for (SelectedSong song : selectedSongs) {
			if (change)
				swapSongs(song, selectedSongs.get(0));
			isLocalSong = true;
			break;
		}
		return isLocalSong;
	}

	/**
	 * Returns the shared list itself, so callers iterate it without holding the lock after this
	 * returns.
	 */
	public List<SelectedSong> getSelectedSongList() {
		selectedSong_rwl.readLock().lock();
		List<SelectedSong> selectedSongs = DataService.selectedSongs;
		selectedSong_rwl.readLock().unlock();
		return selectedSongs;
	}

	/**
	 * Moves topSong to the head of the queue unless it is the YouTube video now playing under type
	 * 3 or fewer than two songs are queued, then sends the same refresh messages as an add.
	 */
	public synchronized void topSelectedSong(SelectedSong topSong) {
		if (PlayerControl.getCurVideoType() == 3
				&& PlayerControl.curPlayingSong.getStatus() == MFS_YOUTUBE
				&& PlayerControl.curPlayingSong.getYoutubeSong().getVideoId().equals(topSong.getVideoId()))
			return;
		List<SelectedSong> selectedSongs = getSelectedSongList();
		if (selectedSongs.size() < 2)
			return;
		swapSongs(topSong, selectedSongs.get(0));
		PlayerControl.SelecteChanged();
		MainActivity.mHandler.sendEmptyMessage(0);
		if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment)
			MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
		MainActivity.mHandler.sendEmptyMessage(27);
	}

	/**
	 * Finds the first entry whose video id matches a YouTube song, persists a DELETE with the
	 * stored entry, removes it, and refreshes the UI. An unmatched song does nothing.
	 */
	public void deleteSelectedSong(final SelectedSong selectedSong) {
		//通过遍历所有已点，找到一致的songid
		int deleteSongId = -1;
		selectedSong_rwl.readLock().lock();
		for (int i = 0; i < selectedSongs.size(); i++) {
			SelectedSong song = (SelectedSong) selectedSongs.get(i);
			if (selectedSong.getStatus() == MFS_YOUTUBE
					&& (selectedSong.getVideoId().equals(song.getVideoId()))) {
				deleteSongId = i;
				break;
			}
		}
		selectedSong_rwl.readLock().unlock();
		// The index is checked again against the current size, because the read lock was released
		// after the search.
		if (deleteSongId != -1 && deleteSongId < getSelectedSongList().size()) {
			writeSelectSong(SelectedListChangeType.DELETE,
					getSelectedSongList().get(deleteSongId));
			selectedSong_rwl.writeLock().lock();
			selectedSongs.remove(deleteSongId);
			selectedSong_rwl.writeLock().unlock();
			PlayerControl.SelecteChanged();
			MainActivity.mHandler.sendEmptyMessage(0);
			if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment)
				MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
			MainActivity.mHandler.sendEmptyMessage(27);
		}
	}

	/**
	 * Removes the head entry under the write lock and releases the lock before queuing the DELETE
	 * write. Only message 27 is posted, not the full refresh that other deletions send.
	 */
	public void deleteSelectedFirst() {
		//删除当前已点歌曲
		selectedSong_rwl.writeLock().lock();
		if (selectedSongs.size()>0)
		{
			SelectedSong selectSong = (SelectedSong)selectedSongs.get(0);
			selectedSongs.remove(0);
			selectedSong_rwl.writeLock().unlock();
			writeSelectSong(SelectedListChangeType.DELETE, selectSong);
			MainActivity.mHandler.sendEmptyMessage(27);
		}
		else
		{
			selectedSong_rwl.writeLock().unlock();
		}
	}

	/**
	 * Same checks and notifications as addSelectedSong, but the song goes to index 0 and is saved
	 * as INSERT. A duplicate already in the queue is skipped without a toast.
	 */
	public void insertSelectedSong(SelectedSong selectSong, View view,int from) {
		int videoTypeOffset = (PlayerControl.getCurVideoType() == 3) ? 1 : 0;
		int maxSelectedSongCount = 999 - videoTypeOffset;
		//youtube视频拥有分离的点歌位
		//已满
		if (selectedSongs.size() >= maxSelectedSongCount)
			return;
		//检查同一首歌在当前播放列表中是否重复
		if ((PlayerControl.getCurVideoType() == 3
				&& PlayerControl.curPlayingSong.getStatus() == MFS_YOUTUBE
				&& PlayerControl.curPlayingSong.getYoutubeSong().getVideoId().equals(selectSong.getVideoId()))) {
			CommonTools.toastMessage(LanguageUtils.string.SelectSongTip1);
			return;
		}
		for (SelectedSong song : getSelectedSongList()) {
			if (song.getStatus() == MFS_YOUTUBE
					&& song.getVideoId().equals(selectSong.getVideoId()))
				return;
		}
		selectedSong_rwl.writeLock().lock();
		selectedSongs.add(0, selectSong);
		selectedSong_rwl.writeLock().unlock();
		writeSelectSong(SelectedListChangeType.INSERT, selectSong);
		PlayerControl.SelecteChanged();
		MainActivity.mHandler.sendEmptyMessage(0);
		if (MainActivity.mainActivity.getCurFragment() instanceof MainFragment)
			MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(3);
		new MinMedia();
		MainActivity.mHandler.sendEmptyMessage(27);
		final Message msg = new Message();
		msg.what = 9;
		msg.obj = selectSong;
		msg.arg1 = from;
		MainActivity.mHandler.sendMessage(msg);
		if (view != null)
			AddSongAnim.startAnim(view);
	}
}
