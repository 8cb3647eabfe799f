/*
 * Static wrappers that clear, read and insert the cached vote list rows by calling
 * DatabaseHelper_vote's own static methods; each call works on the database handle that the caller
 * opened and passes in.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorbebex.club.module.recommend.vote.bean.PollItemEntity;
import com.dorbebex.club.module.recommend.vote.db.DatabaseHelper_vote;

import java.util.Vector;

/**
 * 投票列表的本地缓存：与 DatabaseHelper_vote 相同
 */
public class PollDbHelper extends DatabaseHelper_vote {

    public PollDbHelper(Context context) {
        super(context);
    }

    public static void clearPolls(SQLiteDatabase db) {
        clearPollDate(db);
    }

    public static Vector<PollItemEntity> queryPolls(SQLiteDatabase db) {
        return getAllPollItem(db);
    }

    public static void insertPoll(ContentValues values, SQLiteDatabase db) {
        insertPollItem(values, db);
    }
}
