/*
 * Abstract receiver of one upload's steps, plus a cancelled flag. The flag only records the page's
 * decision: VideoUploadBase calls every step without reading it, so implementations check
 * isCancelled themselves.
 */
package unnamed;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;

/**
 * Steps of one video upload, as VideoUploadBase reports them. A page marks the listener cancelled
 * to ignore the steps that still arrive after it gave the upload up.
 */
public abstract class VideoUploadListener {

    /**
     * Volatile, so a value set on one thread is seen by steps run on another.
     */
    private volatile boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Setting the flag does not stop the transfer; that needs the handle from onTransferCreated.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** The picked file is missing or is no video. */
    public abstract void onVideoInvalid();

    /** The file is checked and its upload starts. */
    public abstract void onVideoPrepared(VideoMode mode);

    /** The server named where the file goes. */
    public abstract void onUploadInfoReceived(VideoUploadStateInfo info);

    /** The file transfer runs: the handle and id cancel it. */
    public abstract void onTransferCreated(TransferUtility utility, int id);

    /** Share of the file sent, 0 to 100. */
    public abstract void onProgress(int progress);

    /** The file is on the server. */
    public abstract void onUploadSuccess(VideoUploadStateInfo info);

    /** The server could not be asked where the file goes. */
    public abstract void onNetworkFailed();

    /** The file transfer failed. */
    public abstract void onUploadFailed();

    /** Last step of every upload that started, after success or failure. */
    public abstract void onFinish();
}
