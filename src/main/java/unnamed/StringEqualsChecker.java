/*
 * A StringComparator whose check hands the equality test to StringUtil.isEqual.
 */
package unnamed;

public class StringEqualsChecker implements StringComparator {
    @Override
    public boolean check(String first, String second) {
        return StringUtil.isEqual(first, second);
    }
}
