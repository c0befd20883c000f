/*
 * Two-stage startup for the splash activity, picked by the index given at construction. Stage 0
 * compares the video asset version in the APK with the one recorded under MyConfig.karaokeDir and,
 * when the APK's is greater, replaces the videos directory from assets. It then sets the language,
 * opens three databases, loads four data-service singletons, and starts the karaoke session, the
 * local HTTP server and the UDP receiver. Finally it posts stage 1 on StartActivity.mHandler after
 * 100 ms. Any other index opens MainActivity and closes the splash without a transition animation.
 */
package app.karaoke.ui;

import Model.MyConfig;

import Tools.APPServerUtils;
import Tools.CollectionChannelDataservice;
import Tools.CollectionSongDataservice;
import Tools.CommonTools;
import Tools.ConfigDatabaseHelper;
import Tools.DataService;
import Tools.FileUtils;
import Tools.HistorySongDataservice;
import Tools.HttpServerTV;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SearchHistoryDatabaseHelper;
import Tools.VersionDatabaseHelper;

import android.content.Intent;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.MyApplication;
import com.example.karaokeonline.StartActivity;

public final class StartupTask implements Runnable {
    public final int index;
    public final StartActivity activity;

    public StartupTask(StartActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                boolean needRecopy = false;
                String videoVersionStr = FileUtils.readTxtFromAssets(StartActivity.startActivity.getApplicationContext(), "videosversion.txt");
                String videoVersionStr1 = FileUtils.readTxtFile(MyConfig.karaokeDir + "videosversion.txt");

                MyLog.d("StartActivity", "videos version == " + videoVersionStr + "," + videoVersionStr1);
                //先判断版本哪个大
                if (CommonTools.compareVersion(videoVersionStr, videoVersionStr1) > 0) {
                    //APK中的视频资源版本大于本地记录的版本号
                    needRecopy = true;
                }

                // The versions are compared as numbers when both parse, otherwise as strings.
                // Assets are recopied only when the APK version is strictly greater.
                if (needRecopy) {
                    MyLog.d("StartActivity", "需要拷贝视频资源,删除本地视频资源");

                    //删除原有的视频文件夹
                    FileUtils.deleteAll(MyConfig.videosDir);

                    MyLog.d("StartActivity", "正在拷贝视频资源");
                    FileUtils.copyFilesFromAssets(StartActivity.startActivity.getApplicationContext(),
                            "videos",
                            MyConfig.videosDir);
                    MyLog.d("StartActivity", "拷贝视频资源完成");
                    MyLog.d("StartActivity", "更新本地记录的视频资源版本");
                    // The version file is written only after the copy finishes, so an interrupted
                    // copy leaves the old recorded version in place for the next start's
                    // comparison.
                    FileUtils.writeTxtFile(videoVersionStr, MyConfig.karaokeDir + "videosversion.txt");
                } else {
                    MyLog.d("StartActivity", "不需要拷贝视频资源");
                }

                LanguageUtils.initLanguage(StartActivity.startActivity);

                // The handler gets message 0 once the assets and language are set up, before the
                // databases and services start.
                StartActivity.mHandler.sendEmptyMessage(0);
                //实例化数据库
                VersionDatabaseHelper.initDb(StartActivity.startActivity);
                ConfigDatabaseHelper.initDb(StartActivity.startActivity.getApplicationContext());
                SearchHistoryDatabaseHelper.initDb(StartActivity.startActivity.getApplicationContext());

                //初始化singleton单例点歌
                DataService.getInstance().initSelectedSongList();
                //初始化singleton单例历史歌曲
                HistorySongDataservice.getInstance().initHistorySongList();
                //初始化singleton单例歌曲收藏
                CollectionSongDataservice.getInstance().initCollectionSongList();
                //初始化singleton单例频道收藏
                CollectionChannelDataservice.getInstance().initCollectionChannelList();

                //启动karaoke软件
                NetworkRequestUtils.StartKaraoke(MyApplication.getInstance().getApplicationContext());

                //初始化KTV本地服务器
                HttpServerTV.HttpServerTVStart();

                //启动接收APP端UDP消息
                APPServerUtils.startRecevieUDP();
                // A new task with index 1 performs the hand-off; posting it through the handler
                // with a 100 ms delay runs it as a separate message instead of inside this run.
                StartActivity.mHandler.postDelayed(new StartupTask(activity, 1), 100L);
                break;
            default:
                // finish removes the splash from the back stack, and overridePendingTransition(0,
                // 0) called right after it suppresses the closing animation.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                activity.overridePendingTransition(0, 0);
                break;
        }
    }
}
