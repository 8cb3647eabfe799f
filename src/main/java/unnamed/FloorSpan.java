/*
 * Holds a single floor, fixed at construction; the class has no other state or behaviour.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogFloorInfo;

/**
 * Marker span at the start of the reply editor: it tells the publish code which floor is being
 * edited, and that the first character of the text is the marker itself and is not sent.
 */
public class FloorSpan {
    public final BlogFloorInfo floor;

    public FloorSpan(BlogFloorInfo floor) {
        this.floor = floor;
    }
}
