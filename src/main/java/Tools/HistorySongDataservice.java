/*
 * Keeps the history of sung songs as a static list, newest first and capped at 1000 entries, and
 * mirrors it into the local xUtils database historysong.db. initHistorySongList loads the list
 * from the database. addHistorySong and deleteHistory then change the list in memory and pass each
 * change to writeHistorySong, which hands it to a DbWriteThread. After each change
 * MainActivity.mHandler gets message 0, and in song mode 3 the list is also sent out over UDP.
 */
package Tools;

import Model.Media;
import Model.MyConfig;
import Model.SelectedSong;

import app.listeners.SwitchCallbackAdapter;

import com.example.karaokeonline.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

// 历史歌单
public class HistorySongDataservice{

	/**
	 * Write-locked in initHistorySongList while the database result replaces the list.
	 */
	public final ReentrantReadWriteLock historySong_rwl=new ReentrantReadWriteLock();

    /**
     * volatile because initHistorySongList swaps in a new list object; callers of
     * getHistorySongList keep whichever list object they received.
     */
    public static volatile List<SelectedSong> historySongList = new ArrayList<>();

	/**
	 * Static and set by the constructor; it stays null when x.getDb throws, which is only printed.
	 */
	public static DbManager dbManager;

	public static List<SelectedSong> getHistorySongList() {
		return historySongList;
	}

	public static HistorySongDataservice getInstance() {
		return HistorySongDataserviceHolder.historySongDataservice;
	}

	// 构造方法
	public HistorySongDataservice() {

		// 数据库路径
		File fileFolder = new File(MyConfig.databasesDir);
        MyLog.d("HistorySongDataservice","数据库路径 == " + fileFolder.getPath());
		// 如果目标文件夹不存在，则创建
		if (!fileFolder.exists()) {
			fileFolder.mkdirs();
		}

		// 数据库配置
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("historysong.db").setDbDir(fileFolder)
				.setDbVersion(1).setDbUpgradeListener(new SwitchCallbackAdapter(5));

		// 本地db初始化
		try {
			dbManager=x.getDb(daoConfig);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(dbManager==null) {
			MyLog.d("HistorySongDataservice", "historySongDb == null)");
		}else {
			MyLog.d("HistorySongDataservice", "historySongDb != null)");
		}
	}

	public void addHistorySong(Media media) {
		// 删除最后一条记录
		if (historySongList.size() >= 1000) {
			// The newest entry sits at index 0, so index 999 holds the oldest kept song; it is
			// removed from the list and the database before the new song goes in, so the size
			// never passes 1000.
			SelectedSong HistorySong1=historySongList.get(1000-1);
			writeHistorySong(SelectedListChangeType.DELETE, HistorySong1);
			historySongList.remove(1000-1);
		}

		// 获取时间戳
		int system_time = CommonTools.getCurrentTimeS();

		// 向列表第一个位置添加内容
		final SelectedSong HistorySong = new SelectedSong();
		HistorySong.setStatus(media.getStatus());
		// Only status 6 copies the nested YouTube song fields; songs with other statuses keep just
		// status and time.
		if (media.getStatus() == 6) { // 状态为6时复制YouTube歌曲信息
			HistorySong.setTitle(media.getYoutubeSong().getTitle());
			HistorySong.setVideoId(media.getYoutubeSong().getVideoId());
			HistorySong.setDescription(media.getYoutubeSong().getDescription());
			HistorySong.setThumbnailsUrl(media.getYoutubeSong().getThumbnailsUrl());
			HistorySong.setPublishedAt(media.getYoutubeSong().getPublishedAt());
			HistorySong.setLengthText(media.getYoutubeSong().getLengthText());
			HistorySong.setDuration(media.getYoutubeSong().getDuration());
			HistorySong.setPlayCount(media.getYoutubeSong().getPlayCount());
			HistorySong.setChannelId(media.getYoutubeSong().getChannelId());
			HistorySong.setChannelTitle(media.getYoutubeSong().getChannelTitle());
			HistorySong.setChannelIcon(media.getYoutubeSong().getChannelIcon());
			HistorySong.setSearchRT(media.getYoutubeSong().isSearchRT());
			HistorySong.setMedia_info_url(media.getYoutubeSong().getMedia_info_url());
			HistorySong.setTrack_authorization(media.getYoutubeSong().getTrack_authorization());
			HistorySong.setSlug(media.getYoutubeSong().getSlug());
			HistorySong.setPlatformType(media.getYoutubeSong().getPlatformType());
		}

		HistorySong.setTime(system_time);
		
		// For status-6 songs, the first older entry with the same videoId is removed so a replayed
		// song moves to the top instead of appearing twice; the break after remove also matters
		// because a for-each over an ArrayList throws ConcurrentModificationException if it goes
		// on after a removal. Exceptions, such as an entry with no videoId, are printed and the
		// scan continues.
		for (SelectedSong List_playedSong : historySongList) { // 去掉重复的歌曲
			if (media.getYoutubeSong() != null && media.getStatus() == 6) {
				try {
					if ( List_playedSong.getVideoId().equals(media.getYoutubeSong().getVideoId())) {
						historySongList.remove(List_playedSong);
						writeHistorySong(SelectedListChangeType.DELETE, List_playedSong);
						break;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		historySongList.add(0, HistorySong);
        MyLog.d("HistorySongDataservice", "HistorySong : " + HistorySong.toString());
		
		// 写入数据库
		writeHistorySong(SelectedListChangeType.ADD, HistorySong);

		MainActivity.mHandler.sendEmptyMessage(0);

		// 歌曲模式为3时广播歌曲列表
        if (SharedPreferencesUtils.getSongModeSP() == 3) {
			APPServerUtils.sendUDPUpdateSongList(3);
        }
	}

	// 删除已唱列表中的歌曲
	public void deleteHistory(SelectedSong HistorySong) {
		// 找到videoId相同的歌曲并删除
		for (SelectedSong List_playedSong : historySongList) {
			// Only the first entry whose non-null videoId equals the given song's is removed, and
			// the break ends the loop right after the removal.
			if ( List_playedSong.getVideoId() != null && List_playedSong.getVideoId().equals(HistorySong.getVideoId())) {
				historySongList.remove(List_playedSong);
				writeHistorySong(SelectedListChangeType.DELETE, List_playedSong);
				break;
			}
		}

		MainActivity.mHandler.sendEmptyMessage(0);

		// 歌曲模式为3时广播歌曲列表
        if (SharedPreferencesUtils.getSongModeSP() == 3) {
			APPServerUtils.sendUDPUpdateSongList(3);
        }
	}

	//初始化已唱列表
	public void initHistorySongList() {
    	MyLog.d("HistorySongDataservice","初始化已唱数据库");
		historySongList.clear();
		
		/* 读取历史歌单 部分 */
		try {
			//확보
			historySong_rwl.writeLock().lock();

            MyLog.d("HistorySongDataservice", "读取已唱数据库");
			// 从数据库读取数据
            historySongList = dbManager.selector(SelectedSong.class)
					.orderBy("id", true)
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
            MyLog.d("HistorySongDataservice", "读取完成已选数据库1");
			//해제
			historySong_rwl.writeLock().unlock();
		}
		
		// Guards against findAll returning null, so the list is never null once loading is done.
		if(historySongList==null) {
            MyLog.d("HistorySongDataservice", "historySongList == null .....");
			historySongList=new ArrayList<>();
		}
        MyLog.d("HistorySongDataservice", "historySongList == " + historySongList.size());
	}

	// 将变更写入数据库
	public void writeHistorySong(SelectedListChangeType selectedListChangeType, SelectedSong HistorySong) {
		// 启动线程
		DbWriteThread writeSelectSongTask = new DbWriteThread(this, selectedListChangeType, HistorySong, 3);
		// Each change starts its own thread and returns at once, so the database is updated after
		// the in-memory list has already changed.
		writeSelectSongTask.start();
	}
}
