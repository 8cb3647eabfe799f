/*
 * Stores recommended search keywords in the forum_recommend_search table by calling SQLiteDatabase
 * directly rather than going through a provider. open must be called first to set mDb from
 * DBOpenHelper, and after that insert, update, queryAll and deleteAll all use that shared handle.
 * close releases the handle and clears the field, so any further call needs open again. Queries,
 * inserts, updates and deletes go through NBSSQLiteInstrumentation whenever mDb is non-null.
 */
package com.dorbebex.club.module.photograph.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorbebex.club.bean.photograph.SearchTextInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class RecommendSearchKeyWordDBAdapter {

    //打印Log所用的 TAG
    public static final String TAG = "RecommendSearchKeyWord";
    public static final String TABLE_NAME = "forum_recommend_search";
    /** 搜索关键词文字 */
    public static final String TEXT = "text";
    /** 搜索关键词的简拼 */
    public static final String SIMPLE_SPELLING = "simple_spelling";
    /** 搜索关键词的全拼 */
    public static final String WHOLE_SPELLING = "whole_spelling";

    private Context mContext;
    /**
     * Null until open succeeds, and null again after close.
     */
    private SQLiteDatabase mDb;
    private DBOpenHelper mDBOpenHelper;

    /**
     * Construct Function
     * @param context The current Application Context
     */
    public RecommendSearchKeyWordDBAdapter(Context context){
        mContext = context;
    }

    /**
     * 将从数据库中查询得到的cursor转换成数组
     * @param cursor
     * @return
     */
    private ArrayList<SearchTextInfo> convertToSearchTextInfo(Cursor cursor){
        ArrayList<SearchTextInfo> arrayList;
        int result_counts = cursor.getCount();
        // An empty result gives null rather than an empty list, and the cursor is closed on every
        // path. For example, two rows produce a list of two SearchTextInfo in cursor order.
        if(result_counts == 0 || !cursor.moveToFirst()){
            cursor.close();
            return null;
        }
        arrayList = new ArrayList<> ();
        for (int i = 0; i < result_counts; i++){
            String get_text = cursor.getString(cursor.getColumnIndex(TEXT));
            String get_simplitspelling = cursor.getString(cursor.getColumnIndex(SIMPLE_SPELLING));
            String get_wholespelling = cursor.getString(cursor.getColumnIndex(WHOLE_SPELLING));
            SearchTextInfo trainSearchTextInfo =
                    new SearchTextInfo(get_text, get_simplitspelling, get_wholespelling);
            arrayList.add(trainSearchTextInfo);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public void close() {
        if(mDb!=null){
            // Clearing the field after closing keeps a second close from touching a closed
            // database.
            mDb.close();
            mDb=null;
        }
    }

    public void insert(List<SearchTextInfo> recommendSearchKeyWordList)
    {
        if(recommendSearchKeyWordList==null
                || recommendSearchKeyWordList.size()==0)
            return;
        Iterator<SearchTextInfo> keyWordItor=recommendSearchKeyWordList.iterator();
        // Opened before the loop so every item in the list is committed together at the end.
        mDb.beginTransaction();
        while (keyWordItor.hasNext())
        {
            SearchTextInfo trainSearchTextInfo=keyWordItor.next();
            try{
                insert(trainSearchTextInfo);
            }catch(Exception ex){
                // An exception from one item commits the rows inserted before it and skips the
                // rest. With five items and a failure on the third, the first two are kept.
                mDb.setTransactionSuccessful();
                mDb.endTransaction();
                return;
            }
        }
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    public void open() throws SQLiteException
    {
        mDBOpenHelper = new DBOpenHelper(mContext);
        try{
            // If the writable database cannot be opened, a read-only handle is used, and later
            // writes through it will fail. If that also fails, the SQLiteException propagates to
            // the caller.
            mDb=mDBOpenHelper.getWritableDatabase();
        }catch(SQLiteException ex){
            mDb=mDBOpenHelper.getReadableDatabase();
        }
    }

    public ArrayList<SearchTextInfo> queryAll(){
        ArrayList<SearchTextInfo> searchTextInfos;
        Cursor cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(TABLE_NAME, new String[] {
                TEXT,
                SIMPLE_SPELLING,
                WHOLE_SPELLING
        }, null, null, null, null, null)
                : NBSSQLiteInstrumentation.query(mDb, TABLE_NAME, new String[] {
                TEXT,
                SIMPLE_SPELLING,
                WHOLE_SPELLING
        }, null, null, null, null, null);
        // Null is returned both when no cursor comes back and when the table is empty.
        if(null == cursor){
            return null;
        } else if(cursor.getCount() == 0){
            cursor.close();
            return null;
        }
        searchTextInfos = convertToSearchTextInfo(cursor);
        return searchTextInfos;
    }

    /**
     * Update the record with the same text, or insert it if there is none
     * @param trainSearchTextInfo content to update or insert
     * @return the number of updated rows, or the Id of the inserted row, -1 if the insert failed
     */
    public long update(SearchTextInfo trainSearchTextInfo)
    {
        long index = -1;
        //创建一个ContentValues并设置好需要插入的内容
        ContentValues values = new ContentValues();
        // Only the text column is written, so an update leaves the row's text as it was and the
        // spelling columns untouched.
        values.put(TEXT, trainSearchTextInfo.getText());
        String where = TEXT + "=?";
        String[] whereArgs = { trainSearchTextInfo.getText() };

        // 查询拼装的cursor是否已经存在
        Cursor cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(TABLE_NAME, new String[] {
                TEXT,
                SIMPLE_SPELLING,
                WHOLE_SPELLING
        }, TEXT + "=?", whereArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(mDb, TABLE_NAME, new String[] {
                TEXT,
                SIMPLE_SPELLING,
                WHOLE_SPELLING
        }, TEXT + "=?", whereArgs, null, null, null);
        // A match leads to an update that returns the affected row count. No match, or a null
        // cursor, falls through to an insert that returns the new row id or -1. Example: with two
        // rows already holding the text, the result is 2.
        if (null != cursor) {
            Integer counts = cursor.getCount();
            cursor.close();
            if (counts > 0) {
                index = !(mDb instanceof SQLiteDatabase) ? mDb.update(TABLE_NAME, values, where, whereArgs)
                        : NBSSQLiteInstrumentation.update(mDb, TABLE_NAME, values, where, whereArgs);
                return index;
            }
        }

        index = !(mDb instanceof SQLiteDatabase) ? mDb.insert(TABLE_NAME, null, values)
                : NBSSQLiteInstrumentation.insert(mDb, TABLE_NAME, null, values);
        return index;
    }

    /**
     * Insert a record map all the data contained in the cursor to the tuple in db
     * @param trainSearchTextInfo list of insert content
     * @return the Id of the insert content raw, -1 if failed
     */
    public long insert(SearchTextInfo trainSearchTextInfo)
    {
        //创建一个ContentValues并设置好需要插入的内容
        ContentValues values = new ContentValues();
        // The spelling fields of the info are not stored, so queryAll returns them as null for
        // rows added here.
        values.put(TEXT,trainSearchTextInfo.getText());

        return !(mDb instanceof SQLiteDatabase) ? mDb.insert(TABLE_NAME, null, values)
                : NBSSQLiteInstrumentation.insert(mDb, TABLE_NAME, null, values);
    }

    /**
     * 总是返回0
     * @return 0
     */
    public long getCount()
    {
        return 0;
    }

    /**
     * 删除所有的推荐搜索关键词
     * @return shows how many records have been deleted, delete all records in the default condition
     */
    public long deleteAll(){
        // A null where clause deletes every row, and the return value is the number of rows
        // removed.
        return !(mDb instanceof SQLiteDatabase) ? mDb.delete(TABLE_NAME, null, null)
                : NBSSQLiteInstrumentation.delete(mDb, TABLE_NAME, null, null);
    }
}
