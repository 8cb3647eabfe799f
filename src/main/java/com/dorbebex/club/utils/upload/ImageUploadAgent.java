/*
 * Uploads one picked image to the forum server as a hand-built multipart POST, and keeps a
 * per-user daily upload count in shared preferences. The public entry points build the endpoint
 * URL and funnel into uploadImageToServer(url, ...). That method either streams the file as is,
 * with its EXIF IFD bytes zeroed, or compresses it first, and adds a filehash query parameter.
 * UploadBodyJsonCallbackHf turns the reply into UploadCallback events. The quota methods cap how
 * many photos can be picked, via getCurrentPermittedUploadPhotoNum, and record what was sent, via
 * updateUpdateImageCountByAddCount.
 */
package com.dorbebex.club.utils.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.HttpUtil;
import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.MD5Utils;
import com.dorbebex.club.utils.SpAgents;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.TimeUtils;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;
import com.dorbebex.club.utils.upload.dbank.BitmapUtils;
import com.dorbebex.club.utils.upload.dbank.DbankFileCachUtils;
import com.dorbebex.club.video.FileValidateUtil;
import com.dorbebex.jpg_exif.JpegUtils;
import com.dorbebex.jpg_exif.exif.ExifReadCallback;
import com.dorbebex.jpg_exif.exif.IfdItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ImageUploadAgent {
    /**
     * Cap for a single selection, applied by getCurrentPermittedUploadPhotoNum even when more of
     * the daily allowance is left.
     */
    public static final int MAX_PHOTO_SELECTION_NUM_ONE_TIME = 50;
    /**
     * Daily total per account; today's stored count is subtracted from it to get the remaining
     * allowance.
     */
    public static final int MAX_PHOTO_SELECTION_NUM_ONE_DAY = 500;
    @SuppressWarnings("deprecation")
    public static <T> void uploadImageToServerPrivateMessage(PicItem tag, Activity activity, String filePath, UploadCallback<UploadUrlInfo> callback) {
        StringBuilder urlBuilder = new StringBuilder(ConstantURL.getBaseJsonUrl("handphotoupload"));
        if (tag.isUserOrignal()) {
            urlBuilder.append("&").append("isartwork").append("=").append(1);
        }
        urlBuilder.append("&").append("type").append("=").append("pm");
        uploadImageToServer(urlBuilder.toString(),tag, activity, filePath, callback);
    }

    @SuppressWarnings("deprecation")
    public static <T> void uploadImageToServerAsLink(PicItem tag, Activity activity, String filePath, UploadCallback<UploadUrlInfo> callback) {
        StringBuilder urlBuilder = new StringBuilder(ConstantURL.getBaseJsonUrl("handphotoupload"));
        if (tag.isUserOrignal()) {
            urlBuilder.append("&").append("isartwork").append("=").append(1);
        }
        uploadImageToServer(urlBuilder.toString(), tag, activity, filePath, callback);
    }

    @SuppressWarnings("deprecation")
    public static <T> void uploadImageToServer(PicItem tag, Activity activity, String filePath, UploadCallback<UploadUrlInfo> callback) {
        StringBuilder urlBuilder = new StringBuilder(ConstantURL.getBaseJsonUrl("upload"));
        if (tag.isUserOrignal()) {
            urlBuilder.append("&").append("isartwork").append("=").append(1);
        }
        uploadImageToServer(urlBuilder.toString(), tag, activity, filePath, callback);
    }

    /**
     * Originals and any path ending in .gif (case ignored) are sent raw through
     * uploadSourceImageToServer; all other images are compressed into memory first. An empty path
     * or a failed compression ends in onUploadFailed with only the client-error flag set, and no
     * request is made.
     */
    public static <T> void uploadImageToServer(String url, PicItem tag, Activity activity, String filePath, UploadCallback<UploadUrlInfo> callback) {
        callback.onUploadStep("上传到服务器-----开始------>");
        if (StringUtil.isEmpty(filePath)) {
            callback.onUploadFailed(false, true, false, null, null);
            return;
        }
        String fileName = FileUtils.getFileName(filePath);
        boolean isUserOriginal = tag.isUserOrignal() || filePath.toLowerCase().endsWith(".gif");
        if (isUserOriginal) {
            uploadSourceImageToServer(activity, tag, filePath, callback, url);
        } else {
            callback.onUploadStep("上传到服务器-----图片处理------>");
            LogUtil.SubLogUtil.i("filePath  =  " + filePath);
            // The whole compressed image is held in memory; null means it could not be produced.
            byte[] bytes = DbankFileCachUtils.generateTempCompressPhotoBytesSafe(activity, filePath);
            if (bytes == null) {
                callback.onUploadFailed( false, true, false, null, null);
                return;
            }
            UploadBitmapRequestBody uploadBitmapRequestBody = new UploadBitmapRequestBody(FileUtils.getFileName(filePath), bytes);
            @SuppressWarnings("deprecation")
            String finalUrl = HttpUtil.getUploadParmasUrl(url, "filehash", HttpUtil.share256(bytes));
            HfPostRequest<UploadUrlInfo> infoHfPostRequest = HttpRequest.<UploadUrlInfo>post(finalUrl).upHfRequestBody(uploadBitmapRequestBody);
            // Width and height are passed as 0 because the compressed bytes are never decoded
            // here, so onUploadSuccess receives 0 for both.
            infoHfPostRequest.tag(tag).execute(new UploadBodyJsonCallbackHf<UploadUrlInfo>(UploadUrlInfo.class, 0, 0, callback));

        }
    }

    /**
     * Variant that writes a compressed temp file, decodes it with Glide, recompresses the bitmap
     * and uploads that, so the decoded pixel width and height reach onUploadSuccess. Originals and
     * GIFs take the same raw path as uploadImageToServer.
     */
    public static <T> void uploadImageToServer_Record(String url, PicItem tag, Activity activity, String filePath, UploadCallback<UploadUrlInfo> callback) {
        callback.onUploadStep("上传到服务器-----开始------>");
        if (StringUtil.isEmpty(filePath)) {
            callback.onUploadFailed(false, true, false, null, null);
            return;
        }
        LogUtil.i("url------>" + url);
        String fileName = FileUtils.getFileName(filePath);
        boolean isUserOriginal = tag.isUserOrignal() || filePath.toLowerCase().endsWith(".gif");
        if (isUserOriginal) {
            uploadSourceImageToServer(activity, tag, filePath, callback, url);
        } else {
            callback.onUploadStep("上传到服务器-----图片处理------>");

            String thumbFilePath = DbankFileCachUtils.generateTempCompressPhotoFileSafe(activity, filePath, fileName);
            // Reported only when a separate file was produced; a path equal to the input means the
            // source itself was returned.
            if (!StringUtil.isEmpty(thumbFilePath) && !StringUtil.equals(thumbFilePath, filePath)) {
                callback.onThumbCreated(thumbFilePath);
            }

            callback.onUploadStep("上传到服务器-----图片处理结束------>");
            // When thumbFilePath is null the upload is given up and reported as a client-side
            // failure.
            if(thumbFilePath == null){
                callback.onUploadFailed(false, true, false, null, null);
                return;
            }
            // Decoding is asynchronous, so the upload starts from the listener. Returning true
            // from both methods tells Glide the event is handled, so no target is updated.
            GlideLoaderAgent.loadFileToUpload(HwFansApplication.getContext(), new File(thumbFilePath), new SimpleRequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    callback.onUploadFailed(false, true, false, null, null);
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    final int width = resource.getWidth();
                    final int height = resource.getHeight();
                    // Only a 0x0 bitmap is rejected; a single zero dimension passes.
                    if(width == 0 && height == 0){
                        callback.onUploadFailed(false, true, false, null, null);
                        return true;
                    }

                    callback.onUploadStep("上传到服务器-----图片压缩数据获取------>");
                    // BitmapUtils recompresses the decoded bitmap, so the uploaded bytes differ
                    // from the temp file on disk.
                    byte[] bytes = BitmapUtils.compressImage(resource);
                    if(bytes == null){
                        callback.onUploadStep("上传到服务器-----图片压缩数据获取------>失败");
                        callback.onUploadFailed(false, true, false, null, null);
                        return true;
                    }
                    callback.onUploadStep("上传到服务器-----图片压缩数据获取------>成功");
                    UploadBitmapRequestBody uploadBitmapRequestBody = new UploadBitmapRequestBody(FileUtils.getFileName(filePath), bytes);
                    @SuppressWarnings("deprecation")
                    String finalUrl = HttpUtil.getUploadParmasUrl(url, "filehash", HttpUtil.share256(bytes));
                    HfPostRequest<UploadUrlInfo> infoHfPostRequest = HttpRequest.<UploadUrlInfo>post(finalUrl).upHfRequestBody(uploadBitmapRequestBody);
                    infoHfPostRequest.tag(tag).execute(new UploadBodyJsonCallbackHf<UploadUrlInfo>(UploadUrlInfo.class, width, height, callback));

                    return true;
                }
            });
        }
    }

    /**
     * Reads the JPEG's EXIF on a background task tied to the activity, which must be a
     * BaseActivity or the cast throws ClassCastException, then uploads once the IFD item is
     * delivered. ifdItem may be null; then the file goes byte for byte and the plain file hash is
     * used. Otherwise the hash is taken with the IFD index range, and the body zeros that range
     * while streaming.
     */
    private static void uploadSourceImageToServer(Activity activity, final PicItem tag, final String filePath, final UploadCallback<UploadUrlInfo> callback, String url) {
        callback.onUploadStep("上传到服务器-----去掉gps------>");
        LogUtil.SubLogUtil.i("filePath  =  " + filePath);
        JpegUtils.readExifByAsyncTask((BaseActivity) activity, new File(filePath), new ExifReadCallback() {
            @Override
            public void onIfdItemReaded(IfdItem ifdItem) {
                callback.onUploadStep("上传到服务器-----上传原图------>");
                UploadBitmapAsFileRequestBody uploadBitmapRequestBody = new UploadBitmapAsFileRequestBody(filePath, ifdItem);
                // The range form hands the IFD start and end indexes to FileValidateUtil, which
                // computes the hash.
                String str_filehash = ifdItem == null ? FileValidateUtil.getFileSHA256(new File(filePath)) : FileValidateUtil.getFileSHA256(new File(filePath), ifdItem.e_ifd_id.getIndexStart(), ifdItem.e_ifd_id.getIndexEnd());
                @SuppressWarnings("deprecation")
                String finalUrl = HttpUtil.getUploadParmasUrl(url, "filehash", str_filehash);
                HfPostRequest<UploadUrlInfo> infoHfPostRequest = HttpRequest.<UploadUrlInfo>post(finalUrl).upHfRequestBody(uploadBitmapRequestBody);
                infoHfPostRequest.tag(tag).execute(new UploadBodyJsonCallbackHf<UploadUrlInfo>(UploadUrlInfo.class, 0, 0, callback));
            }

        });
    }


    /**
     * Maps the server reply onto UploadCallback events. width and height are only carried through
     * to onUploadSuccess.
     */
    private static class UploadBodyJsonCallbackHf<T> extends JsonCallbackHf<T> {
        private final int width;
        private final int height;
        private final String BOUNDARY = "******"; //boundary就是request头和上传文件内容的分隔符
        private UploadCallback<T> callback;

        public UploadBodyJsonCallbackHf(Class<T> clazz, int width, int height, UploadCallback<T> callback) {
            super(clazz);
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        public UploadBodyJsonCallbackHf(Type type, int width, int height, UploadCallback<T> callback) {
            super(type);
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            super.onStart(request);
            // Set in onStart, before the request is sent. The boundary here must match the one the
            // request bodies write, or the server cannot split the parts.
            request.getHeaders().put("Connection", "Keep-Alive");
            request.getHeaders().put("Charset", "UTF-8");
            request.getHeaders().put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        }


        @Override
        public void onSuccess(Response<T> response) {
            // A result of 0 is success. Any other value is a result error, with the server and
            // result flags set and resultmsg as the message. A body that is not a BaseStateInfo
            // fires no callback at all.
            T t = response.body();
            if (t instanceof BaseStateInfo) {
                BaseStateInfo baseStateInfo = (BaseStateInfo) t;
                int result = baseStateInfo.getResult();
                String resultmsg = baseStateInfo.getResultmsg();

                if(result==0){
                    callback.onUploadStep("上传到服务器-----成功------>");
                    callback.onUploadSuccess(t, width, height);
                }else{
                    callback.onUploadStep("上传到服务器-----失败（状态）------>reason:" + GsonUtil.JsonToString(t));
                    callback.onUploadFailed( true, false, true,null, resultmsg);
                }
            }
        }

        @Override
        public T convertResponse(okhttp3.Response response) throws Throwable {
            return super.convertResponse(response);
        }

        @Override
        public void onError(Response<T> response) {
            // Transport or parsing failure: the server-error flag is set and the exception and its
            // message are passed on, after super.onError has run.
            String msg=null;
            if (response.getException() != null) {
                msg = response.getException().getMessage();
            }
            callback.onUploadStep("上传到服务器-----失败------>reason:" + msg);
            super.onError(response);
            callback.onUploadFailed( true, false,false, response.getException(), response.getException() != null ? response.getException().getMessage() : null);
        }
    }

    /**
     * Multipart body with one part named file, taken from an in-memory array; the part header
     * always declares image/jpeg.
     */
    private static class UploadBitmapRequestBody extends RequestBody {
        final String BOUNDARY = "******"; //boundary就是request头和上传文件内容的分隔符
        final String TWO_HYPHENS = "--";
        final String END = "\r\n";
        private final byte[] mBytes;
        private final String fileName;
        private long lenght;


        public UploadBitmapRequestBody(String fileName, byte[] bytes) {
            mBytes = bytes;
            this.fileName = fileName;
            // The length is fixed here as header plus data plus trailer, and writeTo must emit
            // exactly that many bytes. The trailer is always 14 bytes: CRLF, two hyphens, the
            // six-character boundary, two hyphens, CRLF.
            lenght = initStartString().getBytes().length + mBytes.length + initEndString().getBytes().length;
        }

        private long initLength() {
            return initStartString().getBytes().length + mBytes.length;
        }


        /**
         * Opening boundary, Content-Disposition with the file name, Content-Type, and the blank
         * line that ends the part headers.
         */
        private String initStartString() {
            StringBuffer sb = new StringBuffer();
            sb.append(TWO_HYPHENS).append(BOUNDARY).append(END);
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + END);
            sb.append("Content-Type: image/jpeg" + END);
            sb.append(END);
            return sb.toString();
        }

        /**
         * The leading CRLF ends the data; the trailing two hyphens mark the last boundary.
         */
        private String initEndString() {
            StringBuffer sb = new StringBuffer();
            sb.append(END);
            sb.append(TWO_HYPHENS).append(BOUNDARY).append(TWO_HYPHENS).append(END);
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

            int len = 0;
            ByteArrayInputStream bais = null;
            try {
                // Written in the same order as the length sum: header, data in 8 KiB chunks,
                // trailer.
                sink.write(initStartString().getBytes("UTF-8"));
                bais = new ByteArrayInputStream(mBytes);
                byte[] byte_arr = new byte[8192];
                while ((len = bais.read(byte_arr)) != -1) {
                    sink.write(byte_arr, 0, len);
                }
                byte[] endData = initEndString().getBytes("UTF-8");//最后添加换行
                sink.write(endData);
                bais.close();
            } finally {
                if (null != bais) {
                    bais.close();
                }
            }
        }
    }

    /**
     * Same multipart layout, but streams from a file path or a content Uri instead of memory, and
     * can blank one byte range on the way.
     */
    private static class UploadBitmapAsFileRequestBody extends RequestBody {
        final String BOUNDARY = "******"; //boundary就是request头和上传文件内容的分隔符
        final String TWO_HYPHENS = "--";
        final String END = "\r\n";
        private final String filePath;
        private final Uri uri;
        private final ContentResolver contentResolver;
        private final IfdItem ifdItem;
        private long lenght;

        public UploadBitmapAsFileRequestBody(Uri uri, ContentResolver contentResolver) {
            filePath = null;
            this.uri = uri;
            this.contentResolver = contentResolver;
            this.ifdItem = null;
        }

        public UploadBitmapAsFileRequestBody(String filePath) {
            this(filePath, null);
        }

        public UploadBitmapAsFileRequestBody(String filePath, IfdItem ifdItem) {
            this.filePath = filePath;
            this.uri = null;
            this.contentResolver = null;
            this.ifdItem = ifdItem;
            // The size on disk is used. Zeroing replaces bytes rather than removing them, so the
            // streamed size still equals this length.
            lenght = initStartString().getBytes().length + FileUtils.readFileSize(filePath) + initEndString().getBytes().length;
        }

        /**
         * For the Uri form, adds the stream's available() estimate to the header and trailer
         * sizes; for a path it returns 0. Any open or read error also gives 0, and the stream is
         * closed in finally.
         */
        private long initLength(String filePath) {
            InputStream is = null;
            try {
                if (uri != null) {
                    is = contentResolver.openInputStream(uri);
                    return initStartString().getBytes().length + is.available() + initEndString().getBytes().length;
                } else {
                    return 0;
                }
            } catch (FileNotFoundException e) {
                try {
                    if (null != is)
                        is.close();
                    return 0;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return 0;
                }

            } catch (IOException e) {
                if (null != is) {
                    try {
                        is.close();
                        return 0;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return 0;
                    }
                }
                return 0;
            } finally {
                try {
                    if (null != is)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }


        private String initStartString() {
            StringBuffer sb = new StringBuffer();
            sb.append(TWO_HYPHENS).append(BOUNDARY).append(END);
            // The part's filename comes from filePath.
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + FileUtils.getFileName(filePath) + "\"" + END);
            sb.append("Content-Type: image/jpeg" + END);
            sb.append(END);
            return sb.toString();
        }

        private String initEndString() {
            StringBuffer sb = new StringBuffer();
            sb.append(END);
            sb.append(TWO_HYPHENS).append(BOUNDARY).append(TWO_HYPHENS).append(END);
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

            int len = 0;
            int offset = 0;
            InputStream is = null;
            try {
                //sink.write 增加头部
                sink.write(initStartString().getBytes("UTF-8"));
                if (uri != null)
                    is = contentResolver.openInputStream(uri);
                else
                    is = new FileInputStream(new File(filePath));
                byte[] byte_arr = new byte[1024];
                // With no ifdItem both bounds are 0, so every chunk meets offset >= indexEnd and
                // nothing is zeroed.
                int indexStart = ifdItem == null ? 0 : ifdItem.e_ifd_id.getIndexStart();
                int indexEnd = ifdItem == null ? 0 : ifdItem.e_ifd_id.getIndexEnd();

                // zero out the bytes of the chunk that fall inside the IFD range
                while ((len = is.read(byte_arr, 0, byte_arr.length)) != -1) {
                    // The chunk holds file bytes from offset up to offset+len. It is touched only
                    // if it overlaps the range from indexStart up to indexEnd. Example: with
                    // bounds 1500 and 1600 and full 1024-byte reads, the first chunk is skipped.
                    // The second starts at offset 1024 and gets start 476 and end 576, zeroing
                    // file bytes 1500 to 1599.
                    boolean isSkip = offset >= indexEnd || offset + len <= indexStart;
                    if (!isSkip) {
                        // start and end are positions inside byte_arr, clipped to the chunk that
                        // was read.
                        int start = (indexStart > offset) ? indexStart - offset : offset - offset;
                        int end = (indexEnd > offset + len) ? offset + len - offset : indexEnd - offset;
                        for (int i = start; i < end; i++) {
                            byte_arr[i] = 0x00;
                        }
                    }
                    sink.write(byte_arr, 0, len);
                    // offset keeps the absolute file position, so ranges that span several chunks
                    // are handled piece by piece.
                    offset += len;
                }
                //结尾
                byte[] endData = initEndString().getBytes("UTF-8");//最后添加换行
                sink.write(endData);
                is.close();
            } finally {
                if (null != is) {
                    is.close();
                }
            }
        }
    }

    /**
     * Adds count to today's total. A stored timestamp from an earlier day makes the base 0. Zero
     * or negative counts change nothing.
     */
    public static void updateUpdateImageCountByAddCount(int count) {
        if (count <= 0) {
            return;
        }
        int todayCount = getUpdateImageCountToday();
        int updateTo = todayCount + count;
        updateUpdateImageCount(updateTo);
    }

    /**
     * Overwrites today's count and stamps the current time. The keys end in the MD5 of the current
     * uid, so each account has its own record. A count of 0 or less returns early, so this cannot
     * reset the total.
     */
    public static void updateUpdateImageCount(int count) {
        if (count <= 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String md5 = MD5Utils.encode(StringUtil.getString(CorelUtils.getCurrentUid()));
        SpAgents.getForumAgent().putLong(SpAgents.SpForumAgent.KEY_LAST_TIME_UPLOAD_IMAGE_COUNT + "_" + md5, currentTimeMillis);
        SpAgents.getForumAgent().putInt(SpAgents.SpForumAgent.KEY_TODAY_UPLOAD_IMAGE_COUNT + "_" + md5, count);
    }

    /**
     * 获取今天允许上传的图片数目
     */
    public static int getCurrentPermittedUploadPhotoNum() {
        // Example: 470 already sent gives 30; 100 sent leaves 400, capped to 50. A stored count
        // above 500 yields a negative value.
        int todayCount = getUpdateImageCountToday();
        int remain = ImageUploadAgent.MAX_PHOTO_SELECTION_NUM_ONE_DAY - todayCount;
        if (remain > ImageUploadAgent.MAX_PHOTO_SELECTION_NUM_ONE_TIME) {
            return ImageUploadAgent.MAX_PHOTO_SELECTION_NUM_ONE_TIME;
        }
        return remain;
    }

    /**
     *
     * 获取今日已上传图片记录
     */
    private static int getUpdateImageCountToday() {
        // Both the current and stored times are divided into whole buckets of
        // TimeUtils.getOneDayInMillis(), and the count counts only when the buckets match. A
        // missing timestamp defaults to 0, which falls in bucket 0, so no record reads as 0.
        long currentTimeMillis = System.currentTimeMillis();
        String md5 = MD5Utils.encode(StringUtil.getString(CorelUtils.getCurrentUid()));
        long last = SpAgents.getForumAgent().getLong(SpAgents.SpForumAgent.KEY_LAST_TIME_UPLOAD_IMAGE_COUNT + "_" + md5, 0l);

        //not in today ,set to zero
        if (!(currentTimeMillis / TimeUtils.getOneDayInMillis() == last / TimeUtils.getOneDayInMillis())) {
            return 0;
        }
        int todayCount = SpAgents.getForumAgent().getInt(SpAgents.SpForumAgent.KEY_TODAY_UPLOAD_IMAGE_COUNT + "_" + md5, 0);
        return todayCount;
    }
}
