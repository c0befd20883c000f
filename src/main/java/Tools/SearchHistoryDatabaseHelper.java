/*
 * All access goes through static methods sharing the one static db handle that initDb opens. Every
 * write and read catches its own exceptions and logs the stack trace, so a failure never reaches
 * the caller. Newest-first order comes from the AUTOINCREMENT id alone, not from a timestamp.
 */
package Tools;

import Model.MyConfig;
import Model.SearchHistory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * The search history, kept in the "searchhistory" table of searchhistory.db, newest first. A
 * keyword is stored once: adding it again moves it to the top. initDb must run first; until then
 * db is null, so reads return an empty list and writes do nothing.
 */
public class SearchHistoryDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * A key-value table recording the schema version; only onCreate writes it.
     */
    private static String SQL_CREATE1 = "CREATE TABLE database_info (info_key VARCHAR(16) PRIMARY KEY NOT NULL, info_value VARCHAR(16) NOT NULL);";
    private static String SQL_INSERT1 = "INSERT OR REPLACE INTO database_info VALUES (\"version\",\"1\");";
    private static String SQL_CREATE2 = "CREATE TABLE searchhistory (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL DEFAULT 0, name TEXT NOT NULL);";

    /**
     * Shared by every static method and opened only by initDb.
     */
    public static SQLiteDatabase db;

    public SearchHistoryDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    public static void initDb(Context context)
    {
        // Schema version 1, so onCreate runs when the file is first created and onUpgrade, which
        // is empty, never does.
        SearchHistoryDatabaseHelper searchHistoryDatabaseHelper = new SearchHistoryDatabaseHelper(context, MyConfig.searchHistoryDbFile, null, 1);
        // The first getWritableDatabase call creates the file and runs onCreate before returning.
        db = searchHistoryDatabaseHelper.getWritableDatabase();
    }

    public static void addSearchHistory(String name)
    {
        try
        {
            MyLog.d("SearchHistoryDatabaseHelper", "addSearchHistory == " + name);
            // Deleting first keeps one row per keyword, and the fresh insert takes a larger
            // AUTOINCREMENT id, so the keyword sorts to the top. If "abc" was id 3 and id 4 is the
            // highest, adding "abc" again removes id 3 and inserts id 5.
            db.execSQL("DELETE FROM searchhistory WHERE name=?;", new Object[]{name});
            db.execSQL("INSERT INTO searchhistory (type, name) VALUES (?,?);", new Object[]{0, name});
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void delSearchHistory(String name)
    {
        try
        {
            MyLog.d("SearchHistoryDatabaseHelper", "delSearchHistory == " + name);
            // Removes every row with exactly this name, and an unknown name changes nothing.
            db.execSQL("DELETE FROM searchhistory WHERE name=?;", new Object[]{name});
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void cleanSearchHistory()
    {
        try
        {
            // Empties the table, but AUTOINCREMENT keeps counting, so new rows still get higher
            // ids than any cleared one.
            db.execSQL("DELETE FROM searchhistory;");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * All entries, newest first.
     */
    public static ArrayList<SearchHistory> getSearchHistoryList()
    {
        ArrayList<SearchHistory> list = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("SELECT id, type, name FROM searchhistory ORDER BY id DESC;", null);
            while (cursor.moveToNext())
            {
                // The column indexes follow the SELECT order: id, type, then name.
                list.add(new SearchHistory(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            // The cursor is closed even after a failure, and the rows read so far are still
            // returned.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Creates the version table, records version 1 and then creates the history table, all on
        // the first open.
        db.execSQL(SQL_CREATE1);
        db.execSQL(SQL_INSERT1);
        db.execSQL(SQL_CREATE2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
