/*
 * Reads and writes search history through a ContentResolver instead of opening the database
 * itself, addressing the forum_history_search table by a content URI whose authority matches
 * HistorySearchProvider. insert keeps one row per keyword text by deleting older rows with that
 * text before adding the new one. queryAll turns the returned cursor into a list of
 * HistorySearchTextInfo, and deleteAll clears the table.
 */
package com.dorbebex.club.module.photograph.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorbebex.club.bean.photograph.HistorySearchTextInfo;

import java.util.ArrayList;

public class HistorySearchDBAdapter {

    //打印Log所用的 TAG
    public static final String TAG = "HistorySearchDBAdapter";
    public static final String TABLE_NAME = "forum_history_search";
    /**
     * 搜索关键词文字
     */
    public static final String TEXT = "text";
    /**
     * 搜索关键词的简拼
     */
    public static final String SIMPLE_SPELLING = "simple_spelling";
    /**
     * 搜索关键词的全拼
     */
    public static final String WHOLE_SPELLING = "whole_spelling";
    /**
     * 搜索时间
     */
    public static final String SEARCH_TIEM = "search_time";

    private Context mContext;

    public HistorySearchDBAdapter(Context context){
        mContext = context;
    }


    /**
     * 将从数据库中查询得到的cursor转换成数组
     * @param cursor
     * @return
     */
    private ArrayList<HistorySearchTextInfo> convertToHistorySearchTextInfo(Cursor cursor){
        ArrayList<HistorySearchTextInfo> arrayList;
        // Returns null, not an empty list, when the cursor has no rows. The cursor is closed on
        // both paths, so callers must not use it afterwards. Example: a three-row cursor yields
        // three objects in cursor order.
        int result_counts = cursor.getCount();
        if(result_counts == 0 || !cursor.moveToFirst()){
            cursor.close();
            return null;
        }
        arrayList = new ArrayList<> ();
        for (int i = 0; i < result_counts; i++){
            String get_text = cursor.getString(cursor.getColumnIndex(TEXT));
            String get_simplitspelling = cursor.getString(cursor.getColumnIndex(SIMPLE_SPELLING));
            String get_wholespelling = cursor.getString(cursor.getColumnIndex(WHOLE_SPELLING));
            // search_time is declared TEXT in the schema, so SQLite converts the stored value when
            // it is read as a long.
            long search_time = cursor.getLong((cursor.getColumnIndex(SEARCH_TIEM)));
            HistorySearchTextInfo trainSearchTextInfo =
                    new HistorySearchTextInfo(get_text, get_simplitspelling, get_wholespelling, search_time);
            arrayList.add(trainSearchTextInfo);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public void insert(HistorySearchTextInfo historySearchTextInfo){
        String[] where = new String[]{historySearchTextInfo.getText()};
        // Removing rows with the same text first means a repeated search moves the keyword to its
        // new time instead of adding a duplicate.
        getContentResolver().delete(getContentUri(), delete, where);
        ContentValues values = new ContentValues();
        // Only the text and the search time are stored, so the spelling columns of new rows stay
        // null and come back as null from queryAll.
        values.put(TEXT, historySearchTextInfo.getText());
        values.put(SEARCH_TIEM, historySearchTextInfo.getSearchTime());
        getContentResolver().insert(getContentUri(), values);
    }

    /**
     * 查询所有的搜索关键词
     * @return
     */
    public ArrayList<HistorySearchTextInfo> queryAll(){
        ArrayList<HistorySearchTextInfo> searchTextInfos;
        Cursor cursor = getContentResolver().query(getContentUri(), null, null, null,
                null, null);
        // Null is returned both when the resolver gives no cursor and when the table is empty.
        if(null == cursor){
            return null;
        } else if(cursor.getCount() == 0){
            cursor.close();
            return null;
        }
        searchTextInfos = convertToHistorySearchTextInfo(cursor);
        return searchTextInfos;
    }

    private Uri getContentUri() {
        return Uri.parse("content://com.dorbebex.club.search.history.provider/forum_history_search");
    }

    private ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    /**
     * 删除所有的历史搜索记录
     * @return shows how many records have been deleted, delete all records in the default condition
     */
    public long deleteAll(){
        return getContentResolver().delete(getContentUri(), null, null);
    }

    /**
     * Instance field initialisers run before the constructor body, so this selection is already
     * set when insert uses it.
     */
    private String delete = TEXT + " = ?";
}
