/*
 * Exposes the forum_history_search table to other components as a ContentProvider. It opens one
 * writable database through DBOpenHelper when the provider is created and keeps it in mDb for
 * every later call. Each operation ignores the URI and acts on the same table, routing the SQL
 * call through NBSSQLiteInstrumentation whenever mDb is non-null.
 */
package com.dorbebex.club.module.photograph.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import unnamed.Nullable;
import unnamed.NonNull;

/**
 *  历史搜索的provider操作类
 */
@NBSInstrumented
public class HistorySearchProvider extends ContentProvider {
    private DBOpenHelper mDBOpenHelper;
    /**
     * Held open for the provider's lifetime; nothing here closes it.
     */
    private SQLiteDatabase mDb;

    public static final String AUTOHORITY = "com.dorbebex.club.search.history.provider";
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final int User_Code = 1;
    static {
        mMatcher.addURI(AUTOHORITY, "forum_history_search", User_Code);
    }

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

    @Override
    public boolean onCreate() {
        mDBOpenHelper = new DBOpenHelper(getContext());
        // Opening eagerly here runs DBOpenHelper.onCreate or onUpgrade at provider start-up, so
        // schema errors surface before the first query.
        mDb = mDBOpenHelper.getWritableDatabase();
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
            // The selection and its arguments go straight to the table delete, so a null selection
            // removes every row, which HistorySearchDBAdapter.deleteAll relies on.
            if(!(mDb instanceof SQLiteDatabase)){mDb.delete(TABLE_NAME, selection, selectionArgs);}else{
                NBSSQLiteInstrumentation.delete(mDb, TABLE_NAME, selection, selectionArgs);
            }
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return TABLE_NAME;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
            // Values are inserted as given and no column is filled in here, so rows lacking
            // search_time or spellings keep nulls.
            if(!(mDb instanceof SQLiteDatabase)){mDb.insert(TABLE_NAME, null, values);}else{
                NBSSQLiteInstrumentation.insert(mDb, TABLE_NAME, null, values);
            }
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cursor = null ;
            // The column list is fixed to the four history columns whatever projection is passed.
            // The selection is applied with no arguments, grouping or ordering, so rows come back
            // in the database's own order.
            cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(TABLE_NAME,
                    new String[] {
                            TEXT,
                            SIMPLE_SPELLING,
                            WHOLE_SPELLING,
                            SEARCH_TIEM
                    }, selection, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(mDb, TABLE_NAME,
                    new String[] {
                            TEXT,
                            SIMPLE_SPELLING,
                            WHOLE_SPELLING,
                            SEARCH_TIEM
                    }, selection, null, null, null, null);
        return cursor ;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
            // Updates matching rows of the single table with the given values and selection.
            if(!(mDb instanceof SQLiteDatabase)){mDb.update(TABLE_NAME, values, selection, selectionArgs);}else{
                NBSSQLiteInstrumentation.update(mDb, TABLE_NAME, values, selection, selectionArgs);
            }
        return 0;
    }
}
