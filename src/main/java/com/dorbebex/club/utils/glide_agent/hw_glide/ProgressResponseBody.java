/*
 * Wraps an OkHttp response body so that every read of its source is reported to a listener looked
 * up by URL, with bytes read, total length and percentage. The listener can also stop the download
 * by reporting cancellation. source() wraps the delegate's source in a ProgressSource only once,
 * whose read override keeps a running byte count. A zero-byte read goes to onFailed when the count
 * falls short of the content length, otherwise to onProgress. End of stream and normal reads also
 * go to onProgress.
 */
package com.dorbebex.club.utils.glide_agent.hw_glide;

import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private static final String TAG = "ProgressResponseBody";
    /**
     * May be null when no listener was found for url, so every callback below is guarded.
     */
    private OnProgressListener listener;
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private String url;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.url = url;
        // Looked up once at construction, so a listener registered afterwards for this URL is not
        // used.
        this.listener = ProgressInterceptor.findProgressListener(url);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once so that repeated source() calls share one buffer and one running count,
        // instead of restarting from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        /**
         * Running total of delivered bytes, compared with contentLength to tell a finished
         * download from a stopped one.
         */
        long totalBytesRead = 0;
        int currentProgress;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long tempBytesRead = 0;
            IOException canceledEx = null;
            long contentLength = responseBody.contentLength();
            try {
                // Checked before every read, so a cancel takes effect at the next chunk.
                boolean isCancled = listener != null && listener.isCancled();
                if (!isCancled) {
                    tempBytesRead = super.read(sink, byteCount);
                } else {
                    //非正常停止
                    if (totalBytesRead != contentLength) {
                        // Reached only when the count is short; a cancel after the full length
                        // leaves canceledEx null, and the read returns 0.
                        canceledEx = new IOException("cancled by user");
                    }
                }
            } catch (IOException e) {
                // Captured instead of thrown at once, so the listener is told before it is
                // rethrown below.
                canceledEx = e;
            }
            // Uses the total from before this read is added: with 300 of 1000 bytes counted and
            // 200 now read, this gives 30.
            int currentProgress = (int) ((totalBytesRead * 100f) / contentLength);
            ///-1如果此文件已经下载结束
            if (tempBytesRead == 0) { //当IOException的时候只检测是否为异常停止
                if (listener != null) {
                    // When there is no underlying exception, a GlideException with an empty
                    // message is passed.
                    GlideException glideException = canceledEx != null ? new GlideException(canceledEx.getMessage(), canceledEx) : new GlideException("");
                    if (totalBytesRead != contentLength)
                        listener.onFailed(url, totalBytesRead, contentLength, currentProgress, totalBytesRead == contentLength, glideException);
                    else
                        listener.onProgress(url, totalBytesRead, contentLength, currentProgress, totalBytesRead == contentLength, null);
                }
                // Rethrowing passes the cancel or I/O error to OkHttp's reader after the listener
                // has reported it.
                if (canceledEx != null)
                    throw canceledEx;
            } else if (tempBytesRead == -1) {
                Log.d(TAG, "download progress is " + currentProgress);
                if (listener != null) {
                    listener.onProgress(url, totalBytesRead, contentLength, currentProgress, totalBytesRead == contentLength, null);
                }
            } else {
                // Only positive reads add to the count; a read of -1 leaves it unchanged.
                totalBytesRead += tempBytesRead;
                Log.d(TAG, "download progress is " + currentProgress);
                if (listener != null) {
                    listener.onProgress(url, totalBytesRead, contentLength, currentProgress, totalBytesRead == contentLength, null);
                }
            }
            // Assigns to the field, which the local of the same name shadows above.
            this.currentProgress = currentProgress;
            return tempBytesRead;
        }
    }
}
