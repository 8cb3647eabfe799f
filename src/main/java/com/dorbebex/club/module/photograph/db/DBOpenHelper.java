/*
 * Defines the SQLite schema for the fans_forum.db file: two search-keyword tables,
 * forum_recommend_search and forum_history_search, created on first open and dropped and recreated
 * empty on a version change. Both the recommend adapter and the history provider open their
 * databases through this helper.
 */
package com.dorbebex.club.module.photograph.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DBOpenHelper extends SQLiteOpenHelper {

    /** 数据库版本号 */
    private static final int DB_VERSION = 4;
    /** 数据库名称 */
    public static final String DB_NAME = "fans_forum.db";

    /**
     * Neither table has a primary key or unique constraint, so the schema allows duplicate texts
     * and callers must keep them unique.
     */
    private static final String DB_CREATE_RECOMMEND_SEARCH = "CREATE TABLE forum_recommend_search" +
            " (text TEXT, " +
            "simple_spelling TEXT, " +
            "whole_spelling TEXT);";

    private static final String DB_CREATE_HISTORY_SEARCH = "CREATE TABLE forum_history_search" +
            " (text TEXT, " +
            "search_time TEXT, " +
            "simple_spelling TEXT, " +
            "whole_spelling TEXT);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For any non-null db the instanceof test holds, so the statement runs through
        // NBSSQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)){db.execSQL(DB_CREATE_RECOMMEND_SEARCH);}else{
            NBSSQLiteInstrumentation.execSQL(db, DB_CREATE_RECOMMEND_SEARCH);
        }
        if(!(db instanceof SQLiteDatabase)){db.execSQL(DB_CREATE_HISTORY_SEARCH);}else{
            NBSSQLiteInstrumentation.execSQL(db, DB_CREATE_HISTORY_SEARCH);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards all stored keywords and history. The table names come from the
        // adapters, so they must match the CREATE statements above.
        if(!(db instanceof SQLiteDatabase)){db.execSQL("DROP TABLE IF EXISTS " + RecommendSearchKeyWordDBAdapter.TABLE_NAME);}else{
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + RecommendSearchKeyWordDBAdapter.TABLE_NAME);
        }
        if(!(db instanceof SQLiteDatabase)){db.execSQL("DROP TABLE IF EXISTS " + HistorySearchDBAdapter.TABLE_NAME);}else{
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + HistorySearchDBAdapter.TABLE_NAME);
        }
        onCreate(db);
    }

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
}
