package unnamed;

import android.view.View;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.webloader.DownLoadMode;

/**
 * Downloads a theme post's attachment: asks through DownloadTaskManager's confirm and network
 * dialogs, then hands the file to the system DownloadManager and keeps the download id under the
 * post's tid and the theme's file name.
 */
public class ThemeDownloader {

    public final View anchor;
    public final long tid;
    public final BlogDetailInfo.HWT hwt;
    public Callback callback;
    public boolean showing;

    public ThemeDownloader(View anchor, long tid, BlogDetailInfo.HWT hwt) {
        this.anchor = anchor;
        this.tid = tid;
        this.hwt = hwt;
    }

    public void download(BaseActivity activity, String url, Callback callback) {
        if (activity == null || StringUtils2.isEmpty(url)) {
            return;
        }
        this.callback = callback;
        DownLoadMode mode = new DownLoadMode();
        mode.setUrl(url);
        mode.setTid(tid);
        showing = true;
        DownloadTaskManager.download(activity, mode, new DownloadTaskManager.DownloadListenerAdapter() {
            @Override
            public void onConfirm(BaseActivity activity, DownLoadMode mode) {
                Callback cb = ThemeDownloader.this.callback;
                if (cb != null) {
                    cb.onModeChosen(activity, mode);
                }
                super.onConfirm(activity, mode);
            }

            @Override
            public void onCancel(BaseActivity activity, DownLoadMode mode) {
                showing = false;
            }

            @Override
            public void onNetworkConfirmed(DownLoadMode mode, boolean confirmed) {
                showing = false;
                Callback cb = ThemeDownloader.this.callback;
                if (cb == null) {
                    return;
                }
                String name = hwt == null ? "" : hwt.getFilename();
                boolean isNew = DownloadTaskManager.getTaskValue(tid, name) <= 0;
                long downloadId = DownloadTaskManager.enqueueDownload(mode, confirmed);
                DownloadTaskManager.saveTaskValue(tid, name, downloadId);
                cb.onDownloadStarted(mode, downloadId, isNew);
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    /** Drops the page's callback: an answer that comes later starts nothing. */
    public void dismiss() {
        showing = false;
        callback = null;
    }

    public interface Callback {
        void onDownloadStarted(DownLoadMode mode, long downloadId, boolean isNew);

        /** The user confirmed the download; nothing more by default. */
        default void onModeChosen(BaseActivity activity, DownLoadMode mode) {
        }
    }
}
