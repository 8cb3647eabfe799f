/*
 * download fills a DownLoadMode with the url and tid and shows it to the callback. It then
 * enqueues a system download into the theme folder, saves the returned id in ThemeDownloadStore,
 * and reports the id together with whether no earlier id was stored. dismiss drops the stored
 * callback.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.webloader.DownLoadMode;

import java.io.File;

/**
 * Downloads a theme post's attachment with the system DownloadManager into the theme folder, as
 * "<tid>_<file name>", and keeps the download's id in ThemeDownloadStore.
 */
public class ThemeDownloader {

    public final View anchor;
    public final long tid;
    public final BlogDetailInfo.HWT hwt;
    public Callback callback;

    public ThemeDownloader(View anchor, long tid, BlogDetailInfo.HWT hwt) {
        this.anchor = anchor;
        this.tid = tid;
        this.hwt = hwt;
    }

    public void download(BaseActivity activity, String url, Callback callback) {
        // Nothing is enqueued or reported without an activity, an hwt and a url.
        if (activity == null || hwt == null || StringUtils.isEmpty(url)) {
            return;
        }
        this.callback = callback;
        DownLoadMode mode = new DownLoadMode();
        mode.setUrl(url);
        mode.setTid(tid);
        callback.onModeChosen(activity, mode);
        String name = hwt.getFilename();
        // Read before saveDownloadId overwrites the stored id. It is true when no earlier download
        // of this file was recorded, that is, a stored 0 or a missing key.
        boolean isNew = ThemeDownloadStore.getDownloadId(tid, name) <= 0;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name matches ThemeDownloadStore.key: tid and file name joined by an underscore.
        request.setDestinationUri(Uri.fromFile(new File(StoragePaths.getThemeDir(), tid + "_" + name)));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = manager.enqueue(request);
        ThemeDownloadStore.saveDownloadId(tid, name, downloadId);
        if (this.callback != null) {
            this.callback.onDownloadStarted(mode, downloadId, isNew);
        }
    }

    /** The download asks nothing on screen: there is no dialog to show. */
    public boolean isShowing() {
        return false;
    }

    /** Drops the page's callback. */
    public void dismiss() {
        callback = null;
    }

    public interface Callback {
        void onDownloadStarted(DownLoadMode mode, long downloadId, boolean isNew);

        /** The download of mode is about to start; nothing more by default. */
        default void onModeChosen(BaseActivity activity, DownLoadMode mode) {
        }
    }
}
