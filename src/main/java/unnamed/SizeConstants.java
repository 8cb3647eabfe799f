package unnamed;

/**
 * Default sizes of the image targets.
 */
public class SizeConstants {
    /** No inset and no placeholder size unless a target is given one. */
    public static final int DEFAULT_SIZE = 0;
}
