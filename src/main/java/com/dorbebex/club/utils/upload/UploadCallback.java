/*
 * Callback contract for an image upload: progress text, an optional temp thumbnail path, then
 * success with the server object and pixel size, or failure with flags telling server, client or
 * result errors apart. SimpleUploadCallback gives empty defaults so callers override only what
 * they need.
 */
package com.dorbebex.club.utils.upload;

/**
 * 底层调用方法，常用方法封装至SimpleUploadCallback，尽量使用抽象类
 * @see com.dorbebex.club.utils.upload.UploadCallback.SimpleUploadCallback
 */
public interface UploadCallback<T> {
    void onUploadSuccess(T serverUrl, int width, int height);

    void onUploadFailed(boolean isServerError, boolean isClientError, boolean isResultError, Throwable throwable, String errorMessage);

    void onThumbCreated(String filePath);

    void onUploadStep(String stepInfo);

    /**
     * The instance initializer runs before either constructor body. The default fileName is
     * therefore the creation millis, and the named constructor replaces it: "pic" becomes "pic_"
     * plus the millis. onThumbCreated only stores the path.
     */
    abstract class SimpleUploadCallback<T> implements UploadCallback<T> {
        long time;
        long time1;
        int count = 0;
        StringBuffer stringBuffer;
        String fileName;
        private String thumbUrl;

        {
            time = System.currentTimeMillis();
            time1 = time;
            stringBuffer = new StringBuffer();
            fileName = "" + System.currentTimeMillis();
        }

        public SimpleUploadCallback(String fileName) {
            this.fileName = fileName + "_" + System.currentTimeMillis();
        }

        public SimpleUploadCallback() {
        }

        @Override
        public void onUploadStep(String stepInfo) {
        }

        @Override
        public void onThumbCreated(String thumbFilePath) {
            this.thumbUrl = thumbFilePath;
        }

        public void deleteThumb() {
        }
    }
}
