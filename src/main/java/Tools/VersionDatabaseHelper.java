/*
 * Keeps the app version both in a small SQLite file and in static fields. initDb must run first:
 * it opens the database and reads the "app" row of the version table into appVersion. If that
 * value differs from the installed package's versionName, it writes the package version back
 * through setAppVersion, which relies on the static db that initDb sets. onCreate seeds both
 * tables on first open, and appLatestVersion's version is then set to the current app version.
 */
package Tools;

import Model.MyConfig;
import Model.VersionBean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class VersionDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Both tables are key/value pairs keyed by info_key, so INSERT OR REPLACE overwrites an
     * existing row instead of adding a second one.
     */
    private static String SQL_CREATE1 = "CREATE TABLE database_info (info_key VARCHAR(16) PRIMARY KEY NOT NULL, info_value VARCHAR(16) NOT NULL);";
    private static String SQL_INSERT1 = "INSERT OR REPLACE INTO database_info VALUES (\"version\",\"1\");";
    private static String SQL_CREATE2 = "CREATE TABLE version (info_key VARCHAR(16) PRIMARY KEY NOT NULL, info_value VARCHAR(16) NOT NULL);";
    private static String SQL_INSERT2 = "INSERT OR REPLACE INTO version VALUES (\"app\",\"1.0.0\");";

    private static String SQL_INSERT3 = "INSERT OR REPLACE INTO version VALUES (\"song\",\"1.0.1\");";

    /**
     * Set only by initDb; before that, setAppVersion's write fails inside its try and is only
     * logged.
     */
    public static SQLiteDatabase db;

    /**
     * Holds this default until initDb replaces it with the stored value.
     */
    public static String appVersion = "1.0.0";

    public static VersionBean appLatestVersion = new VersionBean("","","1.0.0",0,0);

    public static VersionBean getAppLatestVersion()
    {
        return appLatestVersion;
    }

    public static String getAppVersion() { return appVersion; }

    public static void setAppLatestVersion(VersionBean appLatestVersion)
    {
        VersionDatabaseHelper.appLatestVersion = appLatestVersion;
    }

    public VersionDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }


    public static void setAppVersion(String appVersion)
    {
        // The field changes before the write, so if the write fails, memory and database disagree
        // until the next initDb.
        VersionDatabaseHelper.appVersion = appVersion;

        try
        {
            String s = "INSERT OR REPLACE INTO version VALUES('app',\""+appVersion+"\");";
            MyLog.d("VersionDatabaseHelper","sql == " + s);
            db.execSQL(s);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void initDb(Context context)
    {

        VersionDatabaseHelper versionDatabaseHelper = new VersionDatabaseHelper(context, MyConfig.versionDbFile, null, 1);
        // Opening the database runs onCreate on first use, so the version table and its "app" row
        // exist before the query below; only the database handle is kept, not the helper.
        db = versionDatabaseHelper.getReadableDatabase();

        Cursor cursor = null;
        String versionStr = "";

        try
        {
            cursor = db.rawQuery("SELECT " + "info_value" + " FROM " + "version" + " WHERE info_key=\"app\";", null);
            if (cursor != null)
            {
                // info_key is the primary key, so at most one row matches; with no row, versionStr
                // stays empty, differs from the package version and so triggers a write.
                while (cursor.moveToNext())
                {
                    int info_value_index = cursor.getColumnIndex("info_value");
                    if (info_value_index < 0)
                    {
                        continue;
                    }
                    versionStr = cursor.getString(info_value_index);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        appVersion = versionStr;

        MyLog.d("VersionDatabaseHelper","getPackageInfo().versionName = " +  AppUtils.getPackageInfo().versionName);

        //同步 APP版本号
        if (!appVersion.equals(AppUtils.getPackageInfo().versionName))
        {
            // E.g. stored 1.0.0 and package 1.2.0: both the field and the "app" row become 1.2.0.
            setAppVersion(AppUtils.getPackageInfo().versionName);
        }

        MyLog.d("VersionDatabaseHelper","appVersion = " + appVersion);


        // Updates the shared appLatestVersion object in place, so references callers already hold
        // see the new version.
        appLatestVersion.setVersion(appVersion);

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SQL_CREATE1);
        db.execSQL(SQL_INSERT1);
        db.execSQL(SQL_CREATE2);
        db.execSQL(SQL_INSERT2);

        // A "song" row is seeded beside "app"; initDb reads only the "app" row.
        db.execSQL(SQL_INSERT3);
    }

    /**
     * initDb always opens schema version 1, so this method has no step to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
