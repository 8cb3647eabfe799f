/*
 * Keeps a local SQLite cache of five tables (activity, poll, ad, news ad and news) and gives
 * static helpers to fill, read and empty them. SQLiteOpenHelper creates all five tables in
 * onCreate the first time the file is opened. getSQLiteDatabse returns a writable handle, which
 * callers then pass to every other static method. Each table is refreshed by a clear call, which
 * deletes all rows, followed by inserts from ContentValues whose keys must match the column names.
 * The readers turn rows of the activity, ad and news ad tables into entity objects.
 */
package com.dorbebex.club.module.recommend.active.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dorbebex.club.module.recommend.active.bean.ActivityItemEntity;
import com.dorbebex.club.module.recommend.active.bean.ImageEntity;
import com.dorbebex.club.utils.LogUtil;

import java.util.Vector;

/**
 * Used for database operations and tables creating
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "com_huawei_fans.db";

    /**
     * Passed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade on an existing
     * file, and onUpgrade here changes no table.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_ACTIVITY = "activity_tab";
    /**
     * In SQLite an INTEGER PRIMARY KEY column is the rowid alias, so an insert that leaves _id out
     * gets a new key. varchar(32) sets no length limit in SQLite. The not null constraints reject
     * rows that lack title, time, time_stamp or point_url.
     */
    private static final String ACTIVITY_TAB_CREATE = "create table  activity_tab"
            + "(_id INTEGER PRIMARY KEY not null,"
            + "title varchar(32) not null," + "time varchar(32) not null,"
            + "apply_number int," + "status int," + "views int,"
            + "time_stamp double not null," + "img_url text ,"
            + "tid int," + "point_url text not null);";

    private static final String TABLE_POLL = "poll_tab";
    /**
     * Same layout as the activity table, except that views and point_url are replaced by largeimg,
     * vote_message and a required adr column.
     */
    private static final String POLL_TAB_CREATE = "create table poll_tab"
            + "(_id INTEGER PRIMARY KEY not null,"
            + "title varchar(32) not null,"
            + "time varchar(32) not null,"
            + "apply_number int,"
            + "status int,"
            + "largeimg int,"
            + "vote_message text,"
            + "time_stamp double not null,"
            + "img_url text ,"
            + "tid int,"
            + "adr text not null);";

    private static final String TABLE_AD = "ad_tab";
    /**
     * Only adr is required besides _id. getAllADItem reads img_url and adr back.
     */
    private static final String AD_TAB_CREATE = "create table ad_tab"
            + "(_id INTEGER PRIMARY KEY not null,"
            + "img_url text ,"
            + "adr text not null);";

    private static final String TABLE_NEWS_AD = "news_ad_tab";
    /**
     * No column here is required besides _id, so an insert with at least one value succeeds.
     */
    private static final String NEWS_AD_TAB_CREATE = "create table  news_ad_tab"
            + "(_id INTEGER PRIMARY KEY not null,"+ "imageurl text,"
            + "informationurl text );";

    private static final String TABLE_NEWS = "news_tab";
    private static final String NEWS_TAB_CREATE = "create table  news_tab"
            + "(_id INTEGER PRIMARY KEY not null,"
            + "title text,"
            + "time text,"
            + "summary text ,"
            + "reply int,"
            + "img_url text ,"
            + "tid text,"
            + "item_url text);";

    /**
     * Set by each getSQLiteDatabse call. The insert, query and clear methods use their own db
     * parameter, which hides this field.
     */
    private static SQLiteDatabase db = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.v("DatabaseHelper :: onCreate");
        db.execSQL(ACTIVITY_TAB_CREATE);
        db.execSQL(POLL_TAB_CREATE);
        db.execSQL(AD_TAB_CREATE);
        db.execSQL(NEWS_TAB_CREATE);
        db.execSQL(NEWS_AD_TAB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.v("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion="
                + newVersion + " the database path is : " + db.getPath());
    }

    /**
     * Opens a writable database, keeps it in the shared field and returns it.
     *
     * @param context
     * @return the writable database
     */
    public static SQLiteDatabase  getSQLiteDatabse(Context context){
        // A new helper is built on each call. getWritableDatabase creates the file and runs
        // onCreate on first use, and it can throw if the database cannot be opened for writing.
        DatabaseHelper helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
        return db;
    }

    public static void insertActivityItem(ContentValues paramItem, SQLiteDatabase db){
     // SQLiteDatabase.insert returns -1 instead of throwing when a constraint fails. That result
     // is ignored here, so a caller cannot tell whether a row missing point_url or title was
     // stored. With a null nullColumnHack, an empty ContentValues also fails.
     db.insert(TABLE_ACTIVITY, null, paramItem);
    }

    public static void insertPollItem(ContentValues paramItem, SQLiteDatabase db){
        db.insert(TABLE_POLL, null, paramItem);
    }

    public static void insertADItem(ContentValues paramItem, SQLiteDatabase db){
        db.insert(TABLE_AD, null, paramItem);
    }

    public static void insertNEWSADItem(ContentValues paramItem, SQLiteDatabase db){
        db.insert(TABLE_NEWS_AD, null, paramItem);
    }

    public static void insertNewsItem(ContentValues paramItem, SQLiteDatabase db){
        db.insert(TABLE_NEWS, null, paramItem);
    }

    /**
     *
     * @param tid column to read
     * @param itemWhere selection for the Activity Tab
     * @return the first non-empty value of the column, or "" if none
     */
    public static String queryActivityItem(String tid, String itemWhere, SQLiteDatabase db) {
        String value = "";
        Cursor cur = null;
        try {
            // The projection holds just the column named by tid. itemWhere is used as a raw SQL
            // selection with no arguments, so its text alone decides which rows match, and a null
            // itemWhere matches every row.
            cur = db.query(TABLE_ACTIVITY, new String[] { tid }, itemWhere, null,
                    null, null, null);

            if (cur.getCount() > 0) {
                // The loop stops at the first row whose value is non-empty. For rows holding NULL,
                // "" and "abc", the first two leave value empty and the third ends the loop with
                // "abc". If every matching row is NULL, the last read returns null, so null is
                // returned. "" comes back when no row matches or the query itself throws.
                for (cur.moveToFirst(); !cur.isAfterLast()
                        && TextUtils.isEmpty(value); cur.moveToNext()) {
                    // The projection holds only the requested column, so it is read by that name.
                    String url = cur.getString(cur.getColumnIndex(tid));
                    value = cur.getString(0);
                    LogUtil.v(url);
                }
            }

            // The cursor is closed here and again in finally only if it is still open, so it is
            // released both on the normal path and after an exception.
            cur.close();
        } catch (Exception e) {
            // Any failure, including a column name absent from the table, is logged, and the value
            // read so far is returned.
            LogUtil.e( "queryActivityItem Exception");
        } finally {
            if (null != cur && !cur.isClosed()) {
                cur.close();
                cur = null;
            }
        }

        return value;
    }

    public static Vector<ActivityItemEntity> getAllActivityItem(SQLiteDatabase db) {
        Vector<ActivityItemEntity> vActivity = new Vector<ActivityItemEntity>();
        // A null projection and a null selection read every column of every row, with no sort
        // order.
        Cursor cur = db.query(TABLE_ACTIVITY, null, null, null, null, null, null);

        if (cur != null) {
            if (cur.getCount() > 0) {
                // The indexes are looked up once, before the loop. A name missing from the table
                // yields -1, and the getString calls below would then throw.
                int titleIndex = cur.getColumnIndex("title");
                int timeIndex = cur.getColumnIndex("time");
                int applyIndex = cur.getColumnIndex("apply_number");
                int urlIndex = cur.getColumnIndex("img_url");
                int pointUrlIndex = cur.getColumnIndex("point_url");
                int statusIndex = cur.getColumnIndex("status");
                int viewIndex = cur.getColumnIndex("views");
                int pollIndex = cur.getColumnIndex("tid");
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    String title = cur.getString(titleIndex);
                    String time = cur.getString(timeIndex);
                    // apply_number, status and views are int columns read as strings. SQLite
                    // converts them, and a NULL cell gives null.
                    String apply = cur.getString(applyIndex);
                    String img = cur.getString(urlIndex);
                    String pointUrl = cur.getString(pointUrlIndex);
                    String status = cur.getString(statusIndex);
                    String view = cur.getString(viewIndex);
                    int tid = cur.getInt(pollIndex);
                    // Each row becomes one entity with a fixed "0" as the sixth argument. An empty
                    // table returns an empty Vector, never null.
                    vActivity.add(new ActivityItemEntity(img,pointUrl,title, time,
                                    apply, "0", status, view,tid));
                }
            }
            cur.close();
        }

        return vActivity;
    }

    public static Vector<ImageEntity> getAllADItem(SQLiteDatabase db) {
        Vector<ImageEntity> vImage = new Vector<ImageEntity>();
        Cursor cur = db.query(TABLE_AD, null, null, null, null, null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                int imgIndex = cur.getColumnIndex("img_url");
                // Each row becomes ImageEntity(img_url, adr). An empty table gives an empty
                // Vector.
                int adrIndex = cur.getColumnIndex("adr");
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    String imgUrl = cur.getString(imgIndex);
                    String adr = cur.getString(adrIndex);
                    vImage.add(new ImageEntity(imgUrl, adr));
                }
            }
            cur.close();
        }
        return vImage;
    }

    public static Vector<ImageEntity> getAllNewsADItem(SQLiteDatabase db) {
        Vector<ImageEntity> vImage = new Vector<ImageEntity>();
        Cursor cur = db.query(TABLE_NEWS_AD, null, null, null, null, null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                // The news ad table uses imageurl and informationurl. So the second ImageEntity
                // argument here holds informationurl, where getAllADItem passes adr.
                int imgUrlIndex = cur.getColumnIndex("imageurl");
                int urlIndex = cur.getColumnIndex("informationurl");
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    String imgUrl = cur.getString(imgUrlIndex);
                    String url = cur.getString(urlIndex);
                    vImage.add(new ImageEntity(imgUrl, url));
                }
            }
            cur.close();
        }
        return vImage;
    }

    public static void clearActivityDate(SQLiteDatabase db) {
        // Deletes every row but keeps the table, so the insert methods can refill it without
        // recreating the schema.
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append(TABLE_ACTIVITY);
        db.execSQL(sb.toString());
    }

    public static void clearPollDate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append(TABLE_POLL);
        db.execSQL(sb.toString());
    }

    public static void clearADDate(SQLiteDatabase db) {
        db.execSQL("delete from ad_tab");
    }

    public static void clearNewsADData(SQLiteDatabase db) {
        db.execSQL("delete from news_ad_tab");
    }

    public static void clearNewsData(SQLiteDatabase db) {
        db.execSQL("delete from news_tab");
    }

    public static String getDataBaseName() {
        return DATABASE_NAME;
    }
}
