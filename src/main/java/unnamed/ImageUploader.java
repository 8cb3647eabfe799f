/*
 * Uploads local pictures to forum server endpoints as single-part multipart/form-data POST bodies,
 * and keeps a per-user daily upload count in preferences. Each public upload method builds a URL,
 * then uploadFile or uploadWithThumb chooses a path. Pictures flagged original, or ending in .gif,
 * go through uploadOriginal, which waits for ExifCleaner.removeGps and then streams the file with
 * any reported byte range zeroed. Other pictures are scaled and recompressed, either into memory
 * or into a temp file that Glide reloads, and sent from memory. Each request carries a filehash
 * query parameter, and its outcome flows through UploadCallback to the caller's UploadCallbacks
 * listener, which also receives onUploadStep progress strings.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.UploadCoverUrlInfo;
import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.utils.MD5Utils;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.utils.upload.dbank.BitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
public class ImageUploader {
    // Upper bound that getRemainingUploadCount applies after the daily remainder is computed.
    public static final int MAX_PICS_PER_BATCH = 50;

    // Daily allowance per user; getRemainingUploadCount subtracts getTodayUploadCount from it.
    public static final int MAX_DAILY_UPLOADS = 500;

    // Thrown by compressBytes and compressToFile when the path is not an image, is not an existing
    // regular file, or cannot be decoded to a bitmap. tryCompressBytes and tryCompressToFile catch
    // it.
    public static class IllegalPictureException extends Exception {
        private static final long serialVersionUID = 1L;

        public IllegalPictureException() {
            super("Illegal Picture");
        }

        public IllegalPictureException(String detailMessage) {

        }
    }

    // Bridges the HTTP layer's JsonCallback to an UploadCallbacks listener. It adds multipart
    // headers at start and maps server results to success or failure. width and height are passed
    // through to onUploadSuccess. Every caller here passes 0 except uploadWithThumb, which passes
    // the decoded thumbnail's size.
    public static class UploadCallback<T> extends JsonCallback<T> {

        public UploadCallbacks<T> listener;

        /**
         * Must match the boundary used by PicBytesRequestBody and PicFileRequestBody, because
         * onStart advertises it in the Content-Type header.
         */
        public final String BOUNDARY = "******"; // 分割线
        public final int width;
        public final int height;

        public UploadCallback(Class<T> type, int width, int height, UploadCallbacks<T> listener) {
            super(type);
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        public UploadCallback(Type type, int width, int height, UploadCallbacks<T> listener) {
            super(type);
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        public UploadCallback(int width, int height, UploadCallbacks<T> listener) {
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        @Override
        public T convertResponse(Response response) throws Throwable {
            return super.convertResponse(response);
        }

        /**
         * Logs a step with the exception message, or the text null when there is none, and lets
         * JsonCallback handle the error first. It then reports failure with flags (true, false,
         * false), unlike the (true, false, true) used when the server answers with a nonzero
         * result.
         */
        @Override
        public void onError(HttpResponse<T> response) {
            String reason = null;
            if (response.getException() != null) {
                reason = response.getException().getMessage();
            }

            listener.onUploadStep("上传到服务器-----失败------>reason:" + reason);

            super.onError(response);

            listener.onUploadFailed(true, false, false, response.getException(), response.getException() != null ? response.getException().getMessage() : null);

        }

        /**
         * The three headers are put after super.onStart has run. The Content-Type boundary matches
         * the one the request bodies write.
         */
        @Override
        public void onStart(GetRequest<T, ? extends GetRequest> request) {
            super.onStart(request);
            request.getHeaders().put("Connection", "Keep-Alive");
            request.getHeaders().put("Charset", "UTF-8");
            request.getHeaders().put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        }

        /**
         * A body counts as success only when it is a BaseStateInfo whose result is 0. A nonzero
         * result reports failure with the server's resultmsg, and a body of any other type
         * triggers no listener call.
         */
        @Override
        public void onSuccess(HttpResponse<T> response) {
            T responseInfo = response.body();
            if (responseInfo instanceof BaseStateInfo) {
                BaseStateInfo baseStateInfo = (BaseStateInfo) responseInfo;
                int result = baseStateInfo.getResult();
                String resultmsg = baseStateInfo.getResultmsg();
                if (result == 0) {
                    listener.onUploadStep("上传到服务器-----成功------>");
                    listener.onUploadSuccess(responseInfo, width, height);
                } else {
                    listener.onUploadStep("上传到服务器-----失败（状态）------>reason:" + JsonUtils.toJson(responseInfo));
                    listener.onUploadFailed(true, false, true, null, resultmsg);
                }
            }
        }
    }

    // Produces compressed bytes in memory for uploadFile. It validates the path, decodes the
    // picture scaled with 1080 by 1920 as the bound, and hands the bitmap to
    // BitmapUtils.compressImage.
    public static byte[] compressBytes(Activity activity, String filePath) throws IllegalPictureException {
        if (!FileUtils.isImageFile(filePath)) {
            throw new IllegalPictureException();
        }
        final File file = new File(filePath);
        if (!file.isFile() || !file.exists()) {// 判断文件是否存在，是否不为文件夹
            throw new IllegalPictureException();
        }

        // The elapsed time is only written to the debug log; it has no effect on the result.
        long startTime = System.currentTimeMillis();
        final Bitmap bitmap = BitmapUtils.getScaledBitmap(filePath, 1080, 1920);
        Logger2.instance.debug("压缩图片1--->" + (System.currentTimeMillis() - startTime));
        if (bitmap == null) {
            throw new IllegalPictureException();
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // A decoded bitmap with a zero side yields null rather than an exception, so
        // tryCompressBytes passes null through and uploadFile reports failure.
        if (width == 0 || height == 0) {
            return null;
        }

        return BitmapUtils.compressImage(bitmap);
    }

    // Runs the same checks as compressBytes, but scales with 720 by 1280 as the bound and writes
    // the result to the temp pictures directory. Returns the written path, or null when a side is
    // zero or the write fails.
    public static String compressToFile(Activity activity, String originPath, String fileName) throws IllegalPictureException {
        if (!FileUtils.isImageFile(originPath)) {
            throw new IllegalPictureException();
        }
        final File file = new File(originPath);
        if (!file.isFile() || !file.exists()) {// 判断文件是否存在，是否不为文件夹
            throw new IllegalPictureException();
        }

        // Resolved before decoding; getCompressDir returns null when the directory cannot be
        // created.
        String outputDir = getCompressDir();

        long startTime = System.currentTimeMillis();
        final Bitmap bitmap = BitmapUtils.getScaledBitmap(originPath, 720, 1280);
        Logger2.instance.debug("压缩图片1--->" + (System.currentTimeMillis() - startTime));
        if (bitmap == null) {
            throw new IllegalPictureException();
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }

        startTime = System.currentTimeMillis();
        final byte[] bytes = BitmapUtils.compressImage(bitmap);
        Logger2.instance.debug("压缩图片2--->" + (System.currentTimeMillis() - startTime));
        long nowMillis = DateUtil.nowMillis();
        // The name is the current time in whole seconds followed by the original name; for
        // example, 12345 and a.jpg give 12345a.jpg. Two compressions of the same file within the
        // same second therefore share a name.
        String outputName = nowMillis / 1000 + fileName;
        if (FileUtils.writeBytes(outputDir, outputName, bytes)) {
            return outputDir + File.separator + outputName;
        }

        return null;
    }

    // Uses the handphotoupload endpoint and appends isartwork=1 when the item is flagged original.
    // uploadFile decides between the original and the compressed upload.
    public static void uploadHandPhoto(PicItem picItem, Activity activity, String filePath, UploadCallbacks<UploadUrlInfo> listener) {
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("handphotoupload"));
        if (picItem.isUserOrignal()) {
            sb.append("&").append("isartwork").append("=").append(1);
        }
        uploadFile(sb.toString(), picItem, activity, filePath, listener, UploadUrlInfo.class);
    }

    // Same endpoint as uploadHandPhoto, with type=pm added after the optional isartwork parameter.
    public static <T> void uploadPrivateMessagePhoto(PicItem picItem, Activity activity, String filePath, UploadCallbacks<UploadUrlInfo> listener) {
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("handphotoupload"));
        if (picItem.isUserOrignal()) {
            sb.append("&").append("isartwork").append("=").append(1);
        }
        sb.append("&").append("type").append("=").append("pm");
        uploadFile(sb.toString(), picItem, activity, filePath, listener, UploadUrlInfo.class);
    }


    // General picture upload to the upload endpoint, with the original flag handled the same way
    // as in uploadHandPhoto.
    public static void uploadImage(PicItem picItem, Activity activity, String filePath, UploadCallbacks<UploadUrlInfo> listener) {
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("upload"));
        if (picItem.isUserOrignal()) {
            sb.append("&").append("isartwork").append("=").append(1);
        }
        uploadFile(sb.toString(), picItem, activity, filePath, listener, UploadUrlInfo.class);
    }

    /**
     * 封面直接上传原图
     */
    public static <T> void uploadCover(PicItem picItem, Activity activity, String filePath, UploadCallbacks<UploadCoverUrlInfo> listener) {
        // Goes straight to uploadOriginal whatever the item's flag, so a cover is never
        // recompressed and never gets an isartwork parameter.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("uploadimage"));

        uploadOriginal(activity, picItem, filePath, listener, UploadCoverUrlInfo.class, sb.toString());
    }

    /**
     * 原图或GIF直接上传，其余图片先压缩再上传
     */
    public static <T> void uploadFile(String baseUrl, PicItem picItem, Activity activity, String filePath, UploadCallbacks<T> listener, Class<T> callbackClz) {
        // Every path reports this step first. An empty path then fails with flags (false, true,
        // false) before anything is sent.
        listener.onUploadStep("上传到服务器-----开始------>");
        if (StringUtils.isEmpty(filePath)) {
            listener.onUploadFailed(false, true, false, null, null);
            return;
        }

        final String fileName = FileUtils.getLastPathSegment(filePath);
        // The .gif check lowercases the path first, so a.GIF also takes the original route and is
        // not recompressed.
        boolean userOriginal = picItem.isUserOrignal() || filePath.toLowerCase().endsWith(".gif");
        if (userOriginal) {
            uploadOriginal(activity, picItem, filePath, listener, callbackClz, baseUrl);
        } else {
            listener.onUploadStep("上传到服务器-----图片处理------>");

            Logger2.instance.debug("filePath  =  " + filePath);

            // Any failure inside compressBytes, whether thrown or a zero-sized bitmap, arrives
            // here as null.
            final byte[] bytes = tryCompressBytes(activity, filePath);

            if (bytes == null) {
                listener.onUploadFailed(false, true, false, null, null);
                return;
            }

            // The multipart filename is the last segment of the original path, even though the
            // bytes have been recompressed.
            PicBytesRequestBody reqBody = new PicBytesRequestBody(FileUtils.getLastPathSegment(filePath), bytes);
            // Width and height are 0 because this path does not keep the compressed bitmap's size.
            UploadCallback callback = new UploadCallback(callbackClz, 0, 0, listener);
            // filehash is computed from the same byte array that the body sends. The raw-typed
            // request is tagged with picItem before it is executed.
            PostRequest request = RequestFactory.post(RequestUtils.addQueryParam(baseUrl, "filehash", RequestUtils.hashBytes(bytes))).setBody(reqBody);
            request.tag(picItem).execute(callback);
        }
    }

    // Strips GPS data asynchronously and uploads only from the callback, so no request starts
    // until ExifCleaner reports. The activity must be a BaseActionActivity, or the cast throws
    // ClassCastException after the first step is logged.
    public static <T> void uploadOriginal(Activity activity, PicItem picItem, String filePath, UploadCallbacks<T> listener, Class<T> callbackClz, String baseUrl) {
        listener.onUploadStep("上传到服务器-----去掉gps------>");

        Logger2.instance.debug("filePath  =  " + filePath);

        ExifCleaner.removeGps((BaseActionActivity) activity, new File(filePath), new ExifCleaner.Callback() {
            @Override
            public void onResult(ExifResult obj) {
                listener.onUploadStep("上传到服务器-----上传原图------>");

                // A null ExifResult means no range is given: the whole file is hashed with sha256
                // and sent unchanged. Otherwise the hash comes from sha256Range with the range's
                // start and end, and PicFileRequestBody.writeTo zeroes that same range while
                // streaming.
                if (obj == null) {
                    PicFileRequestBody reqBody = new PicFileRequestBody(filePath, obj);
                    UploadCallback callback = new UploadCallback(callbackClz, 0, 0, listener);
                    PostRequest request = RequestFactory.post(RequestUtils.addQueryParam(baseUrl, "filehash", FileHashUtils.sha256(new File(filePath)))).setBody(reqBody);
                    request.tag(picItem).execute(callback);
                } else {
                    PicFileRequestBody reqBody = new PicFileRequestBody(filePath, obj);
                    UploadCallback callback = new UploadCallback(callbackClz, 0, 0, listener);

                    PostRequest request = RequestFactory.post(RequestUtils.addQueryParam(baseUrl, "filehash", FileHashUtils.sha256Range(new File(filePath), obj.range.getStart(), obj.range.getEnd()))).setBody(reqBody);
                    request.tag(picItem).execute(callback);
                }
            }
        });
    }

    /**
     * 原图或GIF直接上传，其余图片生成缩略图后按缩略图上传
     */
    public static <T> void uploadWithThumb(String baseUrl, PicItem picItem, Activity activity, String filePath, UploadCallbacks<T> listener, Class<T> callbackClz) {
        // Unlike uploadFile, this path writes the compressed picture to disk first and tells the
        // listener through onThumbCreated. Glide then reloads the file, so the bitmap's width and
        // height reach onUploadSuccess.
        listener.onUploadStep("上传到服务器-----开始------>");
        if (StringUtils.isEmpty(filePath)) {
            listener.onUploadFailed(false, true, false, null, null);
            return;
        }
        Logger2.info("url------>" + baseUrl);

        final String fileName = FileUtils.getLastPathSegment(filePath);
        boolean userOriginal = picItem.isUserOrignal() || filePath.toLowerCase().endsWith(".gif");
        if (userOriginal) {
            uploadOriginal(activity, picItem, filePath, listener, callbackClz, baseUrl);
        } else {
            listener.onUploadStep("上传到服务器-----图片处理------>");
            // If compression throws, this returns the original filePath, and the upload continues
            // with the uncompressed file reloaded through Glide.
            String thumbPath = tryCompressToFile(activity, filePath, fileName);
            // The listener hears about a thumbnail only when a new file was written; the equality
            // check filters out the fallback to filePath.
            if (!StringUtils.isEmpty(thumbPath) && !StringUtils.equals(thumbPath, filePath)) {
                listener.onThumbCreated(thumbPath);
            }
            listener.onUploadStep("上传到服务器-----图片处理结束------>");
            // A null path means a zero-sized bitmap or a failed write. The method reports the
            // failure and returns here.
            if (thumbPath == null) {
                listener.onUploadFailed(false, true, false, null, null);
                return;
            }
            // Glide delivers the bitmap asynchronously. Each callback returns true, which in
            // Glide's RequestListener marks the event as handled so the target is not updated.
            ImageLoadUtils.loadFileTarget(activity, new File(thumbPath), new GlideRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    final int width = resource.getWidth();
                    final int height = resource.getHeight();
                    if (width == 0 && height == 0) {
                        listener.onUploadFailed(false, true, false, null, null);
                        return true;
                    }

                    listener.onUploadStep("上传到服务器-----图片压缩数据获取------>");
                    // Compresses the reloaded bitmap again. Null bytes report failure without
                    // sending any request.
                    final byte[] bytes = BitmapUtils.compressImage(resource);
                    if (bytes == null) {
                        listener.onUploadStep("上传到服务器-----图片压缩数据获取------>失败");
                        listener.onUploadFailed(false, true, false, null, null);
                        return true;
                    }
                    listener.onUploadStep("上传到服务器-----图片压缩数据获取------>成功");

                    PicBytesRequestBody reqBody = new PicBytesRequestBody(FileUtils.getLastPathSegment(filePath), bytes);
                    // Only on this path do the decoded width and height reach UploadCallback, and
                    // through it onUploadSuccess.
                    UploadCallback callback = new UploadCallback(callbackClz, width, height, listener);

                    PostRequest request = RequestFactory.post(RequestUtils.addQueryParam(baseUrl, "filehash", RequestUtils.hashBytes(bytes))).setBody(reqBody);
                    request.tag(picItem).execute(callback);

                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    listener.onUploadFailed(false, true, false, null, null);
                    return true;
                }
            });
        }
    }

    // Any exception, IllegalPictureException included, falls back to the original path. A null
    // from compressToFile, caused by a zero-sized bitmap or a failed write, is returned as is.
    public static String tryCompressToFile(Activity activity, String filePath, String fileName) {
        String thumbPath = null;
        try {
            thumbPath = compressToFile(activity, filePath, fileName);
        } catch (Exception e) {
            return filePath;
        }
        return thumbPath;
    }

    // Turns every failure of compressBytes into null, so callers cannot tell an invalid file from
    // a zero-sized bitmap.
    public static byte[] tryCompressBytes(Activity activity, String filePath) {
        byte[] bytes = null;
        try {
            bytes = compressBytes(activity, filePath);
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }

    // Gives the current user's remaining quota, capped per batch. With 470 used, 500-470 gives 30;
    // with 0 used, 500 is capped to 50. Nothing clamps the result at zero, so 520 used gives -20.
    public static int getRemainingUploadCount() {
        int remain = MAX_DAILY_UPLOADS - getTodayUploadCount();
        if (remain > MAX_PICS_PER_BATCH) {
            remain = MAX_PICS_PER_BATCH;
        }
        return remain;
    }

    // Counts of zero or less are ignored. The method reads today's count, which is 0 when the
    // stored timestamp belongs to an earlier day, so the first add of a new day restarts the tally
    // from count.
    public static void addUploadCount(int count) {
        if (count <= 0) {
            return;
        }

        int todayUploadCount = getTodayUploadCount();
        int uploadCount = todayUploadCount + count;
        saveUploadCount(uploadCount);

    }

    // The preference keys get _ and the MD5 of the current user id appended, so each user has a
    // separate timestamp and counter.
    public static int getTodayUploadCount() {
        long millis = System.currentTimeMillis();
        int localTodayCount = 0;
        String userKey = MD5Utils.encode(StringUtils.nonNull(String.valueOf(ViewTextUtils.getCurrentUserId())));
        String timeKey = PreferenceHelper.Keys.UPLOAD_TIME;
        String countKey = PreferenceHelper.Keys.UPLOAD_COUNT;
        timeKey = timeKey + "_" + userKey;
        countKey = countKey + "_" + userKey;

        long dateMillis = PreferenceHelper.getForumPrefs().getLong(timeKey, 0L);
        // The stored count is used only when both timestamps fall in the same bucket after integer
        // division by DateUtil.dayMillis(). A missing timestamp defaults to 0 and so falls in
        // bucket 0.
        if (millis / DateUtil.dayMillis() == dateMillis / DateUtil.dayMillis()) {
            localTodayCount = PreferenceHelper.getForumPrefs().getInt(countKey, 0);
        }

        return localTodayCount;
    }

    // Overwrites both the timestamp, with the current time, and the count. A count of zero or less
    // is never stored, so this method cannot set the count back to zero.
    public static void saveUploadCount(int count) {
        if (count <= 0) {
            return;
        }

        long millis = System.currentTimeMillis();

        String userKey = MD5Utils.encode(StringUtils.nonNull(String.valueOf(ViewTextUtils.getCurrentUserId())));
        String timeKey = PreferenceHelper.Keys.UPLOAD_TIME;
        String countKey = PreferenceHelper.Keys.UPLOAD_COUNT;
        timeKey = timeKey + "_" + userKey;
        countKey = countKey + "_" + userKey;

        PreferenceHelper.getForumPrefs().putLong(timeKey, millis);
        PreferenceHelper.getForumPrefs().putInt(countKey, count);
    }

    // Returns the canonical path of the temp pictures directory and creates the directory if
    // needed. Returns null if mkdirs fails, and an empty string if the canonical path cannot be
    // resolved.
    public static String getCompressDir() {
        String localTodayCompressPath = null;

        File compressDir = StoragePaths.getTempPicturesDir();
        if (!compressDir.exists()) {
            boolean created = compressDir.mkdirs();
            if (!created) {
                return localTodayCompressPath;
            }
        }

        try {
            localTodayCompressPath = compressDir.getCanonicalPath();
        } catch (IOException ex) {
            ex.printStackTrace();
            localTodayCompressPath = "";
        }

        return localTodayCompressPath;
    }

    // Multipart body that sends an in-memory byte array as one file part named file, with
    // Content-Type image/jpeg.
    public static class PicBytesRequestBody extends RequestBody {

        public final String boundary = "******";
        public final String dashes = "--";
        public final String lineBreak = "\r\n";

        public final byte[] bytes;
        public final String fileName;
        /**
         * Fixed at construction. For the filename a.jpg the header is 96 + 5 = 101 bytes and the
         * footer 14 bytes, so 1000 data bytes give 1115.
         */
        public long contentLength;

        public PicBytesRequestBody(String fileName, byte[] bytes) {
            this.bytes = bytes;
            this.fileName = fileName;
            this.contentLength = buildHeader().getBytes().length + bytes.length + buildFooter().getBytes().length;
        }

        /**
         * 表单头与图片数据的长度（不含结尾）
         */
        public final long computeLength() {
            // For the a.jpg example with 1000 data bytes this gives 1101, which is 14 less than
            // contentLength().
            return buildHeader().getBytes().length + bytes.length;
        }

        @Override
        public long contentLength() throws IOException {
            return contentLength;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("multipart/form-data;boundary=" + boundary);
        }

        /**
         * Builds the boundary line, the disposition line with the file name, the Content-Type
         * line, and the blank line that separates part headers from data. For an ASCII name this
         * is 96 bytes plus the name's length.
         */
        public final String buildHeader() {
            StringBuffer header = new StringBuffer();
            header.append(dashes).append(boundary).append(lineBreak);
            header.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(lineBreak);
            header.append("Content-Type: image/jpeg").append(lineBreak);
            header.append(lineBreak);
            return header.toString();
        }

        /**
         * Builds the closing delimiter: CRLF, then --******--, then CRLF, 14 bytes in all.
         */
        public final String buildFooter() {
            StringBuffer footer = new StringBuffer();
            footer.append(lineBreak).append(dashes).append(boundary).append(dashes).append(lineBreak);
            return footer.toString();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            InputStream is = null;
            try {
                sink.write(buildHeader().getBytes("UTF-8"));

                is = new ByteArrayInputStream(bytes);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    sink.write(buffer, 0, len);
                }

                sink.write(buildFooter().getBytes("UTF-8"));
            } finally {
                if (is != null) {
                    is.close();
                }
            }

        }
    }

    // Streams a picture from a file path or a content Uri as one file part, and can zero a byte
    // range taken from an ExifResult.
    public static class PicFileRequestBody extends RequestBody {

        public final String boundary = "******";
        public final String dashes = "--";
        public final String lineBreak = "\r\n";

        public final String filePath;
        public final Uri uri;
        public final ContentResolver resolver;
        /**
         * Null means no range is zeroed and the file is sent unchanged.
         */
        public final ExifResult cropInfo;
        public long contentLength;

        public PicFileRequestBody(String filePath) {
            this(filePath, null);
        }

        public PicFileRequestBody(String filePath, ExifResult cropInfo) {
            this.filePath = filePath;
            this.uri = null;
            this.resolver = null;
            this.cropInfo = cropInfo;
            // The data length comes from FileUtils.getFolderSizeOf for the path, with the header
            // and footer lengths added.
            this.contentLength = buildHeader().getBytes().length + FileUtils.getFolderSizeOf(filePath) + buildFooter().getBytes().length;
        }

        public PicFileRequestBody(Uri uri, ContentResolver resolver) {
            this.filePath = null;
            this.uri = uri;
            this.resolver = resolver;
            this.cropInfo = null;
        }

        /**
         * 按uri读取的内容计算总长度，没有uri时返回0
         */
        public final long computeLength(String filePath) {
            // Also returns 0 when opening fails. Otherwise the data size is taken from
            // InputStream.available().
            InputStream is = null;
            try {
                if (uri == null) {
                    return 0L;
                }
                is = resolver.openInputStream(uri);
                return buildHeader().getBytes().length + is.available() + buildFooter().getBytes().length;
            } catch (IOException e) {
                return 0L;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public long contentLength() throws IOException {
            return contentLength;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("multipart/form-data;boundary=" + boundary);
        }

        public final String buildHeader() {
            StringBuffer header = new StringBuffer();
            header.append(dashes).append(boundary).append(lineBreak);
            header.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + FileUtils.getLastPathSegment(filePath) + "\"").append(lineBreak);
            header.append("Content-Type: image/jpeg").append(lineBreak);
            header.append(lineBreak);
            return header.toString();
        }

        public final String buildFooter() {
            StringBuffer footer = new StringBuffer();
            footer.append(lineBreak).append(dashes).append(boundary).append(dashes).append(lineBreak);
            return footer.toString();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            InputStream is = null;
            try {
                sink.write(buildHeader().getBytes("UTF-8"));


                // A uri, when present, takes priority over filePath.
                if (uri != null) {
                    is = resolver.openInputStream(uri);
                } else {
                    is = new FileInputStream(new File(filePath));
                }
                byte[] buffer = new byte[1024];
                int len;
                int start, size = 0;

                // Without an ExifResult both bounds are 0, which makes size < cropEnd false for
                // every chunk, so nothing is zeroed.
                int cropStart = cropInfo == null ? 0 : cropInfo.range.getStart();
                int cropEnd = cropInfo == null ? 0 : cropInfo.range.getEnd();

                while ((len = is.read(buffer, 0, 1024)) != -1) {
                    // 将落在区间内的字节置零
                    if (size < cropEnd && size + len > cropStart) {
                        // Example with cropStart 1500, cropEnd 2000 and full 1024-byte reads.
                        // Chunk one (size 0) ends at 1024, which is not past 1500, so it is
                        // skipped. Chunk two (size 1024) gets start 1500-1024=476 and end
                        // 2000-1024=976, which zeroes file offsets 1500 through 1999, end
                        // exclusive.
                        start = cropStart > size ? cropStart - size : 0;
                        int end = cropEnd > size + len ? len : cropEnd - size;
                        for (int i = start; i < end; i++) {
                            buffer[i] = 0;
                        }
                    }
                    // size adds the bytes actually read rather than 1024 per pass, so short reads
                    // keep the offsets correct.
                    size += len;
                    sink.write(buffer, 0, len);
                }

                sink.write(buildFooter().getBytes("UTF-8"));
            } finally {
                if (is != null) {
                    is.close();
                }
            }

        }
    }
}
