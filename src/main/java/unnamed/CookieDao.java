/*
 * Lazily created singleton DAO for the "cookie" table, mapping SerializableCookie beans to and
 * from rows through that class's static helpers. init must run before the first getInstance,
 * because the constructor builds its DBHelper from the stored appContext.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class CookieDao extends BaseDao<SerializableCookie> {

    public static Context appContext;

    public static volatile CookieDao instance;

    public static CookieDao getInstance() {
        // Double-checked locking; the volatile instance field makes the fully built object visible
        // to other threads.
        if (instance == null) {
            synchronized (CookieDao.class) {
                if (instance == null) {
                    instance = new CookieDao();
                }
            }
        }
        return instance;
    }

    public CookieDao() {
        super(new DBHelper(appContext));
    }

    public static void init(Context appContext) {
        CookieDao.appContext = appContext;
    }

    @Override
    public void unInit() {
    }

    @Override
    public ContentValues getContentValues(SerializableCookie bean) {
        return SerializableCookie.getContentValues(bean);
    }

    @Override
    public SerializableCookie parseCursorToBean(Cursor cursor) {
        return SerializableCookie.parseCursorToBean(cursor);
    }

    @Override
    public String getTableName() {
        return "cookie";
    }

}
