/*
 * Keeps a local SQLite cache of five tables: polls, ads, activities, news and news ads. Static
 * helpers open the database, insert rows, empty tables and read activity and ad rows back into
 * Vectors of entities. openDatabase builds a helper, opens the database for writing and stores the
 * handle in the static sharedDatabase field. The other helpers take a handle as a parameter, so
 * callers open the database first and pass the handle in. Each statement goes through
 * NBSSQLiteInstrumentation when the handle is a SQLiteDatabase, and directly otherwise. The schema
 * is created in onCreate, and onUpgrade only logs.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dorbebex.club.module.recommend.active.bean.ActivityItemEntity;
import com.dorbebex.club.module.recommend.active.bean.ImageEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Vector;

@NBSInstrumented
public class FansDatabaseHelper extends SQLiteOpenHelper {
	
	//--- the database ---
	public static SQLiteDatabase sharedDatabase = null;
    /**
     * These table names are shared by the create statements, inserts, deletes and queries, so a
     * rename must be matched in every SQL string built from them.
     */
    public static final String pollTableName = "poll_tab";
    public static final String adTableName = "ad_tab";
    public static final String activityTableName = "activity_tab";
    public static final String newsTableName = "news_tab";
    public static final String newsAdTableName = "news_ad_tab";
    
    
    /**
     * This file name and version are passed to SQLiteOpenHelper. Raising the version makes the
     * helper call onUpgrade, which changes no tables, so existing installs keep the version-1
     * schema.
     */
    public static final String databaseName = "com_huawei_fans.db";
    public static final int databaseVersion = 1;
    
    /**
     * _id is an INTEGER PRIMARY KEY and so aliases the rowid: an insert without _id gets the next
     * id automatically. title, time, time_stamp and adr are NOT NULL, so a ContentValues missing
     * any of them makes the insert fail.
     */
    public static final String createPollTableSql = "create table " +
    													pollTableName + "(" + 
    													"_id INTEGER PRIMARY KEY" + " not null," + 
    													"title varchar(32)" + " not null," + 
    													"time varchar(32)" + " not null," +
    													"apply_number int," +
    													"status int," +
    													"largeimg int," +
    													"vote_message text," +
    													"time_stamp double" + " not null," +
    													"img_url text" +" ," +
    													"tid int," +
    													"adr text" + " not null" + ");";
    
    
    
    
    /**
     * queryActivities reads title, time, apply_number, img_url, point_url, status, views and tid
     * from this table. time_stamp and point_url must be present on insert because they are NOT
     * NULL.
     */
    public static final String createActivityTableSql = "create table  " +
			activityTableName + "(" + 
			"_id INTEGER PRIMARY KEY" + " not null," + 
			"title varchar(32)" + " not null," + 
			"time varchar(32)" + " not null," +
			"apply_number int," +
			"status int," +
			"views int," +
			"time_stamp double" + " not null," +
			"img_url text" +" ," +
			"tid int," +
			"point_url text" + " not null" + ");";
    
    
    
    /**
     * queryAdImages reads img_url and adr from this table. adr is NOT NULL while img_url may be
     * null.
     */
    public static final String createAdTableSql = "create table " + 
    													adTableName + "(" +
    													"_id INTEGER PRIMARY KEY not null," + 
    														"img_url text ," +
    														"adr" +" text not null" + ");";
    
   

	
	/**
	 * Apart from the key, every column here is nullable. tid is declared text in this table but
	 * int in the poll and activity tables.
	 */
	public static final String createNewsTableSql = 	"create table" + "  " +
			                                              newsTableName + "(" +
			                                              "_id INTEGER PRIMARY KEY" + " not null," +
                                                          "title text" + "," +
                                                          "time text" + "," +
                                                          "summary text" + " ," +
                                                          "reply int" + "," +
                                                          "img_url text" + " ," +
                                                          "tid text" + "," +
                                                          "item_url text" + ");";
    
    
    /**
     * queryNewsAdImages reads this table, pairing imageurl with informationurl.
     */
    public static final String createNewsAdTableSql = "create table" + "  " +
                                                           newsAdTableName + "(" +
                                                           "_id INTEGER PRIMARY KEY" + " not null," +
                                                           "imageurl text" + "," +
                                                           "informationurl text" + " );";
    

    /**
     * SQLiteOpenHelper calls onCreate only when the database file has no schema yet, typically on
     * the first getWritableDatabase from openDatabase. It creates all five tables in one pass
     * inside the helper's transaction, so a failing statement leaves none of them created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.info("DatabaseHelper :: onCreate");
        
        //--- create the tables
        if (!(db instanceof SQLiteDatabase))
        {
        	db.execSQL(createActivityTableSql);
        } 
        else
        {
        	// With a non-null db the instanceof test is true, so the statement is handed to
        	// NBSSQLiteInstrumentation along with the database. The same pattern repeats for each
        	// table.
        	NBSSQLiteInstrumentation.execSQL(db,createActivityTableSql);
        }
        
        
        if (!(db instanceof SQLiteDatabase))
        {
        	db.execSQL(createPollTableSql);
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(db,createPollTableSql);
        }
        
        if (!(db instanceof SQLiteDatabase))
        {
        	db.execSQL(createAdTableSql);
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(db,createAdTableSql);
        }
        
        if (!(db instanceof SQLiteDatabase))
        {
        	db.execSQL(createNewsTableSql);
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(db,createNewsTableSql);
        }
        
        if (!(db instanceof SQLiteDatabase))
        {
        	db.execSQL(createNewsAdTableSql);
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(db,createNewsAdTableSql);
        }
    }

    /**
     * No table is altered or dropped here, so a version bump only writes a log line with the old
     * and new versions and the database path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger2.info("DataBase onUpgrade oldVersion=" + oldVersion + "newVersion=" + newVersion + " the database path is : " + db.getPath());
    }

    //*********************************
    // Public Methods
    //*********************************
    
    public FansDatabaseHelper(Context context)
    {
    	// A null CursorFactory makes queries return the platform's default cursor type.
    	super(context, databaseName, null, databaseVersion);
    }
    
    public static String getFansDatabaseName()
    {
    	return databaseName;
    }

    // open the database
    public static SQLiteDatabase openDatabase(Context context)
    {
    	// The database is opened writable and left open for the caller; the returned
    	// handle is also stored in sharedDatabase.
    	FansDatabaseHelper helper = new FansDatabaseHelper(context);
    	// getWritableDatabase creates the tables on first use. Every call builds a new helper and
    	// overwrites sharedDatabase, and a previous handle is not closed by this method.
    	sharedDatabase = helper.getWritableDatabase();
    	
    	return sharedDatabase;
    }
    
    /**
     * The keys in data must be column names of ad_tab. The row id or -1 that insert produces is
     * not returned, so the caller cannot tell whether the row was stored.
     */
    public static void insertAdRow(ContentValues data, SQLiteDatabase database)
    {
    	if (!(database instanceof SQLiteDatabase))
        {
        	database.insert(adTableName, null, data);
        } 
        else
        {
        	NBSSQLiteInstrumentation.insert(database,
        			adTableName, null, data);
        }
    	
    }
    
    /**
     * Same contract as insertAdRow, but against activity_tab, whose NOT NULL columns are title,
     * time, time_stamp and point_url.
     */
    public static void insertActivityRow(ContentValues data, SQLiteDatabase database)
    {
    	if (!(database instanceof SQLiteDatabase))
        {
        	database.insert(activityTableName, null, data);
        } 
        else
        {
        	NBSSQLiteInstrumentation.insert(database,
        			activityTableName, null, data);
        }
    	
    }
    
    /**
     * Same contract as insertAdRow, but against poll_tab, which requires title, time, time_stamp
     * and adr.
     */
    public static void insertPollRow(ContentValues data, SQLiteDatabase database)
    {
    	if (!(database instanceof SQLiteDatabase))
        {
        	database.insert(pollTableName, null, data);
        } 
        else
        {
        	NBSSQLiteInstrumentation.insert(database,
        			pollTableName, null, data);
        }
    	
    }
    
   
    
    /**
     * Same contract as insertAdRow, but against news_tab, where only _id is constrained.
     */
    public static void insertNewsRow(ContentValues data, SQLiteDatabase database)
    {
    	if (!(database instanceof SQLiteDatabase))
        {
        	database.insert(newsTableName, null, data);
        } 
        else
        {
        	NBSSQLiteInstrumentation.insert(database,
        			newsTableName, null, data);
        }
    	
    }
    
      
    /**
     * Same contract as insertAdRow, but against news_ad_tab.
     */
    public static void insertNewsAdRow(ContentValues data, SQLiteDatabase database)
    {
    	if (!(database instanceof SQLiteDatabase))
        {
        	database.insert(newsAdTableName, null, data);
        } 
        else
        {
        	NBSSQLiteInstrumentation.insert(database,
        			newsAdTableName, null, data);
        }
    	
    }
    
    // delete all rows in a table

    
    public static void clearNewsTable(SQLiteDatabase database)
    {
    	// Builds "delete from news_tab" with no WHERE clause, so every row is removed while the
    	// table and its schema stay in place.
    	StringBuilder sb = new StringBuilder("delete from");
        sb.append(" ").append(newsTableName);
        
        if (!(database instanceof SQLiteDatabase))
        {
        	database.execSQL(sb.toString());
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(database,
        			sb.toString());
        }
    }
    
    /**
     * Same as clearNewsTable, but empties news_ad_tab.
     */
    public static void clearNewsAdTable(SQLiteDatabase database)
    {
    	StringBuilder sb = new StringBuilder("delete from");
        sb.append(" ").append(newsAdTableName);
        
        if (!(database instanceof SQLiteDatabase))
        {
        	database.execSQL(sb.toString());
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(database,
        			sb.toString());
        }
    }
    
    /**
     * Same as clearNewsTable, but empties ad_tab.
     */
    public static void clearAdTable(SQLiteDatabase database)
    {
    	StringBuilder sb = new StringBuilder("delete from");
        sb.append(" ").append(adTableName);
        
        if (!(database instanceof SQLiteDatabase))
        {
        	database.execSQL(sb.toString());
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(database,
        			sb.toString());
        }
    }
    
    /**
     * Same as clearNewsTable, but empties activity_tab.
     */
    public static void clearActivityTable(SQLiteDatabase database)
    {
    	StringBuilder sb = new StringBuilder("delete from");
        sb.append(" ").append(activityTableName);
        
        if (!(database instanceof SQLiteDatabase))
        {
        	database.execSQL(sb.toString());
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(database,
        			sb.toString());
        }
    }
    
    /**
     * Same as clearNewsTable, but empties poll_tab.
     */
    public static void clearPollTable(SQLiteDatabase database)
    {
    	StringBuilder sb = new StringBuilder("delete from");
        sb.append(" ").append(pollTableName);
        
        if (!(database instanceof SQLiteDatabase))
        {
        	database.execSQL(sb.toString());
        } 
        else
        {
        	NBSSQLiteInstrumentation.execSQL(database,
        			sb.toString());
        }
    }
    
     
    /**
     * Reads every activity row with no projection, filter or ORDER BY, so row order is whatever
     * SQLite returns. The result is a new Vector and is never null: it is empty when the cursor is
     * null or has no rows.
     */
    public static Vector<ActivityItemEntity> queryActivities(SQLiteDatabase database)
    {
    	Vector<ActivityItemEntity> all = new Vector<ActivityItemEntity>();
    	String[] columns = null;
    	String selection = null;
    	String[] selectionArgs = null;
    	String orderBy = null;
    	Cursor cursor = null;
    	
    	if (!(database instanceof SQLiteDatabase))
        {
    		cursor = database.query(activityTableName, 
        			columns, selection, selectionArgs,null, null, orderBy);
        } 
        else
        {
        	cursor = NBSSQLiteInstrumentation.query(database, activityTableName, columns, selection, null, null, null, orderBy);
        }
    	
        
        if(cursor == null){}
        else
        {
        	// The row count guards the walk from moveToFirst to isAfterLast. The cursor is closed
        	// whether or not it had rows.
        	if(cursor.getCount() > 0)
        	{
        		// Column indices are resolved once before the loop and reused for every row.
        		int titiePosition = cursor.getColumnIndex("title");
        		int timePosition = cursor.getColumnIndex("time");
        		
        		int shenqingNumberPosition = cursor.getColumnIndex("apply_number");
        		
        		int picPositon  = cursor.getColumnIndex("img_url");
        		
        		int linkPosition = cursor.getColumnIndex("point_url");
        		int statusPosition = cursor.getColumnIndex("status");

                int viewPosition = cursor.getColumnIndex("views");

                int tidPosition = cursor.getColumnIndex("tid");

        		
        		
        		cursor.moveToFirst();
        		while(!cursor.isAfterLast())
            	{
        			String title = cursor.getString(titiePosition);
        			
        			String time = cursor.getString(timePosition);
        			
        			// apply_number, status and views are int columns read with getString, so
        			// SQLite returns their text form, e.g. 12 becomes "12". A NULL value becomes a
        			// null string.
        			String shenqingshu = cursor.getString(shenqingNumberPosition);
        			
        			String point = cursor.getString(picPositon);
        			
        			String link = cursor.getString(linkPosition);
        			
        			String status = cursor.getString(statusPosition);

                    String views = cursor.getString(viewPosition);

                    int tid = cursor.getInt(tidPosition);

        			// The argument order is image url, point url, title, time, apply number, the
        			// fixed value "0", status, views and tid.
        			ActivityItemEntity item = new ActivityItemEntity(point,link,title,time,shenqingshu,"0",status, views, tid);

                    all.add(item);
                    
                    cursor.moveToNext();
            	}
        	}
        	cursor.close();
        }
        return all;
    }
    
    /**
     * Projects only the named column and filters with the raw selection string, with no bound
     * arguments. It returns the first non-empty value it finds, or "" when there is none. Any
     * exception, including one from a bad column name or selection, is logged and also yields "".
     */
    public static String queryActivityColumn(String columnname, String selection,SQLiteDatabase database)
    {
    	String column = "";
    	String[] columns = null;
    	String[] selectionArgs = null;
    	String orderBy = null;
    	Cursor cursor = null;
    	try{
    		String[] str = new String[1];
    		str[0] = columnname;
    		columns = str;
    		
    		if (!(database instanceof SQLiteDatabase))
            {
        		cursor = database.query(activityTableName, 
            			columns, selection, selectionArgs,null, null, orderBy);
            } 
            else
            {
            	cursor = NBSSQLiteInstrumentation.query(database, activityTableName, columns, selection, null, null, null, orderBy);
            }
    		
        	// If the query returned null, this line throws inside the try, and the method returns
        	// "".
        	if(cursor.getCount() > 0)
        	{
        		int picPositon  = cursor.getColumnIndex(columnname);
        		cursor.moveToFirst();
        		// The loop stops at the first row with a non-empty value. For example, rows with
        		// null, "" and "a.png" give "a.png" after three passes.
        		while(!cursor.isAfterLast() && TextUtils.isEmpty(column))
            	{
            		String point = cursor.getString(picPositon);
            		
            		// Index 0 is the only projected column, so this reads the same value as
            		// picPositon.
            		column = cursor.getString(0);
            	
            		Logger2.info(point);
            		cursor.moveToNext();
            	}
        	}
        	cursor.close();
    	}catch(Exception e){
    		Logger2.error("queryActivityItem Exception");
    	}
    	finally{
    		// The finally block closes the cursor when an exception skipped the normal close. The
    		// isClosed check avoids a second close after a normal run.
    		if(cursor != null && !cursor.isClosed()){
    			cursor.close();
    		}
    	}
        
        return column;
    }
    
    /**
     * Builds one ImageEntity per ad row from img_url and adr, in SQLite's row order. It returns an
     * empty Vector for a null or empty cursor.
     */
    public static Vector<ImageEntity> queryAdImages(SQLiteDatabase database)
    {
    	Vector<ImageEntity> all = new Vector<ImageEntity>();
    	String[] columns = null;
    	String selection = null;
    	String[] selectionArgs = null;
    	String orderBy = null;
    	
    	Cursor cursor = null;
        if (!(database instanceof SQLiteDatabase))
        {
    		cursor = database.query(adTableName, 
        			columns, selection, selectionArgs,null, null, orderBy);
        } 
        else
        {
        	cursor = NBSSQLiteInstrumentation.query(database, adTableName, columns, selection, null, null, null, orderBy);
        }
        
        if(cursor == null){}
        else
        {
        	if(cursor.getCount() > 0)
        	{
        		int picPositon  = cursor.getColumnIndex("img_url");
        		int postion = cursor.getColumnIndex("adr");
        		cursor.moveToFirst();
        		while(!cursor.isAfterLast())
            	{
            		String name = cursor.getString(picPositon);
            		
            		String link = cursor.getString(postion);
            		
            	    ImageEntity item = new ImageEntity(name, link);
            		all.add(item);
            		
            		cursor.moveToNext();
            	}
        	}
        	cursor.close();
        }
        
        return all;
    }
    
    /**
     * Same walk as queryAdImages, but pairs imageurl with informationurl from news_ad_tab.
     */
    public static Vector<ImageEntity> queryNewsAdImages(SQLiteDatabase database)
    {
    	Vector<ImageEntity> all = new Vector<ImageEntity>();
    	String[] columns = null;
    	String selection = null;
    	String[] selectionArgs = null;
    	String orderBy = null;
    	Cursor cursor = null;
    	
        if (!(database instanceof SQLiteDatabase))
        {
    		cursor = database.query(newsAdTableName, 
        			columns, selection, selectionArgs,null, null, orderBy);
        } 
        else
        {
        	cursor = NBSSQLiteInstrumentation.query(database, newsAdTableName, columns, selection, null, null, null, orderBy);
        }
        

        if(cursor == null){}
        else
        {
        	if(cursor.getCount() > 0)
        	{
        		int imageurl_position  = cursor.getColumnIndex("imageurl");
        		int informationurl_position = cursor.getColumnIndex("informationurl");
        		cursor.moveToFirst();
        		while(!cursor.isAfterLast())
            	{
            		String imageurl = cursor.getString(imageurl_position);
            		
            		String informationurl = cursor.getString(informationurl_position);
            		
            	    ImageEntity item = new ImageEntity(imageurl, informationurl);
            		all.add(item);
            		
            		cursor.moveToNext();
            	}
        	}
        	cursor.close();
        }
        
        return all;
    }
}
