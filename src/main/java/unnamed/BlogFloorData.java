/*
 * Combines the blog floor's callback, host and record interfaces into one type that declares no
 * members of its own.
 */
package unnamed;

public interface BlogFloorData extends ReplyCallback,BlogFloorBase, BlogActionHost,
        FloorItemCallback,
        FloorActionCallback,
        FloorStateCallback,
        FloorViewCallback,
        ImageLoadRecord, PostCallback {

}
