/*
 * Stores timestamped text messages in the SQLite table app_apk3 through BaseSqliteHelper. It
 * inserts rows, reads pages by calling the helper's query keyed on the time column, and deletes
 * rows by id. Each row read back is turned into a MessageRecord.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class MessageDatabase extends BaseSqliteHelper {
    // table name: app_apk3
    public MessageDatabase(Context context) {
        super(context, "app_apk3", "Create table if not exists app_apk3(_id Integer primary key AUTOINCREMENT,time VARCHAR(50),content TEXT);");
    }


    @Override
    public long insertEntry(String time, String text) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("content", text);
        return this.insert(values);
    }

    @Override
    public ArrayList<MessageRecord> queryPage(int orderField, int pageSize) {
        // The cursor is closed here after parsing, because parseCursor reads it but leaves it
        // open; a null cursor yields an empty list.
        Cursor cursor = query("time", orderField, pageSize);
        ArrayList<MessageRecord> temList = parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return temList;
    }

    @Override
    public boolean deleteEntry(long id) {
        return delete(id);
    }


    /**
     * Returns an empty list for a null or empty cursor. Otherwise it looks up the column indexes
     * once, and each remaining row becomes one MessageRecord in cursor order; closing the cursor
     * stays with the caller.
     */
    public final ArrayList<MessageRecord> parseCursor(Cursor cursor) {
        ArrayList<MessageRecord> temList = new ArrayList<>();
        if (cursor == null) {
            return temList;
        }
        if (cursor.getCount() == 0) {
            return temList;
        }
        int record_id = cursor.getColumnIndex("_id");
        int record_time = cursor.getColumnIndex("time");
        int record_content = cursor.getColumnIndex("content");
        while (cursor.moveToNext()) {
            long id = cursor.getLong(record_id);
            String time = cursor.getString(record_time);
            String content = cursor.getString(record_content);
            MessageRecord model = new MessageRecord(id, time, content);
            temList.add(model);
        }
        return temList;
    }
}
