/*
 * Uploads a video in two steps. First it asks the server for upload information, sending the file
 * suffix and a page type. On success the VideoUploadCallback's onUploadInfoReceived is called, and
 * onUploadInfo hands the returned info to VideoFileUploader along with this task's upload source.
 * The tag set at construction is sent as the page type.
 */
package unnamed;

import android.app.Activity;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;

import java.io.File;

public class VideoUploadTask extends VideoUploadBase {

    public static final String EMPTY = "";

    public static final String FEEDBACK_TYPE = "feedback";

    public String tag;

    public VideoUploadTask(BaseActivity context, VideoMode mVideoMode, VideoUploadListener uploadListener) {
        // Without a tag the page type sent is the empty string.
        this(context, mVideoMode, EMPTY, uploadListener);
    }

    public VideoUploadTask(BaseActivity context, VideoMode mVideoMode, String tag, VideoUploadListener uploadListener) {
        super(context, mVideoMode, uploadListener);
        this.tag = tag;
    }

    @Override
    public void startUpload(VideoMode mVideoMode) {
        // This task is its own callback, so the server's reply comes back through its
        // VideoUploadCallback methods.
        uploadVideo(getActivity(), mVideoMode, tag, this);
    }

    @Override
    public void onUploadInfo(VideoUploadStateInfo videoUploadStateInfo) {
        VideoFileUploader.upload(getUploadSource(), videoUploadStateInfo, this);
    }

    public static void uploadVideo(final Activity activity, VideoMode videoMode, String pageType, @NonNull final VideoUploadCallback callback) {
        String suffix;
        String fileType = videoMode.getFileType();
        // A fileType of video/mp4 yields mp4, the text after the last slash. A fileType with no
        // slash is used whole. An empty fileType falls back to the extension of the file at the
        // video path.
        if (!StringUtils.isEmpty(fileType)) {
            String[] temp = fileType.split("/");
            suffix = temp[temp.length - 1];
        } else {
            suffix = FileUtils.getFileExtension(new File(videoMode.getPath()));
        }
        ForumRequests.getVideoUpload(activity, suffix, pageType, new JsonCallback<VideoUploadStateInfo>() {
            @Override
            public void onError(HttpResponse<VideoUploadStateInfo> response) {
                // super.onError runs before the callback is told the request failed.
                super.onError(response);
                callback.onUploadRequestFailed();
            }

            @Override
            public void onSuccess(HttpResponse<VideoUploadStateInfo> response) {
                VideoUploadStateInfo body = response.getBody();
                // Only a result of zero counts as success. Any other value shows the server's
                // message in a toast and reports failure through the same callback method as a
                // network error.
                if (body.getResult() == 0) {
                    callback.onUploadInfoReceived(body);
                } else {
                    ToastUtils.show(body.getMsg());
                    callback.onUploadRequestFailed();
                }
            }

        });
    }

}
