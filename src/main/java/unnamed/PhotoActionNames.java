package unnamed;

/**
 * String action names; changing a value changes the name used everywhere the constant is
 * referenced.
 */
public class PhotoActionNames {
    public static final String PHOTO_EVENT = "gethandphotoevent";
    public static final String PHOTO_FIND = "gethandphotofind";
    public static final String PHOTO_VIEW_TYPES = "gethandphotoviewtypes";
    public static final String SNAPSHOT_FIND = "snapshotfind";
}
