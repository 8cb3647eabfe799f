/*
 * Static helpers that test or move the position of an ExoPlayer DownloadCursor. Each one computes
 * a target index from getPosition() and getCount() and passes it to moveToPosition. Positions run
 * from -1 (before first) to count (after last). An empty cursor counts as both before first and
 * after last.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadCursor;

/**
 * Cursor 游标相关
 */
public final class DownloadCursorUtils {
    public static boolean isAfterLast(DownloadCursor cursor) {
        final int count = cursor.getCount();
        if (count == 0) {
            return true;
        }
        // Example with 3 rows: position 3 is past the end and returns true, while position 2 is
        // still on the last row.
        return cursor.getPosition() == cursor.getCount();
    }

    public static boolean isBeforeFirst(DownloadCursor cursor) {
        final int count = cursor.getCount();
        if (count == 0) {
            return true;
        }
        return cursor.getPosition() == -1;
    }


    public static boolean isLast(DownloadCursor cursor) {
        final int pos = cursor.getPosition();
        final int count = cursor.getCount();
        // The count check is needed because with 0 rows count - 1 is -1, which is the before-first
        // position and must not count as last.
        return pos == count - 1 && count != 0;
    }

    /**
     * 判断当前指针是否指向游标中的第一个记录
     *
     * @return true - 指向游标中的第一个记录，否则返回false
     */
    public static boolean isFirst(DownloadCursor cursor) {
        int pos = cursor.getPosition();
        // Same guard as isLast: position 0 on an empty cursor is not a row.
        return pos == 0 && cursor.getCount() != 0;
    }

    /**
     * 移动到游标中的第一个记录
     *
     * @return true - 移动成功，否则返回false
     */
    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }

    /**
     * 移动到游标中的最后一个记录
     *
     * @return true - 移动成功，否则返回false
     */
    public static boolean moveToLast(DownloadCursor cursor) {
        // On an empty cursor last is -1, so the call asks for the before-first position.
        int last = cursor.getCount() - 1;
        return cursor.moveToPosition(last);
    }

    /**
     * 移动到游标中的下一个记录
     *
     * @return true - 移动成功，否则返回false
     */
    public static boolean moveToNext(DownloadCursor cursor) {
        // Example: from -1 this asks for 0. Success or failure is whatever moveToPosition returns
        // for the computed index.
        int pos = cursor.getPosition() + 1;
        return cursor.moveToPosition(pos);
    }

    /**
     * 移动到游标中的上一个记录
     *
     * @return true - 移动成功，否则返回false
     */
    public static boolean moveToPrevious(DownloadCursor cursor) {
        int pos = cursor.getPosition() - 1;
        return cursor.moveToPosition(pos);
    }
}
