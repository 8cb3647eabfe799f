/*
 * Single callback that receives the photo item the user tapped.
 */
package unnamed;

import com.dorbebex.club.bean.forum.HandPhotoItemInfo;

/**
 * A tap on a photo that joined a snapshot activity.
 */
public interface BlogActionListener {
    void onPhotoClick(HandPhotoItemInfo item);
}
