/*
 * Stores time-stamped text records in a SQLite table whose schema is handed to the base helper,
 * and reads them back one page at a time. Inserts and deletes go straight to base-class helpers;
 * listing runs a paged query with the time column, turns each cursor row into a MessageRecord and
 * then closes the cursor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ApList3Store extends BaseSqliteHelper {

    public ApList3Store(Context context) {
        // The table name and the create statement given to the base helper must agree; _id is
        // autoincremented, so saveRecord supplies only time and content.
        super(context, "ap_list3", "Create table if not exists ap_list3(" +
                "_id Integer primary key AUTOINCREMENT," +
                "time VARCHAR(50)," +
                "content TEXT);");
    }

    @Override
    public boolean deleteRecord(long recordId) {
        return deleteById(recordId);
    }

    @Override
    public long saveRecord(String time, String content) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        contentValues.put("content", content);
        return insert(contentValues);
    }

    @Override
    public ArrayList<MessageRecord> listRecords(int pagNo, int pageSize) {
        Cursor query = query("time", pagNo, pageSize);
        ArrayList<MessageRecord> cursorToList = cursorToList(query);
        // The cursor is closed here rather than in cursorToList, so whoever opens a cursor also
        // closes it.
        if (query != null) {
            query.close();
        }
        return cursorToList;
    }


    public final ArrayList<MessageRecord> cursorToList(Cursor query) {
        ArrayList<MessageRecord> messageRecords = new ArrayList<MessageRecord>();
        if (query == null) {
            return messageRecords;
        }
        // A null cursor and an empty cursor both give an empty list, never null.
        int count = query.getCount();
        if (count == 0) {
            return messageRecords;
        }
        final String key_id = "_id";
        final String key_time = "time";
        final String key_content = "content";
        // Column indexes are looked up once, before the loop, instead of once per row.
        int _id_index = query.getColumnIndex(key_id);
        int time_index = query.getColumnIndex(key_time);
        int content_index = query.getColumnIndex(key_content);

        while (query.moveToNext()) {
            long id = query.getLong(_id_index);
            String time = query.getString(time_index);
            String content = query.getString(content_index);
            MessageRecord messageRecord = new MessageRecord(id, time, content);
            messageRecords.add(messageRecord);
        }

        return messageRecords;
    }
}
