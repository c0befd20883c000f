/*
 * Persists a few integer settings in a SQLite key/value table and mirrors them in static fields.
 * initDb must run first: it opens the static database and loads the cached values. Before it runs,
 * getConfigInt returns 0 and saveConfig drops the write, because the resulting
 * NullPointerException is caught. Setters update the cache and then write the same key.
 */
package Tools;

import Model.MyConfig;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.example.karaokeonline.MyApplication;

public class ConfigDatabaseHelper extends SQLiteOpenHelper {
    public static SQLiteDatabase database = null;
    public static AudioManager audioManager;
    /**
     * Defaults used until initDb overwrites them.
     */
    public static int selectedVolume = 6;
    public static int searchType = 1;
    public static int languageId = 0;

    /**
     * Values are stored as text and converted by getInt. A missing key or missing column yields 0,
     * and since info_key is the primary key at most one row matches.
     */
    public static int getConfigInt(String key) {
        int ret = 0;
        Cursor c = null;
        try {
            String Query = "SELECT info_value FROM config WHERE info_key=?;";
            c = database.rawQuery(Query, new String[]{key});
            if (c != null) {
                while (c.moveToNext()) {
                    int index = c.getColumnIndex("info_value");
                    if (index < 0) continue;
                    ret = c.getInt(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    public static void saveConfig(int value, String key) {
        try {
            // Positional values follow the column order (info_key, info_value); an existing key is
            // replaced, not duplicated.
            String sql = "INSERT OR REPLACE INTO config VALUES(?,?);";
            database.execSQL(sql, new Object[]{key, String.valueOf(value)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getLanguageId() {
        return languageId;
    }

    public static int getSearchType() {
        return searchType;
    }

    public static int getSelectedVolume() {
        return selectedVolume;
    }


    /**
     * On first launch, the volume comes from the system music stream rather than the table, turned
     * from the stream's level into the 0-100 scale the table holds. The flag is cleared right
     * after, so later launches read the stored value.
     */
    public static void initDb(Context context) {
        ConfigDatabaseHelper databaseHelper = new ConfigDatabaseHelper(context, MyConfig.configDbFile, null, 1);
        database = databaseHelper.getReadableDatabase();

        if (SharedPreferencesUtils.getIsFirstLaunch()) {
            audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // Integer division onto 0-100: a level of 7 out of 15 gives 700/15 = 46.
            selectedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            ConfigDatabaseHelper.saveConfig(selectedVolume, "selectedvolume");
        } else {
            selectedVolume = ConfigDatabaseHelper.getConfigInt("selectedvolume");
        }
        // Cleared on both branches, so only the very first launch reads the system stream.
        SharedPreferencesUtils.setFirstLaunch(false);
        searchType = ConfigDatabaseHelper.getConfigInt("searchtype");
        languageId = ConfigDatabaseHelper.getConfigInt("languageid");
    }

    public static void setLanguageId(int id) {
        languageId = id;
        ConfigDatabaseHelper.saveConfig(id, "languageid");
    }

    public static void setSearchType(int type) {
        searchType = type;
        ConfigDatabaseHelper.saveConfig(searchType, "searchtype");
    }

    public static void setSelectedVolume(int value) {
        // Skips the database write when the value is unchanged.
        if (selectedVolume != value) {
            selectedVolume = value;
            ConfigDatabaseHelper.saveConfig(selectedVolume, "selectedvolume");
        }
    }


    public ConfigDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the database file is first created, seeding version "1" and the three config
     * keys that initDb reads.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE database_info (info_key VARCHAR(16) PRIMARY KEY NOT NULL, info_value VARCHAR(16) NOT NULL);";
        db.execSQL(sql);
        sql = "INSERT OR REPLACE INTO database_info VALUES (\"version\",\"1\");";
        db.execSQL(sql);


        sql = "CREATE TABLE config (info_key VARCHAR(32) PRIMARY KEY NOT NULL, info_value VARCHAR(32) NOT NULL);";
        db.execSQL(sql);
        sql = "INSERT OR REPLACE INTO config VALUES (\"selectedvolume\",\"6\");";
        db.execSQL(sql);
        sql = "INSERT OR REPLACE INTO config VALUES (\"searchtype\",\"1\");";
        db.execSQL(sql);
        sql = "INSERT OR REPLACE INTO config VALUES (\"languageid\",\"0\");";
        db.execSQL(sql);
    }

    /**
     * Raising the version passed in initDb reaches this method, which leaves both tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
