/*
 * Checks that the server's upload info names a URL and that the source path is a real file, then
 * posts the file with the info's headers. It reports to a Callback: the cancel handle first,
 * progress while sending, then uploaded or failed.
 */
package unnamed;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends a video file to the address that the server named in its upload info, as the raw body
 * of a post with the info's headers.
 */
public class VideoFileUploader {

    public interface Callback {
        void onTransferCreated(TransferUtility utility, int id);

        void onProgress(int progress);

        void onFileUploaded(VideoUploadStateInfo info);

        void onFileUploadFailed();
    }

    public static void upload(VideoMode source, final VideoUploadStateInfo info, final Callback callback) {
        VideoUploadStateInfo.MaterialRsps rsps = info == null ? null : info.getUploadinfo();
        VideoUploadStateInfo.MaterialRsps.UploadInfo uploadInfo = rsps == null ? null : rsps.getUploadInfo();
        File file = source == null || StringUtils.isEmpty(source.getPath()) ? null : new File(source.getPath());
        // Any missing piece fails at once through the callback, before a request is built, so the
        // caller still gets its failure step.
        if (uploadInfo == null || StringUtils.isEmpty(uploadInfo.getUrl()) || file == null || !file.isFile()) {
            callback.onFileUploadFailed();
            return;
        }
        // An empty file type falls back to MP4 video.
        String type = StringUtils.isEmpty(source.getFileType()) ? "video/mp4" : source.getFileType();
        PostRequest<VideoUploadStateInfo> request = RequestFactory.<VideoUploadStateInfo>post(uploadInfo.getUrl())
                .setBody(RequestBody.create(MediaType.parse(type), file));
        Map<String, String> headers = uploadInfo.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.headers(header.getKey(), header.getValue());
            }
        }
        // A fresh object per call, so cancelling by this tag stops this upload's request and no
        // other.
        final Object tag = new Object();
        TransferUtility utility = new TransferUtility();
        // The handle reaches the caller before execute, so the upload can be cancelled before any
        // progress arrives; running the tracked runnable cancels by the tag.
        callback.onTransferCreated(utility, utility.track(new Runnable() {
            @Override
            public void run() {
                ForumRequests.cancelByTag(tag);
            }
        }));
        request.tag(tag).execute(new JsonCallback<VideoUploadStateInfo>() {
            @Override
            public void uploadProgress(TransferProgress progress) {
                // The sent fraction becomes a percentage: 0.456 rounds to 46.
                callback.onProgress(Math.round(progress.fraction * 100));
            }

            @Override
            public void onSuccess(HttpResponse<VideoUploadStateInfo> response) {
                VideoUploadStateInfo body = response.getBody();
                // Only a body with result 0 counts as uploaded. Progress is forced to 100 first,
                // since the last report may have stopped short of it. The info passed in, not the
                // response body, goes to onFileUploaded.
                if (body != null && body.getResult() == 0) {
                    callback.onProgress(100);
                    callback.onFileUploaded(info);
                } else {
                    callback.onFileUploadFailed();
                }
            }

            @Override
            public void onError(HttpResponse<VideoUploadStateInfo> response) {
                super.onError(response);
                callback.onFileUploadFailed();
            }
        });
    }
}
