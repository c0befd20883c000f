/*
 * Builds the app's file and directory paths as static strings. A static initializer first derives
 * them from an empty karaokeDir, so they start as relative paths, and fixes four picture
 * directories once under external storage. InitConfig then rebases every non-final path on the
 * app's internal files directory, so it must run before those paths are used; the four picture
 * directories are final and stay under external storage.
 */
package Model;

import MyView.NetworkHelper;

import android.content.Context;
import android.os.Environment;

public class MyConfig {
    /**
     * Root for most paths; empty until InitConfig sets it to the files directory with a trailing
     * slash.
     */
    public static String karaokeDir = "";
    public static String updatecontentDir ;
    public static String databasesDir ;
    public static String configDbFile ;
    public static String versionDbFile ;
    public static String historyDbFile ;
    public static String searchHistoryDbFile;
    public static final String songPicturesDir;
    public static final String updateSongPicturesTmpDir;
    public static final String singerPicturesDir;
    public static final String updateSingerPicturesTmpDir;
    public static String logsDir ;
    public static String crashDir ;
    public static String danmakuDir ;
    public static String danmakuPicturesDir ;
    public static String recommendDir ;
    public static String recommendTypeListFile ;

    public static String rankingDir ;
    public static String rankingTypeListFile ;
    public static String languageDir ;
    public static String languageFile;
    public static String videosDir ;

    public static String cuidFile;

    static {
        // Used only for the four picture directories below; every other path is built from
        // karaokeDir.
        String externalEmulateDir =  Environment.getExternalStorageDirectory().getPath() + "/";
        // With karaokeDir still empty, this yields "updatecontent/", a relative path.
        updatecontentDir = karaokeDir + "updatecontent/";
        databasesDir = karaokeDir + "databases/";
        configDbFile = databasesDir + "config.db";
        versionDbFile = databasesDir + "version.db";
        historyDbFile = databasesDir + "history.db";
        searchHistoryDbFile = databasesDir + "searchhistory.db";
        // Final fields can only be assigned in this initializer, so InitConfig cannot move them.
        songPicturesDir = NetworkHelper.plusStrings(externalEmulateDir, "songpictures/");
        updateSongPicturesTmpDir = NetworkHelper.plusStrings(externalEmulateDir, "songpicturestmp/");
        singerPicturesDir = NetworkHelper.plusStrings(externalEmulateDir, "singerpictures/");
        updateSingerPicturesTmpDir = NetworkHelper.plusStrings(externalEmulateDir, "singerpicturestmp/");
        logsDir = karaokeDir + "logs/";
        crashDir = logsDir + "crash/";
        // No trailing slash here, so the child paths below add their own leading "/".
        danmakuDir = updatecontentDir + "danmaku";
        danmakuPicturesDir = danmakuDir + "/pictures/";
        recommendDir = updatecontentDir + "recommend";
        recommendTypeListFile = recommendDir + "/recommendtypelist.txt";
        rankingDir = updatecontentDir + "ranking";
        rankingTypeListFile = rankingDir + "/rankingtypelist.txt";
        languageDir = updatecontentDir + "language";
        languageFile = languageDir + "/language.txt";
        videosDir = karaokeDir + "videos";
        cuidFile = karaokeDir + ".cuid";
    }

    public static void InitConfig( Context context ) {
        // For a files directory F this gives karaokeDir "F/", databasesDir "F/databases/",
        // configDbFile "F/databases/config.db" and danmakuPicturesDir
        // "F/updatecontent/danmaku/pictures/".
        karaokeDir = context.getFilesDir().getAbsolutePath() + "/";

        // Each parent directory string is reassigned before the paths derived from it; reversing
        // that order would leave children built on the old relative root.
        updatecontentDir = karaokeDir + "updatecontent/";
        databasesDir = karaokeDir + "databases/";
        configDbFile = databasesDir + "config.db";
        versionDbFile = databasesDir + "version.db";
        historyDbFile = databasesDir + "history.db";
        searchHistoryDbFile = databasesDir + "searchhistory.db";
        danmakuDir = updatecontentDir + "danmaku";
        danmakuPicturesDir = danmakuDir + "/pictures/";
        recommendDir = updatecontentDir + "recommend";
        recommendTypeListFile = recommendDir + "/recommendtypelist.txt";
        rankingDir = updatecontentDir + "ranking";
        rankingTypeListFile = rankingDir + "/rankingtypelist.txt";
        languageDir = updatecontentDir + "language";
        languageFile = languageDir + "/language.txt";
        logsDir = karaokeDir + "logs/";
        crashDir = logsDir + "crash/";
        cuidFile = karaokeDir + ".cuid";
        videosDir = karaokeDir + "videos";
    }

}
