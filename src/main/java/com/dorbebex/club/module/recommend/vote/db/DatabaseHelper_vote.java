/*
 * Keeps a local SQLite cache of poll entries in one table. The helper instance creates the table
 * when the database file is first opened. Static methods read all rows into entities, clear the
 * table, or insert one row, each working on whatever SQLiteDatabase the caller passes in. A
 * version change only logs, so the schema stays as created.
 */
package com.dorbebex.club.module.recommend.vote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorbebex.club.module.recommend.vote.bean.PollItemEntity;
import com.dorbebex.club.utils.LogUtil;

import java.util.Vector;

public class DatabaseHelper_vote extends SQLiteOpenHelper {
    private static final String TAG = "CacheDB";

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "com.huawei.fans.fanspoll.db";

    private static SQLiteDatabase db;

    private static final String TABLE_POLL = "poll_tab";

    /**
     * getAllPollItem reads title, time, apply_number, img_url, status, largeimg, vote_message, adr
     * and tid; _id and time_stamp are stored but never read. Since _id is an INTEGER PRIMARY KEY
     * it aliases SQLite's rowid, so an insert that omits it gets a generated id.
     */
    private static final String POLL_TAB_CREATE =
        "create table " + TABLE_POLL + "(_id INTEGER PRIMARY KEY not null,title varchar(32) not null," +
            "time varchar(32) not null,apply_number int," +
            "status int,largeimg int,vote_message text,time_stamp double not null," +
            "img_url text ,tid int,adr text not null);";

    public static String getDataBaseName() {
        return DATABASE_NAME;
    }

    public DatabaseHelper_vote(Context context) {
        // With version 1, onCreate runs when the file does not exist yet, and onUpgrade runs only
        // if this number is raised.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.v("DatabaseHelper :: onCreate");
        db.execSQL(POLL_TAB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtil.v("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion=" + newVersion
            + " the database path is : " + database.getPath());

    }

    /**
     * @see
     * <br> desc: 获得表poll_tab中所有数据
     */
    public static Vector<PollItemEntity> getAllPollItem(SQLiteDatabase db) {
        // Columns are looked up by name, so the result does not depend on column order. An empty
        // table yields an empty vector.
        Vector<PollItemEntity> list = new Vector<PollItemEntity>();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_POLL, null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                //列起始的下标
                int titleIndex = cursor.getColumnIndex("title");
                int timeIndex = cursor.getColumnIndex("time");
                int apply_numberIndex = cursor.getColumnIndex("apply_number");
                int imageIndex = cursor.getColumnIndex("img_url");
                int statusIndex = cursor.getColumnIndex("status");
                int largeImageIndex = cursor.getColumnIndex("largeimg");
                int votemessageIndex = cursor.getColumnIndex("vote_message");
                int advertisementIndex = cursor.getColumnIndex("adr");
                int tidIndex = cursor.getColumnIndex("tid");
                String title;
                String time;
                String apply_number;
                String image;
                String address;
                String largeimg;
                String votemessage;
                String status;
                int tid = 0;

                // Numeric columns are read as strings.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    title = cursor.getString(titleIndex);
                    time = cursor.getString(timeIndex);
                    apply_number = cursor.getString(apply_numberIndex);
                    image = cursor.getString(imageIndex);
                    address = cursor.getString(advertisementIndex);
                    status = cursor.getString(statusIndex);
                    largeimg = cursor.getString(largeImageIndex);
                    votemessage = cursor.getString(votemessageIndex);
                    tid = cursor.getInt(tidIndex);
                    // Most arguments are strings, so their order must match the constructor's
                    // parameters exactly; a swap would still compile.
                    PollItemEntity entity = new PollItemEntity(title, time, image, apply_number,
                        largeimg, votemessage, status, address, tid);
                    list.add(entity);
                    cursor.moveToNext();
                }

            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e("getAllPollItem Exception");
        } finally {
            // The try block already closes the cursor on the normal path; this closes it only when
            // an exception skipped that call.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * @see
     * <br> 描述：清空表
     */
    public static void clearPollDate(SQLiteDatabase db) {
        // Removes every row but keeps the table, so later inserts need no re-creation.
        String deleteSql = "delete from " + TABLE_POLL;
        db.execSQL(deleteSql);
    }

    /**
     * @param values
     * @see
     * <br> desc: 插入数据
     */
    public static void insertPollItem(ContentValues values, SQLiteDatabase db) {
        // Keys in values must be column names of poll_tab. A row missing title, time, time_stamp
        // or adr breaks a not-null constraint and is not stored, and the insert's result is not
        // passed back.
        db.insert(TABLE_POLL, null, values);
    }
}
