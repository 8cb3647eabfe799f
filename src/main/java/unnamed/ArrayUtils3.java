package unnamed;

public class ArrayUtils3 {
    public static boolean isEmpty(String[] array) {
        // A null array is treated the same as a zero-length one.
        return array == null || array.length == 0;
    }
}
