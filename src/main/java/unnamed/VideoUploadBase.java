/*
 * Runs the upload steps in order. start checks the file and reports it prepared. The subclass's
 * startUpload asks for upload info, whose answer arrives through VideoUploadCallback and goes to
 * onUploadInfo. The file transfer then reports through VideoFileUploader.Callback. Each answer is
 * passed on to the listener, with onFinish after every end except an invalid file.
 */
package unnamed;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;

import java.io.File;

/**
 * One video upload: checks the picked file, asks the server where the file goes (startUpload of
 * the subclass), sends it (onUploadInfo of the subclass), and reports each step to the listener.
 */
public abstract class VideoUploadBase implements VideoUploadCallback, VideoFileUploader.Callback {

    private final BaseActivity activity;
    private final VideoMode videoMode;
    private final VideoUploadListener listener;

    public VideoUploadBase(BaseActivity activity, VideoMode videoMode, VideoUploadListener listener) {
        this.activity = activity;
        this.videoMode = videoMode;
        this.listener = listener;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public VideoMode getUploadSource() {
        return videoMode;
    }

    public void start() {
        // A missing path or a path to a directory counts as invalid; this ends the upload with no
        // onFinish.
        if (videoMode == null || StringUtils.isEmpty(videoMode.getPath()) || !new File(videoMode.getPath()).isFile()) {
            listener.onVideoInvalid();
            return;
        }
        listener.onVideoPrepared(videoMode);
        startUpload(videoMode);
    }

    public abstract void startUpload(VideoMode mode);

    public abstract void onUploadInfo(VideoUploadStateInfo info);

    @Override
    public void onUploadInfoReceived(VideoUploadStateInfo info) {
        // The listener sees the info before the subclass acts on it.
        listener.onUploadInfoReceived(info);
        onUploadInfo(info);
    }

    @Override
    public void onUploadRequestFailed() {
        // A failed info request is reported as a network failure, unlike a failed file transfer.
        listener.onNetworkFailed();
        listener.onFinish();
    }

    @Override
    public void onTransferCreated(TransferUtility utility, int id) {
        listener.onTransferCreated(utility, id);
    }

    @Override
    public void onProgress(int progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onFileUploaded(VideoUploadStateInfo info) {
        listener.onUploadSuccess(info);
        listener.onFinish();
    }

    @Override
    public void onFileUploadFailed() {
        listener.onUploadFailed();
        listener.onFinish();
    }
}
