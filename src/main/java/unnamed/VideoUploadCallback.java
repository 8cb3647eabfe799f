/*
 * How the upload info request reports its answer or its failure.
 */
package unnamed;

import com.dorbebex.club.bean.forum.VideoUploadStateInfo;

/** Answer of the server's video upload info request. */
public interface VideoUploadCallback {
    void onUploadInfoReceived(VideoUploadStateInfo info);

    void onUploadRequestFailed();
}
