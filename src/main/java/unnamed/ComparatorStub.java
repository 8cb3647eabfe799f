/*
 * Deprecated interface declaring one comparison between two Track values. It also carries integer
 * status constants that run from -1 to 5.
 */
package unnamed;

@Deprecated
public interface ComparatorStub {

    /** STATUS -1 */
    public static final int STATUS_UNKNOWN = -1;
    /** STATUS 0 */
    public static final int STATUS_NONE = 0;
    /** STATUS 1 */
    public static final int STATUS_FIRST = 1;
    /** STATUS 2 */
    public static final int STATUS_SECOND = 2;
    /** STATUS 3 */
    public static final int STATUS_FOURTH = 3;
    /** STATUS 4 */
    public static final int STATUS_FIFTH = 4;
    /** STATUS 5 */
    public static final int STATUS_SIXTH = 5;


    int compare(Track leftTrack, Track rightTrack);

}
