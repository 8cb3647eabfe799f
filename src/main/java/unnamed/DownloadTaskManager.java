/*
 * Manages theme file downloads. A file name is built from a tag, the Content-Disposition header,
 * the URL and the MIME type, and the file is then either queued with the system DownloadManager or
 * fetched with an HTTP request into the public Downloads folder. Pending tasks are kept in
 * SharedPreferences as a string set of "taskId_matchValue" keys, and the same key can also map to
 * a saved long value. User interaction runs through DownloadListener2: download calls onRequest,
 * the adapter shows a confirm dialog whose sure button calls onConfirm, which shows a network
 * warning that ends in onNetworkConfirmed. A broadcast receiver looks up the local file when a
 * system download completes.
 */
package unnamed;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.webloader.DownLoadMode;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * [下载任务管理类]
 */
public class DownloadTaskManager {
    //下载任务集合的键值
    public static final String taskKey = "theme_load_task_by_tid";

    /**
     * 将下载任务的taskid与对应的本地存档值关联保存，如关联过，直接覆盖
     */
    public static void saveTaskValue(long taskId, String matchValue, long taskValue) {
        // Key format is "taskId_matchValue", e.g. task 42 with match "abc" gives "42_abc";
        // saveTaskValue, getTaskValue and removeTask use it as a preference key, while
        // isTaskPending and markTaskPending use it as an element of the set under taskKey.
        String key = new StringBuffer().append(taskId).append("_").append(matchValue).toString();
        PrefsCache.putLong3(getPrefs(), key, taskValue);
    }

    /**
     * Returns 0 for a null bean, otherwise the id that DownloadManager assigns to the queued
     * request.
     */
    public static long enqueueDownload(DownLoadMode downloadBean, boolean isMeterEnable) {
        if (downloadBean == null) {
            return 0L;
        }
        final String url = downloadBean.getUrl();
        String contentDisposition = downloadBean.getContentDisposition();
        String mimetype = downloadBean.getMimetype();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The session cookie is sent only when UrlUtils.isInternalUrl accepts the URL.
        if (UrlUtils.isInternalUrl(url)) {
            request.addRequestHeader("Cookie", UserSession.getCookie());
        }

        request.allowScanningByMediaScanner();
        //设置在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverMetered(isMeterEnable);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverMetered(isMeterEnable);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
        // This call replaces the NETWORK_MOBILE value set just above; -1 has every network-type
        // bit set.
        request.setAllowedNetworkTypes(-1);

        String fileName = buildFileName(downloadBean.getTagName(), url, contentDisposition, mimetype);
        // The file is saved in the theme directory from StoragePaths under the name from
        // buildFileName.
        request.setDestinationUri(Uri.fromFile(new File(StoragePaths.getThemeDir(), fileName)));
        DownloadManager dManager = (DownloadManager) HwFansApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        return dManager.enqueue(request);
    }


    /**
     * Queries one download id and returns its local file only when the status is
     * STATUS_SUCCESSFUL; an unknown id or any other status gives null.
     */
    public static File queryDownloadedFile(long downloadId) {
        DownloadManager manager = (DownloadManager) HwFansApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (!cursor.moveToFirst()) {
            return null;
        }
        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            String uriString = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            // The local URI is decoded before parsing so percent escapes in the path become plain
            // characters, e.g. %20 becomes a space.
            String localPath = Uri.parse(Uri.decode(uriString)).getPath();
            return new File(localPath);
        }
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        return null;
    }

    /**
     * 判断某个下载任务是否尚在处理中
     */
    public static boolean isTaskPending(long taskid, String matchValue) {
        // A non-positive id or an empty match value is never treated as pending.
        if (taskid <= 0 || StringUtils.isEmpty(matchValue)) {
            return false;
        }
        String key = new StringBuffer().append(taskid).append("_").append(matchValue).toString();
        Set<String> list = PrefsCache.getStringSetDefault(getPrefs(), taskKey);
        // A missing or empty stored set is replaced by an empty one, so the lookup then returns
        // false.
        if (ListUtils.isEmpty(list)) {
            list = new HashSet<String>();
        }
        return list.contains(key);
    }

    /**
     * 获取下载任务的taskid的关联id（匹配值）
     */
    public static long getTaskValue(long taskid, String matchValue) {
        String key = new StringBuffer().append(taskid).append("_").append(matchValue).toString();
        // Returns 0 when no value was saved for this key.
        return PrefsCache.getLongSafe(getPrefs(), key, 0);
    }

    /**
     * 获取文件的uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    context.getApplicationContext(),
                    context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static String buildFileName(String tagName, String url, String contentDisposition, String mimetype) {
        String fileName = null;

        // Take the file name from the Content-Disposition header, stripping any leading path
        String tempName = null;
        if (contentDisposition != null) {
            tempName = parseFileNameFromDisposition(contentDisposition);
            if (tempName != null) {
                // Keeps only the text after the last slash, e.g. "dir/a.zip" becomes "a.zip"; with
                // no slash lastIndexOf gives -1, index becomes 0 and the name stays whole.
                int index = tempName.lastIndexOf('/') + 1;
                if (index > 0) {
                    tempName = tempName.substring(index);
                }
            }
        }

        if (tempName == null) {
            //no filename from content-disposition header, so use the url
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                // The query is cut only when '?' sits after position 0.
                int queryIndex = decodedUrl.indexOf('?');
                // If there is a query string strip it
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                // A URL ending in '/' has no last segment, so tempName stays null and
                // "downloadfile" is used below.
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        tempName = decodedUrl.substring(index);
                    }
                }
            }
        }
        fileName = tempName;

        if (fileName == null) {
            fileName = "downloadfile";
        }
        // indexOf finds the first dot, so "a.tar.gz" splits into base "a" and extension ".tar.gz".
        int dotindex = fileName.indexOf('.');
        String fileExtension = null;
        if (dotindex < 0) {
            if (mimetype != null) {
                fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                if (fileExtension != null) {
                    fileExtension = "." + fileExtension;
                }
            }
            if (fileExtension == null) {
                if (mimetype != null && mimetype.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimetype.equalsIgnoreCase("text/html")) {
                        fileExtension = ".html";
                    } else {
                        fileExtension = ".txt";
                    }
                } else {
                    fileExtension = ".bin";
                }
            }
        } else {
            fileExtension = fileName.substring(dotindex);
            if (fileExtension == null) {
                if (mimetype != null) {
                    int fdot = fileName.lastIndexOf('.');
                    String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fdot + 1));
                    // if the supplied file ext does not match the MIME type special handling
                    if (fileType != null && !fileType.equalsIgnoreCase(mimetype)) {
                        fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                        if (fileExtension != null) {
                            fileExtension = "." + fileExtension;
                        }
                    }
                }
            }
            fileName = fileName.substring(0, dotindex);
        }
        //下载的文件名前缀加上取值标签
        fileName = StringUtils.toSafeString(tagName) + "_" + fileName + fileExtension;
        return fileName;
    }

    public static String parseFileNameFromDisposition(String rexpr) {
        // Matches headers such as attachment; filename="a.zip" or attachment;filename=a.zip,
        // ignoring case. Group 1 holds an optional opening quote and \1 demands the same quote at
        // the end; group 2 is the name. Because of \s*$, nothing may follow the name.
        Pattern r = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
        try {
            Matcher m = r.matcher(rexpr);
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }

    /**
     * 记录下载任务的taskid与匹配值，已记录过则不重复保存
     */
    public static void markTaskPending(long taskid, String matchValue) {
        // Uses the same guard as isTaskPending, so invalid ids and empty match values are never
        // recorded.
        if (taskid <= 0 || StringUtils.isEmpty(matchValue)) return;
        String key = new StringBuffer().append(taskid).append("_").append(matchValue).toString();
        Set<String> list = PrefsCache.getStringSetDefault(getPrefs(), taskKey);
        if (ListUtils.isEmpty(list)) {
            list = new HashSet<String>();
        }
        if (list.contains(key)) {
            //任务已处理过
            return;
        }
        // The whole set is written back under taskKey after adding the key.
        list.add(key);
        PrefsCache.putStringSet2(getPrefs(), taskKey, list);
    }

    /**
     * Chains the dialogs: a request shows the confirm dialog and a confirmation shows the network
     * warning; subclasses must supply onCancel and onNetworkConfirmed.
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener2 {

        @Override
        public void onConfirm(BaseActivity activity, final DownLoadMode mode) {
            showNetworkWarning(activity, mode, this);
        }

        @Override
        public void onRequest(BaseActivity activity, final DownLoadMode mode) {
            showDownloadConfirm(activity, mode, this);
        }

        @Override
        public void onFileNameConfirmed(DownloadDialog dialog, String filename) {
            dialog.setFileName(filename);
            // After the dialog gets the new file name, it is passed to DialogUtils.setDialogShown
            // with true.
            DialogUtils.setDialogShown(dialog, true);
        }
    }

     public static void showNetworkWarning(final BaseActivity activity, final DownLoadMode mode, final DownloadListener2 listener) {
        if(activity == null){
            return;
        }
        // Nothing happens when no network is available. On Wi-Fi, onNetworkConfirmed is called at
        // once with false; on any other network a reminder dialog asks first, its sure button
        // passes true, and both cancel paths call onCancel.
        if (ViewTextUtils.checkNetworkAvailable(true)) {
            if (NetUtil.isWifi()) {
                if (listener != null) {
                    listener.onNetworkConfirmed(mode, false);
                }
                return;
            }
            final UntitledReminderDialog reminderDialog = UntitledReminderDialog.create(activity, R.string.msg_remind_of_net_to_download, 0, 0, new BaseDialog.ConfirmListener.DialogClickCallback() {
                @Override
                public void onSure(Dialog dialog) {
                    super.onSure(dialog);
                    if (listener != null) {
                        listener.onNetworkConfirmed(mode, true);
                    }
                }

                @Override
                public void onCancle(Dialog dialog) {
                    super.onCancle(dialog);
                    if (listener != null) {
                        listener.onCancel(activity, mode);
                    }
                }

                @Override
                public void onCancleDialog(Dialog dialog) {
                    super.onCancleDialog(dialog);
                    if (listener != null) {
                        listener.onCancel(activity, mode);
                    }
                }
            });
            DialogUtils.setDialogShown(reminderDialog, true);
        }
    }

    public static void showDownloadConfirm(final BaseActivity activity, final DownLoadMode mode, final DownloadListener2 listener) {
        if (mode == null) {
            return;
        }
        final String url = mode.getUrl();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final String contentDisposition = mode.getContentDisposition();
        final String mimetype = mode.getMimetype();

        // The dialog shows the built file name and the content length. Sure calls onConfirm and
        // dismisses; the cancel button calls onCancel and dismisses; the other cancel callback
        // only calls onCancel.
        final DownloadDialog downloadDialog = DownloadDialog.create(activity, buildFileName(mode.getTagName(), url, contentDisposition, mimetype), mode.getContentLength(), new BaseDialog.ConfirmListener.DialogClickCallback<DownloadDialog, String>() {
            //取消下载
            @Override
            public void onCancle(DownloadDialog dialog) {
                if (listener != null) {
                    listener.onCancel(activity, mode);
                }
                DialogUtils.dismiss(dialog);
            }

            @Override
            public void onCancleDialog(DownloadDialog dialog) {
                if (listener != null) {
                    listener.onCancel(activity, mode);
                }
            }

            @Override
            public void onSure(DownloadDialog dialog) {
                if (listener != null) {
                    listener.onConfirm(activity, mode);
                }
                DialogUtils.dismiss(dialog);
            }
        });
        DialogUtils.setDialogShown(downloadDialog, true);
    }

    /**
     * Downloads over HTTP instead of DownloadManager and saves into the public Downloads directory
     * under the built file name.
     */
    public static void startDownload(final DownLoadMode mode) {
        if (mode == null) {
            return;
        }
        final String url = mode.getUrl();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        GetRequest request = RequestFactory.getRequest(url);
        request.setUrl(url);
        String fileName = buildFileName(mode.getTagName(), url, mode.getContentDisposition(), mode.getMimetype());
        request.execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), fileName) {
            public int lastProgress = 0;

            @Override
            public void onSuccess(HttpResponse<File> response) {
                lastProgress = 100;
                onDownloadProgress(mode, 100);
                File file = response.getBody();
                if (file != null && file.exists()) {
                    DownloadTaskManager.onDownloadFinished(file);
                }
            }

            @Override
            public void downloadProgress(DownloadProgress progress) {
                super.downloadProgress(progress);
                // The fraction is scaled to a whole percent and truncated, e.g. 0.456 gives 45.
                lastProgress = (int) (progress.fraction * 100);
                onDownloadProgress(mode, lastProgress);
            }

            @Override
            public void onError(HttpResponse<File> response) {
                // Progress goes back to 0 when the download fails.
                onDownloadProgress(mode, 0);
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public static void download(final BaseActivity activity, final DownLoadMode mode, final DownloadListener2 listener) {
        // Without a listener nothing starts, since each step of the flow is driven by listener
        // callbacks.
        if (listener == null) {
            return;
        }
        listener.onRequest(activity, mode);
    }

    public static SharedPreferences getPrefs() {
        return PrefsCache.getThemeDownloadPrefs();
    }

    public static File getDownloadedFile(long downloadId) {
        return queryDownloadedFile(downloadId);
    }

    public static void onDownloadFinished(File file) {
    }

    public static void onDownloadProgress(DownLoadMode mode, int progress) {
    }

    public static void registerCompletionReceiver(Context context) {
        // Each call registers another receiver instance for ACTION_DOWNLOAD_COMPLETE on the given
        // context.
        DownloadCompleteReceiver taskManager = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(taskManager, filter);
    }


    public interface DownloadListener2 {
        void onConfirm(BaseActivity activity, DownLoadMode mode);

        void onRequest(BaseActivity activity, DownLoadMode mode);

        void onCancel(BaseActivity activity, DownLoadMode mode);

        void onNetworkConfirmed(DownLoadMode mode, boolean confirmed);

        void onFileNameConfirmed(DownloadDialog downloadDialog, String fullString);

    }

    public static void removeTask(long downloadId, String matchValue) {
        // Removes only the long value stored by saveTaskValue; the entry in the pending set under
        // taskKey stays.
        String key = new StringBuffer().append(downloadId).append("_").append(matchValue).toString();
        PrefsCache.removeKey(getPrefs(), key);
    }

    public static class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts with another action or aimed at a package other than this app.
            if (
                    intent == null
                            || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                            || !StringUtils.equals(intent.getPackage(), context.getPackageName())
                    ) {
                return;
            }
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The default of -1 marks a missing extra; only positive ids are looked up, and only
            // when DownloadManager reports a URI for the finished file.
            if (downloadId > 0) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
                if (fileUri != null) {
                    File file = DownloadTaskManager.getDownloadedFile(downloadId);
                    DownloadTaskManager.onDownloadFinished(file);
                }
            }
        }
    }
}
