/*
 * SQLite store for liked GIFs, liked wallpapers and two wallpaper caches, all in one file at
 * version 1. onCreate makes four tables, and three of them share one column set, so addWallpaper
 * and loadWallpapers work on any of those by table name. Every call opens the database through
 * getReadableDatabase or getWritableDatabase. Rows are keyed by item id, and an insert replaces
 * any row with the same key. All values are stored as TEXT, so numeric sorting casts them at query
 * time.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.GifItem;
import model.WallItem;

/**
 * The app's one database: gif holds liked GIFs, fav liked wallpapers, latest the wallpaper cache
 * of WallpaperActivity's tabs and catlist the per-category wallpaper cache.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used by fav, latest and catlist; pid is the primary key, so each table holds one row per
     * wallpaper id.
     */
    private static final String WALL_COLUMNS = "(pid TEXT PRIMARY KEY, cid TEXT, cname TEXT, img TEXT, img_thumb TEXT,"
            + " views TEXT, total_rate TEXT, avg_rate TEXT, total_download TEXT, tags TEXT)";

    public DatabaseHelper(Context context) {
        // onCreate runs only when gallery.db is first created, so table changes made there do not
        // reach a file that already exists.
        super(context, "gallery.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gif (gid TEXT PRIMARY KEY, image TEXT, views TEXT, total_rate TEXT,"
                + " avg_rate TEXT, total_download TEXT, tags TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fav " + WALL_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS latest " + WALL_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS catlist " + WALL_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Opening the database runs onCreate on first use.
    public void createDatabase() {
        // The returned handle is not kept, because SQLiteOpenHelper holds the open database for
        // later calls.
        getWritableDatabase();
    }

    // The about texts come with the config, so the about screen fills in only once it has them.
    public boolean isAboutEnabled() {
        // Reads only the static AppConstants.aboutInfo and touches no table.
        return AppConstants.aboutInfo != null;
    }

    public Cursor rawQuery(String sql) {
        // The caller owns the returned cursor and must close it; the text runs as given, with no
        // bound arguments.
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void executeSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    private boolean exists(String table, String column, String id) {
        // The id is bound through the ? placeholder, while table and column names go into the
        // text; both callers pass fixed names.
        Cursor cursor = getReadableDatabase().rawQuery("select 1 from " + table + " where " + column + " = ?", new String[]{id});
        // Any matching row counts, and the primary key limits the match to at most one row.
        boolean found = cursor.getCount() > 0;
        // Closed before returning, so each check releases its cursor.
        cursor.close();
        return found;
    }

    public boolean isFavorite(String id) {
        return exists("fav", "pid", id);
    }

    public boolean isGifFavorite(String id) {
        return exists("gif", "gid", id);
    }

    public void addFavorite(GifItem item) {
        ContentValues values = new ContentValues();
        values.put("gid", item.id);
        values.put("image", item.imageUrl);
        values.put("views", item.views);
        values.put("total_rate", item.rateCount);
        values.put("avg_rate", item.rating);
        values.put("total_download", item.downloads);
        values.put("tags", item.tags);
        // CONFLICT_REPLACE means liking the same gid twice keeps a single row holding the newest
        // values.
        getWritableDatabase().insertWithOnConflict("gif", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String id) {
        // Deleting an id that is not stored changes nothing.
        getWritableDatabase().delete("gif", "gid = ?", new String[]{id});
    }

    public void addWallFavorite(WallItem item) {
        // Favourites use the same columns as the caches, so they share the cache insert.
        addWallpaper(item, "fav");
    }

    public void removeWallFavorite(String id) {
        getWritableDatabase().delete("fav", "pid = ?", new String[]{id});
    }

    // A row with the same pid is replaced, so refetching a page adds no duplicates.
    public void addWallpaper(WallItem item, String table) {
        ContentValues values = new ContentValues();
        values.put("pid", item.id);
        values.put("cid", item.categoryId);
        values.put("cname", item.title);
        values.put("img", item.imageUrl);
        values.put("img_thumb", item.thumbUrl);
        values.put("views", item.views);
        values.put("total_rate", item.rateCount);
        values.put("avg_rate", item.rating);
        values.put("total_download", item.downloads);
        values.put("tags", item.tags);
        // The table must have the wallpaper columns, so gif, with its different columns, cannot be
        // used here.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // sort "views" lists the most viewed first, "rate" the best rated first, anything else keeps
    // the stored order.
    public ArrayList<WallItem> loadWallpapers(String table, String sort) {
        String order = "";
        if ("views".equals(sort)) {
            // The cast matters. Stored as text, "95" sorts above "120", but cast as integers 120
            // comes first.
            order = " order by cast(views as integer) desc";
        } else if ("rate".equals(sort)) {
            // Ratings can be fractional, so they are cast to real: "4.5" ranks above "4".
            order = " order by cast(avg_rate as real) desc";
        }
        ArrayList<WallItem> list = new ArrayList<>();
        // With any other sort, including null, the query has no order by, and rows come in
        // whatever order SQLite returns.
        Cursor cursor = getReadableDatabase().rawQuery("select * from " + table + order, null);
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so only the argument order has to match WallItem's
            // constructor.
            list.add(new WallItem(cursor.getString(cursor.getColumnIndex("pid")),
                    cursor.getString(cursor.getColumnIndex("cid")),
                    cursor.getString(cursor.getColumnIndex("cname")),
                    cursor.getString(cursor.getColumnIndex("img")),
                    cursor.getString(cursor.getColumnIndex("img_thumb")),
                    cursor.getString(cursor.getColumnIndex("views")),
                    cursor.getString(cursor.getColumnIndex("total_rate")),
                    cursor.getString(cursor.getColumnIndex("avg_rate")),
                    cursor.getString(cursor.getColumnIndex("total_download")),
                    cursor.getString(cursor.getColumnIndex("tags"))));
        }
        cursor.close();
        // An empty table gives an empty list, never null.
        return list;
    }
}
