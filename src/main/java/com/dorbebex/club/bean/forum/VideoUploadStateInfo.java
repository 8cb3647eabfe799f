/*
 * Reply giving a bucket, a video name and nested upload details beside the BaseStateInfo state.
 * Callers reach the target through getUploadinfo(), then getUploadInfo(), then getUrl() and
 * getHeaders(); any level may be null, so each step needs a check.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;
import java.util.Map;

public class VideoUploadStateInfo extends BaseStateInfo {
    private String bucket;
    private String videoname;
    private MaterialRsps uploadinfo;

    public String getBucket() {
        return bucket;
    }

    public String getVideoname() {
        return videoname;
    }

    public MaterialRsps getUploadinfo() {
        return uploadinfo;
    }

    /**
     * Where and how the client uploads the video file.
     */
    public static class MaterialRsps implements INoProguard {
        private UploadInfo uploadInfo;

        public UploadInfo getUploadInfo() {
            return uploadInfo;
        }

        /**
         * The address and the headers of the upload.
         */
        public static class UploadInfo implements INoProguard {
            private String url;
            /**
             * Header names mapped to values; the getter returns the stored map itself.
             */
            private Map<String, String> headers;

            public String getUrl() {
                return url;
            }

            public Map<String, String> getHeaders() {
                return headers;
            }
        }
    }
}
