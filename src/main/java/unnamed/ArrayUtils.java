/*
 * Grow-on-demand helpers for arrays used as growable lists, where the caller keeps the element
 * count apart from the array's length. The append and insert methods write into the given array
 * when it has room and otherwise copy into a larger one sized by growSize, so callers must always
 * keep the returned array and update their own count.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayUtils {

    /**
     * Precondition: curSize is the number of slots in use and is at most cur.length. When the
     * array is full a new one is made; for example curSize 8 with length 8 yields a 16-slot array
     * with val at index 8.
     */
    public static int[] appendInt(int[] cur, int curSize, int val) {
        if (curSize + 1 > cur.length) {
            int[] ret = new int[ArrayUtils.growSize(curSize)];
            System.arraycopy(cur, 0, ret, 0, curSize);
            cur = ret;
        }
        cur[curSize] = val;
        return cur;
    }

    public static long[] appendLong(long[] cur, int curSize, long val) {
        if (curSize + 1 > cur.length) {
            long[] ret = new long[ArrayUtils.growSize(curSize)];
            System.arraycopy(cur, 0, ret, 0, curSize);
            cur = ret;
        }
        cur[curSize] = val;
        return cur;
    }

    public static <T> T[] appendObject(T[] cur, int curSize, T val) {
        if (curSize + 1 > cur.length) {
            // Array.newInstance with the component type keeps the runtime array type of cur, so a
            // String[] grows into a String[] rather than an Object[].
            T[] ret = (T[]) Array.newInstance(cur.getClass().getComponentType(), ArrayUtils.growSize(curSize));
            System.arraycopy(cur, 0, ret, 0, curSize);
            cur = ret;
        }
        cur[curSize] = val;
        return cur;
    }

    public static boolean[] appendBoolean(boolean[] cur, int curSize, boolean val) {
        if (curSize + 1 > cur.length) {
            boolean[] ret = new boolean[ArrayUtils.growSize(curSize)];
            System.arraycopy(cur, 0, ret, 0, curSize);
            cur = ret;
        }
        cur[curSize] = val;
        return cur;
    }

    /**
     * index must lie in 0..curSize. With room left, the tail from index is shifted one slot right
     * in place; otherwise the head and tail are copied around val into a new, larger array.
     */
    public static int[] insertInt(int[] cur, int curSize, int index, int val) {
        if (curSize + 1 <= cur.length) {
            System.arraycopy(cur, index, cur, index + 1, curSize - index);
            cur[index] = val;
            return cur;
        }
        int[] ret = new int[ArrayUtils.growSize(curSize)];
        System.arraycopy(cur, 0, ret, 0, index);
        ret[index] = val;
        System.arraycopy(cur, index, ret, index + 1, cur.length - index);
        return ret;
    }

    public static long[] insertLong(long[] cur, int curSize, int index, long val) {
        if (curSize + 1 <= cur.length) {
            System.arraycopy(cur, index, cur, index + 1, curSize - index);
            cur[index] = val;
            return cur;
        }
        long[] ret = new long[ArrayUtils.growSize(curSize)];
        System.arraycopy(cur, 0, ret, 0, index);
        ret[index] = val;
        System.arraycopy(cur, index, ret, index + 1, cur.length - index);
        return ret;
    }

    public static <T> T[] insertObject(T[] cur, int curSize, int index, T val) {
        if (curSize + 1 <= cur.length) {
            System.arraycopy(cur, index, cur, index + 1, curSize - index);
            cur[index] = val;
            return cur;
        }
        T[] ret = (T[]) Array.newInstance(cur.getClass().getComponentType(), ArrayUtils.growSize(curSize));
        System.arraycopy(cur, 0, ret, 0, index);
        ret[index] = val;
        System.arraycopy(cur, index, ret, index + 1, cur.length - index);
        return ret;
    }

    public static boolean[] insertBoolean(boolean[] cur, int curSize, int index, boolean val) {
        if (curSize + 1 <= cur.length) {
            System.arraycopy(cur, index, cur, index + 1, curSize - index);
            cur[index] = val;
            return cur;
        }
        boolean[] ret = new boolean[ArrayUtils.growSize(curSize)];
        System.arraycopy(cur, 0, ret, 0, index);
        ret[index] = val;
        System.arraycopy(cur, index, ret, index + 1, cur.length - index);
        return ret;
    }

    /**
     * Sizes of 4 or less jump to 8; larger sizes double, so 5 becomes 10 and 10 becomes 20.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}
