/*
 * Declares the calls an upload makes to its caller: progress steps, the thumbnail made for it, and
 * success or failure, on top of a parent interface of the same simple name. The nested
 * UploadCallback gives empty step and thumbnail calls, so a subclass writes only onUploadSuccess
 * and onUploadFailed; Listener adds nothing to it.
 */
package unnamed;

/**
 * Told how a picture upload goes: its steps, the thumbnail made for it, and its result.
 */
public interface UploadCallbacks<T> extends com.dorbebex.club.utils.upload.UploadCallback<T> {

    /**
     * @param result the server's answer
     * @param width  the uploaded picture's width, 0 when it was sent as it is
     * @param height its height, 0 when it was sent as it is
     */
    void onUploadSuccess(T result, int width, int height);

    /**
     * @param error       the server could not be reached or refused the request
     * @param unsupported the file is no picture that can be sent
     * @param hasMessage  the server refused the picture with the message msg
     */
    void onUploadFailed(boolean error, boolean unsupported, boolean hasMessage, Throwable throwable, String msg);

    void onThumbCreated(String thumbPath);

    void onUploadStep(String step);

    /** An UploadCallbacks that only hears the result. */
    abstract class UploadCallback<T> implements UploadCallbacks<T> {
        @Override
        public void onThumbCreated(String thumbPath) {
        }

        @Override
        public void onUploadStep(String step) {
        }

        /** Does nothing unless a subclass keeps a thumbnail to delete. */
        public void deleteThumb() {
        }
    }

    /** An UploadCallbacks that only hears the result. */
    abstract class Listener<T> extends UploadCallback<T> {
    }
}
