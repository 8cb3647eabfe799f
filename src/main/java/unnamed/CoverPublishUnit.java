package unnamed;

import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;

/**
 * Part of a video post being edited that carries its cover picture.
 */
public class CoverPublishUnit extends BasePublishUnit {
}
