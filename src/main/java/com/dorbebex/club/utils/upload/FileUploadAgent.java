/*
 * Uploads one attachment, chosen by content Uri, as a one-part multipart/form-data POST to the
 * upload endpoint, with the file's SHA-256 added to the URL as filehash. uploadFileToServer
 * computes the hash, builds an UploadFileRequestBody that streams the file between a fixed header
 * and trailer, and runs the request with UploadBodyJsonCallbackHf. That callback maps the parsed
 * BaseStateInfo result, or a transport error, onto the UploadCallback step, success and failure
 * calls. The content Uri is opened twice: once to hash it and once while the body is written.
 */
package com.dorbebex.club.utils.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.forum.activity.publish.base.UriItem;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.HttpUtil;
import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.video.FileValidateUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileUploadAgent {

    public static <T> void uploadFileToServer(UriItem uriItem, Activity activity, UploadCallback<UploadUrlInfo> callback) {
        StringBuilder sb = new StringBuilder(ConstantURL.getBaseJsonUrl("upload"));
        LogUtil.i("url------>" + sb);
        callback.onUploadStep("上传到服务器-----上传附件------>");
        // The body reads through the activity's ContentResolver, while the hash below reads
        // through the application's.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(uriItem, activity.getContentResolver());
        // Width and height are passed as 0, so uploads from this method report 0, 0 to
        // onUploadSuccess.
        UploadBodyJsonCallbackHf<UploadUrlInfo> uploadBodyCallbackHf = new UploadBodyJsonCallbackHf<UploadUrlInfo>(UploadUrlInfo.class, 0, 0, callback);
        try {
            // If the Uri cannot be opened for hashing, no request is sent. Instead, onUploadFailed
            // gets flags false, true, false, the exception, and the fixed step text as its
            // message.
            String uploadParmasUrl = HttpUtil.getUploadParmasUrl(sb.toString(), "filehash", FileValidateUtil.getFileSHA256((HwFansApplication.getContext().getContentResolver().openInputStream(uriItem.getUriMode().getUri()))));
            HfPostRequest request = (HfPostRequest) HttpRequest.post(uploadParmasUrl).upHfRequestBody(fileRequestBody);
            HfPostRequest tag = (HfPostRequest) request.tag(uriItem);
            tag.execute(uploadBodyCallbackHf);
        } catch (FileNotFoundException e) {
            callback.onUploadFailed(false, true, false, e, "附件校验------>");
        }
    }


    /**
     * 上传回调，根据返回状态通知上传结果
     *
     * @param <T>
     */
    private static class UploadBodyJsonCallbackHf<T> extends JsonCallbackHf<T> {
        /**
         * Must equal the boundary in UploadFileRequestBody, because the Content-Type header set
         * here and the delimiters in the body have to match.
         */
        private final String BOUNDARY = "******";
        private UploadCallback<T> callback;
        private final int width;
        private final int height;

        public UploadBodyJsonCallbackHf(Class<T> dClass, int width, int height, UploadCallback<T> callback) {
            super(dClass);
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        public UploadBodyJsonCallbackHf(Type dType, int width, int height, UploadCallback<T> callback) {
            super(dType);
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            super.onStart(request);
            // These headers are added in onStart, before the request is sent. They repeat the
            // multipart content type that the body also declares.
            request.getHeaders().put("Connection", "Keep-Alive");
            request.getHeaders().put("Charset", "UTF-8");
            request.getHeaders().put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        }


        @Override
        public void onSuccess(Response<T> response) {
            T body = response.body();
            // A body that is not BaseStateInfo triggers no callback. For a BaseStateInfo, result 0
            // means success, and any other value is a server-side failure carrying resultmsg.
            if (body instanceof BaseStateInfo) {
                BaseStateInfo baseStateInfo = (BaseStateInfo) body;
                int result = baseStateInfo.getResult();
                String resultmsg = baseStateInfo.getResultmsg();
                if (result == 0) {
                    callback.onUploadStep("上传到服务器-----成功------>");
                    callback.onUploadSuccess(body, width, height);
                } else {
                    String failMsg = "上传到服务器-----失败（状态）------>reason:" + GsonUtil.JsonToString(body);
                    callback.onUploadStep(failMsg);
                    // Status failures use flags true, false, true with a null exception, while
                    // transport errors below use true, false, false.
                    callback.onUploadFailed(true, false, true, null, resultmsg);
                }
            }
        }

        @Override
        public T convertResponse(okhttp3.Response response) throws Throwable {
            return super.convertResponse(response);

        }

        @Override
        public void onError(Response<T> response) {
            String message = null;
            // The exception may be null, in which case both the step text and the failure message
            // fall back to null.
            if (response.getException() != null) {
                message = response.getException().getMessage();
            }
            String failMsg = "上传到服务器-----失败------>reason:" + message;
            callback.onUploadStep(failMsg);
            super.onError(response);
            callback.onUploadFailed(true, false, false, response.getException(), (response.getException() != null ? response.getException().getMessage() : null));
        }
    }

    /**
     * 上传文件体
     */
    private static class UploadFileRequestBody extends RequestBody {
        /**
         * BOUNDARY must match the one in UploadBodyJsonCallbackHf. END is the CRLF line ending
         * that multipart framing uses.
         */
        final String BOUNDARY = "******";
        final String TWO_HYPHENS = "--";
        final String END = "\r\n";

        private final UriItem uriItem;
        private final ContentResolver contentResolver;
        /**
         * Fixed at construction as file size plus the header and trailer byte counts. It must
         * equal what writeTo emits, because contentLength reports it as the body size.
         */
        private long lenght;

        public UploadFileRequestBody(UriItem uriItem, ContentResolver contentResolver) {
            this.uriItem = uriItem;
            this.contentResolver = contentResolver;
            // Example: the trailer is CRLF, "--", the six-character boundary, "--" and CRLF, which
            // makes 14 bytes. A 1000-byte file with a 120-byte header therefore declares 1134
            // bytes.
            lenght = uriItem.getUriMode().getFileSize() + initStartString().getBytes().length + initEndString().getBytes().length;
        }

        private String initStartString() {
            StringBuffer sb = new StringBuffer();

            sb.append(TWO_HYPHENS).append(BOUNDARY).append(END);
            // The field name file and the type image/jpeg are the same for every upload. The blank
            // line added next ends the part headers.
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + uriItem.getUriMode().getFileName() + "\"" + END);
            sb.append("Content-Type: image/jpeg" + END);
            sb.append(END);
            return sb.toString();
        }

        private String initEndString() {
            StringBuffer sb = new StringBuffer();
            sb.append(END);
            sb.append(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + END);
            return sb.toString();
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
        }

        @Override
        public long contentLength() throws IOException {
            return lenght;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            InputStream inputStream = null;
            try {
                // Write order is header, then file bytes in chunks of up to 1024 bytes, then
                // trailer.
                sink.write(initStartString().getBytes("UTF-8"));

                Uri uri = null;
                if (uriItem != null && uriItem.getUriMode() != null) {
                    uri = uriItem.getUriMode().getUri();
                }
                // Without a Uri only the header is written, and the trailer is skipped.
                if (uri != null) {
                    inputStream = contentResolver.openInputStream(uri);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        sink.write(buffer, 0, len);
                    }
                    sink.write(initEndString().getBytes("UTF-8"));
                    inputStream.close();
                }

            } finally {
                // Closes the stream if reading or writing throws partway through.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
    }
}
