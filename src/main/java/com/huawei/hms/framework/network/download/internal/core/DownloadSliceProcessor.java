/*
 * Downloads one byte range of a task on its own thread and writes it into the task's temporary
 * file at the matching offset. run calls downloadOneSlice, which loops through connect,
 * connect-result check, status check and readStream, and retries IO failures from the resumed
 * offset until doWithIOException throws. Progress lives in the slice's finished count, which the
 * next range request and the final completeness check in run both read. Outcomes reach the
 * listener through notifyProgress, notifySucceed or notifyFailed, each synchronized on the
 * listener.
 */
package com.huawei.hms.framework.network.download.internal.core;

import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.internal.constants.ExceptionCode;
import com.huawei.hms.framework.network.download.internal.transporter.DownloadUtils;
import com.huawei.hms.framework.network.download.internal.transporter.HttpConnectParams;
import com.huawei.hms.framework.network.download.internal.utils.CollectUtil;
import com.huawei.hms.framework.network.download.internal.utils.CreateFileUtil;
import com.huawei.hms.framework.network.download.internal.utils.FileUtil;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;
import com.huawei.hms.framework.network.download.internal.utils.StringUtils;
import com.huawei.hms.framework.network.restclient.Headers;
import com.huawei.hms.framework.network.restclient.hwhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * DownloadSliceProcessor
 * 说明: 任务单个线程器,负责下载单个分片
 */
public class DownloadSliceProcessor implements Runnable {
    private final static String TAG = "DownloadSliceProcessor";

    private static final int FIRST_INIT = 0;

    private DownloadTask downloadTask;

    private DownloadSlice downloadSlice;

    /**
     * Cleared at the start of each attempt and set to the URL host only after a connection
     * succeeds, so error messages show an empty host for failures before or during connect.
     */
    public String hostStr = "";

    public String httpVersion = "";

    public boolean lengthCheckedBeforeDownload = false;

    /**
     * totalRead counts bytes received from the network and totalWrite counts bytes flushed to the
     * file; both accumulate across retries and are only logged when run ends.
     */
    public long totalRead = 0;

    public long totalWrite = 0;

    private DownloadListener listener = null;

    private CollectUtil collectUtil;

    public DownloadUtils downloadUtils;


    /**
     * Volatile so a value written by the worker thread in run is visible to any thread calling
     * isSliceDone.
     */
    private volatile boolean isSliceDone = false;

    // 分片重试次数,重试到最大次数时抛出异常
    private int sliceRetryCount = FIRST_INIT;

    private String urlStr = "";


    /**
     * Set once the body has been read to its end, or when the status needs no body; run relies on
     * it to judge completion while the task's file size is still 0.
     */
    private boolean readFinish = false;

    /**
     * 构造方法
     *
     * @param downloadTask
     * @param downloadSlice
     * @param listener
     */
    public DownloadSliceProcessor(DownloadTask downloadTask, DownloadSlice downloadSlice,
                                  DownloadListener listener, DownloadUtils downloadUtils) {
        this.downloadTask = downloadTask;
        this.downloadSlice = downloadSlice;
        this.listener = listener;
        this.collectUtil = downloadTask.getCollectUtil();
        this.downloadUtils = downloadUtils;
    }

    /**
     * checkConnectResult
     */
    private void checkConnectResult(DownloadUtils.ConnectResult connectResult) throws Exception {
        // A failed result with no exception has nothing to rethrow, so it is reported like a
        // missing result, as code 1100.
        if (connectResult == null || (!connectResult.isReultOk() && connectResult.getException() == null)) {
            HiAppLog.e(TAG, "try connect failed, cause result is null");
            throw new DownloadException(1100, "tryConnect result == null");
        }
        // The stored exception is rethrown as is; if it is an IOException, downloadOneSlice sends
        // it down the retry path instead of wrapping it as 1100.
        if (!connectResult.isReultOk()) {
            throw connectResult.getException();
        }
    }

    /**
     * checkResponseCode
     */
    private void checkResponseCode(int httpResponseCode, long start, long end) throws DownloadException {
        HiAppLog.i(TAG, "downloadTask name: " + downloadTask.getName()
            + ", the httpResponseCode is:" + httpResponseCode);
        // -1 means no response code was obtained.
        if (httpResponseCode == -1) {

            String errorMessage = " thread download failed,response null, hostStr=" + hostStr;
            throw new DownloadException(1110, errorMessage);
        }

        // 416 means the requested range lies outside the server file; the message records the
        // sizes and range involved, and the status itself becomes the error code.
        if (httpResponseCode == 416) {

            String errorMessage =
                "server file is wrong : 416 response [package= " + downloadTask.getComment() + ", storeSize="
                    + downloadTask.getFileSize() + ", fullSize=" + downloadTask.getBackupFileSize() + ", rangeStart="
                    + start + ", rangeEnd=" + end + ", hostStr=" + hostStr + "]";

            throw new DownloadException(httpResponseCode, errorMessage);
        }

        // Only 200, 206 and 304 pass; any other status, for example 404 or 500, becomes a
        // DownloadException carrying that status.
        if (httpResponseCode != 200
            && httpResponseCode != 206
            && httpResponseCode != 304) {
            String errorMessage = "thread download failed:bad http response [responseCode=" + httpResponseCode
                + ", hostStr=" + hostStr + "]";
            throw new DownloadException(httpResponseCode, errorMessage);
        }
    }

    /**
     * doWithIOException
     */
    private void doWithIOException(IOException e) throws DownloadException {
        // Returns normally to let the caller's loop reconnect, or throws to end the slice.
        // Timeouts and the codes accepted by needRetryByErrorCode share one counter: the first two
        // failures return and the third throws. Because readStream resets the counter after each
        // successful read, only consecutive failures without progress count.
        boolean mustThrow = false;
        String errMsg = e.getMessage();
        int code;
        if (e instanceof SocketTimeoutException) {
            sliceRetryCount++;
            code = 1102;
            mustThrow = sliceRetryCount > 2;
            if (mustThrow) {
                // A timeout that exhausts the retries is reported as 110200 instead of 1102.
                code = 110200;
            }
        } else {
            code = getErrorCodeFromException(e);
            if (needRetryByErrorCode(code)) {
                sliceRetryCount++;
                mustThrow = sliceRetryCount > 2;
            } else {
                // Codes not listed as retryable fail at once, without touching the counter.
                mustThrow = true;
            }
        }

        if (mustThrow) {
            HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "DownloadSlice faile, retrycount="
                + sliceRetryCount + ", code=" + code);
            // An exception with no message is logged whole and given generic text.
            if (StringUtils.isEmpty(errMsg)) {
                HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + " , and the Exception is:" + e);
                errMsg = "IO exception";
            }
            throw new DownloadException(code, errMsg);
        }
    }

    /**
     * downloadOneSlice
     * 说明: 一个分片的真正执行,包含连接->响应判定->读写
     */
    private void downloadOneSlice() throws DownloadException {
        // Checked before any work so a slice started after the task was interrupted or failed
        // never connects.
        downloadTask.throwIfInterrupt();
        downloadTask.throwIfException();
        HiAppLog.i(TAG, "downloadOneSlice begin, task:" + downloadTask.getName());
        // Each call starts with a fresh retry budget.
        sliceRetryCount = 0;
        urlStr = downloadSlice.getDownloadUrl();
        String host = null;
        try {
            URL url = new URL(urlStr);
            host = url.getHost();
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; host stays null and the loop still goes on to
            // connect with that URL.
            HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "downloadOneRangeWithOkHttp");
        }

        BufferedInputStream bufferIn = null;
        InputStream in = null;
        RandomAccessFile randomAccessFile = null;
        Response httpResponse = null;

        // Each pass is one connection attempt. It leaves by return on success, by break when the
        // body stream is missing, or by an exception, and loops again only when doWithIOException
        // returns.
        while (true) {
            httpResponse = null;
            try {
                hostStr = "";
                downloadTask.throwIfInterrupt();
                downloadTask.throwIfException();
                // Resume point: slice start 1000 with 200 bytes finished requests 1200 up to the
                // slice end, so a retry does not fetch bytes already flushed.
                long start = downloadSlice.getStart() + downloadSlice.getFinished();
                long end = downloadSlice.getEnd();
                HiAppLog.i(TAG, "downloadOneRange before connect, task:" + downloadTask.getName() + ", host ="
                    + host + ", protocol=" + "  range:" + start + "~" + end);
                // 构建连接参数
                HttpConnectParams params = new HttpConnectParams();
                params.url = urlStr;
                params.host = host;
                params.start = start;
                params.end = end;
                params.autoRedirect = true;
                // 设置requestHeaders,供业务透传
                params.requestHeaders = downloadTask.getRequestHeaders();
                // 建立连接
                DownloadUtils.ConnectResult connectResult = downloadUtils.tryConnect(downloadTask, params);
                // Checked again because the task may have been stopped while the connect was in
                // progress.
                downloadTask.throwIfInterrupt();
                downloadTask.throwIfException();
                // 校验连接结果
                checkConnectResult(connectResult);
                // 保存获取到的响应
                httpResponse = connectResult.getResponse();

                // 判断content-length,重设置文件大小
                // The download task does not obtain the file size for the first time.
                long contentLength = httpResponse.getBody().getContentLength();
                HiAppLog.i(TAG, "response content-length:" + contentLength);
                // Only when the task size is still unknown; content-length covers the requested
                // range, so the full size is start plus it, e.g. 1200 + 5000 = 6200.
                if (downloadTask.getFileSize() <= 0 && contentLength > 0) {
                    long newSize = start + contentLength;
                    HiAppLog.i(TAG, "downloadOneRange setFileSize from " + downloadTask.getFileSize() + " to "
                        + newSize);
                    downloadTask.setFileSize(newSize);
                }

                // 更新响应结果
                int httpResponseCode = httpResponse.getCode();

                hostStr = host;

                // 更新responseCode
                collectUtil.setErrorCode(httpResponse.getCode());

                // 更新最终有效的header
                Headers headers = httpResponse.getHeaders();
                // Keys are lowercased before copying into the task's response map, and each
                // attempt's headers overwrite earlier values under the same key.
                Map<String, List<String>> responseHeaderMap = downloadTask.getResponse().getHeaders();
                if (headers != null) {
                    Map<String, List<String>> headerMap = headers.toMultimap();
                    if (headerMap != null && !headerMap.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                            responseHeaderMap.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
                        }
                    }
                }

                // 校验Response
                downloadTask.getResponse().setStatus(httpResponse.getCode());
                HiAppLog.i(TAG, "hostStr=" + hostStr + " httpVersion:" + httpVersion);
                checkResponseCode(httpResponseCode, start, end);

                // When checkReadableStream rejects the status, no body is read, yet the attempt
                // still counts as finished below.
                if (StringUtils.checkReadableStream(httpResponseCode)) {
                    in = httpResponse.getBody().getInputStream();
                    if (in != null) {
                        bufferIn = new BufferedInputStream(in);
                        try {
                            randomAccessFile = CreateFileUtil.newRandomAccessFile(
                                downloadTask.getTmpFilePath(), "rwd");
                            // The seek is relative to the task's start position: with start
                            // position 1000 and resume point 1200, writing begins at byte 200 of
                            // the temp file.
                            randomAccessFile.seek(start - downloadTask.getStartPostition());
                        } catch (IOException e) {
                            HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "get file failed", e);
                            // A failure to open or position the file is turned into 1108, which no
                            // catch below retries.
                            throw new DownloadException(1107, e.getMessage());
                        }
                        readStream(bufferIn, randomAccessFile);
                    } else {
                        HiAppLog.e(TAG, "get inputStream from response failed, "
                            + " in == null");
                        // Leaves the loop without setting readFinish; run then decides from the
                        // size and status whether the slice counts as done.
                        break;
                    }
                }
                // 数据接收完毕
                readFinish = true;
                return;
            } catch (IOException e) {
                // Connect and read IO errors land here; if doWithIOException returns, finally
                // closes this attempt's resources and the loop reconnects from the new resume
                // point.
                HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "catch IO exception in "
                    + "downloadOneSlice: hostStr = " + hostStr + ", Cause:", e);
                doWithIOException(e);
            } catch (DownloadException e) {
                HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "catch DownloadException in "
                    + "downloadOneSlice");
                // Errors already classified as DownloadException end the slice unchanged, with no
                // retry.
                throw e;
            } catch (Exception e) {
                HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "catch Exception in "
                    + "downloadOneSlice, error:", e);
                CollectUtil.reportException(e);
                // Anything else is reported and wrapped as 1100, with no retry.
                throw new DownloadException(1100, e.getMessage());
            } finally {
                // 关闭流和文件
                FileUtil.close(randomAccessFile);
                FileUtil.close(in);
                FileUtil.close(bufferIn);
                // 关闭响应
                if (null != httpResponse) {
                    try {
                        httpResponse.close();
                    } catch (IOException e) {
                        HiAppLog.w(TAG, "the response hasn't been closed!");
                    }
                }
                // Records the count after each attempt, so the last recorded value is the count
                // when the slice stops.
                collectUtil.setReadRetry(sliceRetryCount);
            }
        }
    }

    /**
     * getErrorCodeFromException
     * 说明:
     * 1.获取错误对应的resultCode.
     * 2.获取的优先级:错误信息>抛出的异常
     */
    private int getErrorCodeFromException(IOException e) {
        // A message lookup result of 1102 is treated as inconclusive and falls back to the lookup
        // by exception type.
        int resultCode = 1102;
        if (e != null) {
            String errMsg = e.getMessage();
            if (StringUtils.isEmpty(errMsg)) {
                // An empty message yields 1100 without any lookup; 1100 is not in
                // needRetryByErrorCode, so such errors fail at once.
                return 1100;
            }
            errMsg = errMsg.toLowerCase(Locale.ROOT);
            resultCode = ExceptionCode.getErrorCodeFromMsg(errMsg);
            HiAppLog.i(TAG, "downloadTask name: " + downloadTask.getName()
                + ",the resultCode from errorMessage is:" + resultCode);
            if (resultCode != 1102) {
                return resultCode;
            }
            resultCode = ExceptionCode.getErrorCodeFromException(e, errMsg);
        }
        HiAppLog.i(TAG, "downloadTask name: " + downloadTask.getName()
            + ",the last resultCode is:" + resultCode);
        return resultCode;
    }

    /**
     * needContinueDownload
     * 说明: 断点判定
     */
    private boolean needContinueDownload() {
        // True only when the last status allows reading a body and fewer bytes are finished than
        // the inclusive range holds: start 1000 and end 1999 give 1000 bytes, so 900 finished
        // means the slice is short.
        boolean readStream = StringUtils.checkReadableStream(downloadTask.getResponse().getStatus());

        return readStream
            && (downloadSlice.getEnd() - downloadSlice.getStart() + 1 > downloadSlice.getFinished());
    }

    /**
     * notifyFailed
     * <p>
     * 说明:通过锁来保护读写
     */
    private void notifyFailed(DownloadException downloadException) {
        // Synchronized on the listener so that processors given the same listener object call it
        // one at a time.
        synchronized (listener) {
            listener.onDownloadFailed(downloadException, this);
        }
    }

    /**
     * notifyProgress
     * <p>
     * 说明:通过锁来保护读写
     */
    private void notifyProgress() {
        synchronized (listener) {
            listener.onDownloadProgress();
        }
    }

    /**
     * notifySucceed
     * <p>
     * 说明:通过锁来保护读写
     */
    private void notifySucceed() {
        synchronized (listener) {
            listener.onDownloadCompleted();
        }
    }

    /**
     * readStream
     * 说明:
     * 从远程流读取数据,缓冲后写入指定位置的文件
     */
    private void readStream(BufferedInputStream bufferIn, RandomAccessFile randomAccessFile)
        throws IOException, DownloadException {
        // 每次网络读取缓冲区大小 8K
        byte[] buffer = new byte[8192];
        // 每次写文件缓冲区大小 1M
        byte[] writeBuff = new byte[1048576];
        int byteRead;
        int fileSaved = 0;
        // Starts 500 ms in the past so the first time-based flush can come after about half a
        // second instead of a full one.
        long lastUpdateTime = System.currentTimeMillis() - 500;
        try {
            // The loop ends when read returns -1 at end of stream.
            while ((byteRead = bufferIn.read(buffer)) > 0) {
                // Any received data resets the counter, so doWithIOException limits only
                // consecutive failed attempts.
                sliceRetryCount = 0;
                totalRead += byteRead;
                // Flushes before copying when this chunk would overflow the 1 MiB buffer or over a
                // second has passed since the last flush. With 1044480 bytes held and 8192 read,
                // 1052672 exceeds 1048576, so the held bytes are written and the new chunk goes to
                // offset 0; a read is at most 8192 bytes, so the copy below never overruns.
                if (byteRead + fileSaved > 1048576
                    || (System.currentTimeMillis() > (lastUpdateTime + 1 * 1000))) {
                    if (fileSaved > 0) {
                        try {
                            randomAccessFile.write(writeBuff, 0, fileSaved);
                            lastUpdateTime = System.currentTimeMillis();
                            // finished advances only after bytes reach the file, so it stays the
                            // exact resume point for a retry.
                            downloadSlice.setFinished(downloadSlice.getFinished() + fileSaved);
                            totalWrite += fileSaved;
                            fileSaved = 0;
                            notifyProgress();
                        } catch (IOException e) {
                            HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "write file failed:",
                                e);
                            // Write errors become 1108, which takes them out of the IO retry path.
                            throw new DownloadException(1108, e.getMessage());
                        }
                    }
                }
                System.arraycopy(buffer, 0, writeBuff, fileSaved, byteRead);
                fileSaved += byteRead;
                downloadTask.throwIfInterrupt();
                downloadTask.throwIfException();
            }
            // Flushes the tail and zeroes fileSaved so the finally block does not write it a
            // second time.
            if (fileSaved > 0) {
                try {
                    randomAccessFile.write(writeBuff, 0, fileSaved);
                    downloadSlice.setFinished(downloadSlice.getFinished() + fileSaved);
                    totalWrite += fileSaved;
                    fileSaved = 0;
                    notifyProgress();
                } catch (IOException e) {
                    HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "write file failed:", e);
                    throw new DownloadException(1108, e.getMessage());
                }
            }
            readFinish = true;
        } finally {
            // 写入缓冲区中剩余的数据
            if (fileSaved > 0) {
                try {
                    // Reached with data only when the loop ended by an exception; writing it keeps
                    // finished in step with the file so a retry resumes after these bytes. A write
                    // error here is only logged, so the original exception still propagates.
                    randomAccessFile.write(writeBuff, 0, fileSaved);
                    downloadSlice.setFinished(downloadSlice.getFinished() + fileSaved);
                    totalWrite += fileSaved;
                    notifyProgress();
                } catch (IOException e) {
                    HiAppLog.e(TAG, "downloadTask name: " + downloadTask.getName() + "write file failed:", e);
                }
            }
        }
    }

    /**
     * one download thread begin: ** thread:** start pos= **
     * one download thread end: task=**, sliceId= **, start = **, totalRead = **, totalWrite=**
     */
    @Override
    public void run() {
        // The download work runs at background thread priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        HiAppLog.i(TAG, "one download thread begin: " + downloadTask.getName()
            + " thread:" + Thread.currentThread().getId()
            + " start pos= " + downloadSlice.getStart());
        try {
            downloadOneSlice();

            // 文件大小为0时，判断输入流是否读完
            if (downloadTask.getFileSize() == 0) {
                // With size 0 there is no range to compare against, so completion rests only on
                // whether the body was read to its end.
                if (!readFinish) {
                    throw new DownloadException(1100, "download slice is not finish");
                }
            } else if (needContinueDownload()) {
                // 下载未产生错误并且结束了,仍然没有下载完,抛出该异常
                throw new DownloadException(1100, "download slice size is error");
            }

            // 设置下载完成
            isSliceDone = true;
            // The flag is set before notifying, so the listener already sees the slice as done.
            notifySucceed();
        } catch (DownloadException e) {
            HiAppLog.e(TAG, "DownloadException" + " one download slice failed: " + "task=" + downloadTask
                .getName() + ", error:", e);
            isSliceDone = false;
            notifyFailed(e);
        } catch (Throwable e) {
            // Any other throwable, runtime errors included, still reaches the listener as 1100, so
            // no failure leaves the slice unreported.
            HiAppLog.e(TAG, "Throwable" + " one download slice failed: " + "task=" + downloadTask.getName()
                + ", error:", e);
            isSliceDone = false;
            notifyFailed(new DownloadException(1100, e.getMessage()));
        } finally {
            HiAppLog.i(TAG, "one download thread end: " + "task=" + downloadTask.getName()
                + ", sliceId= " + downloadSlice.getSliceId() + ", start = "
                + downloadSlice.getStart() + " , totalRead = "
                + totalRead + ", totalWrite=" + totalWrite);
        }
    }

    /**
     * Judging whether the cause causes the exception can be executed by retry.
     *
     * @param httpResponseCode int
     * @return isRetry
     */
    private boolean needRetryByErrorCode(int httpResponseCode) {
        // Besides timeouts, these are the only IOException codes that doWithIOException retries;
        // every other code fails on the first occurrence.
        if (httpResponseCode == 110203
            || httpResponseCode == 110204
            || httpResponseCode == 110205
            || httpResponseCode == 110201
            || httpResponseCode == 110210) {
            return true;
        }

        return false;
    }

    public DownloadSlice getDownloadSlice() {
        return downloadSlice;
    }

    public boolean isSliceDone() {
        return isSliceDone;
    }

    public void setSliceDone(boolean sliceDone) {
        isSliceDone = sliceDone;
    }
}
