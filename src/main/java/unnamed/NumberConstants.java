/*
 * Named int constants: zero, plus and minus 100 and 1000, and the int extremes.
 */
package unnamed;

public interface NumberConstants {
    int INT_MAX_VALUE = Integer.MAX_VALUE;
    int ONE_THOUSAND = 1000;
    int ONE_HUNDRED = 100;
    int ZERO = 0;
    int NEGATIVE_ONE_HUNDRED = -100;
    int NEGATIVE_ONE_THOUSAND = -1000;
    int INT_MIN_VALUE = Integer.MIN_VALUE;
}
