/*
 * Keeps a private copy of a bundled SQLite asset under the app's files directory and reads tagged
 * rows from it. init can clear the copy directory first, then getCopyFile copies the asset only
 * when the file is absent. getData opens a given file and returns one row as column-name to value
 * pairs. getData and copyFile are static synchronized and share the class lock, so a read never
 * overlaps a copy being written.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DataBaseReader {
    private static final String DATA_SAVE_TABLE_NAME = "data_save_table";
    private static final String TAG_COLUMN_NAME = "tag_name";
    private static final String DIR_NAME = "data_save_dir";
    private static final String DB_NAME = "datas_save";

    public static void init(Context context, boolean fromInit) {
        if (fromInit) {
            // With fromInit true, the copy directory goes to FileUtils.deleteAllFile first; if
            // that removes the database file, getCopyFile finds it missing and copies the asset
            // again.
            FileUtils.deleteAllFile(new File(getFileDir(context)));
        }
        getCopyFile(context);
    }

    /**
     * An existing file is returned as is and never rechecked; a copy that fails is deleted, so the
     * next call copies again.
     */
    public static final File getCopyFile(Context context) {
        File file = new File(getFilePath(context));
        // This check runs without the lock; copyFile repeats it under the lock, so racing callers
        // copy only once.
        if (file.exists()) {
            return file;
        }
        copyFile(context);
        return new File(getFilePath(context));
    }

    public static final synchronized Map<String, String> getData(File dbFile, String tag) {
        Map<String, String> map = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            // Opened without creating it, so a missing copy is not left behind as an empty file.
            sqLiteDatabase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // LIKE makes SQLite match the tag case-insensitively for ASCII letters and treat any %
            // or _ in it as a wildcard; all columns come back, tag_name included.
            cursor = sqLiteDatabase.query(DATA_SAVE_TABLE_NAME, null, TAG_COLUMN_NAME + " like ? ",
                    new String[]{tag}, null, null, null);

            if (cursor != null) {
                int count;
                // Only the first matching row is read; with no match the map stays empty.
                if (cursor.moveToFirst()) {
                    count = cursor.getColumnCount();
                    for (int i = 0; i < count; i++) {
                        map.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                cursor.close();
                // Nulling the cursor keeps the finally block from closing it twice.
                cursor = null;
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or table, is swallowed, and the caller gets the
            // map as filled so far, which is empty if it failed before the row was read.
            ;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return map;
    }

    private static String getFileDir(Context context) {
        // With a files directory of /f this gives /f/data_save_dir, and getFilePath appends
        // /datas_save.
        return context.getFilesDir().getPath() + File.separator + DIR_NAME;
    }

    public static String getFilePath(Context context) {
        return getFileDir(context) + File.separator + DB_NAME;
    }

    private static final synchronized void copyFile(Context context) {
        String folderPath = getFileDir(context);
        String filePath = getFilePath(context);
        File dbFile = new File(filePath);
        if (dbFile.exists()) {
            //如果文件已经存在则表明数据库已经拷备成功，可以直接使用
            return;
        }
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        InputStream mInput = null;
        FileOutputStream mFileOutputStream = null;
        try {
            // The output file is created before the asset is opened; if the copy fails it is
            // deleted so later calls do not treat it as a finished copy.
            mFileOutputStream = new FileOutputStream(dbFile);
            mInput = context.getApplicationContext().getAssets().open(DB_NAME);
            byte[] buffer = new byte[1024];
            int size = 0;
            // Only the size bytes that read returned are written, so the last partial buffer is
            // not padded.
            while ((size = mInput.read(buffer)) != -1) {
                mFileOutputStream.write(buffer, 0, size);
                mFileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            LogUtil.e(e.getMessage());
            dbFile.delete();
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            dbFile.delete();
        } finally {
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (mInput != null) {
                try {
                    mInput.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
