/*
 * Keeps a SQLite database file under the app's files directory, seeded the first time it is needed
 * by copying a bundled asset of the same name. getDataFile and clearData make sure the copy
 * exists; clearData can first delete the directory to force a fresh copy. queryTagData reads one
 * tagged row as a column-to-value map. The synchronized static methods share the class lock, so a
 * query cannot overlap a copy.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库操作
 */
@NBSInstrumented
public class DataSaveStore {

    /**
     * Copies the bundled database from assets if it does not exist yet.
     */
    public static final synchronized void copyAssetsIfAbsent(Context context) {
        FileOutputStream fout = null;
        InputStream is = null;
        String parentPath = getDataSaveDir(context);
        String savePath = getDataSaveFile(context);
        File file = new File(savePath);
        // An existing file is kept as it is, even if the asset differs from it.
        if (file.exists()) {
            return;
        } else {
            File parent = new File(parentPath);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }

        try {
            fout = new FileOutputStream(file);
            is = context.getApplicationContext().getAssets().open(DATA_SAVE_FILE_NAME);
            byte[] buff = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((len = is.read(buff)) != -1) {
                fout.write(buff, 0, len);
                fout.flush();
            }
        } catch (FileNotFoundException e) {
            LogUtils.error(e.getMessage());
            // Deleting the partial output keeps the exists check above from treating it as a
            // finished copy on the next call.
            file.delete();
        } catch (IOException e) {
            LogUtils.error(e.getMessage());
            file.delete();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    public static final File getDataFile(Context context) {
        File dataFile = new File(getDataSaveFile(context));
        if (dataFile.exists()) {
            return dataFile;
        }
        // If the copy failed, the returned File points at a path that does not exist.
        copyAssetsIfAbsent(context);
        return new File(getDataSaveFile(context));
    }

    private static final String TABLE_NAME = "data_save_table";

    private static final String SELECT_BY_TAG_NAME = "tag_name like ? ";

    public static void clearData(Context context, boolean isSync) {
        if (isSync) {
            // With isSync true the whole directory is removed, and getDataFile then copies the
            // asset again. With false the call only ensures the file exists.
            FileUtils.deleteRecursively(new File(getDataSaveDir(context)));
        }
        getDataFile(context);
    }

    /**
     * Reads the first row whose tag name matches, as column name to value.
     */
    public static final synchronized Map<String, String> queryTagData(File dbfile, String keys) {
        // The match uses LIKE, so % and _ in keys act as wildcards, and only the first row is
        // read. A missing file is not created: the open fails and an empty map is returned.
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbfile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Passing null for the columns selects every column of the table, and each value is
            // read back as a string.
            cursor = db.query(TABLE_NAME, null, SELECT_BY_TAG_NAME, new String[] {keys}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getColumnCount();
                for (int i = 0; i < count; i++) {
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        } catch (Exception e) {
            // ignored, returns what was read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return map;
    }

    private static final String DATA_SAVE_DIR_NAME = "data_save_dir";

    private static final String DATA_SAVE_FILE_NAME = "datas_save";

    public static String getDataSaveDir(Context context) {
        // For example, this gives <filesDir>/data_save_dir, and getDataSaveFile appends
        // /datas_save to it.
        return context.getFilesDir().getPath() + File.separator + DATA_SAVE_DIR_NAME;
    }

    public static String getDataSaveFile(Context context) {
        return getDataSaveDir(context) + File.separator + DATA_SAVE_FILE_NAME;
    }
}
