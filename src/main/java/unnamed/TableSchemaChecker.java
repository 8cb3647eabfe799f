/*
 * Reports whether a table no longer matches a TableSchema. The result is true when the table is
 * missing, when its column count differs, or when any of its columns is unknown to the schema.
 * Column names come from the metadata of a select * cursor, which is available even when the table
 * has no rows.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TableSchemaChecker {

    public static boolean isOutdated(final SQLiteDatabase db, final TableSchema tableSchema) {
        if (!tableExists(db, tableSchema.name)) {
            return true;
        }

        final String sql = "select * from " + tableSchema.name;
        final Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        }

        if (cursor == null) {
            return false;
        }

        try {
            // Example: schema id,name against table id,name,age gives 2 versus 3, so the result is
            // true. Table id,title passes the count, but title has index -1, so the result is also
            // true. Column order is not compared.
            final int count = tableSchema.getColumnCount();
            if (count != cursor.getColumnCount()) {
                return true;
            }
            for (int x = 0; x < count; x++) {
                if (tableSchema.getColumnIndex(cursor.getColumnName(x)) == -1) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        int index = 0;
        try {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});

            if (!cursor.moveToFirst()) {
                return false;
            }
            index = cursor.getInt(0);
        } catch (Exception e) {
            // A failed query is logged and leaves index at 0, so the table is reported as missing.
            Logger2.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return index > 0;
    }
}
